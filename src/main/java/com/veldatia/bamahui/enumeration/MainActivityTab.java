/*
 * Tabs of the main screen, each with a zero-based index and a label; getParamsName gives the
 * "tabIndex" key for that index.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 主页面选项卡
 */
public enum MainActivityTab {
	HomePage {
		@Override
		public int getTab() {
			return 0;
		}

		@Override
		public String getMessage() {
			return "首页";
		}
	},
	Discover {
		@Override
		public int getTab() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "发现";
		}
	},
	ShoppingMall {
		@Override
		public int getTab() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "商城";
		}
	},
	Personal {
		@Override
		public int getTab() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "我的";
		}
	};

	/**
	 * Zero-based, unlike the 1-based codes of most other enums here; the index equals ordinal(),
	 * so Personal is 3.
	 */
	public abstract int getTab();

	public abstract String getMessage();

	public static String getParamsName() {
		return "tabIndex";
	}
}
