/*
 * Purposes for sending a verification code: registration is code 1 and password recovery is code
 * 2, each with a label.
 */
package com.veldatia.bamahui.enumeration;

public enum AuthCodeSendType {
	Register {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "注册";
		}
	},
	RetrievePassword {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "找回密码";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
