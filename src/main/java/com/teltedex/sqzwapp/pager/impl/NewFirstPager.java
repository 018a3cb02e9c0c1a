/*
 * Builds the home page: it inflates one layout into the shared content frame, starts an
 * auto-scrolling picture banner, wires eight shortcut icons to screens, and fills two category
 * grids with data loaded off the main thread. initData sets the order: the layout and views must
 * exist before the two fetch threads report back, because mHandler2 writes straight into the grid
 * fields. Each fetch thread stores its list in grList or frList and posts SERVICE_TYPE_GR or
 * SERVICE_TYPE_QY; the handler then sets that grid's adapter and click listener, and the click
 * listener reads the same list back by position. Two of the shortcuts go through
 * checkLoginAndEnter before choosing their screen.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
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
import com.teltedex.sqzwapp.activity.GgzyjyActivity;
import com.teltedex.sqzwapp.activity.GjjcxActivity;
import com.teltedex.sqzwapp.activity.JdcwfcxActivity;
import com.teltedex.sqzwapp.activity.NewOrderActivity;
import com.teltedex.sqzwapp.activity.QueryActivity;
import com.teltedex.sqzwapp.activity.SbcxActivity;
import com.teltedex.sqzwapp.activity.guide.NewCategoryServiceGuideActivity;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndexActivity;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndicatorActivity;
import com.teltedex.sqzwapp.adapter.NewServiceCategoryAdapter;
import com.teltedex.sqzwapp.beans.CategoryServiceInfo;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.net.protocol.GetCategoryServiceNet;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.register.PersonalAuth;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.MyGridView;
import com.teltedex.sqzwapp.view.MyIconTextView;
import com.teltedex.sqzwapp.view.ScrollBanner;
import com.lidroid.xutils.BitmapUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class NewFirstPager extends BasePager {
    private ViewPager vpPhoto;
    public static final int SERVICE_FIRST_SHOW = 2;
    /**
     * Used both as the message code the fetch threads send and as the grid listener's type, so the
     * handler and the listener pick the same list for the same value.
     */
    public static final int SERVICE_TYPE_GR = 0;
    public static final int SERVICE_TYPE_QY = 1;
    /**
     * Codes passed to MyOnClickListener to choose the target screen; setOnClickListener gives each
     * icon one of them.
     */
    public static final int FIRST_LIST_BSZN = 0;
	
    public static final int FIRST_LIST_BJCX = 1;
    public static final int FIRST_LIST_YYBS = 2;
    public static final int FIRST_LIST_APPLY = 3;
    public static final int FIRST_LIST_BJGG = 4;
    public static final int FIRST_LIST_GJJ = 5;//公积金查询
    public static final int FIRST_LIST_SBCX = 6;//社保查询
    public static final int FIRST_LIST_JDCWFCX = 7;//机动车违法查询
    public static final int FIRST_LIST_GGZY = 8;

    private CirclePageIndicator indicator;
    private MyIconTextView mitvGuide;//办事指南
    private MyIconTextView mitvQuery;//办件查询
    private MyIconTextView mitvAppointment;//预约办事
    private MyIconTextView mitvApply;//网上申报
    private MyIconTextView mitvGjj;//公积金
    private MyIconTextView mitvSBCX;//社保查询
    private MyIconTextView mitvJDCWFCX;//机动车违法查询
    private MyIconTextView mitvGGZYJY;//公共资源交易
    private ScrollBanner sb_news;
    
    private MyGridView gvGrServiceView;//个人服务事项类别
    private MyGridView gvQyServiceView;//法人服务事项类别
    
    /**
     * Banner pictures; the length sets both the page count and the point where the auto-scroll
     * wraps.
     */
    private int[] picResources = {R.drawable.nc001,R.drawable.nc002,R.drawable.nc003,R.drawable.nc004};
    /**
     * Handed, together with grList, to the adapter of the first grid.
     */
    private int[] grIcon = {R.drawable.gr_all,R.drawable.gr1,R.drawable.gr2,R.drawable.gr3,
    		R.drawable.gr4,R.drawable.gr5,R.drawable.gr6,R.drawable.gr7,R.drawable.gr8,
    		R.drawable.gr9,R.drawable.gr10,R.drawable.gr11,R.drawable.gr12,R.drawable.gr13,
    		R.drawable.gr14,R.drawable.gr15,R.drawable.gr16,R.drawable.gr17,R.drawable.gr18,
    		R.drawable.gr19,R.drawable.gr20,R.drawable.gr21,R.drawable.gr22,R.drawable.gr23,
    		R.drawable.gr24,R.drawable.gr25,R.drawable.gr26};
    /**
     * Handed, together with frList, to the adapter of the second grid.
     */
    private int[] qyIcon = {R.drawable.gr_all,R.drawable.qy1,R.drawable.qy2,R.drawable.qy3,
    		R.drawable.qy4,R.drawable.qy5,R.drawable.qy6,R.drawable.qy7,R.drawable.qy8,
    		R.drawable.qy9,R.drawable.qy10,R.drawable.qy11,R.drawable.qy12,R.drawable.qy13,
    		R.drawable.qy14,R.drawable.qy15,R.drawable.qy16,R.drawable.qy17,R.drawable.qy18,
    		R.drawable.qy19,R.drawable.qy20,R.drawable.qy21,R.drawable.qy22,R.drawable.qy23,
    		R.drawable.qy24,R.drawable.qy25,R.drawable.qy26,R.drawable.qy27,R.drawable.gr26};
    /**
     * Drives the banner auto-scroll and is created at most once, see initViewPhotoPager.
     */
    private Handler mHandler;
    /**
     * Written by a background thread and read on the handler's thread when the grid is set up and
     * clicked; null until the matching fetch has stored its result.
     */
    private ArrayList<CategoryServiceInfo> grList;
    private ArrayList<CategoryServiceInfo> frList;

    public NewFirstPager(Activity activity) {
	super(activity);
    }

    @Override
    public void initData() {
	// Cleared first so that calling initData again replaces the page instead of stacking a second
	// copy of the layout.
	flContent.removeAllViews();
	tvTitle.setText(UIUtils.getString(R.string.app_name));
	// The views must exist before the fetch starts, since the handler that receives the results
	// writes to the grid fields set in instantView.
	instantView();
	//获取事项信息
	getCategoryServiceDataFromPlatform();
    }
    
    private void instantView(){//实例化控件
    	View view = View.inflate(mActivity, R.layout.new_first_page,
    			null);
    	vpPhoto = (ViewPager) view.findViewById(R.id.vp_photo);
	    indicator = (CirclePageIndicator) view
		    .findViewById(R.id.indicator);
	    initViewPhotoPager();//切换的图片  
	    
	 // 初始化GridView
	    gvGrServiceView = (MyGridView)view.findViewById(R.id.gv_gr);
	    gvQyServiceView = (MyGridView)view.findViewById(R.id.gv_qy);
	    
	    //获取控件
	    mitvGuide = (MyIconTextView)view.findViewById(R.id.mitv_guide);
	    mitvAppointment = (MyIconTextView)view.findViewById(R.id.mitv_appointment);
	    mitvQuery = (MyIconTextView)view.findViewById(R.id.mitv_query);
	    mitvApply = (MyIconTextView)view.findViewById(R.id.mitv_apply);
	    sb_news = (ScrollBanner)view.findViewById(R.id.sb_news);
	    mitvGjj = (MyIconTextView)view.findViewById(R.id.mitv_gjj);
	    mitvSBCX = (MyIconTextView)view.findViewById(R.id.mitv_sbcx);
	    mitvJDCWFCX = (MyIconTextView)view.findViewById(R.id.mitv_jdcwfcx);
	    mitvGGZYJY = (MyIconTextView)view.findViewById(R.id.mitv_ggzyjy);
	    setOnClickListener();
	    
	    // The layout was inflated with no parent, so nothing shows until it is added to the
	    // content frame here.
	    flContent.addView(view);
    }
    
    private void setOnClickListener(){//设置点击动作
    	mitvGuide.setOnClickListener(new MyOnClickListener(FIRST_LIST_BSZN));//办事指南
		mitvAppointment.setOnClickListener(new MyOnClickListener(FIRST_LIST_YYBS));
		mitvQuery.setOnClickListener(new MyOnClickListener(FIRST_LIST_BJCX)); //办件查询
		mitvApply.setOnClickListener(new MyOnClickListener(FIRST_LIST_APPLY));//网上申报
		mitvGjj.setOnClickListener(new MyOnClickListener(FIRST_LIST_GJJ));//公积金查询
		mitvSBCX.setOnClickListener(new MyOnClickListener(FIRST_LIST_SBCX));//社保查询
		mitvJDCWFCX.setOnClickListener(new MyOnClickListener(FIRST_LIST_JDCWFCX));//机动车违法查询
		mitvGGZYJY.setOnClickListener(new MyOnClickListener(FIRST_LIST_GGZY));//公共资源交易
    }

    // 获取服务分类和内容
    private void getCategoryServiceDataFromPlatform() {
    	// The two fetches run in parallel on separate threads, so the grids can fill in either
    	// order; each thread only stores its list and posts a message, leaving all view work to
    	// mHandler2.
    	new Thread(new Runnable() {
    	    @Override
    	    public void run() {
    	    	 // The argument differs between the two threads (1 here, 2 below) and matches the
    	    	 // themeId extra ("1" or "2") sent for clicks in the matching grid.
    	    	 GetCategoryServiceNet getGrServiceNet = new GetCategoryServiceNet(1);
    	    	 grList = getGrServiceNet.getData(1);
    	    	 mHandler2.sendEmptyMessage(SERVICE_TYPE_GR);
    	    }
    	}).start();
    	
    	new Thread(new Runnable() {
    	    @Override
    	    public void run() {
    	    	GetCategoryServiceNet getFrServiceNet = new GetCategoryServiceNet(2);
    	    	frList = getFrServiceNet.getData(1);
    	    	mHandler2.sendEmptyMessage(SERVICE_TYPE_QY);
            }
        }).start();
    }
    
    /**
     * Created when the pager is constructed, so it handles messages on the looper of the
     * constructing thread; the fetch threads use it to get back onto that thread before touching
     * views.
     */
    private Handler mHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SERVICE_TYPE_GR:
				// The adapter is built from the list the thread stored just before sending this
				// message, so that list is already assigned when it is read here.
				gvGrServiceView.setAdapter(new NewServiceCategoryAdapter(mActivity,grList,grIcon));
				gvGrServiceView.setOnItemClickListener(new MyGridViewOnItemClickListener(SERVICE_TYPE_GR));
				break;
			case SERVICE_TYPE_QY:
				gvQyServiceView.setAdapter(new NewServiceCategoryAdapter(mActivity,frList,qyIcon));
				gvQyServiceView.setOnItemClickListener(new MyGridViewOnItemClickListener(SERVICE_TYPE_QY));
				break;
			}
		};
	};
    
    /**
     * Opens the guide screen for a tapped category; serviceType chooses which list the tapped
     * position indexes.
     */
    class MyGridViewOnItemClickListener implements AdapterView.OnItemClickListener {
    	int serviceType;
    	public MyGridViewOnItemClickListener(int serviceType){
    		this.serviceType = serviceType;
    	}
    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position,
    			long id) {
    		Intent intent = new Intent();
    		switch (serviceType) {
    		case SERVICE_TYPE_GR:
    			// position indexes the same list that was given to this grid's adapter, so
    			// on-screen order and list order must stay the same.
    			CategoryServiceInfo serviceInfo = grList.get(position);
    			intent.setClass(mActivity, NewCategoryServiceGuideActivity.class);
    			intent.setClass(mActivity, NewCategoryServiceGuideActivity.class);
    			intent.putExtra("projectTypeName", serviceInfo.getTname());
    			intent.putExtra("tid", serviceInfo.getTid());
    			intent.putExtra("themeId", "1");
    			break;
    		case SERVICE_TYPE_QY:
    			CategoryServiceInfo info = frList.get(position);
    			intent.setClass(mActivity, NewCategoryServiceGuideActivity.class);
    			intent.putExtra("projectTypeName", info.getTname());
    			intent.putExtra("tid", info.getTid());
    			intent.putExtra("themeId", "2");
    			break;
    		case FIRST_LIST_YYBS:
    			switch (position) {
    			case 0:
    				intent.setClass(mActivity, NewGuideIndicatorActivity.class);
    				mActivity.startActivity(intent);
    				return;
    			default:
    				mActivity.startActivity(intent);
    				return;
    			}
    		}
    		// Both grid types reach this point once their extras are filled in.
    		mActivity.startActivity(intent);
    	}
    }
    
    /**
     * position holds one of the FIRST_LIST_ codes, not a list index; onClick maps it to a target
     * screen.
     */
    class MyOnClickListener implements View.OnClickListener{
    	int position;
		public MyOnClickListener(int position){
    		this.position = position;
    	}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (position) {
			case FIRST_LIST_BSZN://办事指南
				intent.setClass(mActivity, NewGuideIndexActivity.class);
				break;
			case FIRST_LIST_BJCX://办件查询
				intent.setClass(mActivity, QueryActivity.class);
				break;
			case FIRST_LIST_YYBS://预约办事
				// This shortcut and the next may land on the login or auth screen instead;
				// orderFlag is added whichever target checkLoginAndEnter picked, so that screen
				// receives it too.
				intent = checkLoginAndEnter(7,NewOrderActivity.class);
				intent.putExtra("orderFlag", 1);
				break;
			case FIRST_LIST_APPLY://网上申报
				intent = checkLoginAndEnter(6,NewGuideIndexActivity.class);
				intent.putExtra("orderFlag", 2);
				break;
			case FIRST_LIST_GJJ://公积金查询
				intent.setClass(mActivity, GjjcxActivity.class);
				break;
			case FIRST_LIST_SBCX://社保查询
				intent.setClass(mActivity, SbcxActivity.class);
				break;
			case FIRST_LIST_JDCWFCX://机动车违法查询
				intent.setClass(mActivity, JdcwfcxActivity.class);
				break;
			case FIRST_LIST_GGZY://公共资源交易
				intent.setClass(mActivity, GgzyjyActivity.class);
				break;
			}
			mActivity.startActivity(intent);
		}
    }
    
    /**
     * Returns an intent for nextStep only when a user is logged in and has a non-empty real name;
     * otherwise it points to the login screen or the auth screen and carries entrance there.
     * Example: a logged-in user with an empty real name who taps the appointment icon gets
     * PersonalAuth with entrance 7.
     */
    public Intent checkLoginAndEnter(int entrance ,Class<?> nextStep){
    	Intent intent = new Intent();
		if (!PingTaiUserLogin.isUserLogin()) {// 未登录,先登陆平台账号
			intent.setClass(mActivity, PingTaiUserLogin.class);// 跳转登陆页面
			intent.putExtra("entrance", entrance);
		} else if (StringUtils.isEmpty(NczwAppApplication.userInfo.getRealname())) {// 登陆过,完善认证信息
			intent.setClass(mActivity, PersonalAuth.class);// 跳转到认证页面
			intent.putExtra("entrance", entrance);
		} else {
			intent.setClass(mActivity, nextStep);
		}
		return intent;
    }
       
    /**
     * 显示图片
     */
    private void initViewPhotoPager() {
	vpPhoto.setAdapter(new PhotoPagerAdapter());
	// The indicator is bound after the adapter is set, because setViewPager needs the pager to
	// have its adapter already.
	indicator.setViewPager(vpPhoto);
	// With snap off, the dot follows the finger during a swipe instead of jumping only when the
	// page changes.
	indicator.setSnap(false);
	// Marks the first dot as current before any swipe or timer tick.
	indicator.onPageSelected(0);

	// The guard keeps a single loop. Each message posts the next one 3000 ms later, so with 4
	// pictures the pages go 0,1,2,3,0 and so on, until the activity is closed.
	if (mHandler == null) {
	    mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		    // The loop ends once the activity is closed or destroyed.
		    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
			return;
		    }
		    int currentItem = vpPhoto.getCurrentItem();
		    currentItem++;
		    // The bound comes from picResources, so adding a picture lengthens the cycle with no
		    // other change; from item 3 of 4 this gives 4 > 3 and wraps to 0.
		    if (currentItem > picResources.length - 1) {
			currentItem = 0;
		    }
		    vpPhoto.setCurrentItem(currentItem);
		    // Posting again from inside the handler keeps the loop going; a manual swipe only
		    // changes the item the next tick starts from.
		    mHandler.sendEmptyMessageDelayed(0, 3000);
		};
	    };
	    mHandler.sendEmptyMessageDelayed(0, 3000);
	}
    }

    // 图片的适配器
    class PhotoPagerAdapter extends PagerAdapter {
    	public BitmapUtils utils = new BitmapUtils(mActivity);

    	public PhotoPagerAdapter() {
    		utils.configDefaultLoadingImage(R.drawable.news_pic_default);
	}

	public int getCount() {
	    return picResources.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    // Each page's key object is its own ImageView, returned by instantiateItem and removed
	    // again by destroyItem.
	    return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    // 要创建ImageView
	    ImageView view = new ImageView(mActivity);
	    view.setScaleType(ImageView.ScaleType.FIT_XY);
	    // The picture is set as the view's background, so it is stretched to fill the whole page.
	    view.setBackgroundResource(picResources[position]);
	    container.addView(view);// 添加到ViewGroup
	    return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((View) object);
	}
    }
    
}
