package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class DemosTest {

	private DemoActivity d;
	private DemoSurfaceView gl;
	private SR r;

	@Before
	public void abre() {
		Anfitrion.prepara();
		d = Robolectric.buildActivity(DemoActivity.class).setup().get();
		gl = d.findViewById(R.id.gl_surface_view);
		r = gl.mRender;
		Anfitrion.superficie(r);
	}

	private String error() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) d.findViewById(R.id.errorView)).getText().toString();
	}

	private static State estado(android.media.MediaPlayer mp) {
		return shadowOf(mp).getState();
	}

	/** DM4: the tutorials button opens Tutorial, whose link starts the browser on the URL. */
	@Test
	public void tutorialesConSuEnlace() {
		d.findViewById(R.id.Button30).performClick();
		assertEquals(State.STOPPED, estado(r.mp));
		assertEquals("", error());
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(Tutorial.class.getName(), i.getComponent().getClassName());

		Robolectric.buildActivity(Tutorial.class, i).setup();
		AlertDialog t = ShadowAlertDialog.getLatestAlertDialog();
		TextView texto = (TextView) shadowOf(t).getView();
		URLSpan[] urls = ((Spanned) texto.getText()).getSpans(0, texto.length(), URLSpan.class);
		urls[0].onClick(texto);
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://tutorials.example/easy3d", web.getDataString());
	}

	/** DM5: exit pauses the music and stops the other sound; Back stops both and empties the model. */
	@Test
	public void salirParaLosSonidos() {
		d.findViewById(R.id.Button21).performClick();
		assertEquals(State.PAUSED, estado(r.mp));
		assertEquals(State.STOPPED, estado(r.mp2));
		assertTrue(d.isFinishing());

		DemoActivity d2 = Robolectric.buildActivity(DemoActivity.class).setup().get();
		SR r2 = ((DemoSurfaceView) d2.findViewById(R.id.gl_surface_view)).mRender;
		d2.onBackPressed();
		assertEquals(State.STOPPED, estado(r2.mp));
		assertEquals(State.STOPPED, estado(r2.mp2));
		assertTrue(d2.isFinishing());
	}
}
