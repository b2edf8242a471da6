/*
 * Shareable item kinds coded 1 to 7 with labels. getExtraName returns "type", the same key
 * ContentType uses.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 分享类型
 */
public enum ShareType {
	Article {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "文章";
		}
	},
	Question {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "问题";
		}
	},
	QuestionAnswer {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "回答";
		}
	},
	Goods {
		@Override
		public int getCode() {
			return 4;
		}

		@Override
		public String getMessage() {
			return "商品";
		}
	},
	/**
	 * Code 5; its label names a sub-venue list rather than a single product.
	 */
	ProductList {
		@Override
		public int getCode() {
			return 5;
		}

		@Override
		public String getMessage() {
			return "分会场列表";
		}
	},
	APP {
		@Override
		public int getCode() {
			return 6;
		}

		@Override
		public String getMessage() {
			return "";
		}
	},
	Invite {
		@Override
		public int getCode() {
			return 7;
		}

		@Override
		public String getMessage() {
			return "推广链接";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();

	public static String getExtraName() {
		return "type";
	}
}
