/*
 * Vote states with zero-based codes: Normal (0) for not yet voted, Agree (1) and Disagree (2).
 * UIVoteDialog.initState compares only against the Agree and Disagree codes, so Normal leaves the
 * buttons untouched.
 */
package com.veldatia.bamahui.enumeration;

public enum VoteState {
    Normal {
        @Override
        public int getCode() {
            return 0;
        }

        @Override
        public String getMessage() {
            return "未投票";
        }
    },
    Agree {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getMessage() {
            return "赞同";
        }
    },
    Disagree {
        @Override
        public int getCode() {
            return 2;
        }

        @Override
        public String getMessage() {
            return "反对";
        }
    };

    public abstract int getCode();

    public abstract String getMessage();
}
