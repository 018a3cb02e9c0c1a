/*
 * Builds the home page content: it inflates one layout into flContent, wires its menu buttons to
 * screens or web pages, and fills a photo carousel and a vertical news ticker from two GET
 * requests to GlobalConstants.ORDER_SERVER. Each request callback parses JSON with Gson, stores
 * the list in a field and posts a message to mHandler, and handleMessage does the view work.
 * Message 0 sets up the carousel, message 2 starts the ticker, and message 1 moves the carousel on
 * every 6000 ms and re-posts itself. The view fields are set by instantView, so initData runs it
 * before sending the requests whose results use them. Menu clicks that need an account go through
 * checkLoginAndEnter, which can send the user to login or to personal details first.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.OrderDepartmentActivity;
import com.teltedex.sqzwapp.activity.QueryActivity;
import com.teltedex.sqzwapp.activity.ShowHotPointNewsDetailActivity;
import com.teltedex.sqzwapp.activity.ShowPictureNewsDetail;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndexActivity;
import com.teltedex.sqzwapp.activity.sqinfo.InfomationBaseActivity;
import com.teltedex.sqzwapp.beans.HotPointNewsBean;
import com.teltedex.sqzwapp.beans.PictureNewsBean;
import com.teltedex.sqzwapp.beans.platform.HotPointNewsMessageObject;
import com.teltedex.sqzwapp.beans.platform.PictureNewsMessage;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.register.PersonalAuth;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.MyIconTextView;
import com.teltedex.sqzwapp.view.VerticalTextview;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 社区综服首页新页
 */
public class SecondVersionFirstPager1 extends BasePager {
	
	/**
	 * Message codes for mHandler. The literal 1, used for the carousel step, lies between these
	 * two values and has no named constant.
	 */
	public static final int GET_DATA_FINISH_TOP_PICTURE_NEWS = 0x0;
	public static final int GET_DATA_FINISH_HOT_POINT_NEWS = 0x2;
	// 自助办理菜单按钮
	public static final int FIRST_LIST_BSZN = 0;
	public static final int FIRST_LIST_BJCX = 1;
	public static final int FIRST_LIST_YYBS = 2;
	public static final int FIRST_LIST_APPLY = 3;
	public static final int FIRST_LIST_BJGG = 4;
	public static final int FIRST_LIST_GJJ = 5;
	public static final int FIRST_LIST_SBCX = 6;
	public static final int FIRST_LIST_JDCWFCX = 7;
	public static final int FIRST_LIST_GGZY = 8;
	public static final int FIRST_LIST_SQWD = 9;
	public static final int FIRST_LIST_SQLY = 10;
	
	// 个人企业预约办事服务类型
	public static final int SERVICE_FIRST_SHOW = 0x2;// 自助办理首次进来显示
	public static final int SERVICE_TYPE_GR = 0x0;
	public static final int SERVICE_TYPE_QY = 0x1;
	
	private ViewPager vpPhoto;
	private CirclePageIndicator indicator;
	private int[] picResources = { R.drawable.nc001, R.drawable.nc002, R.drawable.nc003, R.drawable.nc004 };
	
	private MyIconTextView mitvGuide;
	private MyIconTextView mitvAppointment;
	private MyIconTextView mitvQuery;
	private MyIconTextView mitvApply;
	private RelativeLayout rlHotpointLayout;
	private RelativeLayout rlSqshLayout;
	private LinearLayout llHotpointAppLayout;
	private LinearLayout llSqshLayout;
	private VerticalTextview vtHotNews;
	
	// 社区资讯菜单
	private MyIconTextView mitvGjj;
	private MyIconTextView mitvSBCX;
	private MyIconTextView mitvJDCWFCX;
	private MyIconTextView mitvGGZYJY;
	private MyIconTextView mitvSQWD;
	private MyIconTextView mitvSQLY;
	
	private ArrayList<PictureNewsBean> picNewsList;
	private ArrayList<HotPointNewsBean> hotPointNewsList;

	
	
