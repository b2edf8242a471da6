/*
 * Opens detail screens from list taps, push messages, message lists and recommendations. The
 * direct preview methods each target one fixed activity and pass ids under keys such as "itemID",
 * "sellerID", "moduleID" or "orderID", which the receiving activity must read by the same key.
 * Push and message routing share getMessageIntent, while recommendations use getRecommendIntent
 * with a different numbering. Both routers may return null, which callers skip without starting
 * anything. Only the push path adds task flags.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;
import android.content.Intent;

import com.veldatia.bamahui.BusinessDetailActivity;
import com.veldatia.bamahui.MyCouponListActivity;
import com.veldatia.bamahui.OrderDetailActivity;
import com.veldatia.bamahui.ProductDetailActivity;
import com.veldatia.bamahui.WebViewActivity;
import com.veldatia.bamahui.activity.answer.AnswerDetailActivity;
import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserDetailActivity;
import com.veldatia.bamahui.activity.plate.PlateDetailActivity;
import com.veldatia.bamahui.activity.question.AllQuestionActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.enumeration.QuestionType;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.tools.builder.NSIntentBuilder;

public class PreviewDetailManager {
	
	/*
	 * 跳转问题详情
	 */
	public static void previewQuestionDetail(Context mContext,String itemID){
		// No intent flags are set, so a non-Activity context would need FLAG_ACTIVITY_NEW_TASK,
		// which this and the other direct methods never add.
		Intent intent = new NSIntentBuilder(mContext).setIntentActivity(QuestionDetailActivity.class).putString("itemID", itemID).build();
		mContext.startActivity(intent);
	}
	
	/*回答详情
	 */
	 public static void previewAnswerDetail(Context mContext,String itemID){
	    	Intent intent = new NSIntentBuilder(mContext).setIntentActivity(AnswerDetailActivity.class).putString("itemID", itemID).build();
	    	mContext.startActivity(intent);
	 }
	 
	 /*
	  * 产品详情
	 */
	 public static void previewProdcutDetail(Context mContext,String itemID){
	    	Intent intent = new NSIntentBuilder(mContext).setIntentActivity(ProductDetailActivity.class).putString("itemID", itemID).build();
	    	mContext.startActivity(intent);
	 }
	 
	 /*
	 * 跳转文章详情
	 */
	public static void previewArticleDetailActivity(Context mContext,String itemID){
		Intent intent = new NSIntentBuilder(mContext).setIntentActivity(ArticleDetailActivity.class).putString("itemID", itemID).build();
		mContext.startActivity(intent);
	}
	 
	 /*
	  * 跳转热门用户详情页
	  */
	 public static void previewHotUserDetail(Context mContext,String itemID){
	    	Intent intent = new NSIntentBuilder(mContext).setIntentActivity(HotUserDetailActivity.class).putString("itemID", itemID).build();
	        mContext.startActivity(intent);
	 }
	 
	 /*
	 * 跳转商家详情
	 */
	 public static void previewBusinessDetail(Context mContext,String sellerID,String sellerName){
		Intent intent = new NSIntentBuilder(mContext).setIntentActivity(BusinessDetailActivity.class).putString("sellerID", sellerID).
				putString("sellerName", sellerName).build();
		mContext.startActivity(intent);
	}
	 
	 /**
	 * 跳转板块详情
	 */
	 public static void previewPlateDetail(Context mContext,String moduleID,String moduleName){
	    	// Both moduleID and moduleName travel as string extras on the same intent.
	    	Intent intent = new NSIntentBuilder(mContext).setIntentActivity(PlateDetailActivity.class).putString("moduleID", moduleID).putString("moduleName", moduleName).build();
	    	mContext.startActivity(intent);
	}
	 
	 /**
	  * 跳转所有问题
	  */
	 public static void previewAllQuestionActivity(Context mContext){
	    	Intent intent = new NSIntentBuilder(mContext).setIntentActivity(AllQuestionActivity.class).build();
	    	mContext.startActivity(intent);
	 }
	 
	 /*
	  * 浏览最热问题
	  */
	 public static void previewAllHotestQuestionActivity(Context mContext){
	    	// Differs from previewAllQuestionActivity only by the QuestionType int extra carrying
	    	// the Hottest code.
	    	Intent intent = new NSIntentBuilder(mContext).setIntentActivity(AllQuestionActivity.class).putInt("QuestionType",QuestionType.Hottest.getCode()).build();
	    	mContext.startActivity(intent);
	 }
	 /**
	  * 获取消息跳转，进行跳转的Intent
	  * @param context
	  * @param actionType
	  * @param itemID
	  * @param extra
	  * @return
	  */
	private static Intent getMessageIntent(Context context,int actionType,String itemID,WebViewActivityExtra... extra){
		// Starts as null, so codes without a case, such as 0 or 7, and code 1 without an extra,
		// all yield null.
		Intent intent = null;
		switch(actionType){
		case 1:
			// Code 1 uses only the first extra; any later extras are ignored.
			if(extra!=null&&extra.length>0){
				intent = new NSIntentBuilder(context).setIntentActivity(WebViewActivity.class).
						   putSerializableObject(extra[0]).build();
			}
			break;
		case 2:
			 intent = new NSIntentBuilder(context).setIntentActivity(ProductDetailActivity.class).putString("itemID", itemID).build();
			break;
		case 3:
			//详情
			 intent = new NSIntentBuilder(context).setIntentActivity(OrderDetailActivity.class).putString("orderID", itemID).build();
			break;
		case 4:
			 intent = new NSIntentBuilder(context).setIntentActivity(OrderDetailActivity.class).putString("orderID", itemID).build();
			break;
		case 5:
			//优惠券
			 intent = new NSIntentBuilder(context).setIntentActivity(MyCouponListActivity.class).build();
			break;
		case 6:
			//问题
			 intent = new NSIntentBuilder(context).setIntentActivity(QuestionDetailActivity.class).putString("itemID", itemID).build();
			break;
			
		case 8:
			//文章
			 intent = new NSIntentBuilder(context).setIntentActivity(ArticleDetailActivity.class).putString("itemID", itemID).build();
			break;
		case 9:
			//回答
			 intent = new NSIntentBuilder(context).setIntentActivity(AnswerDetailActivity.class).putString("itemID", itemID).build();
			break;
			
		}
		return intent;
	}
	
	/**
	  * 通过推送的方式路由直接跳转
	  * @param context
	  * @param linkType
	  * @param itemID
	  * @param extra
	  */
	public static void previewPushDetail(Context context,int linkType,String itemID,WebViewActivityExtra... extra){
		Intent intent=getMessageIntent(context, linkType, itemID, extra);
		if(intent!=null){
			// NEW_TASK allows the start from a non-Activity context. CLEAR_TOP reuses an existing
			// instance of the target in the task by finishing the activities above it, instead of
			// stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	/**
	  * 消息列表跳转
	  * @param context
	  * @param linkType
	  * @param itemID
	  * @param extra
	  */
	public static void previewMessageDetail(Context context,int linkType,String itemID,WebViewActivityExtra... extra){
		// Routes like previewPushDetail but without flags, so the context must be able to start
		// activities in its own task, normally an Activity.
		Intent intent=getMessageIntent(context, linkType, itemID, extra);
		if(intent!=null){
			context.startActivity(intent);
		}
	}
	
	/**
	  * 推荐信息的跳转
	  * @param context
	  * @param linkType
	  * @param itemID
	  * @param extra
	  */
	public static void previewRecommendDetail(Context context,int linkType,String itemID,WebViewActivityExtra... extra){
		// Recommend link codes are numbered differently from getMessageIntent's: 0 web page, 1
		// article, 2 question, 3 answer, 4 product. A null intent from an unknown link code is ignored.
		Intent intent=getRecommendIntent(context, linkType, itemID, extra);
		if(intent!=null){
			context.startActivity(intent);
		}
	}
	
	private static Intent getRecommendIntent(Context context,int linkType,String itemID,WebViewActivityExtra... extra){
		Intent intent;
		// The builder is built only after the switch; cases with no target return null early
		// instead of building an intent without an activity.
		NSIntentBuilder intentBuilder = new NSIntentBuilder(context);
		switch(linkType){
		case 0:
			//网页链接
			if(extra!=null&&extra.length>0){
				intentBuilder.setIntentActivity(WebViewActivity.class).
				   putSerializableObject(extra[0]);
			}else{
				return null;
			}
			break;
		case 1:
			//文章
			 intentBuilder.setIntentActivity(ArticleDetailActivity.class).putString("itemID", itemID);
			break;
		case 2:
			//问题
			 intentBuilder.setIntentActivity(QuestionDetailActivity.class).putString("itemID", itemID);
			break;
		case 3:
			//回答
			 intentBuilder.setIntentActivity(AnswerDetailActivity.class).putString("itemID", itemID);
			break;
		case 4:
			//商品
			 intentBuilder.setIntentActivity(ProductDetailActivity.class).putString("itemID", itemID);
			break;
		default:
			return null;
		}
		intent = intentBuilder.build();
		return intent;
	}
	
}
