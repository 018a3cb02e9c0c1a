/*
 * Logs in against the application server with a login name and password. Both are read from the
 * form when the login button is pressed and kept in fields for the asynchronous callback. A
 * successful response stores the returned user in SharedPreferences, records the typed login name
 * as the alias, and closes the screen; any other outcome shows an inline hint. The forgot-password
 * link is hidden, and the register link opens the first registration step in place of this screen.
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

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.LoginUserModel;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.util.PrefUtils;

/**
 * 旧版用户登录（应用服务器账号），登录成功后保存别名和用户信息并返回
 */
public class UserLogin extends Activity {
	private EditText ev_login_username;
	private EditText ev_login_password;
	private Button btn_login;
	private ImageButton return_btn;
	private TextView tv_forget_password;
	private TextView tv_login_hint;
	private TextView tv_to_register;
	/**
	 * Filled on each login tap and read again by the success callback to store the alias.
	 */
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.login);
		ev_login_username = (EditText) findViewById(R.id.ev_login_username);
		ev_login_password = (EditText) findViewById(R.id.ev_login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		return_btn = (ImageButton) findViewById(R.id.return_btn);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		tv_login_hint = (TextView) findViewById(R.id.tv_login_hint);
		tv_to_register = (TextView) findViewById(R.id.tv_to_register);
		// 旧版账号没有找回密码页面
		tv_forget_password.setVisibility(View.GONE);
		tv_login_hint.setVisibility(View.GONE);
	}

	private void initData() {
		return_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				username = ev_login_username.getText().toString().trim();
				// Only the user name is trimmed; the password is sent exactly as typed, spaces
				// included.
				password = ev_login_password.getText().toString();
				if (username.isEmpty()) {
					Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
				} else if (password.isEmpty()) {
					Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					validateUser();
				}
			}
		});
		// 旧版注册流程
		tv_to_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserLogin.this, RegisterStepOne.class));
				finish();
			}
		});
	}

	/** 登录校验：返回{"returnCode":1,"userInfo":{...}}，1 为成功 */
	private void validateUser() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginName", username);
		params.addBodyParameter("password", password);
		String url = GlobalConstants.SERVER_URL + GlobalConstants.USER_LOGIN;
		// Clears any hint left by an earlier attempt before the new request is sent.
		tv_login_hint.setVisibility(View.GONE);
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LoginUserModel model = null;
				try {
					// A body Gson cannot parse throws JsonParseException, which is logged and
					// leaves model null, so it is reported the same way as a returnCode other than
					// 1.
					model = new Gson().fromJson(responseInfo.result, LoginUserModel.class);
				} catch (JsonParseException e) {
					e.printStackTrace();
				}
				if (model != null && model.getReturnCode() == 1) {
					// saveUser writes the alias from the returned login name, and the next line
					// overwrites it with the name the user typed, so the typed name is what
					// remains.
					PrefUtils.saveUser(UserLogin.this, model.getUserInfo());
					// 登录名即别名
					PrefUtils.setString(UserLogin.this, GlobalConstants.ALIAS_KEY, username);
					finish();
				} else {
					showHint("用户名或密码错误");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network and HTTP failures show the library's message text in the same hint view.
				showHint(msg);
			}
		});
	}

	/**
	 * Used for both server rejections and network failures; the hint stays visible until the next
	 * attempt hides it.
	 */
	private void showHint(String msg) {
		tv_login_hint.setText(msg);
		tv_login_hint.setVisibility(View.VISIBLE);
	}
}
