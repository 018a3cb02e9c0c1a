/*
 * Second registration step: asks the server to text a verification code to the phone number from
 * the previous step, runs a 60-second resend countdown, and posts the entered code for validation.
 * The "get code" text view doubles as the resend button. Its clickable state stops overlapping
 * send requests and is released when a request fails or when the countdown ends. A main-thread
 * Handler drives the countdown and is cleared in onDestroy. On a successful validation the phone
 * number is forwarded to RegisterStepThree and this screen closes.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.teltedex.sqzwapp.util.StringUtils;

/**
 * 注册第二步：向上一步输入的手机号发送短信验证码并校验，通过后进入RegisterStepThree
 */
public class RegisterValidateCodeActivity extends Activity {
	/**
	 * Length of the resend lockout in seconds; the countdown shows this value first and counts
	 * down to 1.
	 */
	private static final int COUNT_DOWN = 60;
	private ImageButton ibReturn;
	private TextView tvPhone;
	private EditText etCode;
	private TextView tvGetCode;
	private Button btnNext;
	private String userPhone;
	/**
	 * Seconds still to display; set to COUNT_DOWN when a code is sent and decremented by countDown
	 * on each tick.
	 */
	private int leftSeconds;
	/**
	 * One HttpUtils instance serves both the send request and the validate request.
	 */
	private HttpUtils utils = new HttpUtils();
	private Handler mHandler = new Handler();

	/** 倒计时，每秒一次 */
	private Runnable countDown = new Runnable() {
		@Override
		public void run() {
			// Trace with COUNT_DOWN = 60: the first run shows 60 and leaves 59, the sixtieth run
			// shows 1 and leaves 0, and the next run, about 60 seconds after the first, restores
			// the label and makes it clickable again.
			if (leftSeconds > 0) {
				tvGetCode.setText(leftSeconds + "秒后重新获取");
				leftSeconds--;
				mHandler.postDelayed(this, 1000);
			} else {
				tvGetCode.setText("获取验证码");
				tvGetCode.setClickable(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_validate_code);
		// RegisterStepOne传的是"userphone"
		userPhone = getIntent().getStringExtra("userphone");
		initView();
	}

	private void initView() {
		ibReturn = (ImageButton) findViewById(R.id.return_btn);
		tvPhone = (TextView) findViewById(R.id.tv_validate_phone);
		etCode = (EditText) findViewById(R.id.et_validate_code);
		tvGetCode = (TextView) findViewById(R.id.tv_get_validate_code);
		btnNext = (Button) findViewById(R.id.btn_validate_next);

		tvPhone.setText("验证码将发送至：" + userPhone);
		ibReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvGetCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getValidateCode();
			}
		});
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = etCode.getText().toString().trim();
				if (StringUtils.isEmpty(code)) {
					Toast.makeText(RegisterValidateCodeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					validateCode(code);
				}
			}
		});
	}

	/** 请求发送短信验证码 */
	private void getValidateCode() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", userPhone);
		params.addBodyParameter("type", "");
		String url = GlobalConstants.SERVICE_IFACE_SERVER + "random/get";
		// Disabled before the request so repeated taps cannot send several codes; every path that
		// does not start the countdown re-enables it.
		tvGetCode.setClickable(false);
		utils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ReturnMessageParser parser = new ReturnMessageParser(responseInfo.result);
				// The send counts as successful only when both the code and the message equal the
				// expected literals; anything else shows the server message and allows a retry.
				if ("0000".equals(parser.getCode()) && "成功".equals(parser.getMessage())) {
					leftSeconds = COUNT_DOWN;
					// post rather than postDelayed, so the first number appears at once.
					mHandler.post(countDown);
				} else {
					tvGetCode.setClickable(true);
					Toast.makeText(RegisterValidateCodeActivity.this, parser.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				tvGetCode.setClickable(true);
				Toast.makeText(RegisterValidateCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 校验验证码，通过后进入下一步 */
	private void validateCode(String code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", userPhone);
		params.addBodyParameter("code", code);
		String url = GlobalConstants.SERVICE_IFACE_SERVER + "random/validate";
		utils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ReturnMessageParser parser = new ReturnMessageParser(responseInfo.result);
				// Same success test as getValidateCode; on any other reply the user stays here and
				// can correct the code.
				if ("0000".equals(parser.getCode()) && "成功".equals(parser.getMessage())) {
					Intent intent = new Intent(RegisterValidateCodeActivity.this, RegisterStepThree.class);
					// RegisterStepThree读的是"userPhone"
					intent.putExtra("userPhone", userPhone);
					startActivity(intent);
					// Finishing here means that going back from the third step skips the code
					// screen.
					finish();
				} else {
					Toast.makeText(RegisterValidateCodeActivity.this, parser.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(RegisterValidateCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing pending callbacks stops the countdown from re-posting itself and touching views
		// after the activity is gone.
		mHandler.removeCallbacks(countDown);
		super.onDestroy();
	}
}
