/*
 * Serves as the base for background tasks that report to a Handler. Subclasses implement run and
 * call sendMessage, and another thread may call stop so that later messages are dropped. The stop
 * flag is written in stop and read in isRunning while holding this object's lock.
 */
package com.veldatia.bamahui.runnable;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * @类描述：基础Runnable类
 */
public abstract class BaseRunnable implements Runnable {

	/** 线程的执行体 */
	@Override
	public abstract void run();

	/** 设置日志标志位 */
	protected String TAG = this.getClass().getName();

	/** 线程的停止标志 */
	protected boolean mStop = false;

	/** 线程的Handler */
	protected Handler mHandler = null;

	/**
	 * 构造函数
	 */
	public BaseRunnable(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 方法描述：线程停止标志位设置
	 * 
	 */
	public void stop() {
		synchronized (this) {
			synchronized (this) {
				mStop = true;
			}
		}
	}

	/**
	 * 方法描述：监听线程运行的状态
	 * 
	 * @return true 运行状态 false 停止状态
	 */
	public boolean isRunning() {
		synchronized (this) {
			synchronized (this) {
				return !mStop;
			}
		}
	}

	/**
	 * 方法描述：向Handler发送一条消息
	 * 
	 * @param iMessageID
	 *            ：消息的ID
	 * @param oParameter
	 *            ：消息携带的对象
	 */
	protected void sendMessage(int iMessageID, Object oParameter) {
		// With no handler, or after stop() has been called, nothing is posted and the call returns
		// quietly.
		if ((null == mHandler) || (mStop)) {
			return;
		}

		// A null parameter posts only the what code; any other object, even an empty string,
		// travels in msg.obj.
		if (oParameter == null) {
			mHandler.sendEmptyMessage(iMessageID);
		} else {
			Message msgHandler = mHandler.obtainMessage(iMessageID, oParameter);
			mHandler.sendMessage(msgHandler);
		}

	}

}
