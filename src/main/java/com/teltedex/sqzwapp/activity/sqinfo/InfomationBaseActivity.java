/*
 * Lists items of one of three information types, chosen by the int extra "infoType". initData maps
 * the type to a title and a URL for page 1 with page size 5. getDataFromServer then fetches it.
 * parseResult decodes the reply into infoList and posts GET_DATA_SUCCESS, while a failed request
 * posts RETURN_ERROR. The handler either shows the list, with clicks opening
 * ShowSQInfoDetailActivity, or shows the no-data text or the error image. After every message it
 * hides any progress dialog. An unknown type leaves the URL null, so no request is made and the
 * title stays unset.
 */
package com.teltedex.sqzwapp.activity.sqinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ShowSQInfoDetailActivity;
import com.teltedex.sqzwapp.adapter.SqInfoAdapter;
import com.teltedex.sqzwapp.beans.sqinfo.SqInfoBean;
import com.teltedex.sqzwapp.beans.sqinfo.SqInfoMessage;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 信息基类：公共资源交易，顺庆味道，顺庆旅游
 */
public class InfomationBaseActivity extends Activity {

	private ListView lvInfoListView;
	private ImageButton btnReturn;
	private ImageButton right_btn;
	private TextView title;
	/**
	 * Set by parseResult and read by processData and the item click listener. Sharing it keeps
	 * list positions and indices in step.
	 */
	private ArrayList<SqInfoBean> infoList;
	/**
	 * Kept after initData so each item click can pass the same type on to the detail screen.
	 */
	private int infoType;
	private TextView nodata;
	private ImageView iv_net_error;
	/**
	 * Handler message codes: 0 means the data arrived and 1 means the request failed.
	 */
	public static final int GET_DATA_SUCCESS = 0;
	public static final int RETURN_ERROR = 1;
	private ProgressDialog progressDialog;
	/**
	 * Type codes read from the "infoType" extra. HotPointAppActivity sends 1, and SqshActivity
	 * sends 2 and 3.
	 */
	public static final int INFO_TYPE_JYXX = 1;
	public static final int INFO_TYPE_SQWD = 2;
	public static final int INFO_TYPE_SQLY = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView so its findViewById calls resolve.
		setContentView(R.layout.activity_service_type);

		initView();
		initData();
	}

	private void initView() {
		lvInfoListView = (ListView) this.findViewById(R.id.lv_service_type);
		btnReturn = (ImageButton) this.findViewById(R.id.return_btn);
		right_btn = (ImageButton) this.findViewById(R.id.right_btn);
		title = (TextView) findViewById(R.id.title);
		nodata = (TextView) findViewById(R.id.tv_no_data);
		iv_net_error = (ImageView) findViewById(R.id.iv_net_error);

		// Kept hidden until processData finds the list null or empty.
		nodata.setVisibility(View.GONE);

		right_btn.setVisibility(View.GONE);
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfomationBaseActivity.this.finish();
			}
		});
	}

	/**
	 * The first call creates the dialog with ProgressDialog.show (indeterminate, not cancelable).
	 * Later calls change the title and message only if it is currently showing; a dismissed dialog
	 * is shown again with its old text.
	 */
	public void showProgressDialog(String title, String message) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, title, message, true,
					false);
		} else if (progressDialog.isShowing()) {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}

	public void hideProgressDialog() {
		// Does nothing when no dialog was ever created or it is already dismissed.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DATA_SUCCESS:
				processData();
				break;
			case RETURN_ERROR:
				iv_net_error.setVisibility(View.VISIBLE);
				lvInfoListView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			// Runs after every message code, so the dialog is hidden whether the data arrived or
			// the request failed.
			hideProgressDialog();
		};
	};

	/**
	 * 处理数据
	 */
	private void processData() {
		// A non-empty list gets an adapter and a click listener. The separate check below handles
		// null and empty lists.
		if (infoList != null && infoList.size() > 0) {
			lvInfoListView.setAdapter(new SqInfoAdapter(infoList));
			lvInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes infoList directly, which matches because the adapter was
					// built from the same list.
					SqInfoBean sqInfo = infoList.get(position);
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							ShowSQInfoDetailActivity.class);
					intent.putExtra("infoType", infoType);
					// Sends the clicked item's id as "newsId", together with infoType, to the
					// detail screen.
					intent.putExtra("newsId", sqInfo.getId());
					startActivity(intent);
				}
			});
		}
		// Covers both a null list and an empty one; either hides the list and shows the no-data
		// text.
		if (infoList == null || infoList.size() == 0) {
			lvInfoListView.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
	}

	public void initData() {
		// A missing extra gives 0, which falls into the default branch and leaves url null.
		infoType = this.getIntent().getIntExtra("infoType", 0);
		String url = null;
		switch (infoType) {
		case INFO_TYPE_JYXX:
			title.setText("公共资源交易信息");
			// For type 1 the request becomes ORDER_SERVER +
			// "action=publicList&pageindex=1&pagesize=5". Types 2 and 3 share sqshList and differ
			// only in classid.
			url = GlobalConstants.ORDER_SERVER + "action=publicList&pageindex=1&pagesize=5";
			break;
		case INFO_TYPE_SQWD:
			title.setText("顺庆味道");
			url = GlobalConstants.ORDER_SERVER + "action=sqshList&pageindex=1&pagesize=5&classid=1";
			break;
		case INFO_TYPE_SQLY:
			title.setText("顺庆旅游");
			url = GlobalConstants.ORDER_SERVER + "action=sqshList&pageindex=1&pagesize=5&classid=2";
			break;
		default:
			break;
		}
		// Called even when url is null; the empty check inside then skips the request.
		getDataFromServer(url);

	}

	/**
	 * 从服务器获取数据，返回json字符串
	 * 
	 * @param url
	 */
	private void getDataFromServer(String url) {
		// A null or empty URL sends nothing, so no handler message follows.
		if (!StringUtils.isEmpty(url)) {
			HttpUtils utils = new HttpUtils();
			utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					String returnString = info.result;
					parseResult(returnString);
				}

				@Override
				public void onFailure(HttpException exception, String msg) {
					// The error is routed through the handler so the error image and the dialog
					// hiding share one place.
					handler.sendEmptyMessage(RETURN_ERROR);
				}

			});
		}

	}

	/**
	 * 解析返回的json字符串
	 * 
	 * @param returnString
	 *            从服务器返回的字符串
	 */
	protected void parseResult(String returnString) {
		// An empty reply posts no message, so the views and any dialog stay as they were.
		if (!StringUtils.isEmpty(returnString)) {
			Gson gson = new Gson();
			SqInfoMessage sqInfoMessage = gson.fromJson(returnString,
					SqInfoMessage.class);
			if (sqInfoMessage != null) {
				infoList = sqInfoMessage.getData();
				// Posted even when getData returns null; processData then shows the no-data text.
				handler.sendEmptyMessage(GET_DATA_SUCCESS);
			}
		}
	}
}
