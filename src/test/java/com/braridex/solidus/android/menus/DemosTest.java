package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLES20;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;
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

	/** Toolbar button boton, then item i of the dialog it opens. */
	private void elige(int boton, int i) {
		d.findViewById(boton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
		Anfitrion.dibuja(r);
	}

	/** GLES20 as the host has it, counting the arrays drawn. */
	@Implements(GLES20.class)
	public static class Dibujos extends ShadowGLES20 {
		static int n;

		@Implementation
		protected static void glDrawArrays(int modo, int primero, int cuantos) {
			n++;
		}
	}

	/** Arrays the next frame draws. */
	private int dibujados() {
		Dibujos.n = 0;
		Anfitrion.dibuja(r);
		return Dibujos.n;
	}

	private static State estado(android.media.MediaPlayer mp) {
		return shadowOf(mp).getState();
	}

	/** A finger down and up at the screen point of the model point p. */
	private void toca(float[] p) {
		float[] e = Anfitrion.pantalla(r, p);
		toca(e[0], e[1]);
	}

	private void toca(float x, float y) {
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0));
		Anfitrion.dibuja(r);
	}

	/**
	 * DM1 face detection, in English and in Spanish: a revolved cone; taps beside it are no hit,
	 * a tap on it picks the face under the finger, turns it blue and traces the red ray from the
	 * touched point, and drags then turn the model. The ray goes with the demo.
	 */
	@Test
	public void deteccionDeCaras() {
		String[][] msg = {{" TOUCH THE CONE:", " Move the model to see the Ray."},
				{" TOCA EL CONO:", " Mueve el modelo para ver el Rayo."}};
		for (int idioma = 0; idioma < 2; idioma++) {
			elige(R.id.Button22, 2 + 4 * idioma);
			assertEquals(msg[idioma][0], error());
			assertTrue(SR.listaCons.isEmpty());
			int caras = 0;
			for (TriEle t : SR.listaSolidos) if (t.tipo == 10 && t.radAr > 0f) caras++;
			assertEquals(2 * 60, caras);

			for (float[] f : new float[][] {{20f, 780f}, {20f, 20f}, {460f, 20f}, {460f, 780f}}) {
				toca(f[0], f[1]);
				assertEquals(60, r.accionDW);
				assertEquals(msg[idioma][0], error());
			}

			// Side of the cone (apex y 1.2, base r 1.2 at y -0.7, r 0.758 at y 0), at y 0
			double a = idioma == 0 ? Math.PI / 4 : 0;
			float[] p = {0.758f * (float) Math.cos(a), 0f, 0.758f * (float) Math.sin(a)};
			toca(p);
			assertEquals(8, r.accionDW);
			assertTrue(error().startsWith(msg[idioma][1]));
			TriEle cara = r.mTriEle;
			assertEquals(10, cara.tipo);
			assertEquals(1f, cara.vertexBuffer.get(5), 0f);
			assertEquals(0f, cara.vertexBuffer.get(3), 0f);
			// the slant face of the step where p is
			float[] c = new float[3];
			for (int i = 0; i < 28; i += 7) c = Vector.addition(c, SR.vertice(cara, i));
			assertEquals(a, Math.atan2(c[2], c[0]), Math.PI / 60);
			assertTrue(cara.vertexBuffer.get(1) * cara.vertexBuffer.get(15) < 0f);
			TriEle rayo = null;
			for (TriEle t : SR.listaCons) if (t.vertexBuffer.get(3) == 1f) rayo = t;
			float[] e = Anfitrion.pantalla(r, p);
			for (int i : new int[] {0, 14}) {
				float[] q = Anfitrion.pantalla(r, SR.vertice(rayo, i));
				assertEquals(e[0], q[0], 1f);
				assertEquals(e[1], q[1], 1f);
			}
		}
		assertEquals(3, SR.listaCons.size());
		elige(R.id.Button23, 0);
		assertTrue(SR.listaCons.isEmpty());
	}

	/**
	 * DM1 with the screen density handed to the view with its own renderer: a drag that turns the
	 * model counts in density-independent pixels.
	 */
	@Test
	public void giroConLaDensidad() {
		elige(R.id.Button22, 0);
		assertEquals(8, r.accionDW);
		gl.setRenderer(r, 2f);
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 300f, 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 140f, 300f, 0));
		assertEquals(10f, r.mDeltaX, 1e-4f);
	}

	// Area of the faces tipo 4 of solid cod lying on the plane y
	private static float areaTapa(int cod, float y) {
		float a = 0f;
		for (TriEle t : SR.listaSolidos) {
			if (t.codtri != cod || t.tipo != 4 || Math.abs(t.vertexBuffer.get(1) - y) > 1e-3f) continue;
			float[] v0 = SR.vertice(t, 0), v1 = SR.vertice(t, 7), v2 = SR.vertice(t, 14), v3 = SR.vertice(t, 21);
			a += Vector.length(Vector.crossProduct(Vector.minus(v1, v0), Vector.minus(v2, v0))) / 2f;
			a += Vector.length(Vector.crossProduct(Vector.minus(v3, v1), Vector.minus(v2, v1))) / 2f;
		}
		return a;
	}

	/**
	 * DM1 Delaunay: a 2x2 plate 0.2 thick cut through by a hexagon (r 0.4, its sides the walls)
	 * and a triangle (r 0.5); both its faces are triangulated again around the two holes and
	 * shown red.
	 */
	@Test
	public void delaunayConHuecos() {
		elige(R.id.Button22, 1);
		assertTrue(error().startsWith(" GREEN: Polygonal curve with holes."));
		float s3 = (float) Math.sqrt(3);
		float placa = 4f - 6 * 0.4f * 0.4f * s3 / 4 - 3 * 0.5f * 0.5f * s3 / 4;
		assertEquals(placa, areaTapa(1, 0.2f), 1e-3f);
		assertEquals(placa, areaTapa(1, 0f), 1e-3f);
		int paredes = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo == 4) assertEquals(1f, t.vertexBuffer.get(3), 0f);
			if (t.codtri == 2 && t.vertexBuffer.get(1) == 0.2f) {
				paredes++;
				assertEquals(0f, t.vertexBuffer.get(8), 1e-6f);
				assertEquals(0f, t.vertexBuffer.get(22), 1e-6f);
			}
		}
		assertEquals(6, paredes);
	}

	// Centre of the points 0 of the elements tipo 3 of sketch cod
	private static float[] centro(int cod) {
		float[] c = new float[3];
		int k = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.codtri != cod || t.tipo != 3) continue;
			c = Vector.addition(c, SR.vertice(t, 0));
			k++;
		}
		return Vector.scalarProduct(1f / k, c);
	}

	/**
	 * DM1 tangent extrusion: a block extruded outward from the plane tangent to a side face of a
	 * tube (r 0.7, axis y); a tap beside it is no hit; a tap on the model (here the block) sends
	 * rays from the block's outline to the tube's curved surface, whose hits close the gap.
	 */
	@Test
	public void extrusionTangente() {
		elige(R.id.Button22, 3);
		assertTrue(error().startsWith(" Tangent extruded feature from"));
		assertEquals(5, SR.plactivo);
		float[] c = centro(3);
		float radial = r.n[0] * c[0] + r.n[2] * c[2];
		assertEquals(0.7f, radial, 0.01f);
		assertEquals(0f, r.n[1], 1e-6f);
		toca(20f, 780f);
		assertEquals(61, r.accionDW);

		toca(Vector.addition(c, Vector.scalarProduct(0.3f, r.n)));
		assertEquals(8, r.accionDW);
		assertTrue(error().startsWith(" Move the model."));
		int nuevas = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != 21) continue;
			nuevas++;
			for (int i : new int[] {7, 21}) {
				assertEquals(0.7f, Math.hypot(t.vertexBuffer.get(i), t.vertexBuffer.get(i + 2)), 0.01f);
			}
		}
		assertTrue(nuevas > 0);
	}

	// Mean of the coordinate k over the lines of sketch cod
	private static float media(int cod, int k) {
		float m = 0f;
		int c = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.codtri != cod) continue;
			m += t.vertexBuffer.get(k) + t.vertexBuffer.get(14 + k);
			c += 2;
		}
		return m / c;
	}

	/**
	 * DM3: before a projection piece the view buttons do nothing; after one they replace the
	 * piece by its three flat views and the projection symbol on the z = 0 plane, sounds stopped:
	 * the top view below the front one and the side view on its left in first angle, the other
	 * way round in third angle.
	 */
	@Test
	public void vistasPrimerYTercerDiedro() {
		d.findViewById(R.id.Button26).performClick();
		assertEquals(0, r.meRom);
		for (int item : new int[] {0, 3}) {
			elige(R.id.Button23, item);
			for (int diedro = 1; diedro <= 2; diedro++) {
				d.findViewById(diedro == 1 ? R.id.Button26 : R.id.Button27).performClick();
				Anfitrion.dibuja(r);
				assertEquals(diedro == 1 ? " FIRST ANGLE ORTHOG. PROJ." : " THIRD ANGLE ORTHOG. PROJ.", error());
				assertEquals(10, r.meRom);
				assertEquals(State.STOPPED, estado(r.mp));
				assertEquals(State.STOPPED, estado(r.mp2));
				int simbolo = 0;
				for (TriEle t : SR.listaSolidos) {
					assertTrue(t.codtri >= 1 && t.codtri <= 4);
					if (t.codtri == 4) simbolo++;
					for (int k = 2; k < 28; k += 7) assertEquals(0f, t.vertexBuffer.get(k), 0f);
				}
				assertEquals(2 * 30 + 10, simbolo);
				float sg = diedro == 1 ? 1f : -1f;
				assertTrue(sg * (media(1, 1) - media(2, 1)) > 0.3f);
				assertTrue(sg * (media(1, 0) - media(3, 0)) > 0.3f);
			}
		}
	}

	/**
	 * DM1 ray cut: a green cylinder (r 0.8, top y 0.6) hollowed by a blind cut of r 0.7 into a
	 * tube with a floor, then a circle on the tangent plane of a side face and its copy half a turn
	 * round the axis, both cut through the wall (to the bore) by rays, the first one's shown red.
	 */
	@Test
	public void corteConRayos() {
		elige(R.id.Button22, 0);
		assertTrue(error().startsWith(" RED: Parallel ray traced from the sketch."));
		assertEquals(8, r.accionDW);
		float lado40 = 20f * (float) Math.sin(2 * Math.PI / 40);	// area of a 40-gon of radius 1
		assertEquals(lado40 * (0.64f - 0.49f), areaTapa(1, 0.6f), 1e-3f);
		assertEquals(lado40 * 0.49f, areaTapa(1, 0.01f), 1e-3f);
		int base = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.codtri == 1 && t.tipo == 0 && t.vertexBuffer.get(1) == 0f) {
				base++;
				assertTrue(t.vertexBuffer.get(3) < 0.1f && t.vertexBuffer.get(4) > 0.5f);
			}
		}
		assertTrue(base > 0);
		float[] a = centro(3), b = centro(4);
		assertEquals(0.4f, (a[0] + b[0]) / 2f, 1e-3f);
		assertEquals(-0.1f, (a[2] + b[2]) / 2f, 1e-3f);
		assertEquals(a[1], b[1], 1e-3f);
		assertEquals(0.8f, Math.hypot(a[0] - 0.4f, a[2] + 0.1f), 0.01f);
		int[] paredes = new int[5];
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != 6) continue;
			paredes[t.codtri]++;
			assertEquals(0.8f, Math.hypot(t.vertexBuffer.get(0) - 0.4f, t.vertexBuffer.get(2) + 0.1f), 0.01f);
			assertEquals(0.7f, Math.hypot(t.vertexBuffer.get(7) - 0.4f, t.vertexBuffer.get(9) + 0.1f), 0.01f);
		}
		assertEquals(40, paredes[3]);
		assertEquals(40, paredes[4]);
		assertEquals(80, SR.listaCons.size());
		for (TriEle t : SR.listaCons) {
			assertEquals(1f, t.vertexBuffer.get(3), 0f);
			assertEquals(0.7f, Math.hypot(t.vertexBuffer.get(14) - 0.4f, t.vertexBuffer.get(16) + 0.1f), 0.01f);
		}
	}

	/**
	 * DM2: each projection piece is built as solids (caps of every sketch) with its views drawn
	 * flat on the planes behind it (front on a z plane, top on a y plane, side on an x plane) and
	 * the music playing; the exercises build the piece alone, silently.
	 */
	@Test
	public void proyecciones() {
		int[][] piezas = {{0, 3}, {1, 3}, {2, 4}, {3, 2}, {4, 5}, {5, 5}, {6, 5}, {7, 5}};
		for (int[] pz : piezas) {
			elige(R.id.Button23, pz[0]);
			boolean ejercicio = pz[0] >= 6;
			assertEquals(ejercicio ? " SOLVE THIS PROJECTION EXERCISE..." : " FIRST ANGLE PROJECTION.", error());
			assertEquals(ejercicio ? State.PREPARED : State.STARTED, estado(r.mp));
			assertEquals(View.VISIBLE, d.findViewById(R.id.Button26).getVisibility());
			for (int cod = 1; cod <= pz[1]; cod++) {
				int tapas = 0;
				for (TriEle t : SR.listaSolidos) if (t.codtri == cod && t.tipo == 4) tapas++;
				assertTrue("pieza " + pz[0] + " croquis " + cod, tapas > 0);
			}
			if (ejercicio) continue;
			assertEquals(9, r.meRom);
			int[] vistas = {r.ncroF, r.ncroP, r.ncroL};
			// piece 5 (item 3) has an auxiliary view of its inclined face in place of the side view
			for (int v = 0; v < (pz[0] == 3 ? 2 : 3); v++) {
				float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
				int lineas = 0;
				for (TriEle t : SR.listaSolidos) {
					if (t.codtri != vistas[v] || t.tipo != 5) continue;
					lineas++;
					for (int i : new int[] {0, 14}) {
						min = Math.min(min, t.vertexBuffer.get(i + 2 - v));
						max = Math.max(max, t.vertexBuffer.get(i + 2 - v));
					}
				}
				assertTrue(lineas >= 3);
				assertEquals(min, max, 1e-4f);
			}
		}
		// the second exercise's plate (0.7 x 0.7, 0.2 thick) has a round hole (30-gon, r 0.2) through it
		float placa = 0.49f - 15f * 0.04f * (float) Math.sin(2 * Math.PI / 30);
		assertEquals(placa, areaTapa(1, 0.2f), 1e-3f);
		assertEquals(placa, areaTapa(1, 0f), 1e-3f);
		// and the hole of r 0.08 (26-gon) from the front face has its walls
		int paredes = 0;
		for (TriEle t : SR.listaSolidos) if (t.codtri == 7 && t.tipo == 6) paredes++;
		assertEquals(26, paredes);
	}

	/**
	 * DM4: the tutorials button ends the lesson, leaving nothing to draw, and opens Tutorial, whose
	 * link starts the browser on the URL.
	 */
	@Test
	@Config(shadows = Dibujos.class)
	public void tutorialesConSuEnlace() {
		elige(R.id.Button23, 0);
		d.findViewById(R.id.Button30).performClick();
		assertEquals(0, dibujados());
		assertEquals(State.STOPPED, estado(r.mp));
		assertEquals("", error());
		assertEquals(0, r.meRom);
		assertEquals(View.GONE, d.findViewById(R.id.Button26).getVisibility());
		assertTrue(SR.listaSolidos.isEmpty());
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

	/**
	 * DM5: exit pauses the music and stops the other sound, and the screen opened again has nothing
	 * of the lesson to draw; Back stops both and empties the model.
	 */
	@Test
	@Config(shadows = Dibujos.class)
	public void salirParaLosSonidos() {
		elige(R.id.Button23, 0);
		d.findViewById(R.id.Button21).performClick();
		assertEquals(State.PAUSED, estado(r.mp));
		assertEquals(State.STOPPED, estado(r.mp2));
		assertTrue(d.isFinishing());

		d = Robolectric.buildActivity(DemoActivity.class).setup().get();
		r = ((DemoSurfaceView) d.findViewById(R.id.gl_surface_view)).mRender;
		Anfitrion.superficie(r);
		assertEquals(0, dibujados());
		elige(R.id.Button23, 0);
		d.onBackPressed();
		assertEquals(State.STOPPED, estado(r.mp));
		assertEquals(State.STOPPED, estado(r.mp2));
		assertTrue(SR.listaSolidos.isEmpty() && SR.listaPoli.isEmpty() && SR.listaCroquis.isEmpty());
		assertTrue(d.isFinishing());
	}
}
