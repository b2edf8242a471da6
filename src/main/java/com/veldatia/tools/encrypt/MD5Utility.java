package com.veldatia.tools.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utility {

	/**
	 * MD5 of the text's UTF-8 bytes as 32 lowercase hex digits, e.g. "" gives
	 * "d41d8cd98f00b204e9800998ecf8427e".
	 */
	public static String enc32(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Two digits per byte, keeping the leading zero.
				sb.append(Character.forDigit((b >> 4) & 0xF, 16));
				sb.append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform ships MD5.
			throw new IllegalStateException(e);
		}
	}
}
