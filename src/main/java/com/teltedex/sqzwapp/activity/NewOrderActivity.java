/*
 * Shows the businesses open for appointment in one department. initData reads deptId from the
 * intent and sends a showBusiness GET to ORDER_SERVER; processData accepts only code "200",
 * decodes the data array into orderList with Gson and posts message 0 to mHandler. The handler
 * either fills the list and opens NewOrderDetailProjectActivity for a tapped business, or hides
 * the list and shows the notice text when nothing came back. A non-200 code or a failed request
 * only shows a toast.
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
import com.teltedex.sqzwapp.adapter.NewOrderProjectListAdapter;
import com.teltedex.sqzwapp.beans.OrderListItem;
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

public class NewOrderActivity extends Activity {

	private ArrayList<OrderListItem> orderList;
	private ListView lvList;
	private TextView tvNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_new_order);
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

		lvList = (ListView) findViewById(R.id.lv_new_order_list);
		tvNotice = (TextView) findViewById(R.id.tv_order_notice);
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing extra gives 0, which is still sent as sectionid.
		int deptId = intent.getIntExtra("deptId", 0);

		HttpUtils http = new HttpUtils();
		// The query is appended directly to ORDER_SERVER, so that constant must end where query
		// parameters can follow.
		String url = GlobalConstants.ORDER_SERVER + "action=showBusiness&sectionid=" + deptId;
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String resultString = responseInfo.result;
				processData(resultString);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT)
				.show();
			}
		});
	}

	protected void processData(String resultString) {
		OrderServerResultPaser paser = new OrderServerResultPaser(resultString);
		if (!"200".equals(paser.getCode())) {
			Toast.makeText(UIUtils.getContext(), paser.getMessage(),
					Toast.LENGTH_SHORT).show();
		} else {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// OrderListItem objects instead of plain maps.
			Type type = new TypeToken<ArrayList<OrderListItem>>() {
			}.getType();
			Gson gson = new Gson();
			orderList = gson.fromJson(paser.getDataArray().toString(), type);
			// The view update is left to mHandler rather than done here.
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Made with no explicit Looper during field setup, so messages run on the thread that created
	 * the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (orderList != null && orderList.size() > 0) {
					lvList.setAdapter(new NewOrderProjectListAdapter(
							NewOrderActivity.this, orderList)); // 填充项目的列表
					lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position indexes orderList directly, which matches because the
							// adapter was built from the same list.
							OrderListItem orderListItem = orderList.get(position);
							Intent intent = new Intent(NewOrderActivity.this, NewOrderDetailProjectActivity.class);
							intent.putExtra("businessid", orderListItem.getId());
							// sectionname is forwarded from this activity's own intent, not from
							// the tapped item.
							intent.putExtra("sectionname", getIntent().getStringExtra("sectionname"));
							startActivity(intent);
						}
					});
					tvNotice.setVisibility(View.GONE);
				} else {
					// A null or empty result hides the list and shows the notice instead.
					tvNotice.setVisibility(View.VISIBLE);
					lvList.setVisibility(View.GONE);
				}

			}
		}
	};
}
