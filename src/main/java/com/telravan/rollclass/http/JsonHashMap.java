package com.telravan.rollclass.http;

import java.util.HashMap;

/**
 * One JSON object of a server reply: nested objects are JsonHashMaps, arrays are ArrayLists,
 * and the getters read scalars whichever way the server wrote them (number or text).
 */
public class JsonHashMap extends HashMap<String, Object> {

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		Object value = get(key);
		// A missing key gives the default; a value of any other type gives its toString().
		return value == null ? defaultValue : value.toString();
	}

	public boolean getBoolean(String key) {
		Object value = get(key);
		// Only a Boolean true or the text "true" counts. "TRUE", "1" and a missing key all give
		// false.
		return value instanceof Boolean ? (Boolean) value : "true".equals(String.valueOf(value));
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		Object value = get(key);
		if (value instanceof Number) {
			// The number is truncated toward zero, so 3.9 gives 3.
			return ((Number) value).intValue();
		}
		try {
			// A missing key becomes the text "null", which fails to parse and gives the default.
			// The text "3.5" also fails, unlike the number 3.5, which gives 3.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public float getFloat(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).floatValue();
		}
		try {
			return Float.parseFloat(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			// A missing or unreadable value gives 0.
			return 0f;
		}
	}
}
