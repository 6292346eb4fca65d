/*
 * Tests gear, spring and circular-figure sketch tools by pressing buttons, turning pickers and
 * tapping model points, then checking the entities and faces in the shared lists. Gear tests check
 * the tooth outline against the pitch, tip, root and base circles, and then extrude it. Spring
 * tests build a helix guide, sweep a circle or square profile along it, and check the lateral
 * faces and caps. Figure tests place a small circle on a large one and count the outline entities
 * for 4 and then 6 replicas. The static helpers read only entity ends, which are the floats at
 * offset 14 of each vertex buffer.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.braridex.solidus.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gears, springs and figures (circular sketch patterns), driven through PrimitivaActivity. */
@RunWith(RobolectricTestRunner.class)
public class EngranajesTest extends PantallaCad {

	private static float dist(float[] p, float[] q) {
		return new UtilSolidus().cota3D2P(p, q);
	}

	/** Each entity of the outline ends where the next starts, the last where the first starts. */
	private static void cerrado(List<TriEle> l) {
		// Starting from the last entity also checks the wrap from the end back to the first. An
		// empty list throws here.
		TriEle ant = l.get(l.size() - 1);
		for (TriEle t : l) {
			// Offset 0 is an entity's start point and offset 14 is its end point.
			assertArrayEquals(SR.vertice(ant, 14), SR.vertice(t, 0), 1e-5f);
			ant = t;
		}
	}

	/** Smallest and largest distance from c of the ends of the outline. */
	private static float[] radios(List<TriEle> l, float[] c) {
		// Min starts at MAX_VALUE and max at 0, so the first distance replaces both. An empty list
		// returns these seeds unchanged.
		float[] mm = {Float.MAX_VALUE, 0f};
		for (TriEle t : l) {
			float d = dist(SR.vertice(t, 14), c);
			mm[0] = Math.min(mm[0], d);
			mm[1] = Math.max(mm[1], d);
		}
		return mm;
	}

	/** Teeth: runs of outline ends on the tip circle. */
	private static int dientes(List<TriEle> l, float[] c, float ra) {
		int n = 0;
		// The flag is seeded from the last end, so a tooth whose tip run crosses the end of the
		// list is counted once. Only off-tip to on-tip transitions add to the count.
		boolean ant = Math.abs(dist(SR.vertice(l.get(l.size() - 1), 14), c) - ra) < 1e-5f;
		for (TriEle t : l) {
			boolean cab = Math.abs(dist(SR.vertice(t, 14), c) - ra) < 1e-5f;
			if (cab && !ant) n++;
			ant = cab;
		}
		return n;
	}

	private static boolean hayRadio(List<TriEle> l, float[] c, float rad) {
		for (TriEle t : l) {
			// Only end points are tested, so an arc that merely passes through rad does not count.
			if (Math.abs(dist(SR.vertice(t, 14), c) - rad) < 1e-5f) return true;
		}
		return false;
	}

	private static int caras(int tipo, byte cod) {
		int n = 0;
		for (TriEle t : SR.listaSolidos) {
			// The 2f flag at offset 28 marks a face, as opposed to 1f for a line, so sketch lines
			// of the same tipo and code are skipped.
			if (t.tipo == tipo && t.codtri == cod && t.vertexBuffer.get(28) == 2f) n++;
		}
		return n;
	}

