/*
 * Product kinds coded 1 to 3 with labels. getExtraName returns "ProductType", capitalised unlike
 * the lowercase keys of the other enums, so lookups must match that case exactly.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 商品类型
 */
public enum ProductType {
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
	OnlineCourse {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "在线课程";
		}
	};

	public abstract int getCode();

	public abstract String getMessage();

	public static String getExtraName() {
		return "ProductType";
	}
}
