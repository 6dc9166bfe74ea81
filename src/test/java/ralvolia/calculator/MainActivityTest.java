/*
 * Drives the calculator's launcher activity under Robolectric with simulated touches and checks
 * what the display shows after key sequences. setUp gives each test a fresh activity from
 * Start.launch. keys() sends every character through Start.press, which touches the matching key
 * view down and then up. The assertions within one test run on the same activity, so each expected
 * value depends on the state left by the ones before it, such as a result still on screen.
 */
package ralvolia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<? extends Activity> controller;

	@Before
	public void setUp() throws Exception {
		controller = Start.launch();
	}

	/** Presses each key in turn and returns the display after the last. */
	private String keys(String keys) {
		// An empty key string returns null, since shown is only assigned inside the loop.
		String shown = null;
		for (char key : keys.toCharArray()) {
			shown = Start.press(controller.get(), key);
		}
		return shown;
	}

	@Test
	public void startShowsZeroInBundledFontAndLoadsAd() {
		MyTextView display = controller.get().findViewById(R.id.tvCalculate);
		assertEquals("0", display.getText().toString());
		assertEquals("RobGraves.ttf", shadowOf(display.getTypeface()).getFontDescription().getFamilyName());
		// Reads the private request field that the AdView stub sets in loadAd, so this passes once
		// the activity has called loadAd with a non-null request.
		assertNotNull(ReflectionHelpers.getField(controller.get().findViewById(R.id.ad), "request"));
		// Runs the remaining lifecycle callbacks; any exception they throw fails the test.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void digitsAppendAndReplaceStartZeroAndResult() {
		assertEquals("1.5", keys("1.5"));
		// C resets the display "1.5" to "0", and 7 replaces that zero instead of being appended.
		assertEquals("7", keys("C7"));
		// 7+2= shows "9.0", then the digit 3 starts a new number in place of that result.
		assertEquals("3", keys("+2=3"));
		// The second dot is ignored because the number already has one, so "1.2.5" becomes "1.25".
		assertEquals("1.25+2.5", keys("C1.2.5+2.5"));
	}

	@Test
	public void fourOperations() {
		// Results come back in double form, so 12+3 shows "15.0" rather than "15".
		assertEquals("15.0", keys("12+3="));
		assertEquals("3.0", keys("8-5="));
		assertEquals("10.0", keys("4*2.5="));
		assertEquals("3.5", keys("7/2="));
		assertEquals("Infinity", keys("1/0="));
	}

	@Test
	public void operatorsChainReplaceAndDrop() {
		// Pressing * with 2+3 pending evaluates it first, giving 5.0, and then appends the new
		// operator.
		assertEquals("5.0*", keys("2+3*"));
		assertEquals("20.0", keys("4="));
		// Pressing - straight after + replaces the operator instead of adding a second one.
		assertEquals("6-", keys("6+-"));
		assertEquals("4.0", keys("2="));
		// With no second operand, = drops the trailing * and leaves the number without converting
		// it to a double.
		assertEquals("9", keys("9*="));
		assertEquals("9", keys("="));
		assertEquals("5+", keys("5.+"));
		assertEquals("5+", keys(".="));
		// Starting from "5+", the keys ".+3=" are expected to end at 3.0, not 8.0.
		assertEquals("3.0", keys(".+3="));
	}

	@Test
	public void clearDropsPendingOperation() {
		assertEquals("0", keys("5+3C"));
		assertEquals("0", keys("="));
	}

	@Test
	public void deleteRemovesLastClearsResultAndFallsBackToZero() {
		assertEquals("12", keys("123D"));
		assertEquals("0", keys("+4=D"));
		assertEquals("0", keys("5D"));
		// D removes the +, so = finds no operation and leaves "12" as it is.
		assertEquals("12", keys("12+D="));
	}

	@Test
	public void touchDownShowsPressedImageAndUpRestingOne() {
		// Both arrays follow the key order of Start.KEYS and Start.IDS, so index i of each belongs
		// to the same key.
		int[] pressed = {R.drawable.zero, R.drawable.one, R.drawable.red_2, R.drawable.three,
				R.drawable.four, R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight,
				R.drawable.nine, R.drawable.dot, R.drawable.plus, R.drawable.minus, R.drawable.multiply,
				R.drawable.divide, R.drawable.equal, R.drawable.clear, R.drawable.delete};
		int[] resting = {R.drawable.zero_unpressed, R.drawable.one_unpressed, R.drawable.two_unpressed,
				R.drawable.three_unpressed, R.drawable.four_unpressed, R.drawable.five_unpressed,
				R.drawable.six_unpressed, R.drawable.seven_unpressed, R.drawable.eight_unpressed,
				R.drawable.nine_unpressed, R.drawable.dot, R.drawable.plus_unpressed,
				R.drawable.minus_unpressed, R.drawable.multiply_unpressed, R.drawable.divide_unpressed,
				R.drawable.equal_unpressed, R.drawable.clear_unpressed, R.drawable.delete_unpressed};
		for (int i = 0; i < Start.IDS.length; i++) {
			ImageView key = controller.get().findViewById(Start.IDS[i]);
			key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			// getCreatedFromResId gives the resource the drawable was loaded from, which shows
			// which image the key set.
			assertEquals(pressed[i], shadowOf(key.getDrawable()).getCreatedFromResId());
			key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			assertEquals(resting[i], shadowOf(key.getDrawable()).getCreatedFromResId());
		}
	}
}
