/*
 * Question categories with the same constants, codes and labels as QuestionSortType, but without
 * an extras-key method.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 问题分类
 */
public enum QuestionType {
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
}
