// Stand-in for the Baidu map SDK's MapView, written for this project's callers: no map is drawn
// (a plain tinted area); views added with MapViewLayoutParams sit with their bottom centre on their
// map position, projected (Web Mercator) from the BaiduMap's centre and zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() == null) {
			setBackgroundColor(0xFFE9EEE4);
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Nothing is drawn live, so there is nothing to resume. */
	public void onResume() {
	}

	/** Nothing is drawn live, so there is nothing to pause. */
	public void onPause() {
	}

	public void onDestroy() {
		removeAllViews();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child.getLayoutParams() instanceof MapViewLayoutParams)) {
				continue;
			}
			LatLng position = ((MapViewLayoutParams) child.getLayoutParams()).position;
			if (position == null) {
				continue;
			}
			LatLng centre = map.target != null ? map.target : position;
			double worldPx = 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
			int x = (int) Math.round(getWidth() / 2.0 + (mercatorX(position) - mercatorX(centre)) * worldPx);
			int y = (int) Math.round(getHeight() / 2.0 + (mercatorY(position) - mercatorY(centre)) * worldPx);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			child.layout(x - w / 2, y - h, x - w / 2 + w, y);
		}
	}

	private static double mercatorX(LatLng p) {
		return (p.longitude + 180) / 360;
	}

	private static double mercatorY(LatLng p) {
		double lat = Math.toRadians(p.latitude);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
	}
}
