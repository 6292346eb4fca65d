package com.braridex.solidus.android.menus;

import android.app.Activity;

import java.util.Iterator;

public class DemoActivity extends Activity {

	private SR mR;

	private UtilSolidus mUtil = new UtilSolidus();
	private float giro = 0;
	private Croquis mCR;

	private void creaPieza7() {
		// The plane is chosen before old sketches are removed. The first three outlines lie in
		// z=0.
		setPlanosE(0);
		eliminaCroquis();
		float[] ce = { 0.7f, 0.35f, 0.0f };
		float[] cf = { 0.7f, 0.55f, 0.0f };
		float[] cg = { 0.0f, 0.0f, 0.0f };
		float[] ch = { 0.0f, 0.0f, 0.0f };
		ch[0] = 0.39999998f;
		ch[1] = 0.55f;
		cg[0] = 0.39999998f;
		cg[1] = 0.35f;
		creaSolForma4L((byte) 1, ce, cf, ch, cg, 0.6f);

		ce[0] = 0.7f;
		ce[1] = 0.35f;

		cf[0] = 0.7f;
		cf[1] = 0.75f;

		ch[0] = 0.8f;
		ch[1] = 0.75f;

		cg[0] = 0.8f;
		cg[1] = 0.35f;
		creaSolForma4L((byte) 2, ce, cf, ch, cg, 0.6f);

		ce[0] = 0.39999998f;
		ce[1] = 0.55f;

		cf[0] = 0.39999998f;
		cf[1] = 0.75f;

		ch[0] = 0.7f;
		ch[1] = 0.75f;

		cg[0] = 0.7f;
		cg[1] = 0.55f;
		creaSolForma4L((byte) 3, ce, cf, ch, cg, 0.3f);

		// The next two outlines vary in z, so they need the x=0 plane set here.
		setPlanosE(2);
		ce[0] = 0.8f;
		ce[1] = 0.35f;
		ce[2] = 0.0f;

		cf[0] = 0.8f;
		cf[1] = 0.55f;
		cf[2] = 0.0f;

		ch[0] = 0.8f;
		ch[1] = 0.75f;
		ch[2] = 0.6f;

		cg[0] = 0.8f;
		cg[1] = 0.35f;
		cg[2] = 0.6f;
		creaSolForma4L((byte) 4, ce, cf, ch, cg, 0.2f);

		ce[0] = 1.0f;
		ce[1] = 0.35f;
		ce[2] = 0.0f;

		cf[0] = 1.0f;
		cf[1] = 0.55f;
		cf[2] = 0.0f;

		ch[0] = 1.0f;
		ch[1] = 0.55f;
		ch[2] = 0.0f;

		cg[0] = 1.0f;
		cg[1] = 0.35f;
		cg[2] = 0.6f;
		creaSolForma4L((byte) 5, ce, cf, ch, cg, 0.1f);

		vistasPart7();
		mR.meRom = 9;
		mR.rotacionPlanVI();

	}

