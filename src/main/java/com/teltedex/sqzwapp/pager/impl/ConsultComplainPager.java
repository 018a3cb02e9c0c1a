/*
 * Complaint form shown inside another screen. initView builds and wires the fields. initData
 * pre-fills the name and loads department names on a background thread. The submit button
 * validates the form, then POSTs it with xUtils. A successful reply opens the success screen and
 * clears every field except the name. getType alone decides the ccType sent, so a subclass can
 * reuse the whole form for another category.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ConsultComplainSubmitSucessActivity;
import com.teltedex.sqzwapp.beans.PlatformDepartment;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.net.protocol.DepartmentListNet;
import com.teltedex.sqzwapp.pager.ConsultBasePager;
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

/**
 * 投诉页面：填写部门、标题、内容后提交，getType决定提交的ccType
 */
public class ConsultComplainPager extends ConsultBasePager {

	private InputItemView itv_name;
	private InputItemView itv_dept;
	private InputItemView itv_title;
	private InputItemView itv_content;
	/**
	 * Department names for the picker. The field is null until the background load succeeds, and
	 * stays null if the load fails.
	 */
	private String[] depts;

	public ConsultComplainPager(Activity activity) {
		super(activity);
		// mRootView is assigned only here, since the base class leaves it null.
		mRootView = initView();
	}

	/**
	 * 提交类型，投诉为2，咨询为1
	 */
	public int getType() {
		return GlobalConstants.CC_TYPE_COMPLAIN;
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.offline_answer, null);
		// 页面嵌在其他界面中，不需要返回按钮
		view.findViewById(R.id.return_btn).setVisibility(View.GONE);
		itv_name = (InputItemView) view.findViewById(R.id.itv_name);
		itv_dept = (InputItemView) view.findViewById(R.id.itv_dept);
		itv_title = (InputItemView) view.findViewById(R.id.itv_title);
		itv_content = (InputItemView) view.findViewById(R.id.itv_content);
		Button btn_consult_commit = (Button) view.findViewById(R.id.btn_consult_commit);

		itv_name.setName(UIUtils.getString(R.string.consult_complain_user_name));
		itv_dept.setName(UIUtils.getString(R.string.consult_complain_dept));
		// The field is not focusable, so a tap opens the department dialog instead of the
		// keyboard, and the value can only come from the list.
		itv_dept.et_input_item_edit.setFocusable(false);
		itv_dept.et_input_item_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until the background load has filled depts, a tap only shows the hint toast.
				if (depts == null) {
					Toast.makeText(mActivity, UIUtils.getString(R.string.consult_complain_dept_hint), Toast.LENGTH_SHORT).show();
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle(UIUtils.getString(R.string.consult_complain_hint_input_dept));
				// Index 0 is pre-checked, but nothing is written until the user taps an entry, so
				// dismissing the dialog leaves the field unchanged.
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
		itv_dept.et_input_item_edit.setHint(UIUtils.getString(R.string.consult_complain_dept_hint));
		itv_title.setName(UIUtils.getString(R.string.consult_complain_title));
		itv_title.et_input_item_edit.setHint(UIUtils.getString(R.string.consult_complain_hint_input_title));
		itv_content.setName(UIUtils.getString(R.string.consult_complain_content));
		// Setting both lines and max lines to 6 keeps the content box exactly six lines tall.
		itv_content.et_input_item_edit.setLines(6);
		itv_content.et_input_item_edit.setMaxLines(6);
		itv_content.et_input_item_edit.setHint(UIUtils.getString(R.string.consult_complain_hint_input_content));

		btn_consult_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkInput shows the toast for the first missing field and stops the submission
				// there.
				if (checkInput()) {
					commitData();
				}
			}
		});
		// Because initData is triggered here, building the view is enough to fill the name and
		// start the department load.
		initData();
		return view;
	}

	@Override
	public void initData() {
		// The name defaults to the stored real name, or stays empty when none is saved; the user
		// can still edit it.
		itv_name.et_input_item_edit.setText(PrefUtils.getString(mActivity, GlobalConstants.USER_TRUE_NAME, ""));
		new Thread() {

			@Override
			public void run() {
				// The request runs on this plain thread, not the UI thread. A null result leaves
				// depts as it was.
				ArrayList<PlatformDepartment> deptList = new DepartmentListNet().getData(1);
				if (deptList != null) {
					String[] names = new String[deptList.size()];
					for (int i = 0; i < deptList.size(); i++) {
						names[i] = deptList.get(i).getTitle();
					}
					// The array is filled completely before it is assigned, so the click handler
					// never sees a partly built list.
					depts = names;
				}
			}
		}.start();
	}

	/**
	 * Fields are checked in screen order and only the first empty one is reported. For example,
	 * with both name and title empty only the name toast appears.
	 */
	private boolean checkInput() {
		if (!itv_name.isInput()) {
			return notice(R.string.consult_complain_hint_input_name);
		}
		if (!itv_dept.isInput()) {
			return notice(R.string.consult_complain_hint_input_dept);
		}
		if (!itv_title.isInput()) {
			return notice(R.string.consult_complain_hint_input_title);
		}
		if (!itv_content.isInput()) {
			return notice(R.string.consult_complain_hint_input_content);
		}
		return true;
	}

	/**
	 * Always returns false, so checkInput can report a problem and fail in one statement.
	 */
	private boolean notice(int resId) {
		Toast.makeText(mActivity, UIUtils.getString(resId), Toast.LENGTH_SHORT).show();
		return false;
	}

	private void commitData() {
		HttpUtils utils = new HttpUtils();
		String url = GlobalConstants.SERVER_URL + GlobalConstants.COMMIT_CONSULT;
		RequestParams params = new RequestParams();
		// The phone number and login alias come from preferences rather than from the form, and
		// become empty strings when missing.
		params.addBodyParameter("userphone", PrefUtils.getString(mActivity, GlobalConstants.USER_PHONE_NUM, ""));
		params.addBodyParameter("username", itv_name.getInput());
		params.addBodyParameter("deptStr", itv_dept.getInput());
		params.addBodyParameter("title", itv_title.getInput());
		params.addBodyParameter("content", itv_content.getInput());
		params.addBodyParameter("userLoginName", PrefUtils.getString(mActivity, GlobalConstants.ALIAS_KEY, ""));
		// ccType is sent as the decimal text of getType.
		params.addBodyParameter("ccType", getType() + "");
		// send returns at once, and the reply is handled in the callback below.
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Only a body of exactly "OK" counts as success; any other body leaves the form as
				// it is, with no message.
				if ("OK".equals(responseInfo.result)) {
					Intent intent = new Intent(mActivity, ConsultComplainSubmitSucessActivity.class);
					intent.putExtra("successType", 1);
					mActivity.startActivity(intent);
					// 提交成功后清空，便于再次填写
					itv_title.et_input_item_edit.setText("");
					itv_content.et_input_item_edit.setText("");
					itv_dept.et_input_item_edit.setText("");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The library's failure message is shown to the user unchanged.
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
