/*
 * Configures transparent, dark-gray, 14 sp single-line input fields whose keyboard shows a Done
 * action; SearchField builds on it.
 */
package net.braveto.law2;

import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;

class TextField extends UITextView {

	public TextField(Context context) {
		super(context);

		// 필드계통은 배경투명하게 그리고.
		setBackgroundColor(0x00000000);
		setTextSize(14.0F);
		setTextColor(Color.DKGRAY);  			// 문자열 색상 고정
		setSingleLine();					// 싱글라인
		setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

}
