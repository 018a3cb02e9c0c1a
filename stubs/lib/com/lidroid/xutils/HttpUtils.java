// Stand-in for xUtils 2's HttpUtils, written for this project's callers: requests go through okhttp3
// on a small shared pool, and every callback is posted to the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Runs each request on a three-thread daemon pool that shares one okhttp3 client, and posts
 * onStart, throttled onLoading and then onSuccess or onFailure to the main thread. Any response
 * that is not successful becomes a failure, and text is decoded with the configured charset when
 * the Content-Type names none. Unlike xUtils, send and download return no handler, so a request
 * cannot be cancelled, and download has no resume or rename options.
 */
public class HttpUtils {

	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "xutils-http");
		t.setDaemon(true);
		return t;
	});
	static final Handler MAIN = new Handler(Looper.getMainLooper());
	static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(15, TimeUnit.SECONDS)
			.writeTimeout(15, TimeUnit.SECONDS)
			.build();

	/** Decodes text responses whose Content-Type names no charset. */
	private String responseTextCharset = "UTF-8";

	public void configResponseTextCharset(String charset) {
		if (charset != null && !charset.isEmpty()) {
			responseTextCharset = charset;
		}
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpRequest.HttpMethod method, final String url, RequestParams requestParams,
			final RequestCallBack<String> callBack) {
		final RequestParams params = requestParams != null ? requestParams : new RequestParams();
		final Charset fallback = Charset.forName(responseTextCharset);
		MAIN.post(callBack::onStart);
		EXECUTOR.execute(() -> {
			try {
				Request request = params.toRequest(method, url);
				if (request.body() != null) {
					request = request.newBuilder()
							.method(request.method(), new ProgressBody(request.body(), callBack))
							.build();
				}
				try (Response response = CLIENT.newCall(request).execute()) {
					if (!response.isSuccessful()) {
						fail(callBack, response);
						return;
					}
					ResponseBody body = response.body();
					MediaType type = body.contentType();
					final String text = new String(body.bytes(), type == null ? fallback : type.charset(fallback));
					MAIN.post(() -> callBack.onSuccess(new ResponseInfo<String>(text)));
				}
			} catch (Exception e) {
				fail(callBack, e);
			}
		});
	}

	/** Saves the body of a GET of url to target (replacing it); the result is that file. */
	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		MAIN.post(callBack::onStart);
		EXECUTOR.execute(() -> {
			File file = new File(target);
			try {
				Request request = new Request.Builder().url(url).build();
				try (Response response = CLIENT.newCall(request).execute()) {
					if (!response.isSuccessful()) {
						fail(callBack, response);
						return;
					}
					File dir = file.getAbsoluteFile().getParentFile();
					if (dir != null) {
						dir.mkdirs();
					}
					ResponseBody body = response.body();
					Progress progress = new Progress(callBack, body.contentLength(), false);
					try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
							progress.add(n);
						}
					}
					progress.finish();
					MAIN.post(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
				}
			} catch (Exception e) {
				file.delete();
				fail(callBack, e);
			}
		});
	}

	private static void fail(final RequestCallBack<?> callBack, Response response) {
		final HttpException error = new HttpException("HTTP " + response.code() + " " + response.message());
		MAIN.post(() -> callBack.onFailure(error, error.getMessage()));
	}

	private static void fail(final RequestCallBack<?> callBack, Exception e) {
		final HttpException error = new HttpException(e);
		final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
		MAIN.post(() -> callBack.onFailure(error, msg));
	}

	/** Posts onLoading at most every 100 ms, and once at the end. */
	private static final class Progress {
		private final RequestCallBack<?> callBack;
		private final long total;
		private final boolean uploading;
		private long current;
		private long lastPost;

		Progress(RequestCallBack<?> callBack, long total, boolean uploading) {
			this.callBack = callBack;
			this.total = total;
			this.uploading = uploading;
		}

		void add(long bytes) {
			current += bytes;
			long now = SystemClock.uptimeMillis();
			if (now - lastPost >= 100 && current != total) {
				lastPost = now;
				post();
			}
		}

		void finish() {
			post();
		}

		private void post() {
			final long done = current;
			MAIN.post(() -> callBack.onLoading(total, done, uploading));
		}
	}

	/** Reports upload progress as the body is written. */
	private static final class ProgressBody extends RequestBody {
		private final RequestBody body;
		private final RequestCallBack<?> callBack;

		ProgressBody(RequestBody body, RequestCallBack<?> callBack) {
			this.body = body;
			this.callBack = callBack;
		}

		@Override
		public MediaType contentType() {
			return body.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return body.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			final Progress progress = new Progress(callBack, contentLength(), true);
			BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					progress.add(byteCount);
				}
			});
			body.writeTo(counting);
			counting.flush();
			progress.finish();
		}
	}
}
