package com.welrolio.hotel.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Loads a bitmap on a worker thread and applies it through a Handler.
 */
public class GetImageTaskGallery {
	public static boolean loaded = false;

	/**
	 * Each call starts one thread; a null bitmap leaves the ImageView unchanged.
	 */
	public static boolean getImg(final String url, final ImageView imgview) {

		// Create this on a thread with a Looper, normally the main thread, so setImageBitmap runs
		// there.
		final Handler handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bitmap img = (Bitmap) msg.obj;
				if (img != null) {
					imgview.setImageBitmap(img);
					loaded = true;
				} else {
					loaded = false;
				}

			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap img = HttpGetImage.getURLBitmap(url);
				// The bitmap travels as msg.obj; the handler never reads the what code 0.
				Message message = handle.obtainMessage(0, img);
				handle.sendMessage(message);
			}
		}).start();
		// Returns before the download ends, so loaded is from an earlier load, not this one; it is
		// shared across all calls.
		return loaded;
	}
}
