/* Stand-in for the map SDK's MapActivity (the SDK cannot be had here): a plain Activity. */
package com.mapabc.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
