/*
 * Empties the internal cache directory, and the external one when storage is mounted. The only
 * file kept is the one CacheUtils uses for the cached user-info key.
 */
package com.teltedex.sqzwapp.util;

import android.content.Context;
import android.os.Environment;

import com.teltedex.sqzwapp.global.GlobalConstants;

import java.io.File;

/**
 * 清除应用缓存（内部和外部缓存目录），保留登录用户的缓存，清缓存不会退出登录
 */
public class ClearCacheUtil {

	public static void clearAllCache(Context context) {
		File keep = CacheUtils.getCacheFile(GlobalConstants.CACHE_USERINFO_FILE_NAME, context);
		deleteContents(context.getCacheDir(), keep);
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir(), keep);
		}
	}

	private static void deleteContents(File dir, File keep) {
		if (dir == null) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// File.equals compares paths, so only that exact file is kept; temporary sibling files
			// written for the same key are deleted.
			if (child.equals(keep)) {
				continue;
			}
			// Directories are emptied first because File.delete does not remove a non-empty
			// directory.
			if (child.isDirectory()) {
				deleteContents(child, keep);
			}
			child.delete();
		}
	}
}
