/*
 * Question sort orders: newest is code 1 and hottest is 2. getExtraName returns "sort", the same
 * key ArticleSortType uses.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 问题排序方式
 */
public enum QuestionSortType {
	Newest {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "最新";
		}
	},
	Hottest {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "最热";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();

	public static String getExtraName() {
		return "sort";
	}
}
