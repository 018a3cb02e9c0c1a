/*
 * Shows one township convenience service centre as two pictures, a labelled list and a map with an
 * information popup. onCreate builds the views, reads tscid, POSTs it to the server and centres
 * the map. The response callback stores the raw body in detailResult and posts message 0. The
 * handler then parses the body into tsc and fills the pictures, the list and the popup. tsc is the
 * state shared by the adapter, the popup getters and initMap, and it stays null until a response
 * parses. The map view follows the activity lifecycle, and a broadcast receiver is registered from
 * onCreate to onDestroy.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.TownshipServiceCenter;
import com.teltedex.sqzwapp.util.BitmapHelper;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 乡镇便民服务中心详情页
 */
public class ShowTownServiceCenterDetailActivity  extends Activity{
	
	private MapView mvCenterMap;

	/**
	 * Written by the HTTP callback and read by the handler when message 0 arrives.
	 */
	private String detailResult;
	// 网络图片加载
	private BitmapUtils bmpUtils;
	private ImageView ivFaceImage;
	private ImageView ivOtherImage;
	private ListView lvTscItem;
	/**
	 * Registered in registerSDKCheckReceiver and unregistered in onDestroy; it only shows toasts.
	 */
	private BroadcastReceiver receiver;
	// 乡镇便民服务中心要显示的数据项目名称
	private String[] tscItem=UIUtils.getStringArray(R.array.tsc_item_name);
	// 列表显示的文本内容
	private String[] itemContents;
	/**
	 * Centre id from the tscid extra, 0 when absent, sent as the id body parameter.
	 */
	private int tscid;
	
	// 乡镇便民服务中心实体类对象
	private TownshipServiceCenter tsc;
	/**
	 * 创建消息处理机制
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is posted only after a non-empty response. parseString must run first,
			// because showPic, initList and initMap read tsc. A body that gives no tsc, or a reply
			// after the screen was left (its map destroyed), is left unshown.
			switch(msg.what){
				case 0:
					parseString(detailResult);// 解析数据
					if(tsc==null||isFinishing())
						break;
					showPic(ivFaceImage,tsc.getFacePicUrl());
					showPic(ivOtherImage,tsc.getOtherPicUrl());
					// 设置文本
					initList();
					// 数据返回后在地图上显示信息窗体
					initMap();
					break;
			}
		}
		
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must exist before initData starts the request and before initMap
		// uses mvCenterMap. tsc is only assigned in handleMessage, which runs on this thread after
		// onCreate returns. So this initMap only centres the map; handleMessage runs it again to
		// add the popup once tsc is set.
		registerSDKCheckReceiver();
		initView();
		initData();
		initMap();
	}

	/**
	 * The map view gets the activity's resume, pause and destroy calls so that it follows the
	 * screen's lifecycle.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mvCenterMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mvCenterMap.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mvCenterMap.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
	}

	/**
	 * 初始化列表内容
	 */
	public void initList(){
		// Entries must follow the order of the labels in tscItem: introduction, address,
		// departments, projects, worker count and phone. The worker count becomes text by
		// appending an empty string. getView indexes this array and tscItem by the same position,
		// so tscItem may hold at most these six labels.
		itemContents=new String[]{
			tsc.getIntroduce(),tsc.getAddress(),tsc.getDepartmentIn(),tsc.getProjectsIn(),
			tsc.getWorkersNum()+"",tsc.getConsultPhone()
		};
		lvTscItem.setAdapter(new TscAdapter());
	}
	
	/**
	 * 显示图片
	 * @param iv 加载图片
	 * @param picUrl 图片URL
	 */
	public void showPic(ImageView iv,String picUrl){
		// The placeholder is configured before loading starts. The URL is SERVER_URL plus the
		// relative path from tsc. A null or empty path skips loading, and errors thrown while
		// starting the load are only logged.
		bmpUtils=BitmapHelper.getBitmapUtils();
		bmpUtils.configDefaultLoadingImage(R.drawable.picture_not_found);
		String imgUrl=GlobalConstants.SERVER_URL+picUrl;
		if(!StringUtils.isEmpty(picUrl)){
			LogUtils.i("Pic news holder load image URL:"+imgUrl);
			try {
				bmpUtils.display(iv, imgUrl);
			} catch (Exception e) {
				LogUtils.e("load image error");
			}
		}
	}
	public void initView(){
		setContentView(R.layout.activity_town_service_center_detail);
		mvCenterMap=(MapView) findViewById(R.id.mv_location_map);
		
		ivFaceImage=(ImageView) findViewById(R.id.iv_tsc_face_pic);
		ivOtherImage=(ImageView) findViewById(R.id.iv_tsc_other_pic);
		lvTscItem=(ListView) findViewById(R.id.lv_tsc_item);
	}
	/**
	 * 初始化数据
	 */
	public void initData(){
		// Read before the request because getDataFromServer puts it in the POST body.
		tscid=getIntent().getIntExtra("tscid", 0);
		getDataFromServer();
	}
	
