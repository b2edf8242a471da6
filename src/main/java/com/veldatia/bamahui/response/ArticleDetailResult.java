package com.veldatia.bamahui.response;

import android.text.TextUtils;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

public class ArticleDetailResult {
    /**
     * Stays 0 unless set; its codes are not interpreted in this class.
     */
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Stays null until set, so callers must check it before reading any detail.
     */
    private ArticleDetail objData;

    public ArticleDetail getObjData() {
        return objData;
    }

    public void setObjData(ArticleDetail objData) {
        this.objData = objData;
    }

    /**
     * Static, so an ArticleDetail can be created without an ArticleDetailResult instance, unlike
     * the inner item classes of the list results.
     */
    public static class ArticleDetail {

        /**
         * The four state flags are plain ints whose codes are not interpreted here. Each defaults
         * to 0 when absent.
         */
        private int agreeState;
        private int reportState;
        private int attentionState;
        private int favoriteState;

        private int itemID;
        private String title;
        private String content;
        /**
         * The author's ID is an int, while userIDList is kept as raw text and never parsed here.
         */
        private int userID;
        private String userIDList;
        private String partLabelName;
        private String moduleID;
        private String moduleName;
        private String moduleImg;
        private String userName;
        private String imgURL;
        private String createTime;
        /**
         * The counters are kept as Strings and passed through unparsed, so an absent value reads
         * as null and no arithmetic happens on them.
         */
        private String agreeNumber;
        private String commentNum;
        private String attentionNum;
        private String favoriteNum;
        private String visitNum;

        /**
         * Formats createTime with %s, so a null createTime produces the text "创建于null" followed by
         * the fixed second line. The string is rebuilt on every call.
         */
        @BindView(id = R.id.tv_copyright_info)
        public String getCopyRight() {
            String copyRight = String.format("创建于%s\n著作权归作者所有", createTime);
            return copyRight;
        }


        public String getPartLabelName() {
            return partLabelName;
        }

        public void setPartLabelName(String partLabelName) {
            this.partLabelName = partLabelName;
        }

        public String getUserIDList() {
            return userIDList;
        }

        public void setUserIDList(String userIDList) {
            this.userIDList = userIDList;
        }

        public int getFavoriteState() {
            return favoriteState;
        }

        public void setFavoriteState(int favoriteState) {
            this.favoriteState = favoriteState;
        }

        public int getAgreeState() {
            return agreeState;
        }

        public void setAgreeState(int agreeState) {
            this.agreeState = agreeState;
        }

        public int getReportState() {
            return reportState;
        }

        public void setReportState(int reportState) {
            this.reportState = reportState;
        }

        public int getAttentionState() {
            return attentionState;
        }

        public void setAttentionState(int attentionState) {
            this.attentionState = attentionState;
        }

        public int getItemID() {
            return itemID;
        }

        public void setItemID(int itemID) {
            this.itemID = itemID;
        }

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

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        /**
         * Maps both null and "" to "", so callers can use the name without a null check. The other
         * String getters return null when the value is absent.
         */
        public String getUserName() {
            return TextUtils.isEmpty(userName) ? "" : userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        /**
         * Returns the raw text; getCopyRight embeds this same value.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAgreeNumber() {
            return agreeNumber;
        }

        public void setAgreeNumber(String agreeNumber) {
            this.agreeNumber = agreeNumber;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getAttentionNum() {
            return attentionNum;
        }

        public void setAttentionNum(String attentionNum) {
            this.attentionNum = attentionNum;
        }

        public String getFavoriteNum() {
            return favoriteNum;
        }

        public void setFavoriteNum(String favoriteNum) {
            this.favoriteNum = favoriteNum;
        }

        public String getModuleID() {
            return moduleID;
        }

        public void setModuleID(String moduleID) {
            this.moduleID = moduleID;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getVisitNum() {
            return visitNum;
        }

        public void setVisitNum(String visitNum) {
            this.visitNum = visitNum;
        }

        public String getModuleImg() {
            return moduleImg;
        }

        public void setModuleImg(String moduleImg) {
            this.moduleImg = moduleImg;
        }

    }
}
