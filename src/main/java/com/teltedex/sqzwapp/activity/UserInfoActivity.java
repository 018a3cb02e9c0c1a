/*
 * Sets no content view, so the activity opens as an empty window.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 用户信息展示界面
 */
public class UserInfoActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
