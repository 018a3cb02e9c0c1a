// Stand-in for xUtils 2's BitmapUtils, written for this project's callers: fetches images over HTTP
// (okhttp3, shared pool), keeps them in memory and in a disk folder, and shows them in ImageViews.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image for an ImageView by checking a memory LRU cache keyed by URL, then, on the shared
 * HttpUtils pool, a disk file named by the URL's SHA-1 hash, and then an okhttp3 GET. The image is
 * decoded at a power-of-two downscale near the screen's longer side, and the result is posted to
 * the main thread, where a per-view pending URL drops results that arrive late. A failed load
 * keeps the loading image, since this stub, unlike xUtils, offers no separate load-failed image.
 */
public class BitmapUtils {

	private static final String TAG = "BitmapUtils";
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8 / 1024)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount() / 1024;
		}
	};
	/** The URL each view waits for (main thread only), so a reused view shows only its latest image. */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

	private final File diskCacheDir;
	private int loadingImage;

	public BitmapUtils(Context context) {
		this(context, null);
	}

	public BitmapUtils(Context context, String diskCachePath) {
		diskCacheDir = diskCachePath != null ? new File(diskCachePath)
				: new File(context.getCacheDir(), "xBitmapCache");
	}

	/** Shown while an image loads, and kept if it fails. */
	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void display(final ImageView view, final String url) {
		if (url == null || url.isEmpty()) {
			PENDING.remove(view);
			if (loadingImage != 0) {
				view.setImageResource(loadingImage);
			}
			return;
		}
		Bitmap cached = MEMORY.get(url);
		if (cached != null) {
			PENDING.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		PENDING.put(view, url);
		if (loadingImage != 0) {
			view.setImageResource(loadingImage);
		}
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		final int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
		HttpUtils.EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = load(url, maxSide);
			} catch (Exception e) {
				Log.w(TAG, "Cannot load " + url + ": " + e);
			}
			final Bitmap result = bitmap;
			HttpUtils.MAIN.post(() -> {
				if (result != null) {
					MEMORY.put(url, result);
				}
				if (!url.equals(PENDING.get(view))) {
					return;
				}
				PENDING.remove(view);
				if (result != null) {
					view.setImageBitmap(result);
				}
			});
		});
	}

	private Bitmap load(String url, int maxSide) throws Exception {
		File cacheFile = new File(diskCacheDir, sha1(url));
		if (cacheFile.isFile()) {
			Bitmap bitmap = decode(readAll(new FileInputStream(cacheFile)), maxSide);
			if (bitmap != null) {
				return bitmap;
			}
		}
		byte[] data;
		try (Response response = HttpUtils.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code());
			}
			data = response.body().bytes();
		}
		Bitmap bitmap = decode(data, maxSide);
		if (bitmap != null) {
			diskCacheDir.mkdirs();
			try (OutputStream out = new FileOutputStream(cacheFile)) {
				out.write(data);
			} catch (IOException e) {
				Log.w(TAG, "Cannot cache " + url + ": " + e);
			}
		}
		return bitmap;
	}

	/** Decodes at a power-of-two scale that keeps the longer side near the screen's. */
	private static Bitmap decode(byte[] data, int maxSide) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (maxSide > 0 && side / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = input.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	private static String sha1(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
		return String.format("%040x", new BigInteger(1, digest));
	}
}
