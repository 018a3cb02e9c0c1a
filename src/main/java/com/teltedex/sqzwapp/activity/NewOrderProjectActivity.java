/*
 * Shows how many places are left in each of seven time periods for one matter on a chosen day, and
 * lets the user book one of them. Tomorrow is the starting day. Picking a date either fetches the
 * counts from the order server or, for today and earlier, fills all seven with zero locally. Both
 * paths store the list in orderNumber and post message 0, whose handler writes the counts and
 * enables or disables the seven buttons. A button opens OrderDetailActivity with the ids, the day
 * and its 1-based period, then closes this screen.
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

public class NewOrderProjectActivity extends Activity {

	private Button btOrder1;
	private Button btOrder2;
	private Button btOrder3;
	private Button btOrder4;
	private Button btOrder5;
	private Button btOrder6;
	private Button btOrder7;
	private TextView tvName;
	private TextView title;
	private ImageButton return_btn;
	private ImageButton rightBtn;
	private int businessid;		//事务ID
	/**
	 * Read from the intent with a default of 0; when nonzero it replaces businessid in the server
	 * request.
	 */
	private int matterid;
	private String proName;
	private String department;
	private Context mContext;
	private TextView tv_order_date;
	/**
	 * Day as year-month-day without zero padding; it is sent as daytime to the server and as
	 * orderDate to the detail screen.
	 */
	private String orderDate="";
	
	private TextView tvOrderLeaving1;
	private TextView tvOrderLeaving2;
	private TextView tvOrderLeaving3;
	private TextView tvOrderLeaving4;
	private TextView tvOrderLeaving5;
	private TextView tvOrderLeaving6;
	private TextView tvOrderLeaving7;
	private Calendar cal;
	private int mYear;
	/**
	 * Held 1-based: getDate and onDateSet both store the month plus one.
	 */
	private int mMonth;
	private int mDay;
	
	/**
	 * Only filled in the past-date branch, where its seven zeros seed the placeholder list.
	 */
	private int[] orderLeaving = new int[7];
    /**
     * One entry per period in button order. Both redraw methods read indices 0 to 6, so it must
     * hold at least seven entries before message 0 is handled.
     */
    private ArrayList<OrderNumber> orderNumber;
	
	/**
	 * Built on the activity's thread, so posting message 0 moves the redraw onto that thread from
	 * any callback; the texts are set before the buttons.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				setLeavingNumber();
				initOrderButton();
			}
		};
	};
	private int projectId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_project);
		mContext = this;
		// getDate must run before initView, which puts orderDate into the date text.
		getDate();
		initView();
		// initData sends the first request and onResume sends another, so a fresh start asks the
		// server twice.
		initData();
	}

	private void getDate() {
		cal = Calendar.getInstance();
		// Moves one day forward; Calendar's lenient handling rolls past the last day of the year
		// into the next year, so the default is always tomorrow.
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR)+1);
		mYear = cal.get(Calendar.YEAR); // 获取当前年份
		mMonth = cal.get(Calendar.MONTH);// 获取当前月份
		mDay = cal.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		// The pre-increment turns Calendar's 0-based month into the 1-based month kept in mMonth;
		// month 3 and day 5 give text ending in -3-5.
		orderDate = mYear+"-"+(++mMonth)+"-"+mDay;
	}

	private void initView() {
		tvName = (TextView) findViewById(R.id.tv_order_prject_name);
		title = (TextView)findViewById(R.id.title);
		return_btn = (ImageButton)findViewById(R.id.return_btn);
		rightBtn = (ImageButton)findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.GONE);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
		tv_order_date.setText(orderDate);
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
		
		// Each button carries its 1-based period number, from 1 for btOrder1 to 7 for btOrder7.
		btOrder1.setOnClickListener(new OrderClickLiener(mContext,1));
		btOrder2.setOnClickListener(new OrderClickLiener(mContext,2));
		btOrder3.setOnClickListener(new OrderClickLiener(mContext,3));
		btOrder4.setOnClickListener(new OrderClickLiener(mContext,4));
		btOrder5.setOnClickListener(new OrderClickLiener(mContext,5));
		btOrder6.setOnClickListener(new OrderClickLiener(mContext,6));
		btOrder7.setOnClickListener(new OrderClickLiener(mContext,7));
		
		tv_order_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                //设置日期简单选择框的回调
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // 在TextView上显示日期
                        mYear = year;
						// mMonth is kept 1-based, the dialog subtracts one when reopened
						mMonth = month + 1;
						mDay = day;
						orderDate = year+"-"+(month+1)+"-"+day;
                        tv_order_date.setText(orderDate);
                        // The pattern accepts the unpadded month and day of orderDate and gives
                        // midnight of the chosen day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        Date date = null;
						try {
							date = sdf.parse(orderDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Date now = new Date();
						// Past dates and today send no request: every period is left with no
						// places, and the handler redraws from that.
						if (date.before(now)) {
							orderLeaving = new int[7];
							orderNumber = new ArrayList<OrderNumber>();
							// Seven entries are needed because both redraw methods read indices 0
							// to 6.
							for (int left : orderLeaving) {
								OrderNumber number = new OrderNumber();
								number.setEndnum(left);
								orderNumber.add(number);
							}
							Message msg = new Message();
							msg.what = 0;
							mHandler.sendMessage(msg);
						}else{
							// Future days ask the server, with the new orderDate already stored
							// for the request.
							getDataFromServer();
						}
                        
                    }
                };
                // mMonth minus one converts back to the dialog's 0-based month, so the dialog
                // opens on the last chosen day.
                DatePickerDialog dialog = new DatePickerDialog(NewOrderProjectActivity.this,0, listener,mYear, mMonth-1, mDay);
                dialog.show();
			}
		});
		
	}
	
	/**
	 * Maps entry i to button i+1: a count of 0 disables and grays that button, and any other count
	 * enables it. Needs at least seven entries in orderNumber.
	 */
	public void initOrderButton() {
		if (0 == orderNumber.get(0).getEndnum()) {
			btOrder1.setEnabled(false);
			btOrder1.setBackgroundColor(Color.GRAY);
		}else{
			btOrder1.setEnabled(true);
		}
		
		if (0 == orderNumber.get(1).getEndnum()) {
			btOrder2.setEnabled(false);
			btOrder2.setBackgroundColor(Color.GRAY);
		}else{
			btOrder2.setEnabled(true);
		}
		if (0 == orderNumber.get(2).getEndnum()) {
			btOrder3.setEnabled(false);
			btOrder3.setBackgroundColor(Color.GRAY);
		}else{
			btOrder3.setEnabled(true);
		}
		if (0 == orderNumber.get(3).getEndnum()) {
			btOrder4.setEnabled(false);
			btOrder4.setBackgroundColor(Color.GRAY);
		}else{
			btOrder4.setEnabled(true);
		}
		if (0 == orderNumber.get(4).getEndnum()) {
			btOrder5.setEnabled(false);
			btOrder5.setBackgroundColor(Color.GRAY);
		}else{
			btOrder5.setEnabled(true);
		}
		if (0 == orderNumber.get(5).getEndnum()) {
			btOrder6.setEnabled(false);
			btOrder6.setBackgroundColor(Color.GRAY);
		}else{
			btOrder6.setEnabled(true);
		}
		if (0 == orderNumber.get(6).getEndnum()) {
			btOrder7.setEnabled(false);
			btOrder7.setBackgroundColor(Color.GRAY);
		}else{
			btOrder7.setEnabled(true);
		}
	}

	/**
	 * 接收activity传递的数据
	 * 
	 */
	private void initData() {
		Intent intent = getIntent();
		// Missing extras default to 0, which getDataFromServer treats as having no matter id.
		businessid = intent.getIntExtra("businessid", 0);
		matterid = intent.getIntExtra("matterid", 0);
		proName = intent.getStringExtra("projectName");
		department = intent.getStringExtra("sectionname");
		tvName.setText(proName);
		title.setText("预约办事");
		return_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewOrderProjectActivity.this.finish();
			}
		});
		
		getDataFromServer();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		getDataFromServer();
	}
	
	/**
	 * Posts action timeNumber with the id and the day. The id is matterid when nonzero, else
	 * businessid, and it is always sent under the key businessid.
	 */
	public void getDataFromServer() {
		HttpUtils httpUtils = new HttpUtils();
		String url = GlobalConstants.ORDER_SERVER;
		RequestParams params = new RequestParams();
		params.addBodyParameter("action", "timeNumber");
		if (matterid == 0) {
			params.addBodyParameter("businessid", businessid+"");
		}else{
			params.addBodyParameter("businessid", matterid+"");
		}
		params.addBodyParameter("daytime", orderDate);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// Empty bodies are skipped, and onFailure does nothing, so the screen
						// keeps its last counts.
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
		System.out.println("result="+result);
		OrderServerResultPaser paser = new OrderServerResultPaser(result);
		String code = paser.getCode();
		// Any code other than 200 only shows the server's message; orderNumber and the screen stay
		// as they were.
		if (!"200".equals(code)) {
			Toast.makeText(UIUtils.getContext(), paser.getMessage(), Toast.LENGTH_SHORT).show();
		}else{
			//正常情况
			Gson gson = new Gson();
			// TypeToken keeps the generic element type that erasure drops, so Gson builds
			// OrderNumber objects rather than maps.
			Type type = new TypeToken<ArrayList<OrderNumber>>(){}.getType();
			// The array's order is taken as period order: element 0 drives period 1, and so on up
			// to element 6.
			orderNumber = gson.fromJson(paser.getDataArray().toString(),type);
			Message msg = new Message();
			msg.what = 0;
			mHandler.sendMessage(msg);
		}
	}
	
	public void setLeavingNumber(){
		// Guards against null and empty, then reads indices 0 to 6 directly.
		if(orderNumber!=null&&orderNumber.size()>0){
			tvOrderLeaving1.setText(orderNumber.get(0).getEndnum()+"");
			tvOrderLeaving2.setText(orderNumber.get(1).getEndnum()+"");
			tvOrderLeaving3.setText(orderNumber.get(2).getEndnum()+"");
			tvOrderLeaving4.setText(orderNumber.get(3).getEndnum()+"");
			tvOrderLeaving5.setText(orderNumber.get(4).getEndnum()+"");
			tvOrderLeaving6.setText(orderNumber.get(5).getEndnum()+"");
			tvOrderLeaving7.setText(orderNumber.get(6).getEndnum()+"");
		}
		
	}
	
	/**
	 * timeQuantum is the 1-based period number, passed on as "timeQuantum".
	 */
	class OrderClickLiener implements View.OnClickListener{

		Context ctx;
		int timeQuantum;
		public OrderClickLiener(Context ctx,int timeQuantum) {
			this.ctx = ctx;
			this.timeQuantum = timeQuantum;
		}

		@Override
		public void onClick(View v) {
			// Passes the state the detail screen needs, including the chosen day; finish then
			// removes this screen from the back stack.
			Intent intent = new Intent(ctx,OrderDetailActivity.class);
			intent.putExtra("businessid", businessid);
			intent.putExtra("sectionname", department);
			intent.putExtra("orderDate", orderDate);
			intent.putExtra("matterid", matterid);
			intent.putExtra("mattername", proName);
			intent.putExtra("timeQuantum", timeQuantum);
			startActivity(intent);
			finish();
		}
	}

	

}
