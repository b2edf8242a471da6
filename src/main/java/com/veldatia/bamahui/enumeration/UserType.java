/*
 * User ranks coded 1 to 3 with labels; the label for HotUser, 智慧家长, differs from its constant
 * name.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 用户类型
 */
public enum UserType {
	Normal {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "普通用户";
		}
	},
	HotUser {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "智慧家长";
		}
	},
	Expert {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "专家";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
