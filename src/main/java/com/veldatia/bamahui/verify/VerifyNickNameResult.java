/*
 * Nickname check outcomes; VerifyManager.verifyNickName shows EMPTY, TOSHORT below 4 GBK bytes and
 * TOLONG above 30.
 */
package com.veldatia.bamahui.verify;

public enum VerifyNickNameResult {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, 
	TOSHORT {
		@Override
		public String getMessage() {
			return "昵称过短";
		}
	}, 
	
	TOLONG {
		@Override
		public String getMessage() {
			return "昵称过长";
		}
	}, 
	EMPTY {
		@Override
		public String getMessage() {
			return "昵称不能为空";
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
