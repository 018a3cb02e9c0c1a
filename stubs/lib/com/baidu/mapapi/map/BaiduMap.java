// Stand-in for the Baidu map SDK's BaiduMap, written for this project's callers:
// it keeps the map's centre and zoom, which place the views added to its MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	private final MapView mapView;
	/** The centre; null until set. */
	LatLng target;
	float zoom = 12;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		mapView.requestLayout();
	}
}