	private void creaPieza8() {
		eliminaCroquis();
		float[] ce = { 0.0f, 0.0f, 0.0f };
		float[] cf = { 0.0f, 0.0f, 0.0f };
		float[] cg = { 0.0f, 0.0f, 0.0f };
		float[] ch = { 0.0f, 0.0f, 0.0f };
		setPlanosE(2);
		ce[0] = 0.20000002f;
		cf[0] = 0.20000002f;
		cg[0] = 0.20000002f;
		ch[0] = 0.20000002f;

		ce[1] = 0.06999999f;
		ce[2] = 0.2f;

		cf[1] = 0.87f;
		cf[2] = 0.2f;

		cg[1] = 0.87f;
		cg[2] = 1.0f;

		ch[1] = 0.06999999f;
		ch[2] = 1.0f;
		creaSolForma4L((byte) 1, ce, cf, cg, ch, 0.1f);

		ce[0] = 0.3f;
		cf[0] = 0.3f;
		cg[0] = 0.3f;
		ch[0] = 0.3f;

		ce[1] = 0.06999999f;
		ce[2] = 0.2f;

		cf[1] = 0.87f;
		cf[2] = 0.2f;

		cg[1] = 0.87f;
		cg[2] = 0.6f;

		ch[1] = 0.06999999f;
		ch[2] = 1.0f;
		creaSolForma4L((byte) 2, ce, cf, cg, ch, 0.2f);

		ce[0] = 0.5f;
		cf[0] = 0.5f;
		cg[0] = 0.5f;
		ch[0] = 0.5f;

		ce[1] = 0.06999999f;
		ce[2] = 0.0f;

		cf[1] = 0.87f;
		cf[2] = 0.0f;

		cg[1] = 0.87f;
		cg[2] = 1.0f;

		ch[1] = 0.06999999f;
		ch[2] = 1.0f;
		creaSolForma4L((byte) 3, ce, cf, cg, ch, 0.2f);

		// Sketches 4 and 5 are drawn edge by edge. Each edge starts where the previous one ended,
		// and the last edge returns to (0.07, 0.0), which closes the outline.
		nuevoCroV(4);
		ce[0] = 0.70000005f;
		cf[0] = 0.70000005f;

		ce[1] = 0.06999999f;
		ce[2] = 0.0f;

		cf[1] = 0.87f;
		cf[2] = 0.0f;
		creaLin((byte) 4, ce, cf);
		ce[1] = 0.87f;
		ce[2] = 0.0f;

		cf[1] = 0.87f;
		cf[2] = 0.3f;
		creaLin((byte) 4, ce, cf);
		ce[1] = 0.87f;
		ce[2] = 0.3f;

		cf[1] = 0.27f;
		cf[2] = 0.9f;
		creaLin((byte) 4, ce, cf);
		ce[1] = 0.27f;
		ce[2] = 0.9f;

		cf[1] = 0.06999999f;
		cf[2] = 0.9f;
		// The returned line is kept as mR.mTriEle before the outline is closed. This is done for
		// the next-to-last edge here and in sketch 5.
		mR.mTriEle = creaLin((byte) 4, ce, cf);
		ce[1] = 0.06999999f;
		ce[2] = 0.9f;

		cf[1] = 0.06999999f;
		cf[2] = 0.0f;
		creaLin((byte) 4, ce, cf);
		cierraCroNin();
		mR.triangulaEx((byte) 4, 0, true, 1, mCR.v0, mCR.v1, mCR.v2);
		mUtil.colorCroquisDemos(0);
		mR.extruirCroquisP((byte) 4, 0.2f, 0, (byte) 4);

		nuevoCroV(5);
		ce[0] = 0.90000004f;
		cf[0] = 0.90000004f;

		ce[1] = 0.06999999f;
		ce[2] = 0.0f;

		cf[1] = 0.87f;
		cf[2] = 0.0f;
		creaLin((byte) 5, ce, cf);
		ce[1] = 0.87f;
		ce[2] = 0.0f;

		cf[1] = 0.87f;
		cf[2] = 0.3f;
		creaLin((byte) 5, ce, cf);
		ce[1] = 0.87f;
		ce[2] = 0.3f;

		cf[1] = 0.67f;
		cf[2] = 0.5f;
		creaLin((byte) 5, ce, cf);
		ce[1] = 0.67f;
		ce[2] = 0.5f;

		cf[1] = 0.37f;
		cf[2] = 0.5f;
		creaLin((byte) 5, ce, cf);
		ce[1] = 0.37f;
		ce[2] = 0.5f;

		cf[1] = 0.37f;
		cf[2] = 0.8f;
		creaLin((byte) 5, ce, cf);
		ce[1] = 0.37f;
		ce[2] = 0.8f;

		cf[1] = 0.27f;
		cf[2] = 0.9f;
		creaLin((byte) 5, ce, cf);
		ce[1] = 0.27f;
		ce[2] = 0.9f;

		cf[1] = 0.06999999f;
		cf[2] = 0.9f;
		mR.mTriEle = creaLin((byte) 5, ce, cf);
		ce[1] = 0.06999999f;
		ce[2] = 0.9f;

		cf[1] = 0.06999999f;
		cf[2] = 0.0f;
		creaLin((byte) 5, ce, cf);
		cierraCroNin();
		mR.triangulaEx((byte) 5, 1, true, 1, mCR.v0, mCR.v1, mCR.v2);
		mUtil.colorCroquisDemos(0);
		mR.extruirCroquisP((byte) 5, 0.3f, 0, (byte) 5);

		mR.rotacionPlanVI();
	}

