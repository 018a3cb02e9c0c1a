/*
 * Tab that loads the township service center list each time it is selected. It shows the list, or
 * a status text when the result is empty or the load fails. initData rebuilds the content view and
 * starts an asynchronous xUtils GET. processData parses the reply as BMFWZXListMessage. It then
 * either binds the adapter and click listener, or calls showStatus, which swaps the visibility of
 * the list and the status text.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.NewTownServiceCenterAdapter;
import com.teltedex.sqzwapp.beans.platform.BMFWZXListMessage;
import com.teltedex.sqzwapp.beans.sqinfo.BMFWZXListBean;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.listener.NewTownServiceCenterItemOnClickListener;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 便民服务中心：列出各乡镇便民服务中心，点击进入详情
 */
public class ConvenienceServiceCenter extends BasePager {

	// 列表接口与publicList、sqshList同一命名方式，详情为townsInfo
	private static final String TOWNS_LIST_URL = GlobalConstants.ORDER_SERVER
			+ "action=townsList&pageindex=1&pagesize=50";

	private ListView lvCenters;
	private TextView tvStatus;

	public ConvenienceServiceCenter(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		tvTitle.setText(UIUtils.getString(R.string.screens_convenience_center));

		// A fresh layout is inflated on every selection, and removeAllViews drops the previous one
		// so views never pile up in the container.
		View view = View.inflate(mActivity, R.layout.pager_convenience_center, null);
		lvCenters = (ListView) view.findViewById(R.id.lv_convenience_center);
		tvStatus = (TextView) view.findViewById(R.id.tv_convenience_center_status);

		flContent.removeAllViews();
		flContent.addView(view);

		// The request starts only after the views are attached, because both callbacks write to
		// lvCenters and tvStatus.
		getDataFromServer();
	}

	private void getDataFromServer() {
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, TOWNS_LIST_URL, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure and malformed JSON show the same error text.
				showStatus(R.string.screens_convenience_center_error);
			}
		});
	}

	protected void processData(String json) {
		ArrayList<BMFWZXListBean> centerList = null;
		// An empty reply skips parsing and ends in the empty state, not the error state.
		if (!StringUtils.isEmpty(json)) {
			try {
				// A reply that parses but carries no data leaves centerList null, which also leads
				// to the empty text.
				BMFWZXListMessage message = new Gson().fromJson(json, BMFWZXListMessage.class);
				if (message != null) {
					centerList = message.getData();
				}
			} catch (JsonSyntaxException e) {
				showStatus(R.string.screens_convenience_center_error);
				return;
			}
		}

		// For example, a data array of 0 items shows the empty text. With 3 items the status is
		// hidden, the list is shown, and both the adapter and the listener get the same list.
		if (centerList == null || centerList.size() == 0) {
			showStatus(R.string.screens_convenience_center_empty);
			return;
		}
		tvStatus.setVisibility(View.GONE);
		lvCenters.setVisibility(View.VISIBLE);
		lvCenters.setAdapter(new NewTownServiceCenterAdapter(mActivity, centerList));
		// The listener receives the same list object as the adapter, so a clicked position indexes
		// the item that row displays.
		lvCenters.setOnItemClickListener(new NewTownServiceCenterItemOnClickListener(mActivity, centerList));
	}

	private void showStatus(int resId) {
		// Hiding the list matters on reload, when an earlier successful load left it visible.
		lvCenters.setVisibility(View.GONE);
		tvStatus.setText(UIUtils.getString(resId));
		tvStatus.setVisibility(View.VISIBLE);
	}
}
