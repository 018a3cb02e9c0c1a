/*
 * First registration step: it validates the typed phone number against a mobile-number pattern and
 * asks the server whether the number is already registered. Only on a "not registered" reply does
 * it move to the validation-code screen with the number. The click listener runs checkInput, which
 * also stores the number in userphone, and then checkRegistered, whose callback reads that field.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterStepOne extends Activity {

	private EditText etPhone;
	private Button btnNext;
	private TextView tvReslut;
	private boolean isRegistered;
	private String userphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

	}


	private void initView() {
		setContentView(R.layout.register_one);

		ImageButton ibReturn = (ImageButton) findViewById(R.id.return_btn);
		ibReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvReslut = (TextView) findViewById(R.id.result_display);
		etPhone = (EditText) findViewById(R.id.register_phone_number);
		btnNext = (Button) findViewById(R.id.regist_next_btn);

		btnNext.setOnClickListener(new MyListener());

	}

	/** 校验用户输入的手机号是否符合规则 */
	public boolean checkInput() {
		userphone = etPhone.getText().toString();
		// Eleven digits in total, a three-digit prefix from the listed groups followed by exactly
		// eight digits; 13812345678 matches through 13[0-9], while 15412345678 fails because 15
		// may not be followed by 4.
		String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";

		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(userphone);

		return m.matches();
	}

	/** 校验手机号是否已经注册过，没有注册过才进入下一步 */
	public void checkRegistered() {

		HttpUtils utils = new HttpUtils();
		// The number goes straight into the query string; it has already passed the digits-only
		// pattern in checkInput.
		String url = GlobalConstants.SERVER_URL + "/users/checkIsRegistered.action?userphone="
				+ userphone;

		utils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String returnCode = responseInfo.result;
						// The reply must be a plain integer string, since parseInt throws
						// otherwise; 1 means the number is free, and every other value is treated
						// as registered.
						int code = Integer.parseInt(returnCode);
						if( code == 1){
							isRegistered = false;
						}else{
							isRegistered = true;
						}
						// 服务器回复后才知道是否注册过，再决定是否进入下一步
						if (!isRegistered) {
							Intent intent = new Intent(RegisterStepOne.this, RegisterValidateCodeActivity.class);
							intent.putExtra("userphone", userphone);
							startActivity(intent);
							// The number is passed as the "userphone" extra and this screen is
							// finished, so going back from the next step doesn't return here.
							finish();
						} else {
							tvReslut.setText(UIUtils.getString(R.string.phone_has_registered));
							tvReslut.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(RegisterStepOne.this, msg, Toast.LENGTH_SHORT).show();
					}
				});

	}

	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (checkInput()) {
				checkRegistered(); //该号码是否注册过，回复到了再进入下一步
			} else {
				tvReslut.setText(UIUtils.getString(R.string.input_right_phoneumnber));
				tvReslut.setVisibility(View.VISIBLE);

			}
		}
	}
}
