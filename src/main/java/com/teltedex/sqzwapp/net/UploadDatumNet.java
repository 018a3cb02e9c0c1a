/*
 * Posts the given request parameters to the upload endpoint and reports each stage to a Handler as
 * a Message tagged with a NewApplyUploadDatumActivity state constant. Every message carries the
 * outer position in arg1. The inner position travels in arg2, except in progress messages, where
 * arg2 holds the percentage and the inner position moves to obj.
 */
package com.teltedex.sqzwapp.net;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.activity.NewApplyUploadDatumActivity;
import com.teltedex.sqzwapp.beans.ApplyDatum;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class UploadDatumNet {

	public static void uploadFile(final String filePath, RequestParams params,
			final int position, final Handler mHandler, final int innerPostion) {
		HttpUtils utils = new HttpUtils();
		String url = GlobalConstants.SERVER_URL + "/project/uploadDatum.action";
		utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						Message msg = new Message();
						msg.what = NewApplyUploadDatumActivity.UPLOAD_START;
						msg.arg1 = position;
						msg.arg2 = innerPostion;
						msg.obj = filePath;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							// Progress is the share of bytes sent, scaled to a percentage: 512 of
							// 2048 gives 0.25 × 100 = 25. Download progress is skipped because
							// isUploading is false.
							int progress = (int) (((float) (int) current)
									/ total * 100);
							Message msg = new Message();
							msg.what = NewApplyUploadDatumActivity.UPLOAD_UPLOADING;
							msg.arg1 = position;
							msg.arg2 = progress;
							msg.obj = innerPostion;
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// An empty reply sends no message at all. Otherwise the server's JSON is
						// read into ApplyDatum, and its id is posted as obj.
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							ApplyDatum datum = gson.fromJson(result,
									ApplyDatum.class);
							Message msg = new Message();
							msg.what = NewApplyUploadDatumActivity.UPLOAD_SUCCESS;
							msg.arg1 = position;
							msg.arg2 = innerPostion;
							msg.obj = datum.getId();
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure message carries only the outer position and the file path,
						// with no inner position. The error text is then shown in a short toast.
						Message hmsg = new Message();
						hmsg.what = NewApplyUploadDatumActivity.UPLOAD_ERROR;
						hmsg.arg1 = position;
						hmsg.obj = filePath;
						mHandler.sendMessage(hmsg);
						Toast.makeText(UIUtils.getContext(), msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
