/*
 * Drives the CAD screen set up by PantallaCad through its buttons and simulated touches, then
 * checks the matrices and zoom value it leaves behind. vista maps a model direction into eye
 * space, and haciaElObservador asserts that such a direction points straight at the viewer. Tests
 * that depend on orientation first press Button85 so they start from the same view. Each drag
 * through Anfitrion.arrastra is followed by Anfitrion.dibuja before any matrix is read.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimitivaActivityTest extends PantallaCad {

	/** Where the view matrix sends a model direction (x,y,z) in eye space. */
	private float[] vista(float x, float y, float z) {
		float[] out = new float[4];
		float[] vm = new float[16];
		Matrix.multiplyMM(vm, 0, r.mViewMatrix, 0, r.mModelMatrix, 0);
		Matrix.multiplyMV(out, 0, vm, 0, new float[] {x, y, z, 0f}, 0);
		return out;
	}

	/**
	 * OpenGL eye space looks down negative z, so a unit direction aimed at the viewer is close to
	 * (0,0,1). The 0.99 bound only works for input of unit length.
	 */
	private static void haciaElObservador(float[] v) {
		assertEquals(0f, v[0], 1e-4);
		assertEquals(0f, v[1], 1e-4);
		assertTrue(v[2] > 0.99f);
	}

	@Test
	public void abreConPartsYSuMensaje() {
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button1).getVisibility());
		assertEquals(" Press PARTS icon.", ((TextView) a.findViewById(R.id.errorView)).getText().toString());
		assertEquals(" Triangles = 0", ((TextView) a.findViewById(R.id.ntrianView)).getText().toString());
	}

	@Test
	public void vistasNormalizadas() throws InterruptedException {
		pulsa(R.id.Button85);
		haciaElObservador(vista(0, 0, 1));
		pulsa(R.id.Button86);
		haciaElObservador(vista(0, 1, 0));
		pulsa(R.id.Button87);
		haciaElObservador(vista(1, 0, 0));
		pulsa(R.id.Button88);
		// (1,1,1) has length √3, so it faces the viewer only if its eye-space z is near √3.
		// Dividing z by √3 lets the unit check apply, e.g. 1.732 becomes 1.0.
		float[] iso = vista(1, 1, 1);
		haciaElObservador(new float[] {iso[0], iso[1], iso[2] / (float) Math.sqrt(3)});
	}

	@Test
	public void giroArrastrandoSobreUnEje() throws InterruptedException {
		pulsa(R.id.Button85);
		pulsa(R.id.Button90);
		// A 200 px horizontal drag after Button90: z must swing right while its y component stays
		// 0.
		Anfitrion.arrastra(gl, 100, 300, 300, 300);
		Anfitrion.dibuja(r);
		float[] z = vista(0, 0, 1);
		assertTrue("z turns to the right", z[0] > 0.1f);
		assertEquals(0f, z[1], 1e-4);

		pulsa(R.id.Button85);
		pulsa(R.id.Button89);
		// This drag moves 100 px sideways and 200 px down, yet y must tilt toward the viewer and
		// keep a zero x component.
		Anfitrion.arrastra(gl, 200, 200, 300, 400);
		Anfitrion.dibuja(r);
		float[] y = vista(0, 1, 0);
		assertTrue("y tilts toward the viewer", y[2] > 0.1f);
		assertEquals(0f, y[0], 1e-4);
	}

	@Test
	public void unDedoGiraYDosDedosAcercan() throws InterruptedException {
		pulsa(R.id.Button85);
		Anfitrion.arrastra(gl, 100, 300, 300, 300);
		Anfitrion.dibuja(r);
		assertTrue("z turns to the right", vista(0, 0, 1)[0] > 0.1f);

		pulsa(R.id.Button90);
		float[] z = vista(0, 0, 1);
		long t = 0;
		// Both pointers default to id 0, so the second one gets id 1 to count as a distinct
		// finger.
		MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		pp[1].id = 1;
		MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		pc[0].x = 200; pc[0].y = 300; pc[1].x = 240; pc[1].y = 300;
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		// Pointer index 1 in the action bits marks the second finger as the one going down, and
		// the event now carries two pointers.
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		// The fingers move from 40 px apart to 80 px apart, and the expected zoom of 0.5 is 40 /
		// 80.
		pc[0].x = 180;
		pc[1].x = 260;
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		Anfitrion.esperaGL(gl);
		assertEquals(0.5f, r.zoom, 1e-5);
		Anfitrion.dibuja(r);
		// z was read after Button90, so any change here could only come from the pinch.
		assertArrayEquals("the pinch does not turn", z, vista(0, 0, 1), 1e-5f);
	}

	@Test
	public void zoomYDesplazamiento() throws InterruptedException {
		float[] p = new float[4];
		// Normalized x of a fixed point before any zoom; later projections of the same point are
		// compared with it.
		Matrix.multiplyMV(p, 0, r.mProjectionMatrix, 0, new float[] {1, 1, -5, 1}, 0);
		float x1 = p[0] / p[3];

		pulsa(R.id.Button93);
		assertEquals(0.9f, r.zoom, 1e-5);
		Matrix.multiplyMV(p, 0, r.mProjectionMatrix, 0, new float[] {1, 1, -5, 1}, 0);
		// A zoom of 0.9 pushes the projected point outward by 1/0.9, e.g. 0.30 becomes 0.333.
		assertEquals(x1 / 0.9f, p[0] / p[3], 1e-4);

		pulsa(R.id.Button94);
		assertEquals(1.0f, r.zoom, 1e-5);
		pulsa(R.id.Button93);
		// Button95 brings the zoom back to 1.0 from 0.9, and the projection returns to the
		// starting one.
		pulsa(R.id.Button95);
		assertEquals(1.0f, r.zoom, 1e-5);
		Matrix.multiplyMV(p, 0, r.mProjectionMatrix, 0, new float[] {1, 1, -5, 1}, 0);
		assertEquals(x1, p[0] / p[3], 1e-5);

		pulsa(R.id.Button85);
		float[] antes = r.mMVPMatrix.clone();
		pulsa(R.id.Button96);
		// Button96 must leave the screen in mode 28 before the drag, so that the drag shifts the
		// model.
		assertEquals(28, r.accionDW);
		Anfitrion.arrastra(gl, 100, 100, 200, 100);
		Anfitrion.dibuja(r);
		// the origin follows the finger: 100 px to the right of where it was on screen
		float[] o0 = new float[4], o1 = new float[4];
		Matrix.multiplyMV(o0, 0, antes, 0, new float[] {0, 0, 0, 1}, 0);
		Matrix.multiplyMV(o1, 0, r.mMVPMatrix, 0, new float[] {0, 0, 0, 1}, 0);
		// Normalized x spans 2 units across 480 px, so the shift times 240 gives pixels. A 100 px
		// drag should move the origin by about 0.417 in normalized x and not at all vertically.
		assertEquals(100f, (o1[0] / o1[3] - o0[0] / o0[3]) * 480 / 2, 1f);
		assertEquals(o0[1] / o0[3], o1[1] / o1[3], 1e-4);
	}
}
