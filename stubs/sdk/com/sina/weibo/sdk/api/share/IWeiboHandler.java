/*
 * Stand-in for the Sina Weibo SDK (not served by any registry): the receiver of Weibo's answers.
 * QuestionDetailActivity implements Response; nothing in the stand-in ever answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
