/*
 * Abstract base Activity for screens that show one place on a Baidu map, with an info panel pinned
 * at that place. onCreate first registers a receiver for two SDK broadcast actions. It then runs
 * the subclass hooks initData and initView, and only after that reads the coordinate and the
 * MapView from the subclass, so initMap can centre the map and overlay the panel. The lifecycle
 * overrides forward resume, pause and destroy to the map view, and onDestroy unregisters the
 * receiver.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.model.LatLng;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.StringUtils;

public abstract class ShowMapActivity extends Activity {
	/**
	 * Kept as a field so onDestroy can unregister the same instance that registerSDKCheckReceiver
	 * registered.
	 */
	private BroadcastReceiver receiver;//网络监听广播接收器
	private com.baidu.mapapi.map.MapView mMapView;
	/**
	 * initMap reads latitude and longitude from this without a null check, so getLatLng must
	 * return a non-null coordinate.
	 */
	private LatLng zwzxPos = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerSDKCheckReceiver();
		
		//各活动初始化
		initData();	
		// getLatLng and getMapView are called only after initData and initView, so subclasses can
		// build the coordinate and look up the map view inside those hooks.
		initView();
		zwzxPos = getLatLng();
		//获取mapview
		mMapView = getMapView();
		// Needs both zwzxPos and mMapView to be set, which is why it comes last.
		initMap();
	}
	
	//初始化地图
	private void initMap() {
		//获取百度地图
		BaiduMap map = mMapView.getMap();		
		// Centring and zooming are applied as two separate status updates: first move to the
		// coordinate, then zoom to level 16.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(zwzxPos);  
		map.setMapStatus(mapStatusUpdate);   
		mapStatusUpdate =MapStatusUpdateFactory.zoomTo(16);  
		map.setMapStatus(mapStatusUpdate);  
		    		 
		// The panel is inflated with no parent, because addView below attaches it with map layout
		// params.
		View popView = View.inflate(getApplicationContext(),
				R.layout.position_layout,
				null);
		TextView tvName = (TextView) popView.findViewById(R.id.tv_service_center_name);
		TextView tvAddress = (TextView) popView.findViewById(R.id.tv_service_center_address);
		TextView tvPhone = (TextView) popView.findViewById(R.id.tv_service_center_phone);
		TextView tvWebsitAddress = (TextView) popView.findViewById(R.id.tv_service_center_bus);
		// Each row whose value is empty is hidden rather than shown blank.
		setString(tvName,getName());
		setString(tvAddress,getAddress());
		setString(tvPhone,getPhone());
		setString(tvWebsitAddress,getWebsiteAddress());
		
		// mapMode anchors the panel to a geographic coordinate instead of a screen point, so it
		// stays over the place as the map moves.
		MapViewLayoutParams.Builder buidler = new MapViewLayoutParams.Builder();
		buidler.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
		buidler.position(new LatLng(zwzxPos.latitude, zwzxPos.longitude));
		MapViewLayoutParams params = buidler.build();
		mMapView.addView(popView, params);
	}
	
	/**
	 * Hides the view when StringUtils.isEmpty reports the text as empty; otherwise sets the text.
	 * The non-empty branch does not make the view visible again.
	 */
	private void setString(TextView tv, String text) {
		if (StringUtils.isEmpty(text)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(text);
		}
		
	} 
	

	/**
     *
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    private void registerSDKCheckReceiver() {
        // Shows a short toast for each of the two SDK actions; any other action falls through with
        // no effect.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("network error".equals(action)) {
                	Toast.makeText(getApplicationContext(),"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                } else if ("permission check error".equals(action)) {
                	Toast.makeText(getApplicationContext(), "SDK Key\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                  }
            }
        };
        // The filter must list exactly the action strings that onReceive compares against, or
        // those broadcasts never arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("network error");
        filter.addAction("permission check error");
        registerReceiver(receiver, filter);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view's resources before the receiver is unregistered.
		mMapView.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时必须调用mMapView. onResume ()
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时必须调用mMapView. onPause ()
		mMapView.onPause();
	}
	
	/**
	 * 获取所显示地名的经纬度
	 * @return
	 */
	public abstract LatLng getLatLng();
	
	/**
	 * 获取地名
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * 获取地址
	 * @return
	 */
	public abstract String getAddress();
	
	/**
	 * 获取电话
	 * @return
	 */
	public abstract String getPhone();
	
	/**
	 * 获取网站地址及交通
	 * @return
	 */
	public abstract String getWebsiteAddress();
	
	/**
	 * 获取MapView
	 * @return
	 */
	public abstract MapView getMapView();
	
	/**
	 * 初始化数据
	 */
    public abstract void initData();
	
	/**
	 * 初始化布局
	 */
    public abstract void initView();
}
