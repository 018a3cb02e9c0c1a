/*
 * Blank-string check used by form validation and by the APK download service.
 */
package com.teltedex.sqzwapp.util;

public class StringUtils {
	/**
	 * null、空串或只有空白字符时返回true
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
