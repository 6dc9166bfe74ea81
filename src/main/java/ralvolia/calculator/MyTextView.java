/*
 * A TextView that loads the RobGraves.ttf font from the app's assets in each of its three
 * constructors and applies it as its typeface, so inflated and code-created instances look the
 * same.
 */
package ralvolia.calculator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView{

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init("RobGraves.ttf");
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init("RobGraves.ttf");
	}

	public MyTextView(Context context) {
		super(context);
		init("RobGraves.ttf");
	}

	public void init(String fontName) {
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				fontName);
		setTypeface(tf);
	}
}
