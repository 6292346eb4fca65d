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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braridex.solidus.R;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Parts and files: the PARTS dialog and the file screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class FicherosTest {

	private PrimitivaActivity a;
	private File dir;

	@Before
	public void abre() {
		Anfitrion.prepara();
		SR.nombreFichero = "";
		dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "easy3D");
		a = Robolectric.buildActivity(PrimitivaActivity.class).setup().get();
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

	private void partes(int item) {
		a.findViewById(R.id.Button1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	private String error() {
		return ((TextView) a.findViewById(R.id.errorView)).getText().toString();
	}

	private void crea(String... nombres) throws IOException {
		dir.mkdirs();
		for (String n : nombres) assertTrue(new File(dir, n).createNewFile());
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

	private FNombreFichero nombreNuevo() {
		partes(0);
		return Robolectric.buildActivity(FNombreFichero.class, abierta(a, FNombreFichero.class)).setup().get();
	}

	@Test
	public void nuevaParteConSuNombre() {
		FNombreFichero f = nombreNuevo();
		escribe(f.input, "mi pieza-1!");
		assertEquals("mipieza1", SR.nombreFichero);
		assertTrue(dir.isDirectory());
		assertTrue(f.isFinishing());
		Intent i = abierta(f, PrimitivaActivity.class);
		assertEquals("nuevaParte", i.getStringExtra("verDialogo"));

		PrimitivaActivity b = Robolectric.buildActivity(PrimitivaActivity.class, i).setup().get();
		assertTrue(((TextView) b.findViewById(R.id.errorView)).getText().toString().startsWith(" To create a new Part:"));
		assertEquals(View.GONE, b.findViewById(R.id.Button160).getVisibility());
	}

	@Test
	public void nuevaParteSinNombreONombreYaUsado() throws IOException {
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
	}

	@Test
	public void sinCroquisNadaQueGuardar() {
		partes(3);
		assertEquals("Nothing to Save!!.", error());
		partes(4);
		assertEquals(" Nothing to save.", error());
		partes(5);
		assertTrue(error().startsWith(" PARTS FILES LIST IS EMPTY."));
		assertFalse(dir.exists() && dir.list().length > 0);
		assertFalse(a.isFinishing());
	}

	@Test
	public void abrirYBorrarSinPiezas() {
		partes(1);
		assertTrue(error().startsWith(" PARTS FILES LIST IS EMPTY."));
		partes(2);
		assertTrue(error().startsWith(" PARTS FILES LIST IS EMPTY."));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void abrirUnaPiezaSinCro() throws IOException {
		crea("rota.prt");
		partes(1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] {"rota.prt"}, shadowOf(d).getItems());
		shadowOf(d).clickOnItem(0);
		idle();
		assertEquals(" The file rota.prt is corrupted\n and cannot be open. Delete.", error());
		assertTrue(SR.listaCroquis.isEmpty());
	}

	@Test
	public void eliminaLasPiezasMarcadas() throws IOException {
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
		assertArrayEquals(new String[] {"b.cro", "b.prt"}, sorted(dir.list()));
		assertEquals(1, lista.getCount());
		assertEquals("b.prt", lista.getItemAtPosition(0));

		e.findViewById(R.id.boton_return).performClick();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, abierta(e, PrimitivaActivity.class).getFlags());
		assertTrue(e.isFinishing());
	}

	private static String[] sorted(String[] s) {
		java.util.Arrays.sort(s);
		return s;
	}

	@Test
	public void cambiaElNombreDePart() throws IOException {
		crea("part.prt", "part.cro", "vieja.prt");
		FCambiaNomFi f = Robolectric.buildActivity(FCambiaNomFi.class).setup().get();
		escribe(f.input, "vieja");
		assertEquals(" File already exists. ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, abierta(f, FCambiaNomFi.class).getIntExtra("verDialogo", -1));
		assertTrue(new File(dir, "part.prt").exists());

		f = Robolectric.buildActivity(FCambiaNomFi.class).setup().get();
		escribe(f.input, "nueva 2");
		assertArrayEquals(new String[] {"nueva2.cro", "nueva2.prt", "vieja.prt"}, sorted(dir.list()));
		assertEquals("menuFicheros", abierta(f, PrimitivaActivity.class).getStringExtra("verDialogo"));
		assertTrue(f.isFinishing());
	}

	@Test
	public void saleAlMenuPrincipal() {
		partes(6);
		Intent i = abierta(a, MenuPrincipal.class);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
		assertTrue(a.isFinishing());
	}
}
