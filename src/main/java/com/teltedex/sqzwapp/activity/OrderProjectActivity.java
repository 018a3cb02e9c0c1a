/*
 * Lets the user pick a booking date and one of seven time slots for a matter, showing how many
 * places are left in each slot. onCreate computes tomorrow as the default date, builds the views,
 * reads the intent extras and requests slot counts with action "timeNumber"; onResume requests
 * them again. Replies fill orderNumber and post message 0, and the handler then updates the seven
 * counters and enables or greys out the seven buttons. Choosing a date that is already past fills
 * seven zero entries locally instead of asking the server. Tapping a slot button opens
 * OrderDetailActivity with that slot number and closes this screen.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.OrderNumber;
import com.teltedex.sqzwapp.parser.OrderServerResultPaser;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 预约事项页面的
 * 
 * @功能描述：
 * 
 *         直接点击时间段的预约按钮进行预约
 * 
 */
public class OrderProjectActivity extends Activity {

	private Context mContext;

	/**
	 * Sent to the server as "tid" and passed on as "projectCode".
	 */
	private String proCode;
	//事项名称
	private String proName;
	//服务部门名称
	private String department;

	private TextView title;
	private ImageButton return_btn;
	private TextView tvName;
	private ImageButton rightBtn;
	private TextView tvOrderLeaving1;
	private TextView tvOrderLeaving2;
	private TextView tvOrderLeaving3;
	private TextView tvOrderLeaving4;
	private TextView tvOrderLeaving5;
	private TextView tvOrderLeaving6;
	private TextView tvOrderLeaving7;
	
	private TextView tv_order_date;
	/**
	 * mYear, mMonth and mDay hold the currently chosen date and seed the date picker.
	 */
	private Calendar cal;
	private int mYear;
	// 月份，从1开始计数
	private int mMonth;
	private int mDay;

	private Button btOrder1;
	private Button btOrder2;
	private Button btOrder3;
	private Button btOrder4;
	private Button btOrder5;
	private Button btOrder6;
	private Button btOrder7;

	/**
	 * Text in year-month-day form without zero padding; it is both shown and sent as "daytime".
	 */
	private String orderDate = "";
	//当天剩余的时间段预约数目
	private int[] orderLeaving = new int[7];
	

	//当天的7个时间段的数目
	private ArrayList<OrderNumber> orderNumber;

	/**
	 * Refreshes the counters before the buttons; both read orderNumber as set just before the
	 * message was sent.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				setLeavingNumber();
				initOrderButton();
			}

		};
	};


	/**
	 * 设置每个时间段的预约剩余数目
	 */
	public void setLeavingNumber() {
		// Skipped when no data has arrived; otherwise indexes 0 to 6 are read, so the list needs
		// at least seven entries.
		if(orderNumber!=null&&orderNumber.size()>0){
			tvOrderLeaving1.setText(orderNumber.get(0).getEndnum() + "");
			tvOrderLeaving2.setText(orderNumber.get(1).getEndnum() + "");
			tvOrderLeaving3.setText(orderNumber.get(2).getEndnum() + "");
			tvOrderLeaving4.setText(orderNumber.get(3).getEndnum() + "");
			tvOrderLeaving5.setText(orderNumber.get(4).getEndnum() + "");
			tvOrderLeaving6.setText(orderNumber.get(5).getEndnum() + "");
			tvOrderLeaving7.setText(orderNumber.get(6).getEndnum() + "");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_project);
		mContext = this;
		getDate();
		initView();
		initData();
	}

