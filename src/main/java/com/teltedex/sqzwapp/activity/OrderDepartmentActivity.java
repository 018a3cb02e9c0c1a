/*
 * Shows the list of service departments for online booking, fetched from the order server.
 * onCreate builds the views first and then sends a POST with action=showSection. The response is
 * parsed with Gson into an OrderDepartmentMessage. A "200" code stores the list in deptList and
 * posts message 0, and the handler then binds a new OrderDepartmentListAdapter to the list view.
 * Any other code shows the server's message as a toast.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.OrderDepartmentListAdapter;
import com.teltedex.sqzwapp.beans.NewOrderDepartment;
import com.teltedex.sqzwapp.beans.platform.OrderDepartmentMessage;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 选择服务部门
 */
public class OrderDepartmentActivity extends Activity {

	
	private ImageButton ibtnReturn; //返回箭头
	private TextView tvReturn;
	private TextView tvTitle;
	private ImageButton ibtnSearch;
	/**
	 * Filled only by processData on a "200" reply and read by the handler when it builds the
	 * adapter.
	 */
	private ArrayList<NewOrderDepartment> deptList;
	private ListView lvDeptListView;
	private Context ctx;
	
	/**
	 * Message 0 replaces the list view's adapter with one built from the current deptList; other
	 * message codes are ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0:
				lvDeptListView.setAdapter(new OrderDepartmentListAdapter(ctx, deptList));
				break;
			default:
				break;
				
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the handler can pass this activity as the adapter's context.
		ctx = this;
		// Must run before the request, because the handler writes to lvDeptListView when the reply
		// arrives.
		initView();
		getDataFromServer();
	}
	
	/**
	 * 从服务器获取数据
	 */
	private void getDataFromServer() {
		HttpUtils utils = new HttpUtils();
		// The action is sent as a query string appended to ORDER_SERVER, and the POST carries no
		// body parameters.
		String url = GlobalConstants.ORDER_SERVER + "action=showSection";
		utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				processData(returnString);
			}

			// A failed request does nothing, so the list simply stays empty.
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 处理服务器返回的数据
	 * @param returnString
	 */
	protected void processData(String returnString) {
		Gson gson = new Gson();
		OrderDepartmentMessage msg = gson.fromJson(returnString, OrderDepartmentMessage.class);
		String code = msg.getCode();
		// A null code also fails the equals check and leads to the toast branch.
		if(!"200".equals(code)){//错误消息提示
			Toast.makeText(this, msg.getMessage(), Toast.LENGTH_SHORT).show();
		}else{//正确消息数据进行处理及展示
			deptList = msg.getData();
			// The adapter is attached through the handler rather than here.
			mHandler.sendEmptyMessage(0);
		}
	}

	private void initView() {
		setContentView(R.layout.order_department_activity);
		
		ibtnReturn = (ImageButton)findViewById(R.id.return_btn);
		tvReturn = (TextView)findViewById(R.id.tv_return);
		tvTitle = (TextView)findViewById(R.id.tv_guider_title);
		tvTitle.setText("网上预约");
		
		ibtnSearch = (ImageButton)findViewById(R.id.btn_search);
		// The search button is hidden because this screen has no search.
		ibtnSearch.setVisibility(View.GONE);
		
		ibtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The back arrow and the back text both just close this screen.
		tvReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lvDeptListView = (ListView)findViewById(R.id.lv_order_dept);
	}
}
