/*
 * Validates resident ID numbers. A 15-character input is checked for digits and a 19xx birth date.
 * Any other length goes to the 18-character check of pattern, birth date and weighted check
 * character.
 */
package com.teltedex.sqzwapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验：18位（格式、出生日期、校验码）和15位（格式、出生日期）
 */
public class IdCardValidator {
	// 18位号码前17位的加权因子
	private static final int[] POWER = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 加权和除以11的余数对应的校验码
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public boolean isValidatedAllIdcard(String idcard) {
		if (idcard == null) {
			return false;
		}
		idcard = idcard.trim();
		// Only an exact length of 15 after trimming takes the short path; every other length goes
		// to the 18-character check, whose pattern rejects it.
		if (idcard.length() == 15) {
			return isValidate15Idcard(idcard);
		}
		return isValidate18Idcard(idcard);
	}

	private boolean isValidate18Idcard(String idcard) {
		if (!idcard.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		// Characters 7 to 14 hold the birth date as yyyyMMdd.
		if (!isValidBirthday(idcard.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X
			// or x.
			sum += (idcard.charAt(i) - '0') * POWER[i];
		}
		return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODE[sum % 11];
	}

	// 15位号码的出生年份只有两位，都是19xx年
	private boolean isValidate15Idcard(String idcard) {
		return idcard.matches("\\d{15}") && isValidBirthday("19" + idcard.substring(6, 12));
	}

	private boolean isValidBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// into March; years before 1900 and dates after today are also rejected.
		format.setLenient(false);
		try {
			Date birthday = format.parse(yyyyMMdd);
			return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !birthday.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
