/*
 * Outcomes of checking a verification code, each giving its toast text;
 * VerifyManager.verifyAuthCode uses only EMPTY.
 */
package com.veldatia.bamahui.verify;

public enum VerifyAuthCode {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, 
	TOSHORT {
		@Override
		public String getMessage() {
			return "验证码过短";
		}
	}, 
	
	TOLONG {
		@Override
		public String getMessage() {
			return "验证码不能超过四个字符";
		}
	}, 
	EMPTY {
		@Override
		public String getMessage() {
			return "验证码不能为空";
		}
	}, 
	
	WRONGCHARACTER {
		@Override
		public String getMessage() {
			return "";
		}
	}, ;

	/**
	 * OK and WRONGCHARACTER return an empty string.
	 */
	public abstract String getMessage();
}
