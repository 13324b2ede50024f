/*
 * Runs the same checks on TextField, SearchField and TextView through the UITextView type: integer
 * parsing, whether text is present, placement by margins, and hiding.
 */
package net.braveto.law2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {

	@Test
	public void textFieldsReadNumbersTextPositionAndVisibility() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		UITextView[] fields = {new TextField(activity), new SearchField(activity), new TextView(activity)};
		for (UITextView field : fields) {
			// Each field is added to a FrameLayout, so its layout params are FrameLayout's, and
			// setPosition writes their margins and size.
			frame.addView(field);
			field.setText("-7");
			assertEquals(-7, field.intValue());
			field.setText("12a");
			// Text that is not a whole integer, such as 12a, reads as 0, and so does empty text.
			assertEquals(0, field.intValue());
			field.setText("");
			assertEquals(0, field.intValue());
			assertFalse(field.hasText());
			field.setText(" ");
			// hasText counts a lone space as text; only the empty string counts as none.
			assertTrue(field.hasText());

			field.setPosition(10, 20, 100, 30);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) field.getLayoutParams();
			assertEquals(10, params.leftMargin);
			assertEquals(20, params.topMargin);
			assertEquals(100, params.width);
			assertEquals(30, params.height);

			field.setHidden(true);
			// Hiding uses INVISIBLE rather than GONE, and showing the field again keeps the
			// margins set above.
			assertEquals(View.INVISIBLE, field.getVisibility());
			field.setHidden(false);
			assertEquals(View.VISIBLE, field.getVisibility());
			params = (FrameLayout.LayoutParams) field.getLayoutParams();
			assertEquals(10, params.leftMargin);
			assertEquals(20, params.topMargin);
		}
	}
}
