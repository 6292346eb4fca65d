package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Planes, sketches and lines, driven through PrimitivaActivity's buttons, dialogs, pickers and touches. */
@RunWith(RobolectricTestRunner.class)
public class PlanosCroquisTest {

	private PrimitivaActivity a;
	private PrimitivaSurfaceView gl;
	private SR r;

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

	/** SKETCH, then the dialog's item. */
	private void croquis(int item) throws InterruptedException {
		pulsa(R.id.Button3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Anfitrion.esperaGL(gl);
		Anfitrion.dibuja(r);
	}

	/** PLANE, front plane, OK, new sketch, lines menu, line tool. */
	private void croquisEnFrontal() throws InterruptedException {
		pulsa(R.id.Button2);
		pulsa(R.id.Button31);
		pulsa(R.id.Button40);
		croquis(0);
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
	}

	/** One-finger slide between the screen points of two model points. */
	private void desliza(float[] p, float[] q) {
		float[] s = Anfitrion.pantalla(r, p), t = Anfitrion.pantalla(r, q);
		Anfitrion.arrastra(gl, s[0], s[1], t[0], t[1]);
		Anfitrion.dibuja(r);
	}

	private static float[] extremo(TriEle t, int i) {
		return new float[] {t.vertexBuffer.get(i), t.vertexBuffer.get(i + 1), t.vertexBuffer.get(i + 2)};
	}

	/** The picker's own listener, called as the picker calls it on a turn. */
	private void gira(int id, int nuevo) {
		NumberPicker np = a.findViewById(id);
		int antes = np.getValue();
		np.setValue(nuevo);
		shadowOf(np).getOnValueChangeListener().onValueChange(np, antes, nuevo);
		Anfitrion.dibuja(r);
	}

	private static final float[] O = {0f, 0f, 0f}, A = {0.5f, 0f, 0f}, B = {0.5f, 0.5f, 0f}, C = {0f, 0.5f, 0f};

	@Test
	public void planosFrontalSuperiorLateral() throws InterruptedException {
		pulsa(R.id.Button2);
		pulsa(R.id.Button31);
		assertEquals(1, SR.plactivo);
		assertTrue(r.planoDI);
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
		pulsa(R.id.Button3);
		assertTrue(mensaje().startsWith(" Cannot find a reference Plane."));
		pulsa(R.id.Button2);
		pulsa(R.id.Button40);
		assertTrue(mensaje().startsWith(" Cannot find a defined PLANE."));
		assertTrue(SR.listaCroquis.isEmpty());
	}

	@Test
	public void nuevoCroquisEnElPlano() throws InterruptedException {
		pulsa(R.id.Button2);
		pulsa(R.id.Button32);
		pulsa(R.id.Button40);
		croquis(0);
		assertTrue(r.croquisAbierto);
		assertEquals(1, SR.listaCroquis.size());
		Croquis c = SR.listaCroquis.getLast();
		assertEquals(1, c.codCroquis);
		assertEquals(1, r.codigosol);
		assertEquals(2, c.pactivo);
		assertArrayEquals(SR.vp0, c.v0, 0f);
		assertTrue("grid snap on", r.rjSN);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button20).getVisibility());
	}

	@Test
	public void polilineaConLongitudYAngulo() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		desliza(new float[] {0.3f, 0.3f, 0f}, B);
		assertEquals(2, SR.listaPoli.size());
		TriEle l1 = SR.listaPoli.getFirst(), l2 = SR.listaPoli.getLast();
		assertTrue(SR.listaSolidos.contains(l1) && SR.listaSolidos.contains(l2));
		assertEquals(5, l2.tipo);
		assertEquals(1, l2.codtri);
		assertArrayEquals(O, extremo(l1, 0), 1e-5f);
		assertArrayEquals("the second starts where the first ends", extremo(l1, 14), extremo(l2, 0), 0f);
		assertArrayEquals(B, extremo(l2, 14), 1e-5f);
		assertEquals(" D = 50", ((TextView) a.findViewById(R.id.cotaView)).getText().toString());

		gira(R.id.np2Id, 80);
		assertArrayEquals(new float[] {0.5f, 0.8f, 0f}, extremo(l2, 14), 1e-5f);
		assertEquals("80.00", l2.tcota);

		gira(R.id.npId, 91);
		float[] fin = extremo(l2, 14);
		assertEquals(0.8f, new UtilSolidus().cota3D(l2), 1e-5f);
		assertTrue("turned left about its start", fin[0] < 0.49f);
		assertEquals(91f, r.grados, 0.01f);
		assertEquals(91, ((NumberPicker) a.findViewById(R.id.npId)).getValue());
	}

	@Test
	public void cierraElContornoYSaleDelCroquis() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, A);
		desliza(A, B);
		desliza(B, C);
		pulsa(R.id.Button62);
		assertEquals(4, SR.listaPoli.size());
		TriEle cierre = SR.listaPoli.getLast();
		assertArrayEquals(extremo(SR.listaPoli.get(2), 14), extremo(cierre, 0), 0f);
		assertArrayEquals(extremo(SR.listaPoli.getFirst(), 0), extremo(cierre, 14), 0f);
		assertTrue(mensaje().startsWith(" Closed  contour."));
		pulsa(R.id.Button62);
		assertEquals(4, SR.listaPoli.size());
		assertEquals(" Sketch contour is already closed.", mensaje());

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
		croquis(1);
		assertTrue(r.errorCroquis);
		assertTrue(SR.listaCroquis.getLast().pIniFinEr);
		assertTrue(mensaje().startsWith(" The Sketch has one open contour."));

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
		pulsa(R.id.Button37);
		assertEquals(" Previous plane not found. ", mensaje());
		pulsa(R.id.Button2);
		pulsa(R.id.Button31);
		pulsa(R.id.Button37);
		gira(R.id.npId, 10);
		gira(R.id.np2Id, 4);
		assertEquals(0.06f, SR.vp0[2], 1e-6f);
		assertEquals(0.06f, SR.vp4[2], 1e-6f);
		assertArrayEquals(new float[] {0f, 0f, 1f}, r.n, 1e-6f);
		assertEquals(" Z = 6", ((TextView) a.findViewById(R.id.ejezView)).getText().toString());

		croquis(3);
		assertEquals("deleting with no sketch drops the plane", 0, SR.plactivo);
		assertFalse(r.planoDI);
	}

	@Test
	public void croquisSituadoContraElEjeD1() throws InterruptedException {
		croquisEnFrontal();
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
		// from the axis' edge (x = -0.05) to the start of the sketch
		assertEquals(-0.05f, r.mTriPer.vertexBuffer.get(0), 1e-5f);
		assertEquals(0.2f, r.mTriPer.vertexBuffer.get(14), 1e-5f);
		gira(R.id.npId, 70);
		assertEquals(0.65f, SR.listaPoli.getFirst().vertexBuffer.get(0), 1e-5f);
		assertEquals(0.95f, SR.listaPoli.getLast().vertexBuffer.get(14), 1e-5f);
		assertEquals(0.65f, r.mTriPer.vertexBuffer.get(14), 1e-5f);
		assertEquals(" D = 70", ((TextView) a.findViewById(R.id.cotaView)).getText().toString());
	}

	@Test
	public void capturasRejillaYPerpendicular() throws InterruptedException {
		croquisEnFrontal();
		desliza(O, new float[] {0.23f, 0.31f, 0f});
		assertArrayEquals("grid on", new float[] {0.2f, 0.3f, 0f}, extremo(SR.listaPoli.getLast(), 14), 1e-5f);
		pulsa(R.id.Button108);
		pulsa(R.id.Button110);
		assertFalse(r.rjSN);
		pulsa(R.id.Button61);
		desliza(A, new float[] {0.53f, 0.31f, 0f});
		assertArrayEquals("grid off", new float[] {0.53f, 0.31f, 0f}, extremo(SR.listaPoli.getLast(), 14), 1e-4f);
		pulsa(R.id.Button109);
		assertTrue(r.rjSN);

		pulsa(R.id.Button111);
		assertEquals(18, r.accionDW);
		TriEle l1 = SR.listaPoli.getFirst(), l2 = SR.listaPoli.getLast();
		desliza(new float[] {0.36f, 0.2f, 0f}, new float[] {0.37f, 0.4f, 0f});
		assertTrue(l2.relPer);
		UtilSolidus u = new UtilSolidus();
		assertEquals(0f, Vector.dot(u.vector3D(l1), u.vector3D(l2)), 1e-5f);
		assertArrayEquals("keeps its start", extremo(l1, 14), extremo(l2, 0), 0f);
	}

	@Test
	public void ejesD1D2DosPuntosYBorrado() throws InterruptedException {
		pulsa(R.id.Button100);
		assertTrue(mensaje().startsWith(" To create a reference axis"));
		croquisEnFrontal();
		pulsa(R.id.Button7);
		pulsa(R.id.Button100);
		assertEquals(1, r.dirE);
		assertEquals(20, r.mTriEje.tipo);
		assertArrayEquals("D1: vertical", new float[] {0f, -0.6f, 0f}, extremo(r.mTriEje, 0), 1e-5f);
		assertArrayEquals(new float[] {0f, 0.6f, 0f}, extremo(r.mTriEje, 14), 1e-5f);
		assertTrue(SR.listaCons.size() > 10);
		gira(R.id.np2Id, 30);
		assertArrayEquals("half-length 0.3", new float[] {0f, 0.3f, 0f}, extremo(r.mTriEje, 14), 1e-5f);
		assertEquals(1, SR.listaCons.stream().filter(t -> t.tipo == 20).count());
		pulsa(R.id.Button101);
		assertArrayEquals("D2: horizontal", new float[] {0.6f, 0f, 0f}, extremo(r.mTriEje, 14), 1e-5f);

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

		pulsa(R.id.Button105);
		assertTrue(SR.listaCons.isEmpty());
		assertEquals(null, r.mTriLC);
	}
}
