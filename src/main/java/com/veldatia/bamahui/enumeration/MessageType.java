/*
 * Message list categories, each mapped to a code from 1 to 6 in declaration order plus a label;
 * for example, Logistics is 4 with "物流通知".
 */
package com.veldatia.bamahui.enumeration;

/**
 * 消息列表类型
 */
public enum MessageType {
	AtMe {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "@我的";
		}
	},
	/**
	 * Inside this enum's body the constant System obscures java.lang.System, so code here that
	 * needs the JDK class must qualify it fully.
	 */
	System {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "系统消息";
		}
	},
	Broadcast {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "广播消息";
		}
	},
	Logistics {
		@Override
		public int getCode() {
			return 4;
		}

		@Override
		public String getMessage() {
			return "物流通知";
		}
	},
	Order {
		@Override
		public int getCode() {
			return 5;
		}

		@Override
		public String getMessage() {
			return "订单消息";
		}
	},
	MyAssets {
		@Override
		public int getCode() {
			return 6;
		}

		@Override
		public String getMessage() {
			return "我的资产";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();
}
