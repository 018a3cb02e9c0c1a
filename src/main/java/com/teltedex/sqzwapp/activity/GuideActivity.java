/*
 * Shows government departments as a grid of icon and name cells. onCreate builds the bare layout,
 * then a worker thread fetches the list with GuideDepartmentProtocol.getData(0) and posts back to
 * the UI thread. There, initData runs only if the list is non-null. Tapping a cell opens
 * DepartmentGuide with that department's code and name and the orderFlag this screen was launched
 * with.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.guide.DepartmentGuide;
import com.teltedex.sqzwapp.beans.Department;
import com.teltedex.sqzwapp.net.protocol.GuideDepartmentProtocol;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideActivity extends Activity {
	private Context mActivity;
	private ImageButton ibRetun;
	private TextView tvTitle;
	private ArrayList<Department> dpList;
	private GridView gv_guide_dept;
	/**
	 * Read from the launching intent, 0 when absent, and passed on unchanged to DepartmentGuide.
	 */
	private int orderFlag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		
		orderFlag = this.getIntent().getIntExtra("orderFlag", 0);
		
		initView();
		new Thread(){

			@Override
			public void run() {
				GuideDepartmentProtocol protocol = new GuideDepartmentProtocol();
				
				// Assigned on the worker thread and read only inside the posted Runnable and the
				// click listener, both on the UI thread.
				dpList = protocol.getData(0);
				
				UIUtils.runOnUIThread(new Runnable() {
					
					@Override
					public void run() {
						if (dpList != null) {
							initData();
						}
						
					}
				});
			}
			
		}.start();
		
	}

	/**
	 * Runs only after a non-null list arrives, so the back button becomes visible and clickable
	 * together with the grid.
	 */
	private void initData() {
		ibRetun.setVisibility(View.VISIBLE);
		ibRetun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GuideActivity.this.finish();
				
			}
		});
		
		if (dpList != null) {
			ArrayList<HashMap<String, Object>> maplist = new ArrayList<HashMap<String,Object>>();
			for (int i = 0; i < dpList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Every cell gets the same icon; only the name differs.
				map.put("IconImg", R.drawable.ssdk_oks_classic_wechatfavorite);
				map.put("DeptName", dpList.get(i).getDeptName());
				maplist.add(map);
			}
			// The from and to arrays pair up by position: "IconImg" fills iv_dept_icon and
			// "DeptName" fills tv_dept.
			SimpleAdapter adapter = new SimpleAdapter(mActivity, maplist, R.layout.dept_list, new String[]{"IconImg","DeptName"}, new int[]{R.id.iv_dept_icon,R.id.tv_dept});
			gv_guide_dept.setAdapter(adapter);
			gv_guide_dept.setOnItemClickListener(new GridViewOnClickListener());
		}

	}

	private void initView() {
		
		setContentView(R.layout.activity_guide_layout);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(UIUtils.getString(R.string.gov_guide));
		ibRetun = (ImageButton) findViewById(R.id.ib_title_back);
		gv_guide_dept = (GridView) findViewById(R.id.gv_guide_dept);
		
	}
	
	// gridview点击事件
	public class GridViewOnClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// The grid position indexes dpList directly, because maplist was built in the same
			// order. For example, the third cell maps to dpList.get(2).
			Department department = dpList.get(position);
			String deptNumberString = department.getDeptCode();
			Intent intent = new Intent();
			intent.putExtra("deptcode", deptNumberString);
			intent.putExtra("deptname", department.getDeptName());
			intent.putExtra("orderFlag", orderFlag);
			intent.setClass(mActivity, DepartmentGuide.class);
			mActivity.startActivity(intent);
		}
		
	}

}
