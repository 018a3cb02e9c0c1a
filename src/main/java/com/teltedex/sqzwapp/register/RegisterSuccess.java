/*
 * Shows one result screen for three flows, chosen from the launching intent's extras. When "flag"
 * is present it reports a registration result. When only "userPhone" is present it confirms a
 * password reset. When neither is present it confirms real-name verification. Each branch sets the
 * title, the message, and the single button's label and action, and every action finishes this
 * activity, so the result page never stays on the back stack.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.util.UIUtils;

/**
 * 成功页面，由传入的数据区分：
 * "flag"（OK/Fault）注册结果，"userPhone" 重置密码成功，都没有则为实名认证成功
 */
public class RegisterSuccess extends Activity {
	private TextView reset_pwd_title;
	private TextView tv_show_success;
	private Button btn_to_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		reset_pwd_title = (TextView) findViewById(R.id.reset_pwd_title);
		tv_show_success = (TextView) findViewById(R.id.tv_show_success);
		btn_to_login = (Button) findViewById(R.id.btn_to_login);

		Intent intent = getIntent();
		String flag = intent.getStringExtra("flag");
		String userPhone = intent.getStringExtra("userPhone");

		// "flag" is checked first, so when both extras are present the registration branch runs
		// and userPhone is ignored.
		if (flag != null) {
			reset_pwd_title.setText("用户注册");
			// Any flag value other than exactly "OK" is treated as a failed registration.
			if ("OK".equals(flag)) {
				// 注册成功，去登录
				tv_show_success.setText("注册成功");
				btn_to_login.setText("去登录");
				btn_to_login.setOnClickListener(new GoToListener(UserLogin.class));
			} else {
				tv_show_success.setText("注册失败，请重新注册");
				btn_to_login.setText("重新注册");
				btn_to_login.setOnClickListener(new GoToListener(RegisterStepOne.class));
			}
		} else if (userPhone != null) {
			// 重置密码页面已关闭，返回到下面的登录页面
			reset_pwd_title.setText(UIUtils.getString(R.string.reset_password));
			tv_show_success.setText(userPhone + "\n" + UIUtils.getString(R.string.reset_password_success));
			btn_to_login.setText("去登录");
			btn_to_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			// 实名认证成功，回到主页面（关闭其上的认证等页面）
			reset_pwd_title.setText("实名认证");
			tv_show_success.setText("实名认证成功");
			btn_to_login.setText("完成");
			btn_to_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent main = new Intent(RegisterSuccess.this, MainActivity.class);
					// CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward
					// and closes the activities above it, delivering the intent to that instance
					// instead of creating a new one.
					main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(main);
					finish();
				}
			});
		}
	}

	/**
	 * Starts the given activity and then finishes this one, so pressing back from the target does
	 * not return to the result page.
	 */
	class GoToListener implements View.OnClickListener {
		private Class<?> target;

		GoToListener(Class<?> target) {
			this.target = target;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(RegisterSuccess.this, target));
			finish();
		}
	}
}
