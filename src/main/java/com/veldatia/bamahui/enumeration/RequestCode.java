/*
 * Integer codes for activity round trips. Unlike the other enums there is no label, and the values
 * are not sequential: 0, 105, 106 and 98.
 */
package com.veldatia.bamahui.enumeration;

/**
 * Activity之间切换回传的结果
 */
public enum RequestCode {
	OK {
		@Override
		public int getCode() {
			return 0;
		}
	},
	PickPhoto {
		@Override
		public int getCode() {
			return 105;
		}
	},
	TakePhoto {
		@Override
		public int getCode() {
			return 106;
		}
	},
	IntentData {
		@Override
		public int getCode() {
			return 98;
		}
	};

	public abstract int getCode();
}
