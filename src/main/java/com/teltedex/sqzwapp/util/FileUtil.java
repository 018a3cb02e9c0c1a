/*
 * Reads a whole input stream into a UTF-8 string; CacheUtils uses it to load cache files.
 */
package com.teltedex.sqzwapp.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	/**
	 * 读出输入流的全部内容（UTF-8），并关闭流
	 */
	public static String stream2String(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		// Decoding happens once, after all bytes are buffered, so a multi-byte character split
		// across two 4096-byte reads still decodes correctly.
		return bos.toString("UTF-8");
	}
}
