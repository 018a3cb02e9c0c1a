/*
 * Shows a guide landing screen with a search box, a button that opens the new-guide screen, and
 * two collapsible grids of service categories, one personal and one enterprise. The orderFlag read
 * from the starting intent is passed on unchanged to each screen launched from the search, the
 * new-guide button and the grids. Each grid gets a pair of parallel arrays, icons and names,
 * through ServiceCategoryAdapter, so a tapped position indexes the names array directly. Pressing
 * Enter hides the keyboard and searches, and opening one grid closes the other.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.guide.GuideSearchResult;
import com.teltedex.sqzwapp.activity.guide.NewGuideActivity;
import com.teltedex.sqzwapp.activity.guide.TypeGuide;
import com.teltedex.sqzwapp.adapter.ServiceCategoryAdapter;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.MyGridView;
import com.teltedex.sqzwapp.view.PicTextView;

public class GuideIndicatorActivity extends Activity {

	private MyGridView grGridView;
	private MyGridView qyGridView;

	/**
	 * Set to this activity in onCreate before initView runs; the inner listener classes use it as
	 * the context for building and starting intents.
	 */
	private Context mActivity;
	// 一级界面显示项目服务、个人和企业（用来标志）
	public static final int SERVICE_FIRST_SHOW = 2;
	// 服务种类
	public static final int SERVICE_TYPE_GR = 0;
	public static final int SERVICE_TYPE_QY = 1;

	// 个人
	public static final int GR_WHJY = 0;
	public static final int GR_LDJY = 1;
	public static final int GR_LCNS = 2;
	public static final int GR_YLWS = 3;
	public static final int GR_SHBZ = 4;
	public static final int GR_GYSY = 5;
	public static final int GR_JTCX = 6;
	public static final int GR_LYFW = 7;
	public static final int GR_SHZA = 8;
	public static final int GR_MZZJ = 9;
	public static final int GR_WHYL = 10;
	public static final int GR_FLFW = 11;
	public static final int GR_SWBZ = 12;
	public static final int GR_OTHER1 = 13;
	// 企业
	public static final int QY_KBSL = 0;
	public static final int QY_BGDJ = 1;
	public static final int QY_LDBZ = 2;
	public static final int QY_QYZZ = 3;
	public static final int QY_SWTZ = 4;
	public static final int QY_GSGL = 5;
	public static final int QY_QYNS = 6;
	public static final int QY_ZLJC = 7;
	public static final int QY_AQFH = 8;
	public static final int QY_JSGL = 9;
	public static final int QY_HJBH = 10;
	public static final int QY_OTHER2 = 11;

	/**
	 * Icons for the personal grid, 14 entries alongside GR_ values 0 to 13; entry i must line up
	 * with entry i of btnGrStrings because the adapter pairs them by index and onItemClick reads
	 * names by position.
	 */
	private int[] btnGrServiceIconResources = { R.drawable.gr_03, R.drawable.gr_04,
			R.drawable.gr_05, R.drawable.gr_07, R.drawable.gr_08,
			R.drawable.gr_09, R.drawable.gr_10, R.drawable.gr_11,
			R.drawable.gr_12, R.drawable.gr_13, R.drawable.gr_14,
			R.drawable.gr_17, R.drawable.gr_20,
			R.drawable.gr_21
	};

	/**
	 * Read when the activity object is constructed, before onCreate runs.
	 */
	private String[] btnGrStrings = UIUtils
			.getStringArray(R.array.service_gr_category_name);

	/**
	 * Icons for the enterprise grid, 12 entries alongside QY_ values 0 to 11; several drawables
	 * are shared with the personal grid.
	 */
	private int[] btnQyServiceIconResources = { R.drawable.gr_03, R.drawable.gr_02,
			R.drawable.gr_04, R.drawable.qy_05, R.drawable.gr_05,
			R.drawable.qy_07, R.drawable.qy_08, R.drawable.qy_09,
			R.drawable.gr_12, R.drawable.qy_12, R.drawable.gr_11,
			R.drawable.gr_21
	};

	private String[] btnQyStrings = UIUtils
			.getStringArray(R.array.service_qy_category_name);

	private EditText et_guide_search;
	private PicTextView ptvOrganProjects;
	private PicTextView ptvPersonProjects;
	private PicTextView ptvCompanyProjects;
	// 按照这个标记区分是导办的id还是项目的id
	private int orderFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_indicator);
		Intent intent = getIntent();
		// Falls back to 0 when the starting intent carries no orderFlag extra.
		orderFlag = intent.getIntExtra("orderFlag", 0);
		this.mActivity = this;
		initView();
	}

	private void initView() {
		et_guide_search = (EditText) findViewById(R.id.et_guide_search);
		ptvOrganProjects = (PicTextView) findViewById(R.id.ptv_organ_projects);
		ptvPersonProjects = (PicTextView) findViewById(R.id.ptv_person_projects);
		ptvCompanyProjects = (PicTextView) findViewById(R.id.ptv_company_projects);

		// The listener returns false even after searching, so the EditText still receives and
		// handles the key itself.
		et_guide_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 只在按下时搜索一次，避免抬起时重复打开结果页
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard before search() opens the results screen.
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					search();
				}
				return false;
			}
		});

		// The number picks the branch in PtvOnclickListener.onClick: 1 opens the new-guide screen,
		// 2 toggles the personal grid and 3 toggles the enterprise grid.
		ptvOrganProjects.setOnClickListener(new PtvOnclickListener(1));
		ptvPersonProjects.setOnClickListener(new PtvOnclickListener(2));
		ptvCompanyProjects.setOnClickListener(new PtvOnclickListener(3));

		 grGridView = (MyGridView) findViewById(R.id.gv_gr);
		 qyGridView = (MyGridView) findViewById(R.id.gv_qy);

		 grGridView.setAdapter(new ServiceCategoryAdapter(this, btnGrServiceIconResources, btnGrStrings));
		 qyGridView.setAdapter(new ServiceCategoryAdapter(this, btnQyServiceIconResources, btnQyStrings));

		 // Passing the service type lets one listener class serve both grids and choose which
		 // names array to read.
		 grGridView.setOnItemClickListener(new MyGridViewOnItemClickListener(SERVICE_TYPE_GR));
		 qyGridView.setOnItemClickListener(new MyGridViewOnItemClickListener(SERVICE_TYPE_QY));
	}

	/**
	 * Trims the box text first, so input such as "  " counts as empty and only shows a toast;
	 * otherwise GuideSearchResult starts with the trimmed keywords and the current orderFlag.
	 */
	private void search() {
		String keywords = et_guide_search.getText().toString().trim();
		if (TextUtils.isEmpty(keywords)) {
			Toast.makeText(mActivity, "输入框为空，请输入", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, GuideSearchResult.class);
			intent.putExtra("orderFlag", orderFlag);
			intent.putExtra("guideKeywords", keywords);
			startActivity(intent);
		}
	}

	/**
	 * Turns a tapped grid cell into a TypeGuide launch that carries the category name and
	 * orderFlag, with serviceType fixed per grid at construction.
	 */
	class MyGridViewOnItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {
		int serviceType;
		String serviceTypeNameString;

		public MyGridViewOnItemClickListener(int serviceType) {
			this.serviceType = serviceType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent();
			switch (serviceType) {
			case SERVICE_TYPE_GR:
				// For example, position 2 in the personal grid yields the third name of
				// service_gr_category_name, the same index its icon came from.
				serviceTypeNameString = btnGrStrings[position];
				intent.setClass(mActivity, TypeGuide.class);
				intent.putExtra("projectTypeName", serviceTypeNameString);
				intent.putExtra("orderFlag", orderFlag);
				break;
			case SERVICE_TYPE_QY:
				serviceTypeNameString = btnQyStrings[position];
				intent.setClass(mActivity, TypeGuide.class);
				intent.putExtra("projectTypeName", serviceTypeNameString);
				intent.putExtra("orderFlag", orderFlag);
				break;
			// Both branches start their own intent and return, so the shared startActivity below
			// is not reached a second time; position 0 reopens this activity without extras, so
			// orderFlag falls back to 0 there.
			case SERVICE_FIRST_SHOW:
				switch (position) {
				case 0:
					intent.setClass(mActivity, GuideIndicatorActivity.class);
					mActivity.startActivity(intent);
					return;
				default:
					mActivity.startActivity(intent);
					return;
				}
			}
			mActivity.startActivity(intent);
		}
	}

	class PtvOnclickListener implements View.OnClickListener {

		int ptv;

		public PtvOnclickListener(int ptv) {
			this.ptv = ptv;
		}

		@Override
		public void onClick(View v) {
			// The keyboard is hidden on every tap, before any branch runs.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_guide_search.getWindowToken(), 0);

			switch (ptv) {
			
			case 1:
				Intent intent = new Intent();
				intent.setClass(mActivity, NewGuideActivity.class);
				intent.putExtra("orderFlag", orderFlag);
				mActivity.startActivity(intent);
				
				break;
			case 2:// 个人项目类别
				// A visible grid is simply hidden; a hidden one is shown and the other grid is
				// hidden, so these taps never leave both grids open.
				int grGridViewVisibility = grGridView.getVisibility();
				if (grGridViewVisibility == View.VISIBLE) {
					grGridView.setVisibility(View.GONE);
				} else {
					grGridView.setVisibility(View.VISIBLE);
					qyGridView.setVisibility(View.GONE);
				}
				break;
			case 3:// 企业项目类别
				int qyGridViewVisibility = qyGridView.getVisibility();
				if (qyGridViewVisibility == View.VISIBLE) {
					qyGridView.setVisibility(View.GONE);
				} else {
					qyGridView.setVisibility(View.VISIBLE);
					grGridView.setVisibility(View.GONE);
				}
				break;
			}

		}

	}

}
