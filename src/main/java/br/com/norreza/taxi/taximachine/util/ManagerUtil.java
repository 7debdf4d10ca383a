/*
 * Small window and input helpers: a touch listener that adds the click sound, window flags for the
 * lock screen, the app's version name, and showing or hiding the soft keyboard.
 */
package br.com.norreza.taxi.taximachine.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class ManagerUtil {

	/**
	 * Plays the click sound as a button is touched, leaving the touch to the button.
	 */
	public static final View.OnTouchListener touchListenerSoundButton = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				v.playSoundEffect(SoundEffectConstants.CLICK);
			// Returning false leaves the event unconsumed, so the view still runs its own click
			// handling.
			return false;
		}
	};

	/**
	 * Shows the screen over the lock screen and turns the display on.
	 */
	@SuppressWarnings("deprecation")
	public static void unlockPhone(Window window) {
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	public static String getAppVersion(Context ctx) {
		try {
			// Any failure, a missing package included, yields an empty string instead of an
			// exception.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static void showSoftKeyboard(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftKeyboard(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