	private void creaPieza9() {
		eliminaCroquis();
		setPlanosE(1);
		float[] ce = { 0.0f, 0.0f, 0.0f };
		float[] cf = { 0.0f, 0.0f, 0.0f };
		float[] cg = { 0.0f, 0.0f, 0.0f };
		float[] ch = { 0.0f, 0.0f, 0.0f };
		nuevoCroV(1);
		ce[0] = 0.100000024f;
		ce[2] = 0.0f;
		cf[0] = 0.8f;
		cf[2] = 0.0f;
		creaLin((byte) 1, ce, cf);
		ce[0] = 0.8f;
		ce[2] = 0.0f;
		cf[0] = 0.8f;
		cf[2] = 0.7f;
		creaLin((byte) 1, ce, cf);
		ce[0] = 0.8f;
		ce[2] = 0.7f;
		cf[0] = 0.100000024f;
		cf[2] = 0.7f;
		mR.mTriEle = creaLin((byte) 1, ce, cf);
		ce[0] = 0.100000024f;
		ce[2] = 0.7f;
		cf[0] = 0.100000024f;
		cf[2] = 0.0f;
		creaLin((byte) 1, ce, cf);
		cierraCroNin();
		// The direction and operation type are set on the closed sketch before it is triangulated
		// and extruded.
		mCR.sentidocroquis = -0.1f;
		mCR.tipope = 3;
		mR.triangulaEx((byte) 1, 0, true, 1, mCR.v0, mCR.v1, mCR.v2);
		mUtil.colorCroquisDemos(0);
		mR.extruirCroquisP((byte) 1, 0.2f, 0, (byte) 3);

		ce[0] = 0.100000024f;
		ce[2] = 0.2f;
		cf[0] = 0.3f;
		cf[2] = 0.2f;
		cg[0] = 0.3f;
		cg[2] = 0.5f;
		ch[0] = 0.100000024f;
		ch[2] = 0.5f;
		creaSolForma4L((byte) 2, ce, cf, cg, ch, 0.4f);

		ce[0] = 0.6f;
		ce[2] = 0.0f;
		cf[0] = 0.8f;
		cf[2] = 0.0f;
		cg[0] = 0.8f;
		cg[2] = 0.0f;
		ch[0] = 0.6f;
		ch[2] = 0.2f;
		creaSolForma4L((byte) 3, ce, cf, cg, ch, 0.4f);

		ce[0] = 0.100000024f;
		ce[2] = 0.0f;
		cf[0] = 0.3f;
		cf[2] = 0.0f;
		cg[0] = 0.3f;
		cg[2] = 0.2f;
		ch[0] = 0.100000024f;
		ch[2] = 0.2f;
		creaSolForma4L((byte) 4, ce, cf, cg, ch, 0.5f);

		ce[0] = 0.100000024f;
		ce[2] = 0.5f;
		cf[0] = 0.3f;
		cf[2] = 0.5f;
		cg[0] = 0.3f;
		cg[2] = 0.5f;
		ch[0] = 0.100000024f;
		ch[2] = 0.7f;
		creaSolForma4L((byte) 5, ce, cf, cg, ch, 0.5f);

		setPlanosE(1);
		nuevoCroV(6);
		mCR.codcroSB = 1;
		mCR.alturaex = 0.2f;
		mCR.sentidoex = 1;
		mCR.tipope = 3;
		float[] c = { 0.55f, 0.2f, 0.45f };
		// The normal must be set before creaCroCir because it is passed straight to creaCirculo.
		// Sketch 6 lies in y and sketch 7 in z.
		mR.n[0] = 0;
		mR.n[1] = 1f;
		mR.n[2] = 0f;
		creaCroCir((byte) 6, c, 0.2f, 30, 0);
		// This marks every entry in listaPoli, not only the circle just made, so earlier lines are
		// also tagged with codcorte 1.
		Iterator<TriEle> tmp = SR.listaPoli.iterator();
		while (tmp.hasNext()) {
			TriEle mSo = (TriEle) tmp.next();
			mSo.codextru = mSo.codtri;
			mSo.codcorte = 1;
		}

		mUtil.cambiaAlturaTE(0.2f, mR.n);

		mR.dirExt = 1;
		mR.altuex = 0.2f;
		mUtil.colorCroquisDemos(0);
		mR.corteCroquis(false, 0.2f);

		mR.rotacionPlanVI();
		mR.accionDW = 9;

		// mR.mTriEle was last assigned in this method by the third line of sketch 1. Its vertex
		// data is read at offsets 0, 14, 7 and 21, so vp1 takes the third group and vp2 the
		// second. This replaces the plane corners that creaCroCir uses for sketch 7.
		SR.vp0[0] = mR.mTriEle.vertexBuffer.get(0);
		SR.vp0[1] = mR.mTriEle.vertexBuffer.get(1);
		SR.vp0[2] = mR.mTriEle.vertexBuffer.get(2);

		SR.vp1[0] = mR.mTriEle.vertexBuffer.get(14);
		SR.vp1[1] = mR.mTriEle.vertexBuffer.get(15);
		SR.vp1[2] = mR.mTriEle.vertexBuffer.get(16);

		SR.vp2[0] = mR.mTriEle.vertexBuffer.get(7);
		SR.vp2[1] = mR.mTriEle.vertexBuffer.get(8);
		SR.vp2[2] = mR.mTriEle.vertexBuffer.get(9);

		SR.vp4[0] = mR.mTriEle.vertexBuffer.get(21);
		SR.vp4[1] = mR.mTriEle.vertexBuffer.get(22);
		SR.vp4[2] = mR.mTriEle.vertexBuffer.get(23);

		nuevoCroV(7);

		mR.n[0] = 0;
		mR.n[1] = 0f;
		mR.n[2] = 1f;
		c[0] = 0.55f;
		c[1] = 0.1f;
		c[2] = 0.701f;
		creaCroCir((byte) 7, c, 0.08f, 26, 0);
		// se queda con el último croquis de la lista con el mismo código que el actual
		Croquis anteCr = null;
		Iterator<Croquis> temCroq = SR.listaCroquis.iterator();
		while (temCroq.hasNext()) {
			Croquis mC = (Croquis) temCroq.next();
			if (mCR.codCroquis == mC.codCroquis) {
				anteCr = mC;
			}
		}
		// The cut runs only if some earlier sketch shares the current code. When there is no
		// match, nothing is cut.
		if (anteCr != null) {
			anteCr.alturaex = 0.2f;
			anteCr.sentidoex = 1;
			mUtil.corteLatExtru(mR.mTriEle, mCR.codCroquis, anteCr, true, false,
					0);
		}

		mR.rotacionPlanVI();

	}

