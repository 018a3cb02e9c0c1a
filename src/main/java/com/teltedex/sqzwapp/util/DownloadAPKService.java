/*
 * Downloads an APK whose URL arrives in the start intent. The download runs on a background thread
 * through PlatformNetBase's OkHttp client. The result then returns to the main thread, which
 * launches the system installer or shows a failure toast. Each start runs its own thread and stops
 * itself with its own startId. The file is saved under the app's private files directory and, from
 * API 24 on, handed to the installer as a FileProvider content URI.
 */
package com.teltedex.sqzwapp.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.net.protocol.PlatformNetBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载新版本APK（extra "apk_url"），下载完成后打开安装界面
 */
public class DownloadAPKService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent or a missing URL ends this start at once; START_NOT_STICKY means the
		// system does not restart the service with a null intent after killing it.
		final String apkUrl = intent == null ? null : intent.getStringExtra("apk_url");
		if (StringUtils.isEmpty(apkUrl)) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		Toast.makeText(this, R.string.core_apk_downloading, Toast.LENGTH_SHORT).show();
		new Thread() {
			public void run() {
				final File apk = download(apkUrl);
				UIUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						if (apk != null) {
							installApk(apk);
						} else {
							Toast.makeText(DownloadAPKService.this, R.string.core_apk_download_failed,
									Toast.LENGTH_SHORT).show();
						}
						// stopSelf(startId) stops the service only if no newer start has arrived,
						// so an earlier download finishing does not end a later one.
						stopSelf(startId);
					}
				});
			};
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * @return 下载好的文件，失败时返回null
	 */
	private File download(String apkUrl) {
		File dir = new File(getFilesDir(), "apk");
		dir.mkdirs();
		// The name is the URL's last path segment, for example a URL ending in /client.apk gives
		// client.apk; an empty segment or one not ending in .apk falls back to a fixed name. A
		// later download with the same name overwrites the file.
		String name = Uri.parse(apkUrl).getLastPathSegment();
		if (StringUtils.isEmpty(name) || !name.endsWith(".apk")) {
			name = "gpzw.apk";
		}
		File target = new File(dir, name);
		Request request = new Request.Builder().url(apkUrl).build();
		Response response = null;
		FileOutputStream out = null;
		try {
			response = PlatformNetBase.mClient.newCall(request).execute();
			// An unsuccessful HTTP status returns null before the output file is created.
			if (!response.isSuccessful()) {
				LogUtils.e("download apk failed: " + response.code());
				return null;
			}
			InputStream in = response.body().byteStream();
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return target;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed transfer deletes the partial file, so it is never offered to the installer.
			target.delete();
			return null;
		} finally {
			// Runs on every path, including the early return, closing the output file and the
			// response.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (response != null) {
				response.close();
			}
		}
	}

	private void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK is required to start an activity from a Service context; the read grant lets
		// the installer open a content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(getApkUri(file), "application/vnd.android.package-archive");
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.core_apk_download_failed, Toast.LENGTH_SHORT).show();
		}
	}

	// Android 7.0起不能把file://交给别的应用，用FileProvider（清单里要声明）
	private Uri getApkUri(File file) {
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				// getUriForFile throws when no provider has this authority or the file lies
				// outside its configured paths; the code then falls back to a file URI.
				return FileProvider.getUriForFile(this, getPackageName() + ".core.fileprovider", file);
			} catch (Exception e) {
				LogUtils.e("no FileProvider for apk: " + e);
			}
		}
		return Uri.fromFile(file);
	}
}
