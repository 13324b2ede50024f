/*
 * Wraps EditText with helpers that place it at absolute pixel coordinates inside a FrameLayout,
 * toggle its visibility, read its text as an integer, and show or hide the soft keyboard.
 * setPosition stores the rectangle so that setHidden can reapply the same layout whenever
 * visibility changes. setPosition must therefore run before setHidden, or the zero defaults for
 * position and size are applied.
 */
package net.braveto.law2;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class UITextView extends EditText {

	Context context;
	int x;
	int y;
	int width;
	int height;

	public UITextView(Context context) {
		super(context);
		this.context = context;
	}

	public void setPosition(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
        // Only the size and the left and top margins are set, with NO_GRAVITY, so this placement
        // works only when the parent is a FrameLayout.
        FrameLayout.LayoutParams inParams = new FrameLayout.LayoutParams(width, height);
        inParams.leftMargin = x;
        inParams.topMargin = y;
        inParams.gravity = Gravity.NO_GRAVITY;

        setLayoutParams(inParams);
	}

	public void setHidden(boolean set) {
		if (set == true) {
			// Nothing happens if the view already has the requested visibility, so repeated calls
			// skip the 88 ms pause.
			if (getVisibility() != View.INVISIBLE) {
				try {
					Thread.sleep(88L);
				} catch (Exception e) {
					Log.d("app", "setHidden(true) : Thread.sleep() error!");
				}
				setVisibility(View.INVISIBLE);
				setPosition(x, y, width, height);
			}
		} else {
			if (getVisibility() != View.VISIBLE) {
				try {
					Thread.sleep(88L);
				} catch (Exception e) {
					Log.d("app", "setHidden(false) : Thread.sleep() error!");
				}
				setVisibility(View.VISIBLE);
				setPosition(x, y, width, height);
			}
		}
	}

	public int intValue() {
		int number = 0;
		String str = getText().toString();
		
		try {
			// Any parse failure, such as "12a", an empty field or a number beyond int range,
			// leaves the result at 0.
			number = Integer.parseInt(str);
		} catch (Exception e) {
			// 정수가 아닌 문자열이거나 빈 칸이면 0
		}
		
		return number;
	}

	boolean isEditing() {
		// 현재 TextView가 활성된 상태인지 체크
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive(this);
	}

	boolean hasText() {
		String str = getText().toString();
		
		if (str.length() == 0) {
			return false;
		}
		
		return true;
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public void showKeyboard() {
		requestFocus();
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
	}

}
