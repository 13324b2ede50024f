/*
 * Transparent, dark-gray, 14 sp UITextView without TextField's single-line and Done settings.
 */
package net.braveto.law2;

import android.content.Context;
import android.graphics.Color;

class TextView extends UITextView {

	public TextView(Context context) {
		super(context);
		setBackgroundColor(0x00000000);
		setTextSize(14.0F);
		setTextColor(Color.DKGRAY);
	}
}
