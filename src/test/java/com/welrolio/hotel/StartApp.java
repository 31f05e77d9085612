package com.welrolio.hotel;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.hotel.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (README), not part of the test suite: starts the server replacement, launches
 * LogoActivity on a tablet-sized screen, lets the splash open MainActivity, prints what the main
 * screen shows and writes target/main-screen.png.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		Host.prepare(true);
		MainActivity main = Host.launch();
		View screen = main.getWindow().getDecorView();
		System.out.println("== main screen");
		print(screen, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
		// The bitmap takes the laid-out size of the screen. A width or height of 0 makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			// The dialog is drawn centred over the screen. On 1280x800 (mdpi, so dp equals px), a
			// 600x300 dialog is moved by 340,250.
			canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		// The path is relative to the working directory, and the target folder must exist or this
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/main-screen.png");
	}

	/** The texts of the shown views, embedded windows included. */
	static void print(View view, String indent) {
		// isShown also checks the ancestors, so hidden branches are skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are not printed; other views are only walked through.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
