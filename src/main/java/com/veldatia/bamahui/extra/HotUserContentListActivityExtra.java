/*
 * Serializable holder for a user name, two integer type codes, an item ID and a flag, with plain
 * getters and setters. getDisplayTitle combines the name with contentType, matched against
 * ContentType codes, to build a title string.
 */
package com.veldatia.bamahui.extra;

import android.text.TextUtils;

import com.veldatia.bamahui.enumeration.ContentType;

import java.io.Serializable;

public class HotUserContentListActivityExtra implements Serializable {

    private String userName;
    private int type;
    private int contentType;
    private String itemID;
    /**
     * Starts false, so a caller that never sets it gets false.
     */
    private boolean isMyQuestionList = false;

    public String getUserName() {
        return userName;
    }

    /**
     * Names longer than five characters are cut to their first five plus "...", so "abcdefgh"
     * becomes "abcde...". The suffix is picked by contentType, and a code that matches none of the
     * three returns "". A null name skips the cut and is concatenated as the text "null".
     */
    public String getDisplayTitle() {
        String disName = userName;
        if (!TextUtils.isEmpty(userName) && userName.length() > 5){
            disName = userName.substring(0, 5) + "...";
        }
        if (contentType == ContentType.QuestionAnswer.getCode()){
            return disName + "的回答";
        } else if (contentType == ContentType.Question.getCode()){
            return disName + "的提问";
        } else if (contentType == ContentType.Article.getCode()){
            return disName + "的文章/音视频";
        }
        return "";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public boolean isMyQuestionList() {
        return isMyQuestionList;
    }

    public void setMyQuestionList(boolean isMyQuestionList) {
        this.isMyQuestionList = isMyQuestionList;
    }

}
