/*
 * Holds a consultation list response: a status code plus question-and-answer items. The item
 * getters for content, reply, user name and time are marked with view IDs for display binding.
 * Unlike the other list results, getList creates an empty list once and stores it, so later calls
 * return the same list.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

public class ConsultListResult {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    private List<ConsultListItem> List;

    public List<ConsultListItem> getList() {
        // Stores the new list in the field, so items a caller adds are kept and later getList
        // calls return the same list.
        if (List == null) {
            List = new ArrayList<>();
        }
        return List;
    }

    public void setList(List<ConsultListItem> list) {
        List = list;
    }

    /**
     * This is an inner, not static, class, so each item keeps a reference to its enclosing
     * ConsultListResult. Its getters fill tv_ask_content, tv_answer_content, tv_username and tv_time.
     */
    public class ConsultListItem {
        /**
         * itemID has no BindView mark, so it is the one field not tied to a view.
         */
        private int itemID;
        private String content;
        private String reply;
        private String userName;
        private String createTime;

        public int getItemID() {
            return itemID;
        }

        public void setItemID(int itemID) {
            this.itemID = itemID;
        }

        @BindView(id = R.id.tv_ask_content)
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @BindView(id = R.id.tv_answer_content)
        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        @BindView(id = R.id.tv_username)
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @BindView(id = R.id.tv_time)
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
