/*
 * Outcomes of checking a specialty tag, each giving toast text; VerifyManager.verifyInterest shows
 * EMPTY, and TOLONG for more than four characters.
 */
package com.veldatia.bamahui.verify;

public enum VerifyInterestResult {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, 
	TOSHORT {
		@Override
		public String getMessage() {
			return "特长标签过短";
		}
	}, 
	
	TOLONG {
		@Override
		public String getMessage() {
			return "特长不能超过4个字符";
		}
	}, 
	EMPTY {
		@Override
		public String getMessage() {
			return "特长标签不能为空";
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
