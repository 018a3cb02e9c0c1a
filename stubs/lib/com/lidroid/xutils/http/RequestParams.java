// Stand-in for xUtils 2's RequestParams, written for this project's callers.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds an okhttp Request through toRequest, where xUtils 2's RequestParams yields an Apache
 * HttpEntity for HttpClient; the body is picked in the same order: a set entity first, then
 * multipart once any file is added, then a URL-encoded form.
 */
public class RequestParams {

	/** Encodes the query string and form fields (multipart text parts are UTF-8). */
	private final String charset;
	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final List<FilePart> fileParams = new ArrayList<FilePart>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private HttpEntity bodyEntity;
	private String contentType;

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		addBodyParameter(name, file, null);
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		fileParams.add(new FilePart(name, file, mimeType));
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * The whole body; it replaces the body parameters. Declares the exception that Android's own
	 * StringEntity threw, which the callers catch around this call.
	 */
	public void setBodyEntity(HttpEntity entity) throws UnsupportedEncodingException {
		bodyEntity = entity;
	}

	/** Content type of the body entity, in place of the entity's own. */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** Used by HttpUtils: the okhttp request these parameters make. */
	public Request toRequest(HttpRequest.HttpMethod method, String url) throws IOException {
		HttpUrl parsed = HttpUrl.parse(url);
		if (parsed == null) {
			throw new IOException("Bad URL: " + url);
		}
		HttpUrl.Builder urlBuilder = parsed.newBuilder();
		for (String[] p : queryParams) {
			urlBuilder.addEncodedQueryParameter(encode(p[0]), encode(p[1]));
		}
		Request.Builder builder = new Request.Builder().url(urlBuilder.build());
		for (Map.Entry<String, String> h : headers.entrySet()) {
			builder.header(h.getKey(), h.getValue());
		}
		if (method == HttpRequest.HttpMethod.POST) {
			builder.post(body());
		}
		return builder.build();
	}

	private RequestBody body() throws IOException {
		if (bodyEntity != null) {
			String type = contentType;
			Header header = bodyEntity.getContentType();
			if (type == null && header != null) {
				type = header.getValue();
			}
			return RequestBody.create(type == null ? null : MediaType.parse(type),
					EntityUtils.toByteArray(bodyEntity));
		}
		if (!fileParams.isEmpty()) {
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (String[] p : bodyParams) {
				multipart.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
			}
			for (FilePart f : fileParams) {
				MediaType type = MediaType.parse(f.mimeType == null ? "application/octet-stream" : f.mimeType);
				multipart.addFormDataPart(f.name, f.file.getName(), RequestBody.create(type, f.file));
			}
			return multipart.build();
		}
		// A POST without body parameters still sends an empty form here, since okhttp's post needs
		// a body; xUtils 2 gives no entity in that case.
		FormBody.Builder form = new FormBody.Builder(Charset.forName(charset));
		for (String[] p : bodyParams) {
			form.add(p[0], p[1] == null ? "" : p[1]);
		}
		return form.build();
	}

	private String encode(String s) throws IOException {
		return URLEncoder.encode(s == null ? "" : s, charset);
	}

	private static final class FilePart {
		final String name;
		final File file;
		final String mimeType;

		FilePart(String name, File file, String mimeType) {
			this.name = name;
			this.file = file;
			this.mimeType = mimeType;
		}
	}
}
