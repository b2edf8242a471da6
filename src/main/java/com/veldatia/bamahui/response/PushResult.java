package com.veldatia.bamahui.response;

import com.veldatia.bamahui.enumeration.MessageType;

/**
 * Payload of a push notification (the "cn.jpush.android.EXTRA" JSON). actionType uses the message
 * link codes of PreviewDetailManager; messageType the codes of MessageType.
 */
public class PushResult {

	private String title;

	private String action;

	private int actionType;

	private String messageID;

	private String messageType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * Broadcast messages are marked read through their own endpoint.
	 */
	public boolean isBroadcastMessage() {
		return String.valueOf(MessageType.Broadcast.getCode()).equals(messageType);
	}
}
