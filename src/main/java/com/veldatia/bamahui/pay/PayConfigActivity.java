package com.veldatia.bamahui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.tools.encrypt.MD5Utility;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;
import java.util.UUID;

/**
 * Base of the pay screen: pays a recharge record through Alipay (alipayPay) or WeChat
 * (weixinPay). An Alipay result comes back to alipaySuccess or alipayFail; a WeChat result goes to
 * wxapi.WXPayEntryActivity, the screen WeChat starts when it is done.
 */
public abstract class PayConfigActivity extends UIAnnotationActivity {

	// 微信开放平台的应用ID (the one of the merchant account)
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	// 微信支付商户号
	private static final String WEIXIN_PARTNER_ID = "YOUR_WEIXIN_PARTNER_ID";

	// 微信支付API密钥, signs the pay request
	private static final String WEIXIN_API_KEY = "YOUR_WEIXIN_API_KEY";

	// 支付宝合作者身份ID
	private static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER";

	// 支付宝收款账号
	private static final String ALIPAY_SELLER = "YOUR_ALIPAY_SELLER";

	// 商户私钥, PKCS8, base64
	private static final String ALIPAY_RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";

	/**
	 * WeChat handle, registered with the app ID; also tells whether WeChat is installed.
	 */
	protected IWXAPI msgApi;

	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(WEIXIN_APP_ID);
	}

	/**
	 * Alipay reported the payment done.
	 */
	public abstract void alipaySuccess();

	/**
	 * Alipay reported the payment cancelled or failed.
	 */
	public abstract void alipayFail();

	/**
	 * Pays amount yuan for the recharge record through Alipay. The SDK call blocks, so it runs on
	 * its own thread; its result is handled back on the main thread: resultStatus 9000 is paid,
	 * anything else (6001 cancelled, 4000 failed, ...) is not.
	 */
	public void alipayPay(String recordID, String description, double amount) {
		String orderInfo = getAlipayOrderInfo(recordID, description, amount);
		final String payInfo = orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";

		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(PayConfigActivity.this);
				final String result = payTask.pay(payInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (TextUtils.equals(getResultStatus(result), "9000")) {
							alipaySuccess();
						} else {
							alipayFail();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Asks WeChat to pay the recharge record, which stands as the prepay order (its amount is the
	 * record's). WeChat answers by starting WXPayEntryActivity.
	 */
	public void weixinPay(String recordID, String description, double amount) {
		PayReq req = new PayReq();
		req.appId = WEIXIN_APP_ID;
		req.partnerId = WEIXIN_PARTNER_ID;
		req.prepayId = recordID;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = description;
		// parameters in ASCII order, then the API key
		String signText = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + WEIXIN_API_KEY;
		req.sign = MD5Utility.enc32(signText).toUpperCase(Locale.US);
		msgApi.sendReq(req);
	}

	/**
	 * The order string of Alipay's mobile payment service; the amount goes as yuan, e.g.
	 * total_fee="12.5".
	 */
	private String getAlipayOrderInfo(String recordID, String description, double amount) {
		return "partner=\"" + ALIPAY_PARTNER + "\""
				+ "&seller_id=\"" + ALIPAY_SELLER + "\""
				+ "&out_trade_no=\"" + recordID + "\""
				+ "&subject=\"" + description + "\""
				+ "&body=\"" + description + "\""
				+ "&total_fee=\"" + amount + "\""
				+ "&notify_url=\"" + HttpAddress.URL_ALIPAY_NOTIFY_URL + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
	}

	/**
	 * SHA1withRSA signature of the order string with the merchant key, base64 and URL encoded. A
	 * key that cannot be read gives an empty signature, which Alipay refuses.
	 */
	private String sign(String content) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(ALIPAY_RSA_PRIVATE, Base64.DEFAULT));
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(content.getBytes("UTF-8"));
			return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The value of resultStatus in "resultStatus={9000};memo={...};result={...}".
	 */
	private static String getResultStatus(String result) {
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={")) {
				return part.substring("resultStatus={".length(), part.lastIndexOf("}"));
			}
		}
		return "";
	}
}
