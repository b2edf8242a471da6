/*
 * Front-end checks for form fields and server responses, each returning a boolean. On failure they
 * usually show a toast through ToastManager, with text from a Verify*Result enum. Field checks
 * test emptiness first, then length, and some then a regular expression; verifyEmail never toasts
 * and verifyMobile can suppress its toasts. verifyResponseCode reads the status via
 * NSGsonUtility.getStatuCode and, for a non-OK code, takes the message first from caller-supplied
 * VerifyContent pairs and then from HttpResponseCode.
 */
package com.veldatia.bamahui.verify;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.manager.ToastManager;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyManager {

	/**
	 * Pairs a status code with a message so a caller of verifyResponseCode can override the
	 * default text for that code.
	 */
	public static class VerifyContent{
		private int code;
		private String msg;
		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public VerifyContent(int code, String msg) {
			super();
			this.code = code;
			this.msg = msg;
		}
		
	}
    //验证用户名
    public static boolean verifyUserName(Context context, String userName){
        boolean verifyResult = true;
        // Only emptiness is checked; no length or character rule applies.
        if(TextUtils.isEmpty(userName)){
            verifyResult = false;
            ToastManager.getInstance().showToast(VerifyUserNameResult.EMPTY.getMessage());
        }
        return verifyResult;
    }

	public static boolean verifyAuthCode(String authCode) {
		boolean verifyResult = true;
		// Only emptiness is checked, so the length messages in VerifyAuthCode never appear from
		// here.
		if (TextUtils.isEmpty(authCode)) {
			verifyResult = false;
			ToastManager.getInstance().showToast(VerifyAuthCode.EMPTY.getMessage());
		}
		return verifyResult;
	}


	//昵称规则 一个中文汉字占两个字节，英文字符占用一个字节
	public static boolean verifyNickName(String nickName) {
		boolean verifyResult = false;
		if (TextUtils.isEmpty(nickName)) {
			ToastManager.getInstance().showToast(VerifyNickNameResult.EMPTY.getMessage());
		} else {
			int count = nickName.length();
			try {
				// GBK counts a Chinese character as two bytes and an ASCII character as one. "张三"
				// counts 4 and passes; "ab" counts 2 and fails. If GBK is unavailable, the char
				// count is kept after a toast.
				count = nickName.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
				ToastManager.getInstance().showToast("获取长度出错");
				e.printStackTrace();
			}
			// 昵称为4到30个字节
			if (count > 30) {
				ToastManager.getInstance().showToast(VerifyNickNameResult.TOLONG.getMessage());
			} else if (count < 4) {
				ToastManager.getInstance().showToast(VerifyNickNameResult.TOSHORT.getMessage());
			} else {
				verifyResult = true;
			}
		}
		return verifyResult;
	}
	

	/**
	 * Length is counted in chars, so any non-empty value of at most four characters passes.
	 */
	public static boolean verifyInterest(String interest) {
		boolean verifyResult = false;
		if (TextUtils.isEmpty(interest)) {
			// 最多输入4个字符
			ToastManager.getInstance().showToast(VerifyInterestResult.EMPTY.getMessage());
		} else if (interest.length() > 4) {
			ToastManager.getInstance().showToast(VerifyInterestResult.TOLONG.getMessage());
		} else {
			verifyResult = true;
		}
		return verifyResult;
	}
	
	/**
	 * Any non-empty name of at most 20 chars passes.
	 */
	public static boolean verifyRealName(String realName) {
		boolean verifyResult = false;
		if (TextUtils.isEmpty(realName)) {
			// 名字不能超过20个字
			ToastManager.getInstance().showToast(VerifyRealNameResult.EMPTY.getMessage());
		} else if (realName.length() > 20) {
			ToastManager.getInstance().showToast(VerifyRealNameResult.TOLONG.getMessage());
		} else {
			verifyResult = true;
		}
		return verifyResult;
	}
	
	/**
	 * pass前台验证
	 * 
	 * @param pw
	 * @return true验证成功，false验证失败
	 */
	public static boolean verifyPassWord(String pw) {
		boolean bResult = false;
		// An empty password returns false without a toast. Otherwise the length must be 6 to 20
		// and every character a letter or digit: "abc123" passes, while "abc_123" gets the
		// wrong-character message.
		if (!TextUtils.isEmpty(pw)) {
			if (TextUtils.isEmpty(pw)) {
				ToastManager.getInstance().showToast(VerifyPassWordResult.EMPTY.getMessage());
			} else if (pw.length() < 6) {
				ToastManager.getInstance().showToast(VerifyPassWordResult.TOSHORT.getMessage());
			} else if (pw.length() > 20) {
				ToastManager.getInstance().showToast(VerifyPassWordResult.TOLONG.getMessage());
			} else {
				Pattern p = Pattern.compile("[a-zA-Z0-9][a-zA-Z0-9]+");
				Matcher m = p.matcher(pw);
				if (!m.matches()) {
					// 密码必须是数字和字母
					ToastManager.getInstance().showToast(VerifyPassWordResult.WRONGCHARACTER.getMessage());
				} else {
					return true;
				}
			}
		}
		return bResult;
	}
	
	/**
	 * email前台验证
	 * 
	 * @param email
	 * @return true验证成功，false验证失败
	 */
	public static boolean verifyEmail(String email) {
		boolean bResult = false;
		if (!TextUtils.isEmpty(email)) {
			Pattern p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
			Matcher m = p.matcher(email);
			if (m.matches()) {
				return true;
			}
		}
		return bResult;
	}

	/**
	 * mobile前台验证 1.是不是为空 2.长度小于11位 3.是不是正确的格式 4.长度大于11位
	 * 
	 * @param mobile
	 * @return true验证成功，false验证失败
	 */
	public static boolean verifyMobile(String mobile,boolean... showToast) {
		boolean bResult = false;
		//默认显示验证提示
		boolean isShowToast = true;
		// Only the first flag is read, and toasts default to on; the return value is the same
		// either way.
		if(showToast != null && showToast.length > 0)
			isShowToast = showToast[0];
		if (TextUtils.isEmpty(mobile)) {
			if(isShowToast)
				ToastManager.getInstance().showToast(VerifyMobileResult.EMPTY.getMessage());
		} else if (mobile.length() < 11) {
			if(isShowToast)
				ToastManager.getInstance().showToast(VerifyMobileResult.TOSHORT.getMessage());
		} else if (mobile.length() > 11) {
			if(isShowToast)
				ToastManager.getInstance().showToast(VerifyMobileResult.TOLONG.getMessage());
		} else {
			// Reached only with exactly 11 characters, which must be digits starting 13, 15, 17 or
			// 18. "13812345678" passes; "12812345678" gets the wrong-format message.
			Pattern p = Pattern.compile("^(13|15|18|17)\\d{9}$");
			Matcher m = p.matcher(mobile);
			
			if (!m.matches()) {
				if(isShowToast)
					ToastManager.getInstance().showToast(VerifyMobileResult.WRONGCHARACTER.getMessage());
			} else {
				return true;
			}
		}
		return bResult;
	}
	
	
	/**
	 * 获取Result的通过状态码
	 * @param result
	 * @param verifyContents 传入预设验证
	 * @return
	 */
	public static boolean verifyResponseCode(String result,VerifyContent... verifyContents){
		boolean b = false;
		// -1 for empty or unparseable text follows the non-OK path like any other code.
		int statuCode = NSGsonUtility.getStatuCode(result);
		if(statuCode!= HttpResponseCode.OK.getCode()){
			// Caller pairs are searched first, in order, and the first matching code supplies the
			// toast, taking precedence over HttpResponseCode.
			if(verifyContents!= null && verifyContents.length > 0){
				for (VerifyContent verifyContent : verifyContents) {
					if(statuCode == verifyContent.getCode()){
						ToastManager.getInstance().showToast(verifyContent.getMsg());
						return b;
					}
				}
			}
			
			// A code found in neither list returns false with no toast.
			for (HttpResponseCode httpResponseCode : HttpResponseCode.values()) {
				if(statuCode == httpResponseCode.getCode()){
					ToastManager.getInstance().showToast(httpResponseCode.getMessage());
					return b;
				}
			}
		}else{
			b = true;
		}
		return b;
	}
	

}
