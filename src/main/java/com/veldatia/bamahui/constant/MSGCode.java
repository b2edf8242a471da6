/*
 * Keeps the result codes as plain int constants for places that handle a bare number, such as
 * comparing a response field or writing switch case labels. OK is 1 and ERROR is -1. Most failures
 * are negative and grouped by their hundreds: -11xx accounts and SMS verification codes, -12xx
 * lottery guesses, -13xx coupons, -14xx orders, -15xx lottery records and -16xx content checks.
 * Five-digit -1013x values cover generic data operations.
 */
package com.veldatia.bamahui.constant;

/**
 * All fields are static final compile-time constants, so Java copies their values into the calling
 * classes. After changing a number, recompile every caller, or it keeps the old value.
 */
public class MSGCode {

    /**
     * Equal to HttpResponseCode.OK.getCode(), so a result from either type compares the same.
     */
    public final static int OK = 1;
    /**
     * Generic failure with no specific reason, the same value as HttpResponseCode.ERROR.
     */
    public final static int ERROR = -1;

    /**
     * -1101 to -1106 cover login and profile lookups; -1108 to -1114 cover registration names and
     * verification codes.
     */
    public final static int MobileNotExist = -1101;
    public final static int PasswordIncorrect = -1102;
    /**
     * HttpResponseCode names this value RegisteredMobile.
     */
    public final static int MobileAlreadyExist = -1103;
    public final static int InvalidMobile = -1104;
    public final static int UserInfoUpdateFailed = -1105;
    public final static int UserNotExist = -1106;

    public final static int MobileAndNameAlreadyExist = -1113;
    public final static int UserImageNotExist = -1114;
    public final static int AuthCodeSendFail = -1111;
    public final static int AuthCodeError = -1112;
    public final static int AuthCodeWithInValidity = -1110;
    public final static int UserNameAlreadyExist = -1108;
    /**
     * Fields are not sorted by value, so search the whole class before picking a number for a new
     * code.
     */
    public final static int MobileAuthCodeCountLimit = -1109;


    /**
     * 抽奖没有找到数据
     */
    public static final int GuessError = -1202;
    /**
     * 商品已下线
     */
    public final static int ProductIsOffLine = -1200;
    /**
     * 用户已经抽过该商品
     */
    public final static int UserHasGuess = -1201;

    /**
     * 参数或者数据有误
     */
    public final static int InterfaceError = -1999;
    /**
     * 未找到商品数据异常
     */
    public final static int ProductDataException = -1400;
    /**
     * 订单状态不正确
     */
    public final static int OrderStateError = -1406;
    /**
     * 订单价格发生变化
     */
    public final static int OrderPriceChange = -1406;
    /**
     * 更新失败
     */
    public final static int UpdateDataFailed = -10131;
    /**
     * 添加失败
     */
    public final static int AddDataFailed = -10132;
    /**
     * 删除失败
     */
    public final static int RemoveDataFailed = -10133;
    /**
     * 查询不到数据
     */
    public final static int DataNotExist = -10134;
    /**
     * 优惠券已被使用完
     */
    public final static int CouponNotEnough = -1300;
    /**
     * 已经添加过该优惠券
     */
    public final static int CouponHasGet = -1303;
    /**
     * 优惠券不可用
     */
    public final static int CouponTimeOut = -1302;
    /**
     * 领取优惠券失败
     */
    public final static int UserAddCouponFail = -1301;

    /**
     * 参数缺失
     */
    public final static int ParameterMissing = -10033;

    /**
     * 商品数量不足
     */
    public final static int ProductNotEnough = -1402;
    /**
     * 添加收货地址失败，或者获取收货地址失败
     */
    public final static int AddOrderAddressFail = -1403;
    /**
     * 您订单信息异常
     */
    public final static int OrderError = -1404;
    /**
     * 优惠券不能使用
     */
    public final static int OrderCouponError = -1405;
    /**
     * 存在已支付订单
     */
    public final static int OrderExistAndPay = -1408;
    /**
     * 存在未支付订单
     */
    public final static int OrderExistAndNotPay = -1407;
    /**
     * 商品价格发生变化
     */
    public final static int PriceHasChange = -1401;
    /**
     * 暂不支持货到付款
     */
    public final static int OrderNotSupportCOD = -1409;

    /**
     * 存在已兑换的特殊活动卡券
     */
    public final static int OrderExistSpcProduct = -1410;

    /**
     * 每人只能限购1个
     */
    public final static int UserHasProductOnce = -1411;
    /**
     * 商品只能一件
     */
    public final static int ProductNumMoreThenOne = -1412;

    /**
     * 参数意外异常
     */
    public final static int Exception = -12233;

    /**
     * 存在敏感词
     */
    public final static int hasCensorWords = -1601;
    /**
     * 标签已存在
     */
    public final static int UserHasAnAppointment = -1602;
    /**
     * 登录失败
     */
    public final static int LoginFail = 20001;


    /**
     * 您已有一条抽奖记录
     */
    public final static int HasLottery = -1501;

    /**
     * 您的抽奖记录存储失败
     */
    public final static int AddLotteryHisError = -1502;
}
