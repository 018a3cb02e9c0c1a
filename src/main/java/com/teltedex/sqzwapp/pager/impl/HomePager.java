/*
 * Builds the home page: it inflates a layout into the base pager's content frame, then fills it
 * from server JSON with a banner of top news images, a marquee line and a grid of departments.
 * getDataFromServer first renders any cached JSON, then requests fresh JSON, and stores and
 * re-renders it only when it differs. processData parses the JSON into a model that the adapters
 * and listeners share, starts a timed banner rotation and builds the department grid. Tapping a
 * banner opens a news detail activity with the item's id, and tapping a department opens a project
 * list activity with its code.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ProjectOfDepartmentActivity;
import com.teltedex.sqzwapp.activity.ShowNewsDetail;
import com.teltedex.sqzwapp.beans.Department;
import com.teltedex.sqzwapp.beans.FirstPageJsonModel;
import com.teltedex.sqzwapp.beans.NewsModel;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 主页
 */
public class HomePager extends BasePager {

	private ViewPager photoViewPager;
	private Handler mHandler;
	private ArrayList<NewsModel> topNewsList;
	private TextView tvTopNewsTitle;
	private CirclePageIndicator indicator;
	private ArrayList<Department> deptList;
	private GridView gridView;
	private FirstPageJsonModel mDataFromServer;
	private String marqueeString;
	private TextView tvMarquee;

	public HomePager(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {

		// Clearing the frame first means a repeated initData call replaces the layout instead of
		// stacking a second copy.
		flContent.removeAllViews();

		tvTitle.setText(UIUtils.getString(R.string.app_name));// 设置标题
		
		// initPhotoView must run before the requests below, because their callbacks write into the
		// views it looks up.
		initPhotoView();
		initMarqueeTextView();
		
		getDataFromServer();
	}

	private void initMarqueeTextView() {
		HttpUtils marqueeTextRequest = new HttpUtils();
		marqueeTextRequest.send(HttpRequest.HttpMethod.GET,GlobalConstants.SERVER_URL + GlobalConstants.GET_MARQUEE_TEXT, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				marqueeString = responseInfo.result;
				if(marqueeString!=null){
					tvMarquee.setText(marqueeString);
				}
				
			}
			// Failures are ignored, so the marquee keeps its previous text.
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}

	/**
	 * Inflates the home layout, keeps its banner, title, indicator, marquee and grid views in
	 * fields, attaches it to the content frame and returns it.
	 */
	public View initPhotoView() {/**首页图片*/
		View view = View.inflate(mActivity, R.layout.home_content, null);
		photoViewPager = (ViewPager) view.findViewById(R.id.vp_photo);
		tvTopNewsTitle = (TextView) view.findViewById(R.id.tv_title);
		indicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
		tvMarquee = (TextView) view.findViewById(R.id.tv_home_marquee);
		
		gridView = (GridView) view.findViewById(R.id.gv_dept);

		flContent.addView(view);
		
		return view;
	}

	public void getDataFromServer() {/**数据联网获取*/
		// Cached JSON is stored with &quot; entities; they are turned back into quotes before
		// parsing so the page fills from cache before the network answers.
		final String cacheString = PrefUtils.getString(mActivity,GlobalConstants.HOME_PAGE_STRING,"").replaceAll("&quot;", "\"");
		if(!cacheString.isEmpty()){
			processData(cacheString);

		}
			new Thread(new Runnable() {
				public void run() {
					
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.GET, GlobalConstants.SERVER_URL + "/home.action",
							new RequestCallBack<String>() {
								private String receiveDataString;

								@Override
								public void onSuccess(ResponseInfo<String> response) {
									receiveDataString = response.result;
									receiveDataString = receiveDataString.replaceAll("&quot;","\"");	
									
									// Saving and processing only when the text differs avoids
									// rebuilding the page when the server returns exactly what the
									// cache already showed; an empty cache never matches a
									// non-empty response.
									if(!receiveDataString.equals(cacheString)){
										PrefUtils.setString(mActivity,GlobalConstants.HOME_PAGE_STRING, receiveDataString);
										
										processData(receiveDataString);
									}

								}

								@Override
								public void onFailure(HttpException error,
										String failedString) {
									// A failed request only shows the message, so whatever the
									// cache rendered stays on screen.
									error.printStackTrace();
									Toast.makeText(mActivity, failedString,
											Toast.LENGTH_SHORT).show();
								}
							});
				}
			}).start();

	}
	
