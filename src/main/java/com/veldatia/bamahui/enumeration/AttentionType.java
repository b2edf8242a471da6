/*
 * Kinds of target a user can follow, coded 1 to 4 with labels. Codes are fixed in each constant
 * rather than taken from ordinal(), so reordering leaves them unchanged.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 关注类型
 */
public enum AttentionType {
	User {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "用户";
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
	Merchant {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "商家";
		}
	},
	Plate {
		@Override
		public int getCode() {
			return 4;
		}

		@Override
		public String getMessage() {
			return "模块";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
