/*
 * Collects a consultation or complaint: name, department, title and content. The "type" extra is
 * sent as ccType. onCreate starts a worker thread that fills the volatile depts array from
 * DepartmentListNet. The department field opens a single-choice dialog over whatever depts holds
 * at the moment of the tap. On submit, checkInput stops at the first empty field; otherwise
 * commitData POSTs all the fields. Only a response body of exactly "OK" opens the success screen
 * and finishes this one. userPhone is set as a side effect of getLoginUserName during initView and
 * is read later by commitData.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.Department;
import com.teltedex.sqzwapp.beans.PlatformDepartment;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.net.protocol.DepartmentListNet;
import com.teltedex.sqzwapp.net.protocol.GuideDepartmentProtocol;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.InputItemView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class ConsultComplainActivity extends Activity {

	private InputItemView itv_name;
	private InputItemView itv_dept;
	private InputItemView itv_title;
	private InputItemView itv_content;
	private Button btn_consult_commit;
	private Context mActivity;
	// Written by the worker thread and read by the picker on the UI thread.
	private volatile String[] depts;
	/**
	 * Taken from the launching intent, with 0 when the extra is absent, and posted unchanged as
	 * ccType.
	 */
	private int type;
	/**
	 * Set only by getLoginUserName. It stays null if that method has not run before commitData.
	 */
	private String userPhone;
	private ImageButton ibReturn;
	private static final String TAG="ConsultComplainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "oncreate");
		setContentView(R.layout.offline_answer);
		type=getIntent().getIntExtra("type", 0);
		mActivity=this;
		initView();
		
		// The department request runs off the UI thread. Until it finishes, depts keeps its
		// previous value.
		new Thread(){

			@Override
			public void run() {
				getDeptListFromPlatform();
			}
			
		}.start();
	}

	private void initView() {
		Log.i(TAG, "initView");
		itv_name=(InputItemView) findViewById(R.id.itv_name);
		ibReturn=(ImageButton) findViewById(R.id.return_btn);
		ibReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		itv_dept=(InputItemView) findViewById(R.id.itv_dept);
		itv_title=(InputItemView) findViewById(R.id.itv_title);
		itv_content=(InputItemView) findViewById(R.id.itv_content);
		btn_consult_commit=(Button) findViewById(R.id.btn_consult_commit);
		
		itv_name.setName(UIUtils.getString(R.string.consult_complain_user_name));
		// Besides returning the stored real name, this call loads userPhone, which the submit
		// request depends on.
		itv_name.et_input_item_edit.setText(getLoginUserName());
		itv_name.et_input_item_edit.setTextColor(Color.parseColor("#777777"));
		itv_dept.setName(UIUtils.getString(R.string.consult_complain_dept));
		// The field is not focusable, so a tap opens the picker instead of the keyboard. It stays
		// empty, showing the hint, until a department is chosen.
		itv_dept.et_input_item_edit.setFocusable(false);
		itv_dept.et_input_item_edit.setHint(UIUtils.getString(R.string.consult_complain_dept_hint));
		itv_dept.et_input_item_edit.setTextColor(Color.parseColor("#777777"));
		itv_dept.et_input_item_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
				builder.setTitle(UIUtils.getString(R.string.consult_complain_hint_input_dept));
				// Index 0 is shown as preselected, but the field text changes only when an item is
				// tapped. `which` indexes the same depts array that the dialog displays.
				builder.setSingleChoiceItems(depts, 0, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						itv_dept.et_input_item_edit.setText(depts[which]);
						dialog.dismiss();
						
					}
				});
				builder.show();
				
			}
		});
		
		itv_title.setName(UIUtils.getString(R.string.consult_complain_title));
		itv_title.et_input_item_edit.setText("");
		itv_title.et_input_item_edit.setHint("请输入标题");
		itv_content.setName(UIUtils.getString(R.string.consult_complain_content));
		itv_content.et_input_item_edit.setLines(6);
		itv_content.et_input_item_edit.setHint(UIUtils.getString(R.string.consult_complain_content));
		itv_content.et_input_item_edit.setMaxLines(6);
		itv_content.et_input_item_edit.setText("");
		btn_consult_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (checkInput()) {
					commitData();
				}
			}
		});


	}
	
	/**
	 * Reads two values from preferences, with "" when a key is missing. It stores the phone number
	 * in userPhone and returns the name.
	 */
	public String getLoginUserName(){
		userPhone=PrefUtils.getString(mActivity, GlobalConstants.USER_PHONE_NUM, "");	
		return PrefUtils.getString(mActivity, GlobalConstants.USER_TRUE_NAME,"");
	}
	
	/**
	 * Alternative loader: it takes department names from GuideDepartmentProtocol.getData(0). It
	 * writes into a newly allocated depts array one element at a time, so a reader could see some
	 * entries still null. A null result leaves depts as it was.
	 */
	public void getDeptList(){
		LogUtils.i("begin get department");
		ArrayList<Department> dptList = new GuideDepartmentProtocol().getData(0);

		if (dptList != null) {
			depts = new String[dptList.size()];
			for (int i = 0; i < dptList.size(); i++) {
				depts[i] = dptList.get(i).getDeptName();
			}
		}
	}
	
	/**
	 * onCreate runs this on a worker thread. It replaces depts with one title per platform
	 * department, in the same order as the list, once all titles are filled in.
	 */
	public void getDeptListFromPlatform(){
		ArrayList<PlatformDepartment> deptList=new DepartmentListNet().getData(1);
		// A null result from the network keeps the previous depts, so a failed load does not clear
		// an already loaded list.
		if (deptList!=null) {
			String[] titles=new String[deptList.size()];
			for (int i = 0; i < deptList.size(); i++) {
				titles[i]=deptList.get(i).getTitle();
			}
			depts=titles;
		}
	}
	
	public boolean  checkInput(){
		// Fields are checked in form order. Only the first empty one produces a toast; for
		// example, an empty title and an empty content report just the title.
		if (!itv_name.isInput()) {
			Toast.makeText(mActivity, UIUtils.getString(R.string.consult_complain_hint_input_name), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!itv_dept.isInput()) {
			Toast.makeText(mActivity, UIUtils.getString(R.string.consult_complain_hint_input_dept), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!itv_title.isInput()) {
			Toast.makeText(mActivity, UIUtils.getString(R.string.consult_complain_hint_input_title), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!itv_content.isInput()) {
			Toast.makeText(mActivity, UIUtils.getString(R.string.consult_complain_hint_input_content), Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
		
	}

	protected void commitData() {
		HttpUtils utils=new HttpUtils();
		String url=GlobalConstants.SERVER_URL + "/users/saveConsultComplain.action";
		RequestParams params=new RequestParams();
		// Can be "" when no phone number is stored, because getLoginUserName defaults to an empty
		// string.
		params.addBodyParameter("userphone",userPhone);
		params.addBodyParameter("username", itv_name.getInput());
		params.addBodyParameter("deptStr", itv_dept.getInput());
		params.addBodyParameter("title", itv_title.getInput());
		params.addBodyParameter("content",itv_content.getInput());
		// The login alias comes from preferences and defaults to "".
		params.addBodyParameter("userLoginName", PrefUtils.getString(this, GlobalConstants.ALIAS_KEY, ""));
		params.addBodyParameter("ccType",type+"");
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				// Any other body, including an error message, leaves the form open with its input
				// intact and shows nothing.
				if ("OK".equals(returnString)) {
					Intent intent=new Intent(ConsultComplainActivity.this, ConsultComplainSubmitSucessActivity.class);
					intent.putExtra("successType", GlobalConstants.TYPE_SUBMIT_CONSULT_COMPLAIN);
					startActivity(intent);
					ConsultComplainActivity.this.finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
		
		
	}
	/**
	 * Clears title and content, and writes the department hint string into the department field as
	 * its text rather than as its hint.
	 */
	protected void resetInput(){
		itv_title.et_input_item_edit.setText("");
		itv_content.et_input_item_edit.setText("");
		itv_dept.et_input_item_edit.setText(UIUtils.getString(R.string.consult_complain_dept_hint));
	}

}
