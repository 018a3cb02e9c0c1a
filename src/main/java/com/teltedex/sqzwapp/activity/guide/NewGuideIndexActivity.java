/*
 * Entry screen listing services under three tabs: personal topics, organization topics and
 * departments. orderFlag from the Intent (default 0) picks the heading and is passed to every
 * page. A worker thread loads both category lists and the department list in turn, then posts
 * GET_DEPARTMENT; the main-thread Handler builds the three ListPager pages with their icon arrays,
 * attaches the adapter and indicator, and closes the loading dialog opened in initView. Tab count
 * and titles come from the titles array, not from the page list.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.CategoryServiceInfo;
import com.teltedex.sqzwapp.beans.PlatformDepartment;
import com.teltedex.sqzwapp.net.protocol.DepartmentListNet;
import com.teltedex.sqzwapp.net.protocol.GetCategoryServiceNet;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class NewGuideIndexActivity extends Activity {
	/**
	 * 个人办事
	 */
	public static final int GUIDE_TYPE_PERSONAL_THEME = 0;
	/**
	 * 法人办事
	 */
	public static final int GUIDE_TYPE_ORGAN_THEME = 1;
	/**
	 * 按部门分类
	 */
	public static final int GUIDE_TYPE_DEPARTMENT = 2;

	/**
	 * 请求网络数据，获取个人主题信息
	 */
	private static final int GET_PERSONAL_THEME = 0;
	/**
	 * 请求网络数据，获取组织主题信息
	 */
	private static final int GET_ORGEAN_THEME = 1;
	/**
	 * 请求网络数据，获取部门信息
	 */
	private static final int GET_DEPARTMENT = 2;
	/**
	 * Same object as this; handed to each ListPager.
	 */
	private Activity mActivity;

	/**
	 * title:两个返回按钮、标题、搜索按钮布局
	 */
	private ImageButton ibtnReturn;
	private TextView tvReturn;
	private TextView tvTitle;

	private ImageButton ibtnSearch;

	/**
	 * ViewPagerIndicator：TabPageIndicator
	 */
	private TabPageIndicator tp_indicator;
	/**
	 * 指南：ViewPager
	 */
	private ViewPager vp_guide_pager;

	/**
	 * Order matches the pages built in initPager; its length, 3, is the adapter's count, so
	 * pagerList must hold three pages before the adapter is set.
	 */
	private String[] titles = new String[] { "个人办事", "法人办事", "找部门" };// 填充ViewPagerIndicator标题
	private ProgressDialog progressDialog;

	/**
	 * 存放ListPager的集合
	 */
	private ArrayList<ListPager> pagerList;

	/**
	 * 个人主题数据集合
	 */
	private ArrayList<CategoryServiceInfo> grList;
	/**
	 * 组织主题数据集合
	 */
	private ArrayList<CategoryServiceInfo> frList;
	/**
	 * 部门数据集合
	 */
	private ArrayList<PlatformDepartment> dpList;

	/**
	 * Icons for the personal-topic page: gr_all then gr1 to gr26, 27 entries in all.
	 */
	private int grIcon[] = new int[] { R.drawable.gr_all, R.drawable.gr1,
			R.drawable.gr2, R.drawable.gr3, R.drawable.gr4, R.drawable.gr5,
			R.drawable.gr6, R.drawable.gr7, R.drawable.gr8, R.drawable.gr9,
			R.drawable.gr10, R.drawable.gr11, R.drawable.gr12,
			R.drawable.gr13, R.drawable.gr14, R.drawable.gr15,
			R.drawable.gr16, R.drawable.gr17, R.drawable.gr18,
			R.drawable.gr19, R.drawable.gr20, R.drawable.gr21,
			R.drawable.gr22, R.drawable.gr23, R.drawable.gr24,
			R.drawable.gr25, R.drawable.gr26 };
	/**
	 * Icons for the organization page: gr_all, qy1 to qy27, then gr26, 29 entries in all.
	 */
	private int[] qyIcon = new int[] { R.drawable.gr_all, R.drawable.qy1,
			R.drawable.qy2, R.drawable.qy3, R.drawable.qy4, R.drawable.qy5,
			R.drawable.qy6, R.drawable.qy7, R.drawable.qy8, R.drawable.qy9,
			R.drawable.qy10, R.drawable.qy11, R.drawable.qy12,
			R.drawable.qy13, R.drawable.qy14, R.drawable.qy15,
			R.drawable.qy16, R.drawable.qy17, R.drawable.qy18,
			R.drawable.qy19, R.drawable.qy20, R.drawable.qy21,
			R.drawable.qy22, R.drawable.qy23, R.drawable.qy24,
			R.drawable.qy25, R.drawable.qy26, R.drawable.qy27,
			R.drawable.gr26 };

	private int orderFlag;// 页面类型：0表示办事指南，1表示预约办事，2表示网上申请

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs before initView because the heading switch reads orderFlag; the button
		// listeners are set after the thread starts, but the handler cannot run before onCreate
		// returns, since it runs on this same main thread.
		super.onCreate(savedInstanceState);

		mActivity = this;
		initData();// 初始化数据
		initView();// 初始化视图
		getDataFromServer();// 从服务器获取数据，请求网络
		setButtonLister();// 加载按钮监听事件
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭前收起对话框，以免窗口泄漏；之后的initPager不再关闭它
		hideProgressDialog();
	}

	private void initData() {// 接收页面类型
		Intent intent = getIntent();
		// A missing extra gives 0, the plain guide heading.
		orderFlag = intent.getIntExtra("orderFlag", 0);
	}

	/**
	 * 设置按钮的点击监听事件
	 */
	private void setButtonLister() {
		ibtnReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ibtnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 初始化ViewPager及其适配器 在数据获取完成后执行
	 */
	private void initPager() {
		// A fresh list is built on each call; pages 0, 1 and 2 must line up with titles.
		pagerList = new ArrayList<ListPager>();
		pagerList.add(new ListPager(mActivity, GUIDE_TYPE_PERSONAL_THEME,
				grList, orderFlag, grIcon));
		pagerList.add(new ListPager(mActivity, GUIDE_TYPE_ORGAN_THEME, frList,
				orderFlag, qyIcon));
		// The department page gets no icon array.
		pagerList.add(new ListPager(mActivity, GUIDE_TYPE_DEPARTMENT, dpList,
				orderFlag, null));
		vp_guide_pager.setAdapter(new GuiderAdapter());
		// The adapter must already be set, since the indicator reads titles and count from it.
		tp_indicator.setViewPager(vp_guide_pager);
		tp_indicator.setVisibility(View.VISIBLE);

		hideProgressDialog();
	}

	/**
	 * 初始化视图对象 完成对象的初始化和监听器的加载工作
	 */
	private void initView() {

		setContentView(R.layout.activity_new_guide_index);
		ibtnReturn = (ImageButton) findViewById(R.id.return_btn);
		tvReturn = (TextView) findViewById(R.id.tv_return);
		tvTitle = (TextView) findViewById(R.id.tv_guider_title);
		// Values outside 0 to 2 leave the heading text from the layout.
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
		default:
			break;
		}
		ibtnSearch = (ImageButton) findViewById(R.id.btn_search);
		tp_indicator = (TabPageIndicator) findViewById(R.id.tp_indicator);
		vp_guide_pager = (ViewPager) findViewById(R.id.vp_guide_pager);
		/**
		 * 显示提示对话框
		 */
		showProgressDialog("数据加载中...", "");
	}

	/**
	 * 从服务器获取数据 使用子线程，在联网是建议使用
	 */
	private void getDataFromServer() {
		new Thread() {
			public void run() {
				// The two category requests differ only in the constructor argument: 1 fills
				// grList, 2 fills frList.
				GetCategoryServiceNet getGrServiceNet = new GetCategoryServiceNet(
						1);
				grList = getGrServiceNet
						.getData(1);
				GetCategoryServiceNet getFrServiceNet = new GetCategoryServiceNet(
						2);
				frList = getFrServiceNet
						.getData(1);
				DepartmentListNet net = new DepartmentListNet();
				dpList = net.getData(1);
				// A single message is sent after all three lists are assigned; it serves as the
				// completion signal even though its name refers only to departments.
				mHandler.sendEmptyMessage(GET_DEPARTMENT);
			};
		}.start();
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param title
	 * @param message
	 */
	public void showProgressDialog(String title, String message) {
		// The first call creates a dialog that is indeterminate and cannot be cancelled; later
		// calls change its text only while it is showing, then show it again.
		if (null == progressDialog) {
			progressDialog = ProgressDialog.show(this, title, message, true,
					false);
		} else {
			if (progressDialog.isShowing()) {
				progressDialog.setTitle(title);
				progressDialog.setMessage(message);
			}
		}
		progressDialog.show();
	}

	/**
	 * 关闭提示对话框
	 */
	public void hideProgressDialog() {
		// Has no effect when the dialog was never created or is already closed, so both onDestroy
		// and initPager can call it.
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 消息机制之一：主要处理耗时操作完成后的UI更新操作
	 */
	private Handler mHandler = new Handler() {
		// Only GET_DEPARTMENT triggers building the pages; other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取部门信息
			case GET_DEPARTMENT:
				initPager();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * ViewPager适配
	 */
	class GuiderAdapter extends PagerAdapter {

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];// 设置ViewPagerIndicator头部标题
		}

		// 返回页面个数
		@Override
		public int getCount() {
			// Taken from titles rather than pagerList, so the count is always 3.
			return titles.length;
		}

		// 判断view是否与object为同一对象
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 初始化position位置的界面 此方当viewpager拉动到前一页或者后一页的时候触发加载函数
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 获取当前页面对应的ListPager对象
			ListPager pager = pagerList.get(position);
			// 调用对象的initView()获得该界面的布局对象
			pager.initView();
			// initView runs each time the position is instantiated, so a page destroyed by the
			// pager gets rebuilt when it comes back into range.
			final View view = pager.listPagerView;
			// 将数据加载到view里 这个在initView()内
			// 将view加至容器ViewGroup
			container.addView(view);
			// 返回view以供检验
			return view;
		}

		// 摧毁position位置的界面 此方当viewpager拉动到前前页或者后后页的时候触发摧毁函数
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 从容器中移除view
			container.removeView((View) object);
		}

	}
}
