/*
 * Builds the full endpoint URLs the app's HTTP requests go to by putting the server base address
 * chosen by ServerAddressManager in front of each relative path. Every constant is computed once,
 * when the class is first loaded. URL_HEAD is read first, and each URL after it joins that value
 * with a fixed path. So ServerAddressManager.initContext must already have run, and the base
 * chosen at that moment stays in every constant for the life of the process.
 */
package com.veldatia.bamahui.http;

/**
 * Most paths have the form api/<area>/<Action>, where area is user, hot, article, product, order,
 * personalCenter, common or search. The two payment callback constants near the end are instead
 * page paths directly under the base. Paths are appended with no separator, so the base address
 * has to end in a slash: a base ending in "/" plus "api/user/Login" gives a well-formed URL, while
 * a base without it would fuse host and path. Two different constants end in GetCommentList, one
 * under article and one under product, so only the area segment tells them apart.
 */
public class HttpAddress {

    /**
     * URL_HEAD is not final, but reassigning it later changes nothing else here, because the
     * constants below copied its value during class initialization. If ServerAddressManager has no
     * context yet, getServerAddress throws IllegalArgumentException inside this initializer. That
     * surfaces as an ExceptionInInitializerError on first use of HttpAddress, and later accesses
     * then fail with NoClassDefFoundError. With the testing flag on, the value comes from the
     * address stored in preferences, so a server picked through setTestServerAddress reaches these
     * URLs only if it was stored before this class loaded.
     */
    public static String URL_HEAD = ServerAddressManager.getInstance().getServerAddress();

