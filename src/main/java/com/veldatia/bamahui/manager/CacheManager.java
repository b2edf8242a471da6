/*
 * Measures and clears two on-disk caches: the app cache directory and the private "webview"
 * directory. It also deletes two named WebView databases. Every method reads the context stored by
 * initContext, so initContext must come first.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;

import com.veldatia.tools.file.FileUtility;

import java.io.File;

/**
 * 缓存管理类
 */
public class CacheManager {
	private static final CacheManager instance = new CacheManager();
	private Context mContext;
	private final String WEBVIEW = "webview";
	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public void initContext(Context context) {
		mContext = context;
	}

	public long getWebViewCacheSize() {
		File file = getWebViewCacheDir();
		return getDirFilesSize(file);
	}

	public long getContextCacheDirSize() {
		if (mContext.getCacheDir() != null && mContext.getCacheDir().exists()) {
			return getDirFilesSize(mContext.getCacheDir());
		} else {
			return 0L;
		}
	}

	private File getWebViewCacheDir() {
		// Context.getDir creates the directory when it is missing, so the exists checks that
		// follow normally pass.
		File file = mContext.getDir(WEBVIEW, Context.MODE_PRIVATE);
		return file;
	}

	public void deleteWebViewCacheDir() {
		if (getWebViewCacheDir().exists()) {
			FileUtility.delDir(getWebViewCacheDir().getAbsolutePath(), false);
		}
	}

	public void deleteContextCacheDir() {
		if (mContext.getCacheDir() != null && mContext.getCacheDir().exists()) {
			FileUtility.delDir(mContext.getCacheDir().getAbsolutePath(), false);
		}
	}

	public void deleteWebViewDataBase() {
		try {
			// deleteDatabase reports an absent file through its return value, which is ignored;
			// the catch covers other failures.
			mContext.deleteDatabase("webview.db");
			mContext.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 递归求取目录文件大小
	 */
	private long getDirFilesSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}

		// Sums depth-first: a file adds its length and a directory adds its children's totals. A
		// folder with 100- and 200-byte files plus a subfolder holding 50 bytes gives 350.
		long totalCount = 0;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			for (File child : children) {
				totalCount += getDirFilesSize(child);
			}
		} else {
			totalCount += file.length();
		}
		return totalCount;
	}
}
