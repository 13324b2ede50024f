/*
 * A TextField whose keyboard action key is Search instead of Done.
 */
package net.braveto.law2;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

class SearchField extends TextField {

	public SearchField(Context context) {
		super(context);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}
}