    // 登录
    public static final String URL_LOGIN = URL_HEAD + "api/user/Login";
    // 忘记密码
    public static final String URL_RESET_PASSWORD = URL_HEAD + "api/user/ResetPassword";
    // 修改密码
    public static final String URL_MODIFY_PASSWORD = URL_HEAD + "api/user/ModifyPassword";
    // 第三方登录
    public static final String URL_THIRD_PART_LOGIN = URL_HEAD + "api/user/ThirdPartLogin";
    // 获取用户信息
    public static final String URL_GET_USER_INFO = URL_HEAD + "api/user/GetUserInfo";
    // 新增兴趣列表
    public static final String URL_ADD_INTEREST_LIST = URL_HEAD + "api/hot/AddInterestList";
    // 查询兴趣列表
    public static final String URL_GET_INTEREST_LIST = URL_HEAD + "api/hot/GetInterestList";
    // 获取模块列表
    public static final String URL_GET_MODULE_LIST = URL_HEAD + "api/hot/GetModuleList";
    // 获取首页推荐
    public static final String URL_GET_MAIN_RECOMMEND = URL_HEAD + "api/hot/GetMainrecommend";
    // 获取首页产品推荐
    public static final String URL_GET_PRODUCT_RECOMMEND = URL_HEAD + "api/hot/GetProductRecommend";
    // 校验手机是否重复
    public static final String URL_CHECK_MOBILE_EXIST = URL_HEAD + "api/user/CheckMobileExist";
    // 创建验证码
    public static final String URL_CREATE_AUTHCODE = URL_HEAD + "api/user/CreateAuthCode";
    // 校验验证码
    public static final String URL_CHECK_AUTHCODE = URL_HEAD + "api/user/CheckAuthCode";
    // 添加购买疑问
    public static final String URL_ADD_PURCHASE_PROBLEM = URL_HEAD + "api/product/AddPurchaseProblem";
    // 举报
    public static final String URL_REPORT = URL_HEAD + "api/article/Report";
    // 注册
    public static final String URL_REGISTER = URL_HEAD + "api/user/Register";
    // 更新用户信息
    public static final String URL_UPDATE_USER_INFO = URL_HEAD + "api/user/UpdateUserInfo";
    // 新增提问
    public static final String URL_CREATE_ASK = URL_HEAD + "api/article/CreateAsk";
    // 新增文章
    public static final String URL_CREATE_ARTICLE = URL_HEAD + "api/article/CreateArticle";
    // 文章列表
    public static final String URL_ARTICLE_LIST = URL_HEAD + "api/article/ArticleList";
    // 评论列表
    public static final String URL_GET_COMMENT_LIST = URL_HEAD + "api/article/GetCommentList";
    // 模块提问列表
    public static final String URL_MODULE_ASK_LIST = URL_HEAD + "api/article/ModuleAskList";
    // 模块文章列表
    public static final String URL_MODULE_ARTICLE_LIST = URL_HEAD + "api/article/ModuleArticleList";
    // 文章详情
    public static final String URL_ARTICLE_DETAIL = URL_HEAD + "api/article/ArticleDetail";
    // 顶
    public static final String URL_AGREE = URL_HEAD + "api/article/Agree";
    // 收藏
    public static final String URL_FAVORITE = URL_HEAD + "api/article/Favorite";
    // 关注
    public static final String URL_ATTENTION = URL_HEAD + "api/article/Attention";
    // 上传头像
    public static final String URL_UPLOAD_AVATAR = URL_HEAD + "api/common/UploadAvatar";
    // 图片上传
    public static final String URL_UPLOAD_IMAGE = URL_HEAD + "api/common/UploadImage";
    // 提问列表
    public static final String URL_ASK_LIST = URL_HEAD + "api/article/AskList";
    // 提问详情
    public static final String URL_ASK_DETAIL = URL_HEAD + "api/article/AskDetail";
    // 模块详情
    public static final String URL_MODULE_DETAIL = URL_HEAD + "api/article/ModuleDetail";
    // 回答列表
    public static final String URL_ANSWER_LIST = URL_HEAD + "api/article/AnswerList";
    // 回答详情
    public static final String URL_ANSWER_DETAIL = URL_HEAD + "api/article/AnswerDetail";
    // 回答
    public static final String URL_CREATE_ANSWER = URL_HEAD + "api/article/CreateAnswer";
    // 评论
    public static final String URL_COMMENT = URL_HEAD + "api/article/Comment";
    // 获取评论数量
    public static final String URL_GET_COMMENT_NUM = URL_HEAD + "api/article/GetCommentNum";
    // 获取产品促销信息
    public static final String URL_GET_PRODUCT_PROMOTION = URL_HEAD + "api/hot/GetProductPromotion";
    // 热点疑问
    public static final String URL_GET_HOT_ASK = URL_HEAD + "api/hot/GetHotAsk";
    // 热点文章
    public static final String URL_GET_HOT_ARTICLE = URL_HEAD + "api/hot/GetHotArticle";
    // 热点用户
    public static final String URL_GET_HOT_USERS = URL_HEAD + "api/hot/GetHotUsers";
    // 用户列表
    public static final String URL_USER_LIST = URL_HEAD + "api/user/UserList";
    // 获取用户详情
    public static final String URL_USER_DETAIL = URL_HEAD + "api/user/UserDetail";
    // 用户回复列表
    public static final String URL_USER_ANSWER_LIST = URL_HEAD + "api/user/UserAnswerList";
    // 用户提问列表
    public static final String URL_USER_ASK_LIST = URL_HEAD + "api/user/UserAskList";
    // 用户发表文章列表
    public static final String URL_USER_ARTICLE_LIST = URL_HEAD + "api/user/UserArticleList";
    // 我关注的列表
    public static final String URL_ATTENTION_LIST = URL_HEAD + "api/personalCenter/AttentionList";
    // 更新关注
    public static final String URL_UPDATE_ATTENTION = URL_HEAD + "api/personalCenter/UpdateAttention";
    // 更新收藏
    public static final String URL_UPDATE_FAVORITES = URL_HEAD + "api/personalCenter/UpdateFavorites";
    // 收藏列表
    public static final String URL_FAVORITES_LIST = URL_HEAD + "api/personalCenter/FavoritesList";
    // 搜索关键字
    public static final String URL_SEARCH_WORD = URL_HEAD + "api/search/SearchWord";
    // 全文搜索
    public static final String URL_SEARCH_ALL = URL_HEAD + "api/search/SearchAll";
    // 意见反馈
    public static final String URL_ADD_SUGGESTIONS = URL_HEAD + "api/common/AddSuggestions";
    // 获取宝宝列表
    public static final String URL_GET_CHILD_INFO = URL_HEAD + "api/user/GetChildInfo";
    // 更新宝宝信息
    public static final String URL_UPDATE_CHILD_INFO = URL_HEAD + "api/user/UpdateChildInfo";
    // 使用推荐码
    public static final String URL_USE_RECOMMENDED_CODE = URL_HEAD + "api/user/UseRecommendedCode";
    // 获取商品分类列表
    public static final String URL_GET_CATEGORY_LIST = URL_HEAD + "api/product/GetCategoryList";
    // 商城热点商品
    public static final String URL_GET_HOT_PRODUCT = URL_HEAD + "api/hot/GetHotProduct";
    // 获取商品列表
    public static final String URL_GET_PRODUCT_LIST = URL_HEAD + "api/product/GetProductList";
    // 购买疑问列表
    public static final String URL_GET_PURCHASE_PROBLEM_LIST = URL_HEAD + "api/product/GetPurchaseProblemList";
    // 模块购买疑问列表
    public static final String URL_GET_MODULE_PURCHASE_PROBLEM_LIST = URL_HEAD + "api/product/GetProductListByModuleID";
    // 获取商品页面内容
    public static final String URL_GET_PRODUCT_CONTENT = URL_HEAD + "api/product/GetProductContent";
    // 获取商品信息
    public static final String URL_GET_PRODUCT_INFO = URL_HEAD + "api/product/GetProductInfo";
    // 获取分类信息
    public static final String URL_GET_CATEGORY_INFO = URL_HEAD + "api/product/GetCategoryInfo";
    // 获取商品评价列表
    public static final String URL_GET_PRODUCT_COMMENT_LIST = URL_HEAD + "api/product/GetCommentList";
    // 增加购物车
    public static final String URL_ADD_SHOPPING_CAR = URL_HEAD + "api/order/AddShoppingCar";
    // 获得购物车列表
    public static final String URL_GET_SHOPPING_CAR = URL_HEAD + "api/order/GetShoppingCar";
    // 购物车修改
    public static final String URL_UPDATE_SHOPPING_CAR = URL_HEAD + "api/order/UpdateShoppingCar";
    // 新增修改用户地址
    public static final String URL_UPDATE_USER_ADDRESS = URL_HEAD + "api/personalCenter/UpdateUserAddress";
    // 获取订单可用优惠券列表
    public static final String URL_GET_COUPON_LIST_FOR_ORDER = URL_HEAD + "api/order/GetCouponListForOrder";
    // 添加立即订单
    public static final String URL_ADD_ORDER_DIRECTLY = URL_HEAD + "api/order/AddOrderDirectly";
    // 获取订单详情
    public static final String URL_GET_ORDER_DETAIL = URL_HEAD + "api/order/GetOrderDetail";
    // 地址列表
    public static final String URL_GET_ADDRESS_LIST = URL_HEAD + "api/personalCenter/GetAddressList";
    // 地址详情
    public static final String URL_GET_ADDRESS_DETAIL = URL_HEAD + "api/personalCenter/GetAddressDetail";
    // 确认订单
    public static final String URL_CONFIRM_ORDER = URL_HEAD + "api/order/ConfirmOrder";
    // 返现充值记录
    public static final String URL_ADD_RECHARGE_INFO = URL_HEAD + "api/order/AddRechargeInfo";
    // 获取所有订单
    public static final String URL_GET_ORDER_LIST = URL_HEAD + "api/order/GetOrderList";
    // 更新VIP信息
    public static final String URL_UPDATE_VIP_INFO = URL_HEAD + "api/user/UpdateVipInfo";
    // 获取VIP信息
    public static final String URL_GET_VIP_INFO = URL_HEAD + "api/user/GetVipInfo";
    // 获取待处理订单简版信息
    public static final String URL_GET_ORDER_SIMPLEINFO = URL_HEAD + "api/order/GetOrderSimpleInfo";
    // 返现金额
    public static final String URL_REBATE_AMOUNT = URL_HEAD + "api/personalCenter/RebateAmount";
    // 优惠券数量
    public static final String URL_COUPONS_NUMBER = URL_HEAD + "api/personalCenter/CouponsNumber";
    // 优惠券列表
    public static final String URL_COUPONS_LIST = URL_HEAD + "api/personalCenter/CouponsList";
    // 添加订单
    public static final String URL_ADD_ORDER = URL_HEAD + "api/order/AddOrder";
    // 返回购物车商品数量
    public static final String URL_GET_SHOPPING_NUM = URL_HEAD + "api/order/GetShoppingNum";
    // 修改订单状态
    public static final String URL_UPDATE_ORDER_STATE = URL_HEAD + "api/order/UpdateOrderState";
    // 用户评价
    public static final String URL_ORDER_COMMENT = URL_HEAD + "api/order/OrderComment";
    // 获取商品评论列表
    public static final String URL_GET_ORDER_COMMENT_LIST = URL_HEAD + "api/order/GetOrderCommentList";
    // 获取店铺商品列表
    public static final String URL_GET_PRODUCT_LIST_BY_SELLER = URL_HEAD + "api/product/GetProductListBySeller";
    // 消息列表
    public static final String URL_GET_MESSAGE_LIST = URL_HEAD + "api/personalCenter/GetMessageList";
    // 返现列表
    public static final String URL_REBATE_LIST = URL_HEAD + "api/personalCenter/RebateList";
    // 访问文章
    public static final String URL_VIEW = URL_HEAD + "api/article/View";
    // 获取宝妈信息
    public static final String URL_GET_SOURCE_INFO = URL_HEAD + "api/common/GetSourceInfo";
    // 置消息已读
    public static final String URL_SET_MESSAGE_STATE = URL_HEAD + "api/personalCenter/SetMessageState";
    // 置广播消息已读
    public static final String URL_SET_BROADCAST_MESSAGE_STATE = URL_HEAD + "api/personalCenter/SetBroadcastMessageState";
    // 获取我关注的列表
    public static final String URL_ATT_USER_LIST = URL_HEAD + "api/user/AttUserList";
    // 年龄列表
    public static final String URL_GET_AGE_LIST = URL_HEAD + "api/common/GetAgeList";
    // 支付宝支付回调地址
    public static final String URL_ALIPAY_NOTIFY_URL = URL_HEAD + "notify_url.aspx";
    // 微信支付回调地址
    public static final String URL_WEIXIN_NOTIFY_URL = URL_HEAD + "nofity_url_wx_pc.aspx";
    // 分享
    public static final String URL_SHARE = URL_HEAD + "api/common/Share";
    // 获取消息更新提示
    public static final String URL_GET_MESSAGE_NUMBER = URL_HEAD + "api/personalCenter/GetMessageNumber";


}
