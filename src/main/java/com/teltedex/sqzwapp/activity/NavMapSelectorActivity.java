/*
 * Offers navigation to a fixed destination, held in the constants below, in either the Baidu or
 * the Gaode map app. Each button handler starts the chosen navigation and then finishes, so the
 * screen closes whether or not a map opened. Baidu falls back to web navigation when the app's
 * data directory is absent. Gaode coordinates first go through bdToGaoDe.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.teltedex.sqzwapp.R;

import java.io.File;

public class NavMapSelectorActivity extends Activity {
	/**
	 * 市区政务中心标志
	 */
	public static final double SQZWZX_LAT = 30.858996;
	/**
	 * These constants hold the destination coordinates and name that are passed to both map
	 * launchers.
	 */
	public static final double SQZWZX_LON = 106.077608;
	public static final String SQZWZX = "顺庆区人民政府政务服务中心";

	private Button btnBaidu;
	private Button btnGaode;
	private Button btnCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setData();
	}

	private void initView() {
		setContentView(R.layout.nav_pop_selector);
		btnBaidu = (Button) findViewById(R.id.btn_baidu_map);
		btnGaode = (Button) findViewById(R.id.btn_gaode_map);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
	}

	private void setData() {
		btnBaidu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openBaiduMap(SQZWZX_LON, SQZWZX_LAT, SQZWZX);
				// Launch errors are caught inside openBaiduMap, so finish runs and the screen
				// closes even if nothing opened.
				finish();
			}
		});

		btnGaode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGaoDeMap(SQZWZX_LON, SQZWZX_LAT, "导航", SQZWZX);
				finish();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 打开百度地图导航
	 * siteLon---siteLon 目的地经度
	 * siteLat---siteLat 目的地纬度
	 */
	private void openBaiduMap(double siteLon, double siteLat, String describle) {
		try {
			// Origin and destination both carry the site coordinates; only their names differ.
			Intent intent = Intent
					.getIntent("intent://map/direction?origin=latlng:" + siteLat
							+ "," + siteLon + "|name:我的位置" + "&destination=latlng:"
							+ siteLat + "," + siteLon + "|name:" + describle
							+ "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			// The app is detected by its private data directory; see isInstallPackage.
			if (isInstallPackage("com.baidu.BaiduMap")) {
				startActivity(intent);
				Log.e("GasStation", "百度地图客户端已经安装");
			} else {
				// 如果没有安装百度地图，则可以使用网页进行导航
				LatLng ptCenter = new LatLng(siteLat, siteLon);   //网页版不需要转换
				// 只给终点，起点留给网页
				NaviParaOption para = new NaviParaOption().endPoint(ptCenter);
				// The web fallback gets only the end point, and the coordinates are used as they
				// are.
				BaiduMapNavigation.openWebBaiduMapNavi(para, getApplicationContext());
			}
		} catch (Exception e) {
			// A malformed URI or a failed launch is only logged, never reported to the user.
			e.printStackTrace();
		}
	}

	/**
	 * 打开高德地图导航
	 * @param siteLon---siteLon 目的地经度
	 * @param siteLat---sitelat 目的地纬度
	 * @param describle ---导航说明(终点名称)
	 * @param title---标题
	 */
	private void openGaoDeMap(double siteLon, double siteLat, String title,
			String describle) {
		try {
			// Arguments are passed as (lon, lat). Below, index 0 of the result is used as lat and
			// index 1 as lon.
			double[] gd_lat_lon = bdToGaoDe(siteLon, siteLat);     //百度坐标系转为高德
			Intent intent = Intent.getIntent("androidamap://viewMap?"  
					+ "sourceApplication=" + "XX" + "&poiname=" + describle + "&lat="
					+ gd_lat_lon[0] + "&lon=" + gd_lat_lon[1] + "&dev=" + 0); 
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//百度坐标系转为高德坐标系
	/**
	 * 百度地图(BD-09)与高德地图(GCJ-02)的互转
	 */
	private double[] bdToGaoDe(double bdLat, double bdLon) {
		double[] gdLatLon = new double[2];
		// Not π itself but π scaled by 3000/180, used only inside the small sine and cosine
		// correction terms.
		double PI = 3.14159265358979324 * 3000.0 / 180.0;
		// Subtracts fixed offsets, turns the point into polar form (radius z, angle theta),
		// shrinks each by a small correction, then converts back. Index 0 becomes z·cos(theta) and
		// index 1 becomes z·sin(theta).
		double x = bdLon - 0.0065;
		double y = bdLat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
		gdLatLon[0] = z * Math.cos(theta);
		gdLatLon[1] = z * Math.sin(theta);

		return gdLatLon;
	}

	/**
	 * 高德地图(GCJ-02)转百度地图(BD-09)
	 */
	private double[] gaoDeToBaidu(double gdLon, double gdLat) {
		// Inverse steps of bdToGaoDe: the corrections are added instead of subtracted, and the
		// offsets are added back after converting. The result comes back as [lon, lat], in that
		// order.
		double bd_lon;
		double bd_lat;
		double[] bd_lat_lon = new double[2];
		double PI = 3.14159265358979324 * 3000.0 / 180.0;
		double x = gdLon, y = gdLat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
		bd_lon = z * Math.cos(theta) + 0.0065;
		bd_lat = z * Math.sin(theta) + 0.006;

		bd_lat_lon[0] = bd_lon;
		bd_lat_lon[1] = bd_lat;
		return bd_lat_lon;
	}

	/**
	 * 开启另一个应用时要用
	 */
	private boolean isInstallPackage(String packageName) {
		// Returns true only if that directory exists as File.exists sees it; the package manager
		// is not consulted.
		File file = new File("/data/data/" + packageName);
		return file.exists();
	}
}
