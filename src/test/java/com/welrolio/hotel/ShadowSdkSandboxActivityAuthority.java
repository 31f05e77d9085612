package com.welrolio.hotel;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: ActivityGroup's LocalActivityManager asks the SDK sandbox service, which
 * Robolectric's sandbox has no system context for. No intent of this app is an SDK sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", minSdk = 34, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	/**
	 * Applies only from SDK 34 on.
	 */
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// This returns false for every intent, so the LocalActivityManager starts each embedded
		// activity as a normal one.
		return false;
	}
}
