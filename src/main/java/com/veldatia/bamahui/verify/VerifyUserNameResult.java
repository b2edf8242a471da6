/*
 * User-name check outcomes; VerifyManager.verifyUserName shows only EMPTY, and OK and
 * WRONGCHARACTER return an empty string.
 */
package com.veldatia.bamahui.verify;

public enum VerifyUserNameResult {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, TOSHORT {
		@Override
		public String getMessage() {
			return "用户名过短";
		}
	}, TOLONG {
		@Override
		public String getMessage() {
			return "用户名称过长";
		}
	}, EMPTY {
		@Override
		public String getMessage() {
			return "用户名不能为空";
		}
	}, WRONGCHARACTER {
		@Override
		public String getMessage() {
			return "";
		}
	};

	public abstract String getMessage();
}
