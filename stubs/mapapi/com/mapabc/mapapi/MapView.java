/*
 * Stand-in for the map SDK's MapView (the SDK cannot be had here). It draws no map tiles: it
 * holds the SDK's own seven children (here empty views) and places each added child at its
 * GeoPoint around the centre, so the app's markers show where the real map would put them.
 */
package com.mapabc.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private static final int OWN_CHILDREN = 7;
	private final MapController controller = new MapController();
	private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 14;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8F5E9);
		for (int i = 0; i < OWN_CHILDREN; i++) {
			addView(new View(context), new LayoutParams(0, 0, null, LayoutParams.BOTTOM_CENTER));
		}
	}

	/**
	 * The SDK's MapView shows its zoom buttons when this is true; this stub ignores the flag and
	 * never shows them.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<ItemizedOverlay> getOverlays() {
		return overlays;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	/** Pixels a micro-degree at this zoom: the width of the view spans 360 / 2^zoom degrees. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		double scale = (r - l) / (360e6 / (1 << zoom));
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			GeoPoint p = ((LayoutParams) child.getLayoutParams()).point;
			if (p == null) {
				continue;
			}
			int x = (r - l) / 2 + (int) ((p.getLongitudeE6() - center.getLongitudeE6()) * scale);
			int y = (b - t) / 2 - (int) ((p.getLatitudeE6() - center.getLatitudeE6()) * scale);
			child.layout(x - child.getMeasuredWidth() / 2, y - child.getMeasuredHeight(),
					x + child.getMeasuredWidth() / 2, y);
		}
	}

	public class MapController {
		public void setCenter(GeoPoint point) {
			if (point != null) {
				center = point;
			}
			requestLayout();
		}

		/**
		 * The SDK clamps the level to the map's zoom range, but this stub stores and returns any
		 * level unchanged.
		 */
		public int setZoom(int level) {
			zoom = level;
			requestLayout();
			return zoom;
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = 81;
		public final GeoPoint point;
		public final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
