/*
 * Parent role options: Father is code 1 and the constant Mather is code 2, each with its label.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 家长身份
 */
public enum ParentIdentity {
	Father {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "爸爸";
		}
	},
	Mather {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "妈妈";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
