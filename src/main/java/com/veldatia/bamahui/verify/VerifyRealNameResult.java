/*
 * Real-name check outcomes; VerifyManager.verifyRealName shows EMPTY, and TOLONG above 20
 * characters.
 */
package com.veldatia.bamahui.verify;

public enum VerifyRealNameResult {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, 
	TOSHORT {
		@Override
		public String getMessage() {
			return "姓名过短";
		}
	}, 
	TOLONG {
		@Override
		public String getMessage() {
			return "姓名过长";
		}
	}, 
	EMPTY {
		@Override
		public String getMessage() {
			return "姓名不能为空";
		}
	}, 
	
	WRONGCHARACTER {
		@Override
		public String getMessage() {
			return "输入字符有误";
		}
	}, 
	;

	public abstract String getMessage();
}
