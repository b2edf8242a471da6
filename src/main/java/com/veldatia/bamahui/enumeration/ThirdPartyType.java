/*
 * Third-party platform kinds, coded 1 to 3 in declaration order, each with its display label.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 第三方平台类型
 */
public enum ThirdPartyType {
	WeiXin {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "微信";
		}
	},
	QQ {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "QQ";
		}
	},
	Weibo {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "新浪微博";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
