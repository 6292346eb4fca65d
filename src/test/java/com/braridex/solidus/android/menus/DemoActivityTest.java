/*
 * Opens the demo screen under Robolectric and checks its starting state: which toolbar buttons
 * show, which stay hidden, and the file name shown.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

	@Before
	public void host() {
		Anfitrion.prepara();
	}

	@Test
	public void abreConSusBotones() {
		DemoActivity d = Robolectric.buildActivity(DemoActivity.class).setup().get();
		DemoSurfaceView gl = d.findViewById(R.id.gl_surface_view);
		// The renderer gets its surface before any check is made on the screen.
		Anfitrion.superficie(gl.mRender);

		for (int id : new int[] {R.id.Button21, R.id.Button22, R.id.Button23, R.id.Button30}) {
			assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, d.findViewById(R.id.Button26).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.Button27).getVisibility());
		// The static SR name and the on-screen label must read the same default.
		assertEquals("Examples.", SR.nombreFichero);
		assertEquals("Examples.", ((TextView) d.findViewById(R.id.nombrePrt)).getText().toString());
	}
}