	private void initMap() {
		// Centre and zoom are applied as two separate status updates, so every call resets the
		// view to the fixed point at level 16. The popup is anchored at that same point in
		// mapMode, so it moves with the map.
		BaiduMap map = mvCenterMap.getMap();
		// 设置地图中心点位置
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(getLatLng());
		map.setMapStatus(mapStatusUpdate);

		// 地图缩放比例
		mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f);
		// 设置缩放比例
		map.setMapStatus(mapStatusUpdate);

		// 数据未返回时不显示信息窗体
		if(tsc==null)
			return;
		// 在地图上显示自定义的信息窗体
		View popView = View.inflate(getApplicationContext(),R.layout.position_layout, null);
		// Each value goes through setString, which hides empty rows; the fourth view is always
		// hidden because getWebsiteAddress returns null.
		TextView tvName=(TextView) popView.findViewById(R.id.tv_service_center_name);
		TextView tvAddress=(TextView) popView.findViewById(R.id.tv_service_center_address);
		TextView tvPhone=(TextView) popView.findViewById(R.id.tv_service_center_phone);
		TextView tvWebsitAddress=(TextView) popView.findViewById(R.id.tv_service_center_bus);
		//设置信息
		setString(tvName,getName());
		setString(tvAddress,getAddress());
		setString(tvPhone,getPhone());
		setString(tvWebsitAddress,getWebsiteAddress());
		

		MapViewLayoutParams.Builder buidler = new MapViewLayoutParams.Builder();
		buidler.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
		buidler.position(getLatLng());

		MapViewLayoutParams params = buidler.build();
		mvCenterMap.addView(popView, params);
	}

	private void registerSDKCheckReceiver() {
		// 在onCreate里面进行注册，传入广播及其对应的Intent-Filter
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("network error".equals(action)) {
					Toast.makeText(getApplicationContext(), "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
				} else if ("permission check error".equals(action)) {
					Toast.makeText(getApplicationContext(), "SDK Key\ufffd\ufffd\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("network error");
		filter.addAction("permission check error");
		registerReceiver(receiver, filter);
	}
	
    /**
     * 设置TextView为是否可用，没有内容的设置为不可用，有内容的设置为可用
     * @param tv TextView
     * @param text 设置的内容
     */
	private void setString(TextView tv,String text) {
		// An empty value hides the view with GONE so that it takes no space. Non-empty text is set
		// without changing visibility, so the view keeps its layout default.
		if(StringUtils.isEmpty(text)){
			tv.setVisibility(View.GONE);
		}else{
			tv.setText(text);
		}
	}

	/**
	 * 从服务器上获得数据
	 */
	private void getDataFromServer() {
		// The id goes as a form body parameter. Only a non-empty body reaches the handler, so an
		// empty reply or a failed request leaves just the centred map.
		HttpUtils httpUtils=new HttpUtils();
		String url=GlobalConstants.SERVER_URL + "/township/app_getDetail.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("id", tscid+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				detailResult=responseInfo.result;
				if(!StringUtils.isEmpty(detailResult))// 结果不为空时发送消息
					mHandler.sendEmptyMessage(0);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
			
		});
	}
	
	/**
	 * 解析数据
	 * @param json json字符串
	 */
	public void parseString(String json){
		Gson gson=new Gson();
		try {
			// If the body is not valid JSON for a centre, tsc is set to null and the handler stops
			// before drawing. A body of literal JSON null also gives null from Gson.
			tsc=gson.fromJson(json,TownshipServiceCenter.class);
		} catch (JsonSyntaxException e) {
			// 返回的不是中心详情（如错误页面）
			tsc=null;
		}
	}
	
	
	
	public LatLng getLatLng() {
		// 固定的中心位置坐标
		return new LatLng(30.779711, 106.128352);
	}

	
	public MapView getMapView() {
		return mvCenterMap;
	}

	// 地图初始化时数据可能尚未从服务器返回
	public String getName() {
		return tsc==null?null:tsc.getName();
	}

	public String getAddress() {
		return tsc==null?null:tsc.getAddress();
	}

	public String getPhone() {
		return tsc==null?null:tsc.getConsultPhone();
	}

	public String getWebsiteAddress(){
		return null;
	}
	
	class TscAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count comes from the label array, not from itemContents.
			return tscItem.length;
		}

		@Override
		public Object getItem(int position) {
			return tscItem[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// A recycled row is reused when the list passes one; otherwise item_tsc is inflated.
			// Both texts are set every time, so recycled rows show current values.
			if(convertView!=null){
				view=convertView;
			}else{
				view=View.inflate(getApplicationContext(), R.layout.item_tsc, null);
			}
			TextView tsc_item_name=(TextView) view.findViewById(R.id.tsc_item_name);
			TextView tsc_item_content=(TextView) view.findViewById(R.id.tsc_item_content);
			tsc_item_name.setText(tscItem[position]);
			tsc_item_content.setText(itemContents[position]);
			return view;
		}
	}
}
