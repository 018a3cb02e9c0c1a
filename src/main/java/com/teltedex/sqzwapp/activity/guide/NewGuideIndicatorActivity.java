/*
 * Shows a guide landing screen whose title follows the orderFlag extra, with a keyword search box,
 * three category buttons and two category grids filled from the network. onCreate binds the views,
 * sets the title, then starts two background fetches. Each thread stores its list in a field and
 * posts a message, and the main-thread Handler then gives the matching grid an adapter and an
 * item-click listener. Search, the department button and grid taps each start another screen and
 * pass orderFlag along. The other two buttons only switch which grid is visible.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.NewServiceCategoryAdapter;
import com.teltedex.sqzwapp.beans.CategoryServiceInfo;
import com.teltedex.sqzwapp.net.protocol.GetCategoryServiceNet;
import com.teltedex.sqzwapp.view.MyGridView;
import com.teltedex.sqzwapp.view.PicTextView;

import java.util.ArrayList;

public class NewGuideIndicatorActivity extends Activity {
	/**
	 * These codes serve both as Handler message what values and as the service type a grid click
	 * listener is built with.
	 */
	public static final int SERVICE_TYPE_GR = 0;
	public static final int SERVICE_TYPE_QY = 1;
	public static final int SERVICE_FIRST_SHOW = 2;

	/**
	 * Written by a background thread in initData and read on the main thread by the Handler and by
	 * item clicks; null until its fetch completes.
	 */
	private ArrayList<CategoryServiceInfo> grList;
	/**
	 * Same lifecycle as grList, but its data feeds qyGridView.
	 */
	private ArrayList<CategoryServiceInfo> frList;
	private Context mActivity;

	private MyGridView qyGridView;
	private MyGridView grGridView;
	private PicTextView ptvOrganProjects;
	private PicTextView ptvPersonProjects;
	private PicTextView ptvCompanyProjects;
	private int orderFlag = 0;// 判断是办事指南、预约办事还是网上申请

	private EditText et_guide_search;
	private ImageButton ibtnReturn;// 标题栏-返回按钮
	private TextView tvTitle;// 标题栏-标题

	/**
	 * Handed to the adapter together with grList; both icon arrays start with the shared gr_all
	 * drawable.
	 */
	private int[] grIcon = { R.drawable.gr_all, R.drawable.gr1,
			R.drawable.gr2, R.drawable.gr3, R.drawable.gr4, R.drawable.gr5,
			R.drawable.gr6, R.drawable.gr7, R.drawable.gr8, R.drawable.gr9,
			R.drawable.gr10, R.drawable.gr11, R.drawable.gr12,
			R.drawable.gr13, R.drawable.gr14, R.drawable.gr15,
			R.drawable.gr16, R.drawable.gr17, R.drawable.gr18,
			R.drawable.gr19, R.drawable.gr20, R.drawable.gr21,
			R.drawable.gr22, R.drawable.gr23, R.drawable.gr24,
			R.drawable.gr25, R.drawable.gr26 };
	
	private int[] qyIcon = { R.drawable.gr_all, R.drawable.qy1,
			R.drawable.qy2, R.drawable.qy3, R.drawable.qy4, R.drawable.qy5,
			R.drawable.qy6, R.drawable.qy7, R.drawable.qy8, R.drawable.qy9,
			R.drawable.qy10, R.drawable.qy11, R.drawable.qy12,
			R.drawable.qy13, R.drawable.qy14, R.drawable.qy15,
			R.drawable.qy16, R.drawable.qy17, R.drawable.qy18,
			R.drawable.qy19, R.drawable.qy20, R.drawable.qy21,
			R.drawable.qy22, R.drawable.qy23, R.drawable.qy24,
			R.drawable.qy25, R.drawable.qy26, R.drawable.qy27,R.drawable.gr26};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_indicator);
		// A missing extra defaults to 0, the same value as the first title case.
		orderFlag = getIntent().getIntExtra("orderFlag", 0);
		mActivity = this;
		// initView has to run first: setPageTitle writes to tvTitle, and the Handler fills grids
		// that initView looks up.
		initView();
		setPageTitle();
		initData();
	}

	private void setPageTitle() {
		// Any value other than 0, 1 or 2 leaves the title as the layout sets it.
		switch (orderFlag) {
		case 0:
			tvTitle.setText("办事指南");
			break;
		case 1:
			tvTitle.setText("预约办事");
			break;
		case 2:
			tvTitle.setText("网上申请");
			break;
		}
	}

	private void initData() {
		new Thread(new Runnable() {
			public void run() {
				// Each fetch runs on its own thread, so the two can finish in either order; each
				// grid is filled when its own message arrives.
				GetCategoryServiceNet getGrServiceNet = new GetCategoryServiceNet(1);
				grList = getGrServiceNet.getData(1);
				// The list is assigned before the message is sent, so the handler reads the
				// fetched result rather than null.
				mHandler.sendEmptyMessage(SERVICE_TYPE_GR);
			}
		}).start();

		new Thread(new Runnable() {
			public void run() {
				GetCategoryServiceNet getFrServiceNet = new GetCategoryServiceNet(2);
				frList = getFrServiceNet.getData(1);
				mHandler.sendEmptyMessage(SERVICE_TYPE_QY);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SERVICE_TYPE_GR:
				grGridView.setAdapter(new NewServiceCategoryAdapter(mActivity,
						grList,grIcon));
				grGridView.setOnItemClickListener(new MyGridViewOnItemClickListener(
						SERVICE_TYPE_GR));
				break;
			case SERVICE_TYPE_QY:
				qyGridView.setAdapter(new NewServiceCategoryAdapter(mActivity,
						frList,qyIcon));
				qyGridView.setOnItemClickListener(new MyGridViewOnItemClickListener(
						SERVICE_TYPE_QY));
				break;
			}
		}
	};

	private void initView() {
		ibtnReturn = (ImageButton) findViewById(R.id.ib_title_back);
		ibtnReturn.setVisibility(View.VISIBLE);
		ibtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewGuideIndicatorActivity.this.finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_title);// 标题

		et_guide_search = (EditText) findViewById(R.id.et_guide_search);

		ptvOrganProjects = (PicTextView) findViewById(R.id.ptv_organ_projects);
		ptvPersonProjects = (PicTextView) findViewById(R.id.ptv_person_projects);
		ptvCompanyProjects = (PicTextView) findViewById(R.id.ptv_company_projects);

		et_guide_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only on key down, as GuideIndicatorActivity does; the key up would open a second result screen.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
					// The keyboard is hidden first, then the typed text is checked and a result
					// screen may open.
					search();
				}
				// Returning false leaves the event unconsumed, so the EditText's own key handling
				// still runs.
				return false;
			}
		});

		// The codes 1, 2 and 3 choose the branch taken in PtvOnclickListener.onClick.
		ptvOrganProjects.setOnClickListener(new PtvOnclickListener(1));
		ptvPersonProjects.setOnClickListener(new PtvOnclickListener(2));
		ptvCompanyProjects.setOnClickListener(new PtvOnclickListener(3));

		grGridView = (MyGridView) findViewById(R.id.gv_gr);
		qyGridView = (MyGridView) findViewById(R.id.gv_qy);
	}

	private void search() {
		// The trimmed text is what gets sent. For example, "  abc  " goes out as "abc", and input
		// of only spaces counts as empty and just shows a toast.
		String searchContext = et_guide_search.getText().toString().trim();
		if (TextUtils.isEmpty(searchContext)) {
			Toast.makeText(mActivity, "输入框为空，请输入", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, NewGuideSearchResult.class);
			// orderFlag is forwarded unchanged, and the keyword goes under guideKeywords, the key
			// NewGuideSearchResult reads.
			intent.putExtra("orderFlag", orderFlag);
			intent.putExtra("guideKeywords", searchContext);
			startActivity(intent);
		}
	}

	/** 部门、个人、企业分类按钮：1 打开部门列表，2/3 切换个人或企业分类的显示 */
	class PtvOnclickListener implements View.OnClickListener {
		int ptv;

		public PtvOnclickListener(int ptv) {
			this.ptv = ptv;
		}

		@Override
		public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any tap on these buttons hides the keyboard opened from the search box before
			// acting.
			imm.hideSoftInputFromWindow(et_guide_search.getWindowToken(), 0);

			switch (ptv) {
			case 1:
				Intent intent1 = new Intent(mActivity, NewGuideActivity.class);
				intent1.putExtra("orderFlag", orderFlag);
				mActivity.startActivity(intent1);
				break;
			case 2:
				// Toggles the gr grid, and showing it always hides the qy grid, so after any tap
				// at most one grid is visible. For example, with gr shown and qy hidden, tapping
				// the qy button shows qy and hides gr; tapping it again hides both.
				int grGridViewVisibility = grGridView.getVisibility();
				if (grGridViewVisibility == View.VISIBLE) {
					grGridView.setVisibility(View.GONE);
				} else {
					grGridView.setVisibility(View.VISIBLE);
					qyGridView.setVisibility(View.GONE);
				}
				break;
			case 3:
				// Mirror of case 2 with the two grids swapped.
				int qyGridViewVisibility = qyGridView.getVisibility();
				if (qyGridViewVisibility == View.VISIBLE) {
					qyGridView.setVisibility(View.GONE);
				} else {
					qyGridView.setVisibility(View.VISIBLE);
					grGridView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	class MyGridViewOnItemClickListener implements AdapterView.OnItemClickListener {
		int serviceType;

		public MyGridViewOnItemClickListener(int serviceType) {
			this.serviceType = serviceType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent();
			CategoryServiceInfo serviceInfo;

			switch (serviceType) {
			case SERVICE_TYPE_GR:
				// position is used directly as a list index because the adapter was built from
				// this same list.
				serviceInfo = grList.get(position);
				intent.setClass(mActivity, NewCategoryServiceGuideActivity.class);
				intent.putExtra("projectTypeName", serviceInfo.getTname());
				intent.putExtra("tid", serviceInfo.getTid());
				// themeId is "1" for the gr grid and "2" for the qy grid; otherwise both branches
				// send the same extras to the same screen.
				intent.putExtra("themeId", "1");
				intent.putExtra("orderFlag", orderFlag);
				break;
			case SERVICE_TYPE_QY:
				serviceInfo = frList.get(position);
				intent.setClass(mActivity, NewCategoryServiceGuideActivity.class);
				intent.putExtra("projectTypeName", serviceInfo.getTname());
				intent.putExtra("tid", serviceInfo.getTid());
				intent.putExtra("themeId", "2");
				intent.putExtra("orderFlag", orderFlag);
				break;
			case SERVICE_FIRST_SHOW:
				switch (position) {
				case 0:
					intent.setClass(mActivity, NewGuideIndicatorActivity.class);
					mActivity.startActivity(intent);
					break;
				default:
					mActivity.startActivity(intent);
				}
				// This branch has already started its activity, so returning here skips the shared
				// startActivity below.
				return;
			}
			mActivity.startActivity(intent);
		}
	}
}
