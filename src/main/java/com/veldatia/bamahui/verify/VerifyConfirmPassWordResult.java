/*
 * Outcomes of checking a confirmation password; the messages state the 6- and 20-character limits,
 * and OK returns an empty string.
 */
package com.veldatia.bamahui.verify;

public enum VerifyConfirmPassWordResult {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, TOSHORT {
		@Override
		public String getMessage() {
			return "密码长度小于6位字符";
		}
	}, TOLONG {
		@Override
		public String getMessage() {
			return "密码长度大于20位字符";
		}
	}, EMPTY {
		@Override
		public String getMessage() {
			return "密码不能为空";
		}
	}, WRONGCHARACTER {
		@Override
		public String getMessage() {
			return "输入字符有误";
		}
	};

	public abstract String getMessage();

}