	/**
	 * Builds one closed four-sided sketch and extrudes it by esp. The edges run ce→cf, cf→ch,
	 * ch→cg, cg→ce, so the third parameter is the third corner walked, not the fourth. The callers
	 * in creaPieza8 and creaPieza9 pass cg third, and it is walked third.
	 */
	private void creaSolForma4L(byte codcroquis, float ce[], float cf[],
								float ch[], float cg[], float esp) {
		nuevoCroV(codcroquis);
		creaLin(codcroquis, ce, cf);
		creaLin(codcroquis, cf, ch);
		creaLin(codcroquis, ch, cg);
		creaLin(codcroquis, cg, ce);
		cierraCroNin();
		mUtil.colorCroquisDemos(0);
		// Triangulation reads the current sketch's v0, v1 and v2, so it must come after
		// cierraCroNin has closed the outline.
		mR.triangulaEx(codcroquis, 0, true, 1, mCR.v0, mCR.v1, mCR.v2);
		mR.extruirCroquisP(codcroquis, esp, 0, (byte) 3);
		mCR.tipope = 3;
	}
	private void creaCroCir(byte codcroquis, float[] ce, float radio, int uni,
			int tipope) {
		// The orientation vector is vp0 - vp1 at the time of the call. After setPlanosE(1) it is
		// (-1,0,-1) - (1,0,-1) = (-2,0,0). The corners must therefore be set before this call, and
		// creaPieza9 overwrites them from a mesh before its second circle.
		float[] tr = { SR.vp0[0] - SR.vp1[0],
				SR.vp0[1] - SR.vp1[1],
				SR.vp0[2] - SR.vp1[2] };
		mR.mCreaArcoP.creaCirculo(codcroquis, 0, ce, radio, uni, mR.n, tipope,
				1, tr, giro);
		cierraCroNin();
	}
	/**
	 * Sets the four corners of the active sketch plane and the matching plactivo code that
	 * creaLineaSimple maps to a normal. Mode 0 is z=0 (code 1), mode 1 is y=0 (code 2) and mode 2
	 * is x=0 (code 3). Any other value leaves the corners and plactivo unchanged.
	 */
	public void setPlanosE(int modopla) {
		if (modopla == 0) {
			SR.vp0[0] = -1f;
			SR.vp0[1] = -1f;
			SR.vp0[2] = 0.0f;
			SR.vp1[0] = -1f;
			SR.vp1[1] = +1f;
			SR.vp1[2] = 0.0f;
			SR.vp2[0] = +1f;
			SR.vp2[1] = -1f;
			SR.vp2[2] = 0.0f;
			SR.vp4[0] = +1f;
			SR.vp4[1] = +1f;
			SR.vp4[2] = 0.0f;
			SR.plactivo = 1;
		} else if (modopla == 1) {// planta
			SR.vp0[0] = -1f;
			SR.vp0[1] = 0f;
			SR.vp0[2] = -1f;
			SR.vp1[0] = +1f;
			SR.vp1[1] = 0f;
			SR.vp1[2] = -1f;
			SR.vp2[0] = -1f;
			SR.vp2[1] = 0f;
			SR.vp2[2] = +1f;
			SR.vp4[0] = +1f;
			SR.vp4[1] = 0f;
			SR.vp4[2] = +1f;
			SR.plactivo = 2;
		} else if (modopla == 2) {
			SR.vp0[0] = 0f;
			SR.vp0[1] = -1f;
			SR.vp0[2] = -1f;
			SR.vp1[0] = 0f;
			SR.vp1[1] = -1f;
			SR.vp1[2] = +1f;
			SR.vp2[0] = 0f;
			SR.vp2[1] = +1f;
			SR.vp2[2] = -1f;
			SR.vp4[0] = 0f;
			SR.vp4[1] = +1f;
			SR.vp4[2] = +1f;
			SR.plactivo = 3;
		}
	}
	/**
	 * Fills lCor as four points: 0-2 vpv, 3-5 vp1, 6-8 vp2 and 9-11 vpvfin, each shifted by
	 * puntoos. Writing them out of index order does not change the result.
	 */
	public void llenaArrayLinea(float[] vpv, float[] vp1, float[] vp2,
								float[] vpvfin, float[] puntoos) {
		SR.mLineaD.lCor[0] = vpv[0] + puntoos[0];
		SR.mLineaD.lCor[1] = vpv[1] + puntoos[1];
		SR.mLineaD.lCor[2] = vpv[2] + puntoos[2];
		SR.mLineaD.lCor[6] = vp2[0] + puntoos[0];
		SR.mLineaD.lCor[7] = vp2[1] + puntoos[1];
		SR.mLineaD.lCor[8] = vp2[2] + puntoos[2];
		SR.mLineaD.lCor[3] = vp1[0] + puntoos[0];
		SR.mLineaD.lCor[4] = vp1[1] + puntoos[1];
		SR.mLineaD.lCor[5] = vp1[2] + puntoos[2];
		SR.mLineaD.lCor[9] = vpvfin[0] + puntoos[0];
		SR.mLineaD.lCor[10] = vpvfin[1] + puntoos[1];
		SR.mLineaD.lCor[11] = vpvfin[2] + puntoos[2];
	}
	/**
	 * Returns null, and adds nothing to either list, when creaLineaC returns null. On success the
	 * line goes into both listaPoli and listaSolidos while listaSolidos is locked.
	 */
	public TriEle creaLineaSimple(byte codcroquis, float[] color) {
		// paso previo para crear lineas en 3D
		synchronized (SR.listaSolidos) {
			TriEle mTePo = SR.mCreaLinea.creaLineaC(codcroquis,
					SR.mLineaD.lCor, color);
			if (mTePo != null) {
				// The normal follows plactivo: code 1 gives +z, 2 gives +y and 3 gives +x. With
				// any other code the normal is left as creaLineaC set it.
				if (SR.plactivo == 1) {
					mTePo.n[0] = 0;
					mTePo.n[1] = 0f;
					mTePo.n[2] = 1f;
				} else if (SR.plactivo == 2) {
					mTePo.n[0] = 0;
					mTePo.n[1] = 1f;
					mTePo.n[2] = 0f;
				} else if (SR.plactivo == 3) {
					mTePo.n[0] = 1f;
					mTePo.n[1] = 0f;
					mTePo.n[2] = 0f;
				}
				mTePo.tipo = 5;
				mTePo.codAr = 100;
				SR.listaPoli.addLast(mTePo);
				SR.listaSolidos.addLast(mTePo);
				return mTePo;
			}
		}
		return null;
	}
	public TriEle creaLin(byte codcroquis, float[] va, float[] vb) {
		synchronized (SR.listaSolidos) {
			// A fresh array is all zeros, so the points are stored without any offset.
			float[] puntoos = new float[3];
			// Passing va and vb twice stores the segment as va, vb, va, vb.
			llenaArrayLinea(va, vb, va, vb, puntoos);
			TriEle mTePo = creaLineaSimple(codcroquis, mUtil.colA);
			if (mTePo != null) {
				mTePo.vertexBuffer.put(28, 1f);
				//un 1 al final de linea
				mTePo.textura = 6;
				return mTePo;
			}
		}
		return null;
	}

}
