/*
 * Shows a success screen that reuses the registration-success layout but replaces its title and
 * message with the reset-password strings. Its only button calls finish, which returns to whatever
 * activity is beneath it on the back stack rather than starting a login screen.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

public class AuthenticationSuccessActivity extends Activity {
	private TextView reset_pwd_title;
	private TextView tv_show_success;
	private Button btn_to_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		reset_pwd_title = (TextView) findViewById(R.id.reset_pwd_title);
		reset_pwd_title.setText(UIUtils.getString(R.string.reset_password));
		tv_show_success = (TextView) findViewById(R.id.tv_show_success);
		tv_show_success.setText(UIUtils.getString(R.string.reset_password_success));
		
		btn_to_login = (Button) findViewById(R.id.btn_to_login);
		btn_to_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
