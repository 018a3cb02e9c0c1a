/*
 * Sets up an upload-materials screen. initIntent copies fourteen string extras about the project,
 * the applicant and a contact person into fields. initView looks up the title bar, project name
 * and list views. initData makes the return button finish the screen, hides the right button and
 * sets the title. initIntent runs first so the extras are in place before any view is touched, and
 * initView must precede initData because initData uses the views it finds.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

public class CopyOfApplyUploadDatumActivity extends Activity {

	/**
	 * Each of these fields holds null when the launching intent lacks the matching extra, since
	 * getStringExtra returns null for a missing key.
	 */
	private String projectCode;
	private String projectName;
	private String applyUserName;
	private String applyUserIdCard;
	private String applyUserPhone;
	private String applyUserEmail;
	private String applyUserAddress;
	private String applyUserPostcode;
	/**
	 * Contact-person fields, read under the "linkman" keys and parallel to the applicant fields
	 * above.
	 */
	private String linkmanName;
	private String linkmanIdCard;
	private String linkmanPhone;
	private String linkmanEmail;
	private String linkmanAddress;
	private String linkmanPostcode;
	private ListView lvDatum;
	private TextView tvTitle;
	private TextView tvProjectName;
	private ImageButton ibReturn;
	private ImageButton ibRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before any findViewById call in initView, which would otherwise
		// find nothing.
		setContentView(R.layout.activity_apply_upload_datum);
		initIntent();
		initView();
		initData();
	}

	private void initView() {
		ibReturn=(ImageButton) findViewById(R.id.return_btn);
		tvTitle=(TextView) findViewById(R.id.title);
		ibRight=(ImageButton) findViewById(R.id.right_btn);
		tvProjectName=(TextView) findViewById(R.id.tv_apply_project_name);
		lvDatum=(ListView) findViewById(R.id.lv_apply_datum);
	}

	private void initData() {
		ibReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		ibRight.setVisibility(View.GONE);
		tvTitle.setText("上传资料");
		
		
	}

	private void initIntent() {
		Intent intent=getIntent();
		projectCode=intent.getStringExtra("projectCode");
		projectName=intent.getStringExtra("projectName");
		applyUserName=intent.getStringExtra("applyUserName");
		applyUserIdCard=intent.getStringExtra("applyUserIdCard");
		applyUserPhone=intent.getStringExtra("applyUserPhone");
		applyUserEmail=intent.getStringExtra("applyUserEmail");
		applyUserAddress=intent.getStringExtra("applyUserAddress");
		applyUserPostcode=intent.getStringExtra("applyUserPostcode");
		linkmanName=intent.getStringExtra("linkmanName");
		linkmanIdCard=intent.getStringExtra("linkmanIdCard");
		linkmanPhone=intent.getStringExtra("linkmanPhone");
		linkmanEmail=intent.getStringExtra("linkmanEmail");
		linkmanAddress=intent.getStringExtra("linkmanAddress");
		linkmanPostcode=intent.getStringExtra("linkmanPostcode");
		
		
	}

}
