/*
 * Each constant supplies its own code and display message by overriding the two abstract getters,
 * so any new constant must implement both. The codes run 1 to 4 in declaration order, and
 * getExtraName returns the single key "sort" shared by every constant.
 */
package com.veldatia.bamahui.enumeration.answer;

public enum  UserAnswerListType {
    /** 已回答问题  */
    HomePageAnswered {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getMessage() {
            return "个人主页已回答";
        }
    },
    /** 智囊团  */
    ViewCount {
        @Override
        public int getCode() {
            return 2;
        }

        @Override
        public String getMessage() {
            return "智囊团";
        }
    },
    /** 未回答问题  */
    UnAnswer {
        @Override
        public int getCode() {
            return 3;
        }

        @Override
        public String getMessage() {
            return "个人未回答";
        }
    },
    /** 已回答问题  */
    Answered {
        @Override
        public int getCode() {
            return 4;
        }

        @Override
        public String getMessage() {
            return "个人已回答";
        }
    };

    public static String getExtraName() {
        return "sort";
    }

    /**
     * Codes are fixed literals rather than ordinal(), so reordering the constants leaves each code
     * unchanged; HomePageAnswered gives 1 while its ordinal is 0.
     */
    public abstract int getCode();

    public abstract String getMessage();

}
