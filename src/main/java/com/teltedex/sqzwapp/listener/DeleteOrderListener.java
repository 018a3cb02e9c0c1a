/*
 * Sends a cancel request for one order when a view is clicked. A reply code of "200" closes the
 * hosting activity; any other code shows the server's message in a short toast. The activity and
 * order id are fixed when the listener is built, so each listener acts on exactly one order.
 */
package com.teltedex.sqzwapp.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class DeleteOrderListener implements View.OnClickListener {

	private Activity activity;

	private int orderId;

	public DeleteOrderListener(Activity activity, int orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		HttpUtils utils = new HttpUtils();
		// The order id is appended as the last query parameter, so order 42 gives a URL ending in
		// "orderid=42".
		String url = GlobalConstants.ORDER_SERVER + "action=cancelOrder&orderid="
				+ orderId;
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				ReturnMessageParser parser = new ReturnMessageParser(result);
				if (!"200".equals(parser.getCode())) {
					Toast.makeText(UIUtils.getContext(), parser.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					activity.finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
