// Stand-in for the Baidu map SDK's BaiduMapNavigation, written for this project's callers:
// web navigation opens the route page in the browser, from the start point (when given) to the end point.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

	public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
		String url = "http://api.map.baidu.com/direction?"
				+ (para.startPoint == null ? "" : "origin=" + latlng(para.startPoint) + "&")
				+ "destination=" + latlng(para.endPoint) + "&mode=driving&output=html";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static String latlng(LatLng point) {
		return "latlng:" + point.latitude + "," + point.longitude;
	}
}
