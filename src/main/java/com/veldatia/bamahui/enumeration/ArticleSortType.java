/*
 * Article sort options, each with a code from 1 to 4 in declaration order and a display label.
 * getExtraName gives the "sort" key, the same string QuestionSortType returns.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 文章排序方式
 */
public enum ArticleSortType {
	CreateTime {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "创建时间";
		}
	},
	ViewCount {
		@Override
		public int getCode() {
			return 2;

		}

		@Override
		public String getMessage() {
			return "浏览次数";
		}
	},
	CommentCount {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "评论次数";
		}
	},
	PraiseCount {
		@Override
		public int getCode() {
			return 4;
		}

		@Override
		public String getMessage() {
			return "点赞次数";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();

	public static String getExtraName() {
		return "sort";
	}
}
