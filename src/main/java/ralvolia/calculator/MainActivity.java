/*
 * Runs a calculator screen that handles one operation at a time. Its keys are images that send
 * touch events to a single handler. A key press swaps in the key's pressed image and edits the
 * shared display text, and releasing the key restores its unpressed image. An operator key first
 * evaluates any pending operation. It then saves the left operand both as a number and as a text
 * prefix ending in the operator, so the second operand is whatever follows that prefix on the
 * display. Equals parses that tail, applies the stored operator code and shows the float result,
 * after which the next digit starts a new number. The screen also shows a banner ad whose view
 * follows the activity's pause, resume and destroy calls.
 */
package ralvolia.calculator;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class  MainActivity extends ActionBarActivity implements OnTouchListener{
	/**
	 * Holds the whole expression as typed, for example "12+3.5"; both operands are read back out
	 * of its text.
	 */
	MyTextView tvCalculate;
	ImageView iv0, iv1 , iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9,
		ivPlus, ivDelete, ivDivide, ivClear, ivMultiply, ivMinus,
		ivDot, ivEqual;
	/**
	 * Left operand text plus its operator, such as "12+". Its length marks where the second
	 * operand starts on the display, and the delete key compares against it to notice that the
	 * operator was removed.
	 */
	String string1 = "";
	/**
	 * Operator code set by the operator keys: 1 add, 2 subtract, 3 multiply, 4 divide. The value 0
	 * and any other value compute nothing.
	 */
	int state;
	/**
	 * num1 is set by operationCheck; num2 and result are set by pressEqual.
	 */
	Float num1, num2, result;
	/**
	 * reset means the next digit replaces the display instead of being appended, and pressEqual
	 * sets it. operated means an operator is pending, so the display holds string1 followed by the
	 * second operand.
	 */
	boolean reset = true, operated = false;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag and the no-title feature are both set before setContentView,
		// because Android rejects requestWindowFeature once content has been added.
		getWindow().setFlags(  
				WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calculator);
		
		// Must follow setContentView, because findViewById only searches the inflated layout.
		initImage();
		tvCalculate = (MyTextView) findViewById(R.id.tvCalculate);
		
		adView = (AdView) this.findViewById(R.id.ad);
	    // The request marks the emulator as a test device, and loadAd fills the banner
	    // asynchronously.
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
	    adView.loadAd(adRequest);
	}

	/**
	 * Looks up every key image and registers this activity as its touch listener, so all presses
	 * go through onTouch.
	 */
	public void initImage() {
		iv0 = (ImageView) findViewById(R.id.iv0);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		iv5 = (ImageView) findViewById(R.id.iv5);
		iv6 = (ImageView) findViewById(R.id.iv6);
		iv7 = (ImageView) findViewById(R.id.iv7);
		iv8 = (ImageView) findViewById(R.id.iv8);
		iv9 = (ImageView) findViewById(R.id.iv9);
		ivPlus = (ImageView) findViewById(R.id.ivPlus);
		ivDelete = (ImageView) findViewById(R.id.ivDelete);
		ivDivide = (ImageView) findViewById(R.id.ivDivide);
		ivClear = (ImageView) findViewById(R.id.ivClear);
		ivMultiply = (ImageView) findViewById(R.id.ivMultiply);
		ivMinus = (ImageView) findViewById(R.id.ivMinus);
		ivClear = (ImageView) findViewById(R.id.ivClear);
		ivEqual = (ImageView) findViewById(R.id.ivEqual);
		ivDot = (ImageView) findViewById(R.id.ivDot);
		
		iv0.setOnTouchListener(this);
		iv1.setOnTouchListener(this);
		iv2.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		iv4.setOnTouchListener(this);
		iv5.setOnTouchListener(this);
		iv6.setOnTouchListener(this);
		iv7.setOnTouchListener(this);
		iv8.setOnTouchListener(this);
		iv9.setOnTouchListener(this);
		ivPlus.setOnTouchListener(this);
		ivDelete.setOnTouchListener(this);
		ivDivide.setOnTouchListener(this);
		ivClear.setOnTouchListener(this);
		ivMultiply.setOnTouchListener(this);
		ivMinus.setOnTouchListener(this);
		ivClear.setOnTouchListener(this);
		ivEqual.setOnTouchListener(this);
		ivDot.setOnTouchListener(this);
		
	}
	
	/**
	 * Empties the display before a digit is appended when a result is showing or the display holds
	 * the placeholder "0". For example, "0" then 7 gives "7", not "07". Because setText(null)
	 * leaves the display empty, the new digit becomes its only content.
	 */
	public void checkReset() {
		if(reset || tvCalculate.getText().toString().equals("0")){
			tvCalculate.setText(null);
			reset = false;
		}
	}
	
	/**
	 * Takes the displayed value as num1 and keeps it in string1, dropping one trailing operator or
	 * dot. "5." gives num1 5 and string1 "5", and a lone "." gives num1 0 and string1 "0". An empty
	 * display leaves num1 and string1 unchanged.
	 */
	public void operationCheck(){
		if(!tvCalculate.getText().toString().equals("")){
			string1 = tvCalculate.getText().toString();
			if(string1.substring(string1.length() - 1).equals("+") 
					|| string1.substring(string1.length() - 1).equals("-") 
					|| string1.substring(string1.length() - 1).equals("*") 
					|| string1.substring(string1.length() - 1).equals("/") 
					|| string1.substring(string1.length() - 1).equals(".")){
				num1 = string1.length() > 1 ? Float.parseFloat(string1.substring(0, string1.length()-1)) : 0f;
				string1 = string1.length() > 1 ? string1.substring(0, string1.length() - 1) : "0";
			}
			else num1 = Float.parseFloat(string1);
			
		}
	}
	
	private void pressEqual(){
		// Set on every call, so after "=" the next digit starts a fresh number. Operator keys also
		// call this, but afterOperation turns it back off.
		reset = true;
		// Only evaluates after an operator has been pressed. If the display still ends in an
		// operator, that operator is dropped instead of computing, so pressing a new operator
		// replaces it. A lone dot after the operator is dropped the same way.
		if(operated){
			String displayText = tvCalculate.getText().toString();
			if(displayText.substring(displayText.length() - 1).equals("+") 
					|| displayText.substring(displayText.length() - 1).equals("-") 
					|| displayText.substring(displayText.length() - 1).equals("*") 
					|| displayText.substring(displayText.length() - 1).equals("/")
					|| displayText.substring(string1.length()).equals(".")){
				displayText = displayText.substring(0, displayText.length()-1);
				tvCalculate.setText(displayText);
			}
			else{
			// The second operand is the text after the saved prefix: a display of "12+3.5" with
			// string1 "12+" parses "3.5".
			num2 = Float.parseFloat(tvCalculate.getText().toString().substring(string1.length()));
			switch(state){
			case 0:
				break;
			case 1:
				result = num1 + num2;
				break;
			case 2:
				result = num1 - num2;
				break;
			case 3:
				result = num1 * num2;
				break;
			case 4:
				result = num1 / num2;
				break;
			default:
				break;
			}
			// Float.toString keeps a decimal part, so 5+3 displays "8.0". Dividing by zero follows
			// float rules and shows Infinity or NaN.
			tvCalculate.setText(result.toString());
			}
		}
		// Cleared even when nothing was pending, so pressing "=" a second time leaves the result
		// as it is.
		operated = false;
		
	}
	
	
	/**
	 * Shows string1, for example "5+", marks an operation as pending and turns reset off, so the
	 * digits that follow are appended after the operator instead of replacing it.
	 */
	@SuppressWarnings("deprecation")
	public void afterOperation(){
		operated = true;
		reset = false;
		tvCalculate.setText(string1);
	}
	
	/**
	 * Returning true consumes every event, which keeps the release event coming to this listener.
	 * A press swaps in the pressed image and acts on the key, and the release restores the
	 * unpressed image.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			switch(v.getId()){
			case R.id.iv0: 
				  checkReset();
				  iv0.setImageResource(R.drawable.zero);	
				  tvCalculate.setText(tvCalculate.getText() + "0");
				 
				  break;
			case R.id.iv1:
				  checkReset();
				  iv1.setImageResource(R.drawable.one);
				  tvCalculate.setText(tvCalculate.getText() + "1");				  
				  break;
			case R.id.iv2: 
				  checkReset();
				  iv2.setImageResource(R.drawable.red_2);
				  tvCalculate.setText(tvCalculate.getText() + "2");				  
				  break;
			case R.id.iv3: 
				  checkReset();
				  iv3.setImageResource(R.drawable.three);
				  tvCalculate.setText(tvCalculate.getText() + "3");
				 
				  break;
			case R.id.iv4: 
				  checkReset();
				  iv4.setImageResource(R.drawable.four);
				  tvCalculate.setText(tvCalculate.getText() + "4");				 
				  break;
			case R.id.iv5: 
				  checkReset();
				  iv5.setImageResource(R.drawable.five);
				  tvCalculate.setText(tvCalculate.getText() + "5");				  
				  break;
			case R.id.iv6: 
				  checkReset();
				  iv6.setImageResource(R.drawable.six);
				  tvCalculate.setText(tvCalculate.getText() + "6");				  
				  break;
			case R.id.iv7: 
				  checkReset();
				  iv7.setImageResource(R.drawable.seven);
				  tvCalculate.setText(tvCalculate.getText() + "7");	
				  break;
			case R.id.iv8: 
				  checkReset();
				  iv8.setImageResource(R.drawable.eight);			
				  tvCalculate.setText(tvCalculate.getText() + "8");
				  break;
			case R.id.iv9: 
				  checkReset();
				  iv9.setImageResource(R.drawable.nine);			
				  tvCalculate.setText(tvCalculate.getText() + "9");				  
				  break;
			case R.id.ivDot: 
				  checkReset();
				  ivDot.setImageResource(R.drawable.dot);
				  // The number being typed follows the saved prefix while an operation is pending.
				  if(!tvCalculate.getText().toString().substring(operated ? string1.length() : 0).contains("."))
				  tvCalculate.setText(tvCalculate.getText() + ".");
				  break;
			case R.id.ivClear: 
				  
				  ivClear.setImageResource(R.drawable.clear);
				  // Shows the placeholder "0", which checkReset replaces on the next digit.
				  // string1, num1 and state keep their values until the next operator press
				  // overwrites them.
				  tvCalculate.setText("0");
				  operated = false;
				 
				  break;
			case R.id.ivDelete:
				  ivDelete.setImageResource(R.drawable.delete);
				  if(!tvCalculate.getText().toString().equals("")){
					  tvCalculate.setText(tvCalculate.getText().toString().substring(
							  0, tvCalculate.getText().toString().length() - 1));
					  // Deleting the operator itself drops the pending operation.
					  if(tvCalculate.getText().length() < string1.length()) operated = false;
					  // If a result was showing, reset is still true, so this empties the display
					  // and the next line shows "0". Deleting from "8.0" after "=" therefore gives
					  // "0", not "8.".
					  checkReset();
					  if(tvCalculate.getText().toString().equals(""))tvCalculate.setText("0");

				  }
				  else {
					  // There is nothing to delete, so this drops any pending operation and shows
					  // the placeholder.
					  operated = false;
					  tvCalculate.setText("0");
				  }
				  break;
			// Every operator key runs the same steps. pressEqual folds any pending operation into
			// one number, turning "5+3" into "8.0". operationCheck stores that number as num1 and
			// string1. The operator code and symbol are then added, and afterOperation shows the
			// prefix. An operator pressed right after another replaces it: "5+" then "/" gives
			// "5/".
			case R.id.ivDivide: 
				  
				  ivDivide.setImageResource(R.drawable.divide);
				  pressEqual();
				  operationCheck();
				  state = 4;
				  string1 += "/";
				  afterOperation();
				  break;
			case R.id.ivEqual: 
				  // Only evaluates; no operator is saved, so the next digits start a new number.
				  ivEqual.setImageResource(R.drawable.equal);
				  pressEqual();
				  break;
			// Same sequence as divide, with code 2.
			case R.id.ivMinus: 
				 
				  ivMinus.setImageResource(R.drawable.minus);
				  pressEqual();
				  operationCheck();
				  state = 2;
				  string1 += "-";
				  afterOperation();
				  
				  break;
			// Same sequence as divide, with code 3.
			case R.id.ivMultiply:
				 
				  ivMultiply.setImageResource(R.drawable.multiply);
				  pressEqual();
				  operationCheck();
				  state = 3;
				  string1 += "*";
				  afterOperation();
				 
				  break;
			// Same sequence as divide, with code 1.
			case R.id.ivPlus: 
			
				  ivPlus.setImageResource(R.drawable.plus);
				  pressEqual();
				  operationCheck();
				  state = 1;
				  string1 += "+";
				  afterOperation();
				  
				  break;
			default:
				break;
			}
		} 
		else if(event.getAction() == MotionEvent.ACTION_UP){
			imageButtonRecover(v);
		}
		return true;
	}
	
	/**
	 * Maps each key id to its unpressed drawable; an id with no case here keeps its current image.
	 */
	@SuppressWarnings("deprecation")
	private void imageButtonRecover(View v){
		switch(v.getId()){
		case R.id.iv0: 
			  iv0.setImageResource(R.drawable.zero_unpressed);
			 			 
			  break;
		case R.id.iv1:
			  
			  iv1.setImageResource(R.drawable.one_unpressed);
			 
			  break;
		case R.id.iv2: 
	
			  iv2.setImageResource(R.drawable.two_unpressed);
			 
			  break;
		case R.id.iv3: 
			
			  iv3.setImageResource(R.drawable.three_unpressed);
			
			  break;
		case R.id.iv4: 
			
			  iv4.setImageResource(R.drawable.four_unpressed);
			
			  break;
		case R.id.iv5: 
			
			  iv5.setImageResource(R.drawable.five_unpressed);
			
			  break;
		case R.id.iv6: 
		
			  iv6.setImageResource(R.drawable.six_unpressed);
			
			  break;
		case R.id.iv7: 
			
			  iv7.setImageResource(R.drawable.seven_unpressed);
			
			  break;
		case R.id.iv8: 
			
			  iv8.setImageResource(R.drawable.eight_unpressed);
			
			  break;
		case R.id.iv9: 
		
			  iv9.setImageResource(R.drawable.nine_unpressed);
			  
			  break;
		case R.id.ivClear: 
		
			  ivClear.setImageResource(R.drawable.clear_unpressed);
			
			  break;
		case R.id.ivDelete:
		
			  ivDelete.setImageResource(R.drawable.delete_unpressed);
			 
			  break;
		case R.id.ivDivide: 
	
			  ivDivide.setImageResource(R.drawable.divide_unpressed);
		
			  break;
		case R.id.ivEqual: 
		
			  ivEqual.setImageResource(R.drawable.equal_unpressed);
			  
			  break;
		case R.id.ivMinus: 
			
			  ivMinus.setImageResource(R.drawable.minus_unpressed);
			 
			  break;
		case R.id.ivMultiply:
			
			  ivMultiply.setImageResource(R.drawable.multiply_unpressed);
			
			  break;
		case R.id.ivPlus: 
			  
			  ivPlus.setImageResource(R.drawable.plus_unpressed);
			
			  break;
		default:
			break;
		}
	}
	 /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, the reverse of
        // the activity's own order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
           adView.destroy();
        }
        super.onDestroy();
    }
}
