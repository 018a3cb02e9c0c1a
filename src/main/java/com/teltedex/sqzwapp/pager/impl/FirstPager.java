/*
 * Builds the home page inside the pager's content frame. It holds a ViewPager of four pictures
 * with a circle indicator, which a Handler advances every 3000 ms, and three grids of
 * icon-and-label tiles filled by ServiceCategoryAdapter. initData clears flContent, sets the title
 * and calls instantView, which inflates first_page, wires the picture pager and the grids, and
 * adds the inflated view to flContent. Each grid gets its own MyOnItemClickListener tagged with a
 * service type, and a tap turns that type plus the tapped position into an Intent that starts the
 * target activity. Two tiles first route the user to sign-in or to real-name authentication.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ConsultComplainActivity;
import com.teltedex.sqzwapp.activity.GuideIndicatorActivity;
import com.teltedex.sqzwapp.activity.QueryActivity;
import com.teltedex.sqzwapp.activity.ShowProjectActivity;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndicatorActivity;
import com.teltedex.sqzwapp.activity.guide.TypeGuide;
import com.teltedex.sqzwapp.adapter.ServiceCategoryAdapter;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.register.PersonalAuth;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.MyGridView;
import com.lidroid.xutils.BitmapUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 功能描述: 首页模块<br>
 */
public class FirstPager extends BasePager {

	// 服务对象标记
	public static final int SERVICE_TYPE_GR = 0;
	/**
	 * SERVICE_TYPE_GR, SERVICE_TYPE_QY and SERVICE_FIRST_SHOW (2) are the tags handed to
	 * MyOnItemClickListener, and they must stay pairwise distinct, because its outer switch picks
	 * the label array or the fixed routing table by this value alone.
	 */
	public static final int SERVICE_TYPE_QY = 1;
	
	// 首页服务列表项--0号子项
	public static final int FIRST_LIST_BSZN = 0;//便民服务指南
	/**
	 * These values are grid positions 0 to 4, matched in order to the five icons in
	 * firstListIconResources and to the entries of firstListStrings, so reordering either array
	 * without these constants changes which screen a tile opens.
	 */
	public static final int FIRST_LIST_BJCX = 1;//办件查询
	public static final int FIRST_LIST_YYBS = 2;//预约取号,(预约办事)
	public static final int FIRST_LIST_ZXZX = 3;//咨询投诉
	public static final int FIRST_LIST_BJGG = 4;//办件公告

	// 个人服务buttons序号
	public static final int GR_WHJY = 0;	//文化教育
	/**
	 * The GR_ values number positions 0 to 13 of the grid built from btnGrServiceIconResources,
	 * which holds exactly 14 icons.
	 */
	public static final int GR_LDJY = 1;	//劳动就业
	public static final int GR_LCNS = 2;
	public static final int GR_YLWS = 3;	//医疗卫生
	public static final int GR_SHBZ = 4;	//社会保障
	public static final int GR_GYSY = 5;
	public static final int GR_JTCX = 6;	//交通出行
	public static final int GR_LYFW = 7;	//旅游服务
	public static final int GR_SHZA = 8;	//社会治安
	public static final int GR_MZZJ = 9;
	public static final int GR_WHYL = 10;	//文化娱乐
	public static final int GR_FLFW = 11;	//法律服务
	public static final int GR_SWBZ = 12;
	public static final int GR_OTHER1 = 13;	//其它事务
	
	// 企业服务buttons序号
	public static final int QY_KBSL = 0;
	/**
	 * The QY_ values number positions 0 to 11 of the grid built from btnQyServiceIconResources,
	 * which holds exactly 12 icons.
	 */
	public static final int QY_BGDJ = 1;	//变更登记
	public static final int QY_LDBZ = 2;	//劳动保障
	public static final int QY_QYZZ = 3;	//企业资质
	public static final int QY_SWTZ = 4;	//涉外投资
	public static final int QY_GSGL = 5;	//公司管理
	public static final int QY_QYNS = 6;	//企业纳税
	public static final int QY_ZLJC = 7;	//质量监测
	public static final int QY_AQFH = 8;	//安全防护
	public static final int QY_JSGL = 9;	//建设管理
	public static final int QY_HJBH = 10;	//环境保护
	public static final int QY_OTHER2 = 11;	//其它办事
	
	//首页服务列表
	public static final int SERVICE_FIRST_SHOW = 2;

	
	// 头条滚动图片相关 代码
	
	private ViewPager vpPhoto;

	private CirclePageIndicator indicator;

	// 普通服务列表
	private MyGridView gvFirstServiceView;

	// 个人服务列表
	private MyGridView gvGrServiceView;

	// 企业服务列表
	private MyGridView gvQyServiceView;

	private ArrayList<ImageView> imgViewList;

	/**
	 * Created at most once per FirstPager, because initViewPhotoPager checks it for null, so
	 * repeated initData calls do not start a second rotation loop.
	 */
	private Handler mHandler;

	public FirstPager(Activity activity) {
		super(activity);
	}