	/**
	 * 获取日期
	 */
	private void getDate() {
		cal = Calendar.getInstance();
		// Adds one day; Calendar is lenient by default, so a day past the end of the year rolls
		// into January of the next year.
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 1);
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);

		// The pre-increment turns the 0-based Calendar month into a 1-based month and stores it,
		// so month index 2 becomes "3" in the text.
		orderDate = mYear + "-" + (++mMonth) + "-" + mDay;

	}

	/**
	 * View组件初始化
	 */
	private void initView() {
		tvName = (TextView) findViewById(R.id.tv_order_prject_name);
		title = (TextView) findViewById(R.id.title);
		return_btn = (ImageButton) findViewById(R.id.return_btn);
		rightBtn = (ImageButton) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.GONE);

		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
		// Shows the default date, tomorrow, until the user picks another one.
		tv_order_date.setText(orderDate);

		// TextView
		tvOrderLeaving1 = (TextView) findViewById(R.id.tv_order_leavings1);
		tvOrderLeaving2 = (TextView) findViewById(R.id.tv_order_leavings2);
		tvOrderLeaving3 = (TextView) findViewById(R.id.tv_order_leavings3);
		tvOrderLeaving4 = (TextView) findViewById(R.id.tv_order_leavings4);
		tvOrderLeaving5 = (TextView) findViewById(R.id.tv_order_leavings5);
		tvOrderLeaving6 = (TextView) findViewById(R.id.tv_order_leavings6);
		tvOrderLeaving7 = (TextView) findViewById(R.id.tv_order_leavings7);

		btOrder1 = (Button) findViewById(R.id.btn_order1);
		btOrder2 = (Button) findViewById(R.id.btn_order2);
		btOrder3 = (Button) findViewById(R.id.btn_order3);
		btOrder4 = (Button) findViewById(R.id.btn_order4);
		btOrder5 = (Button) findViewById(R.id.btn_order5);
		btOrder6 = (Button) findViewById(R.id.btn_order6);
		btOrder7 = (Button) findViewById(R.id.btn_order7);

		// Each listener carries the slot number of its button, from 1 to 7, which later indexes
		// the work_time array.
		btOrder1.setOnClickListener(new OrderClickLiener(mContext, 1));
		btOrder2.setOnClickListener(new OrderClickLiener(mContext, 2));
		btOrder3.setOnClickListener(new OrderClickLiener(mContext, 3));
		btOrder4.setOnClickListener(new OrderClickLiener(mContext, 4));
		btOrder5.setOnClickListener(new OrderClickLiener(mContext, 5));
		btOrder6.setOnClickListener(new OrderClickLiener(mContext, 6));
		btOrder7.setOnClickListener(new OrderClickLiener(mContext, 7));

		tv_order_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DatePicker reports the month 0-based, so 1 is added both for the stored field
				// and for the text.
				DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year,
							int month, int day) {
						mYear = year;
						mMonth = month + 1;
						mDay = day;
						orderDate = year + "-" + (month + 1) + "-" + day;
						tv_order_date.setText(orderDate);
						// 判断是否是过去的时间
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.CHINA);
						Date parsedDate = null;
						try {
							parsedDate = sdf.parse(orderDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Date now = new Date();
						// The parsed date is midnight of that day, so picking today also counts as
						// past because midnight already lies before now.
						if (parsedDate.before(now)) {// 过去的时间
							// Builds seven entries with zero remaining, so the handler shows 0 and
							// disables every slot without a server call.
							orderLeaving = new int[] { 0, 0, 0, 0, 0, 0, 0 };
							orderNumber = new ArrayList<OrderNumber>();
							for (int left : orderLeaving) {
								OrderNumber number = new OrderNumber();
								number.setEndnum(left);
								orderNumber.add(number);
							}
							Message msg = new Message();
							msg.what = 0;
							mHandler.sendMessage(msg);
						} else {// 将来的时间
							getDataFromServer();
						}
					}
				};
				// mMonth is 1-based, so 1 is subtracted to give the dialog its 0-based month; the
				// theme argument is 0.
				DatePickerDialog dialog = new DatePickerDialog(
						OrderProjectActivity.this, 0, listener, mYear, mMonth - 1,
						mDay);
				dialog.show();
			}
		});
	}

	/**
	 * 初始化预约按钮
	 */
	public void initOrderButton() {
		// A slot with zero places left is disabled and greyed; a slot with places is enabled. The
		// list must hold seven entries.
		if(orderNumber.get(0).getEndnum() == 0 ){
			btOrder1.setEnabled(false);
			btOrder1.setBackgroundColor(Color.GRAY);
		}else{
			btOrder1.setEnabled(true);
		}
		if(orderNumber.get(1).getEndnum() == 0){
			btOrder2.setEnabled(false);
			btOrder2.setBackgroundColor(Color.GRAY);
		}else{
			btOrder2.setEnabled(true);
		}
		if(orderNumber.get(2).getEndnum() == 0){
			btOrder3.setEnabled(false);
			btOrder3.setBackgroundColor(Color.GRAY);
		}else{
			btOrder3.setEnabled(true);
		}
		if(orderNumber.get(3).getEndnum() == 0){
			btOrder4.setEnabled(false);
			btOrder4.setBackgroundColor(Color.GRAY);
		}else{
			btOrder4.setEnabled(true);
		}
		if(orderNumber.get(4).getEndnum() == 0){
			btOrder5.setEnabled(false);
			btOrder5.setBackgroundColor(Color.GRAY);
		}else{
			btOrder5.setEnabled(true);
		}
		if(orderNumber.get(5).getEndnum() == 0){
			btOrder6.setEnabled(false);
			btOrder6.setBackgroundColor(Color.GRAY);
		}else{
			btOrder6.setEnabled(true);
		}
		if(orderNumber.get(6).getEndnum() == 0){
			btOrder7.setEnabled(false);
			btOrder7.setBackgroundColor(Color.GRAY);
		}else{
			btOrder7.setEnabled(true);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();

		proCode = intent.getStringExtra("procode");
		proName = intent.getStringExtra("projectName");
		department = intent.getStringExtra("department");

		tvName.setText(proName);
		title.setText("预约办事");
		return_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Requests counts for the default date as soon as the screen is created.
		getDataFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so a first start sends two identical requests; returning
		// to the screen refreshes the counts.
		getDataFromServer();
	}

	/**
	 * 从服务器获取数据
	 */
	public void getDataFromServer() {
		HttpUtils utils = new HttpUtils();
		String url = GlobalConstants.ORDER_SERVER;
		RequestParams params = new RequestParams();
		params.addBodyParameter("action", "timeNumber");
		params.addBodyParameter("tid", proCode);
		// Uses whatever orderDate holds when the call is made, so after a date pick the request is
		// for the new date.
		params.addBodyParameter("daytime", orderDate);

		utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// An empty reply is ignored, and so is a failed request; the counters keep
						// their previous values.
						if (!StringUtils.isEmpty(result)) {
							processData(result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	protected void processData(String result) {
		System.out.println("result=" + result);
		OrderServerResultPaser parser = new OrderServerResultPaser(result);
		String code = parser.getCode();
		if (!"200".equals(code)) {// 错误消息提示
			Toast.makeText(UIUtils.getContext(), parser.getMessage(), Toast.LENGTH_SHORT).show();
		} else {// 正确消息数据进行处理及展示
			Gson gson = new Gson();
			// A TypeToken is needed so Gson builds a list of OrderNumber rather than generic maps.
			Type objectType = new TypeToken<ArrayList<OrderNumber>>() {
			}.getType();
			// The data array is turned back into JSON text and parsed again into the typed list.
			orderNumber = gson.fromJson(parser.getDataArray().toString(),
					objectType);
			Message msg = new Message();
			msg.what = 0;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * As an inner class it reads the outer fields at click time, so the current date and matter go
	 * into the intent.
	 */
	class OrderClickLiener implements View.OnClickListener {
		Context ctx;
		int timeQuantum;//预约时间段

		public OrderClickLiener(Context ctx, int timeQuantum) {
			this.ctx = ctx;
			this.timeQuantum = timeQuantum;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ctx, OrderDetailActivity.class);
			intent.putExtra("projectCode", proCode);
			intent.putExtra("mattername", proName);
			intent.putExtra("orderDate", orderDate);
			intent.putExtra("sectionname", department);
			intent.putExtra("timeQuantum", timeQuantum);
			startActivity(intent);
			// Closes this screen after starting the detail screen, so going back from the details
			// skips the slot list.
			finish();
		}
	}
	
}
