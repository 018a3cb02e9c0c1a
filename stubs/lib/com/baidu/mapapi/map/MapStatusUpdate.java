// Stand-in for the Baidu map SDK's MapStatusUpdate, written for this project's callers:
// a change of the map's centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	/** The new centre, or null to keep it. */
	final LatLng target;
	/** The new zoom level, or NaN to keep it. */
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
