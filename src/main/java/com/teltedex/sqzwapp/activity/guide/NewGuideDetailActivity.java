/*
 * Shows the details of one service item in three swipeable tabs (basic information, materials to
 * hand in, common questions), plus buttons to book an appointment or apply online. onCreate reads
 * the item code, name and department from the launching Intent, builds the views and opens a
 * loading dialog. A worker thread then fetches the three data sets with that code and posts one
 * message. The main-thread Handler wraps each result in a page object, in the same order as the
 * tab titles, attaches the adapter and indicator, and closes the dialog.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.AddFavoriteListener;
import com.teltedex.sqzwapp.activity.ApplyActivity;
import com.teltedex.sqzwapp.activity.OrderProjectActivity;
import com.teltedex.sqzwapp.beans.AskAnswerItem;
import com.teltedex.sqzwapp.beans.GuideInfoContent;
import com.teltedex.sqzwapp.beans.GuideInfoObject;
import com.teltedex.sqzwapp.beans.PlatformDatumObject;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.net.protocol.AskQuestionNet;
import com.teltedex.sqzwapp.net.protocol.DatumNet;
import com.teltedex.sqzwapp.net.protocol.GuideBasicInfoNet;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.UIUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 办事指南详情页
 * 
 */
public class NewGuideDetailActivity extends Activity {
	/**
	 * Tab positions; their values 0, 1 and 2 match the order of titleStrings and of the pages
	 * added in the handler.
	 */
	public static final int GUIDE_BASIC = 0;
	public static final int GUIDE_DATUM = 1;
	public static final int GUIDE_QUESTIONS = 2;
	/**
	 * Posted by the worker thread once all three requests have returned; it is the only code
	 * mHandler acts on.
	 */
	private static final int HANDLE_GET_DATA_SUCCESS = 0;
	private ImageButton ibReturn, ibIcon;
	private TextView tvTitle, tvReturn;
	private Button btnOrder, btnApply;
	/**
	 * Filled from the Intent extras in initData; procode keys every request, and all three are
	 * forwarded by both buttons and the favorite listener.
	 */
	private String projelctName, department, procode;
	private ProgressDialog progressDialog;
	private TabPageIndicator indicator;
	private ViewPager pager;
	/**
	 * Receives exactly three pages in the handler before the adapter is set, so getCount is never
	 * read while the list is empty.
	 */
	private ArrayList<BaseGuideItemListPager> pagerList = new ArrayList<BaseGuideItemListPager>();
	/**
	 * These results are written on the worker thread and read on the main thread only after
	 * HANDLE_GET_DATA_SUCCESS arrives, so the handler sees them already assigned.
	 */
	private ArrayList<ArrayList<AskAnswerItem>> askAnserList;
	private ArrayList<ArrayList<GuideInfoContent>> datumList;
	private GuideInfoObject guideBaseObject;
	private PlatformDatumObject datumObject;
	

	/**
	 * tab标题
	 */
	private String[] titleStrings = new String[] { "基本信息", "应交材料", "常见问题" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must come before initView, which reads projelctName for the title and procode
		// for the favorite listener; setListener needs the views found in initView.
		super.onCreate(savedInstanceState);
		initData();// 初始化数据
		initView();// 初始化视图
		setListener();// 加载事件监听。
		getDataFromServer();// 从服务器获取数据。
	}

