package com.veldatia.tools.gson;

import com.google.gson.Gson;

/**
 * JSON helpers on Gson; NSGsonUtility extends it with the server's envelope.
 */
public class GsonUtility {

	/**
	 * Parses the text into tClass. Empty text, text that is not JSON of that shape, or a JSON
	 * null give null, so callers check the result.
	 */
	public static <T> T resultToBean(String result, Class<T> tClass) {
		try {
			return new Gson().fromJson(result, tClass);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Serialises any object (a bean, a list of beans, ...) to JSON; null fields are left out.
	 */
	public static String beanToJson(Object object) {
		return new Gson().toJson(object);
	}
}
