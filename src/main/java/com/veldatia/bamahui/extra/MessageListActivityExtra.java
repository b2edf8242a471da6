package com.veldatia.bamahui.extra;

import java.io.Serializable;

/**
 * Opens MessageListActivity for one message category: messageType is a MessageType code, which
 * the list sends as its messageType parameter, and messageName is shown as the title.
 */
public class MessageListActivityExtra implements Serializable {

    private int messageType;

    private String messageName;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

}
