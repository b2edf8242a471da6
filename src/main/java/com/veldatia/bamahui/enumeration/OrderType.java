/*
 * Order kinds coded 1 to 3 with labels; getExtraName gives the "orderType" key. Codes 1 and 2
 * match ProductType, but 3 means a mixed order here and an online course there.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 订单类型
 */
public enum OrderType {
	PhysicalGood {
		@Override
		public int getCode() {
			return 1;

		}

		@Override
		public String getMessage() {
			return "实物";
		}
	},
	VirtualGood {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "虚拟物品";
		}
	},
	MixtureGood {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "混合订单";
		}
	};

	public static String getExtraName() {
		return "orderType";
	}

	public abstract int getCode();

	public abstract String getMessage();
}
