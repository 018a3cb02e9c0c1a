// Stand-in for the Baidu map SDK's BaiduMapNavigation, written for this project's callers.
// This build has no Baidu navigation, web or app: the call fails with an exception, which
// NavMapSelectorActivity catches and logs.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

	public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
		String to = para.endPoint == null ? "?" : para.endPoint.latitude + "," + para.endPoint.longitude;
		throw new UnsupportedOperationException("No Baidu map navigation in this build (to " + to + ")");
	}
}
