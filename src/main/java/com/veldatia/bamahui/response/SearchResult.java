/*
 * Holds one page of search hits split into four kinds (articles, Q&A asks, products and users)
 * plus a status code, a last type and the index of the next page. Each kind is a non-static inner
 * class, so every hit keeps a reference to the SearchResult that holds it and is serialized along
 * with it. The hit classes share one shape: a constant type code from getType, a fixed label from
 * getFlagName, a boolean flag that starts false, and getters marked @BindView with layout view ids
 * such as R.id.tv_title and R.id.tv_create_time.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Serializable {

    /**
     * The four lists stay null until set; their getters return an empty list in that case, so
     * callers can iterate without a null check.
     */
    private List<SearchArticleList> ArticleList;
    private List<SearchAskList> AskList;
    private List<SearchProductList> ProductList;
    private List<SearchUserList> UserList;
    private int statusCode;
    private int lastType;
    private int nextPageIndex;

    /**
     * When AskList is null a fresh empty list is returned but not stored, so items added to it
     * never reach this object; the other three list getters behave the same way.
     */
    public List<SearchResult.SearchAskList> getAskList() {
        return AskList == null ? new ArrayList<SearchAskList>() : AskList;
    }

    public void setAskList(List<SearchResult.SearchAskList> askList) {
        this.AskList = askList;
    }

    public List<SearchResult.SearchArticleList> getArticleList() {
        return ArticleList == null ? new ArrayList<SearchArticleList>() : ArticleList;
    }

    public void setArticleList(List<SearchResult.SearchArticleList> articleList) {
        this.ArticleList = articleList;
    }

    public List<SearchResult.SearchProductList> getProductList() {
        return ProductList == null ? new ArrayList<SearchProductList>() : ProductList;
    }

    public void setProductList(List<SearchResult.SearchProductList> productList) {
        this.ProductList = productList;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getLastType() {
        return lastType;
    }

    public void setLastType(int lastType) {
        this.lastType = lastType;
    }

    public List<SearchUserList> getUserList() {
        return UserList == null ? new ArrayList<SearchUserList>() : UserList;
    }

    public void setUserList(List<SearchUserList> userList) {
        UserList = userList;
    }

    /**
     * Negative values become 1, while zero and positive values pass through unchanged: -1 gives 1,
     * 0 gives 0 and 5 gives 5.
     */
    public int getNextPageIndex() {
        return nextPageIndex < 0 ? 1 : nextPageIndex;
    }

    public void setNextPageIndex(int nextPageIndex) {
        this.nextPageIndex = nextPageIndex;
    }

    public class SearchUserList implements Serializable{
        private int userID;
        private int type;
        private String userName;
        private String imgURL;
        private String createTime;
        private boolean flag = false;

        /**
         * Returns the constant 4 whatever the type field holds; articles use 2, products 3 and
         * asks 1, so code handling mixed hits can tell the kinds apart by this value.
         */
        public int getType() {
            return 4;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        @BindView(id = R.id.tv_title)
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @BindView(id = R.id.iv_photo)
        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        @BindView(id = R.id.tv_create_time)
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        /**
         * A fixed Chinese label meaning user; each hit class returns its own label.
         */
        public String getFlagName() {
            return "用户";
        }
    }

    /**
     * An article hit, which supplies a title instead of a name for tv_title and carries no image.
     */
    public class SearchArticleList implements Serializable {
        private int itemID;
        private int type;
        private String title;
        private String createTime;
        private boolean flag = false;

        public String getFlagName() {
            return "文章";
        }

        public int getItemID() {
            return itemID;
        }

        /**
         * The constant 2 marks articles, independent of the type field.
         */
        public int getType() {
            return 2;
        }

        public void setItemID(int itemID) {
            this.itemID = itemID;
        }

        @BindView(id = R.id.tv_title)
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @BindView(id = R.id.tv_create_time)
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * A product hit; unlike an article it carries an image URL bound to iv_content, and its name
     * fills tv_title.
     */
    public class SearchProductList implements Serializable {
        private int itemID;
        private int type;
        private String name;
        private String createTime;
        private boolean flag = false;
        private String imgURL;

        /**
         * The constant 3 marks products.
         */
        public int getType() {
            return 3;
        }

        public int getItemID() {
            return itemID;
        }

        public void setItemID(int itemID) {
            this.itemID = itemID;
        }

        @BindView(id = R.id.tv_title)
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @BindView(id = R.id.tv_create_time)
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getFlagName() {
            return "商品";
        }

        @BindView(id = R.id.iv_content)
        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }
    }

    /**
     * A question-and-answer hit whose comment and attention counts arrive as strings and are
     * displayed with a suffix.
     */
    public class SearchAskList implements Serializable {
        private int itemID;
        private int type;
        private String title;
        private String commentNum;
        private String attentionNum;
        private String createTime;
        private boolean flag = false;

        public String getFlagName() {
            return "问答";
        }

        /**
         * The constant 1 marks asks.
         */
        public int getType() {
            return 1;
        }

        public int getItemID() {
            return itemID;
        }

        public void setItemID(int itemID) {
            this.itemID = itemID;
        }

        @BindView(id = R.id.tv_title)
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        /**
         * Appends a fixed Chinese suffix to the raw count, so "12" becomes "12人关注"; a null count
         * shows as the text "null" followed by the suffix.
         */
        @BindView(id = R.id.tv_attention_number)
        public String getDisplayAttentionNum() {
            return attentionNum + "人关注";
        }

        /**
         * Follows the same pattern for the answer count bound to tv_answer_number: "3" becomes
         * "3人回答".
         */
        @BindView(id = R.id.tv_answer_number)
        public String getDisplaycommentNum() {
            return commentNum + "人回答";
        }

        public void setAttentionNum(String attentionNum) {
            this.attentionNum = attentionNum;
        }

        @BindView(id = R.id.tv_create_time)
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
