/*
 * Shows the details of one booking for the user to confirm, and submits it. onCreate loads the
 * layout and runs initView, initData and setData in that order: the fields must be filled before
 * they are shown. User data comes from the static NczwAppApplication.userInfo, and booking data
 * comes from the launching intent. Tapping the confirm button posts an "orderput" request with all
 * of these values. A "200" reply opens OrderSuccessActivity and closes this screen; any other
 * reply shows the server message.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.parser.OrderServerResultPaser;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class OrderDetailActivity extends Activity implements View.OnClickListener{

	private TextView tvDepartment;
	private TextView tvProjectName;
	private TextView tvUserName;
	private TextView tvUserPhone;
	private TextView tvOrderTime;
	private TextView tvCardId;
	private Button btnConfirm;
	private TextView tvTitle;
	private ImageButton ib_right;
	private ImageButton ib_return;
	//服务部门名称
	private String department;
	//用户手机号
	private String userPhone;
	//用户姓名
	private String username;
	//用户身份证号
	private String userIdCard;
	//预约日期
	private String orderDate;
	//预约的时间段
	private int timeQuantum;
	//预约的事项名称
	private String mattername;
	/**
	 * Received from the intent and only sent back to the server; it is never displayed.
	 */
	private int matterid;
	private int businessid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initView();
		initData();
		setData();
	}
	/**
	 * Relies on initData having filled the fields.
	 */
	private void setData() {
		tvProjectName.setText(mattername);
		tvDepartment.setText(department);
		String[] timeStrArray = UIUtils.getStringArray(R.array.work_time);
		// timeQuantum is a 1-based slot number, so slot 3 shows the third entry of the work_time
		// array after the date; it must lie between 1 and the array length.
		tvOrderTime.setText(orderDate+" "+timeStrArray[timeQuantum-1]);
		tvUserName.setText(username);
		tvUserPhone.setText(userPhone);
		tvCardId.setText(userIdCard);
	}
	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Read from the application-wide userInfo object, which must be set before this screen
		// opens.
		userPhone = NczwAppApplication.userInfo.getPhone();
		username = NczwAppApplication.userInfo.getRealname();
		userIdCard = NczwAppApplication.userInfo.getIcard();
	}
	private void initData() {
		getUserInfo();
		Intent intent = getIntent();
		// Missing integer extras fall back to 0.
		matterid = intent.getIntExtra("matterid", 0);
		mattername = intent.getStringExtra("mattername");
		orderDate = intent.getStringExtra("orderDate");
		// The caller passes the department name under the key "sectionname".
		department = intent.getStringExtra("sectionname");
		timeQuantum = intent.getIntExtra("timeQuantum", 0);
		businessid = intent.getIntExtra("businessid", 0);
	}
	
	
	private void initView() {
		ib_return = (ImageButton)findViewById(R.id.return_btn);
		tvTitle = (TextView)findViewById(R.id.title);
		ib_right= (ImageButton)findViewById(R.id.right_btn);
		ib_right.setVisibility(View.GONE);
		
		tvTitle.setText("预约详情");
		
		tvDepartment = (TextView)findViewById(R.id.tv_order_detail_department);
		tvProjectName = (TextView)findViewById(R.id.tv_order_detail_project_name);
		tvUserName = (TextView)findViewById(R.id.tv_order_detail_username);
		tvUserPhone = (TextView)findViewById(R.id.tv_order_detail_user_phone);
		tvOrderTime = (TextView)findViewById(R.id.tv_order_detail_time);
		tvCardId = (TextView)findViewById(R.id.tv_order_detail_card_id);
		btnConfirm = (Button)findViewById(R.id.btn_order_confirm);
		btnConfirm.setOnClickListener(this);
		// Only the back arrow is wired here; the right button is hidden.
		ib_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	/**
	 * btnConfirm is the only view that uses this activity as its click listener, so every call
	 * here is a confirm tap.
	 */
	@Override
	public void onClick(View v) {
		HttpUtils utils = new HttpUtils();
		String url = GlobalConstants.ORDER_SERVER;
		RequestParams params = new RequestParams();
		// The action is sent as a body parameter here, unlike the department list request, which
		// uses the query string.
		params.addBodyParameter("action","orderput");
		params.addBodyParameter("sectionname",department);
		params.addBodyParameter("mattername", mattername);
		params.addBodyParameter("name", username);
		params.addBodyParameter("tel", userPhone);
		params.addBodyParameter("idcard", userIdCard);
		// Integer values become strings by concatenation, so slot 2 is sent as "2".
		params.addBodyParameter("sort", timeQuantum+"");
		params.addBodyParameter("day", orderDate);
		params.addBodyParameter("matterid", matterid+"");
		params.addBodyParameter("businessid",businessid+"");
		utils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				processData(result);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the library's message is shown and the user stays on this screen and
				// can retry.
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void processData(String result) {
		System.out.println(result);
		// OrderServerResultPaser wraps the raw reply; the code and message are read from it.
		OrderServerResultPaser paser = new OrderServerResultPaser(result);
		String code = paser.getCode();
		if(!"200".equals(code)){
			Toast.makeText(UIUtils.getContext(), paser.getMessage(), Toast.LENGTH_SHORT).show();
		}
		else {
			// The success screen gets the same values under its own keys, for example mattername
			// is passed as "projectName".
			Intent intent = new Intent(UIUtils.getContext(), OrderSuccessActivity.class);
			intent.putExtra("projectName", mattername);
			intent.putExtra("username", username);
			intent.putExtra("userPhone", userPhone);
			intent.putExtra("orderDate", orderDate);
			intent.putExtra("userIdCard", userIdCard);
			intent.putExtra("timeQuantum", timeQuantum);
			intent.putExtra("department", department);
			startActivity(intent);
			// Closing this screen keeps the back key from returning to an already submitted
			// booking.
			finish();
		}
		
		
	}
	
}
