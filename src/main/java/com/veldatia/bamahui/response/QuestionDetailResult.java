package com.veldatia.bamahui.response;

/**
 * Question detail response: a status code, with the question itself in objData.
 */
public class QuestionDetailResult {

	private int statusCode;

	private QuestionDetail objData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public QuestionDetail getObjData() {
		return objData;
	}

	public void setObjData(QuestionDetail objData) {
		this.objData = objData;
	}

	public static class QuestionDetail {

		private String title;

		/**
		 * Body of the question, shown through the HTML template.
		 */
		private String content;

		/**
		 * The plates of the question, as parallel comma-separated lists: names "A,B" go with IDs
		 * "3,7".
		 */
		private String partLabelName;

		private String moduleID;

		/**
		 * Number of answers.
		 */
		private int commentNum;

		private int attentionNum;

		// 0无关注 1已关注
		private int attentionState;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPartLabelName() {
			return partLabelName;
		}

		public void setPartLabelName(String partLabelName) {
			this.partLabelName = partLabelName;
		}

		public String getModuleID() {
			return moduleID;
		}

		public void setModuleID(String moduleID) {
			this.moduleID = moduleID;
		}

		public int getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}

		/**
		 * Title of the screen, e.g. 3 answers give "3人回答".
		 */
		public String getDisplayCommentNum() {
			return commentNum + "人回答";
		}

		public int getAttentionNum() {
			return attentionNum;
		}

		public void setAttentionNum(int attentionNum) {
			this.attentionNum = attentionNum;
		}

		/**
		 * e.g. 12 followers give "12人关注".
		 */
		public String getDisplayAttentionNum() {
			return attentionNum + "人关注";
		}

		public int getAttentionState() {
			return attentionState;
		}

		public void setAttentionState(int attentionState) {
			this.attentionState = attentionState;
		}
	}
}
