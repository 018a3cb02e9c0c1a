/*
 * Lists the matters under one business so the user can pick what to book. initData reads
 * businessid and sectionname from the intent and sends a showMatter GET to ORDER_SERVER; on code
 * "200" processData decodes the data array into orderList and posts message 0 to mHandler. With
 * items, a tap opens NewOrderProjectActivity with the business, the matter's id and name, and
 * sectionname, then finishes this screen; with a null or empty list the handler opens
 * NewOrderProjectActivity straight away. Any other code or a failed request only shows a toast.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.NewOrderSelectProjectAdapter;
import com.teltedex.sqzwapp.beans.OrderAvialableProjectItem;
import com.teltedex.sqzwapp.parser.OrderServerResultPaser;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewOrderDetailProjectActivity extends Activity {

	private ArrayList<OrderAvialableProjectItem> orderList;
	private ListView lvProjectList;
	private Activity mActivity;
	/**
	 * Read from the intent, then both used in the request URL and forwarded to
	 * NewOrderProjectActivity.
	 */
	private int businessid;
	private TextView tvNotice;
	private String sectionname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_selector_layout);
		mActivity = this;

		ImageButton ibReturn = (ImageButton) findViewById(R.id.return_btn);
		ibReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageButton ibRight = (ImageButton) findViewById(R.id.right_btn);
		ibRight.setVisibility(View.GONE);

		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("预约办事");

		lvProjectList = (ListView) findViewById(R.id.lv_avialable_project_list);

		tvNotice = (TextView) findViewById(R.id.tv_order_notice);

		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; that 0 goes into the URL and into the next
		// screen's intent.
		businessid = intent.getIntExtra("businessid", 0);
		sectionname = intent.getStringExtra("sectionname");

		getListFromServer();

	}

	private void getListFromServer() {

		HttpUtils http = new HttpUtils();
		String url = GlobalConstants.ORDER_SERVER + "action=showMatter&businessid="
				+ businessid;
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String resultString = responseInfo.result;
						System.out.println(resultString);
						processData(resultString);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(UIUtils.getContext(), msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	protected void processData(String resultString) {
		OrderServerResultPaser paser = new OrderServerResultPaser(resultString);

		if ("200".equals(paser.getCode())) {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// OrderAvialableProjectItem objects.
			Type type = new TypeToken<ArrayList<OrderAvialableProjectItem>>() {
			}.getType();
			Gson gson = new Gson();
			orderList = gson.fromJson(paser.getDataArray().toString(), type);
			mHandler.sendEmptyMessage(0);
		} else {
			Toast.makeText(UIUtils.getContext(), paser.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Bound to the thread that created the activity, as it is made with no explicit Looper during
	 * field setup.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (orderList != null && orderList.size() > 0) {
					lvProjectList
							.setAdapter(new NewOrderSelectProjectAdapter(
									NewOrderDetailProjectActivity.this,
									orderList)); // 填充项目的列表

					lvProjectList
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									OrderAvialableProjectItem projectItem = orderList
											.get(position);
									Intent intent = new Intent(mActivity,
											NewOrderProjectActivity.class);

									intent.putExtra("businessid", businessid);
									intent.putExtra("matterid",
											projectItem.getId());
									// The next screen receives the matter's tname as projectName,
									// whereas the empty-list branch passes sectionname in that
									// slot.
									intent.putExtra("projectName",
											projectItem.getTname());
									intent.putExtra("sectionname", sectionname);
									mActivity.startActivity(intent);
									// Finishing here means pressing back on the next screen skips
									// this selection list.
									mActivity.finish();
								}

							});
					tvNotice.setVisibility(View.GONE);
				} else {
					// With no matters to choose from, the selection step is skipped and the next
					// screen opens directly.
					Intent intent = new Intent(mActivity,
							NewOrderProjectActivity.class);

					intent.putExtra("businessid", businessid);
					// 0 is sent as matterid because no matter was chosen.
					intent.putExtra("matterid", 0);
					intent.putExtra("projectName", sectionname);
					intent.putExtra("sectionname", sectionname);
					mActivity.startActivity(intent);
					mActivity.finish();
				}

			}
		}
	};
}
