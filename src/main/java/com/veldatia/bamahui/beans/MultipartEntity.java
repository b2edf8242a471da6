package com.veldatia.bamahui.beans;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Random;

/**
 * multipart/form-data request body for the picture uploads. Each part is read into memory when it
 * is added, so the body is repeatable and its length known.
 */
public class MultipartEntity extends AbstractHttpEntity {

	private static final String CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final String boundary;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private boolean finished = false;

	public MultipartEntity() {
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 30; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		boundary = sb.toString();
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	/**
	 * Adds a file part named key. fileName may be a path: only its last segment is sent. The
	 * stream is read to its end and closed. A read error goes to the caller, so no part is half sent.
	 */
	public void addPart(String key, String fileName, InputStream fin) throws IOException {
		String name = fileName.substring(fileName.lastIndexOf('/') + 1);
		String type = URLConnection.guessContentTypeFromName(name);
		if (type == null) {
			type = "application/octet-stream";
		}
		try {
			out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
			out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + name + "\"\r\n").getBytes("UTF-8"));
			out.write(("Content-Type: " + type + "\r\n").getBytes("UTF-8"));
			out.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes("UTF-8"));
			byte[] buffer = new byte[4096];
			int l;
			while ((l = fin.read(buffer)) != -1) {
				out.write(buffer, 0, l);
			}
			out.write("\r\n".getBytes("UTF-8"));
		} finally {
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends the closing boundary once, before the body is first read.
	 */
	private byte[] getBody() {
		if (!finished) {
			try {
				out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			finished = true;
		}
		return out.toByteArray();
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		return getBody().length;
	}

	@Override
	public InputStream getContent() throws IOException {
		return new ByteArrayInputStream(getBody());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(getBody());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
