/*
 * First step of an online application: collects applicant and contact-person details for one
 * project and passes them to the document upload screen. onCreate binds the views, then initData
 * takes the project code and name from the launching intent. It pre-fills both sections from the
 * logged-in user held on the application object and wires the listeners. Ticking the checkbox
 * copies the applicant fields into the contact fields. The next button gathers all twelve fields,
 * requires six of them, and starts YTHApplyUploadDatumActivity with the values plus the project
 * code and name, then closes this screen.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.PlatformUserInfo;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;

public class ApplyActivity extends Activity {

	private ImageButton ibReturn;
	private TextView tvTitle;
	private ImageButton ibRight;
	private TextView tvProjectName;
	private CheckBox cbUser; // 联系人与申请人相同checkbox
	private EditText etApplyUserName, etApplyUserIdCard, etApplyUserPhone,
	                 etApplyUserEmail,etApplyUserAddress,etApplyUserPostcode;
	private EditText etLinkmanUserName,etLinkmanIdcard,etLinkmanPhone,
					 etLinkmanEmail,etLinkmanAddress,etLinkmanPostcode;
	private Button btnNext; // 下一步
	/**
	 * Read from the "procode" extra but forwarded under the key "projectCode".
	 */
	private String projectCode;
	private String projectName;
	
	/**
	 * Filled by checkInput on each click of next. The click handler forwards these strings, not
	 * the live edit texts.
	 */
	private String applyUserName,applyUserIdCard,applyUserPhone,applyUserEmail
				   ,applyUserAddress,applyUserPostcode;
	private String linkmanName,linkmanIdCard,linkmanPhone,linkmanEmail
				  ,linkmanAddress,linkmanPostcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_user_info);
		
		// initView must run first, because initData and setDefaultUserInfo use the views it looks
		// up.
		initView();
		initData();
		
	}
	private void initView(){
	    ibReturn = (ImageButton) findViewById(R.id.return_btn);
		tvTitle = (TextView) findViewById(R.id.title);
		ibRight = (ImageButton) findViewById(R.id.right_btn);
		tvProjectName = (TextView) findViewById(R.id.tv_apply_project_name);
		
		// 申请人信息
		etApplyUserName = (EditText) findViewById(R.id.et_apply_user_username);
		etApplyUserIdCard = (EditText) findViewById(R.id.et_apply_user_idcard);
		etApplyUserPhone = (EditText) findViewById(R.id.et_apply_user_phone);
		etApplyUserEmail = (EditText) findViewById(R.id.et_apply_user_email);
		etApplyUserAddress = (EditText) findViewById(R.id.et_apply_user_address);
		etApplyUserPostcode = (EditText) findViewById(R.id.et_apply_user_postcode);
		
		cbUser = (CheckBox) findViewById(R.id.cb_check_user);
		
		// 联系人信息
		etLinkmanUserName = (EditText) findViewById(R.id.et_linkman_username);
		etLinkmanIdcard = (EditText) findViewById(R.id.et_linkman_idcard);
		etLinkmanPhone = (EditText) findViewById(R.id.et_linkman_phone);
		etLinkmanEmail = (EditText) findViewById(R.id.et_linkman_email);
		etLinkmanAddress =  (EditText) findViewById(R.id.et_linkman_address);
		etLinkmanPostcode = (EditText) findViewById(R.id.et_linkman_postcode);
		
		btnNext = (Button) findViewById(R.id.btn_next_step);
	}
	private void initData(){
		
		ibReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApplyActivity.this.finish();
			}
		});
		
		ibRight.setVisibility(View.GONE);
		
		tvTitle.setText("网上申请");
		Intent intent = getIntent();
		// A missing extra leaves the code or name null, and that null is forwarded to the next
		// screen unchanged.
		projectCode = intent.getStringExtra("procode");
		projectName = intent.getStringExtra("projectName");
		tvProjectName.setText(projectName);
		
		// 显示默认的用户信息
		setDefaultUserInfo();
		
		cbUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only checking copies the fields. Unchecking keeps the contact fields, and later
				// applicant edits are not mirrored until the box is ticked again.
				if (isChecked) {
					synchroLinkman();
				}
			}
		});
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When validation fails, checkInput has already shown a toast for the first empty
				// required field.
				if (!checkInput()) {
					return;
				}
				
				// These extra keys must match the ones the upload screen reads. Because this
				// activity then finishes, going back from the upload screen does not return to
				// this form.
				Intent intent = new Intent(UIUtils.getContext(),YTHApplyUploadDatumActivity.class);
				intent.putExtra("applyUserName", applyUserName);
				intent.putExtra("applyUserIdCard", applyUserIdCard);
				intent.putExtra("applyUserPhone", applyUserPhone);
				intent.putExtra("applyUserEmail", applyUserEmail);
				intent.putExtra("applyUserAddress", applyUserAddress);
				intent.putExtra("applyUserPostcode", applyUserPostcode);
				intent.putExtra("linkmanName", linkmanName);
				intent.putExtra("linkmanIdCard", linkmanIdCard);
				intent.putExtra("linkmanPhone", linkmanPhone);
				intent.putExtra("linkmanEmail", linkmanEmail);
				intent.putExtra("linkmanAddress", linkmanAddress);
				intent.putExtra("linkmanPostcode", linkmanPostcode);
				intent.putExtra("projectCode", projectCode);
				intent.putExtra("projectName", projectName);
				
				startActivity(intent);
				ApplyActivity.this.finish();
			}
		});
		
	}
	
	/**
	 * Reads all twelve fields first, so the values later forwarded are exactly the ones checked
	 * here. The && chain stops at the first empty field, so each click shows at most one toast.
	 * The order is applicant name, id card and phone, then contact name, id card and phone. Email,
	 * address and postcode may be left empty.
	 */
	private boolean checkInput() {
		applyUserName = etApplyUserName.getText().toString();
		applyUserIdCard = etApplyUserIdCard.getText().toString();
		applyUserPhone = etApplyUserPhone.getText().toString();
		applyUserEmail = etApplyUserEmail.getText().toString();
		applyUserAddress = etApplyUserAddress.getText().toString();
		applyUserPostcode = etApplyUserPostcode.getText().toString();
		
		linkmanName = etLinkmanUserName.getText().toString();
		linkmanIdCard = etLinkmanIdcard.getText().toString();
		linkmanPhone = etLinkmanPhone.getText().toString();
		linkmanEmail = etLinkmanEmail.getText().toString();
		linkmanAddress = etLinkmanAddress.getText().toString();
		linkmanPostcode = etLinkmanPostcode.getText().toString();
		
		return noticeInput(applyUserName,"请输入申请人姓名")&&
			noticeInput(applyUserIdCard, "请输入申请人身份证号码")&&
			noticeInput(applyUserPhone, "请输入申请人联系电话")&&
			noticeInput(linkmanName, "请输入联系人姓名")&&
			noticeInput(linkmanIdCard, "请输入联系人身份证号码")&&
			noticeInput(linkmanPhone, "请输入联系人电话");
	}
	
	/**
	 * Copies all six fields, including the postcode, which the default fill leaves empty.
	 */
	protected void synchroLinkman() {
		etLinkmanUserName.setText(etApplyUserName.getText().toString());
		etLinkmanIdcard.setText(etApplyUserIdCard.getText().toString());
		etLinkmanPhone.setText(etApplyUserPhone.getText().toString());
		etLinkmanEmail.setText(etApplyUserEmail.getText().toString());
		etLinkmanAddress.setText(etApplyUserAddress.getText().toString());
		etLinkmanPostcode.setText(etApplyUserPostcode.getText().toString());
	}
	
	// 设置默认从用户中心拿到的用户信息
	private void setDefaultUserInfo(){
		// Read without a null check, so the screen expects a logged-in user when it is created.
		// Postcodes are not taken from the profile and start empty in both sections.
		PlatformUserInfo info = NczwAppApplication.userInfo;
		
		etApplyUserName.setText(info.getRealname());
		etApplyUserIdCard.setText(info.getIcard());
		etApplyUserPhone.setText(info.getPhone());
		etApplyUserEmail.setText(info.getEmail());
		etApplyUserAddress.setText(info.getContactAddress());
		
		etLinkmanUserName.setText(info.getRealname());
		etLinkmanIdcard.setText(info.getIcard());
		etLinkmanPhone.setText(info.getPhone());
		etLinkmanEmail.setText(info.getEmail());
		etLinkmanAddress.setText(info.getContactAddress());
	}
	
	// 如果输入内容为空，则toast提示请输入
	private boolean noticeInput(String input,String text) {
		// Returns true when the input is present. Otherwise it shows the given prompt as a toast
		// and returns false, which lets checkInput chain the calls with &&.
		boolean b = false;
		if (StringUtils.isEmpty(input)) {
			Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}
		return b;
	}
}
