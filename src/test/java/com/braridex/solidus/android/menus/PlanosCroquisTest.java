/*
 * Robolectric tests that drive the CAD screen through the helpers inherited from PantallaCad, then
 * read the renderer r and the static SR state to check planes, sketches, lines, axes and snaps.
 * Points are given in model coordinates and turned into screen touches, and lengths and offsets go
 * into the pickers in hundredths, so 80 becomes 0.8. The later tests first build a solid with
 * solido and then pick its faces and edges. In this class toca is a zero-length slide, while
 * super.toca sends a real down and up.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Planes, sketches and lines, driven through PrimitivaActivity's buttons, dialogs, pickers and touches. */
@RunWith(RobolectricTestRunner.class)
public class PlanosCroquisTest extends PantallaCad {

	/** PLANE, front plane, OK, new sketch, lines menu, line tool. */
	private void croquisEnFrontal() throws InterruptedException {
		// Button31 is the front plane: in planosFrontalSuperiorLateral it sets plactivo 1 with
		// normal +z, so every sketch made here lies in z = 0.
		croquisEn(R.id.Button31);
		pulsa(R.id.Button8);
		// The line tool stays active, so each later slide adds one line to SR.listaPoli.
		pulsa(R.id.Button61);
	}

	private static float[] dir(TriEle t) {
		// Direction vector of a line, used to test perpendicularity and tangency through dot
		// products.
		return new UtilSolidus().vector3D(t);
	}

	/**
	 * Corners of a 0.5 × 0.5 square in the z = 0 plane, inside the front plane that spans −1 to 1
	 * in x and y.
	 */
	private static final float[] O = {0f, 0f, 0f}, A = {0.5f, 0f, 0f}, B = {0.5f, 0.5f, 0f}, C = {0f, 0.5f, 0f};

	@Test
	public void planosFrontalSuperiorLateral() throws InterruptedException {
		pulsa(R.id.Button2);
		pulsa(R.id.Button31);
		assertEquals(1, SR.plactivo);
		assertTrue(r.planoDI);
		// The front plane's corners run from (−1,−1) to (1,1), a 2 × 2 square. Buttons 31, 32 and
		// 33 then switch only the active plane and its normal (+z, +y, +x).
		assertArrayEquals(new float[] {-1f, -1f, 0f}, SR.vp0, 0f);
		assertArrayEquals(new float[] {1f, 1f, 0f}, SR.vp4, 0f);
		assertArrayEquals(new float[] {0f, 0f, 1f}, r.n, 1e-6f);
		pulsa(R.id.Button32);
		assertEquals(2, SR.plactivo);
		assertArrayEquals(new float[] {0f, 1f, 0f}, r.n, 1e-6f);
		pulsa(R.id.Button33);
		assertEquals(3, SR.plactivo);
		assertArrayEquals(new float[] {1f, 0f, 0f}, r.n, 1e-6f);
		pulsa(R.id.Button40);
		assertEquals(" Plane is fully defined.\n Tap SKETCH->New sketch.", mensaje());
	}

	@Test
	public void sinPlanoNoHayCroquisNiOk() throws InterruptedException {
		// SKETCH with no plane and OK with no plane each only set a message, so no sketch is
		// created.
		pulsa(R.id.Button3);
		assertTrue(mensaje().startsWith(" Cannot find a reference Plane."));
		pulsa(R.id.Button2);
		pulsa(R.id.Button40);
		assertTrue(mensaje().startsWith(" Cannot find a defined PLANE."));
		assertTrue(SR.listaCroquis.isEmpty());
	}

