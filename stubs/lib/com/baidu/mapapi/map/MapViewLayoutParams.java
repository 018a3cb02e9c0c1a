// Stand-in for the Baidu map SDK's MapViewLayoutParams, written for this project's callers:
// places a child of a MapView at a map position.
package com.baidu.mapapi.map;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {

	public enum ELayoutMode {
		/** The child is pinned to a map position. */
		mapMode
	}

	final ELayoutMode layoutMode;
	final LatLng position;

	private MapViewLayoutParams(ELayoutMode layoutMode, LatLng position) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.layoutMode = layoutMode;
		this.position = position;
	}

	public static class Builder {
		private ELayoutMode layoutMode = ELayoutMode.mapMode;
		private LatLng position;

		public Builder layoutMode(ELayoutMode layoutMode) {
			this.layoutMode = layoutMode;
			return this;
		}

		public Builder position(LatLng position) {
			this.position = position;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(layoutMode, position);
		}
	}
}