	// ============================================================ D12 gears
	@Test
	public void engranajeDe20GradosConModuloYDientesYExtruido() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button6);
		pulsa(R.id.Button121);
		assertTrue(texto(R.id.errorView).startsWith(" Module = Picker LEFT.\n Number of TEETH = Picker RIGHT.\n Tap screen"));
		float[] c = {0.2f, 0.1f, 0f};
		toca(c);
		// Before the pickers are turned, the tip circle has radius 0.22.
		assertEquals(0.22f, r.mTcc[1].radAr, 1e-6f);
		assertArrayEquals(c, new float[] {r.mTcc[1].cx, r.mTcc[1].cy, r.mTcc[1].cz}, 1e-6f);
		gira(R.id.npId, 12);
		gira(R.id.np2Id, 3);
		// With M = 3 and Z = 12, the pitch radius is 3·12/2 = 18 hundredths, which is 0.18. The
		// tip radius is 0.18 + 0.03 = 0.21.
		assertEquals(0.21f, r.mTcc[1].radAr, 1e-6f);
		// Nothing is in the outline list until OK is pressed.
		assertTrue(SR.listaPoli.isEmpty());

		pulsa(R.id.Button40);
		List<TriEle> l = SR.listaPoli;
		short cod = l.get(0).codAr;
		assertTrue(cod > 0);
		for (TriEle t : l) {
			assertEquals(8, t.nTArco);
			assertEquals("every tooth copy keeps the gear's arc code", cod, t.codAr);
		}
		cerrado(l);
		float[] rr = radios(l, c);
		// Worked example: 0.18 − 1.25·0.03 = 0.1425.
		assertEquals("root: 1.25 m below the pitch circle", 0.1425f, rr[0], 1e-5f);
		assertEquals("tip: the circle of the pickers", 0.21f, rr[1], 1e-5f);
		assertEquals(12, dientes(l, c, 0.21f));
		// The base radius is 0.18·cos 20° ≈ 0.169. At least one outline end must lie exactly on
		// it.
		assertTrue("the involute starts on the base circle", hayRadio(l, c, 0.18f * (float) Math.cos(Math.toRadians(20))));
		assertTrue(SR.listaSolidos.containsAll(l));
		assertEquals("  M = 3.0.   Z = 12\n  Pressure angle = 20.\n  Tap RETURN icon to confirm.\n  Tap DELETE icon to create a new sketch.",
				texto(R.id.errorView));
		// A second gear is refused while one exists in the sketch.
		pulsa(R.id.Button121);
		assertEquals("  Delete the previous sketch and \n  select a GEAR icon again.", texto(R.id.errorView));

		pulsa(R.id.Button41);
		Croquis cr = SR.listaCroquis.getLast();
		assertEquals(11, cr.tipoPoli);
		croquis(1);
		int n = l.size();
		// This extrudes along the normal with the default depth. The loop below shows that depth
		// is 0.3.
		pulsa(R.id.Button14);
		pulsa(R.id.Button135);
		pulsa(R.id.Button40);
		assertEquals(3, cr.tipope);
		for (TriEle t : l) {
			assertEquals("lateral faces: the gear's entities, raised 0.3", 0.3f, t.vertexBuffer.get(23), 1e-5f);
		}
		// A closed outline with n ends triangulates into n − 2 cap triangles.
		assertEquals("top cap triangulated", n - 2, caras(4, cr.codCroquis));
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo == 4) assertEquals(0.3f, t.vertexBuffer.get(2), 1e-5f);
		}
	}

	@Test
	public void engranajeDe25GradosEnElCentroSinToque() throws InterruptedException {
		croquisEn(R.id.Button32);
		pulsa(R.id.Button6);
		pulsa(R.id.Button122);
		pulsa(R.id.Button40);
		float[] c = {0f, 0f, 0f};
		List<TriEle> l = SR.listaPoli;
		cerrado(l);
		// Untouched pickers give M = 2 and Z = 20. The pitch radius is 0.2, so the tip is 0.22.
		assertEquals(20, dientes(l, c, 0.22f));
		assertTrue(hayRadio(l, c, 0.2f * (float) Math.cos(Math.toRadians(25))));
		// The base circle for 25° is present and the one for 20° is absent, which shows the
		// pressure angle was applied.
		assertFalse(hayRadio(l, c, 0.2f * (float) Math.cos(Math.toRadians(20))));
		// Offset 15 is the y coordinate of the end point, and the top plane lies at y = 0.
		for (TriEle t : l) assertEquals("in the top plane", 0f, t.vertexBuffer.get(15), 0f);
		assertTrue(texto(R.id.errorView).startsWith("  M = 2.0.   Z = 20\n  Pressure angle = 25."));
	}

	@Test
	public void engranajeSoloEnPlanosDeLosEjes() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		// A drag from the origin to (0.3, 0.3, 0) draws a 45° line. The plane made normal to it is
		// not parallel to any axis plane, so the gear is rejected.
		float[] s = Anfitrion.pantalla(r, new float[] {0f, 0f, 0f}), t = Anfitrion.pantalla(r, new float[] {0.3f, 0.3f, 0f});
		Anfitrion.arrastra(gl, s[0], s[1], t[0], t[1]);
		croquis(1);
		pulsa(R.id.Button2);
		pulsa(R.id.Button39);
		pulsa(R.id.Button40);
		croquis(0);
		pulsa(R.id.Button6);
		assertTrue(texto(R.id.errorView).startsWith(" For now, gears sketchs must be \n parallels to XZ,XY,YZ planes."));
		assertEquals(View.GONE, a.findViewById(R.id.Button121).getVisibility());
	}

	// ============================================================ D13 springs
	/**
	 * After the spring's OK: exit the sketch, plane normal to the guide, new sketch, the profile
	 * tapped at the guide's start (boton: the spring-profile menu's circle or square), exit, SWEEP.
	 */
	private void barre(int boton, float[] ini) throws InterruptedException {
		croquis(1);
		pulsa(R.id.Button2);
		pulsa(R.id.Button39);
		pulsa(R.id.Button40);
		croquis(0);
		// The profile button is pressed before the tap that centres the profile at ini.
		pulsa(boton);
		toca(ini);
		croquis(1);
		pulsa(R.id.Button17);
	}

	/** Lateral faces of the sweep: every corner within the profile's 0.06 of the guide's radius. */
	private static int laterales(byte cod, float rmin, float rmax) {
		int n = 0;
		for (TriEle t : SR.listaSolidos) {
			if (t.tipo != 10 || t.codtri != cod) continue;
			n++;
			// Offsets 0, 7, 14 and 21 are the four vertices of a face.
			for (int i = 0; i < 28; i += 7) {
				float[] p = SR.vertice(t, i);
				// Rho is the distance from the z axis, so this helper assumes a spring about z
				// through the origin.
				float rho = (float) Math.hypot(p[0], p[1]);
				// The bound 0.0601 is the profile's 0.06 plus slack.
				assertTrue("radius " + rho, rho > rmin - 0.0601f && rho < rmax + 0.0601f);
			}
		}
		return n;
	}

	@Test
	public void muelleCilindricoConPickersYBarridoCircular() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button19);
		pulsa(R.id.Button141);
		toca(new float[] {0f, 0f, 0f});
		Croquis guia = SR.listaCroquis.getLast();
		assertEquals(12, guia.tipoPoli);
		// By default the spring has 3 coils of 36 entities each, radius 0.4 and height 0.8.
		assertEquals("3 coils", 3 * 36, SR.listaPoli.size());
		assertArrayEquals(new float[] {0f, -0.4f, 0f}, SR.vertice(SR.listaPoli.getFirst(), 0), 1e-6f);
		assertArrayEquals(new float[] {0f, -0.4f, 0.8f}, SR.vertice(SR.listaPoli.getLast(), 14), 1e-5f);

		// The R picker gives 50 hundredths, so the radius is 0.5, and npId first sets the length
		// to 1.2. After Button142, npId sets the coil count.
		gira(R.id.np2Id, 50);
		gira(R.id.npId, 120);
		assertEquals(" R = 50", texto(R.id.radioView));
		assertEquals(" D = 120", texto(R.id.cotaView));
		pulsa(R.id.Button142);
		gira(R.id.npId, 5);
		List<TriEle> l = SR.listaPoli;
		assertEquals(5 * 36, l.size());
		assertArrayEquals(new float[] {0f, -0.5f, 1.2f}, SR.vertice(l.get(l.size() - 1), 14), 1e-5f);
		// Entity 17 ends halfway round the first coil, still at radius 0.5.
		assertEquals(0.5f, (float) Math.hypot(SR.vertice(l.get(17), 14)[0], SR.vertice(l.get(17), 14)[1]), 1e-5f);
		pulsa(R.id.Button40);
		assertTrue(texto(R.id.errorView).startsWith(" Exit Sketch.\n Tap normal plane to guide curve icon."));

		barre(R.id.Button54, new float[] {0f, -0.5f, 0f});
		Croquis perfil = SR.listaCroquis.getLast();
		assertEquals(10, perfil.tipope);
		// Each of the 5·36 guide entities gets 12 lateral faces.
		assertEquals(5 * 36 * 12, laterales(perfil.codCroquis, 0.5f, 0.5f));
		assertEquals("two caps of 12 triangles", 24, caras(4, perfil.codCroquis));
		TriEle g0 = null, tapa = null;
		for (TriEle t : SR.listaSolidos) {
			// These are the first guide solid and the first cap of the profile, in list order.
			if (g0 == null && t.codtri == guia.codCroquis) g0 = t;
			if (tapa == null && t.codtri == perfil.codCroquis && t.tipo == 4) tapa = t;
		}
		float[] c0 = SR.vertice(tapa, 0), t0 = new UtilSolidus().vector3D(g0);
		assertArrayEquals("the start cap about the guide's start", SR.vertice(g0, 0), c0, 1e-5f);
		for (int i = 7; i <= 14; i += 7) {
			float[] d = {SR.vertice(tapa, i)[0] - c0[0], SR.vertice(tapa, i)[1] - c0[1], SR.vertice(tapa, i)[2] - c0[2]};
			assertEquals("the profile's radius", 0.06f, dist(SR.vertice(tapa, i), c0), 1e-5f);
			// Each rim offset of the cap must be normal to the direction of the first guide
			// entity.
			assertEquals("normal to the guide", 0f, new UtilSolidus().punto3D2D(d, t0), 1e-5f);
		}
	}

	@Test
	public void muelleConicoConPickersYBarridoCuadrado() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button19);
		pulsa(R.id.Button140);
		toca(new float[] {0f, 0f, 0f});
		// The cone runs from radius 0.6 at z = 0 to 0.3 at length 1.0, over 4 coils.
		gira(R.id.np2Id, 60);
		gira(R.id.npId, 100);
		pulsa(R.id.Button142);
		gira(R.id.npId, 4);
		List<TriEle> l = SR.listaPoli;
		assertEquals(4 * 36, l.size());
		assertArrayEquals(new float[] {0f, -0.6f, 0f}, SR.vertice(l.get(0), 0), 1e-6f);
		assertArrayEquals("narrows to half", new float[] {0f, -0.3f, 1f}, SR.vertice(l.get(l.size() - 1), 14), 1e-5f);
		pulsa(R.id.Button40);

		barre(R.id.Button42, new float[] {0f, -0.6f, 0f});
		Croquis perfil = SR.listaCroquis.getLast();
		assertEquals(10, perfil.tipope);
		// The square profile gives 4 faces per guide entity. Radii lie between 0.3 and 0.6,
		// widened by the profile's 0.06.
		assertEquals(4 * 36 * 4, laterales(perfil.codCroquis, 0.3f, 0.6f));
		assertEquals(8, caras(4, perfil.codCroquis));
	}

	@Test
	public void muelleSoloEnCroquisVacio() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button19);
		// Spring options with no spring in the sketch give messages and no entities.
		pulsa(R.id.Button142);
		assertEquals(" Cannot find a spring.  Draw one or exit. ", texto(R.id.errorView));
		pulsa(R.id.Button40);
		assertEquals("Draw a Spring or press Return to exit.", texto(R.id.errorView));
		pulsa(R.id.Button141);
		toca(new float[] {0f, 0f, 0f});
		// Choosing a second spring type while one exists is refused.
		pulsa(R.id.Button140);
		assertEquals(" A spring is active. Press delete ALL.", texto(R.id.errorView));
	}

	// ============================================================ D14 figures
	private static final float[] G = {0.1f, 0.2f, 0f};

	/**
	 * Figures menu, the figure's button, tap at G; R 50 and r 15 before OK, the outline closed
	 * after OK; then 6 replicas (of nLobulo entities each). Returns the smallest and largest
	 * distance from G of its ends.
	 */
	private float[] figura(int boton, int nLobulo) throws InterruptedException {
		pulsa(R.id.Button30);
		pulsa(R.id.Button56);
		pulsa(boton);
		toca(G);
		assertArrayEquals(G, new float[] {r.mTcc[1].cx, r.mTcc[1].cy, r.mTcc[1].cz}, 1e-6f);
		gira(R.id.np2Id, 50);
		assertEquals(" R = 50", texto(R.id.radioView));
		gira(R.id.npId, 15);
		assertEquals(" R = 15", texto(R.id.radioView));
		// The small circle's centre stays 0.5 from G, on the large circle.
		assertEquals("the small circle stays on the big one", 0.5f,
				dist(G, new float[] {r.mTcc[2].cx, r.mTcc[2].cy, r.mTcc[2].cz}), 1e-6f);
		assertEquals(0.15f, r.mTcc[2].radAr, 1e-6f);
		pulsa(R.id.Button40);
		// Before the picker is turned there are 4 replicas, so 4·nLobulo entities.
		assertEquals(4 * nLobulo, SR.listaPoli.size());
		cerrado(SR.listaPoli);
		gira(R.id.npId, 6);
		assertEquals(6 * nLobulo, SR.listaPoli.size());
		cerrado(SR.listaPoli);
		assertEquals(6, SR.listaCroquis.getLast().tipoPoli);
		return radios(SR.listaPoli, G);
	}

	/** RETURN, then the rotation picker turns the figure about G. */
	private void gira30() throws InterruptedException {
		pulsa(R.id.Button41);
		float[] p = SR.vertice(SR.listaPoli.getFirst(), 0);
		gira(R.id.np2Id, 30);
		float[] q = SR.vertice(SR.listaPoli.getFirst(), 0);
		assertEquals(dist(p, G), dist(q, G), 1e-5f);
		// A 30° turn moves a point at distance d along a chord of 2·d·sin 15°. For d = 0.5 that is
		// about 0.259.
		assertEquals(2 * dist(p, G) * (float) Math.sin(Math.toRadians(15)), dist(p, q), 1e-5f);
		assertEquals(30, r.angulo);
	}

	@Test
	public void figurasConArcos() throws InterruptedException {
		croquisEn(R.id.Button31);
		float[] mm = figura(R.id.Button150, 40 + 81);
		// Arc notches reach 0.5 − 0.15 = 0.35. In the second figure, lobes reach 0.5 + 0.15 =
		// 0.65.
		assertEquals("notches r deep", 0.35f, mm[0], 1e-4f);
		assertEquals(0.5f, mm[1], 1e-5f);
		gira30();

		mm = figura(R.id.Button153, 40 + 81);
		assertEquals(0.5f, mm[0], 1e-5f);
		assertEquals("lobes r out", 0.65f, mm[1], 1e-4f);
	}

	@Test
	public void figurasConLineas() throws InterruptedException {
		croquisEn(R.id.Button31);
		float[] mm = figura(R.id.Button151, 81 + 3);
		assertEquals(0.5f, mm[0], 1e-5f);
		assertTrue("teeth out", mm[1] > 0.75f);
		// A picker value of 10 sets tooth length 0.1, so tips near 0.5 + 0.1. The tolerance is
		// loose because ends sit on tooth corners.
		gira(R.id.np2Id, 10);
		assertEquals("teeth 0.1 long", 0.6f, radios(SR.listaPoli, G)[1], 0.02f);
		gira30();

		mm = figura(R.id.Button152, 81 + 3);
		assertTrue("slots in", mm[0] < 0.45f);
		assertEquals(0.5f, mm[1], 1e-5f);
	}

	@Test
	public void figuraSinCirculosNiCroquisVacio() throws InterruptedException {
		croquisEn(R.id.Button31);
		pulsa(R.id.Button30);
		pulsa(R.id.Button150);
		// OK on an empty sketch is refused before any tap.
		pulsa(R.id.Button40);
		assertEquals("  The Sketch is empty.", texto(R.id.errorView));
		toca(G);
		pulsa(R.id.Button40);
		// Once a figure outline exists, choosing a figure again is refused.
		pulsa(R.id.Button150);
		assertEquals(" Press delete and choose an option.", texto(R.id.errorView));
	}
}
