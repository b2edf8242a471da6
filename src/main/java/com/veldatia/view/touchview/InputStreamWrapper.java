package com.veldatia.view.touchview;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered stream that reports how much of a download of known length has been read.
 */
public class InputStreamWrapper extends BufferedInputStream {

	private final long totalLen;
	private long bytesLoaded;
	private InputStreamProgressListener listener;

	/**
	 * @param totalLen the expected length in bytes; 0 or less when unknown (progress then stays 0)
	 */
	public InputStreamWrapper(InputStream in, int size, long totalLen) {
		super(in, size);
		this.totalLen = totalLen;
	}

	public void setProgressListener(InputStreamProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public synchronized int read() throws IOException {
		int b = super.read();
		if (b >= 0) {
			loaded(1);
		}
		return b;
	}

	@Override
	public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
		int n = super.read(buffer, offset, count);
		if (n > 0) {
			loaded(n);
		}
		return n;
	}

	@Override
	public synchronized long skip(long count) throws IOException {
		long n = super.skip(count);
		if (n > 0) {
			loaded(n);
		}
		return n;
	}

	private void loaded(long n) {
		bytesLoaded += n;
		float progress = totalLen > 0 ? Math.min(1f, (float) bytesLoaded / totalLen) : 0f;
		listener.onProgress(progress, bytesLoaded, totalLen);
	}

	public interface InputStreamProgressListener {
		/**
		 * @param progressValue the share read so far, from 0 to 1
		 */
		void onProgress(float progressValue, long bytesLoaded, long bytesTotal);
	}
}
