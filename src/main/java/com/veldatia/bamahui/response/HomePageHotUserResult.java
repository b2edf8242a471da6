/*
 * Holds a list of hot users for the home page, with a status code. getList returns a fresh empty
 * list whenever the field is null. Each HomePageHotUser carries profile fields.
 * getFirstPartLabelName reduces partLabelName to its first entry, as parsed by NSStringUtility,
 * falling back to the raw text.
 */
package com.veldatia.bamahui.response;

import android.text.TextUtils;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

public class HomePageHotUserResult {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    private List<HomePageHotUser> List;

    public List<HomePageHotUser> getList() {
        // When the field is null, the fresh empty list is not stored, so anything added to it is
        // lost.
        return List == null ? new ArrayList<HomePageHotUser>() : List;
    }

    public void setList(List<HomePageHotUser> list) {
        List = list;
    }

    /**
     * Non-static inner class, so every item keeps a reference to its enclosing
     * HomePageHotUserResult.
     */
    public class HomePageHotUser {
        private int userID;
        private String imgURL;
        private String userName;
        private String partLabelName;
        private String interestLabelName;
        private int type;
        private String interestName;

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPartLabelName() {
            return partLabelName;
        }

        /**
         * A null or empty partLabelName gives "". Otherwise it returns the first entry that
         * parseStringList produces from the text.
         */
        public String getFirstPartLabelName() {
            String firstPartLabel = "";
            if (TextUtils.isEmpty(partLabelName)) {
                firstPartLabel = "";
            } else {
                List<String> hobbyList = NSStringUtility.parseStringList(partLabelName);
                // When parsing gives null or an empty list, the whole unparsed partLabelName is
                // returned instead of "".
                if (hobbyList != null && hobbyList.size() > 0 ) {
                    return hobbyList.get(0);
                }else{
                    return partLabelName;
                }
            }
            return firstPartLabel;
        }
        public void setPartLabelName(String partLabelName) {
            this.partLabelName = partLabelName;
        }

        public String getInterestLabelName() {
            return interestLabelName;
        }

        public void setInterestLabelName(String interestLabelName) {
            this.interestLabelName = interestLabelName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getInterestName() {
            return interestName;
        }

        public void setInterestName(String interestName) {
            this.interestName = interestName;
        }

    }
}
