package com.braridex.solidus.android.menus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.braridex.solidus.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part under Robolectric: storage permissions, OpenGL ES 2.0 in the device
 * configuration, the raw sounds for the media player, and the renderer calls a GL thread makes.
 */
public final class Anfitrion {

	private Anfitrion() {
	}

	public static void prepara() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		for (int id : new int[] {R.raw.blade, R.raw.stop}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
	}

	/** The surface comes up (480x800) and one frame is drawn; then the UI thread runs its posts. */
	public static void superficie(SR r) {
		r.onSurfaceCreated(null, null);
		r.onSurfaceChanged(null, 480, 800);
		dibuja(r);
	}

	public static void dibuja(SR r) {
		r.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the GL thread has run what was queued before. */
	public static void esperaGL(GLSurfaceView v) throws InterruptedException {
		CountDownLatch hecho = new CountDownLatch(1);
		v.queueEvent(hecho::countDown);
		if (!hecho.await(10, TimeUnit.SECONDS)) throw new AssertionError("GL thread did not run");
	}

	/** One finger: down at (x0,y0), moves in steps to (x1,y1), up. */
	public static void arrastra(View v, float x0, float y0, float x1, float y1) {
		long t = 0;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Screen pixel (480x800, y down) where the last frame draws the model point p. */
	public static float[] pantalla(SR r, float[] p) {
		float[] c = new float[4];
		android.opengl.Matrix.multiplyMV(c, 0, r.mMVPMatrix, 0, new float[] {p[0], p[1], p[2], 1f}, 0);
		return new float[] {(c[0] / c[3] + 1f) * 240f, (1f - c[1] / c[3]) * 400f};
	}
}
