/*
 * Confirmation screen shown after an online application. It reuses the registration-success layout
 * and replaces that layout's title, message and button text, and the button only closes the
 * screen.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

public class ApplySuccess extends Activity{
	private TextView reset_pwd_title;
	private TextView tv_show_success;
	private Button btn_to_login;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		
		reset_pwd_title = (TextView) findViewById(R.id.reset_pwd_title);
		reset_pwd_title.setText("网上申请");
		
		tv_show_success = (TextView) findViewById(R.id.tv_show_success);
		tv_show_success.setText("申请成功");
		
		btn_to_login = (Button) findViewById(R.id.btn_to_login);
		// Although the layout names this button for login, here it just finishes the activity.
		btn_to_login.setText("返回");
		btn_to_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ApplySuccess.this.finish();
			}
		});
	}
}
