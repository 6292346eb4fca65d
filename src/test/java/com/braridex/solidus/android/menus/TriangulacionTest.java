/*
 * Builds square outlines and holes in static lists, runs Triangulacion.trianCaraSI on them, and
 * checks its return code and the triangles it leaves in listaSolidos. The @Before method empties
 * those lists and adds one Croquis with code 1, so each test starts from the same state.
 */
package com.braridex.solidus.android.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriangulacionTest {

	private static final float[] Z = {0f, 0f, 1f};
	private static final float[] COLOR = {1f, 0.5f, 0f};

	@Before
	public void limpia() {
		SR.listaSolidos.clear();
		SR.listaPoli.clear();
		SR.listaHoles.clear();
		SR.listaCroquis.clear();
		Croquis c = new Croquis();
		c.codCroquis = 1;
		SR.listaCroquis.add(c);
	}

	/** Closed outline of lines through the points, built by the app's line builder. */
	private static void contorno(java.util.List<TriEle> lista, short hueco, float[]... p) {
		// Each point is joined to the next one, and the modulo joins the last point back to the
		// first to close the outline.
		for (int i = 0; i < p.length; i++) {
			float[] v = new float[14];
			float[] a = p[i], b = p[(i + 1) % p.length];
			// Vertices are 7 floats apart, so the second endpoint starts at index 7; z is 0
			// because the face is flat.
			v[0] = a[0]; v[1] = a[1]; v[2] = 0f;
			v[7] = b[0]; v[8] = b[1]; v[9] = 0f;
			TriEle t = SR.mCreaLinea.creaLineaP((byte) 1, v, Z, 0, COLOR);
			t.codhole = hueco;
			lista.add(t);
		}
	}

	@Test
	public void cuadradoConHuecoCuadrado() {
		contorno(SR.listaPoli, (short) 0, new float[] {0, 0}, new float[] {4, 0}, new float[] {4, 4}, new float[] {0, 4});
		contorno(SR.listaHoles, (short) 0, new float[] {1, 1}, new float[] {3, 1}, new float[] {3, 3}, new float[] {1, 3});

		assertEquals(0, new Triangulacion().trianCaraSI((byte) 1, false, 1));

		// 8 triangles between the two squares, each stored as a face and its flipped twin
		assertEquals(16, SR.listaSolidos.size());
		double area = 0;
		for (TriEle t : SR.listaSolidos) {
			float[] v = new float[9];
			// Reads x, y and z of each vertex with the same 7-float stride.
			for (int k = 0; k < 3; k++) for (int j = 0; j < 3; j++) v[k * 3 + j] = t.vertexBuffer.get(k * 7 + j);
			// Half the absolute 2D cross product, which holds because every vertex lies at z = 0.
			area += Math.abs((v[3] - v[0]) * (v[7] - v[1]) - (v[6] - v[0]) * (v[4] - v[1])) / 2;
			for (int k = 0; k < 3; k++) {
				float x = v[k * 3], y = v[k * 3 + 1];
				assertTrue("vertex inside the hole", x <= 1.001f || x >= 2.999f || y <= 1.001f || y >= 2.999f);
			}
		}
		// The ring's area is 16 − 4 = 12, counted twice for the flipped copies, giving 24.
		assertEquals(2 * (16 - 4), area, 1e-3);
	}

	@Test
	public void contornoQueSeCruzaDaCodigo2() {
		// This order draws a bow tie, since (0,0)-(4,4) crosses (4,0)-(0,4) at (2,2). The call
		// must refuse it with code 2, set puntoFuera and add no triangles.
		contorno(SR.listaPoli, (short) 0, new float[] {0, 0}, new float[] {4, 4}, new float[] {4, 0}, new float[] {0, 4});

		assertEquals(2, new Triangulacion().trianCaraSI((byte) 1, false, 1));
		assertTrue(Triangulacion.puntoFuera > 0);
		assertTrue(SR.listaSolidos.isEmpty());
	}
}
