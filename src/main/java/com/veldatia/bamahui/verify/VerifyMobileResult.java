/*
 * Outcomes of checking a mobile number; verifyMobile uses EMPTY, TOSHORT and TOLONG for length,
 * and WRONGCHARACTER for a bad prefix or non-digits.
 */
package com.veldatia.bamahui.verify;

public enum VerifyMobileResult {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, 
	TOSHORT {
		@Override
		public String getMessage() {
			return "手机号码不足11位";
		}
	}, 
	TOLONG {
		@Override
		public String getMessage() {
			return "手机号码超过11位";
		}
	}, 
	EMPTY {
		@Override
		public String getMessage() {
			return "手机号码不能为空";
		}
	}, 
	
	WRONGCHARACTER {
		@Override
		public String getMessage() {
			return "请输入正确的手机号码";
		}
	}, ;

	public abstract String getMessage();
}