	/**
	 * 加载事件监听
	 */
	private void setListener() {
		// 返回事件监听
		ibReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 返回事件监听
		tvReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 预约按钮监听
		btnOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches put the same three extras, so the login screen receives them as
				// well as the target screen.
				Intent intent = new Intent();
				intent.putExtra("procode", procode);
				intent.putExtra("projectName", projelctName);
				intent.putExtra("department", department);
				// With no signed-in user the intent goes to login with entrance 7 (the apply
				// button passes 6), so login can tell which button led to it.
				if (NczwAppApplication.userInfo==null) {
					intent.setClass(UIUtils.getContext(), PingTaiUserLogin.class);
					intent.putExtra("entrance", 7);
				} else {
					intent.setClass(UIUtils.getContext(), OrderProjectActivity.class);
				}
				startActivity(intent);
				// Closing this page after starting the next one means going back from there skips
				// this detail page.
				finish();
			}
		});
		//网上申请
		btnApply.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("procode", procode);
				intent.putExtra("projectName", projelctName);
				intent.putExtra("department", department);

				// Same routing as booking, but the signed-in target is ApplyActivity and entrance
				// is 6.
				if (NczwAppApplication.userInfo==null) {
					intent.putExtra("entrance", 6);
					intent.setClass(UIUtils.getContext(), PingTaiUserLogin.class);
				} else {
					intent.setClass(UIUtils.getContext(), ApplyActivity.class);
				}
				startActivity(intent);
				finish();
			}
		});
		
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		department = intent.getStringExtra("department");
		procode = intent.getStringExtra("procode");
		projelctName = intent.getStringExtra("projectName");
	}

	/**
	 * 初始化视图对象 完成对象的初始化和监听器的加载工作
	 */
	private void initView() {

		setContentView(R.layout.new_guide_detail);
		ibReturn = (ImageButton) findViewById(R.id.return_btn);//返回键
		tvReturn = (TextView) findViewById(R.id.tv_return);//返回，文字形式
		tvTitle = (TextView) findViewById(R.id.tv_guider_title);//标题
		ibIcon = (ImageButton) findViewById(R.id.btn_search);//收藏按钮
		indicator = (TabPageIndicator) findViewById(R.id.tp_guide_detail_indicator);//指示器
		pager = (ViewPager) findViewById(R.id.vp_guide_detail_pager);//列表显示
		btnOrder = (Button) findViewById(R.id.btn_order);//预约按钮
		btnApply = (Button) findViewById(R.id.btn_apply);//网上申请

		tvTitle.setText(projelctName);//标题
		// Names longer than six characters get 12sp text so the title fits the bar; a 7-character
		// name shrinks, a 6-character one keeps the layout size.
		if (projelctName.length()>6) {
			tvTitle.setTextSize(12);
		}
		tvTitle.setVisibility(View.VISIBLE);
		ibIcon.setImageResource(R.drawable.favorite);//替换按钮图标
		// The favorite button gets the same code, name and department that the buttons forward.
		ibIcon.setOnClickListener(new AddFavoriteListener(this, procode, projelctName, department, 2));
		/**
		 * 显示提示对话框
		 */
		showProgressDialog("数据加载中...", "");
	}

	/**
	 * 从服务器获取数据 使用子线程，在联网是建议使用
	 */
	private void getDataFromServer() {
		// The three requests run one after another on one thread, and the message is sent once
		// they all return, whatever they returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DatumNet datumNet = new DatumNet(procode);//请求应交材料网络模块
				GuideBasicInfoNet basicInfoNet = new GuideBasicInfoNet(procode);//请求基本信息网络模块
				AskQuestionNet askQuestionNet = new AskQuestionNet(procode);//请求常见问题网络模块
				datumObject = datumNet.getData(0);//获取应交材料
				guideBaseObject = basicInfoNet.getData(0);//获取基本信息
				askAnserList = askQuestionNet.getData(0);//获取问题
				mHandler.sendEmptyMessage(HANDLE_GET_DATA_SUCCESS);
			}
		}).start();
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param title
	 * @param message
	 */
	public void showProgressDialog(String title, String message) {
		// The first call creates the dialog as indeterminate and not cancelable, so the back key
		// cannot close it; later calls change the text only while it is showing, then show it
		// again.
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
		// Does nothing if the dialog was never created or is already closed.
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Created without a Looper argument, it binds to the main thread that builds the activity, so
	 * handleMessage can touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_GET_DATA_SUCCESS:
				// The add order must match titleStrings, because getPageTitle and instantiateItem
				// both index by the same position.
				pagerList.add(new GuideBasicInfoPager(guideBaseObject));//准备基本信息数据
				pagerList.add(new GuideDatumPager(datumObject));//准备应交材料数据
				pagerList.add(new GuideAskAnswerPager(askAnserList));//准备常见问题数据
				pager.setAdapter(new MyGuidePagerAdapter());//设置适配器
				// The indicator reads titles and page count from the pager's adapter, so
				// setAdapter has to run first.
				indicator.setViewPager(pager);
				indicator.setVisibility(View.VISIBLE);
				hideProgressDialog();
				break;

			default:
				break;
			}
		}

	};

	class MyGuidePagerAdapter extends PagerAdapter {

		@Override
		public CharSequence getPageTitle(int position) {
			// Position runs from 0 to getCount() - 1, that is 0 to 2, within the three titles.
			return titleStrings[position];// 设置ViewPagerIndicator头部标题
		}

		// 返回页面个数
		@Override
		public int getCount() {
			return pagerList.size();
		}

		// 判断view是否与object为同一对象
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so comparing identity is
			// enough.
			return view == object;
		}

		// 初始化position位置的界面 此方当viewpager拉动到前一页或者后一页的时候触发加载函数
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 获取当前页面对应的BaseGuideItemListPager对象
			BaseGuideItemListPager pager = pagerList.get(position);
			// 调用对象的initView()获得该界面的布局对象
			pager.initView();
			// initView runs every time a position is instantiated, including when a destroyed page
			// comes back into range.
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
