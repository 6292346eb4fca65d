/*
 * Drives the CAD screen through the helpers inherited from PantallaCad, the way a user would.
 * Every test opens a sketch with croquisEn(R.id.Button31). It then reads the elements in
 * SR.listaPoli through their vertices at indices 0 (start) and 14 (end), along with their type
 * flags and the text views. The static checks enCirculo, cerrado, arco and concentrico only read
 * that list, so they are valid after any step. Turning a picker by n sets a length of n/100; for
 * example, 50 gives 0.5.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braridex.solidus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Circles, polygons, arcs, splines, tangent outlines and sketch mirror, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ArcosCirculosTest extends PantallaCad {

	/**
	 * Distance in the sketch's x-y plane, ignoring z. For example, a point at (0.3, 0.4) lies at
	 * 0.5 from (0, 0).
	 */
	private static float dist(float[] p, float x, float y) {
		return (float) Math.hypot(p[0] - x, p[1] - y);
	}

	/** Every element of listaPoli is of tipo and has both ends at radius r from (x, y). */
	private static void enCirculo(int tipo, float x, float y, float r) {
		// On an empty listaPoli the loop asserts nothing, so callers check the size first.
		for (TriEle t : SR.listaPoli) {
			assertEquals(tipo, t.tipo);
			assertEquals(r, dist(SR.vertice(t, 0), x, y), 1e-4f);
			assertEquals(r, dist(SR.vertice(t, 14), x, y), 1e-4f);
		}
	}

	/** Each element of listaPoli starts exactly where the one before ends, the last back at the first. */
	private static void cerrado() {
		// Seeding ant with the last element makes the first comparison join the last end to the
		// first start, which closes the ring. The tolerance of 0 requires shared vertices to be
		// identical floats.
		TriEle ant = SR.listaPoli.getLast();
		for (TriEle t : SR.listaPoli) {
			assertArrayEquals(SR.vertice(ant, 14), SR.vertice(t, 0), 0f);
			ant = t;
		}
	}

	/**
	 * O is the origin, A lies half a unit along x and B is the corner diagonal from O; the slides
	 * use them as end points.
	 */
	private static final float[] O = {0f, 0f, 0f}, A = {0.5f, 0f, 0f}, B = {0.5f, 0.5f, 0f};

	@Test
	public void circuloYSuRadio() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button9);
		pulsa(R.id.Button54);
		toca(new float[] {0.2f, 0.1f, 0f});
		assertEquals(60, SR.listaPoli.size());
		assertTrue(SR.listaSolidos.containsAll(SR.listaPoli));
		TriEle t = SR.listaPoli.getFirst();
		assertEquals(3, t.nTArco);
		// The centre sits on the tapped point, and before any turn the radius is 0.3.
		assertArrayEquals(new float[] {0.2f, 0.1f, 0f}, new float[] {t.cx, t.cy, t.cz}, 1e-5f);
		enCirculo(3, 0.2f, 0.1f, 0.3f);
		cerrado();

		// A turn of 50 sets the radius to 50/100 = 0.5, and radioView shows the raw picker value.
		gira(R.id.np2Id, 50);
		enCirculo(3, 0.2f, 0.1f, 0.5f);
		assertEquals(0.5f, r.radio, 0f);
		assertEquals(" R = 50", texto(R.id.radioView));

		pulsa(R.id.Button54);
		toca(new float[] {-0.5f, 0f, 0f});
		// The second tap is ignored: the list keeps its 60 elements.
		assertEquals("one circle per sketch", 60, SR.listaPoli.size());
	}

	/** Polygon menu, shape button, a tap on the origin. */
	private void poligono(int boton) throws InterruptedException {
		pulsa(R.id.Button10);
		pulsa(boton);
		toca(O);
	}

	@Test
	public void poligonosConTamanoAnchoYGiro() throws InterruptedException {
		croquisEn(R.id.Button31);
		poligono(R.id.Button42);
		// The square gives four sides. After the turn to 50, each side measures 0.5.
		assertEquals(4, SR.listaPoli.size());
		cerrado();
		gira(R.id.np2Id, 50);
		for (TriEle t : SR.listaPoli) assertEquals("side 0.5", 0.5f, new UtilSolidus().cota3D(t), 1e-4f);
		float[] e = SR.vertice(SR.listaPoli.getFirst(), 0);
		// Equal |x| and |y| at a corner place it on a diagonal.
		assertEquals("corners at 45 degrees", Math.abs(e[0]), Math.abs(e[1]), 1e-4f);
		gira(R.id.npId, 45);
		float[] v = SR.vertice(SR.listaPoli.getFirst(), 0);
		// After the 45 degree turn, one coordinate of the corner is 0.
		assertEquals("turned 45 degrees: a corner on an axis", 0f, Math.min(Math.abs(v[0]), Math.abs(v[1])), 1e-4f);
		pulsa(R.id.Button43);
		// A second polygon in the same sketch is refused with this message.
		assertEquals(" Only one polygon in each sketch.\n Delete current polygon or create a new Sketch.  ",
				texto(R.id.errorView));

		pulsa(R.id.Button48);
		poligono(R.id.Button43);
		// The hexagon's six corners lie at the current r.radio from the origin.
		assertEquals(6, SR.listaPoli.size());
		assertEquals(2, SR.listaPoli.getFirst().nTArco);
		enCirculo(3, 0f, 0f, r.radio);

		pulsa(R.id.Button48);
		poligono(R.id.Button144);
		assertEquals(3, SR.listaPoli.size());
		cerrado();

		pulsa(R.id.Button48);
		poligono(R.id.Button44);
		assertEquals(4, SR.listaPoli.size());
		// A turn of 100 gives a width of 1.0, so the ends sit at y = ±0.5. A turn of 60 gives 0.6,
		// so they sit at x = ±0.3, and cotaView shows 60.
		gira(R.id.npId, 100);
		gira(R.id.np2Id, 60);
		for (TriEle t : SR.listaPoli) {
			for (int i : new int[] {0, 14}) {
				// width along the plane's first edge (vp0 - vp1, y on the front plane)
				assertEquals(0.5f, Math.abs(SR.vertice(t, i)[1]), 1e-4f);
				assertEquals(0.3f, Math.abs(SR.vertice(t, i)[0]), 1e-4f);
			}
		}
		cerrado();
		assertEquals(" D = 60", texto(R.id.cotaView));
	}

	/** Arc segments of listaPoli from index i: all of code and centre (x, y), radius rad. */
	private static void arco(int i, float x, float y, float rad) {
		// The arc's first element has type 1 and priAr set. The loop then follows elements with
		// the same codAr, and only their ends (index 14) are checked against the radius.
		TriEle t = SR.listaPoli.get(i);
		assertEquals(1, t.tipo);
		assertTrue(t.priAr);
		for (TriEle s : SR.listaPoli.subList(i, SR.listaPoli.size())) {
			if (s.codAr != t.codAr) break;
			assertEquals(rad, dist(SR.vertice(s, 14), x, y), 1e-4f);
		}
	}

	@Test
	public void arcosTrasLineaYTrasArco() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		desliza(O, A);
		pulsa(R.id.Button67);
		pulsa(R.id.Button51);
		TriEle pri = SR.listaPoli.get(1);
		assertArrayEquals("starts at the end of the line", SR.vertice(SR.listaPoli.getFirst(), 14), SR.vertice(pri, 0), 0f);
		arco(1, 0.5f, 0.3f, 0.3f);
		// The line O→A heads along +x. The tangent arc has centre (0.5, 0.3) and radius 0.3, and
		// it starts directly below that centre. A counter-clockwise quarter turn therefore ends at
		// (0.8, 0.3).
		assertArrayEquals("quarter turn to the left", new float[] {0.8f, 0.3f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-4f);
		assertTrue(SR.listaPoli.getFirst().relTan && pri.relTan);

		gira(R.id.np2Id, 50);
		// With radius 0.5 the centre moves up to (0.5, 0.5) while the start stays at A. A half
		// turn then ends straight above the centre, at (0.5, 1.0).
		arco(1, 0.5f, 0.5f, 0.5f);
		gira(R.id.npId, 180);
		assertArrayEquals(new float[] {0.5f, 1f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-4f);
		assertEquals(" A = 180", texto(R.id.gradoView));

		int n = SR.listaPoli.size();
		pulsa(R.id.Button51);
		assertEquals("no second arc from the line's end", " Previous line not found.", texto(R.id.errorView));
		// Button51 is refused here and adds nothing.
		assertEquals(n, SR.listaPoli.size());
		pulsa(R.id.Button167);
		arco(n, 0.5f, 0.7f, 0.3f);
		// The earlier arc ends at (0.5, 1.0) heading −x. The new tangent arc uses the current
		// radius 0.3, so its centre is (0.5, 0.7), and a quarter turn ends at (0.2, 0.7).
		assertArrayEquals("same turn, tangent", new float[] {0.2f, 0.7f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-4f);

		pulsa(R.id.Button66);
		// Button66 removes only the last arc, so the count drops back to n.
		assertEquals("delete the last arc", n, SR.listaPoli.size());
	}

	@Test
	public void croquisQueEmpiezaConArco() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button67);
		pulsa(R.id.Button165);
		desliza(O, A);
		// The slide O→A gives an arc centred on O with radius |OA| = 0.5 that starts at A. The
		// turn to 180 moves its end to the opposite point, (−0.5, 0).
		arco(0, 0f, 0f, 0.5f);
		assertArrayEquals(A, SR.vertice(SR.listaPoli.getFirst(), 0), 1e-5f);
		assertArrayEquals("a quarter turn to the left", new float[] {0f, 0.5f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-4f);
		gira(R.id.npId, 180);
		assertArrayEquals(new float[] {-0.5f, 0f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-4f);
	}

	@Test
	public void empalmeEntreDosLineasYContornoCerrado() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		desliza(O, A);
		desliza(A, B);
		TriEle l1 = SR.listaPoli.getFirst(), l2 = SR.listaPoli.getLast();
		pulsa(R.id.Button67);
		pulsa(R.id.Button53);
		desliza(new float[] {0.1f, 0f, 0f}, new float[] {0.3f, 0f, 0f});
		// After the first slide the state is 31; after the slide on the second line it returns to
		// 0.
		assertEquals(31, r.accionDW);
		desliza(new float[] {0.5f, 0.35f, 0f}, new float[] {0.5f, 0.45f, 0f});
		assertEquals(0, r.accionDW);
		assertArrayEquals(new float[] {0.2f, 0f, 0f}, SR.vertice(l1, 14), 1e-4f);
		arco(1, 0.2f, 0.3f, 0.3f);
		assertArrayEquals(SR.vertice(SR.listaPoli.get(SR.listaPoli.size() - 2), 14), SR.vertice(l2, 0), 0f);
		assertArrayEquals(new float[] {0.5f, 0.3f, 0f}, SR.vertice(l2, 0), 1e-4f);

		gira(R.id.np2Id, 10);
		// With radius 10/100 = 0.1, the tangent points become (0.4, 0) and (0.5, 0.1), and the
		// centre becomes (0.4, 0.1).
		assertArrayEquals(new float[] {0.4f, 0f, 0f}, SR.vertice(l1, 14), 1e-4f);
		assertArrayEquals(new float[] {0.5f, 0.1f, 0f}, SR.vertice(l2, 0), 1e-4f);
		arco(1, 0.4f, 0.1f, 0.1f);
		assertEquals("arc between the lines", l2, SR.listaPoli.getLast());

		pulsa(R.id.Button60);
		pulsa(R.id.Button62);
		pulsa(R.id.Button67);
		int n = SR.listaPoli.size();
		pulsa(R.id.Button51);
		assertTrue(texto(R.id.errorView).startsWith(" The sketch contains a closed contour."));
		// Once the contour is closed, Button51 is refused and the list is left unchanged.
		assertEquals(n, SR.listaPoli.size());
	}

	@Test
	public void splinePorToquesQueSeCierra() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button11);
		pulsa(R.id.Button63);
		float[][] k = {O, {0.4f, 0f, 0f}, {0.4f, 0.4f, 0f}, {0f, 0.4f, 0f}};
		toca(k[0]);
		assertEquals(1, SR.nudos.size());
		// A single knot makes no element yet.
		assertTrue(SR.listaPoli.isEmpty());
		for (int i = 1; i < 4; i++) toca(k[i]);
		assertEquals(4, SR.nudos.size());
		assertEquals(27, r.accionDW);
		for (TriEle t : SR.listaPoli) {
			assertTrue(t.spline);
			assertEquals(6, t.nTArco);
			assertEquals("opaque", 1f, t.vertexBuffer.get(6), 0f);
		}
		// Neighbouring elements share their joining vertex exactly.
		assertArrayEquals(SR.vertice(SR.listaPoli.get(5), 14), SR.vertice(SR.listaPoli.get(6), 0), 0f);
		// The 40th element ends on the third knot.
		assertArrayEquals(k[2], SR.vertice(SR.listaPoli.get(39), 14), 1e-4f);
		int n = SR.listaPoli.size();
		// A tap 0.01 away from the first knot closes the spline there, and the state returns to 0.
		toca(new float[] {0.01f, 0.01f, 0f});
		assertEquals("closed on the first knot", 0, r.accionDW);
		assertTrue(SR.listaPoli.size() > n);
		assertArrayEquals(O, SR.vertice(SR.listaPoli.getLast(), 14), 1e-4f);
	}

	@Test
	public void contornosTangentesADosYTresCirculos() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button9);
		pulsa(R.id.Button50);
		desliza(new float[] {-0.4f, 0f, 0f}, new float[] {0.4f, 0f, 0f});
		pulsa(R.id.Button57);
		assertEquals(2, r.numCirC);
		assertEquals(0.1f, r.mTcc[1].radAr, 0f);
		// The circles exist only in r.mTcc, so listaPoli stays empty until Button40 is pressed.
		assertTrue(SR.listaPoli.isEmpty());
		gira(R.id.np2Id, 20);
		assertEquals(0.2f, r.mTcc[1].radAr, 1e-6f);
		pulsa(R.id.Button40);
		// Building the outline resets the circle count and leaves listaCons empty.
		assertEquals(0, r.numCirC);
		assertTrue(SR.listaCons.isEmpty());
		assertEquals(5, SR.listaCroquis.getLast().tipoPoli);
		cerrado();
		int lineas = 0;
		for (TriEle t : SR.listaPoli) {
			assertTrue(t.relTan);
			if (t.tipo == 5) {
				lineas++;
				// tangent to both circles: each end at the radius of its circle
				float r0 = dist(SR.vertice(t, 0), t.vertexBuffer.get(0) < 0 ? -0.4f : 0.4f, 0f);
				float r1 = dist(SR.vertice(t, 14), t.vertexBuffer.get(14) < 0 ? -0.4f : 0.4f, 0f);
				assertEquals(0.3f, r0 + r1, 1e-4f);
			}
		}
		assertEquals(2, lineas);

		pulsa(R.id.Button56);
		pulsa(R.id.Button50);
		desliza(new float[] {-0.3f, 0f, 0f}, new float[] {0.3f, 0f, 0f});
		pulsa(R.id.Button58);
		assertEquals(3, r.numCirC);
		gira(R.id.np2Id, 45);
		pulsa(R.id.Button40);
		// At radius 0.45 nothing is built, and the three circles are kept, so the build can be
		// tried again after another turn.
		assertTrue("middle circle too big", SR.listaPoli.isEmpty());
		assertEquals(3, r.numCirC);
		gira(R.id.np2Id, 30);
		pulsa(R.id.Button40);
		cerrado();
		int arcos = 0;
		for (TriEle t : SR.listaPoli) if (t.priAr) arcos++;
		assertEquals("two ends and the middle circle above and below", 4, arcos);
	}

	@Test
	public void simetriaDelCroquis() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		float[] p = {0.3f, 0.2f, 0f}, q = {0f, 0.5f, 0f};
		desliza(O, p);
		desliza(p, q);
		pulsa(R.id.Button64);
		assertEquals(" Cannot find an axis. Draw one.", texto(R.id.errorView));
		// With no axis, Button64 reports an error and keeps the two lines.
		assertEquals(2, SR.listaPoli.size());
		pulsa(R.id.Button104);
		desliza(new float[] {0f, 0.8f, 0f}, new float[] {0f, -0.6f, 0f});
		pulsa(R.id.Button64);
		// The path O→p→q starts and ends on the axis x = 0, so the mirrored copy joins it at both
		// ends and the contour closes.
		assertEquals(4, SR.listaPoli.size());
		assertTrue(SR.listaSolidos.containsAll(SR.listaPoli));
		cerrado();
		// Mirroring negates x, so p = (0.3, 0.2) becomes (−0.3, 0.2).
		assertArrayEquals(new float[] {-0.3f, 0.2f, 0f}, SR.vertice(SR.listaPoli.getFirst(), 14), 1e-4f);
	}

	@Test
	public void simetriaDeUnCroquisQueCruzaElEje() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		float[] p = {0.3f, 0.2f, 0f}, q = {-0.1f, 0.4f, 0f};
		desliza(O, p);
		desliza(p, q);
		pulsa(R.id.Button104);
		desliza(new float[] {0f, 0.8f, 0f}, new float[] {0f, -0.6f, 0f});
		pulsa(R.id.Button64);
		// q = (−0.1, 0.4) lies left of the axis, and its mirror image (0.1, 0.4) starts the list.
		assertArrayEquals("q comes back across the axis", new float[] {0.1f, 0.4f, 0f}, SR.vertice(SR.listaPoli.getFirst(), 0), 1e-4f);
		assertArrayEquals(new float[] {-0.3f, 0.2f, 0f}, SR.vertice(SR.listaPoli.getFirst(), 14), 1e-4f);
	}

	/** A circle of radius rad/100 at the origin extruded 0.3, and a new sketch on its top face. */
	private void croquisEnTapaDeCilindro(int rad) throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button9);
		pulsa(R.id.Button54);
		toca(O);
		gira(R.id.np2Id, rad);
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
		// The tapped point (0.1, 0, 0.3) lies on the top face, since the extrusion height is 0.3.
		croquisEnCara(new float[] {0.1f, 0f, 0.3f});
		assertEquals(4, SR.plactivo);
		assertTrue(r.croquisAbierto);
	}

	/** A slide down the cylinder's side, facing the viewer. */
	private void deslizaPorElCanto() {
		// Both points lie at hypot(0.212, 0.212) ≈ 0.2998 from the axis, which is on the side of a
		// cylinder of radius 0.3, between heights 0.25 and 0.05.
		desliza(new float[] {0.212f, 0.212f, 0.25f}, new float[] {0.212f, 0.212f, 0.05f});
	}

	/** listaPoli: n elements round (0, 0, 0.302) at radius rad, on the top face. */
	private static void concentrico(int n, float rad) {
		assertEquals(n, SR.listaPoli.size());
		for (TriEle t : SR.listaPoli) {
			assertEquals(2, t.codtri);
			// The z value of 0.302 sits just above the top face at 0.3.
			assertEquals(0.302f, t.vertexBuffer.get(2), 1e-4f);
			assertEquals(rad, dist(SR.vertice(t, 14), 0f, 0f), 1e-4f);
		}
	}

	@Test
	public void circuloYPoligonoConcentricosEnUnaExtrusion() throws InterruptedException {
		croquisEnTapaDeCilindro(30);
		pulsa(R.id.Button9);
		pulsa(R.id.Button55);
		// After Button55 the state is 37, and it waits for the slide along the side.
		assertEquals(37, r.accionDW);
		deslizaPorElCanto();
		// The circle starts at radius 0.1, not at the cylinder's 0.3; a turn to 20 then gives 0.2.
		concentrico(40, 0.1f);
		cerrado();
		gira(R.id.np2Id, 20);
		concentrico(40, 0.2f);
		pulsa(R.id.Button55);
		assertEquals(" Only one Circle in each Sketch.", texto(R.id.errorView));

		pulsa(R.id.Button56);
		pulsa(R.id.Button10);
		pulsa(R.id.Button45);
		deslizaPorElCanto();
		concentrico(4, 0.1f);
		// The concentric polygon also starts at radius 0.1.
		assertEquals(1, SR.listaPoli.getFirst().nTArco);
	}

	@Test
	public void offsetDelContornoDeUnaExtrusion() throws InterruptedException {
		croquisEnTapaDeCilindro(15);
		pulsa(R.id.Button170);
		// The outline of the cylinder of radius 0.15 becomes 60 elements at z = 0.3015.
		assertEquals(60, SR.listaPoli.size());
		assertEquals(0.3015f, SR.listaPoli.getFirst().vertexBuffer.get(2), 1e-5f);
		gira(R.id.npId, 1);
		// With npId at 1 the ring grows to 0.15 + 0.01 = 0.16. With np2Id at 1 it shrinks to 0.15
		// − 0.01 = 0.14.
		for (TriEle t : SR.listaPoli) assertEquals(0.16f, dist(SR.vertice(t, 0), 0f, 0f), 1e-3f);
		cerrado();
		gira(R.id.np2Id, 1);
		for (TriEle t : SR.listaPoli) assertEquals(0.14f, dist(SR.vertice(t, 0), 0f, 0f), 1e-3f);
		gira(R.id.np2Id, 15);
		gira(R.id.np2Id, 16);
		assertEquals(" Offset limited by minimum sketch radius.", texto(R.id.errorView));
		// After the turns to 15 and 16, the ring is still at 0.14.
		for (TriEle t : SR.listaPoli) assertEquals(0.14f, dist(SR.vertice(t, 0), 0f, 0f), 1e-3f);
		gira(R.id.npId, 0);
		assertEquals(60, SR.listaPoli.size());
		// With npId back at 0 the ring returns to the original radius of 0.15.
		for (TriEle t : SR.listaPoli) assertEquals(0.15f, dist(SR.vertice(t, 0), 0f, 0f), 1e-4f);
	}
}
