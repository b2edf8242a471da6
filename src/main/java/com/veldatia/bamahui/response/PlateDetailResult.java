/*
 * Describes a plate-detail response: a status code and one PlateDetail with id, name, description,
 * image URL, follow state and follower count. Name, description and image URL are returned as
 * stored under BindView ids. The follower count and follow state get display getters that build
 * text from them.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

public class PlateDetailResult {

	private int statusCode;

	private PlateDetail objData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public PlateDetail getObjData() {
		return objData;
	}

	public void setObjData(PlateDetail objData) {
		this.objData = objData;
	}

	/**
	 * Non-static inner class, so each PlateDetail needs an enclosing PlateDetailResult instance to
	 * be created.
	 */
	public class PlateDetail {

		private int itemID;

		private String name;

		private String description;

		private String imgURL;

		//1已关注
		private int attentionState;

		private String attentionNum;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		@BindView(id = R.id.tv_plate_name)
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@BindView(id = R.id.tv_content)
		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getAttentionNum() {
			return attentionNum;
		}

		@BindView(id = R.id.tv_attention_number)
		public String getDisplayAttentionNum() {
			// attentionNum is a String appended to 人关注 unchanged, so "12" gives 12人关注 and a null
			// value gives null人关注.
			return attentionNum + "人关注";
		}

		public int getAttentionState() {
			return attentionState;
		}

		@BindView(id = R.id.cb_content)
		public String getDisplayAttentionState() {
			// Only state 1 shows 取消关注 (unfollow); 0, the default, and any other value show 关注, so
			// the label names the action opposite to the current state.
			return attentionState == 1 ? "取消关注" : "关注";
		}

		public void setAttentionState(int attentionState) {
			this.attentionState = attentionState;
		}

		@BindView(id = R.id.iv_content)
		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}
	}
}
