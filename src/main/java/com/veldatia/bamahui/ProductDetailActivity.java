/*
 * Shows one product, whose id comes from the "itemID" intent extra. It fills the screen from a
 * detail request and loads the product description into a WebView. From here the user can follow
 * the seller, favorite the product, add it to the cart or buy it now. Each of those actions posts
 * a request and, on success, re-fetches the detail, so paddingData redraws the UI from the new
 * productDetailResult. That field stays null until the first detail response arrives, and every
 * user action checks it first. The activity also observes UserManager, so a login change
 * re-fetches the detail and the cart count; the observer is removed in onDestroy.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldatia.view.badgeview.BadgeView;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.PreviewImageNewsActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.shopping.ShoppingCartActivity;
import com.veldatia.bamahui.beans.ShareContent;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.ProductType;
import com.veldatia.bamahui.enumeration.ShareType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.HTMLTemplateManager;
import com.veldatia.bamahui.manager.SettingManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UIGoodsModelPopupWindow;
import com.veldatia.bamahui.popupwindow.UISharePopupWindow;
import com.veldatia.bamahui.response.AddOrderDirectlyResult;
import com.veldatia.bamahui.response.ProductContentResult;
import com.veldatia.bamahui.response.ProductDetailResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.TBScrollView;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.umeng.socialize.UMShareAPI;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 商品详情
 */
