/*
 * Report reasons coded 1 to 5 in declaration order, each with a label, with Others (5) last.
 */
package com.veldatia.bamahui.enumeration;

/**
 * 举报类型
 */
public enum ReportType {
	Spam {
		@Override
		public int getCode() {
			return 1;
		}

		@Override
		public String getMessage() {
			return "广告等垃圾信息";
		}
	},
	UnkindInfo {
		@Override
		public int getCode() {
			return 2;
		}

		@Override
		public String getMessage() {
			return "不友善内容";
		}
	},
	Illegal {
		@Override
		public int getCode() {
			return 3;
		}

		@Override
		public String getMessage() {
			return "违反法律法规的内容";
		}
	},
	PoliticalContent {
		@Override
		public int getCode() {
			return 4;
		}

		@Override
		public String getMessage() {
			return "不宜公开讨论的政治内容";
		}
	},
	Others {
		@Override
		public int getCode() {
			return 5;
		}

		@Override
		public String getMessage() {
			return "其他";
		}
	};

	/**
	 * Codes are hard-coded in each constant, not taken from ordinal(), so adding or reordering
	 * constants leaves existing codes unchanged.
	 */
	public abstract int getCode();

	public abstract String getMessage();

}
