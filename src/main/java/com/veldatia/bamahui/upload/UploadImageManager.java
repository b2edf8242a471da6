/*
 * Tracks a batch of image uploads. Each request handed in is kept in a set and started at once,
 * and the owner can later poll whether every kept request has succeeded. The nested enums give
 * each upload kind its server address and header name, and list the states a request moves
 * through.
 */
package com.veldatia.bamahui.upload;

import com.veldatia.bamahui.http.HttpAddress;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UploadImageManager {

	/**
	 * UploadPrepare 准备上传 <br>
	 * Uploading 上传中<br>
	 * UploadSuccess 上传成功<br>
	 * UploadFail 上传失败
	 */
	public enum UploadState {
		/**
		 * Only UploadSuccess counts as finished in isAllUploadFinish, so a request that ends in
		 * UploadFail keeps that check false.
		 */
		UploadPrepare, Uploading, UploadSuccess, UploadFail
	}

	/**
	 * UserImg 用户修改头像<br>
	 * CommentImg 评论上传<br>
	 * UserVIPImg 用户VIP上传
	 **/
	public static enum UploadImageType {
		UserImg {
			public String getUploadAddress() {
				return HttpAddress.URL_UPLOAD_AVATAR;
			}

			public String getTypeName() {
				return "UserImg";
			}
		},
		/**
		 * CommentImg and UserVIPImg share URL_UPLOAD_IMAGE and differ only in the imageType header
		 * value.
		 */
		CommentImg {
			public String getUploadAddress() {
				return HttpAddress.URL_UPLOAD_IMAGE;
			}

			public String getTypeName() {
				return "CommentImg";
			}
		},
		UserVIPImg {
			public String getUploadAddress() {
				return HttpAddress.URL_UPLOAD_IMAGE;
			}

			public String getTypeName() {
				return "UserVIPImg";
			}
		};

		public abstract String getUploadAddress();

		public abstract String getTypeName();
	}

	/**
	 * UploadImageRequest does not override equals or hashCode, so entries are matched by identity.
	 * Nothing is ever removed, so finished requests stay counted.
	 */
	private Set<UploadImageRequest> uploadSet = new HashSet<UploadImageRequest>();

	/** 新增上传任务 验证的不严谨 请在调用处处理 **/
	public void addUploadImageRequest(UploadImageRequest request) {
		if (request != null) {
			uploadSet.add(request);
			// A request added twice is stored once but started twice, each start running a new
			// task.
			request.startUploadImage();
		}
	}

	/*** 判断上传 **/
	public boolean isAllUploadFinish() {
		// An empty set leaves this true, so a batch with no uploads counts as finished.
		boolean result = true;
		Iterator<UploadImageRequest> iterator = uploadSet.iterator();
		while (iterator.hasNext()) {
			UploadImageRequest next = iterator.next();
			if (next.getUploadState() != UploadState.UploadSuccess) {
				result = false;
				break;
			}
		}

		return result;
	}

}