	/**
	 * @param fromServerString 获取从服务器的数据，并进行数据的处理，包括图片滚动条、机构列表等
	 */
	public void processData(String fromServerString){
		Gson gson = new Gson();
		try {
			mDataFromServer = gson.fromJson(fromServerString,
					FirstPageJsonModel.class);
		} catch (JsonSyntaxException e) {
			// Malformed JSON is dropped silently, leaving the page as the last successful parse
			// left it.
			return;
		}
		topNewsList = mDataFromServer.getNewsList();
		// Without a news list nothing is rendered, including the department grid, which is built
		// at the end of this branch.
		if (topNewsList != null) {
			photoViewPager.setAdapter(new TopNewsAdapter());
			indicator.setViewPager(photoViewPager); 
			indicator.setSnap(false);
			
			//初始化头条新闻
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int newPosition) {
					// Positions map directly into topNewsList because the adapter has one page per
					// item.
					NewsModel newsModel = topNewsList.get(newPosition);
					tvTopNewsTitle.setText(newsModel.getTitle());
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// An empty list leaves the title and the dot as they are.
			if (!topNewsList.isEmpty()) {
				tvTopNewsTitle.setText(topNewsList.get(0).getTitle());
				indicator.onPageSelected(0);
			}
			
			/**定时滚动头条新闻*/
			if (mHandler == null) {
				mHandler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						// The rotation ends once the activity is closed or destroyed.
						if (mActivity.isFinishing() || mActivity.isDestroyed()) {
							return;
						}
						int currentItem = photoViewPager.getCurrentItem();
						currentItem++;
						// Wraps past the last page: with three items, page 2 becomes 3, which
						// exceeds 2, so it goes back to 0.
						if (currentItem > (topNewsList.size() - 1)) {
							currentItem = 0;
						}
						photoViewPager.setCurrentItem(currentItem);
						// Each message posts the next one, so rotation continues every 3000 ms
						// until the callbacks are removed or the activity is closed or destroyed.
						mHandler.sendEmptyMessageDelayed(0, 3000);
					}

				};
				mHandler.sendEmptyMessageDelayed(0, 3000);
			}
			
			photoViewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View touchedView, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Pressing stops the pending rotation so the page does not move under the
						// finger; lifting schedules it again.
						mHandler.removeCallbacksAndMessages(null);// 删除所有消息和回调
						break;

					case MotionEvent.ACTION_UP:
						mHandler.sendEmptyMessageDelayed(0, 3000);// 开启延时器循环
						break;

					default:
						break;
					}

					// Returning false lets the ViewPager still receive the event and handle the
					// swipe.
					return false;
				}

			});
			
			
			processDepartmentData();//处理机构列表
		}
	}
	
	/**
	 * 对机构列表数据进行处理
	 */
	private void processDepartmentData() {
		// Grid rows are built in deptList order, so a clicked grid position indexes deptList
		// directly in GridViewOnClickListener.
		deptList = mDataFromServer.getDptList();
		ArrayList<HashMap<String,Object>> maplist = new ArrayList<HashMap<String,Object>>();
		
		for(int i=0;i<deptList.size();i++){
			HashMap<String,Object> map = new HashMap<String,Object>();
			// Every department gets the same icon; the two keys are bound in order to the icon and
			// name views of the row layout.
			map.put("IconImg",R.drawable.dot_focus);
			map.put("DeptName",deptList.get(i).getDeptName());
			maplist.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(mActivity,maplist,R.layout.dept_list,
				new String[]{"IconImg","DeptName"},new int[]{R.id.iv_dept_icon,R.id.tv_dept});
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridViewOnClickListener());
	}
	
class DepartmentAdapter extends SimpleAdapter{

		public DepartmentAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}
	}


	class GridViewOnClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int clickPosition, long id) {

			// The department's code and name are passed as extras to the project list activity.
			Department dept = deptList.get(clickPosition);
			String deptNumberString = dept.getDeptCode();
			
			Intent intent = new Intent();
			intent.putExtra("deptcode",deptNumberString);
			intent.putExtra("deptname", dept.getDeptName());
			intent.setClass(mActivity, ProjectOfDepartmentActivity.class);
			mActivity.startActivity(intent);
		}

	}

	class TopNewsAdapter extends PagerAdapter {

		/**
		 * Configured so a default picture shows while a banner image is still loading.
		 */
		public BitmapUtils utils;

		public TopNewsAdapter() {
			utils = new BitmapUtils(mActivity);
			utils.configDefaultLoadingImage(R.drawable.news_pic_default);
		}

		@Override
		public int getCount() {
			// One page per news item, so the banner does not wrap by itself; the timed handler
			// moves it from the last page back to the first.
			return topNewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView view = new ImageView(mActivity);
			view.setScaleType(ImageView.ScaleType.FIT_XY);// 设置图片拉伸属性

			// Since getCount equals the list size, position is always below it and the modulo
			// leaves it unchanged.
			int newPosition = position % topNewsList.size();
			NewsModel item = topNewsList.get(newPosition);
			
			BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
			// Image paths from the model are relative and are appended to a fixed portal base.
			String imgURLString = "http://www.portal.example/" + item.getImgURL();
			bitmapUtils.display(view, imgURLString);
			
			topNewsList.get(newPosition).getTitle();

			// A tap opens the news detail screen with that item's id.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int newsId = topNewsList.get(position).getId();
					Intent intent = new Intent();
					intent.putExtra("newsid", newsId);
					intent.setClass(mActivity, ShowNewsDetail.class);
					mActivity.startActivity(intent);
					Log.e("HomePager", topNewsList.get(position).getTitle());
				}

			});
			
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page that instantiateItem added to the container.
			container.removeView((View) object);
		}
	}

}