	@Test
	public void nuevoCroquisEnElPlano() throws InterruptedException {
		croquisEn(R.id.Button32);
		assertTrue(r.croquisAbierto);
		assertEquals(1, SR.listaCroquis.size());
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(1, c.codCroquis);
		assertEquals(1, r.codigosol);
		// pactivo records the plane the sketch was made on, here 2 (the top plane from Button32),
		// and v0 copies that plane's corner.
		assertEquals(2, c.pactivo);
		assertArrayEquals(SR.vp0, c.v0, 0f);
		assertTrue("grid snap on", r.rjSN);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button20).getVisibility());
	}

	@Test
	public void polilineaConLongitudYAngulo() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		// This slide starts at (0.3,0.3), away from A, yet the assertion below shows the new line
		// is chained to the previous end.
		desliza(new float[] {0.3f, 0.3f, 0f}, B);
		assertEquals(2, SR.listaPoli.size());
		TriEle l1 = SR.listaPoli.getFirst(), l2 = SR.listaPoli.getLast();
		assertTrue(SR.listaSolidos.contains(l1) && SR.listaSolidos.contains(l2));
		assertEquals(5, l2.tipo);
		assertEquals(1, l2.codtri);
		assertArrayEquals(O, SR.vertice(l1, 0), 1e-5f);
		assertArrayEquals("the second starts where the first ends", SR.vertice(l1, 14), SR.vertice(l2, 0), 0f);
		assertArrayEquals(B, SR.vertice(l2, 14), 1e-5f);
		// The length A→B is 0.5, shown as 50 in hundredths.
		assertEquals(" D = 50", ((TextView) a.findViewById(R.id.cotaView)).getText().toString());

		// A length of 80 hundredths keeps the start A and the +y direction, so the end moves from
		// (0.5,0.5) to (0.5,0.8).
		gira(R.id.np2Id, 80);
		assertArrayEquals(new float[] {0.5f, 0.8f, 0f}, SR.vertice(l2, 14), 1e-5f);
		assertEquals("80.00", l2.tcota);

		// The previous line runs along +x and this one along +y, 90° apart. At 91° the end swings
		// left past x = 0.5, and the length stays 0.8.
		gira(R.id.npId, 91);
		float[] fin = SR.vertice(l2, 14);
		assertEquals(0.8f, new UtilSolidus().cota3D(l2), 1e-5f);
		assertTrue("turned left about its start", fin[0] < 0.49f);
		assertEquals(91f, r.grados, 0.01f);
		assertEquals(91, ((NumberPicker) a.findViewById(R.id.npId)).getValue());
	}

	@Test
	public void primeraLineaConAnguloAlBordeDelPlano() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		// A first line with no predecessor reads the picker's 120 back as 30°. The end moves to
		// 0.5·(cos 30°, sin 30°) = (0.4330127, 0.25), and the length 0.5 is kept.
		gira(R.id.npId, 120);
		assertEquals(30f, r.grados, 0.01f);
		assertEquals(30, ((NumberPicker) a.findViewById(R.id.npId)).getValue());
		assertArrayEquals(new float[] {0.4330127f, 0.25f, 0f}, SR.vertice(SR.listaPoli.getFirst(), 14), 1e-5f);
	}

	@Test
	public void anguloDeLineaYEjeGiradosALaDerecha() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		// This second line turns right, down from A. At 120 its direction (−0.5, −0.866) makes
		// 120° with the first line's +x, so the end is A + 0.5·(−0.5, −0.866) = (0.25, −0.433).
		desliza(A, new float[] {0.5f, -0.5f, 0f});
		NumberPicker np = a.findViewById(R.id.npId);
		gira(R.id.npId, 120);
		assertEquals(120f, r.grados, 0.01f);
		assertEquals(120, np.getValue());
		assertArrayEquals("opened further right", new float[] {0.25f, -0.4330127f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-5f);

		// Button104 draws an axis line rather than a sketch line. The slide's angle is
		// atan(0.3/0.4) = 36.87°, and a turn of 10 gives exactly 46.87°, which the picker shows
		// rounded to 47.
		pulsa(R.id.Button104);
		desliza(O, new float[] {0.4f, -0.3f, 0f});
		gira(R.id.npId, np.getValue() + 10);
		assertEquals(46.87f, r.grados, 0.01f);
		assertEquals(47, np.getValue());
	}

	@Test
	public void cierraElContornoYSaleDelCroquis() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		desliza(A, B);
		desliza(B, C);
		// Closing adds a fourth line from the third line's end back to the first line's start; a
		// second press adds nothing.
		pulsa(R.id.Button62);
		assertEquals(4, SR.listaPoli.size());
		TriEle cierre = SR.listaPoli.getLast();
		assertArrayEquals(SR.vertice(SR.listaPoli.get(2), 14), SR.vertice(cierre, 0), 0f);
		assertArrayEquals(SR.vertice(SR.listaPoli.getFirst(), 0), SR.vertice(cierre, 14), 0f);
		assertTrue(mensaje().startsWith(" Closed  contour."));
		pulsa(R.id.Button62);
		assertEquals(4, SR.listaPoli.size());
		assertEquals(" Sketch contour is already closed.", mensaje());

		// Leaving a closed sketch clears croquisAbierto and the active plane, and gives the sketch
		// a non-zero direction sign. SKETCH item 0 afterwards makes no second sketch and only
		// shows a message.
		croquis(1);
		Croquis c = SR.listaCroquis.getLast();
		assertFalse(r.errorCroquis);
		assertFalse(c.pIniFinEr);
		assertFalse(r.croquisAbierto);
		assertEquals(0, SR.plactivo);
		assertNotEquals(0f, c.sentidocroquis);
		assertEquals(SR.ultimohole, cierre.codhole);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button24).getVisibility());

		croquis(0);
		assertEquals(" Edit or delete the last sketch.", mensaje());
		assertEquals(1, SR.listaCroquis.size());
	}

	@Test
	public void contornoAbiertoYCroquisVacio() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		desliza(A, B);
		// Leaving with an open contour keeps the sketch but flags errorCroquis and pIniFinEr.
		croquis(1);
		assertTrue(r.errorCroquis);
		assertTrue(SR.listaCroquis.getLast().pIniFinEr);
		assertTrue(mensaje().startsWith(" The Sketch has one open contour."));

		// Item 3 deletes the sketch together with its lines, and a sketch left with no lines is
		// dropped when it is exited.
		croquis(3);
		assertTrue(SR.listaCroquis.isEmpty());
		assertTrue(SR.listaSolidos.isEmpty());
		croquisEnFrontal();
		croquis(1);
		assertTrue("an empty sketch is dropped on exit", SR.listaCroquis.isEmpty());
	}

	@Test
	public void borraUltimaLineaYTodo() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		desliza(A, B);
		TriEle l2 = SR.listaPoli.getLast();
		// Button66 removes only the last line, from both the polyline and the drawn solids;
		// Button65 below removes every line.
		pulsa(R.id.Button66);
		assertEquals(1, SR.listaPoli.size());
		assertFalse(SR.listaSolidos.contains(l2));
		desliza(A, C);
		pulsa(R.id.Button65);
		assertTrue(SR.listaPoli.isEmpty());
		assertTrue(SR.listaSolidos.isEmpty());
	}

	@Test
	public void planoDesplazadoYBorradoSinCroquis() throws InterruptedException {
		// The offset plane needs an active plane, so the first press only reports that none
		// exists.
		pulsa(R.id.Button37);
		assertEquals(" Previous plane not found. ", mensaje());
		pulsa(R.id.Button2);
		pulsa(R.id.Button31);
		pulsa(R.id.Button37);
		gira(R.id.npId, 10);
		// The two pickers together move both plane corners to z = 0.06 with the normal unchanged,
		// shown as Z = 6 in hundredths.
		gira(R.id.np2Id, 4);
		assertEquals(0.06f, SR.vp0[2], 1e-6f);
		assertEquals(0.06f, SR.vp4[2], 1e-6f);
		assertArrayEquals(new float[] {0f, 0f, 1f}, r.n, 1e-6f);
		assertEquals(" Z = 6", ((TextView) a.findViewById(R.id.ejezView)).getText().toString());

		// Deleting while no sketch exists discards the active plane.
		croquis(3);
		assertEquals("deleting with no sketch drops the plane", 0, SR.plactivo);
		assertFalse(r.planoDI);
	}

	@Test
	public void croquisSituadoContraElEjeD1() throws InterruptedException {
		croquisEnFrontal();
		// The sketch starts at x = 0.2. Locating it (Button70) fails until Button7 and Button100
		// create the vertical axis D1 at x = 0.
		desliza(new float[] {0.2f, 0f, 0f}, A);
		desliza(A, B);
		pulsa(R.id.Button70);
		assertEquals(" Cannot find a coplanar axis D1 or D2.", mensaje());
		pulsa(R.id.Button7);
		pulsa(R.id.Button100);
		assertEquals(20, r.mTriEje.tipo);
		pulsa(R.id.Button70);
		assertEquals(" Position = Picker right.", mensaje());
		assertTrue(SR.listaCons.contains(r.mTriPer));
		// from the axis (x = 0) to the start of the sketch
		assertEquals(0f, r.mTriPer.vertexBuffer.get(0), 1e-5f);
		assertEquals(0.2f, r.mTriPer.vertexBuffer.get(14), 1e-5f);
		assertEquals(" D = 20", texto(R.id.cotaView));
		// At 70 hundredths from the axis, every point shifts by 0.7 − 0.2 = 0.5: the first start
		// goes 0.2 → 0.7 and the last end goes 0.5 → 1.0.
		gira(R.id.npId, 70);
		assertEquals(0.7f, SR.listaPoli.getFirst().vertexBuffer.get(0), 1e-5f);
		assertEquals(1f, SR.listaPoli.getLast().vertexBuffer.get(14), 1e-5f);
		assertEquals(0.7f, r.mTriPer.vertexBuffer.get(14), 1e-5f);
		assertEquals(" D = 70", ((TextView) a.findViewById(R.id.cotaView)).getText().toString());
	}

	@Test
	public void capturasRejillaYPerpendicular() throws InterruptedException {
		croquisEnFrontal();
		// With the grid on, the end (0.23, 0.31) snaps to the nearest 0.1 point, (0.2, 0.3).
		desliza(O, new float[] {0.23f, 0.31f, 0f});
		assertArrayEquals("grid on", new float[] {0.2f, 0.3f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-5f);
		pulsa(R.id.Button108);
		pulsa(R.id.Button110);
		assertFalse(r.rjSN);
		// The line tool is chosen again after the snap menu (Button108) so that the next slide
		// draws a line.
		pulsa(R.id.Button61);
		desliza(A, new float[] {0.53f, 0.31f, 0f});
		assertArrayEquals("grid off", new float[] {0.53f, 0.31f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-4f);
		pulsa(R.id.Button109);
		assertTrue(r.rjSN);

		// Perpendicular snap (accionDW 18): a slide near the last line turns it square to the
		// first one about its own start.
		pulsa(R.id.Button111);
		assertEquals(18, r.accionDW);
		TriEle l1 = SR.listaPoli.getFirst(), l2 = SR.listaPoli.getLast();
		desliza(new float[] {0.36f, 0.2f, 0f}, new float[] {0.37f, 0.4f, 0f});
		assertTrue(l2.relPer);
		UtilSolidus u = new UtilSolidus();
		assertEquals(0f, Vector.dot(u.vector3D(l1), u.vector3D(l2)), 1e-5f);
		assertArrayEquals("keeps its start", SR.vertice(l1, 14), SR.vertice(l2, 0), 0f);
	}

	@Test
	public void rejillaHastaLosBordesDelPlano() throws InterruptedException {
		croquisEnFrontal();
		// The grid also snaps to the plane's border: −0.98 goes to −1 and 0.32 goes to 0.3. The
		// second slide's −0.98 goes to −1 in y.
		desliza(O, new float[] {-0.98f, 0.32f, 0f});
		assertArrayEquals(new float[] {-1f, 0.3f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-5f);
		desliza(new float[] {-1f, 0.3f, 0f}, new float[] {-0.52f, -0.98f, 0f});
		assertArrayEquals(new float[] {-0.5f, -1f, 0f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-5f);
	}

	@Test
	public void ejesD1D2DosPuntosYBorrado() throws InterruptedException {
		// Reference axes need an open sketch, so this first press only shows a hint.
		pulsa(R.id.Button100);
		assertTrue(mensaje().startsWith(" To create a reference axis"));
		croquisEnFrontal();
		pulsa(R.id.Button7);
		pulsa(R.id.Button100);
		assertEquals(1, r.dirE);
		assertEquals(20, r.mTriEje.tipo);
		// D1 lies along the plane's vertical through the origin, 0.6 each way. The picker's 30
		// halves it to ±0.3 and leaves only one axis of tipo 20 in the construction list.
		assertArrayEquals("D1: vertical", new float[] {0f, -0.6f, 0f}, SR.vertice(r.mTriEje, 0), 1e-5f);
		assertArrayEquals(new float[] {0f, 0.6f, 0f}, SR.vertice(r.mTriEje, 14), 1e-5f);
		assertTrue(SR.listaCons.size() > 10);
		gira(R.id.np2Id, 30);
		assertArrayEquals("half-length 0.3", new float[] {0f, 0.3f, 0f}, SR.vertice(r.mTriEje, 14), 1e-5f);
		assertEquals(1, SR.listaCons.stream().filter(t -> t.tipo == 20).count());
		pulsa(R.id.Button101);
		assertArrayEquals("D2: horizontal", new float[] {0.6f, 0f, 0f}, SR.vertice(r.mTriEje, 14), 1e-5f);

		// In axis-line mode the slide's line goes to listaCons as r.mTriLC and never to listaPoli.
		// Its length is set to 40 hundredths, and at 30° its end x is 0.4·cos 30° ≈ 0.346.
		pulsa(R.id.Button104);
		assertEquals(10, r.accionDW);
		assertEquals(null, r.mTriEje);
		desliza(O, A);
		TriEle eje = r.mTriLC;
		assertTrue(SR.listaCons.contains(eje));
		assertTrue("no sketch line", SR.listaPoli.isEmpty());
		gira(R.id.np2Id, 40);
		assertEquals(0.4f, new UtilSolidus().cota3D(eje), 1e-5f);
		gira(R.id.npId, 120);
		assertEquals(30f, r.grados, 0.01f);
		assertEquals(30, ((NumberPicker) a.findViewById(R.id.npId)).getValue());
		assertEquals(0.4f * (float) Math.cos(Math.toRadians(30)), eje.vertexBuffer.get(14), 1e-5f);

		// Button105 clears every construction line, including the axis line.
		pulsa(R.id.Button105);
		assertTrue(SR.listaCons.isEmpty());
		assertEquals(null, r.mTriLC);

		// Button102 makes an axis normal to the plane at the tapped point, from z −0.59 to 0.59.
		// Its dashes (tipo 7) are each at most 0.03 long and stay within those ends.
		pulsa(R.id.Button102);
		assertEquals(36, r.accionDW);
		toca(new float[] {0.2f, 0.1f, 0f});
		assertEquals(100, r.mTriEje.tipo);
		assertArrayEquals("normal to the plane", new float[] {0.2f, 0.1f, -0.59f}, SR.vertice(r.mTriEje, 0), 1e-4f);
		assertArrayEquals(new float[] {0.2f, 0.1f, 0.59f}, SR.vertice(r.mTriEje, 14), 1e-4f);
		for (TriEle t : SR.listaCons) {
			if (t.tipo != 7) continue;
			assertTrue("dashes of 0.03 along the axis", new UtilSolidus().cota3D(t) < 0.0301f);
			assertTrue(Math.abs(t.vertexBuffer.get(2)) < 0.5901f && Math.abs(t.vertexBuffer.get(16)) < 0.5901f);
		}
	}

	@Test
	public void tangenteAlArcoAnterior() throws InterruptedException {
		// Buttons 67, 51 and 60 come before the next line is drawn from B. Radial below is that
		// line's start minus (0.5, 0.3, 0), which is not perpendicular to it at first (|dot| >
		// 0.1).
		croquisEnFrontal();
		desliza(O, A);
		pulsa(R.id.Button67);
		pulsa(R.id.Button51);
		pulsa(R.id.Button60);
		pulsa(R.id.Button61);
		desliza(B, new float[] {0.6f, 0.6f, 0f});
		TriEle l = SR.listaPoli.getLast();
		float lon = new UtilSolidus().cota3D(l);
		float[] radial = Vector.minus(SR.vertice(l, 0), new float[] {0.5f, 0.3f, 0f});
		assertTrue(Math.abs(Vector.dot(dir(l), radial)) > 0.1f);
		pulsa(R.id.Button108);
		// Tangent snap (accionDW 17): the slide near the line turns it until its direction is
		// square to that radial, with the length kept.
		pulsa(R.id.Button112);
		assertEquals(17, r.accionDW);
		desliza(new float[] {0.62f, 0.42f, 0f}, new float[] {0.78f, 0.48f, 0f});
		assertTrue(l.relTan);
		assertEquals("tangent to the arc at its end", 0f, Vector.dot(dir(l), radial), 1e-4f);
		assertEquals(lon, new UtilSolidus().cota3D(l), 1e-5f);
	}

	@Test
	public void planoNormalALaTrayectoria() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		desliza(A, B);
		croquis(1);
		pulsa(R.id.Button2);
		// Button39 works on an exited open path: the plane is normal to the first line O→A, so n =
		// +x and the plane passes through O (d = 0). That line's colour component at index 3 is
		// set to 1.
		pulsa(R.id.Button39);
		assertEquals(8, SR.plactivo);
		assertArrayEquals(new float[] {1f, 0f, 0f}, r.n, 1e-6f);
		enPlano(r.n, 0f);
		TriEle guia = SR.listaPoli.getFirst();
		assertEquals("the path's first line red", 1f, guia.vertexBuffer.get(3), 0f);
		assertArrayEquals(O, SR.listaCroquis.getLast().p1Eje, 1e-5f);
		pulsa(R.id.Button40);
		assertTrue(mensaje().startsWith(" Plane to create a profile sketch"));
	}

	@Test
	public void ejeDeCilindroYCapturaDelCentro() throws InterruptedException {
		// A circle tapped at O is extruded with Button14, Button135 and OK. The point (0.212,
		// 0.212, 0.15) is 0.212·√2 ≈ 0.3 from the z axis, on the curved side face (tipo 3).
		croquisEn(R.id.Button31);
		pulsa(R.id.Button9);
		pulsa(R.id.Button54);
		toca(O);
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
		pulsa(R.id.Button2);
		pulsa(R.id.Button34);
		toca(new float[] {0.212f, 0.212f, 0.15f});
		assertEquals(3, r.mTriEle.tipo);
		pulsa(R.id.Button40);
		pulsa(R.id.Button7);
		pulsa(R.id.Button103);
		assertEquals(100, r.mTriEje.tipo);
		// The cylinder's axis runs between z 0.01 and 0.29, 0.01 inside the solid's ends at 0 and
		// 0.3.
		assertArrayEquals("the cylinder's axis", new float[] {0f, 0f, 0.01f}, SR.vertice(r.mTriEje, 0), 1e-4f);
		assertArrayEquals(new float[] {0f, 0f, 0.29f}, SR.vertice(r.mTriEje, 14), 1e-4f);

		croquisEnCara(new float[] {0.1f, 0f, 0.3f});
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		pulsa(R.id.Button108);
		// Button114 snaps a line's start to a centre: the slide starting at (0.05, 0.04) on the
		// top face begins at (0, 0, 0.3).
		pulsa(R.id.Button114);
		desliza(new float[] {0.05f, 0.04f, 0.3f}, new float[] {0.2f, 0.1f, 0.3f});
		assertArrayEquals("starts at the top centre", new float[] {0f, 0f, 0.3f}, SR.vertice(SR.listaPoli.getFirst(), 0), 1e-4f);
	}

	// ---- on a solid: the outline on the front plane extruded 0.3 along +z

	private void solido(float[]... p) throws InterruptedException {
		// Draws the outline through the points, closes it, exits the sketch and extrudes it with
		// Button14, Button135 and OK.
		croquisEnFrontal();
		for (int i = 0; i + 1 < p.length; i++) desliza(p[i], p[i + 1]);
		pulsa(R.id.Button62);
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
	}

	/** A tap on the model point p, as a slide of no length. */
	@Override
	protected void toca(float[] p) {
		// Both ends are the same screen point, so touch handling sees a slide of zero length.
		desliza(p, p);
	}

	private static void enPlano(float[] n, float d) {
		// Checks that all four plane corners vp0, vp1, vp2 and vp4 satisfy n·v = d, so the plane
		// is the one with normal n at offset d.
		for (float[] v : new float[][] {SR.vp0, SR.vp1, SR.vp2, SR.vp4}) assertEquals(d, Vector.dot(n, v), 1e-5f);
	}

	@Test
	public void planoSobreCaraSuperiorYLateral() throws InterruptedException {
		solido(O, A, B, C);
		pulsa(R.id.Button2);
		pulsa(R.id.Button34);
		toca(new float[] {0.2f, 0.2f, 0.3f});
		assertEquals(4, SR.plactivo);
		// The top cap (tipo 4) at z = 0.3 gives n = +z and d = 0.3, with the tapped point kept in
		// cpG.
		assertEquals(4, r.mTriEle.tipo);
		assertArrayEquals(new float[] {0f, 0f, 1f}, r.n, 1e-5f);
		enPlano(r.n, 0.3f);
		assertArrayEquals(new float[] {0.2f, 0.2f, 0.3f}, r.cpG, 1e-4f);
		assertEquals(" (Press OK to fix.", mensaje());
		assertEquals("picked cap painted blue", 1f, r.mTriEle.vertexBuffer.get(5), 0f);

		// A second tap on the side face x = 0.5 replaces the plane: n = +x and d = 0.5.
		toca(new float[] {0.5f, 0.3f, 0.1f});
		assertEquals(5, SR.plactivo);
		assertArrayEquals("outward, toward the viewer", new float[] {1f, 0f, 0f}, r.n, 1e-5f);
		enPlano(r.n, 0.5f);
		pulsa(R.id.Button7);
		pulsa(R.id.Button103);
		assertEquals("a flat face has no axis", null, r.mTriEje);
		// A tap off the solid clears the active plane.
		toca(new float[] {1.5f, -1.5f, 0f});
		assertEquals("nothing under the finger", 0, SR.plactivo);
		assertFalse(r.planoDI);

		pulsa(R.id.Button39);
		assertEquals(" This option is only for sweep feature.", mensaje());
		// Button36 picks only side faces; (0.3, 0.5, 0.1) lies on the face y = 0.5, so n = +y.
		pulsa(R.id.Button36);
		toca(new float[] {0.3f, 0.5f, 0.1f});
		assertEquals(5, SR.plactivo);
		assertArrayEquals(new float[] {0f, 1f, 0f}, r.n, 1e-5f);
	}

	@Test
	public void unToqueEnLaCaraNoGiraElModelo() throws InterruptedException {
		solido(O, A, B, C);
		pulsa(R.id.Button2);
		pulsa(R.id.Button34);
		// A drag on empty space turns the view first; the matrix saved after it must not change
		// under a real down/up tap on the face.
		desliza(new float[] {1f, -1f, 0f}, new float[] {1.2f, -1f, 0f});
		float[] giro = r.mModelMatrix.clone();
		super.toca(new float[] {0.2f, 0.2f, 0.3f});
		assertEquals(4, SR.plactivo);
		assertArrayEquals(giro, r.mModelMatrix, 0f);
	}

	@Test
	public void planoPorAristaConAnguloYVistaNormal() throws InterruptedException {
		// On the triangle O, A, C, the face from A (0.5, 0) to C (0, 0.5) has outward normal (1,
		// 1)/√2 = (0.7071, 0.7071, 0).
		solido(O, A, C);
		pulsa(R.id.Button2);
		pulsa(R.id.Button34);
		toca(new float[] {0.25f, 0.25f, 0.1f});
		float[] fuera = {0.70710677f, 0.70710677f, 0f};
		assertArrayEquals(fuera, r.n, 1e-5f);
		pulsa(R.id.Button40);

		pulsa(R.id.Button2);
		pulsa(R.id.Button35);
		assertEquals(4, r.accionDW);
		// Edge plane mode (accionDW 4): a slide along the top edge just below z = 0.3 picks it. At
		// 0° the plane is the face's own plane.
		desliza(new float[] {0.3f, 0.2f, 0.28f}, new float[] {0.2f, 0.3f, 0.28f});
		assertEquals(6, SR.plactivo);
		assertEquals("the face's own plane at 0", 1f, Math.abs(Vector.dot(fuera, r.n)), 1e-5f);
		assertTrue(mensaje().startsWith("  Angle =  Picker right."));
		gira(R.id.npId, 90);
		assertArrayEquals("square to it, through its top edge", new float[] {0f, 0f, 1f},
				new float[] {0f, 0f, Math.abs(r.n[2])}, 1e-5f);
		// At 90° the plane is horizontal through the top edge, so each corner satisfies n·v =
		// 0.3·n_z for either sign of n.
		enPlano(r.n, 0.3f * r.n[2]);
		for (int g : new int[] {0, 180}) {
			gira(R.id.npId, g);
			// For 0° and 180°, Button91 turns the view so that the face's outward normal maps to
			// +z in eye space, facing the viewer.
			pulsa(R.id.Button91);
			float[] ojo = new float[4];
			android.opengl.Matrix.multiplyMV(ojo, 0, r.mViewMatrix, 0, new float[] {fuera[0], fuera[1], 0f, 0f}, 0);
			assertEquals("seen from outside at " + g, 1f, ojo[2], 1e-4f);
		}
	}

	@Test
	public void carasYAristasOcultasNoSeEligen() throws InterruptedException {
		solido(O, A, B, C);
		pulsa(R.id.Button2);
		pulsa(R.id.Button36);
		// In side-face mode a tap on the top cap picks nothing, and the faces hidden behind it
		// cannot be picked either.
		toca(new float[] {0.25f, 0.25f, 0.3f});
		assertEquals("the cap is no side face, nor those behind it", 0, SR.plactivo);
		pulsa(R.id.Button35);
		// The edge x = 0.5 lies behind the top cap at this point of view, so edge mode picks
		// nothing there.
		desliza(new float[] {0.48f, 0.1f, 0.3f}, new float[] {0.48f, 0.4f, 0.3f});
		assertEquals("no edge behind the cap", 0, SR.plactivo);
	}

	@Test
	public void planoPorEjeEnCara() throws InterruptedException {
		solido(O, A, B, C);
		planoEnCara(new float[] {0.2f, 0.2f, 0.3f});
		pulsa(R.id.Button7);
		pulsa(R.id.Button100);
		float[] e = new UtilSolidus().vector3D(r.mTriEje);
		pulsa(R.id.Button2);
		// Button38 builds a plane through the D1 axis made on the top face. At 0° it is that
		// face's plane; at 90° it is vertical (n_z = 0) and contains the axis (e·n = 0).
		pulsa(R.id.Button38);
		assertEquals(5, SR.plactivo);
		assertTrue(mensaje().startsWith(" Plane at axis."));
		assertArrayEquals("at 0 the face's plane", new float[] {0f, 0f, 1f}, new float[] {0f, 0f, Math.abs(r.n[2])}, 1e-5f);
		gira(R.id.npId, 90);
		assertEquals(0f, r.n[2], 1e-5f);
		assertEquals("contains the axis", 0f, Vector.dot(e, r.n), 1e-5f);
		pulsa(R.id.Button40);
		assertEquals(" Plane is fully defined.\n Tap SKETCH->New sketch.", mensaje());
	}

	/** A circle on the side face x = 0.5 extruded 0.8 the other way, through the solid; its axis by CYLIND. */
	@Test
	public void ejeDeCilindroExtruidoAlReves() throws InterruptedException {
		solido(O, A, B, C);
		croquisEnCara(new float[] {0.5f, 0.3f, 0.1f});
		pulsa(R.id.Button9);
		pulsa(R.id.Button54);
		toca(new float[] {0.5f, 0.2f, 0.1f});
		// A radius of 10 hundredths gives a circle of radius 0.1 on the face x = 0.5, centred at
		// (0.5, 0.2, 0.1).
		gira(R.id.np2Id, 10);
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(R.id.Button136);
		// Button136 extrudes the other way; 80 hundredths runs from x = 0.5 to −0.3, through the
		// solid.
		gira(R.id.npId, 80);
		pulsa(R.id.Button40);
		pulsa(R.id.Button85);
		pulsa(R.id.Button2);
		pulsa(R.id.Button34);
		// (−0.2, 0.2, 0.2) is 0.1 from the line y = 0.2, z = 0.1, on the new cylinder's side (tipo
		// 3).
		toca(new float[] {-0.2f, 0.2f, 0.2f});
		assertEquals(3, r.mTriEle.tipo);
		pulsa(R.id.Button40);
		pulsa(R.id.Button7);
		pulsa(R.id.Button103);
		// As in the cylinder test, the axis ends stop 0.01 inside: 0.49 and −0.29.
		assertArrayEquals("along the cylinder, x 0.5 -> -0.3", new float[] {0.49f, 0.2f, 0.1f}, SR.vertice(r.mTriEje, 0), 1e-4f);
		assertArrayEquals(new float[] {-0.29f, 0.2f, 0.1f}, SR.vertice(r.mTriEje, 14), 1e-4f);
	}

	@Test
	public void editaYBorraElCroquisExtruido() throws InterruptedException {
		solido(O, A, B, C);
		// Editing the extruded sketch (item 2) reopens it: the extrusion is gone and only its four
		// lines (tipo 5) remain drawn. A second edit only shows a message, and item 3 deletes it
		// all.
		croquis(2);
		Croquis c = SR.listaCroquis.getLast();
		assertTrue(r.croquisAbierto);
		assertEquals(0, c.tipope);
		assertEquals(4, SR.listaPoli.size());
		for (TriEle t : SR.listaSolidos) {
			assertEquals("only the sketch lines are left", 5, t.tipo);
			assertEquals(0f, t.vertexBuffer.get(9), 1e-6f);
		}
		croquis(2);
		assertEquals(" Sketch is in Edit mode.", mensaje());
		croquis(3);
		assertTrue(SR.listaCroquis.isEmpty());
		assertTrue(SR.listaSolidos.isEmpty());
	}

	@Test
	public void croquisSituadoContraAristaYCapturaDeVertices() throws InterruptedException {
		solido(O, A, B, C);
		croquisEnCara(new float[] {0.2f, 0.2f, 0.3f});
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		desliza(new float[] {0.2f, 0.1f, 0.3f}, new float[] {0.3f, 0.1f, 0.3f});
		// Locating against an edge (accionDW 33). A slide at x = 0.48 on the cap finds no edge
		// there; the one at z = 0.28, just below the top edge x = 0.5, picks it, with the foot at
		// the height of the line's start.
		pulsa(R.id.Button70);
		assertEquals(33, r.accionDW);
		desliza(new float[] {0.48f, 0.1f, 0.3f}, new float[] {0.48f, 0.3f, 0.3f});
		assertFalse("no edge behind the cap", SR.listaCons.contains(r.mTriPer));
		desliza(new float[] {0.5f, 0.1f, 0.28f}, new float[] {0.5f, 0.3f, 0.28f});
		assertArrayEquals("foot on the top edge x = 0.5", new float[] {0.5f, 0.1f, 0.3f}, SR.vertice(r.mTriPer, 0), 1e-4f);
		assertTrue("its dimension lines drawn on the top face", r.mTriPer.cotaVi);
		// A gap of 10 hundredths from the edge x = 0.5 puts the sketch's start at 0.4, so the
		// 0.1-long line now spans 0.4 to 0.5.
		gira(R.id.npId, 10);
		assertEquals(0.4f, SR.listaPoli.getFirst().vertexBuffer.get(0), 1e-4f);
		assertEquals(0.5f, SR.listaPoli.getFirst().vertexBuffer.get(14), 1e-4f);

		pulsa(R.id.Button108);
		// Button113 turns on vertex snap (arSN), so the end (0.47, 0.48) goes to the solid's
		// corner (0.5, 0.5, 0.3).
		pulsa(R.id.Button113);
		assertTrue(r.arSN);
		pulsa(R.id.Button61);
		desliza(O, new float[] {0.47f, 0.48f, 0.3f});
		assertArrayEquals("snapped to the corner", new float[] {0.5f, 0.5f, 0.3f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-5f);
	}

	@Test
	public void croquisEnCaraLateralSinLineasDeCota() throws InterruptedException {
		solido(O, A, B, C);
		croquisEnCara(new float[] {0.5f, 0.3f, 0.1f});
		assertEquals(5, SR.plactivo);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		desliza(new float[] {0.5f, 0.2f, 0.1f}, new float[] {0.5f, 0.3f, 0.1f});
		// On a side face locating still enters edge mode (accionDW 33), but its dimension line is
		// not drawn on the face (cotaVi false).
		pulsa(R.id.Button70);
		assertEquals(33, r.accionDW);
		assertFalse("no dimension lines on a side face", r.mTriPer.cotaVi);
	}
}