	/**
	 * Four pictures, and both the pager's page count and the handler's wrap-around point derive
	 * from this length.
	 */
	private int[] picResources = new int[] { R.drawable.nc001,
			R.drawable.nc002, R.drawable.nc003, R.drawable.nc004 };

	private int[] firstListIconResources = new int[] {
			R.drawable.first_list_012, R.drawable.first_list_021,
			R.drawable.first_list_031, R.drawable.first_list_0412,
			R.drawable.first_list_051 };

	/**
	 * Field initializers like this run when the pager is constructed, right after BasePager's
	 * constructor, and onItemClick indexes the result by grid position.
	 */
	private String[] firstListStrings = UIUtils
			.getStringArray(R.array.first_list_name);

	/**
	 * Holds 14 icons, and the icon at index i pairs with the label btnGrStrings[i] in the same
	 * tile.
	 */
	private int[] btnGrServiceIconResources = new int[] { R.drawable.gr_03,
			R.drawable.gr_04, R.drawable.gr_05, R.drawable.gr_07,
			R.drawable.gr_08, R.drawable.gr_09, R.drawable.gr_10,
			R.drawable.gr_11, R.drawable.gr_12, R.drawable.gr_13,
			R.drawable.gr_14, R.drawable.gr_17, R.drawable.gr_20,
			R.drawable.gr_21 };

	private String[] btnGrStrings = UIUtils
			.getStringArray(R.array.service_gr_category_name);

	/**
	 * Holds 12 icons, and the icon at index i pairs with the label btnQyStrings[i].
	 */
	private int[] btnQyServiceIconResources = new int[] { R.drawable.gr_03,
			R.drawable.gr_02, R.drawable.gr_04, R.drawable.qy_05,
			R.drawable.gr_05, R.drawable.qy_07, R.drawable.qy_08,
			R.drawable.qy_09, R.drawable.gr_12, R.drawable.qy_12,
			R.drawable.gr_11, R.drawable.gr_21 };

	private String[] btnQyStrings = UIUtils
			.getStringArray(R.array.service_qy_category_name);

	/**
	 * 功能描述: 初始化数据<br>
	 */
	@Override
	public void initData() {
		// Clearing first makes each initData call replace, rather than stack, the freshly inflated
		// page in flContent.
		flContent.removeAllViews();
		// 设置标题，用于显示当前的子菜单页面名称
		tvTitle.setText(UIUtils.getString(R.string.app_name));

		instantView();
	}

	/**
	 * 功能描述: 实例化View<br>
	 */
	private void instantView() {
		View view = View.inflate(mActivity, R.layout.first_page, null);

		// 头条图片轮播
		vpPhoto = (ViewPager) view.findViewById(R.id.vp_photo);

		// viewPiger指示器
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

		// 初始化图片轮播
		initViewPhotoPager();

		// 初始化首页服务列
		gvFirstServiceView = (MyGridView) view.findViewById(R.id.gv_first_list);
		// 初始化个人服务列表
		gvGrServiceView = (MyGridView) view.findViewById(R.id.gv_gr);

		// 初始化企业服务列表
		gvQyServiceView = (MyGridView) view.findViewById(R.id.gv_qy);

		Context context = UIUtils.getContext();
		gvFirstServiceView.setAdapter(new ServiceCategoryAdapter(context,
				firstListIconResources, firstListStrings));
		gvGrServiceView.setAdapter(new ServiceCategoryAdapter(context,
				btnGrServiceIconResources, btnGrStrings));

		gvQyServiceView.setAdapter(new ServiceCategoryAdapter(context,
				btnQyServiceIconResources, btnQyStrings));

		// 为个人服务列表设置事件监听器
		gvGrServiceView.setOnItemClickListener(new MyOnItemClickListener(
				SERVICE_TYPE_GR));

		// 为企业服务列表设置事件监听器
		gvQyServiceView.setOnItemClickListener(new MyOnItemClickListener(
				SERVICE_TYPE_QY));

		// 为首页服务列表设置事件监听器
		gvFirstServiceView.setOnItemClickListener(new MyOnItemClickListener(
				SERVICE_FIRST_SHOW));

		// 添加viewPager页面到第一页的帧布局控件中
		flContent.addView(view);
	}

	/**
	 * 功能描述: 初始化图片页面<br>
	 */
	private void initViewPhotoPager() {
		// 子控件初始化
		vpPhoto.setAdapter(new PhotoPagerAdapter());

		// 给指示器设置viewPager页面
		indicator.setViewPager(vpPhoto);
		// A non-snapping indicator follows the scroll offset instead of jumping only when a page
		// settles, and onPageSelected(0) marks the first dot before any swipe happens.
		indicator.setSnap(false);
		indicator.onPageSelected(0);

		// 通过Handler定时切换图片
		if (mHandler == null) {
			// Handler() with no Looper argument binds to the Looper of the thread that calls
			// initData, so handleMessage runs on that thread. It reads the vpPhoto field on every
			// tick, so after a later initData it drives the newly inflated pager.
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					// The loop ends once the activity is closed or destroyed.
					if (mActivity.isFinishing() || mActivity.isDestroyed()) {
						return;
					}
					int currentItem = vpPhoto.getCurrentItem();
					currentItem++;
					// Wraps past the last picture: with 4 pictures, item 3 becomes 4, which
					// exceeds 3, so the pager returns to item 0.
					if (currentItem > picResources.length - 1) {
						currentItem = 0;
					}
					vpPhoto.setCurrentItem(currentItem);
					// The message reschedules itself, so it fires every 3000 ms until the
					// activity is closed.
					mHandler.sendEmptyMessageDelayed(0, 3000);// 每隔三秒一次
				};
			};

