/*
 * Kinds of content a report can target, coded 1 to 4 with labels. The numbering is separate from
 * ContentType, where code 2 is a question rather than an answer.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 举报内容分类
 */
public enum ReportContent {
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
	ArticleComment {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "文章评论";
		}
	},
	QuestionComment {
		@Override
		public int getCode() {
			return 4;
		}

		@Override
		public String getMessage() {
			return "问答评论";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
