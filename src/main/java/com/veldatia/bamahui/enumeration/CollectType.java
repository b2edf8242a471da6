/*
 * Kinds of content that can be collected, mapping articles, answers and goods to codes 1, 2 and 3
 * with their labels.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 收藏类型
 */
public enum CollectType {
	Article {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "文章信息";
		}
	},
	Answer {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "回答信息";
		}
	},
	Goods {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "商品信息";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();

}
