package com.braridex.solidus.android.menus;

import android.app.Activity;

/**
 * Draws line figures by passing segment endpoints to creaLin and records label anchor points in
 * SR.vT0, SR.vT1 and SR.vT2.
 */
public class DemoActivity extends Activity {

	/**
	 * The tipo argument is passed unchanged to every creaLin call, and vista picks the offset (ex,
	 * ey) applied to every point. Any vista other than 1 or 2 leaves the offset at (0, 0).
	 */
	public void vistasPart3L(final byte tipo, final int vista) {
		// Desplazamiento según la vista
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = -0.5f;
			ey = -0.3f;
		}
		if (vista == 2) {
			ex = 0.7f;
			ey = -1.1f;
		}

		// Only indices 0 and 1 are written, so z stays 0 from array creation. p0 and p1 are reused
		// for every segment, so creaLin must not keep these references.
		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.6f;

		p1[0] = ex - 0.0f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);
		// Anchor set from the first segment's end (ex, ey + 0.6) before p1 is overwritten. With
		// vista 1 this gives (0.1, 0.09).
		SR.vT2[0] = p1[0] + 0.1f;
		SR.vT2[1] = p1[1] - 0.21f;

		// Arista columna

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.4f;

		p1[0] = ex - 0.2f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		// Arista esquina

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.8f;

		p1[0] = ex + 0.0f;
		p1[1] = ey + 0.8f;

		creaLin(tipo, p0, p1);

		p1[0] = ex + 0.0f;
		p1[1] = ey + 0.4f;

		p0[0] = ex + 0.0f;
		p0[1] = ey + 0.8f;

		creaLin(tipo, p0, p1);

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.4f;

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.4f;

		creaLin(tipo, p0, p1);

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.4f;

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.8f;

		creaLin(tipo, p0, p1);

		// Aristas de la línea discontinua

		p0[0] = ex + 0.0f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.03f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.06f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.09f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.12f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.15f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.18f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.21f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.24f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.27f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.30f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.33f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.36f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.39f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);
	}

	/**
	 * Draws three fixed sets of segments: tipo 5 in the plane z = -0.5, tipo 7 in the plane x =
	 * -0.1, and tipo 6 in the plane y = -0.38. Each set changes only two coordinates, so the third
	 * carries over from the previous assignments.
	 */
	public void vistasPart4() {
		// The initial x and y values are overwritten before the first creaLin call. Only z = -0.5
		// is used.
		float[] p0 = {0.7f, 0.25f, -0.5f};
		float[] p1 = {0.7f, 0.85f, -0.5f};

		p0[0] = 0.5f;
		p0[1] = 0.25f;

		p1[0] = 0.5f;
		p1[1] = 0.85f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.5f;
		p0[1] = 0.85f;

		p1[0] = 0.7f;
		p1[1] = 0.85f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.85f;

		p1[0] = 0.7f;
		p1[1] = 0.45f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.65f;

		p1[0] = 1.1f;
		p1[1] = 0.45f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.45f;

		p1[0] = 1.1f;
		p1[1] = 0.35f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 1.1f;
		p0[1] = 0.55f;

		p1[0] = 1.1f;
		p1[1] = 0.25f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 1.1f;
		p0[1] = 0.25f;

		p1[0] = 0.5f;
		p1[1] = 0.25f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.85f;

		p1[0] = 1.1f;
		p1[1] = 0.55f;

		creaLin((byte) 5, p0, p1);

		// Reads p1 after the last tipo 5 segment, so this gives (1.3, 0.55, -0.5). Moving or
		// adding segments above this line changes the anchor.
		SR.vT0[0] = p1[0] + 0.2f;
		SR.vT0[1] = p1[1];
		SR.vT0[2] = p1[2];

		// From here x stays at -0.1 for all tipo 7 segments.
		p0[0] = -0.1f;
		p1[0] = -0.1f;

		p0[1] = 0.25f;
		p0[2] = 0.0f;

		p1[1] = 0.25f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		// Anchor (0, 0.15, 0.6), taken from the first tipo 7 segment's end.
		SR.vT2[0] = p1[0] + 0.1f;
		SR.vT2[1] = p1[1] - 0.1f;
		SR.vT2[2] = p1[2];

		p0[1] = 0.25f;
		p0[2] = 0.6f;

		p1[1] = 0.85f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.85f;
		p0[2] = 0.6f;

		p1[1] = 0.85f;
		p1[2] = 0.0f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.85f;
		p0[2] = 0.0f;

		p1[1] = 0.25f;
		p1[2] = 0.0f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.35f;
		p0[2] = 0.4f;

		p1[1] = 0.35f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.45f;
		p0[2] = 0.2f;

		p1[1] = 0.45f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.55f;
		p0[2] = 0.0f;

		p1[1] = 0.55f;
		p1[2] = 0.2f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.65f;
		p0[2] = 0.2f;

		p1[1] = 0.65f;
		p1[2] = 0.4f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.65f;
		p0[2] = 0.4f;

		p1[1] = 0.35f;
		p1[2] = 0.4f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.45f;
		p0[2] = 0.2f;

		p1[1] = 0.85f;
		p1[2] = 0.2f;

		creaLin((byte) 7, p0, p1);

		// y is fixed at -0.38 for the tipo 6 segments. x and z still hold the last tipo 7 values
		// until they are reassigned below.
		p0[1] = -0.38f;
		p1[1] = -0.38f;

		p0[0] = 0.5f;
		p0[2] = 0.0f;

		p1[0] = 0.5f;
		p1[2] = 0.6f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.5f;
		p0[2] = 0.6f;

		p1[0] = 1.1f;
		p1[2] = 0.6f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 1.1f;
		p0[2] = 0.6f;

		p1[0] = 1.1f;
		p1[2] = 0.0f;

		creaLin((byte) 6, p0, p1);

		// Anchor (1.2, -0.38, 0.1), taken from the end of the third tipo 6 segment.
		SR.vT1[0] = p1[0] + 0.1f;
		SR.vT1[1] = p1[1];
		SR.vT1[2] = p1[2] + 0.1f;

		p0[0] = 1.1f;
		p0[2] = 0.0f;

		p1[0] = 0.5f;
		p1[2] = 0.0f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.7f;
		p0[2] = 0.0f;

		p1[0] = 0.7f;
		p1[2] = 0.6f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.7f;
		p0[2] = 0.2f;

		p1[0] = 1.1f;
		p1[2] = 0.2f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.7f;
		p0[2] = 0.4f;

		p1[0] = 1.1f;
		p1[2] = 0.4f;

		creaLin((byte) 6, p0, p1);
	}

	/**
	 * The vista offsets here differ from those in vistasPart3L and vistasPart4L.
	 */
	public void vistasPart4A(final byte tipo, final int vista) {
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = 0.5f;
			ey = -0.05f;
		}
		if (vista == 2) {
			ex = -0.3f;
			ey = -0.8f;
		}

		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex - 0.2f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.6f;

		p1[0] = ex;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.6f;

		p1[0] = ex;
		p1[1] = ey + 0.2f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.4f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.2f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.2f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.1f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.3f;

		p1[0] = ex + 0.4f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.3f;

		creaLin(tipo, p0, p1);
		// Uses the end of the final segment, (ex + 0.4, ey + 0.3), so the anchor is (ex + 0.2, ey
		// - 0.01).
		SR.vT0[0] = p1[0] - 0.2f;
		SR.vT0[1] = p1[1] - 0.31f;

	}

	/**
	 * The vista 1 and vista 2 offsets are swapped compared with vistasPart4A.
	 */
	public void vistasPart4P(final byte tipo, final int vista) {
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = 0.5f;
			ey = -0.8f;
		}
		if (vista == 2) {
			ex = -0.3f;
			ey = -0.05f;
		}

		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex - 0.2f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.4f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		// Anchor (ex + 0.15, ey - 0.01), from the bottom-right corner reached by the third
		// segment.
		SR.vT1[0] = p1[0] - 0.25f;
		SR.vT1[1] = p1[1] - 0.01f;

		p0[0] = ex + 0.4f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey;

		p1[0] = ex;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.2f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.2f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.4f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.4f;

		creaLin(tipo, p0, p1);

	}

	public void vistasPart4L(final byte tipo, final int vista) {
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = -0.5f;
			ey = -0.3f;
		}
		if (vista == 2) {
			ex = 0.3f;
			ey = -1.05f;
		}

		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex + 0;
		p0[1] = ey + 0.25f;

		p1[0] = ex + 0.6f;
		p1[1] = ey + 0.25f;

		creaLin(tipo, p0, p1);

		// Anchor (ex + 0.4, ey + 0.24), from the end of the bottom edge. With vista 2 this gives
		// (0.7, -0.81).
		SR.vT2[0] = p1[0] - 0.2f;
		SR.vT2[1] = p1[1] - 0.01f;

		// Aristas rectangulo

		p0[0] = ex + 0.6f;
		p0[1] = ey + 0.25f;

		p1[0] = ex + 0.6f;
		p1[1] = ey + 0.85f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.6f;
		p0[1] = ey + 0.85f;

		p1[0] = ex + 0;
		p1[1] = ey + 0.85f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0;
		p0[1] = ey + 0.85f;

		p1[0] = ex + 0;
		p1[1] = ey + 0.25f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0;
		p0[1] = ey + 0.35f;

		p1[0] = ex + 0.2f;
		p1[1] = ey + 0.35f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0;
		p0[1] = ey + 0.45f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.45f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.55f;

		p1[0] = ex + 0.6f;
		p1[1] = ey + 0.55f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.2f;
		p0[1] = ey + 0.65f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.65f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.2f;
		p0[1] = ey + 0.65f;

		p1[0] = ex + 0.2f;
		p1[1] = ey + 0.35f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.45f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.85f;

		creaLin(tipo, p0, p1);

	}
}
