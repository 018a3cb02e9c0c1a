/*
 * Reuses the registration success layout and relabels it for a submitted consultation or
 * complaint. Its title, message and button text are replaced by resource strings. The button,
 * whose id still names login, only finishes this screen and returns to whatever is beneath it.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

public class ConsultComplainSubmitSucessActivity extends Activity {

	private TextView reset_pwd_title;
	private TextView tv_show_success;
	private Button btn_to_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		reset_pwd_title=(TextView) findViewById(R.id.reset_pwd_title);
		reset_pwd_title.setText(UIUtils.getString(R.string.consult_complain_column_title));	
		tv_show_success=(TextView) findViewById(R.id.tv_show_success);
		tv_show_success.setText(UIUtils.getString(R.string.consult_complain_submit_success));
		btn_to_login=(Button) findViewById(R.id.btn_to_login);
		btn_to_login.setText(UIUtils.getString(R.string.return_string));
		btn_to_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	
}
