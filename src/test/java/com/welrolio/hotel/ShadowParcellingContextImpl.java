package com.welrolio.hotel;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part: on a device a broadcast carries a copy of its Intent, made when it is sent,
 * while Robolectric delivers the sender's own Intent later, after the sender may have changed it
 * (HotelQueryResult's refresh is sent and then the same Intent gets the start action).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowParcellingContextImpl extends ShadowContextImpl {
	@Implementation
	@Override
	protected void sendBroadcast(Intent intent) {
		// The copy is made at send time, so later changes to the sender's Intent never reach
		// receivers.
		super.sendBroadcast(new Intent(intent));
	}
}
