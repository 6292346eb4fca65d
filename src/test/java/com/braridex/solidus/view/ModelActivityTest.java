/*
 * Opens models in ModelActivity through its buttons, choosers and launch extras, then checks the
 * name and triangle count it shows. elige answers each chooser by clicking the row with a given
 * label in the latest AlertDialog. superficie runs the GL callbacks by hand so that loading
 * finishes before the texts are read. Model files are written under easy3D in the app's external
 * files folder, which needs READ_EXTERNAL_STORAGE granted through permisoLectura; without that
 * grant, the storage button asks for the permission instead.
 */
package com.braridex.solidus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braridex.solidus.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ModelActivityTest {

	// two facets, written the way the app's STL export writes them (no final newline)
	private static final String STL = "solid pieza\n"
			+ "facet normal 0.0 0.0 1.0\nouter loop\nvertex 0.0 0.0 0.0\nvertex 1.0 0.0 0.0\nvertex 1.0 1.0 0.0\nendloop\nendfacet\n"
			+ "facet normal 0.0 0.0 1.0\nouter loop\nvertex 0.0 0.0 0.0\nvertex 1.0 1.0 0.0\nvertex 0.0 1.0 0.0\nendloop\nendfacet\n"
			+ "endsolid pieza";

	private static void permisoLectura() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	// picks the row called nombre in the chooser on screen
	private static void elige(String nombre) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(d).getItems();
		// The row is found by its label, so the label must match the chooser text exactly,
		// including a folder's trailing slash.
		shadowOf(d).clickOnItem(Arrays.asList(items).indexOf(nombre));
	}

	// what a GL host does once the surface is up: size it and draw a frame; then the UI thread runs
	private static void superficie(ModelActivity a) {
		ModelSurfaceView gl = a.findViewById(R.id.gl_surface_model2);
		gl.mRenderer.onSurfaceCreated(null, null);
		// The GL arguments are null, and the surface is 320 × 400 px.
		gl.mRenderer.onSurfaceChanged(null, 320, 400);
		gl.mRenderer.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String texto(ModelActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void abreLosModelosDeEjemplo() {
		ModelActivity a = Robolectric.buildActivity(ModelActivity.class).setup().get();
		a.findViewById(R.id.Button201).performClick();
		// cubo.stl and cubo.obj both give 12 triangles, two for each of a cube's six faces, and
		// after the second choice the labels show the second model.
		elige("cubo.stl");
		superficie(a);
		assertEquals("cubo.stl", texto(a, R.id.modeloView));
		assertEquals("Triangles: 12", texto(a, R.id.ntrianView));

		a.findViewById(R.id.Button201).performClick();
		elige("cubo.obj");
		superficie(a);
		assertEquals("cubo.obj", texto(a, R.id.modeloView));
		assertEquals("Triangles: 12", texto(a, R.id.ntrianView));
	}

	@Test
	public void abreUnModeloDelAlmacenamiento() throws Exception {
		permisoLectura();
		ModelActivity a = Robolectric.buildActivity(ModelActivity.class).setup().get();
		// The folder is made under the activity's external files directory, which the storage
		// chooser lists as easy3D/.
		File dir = new File(a.getExternalFilesDir(null), "easy3D");
		dir.mkdirs();
		Files.write(new File(dir, "pieza.stl").toPath(), STL.getBytes(StandardCharsets.US_ASCII));

		abreDelAlmacenamiento(a, "pieza.stl");

		// the extension in capitals, after an OBJ model
		Files.write(new File(dir, "PIEZA2.STL").toPath(), STL.getBytes(StandardCharsets.US_ASCII));
		a.findViewById(R.id.Button201).performClick();
		elige("cubo.obj");
		superficie(a);
		abreDelAlmacenamiento(a, "PIEZA2.STL");
	}

	/** STORAGE > easy3D > nombre, a part of two triangles. */
	private static void abreDelAlmacenamiento(ModelActivity a, String nombre) {
		a.findViewById(R.id.Button202).performClick();
		elige("easy3D/");
		elige(nombre);
		superficie(a);
		assertEquals(nombre, texto(a, R.id.modeloView));
		// Both stored files hold the two-facet STL text, hence 2 triangles.
		assertEquals("Triangles: 2", texto(a, R.id.ntrianView));
	}

	@Test
	public void alambreCambiaElBotonVisible() {
		ModelActivity a = Robolectric.buildActivity(ModelActivity.class).setup().get();
		a.findViewById(R.id.Button201).performClick();
		elige("cubo.stl");
		// Only one of the two buttons is visible at a time, and choosing a model shows Button203.
		View b203 = a.findViewById(R.id.Button203), b204 = a.findViewById(R.id.Button204);
		assertEquals(View.VISIBLE, b203.getVisibility());
		assertEquals(View.GONE, b204.getVisibility());

		b203.performClick();
		superficie(a);
		assertEquals(View.GONE, b203.getVisibility());
		assertEquals(View.VISIBLE, b204.getVisibility());
		// The switch back is checked without drawing a frame, so the visibility flip must happen
		// on the click itself.
		b204.performClick();
		assertEquals(View.VISIBLE, b203.getVisibility());
		assertEquals(View.GONE, b204.getVisibility());
	}

	@Test
	public void muestraLaPiezaActual() throws Exception {
		permisoLectura();
		// getExternalFilesDir makes a folder of that name; the app's export replaces it by the file
		File aux = RuntimeEnvironment.getApplication().getExternalFilesDir("easy3D/stlaux.stl");
		// delete removes that empty folder so the STL can be written at the same path.
		aux.delete();
		Files.write(aux.toPath(), STL.getBytes(StandardCharsets.US_ASCII));

		Intent i = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class)
				.putExtra("key", 1).putExtra("opcionStl", "StlFaces");
		ModelActivity a = Robolectric.buildActivity(ModelActivity.class, i).setup().get();
		superficie(a);
		assertEquals("stlaux.stl", texto(a, R.id.modeloView));
		assertEquals("Triangles: 2", texto(a, R.id.ntrianView));
		// Button203 being visible shows that a model was loaded.
		assertEquals(View.VISIBLE, a.findViewById(R.id.Button203).getVisibility());
	}

	@Test
	public void sinPiezaActualNoCargaNada() {
		permisoLectura();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class)
				.putExtra("key", 1).putExtra("opcionStl", "StlFaces");
		ModelActivity a = Robolectric.buildActivity(ModelActivity.class, i).setup().get();
		superficie(a);
		// Same launch extras with no stlaux.stl in storage: nothing creates the file, and
		// Button203 stays hidden.
		assertFalse(new File(a.getExternalFilesDir(null), "easy3D/stlaux.stl").exists());
		assertEquals(View.GONE, a.findViewById(R.id.Button203).getVisibility());
	}

	@Test
	public void sinPermisoNoCargaNada() {
		ModelActivity a = Robolectric.buildActivity(ModelActivity.class).setup().get();
		String antes = texto(a, R.id.ntrianView);
		a.findViewById(R.id.Button202).performClick();
		// Without the permission no chooser opens. The activity requests the permission with code
		// 1000, and the triangle text stays the same even after a frame.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
		superficie(a);
		assertEquals(antes, texto(a, R.id.ntrianView));
	}
}
