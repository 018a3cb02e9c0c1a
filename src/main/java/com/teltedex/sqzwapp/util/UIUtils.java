/*
 * Resource and inflation helpers plus main-thread dispatch, all resolved through the application
 * context so callers need no Context of their own.
 */
package com.teltedex.sqzwapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.teltedex.sqzwapp.global.NczwAppApplication;

/**
 * UI相关的工具方法，使用全局Application的Context
 */
public class UIUtils {
	public static Context getContext() {
		return NczwAppApplication.getContext();
	}

	public static String getString(int id) {
		return getContext().getResources().getString(id);
	}

	public static String[] getStringArray(int id) {
		return getContext().getResources().getStringArray(id);
	}

	/**
	 * Inflated with no parent, so the root layout parameters from the layout file are not applied
	 * until the view is added to a parent.
	 */
	public static View inflate(int id) {
		return View.inflate(getContext(), id, null);
	}

	/**
	 * 在主线程运行，已在主线程时直接运行
	 */
	public static void runOnUIThread(Runnable r) {
		// On the main thread the task runs inline, before this method returns; from other threads
		// a new main-looper Handler queues it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
