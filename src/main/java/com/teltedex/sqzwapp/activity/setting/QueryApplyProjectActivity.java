/*
 * Shows the logged-in user's applications as a list. onCreate builds the views first, then sends
 * one GET request for page 1, so the callbacks can touch views that already exist. A successful
 * response goes through parseString, which Gson-decodes it and stores the list in
 * applyProjectList. An empty or missing list switches straight to the no-data text. A non-empty
 * list is handed to mHandler, which binds the adapter from that same shared field. A failed
 * request only shows a toast.
 */
package com.teltedex.sqzwapp.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.ApplyProjectListAdapter;
import com.teltedex.sqzwapp.beans.PlatformUserInfo;
import com.teltedex.sqzwapp.beans.platform.ApplyProjectInfoBean;
import com.teltedex.sqzwapp.beans.platform.QueryHadOrderedProjectMessageObject;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class QueryApplyProjectActivity extends Activity {
	
	private ListView lvInfoListView;
	private ImageButton btnReturn;
	private ImageButton right_btn;
	private TextView title;
	private TextView tvNodata;
	private ImageView iv_net_error;
	/**
	 * Written by parseString and read later by mHandler, so it must be set before message 0 is
	 * sent.
	 */
	private ArrayList<ApplyProjectInfoBean> applyProjectList;
	/**
	 * Kept so the anonymous callback and handler classes can reach the Activity context for the
	 * toast and the adapter.
	 */
	private Context ctx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		// initView must run first because both the success and failure paths use the views and ctx
		// it sets.
		initView();
		getDataFromServer();
	}

	private void initView() {
		// Uses the same layout as InfomationBaseActivity, so the list, no-data text and error
		// image ids come from it.
		setContentView(R.layout.activity_service_type);
		lvInfoListView = (ListView) this.findViewById(R.id.lv_service_type);
		btnReturn = (ImageButton) this.findViewById(R.id.return_btn);
		right_btn = (ImageButton) this.findViewById(R.id.right_btn);
		title = (TextView) findViewById(R.id.title);
		title.setText("我的申请办件");
		tvNodata = (TextView) findViewById(R.id.tv_no_data);
		iv_net_error = (ImageView) findViewById(R.id.iv_net_error);

		right_btn.setVisibility(View.GONE);
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QueryApplyProjectActivity.this.finish();
			}
		});
	}
	
	private void getDataFromServer() {
		HttpUtils utils = new HttpUtils();
		// Requires a logged-in user, because the next lines call methods on userInfo without a
		// null check.
		PlatformUserInfo userInfo = NczwAppApplication.userInfo;
		String idcard =  userInfo.getIcard();
		String uid =userInfo.getUid();
		// For example, uid 7 and idcard X give PINGTAI_SERVER +
		// "token/v2/apply/index?userId=7&flag=2&idcard=X&pageIndex=1", so only the first page is
		// requested.
		String url = GlobalConstants.PINGTAI_SERVER + "token/v2/apply/index?userId="
				+ uid + "&flag=2&idcard=" + idcard + "&pageIndex=1";
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String responseString = responseInfo.result;
						parseString(responseString);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only a toast appears; the list and the no-data views keep the state
						// initView left them in.
						Toast.makeText(ctx, "服务器错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * An empty response changes nothing. A null decode result also changes nothing, so the screen
	 * stays as laid out.
	 */
	public void parseString(String res) {
		if (!StringUtils.isEmpty(res)) {
			Gson gson = new Gson();
			QueryHadOrderedProjectMessageObject messageObject = gson.fromJson(
					res, QueryHadOrderedProjectMessageObject.class);
			if (messageObject != null) {
				applyProjectList = messageObject.getData();
				// A null list and a zero-size list both take the no-data path.
				if (applyProjectList == null
						|| applyProjectList.size() == 0) {
					lvInfoListView.setVisibility(View.GONE);
					tvNodata.setText("暂无申请信息");
					tvNodata.setVisibility(View.VISIBLE);
				} else {
					// Binding the adapter is deferred to mHandler, which reads applyProjectList
					// stored just above.
					mHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Only what == 0 is acted on; any other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The adapter wraps the list reference held in applyProjectList.
				lvInfoListView.setAdapter(new ApplyProjectListAdapter(ctx,
						applyProjectList));
				
				break;
			default:
				break;
			}
		}
	};
}
