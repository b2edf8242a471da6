package com.veldatia.tools.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtility {

	/**
	 * Deletes everything under the directory at path; the directory itself goes too only when
	 * deleteSelf is true. A plain file at path is deleted only when deleteSelf is true. Files that
	 * cannot be deleted are skipped.
	 */
	public static void delDir(String path, boolean deleteSelf) {
		File dir = new File(path);
		if (!dir.exists()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					delDir(child.getAbsolutePath(), true);
				} else {
					child.delete();
				}
			}
		}
		if (deleteSelf) {
			dir.delete();
		}
	}

	/**
	 * Opens a file under the app's assets; null when it is missing.
	 */
	public static InputStream getAssetsFileStream(Context context, String fileName) {
		try {
			return context.getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the stream to its end as text in the given charset and closes it. A null stream or a
	 * read error gives "".
	 */
	public static String readStringfromFile(InputStream in, String charsetName) {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString(charsetName);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
