/*
 * Serializable search parameters whose getters fill in defaults: empty module and category ids
 * read as "0", a null age id as "", and the keyword comes back Base64-encoded.
 */
package com.veldatia.bamahui.beans;

import android.text.TextUtils;

import com.veldatia.tools.encrypt.Base64Utility;

import java.io.Serializable;

public class SearchKey implements Serializable{

    private String keyword;
    private String moduleID; // 最开始的主模块
    private String existID; // 课程的类别
    private String categoryID; // 父类别
    private int type; // 点击模块类型
    private int lastType; // 上次点击模块类型
    private String ageListID; // 年龄

    public String getModuleID() {
        return TextUtils.isEmpty(moduleID) ? "0" : moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    /**
     * Empty or null keyword gives ""; otherwise the Base64Utility encoding of keyword is wrapped
     * in a new String. getUnencryptedKeyword returns the raw text.
     */
    public String getKeyword() {
        String mEncodedKeyword;
        if (TextUtils.isEmpty(keyword)) {
            mEncodedKeyword = "";
        } else {
            mEncodedKeyword = new String(Base64Utility.encode(keyword));
        }
        return mEncodedKeyword;
    }

    public String getUnencryptedKeyword() {
        return keyword;
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A type of 0 counts as unset, so the stored lastType is returned instead, e.g. type 0 and
     * lastType 3 give 3, while type 2 gives 2.
     */
    public int getLastType() {
        return type == 0 ? lastType : type;
    }

    /**
     * Same fallback as getLastType, but with 1 in place of the stored last type.
     */
    public int getPageOneLastType() {
        return type == 0 ? 1 : type;
    }

    public void setLastType(int lastType) {
        // Zero is ignored, so a recorded nonzero last type is never replaced by an unset value.
        if (lastType != 0) {
            this.lastType = lastType;
        }
    }

    public String getExistID() {
        return existID;
    }

    public void setExistID(String existID) {
        this.existID = existID;
    }

    public String getAgeListID() {
        return ageListID == null ? "" : ageListID;
    }

    public void setAgeListID(String ageListID) {
        this.ageListID = ageListID;
    }

    public String getCategoryID() {
        return TextUtils.isEmpty(categoryID) ? "0" : categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

}
