/*
 * Final registration form: it collects a name, an ID card number and a password typed twice,
 * checks them in a fixed order, and posts them to the register endpoint with the phone number
 * received from the previous screen. Whatever the numeric reply, it opens RegisterSuccess with a
 * flag of "OK" for 1 and "Fault" otherwise, and finishes itself.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.IdCardValidator;
import com.teltedex.sqzwapp.util.RegExpValidatorUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RegisterStepThree extends Activity {
	@ViewInject(R.id.et_register_username)
	private EditText et_register_username;
	private String username;
	
	@ViewInject(R.id.et_register_idcard)
	private EditText et_register_idcard;
	private String userIDcardNumber;
	
	@ViewInject(R.id.et_register_confirm_pwd)
	private EditText et_register_confirm_pwd;
	private String comfirmPwd;
	
	@ViewInject(R.id.et_register_password)
	private EditText et_register_password;
	private String password;
	
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	private ProgressDialog mProgressDialog;
	
	
	/** 上一页传来的手机号 */
	private String userPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step_3);
		ImageButton ibReturn = (ImageButton) findViewById(R.id.return_btn);
		ibReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Injection must come after setContentView, because it looks the ids up in that layout,
		// and before initData, which sets a listener on btn_register.
		ViewUtils.inject(this);
		
		initData();
		
	}

	private void initData() {
		// 获取上一页传递的信息
		userPhone = getIntent().getStringExtra("userPhone");
		
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getUserInput refreshes all four strings from the boxes on every tap, so
				// validateData always sees the current text.
				getUserInput();
				validateData();
			}
		});
	}

	/**	获取用户输入 */
	protected void getUserInput() {
		password = et_register_password.getText().toString();
		comfirmPwd = et_register_confirm_pwd.getText().toString();
		username = et_register_username.getText().toString();
		userIDcardNumber = et_register_idcard.getText().toString();
	}
	
	
	/**	1.用户输入是否为空
	 * 	2.两次输入密码是否一致
	 * 	3.密码必须是字母+数字的组合
	 * 	4.身份证号码是否有效	*/
	private void validateData() {
		// Checks stop at the first failure and show one toast; e.g. matching non-empty passwords
		// that fail IsPassword never reach the ID card checks, and registerUser is called only
		// when every check passes.
		if (username.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
		} else if (password.isEmpty()) {
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.hint_reset_password), Toast.LENGTH_SHORT).show();
		} else if (comfirmPwd.isEmpty()) {
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.change_password_re_hit), Toast.LENGTH_SHORT).show();
		} else if (!password.equals(comfirmPwd)) {
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.password_not_match_toast), Toast.LENGTH_SHORT).show();
		} else if(!RegExpValidatorUtils.IsPassword(password)){
			Toast.makeText(getApplicationContext(), "必须是字母和数字的组合", Toast.LENGTH_SHORT).show();
		} else if(userIDcardNumber.isEmpty()){
			Toast.makeText(getApplicationContext(), "请输入身份证号码", Toast.LENGTH_SHORT).show();
		} else{
			IdCardValidator iv = new IdCardValidator();
			if(!iv.isValidatedAllIdcard(userIDcardNumber)){
				Toast.makeText(getApplicationContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
			}else{
				// 提交数据到服务器，进行用户注册
				registerUser();
			}
		}
	}

	private void registerUser() {

		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("loginName", userPhone);
		params.addBodyParameter("password", password);
		params.addBodyParameter("userIDcardNumber", userIDcardNumber);
		String url = GlobalConstants.SERVER_URL + "/users/appUserRegister.action";
		utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Intent intent = new Intent(getApplicationContext(),
								RegisterSuccess.class);
						// The reply must parse as an integer; only 1 yields "OK", and any other
						// number, including 0, yields "Fault". In both cases this screen closes.
						if(Integer.parseInt(result) == 1){
							intent.putExtra("flag", "OK");
						}else{
							intent.putExtra("flag", "Fault");
						}
						startActivity(intent);
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure keeps the form open with its input and shows only
						// the library's message.
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}
	};
}
