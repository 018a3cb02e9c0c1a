/*
 * Shows one of several lists for the signed-in user (messages, favorites, consultations,
 * complaints, appointments or applications), chosen by the "settingType" int extra. initView reads
 * that extra, sets the title and opens a loading dialog. initData wires the back button and calls
 * getDataFromServer, which posts to one of two endpoints. processData parses the response into the
 * bean list for the current settingType, then either fills lv_msg through MsgListAdapter or shows
 * tvNodata, and finally closes the dialog. mHandler lets the adapter feed another response string
 * back into processData.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.MsgListAdapter;
import com.teltedex.sqzwapp.beans.ApplyProject;
import com.teltedex.sqzwapp.beans.ConsultComplain;
import com.teltedex.sqzwapp.beans.Favorite;
import com.teltedex.sqzwapp.beans.OrderListInfo;
import com.teltedex.sqzwapp.beans.PersonalMessage;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.listener.ShowOrderDetailListener;
import com.teltedex.sqzwapp.parser.OrderServerResultPaser;
import com.teltedex.sqzwapp.util.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class MyMsgList extends Activity {

	private TextView tv_title;
	private ImageButton ib_title_back;
	private ListView lv_msg;
	/**
	 * Set once in initView from the intent. getDataFromServer and processData both branch on it,
	 * so it must be read before the first request goes out.
	 */
	private int settingType;
	/**
	 * Created lazily by showProgressDialog and reused after that; hideProgressDialog only
	 * dismisses it and never clears the field.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Shown in place of lv_msg when a parsed list is null or empty, for the types that check for
	 * that.
	 */
	private TextView tvNodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_list);
		// initView has to run first, because it sets settingType and the view fields that initData
		// and the request callback use.
		initView();
		initData();
	}

	private void initData() {
		ib_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getDataFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity comes back to the foreground, so the list is requested again
		// and the back listener is replaced. On first start this follows onCreate, so two requests
		// go out.
		initData();
		System.out.println("MyMsgList resume");
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_title_back = (ImageButton) findViewById(R.id.ib_title_back);
		ib_title_back.setVisibility(View.VISIBLE);

		lv_msg = (ListView) findViewById(R.id.lv_msg);
		tvNodata = (TextView) findViewById(R.id.tv_no_data);

		// 从上一个界面传递过来的值
		settingType = getIntent().getIntExtra("settingType", 0);
		// The extra defaults to 0 when it is absent. This switch only picks the title.
		// SETTING_TYPE_SET and SETTING_TYPE_PROJ get a title here, but processData has no branch
		// for them.
		switch (settingType) {
		case GlobalConstants.SETTING_TYPE_MSG:
			tv_title.setText(UIUtils
					.getString(R.string.my_setting_my_message));
			break;
		case GlobalConstants.SETTING_TYPE_FAVORITE:
			tv_title.setText(UIUtils
					.getString(R.string.my_setting_my_favorite));
			break;
		case GlobalConstants.SETTING_TYPE_PROJ:
			tv_title.setText(UIUtils.getString(R.string.my_setting_my_apply));
			break;
		case GlobalConstants.SETTING_TYPE_CONSULT:
			tv_title.setText(UIUtils
					.getString(R.string.my_setting_my_consult));
			break;
		case GlobalConstants.SETTING_TYPE_COMPLAIN:
			tv_title.setText(UIUtils
					.getString(R.string.my_setting_my_complain));
			break;
		case GlobalConstants.SETTING_TYPE_SET:
			tv_title.setText(UIUtils
					.getString(R.string.my_setting_center));
			break;
		case GlobalConstants.SETTING_TYPE_ORDER:
			tv_title.setText(UIUtils
					.getString(R.string.my_setting_my_order));
			break;
		case GlobalConstants.SETTING_TYPE_APPLY:
			tv_title.setText(UIUtils
					.getString(R.string.my_setting_my_apply));
			break;
		default:
			break;
		}

		// The dialog is opened only here, from onCreate, so a refetch from onResume runs without
		// it. It is closed once the response is handled or the request fails.
		showProgressDialog("数据加载中...", "");
	}

	/**
	 * Requires NczwAppApplication.userInfo to be set, since both branches read a field from it.
	 */
	public void getDataFromServer() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String url;
		// The appointment endpoint is queried by ID card with action=myorder. Every other type
		// sends settingType and the user's phone to the common endpoint.
		if(settingType == GlobalConstants.SETTING_TYPE_ORDER){//预约信息请求接口不同
			url = GlobalConstants.ORDER_SERVER;
			params.addBodyParameter("action", "myorder");
			params.addBodyParameter("idcard", NczwAppApplication.userInfo.getIcard());
		}else{
			url = GlobalConstants.SERVER_URL
					+ GlobalConstants.GET_PERSONAL_MSG;
			params.addBodyParameter("settingType",settingType+"");
			params.addBodyParameter("userPhone",NczwAppApplication.userInfo.getPhone());
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String receiveString = responseInfo.result;
				System.out.println(receiveString);
				
				// The raw body goes straight to processData, which also closes the dialog.
				processData(receiveString);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the current list is left as it was, and only a toast is shown.
				hideProgressDialog();
				Toast.makeText(MyMsgList.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Any String in msg.obj is parsed exactly like a server response for the current settingType.
	 * A non-String obj fails the cast.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String returnString = (String) msg.obj;
			processData(returnString);
			
		};
	};

	/**
	 * Each branch parses a JSON array into its own bean type. Gson returns null for an empty body,
	 * and most branches treat that like an empty list. The dialog is closed after the switch in
	 * every case, including types with no branch.
	 */
	protected void processData(String receiveString) {
		Gson gson = new Gson();

		switch (settingType) {
		case GlobalConstants.SETTING_TYPE_MSG:
			Type type = new TypeToken<ArrayList<PersonalMessage>>() {
			}.getType();
			ArrayList<PersonalMessage> msgList = gson.fromJson(receiveString, type);
			if(msgList==null||msgList.size()==0){	//没有消息时界面提示
				lv_msg.setVisibility(View.GONE);
				tvNodata.setText("暂无消息信息");
				tvNodata.setVisibility(View.VISIBLE);
			} else {
				lv_msg.setAdapter(new MsgListAdapter(getApplicationContext(),msgList,settingType,mHandler));
			}
			break;
		case GlobalConstants.SETTING_TYPE_FAVORITE:
			Type type_favorite = new TypeToken<ArrayList<Favorite>>(){}.getType();
			ArrayList<Favorite> favoriteList = gson.fromJson(receiveString, type_favorite);
			if(favoriteList==null||favoriteList.size()==0){	//没有数据时界面提示
				lv_msg.setVisibility(View.GONE);
				tvNodata.setText("暂无收藏信息");
				tvNodata.setVisibility(View.VISIBLE);
			} else {
				lv_msg.setAdapter(new MsgListAdapter(getApplicationContext(),favoriteList,settingType,mHandler));
				// MyMsgListener looks rows up by position in favoriteList, the same list the
				// adapter shows, so the two stay aligned.
				lv_msg.setOnItemClickListener(new MyMsgListener(this,settingType,favoriteList));
			}
			break;
		case GlobalConstants.SETTING_TYPE_CONSULT:
			Type type_consult = new TypeToken<ArrayList<ConsultComplain>>(){}.getType();
			ArrayList<ConsultComplain>  consultList = gson.fromJson(receiveString, type_consult);
			// Consultations and complaints set an adapter only when parsing gives non-null. An
			// empty list shows an empty ListView with no tvNodata text.
			if(consultList != null)
				lv_msg.setAdapter(new MsgListAdapter(getApplicationContext(),consultList,settingType,mHandler));
			break;
		case GlobalConstants.SETTING_TYPE_COMPLAIN:
			Type type_complain = new TypeToken<ArrayList<ConsultComplain>>(){}.getType();
			ArrayList<ConsultComplain>  complainList = gson.fromJson(receiveString, type_complain);
			if(complainList != null)
				lv_msg.setAdapter(new MsgListAdapter(getApplicationContext(),complainList,settingType,mHandler));
			break;
		case GlobalConstants.SETTING_TYPE_ORDER://我的预约
			// The parser pulls the data array out of the wrapped response. A null array becomes a
			// null list, so the empty-state branch runs.
			OrderServerResultPaser parser = new OrderServerResultPaser(receiveString);
			Type type_order = new TypeToken<ArrayList<OrderListInfo>>(){}.getType();
			JSONArray orders = parser.getDataArray();
			ArrayList<OrderListInfo>  orderList = orders == null ? null : gson.fromJson(orders.toString(), type_order);
			if(orderList == null || orderList.size() == 0){
				lv_msg.setVisibility(View.GONE);
				tvNodata.setText("暂无预约信息");
				tvNodata.setVisibility(View.VISIBLE);
			}else{
				lv_msg.setAdapter(new MsgListAdapter(getApplicationContext(),orderList,settingType,mHandler));
				// ShowOrderDetailListener gets the same orderList the adapter shows, so tapped
				// positions line up with rows.
				lv_msg.setOnItemClickListener(new ShowOrderDetailListener(this,orderList));
			}
			break;
		case GlobalConstants.SETTING_TYPE_APPLY:
			Type type_apply = new TypeToken<ArrayList<ApplyProject>>(){}.getType();
			ArrayList<ApplyProject>  applyList = gson.fromJson(receiveString, type_apply);
			if(applyList == null || applyList.size() == 0){
				lv_msg.setVisibility(View.GONE);
				tvNodata.setText("暂无申请信息");
				tvNodata.setVisibility(View.VISIBLE);
			}else{
				lv_msg.setAdapter(new MsgListAdapter(getApplicationContext(),applyList,settingType,mHandler));
			}
			break;
		}
		hideProgressDialog();
	}

	// 弹出对话框与关闭对话框
	public void showProgressDialog(String title, String message) {
		// The first call creates an indeterminate, non-cancelable dialog. Later calls update the
		// title and message only while it is showing, so a hidden dialog is shown again with its
		// old text.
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
		// Does nothing if no dialog was ever created or it is already closed, so both callbacks
		// can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
