/* Stand-in for the map SDK's OverlayItem (the SDK cannot be had here): a marked point with a title. */
package com.mapabc.mapapi;

public class OverlayItem {
	private final GeoPoint point;

	/**
	 * This stub drops title and snippet, while the SDK's OverlayItem keeps them for getTitle and
	 * getSnippet.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
