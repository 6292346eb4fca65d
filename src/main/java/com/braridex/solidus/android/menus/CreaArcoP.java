package com.braridex.solidus.android.menus;

/**
 * Builds circles and regular polygons of a sketch (SR.mCreaArcoP).
 */
public class CreaArcoP {

	private final UtilSolidus mUtil = new UtilSolidus();
	// Verde: entidades del croquis; amarillo: construcción (como CreaLinea.creaLAC).
	static final float[] COLOR_CROQUIS = {0.0f, 1.0f, 0.0f, 1.0f};
	static final float[] COLOR_CONS = {1.0f, 1.0f, 0.0f, 1.0f};

	/**
	 * nseg-segment circle (or regular polygon) of radius radio centred at centro, in the plane of
	 * normal, starting toward dirRef and turned by giro; returns one of its elements.
	 * nseg 5 marks the rectangle: four sides, a square until cambiaAncRec/cambiaAltRec stretch it.
	 * Elements tipo 3 of code codArco with centre, radius, normal and family (nTArco: 3 circle, 1
	 * square, 2 hexagon, 4 rectangle, 13 triangle); tipope goes to codope. modo 0: construction
	 * circle in SR.listaCons (flag 28 = 0); any other modo: sketch entity in SR.listaPoli and
	 * SR.listaSolidos. Returns the first element.
	 */
	public TriEle creaCirculo(byte codtri, int codArco, float[] centro, float radio, int nseg, float[] normal,
			int tipope, int modo, float[] dirRef, float giro) {
		int lados = (nseg == 5) ? 4 : nseg;
		float[] nor = mUtil.normalice(new float[] {normal[0], normal[1], normal[2]});
		float[] e1 = ejePlano(dirRef, nor);
		float[] e2 = new float[3];
		mUtil.crosProd(nor, e1, e2);
		float[][] v = new float[lados][3];
		for (int k = 0; k < lados; k++) {
			double a = giro + 2.0 * Math.PI * k / lados;
			for (int i = 0; i < 3; i++) {
				v[k][i] = centro[i] + radio * (float) (Math.cos(a) * e1[i] + Math.sin(a) * e2[i]);
			}
		}
		byte familia = 3;
		if (nseg == 4) familia = 1;
		else if (nseg == 6) familia = 2;
		else if (nseg == 5) familia = 4;
		else if (nseg == 3) familia = 13;
		boolean cons = (modo == 0);
		TriEle pri = null;
		synchronized (cons ? SR.listaCons : SR.listaSolidos) {
			for (int k = 0; k < lados; k++) {
				TriEle t = segmento(codtri, (byte) 3, v[k], v[(k + 1) % lados],
						cons ? COLOR_CONS : COLOR_CROQUIS, cons ? 0f : 1f);
				t.codAr = (short) codArco;
				t.cx = centro[0];
				t.cy = centro[1];
				t.cz = centro[2];
				t.radAr = radio;
				t.n[0] = nor[0];
				t.n[1] = nor[1];
				t.n[2] = nor[2];
				t.nTArco = familia;
				t.codope = (byte) tipope;
				if (cons) {
					SR.listaCons.addLast(t);
				} else {
					SR.listaPoli.addLast(t);
					SR.listaSolidos.addLast(t);
				}
				if (pri == null) pri = t;
			}
		}
		return pri;
	}

	// Eje unitario del plano: dirRef sin su componente normal; si no hay, cualquiera perpendicular.
	private float[] ejePlano(float[] dirRef, float[] nor) {
		float d = dirRef[0] * nor[0] + dirRef[1] * nor[1] + dirRef[2] * nor[2];
		float[] e = {dirRef[0] - d * nor[0], dirRef[1] - d * nor[1], dirRef[2] - d * nor[2]};
		if (e[0] * e[0] + e[1] * e[1] + e[2] * e[2] < 1e-12f) {
			float[] x = Math.abs(nor[0]) < 0.9f ? new float[] {1f, 0f, 0f} : new float[] {0f, 1f, 0f};
			mUtil.crosProd(nor, x, e);
		}
		return mUtil.normalice(e);
	}

	/**
	 * Zero-width element a→b (vertices 0 = 7 at a, 14 = 21 at b) with colour rgba and the kind flag
	 * at 28; not added to any list.
	 */
	TriEle segmento(byte codtri, byte tipo, float[] a, float[] b, float[] color, float flag) {
		float[] v = new float[32];
		for (int i = 0; i < 3; i++) {
			v[i] = a[i];
			v[7 + i] = a[i];
			v[14 + i] = b[i];
			v[21 + i] = b[i];
		}
		for (int k = 3; k < 28; k += 7) {
			for (int c = 0; c < 4; c++) v[k + c] = color[c];
		}
		v[28] = flag;
		TriEle t = new TriEle(codtri, tipo);
		mUtil.cargaVerBufer(t, v);
		return t;
	}
}
