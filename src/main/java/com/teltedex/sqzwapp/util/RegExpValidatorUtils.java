/*
 * Password format check: abc123 passes, while abcdef, 123456 and abc_123 fail, and null returns
 * false.
 */
package com.teltedex.sqzwapp.util;

public class RegExpValidatorUtils {
	// 只含字母和数字，且字母和数字都要有
	private static final String PASSWORD = "^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$";

	public static boolean IsPassword(String str) {
		return str != null && str.matches(PASSWORD);
	}
}
