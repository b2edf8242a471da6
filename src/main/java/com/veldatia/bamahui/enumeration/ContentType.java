/*
 * Content categories with codes 1 to 9 and labels, covering posts, comments, plates, goods, users
 * and businesses. getExtraName returns "type", the same string ShareType returns.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 内容分类
 */
public enum ContentType {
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
	},
	Plate {
		@Override
		public int getCode() {
			return 6;
		}

		@Override
		public String getMessage() {
			return "版块";
		}
	},
	Goods {
		@Override
		public int getCode() {
			return 7;
		}

		@Override
		public String getMessage() {
			return "商品";
		}
	},
	User {
		@Override
		public int getCode() {
			return 8;
		}

		@Override
		public String getMessage() {
			return "用户";
		}
	},
	Business {
		@Override
		public int getCode() {
			return 9;
		}

		@Override
		public String getMessage() {
			return "商家";
		}
	};

	/**
	 * Every constant overrides both methods; codes run 1 to 9 in declaration order with no gaps,
	 * so Business, the last, is 9.
	 */
	public abstract int getCode();

	public abstract String getMessage();

	public static String getExtraName() {
		return "type";
	}
}
