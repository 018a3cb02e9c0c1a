/*
 * Builds the government service home page. It inflates gov_home_layout into flContent, shows four
 * pictures in a ViewPager through NcPicAdapter, and lays out eight tiles, each with an icon, a
 * label and a description, in a GridView. A tap is mapped by grid position to one of the constants
 * CENTER_INTRODUCE (0) through APPLY (7) and becomes an Intent for the matching activity. The
 * ORDER and APPLY tiles go through checkLoginAndEnter, which can send the user to sign-in or
 * real-name authentication instead of the target screen.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.CenterIntroduceActivity;
import com.teltedex.sqzwapp.activity.CenterLayoutActivity;
import com.teltedex.sqzwapp.activity.CenterLocationActivity;
import com.teltedex.sqzwapp.activity.OrderDepartmentActivity;
import com.teltedex.sqzwapp.activity.QueryActivity;
import com.teltedex.sqzwapp.activity.WindowsCallActivity;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndexActivity;
import com.teltedex.sqzwapp.adapter.NcPicAdapter;
import com.teltedex.sqzwapp.adapter.PictureTextListAdapter;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.register.PersonalAuth;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.ImageButtonView;

import java.util.ArrayList;

/**
 * 功能描述: 政务服务首页<br>
 */
public class GovPager extends BasePager {

	private ArrayList<ImageView> imgViewList = new ArrayList<ImageView>();
	
	// 按钮显示规定图片和文字
	private ArrayList<ImageButtonView> ibvList = new ArrayList<ImageButtonView>();
	
	// 政务中心
	public static final int CENTER_INTRODUCE = 0;
	
	// 中心布局点击
	public static final int CENTER_LAYOUT = 1;
	
	// 窗口叫号
	public static final int WINDOWS_CALL = 2;
	
	// 中心定位
	public static final int LOCATION = 3;
	
	// 便民指南
	public static final int GUIDE = 4;
	
	// 取号查询
	public static final int QUERY = 5;
	
	// 预约办事
	public static final int ORDER = 6;
	
	// 办事申报
	public static final int APPLY = 7;
	
	// viewpager页签
	private ViewPager vp_gov_photo;
	
	// viewpager中的轮播图片资源序号
	private int[] picResources = new int[] { R.drawable.nc001,
			R.drawable.nc002, R.drawable.nc003, R.drawable.nc004 };
	
	// 菜单栏的图标资源序号
	private int[] btnIconResources = new int[] { R.drawable.gov_center,
			R.drawable.gov_layout, R.drawable.gov_call,
			R.drawable.gov_location, R.drawable.gov_guide,
			R.drawable.gov_query, R.drawable.gov_order,
			R.drawable.gov_apply };
	
	// 主菜单的文字左侧
	private String[] btnStrings = UIUtils.getStringArray(R.array.tab_name);
	
	// 主菜单文字右侧
	private String[] descStrings = UIUtils.getStringArray(R.array.tab_name_desc);
	
	// 循环changepic用的handler
	private Handler mHandler;

	// 政务服务首页界面布局
	private GridView lv_function;

