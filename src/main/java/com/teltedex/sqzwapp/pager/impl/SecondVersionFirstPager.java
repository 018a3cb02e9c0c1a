/*
 * Builds the home page: a photo banner, a scrolling news ticker and shortcut entries that open
 * other activities. initData inflates the layout, wires the click listeners and then starts two
 * HTTP GETs through xUtils. Their callbacks parse the JSON with Gson into picNewsList and
 * hotPointNewsList and post a message to mHandler. mHandler then either sets up the photo
 * ViewPager and its indicator or fills and starts the ScrollBanner. Once the photo pager is built,
 * message 1 re-posts itself every three seconds to advance the photo, wrapping at
 * picResources.length. Shortcut clicks go through MyOnClickListener, which sends the appointment
 * and apply entries through checkLoginAndEnter so that login or authentication can come first.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.OrderDepartmentActivity;
import com.teltedex.sqzwapp.activity.QueryActivity;
import com.teltedex.sqzwapp.activity.ShowPictureNewsDetail;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndexActivity;
import com.teltedex.sqzwapp.activity.sqinfo.HotPointAppActivity;
import com.teltedex.sqzwapp.activity.sqinfo.SqshActivity;
import com.teltedex.sqzwapp.beans.HotPointNewsBean;
import com.teltedex.sqzwapp.beans.PictureNewsBean;
import com.teltedex.sqzwapp.beans.platform.HotPointNewsMessageObject;
import com.teltedex.sqzwapp.beans.platform.PictureNewsMessage;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.register.PersonalAuth;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.BitmapHelper;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.MyIconTextView;
import com.teltedex.sqzwapp.view.ScrollBanner;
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
 * 第二个版本首页
 */
public class SecondVersionFirstPager extends BasePager {
    public static final int SERVICE_TYPE_GR = 0;
    public static final  int SERVICE_TYPE_QY = 1;
    public static final int  SERVICE_FIRST_SHOW=2;
    /**首页入口标签 */
    public static final int FIRST_LIST_BSZN	= 0;
    /**
     * These codes are the keys MyOnClickListener switches on, so each value must stay distinct.
     */
    public static final int FIRST_LIST_BJCX	= 1;
    public static final int	FIRST_LIST_YYBS	= 2;
    public static final int	FIRST_LIST_APPLY	= 3;
    public static final int FIRST_LIST_BJGG	= 4;
    public static final int FIRST_LIST_RDYY	= 5;
    public static final int FIRST_LIST_SQSH	= 6;
    
    //handler消息
    public static final int GET_DATA_FINISH_TOP_PICTURE_NEWS = 0;
    /**
     * Value 1 is taken by the literal carousel-tick case in mHandler, so neither constant can
     * become 1 without creating a duplicate case label.
     */
    public static final int GET_DATA_FINISH_HOT_POINT_NEWS = 2;
    /**
     * Only the length of this array is read here: it sets the photo pager's page count and the
     * point where the carousel wraps.
     */
    private int[] picResources;
    private BitmapUtils bitmapUtils;
    /**
     * Filled from the banner response, which processData accepts only when it is non-empty; the
     * adapter indexes the list modulo its size.
     */
    private ArrayList<PictureNewsBean> picNewsList;
    //热点提示信息
    private ArrayList<HotPointNewsBean> hotPointNewsList;
    private ViewPager vpPhoto;
    private TextView tvTopNewsTitle;
    private ScrollBanner sb_news;
    private TextView tvHotPointApp;
    private CirclePageIndicator indicator;
    private MyIconTextView mitvGuide,mitvAppointment,mitvQuery,mitvApply;
    private TextView tvSqsh;
    public SecondVersionFirstPager(Activity activity) {
        super(activity);
        // Four drawables give the photo pager four pages, however many banner items the server
        // returns.
        picResources = new int[]{R.drawable.nc001, R.drawable.nc002, R.drawable.nc003, R.drawable.nc004};
    }

    @Override
    public void initData() {
        flContent.removeAllViews();
        tvTitle.setText(UIUtils.getString(R.string.app_name));
        // Views are inflated before either request starts, because the callbacks and the handler
        // write into these fields.
        instantView();
        // Assigned before the banner request, because PhotoPagerAdapter.instantiateItem displays
        // images through this outer field.
        bitmapUtils = BitmapHelper.getBitmapUtils();
        getPictureNewsFromServer();
        getHotPointNews();
        

       
    }