	/**
	 * Runs all view updates that follow a finished request, plus the self-repeating carousel step.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DATA_FINISH_TOP_PICTURE_NEWS:
				initViewPhotoPager();
				break;
			case 1:
				// 轮播图自动切换到下一页; the loop ends once the activity is closed or destroyed
				if (mActivity.isFinishing() || mActivity.isDestroyed()) {
					break;
				}
				// Wraps past the last page. With four pages, item 3 becomes 4, which is greater
				// than 3, so it resets to 0.
				int currentItem = vpPhoto.getCurrentItem();
				currentItem++;
				if (currentItem > picResources.length - 1) {
					currentItem = 0;
				}
				vpPhoto.setCurrentItem(currentItem);
				// Re-posting keeps the loop alive, and each step schedules the next one 6 seconds
				// later.
				mHandler.sendEmptyMessageDelayed(1, 6000);
				break;
				
			case GET_DATA_FINISH_HOT_POINT_NEWS:
				// 初始化滚动广告栏
				
				vtHotNews.setTextList(hotPointNewsList);
				vtHotNews.setText(18, 5, Color.BLACK);// 设置属性
				vtHotNews.setTextStillTime(3000);// 设置停留时长间隔
				vtHotNews.setAnimTime(300);// 设置进入和退出的时间间隔
				vtHotNews.setOnItemClickListener(
						new VerticalTextview.OnItemClickListener() {
							@Override
							public void onItemClick(int position) {
								
								Intent intent = new Intent(mActivity, ShowHotPointNewsDetailActivity.class);
								// The ticker reports an index into the same hotPointNewsList it
								// was given, so the clicked item's id is sent as "newsId".
								intent.putExtra("newsId", hotPointNewsList.get(position).getId());
								mActivity.startActivity(intent);
								
							}
						});
				vtHotNews.startAutoScroll();
				
				break;
				
			default:
				break;
			}
		};
	};



	public SecondVersionFirstPager1(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		flContent.removeAllViews();
		tvTitle.setText(UIUtils.getString(R.string.app_name));
		
		instantView();
		// 给新闻集合初始化
		getPictureNewsFromServer();
		getHotPointNews();
		
	}

	/**
	 * 从服务器获取社区热点新闻数据
	 */
	private void getHotPointNews() {
		
		HttpUtils utils = new HttpUtils();
		// Asks for the first page of at most five hot-point items.
		String url = GlobalConstants.ORDER_SERVER + "action=sqrdList&pageindex=1&pagesize=5";
		utils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				processHotPointNewsList(returnString);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only shows a toast. No message is posted, so the ticker is
				// never filled or started.
				Toast.makeText(mActivity, "出错了", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	/**
	 * 处理HTTP请求回来的社区热点新闻数据
	 * @param msg
	 */
	private void processHotPointNewsList(String msg) {
		// On an empty body nothing is shown and the ticker is not started. A malformed body is
		// reported as the request failure is.
		if (!StringUtils.isEmpty(msg)) {
			Gson gson = new Gson();
			HotPointNewsMessageObject hotPointNewsMessageObject;
			try {
				hotPointNewsMessageObject = gson.fromJson(msg, HotPointNewsMessageObject.class);
			} catch (JsonSyntaxException e) {
				Toast.makeText(mActivity, "出错了", Toast.LENGTH_SHORT).show();
				return;
			}
			if(hotPointNewsMessageObject != null) {
				// Replaces the list that the ticker and its click listener both read.
				hotPointNewsList = hotPointNewsMessageObject.getData();
				mHandler.sendEmptyMessage(GET_DATA_FINISH_HOT_POINT_NEWS);
			}
		}
	}
	
	
	
	/**
	 * 给当前页面设置子页面
	 */
	private void instantView() {
		View view = View.inflate(mActivity, R.layout.seconde_version_first_page_1, null);
		vpPhoto = (ViewPager) view.findViewById(R.id.vp_photo);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

		mitvGuide = (MyIconTextView) view.findViewById(R.id.mitv_guide); // 导办
		mitvAppointment = (MyIconTextView) view.findViewById(R.id.mitv_appointment); // 预约
		mitvQuery = (MyIconTextView) view.findViewById(R.id.mitv_query); // 查询
		mitvApply = (MyIconTextView) view.findViewById(R.id.mitv_apply); // 申请 
		rlHotpointLayout = (RelativeLayout)view.findViewById(R.id.rl_hotpoint_title_layout);
		rlSqshLayout = (RelativeLayout)view.findViewById(R.id.rl_sqsh_title_layout);
		llHotpointAppLayout = (LinearLayout)view.findViewById(R.id.ll_hot_point_app);
		llSqshLayout = (LinearLayout)view.findViewById(R.id.ll_sqsh);
		vtHotNews = (VerticalTextview)view.findViewById(R.id.vt_hot_news);
		mitvGjj = (MyIconTextView)view.findViewById(R.id.mitv_gjj);
		mitvSBCX = (MyIconTextView)view.findViewById(R.id.mitv_sbcx);
		mitvJDCWFCX = (MyIconTextView)view.findViewById(R.id.mitv_jdcwfcx);
		mitvGGZYJY = (MyIconTextView)view.findViewById(R.id.mitv_ggzyjy);
		mitvSQWD = (MyIconTextView)view.findViewById(R.id.mitv_sqwd);
		mitvSQLY = (MyIconTextView)view.findViewById(R.id.mitv_sqly);
		
		// Listeners are attached to the freshly found views before the layout is added to
		// flContent.
		setOnClickListener();
		
		flContent.addView(view);
	}
	
	private void setOnClickListener() {
		
		/** 四个菜单 */
		mitvGuide.setOnClickListener(new MyOnClickListener(FIRST_LIST_BSZN));  // 导办
		mitvAppointment.setOnClickListener(new MyOnClickListener(FIRST_LIST_YYBS));  // 预约
		mitvQuery.setOnClickListener(new MyOnClickListener(FIRST_LIST_BJCX));  // 查询
		mitvApply.setOnClickListener(new MyOnClickListener(FIRST_LIST_APPLY));  // 待领取/待申请
		
		// 社区资讯切换按钮
		mitvGjj.setOnClickListener(new MyOnClickListener(FIRST_LIST_GJJ));
		mitvSBCX.setOnClickListener(new MyOnClickListener(FIRST_LIST_SBCX));
		mitvJDCWFCX.setOnClickListener(new MyOnClickListener(FIRST_LIST_JDCWFCX));
		mitvGGZYJY.setOnClickListener(new MyOnClickListener(FIRST_LIST_GGZY));
		mitvSQWD.setOnClickListener(new MyOnClickListener(FIRST_LIST_SQWD));
		mitvSQLY.setOnClickListener(new MyOnClickListener(FIRST_LIST_SQLY));
		
		// 隐藏显示社区热点和社区公告
		rlHotpointLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(llHotpointAppLayout.getVisibility() == View.GONE)
					llHotpointAppLayout.setVisibility(View.VISIBLE);
				else
					llHotpointAppLayout.setVisibility(View.GONE);
			}
		});
		
		rlSqshLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(llSqshLayout.getVisibility() == View.GONE)
					llSqshLayout.setVisibility(View.VISIBLE);
				else
					llSqshLayout.setVisibility(View.GONE);
			}
		});
	}
	

	/**
	 * 从服务器获取图片新闻数据
	 */
	private void getPictureNewsFromServer() {
		
		HttpUtils utils = new HttpUtils();
		// Requests the banner list that feeds the photo carousel.
		String url = GlobalConstants.ORDER_SERVER + "action=showBanner";
		utils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				processData(returnString);
			}

			// On failure no message is posted, so the ViewPager gets no adapter and the
			// auto-advance loop never starts.
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
		
	}

	/**
	 * 处理从服务器接收回来的数据
	 * @param returnString
	 */
	protected void processData(String returnString) {
		// The carousel is built only after a non-empty body parses to a message with at least one
		// news item; otherwise it stays empty, as on a failed request.
		if (!StringUtils.isEmpty(returnString)) {
			Gson gson = new Gson();
			PictureNewsMessage pictureNewsMessage;
			try {
				pictureNewsMessage = gson.fromJson(returnString, PictureNewsMessage.class);
			} catch (JsonSyntaxException e) {
				return;
			}
			// The non-empty check matters because PhotoPagerAdapter takes positions modulo
			// picNewsList.size(), which would throw ArithmeticException on a size of zero.
			if (pictureNewsMessage != null && pictureNewsMessage.getData() != null && !pictureNewsMessage.getData().isEmpty()) {
				picNewsList = pictureNewsMessage.getData();
				mHandler.sendEmptyMessage(GET_DATA_FINISH_TOP_PICTURE_NEWS);
			}
		}
	}

	/**
	 * <p>Title: 检查用户是否登录，没有登录则返回用户登录页面，登录后再进入下一页面
	 * <p>Description: 
	 * @param entrance 首页首个界面显示的基数
	 * @param nextStep 下一步跳转界面
	 * @return
	 */
	public Intent checkLoginAndEnter(int entrance, Class<?> nextStep) {
		// Picks one of three targets: the login screen when no one is logged in, PersonalAuth when
		// the logged-in user has an empty real name, otherwise nextStep. Only the first two get
		// the "entrance" extra.
		Intent intent = new Intent();
		if(!PingTaiUserLogin.isUserLogin()) {
			intent.setClass(mActivity, PingTaiUserLogin.class);
			intent.putExtra("entrance", entrance);
		} else {
			if(StringUtils.isEmpty(NczwAppApplication.userInfo.getRealname())) {
				intent.setClass(mActivity, PersonalAuth.class);
				intent.putExtra("entrance", entrance);
			} else {
				intent.setClass(mActivity, nextStep);
			}
		}
		return intent;
	}
	
	/**
	 * Holds a menu code, not a list index, and maps it to an Intent in onClick.
	 */
	class MyOnClickListener implements View.OnClickListener {

		int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (position) {
			
			// 自助办理
			case FIRST_LIST_BSZN:
				intent.setClass(mActivity, NewGuideIndexActivity.class);
				break;
				
			case FIRST_LIST_BJCX:
				intent.setClass(mActivity, QueryActivity.class);
				break;
			case FIRST_LIST_YYBS:
				// "orderFlag" is added after routing, so it travels with whichever screen
				// checkLoginAndEnter chose, including the login or auth screen.
				intent = checkLoginAndEnter(7, OrderDepartmentActivity.class);
				intent.putExtra("orderFlag", 1);
				break;
			case FIRST_LIST_APPLY:
				intent = checkLoginAndEnter(6, NewGuideIndexActivity.class);
				intent.putExtra("orderFlag", 2);
				break;
			case FIRST_LIST_GJJ:
				// Opens an external page through ACTION_VIEW, so the system picks the app that
				// handles the URI.
				Uri uri = Uri.parse("https://wsyw.nczfgjj.com:7083/wt-web/login");
				intent = new Intent(Intent.ACTION_VIEW,uri);
				break;
			case FIRST_LIST_SBCX:
				uri = Uri.parse("http://scnc.lss.gov.cn/index.html");
				intent = new Intent(Intent.ACTION_VIEW,uri);
				break;
			case FIRST_LIST_JDCWFCX:
				uri = Uri.parse("https://sc.122.gov.cn/views/inquiry.html");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				break;
			case FIRST_LIST_GGZY:
				intent.setClass(mActivity, InfomationBaseActivity.class);
				intent.putExtra("infoType", InfomationBaseActivity.INFO_TYPE_JYXX);
				break;
			case FIRST_LIST_SQWD:
				intent.setClass(mActivity, InfomationBaseActivity.class);
				intent.putExtra("infoType", InfomationBaseActivity.INFO_TYPE_SQWD);
				break;
			case FIRST_LIST_SQLY:
				intent.setClass(mActivity, InfomationBaseActivity.class);
				intent.putExtra("infoType", InfomationBaseActivity.INFO_TYPE_SQLY);
				break;
			default:
				break;
			}
			// In the default case the Intent has no target component.
			mActivity.startActivity(intent);
		}
	}

	private void initViewPhotoPager() {
		vpPhoto.setAdapter(new PhotoPagerAdapter());
		indicator.setViewPager(vpPhoto);
		indicator.setSnap(false);
		// Calling onPageSelected(0) directly marks the first dot before any swipe happens.
		indicator.onPageSelected(0);
		// Starts the advance loop handled by message 1, dropping the one a previous selection started.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 6000);

	}

	class PhotoPagerAdapter extends PagerAdapter {
		
		private String fileName;
		
		/**
		 * Images are loaded and cached under the activity's cache directory. Until a picture
		 * arrives, news_pic_default is shown.
		 */
		public BitmapUtils utils = new BitmapUtils(mActivity, mActivity.getCacheDir().getPath());
		public PhotoPagerAdapter() {
			// 设置默认加载图片
			utils.configDefaultLoadingImage(R.drawable.news_pic_default);
		}
		@Override
		public int getCount() {
			// The page count is fixed at picResources.length, which is four, whatever the size of
			// picNewsList.
			return picResources.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View pagerView = UIUtils.inflate(R.layout.top_news_pager);
			ImageView ivPic = (ImageView) pagerView.findViewById(R.id.iv_top_news_pic);
			TextView tvNewsTitle = (TextView) pagerView.findViewById(R.id.tv_top_news_title);
			ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// Wraps the page index onto the news list. With three news items, page 3 shows item 0.
			int newPosition = position % picNewsList.size();
			
			PictureNewsBean topNews = picNewsList.get(newPosition);
			
			tvNewsTitle.setText(topNews.getTitle());
			String imgURL = topNews.getPicture();
			String[] strArray = imgURL.split("/");
			fileName = strArray[strArray.length -1];
			utils.display(ivPic, imgURL);
			
			pagerView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					// Uses the same modulo as instantiateItem, so the click opens the news shown
					// on that page.
					int newsId = picNewsList.get(position % picNewsList.size()).getId();
					intent.putExtra("newsId", newsId);
					intent.setClass(mActivity, ShowPictureNewsDetail.class);
					mActivity.startActivity(intent);		
				}
			});

			// The same View is added and returned, which is what lets isViewFromObject match pages
			// by identity.
			container.addView(pagerView);
			return pagerView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the View that instantiateItem returned for this page.
			container.removeView((View) object);
		}
	}

}
