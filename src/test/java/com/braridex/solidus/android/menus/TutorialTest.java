/*
 * Checks that starting Tutorial shows a dialog whose message carries a link, and that the dialog's
 * negative button ends the activity.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void muestraElEnlaceYVuelve() {
		Tutorial t = Robolectric.buildActivity(Tutorial.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(" TUTORIALS: Press the link below.", shadowOf(d).getTitle().toString());
		Spanned enlace = (Spanned) ((TextView) shadowOf(d).getView()).getText();
		// The link is checked through its URLSpan, so the message text must be a Spanned holding
		// at least one such span.
		URLSpan[] urls = enlace.getSpans(0, enlace.length(), URLSpan.class);
		assertEquals("http://tutorials.example/easy3d", urls[0].getURL());

		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog button's click is delivered as a message on the main looper, so the looper
		// must run before isFinishing can become true.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(t.isFinishing());
	}
}
