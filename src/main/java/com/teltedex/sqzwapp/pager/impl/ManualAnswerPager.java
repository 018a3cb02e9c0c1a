/*
 * Routes the user to login or registration when the consult page is shown: the constructor builds
 * a plain inflated layout as the root view, and initData reads stored preferences to decide which
 * screen, if any, to start.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.pager.ConsultBasePager;
import com.teltedex.sqzwapp.register.RegisterStepTwo;
import com.teltedex.sqzwapp.register.UserLogin;
import com.teltedex.sqzwapp.util.PrefUtils;

/**
 * @描述 人工答疑
 */
public class ManualAnswerPager extends ConsultBasePager {

	private Button btn_begin_consult;

	public ManualAnswerPager(Activity activity) {
		super(activity);
		mRootView = initView();
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.consult_login_layout, null);
		
		return view;
	}

	@Override
	public void initData() {
		

		String aliasString = PrefUtils.getString(mActivity,GlobalConstants.ALIAS_KEY,"");
		String username = PrefUtils.getString(mActivity,GlobalConstants.USER_TRUE_NAME,"");
		// No stored alias sends the user to the login screen.
		if(aliasString.isEmpty()){
			Intent intent = new Intent(mActivity,UserLogin.class);
			mActivity.startActivity(intent);
		}else {
			//已经登录了
			Intent intent = new Intent();
			// With an alias but no stored real name the second registration step opens; when both
			// values are present no activity is started.
			if(username.isEmpty()){
				intent.setClass(mActivity, RegisterStepTwo.class);
				mActivity.startActivity(intent);
			}
		}
		

	}

}
