/*
 * Stores and reads string values in the app cache directory, one file per key. Each file is named
 * by the key's MD5 hex digest. Writes go through a per-thread temporary file that is then renamed
 * into place.
 */
package com.teltedex.sqzwapp.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 按key缓存字符串，每个key一个文件，放在应用的缓存目录下（文件名是key的MD5）
 */
public class CacheUtils {

	public static void setCache(String key, String value, Context ctx) {
		// A null value is ignored and leaves any existing cache for the key unchanged.
		if (value == null) {
			return;
		}
		File file = getCacheFile(key, ctx);
		// 先写临时文件再改名，读的线程不会读到写了一半的内容
		File tmp = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			out.write(value.getBytes("UTF-8"));
			out.close();
			out = null;
			// If the rename fails, the temporary file is removed and the previous content, if any,
			// stays in place.
			if (!tmp.renameTo(file)) {
				tmp.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			tmp.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * @return 缓存的内容，没有缓存时返回null
	 */
	public static String getCache(String key, Context ctx) {
		File file = getCacheFile(key, ctx);
		if (!file.exists()) {
			return null;
		}
		try {
			// stream2String closes the stream; a read error is reported like a missing entry, by
			// returning null.
			return FileUtil.stream2String(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void deleteCacheFile(String key) {
		getCacheFile(key, UIUtils.getContext()).delete();
	}

	/**
	 * Package-private so that ClearCacheUtil can locate the same file in order to keep it.
	 */
	static File getCacheFile(String key, Context ctx) {
		return new File(ctx.getCacheDir(), md5(key));
	}

	private static String md5(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(key.getBytes("UTF-8"));
			// BigInteger(1, ...) reads the digest as a positive number, and %032x pads it to 32
			// hex digits, so a digest starting with zero bytes still gives a fixed-length name.
			return String.format("%032x", new BigInteger(1, bytes));
		} catch (NoSuchAlgorithmException e) {
			// The fallback name is the key's decimal hashCode, which can be the same for different
			// keys.
			return String.valueOf(key.hashCode());
		} catch (IOException e) {
			return String.valueOf(key.hashCode());
		}
	}
}
