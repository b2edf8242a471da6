/*
 * Runs a countdown of remainSeconds (default 60) in one-second steps and forwards each tick and
 * the finish to an optional listener. The length and listener should be set before
 * setCountDownStart, which reads the length when it creates the timer.
 */
package com.veldatia.bamahui.manager;

import android.os.CountDownTimer;

/**
 * CountDownTimer工具
 */
public class CountDownManager{
	/** 倒计时时长 单位:秒 */
	private long remainSeconds = 60;
	private MyCount myCount;
	private CountDownTickingListener countDownTickingListener;
	public CountDownManager(){}

	/**
	 * countDown定时开始
	 */
	public void setCountDownStart() {
		// Any running timer is cancelled first, so two timers never feed the same listener.
		if(myCount!=null){
			myCount.cancel();
			myCount=null;
		}
		// Seconds become milliseconds, so 60 gives 60000 ms with 1000 ms ticks. A length of zero
		// or less builds the timer but never starts it, so no callback fires.
		myCount = new MyCount(getRemainSeconds() * 1000, 1000);
		if (getRemainSeconds()>0) {
			myCount.start();
		}
	}

	/*
	* 设置倒计时监听
	*/
	public void setCountDownTickingListener(CountDownTickingListener countDownTickingListener){
		this.countDownTickingListener = countDownTickingListener;
	}

	/**
	 * 剩余时间
     */
	public long getRemainSeconds() {
		return remainSeconds;
	}

	public void setRemainSeconds(long remainSeconds) {
		this.remainSeconds = remainSeconds;
	}

	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors, so 59400 ms left reports 59.
			long remainSecond = millisUntilFinished / 1000;
			if (countDownTickingListener != null) {
				countDownTickingListener.onTicking(remainSecond);
			}
		}

		@Override
		public void onFinish() {
			if (countDownTickingListener != null) {
				countDownTickingListener.onFinish();
			}
		}

	}

	public interface CountDownTickingListener {

		/**
		 * 倒计时间隔回调
		 * @param remainSeconds 剩余时间
         */
		void onTicking(long remainSeconds);

		/**
		 * 倒计时完成
         */
		void onFinish();

		/**
		 * 倒计时开始
         */
		void onStart();
	}

}
