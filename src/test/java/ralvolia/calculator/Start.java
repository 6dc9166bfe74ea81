/*
 * Launches the app the way a device would and presses keys by touching their views, for
 * MainActivityTest and for a manual run. launch finds the launcher activity through the launch
 * intent and builds it with Robolectric. press maps a key character to its view through KEYS and
 * IDS, sends a touch down and then up, and reads the display. run replays the keys given in a
 * system property and prints the display after each one.
 */
package ralvolia.calculator;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, left out of the test run: launches the manifest's launcher activity, presses
 * the keys given as -Dkeys (digits . + - * / = C for clear, D for delete) and prints the display
 * after each. mvn -q test -Dtest=Start -Dkeys=12+3=
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The character at position i names the view in IDS[i], so both arrays must keep the same
	 * order and length.
	 */
	static final String KEYS = "0123456789.+-*/=CD";
	static final int[] IDS = {R.id.iv0, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5,
			R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.ivDot, R.id.ivPlus, R.id.ivMinus,
			R.id.ivMultiply, R.id.ivDivide, R.id.ivEqual, R.id.ivClear, R.id.ivDelete};

	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.PACKAGE_NAME);
		// The launcher class is looked up from the manifest's launch intent instead of being named
		// in code.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** Touches the key's view down, then up, and returns the display. */
	static String press(Activity activity, char key) {
		// A character that is not in KEYS gives an index of -1 and throws
		// ArrayIndexOutOfBoundsException.
		View view = activity.findViewById(IDS[KEYS.indexOf(key)]);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return ((TextView) activity.findViewById(R.id.tvCalculate)).getText().toString();
	}

	@Test
	public void run() throws Exception {
		Activity activity = launch().get();
		// When the property is not set, the string is empty and nothing is printed.
		for (char key : System.getProperty("keys", "").toCharArray()) {
			System.out.println(key + "  " + press(activity, key));
		}
	}
}
