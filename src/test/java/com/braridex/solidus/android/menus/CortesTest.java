/*
 * Drives the CAD screen as a user would, through button presses, number pickers, sketch helpers
 * and taps, to build a 1 x 0.5 x 1 block or a cylinder and then cut, pattern or mirror it. Each
 * result is read back from the shared static model lists in SR: face areas summed from quad
 * corners, counts of element types, hidden faces and elements flagged as copies. The helpers must
 * run in order. A body comes first, then circuloACortar leaves a closed cut sketch, then one
 * button picks the kind of cut or pattern.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.braridex.solidus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cuts, cut patterns, mirrors and patterns of bodies, driven through PrimitivaActivity's buttons,
 * dialogs, pickers and touches. The block is 1 x 0.5 x 1 (x, y, z from 0), its top face at y 0.5.
 */
@RunWith(RobolectricTestRunner.class)
public class CortesTest extends PantallaCad {

	private static final float[] SUP = {0.5f, 0.5f, 0.5f};		// centro de la cara superior
	private static final float[] LAT = {0.5f, 0.25f, 1f};		// centro de la cara z = 1

	/** A tap on model point p, then the GL thread waited for. */
	@Override
	protected void toca(float[] p) throws InterruptedException {
		// Converts the model point to screen coordinates with the renderer's current view, so the
		// tap lands on whatever is drawn there.
		float[] s = Anfitrion.pantalla(r, p);
		// Down and up at the same spot, at times 0 and 1, so the pair carries no movement and is
		// not read as a drag.
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, s[0], s[1], 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, s[0], s[1], 0));
		// Waiting before drawing lets the frame show the effect of the tap.
		Anfitrion.esperaGL(gl);
		Anfitrion.dibuja(r);
	}

	/** Exit the sketch and extrude it along its normal, height in hundredths. */
	private void extruye(int altura) throws InterruptedException {
		// Heights are in hundredths of a unit, so extruye(50) from bloque gives the 0.5 height.
		// The picker value must be set before Button40 confirms it.
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		gira(R.id.npId, altura);
		pulsa(R.id.Button40);
	}

	/** The block: a square of lines on the top plane, closed and extruded 0.5. */
	private void bloque() throws InterruptedException {
		croquisEn(R.id.Button32);
		// The corners go round in order at y 0, so the outline closes without crossing itself.
		// Extruding it 0.5 puts the top face at y 0.5.
		contorno(new float[] {0, 0, 0}, new float[] {1, 0, 0}, new float[] {1, 0, 1}, new float[] {0, 0, 1});
		extruye(50);
	}

	/** A cylinder: circle of radius radio (hundredths) about the origin, extruded. */
	private void cilindro(float[] c, int radio, int altura) throws InterruptedException {
		croquisEn(R.id.Button32);
		// The circle is centred at c. Radius 50 gives the r 0.5 that circ(0.5) expects in
		// matrizCircularDeUnCorte.
		circulo(c, radio);
		extruye(altura);
	}

	/** A circle centred at c on the plane of the face under c, the sketch closed, CUT. */
	private void circuloACortar(float[] c, int radio) throws InterruptedException {
		// The plane is taken from the face under c before the sketch opens, because the circle is
		// drawn on that plane.
		planoEnCara(c);
		croquis(0);
		circulo(c, radio);
		croquis(1);
		// Leaves the closed sketch marked for cutting. The caller's next button chooses a through
		// cut, a depth cut or a pattern.
		pulsa(R.id.Button15);
	}

	/** Area of the visible faces of tipo and code cod whose corners 0, 7, 14 lie on plane eje = v. */
	private static float area(int tipo, int cod, int eje, float v) {
		// Vertices are stored 7 floats apart, so offsets 0, 7, 14 and 21 start the four corners,
		// and offset plus eje is a corner's coordinate on that axis. Only elements whose first
		// three corners lie on the plane count. Hidden ones are skipped, so a face replaced by a
		// cut adds nothing.
		float s = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != tipo || t.codtri != cod || UtilSolidus.oculta(t)) continue;
			if (Math.abs(t.vertexBuffer.get(eje) - v) > 1e-4f || Math.abs(t.vertexBuffer.get(7 + eje) - v) > 1e-4f
					|| Math.abs(t.vertexBuffer.get(14 + eje) - v) > 1e-4f) continue;
			float[] p = UtilSolidus.punto(t, 0), q = UtilSolidus.punto(t, 7), o = UtilSolidus.punto(t, 14), w = UtilSolidus.punto(t, 21);
			// Each element is taken as the quad p, q, w, o, split along the q–o diagonal. When w
			// repeats q or o, the second triangle has zero area and a triangle is counted once.
			s += triangulo(p, q, o) + triangulo(q, w, o);
		}
		return s;
	}

	private static float triangulo(float[] a, float[] b, float[] c) {
		float[] u = Vector.minus(b, a), v = Vector.minus(c, a);
		// These are the components of the cross product u x v, and half its length is the
		// triangle's area. Example: a (0,0,0), b (1,0,0) and c (0,0,1) give u (1,0,0) and v
		// (0,0,1), so the cross product is (0,-1,0) and the area is 0.5.
		float x = u[1] * v[2] - u[2] * v[1], y = u[2] * v[0] - u[0] * v[2], z = u[0] * v[1] - u[1] * v[0];
		return (float) Math.sqrt(x * x + y * y + z * z) / 2f;
	}

	/** Area of the 60-sided circle of radius r. */
	static float circ(float r) {
		// A regular n-gon has area n/2 r² sin(2π/n), which for n 60 is 30 r² sin(π/30). For r 0.2
		// that is 30 × 0.04 × 0.1045 ≈ 0.1254, against πr² ≈ 0.1257, a gap the 1e-4 tolerance
		// would not accept.
		return (float) (30 * r * r * Math.sin(Math.PI / 30));
	}

	private static int cuenta(int tipo) {
		int n = 0;
		// Hidden elements are counted too, unlike in area.
		for (TriEle t : SR.listaSolidos) if (t.tipo == tipo) n++;
		return n;
	}

	private static int ocultas() {
		int n = 0;
		// Hidden elements stay in the list. A side cut hides the two opposite faces rather than
		// removing them.
		for (TriEle t : SR.listaSolidos) if (UtilSolidus.oculta(t)) n++;
		return n;
	}

	private static int simetricos() {
		int n = 0;
		// Only copies are flagged, not the original bodies: after one mirror of the block the
		// count equals the block's own element count.
		for (TriEle t : SR.listaSolidos) if (t.simetria) n++;
		return n;
	}

	@Test
	public void cortePasantePorLaCaraSuperior() throws InterruptedException {
		bloque();
		circuloACortar(SUP, 20);
		// Button127 cuts through, so the bottom face at y 0 gets the hole as well as the top.
		pulsa(R.id.Button127);
		Croquis c = SR.listaCroquis.getLast();
		// tipope 4 marks a cut made from the top face. A side cut gives 8, and a failed or undone
		// cut gives 0.
		assertEquals(4, c.tipope);
		assertEquals(1, c.codcroSB);
		// The top and bottom faces of the block are made again with the hole
		assertEquals(1f - circ(0.2f), area(4, 1, 1, 0.5f), 1e-4f);
		assertEquals(1f - circ(0.2f), area(0, 1, 1, 0f), 1e-4f);
		// The circle is the hole's wall, down to the bottom
		assertEquals(60, SR.listaPoli.size());
		for (TriEle t : SR.listaPoli) {
			assertEquals(0.5f, t.vertexBuffer.get(1), 1e-5f);
			assertEquals(0f, t.vertexBuffer.get(8), 1e-5f);
			assertEquals(1, t.codcorte);
		}
		assertEquals("", texto(R.id.errorView).trim());
	}

	@Test
	public void editarElCroquisDeUnCorteLoDeshace() throws InterruptedException {
		bloque();
		circuloACortar(SUP, 20);
		pulsa(R.id.Button127);
		// croquis(2) reopens the sketch for editing, which undoes the cut: tipope goes back to 0
		// and both faces are whole again.
		croquis(2);
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(0, c.tipope);
		assertTrue(r.croquisAbierto);
		assertEquals(1f, area(4, 1, 1, 0.5f), 1e-4f);
		assertEquals(1f, area(0, 1, 1, 0f), 1e-4f);
		assertEquals(60, SR.listaPoli.size());
		for (TriEle t : SR.listaPoli) {
			assertEquals("back on the sketch plane", 0.5f, t.vertexBuffer.get(8), 1e-5f);
			assertEquals(0, t.codcorte);
		}
	}

	@Test
	public void corteAUnaProfundidadYBorrarlo() throws InterruptedException {
		bloque();
		circuloACortar(SUP, 20);
		// Button128 cuts to a depth. The default floor is at y 0.4, 0.1 below the top, and it is a
		// new face with code 2.
		pulsa(R.id.Button128);
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(4, c.tipope);
		assertEquals(1f - circ(0.2f), area(4, 1, 1, 0.5f), 1e-4f);
		assertEquals("the bottom keeps its face", 1f, area(0, 1, 1, 0f), 1e-4f);
		assertEquals("the floor of the pocket at 0.1", circ(0.2f), area(4, 2, 1, 0.4f), 1e-4f);
		// Picker value 30 sets the depth to 0.3, so the floor moves to 0.5 - 0.3 = 0.2, and the
		// outline's second corners (index 8) move with it.
		gira(R.id.npId, 30);
		assertEquals(circ(0.2f), area(4, 2, 1, 0.2f), 1e-4f);
		assertEquals(0.2f, SR.listaPoli.getFirst().vertexBuffer.get(8), 1e-5f);
		assertEquals(" Y = 30", texto(R.id.ejeyView));

		// croquis(3) deletes the cut sketch, leaving only the block's sketch and no element with
		// code 2.
		croquis(3);
		assertEquals(1, SR.listaCroquis.size());
		assertEquals(1f, area(4, 1, 1, 0.5f), 1e-4f);
		for (TriEle t : SR.listaSolidos) assertEquals(1, t.codtri);
	}

	@Test
	public void cortePasantePorUnaCaraLateral() throws InterruptedException {
		bloque();
		// LAT lies on the face z = 1, so the circle of r 0.1 is drawn on that side face.
		circuloACortar(LAT, 10);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button127).getVisibility());
		pulsa(R.id.Button127);
		assertEquals(8, SR.listaCroquis.getLast().tipope);
		// The faces z = 1 and z = 0 give way to pieces around the hole, and 60 walls join them
		assertEquals(2, ocultas());
		assertEquals(0.5f - circ(0.1f), area(2, 2, 2, 1f), 1e-4f);
		assertEquals(0.5f - circ(0.1f), area(2, 2, 2, 0f), 1e-4f);
		assertEquals(60, cuenta(6));
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != 6) continue;
			// Indexes 2 and 9 are the z of a wall's first and second corners, so each wall runs
			// from z 1 to z 0.
			assertEquals(1f, t.vertexBuffer.get(2), 1e-4f);
			assertEquals(0f, t.vertexBuffer.get(9), 1e-4f);
		}

		croquis(3);
		assertEquals(1, SR.listaCroquis.size());
		assertEquals("the faces are back", 0, ocultas());
		assertEquals(0, cuenta(6) + cuenta(2));
		// The restored face z = 1 is tipo 5 of the block, with area 1 × 0.5.
		assertEquals(0.5f, area(5, 1, 2, 1f), 1e-4f);
	}

	@Test
	public void unCorteLateralFueraDeLaCaraDaElErrorDeVisualizaErrorCorteLat() throws InterruptedException {
		bloque();
		// Centre y 0.45 plus r 0.1 reaches y 0.55, above the top edge at 0.5, so the circle leaves
		// the face.
		circuloACortar(new float[] {0.5f, 0.45f, 1f}, 10);
		pulsa(R.id.Button127);
		assertEquals(" Error: Check Sketch position or dimensions..", texto(R.id.errorView));
		assertEquals(0, SR.listaCroquis.getLast().tipope);
		assertEquals(0, ocultas());
	}

	@Test
	public void sinCortarSiElCirculoCruzaLaAristaOUnTaladroLateral() throws InterruptedException {
		bloque();
		// Centre x 0.9 plus r 0.2 reaches x 1.1, past the block's edge at x 1.
		circuloACortar(new float[] {0.9f, 0.5f, 0.5f}, 20);
		pulsa(R.id.Button127);
		assertTrue(texto(R.id.errorView).startsWith(" ERROR: A cut line crosses a solid"));
		assertEquals(0, SR.listaCroquis.getLast().tipope);
		assertEquals(1f, area(4, 1, 1, 0.5f), 1e-4f);

		// After the failed sketch is deleted, a side hole followed by a top hole is refused. The
		// top face must be cut first.
		croquis(3);
		circuloACortar(LAT, 10);
		pulsa(R.id.Button127);
		circuloACortar(SUP, 20);
		pulsa(R.id.Button127);
		assertEquals(" Collision detection. \n Cut the top face before the side face.", texto(R.id.errorView));
		assertEquals(0, SR.listaCroquis.getLast().tipope);
	}

	@Test
	public void matrizCircularDeUnCorte() throws InterruptedException {
		// The cylinder has r 0.5 and its top at y 0.4. The seed circle at (0.3, 0.4, 0) has r 0.08
		// and lies on that top.
		cilindro(new float[] {0f, 0f, 0f}, 50, 40);
		circuloACortar(new float[] {0.3f, 0.4f, 0f}, 8);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button129).getVisibility());
		pulsa(R.id.Button129);
		assertNotNull("axis of the cylinder", r.mTriEje);
		// Button129 copies the seed round the cylinder's axis: 240 elements are 4 circles of 60.
		// Picker value 6 then gives 360, which is 6 circles.
		assertEquals(240, SR.listaPoli.size());
		gira(R.id.np2Id, 6);
		pulsa(R.id.Button129);
		assertEquals(360, SR.listaPoli.size());
		// Confirming the pattern asks for the cut type, and the cut then records the pattern kind
		// as matrizCro 4.
		pulsa(R.id.Button40);
		assertEquals("  Now tap FULL or PARTIAL cut icon.", texto(R.id.errorView));
		pulsa(R.id.Button127);
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(4, c.tipope);
		assertEquals(4, c.matrizCro);
		assertEquals(circ(0.5f) - 6 * circ(0.08f), area(4, 1, 1, 0.4f), 1e-4f);
	}

	@Test
	public void matrizLinealDeUnCorte() throws InterruptedException {
		bloque();
		// The seed is at z 0.85 with r 0.08. Button36 and the tap on the side face z = 1 set the
		// direction of the column.
		circuloACortar(new float[] {0.5f, 0.5f, 0.85f}, 8);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button130).getVisibility());
		pulsa(R.id.Button130);
		pulsa(R.id.Button36);
		toca(LAT);
		pulsa(R.id.Button40);
		assertEquals(2, SR.listaCroquis.getLast().matrizCro);
		assertEquals("one column, toward the inside", 120, SR.listaPoli.size());
		// Spacing is 30 hundredths. After OK, accionDW 55 waits for a tap, and the tap on SUP adds
		// a third circle: 180 = 3 × 60.
		gira(R.id.np2Id, 30);
		pulsa(R.id.Button40);
		assertEquals(55, r.accionDW);
		toca(SUP);
		assertEquals(180, SR.listaPoli.size());
		TriEle c = SR.listaPoli.getLast();
		// The third circle's centre is at 0.85 - 2 × 0.3 = 0.25.
		assertArrayEquals("the column's circle centred 0.6 in", new float[] {0.5f, 0.5f, 0.25f}, new float[] {c.cx, c.cy, c.cz}, 2e-3f);
		pulsa(R.id.Button127);
		assertEquals(4, SR.listaCroquis.getLast().tipope);
		assertEquals(1f - 3 * circ(0.08f), area(4, 1, 1, 0.5f), 1e-4f);
		// seed at z 0.85, columns 0.3 apart
		float zmin = 1f;
		// The lowest z of any corner is the last centre minus its radius: 0.25 - 0.08 = 0.17.
		for (TriEle t : SR.listaPoli) zmin = Math.min(zmin, t.vertexBuffer.get(2));
		assertEquals(0.25f - 0.08f, zmin, 2e-3f);
	}

	@Test
	public void unContornoQueSeCruzaLoRechazaLaTriangulacion() throws InterruptedException {
		bloque();
		planoEnCara(SUP);
		croquis(0);
		// In this order the corners join (0.8, 0.2) to (0.2, 0.8) and (0.8, 0.8) back to (0.2,
		// 0.2), two segments that cross at (0.5, 0.5).
		contorno(new float[] {0.2f, 0.5f, 0.2f}, new float[] {0.8f, 0.5f, 0.2f}, new float[] {0.2f, 0.5f, 0.8f},
				new float[] {0.8f, 0.5f, 0.8f});
		croquis(1);
		pulsa(R.id.Button15);
		pulsa(R.id.Button130);
		pulsa(R.id.Button36);
		toca(LAT);
		pulsa(R.id.Button40);
		// The library refuses the crossing outline; the pattern is not made and the user is told
		assertEquals(" Error:1\n Line crosses other line or arc.\n Edit the Sketch.", mensaje());
		assertEquals(0, SR.listaCroquis.getLast().matrizCro);
		// Only the four outline lines remain in listaPoli, and no copy was added.
		assertEquals(4, SR.listaPoli.size());
	}

	@Test
	public void unaColumnaQueCruzaLaAristaImpideCortar() throws InterruptedException {
		bloque();
		circuloACortar(new float[] {0.5f, 0.5f, 0.85f}, 8);
		pulsa(R.id.Button130);
		pulsa(R.id.Button36);
		toca(LAT);
		pulsa(R.id.Button40);
		// Spacing 0.4 puts the third column at 0.85 - 0.8 = 0.05. Its r 0.08 circle then reaches z
		// -0.03, past the edge at z 0.
		gira(R.id.np2Id, 40);
		pulsa(R.id.Button40);
		toca(SUP);
		assertTrue(r.errorCorteColumna);
		assertTrue(texto(R.id.errorView).startsWith(" ERROR: A cut line crosses a solid"));
		// The cut is refused while the flag is set, and tipope stays 0.
		pulsa(R.id.Button127);
		assertEquals(0, SR.listaCroquis.getLast().tipope);
	}

	@Test
	public void taladrosAlrededorDeUnTubo() throws InterruptedException {
		// The cylinder has r 0.5 and height 0.6. The through cut of r 0.25 on its top makes a bore
		// along its axis.
		cilindro(new float[] {0f, 0f, 0f}, 50, 60);
		circuloACortar(new float[] {0f, 0.6f, 0f}, 25);
		pulsa(R.id.Button127);
		double g = Math.toRadians(45);
		// Radius 0.499 keeps the point just inside the curved side, at 45° and mid-height, so
		// planoEnCara finds that face.
		float[] p = {0.499f * (float) Math.cos(g), 0.3f, 0.499f * (float) Math.sin(g)};
		circuloACortar(p, 8);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button131).getVisibility());
		pulsa(R.id.Button131);
		// Before OK, Button131 fills listaHoles with 180 elements, which is 3 × 60.
		assertEquals(180, SR.listaHoles.size());
		assertTrue(texto(R.id.errorView).startsWith(" If the number of replicas is"));
		pulsa(R.id.Button40);
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(9, c.tipope);
		assertEquals(5, c.matrizCro);
		// four holes from the outside into the bore
		assertEquals(240, cuenta(6));
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != 6) continue;
			float[] e = UtilSolidus.punto(t, 0), s = UtilSolidus.punto(t, 7);
			// Each wall starts at the outer surface (r 0.5) at its first corner and ends at the
			// bore (r 0.25) at its second.
			assertEquals(0.5f, Math.hypot(e[0], e[2]), 0.01);
			assertEquals(0.25f, Math.hypot(s[0], s[2]), 0.01);
		}

		// Deleting the hole sketch leaves the cylinder's and the bore's sketches and unhides the
		// faces.
		croquis(3);
		assertEquals(2, SR.listaCroquis.size());
		assertEquals(0, ocultas());
		assertEquals(0, cuenta(6) + cuenta(2));
	}

	/** Mirror toolbar, then the front plane from its plane menu. */
	private void espejoFrontal() throws InterruptedException {
		pulsa(R.id.Button18);
		pulsa(R.id.Button83);
		pulsa(R.id.Button31);
		pulsa(R.id.Button40);
	}

	/** Mean of the four corners of t (a triangle repeats one). */
	private static float[] centro(TriEle t) {
		float[] c = new float[3];
		// Stride 7 again: i takes 0, 7, 14 and 21, one value per corner, and each corner is
		// weighted 0.25.
		for (int i = 0; i < 28; i += 7) c = Vector.addition(c, Vector.scalarProduct(0.25f, UtilSolidus.punto(t, i)));
		return c;
	}

	@Test
	public void cortePorElPlanoMedioEntreDosCaras() throws InterruptedException {
		bloque();
		// A second sketch on the block's top face, extruded 0.5, makes an upper block from y 0.5
		// to 1 with code 2.
		croquisEnCara(SUP);
		contorno(new float[] {0, 0.5f, 0}, new float[] {1, 0.5f, 0}, new float[] {1, 0.5f, 1}, new float[] {0, 0.5f, 1});
		extruye(50);
		// a top and a bottom triangle of the upper block, one above the other: the plane y = 0.75
		TriEle sup = null, inf = null;
		for (TriEle t : SR.listaSolidos) {
			for (TriEle u : SR.listaSolidos) {
				// Pairs a top face (tipo 4) with a bottom face (tipo 0) of the upper block whose
				// centres share x and z. The last such pair found is kept.
				if (t.codtri != 2 || t.tipo != 4 || u.codtri != 2 || u.tipo != 0) continue;
				float[] d = Vector.minus(centro(t), centro(u));
				if (Math.abs(d[0]) + Math.abs(d[2]) < 1e-5f) {
					sup = t;
					inf = u;
				}
			}
		}
		r.verticesCortePlano(sup, inf);
		for (TriEle t : SR.listaSolidos) {
			assertTrue("the bottom at y 0.5 goes", t.codtri != 2 || t.tipo != 0);
		}
	}

	@Test
	public void simetriasDelUltimoYDeTodos() throws InterruptedException {
		bloque();
		// n is the element count of the block alone, so one full copy flags n elements.
		int n = SR.listaSolidos.size();
		espejoFrontal();
		pulsa(R.id.Button76);
		assertEquals(n, simetricos());
		// The block spans z 0 to 1, so its image in the front plane lies at z 0 and below.
		for (TriEle t : SR.listaSolidos) if (t.simetria) assertTrue(t.vertexBuffer.get(2) <= 1e-5f);
		pulsa(R.id.Button41);
		assertEquals("RETURN drops it", 0, simetricos());

		espejoFrontal();
		// With a single body this also gives n copies. OK keeps them, where RETURN dropped the
		// earlier ones.
		pulsa(R.id.Button77);
		assertEquals(n, simetricos());
		pulsa(R.id.Button40);
		assertEquals("OK keeps it", n, simetricos());
		assertEquals(" Zoom =  Two finger gesture.\n Rotate = Single finger gesture.", texto(R.id.errorView));
	}

	@Test
	public void matrizLinealDelUltimoCuerpo() throws InterruptedException {
		bloque();
		int n = SR.listaSolidos.size();
		pulsa(R.id.Button18);
		pulsa(R.id.Button83);
		pulsa(R.id.Button33);
		pulsa(R.id.Button40);
		pulsa(R.id.Button78);
		// After Button78, accionDW 23 waits for taps, and each tap on a body adds one replica.
		assertEquals(23, r.accionDW);
		assertEquals(n, simetricos());
		gira(R.id.np2Id, 30);
		toca(SUP);
		assertEquals("a touch on a body adds a replica", 2 * n, simetricos());
		float xmax = 0;
		for (TriEle t : SR.listaSolidos) xmax = Math.max(xmax, t.vertexBuffer.get(0));
		// After spacing 30 is set, the replica's far side ends at x 1.6, 0.6 past the block's edge
		// at x 1.
		assertEquals(1.6f, xmax, 1e-4f);
		pulsa(R.id.Button40);
		assertEquals(2 * n, simetricos());
	}

	@Test
	public void matrizCircularDelUltimoCuerpo() throws InterruptedException {
		// The cylinder at (1.8, 0, 0.5), with r 0.2 and height 0.3, is built first, so the block
		// gets code 2.
		cilindro(new float[] {1.8f, 0f, 0.5f}, 20, 30);
		bloque();
		int n = 0;
		for (TriEle t : SR.listaSolidos) if (t.codtri == 2) n++;
		double g = Math.toRadians(45);
		// A point at 45° just inside r 0.2, at mid-height y 0.15, selects the cylinder's side
		// face. Button103 then takes its axis (tipo 100).
		planoEnCara(new float[] {1.8f + 0.199f * (float) Math.cos(g), 0.15f, 0.5f + 0.199f * (float) Math.sin(g)});
		pulsa(R.id.Button18);
		pulsa(R.id.Button84);
		pulsa(R.id.Button103);
		assertEquals(100, r.mTriEje.tipo);
		pulsa(R.id.Button80);
		assertEquals(3, SR.listaCroquis.getLast().tipoMatriz);
		assertEquals("three turned copies of the block", 3 * n, simetricos());
		float xmax = 0;
		for (TriEle t : SR.listaSolidos) if (t.simetria) xmax = Math.max(xmax, t.vertexBuffer.get(0));
		assertEquals("the half turn takes x 0 to 3.6", 3.6f, xmax, 1e-3f);
	}
}
