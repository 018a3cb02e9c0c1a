/*
 * Lazily creates one shared BitmapUtils on the application context; the synchronized getter keeps
 * concurrent first calls from creating two.
 */
package com.teltedex.sqzwapp.util;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全局共用一个BitmapUtils，图片缓存也共用
 */
public class BitmapHelper {
	private static BitmapUtils mBitmapUtils;

	public static synchronized BitmapUtils getBitmapUtils() {
		if (mBitmapUtils == null) {
			mBitmapUtils = new BitmapUtils(UIUtils.getContext());
		}
		return mBitmapUtils;
	}
}