    /**
     * 从服务器得到热点消息
     */
    private void getHotPointNews() {
		HttpUtils utils = new HttpUtils();
		// Asks for the first page of the hot-point list, five items per page.
		String url = GlobalConstants.ORDER_SERVER + "action=sqrdList&pageindex=1&pagesize=5";
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				processHotPointNewsList(returnString);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the news ticker is never filled; only a toast appears.
				Toast.makeText(mActivity, "出错了", Toast.LENGTH_SHORT).show();
			}
		});
    }

    /**
    	 * 处理热点新闻列表
    	 * @param msg
    	 */
    	private void processHotPointNewsList(String msg) {
    		// An empty response is ignored without any message.
    		if(!StringUtils.isEmpty(msg)){
    			Gson gson = new Gson();
    			HotPointNewsMessageObject hotPointNewsMessageObject;
    			try {
    				hotPointNewsMessageObject = gson.fromJson(msg, HotPointNewsMessageObject.class);
    			} catch (JsonSyntaxException e) {
    				Toast.makeText(mActivity, "出错了", Toast.LENGTH_SHORT).show();
    				// Malformed JSON shows a toast and keeps the previously loaded list.
    				return;
    			}
    			if(hotPointNewsMessageObject!=null){
    				hotPointNewsList = hotPointNewsMessageObject.getData();
    				// The ticker update is handed to mHandler, which calls setList and then
    				// startScroll.
    				mHandler.sendEmptyMessage(GET_DATA_FINISH_HOT_POINT_NEWS);
    			}
    		}
    		
    	}

    //首页
    private void instantView() {
        // Inflated with no parent; it joins the page when it is added to flContent below.
        View view = View.inflate(mActivity, R.layout.seconde_version_first_page, null);
        vpPhoto = (ViewPager) view.findViewById(R.id.vp_photo);
        tvTopNewsTitle = (TextView) view.findViewById(R.id.tv_news_title);
        
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        
        mitvGuide = (MyIconTextView) view.findViewById(R.id.mitv_guide);
        mitvAppointment = (MyIconTextView) view.findViewById(R.id.mitv_appointment);
        mitvQuery = (MyIconTextView) view.findViewById(R.id.mitv_query);
        mitvApply = (MyIconTextView) view.findViewById(R.id.mitv_apply);
        sb_news = (ScrollBanner) view.findViewById(R.id.sb_news);
        
        tvHotPointApp = (TextView) view.findViewById(R.id.tv_hot_point_app);
        tvSqsh = (TextView) view.findViewById(R.id.tv_sqsh);
        
        setOnClickListener();
        flContent.addView(view);
    }

    private void setOnClickListener() {
		mitvGuide.setOnClickListener(new MyOnClickListener(FIRST_LIST_BSZN));
		mitvAppointment.setOnClickListener(new MyOnClickListener(FIRST_LIST_YYBS));
		// The views are matched to constants by name, not by numeric order; mitvQuery uses
		// FIRST_LIST_BJCX (1).
		mitvQuery.setOnClickListener(new MyOnClickListener(FIRST_LIST_BJCX));
		mitvApply.setOnClickListener(new MyOnClickListener(FIRST_LIST_APPLY));
		tvHotPointApp.setOnClickListener(new MyOnClickListener(FIRST_LIST_RDYY));
		tvSqsh.setOnClickListener(new MyOnClickListener(FIRST_LIST_SQSH));
	}

	private void getPictureNewsFromServer() {
        HttpUtils utils = new HttpUtils();
        String url = GlobalConstants.ORDER_SERVER + "action=showBanner";
        utils.send(HttpRequest.HttpMethod.GET,url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String returnString = responseInfo.result;
                processData(returnString);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    protected void processData(String returnString) {
        if(!StringUtils.isEmpty(returnString)){
            Gson gson = new Gson();
            PictureNewsMessage pictureNewsMessage;
            try {
                pictureNewsMessage = gson.fromJson(returnString, PictureNewsMessage.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            // Requiring a non-empty list here keeps picNewsList.size() above zero, which the
            // modulo in the adapter and in the caption listener relies on.
            if(pictureNewsMessage!=null && pictureNewsMessage.getData()!=null && !pictureNewsMessage.getData().isEmpty()){
                picNewsList = pictureNewsMessage.getData();
                mHandler.sendEmptyMessage(GET_DATA_FINISH_TOP_PICTURE_NEWS);
            }
        }
    }
    
    /**
	   	 * 检查用户是否登录以及是否完成个人认证
	   	 * 		没有登录就跳转到登录界面
	   	 * 		已经登录但没有个人认证，跳转到认证界面
	   	 * 		否则跳转到相应的服务界面。
	   	 * @参数 next_step 下一步操作，跳转到相应的界面
	   	 */
	   	public Intent checkLoginAndEnter(int enterance_to,Class<?> next_step) {
	   		// Returns the intent rather than starting it, so the caller can add extras such as
	   		// orderFlag.
	   		Intent intent = new Intent();
	   		if(PingTaiUserLogin.isUserLogin()){//如果用户已经登录
	   				// Example: a logged-in user with an empty real name who taps the appointment
	   				// entry gets PersonalAuth with entrance 7, not OrderDepartmentActivity.
	   				if (StringUtils.isEmpty(NczwAppApplication.userInfo.getRealname())) {//用户没有进行个人认证
	   					//用户没有进个人认证，必须进行认证，填写姓名和身份证号
	   						intent.setClass(mActivity, PersonalAuth.class);
	   						intent.putExtra("entrance", enterance_to);
	   				}else {//用户已经认证，就根据之前点击的是哪一个服务进行跳转到相应的页面
	   						intent.setClass(mActivity, next_step);
	   				}
	   		}else{
	   			// 用户没有登录，直接跳转到登录界面
	   			intent.setClass(mActivity, PingTaiUserLogin.class);
	   			// The "entrance" extra is set only on the login and authentication routes; the
	   			// direct route to next_step carries none.
	   			intent.putExtra("entrance", enterance_to);
	   		}
	   		return intent;
	   		
	   	}
	   	
    
    /************************跳转到不同的服务*************************/
    class MyOnClickListener implements View.OnClickListener{
		int position;
		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (position) {
			case FIRST_LIST_BSZN:
				intent.setClass(mActivity, NewGuideIndexActivity.class);
				break;
			case FIRST_LIST_BJCX:
				intent.setClass(mActivity, QueryActivity.class);
				break;
			case FIRST_LIST_YYBS:
				// orderFlag is added to whichever intent comes back: the login, the authentication
				// or the target activity.
				intent = checkLoginAndEnter(7, OrderDepartmentActivity.class);
				intent.putExtra("orderFlag",1 );
				break;
			case FIRST_LIST_APPLY:
				intent = checkLoginAndEnter(6, NewGuideIndexActivity.class);
				intent.putExtra("orderFlag",2 );
				break;
			case FIRST_LIST_BJGG:
				
				break;
			case FIRST_LIST_RDYY:
				intent.setClass(mActivity, HotPointAppActivity.class);
				break;
			case FIRST_LIST_SQSH:
				intent.setClass(mActivity, SqshActivity.class);
				break;
			default:
				break;
			}
			mActivity.startActivity(intent);
			
		}
    	
    }

    /**
     * 活动内容加载处理
     */
    private Handler mHandler = new Handler() {
        // A Handler built with no arguments binds to the looper of the thread that constructs this
        // pager, so every case below runs on that thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GET_DATA_FINISH_TOP_PICTURE_NEWS:
                //显示之前第一条新闻
                initViewPhotoPager();
                break;
            case 1:
                //轮播到下一张图片，界面关闭或销毁后不再继续
                if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                    break;
                }
                int position = vpPhoto.getCurrentItem();
                position++;
                    // Example: with four pages, current item 3 becomes 4, which is greater than 3,
                    // so the carousel returns to page 0.
                    if (position > picResources.length - 1) {
                    position = 0;
                }
                vpPhoto.setCurrentItem(position);
                // Each tick schedules the next, and every call to initViewPhotoPager starts
                // another such chain.
                mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
                break;
            case GET_DATA_FINISH_HOT_POINT_NEWS:
            	sb_news.setList(hotPointNewsList);
            	sb_news.startScroll();
            	break;
            default:
                break;
            }
        };
    };

    class PhotoPagerAdapter extends PagerAdapter{
        public BitmapUtils utils;
        public PhotoPagerAdapter() {
            utils= new BitmapUtils(mActivity);
            utils.configDefaultLoadingImage(R.drawable.news_pic_default);
        }
        @Override
        public int getCount() {
            // Pages follow picResources, not the news list; with two news items, pages 0 to 3 show
            // items 0, 1, 0, 1.
            return picResources.length;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(mActivity);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Maps the page onto the news list; processData guarantees the list is non-empty, so
            // the modulo never divides by zero.
            int newPosition = position % picNewsList.size(); 
            final PictureNewsBean topNews = picNewsList.get(newPosition);
            String imgURL = topNews.getPicture();
            // The image loads through the outer bitmapUtils from BitmapHelper, set in initData.
            bitmapUtils.display(view, imgURL);
            System.out.println("title:" + topNews.getTitle());
            System.out.println("ID:"  +topNews.getId());
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Recomputes the same index as newPosition from the captured page position,
                    // reading the list at click time.
                    int newsId = picNewsList.get(position % picNewsList.size()).getId();
                    intent.putExtra("newsId", newsId );
                    intent.setClass(mActivity, ShowPictureNewsDetail.class);
                    mActivity.startActivity(intent);
                    Log.e("HomePager",topNews.getTitle());
                }
            });
            // instantiateItem returns the ImageView itself, which is why isViewFromObject can
            // compare by identity and destroyItem can cast the object back to a View.
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    
    private void initViewPhotoPager(){
        vpPhoto.setAdapter(new PhotoPagerAdapter());
        indicator.setViewPager(vpPhoto);
        indicator.setSnap(false);
        // The caption follows the page shown, not the page last built.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The same modulo as the adapter, so the caption matches the item shown on that
                // page.
                tvTopNewsTitle.setText(picNewsList.get(position % picNewsList.size()).getTitle());
            }
        });
        // Called by hand so the first caption appears before any page change fires the listener.
        indicator.onPageSelected(0);
        // Starts the carousel only once the adapter exists, because the tick reads vpPhoto's
        // current item.
        mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
    }
}
