package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braridex.solidus.R;
import com.braridex.solidus.view.ModelActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Parts and files: the PARTS dialog, the file screens it opens and the part viewer. */
@RunWith(RobolectricTestRunner.class)
public class FicherosTest extends PantallaCad {

	private File dir;

	@Before
	@Override
	public void abre() {
		SR.nombreFichero = "";
		super.abre();
		dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "easy3D");
	}

	@After
	public void cierra() {
		// statics the screens leave behind
		ReflectionHelpers.setStaticField(PrimitivaActivity.class, "valorI1", null);
		SR.nombreFichero = "";
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void partes(int item) throws InterruptedException {
		dialogo(R.id.Button1, item);
	}

	private void crea(String... nombres) throws IOException {
		dir.mkdirs();
		for (String n : nombres) assertTrue(new File(dir, n).createNewFile());
	}

	private String[] enCarpeta() {
		String[] s = dir.list();
		Arrays.sort(s);
		return s;
	}

	/** The started intent must open clase; it is returned. */
	private static Intent abierta(Activity desde, Class<?> clase) {
		Intent i = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Types the name into the screen's dialog and taps OK. */
	private static void escribe(EditText input, String nombre) {
		input.setText(nombre);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Waits for a save or load task of the CAD screen, then runs its end on the UI thread. */
	private void espera(String tarea) throws Exception {
		((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(a, tarea)).get(20, TimeUnit.SECONDS);
		idle();
	}

	private FNombreFichero nombreNuevo() throws InterruptedException {
		partes(0);
		return Robolectric.buildActivity(FNombreFichero.class, abierta(a, FNombreFichero.class)).setup().get();
	}

	/** PARTS>New part, the name, and the CAD screen it opens. */
	private void nuevaPieza(String nombre) throws InterruptedException {
		FNombreFichero f = nombreNuevo();
		escribe(f.input, nombre);
		abre(Robolectric.buildActivity(PrimitivaActivity.class, abierta(f, PrimitivaActivity.class)).setup().get());
	}

	private static final float[] O = {0f, 0f, 0f}, A = {0.5f, 0f, 0f}, B = {0.5f, 0.5f, 0f}, C = {0f, 0.5f, 0f};

	/** A closed 0.5 square drawn on the front plane; the sketch stays open. */
	private void cuadrado() throws InterruptedException {
		croquisEn(R.id.Button31);
		contorno(O, A, B, C);
	}

	/** The square, its sketch exited and extruded 0.4 along the normal: a 0.5x0.5x0.4 box. */
	private void caja() throws InterruptedException {
		cuadrado();
		extruye(R.id.Button135, 40);
		assertEquals(3, SR.listaCroquis.getLast().tipope);
	}

	private static byte[] bytes(Object o) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ObjectOutputStream s = new ObjectOutputStream(b)) {
			s.writeObject(o);
		}
		return b.toByteArray();
	}

	private static float[] floats(FloatBuffer f) {
		if (f == null) return null;
		float[] v = new float[f.capacity()];
		f.get(0, v);
		return v;
	}

	/** All a part holds: each sketch and each face, serialized. */
	private static List<byte[]> pieza() throws IOException {
		List<byte[]> l = new ArrayList<>();
		for (Croquis c : SR.listaCroquis) l.add(bytes(c));
		for (TriEle t : SR.listaSolidos) l.add(bytes(new TriEleS(t, floats(t.vertexBuffer), floats(t.cotasBuffer))));
		return l;
	}

	@Test
	public void nuevaParteConSuNombre() throws InterruptedException {
		FNombreFichero f = nombreNuevo();
		escribe(f.input, "mi pieza-1!");
		assertEquals("mipieza1", SR.nombreFichero);
		assertTrue(dir.isDirectory());
		assertTrue(f.isFinishing());
		Intent i = abierta(f, PrimitivaActivity.class);
		assertEquals("nuevaParte", i.getStringExtra("verDialogo"));

		abre(Robolectric.buildActivity(PrimitivaActivity.class, i).setup().get());
		assertTrue(mensaje().startsWith(" To create a new Part:"));
		assertEquals(View.GONE, a.findViewById(R.id.Button160).getVisibility());
	}

	@Test
	public void nuevaParteSinNombreONombreYaUsado() throws Exception {
		FNombreFichero f = nombreNuevo();
		escribe(f.input, " -!");
		assertEquals("part", SR.nombreFichero);
		abierta(f, PrimitivaActivity.class);

		crea("tomada.prt");
		f = nombreNuevo();
		escribe(f.input, "tomada");
		assertEquals("FILE tomada.prt ALREADY EXISTS WITH THE SAME NAME", ShadowToast.getTextOfLatestToast());
		assertTrue(f.isFinishing());
		assertNull(shadowOf(f).getNextStartedActivity());
		assertEquals("the part being edited keeps its name", "part", SR.nombreFichero);

		// symbols only give the default name, which is taken as well
		crea("part.prt");
		f = nombreNuevo();
		escribe(f.input, " -!");
		assertEquals("FILE part.prt ALREADY EXISTS WITH THE SAME NAME", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(f).getNextStartedActivity());
	}

	@Test
	public void sinAlmacenamientoNoSeGuarda() throws Exception {
		caja();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
		partes(3);
		espera("mTaskSalva");
		assertFalse(dir.exists() && dir.list().length > 0);
		assertEquals(" The file part.prt cannot be saved.\n Check the storage.", mensaje());
		assertFalse(a.isFinishing());
	}

	@Test
	public void guardaYAbreLaPieza() throws Exception {
		nuevaPieza("caja");
		caja();
		List<byte[]> antes = pieza();
		partes(3);
		espera("mTaskSalva");
		assertArrayEquals(new String[] {"caja.cro", "caja.prt"}, enCarpeta());

		abre(Robolectric.buildActivity(PrimitivaActivity.class).setup().get());
		assertTrue(SR.listaSolidos.isEmpty());
		partes(1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] {"caja.prt"}, shadowOf(d).getItems());
		shadowOf(d).clickOnItem(0);
		espera("mTaskCarga");
		assertEquals("caja", SR.nombreFichero);
		assertEquals(1, r.codigosol);
		List<byte[]> despues = pieza();
		assertEquals(antes.size(), despues.size());
		for (int i = 0; i < antes.size(); i++) assertArrayEquals("item " + i, antes.get(i), despues.get(i));
	}

	@Test
	public void abrirYBorrarSinPiezasOSinCro() throws Exception {
		partes(1);
		assertTrue(mensaje().startsWith(" PARTS FILES LIST IS EMPTY."));
		partes(2);
		assertTrue(mensaje().startsWith(" PARTS FILES LIST IS EMPTY."));
		assertNull(shadowOf(a).getNextStartedActivity());

		crea("rota.prt");
		partes(1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] {"rota.prt"}, shadowOf(d).getItems());
		shadowOf(d).clickOnItem(0);
		idle();
		assertEquals(" The file rota.prt is corrupted\n and cannot be open. Delete.", mensaje());
		assertTrue(SR.listaCroquis.isEmpty());
	}

	@Test
	public void guardaComoYCambiaElNombre() throws Exception {
		caja();
		partes(4);
		espera("mTaskSalva");
		assertArrayEquals(new String[] {"part.cro", "part.prt"}, enCarpeta());
		assertTrue(a.isFinishing());
		FCambiaNomFi f = Robolectric.buildActivity(FCambiaNomFi.class, abierta(a, FCambiaNomFi.class)).setup().get();
		escribe(f.input, "caja 2");
		assertArrayEquals(new String[] {"caja2.cro", "caja2.prt"}, enCarpeta());
		assertEquals("menuFicheros", abierta(f, PrimitivaActivity.class).getStringExtra("verDialogo"));
		assertTrue(f.isFinishing());

		crea("part.prt", "part.cro");
		f = Robolectric.buildActivity(FCambiaNomFi.class).setup().get();
		escribe(f.input, "caja2");
		assertEquals(" File already exists. ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, abierta(f, FCambiaNomFi.class).getIntExtra("verDialogo", -1));
		assertArrayEquals(new String[] {"caja2.cro", "caja2.prt", "part.cro", "part.prt"}, enCarpeta());
	}

	@Test
	public void piezaNoGrabadaSeAvisaYNoSale() throws Exception {
		caja();
		// a folder where the part file goes: it cannot be written
		assertTrue(new File(dir, "part.prt").mkdirs());
		partes(3);
		espera("mTaskSalva");
		assertEquals(" The file part.prt cannot be saved.\n Check the storage.", mensaje());
		partes(4);
		espera("mTaskSalva");
		assertEquals(" The file part.prt cannot be saved.\n Check the storage.", mensaje());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** The facets of easy3D/<nombre>.stl, each {normal, 3 vertices}, its frame and its counter-clockwise winding checked. */
	private List<double[]> facetas(String nombre) throws IOException {
		List<String> l = Files.readAllLines(new File(dir, nombre + ".stl").toPath());
		assertEquals("solid " + nombre, l.get(0));
		assertEquals("endsolid " + nombre, l.get(l.size() - 1));
		List<double[]> f = new ArrayList<>();
		for (int i = 1; i < l.size() - 1; i += 7) {
			double[] v = new double[12];
			numeros(l.get(i), "facet normal ", v, 0);
			assertEquals("outer loop", l.get(i + 1));
			for (int k = 0; k < 3; k++) numeros(l.get(i + 2 + k), "vertex ", v, 3 + 3 * k);
			assertEquals("endloop", l.get(i + 5));
			assertEquals("endfacet", l.get(i + 6));
			double[] n = cruz(v);
			// zero-area facets have no winding
			assertTrue("facet " + f.size() + " wound against its normal", area(v) < 1e-9 || n[0] * v[0] + n[1] * v[1] + n[2] * v[2] > 0);
			f.add(v);
		}
		return f;
	}

	private static void numeros(String linea, String cabeza, double[] v, int desde) {
		assertTrue(linea, linea.startsWith(cabeza));
		String[] p = linea.substring(cabeza.length()).split(" ");
		assertEquals(3, p.length);
		for (int k = 0; k < 3; k++) v[desde + k] = Double.parseDouble(p[k]);
	}

	@Test
	public void exportaSTLYLaVeElVisor() throws Exception {
		nuevaPieza("caja");
		caja();
		partes(5);
		assertTrue(mensaje().startsWith(" Exported Part to STL file."));
		List<double[]> f = facetas("caja");
		// 4 side quads of two triangles, a top and a bottom of two triangles each
		assertEquals(12, f.size());
		double area = 0;
		for (double[] v : f) {
			for (int k = 3; k < 12; k += 3) assertTrue("on the box", enLaCaja(v, k));
			// the square is on the front plane: caps included, every normal leaves the box
			assertTrue("facet " + f.indexOf(v) + " points into the box", dentroDeLaCaja(v, -0.01) && !dentroDeLaCaja(v, 0.01));
			area += area(v);
		}
		assertEquals(2 * 0.25 + 4 * 0.2, area, 1e-5);

		pulsa(R.id.Button160);
		Intent i = abierta(a, ModelActivity.class);
		assertEquals("StlFaces", i.getStringExtra("opcionStl"));
		ModelActivity m = Robolectric.buildActivity(ModelActivity.class, i).setup().get();
		ModelSurfaceView mv = m.findViewById(R.id.gl_surface_model2);
		mv.mRenderer.onSurfaceCreated(null, null);
		mv.mRenderer.onSurfaceChanged(null, 480, 800);
		mv.mRenderer.onDrawFrame(null);
		idle();
		assertEquals("stlaux.stl", ((TextView) m.findViewById(R.id.modeloView)).getText().toString());
		assertEquals("Triangles: 12", ((TextView) m.findViewById(R.id.ntrianView)).getText().toString());
	}

	/** The box as part nombre, and a circle of radius 0.1 (hundredths 10) centred at c on the plane of the face under c. */
	private void circuloEnLaCaja(String nombre, float[] c) throws InterruptedException {
		nuevaPieza(nombre);
		caja();
		croquisEnCara(c);
		circulo(c, 10);
	}

	/** On the plane of the face under p[0], lines from p[0] to p[3], closed. */
	private void lineasEnCara(float[][] p) throws InterruptedException {
		croquisEnCara(p[0]);
		contorno(p);
	}

	/** The sketch exited and CUT through. */
	private void cortaPasante() throws InterruptedException {
		croquis(1);
		pulsa(R.id.Button15);
		pulsa(R.id.Button127);
	}

	/** Every facet wound with its normal (facetas) and out of the solid: their signed volume is the solid's. */
	@Test
	public void exportaCortesYSimetriasConElVolumenDelSolido() throws Exception {
		double hueco = CortesTest.circ(0.1f);
		circuloEnLaCaja("pasante", new float[] {0.25f, 0.25f, 0.4f});
		cortaPasante();
		partes(5);
		assertEquals("through the front face", 0.1 - 0.4 * hueco, volumen(facetas("pasante")), 0.002);

		circuloEnLaCaja("lateral", new float[] {0.5f, 0.25f, 0.2f});
		cortaPasante();
		partes(5);
		assertEquals("through the side face", 0.1 - 0.5 * hueco, volumen(facetas("lateral")), 0.002);

		nuevaPieza("bolsa");
		caja();
		float[][] p = {{0.2f, 0.2f, 0.4f}, {0.3f, 0.2f, 0.4f}, {0.3f, 0.3f, 0.4f}, {0.2f, 0.3f, 0.4f}};
		lineasEnCara(p);
		croquis(1);
		pulsa(R.id.Button15);
		pulsa(R.id.Button128);
		gira(R.id.npId, 20);
		pulsa(R.id.Button40);
		partes(5);
		assertEquals("a lines pocket 0.2 deep", 0.1 - 0.01 * 0.2, volumen(facetas("bolsa")), 0.002);

		nuevaPieza("espejo");
		caja();
		pulsa(R.id.Button18);
		pulsa(R.id.Button83);
		pulsa(R.id.Button31);
		pulsa(R.id.Button40);
		pulsa(R.id.Button77);
		pulsa(R.id.Button40);
		partes(5);
		assertEquals("the box and its mirror image", 0.2, volumen(facetas("espejo")), 0.002);

		// a closed spline extruded 0.45, its knots tapped either way round
		float[][] k = {{0.05f, 0.3f, 0f}, {0.3f, 0.05f, 0f}, {0.5f, 0.2f, 0f}, {0.45f, 0.45f, 0f}, {0.15f, 0.5f, 0f}};
		for (int vez = 0; vez < 2; vez++) {
			nuevaPieza("spline" + vez);
			croquisEn(R.id.Button31);
			pulsa(R.id.Button11);
			pulsa(R.id.Button63);
			for (int i = 0; i < k.length; i++) toca(k[vez == 0 ? i : (k.length - i) % k.length]);
			toca(new float[] {k[0][0] + 0.01f, k[0][1] + 0.01f, 0f});
			float area = Math.abs(UtilSolidus.areaContorno(SR.listaPoli, SR.listaPoli.getFirst().codtri, new float[] {0f, 0f, 1f})) / 2;
			extruye(R.id.Button135, 45);
			partes(5);
			assertEquals("an extruded spline", 0.45 * area, volumen(facetas("spline" + vez)), 0.002);
		}
	}

	// sum over the facets of v1.(v2 x v3)/6
	private static double volumen(List<double[]> f) {
		double s = 0;
		for (double[] v : f) {
			s += (v[3] * (v[7] * v[11] - v[8] * v[10]) + v[4] * (v[8] * v[9] - v[6] * v[11]) + v[5] * (v[6] * v[10] - v[7] * v[9])) / 6;
		}
		return s;
	}

	/** The sketch exited and extruded altura hundredths by boton, along its normal (Button135) or reverse (Button136). */
	private void extruye(int boton, int altura) throws InterruptedException {
		croquis(1);
		pulsa(R.id.Button14);
		pulsa(boton);
		gira(R.id.npId, altura);
		pulsa(R.id.Button40);
	}

	/** On the box's top face: circles of radius 0.08 extruded along and against its normal, a 0.1 square against it. */
	@Test
	public void exportaExtrusionesSobreUnaCara() throws Exception {
		nuevaPieza("tapa");
		caja();
		float[][] c = {{0.12f, 0.12f, 0.4f}, {0.38f, 0.14f, 0.4f}};
		for (int i = 0; i < 2; i++) {
			croquisEnCara(c[i]);
			pulsa(R.id.Button9);
			pulsa(R.id.Button54);
			toca(c[i]);
			gira(R.id.np2Id, 8);
			extruye(i == 0 ? R.id.Button135 : R.id.Button136, 10);
		}
		float[][] p = {{0.25f, 0.3f, 0.4f}, {0.35f, 0.3f, 0.4f}, {0.35f, 0.4f, 0.4f}, {0.25f, 0.4f, 0.4f}};
		lineasEnCara(p);
		extruye(R.id.Button136, 10);
		partes(5);
		// the box, two circles of 60 sides (120 side triangles, two fans of 60) and the square
		assertEquals(12 + 2 * 240 + 12, facetas("tapa").size());
	}

	// vertex at v[k..k+2] inside [0,.5]x[0,.5]x[0,.4] and on one of its six sides
	private static boolean enLaCaja(double[] v, int k) {
		double[] max = {0.5, 0.5, 0.4};
		boolean lado = false;
		for (int i = 0; i < 3; i++) {
			double c = v[k + i];
			if (c < -1e-5 || c > max[i] + 1e-5) return false;
			lado |= Math.abs(c) < 1e-5 || Math.abs(c - max[i]) < 1e-5;
		}
		return lado;
	}

	// the facet's centre moved d along its normal, inside the box
	private static boolean dentroDeLaCaja(double[] v, double d) {
		double[] max = {0.5, 0.5, 0.4};
		for (int i = 0; i < 3; i++) {
			double c = (v[3 + i] + v[6 + i] + v[9 + i]) / 3 + d * v[i];
			if (c < 0 || c > max[i]) return false;
		}
		return true;
	}

	// (v2 - v1) x (v3 - v1) of the facet
	private static double[] cruz(double[] v) {
		double[] u = new double[3], w = new double[3];
		for (int k = 0; k < 3; k++) {
			u[k] = v[6 + k] - v[3 + k];
			w[k] = v[9 + k] - v[3 + k];
		}
		return new double[] {u[1] * w[2] - u[2] * w[1], u[2] * w[0] - u[0] * w[2], u[0] * w[1] - u[1] * w[0]};
	}

	private static double area(double[] v) {
		double[] n = cruz(v);
		return Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]) / 2;
	}

	/** A new part: the closed profile on the front plane, axis D1 (the y axis), revolved. */
	private void revolucion(String nombre, float[]... perfil) throws InterruptedException {
		nuevaPieza(nombre);
		croquisEn(R.id.Button31);
		contorno(perfil);
		pulsa(R.id.Button7);
		pulsa(R.id.Button100);
		croquis(1);
		pulsa(R.id.Button16);
		assertEquals(1, SR.listaCroquis.getLast().tipope);
	}

	/** Every facet of the part's STL off the sketch plane has its normal leaving the tube. */
	private void normalesHaciaFuera(String nombre) throws Exception {
		partes(5);
		int caras = 0;
		for (double[] v : facetas(nombre)) {
			// the profile's own lines, left in the sketch plane z = 0, are written too
			if (v[5] == 0 && v[8] == 0 && v[11] == 0) continue;
			double[] c = new double[3];
			for (int k = 0; k < 3; k++) c[k] = (v[3 + k] + v[6 + k] + v[9 + k]) / 3;
			assertTrue("the normal leaves the tube", enElTubo(c, v, -0.01) && !enElTubo(c, v, 0.01));
			caras++;
		}
		// 4 profile lines x 60 steps, each quad written twice as two triangles
		assertEquals(4 * 60 * 4, caras);
	}

	@Test
	public void exportaRevolucionesConLasNormalesHaciaFuera() throws Exception {
		float[] p = {0.1f, 0f, 0f}, q = {0.4f, 0f, 0f}, s = {0.4f, 0.3f, 0f}, u = {0.1f, 0.3f, 0f};
		revolucion("tubo", p, q, s, u);
		normalesHaciaFuera("tubo");
		// the profile drawn the other way round gives faces wound the other way
		revolucion("tubo2", p, u, s, q);
		normalesHaciaFuera("tubo2");
	}

	// c + d * normal inside the tube 0.1 < r < 0.4 about the y axis, 0 < y < 0.3
	private static boolean enElTubo(double[] c, double[] n, double d) {
		double x = c[0] + d * n[0], y = c[1] + d * n[1], z = c[2] + d * n[2];
		double r = Math.hypot(x, z);
		return r > 0.1 && r < 0.4 && y > 0 && y < 0.3;
	}

	@Test
	public void eliminaLasPiezasMarcadas() throws Exception {
		crea("b.prt", "b.cro", "A.prt", "A.cro", "A.stl", "c.prt");
		partes(2);
		EliminaFicheros e = Robolectric.buildActivity(EliminaFicheros.class, abierta(a, EliminaFicheros.class)).setup().get();
		ListView lista = e.getListView();
		assertEquals(3, lista.getCount());
		assertEquals("A.prt", lista.getItemAtPosition(0));
		assertEquals("c.prt", lista.getItemAtPosition(2));
		shadowOf(lista).performItemClick(0);
		shadowOf(lista).performItemClick(2);
		e.findViewById(R.id.boton_elimina_parte).performClick();
		assertArrayEquals(new String[] {"b.cro", "b.prt"}, enCarpeta());
		assertEquals(1, lista.getCount());
		assertEquals("b.prt", lista.getItemAtPosition(0));

		e.findViewById(R.id.boton_return).performClick();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, abierta(e, PrimitivaActivity.class).getFlags());
		assertTrue(e.isFinishing());
	}

	@Test
	public void sinCroquisNadaQueGuardar() throws InterruptedException {
		partes(3);
		assertEquals("Nothing to Save!!.", mensaje());
		partes(4);
		assertEquals(" Nothing to save.", mensaje());
		partes(5);
		assertTrue(mensaje().startsWith(" PARTS FILES LIST IS EMPTY."));
		assertFalse(dir.exists() && dir.list().length > 0);
		assertFalse(a.isFinishing());
	}

	private static final String SIN_OPERACION = " The last sketch has not an \n associate feature (Extrude, Cut, \n"
			+ " Revolve, Sweet). If you choose the \n exit function, the sketch will be lost.";

	@Test
	public void croquisSinOperacionNoSeGuardaYSalir() throws Exception {
		cuadrado();
		partes(3);
		assertEquals(SIN_OPERACION, mensaje());
		partes(5);
		assertEquals(" The last sketch has not an \n associate feature (Extrude, \n Cut, Revolve, Sweet).\n"
				+ " STL solid faces don't exist.", mensaje());
		croquis(1);
		partes(3);
		assertEquals(SIN_OPERACION, mensaje());
		assertFalse(dir.exists() && dir.list().length > 0);

		partes(6);
		assertTrue(SR.listaSolidos.isEmpty());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, abierta(a, MenuPrincipal.class).getFlags());
		assertTrue(a.isFinishing());
	}
}
