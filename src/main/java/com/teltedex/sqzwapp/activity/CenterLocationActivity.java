/*
 * Feeds ShowMapActivity fixed data for the service centre through the overridden getters.
 * Coordinates and name are constants of NavMapSelectorActivity, and the address, phone and bus
 * text are string resources read in initData. The nav button opens NavMapSelectorActivity and the
 * return text closes this screen.
 */
package com.teltedex.sqzwapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.teltedex.sqzwapp.R;

/**
 * 中心定位：在地图上标出政务服务中心，并可选择地图导航
 */
public class CenterLocationActivity extends ShowMapActivity {

	/**
	 * Assigned in initView, so getMapView returns null before initView has run.
	 */
	private MapView mvCenterLocation;
	private String address;
	private String phone;
	private String bus;

	@Override
	public void initData() {
		address = getString(R.string.screens_center_address);
		phone = getString(R.string.screens_center_phone);
		bus = getString(R.string.screens_center_bus);
	}

	@Override
	public void initView() {
		setContentView(R.layout.center_location_activity);
		mvCenterLocation = (MapView) findViewById(R.id.mv_center_location);

		TextView tvReturn = (TextView) findViewById(R.id.tv_center_location_return);
		tvReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnNav = (Button) findViewById(R.id.btn_center_location_nav);
		btnNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CenterLocationActivity.this, NavMapSelectorActivity.class));
			}
		});
	}

	@Override
	public LatLng getLatLng() {
		return new LatLng(NavMapSelectorActivity.SQZWZX_LAT, NavMapSelectorActivity.SQZWZX_LON);
	}

	@Override
	public String getName() {
		return NavMapSelectorActivity.SQZWZX;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public String getPhone() {
		return phone;
	}

	/**
	 * Returns the bus route text, so wherever the superclass uses this getter it gets bus
	 * information rather than a web address.
	 */
	@Override
	public String getWebsiteAddress() {
		return bus;
	}

	@Override
	public MapView getMapView() {
		return mvCenterLocation;
	}
}
