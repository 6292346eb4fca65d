package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Extrude, draft extrude, revolve, sweep and colour of a feature, driven through PrimitivaActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExtrusionTest {

	private PrimitivaActivity a;
	private PrimitivaSurfaceView gl;
	private SR r;

	private static final float[] O = {0f, 0f, 0f}, A = {0.5f, 0f, 0f}, B = {0.5f, 0.5f, 0f}, C = {0f, 0.5f, 0f};

	@Before
	public void abre() {
		Anfitrion.prepara();
		SR.plactivo = 0;
		a = Robolectric.buildActivity(PrimitivaActivity.class).setup().get();
		gl = a.findViewById(R.id.gl_surface_view);
		r = gl.getModelRenderer();
		Anfitrion.superficie(r);
	}

	private void pulsa(int id) throws InterruptedException {
		a.findViewById(id).performClick();
		Anfitrion.esperaGL(gl);
		Anfitrion.dibuja(r);
	}

	private String mensaje() {
		return ((TextView) a.findViewById(R.id.errorView)).getText().toString();
	}

	private void croquis(int item) throws InterruptedException {
		pulsa(R.id.Button3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Anfitrion.esperaGL(gl);
		Anfitrion.dibuja(r);
	}

	private void desliza(float[] p, float[] q) {
		float[] s = Anfitrion.pantalla(r, p), t = Anfitrion.pantalla(r, q);
		Anfitrion.arrastra(gl, s[0], s[1], t[0], t[1]);
		Anfitrion.dibuja(r);
	}

	private void gira(int id, int nuevo) {
		NumberPicker np = a.findViewById(id);
		int antes = np.getValue();
		np.setValue(nuevo);
		shadowOf(np).getOnValueChangeListener().onValueChange(np, antes, nuevo);
		Anfitrion.dibuja(r);
	}

	/** Front plane (normal +Z), new sketch, the polyline through the points, closed, sketch exited. */
	private void contornoFrontal(float[]... p) throws InterruptedException {
		pulsa(R.id.Button2);
		pulsa(R.id.Button31);
		pulsa(R.id.Button40);
		croquis(0);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		for (int i = 0; i + 1 < p.length; i++) desliza(p[i], p[i + 1]);
		pulsa(R.id.Button62);
		croquis(1);
	}

	/** Faces of tipo t; all their vertices at z in the range [z0, z1]. */
	private static int caras(int tipo, float z0, float z1) {
		int n = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != tipo) continue;
			n++;
			for (int i = 2; i < 28; i += 7) {
				float z = t.vertexBuffer.get(i);
				assertTrue("tipo " + tipo + " z " + z, z >= z0 - 1e-5f && z <= z1 + 1e-5f);
			}
		}
		return n;
	}

	/** Lateral faces: the sketch lines with vertices 7 and 21 at z over 0 and 14. */
	private static void laterales(float z) {
		int n = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != 5) continue;
			n++;
			assertEquals(0f, t.vertexBuffer.get(2), 1e-6f);
			assertEquals(z, t.vertexBuffer.get(9), 1e-5f);
			assertEquals(0f, t.vertexBuffer.get(16), 1e-6f);
			assertEquals(z, t.vertexBuffer.get(23), 1e-5f);
			assertEquals(3, t.codope);
		}
		assertEquals(4, n);
	}

	@Test
	public void extruyeCuadradoEnAmbosSentidos() throws InterruptedException {
		contornoFrontal(O, A, B, C);
		Croquis c = SR.listaCroquis.getLast();
		pulsa(R.id.Button14);
		assertEquals(30, ((NumberPicker) a.findViewById(R.id.npId)).getValue());
		pulsa(R.id.Button136);
		assertEquals(" Depth of the extrusion = Picker right.\n Press ok to finish.", mensaje());
		assertEquals(3, c.tipope);
		laterales(-0.3f);
		assertEquals("top cap of two triangles", 2, caras(4, -0.3f, -0.3f));
		assertEquals(2, caras(0, 0f, 0f));

		gira(R.id.npId, 80);
		laterales(-0.8f);
		assertEquals(2, caras(4, -0.8f, -0.8f));
		assertEquals(2, caras(0, 0f, 0f));
		assertEquals(0.8f, c.alturaex, 0f);
		assertEquals(" D = 80", ((TextView) a.findViewById(R.id.cotaView)).getText().toString());
		pulsa(R.id.Button40);
		assertTrue(mensaje().startsWith(" To create new sketches on extrusions"));

		// extruded again, along the normal: the caps are replaced, not added
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		laterales(0.8f);
		assertEquals(2, caras(4, 0.8f, 0.8f));
		assertEquals(2, caras(0, 0f, 0f));
		assertEquals(8, SR.listaSolidos.size());
	}

	@Test
	public void contornoQueSeCruzaNoSeExtruye() throws InterruptedException {
		contornoFrontal(O, A, C, B);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		assertEquals(" Error: line crosses other line or arc..\n Edit Sketch. ", mensaje());
		assertEquals(0, SR.listaCroquis.getLast().tipope);
		assertEquals(0, caras(4, 0f, 0f) + caras(0, 0f, 0f));
	}

	@Test
	public void colorDelUltimoSolido() throws InterruptedException {
		contornoFrontal(O, A, B, C);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
		pulsa(R.id.Button12);
		assertEquals(" Color applied to last sketch solid.\n The cuts receive the same color as the solid.", mensaje());
		Dialog d = ShadowDialog.getLatestDialog();
		ViewGroup filas = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) filas.getChildAt(0)).getChildAt(4).performClick();
		assertTrue(shadowOf(d).hasBeenDismissed());
		int rojas = 0;
		for (TriEle t : SR.listaSolidos) {
			boolean roja = t.vertexBuffer.get(3) == 1f && t.vertexBuffer.get(4) == 0f && t.vertexBuffer.get(5) == 0f;
			assertEquals("tipo " + t.tipo, t.tipo == 5, roja);
			if (roja) rojas++;
		}
		assertEquals(4, rojas);
		assertEquals(0f, SR.listaCroquis.getLast().colorS[1], 0f);
	}

	@Test
	public void revolucionSinEjeSeRechaza() throws InterruptedException {
		contornoFrontal(O, A, B, C);
		pulsa(R.id.Button16);
		assertTrue(mensaje().startsWith(" Coplanar Axis not found."));
		assertEquals(0, SR.listaCroquis.getLast().tipope);
		assertEquals(0, caras(10, 0f, 0f));
	}
}
