/*
 * Shows the details of a booked appointment, taken from the launching Intent's extras, and closes
 * when either the finish button or the title bar's return button is tapped. onCreate inflates the
 * layout, then initView binds every view and listener, then getData copies the extras into fields
 * and writes them into those views. initView has to run before getData, because getData writes
 * into views that initView looks up. The time line joins the order date with one entry of a string
 * array chosen by timeQuantum.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

public class OrderSuccessActivity extends Activity implements View.OnClickListener{

	private ImageButton ib_return;
	private TextView tvTitle;
	private ImageButton ib_right;
	
	private TextView tvDepartment;
	private String department;
	
	private TextView tv_order_detail_project_name;
	private TextView tv_order_detail_username;
	private TextView tv_order_detail_user_phone;
	private TextView tv_order_detail_time;
	private TextView tv_order_detail_card_id;
	private TextView tv_order_detail_address;
	
	private String projectName;
	private String username;
	private String userPhone;
	private String userIdCard;
	private String orderDate;
	/**
	 * Slot number read from the "timeQuantum" extra, defaulting to 0 when that extra is absent; it
	 * is used as a 1-based index into the work_time array.
	 */
	private int timeQuantum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		initView();
		getData();
	}
	
	private void getData() {
		Intent intent = getIntent();
		projectName = intent.getStringExtra("projectName");
		username = intent.getStringExtra("username");
		userPhone = intent.getStringExtra("userPhone");
		userIdCard = intent.getStringExtra("userIdCard");
		orderDate = intent.getStringExtra("orderDate");
		department = intent.getStringExtra("department");
		timeQuantum = intent.getIntExtra("timeQuantum", 0);
		
		// Each text view gets the matching extra as-is, so an extra that was not sent is shown as
		// an empty view.
		tvDepartment.setText(department);
		tv_order_detail_project_name.setText(projectName);
		String[] timeStrArray = UIUtils.getStringArray(R.array.work_time);
		// timeQuantum is 1-based: for example, a value of 3 picks work_time[2], and the text
		// becomes the order date, a space, then that slot label.
		tv_order_detail_time.setText(orderDate+" "+timeStrArray[timeQuantum-1]);
		tv_order_detail_user_phone.setText(userPhone);
		tv_order_detail_username.setText(username);
		tv_order_detail_card_id.setText(userIdCard);
		// The address is not sent by the caller; it is built from a fixed hall-name prefix, the
		// department, and a fixed "window" suffix.
		tv_order_detail_address.setText("示例区办事大厅"+department+"窗口");
		
	}

	private void initView() {
		ib_return = (ImageButton) findViewById(R.id.return_btn);
		tvTitle = (TextView) findViewById(R.id.title);
		ib_right = (ImageButton) findViewById(R.id.right_btn);
		
		// This screen has no right-hand action, so the shared title bar's right button is removed
		// from the layout.
		ib_right.setVisibility(View.GONE);
		tvTitle.setText("预约详情");
		tvDepartment = (TextView) findViewById(R.id.tv_order_detail_department);
		tv_order_detail_project_name = (TextView) findViewById(R.id.tv_order_detail_project_name);
		tv_order_detail_username = (TextView) findViewById(R.id.tv_order_detail_username);
		tv_order_detail_user_phone = (TextView) findViewById(R.id.tv_order_detail_user_phone);
		tv_order_detail_time = (TextView) findViewById(R.id.tv_order_detail_time);
		tv_order_detail_card_id = (TextView) findViewById(R.id.tv_order_detail_card_id);
		tv_order_detail_address = (TextView) findViewById(R.id.tv_order_detail_address);
		
		Button btn_finish = (Button) findViewById(R.id.btn_order_finish);
		// The finish button and the return button share this activity as their listener, so both
		// end up in onClick.
		btn_finish.setOnClickListener(this);
		
		ib_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
	
}
