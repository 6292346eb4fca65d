/*
 * Drives the extrude, reverse and draft extrude, revolve, sweep and colour tools through buttons
 * and pickers. Each test then checks the faces in the shared solids list by their tipo and by
 * coordinates read from each vertex buffer, where a vertex takes 7 floats and x, y, z sit at its
 * first three offsets. Helpers build a closed outline on the front plane or a revolved tube and
 * then act on it. Error cases check the message text, that the operation code stays 0 and that no
 * faces are added. The tap override turns a model point into a zero-length drag followed by a
 * redraw.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Extrude, draft extrude, revolve, sweep and colour of a feature, driven through PrimitivaActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExtrusionTest extends PantallaCad {

	/**
	 * These are the corners of a 0.5 square in the plane z = 0.
	 */
	private static final float[] O = {0f, 0f, 0f}, A = {0.5f, 0f, 0f}, B = {0.5f, 0.5f, 0f}, C = {0f, 0.5f, 0f};

	/** Front plane (normal +Z), new sketch, the polyline through the points, closed, sketch exited. */
	private void contornoFrontal(float[]... p) throws InterruptedException {
		croquisEn(R.id.Button31);
		contorno(p);
		croquis(1);
	}

	/** Faces of tipo t; all their vertices at z in the range [z0, z1]. */
	private static int caras(int tipo, float z0, float z1) {
		int n = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != tipo) continue;
			n++;
			// Offsets 2, 9, 16 and 23 are the z values of the four vertices. The bounds are
			// widened by 1e-5.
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
			assertEquals("a face", 2f, t.vertexBuffer.get(28), 0f);
		}
		// The whole list is counted, not filtered by sketch, so exactly 4 tipo 5 faces must exist.
		assertEquals(4, n);
	}

	@Test
	public void extruyeCuadradoEnAmbosSentidos() throws InterruptedException {
		// The box is this square extruded with the default depth of 0.3.
		contornoFrontal(O, A, B, C);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
		// a square on the side face x = 0.5 of the box, its plane's normal +x
		croquisEnCara(new float[] {0.5f, 0.25f, 0.15f});
		assertEquals(5, SR.plactivo);
		contorno(new float[] {0.5f, 0.1f, 0.05f}, new float[] {0.5f, 0.4f, 0.05f}, new float[] {0.5f, 0.4f, 0.25f},
				new float[] {0.5f, 0.1f, 0.25f});
		croquis(1);
		Croquis c = SR.listaCroquis.getLast();
		pulsa(R.id.Button14);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button136).getVisibility());
		// This is the reverse extrusion, which goes into the box.
		pulsa(R.id.Button136);
		assertEquals(" Depth of the extrusion = Picker right.\n Press ok to finish.", mensaje());
		assertEquals(3, c.tipope);
		gira(R.id.npId, 40);
		assertEquals(0.4f, c.alturaex, 0f);
		assertEquals(" D = 40", ((TextView) a.findViewById(R.id.cotaView)).getText().toString());
		int lados = 0, tapas = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.codtri != c.codCroquis) continue;
			if (t.tipo == 5) {
				lados++;
				assertEquals(0.5f, t.vertexBuffer.get(0), 1e-5f);
				// Offset 7 is the x of the second vertex: 0.5 − 0.4 = 0.1.
				assertEquals("into the box", 0.1f, t.vertexBuffer.get(7), 1e-5f);
			} else if (t.tipo == 4) {
				tapas++;
				assertEquals(0.1f, t.vertexBuffer.get(21), 1e-5f);
			}
		}
		assertEquals(4, lados);
		assertEquals(2, tapas);
		pulsa(R.id.Button40);
		assertTrue(mensaje().startsWith(" To create new sketches on extrusions"));

		// extruded again, along the normal: the caps are replaced, not added
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		lados = tapas = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.codtri != c.codCroquis) continue;
			if (t.tipo == 5) {
				lados++;
				// Along the normal the x becomes 0.5 + 0.4 = 0.9, with still 4 sides and 2 caps.
				assertEquals(0.9f, t.vertexBuffer.get(7), 1e-5f);
			} else if (t.tipo == 4) {
				tapas++;
				assertEquals(0.9f, t.vertexBuffer.get(21), 1e-5f);
			}
		}
		assertEquals(4, lados);
		assertEquals(2, tapas);
	}

	@Test
	public void contornoQueSeCruzaNoSeExtruye() throws InterruptedException {
		// The edges A→C and B→O cross at (0.25, 0.25).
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
		assertEquals("4 sides, 2 + 2 cap triangles", 8, SR.listaSolidos.size());
		for (TriEle t : SR.listaSolidos)
			assertTrue("tipo " + t.tipo, t.vertexBuffer.get(3) == 1f && t.vertexBuffer.get(4) == 0f && t.vertexBuffer.get(5) == 0f);
		assertEquals(0f, SR.listaCroquis.getLast().colorS[1], 0f);
	}

	@Test
	public void revolucionSinEjeSeRechaza() throws InterruptedException {
		contornoFrontal(O, A, B, C);
		// No axis line was drawn, so the revolve is refused.
		pulsa(R.id.Button16);
		assertTrue(mensaje().startsWith(" Coplanar Axis not found."));
		assertEquals(0, SR.listaCroquis.getLast().tipope);
		assertEquals(0, caras(10, 0f, 0f));
	}

	@Test
	public void editarElCroquisExtruidoLoDevuelveALineas() throws InterruptedException {
		contornoFrontal(O, A, B, C);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
		// Editing turns the 4 side faces back into sketch lines with flag 1 and operation code 0.
		croquis(2);
		assertEquals(0, SR.listaCroquis.getLast().tipope);
		assertEquals(4, SR.listaSolidos.size());
		for (TriEle t : SR.listaSolidos) {
			assertEquals(5, t.tipo);
			assertEquals(0, t.codope);
			assertEquals("a line", 1f, t.vertexBuffer.get(28), 0f);
			for (int k = 0; k < 3; k++) {
				// The second and fourth vertices equal the first and third plus the vector stored
				// at offsets 29 to 31.
				assertEquals(t.vertexBuffer.get(k) + t.vertexBuffer.get(29 + k), t.vertexBuffer.get(7 + k), 1e-6f);
				assertEquals(t.vertexBuffer.get(14 + k) + t.vertexBuffer.get(29 + k), t.vertexBuffer.get(21 + k), 1e-6f);
			}
		}
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		// The re-extrusion uses the default depth of 0.3.
		laterales(0.3f);
		assertEquals(2, caras(4, 0.3f, 0.3f));
	}

	/** Front plane, axis D1 (x = 0), the rectangle x 0.2..0.5, y 0..0.3, revolved. */
	private void revoluciona() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button7);
		pulsa(R.id.Button100);
		contorno(new float[] {0.2f, 0f, 0f}, new float[] {0.5f, 0f, 0f}, new float[] {0.5f, 0.3f, 0f}, new float[] {0.2f, 0.3f, 0f});
		croquis(1);
		pulsa(R.id.Button16);
	}

	@Test
	public void revolucionAlrededorDelEje() throws InterruptedException {
		revoluciona();
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(1, c.tipope);
		assertEquals(0.6f, c.p2Eje[1], 1e-5f);
		int n = 0, exteriores = 0;
		for (TriEle f : SR.listaSolidos) {
			if (f.tipo != 10) continue;
			n++;
			assertEquals(1, f.codope);
			for (int i = 0; i < 28; i += 7) {
				float x = f.vertexBuffer.get(i), y = f.vertexBuffer.get(i + 1), z = f.vertexBuffer.get(i + 2);
				float rad = (float) Math.sqrt(x * x + z * z);
				// The radius is measured about the y axis, which is the drawn axis at x = 0.
				assertTrue("radius " + rad, rad > 0.2f - 1e-3f && rad < 0.5f + 1e-3f);
				assertTrue("height " + y, y > -1e-3f && y < 0.3f + 1e-3f);
			}
			// Faces from the outer profile line carry radAr 0.5, one per step.
			if (Math.abs(f.radAr - 0.5f) < 1e-3f) exteriores++;
		}
		assertEquals("4 profile lines x 60 steps", 240, n);
		assertEquals(60, exteriores);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button12).getVisibility());
	}

	/** Plane on the revolved cylinder r = 0.5 at the touch of (0.05, 0.15), a square on it, extruded. */
	private void extruyeSobreElCilindro(float lado) throws InterruptedException {
		revoluciona();
		pulsa(R.id.Button2);
		pulsa(R.id.Button34);
		// The point (0.05, 0.15, 0.4975) has √(0.0025 + 0.2475) = 0.5, so it lies on the cylinder.
		float[] toque = Anfitrion.pantalla(r, new float[] {0.05f, 0.15f, 0.4975f});
		Anfitrion.arrastra(gl, toque[0], toque[1], toque[0], toque[1]);
		Anfitrion.dibuja(r);
		// The picked face must be a revolve face, tipo 10.
		assertEquals(10, r.mTriEle.tipo);
		pulsa(R.id.Button40);
		croquis(0);
		// The square has half-width lado and sits in the plane z = 0.5, tangent to the cylinder.
		contorno(new float[] {-lado, 0.05f, 0.5f}, new float[] {lado, 0.05f, 0.5f}, new float[] {lado, 0.25f, 0.5f},
				new float[] {-lado, 0.25f, 0.5f});
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
	}

	@Test
	public void extrusionHastaLaSuperficieCurva() throws InterruptedException {
		extruyeSobreElCilindro(0.1f);
		assertTrue(mensaje().startsWith(" To create new sketches on extrusions"));
		int n = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != 21) continue;
			n++;
			for (int i : new int[] {7, 21}) {
				float x = t.vertexBuffer.get(i), z = t.vertexBuffer.get(i + 2);
				// The tolerance is 2e-3 because the cylinder is made of flat steps.
				assertEquals("on the cylinder", 0.5f, (float) Math.sqrt(x * x + z * z), 2e-3f);
			}
		}
		assertTrue("joins from the outline down to the surface", n >= 4 * 18);
	}

	@Test
	public void fueraDelCilindroEsError() throws InterruptedException {
		// A half-width of 0.6 exceeds the radius 0.5, so the outline cannot reach the surface.
		extruyeSobreElCilindro(0.6f);
		assertEquals(" Extrude up to surface error.\n Change last sketch dimensions.", mensaje());
	}

	/** A tap on the model point p, as a slide of no length. */
	@Override
	protected void toca(float[] p) {
		float[] t = Anfitrion.pantalla(r, p);
		// The zero-length drag acts as a tap, and the redraw lets the renderer process it.
		Anfitrion.arrastra(gl, t[0], t[1], t[0], t[1]);
		Anfitrion.dibuja(r);
	}

	/** Polyline O, A, B on the front plane, left open; plane normal to it at O; a circle of radius 0.1 there. */
	@Test
	public void barridoDeUnCirculoPorUnCaminoAbierto() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		// The two segments are left open, so this is a path, not an outline.
		desliza(O, A);
		desliza(A, B);
		croquis(1);
		Croquis guia = SR.listaCroquis.getLast();
		pulsa(R.id.Button2);
		pulsa(R.id.Button39);
		pulsa(R.id.Button40);
		croquis(0);
		pulsa(R.id.Button87);
		pulsa(R.id.Button9);
		pulsa(R.id.Button54);
		toca(O);
		// A picker value of 10 gives radius 0.1.
		gira(R.id.np2Id, 10);
		croquis(1);
		int lados = SR.listaPoli.size();
		assertEquals("a profile circle has 30 segments", 30, lados);
		pulsa(R.id.Button17);

		Croquis perfil = SR.listaCroquis.getLast();
		assertEquals(10, perfil.tipope);
		int caras = 0, tapaIni = 0, tapaFin = 0;
		for (TriEle t : SR.listaSolidos) {
			// Guide faces get flag 0 once they have been swept along.
			if (t.codtri == guia.codCroquis) assertEquals("the path leaves the export", 0f, t.vertexBuffer.get(28), 0f);
			if (t.tipo == 10) {
				caras++;
				assertEquals(2, t.codope);
				assertEquals(0.1f, t.radAr, 1e-5f);
			} else if (t.tipo == 4) {
				boolean ini = true, fin = true;
				for (int i = 0; i < 28; i += 7) {
					float x = t.vertexBuffer.get(i), y = t.vertexBuffer.get(i + 1), z = t.vertexBuffer.get(i + 2);
					// The start cap lies at x = 0 within 0.1 of the origin in y and z. The end cap
					// lies at y = 0.5 within 0.1 of (0.5, 0.5, 0) in x and z.
					ini &= Math.abs(x) < 1e-5f && Math.hypot(y, z) < 0.1f + 1e-4f;
					fin &= Math.abs(y - 0.5f) < 1e-4f && Math.hypot(x - 0.5f, z) < 0.1f + 1e-4f;
				}
				if (ini) tapaIni++;
				if (fin) tapaFin++;
			}
		}
		// Each of the 30 circle segments gives one face per path line.
		assertEquals("circle segments x 2 path lines", 2 * lados, caras);
		assertEquals("a cap at each end", lados - 2, tapaIni);
		assertEquals(lados - 2, tapaFin);
	}

	@Test
	public void extrusionConAnguloDeUnCirculo() throws InterruptedException {
		// The circle is centred at O with the default radius of 0.3, as the base check below
		// shows.
		croquisEn(R.id.Button31);
		pulsa(R.id.Button9);
		pulsa(R.id.Button54);
		toca(O);
		croquis(1);
		int lados = SR.listaPoli.size();
		pulsa(R.id.Button14);
		pulsa(R.id.Button137);
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(11, c.tipope);
		assertEquals(" A = 8", ((TextView) a.findViewById(R.id.gradoView)).getText().toString());
		gira(R.id.np2Id, 60);
		assertEquals(" A = 27", ((TextView) a.findViewById(R.id.gradoView)).getText().toString());
		// A picker value of 50 gives a height of 0.5.
		gira(R.id.npId, 50);
		pulsa(R.id.Button40);
		assertEquals(0.5f, c.alturaex, 0f);
		int tapa = 0, laterales = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo == 4) {
				tapa++;
				for (int i = 0; i < 28; i += 7) {
					assertEquals(0.5f, t.vertexBuffer.get(i + 2), 1e-5f);
					assertTrue(Math.hypot(t.vertexBuffer.get(i), t.vertexBuffer.get(i + 1)) < 0.15f + 1e-4f);
				}
			} else if (t.tipo == 3) {
				laterales++;
				assertEquals("base", 0.3f, (float) Math.hypot(t.vertexBuffer.get(0), t.vertexBuffer.get(1)), 1e-4f);
				// The draft draws the top edge in from radius 0.3 to 0.15.
				assertEquals("top, drawn in by the angle", 0.15f, (float) Math.hypot(t.vertexBuffer.get(7), t.vertexBuffer.get(8)), 1e-4f);
				assertEquals(0.5f, t.vertexBuffer.get(9), 1e-5f);
				assertEquals(0.5f, t.vertexBuffer.get(23), 1e-5f);
			}
		}
		assertEquals(lados, laterales);
		// The top is a fan of lados triangles, not lados − 2.
		assertEquals("a fan of the top", lados, tapa);
		assertEquals("the base of a circle sketch is a fan too", lados, caras(0, 0f, 0f));
	}
}
