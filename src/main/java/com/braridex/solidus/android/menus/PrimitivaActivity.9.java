/*
 * Builds a circular sketch pattern from two circles held in mR.mTcc. Index 1 is the circle whose
 * centre the pattern turns about, and index 2 is the circle that is replicated. preparaTrebol
 * projects both centres into plane coordinates, intersects the circles and turns the crossing
 * points into arc angles. By tipoTrebol it then calls creaCirTrebol (types 1 and 4) or
 * creaCirTrebol2 (types 2 and 3). Those methods replicate circle 2 around the circle 1 centre and
 * add the arcs and lines of one lobe. They then drop the original solid from SR.listaSolidos and
 * hand the lobe to Simetria for nRep rotated copies. The fields carry centres, angles and vCC
 * between these calls, so preparaTrebol must run first.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import java.util.Iterator;
import java.util.ListIterator;

public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {

	private UtilSolidus mUtil = new UtilSolidus();

	private SR mR;

    private NumberPicker np, np2;

    private ImageButton boton40;

    /**
     * Start and end angles in radians of the arc on circle mTcc[2], measured about its projected
     * centre and then shifted according to tipoTrebol.
     */
    private double iniAngP, finAngP;
	private int tipoCotaNP = 0, tipoCotaNP2 = 0;
	/**
	 * The two crossing points of the projected circles, each as {x, y}; point 0 also fixes
	 * angCirG.
	 */
	private double[][] punCortes = null;

	/**
	 * Length of the two side lines that creaCirTrebol2 draws along vCC from the arc ends.
	 */
	private float profTre = 0.3f;
	/**
	 * Centres copied from mTcc[2] and mTcc[1]; cenCirP is reloaded after each replica call, so it
	 * follows mTcc[2].
	 */
	private float[] cenCirP = new float[3];
	private float[] cenCirG = new float[3];
	/**
	 * Vector between the two centres, set only for types 2 and 3 and scaled by profTre for the
	 * side lines.
	 */
	private float[] vCC = new float[3];
	/**
	 * Selects the branch in preparaTrebol; only 1 to 4 are acted on, and any other value builds
	 * nothing.
	 */
	private int tipoTrebol;
	/**
	 * Absolute angle in radians of crossing point 0 about the mTcc[1] centre; it starts the first
	 * outer arc and, negated, the second.
	 */
	private double angCirG;

    private void preparaTrebol() {
        // Replica count is how many diameters of circle 2 fit on the circumference of circle 1:
        // radii 5 and 1 give 31.42 / 2 = 15, which is then capped at 8.
        final float pCir = (float) (mR.mTcc[1].radAr * 2 * Math.PI);
		final int maxCir = (int) (pCir / (mR.mTcc[2].radAr * 2));
        mR.vError(" Circular Sketch Pattern = Picker Right.\n No.Max of replicas = " + maxCir + ".\n Default number = 4.        ");
        
        int max = maxCir;
        if (max > 8) max=8;
        np.setMaxValue(max);
        np.setValue(4);
        np.setMinValue(1);

        cenCirP[0] = mR.mTcc[2].cx;
        cenCirP[1] = mR.mTcc[2].cy;
        cenCirP[2] = mR.mTcc[2].cz;
        cenCirG[0] = mR.mTcc[1].cx;
        cenCirG[1] = mR.mTcc[1].cy;
        cenCirG[2] = mR.mTcc[1].cz;

        final float radCer = mR.mTcc[1].radAr;
        final float radPeq = mR.mTcc[2].radAr;
        final float[] v2de1 = calcCenXY(cenCirG);
        final float xC2De1 = v2de1[0];
        final float yC2De1 = v2de1[1];
        final float[] v2de2 = calcCenXY(cenCirP);
        final float xC2De2 = v2de2[0];
        final float yC2De2 = v2de2[1];
		punCortes = circleCircleIntersection(xC2De1, yC2De1, radCer, xC2De2, yC2De2, radPeq);
		// atan2 returns values in (-π, π], and abs folds crossing point 0 into 0..π about the
		// mTcc[1] centre.
		angCirG = Math.abs(Math.atan2(punCortes[0][1] - yC2De1, punCortes[0][0] - xC2De1));
        iniAngP = Math.atan2(punCortes[0][1]-yC2De2, punCortes[0][0]-xC2De2);
        finAngP = Math.atan2(punCortes[1][1] - yC2De2, punCortes[1][0] - xC2De2);

        // Type 1 nets to iniAngP = -ini - 2π and finAngP = -fin; type 4 nets to ini - 2π and fin -
        // 2π. For example, ini = 0.5 gives -6.78 for type 1 and -5.78 for type 4.
        if (tipoTrebol == 1) {
            iniAngP = -(Math.PI + iniAngP);
            finAngP = Math.PI - finAngP;
            iniAngP += -Math.PI;
            finAngP += -Math.PI;
            tipoCotaNP = 21;
            creaCirTrebol(4);
        } else if (tipoTrebol == 4) {
            iniAngP = -(Math.PI - iniAngP);
            finAngP = (-Math.PI + finAngP);
            iniAngP += -Math.PI;
            finAngP += -Math.PI;
            tipoCotaNP = 21;
            creaCirTrebol(4);
		} else if (tipoTrebol == 2) {
            np2.setMaxValue(50);
            np2.setValue(30);
            np2.setMinValue(2);
            tipoCotaNP = 22;
			tipoCotaNP2 = 20;
            vCC = mUtil.vector3D2P(cenCirG, cenCirP);
			creaCirTrebol2(4, true);
		} else if (tipoTrebol == 3) {
            np2.setMaxValue(50);
            np2.setValue(30);
            np2.setMinValue(2);
            tipoCotaNP = 22;
			tipoCotaNP2 = 20;
            vCC = mUtil.vector3D2P(cenCirP, cenCirG);
			creaCirTrebol2(4, true);
		}
        // Cleared only after creaCirTrebol2 has read its first element for the second arc end.
        SR.listaPoligono.clear();
    }

	/**
	 * Works in three passes: replicate circle 2 around the mTcc[1] centre, build the lobe outline,
	 * then rotate the outline nRep times through Simetria. codcon starts at the incremented
	 * mR.codArco and each new piece takes the next code; the short and byte casts wrap on
	 * overflow.
	 */
	private void creaCirTrebol(int nRep) {

		byte ultimohole;
		short codcon;

		codcon = (short) ++mR.codArco;
		ultimohole = (byte) ++SR.ultimohole;

		final float[] cenCir = new float[3];
		cenCir[0] = mR.mTcc[1].cx;
		cenCir[1] = mR.mTcc[1].cy;
		cenCir[2] = mR.mTcc[1].cz;

		// Removes every listaSolidos element whose codtri matches circle 1 before anything is
		// rebuilt.
		if (!SR.listaPoli.isEmpty()) {

			ListIterator it = SR.listaSolidos.listIterator();
			// PRIMERO BORRAR EL SOLIDO ORIGEN
			synchronized (SR.listaSolidos) {
				while (it.hasNext()) {
					final TriEle triNot = (TriEle) it.next();
					final int val = triNot.codtri;
					if (val == mR.mTcc[1].codtri) {
						it.remove();
					}
				}
			}

			SR.listaPoli.clear();
		}

		synchronized (SR.listaCons) {
			SR.listaCons.clear();
		}

        // With nRep = 4 the step is π/2, so replicas go at π/2, π, 3π/2 and 2π.
        final double anguloP = Math.PI * 2 / (double)nRep;
        double angulo;
        final double anguloP2 = (anguloP);
		for (int i = 1; i <= nRep; i++) {
            angulo = anguloP * i;
			final float[] v2 = Simetria.rotaVertice(cenCirP, angulo, mR.n, cenCir);
			mR.creaCirTrebol(codcon, v2, mR.mTcc[2].radAr, mR.n);
			// Reloading from mTcc[2] makes the next rotation start from the centre as it stands
			// after mR.creaCirTrebol.
			cenCirP[0] = mR.mTcc[2].cx;
			cenCirP[1] = mR.mTcc[2].cy;
			cenCirP[2] = mR.mTcc[2].cz;
		}

        float rad = mR.mTcc[2].radAr;
        float radCir = mR.mTcc[1].radAr;

        double angulo2 = anguloP2;

		// Only types 1 and 4 add the arc of circle 2; the two calls differ only in the ninth
		// argument.
		if (tipoTrebol == 1) {
			codcon++;
			mR.creaArcoTrebol(codcon, cenCirP, rad, 40, iniAngP, finAngP, mR.n, ultimohole, false, (byte) 12, (byte) 1, false);
		} else if (tipoTrebol == 4) {
			codcon++;
			mR.creaArcoTrebol(codcon, cenCirP, rad, 40, iniAngP, finAngP, mR.n, ultimohole, true, (byte) 12, (byte) 1, false);
		}
		
		codcon++;
		// Arc on circle 1 starting at angCirG; its next angle argument is the replica step minus
		// angCirG, e.g. π/2 - 0.3 = 1.27.
		mR.creaArcoTrebol(codcon, cenCirG, radCir, 81, angCirG, angulo2 - angCirG, mR.n, ultimohole, true, (byte) 12, (byte) 3, false);

		// The last sketch is marked with tipoPoli 6, ejeCortaCro and a cenRev at the circle 1
		// centre.
		final Croquis croq = SR.listaCroquis.getLast();
		if (croq != null) {
			croq.tipoPoli = 6;
			croq.ejeCortaCro = true;
			croq.cenRev[0] = mR.mTcc[1].cx;
			croq.cenRev[1] = mR.mTcc[1].cy;
			croq.cenRev[2] = mR.mTcc[1].cz;
		}

        final Iterator<TriEle> iCir = SR.listaPoli.iterator();

		// Moves the lobe pieces into Simetria.listaSime and empties listaPoli, so afterwards
		// listaPoli holds only what completaCroShape adds.
		Simetria.listaSime.clear();
		while (iCir.hasNext()) {
			final TriEle triCir = iCir.next();
			Simetria.listaSime.add(triCir);
		}
		SR.listaPoli.clear();

		synchronized (SR.listaSolidos) {

			// SEGUNDO BORRAR EL SOLIDO ORIGEN
			ListIterator it = SR.listaSolidos.listIterator();
			while (it.hasNext()) {
				final TriEle triNot = (TriEle) it.next();
				final int val = triNot.codtri;
				if (val == mR.mTcc[1].codtri) {
					it.remove();
				}
			}

			// Each copy is rotated by i steps about the circle 1 centre and reserves two codes, so
			// codcon advances by 2.
			for (int i = 1; i <= nRep; i++) {
                Simetria.completaCroShape(mR.n, cenCirG, anguloP2 * i, codcon, radCir);
				codcon += 2;
			}
		}
		
		// Only the rotated copies are tagged, with codope 3 and the current SR.ultimohole.
		for (TriEle ele : SR.listaPoli) {
    		ele.codope = 3;
			ele.codhole = (short) SR.ultimohole;
    	}

		boton40.setVisibility(View.GONE);

		mR.vError(" No. of pattern replicas = Picker Right.\n Press RETURN icon to fix the sketch.");
	}

	/**
	 * Follows the same three passes as creaCirTrebol, but the lobe is closed by two arcs on circle
	 * 1 joined by three straight lines built from vCC. par decides whether circle 2 is replicated
	 * again. mR.codArco and SR.ultimohole are incremented even when listaCroquis is empty and the
	 * method returns early.
	 */
	private void creaCirTrebol2(int nRep, boolean par) {

		short codcon = (short) ++mR.codArco;
		byte ultimohole = (byte) ++SR.ultimohole;

		float[] p0 = new float[3];
		float[] p1 = new float[3];
		float[] p2 = new float[3];
		float[] p3 = new float[3];
		float[] p4 = new float[3];
		Croquis croq1 = null;
		if (!SR.listaCroquis.isEmpty()) croq1 = SR.listaCroquis.getLast();
		if (croq1 == null) return;

		final float[] cenCir = new float[3];
		cenCir[0] = mR.mTcc[1].cx;
		cenCir[1] = mR.mTcc[1].cy;
		cenCir[2] = mR.mTcc[1].cz;

		if (!SR.listaPoli.isEmpty()) {

			ListIterator it = SR.listaSolidos.listIterator();
			// PRIMERO BORRAR EL SOLIDO ORIGEN
			synchronized (SR.listaSolidos) {
				while (it.hasNext()) {
					final TriEle triNot = (TriEle) it.next();
					final int val = triNot.codtri;
					if (val == mR.mTcc[1].codtri) {
						it.remove();
					}
				}
			}

			SR.listaPoli.clear();
		}

        final double anguloP = Math.PI * 2 / (double)nRep;
		final double anguloP2 = (anguloP);
		if (par) {
			synchronized (SR.listaCons) {
				SR.listaCons.clear();
			}
			for (int i = 1; i <= nRep; i++) {
                double angulo = anguloP * i;
				final float[] v2 = Simetria.rotaVertice(cenCirP, angulo, mR.n, cenCir);
				mR.creaCirTrebol(codcon, v2, mR.mTcc[2].radAr, mR.n);
				cenCirP[0] = mR.mTcc[2].cx;
				cenCirP[1] = mR.mTcc[2].cy;
				cenCirP[2] = mR.mTcc[2].cz;
			}
		}

        float radExtCir = mR.mTcc[1].radAr;
		float long1 = profTre;
		double angulo2 = anguloP2;

		// First arc; the first vertex of the first listaPoli element becomes p0.
		mR.creaArcoTrebol((short) (codcon + 1), cenCirG, radExtCir, 81, angCirG, angulo2 - angCirG, mR.n, ultimohole, true, (byte) 12, (byte) 3, false);

		p4[0] = SR.listaPoli.getFirst().vertexBuffer.get(0);
		p4[1] = SR.listaPoli.getFirst().vertexBuffer.get(1);
		p4[2] = SR.listaPoli.getFirst().vertexBuffer.get(2);
        p0[0] = p4[0];
        p0[1] = p4[1];
        p0[2] = p4[2];

        // The side line end sits profTre along vCC: p0 (2, 1, 0) with vCC (1, 0, 0) and 0.3 gives
        // p3 (2.3, 1, 0).
        p3[0] = p0[0] + long1 * vCC[0];
        p3[1] = p0[1] + long1 * vCC[1];
        p3[2] = p0[2] + long1 * vCC[2];
        mUtil.lineaCruce((byte) 5, mR.n, p3, p0, croq1.codCroquis, (short) (codcon + 2), false, (byte) 1);

		// The second arc mirrors the first, with start -angCirG and the last flag true. Its first
		// vertex is read from SR.listaPoligono rather than listaPoli, and it shares code codcon +
		// 2 with the first line.
		mR.creaArcoTrebol((short) (codcon + 2), cenCirG, radExtCir, 81, -angCirG, angulo2 - angCirG, mR.n, ultimohole, true, (byte) 12, (byte) 3, true);

		p4[0] = SR.listaPoligono.getFirst().vertexBuffer.get(0);
		p4[1] = SR.listaPoligono.getFirst().vertexBuffer.get(1);
		p4[2] = SR.listaPoligono.getFirst().vertexBuffer.get(2);
        p1[0] = p4[0];
        p1[1] = p4[1];
        p1[2] = p4[2];

        p2[0] = p1[0] + long1 * vCC[0];
        p2[1] = p1[1] + long1 * vCC[1];
        p2[2] = p1[2] + long1 * vCC[2];
        // The lines p0 to p3, p3 to p2 and p2 to p1 close the gap between the two arc ends; the
        // last argument numbers them 1 to 3.
        mUtil.lineaCruce((byte) 5, mR.n, p2, p3, croq1.codCroquis, (short) (codcon + 3), false, (byte) 2);

        mUtil.lineaCruce((byte) 5, mR.n, p1, p2, croq1.codCroquis, (short) (codcon + 4), false, (byte) 3);

		if (croq1 != null) {
			croq1.tipoPoli = 6;
			croq1.ejeCortaCro = true;
			croq1.cenRev[0] = mR.mTcc[1].cx;
			croq1.cenRev[1] = mR.mTcc[1].cy;
			croq1.cenRev[2] = mR.mTcc[1].cz;
		}

        final Iterator<TriEle> iCir = SR.listaPoli.iterator();

		Simetria.listaSime.clear();
		while (iCir.hasNext()) {
			final TriEle triCir = iCir.next();
			Simetria.listaSime.add(triCir);
		}
		SR.listaPoli.clear();

		synchronized (SR.listaSolidos) {

			// SEGUNDO BORRAR EL SOLIDO ORIGEN
			ListIterator it = SR.listaSolidos.listIterator();
			while (it.hasNext()) {
				final TriEle triNot = (TriEle) it.next();
				final int val = triNot.codtri;
				if (val == mR.mTcc[1].codtri) {
					it.remove();
				}
			}

			// Skips the four codes used above, then gives each rotated copy its own code, from
			// codcon + 5 upward.
			codcon += 4;
			for (int i = 1; i <= nRep; i++) {
				codcon++;
                Simetria.completaCroShape2(mR.n, cenCirG, anguloP2 * i, codcon, radExtCir);
			}
		}

        // Rotated copies get the current hole code; unlike creaCirTrebol, codope is left as built.
        for (TriEle ele : SR.listaPoli) ele.codhole = (short) SR.ultimohole;

		boton40.setVisibility(View.GONE);

		mR.vError(" No. of pattern replicas = Picker Right.\n Length L1 = Picker Left.\n Press RETURN icon to fix the sketch.");
	}

	/**
	 * Calcula las coordenadas 2D de un punto 3D del plano.
	 */
    private float[] calcCenXY(float[] cen3D) {
		
		final float[] centro = new float[2];

		final float[] vCen = new float[3];
		final float[] vCen2 = new float[3];
		
		// The in-plane axes are the normalised vp0 - vp1 and its cross product with mR.n; the two
		// coordinates are the punto3D2D values of the point against each axis.
		vCen[0] = SR.vp0[0] - SR.vp1[0];
		vCen[1] = SR.vp0[1] - SR.vp1[1];
		vCen[2] = SR.vp0[2] - SR.vp1[2];
		mUtil.normalice2(vCen);
		mUtil.crosProd(vCen, mR.n, vCen2);
		centro[0] = mUtil.punto3D2D(vCen, cen3D);
		centro[1] = mUtil.punto3D2D(vCen2, cen3D);

		return centro;
	}

	/**
	 * Puntos de corte de dos circunferencias (centro x1,y1 radio r1 y centro x2,y2 radio r2).
	 */
	private double[][] circleCircleIntersection(double x1, double y1, double r1, double x2, double y2, double r2) {

		final double[][] puntos = new double[2][2];

		final double dx = x2 - x1;
		final double dy = y2 - y1;
		// Coincident centres make dist zero, and circles that do not meet make the square root
		// negative; both yield NaN or infinite values instead of an exception.
		final double dist = Math.hypot(dx, dy);
		final double r1Cuad = r1 * r1;
		// distancia del centro 1 a la cuerda comun
		final double a = (r1Cuad - r2 * r2 + dist * dist) / (2.0 * dist);
		final double xm = x1 + dx * a / dist;
		final double ym = y1 + dy * a / dist;
		// h is the half-chord length divided by dist, so (rx, ry) is (dx, dy) turned 90 degrees
		// and scaled to the half chord. For centres (0,0) and (8,0), both of radius 5: a = 4, h =
		// 3/8, and the points are (4, -3) and (4, 3).
		final double h = Math.sqrt(r1Cuad - a * a) / dist;
		final double rx = -dy * h;
		final double ry = dx * h;

		puntos[0][0] = xm - rx;
		puntos[0][1] = ym - ry;
		puntos[1][0] = xm + rx;
		puntos[1][1] = ym + ry;

		return puntos;
	}

    /**
     * Converts angulo from degrees (90 becomes 1.5708), adds it to mR.angPo, and rotates every
     * listaPoli element about the first element's normal n. The centre takes x and y from mTcc[1]
     * but z from mTcc[2]. When listaPoli is empty nothing rotates, but angPo still grows.
     */
    public void rotaShape(float angulo) {

		float[] centro = new float[3];
		float[] vector;
		float angz = angulo * 0.0174533f;
		mR.angPo += angz;
		if (!SR.listaPoli.isEmpty()) {

			vector = SR.listaPoli.getFirst().n;
			centro[0] = mR.mTcc[1].cx;
			centro[1] = mR.mTcc[1].cy;
			centro[2] = mR.mTcc[2].cz;

			for (TriEle ele : SR.listaPoli) {
				Simetria.rotaBufer2(ele, vector, centro, angz);
				mR.visualizaGrados(np2.getValue());
			}
		}
	}

	/**
	 * Posts gesture hints naming the left and right pickers through mR.vError.
	 */
	private void avisoDeliza() {
		mR.vError(" Single finger gesture on line.\n R = Picker Left. \n Angle = Picker Right");
	}
}
