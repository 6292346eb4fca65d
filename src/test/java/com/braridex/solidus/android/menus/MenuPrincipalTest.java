/*
 * Robolectric tests that build the main menu with WRITE_EXTERNAL_STORAGE granted or denied, tap
 * its list rows through pulsa and check what each tap starts. With the permission, rows 0, 1, 2
 * and 4 each start their own screen and row 3 finishes the menu. Without it, a tap starts only the
 * system permission request. The middle test denies the permission, taps once, grants it only
 * where the target SDK allows, and taps the same row again.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.braridex.solidus.view.ModelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

	/**
	 * Clicks row fila, passing it as the view's child index, position and id alike, then pops the
	 * next activity the shadow recorded, or null if nothing was started.
	 */
	private static Intent pulsa(MenuPrincipal m, int fila) {
		ListView lv = m.getListView();
		lv.performItemClick(lv.getChildAt(fila), fila, fila);
		return shadowOf(m).getNextStartedActivity();
	}

	@Test
	public void conPermisoCadaFilaArrancaSuPantalla() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MenuPrincipal m = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		assertEquals(5, m.getListView().getCount());

		// Indexed by row; slot 3 is null because row 3 finishes the menu instead of starting
		// anything, so the loop skips it and the test checks it separately.
		Class<?>[] esperadas = {PrimitivaActivity.class, ModelActivity.class, DemoActivity.class, null, MenuPrincipal.class};
		for (int fila : new int[] {0, 1, 2, 4}) {
			assertEquals(esperadas[fila].getName(), pulsa(m, fila).getComponent().getClassName());
		}
		pulsa(m, 3);
		assertTrue(m.isFinishing());
	}

	@Test
	public void enAndroid13ElUsuarioDaElPermisoYLaFilaAbre() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MenuPrincipal m = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", pulsa(m, 0).getAction());
		// Drops any intents still queued so that the next pulsa returns only what the second tap
		// starts.
		shadowOf(m).clearNextStartedActivities();
		// the user allows it; from Android 13 the system grants it only to apps targeting 32 or lower
		if (app.getApplicationInfo().targetSdkVersion <= 32) {
			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		Intent i = pulsa(m, 0);
		assertEquals(PrimitivaActivity.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void sinPermisoNoArrancaNadaYLoPide() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MenuPrincipal m = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		for (int fila : new int[] {0, 1, 2, 4}) {
			// only the system's permission request is started, never a screen of the app
			for (Intent i = pulsa(m, fila); i != null; i = shadowOf(m).getNextStartedActivity()) {
				assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
			}
			// Each row, not only the first, asks for this permission as the first entry of its
			// request.
			assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		}
	}
}
