/*
 * Searches application status either by project code or by ID card number and shows the server's
 * page in a WebView. The radio group sets queryType, 0 for project code and 1 for ID card, and
 * resets the input. The query button validates the input with checkInput, builds the projectQuery
 * URL and loads it into the WebView.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;

public class OldQueryActivity extends Activity{
	
	private RadioGroup rg_query_radio_group;
	private TextView tv_querty_hint;
	private EditText et_query_input;
	private TextView tvTitle;
	private ImageButton ib_title_back;
	private Button btn_query;
	private WebView wv_query_result;
	/**
	 * 0 for project code and 1 for ID card; sent as queryType.
	 */
	private int queryType = 0;
	/**
	 * Set only by checkInput, to the trimmed text, just before the URL is built.
	 */
	private String userInput = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setListener();
	}
	private void initView() {
		setContentView(R.layout.layout_query);
		rg_query_radio_group = (RadioGroup) findViewById(R.id.rg_query_radio_group);
		tv_querty_hint = (TextView) findViewById(R.id.tv_querty_hint);
		et_query_input = (EditText) findViewById(R.id.et_query_input);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		ib_title_back = (ImageButton)findViewById(R.id.ib_title_back);
		ib_title_back.setVisibility(View.VISIBLE);
		btn_query = (Button) findViewById(R.id.btn_query);
		wv_query_result = (WebView) findViewById(R.id.wv_query_result);
		tv_querty_hint.setText(UIUtils.getString(R.string.query_guide_project_id));
		// Project-code mode is the default, so the input starts with the same prefix the radio
		// handler restores.
		et_query_input.setText("511302-");
		tvTitle.setText(UIUtils.getString(R.string.apply_query));
	}
	
	public void setListener(){
		ib_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		rg_query_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_project_code_btn:
					tv_querty_hint.setText(UIUtils.getString(R.string.query_guide_project_id));
					et_query_input.setText("511302-");
					queryType = 0;
					break;
				case R.id.rb_id_code_btn:
					tv_querty_hint.setText(UIUtils.getString(R.string.query_guide_card_id));
					// ID card mode clears the prefix.
					et_query_input.setText("");
					queryType = 1;
					break;
				default:
					break;
				}
			}
		});
		
		btn_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkInput must run first, because it is what copies the field into userInput.
				if (checkInput()) {
					String queryUrl = GlobalConstants.SERVER_URL + "/project/projectQuery.action?"
							+"queryType="+queryType
							+"&userInput="+Uri.encode(userInput);
					wv_query_result.loadUrl(queryUrl);
					wv_query_result.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// Toggles the soft keyboard so that an open one is put away after the search.
					imm.toggleSoftInput(0 , InputMethodManager.HIDE_NOT_ALWAYS);  
				}
			}
		});
		
		
	}
	
	private boolean checkInput(){
	    boolean isValid = false;
		String input = et_query_input.getText().toString().trim();
	    // Whitespace-only input trims to empty and is rejected with a toast; userInput then keeps
	    // its previous value.
	    if (input.isEmpty()) {
			Toast.makeText(OldQueryActivity.this, UIUtils.getString(R.string.input_hint), Toast.LENGTH_SHORT).show();
		}else{
			userInput = input;
			isValid = true;
		}
	    return isValid;
	}

}
