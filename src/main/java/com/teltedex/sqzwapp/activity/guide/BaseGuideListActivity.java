/*
 * Template for guide lists served by the old server. onCreate reads orderFlag, lets the subclass
 * read its extras, builds the title, shows a progress dialog, and then POSTs the subclass URL and
 * parameters with xUtils HttpUtils. The response goes through parseData, which by default expects
 * a JSON array of ProjectDetailInfo. An empty or unparseable result shows the no-data image and a
 * failed request shows the network error image. Tapping a project opens the order, apply or detail
 * screen chosen by orderFlag, passing department, project code and name.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ApplyActivity;
import com.teltedex.sqzwapp.activity.OrderProjectActivity;
import com.teltedex.sqzwapp.activity.ShowProjectDetailActivity;
import com.teltedex.sqzwapp.beans.ProjectDetailInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 指南列表页面父类（旧版服务器）：子类给出地址和参数，这里POST请求并显示事项列表
 */
public abstract class BaseGuideListActivity extends Activity {
	private ListView lvServiceType;
	private ImageButton btnReturn;
	private ImageButton right_btn;
	private TextView title;
	private ImageView nodata;
	private ImageView iv_net_error;
	private ProgressDialog progressDialog;
	/**
	 * "orderFlag"，默认0：0 办事指南，1 预约办事，2 网上申请
	 */
	public int orderFlag;
	/**
	 * Set once by processData; the adapter and the click listener read it, and they are attached
	 * only when it is non-empty, so their size and get calls never see null.
	 */
	private ArrayList<ProjectDetailInfo> projectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_type);
		orderFlag = getIntent().getIntExtra("orderFlag", 0);
		// initData先于initView，标题和请求参数都取自initData读出的值
		initData();
		initView();
		// Runs after initView because both callbacks use the views and the dialog that initView
		// prepares.
		getDataFromServer();
	}

	/**
	 * 读取上一页传来的数据
	 */
	public abstract void initData();

	/**
	 * 页面标题
	 */
	public abstract String getPageTitle();

	/**
	 * 请求地址
	 */
	public abstract String getURLString();

	/**
	 * 请求参数
	 */
	public abstract RequestParams getRequestParams();

	/**
	 * 解析服务器返回：默认是事项数组[{},{}...]
	 */
	protected ArrayList<ProjectDetailInfo> parseData(String result) {
		// The anonymous TypeToken subclass keeps the generic type, so Gson builds
		// ProjectDetailInfo objects rather than plain maps.
		Type type = new TypeToken<ArrayList<ProjectDetailInfo>>() {
		}.getType();
		// Gson returns null for an empty body and throws JsonSyntaxException, a
		// JsonParseException, for malformed text; processData handles both as no data.
		return new Gson().fromJson(result, type);
	}

	private void initView() {
		lvServiceType = (ListView) findViewById(R.id.lv_service_type);
		btnReturn = (ImageButton) findViewById(R.id.return_btn);
		right_btn = (ImageButton) findViewById(R.id.right_btn);
		title = (TextView) findViewById(R.id.title);
		nodata = (ImageView) findViewById(R.id.iv_no_data);
		iv_net_error = (ImageView) findViewById(R.id.iv_net_error);
		nodata.setVisibility(View.GONE);
		iv_net_error.setVisibility(View.GONE);
		right_btn.setVisibility(View.GONE);
		// The title depends on orderFlag and on values read in initData, which is why onCreate
		// calls initData first.
		title.setText(getTitleText());

		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Shown last and not cancelable; only the success or failure callback dismisses it.
		showProgressDialog("正在加载数据...", "");
	}

	/**
	 * For example, orderFlag 2 with page title "X" gives "网上申请——X"; any value other than 1 or 2
	 * falls back to the 办事指南 prefix.
	 */
	private String getTitleText() {
		switch (orderFlag) {
		case 1:
			return "预约办事——" + getPageTitle();
		case 2:
			return "网上申请——" + getPageTitle();
		default:
			return "办事指南——" + getPageTitle();
		}
	}

	private void getDataFromServer() {
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, getURLString(), getRequestParams(),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgressDialog();
						processData(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure callback only hides the list and shows the error image; no
						// request is retried.
						hideProgressDialog();
						lvServiceType.setVisibility(View.GONE);
						iv_net_error.setVisibility(View.VISIBLE);
					}
				});
	}

	private void processData(String result) {
		try {
			projectList = parseData(result);
		} catch (JsonParseException e) {
			// 返回的不是事项列表（如错误页面），按无数据处理
			projectList = null;
		}
		if (projectList == null || projectList.size() == 0) {
			lvServiceType.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			return;
		}
		lvServiceType.setAdapter(new ProjectListAdapter());
		lvServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectDetailInfo info = projectList.get(position);
				Intent intent = new Intent();
				// orderFlag only chooses the target screen; all three targets receive the same
				// three extras.
				switch (orderFlag) {
				case 1:
					intent.setClass(getApplicationContext(), OrderProjectActivity.class);
					break;
				case 2:
					intent.setClass(getApplicationContext(), ApplyActivity.class);
					break;
				default:
					intent.setClass(getApplicationContext(), ShowProjectDetailActivity.class);
					break;
				}
				intent.putExtra("department", info.getOrganName());
				intent.putExtra("procode", info.getAppProjectCodeId());
				intent.putExtra("projectName", info.getName());
				startActivity(intent);
			}
		});
	}

	/**
	 * Reuses a single dialog; the first call creates it as indeterminate and not cancelable, and
	 * later calls update its title and message and show it again.
	 */
	public void showProgressDialog(String title, String message) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, title, message, true, false);
		} else {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	public void hideProgressDialog() {
		// Does nothing when the dialog was never created or is already dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Reads the outer projectList directly instead of holding its own copy.
	 */
	class ProjectListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return projectList.size();
		}

		@Override
		public Object getItem(int position) {
			return projectList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = View.inflate(getApplicationContext(), R.layout.project_item_layout, null);
			}
			TextView tvName = (TextView) view.findViewById(R.id.tv_project);
			TextView tvOrgan = (TextView) view.findViewById(R.id.tv_project_organ);
			ProjectDetailInfo info = projectList.get(position);
			tvName.setText(info.getName());
			tvOrgan.setText(info.getOrganName());
			return view;
		}
	}
}
