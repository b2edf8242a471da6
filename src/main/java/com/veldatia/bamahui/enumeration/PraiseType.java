/*
 * Targets that can be liked, coded 1 to 5 with labels. Codes are not shared across enums: Answer
 * is 3 here but 2 in ReportContent, so each code must be read with its own enum.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 点赞分类
 */
public enum PraiseType {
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
	Question {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "问题信息";
		}
	},
	Answer {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "回答信息";
		}
	},
	ArticleComment {
		@Override
		public int getCode() {
			return 4;
		}

		@Override
		public String getMessage() {
			return "文章评论";
		}
	},
	AnswerComment {
		@Override
		public int getCode() {
			return 5;
		}

		@Override
		public String getMessage() {
			return "回答评论";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