			// Queues only the first tick, and handleMessage then requeues itself after each move.
			mHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	/**
	 * 服务列表点击处理，根据服务类型和位置跳转到对应页面
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Holds the label of the last tapped tile, and it is set only for the two category types.
		 */
		String serviceTypeNameString;
		
		// 标志
		int serviceType;

		public MyOnItemClickListener(int serviceType) {
			this.serviceType = serviceType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			PrefUtils.getString(mActivity, GlobalConstants.ALIAS_KEY, "");
			PrefUtils.getString(mActivity,
					GlobalConstants.USER_TRUE_NAME, "");

			// A fresh Intent is made per tap, each branch sets only its target class and extras,
			// and the single startActivity call at the end fires whatever was set.
			Intent intent = new Intent();

			switch (serviceType) {
			case SERVICE_TYPE_GR:
				// position indexes the label array directly, so btnGrStrings needs an entry for
				// every tile the grid shows, and the label reaches TypeGuide as projectTypeName.
				serviceTypeNameString = btnGrStrings[position];
				intent.setClass(mActivity, TypeGuide.class);
				intent.putExtra("projectTypeName", serviceTypeNameString);
				break;
				
			case SERVICE_TYPE_QY:
				// Same lookup as above, but against btnQyStrings, so that array needs one entry
				// per tile in the second category grid.
				serviceTypeNameString = btnQyStrings[position];
				intent.setClass(mActivity, TypeGuide.class);
				intent.putExtra("projectTypeName", serviceTypeNameString);
				break;
				
			case SERVICE_FIRST_SHOW:
				switch (position) {
				case FIRST_LIST_BSZN:
					// 便民服务指南
					intent.setClass(mActivity, NewGuideIndicatorActivity.class);
					break;

				case FIRST_LIST_BJCX:
					intent.setClass(mActivity, QueryActivity.class);
					break;

				// Checks run in order: a user who is not signed in goes to PingTaiUserLogin with
				// entrance 3, and a signed-in user with an empty real name goes to PersonalAuth
				// with entrance 4. Only a signed-in user with a real name reaches
				// GuideIndicatorActivity with orderFlag 1, and the real name is read only after
				// the sign-in check passes.
				case FIRST_LIST_YYBS:
					// 取一张号
					if (!PingTaiUserLogin.isUserLogin()) {
						intent.setClass(mActivity, PingTaiUserLogin.class);
						intent.putExtra("entrance", 3);
					} else if (StringUtils.isEmpty(NczwAppApplication.userInfo
							.getRealname())) {
						intent.setClass(mActivity, PersonalAuth.class);
						intent.putExtra("entrance", 4);
					} else {
						intent.setClass(mActivity,
								GuideIndicatorActivity.class);
						intent.putExtra("orderFlag", 1);
					}
					break;

				// Uses the same two-step gating as the tile above, and a signed-in user with a
				// real name gets ConsultComplainActivity with type 1.
				case FIRST_LIST_ZXZX:
					if (!PingTaiUserLogin.isUserLogin()) {
						intent.setClass(mActivity, PingTaiUserLogin.class);
						intent.putExtra("entrance", 3);
					} else if (StringUtils.isEmpty(NczwAppApplication.userInfo
							.getRealname())) {
						intent.setClass(mActivity, PersonalAuth.class);
						intent.putExtra("entrance", 4);
					} else {
						// 跳转到咨询投诉
						intent.setClass(mActivity, ConsultComplainActivity.class);
						intent.putExtra("type", 1);
					}
					break;
					
				case FIRST_LIST_BJGG:
					// 办件公示《办件公告》
					intent.setClass(mActivity, ShowProjectActivity.class);
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
			
			mActivity.startActivity(intent);

		};
	}

	/**
	 * Builds one ImageView per picture on demand. instantiateItem returns the view itself as the
	 * page key, which is why isViewFromObject compares by identity and destroyItem can cast the
	 * key back to a View to remove it.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		public BitmapUtils utils;

		public PhotoPagerAdapter() {
			utils = new BitmapUtils(mActivity);
			utils.configDefaultLoadingImage(R.drawable.news_pic_default);
		}

		@Override
		public int getCount() {
			// 返回子控件的个数
			return picResources.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// 返回该view是否属于当前的object
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(mActivity);
			// 设置填充屏幕
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// position stays within 0 to picResources.length - 1, because getCount returns that
			// length.
			view.setBackgroundResource(picResources[position]);

			// 将view添加到容器里面
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
