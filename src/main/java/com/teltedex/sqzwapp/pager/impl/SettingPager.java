/*
 * Builds the settings page: a header showing the login state, a login/logout button, and a
 * five-row list of personal pages plus cache clearing. initData inflates the layout, fills the
 * header from PingTaiUserLogin.isUserLogin and NczwAppApplication.userInfo, then attaches the
 * button listener. The button decides between login and logout by comparing its own label with the
 * login string. On logout it clears the global user and its cache file and rewrites the header
 * directly. List rows that show user data check login first and send logged-out users to
 * PingTaiUserLogin with entrance 1.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MyMsgList;
import com.teltedex.sqzwapp.activity.setting.QueryApplyProjectActivity;
import com.teltedex.sqzwapp.adapter.PictureTextListAdapter;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.ClearCacheUtil;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;

/**
 *设置界面
 */
public class SettingPager extends BasePager {
	
	private ListView lvSettingList;
	private TextView tv_user_name;
	private TextView tv_user_type;
	private Button btn_login_logout;
	/**
	 * Paired by index with settingNames, so row order matches the constants 0 to 4.
	 */
	private int[] picResources = {R.drawable.setting_msg, R.drawable.setting_favorate,
							 R.drawable.setting_order, R.drawable.setting_apply, R.drawable.setting_delete_cache};

	/**
	 * Resolved when the pager is constructed, not in initData.
	 */
	private String[] settingNames = UIUtils.getStringArray(R.array.setting_tab_name);
	
	// 我的消息
	public static final int SETTING_USER_MESSAGE = 0x0;   
	
	// 我的收藏
	public static final int SETTING_USER_FAVORITE = 0x1;            
	
	// 我的预约
	public static final int SETTING_USER_ORDER = 0x2;     
	
	// 我的申请
	public static final int SETTING_USER_APPLY = 0x3;
	
	/**
	 * List position 4 triggers cache clearing in MySettingItemClickListener.
	 */
	public static final int SETTING_USER_SETTING = 0x4;


	public SettingPager(Activity activity) {
		super(activity);
	}
	
	/**
	 * <p>Title: 设置用户退出的各View的属性
	 * <p>Description: 
	 */
	@Override
	public void initData() {
		
		// Removes any earlier copy of the page so repeated initData calls do not stack views.
		flContent.removeAllViews();
		initPagerView();
		// Must run after initPagerView, which finds the header views this method fills.
		initUserView();
		setListener();
		
	}
	
	/**
	 * <p>Title: 实现用户登录或者注销
	 * <p>Description: 
	 */
	private void setListener() {
		 btn_login_logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label is the login-state flag here: initUserView and the logout handler both
				// set it, and any other label leads to the logout dialog.
				if(UIUtils.getString(R.string.login).equals(btn_login_logout.getText())) {
					Intent intent = new Intent(mActivity, PingTaiUserLogin.class);
					intent.putExtra("entrance", 1);
					mActivity.startActivity(intent);
				} else {
					AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
				  	builder.setTitle(UIUtils.getString(R.string.user_logout_hint));
				  	builder.setMessage(UIUtils.getString(R.string.user_logout_confirm));
					builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			
					builder.setPositiveButton(UIUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 用户退出登录
							NczwAppApplication.userInfo = null;
							CacheUtils.deleteCacheFile(GlobalConstants.CACHE_USERINFO_FILE_NAME);
							// 设置显示的请登录和登录的字符串
							btn_login_logout.setText(UIUtils.getString(R.string.login));
							tv_user_name.setText(UIUtils.getString(R.string.on_login));
							tv_user_type.setVisibility(View.GONE);
						}
					});
					builder.show();
				}
				
			}
		});
		 
		
	}
	
	/**
	 * <p>Title: 显示登录界面
	 * <p>Description: 
	 * @param entrance
	 */
	private void showLoginScreen(int entrance) {
		Intent intent = new Intent(mActivity, PingTaiUserLogin.class);
		intent.putExtra("entrance", entrance);
		mActivity.startActivity(intent);
	}

	private void initUserView() {
		
		if(!PingTaiUserLogin.isUserLogin()) {
			tv_user_name.setText(UIUtils.getString(R.string.on_login));
			tv_user_type.setVisibility(View.GONE);
			btn_login_logout.setText(UIUtils.getString(R.string.login));
			btn_login_logout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showLoginScreen(1);
				}
			});
		} else {
			String showName = NczwAppApplication.userInfo.getRealname();
			// Falls back to the phone number when the real name is empty.
			if (StringUtils.isEmpty(showName)) {
				showName = NczwAppApplication.userInfo.getPhone();
			}
			tv_user_name.setText(showName);
			tv_user_type.setText(UIUtils.getString(R.string.registered_user));
			tv_user_type.setVisibility(View.VISIBLE);
			btn_login_logout.setText(UIUtils.getString(R.string.login_out));
		}
		
	}

	/**
	 * <p>Title: 设置显示view
	 * <p>Description: 
	 */
	private void initPagerView() {
		tvTitle.setText(UIUtils.getString(R.string.my_setting_center));
		View view = View.inflate(mActivity, R.layout.setting_layout, null);
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		tv_user_type = (TextView) view.findViewById(R.id.tv_user_type);
		btn_login_logout = (Button) view.findViewById(R.id.btn_login_logout);
		lvSettingList = (ListView) view.findViewById(R.id.lv_setting_list);
		lvSettingList.setAdapter(new PictureTextListAdapter(mActivity, picResources, settingNames));
		lvSettingList.setOnItemClickListener(new MySettingItemClickListener());
		
		flContent.addView(view);
	}

	
	class MySettingItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				// Row positions line up with the SETTING_USER_ constants because picResources and
				// settingNames are in the same order.
				switch (position) {
				case SETTING_USER_MESSAGE:     // 我的消息
					enterListPage(GlobalConstants.SETTING_TYPE_MSG);
					break;
					// 我的收藏
				case SETTING_USER_FAVORITE:
					enterListPage(GlobalConstants.SETTING_TYPE_FAVORITE);
					break;
					// 我的预约
				case SETTING_USER_ORDER:
					enterListPage(GlobalConstants.SETTING_TYPE_ORDER);
					break;
					// 我的申请
				case SETTING_USER_APPLY:
					// Checks login itself because this row opens QueryApplyProjectActivity rather
					// than the shared MyMsgList.
					if(!PingTaiUserLogin.isUserLogin()) {
						showLoginScreen(1);
					}else {
						Intent intent = new Intent(mActivity, QueryApplyProjectActivity.class);
						mActivity.startActivity(intent);
					}
					break;
				case SETTING_USER_SETTING:
					// Clears the cache without any login check, and the toast always follows.
					ClearCacheUtil.clearAllCache(UIUtils.getContext());
					Toast.makeText(UIUtils.getContext(), "清除缓存成功", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
		}

	}

	/**
	 * Rows 0 to 2 share MyMsgList and differ only in the "settingType" extra.
	 */
	private void enterListPage(int settingType) {
		if(PingTaiUserLogin.isUserLogin()) {
			Intent intent = new Intent(mActivity, MyMsgList.class);
			intent.putExtra("settingType", settingType);
			mActivity.startActivity(intent);
		} else {
			showLoginScreen(1);
		}
	}
}
