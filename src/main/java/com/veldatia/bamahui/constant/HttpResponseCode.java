/*
 * Pairs each server result code with a user-facing Chinese message, so code that receives a result
 * can show text or compare a number through one enum value. Every constant overrides the two
 * abstract getters declared at the bottom. The numbers match fields in MSGCode, which keeps the
 * bare ints, mostly under the same names.
 */
package com.veldatia.bamahui.constant;

/**
 * Because getCode and getMessage are abstract, a new constant must define both bodies or the enum
 * will not compile. Nothing here maps a number back to a constant, so a caller holding only an int
 * must loop over values().
 */
public enum HttpResponseCode {
    OK {
        public int getCode() {
            // 1 is the only positive code; every other constant returns a negative number.
            return 1;
        }

        public String getMessage() {
            // OK and ERROR return empty messages, so a screen that displays getMessage() shows
            // nothing for these two.
            return "";
        }
    },
    ERROR {
        public int getCode() {
            return -1;
        }

        public String getMessage() {
            return "";
        }
    },
    /**手机号已经注册*/
    RegisteredMobile {
        public int getCode() {
            // Same number as MSGCode.MobileAlreadyExist.
            return -1103;
        }

        public String getMessage() {
            return "手机号码已注册";
        }
    },
    AuthCodeError {
        public int getCode() {
            return -1112;
        }

        public String getMessage() {
            return "验证码不正确";
        }
    },
    //商品价格发生变化
    PriceHasChange {
        public int getCode() {
            return -1401;
        }

        public String getMessage() {
            return "商品价格发生变化";
        }
    },
    MobileAuthCodeCountLimit {//验证码超过每天发送最大次数
        public int getCode() {
            return -1109;
        }

        public String getMessage() {
            return "验证码超过每天发送最大次数";
        }
    },
    AuthCodeWithInValidity {
        public int getCode() {
            return -1110;
        }

        public String getMessage() {
            return "验证码在有效期内";
        }
    },
    //用户操作频繁
    FrequentOperation {
        public int getCode() {
            return -1119;
        }

        public String getMessage() {
            // The one-hour wait exists only in the text; nothing here enforces it.
            return "操作频繁，1小时后再试";
        }
    },
    //不能使用优惠券
    OrderCouponError {
        public int getCode() {
            return -1405;
        }

        public String getMessage() {
            return "优惠券无法使用";
        }
    },
    PasswordIncorrect {
        public int getCode() {
            return -1102;
        }

        public String getMessage() {
            return "密码不正确";
        }
    },
    //添加失败
    AddDataFailed{
        public int getCode() {
            // Belongs to the five-digit -1013x series that MSGCode uses for generic update, add,
            // remove and lookup failures.
            return -10132;
        }
        public String getMessage(){
            return "添加失败";
        }
    },
    //存在敏感词
    HasCensorWords{
        public int getCode() {
            return -1601;
        }
        public String getMessage(){
            return "存在敏感词";
        }
    },
    //商品数量不足
    ProductNotEnough {
        public int getCode() {
            return -1402;
        }

        public String getMessage() {
            return "商品数量不足";
        }
    },
    //标签已存在
    UserHasAnAppointment{
        public int getCode() {
            return -1602;
        }
        public String getMessage(){
            // The message means the tag already exists; MSGCode gives a field of the same name the
            // same -1602.
            return "标签已存在";
        }
    },
    //订单信息异常
    OrderError {
        public int getCode() {
            return -1404;
        }

        public String getMessage() {
            return "订单信息异常";
        }
    },
    MobileNotExist {
        public int getCode() {
            return -1101;
        }

        public String getMessage() {
            return "手机号未注册";
        }
    },
    //用户被禁用
    UserDisabled {
        public int getCode() {
            return -1115;
        }

        public String getMessage() {
            return "用户被禁用";
        }
    },
    //帐号被禁用
    AccountsDisabled {
        public int getCode() {
            return -1118;
        }

        public String getMessage() {
            return "帐号被禁用";
        }
    },
    UserNameAlreadyExist {
        public int getCode() {
            return -1108;
        }

        public String getMessage() {
            return "用户昵称已存在";
        }
    },
    AuthCodeSendFail {
        public int getCode() {
            return -1111;
        }

        public String getMessage() {
            return "验证码发送失败";
        }
    };

    public abstract int getCode();

    public abstract String getMessage();
}
