/*
 * Outcomes of checking a company name, each constant returning its message; OK and WRONGCHARACTER
 * return an empty string.
 */
package com.veldatia.bamahui.verify;

public enum VerifyCompanyResult {
	OK {
		@Override
		public String getMessage() {
			return "";
		}
	}, 
	TOSHORT {
		@Override
		public String getMessage() {
			return "公司名称过短";
		}
	}, 
	TOLONG {
		@Override
		public String getMessage() {
			return "公司名称过长";
		}
	}, 
	EMPTY {
		@Override
		public String getMessage() {
			return "公司名称不能为空";
		}
	}, 
	
	WRONGCHARACTER {
		@Override
		public String getMessage() {
			return "";
		}
	}, 
	;
	public abstract String getMessage();
}