@SetContentView(supportShare = true, value = R.layout.activity_product_detail, description = "商品详情")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ProductDetailActivity extends UIAnnotationActivity implements TBScrollView.Listener, Observer {

    /**
     * 商品ID
     */
    @GetIntentExtras(keyName = "itemID", getDataType = DataType.STRING)
    private String itemID;

    /**
     * 购物车
     */
    @FindViewById(R.id.iv_shopping_cart)
    private ImageView iv_shopping_cart;

    /**
     * 标题栏
     */
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    /**
     * 内容
     */
    @FindViewById(R.id.wv_content)
    private WebView wv_content;

    /**
     * 封面
     */
    @FindViewById(R.id.iv_top)
    private ImageView iv_top;

    /**
     * 商品名称
     */
    @FindViewById(R.id.tv_name)
    private TextView tv_name;

    /**
     * 商品描述
     */
    @FindViewById(R.id.tv_description)
    private TextView tv_description;

    /**
     * 最高价格
     */
    @FindViewById(R.id.tv_highest_price)
    private TextView tv_highest_price;

    /**
     * 最低价格
     */
    @FindViewById(R.id.tv_lowest_price)
    private TextView tv_lowest_price;

    /**
     * 关注
     */
    @FindViewById(R.id.cb_attention)
    private CheckBox cb_attention;

    /**
     * 商品提供商
     */
    @FindViewById(R.id.tv_shop_name)
    private TextView tv_shop_name;

    /**
     * 年龄段
     */
    @FindViewById(R.id.tv_age_list)
    private TextView tv_age_list;

    /**
     * 用户评价
     */
    @FindViewById(R.id.tv_user_evaluate)
    private TextView tv_user_evaluate;

    /**
     * 问题咨询
     */
    @FindViewById(R.id.tv_consult)
    private TextView tv_consult;

    /**
     * TBScrollView
     */
    @FindViewById(R.id.tbv_content)
    private TBScrollView tbv_content;

    /**
     * 顶部
     */
    @FindViewById(R.id.rl_desc_top)
    private View rl_desc_top;

    /**
     * 底部
     */
    @FindViewById(R.id.ll_desc_bottom)
    private View ll_desc_bottom;

    /**
     * TBScrollView
     */
    @FindViewById(R.id.tbv_content)
    private TBScrollView tbv_conent;

    /**
     * 顶部滚动布局
     */
    @FindViewById(R.id.sv_top)
    private ScrollView sv_top;

    /**
     * 商品详情结果
     */
    private ProductDetailResult productDetailResult;

    /**
     * @描述：判断是否收藏
     */
    private boolean isCollected = false;

    /**
     * 角标
     */
    private BadgeView badgeView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result on to the UMeng share API as well, so share flows started
        // from the share popup can receive the results of the screens they launch.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view has to be set before anything below touches the annotated view fields
        // or sets listeners on them.
        super.onCreate(savedInstanceState);
        // 设置界面内容
        setContentView();

        // 创建角标
        badgeView = new BadgeView(mActivity);
        // 设置角标位置
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        // 设置角标背景色
        badgeView.setBackground(12, Color.parseColor("#fff94048"));

        // 商品详情
        getProductDetail(itemID);
        // 商品描述
        getProductContent(itemID);
        // 浏览商品 
        viewDetail(itemID, ContentType.Goods);

        // 获取购物车数量
        getShoppingCartNumber();

        //设置监听
        tbv_conent.setmListener(this);
        // 收藏商品
        tb_content.getRightExtraTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectProduct itself sends the user to login if needed and decides whether to
                // favorite or unfavorite from the last loaded favorite state.
                collectProduct();
            }
        });

        // 分享商品
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建弹出框
                if (productDetailResult != null && productDetailResult.getObjData() != null) {
                    // shareURL is read when the button is tapped, not when the listener is
                    // created, so the popup gets whatever value the field holds at that moment.
                    UISharePopupWindow window = new UISharePopupWindow(mActivity, new ShareContent(itemID, productDetailResult.getObjData().getName(), shareURL, ShareType.Goods));
                    window.show();
                }
            }
        });

        // 返回
        tb_content.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置WebView
        configWebView(wv_content);

        // 获取分享商品的地址
        getShareURL(itemID, ShareType.Goods);

        tbv_conent.setContentViewListener(new TBScrollView.ContentViewListener() {
            // Called when the scroll view shows its top section: the top description panel becomes
            // visible, the bottom one is hidden, and the top ScrollView jumps back to its start.
            @Override
            public void topViewAppear() {
                rl_desc_top.setVisibility(View.VISIBLE);
                ll_desc_bottom.setVisibility(View.INVISIBLE);
                sv_top.fullScroll(ScrollView.FOCUS_UP);
            }

            @Override
            public void bottomViewAppear() {
                rl_desc_top.setVisibility(View.INVISIBLE);
                ll_desc_bottom.setVisibility(View.VISIBLE);
            }
        });

        // 监听用户状态变化
        UserManager.getInstance().addObserver(this);
    }

    /**
     * 去预览界面
     *
     * @param v
     */
    public void toPreViewActivity(View v) {
        // Opens the image preview only when the loaded product has a non-empty comma-separated
        // image list, and passes that list through unchanged under the key "imageList".
        if (productDetailResult != null && productDetailResult.getObjData() != null && !TextUtils.isEmpty(productDetailResult.getObjData().getImgList())) {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(PreviewImageNewsActivity.class)
                    .putString("imageList", productDetailResult.getObjData().getImgList())
                    .build();
            startActivity(intent);
        }
    }

    @Override
    public void paddingData() {
        // Runs only when the detail has both product data and at least one detail entry; otherwise
        // every view keeps its previous text.
        if (productDetailResult != null && productDetailResult.getObjData() != null && productDetailResult.getDetailList() != null && productDetailResult.getDetailList().size() > 0) {
            // 设置商品名称
            tv_name.setText(productDetailResult.getObjData().getName());

            // 设置标题
            tb_content.setTitle(productDetailResult.getObjData().getName());

            // 设置商品描述
            tv_description.setText(productDetailResult.getObjData().getIntro());

            // 设置商家名称
            tv_shop_name.setText("服务提供:" + productDetailResult.getObjData().getSellerName());

            // 设置年龄段
            tv_age_list.setText("适合年龄段:" + productDetailResult.getObjData().getAgeList());

            // With a price range, the lowest price gets the "￥" prefix and the highest gets "~".
            // For example, a low of 99 and a high of 199 show "￥99" and "~199". Without a range
            // only tv_lowest_price is set, and it shows the highest display price.
            if (productDetailResult.showSection()) {
                // 设置价格
                tv_highest_price.setText("~" + productDetailResult.getDisplayHighestPrice());
                tv_lowest_price.setText("￥" + productDetailResult.getDisplayLowestPrice());
                // 格式化价格TextView
                NSStringUtility.formatPriceStyle(tv_highest_price);
                // 格式化价格TextView
                NSStringUtility.formatPriceStyle(tv_lowest_price);
            } else {
                // 设置价格
                tv_lowest_price.setText("￥" + productDetailResult.getDisplayHighestPrice());
                // 格式化价格TextView
                NSStringUtility.formatPriceStyle(tv_lowest_price);
            }

            // The checkbox state and label follow the server's attention state: 1 means following,
            // so the label offers "取消关注"; any other value offers "关注".
            if (productDetailResult.getObjData().getAttentionState() == 1) {
                cb_attention.setChecked(true);
                cb_attention.setText("取消关注");
            } else {
                cb_attention.setText("关注");
                cb_attention.setChecked(false);
            }

            // isCollected is cached from the detail so that layoutChanged can pick the favorite
            // icon later without going back to productDetailResult.
            if (productDetailResult.getObjData().getFavoriteState() == 1) {
                isCollected = true;
            } else {
                isCollected = false;
            }

            // 设置图片URL
            String[] imageList = TextUtils.split(productDetailResult.getObjData().getImgList(), ",");
            // 判断是否有图片
            if (imageList != null && imageList.length > 0) {
                // 设置图片
                ImageLoaderUtility.displayImage720x360(imageList[0], iv_top);
            }

            // 设置用户评论数量
            tv_user_evaluate.setText("用户评价(" + productDetailResult.getObjData().getCommentNum() + ")");

            // 设置购买咨询数量
            tv_consult.setText("购买咨询(" + productDetailResult.getObjData().getPurchaseNum() + ")");

            // Both scroll states choose the same icon here; the choice depends only on
            // isCollected.
            if (tbv_conent.isTopView()) {
                if (isCollected) {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collected);
                } else {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collect);
                }
            } else {
                if (isCollected) {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collected);
                } else {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collect);
                }
            }

        }
    }

    /**
     * @描述：关注
     */
    public void attentionBusiness(View v) {
        // Does nothing until the detail has loaded; a user who is not logged in is sent to
        // LoginActivity and no request is made.
        if (productDetailResult != null) {
            if (!UserManager.getInstance().isLogin()) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class)
                        .build();
                startActivity(intent);
            } else {

                // 创建参数集合
                ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                // 用户ID
                params.put("userID", UserManager.getInstance().getUserID());
                // 商家ID
                params.put("itemID", productDetailResult.getObjData().getSellerID() + "");
                // 关注状态
                if (productDetailResult != null && productDetailResult.getObjData().getAttentionState() == 1){
                    // The requested state flips the current one: an attention state of 1 sends
                    // "0", and any other value sends "1".
                    params.put("state", "0");
                }else {
                    params.put("state", "1");
                }
                // 内容类型
                params.put("type", ContentType.Business.getCode() + "");

                // 创建请求
                NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ATTENTION, params, new NSVolleyResponseContent() {
                    // On a verified response the detail is fetched again, and paddingData then
                    // updates the checkbox from the server's new attention state instead of
                    // flipping it locally.
                    @Override
                    public void responseSuccess(String result) {
                        // 关闭提示
                        dismissUIProgressDialog();
                        // 验证响应码
                        if (VerifyManager.verifyResponseCode(result)) {
                            // 重新获取商品详情
                            getProductDetail(itemID);
                        }
                    }

                    @Override
                    public void responseFail() {
                        // 关闭提示
                        dismissUIProgressDialog();
                    }
                });

                //加入队列
                requestQueue.add(request);
                // 启动动画
                showUIProgressDialog();
            }
        }

    }

    /**
     * 收藏商品
     */
    public void collectProduct() {
        // Login is checked before the detail, so a user who is not logged in reaches LoginActivity
        // even before the product has loaded.
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class)
                    .build();
            startActivity(intent);
        } else {
            if (productDetailResult != null) {
                // 创建参数集合
                ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                // 用户ID
                params.put("userID", UserManager.getInstance().getUserID());
                // 商品ID
                params.put("itemID", itemID + "");

                // 收藏状态
                if (productDetailResult != null && productDetailResult.getObjData().getFavoriteState() == 1){
                    // Toggles the favorite state: a current state of 1 sends "0" (unfavorite), and
                    // any other value sends "1".
                    params.put("state", "0");
                }else {
                    params.put("state", "1");
                }

                // 内容类型
                params.put("type", ContentType.Goods.getCode() + "");


                // The favorite state is captured before the request, because getProductDetail
                // replaces productDetailResult after success. The toast must describe the action
                // that was sent, not the refreshed state.
                final int favoriteState = productDetailResult.getObjData().getFavoriteState();

                // 创建请求
                NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_FAVORITE, params, new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        // 关闭提示
                        dismissUIProgressDialog();

                        // 验证响应码
                        if (VerifyManager.verifyResponseCode(result)) {
                            // 显示提示
                            if (favoriteState == 0){
                                // A captured state of 0 means the request favorited the product.
                                // Any other captured value shows the unfavorite message, even
                                // though state "0" was sent only when the captured value was
                                // exactly 1.
                                showToast("收藏成功");
                            }else {
                                showToast("取消收藏成功");
                            }


                            // 重新获取商品详情
                            getProductDetail(itemID);
                        }
                    }

                    @Override
                    public void responseFail() {
                        // 关闭提示
                        dismissUIProgressDialog();
                    }
                });

                //加入队列
                requestQueue.add(request);
                // 启动动画
                showUIProgressDialog();
            }

        }
    }

    /**
     * 获取商品详情
     *
     * @param saleID
     */
    public void getProductDetail(String saleID) {

        // 创建参数
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // 用户ID
        params.put("userID", UserManager.getInstance().getUserID());
        // 商品ID
        params.put("saleID", saleID);

        // 创建Request
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_PRODUCT_INFO, params, new NSVolleyResponseContent() {
            // Sends the current user id together with the sale id, so the returned attention and
            // favorite states belong to that user. Every call replaces productDetailResult
            // wholesale and then repaints.
            @Override
            public void responseSuccess(String result) {
                // 关闭加载提示
                dismissUIProgressDialog();

                // Responses that fail the response-code check leave the previous
                // productDetailResult and screen untouched.
                if (VerifyManager.verifyResponseCode(result)) {
                    ProductDetailResult mProductDetailResult = NSGsonUtility.resultToBean(result, ProductDetailResult.class);
                    productDetailResult = mProductDetailResult;
                    paddingData();
                }
            }

            @Override
            public void responseFail() {
                // 关闭加载提示
                dismissUIProgressDialog();
            }
        });

        // 执行请求
        executeVolleyRequest(request, true);
    }

    /**
     * 获取商品描述
     */
    public void getProductContent(String saleID) {
        // 创建参数
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // 商品ID
        params.put("saleID", saleID);

        // 创建Request
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_PRODUCT_CONTENT, params, new NSVolleyResponseContent() {
            // The description request is added straight to requestQueue and shows no progress
            // dialog; on failure the WebView is simply left unloaded.
            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    final ProductContentResult productContentResult = NSGsonUtility.resultToBean(result, ProductContentResult.class);
                    // Exposes a JavaScript object named "AndroidJS" through which the HTML
                    // template pulls the description HTML and the image-load setting, instead of
                    // receiving them in the URL.
                    wv_content.addJavascriptInterface(new Object() {
                        @JavascriptInterface
                        public String getContent() {
                            return productContentResult.getContent();
                        }

                        // The setting is read each time the page calls getType(), so it reflects
                        // the current value rather than the value at load time.
                        @JavascriptInterface
                        public String getType() {
                            return SettingManager.getInstance().getWebViewLoadImageType();
                        }
                    }, "AndroidJS");

                    // The interface is added before loadUrl because WebView injects added
                    // JavaScript objects only into pages loaded after the call.
                    wv_content.loadUrl(HTMLTemplateManager.getTemplateAddress());
                }
            }

            @Override
            public void responseFail() {
            }
        });

        //加入队列
        requestQueue.add(request);
    }

    /**
     * 去问题咨询界面
     *
     * @param v
     */
    public void toConsultListActivity(View v) {
        // Both list screens receive the product id under the key "itemID" and load their own data
        // from it.
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ConsultListActivity.class)
                .putString("itemID", itemID)
                .build();
        startActivity(intent);
    }

    /**
     * 去评论界面
     *
     * @param v
     */
    public void toProductCommentListActivity(View v) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ProductCommentListActivity.class)
                .putString("itemID", itemID)
                .build();
        startActivity(intent);
    }

    /**
     * 添加到购物车
     *
     * @param v
     */
    public void addShoppingCart(View v) {
        // Nothing happens before the detail loads. After that, a user who is not logged in goes to
        // login, and a logged-in user either adds straight to the cart or picks a specification
        // first.
        if (productDetailResult != null) {
            if (!UserManager.getInstance().isLogin()) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class)
                        .build();
                startActivity(intent);
            } else {
                // Online courses skip the specification picker: the first detail entry's id is
                // added with a quantity of 1. This relies on the detail list being non-empty,
                // which paddingData's guard also requires.
                if (productDetailResult.getObjData().getType() == ProductType.OnlineCourse.getCode()) {
                    int specificationID = productDetailResult.getDetailList().get(0).getItemID();
                    addShoppingCart(specificationID, 1);
                } else {
                    // 重置规格
                    productDetailResult.init();
                    // 创建弹出框
                    UIGoodsModelPopupWindow window = new UIGoodsModelPopupWindow(mActivity, productDetailResult, new UIGoodsModelPopupWindow.Listener() {
                        @Override
                        public void slectProductModel(int itemID, int count) {
                            // The popup returns the chosen specification id and count, which go to
                            // the int overload below and not back into this View handler.
                            addShoppingCart(itemID, count);
                        }
                    });
                    window.show();
                }
            }
        }
    }


    /**
     * 去购买
     *
     * @param v
     */
    public void purchaseNow(View v) {
        if (productDetailResult != null) {
            if (!UserManager.getInstance().isLogin()) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class)
                        .build();
                startActivity(intent);
            } else {

                // Same branching as addShoppingCart, but the selected specification creates an
                // order directly instead of a cart entry.
                if (productDetailResult.getObjData().getType() == ProductType.OnlineCourse.getCode()) {
                    int specificationID = productDetailResult.getDetailList().get(0).getItemID();
                    addOrderDirectly(specificationID, 1);
                } else {
                    // 重置规格
                    productDetailResult.init();
                    // 创建弹出框
                    UIGoodsModelPopupWindow window = new UIGoodsModelPopupWindow(mActivity, productDetailResult, new UIGoodsModelPopupWindow.Listener() {
                        @Override
                        public void slectProductModel(int itemID, int count) {
                            addOrderDirectly(itemID, count);
                        }
                    });
                    window.show();
                }
            }
        }
    }

    /**
     * 立即购买
     *
     * @param productID
     * @param number
     */
    public void addOrderDirectly(int productID, int number) {
        // 创建参数集合
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // 用户ID
        params.put("userID", UserManager.getInstance().getUserID());
        // 商品规格ID
        params.put("productID", productID + "");
        // 商品数量
        params.put("number", number + "");
        // 订单来源
        params.put("sourceType", "2");

        // 创建请求
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_ORDER_DIRECTLY, params, new NSVolleyResponseContent() {
            // Creates an order for one specification and quantity. The server returns an order id,
            // and SubmitOrderActivity is opened with that id under the key "orderID". If
            // verification fails, no screen is opened.
            @Override
            public void responseSuccess(String result) {
                // 关闭加载动画
                dismissUIProgressDialog();

                // 验证响应码
                if (VerifyManager.verifyResponseCode(result)) {
                    // 对象转换
                    AddOrderDirectlyResult addOrderDirectlyResult = NSGsonUtility.resultToBean(result, AddOrderDirectlyResult.class);
                    // 创建Intent对象
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SubmitOrderActivity.class)
                            .putString("orderID", addOrderDirectlyResult.getOrderID())
                            .build();
                    // 启动Activity
                    startActivity(intent);
                }
            }

            @Override
            public void responseFail() {
                // 关闭加载动画
                dismissUIProgressDialog();
            }
        });

        // 执行请求
        executeVolleyRequest(request, true);
    }

    /**
     * 添加到购物车
     *
     * @param productID
     * @param number
     */
    public void addShoppingCart(int productID, int number) {
        // 创建参数
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // 用户ID
        params.put("userID", UserManager.getInstance().getUserID());
        // 规格ID
        params.put("productID", productID + "");
        // 商品ID
        params.put("saleID", productDetailResult.getObjData().getItemID() + "");
        // 数量
        params.put("number", number + "");

        // 创建请求
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_SHOPPING_CAR, params, new NSVolleyResponseContent() {
            // Two specific status codes are checked before the general response-code check so that
            // each gets its own message; only a verified success refreshes the cart badge.
            @Override
            public void responseSuccess(String result) {
                // 关闭提示
                dismissUIProgressDialog();

                if (NSGsonUtility.getStatuCode(result) == -10134) {
                    showToast("商品不存在");
                } else if (NSGsonUtility.getStatuCode(result) == -1200) {
                    showToast("商品已下架");
                } else if (VerifyManager.verifyResponseCode(result)) {
                    showToast("加入成功");

                    // 获取购物车数量
                    getShoppingCartNumber();
                }
            }

            @Override
            public void responseFail() {
                // 关闭提示
                dismissUIProgressDialog();
            }
        });

        // 请求数据
        executeVolleyRequest(request, true);

    }

    /**
     * Called by TBScrollView when its layout changes. A move length of 0 hides the top description
     * panel, and any other value shows it.
     */
    @Override
    public void layoutChanged() {

        if (tbv_content.getmMoveLen() == 0) {
            rl_desc_top.setVisibility(View.INVISIBLE);
        } else {
            rl_desc_top.setVisibility(View.VISIBLE);
        }

        // In both scroll states the back, share and favorite icons are reset from isCollected.
        // Only the non-top state also paints the title bar with the bg_title_bar colour.
        if (tb_content != null) {
            if (tbv_conent.isTopView()) {
                if (isCollected) {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collected);
                } else {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collect);
                }
                tb_content.setLeftViewImageResource(R.drawable.tb_back);
                tb_content.setRightViewImageResource(R.drawable.tb_share);
            } else {
                tb_content.getContentView().setBackgroundColor(getResources().getColor(R.color.bg_title_bar));
                tb_content.setLeftViewImageResource(R.drawable.tb_back);
                if (isCollected) {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collected);
                } else {
                    tb_content.setRightExtraViewImageResource(R.drawable.tb_collect);
                }
                tb_content.setRightViewImageResource(R.drawable.tb_share);
            }
        }

    }

    @Override
    protected void onResume() {
        // The cart count is refreshed every time the activity resumes, so items added from other
        // screens appear on the badge when the user comes back.
        super.onResume();
        // 获取购物车数量
        getShoppingCartNumber();
    }

    @Override
    protected void onDestroy() {
        // 取消监听用户状态变化
        UserManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }


    //==============================================================================================

    /**
     * 获取购物车数量
     */
    public void getShoppingCartNumber() {
        // 创建查询参数
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // 购物车所属用户ID
        params.put("userID", UserManager.getInstance().getUserID());


        // 创建请求
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_SHOPPING_NUM, params, new NSVolleyResponseContent() {
            // Sent with the current user id. On success it sets the badge text to the count and
            // attaches the badge to the cart icon, which is repeated on every refresh.
            @Override
            public void responseSuccess(String result) {
                // 关闭提示
                dismissUIProgressDialog();

                // 验证响应码
                if (VerifyManager.verifyResponseCode(result)) {
                    ShoppingNumberResult shoppingNumberResult = NSGsonUtility.resultToBean(result, ShoppingNumberResult.class);
                    badgeView.setText(shoppingNumberResult.getCount() + "");
                    badgeView.setTargetView(iv_shopping_cart);
                }
            }

            @Override
            public void responseFail() {
                // 关闭提示
                dismissUIProgressDialog();
            }
        });

        // 执行请求
        executeVolleyRequest(request, true);
    }

    /**
     * 去购物车界面
     */
    public void toShoppingCartActivity(View view) {
        // The cart screen opens only for a logged-in user; anyone else is sent to LoginActivity
        // instead.
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class)
                    .build();
            startActivity(intent);
        } else {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ShoppingCartActivity.class)
                    .build();
            startActivity(intent);
        }
    }

    /**
     * Called when UserManager notifies its observers. Because the detail request carries the user
     * id, re-fetching it updates the follow and favorite state for the new user, and the badge
     * count is refreshed too.
     */
    @Override
    public void update(Observable observable, Object data) {
        getProductDetail(itemID);
        // 获取购物车数量
        getShoppingCartNumber();
    }
}
