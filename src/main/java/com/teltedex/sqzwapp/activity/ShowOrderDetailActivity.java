/*
 * Shows one appointment, fetched from the order server by the "orderId" intent extra. onCreate
 * binds the views, then initData reads the id, copies user fields from
 * NczwAppApplication.userInfo, and sends an asynchronous GET request. processData checks the
 * response code, parses the data into orderDetail with Gson, and posts message 0. The handler then
 * calls setData, which fills the labels and offers deletion only when the status is 0. Both the
 * confirm button, labelled as a return button, and the back icon finish the activity.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.OrderDetail;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.listener.DeleteOrderListener;
import com.teltedex.sqzwapp.parser.OrderServerResultPaser;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 预约详情页面
 **/
public class ShowOrderDetailActivity extends Activity implements View.OnClickListener{
	private int orderId;
	private String department, projectName, orderDate, 
		projectCodeString, userPhone, username, userIdCard;
	private int timeQuantum;
	
	/**
	 * Written by processData and read by setData; it stays null until a response with code "200"
	 * is parsed.
	 */
	private OrderDetail orderDetail;

	private ImageButton ib_return,ib_right;
	private TextView tvTitle, tvDepartment, tvProjectName, tvUserName, 
		tvUserPhone, tvOrderTime, tvCardId, tvNumber;
	private Button btnConfirm, btnDelete;
	private LinearLayout llNumber;
	
	/**
	 * Acts only on message 0 with a parsed detail, so a stray message sent before parsing does
	 * nothing.
	 */
	private Handler mHandler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && orderDetail != null) {
				setData();
			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initView();
		initData();
	}

	/**
	 * 设置各控件的值
	 */
	private void setData() {
		tvProjectName.setText(orderDetail.getMattername());
		tvDepartment.setText(orderDetail.getSectionname());
		tvOrderTime.setText(orderDetail.getTime());
		//以下均为预约中的用户信息
		tvUserName.setText(orderDetail.getName());
		tvUserPhone.setText(orderDetail.getMobile());
		tvCardId.setText(orderDetail.getIdcard());
		//设置取号显示
		llNumber.setVisibility(View.VISIBLE);
		tvNumber.setText(orderDetail.getNumber());
		//status为0时可删除预约
		if (orderDetail.getStatus() == 0) {
			btnDelete.setVisibility(View.VISIBLE);
			//绑定删除预约的函数
			btnDelete.setOnClickListener(new DeleteOrderListener(this, orderId));
		} else {
			btnDelete.setVisibility(View.GONE);
		}
	}

	private void getUserInfo() {
		// Reads the static userInfo directly, so it must be set before this screen opens or this
		// line throws a NullPointerException.
		userPhone = NczwAppApplication.userInfo.getPhone();
		username = NczwAppApplication.userInfo.getRealname();
		userIdCard = NczwAppApplication.userInfo.getIcard();
	}

	private void initData() {
		// A missing extra gives orderId 0, which is still sent to the server.
		orderId = this.getIntent().getIntExtra("orderId", 0);
		getUserInfo();
		
		HttpUtils utils = new HttpUtils();
		// The query is appended to ORDER_SERVER with no separator added here; for example, orderId
		// 15 gives ORDER_SERVER + "action=orderinfo&orderid=15".
		String url = GlobalConstants.ORDER_SERVER +
				"action=orderinfo" + 
				"&orderid=" + orderId;
		System.out.println(url);
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println(result);
				processData(result);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure, the library's message is toasted with the context from UIUtils, and
				// orderDetail stays null.
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initView() {
		ib_return = (ImageButton) findViewById(R.id.return_btn);   //后退
		tvTitle = (TextView) findViewById(R.id.title);
		ib_right = (ImageButton) findViewById(R.id.right_btn);
		
		
		ib_right.setVisibility(View.GONE);
		tvTitle.setText("预约详情");
		
		tvDepartment = (TextView) findViewById(R.id.tv_order_detail_department);
		tvProjectName = (TextView) findViewById(R.id.tv_order_detail_project_name);
		tvUserName = (TextView) findViewById(R.id.tv_order_detail_username);
		tvUserPhone = (TextView) findViewById(R.id.tv_order_detail_user_phone);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_detail_time);
		tvCardId = (TextView) findViewById(R.id.tv_order_detail_card_id);
		
		btnConfirm = (Button) findViewById(R.id.btn_order_confirm);
		btnDelete = (Button) findViewById(R.id.btn_order_delete);
		
		// The delete button starts out visible and stays that way until setData decides from the
		// order status.
		btnDelete.setVisibility(View.VISIBLE);
		
		btnConfirm.setText("返回");
		//绑定函数
		btnConfirm.setOnClickListener(this);
		
		ib_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		llNumber = (LinearLayout) findViewById(R.id.ll_order_detail_number);
		tvNumber = (TextView) findViewById(R.id.tv_order_detail_number);
		
		
	}
	

	@Override
	public void onClick(View v) {
		finish();
	}
	
	/**
	 * 解析服务器返回的数据
	 * @param result
	 */
	public void processData(String result) {
		System.out.println(result);
		OrderServerResultPaser paser = new OrderServerResultPaser(result);
		// The code is compared as a string; any value other than "200" shows the server's message
		// and leaves the screen unfilled.
		if (!"200".equals(paser.getCode())) {
			Toast.makeText(UIUtils.getContext(), paser.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			// The data part is turned into a string and parsed by Gson into OrderDetail. setData
			// is then reached through the handler rather than called here.
			String objStr = paser.getData().toString();
			Gson gson = new Gson();
			orderDetail = gson.fromJson(objStr, OrderDetail.class);
			mHandler.sendEmptyMessage(0);
		}
	}
}