	public GovPager(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {

		// A new layout is inflated on each call, so vp_gov_photo and lv_function always point at
		// the views of the latest visit.
		View view = View.inflate(mActivity, R.layout.gov_home_layout, null);
		
		tvTitle.setText(UIUtils.getString(R.string.gov_service));

		// 初始化viewPager
		vp_gov_photo = (ViewPager) view.findViewById(R.id.vp_gov_photo);

		// 初始化功能列表lv_function
		lv_function = (GridView) view.findViewById(R.id.gv_function);
		

		// initViewList must run after vp_gov_photo is looked up, since it sets its adapter on that
		// field.
		initViewList();
		
		lv_function.setAdapter(new PictureTextListAdapter(mActivity,
				btnIconResources, btnStrings));

		// 封装了adapter的用法
		lv_function.setAdapter(new MyListFunctionAdapter());

		// The positions reported here are adapter positions 0 to 7, which
		// FunctionGridViewOnClickListener reads as the tile constants.
		lv_function.setOnItemClickListener(new FunctionGridViewOnClickListener());

		// 更新自定义的界面顺次布局
		flContent.removeAllViews();
		// Removing all views before adding keeps only the latest inflated page in flContent.
		flContent.addView(view);
	}

	/**
	 * 功能描述: 对viewPage初始化<br>
	 */
	public void initViewList() {
		imgViewList = new ArrayList<ImageView>(); // each visit builds new ones for its new ViewPager
		// Creates one ImageView per picture, 4 in all, with the picture as its background, and
		// NcPicAdapter receives the finished list.
		for (int i = 0; i < picResources.length; i++) {
			ImageView imgView = new ImageView(mActivity);
			imgView.setBackgroundResource(picResources[i]);

			imgViewList.add(imgView);
		}

		vp_gov_photo.setAdapter(new NcPicAdapter(imgViewList));
	}

	/**
	 * 功能描述: 下面的方法封装了按钮的方法<br>
	 */
	class MyListFunctionAdapter extends BaseAdapter {
		/**
		 * The tile count follows btnIconResources, which has 8 entries, so btnStrings and
		 * descStrings must each hold at least 8 entries, one per position.
		 */
		@Override
		public int getCount() {
			return btnIconResources.length;
		}

		@Override
		public Object getItem(int position) {
			return btnStrings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// Reuses a recycled item view when the grid hands one in, and the three setters below
			// run on every call, overwriting whatever that view showed for an earlier position.
			if (convertView != null) {
				view = convertView;
			} else {
				view = View.inflate(mActivity, R.layout.my_button_item, null);
			}
			ImageView iv_btn_item = (ImageView) view.findViewById(R.id.iv_btn_item);
			TextView tv_btn_item = (TextView) view.findViewById(R.id.tv_btn_item);
			TextView tv_btn_item_desc = (TextView) view.findViewById(R.id.tv_btn_item_desc);
			
			iv_btn_item.setBackgroundResource(btnIconResources[position]);
			tv_btn_item.setText(btnStrings[position]);
			tv_btn_item_desc.setText(descStrings[position]);
			return view;
		}
	}

	class FunctionGridViewOnClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			PrefUtils.getString(mActivity, GlobalConstants.ALIAS_KEY, "");
			PrefUtils.getString(mActivity,GlobalConstants.USER_TRUE_NAME, "");
			
			// This default Intent serves the six plain tiles, and ORDER and APPLY replace it with
			// the one checkLoginAndEnter builds.
			Intent intent = new Intent();

			switch (position) {

			case CENTER_INTRODUCE:
				intent.setClass(mActivity, CenterIntroduceActivity.class);
				break;

			case CENTER_LAYOUT:
				intent.setClass(mActivity, CenterLayoutActivity.class);
				break;

			case WINDOWS_CALL:
				intent.setClass(mActivity, WindowsCallActivity.class);
				break;

			case LOCATION:
				intent.setClass(mActivity, CenterLocationActivity.class);
				break;

			case GUIDE:
				intent.setClass(mActivity, NewGuideIndexActivity.class);
				break;

			case QUERY:
				intent.setClass(mActivity, QueryActivity.class);
				break;

			case ORDER:
				// 预约办事
				LogUtils.i("Consult");
				
				// Passes APPLY (7) as the entrance, and orderFlag 1 is added to whichever Intent
				// comes back, including the sign-in and authentication screens.
				intent = checkLoginAndEnter(APPLY,OrderDepartmentActivity.class);
				intent.putExtra("orderFlag", 1);
				break;

			case APPLY:
				// 在线申办
				intent = checkLoginAndEnter(ORDER,NewGuideIndexActivity.class);
				intent.putExtra("orderFlag", 2);
				break;

			default:
				break;
			}

			mActivity.startActivity(intent);
		}
	
	}

	/**
	 * Returns a new Intent chosen in order: a user who is not signed in gets PingTaiUserLogin and
	 * a signed-in user with an empty real name gets PersonalAuth, both carrying the entrance
	 * value. Otherwise the user gets nextStep with no extras, and the real name is read only once
	 * the sign-in check passes. Example: a signed-in user with an empty real name who taps ORDER
	 * gets PersonalAuth with entrance 7.
	 */
	public Intent checkLoginAndEnter(int entrance, Class<?> nextStep) {
		Intent intent = new Intent();
		if (!PingTaiUserLogin.isUserLogin()) {
			intent.setClass(mActivity, PingTaiUserLogin.class);
			intent.putExtra("entrance", entrance);
		} else if (StringUtils.isEmpty(NczwAppApplication.userInfo.getRealname())) {
			intent.setClass(mActivity, PersonalAuth.class);
			intent.putExtra("entrance", entrance);
		} else {
			intent.setClass(mActivity, nextStep);
		}
		return intent;
		
	}
	
}
