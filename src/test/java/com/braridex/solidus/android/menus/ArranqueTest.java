/*
 * Starts the app the way its launcher would, using Robolectric with Anfitrion's host setup. It
 * builds the main menu, clicks its first row, and builds the CAD activity from the intent that the
 * click started. Because no GL thread runs, the surface and first frame are driven by hand through
 * Anfitrion.superficie. After each screen, the visible view tree is printed, and the test checks
 * the CAD screen's prompt.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher would (mvn -q test -Dtest=ArranqueTest): the main menu, then
 * its first row, the CAD screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	private static void muestra(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + " (" + a.getTitle() + ")");
		muestra(a.getWindow().getDecorView(), a);
	}

	private static void muestra(View v, Activity a) {
		// An invisible view hides its whole subtree, because the recursion stops here.
		if (v.getVisibility() != View.VISIBLE) return;
		// Views without an id print an empty name.
		String id = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof ImageButton) {
			System.out.println("  [" + id + "]");
		} else if (v instanceof TextView && ((TextView) v).length() > 0) {
			// Indenting after each newline keeps multi-line text under its entry.
			System.out.println("  " + id + ": " + ((TextView) v).getText().toString().replace("\n", "\n    "));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) muestra(((ViewGroup) v).getChildAt(i), a);
		}
	}

	@Test
	public void arrancaDesdeElMenuPrincipal() {
		Anfitrion.prepara();
		MenuPrincipal m = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		muestra(m);
		ListView lv = m.getListView();
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		// This is the intent that the row click passed to startActivity.
		Intent i = shadowOf(m).getNextStartedActivity();

		PrimitivaActivity p = Robolectric.buildActivity(PrimitivaActivity.class, i).setup().get();
		PrimitivaSurfaceView gl = p.findViewById(R.id.gl_surface_view);
		Anfitrion.superficie(gl.getModelRenderer());
		muestra(p);
		assertEquals(" Press PARTS icon.", ((TextView) p.findViewById(R.id.errorView)).getText().toString());
	}
}
