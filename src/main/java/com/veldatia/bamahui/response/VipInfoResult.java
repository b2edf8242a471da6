/*
 * Carries a status code and a VipInfo with front and back image URLs, a state and a type; only the
 * type feeds any derived output, through getToast.
 */
package com.veldatia.bamahui.response;

public class VipInfoResult {
    private int statusCode;
    private VipInfo userInfo;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public VipInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VipInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class VipInfo {
        private String imgURL;
        private String imgURL_back;
        private int state;
        private int type;

        public String getImgURL() {
            return imgURL;
        }

        /**
         * Chooses a fixed Chinese message from the type. Type 3 yields one message and type 2
         * another. Any other value, including the default 0, yields an empty string.
         */
        public String getToast(){
            return type==3?"您已是专家":type==2?"您已是智慧家长":"";
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        public String getImgURL_back() {
            return imgURL_back;
        }

        public void setImgURL_back(String imgURL_back) {
            this.imgURL_back = imgURL_back;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
