/*
 * Builds mirrored, translated and rotated copies of TriEle elements that belong to a sketch, adds
 * them to the shared SR lists, and removes them again by flag or sketch code. Many copy routines
 * read the static listaSime. creaSimU, creaSimT, copiaUltCroC and copiaUltCroLin fill it, and
 * creaSimPlano, mueveListaMat, creaPos1Fila2, creaColumnaCro or the rotation routines then write
 * new elements into SR.listaSolidos, SR.listaPoli and related lists. The static offsets d, da, db
 * and dv carry array spacing from one call to the next. The static n keeps the last collected
 * normal for makeCircle, which fits the smallest circle around projected corners of listaSime.
 * Corner coordinates are read as x, y, z at 0, 7, 14 and 21 of each vertexBuffer, and some
 * routines repeat the corners at 29 to 40.
 */
package com.braridex.solidus.android.menus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class Simetria {
	/**
	 * Array step. creaSimU and creaSimT reset it to 0.2, and desplazaPriCol grows it by dv.
	 */
	static float d;
	/**
	 * Offset used by mueveListaMat and creaPos1Fila2. It is set to d when tipoMatriz is 1, then
	 * grows by d in creaPos1Fila2 and by val in creaColumnaCro.
	 */
	static float da;
	static float db;
	/**
	 * Extra step added by desplazaPriCol. creaSimU and creaSimT reset it to 0, so that call moves
	 * nothing until dv gets a value.
	 */
	static float dv;
	/**
	 * Holds a reference to the normal array of the last element matched by creaSimU or creaSimT,
	 * not a copy of it. makeCircle dereferences it, so it must not be null there.
	 */
	static float[] n;
	private static UtilSolidus mUtil = new UtilSolidus();
	/**
	 * Source elements for the copy routines. creaSimU and creaSimT add fresh copies, but
	 * copiaUltCroC and copiaUltCroLin add the SR.listaSolidos elements themselves. The in-place
	 * moves in mueveListaMat and desplazaPriCol then shift elements already held in
	 * SR.listaSolidos.
	 */
	public static List<TriEle> listaSime = new ArrayList<TriEle>();
	/**
	 * Collects copies from mueveListaMat, copiaBuffer and creaPos1Fila2. creaSimU and creaSimT
	 * clear it.
	 */
	public static List<TriEle> listaFilas = new ArrayList<TriEle>();
	/**
	 * Copies of tipo 1, 3 or 5 made by the latest creaMatrizCirCro or creaColumnaCro call; each of
	 * those clears it first.
	 */
	public static List<TriEle> listaUltCopia = new ArrayList<TriEle>();

	/**
	 * Handed to cargaVerBufer for each new copy before the source buffer is copied over it index
	 * by index. The highest index written in this class is 40.
	 */
	static float[] mCP = new float[41];

	/**
	 * Collects copies of one sketch's solids into listaSime, then acts on tipoMatriz: 1 moves them
	 * one step of 0.2 through mueveListaMat, 2 mirrors them through creaSimPlano, and any other
	 * value only collects. Returns 1. listaSime is appended to and not cleared here.
	 */
	static int creaSimU(Croquis croqC, int plSim, int tipoMatriz,
			float[] vp0) {

		listaFilas.clear();
		d= 0.2f;
		da= 0.0f;
		db= 0.0f; 
		dv= 0.0f;
		byte codCroSel = 0;

		// Keeps the code of the last sketch in SR.listaCroquis whose tipope is not 0, 4, 8 or 9.
		// With no such sketch, codCroSel stays 0 and the matching below runs against 0.
		for (Croquis mC : SR.listaCroquis) {
			if(mC.tipope==4|| mC.tipope==8 || mC.tipope==9 || mC.tipope==0)
				continue;
			codCroSel= mC.codCroquis;
		}
		// croqC, not the matching list entry, receives plSim and tipoMatriz, and only when some
		// listed sketch has code codCroSel.
		for (Croquis mC : SR.listaCroquis) {
			if(mC.codCroquis== codCroSel){
				croqC.plSim=plSim;
				croqC.tipoMatriz= tipoMatriz;
			}
		}
		// The lock covers both the scan and the move or mirror step. mueveListaMat and
		// creaSimPlano take the same monitor again, which Java allows for the thread already
		// holding it.
		synchronized (SR.listaSolidos) {
			Iterator<TriEle> itr = SR.listaSolidos.iterator();
			TriEle mSol = null;
			while (itr.hasNext()) {
				mSol = itr.next();
				// An element counts as part of the sketch when its codtri, codcorte or escala
				// equals the sketch code. Its copy is created with codtri set to that code.
				if (mSol.codtri == codCroSel || mSol.codcorte == codCroSel
						|| mSol.escala == codCroSel) 	{
					TriEle mSA = new TriEle(codCroSel, mSol.tipo);
					mUtil.cargaVerBufer(mSA, mCP);
					for (int i=0; i< mSol.vertexBuffer.capacity();i++){
						float t1 = mSol.vertexBuffer.get(i);
						mSA.vertexBuffer.put(i,t1);
					}
					mSA.cx = mSol.cx;
					mSA.cy = mSol.cy;
					mSA.cz = mSol.cz;
					mSA.codcorte = mSol.codcorte;
					mSA.escala = mSol.escala;
					mSA.n[0] = mSol.n[0];
					mSA.n[1] = mSol.n[1];
					mSA.n[2] = mSol.n[2];
					mSA.tipo = mSol.tipo;
					// The shared reference means n follows the last matched element and any later
					// change to that element's normal array.
					n = mSol.n; 
					mSA.textura=  mSol.textura;

					// codope 10 and 11 are kept on the copy; any other value becomes 5.
					if (mSol.codope ==10 |mSol.codope ==11 )
						// CORTE X PLANO/ REFLEJO
						mSA.codope = mSol.codope;
					else
						mSA.codope = 5;

					mSA.matriz = true;
					listaSime.add(mSA);
				}			
			}
			// With da equal to one step d of 0.2, mueveListaMat shifts the collected elements by
			// 0.2 along the axis given by plSim, or by 0.2*vp0 for plSim 4 or 5.
			if (tipoMatriz == 1){
				da= d;
				db= d;
				mueveListaMat(plSim, vp0);
			}
			else if (tipoMatriz == 2){
				creaSimPlano( plSim,  vp0);
			}
		}
		return 1;
	}


	/**
	 * Like creaSimU, but every element of SR.listaSolidos is copied into listaSime. Elements of
	 * the selected sketch get its code as codtri, and the rest keep their own codtri. escala is
	 * not carried over here. Returns 1.
	 */
	static int creaSimT(Croquis croq, int plSim, int tipoMatriz,
			float[] vp0) {

		listaFilas.clear();
		d= 0.2f;
		da= 0.0f;
		db= 0.0f; 
		dv= 0.0f;
		byte codCroSel = 0;

		// For tipope other than 4 and 8 the given sketch is the source. Otherwise, with at least
		// two sketches listed, the source is the sketch whose code equals croq.codcroSB, and each
		// listed sketch gets plSim and tipoMatriz. With fewer than two sketches, codCroSel stays
		// 0.
		if(croq.tipope!=4 & croq.tipope!=8){   // SIMETRIA SOLIDO
			codCroSel=croq.codCroquis;

		}else {
			if (SR.listaCroquis.size()>=2) {
				for (Croquis mC : SR.listaCroquis) {
					if(mC.codCroquis==croq.codcroSB)
						codCroSel= mC.codCroquis;
					mC.plSim=plSim;
					mC.tipoMatriz= tipoMatriz;
				}
			}
		}
		synchronized (SR.listaSolidos) {
			Iterator<TriEle> itr = SR.listaSolidos.iterator();
			TriEle mSol;
			while (itr.hasNext()) {
				mSol = itr.next();
				TriEle mSA;
				if (mSol.codtri == codCroSel || mSol.codcorte == codCroSel
						|| mSol.escala == codCroSel) {
					mSA = new TriEle(codCroSel, mSol.tipo);
				}else
				{
					mSA = new TriEle(mSol.codtri, mSol.tipo);
				}
				mUtil.cargaVerBufer(mSA, mCP);
				for (int i=0; i< mSol.vertexBuffer.capacity();i++){
					float t1 = mSol.vertexBuffer.get(i);
					mSA.vertexBuffer.put(i,t1);
				}
				mSA.cx = mSol.cx;
				mSA.cy = mSol.cy;
				mSA.cz = mSol.cz;
				mSA.codcorte = mSol.codcorte;
				mSA.n[0] = mSol.n[0];
				mSA.n[1] = mSol.n[1];
				mSA.n[2] = mSol.n[2];
				mSA.tipo = mSol.tipo;
				n = mSol.n; 

				mSA.textura=  mSol.textura;

				if (mSol.codope ==10 |mSol.codope ==11 )
					// CORTE X PLANO/ REFLEJO
					mSA.codope = mSol.codope;
				else
					mSA.codope = 5;

				mSA.matriz = true;
				listaSime.add(mSA);
			}			
			if (tipoMatriz == 1){
				da= d;
				db= d;
				mueveListaMat(plSim, vp0);
			}
			else if (tipoMatriz == 2)
				creaSimPlano( plSim,  vp0);
		}
		return 1;

	}

	/**
	 * Adds one mirrored copy of each listaSime element to the front of SR.listaSolidos. Each copy
	 * is flagged simetria and not matriz, so eliminaSimTT and eliminaSimU can find it. While
	 * SR.plactivo is below 4, one coordinate chosen by plSim is flipped; otherwise
	 * traladaVerSimTodos mirrors through the plane with normal vp0 through SR.vp0.
	 */
	static void creaSimPlano(int plSim, float[] vp0){
		float [] vPun;
		// Each vPun component is twice the flip position on its axis, which is what
		// traladaVerSPlxyz expects. Example: altuPL1=60 and altuPL2=10 give hP=100, so vPun equals
		// vp0 and the flip plane lies at vp0/2.
		float hP = 2*(PrimitivaActivity.altuPL1 - PrimitivaActivity.altuPL2);
		vPun = new float[3];
		vPun[0] = vp0[0]*hP/100;
		vPun[1] = vp0[1]*hP/100;
		vPun[2] = vp0[2]*hP/100;
		synchronized (SR.listaSolidos) {

			for(TriEle mS : listaSime){
				TriEle mSAY = new TriEle(mS.codtri, mS.tipo);
				mUtil.cargaVerBufer(mSAY, mCP);
				for (int i=0; i< mS.vertexBuffer.capacity();i++){
					float t1 = mS.vertexBuffer.get(i);
					mSAY.vertexBuffer.put(i,t1);
				}
				mSAY.codcorte = mS.codcorte;
				mSAY.n[0] = mS.n[0];
				mSAY.n[1] = mS.n[1];
				mSAY.n[2] = mS.n[2];
				mSAY.cx = mS.cx;
				mSAY.cy = mS.cy;
				mSAY.cz = mS.cz;
				if (mS.codope ==10 |mS.codope ==11 )
					// CORTE X PLANO/ REFLEJO
					mSAY.codope = mS.codope;
				else
					mSAY.codope = 5;
				
				mSAY.simetria = true;					
				mSAY.textura= mS.textura;					
				mSAY.matriz = false;

				if (SR.plactivo<4)
					traladaVerSPlxyz(
							mSAY, plSim, vPun[0], vPun[1], vPun[2]);
				else
					traladaVerSimTodos(mSAY, vp0,SR.vp0); 				
				SR.listaSolidos.addFirst(mSAY);
			}
		}
	}

	/**
	 * Moves the listaSime elements themselves, not copies, by da (or da*vp0 for plSim 4 and 5). It
	 * flags them simetria with codope 5 and appends them to SR.listaSolidos and listaFilas.
	 * Example: da=0.2, vp0=(0,1,0) and plSim 4 give a shift of (0,0.2,0).
	 */
	static void mueveListaMat(int plSim, float[] vp0){
		float [] vPun;
		vPun = new float[3];
		vPun[0] = da * vp0[0];
		vPun[1] = da * vp0[1];
		vPun[2] = da * vp0[2];
		synchronized (SR.listaSolidos) { 
			for(TriEle mS : listaSime){
				// Runs before traladaVerM so that listaFilas also receives the element's geometry
				// from before the move.
				copiaBuffer(mS);
				traladaVerM(mS, da, plSim, vPun); 				
				mS.simetria = true;
				mS.codope = 5;
				listaFilas.add(mS);
				SR.listaSolidos.addLast(mS);
			}	
		}
	}

	/**
	 * Adds a copy of mS to listaFilas only, with matriz and simetria set and codope 5.
	 */
	static void copiaBuffer(TriEle mS){
		TriEle mSA = new TriEle(mS.codtri, mS.tipo);
		mUtil.cargaVerBufer(mSA, mCP);
		for (int i=0; i< mS.vertexBuffer.capacity();i++){
			float t1 = mS.vertexBuffer.get(i);
			mSA.vertexBuffer.put(i,t1);
		}
		mSA.cx = mS.cx;
		mSA.cy = mS.cy;
		mSA.cz = mS.cz;
		mSA.codcorte = mS.codcorte;
		// The normal is assigned by reference, so the copy and its source share one array.
		mSA.n = mS.n;
		mSA.tipo = mS.tipo;
		mSA.codope = 5;
		mSA.simetria = true;
		mSA.matriz = true;
		mSA.textura= mS.textura;	
		listaFilas.add(mSA);
	}


	/**
	 * Adds one more row: a copy of each listaSime element moved by da (or da*vp0), which listaSime
	 * itself does not move. Copies of tipo 2 or 4 go to the front of SR.listaSolidos and all
	 * others to the end; every copy is also kept in listaFilas.
	 */
	static void creaPos1Fila2(int plSim, float[] vp0){
		float [] vPun;
		vPun = new float[3];
		vPun[0] = da * vp0[0];
		vPun[1] = da * vp0[1];
		vPun[2] = da * vp0[2];
		synchronized (SR.listaSolidos) { 

			for(TriEle mS : listaSime){
				TriEle mSA = new TriEle(mS.codtri, mS.tipo);
				mUtil.cargaVerBufer(mSA, mCP);
				for (int i=0; i< mS.vertexBuffer.capacity();i++){
					float t1 = mS.vertexBuffer.get(i);
					mSA.vertexBuffer.put(i,t1);
				}
				mSA.cx = mS.cx;
				mSA.cy = mS.cy;
				mSA.cz = mS.cz;
				mSA.codcorte = mS.codcorte;
				mSA.n[0] = mS.n[0];
				mSA.n[1] = mS.n[1];
				mSA.n[2] = mS.n[2];
				if (mS.codope ==10 |mS.codope ==11 )
					// CORTE X PLANO/ REFLEJO
					mSA.codope = mS.codope;
				else
					mSA.codope = 5;
				mSA.simetria = true;
				mSA.matriz = true;
				mSA.textura= mS.textura;	
				traladaVerM(mSA, da, plSim, vPun); 				
				if(mSA.tipo==2 | mSA.tipo==4){
					SR.listaSolidos.addFirst(mSA);
				}else{
					SR.listaSolidos.addLast(mSA);
				}
				listaFilas.add(mSA);
			}
			// Advancing da by d spaces successive rows evenly. Example: after creaSimU with
			// tipoMatriz 1 and plSim 3, listaSime sits at +0.2 and da is 0.2. Two calls then add
			// rows at +0.4 and +0.6, leaving da at 0.6.
			da += d;
		}
	}


	/**
	 * Shifts the listaSime elements in place by dv (or dv*vp0), then widens the step. d grows by
	 * dv, and da and db restart at the new d. Example: d=0.2 and dv=0.1 give 0.3 for all three.
	 */
	static void desplazaPriCol(int plSim, float[] vp0){
		float [] vPun;
		vPun = new float[3];
		vPun[0] = dv * vp0[0];
		vPun[1] = dv * vp0[1];
		vPun[2] = dv * vp0[2];
		synchronized (SR.listaSolidos) { 
			for(TriEle mS : listaSime){
				traladaVerM(mS, dv, plSim, vPun); 				
			}
			d += dv; 
			da = d;
			db = d;
		}
	}


	/**
	 * Mirrors the four corners and the centre on one axis chosen by plSim (1 is z with dP, 2 is y
	 * with vP, 3 is x with hP). Each value v becomes k - v, a reflection about k/2. Example: dP=1
	 * and z=3 give -2, both 2.5 from 0.5. Other plSim values change nothing.
	 */
	static void traladaVerSPlxyz(TriEle mS, int plSim, float hP, float vP, float dP){
		float [] ver= new float[4];
		switch (plSim){ 
		case 1:
			ver[0] = mS.vertexBuffer.get(2);
			ver[1] = mS.vertexBuffer.get(16);
			ver[2] = mS.vertexBuffer.get(9);
			ver[3] = mS.vertexBuffer.get(23);
			ver[0] = -(ver[0]-dP);
			ver[1] = -(ver[1]-dP);
			ver[2] = -(ver[2]-dP);
			ver[3] = -(ver[3]-dP);
			mS.vertexBuffer.put(2,ver[0]);
			mS.vertexBuffer.put(16,ver[1]);
			mS.vertexBuffer.put(9,ver[2]);
			mS.vertexBuffer.put(23,ver[3]);		


			mS.cz = -(mS.cz-dP);
			break;
		case 2:
			ver[0] = mS.vertexBuffer.get(1);
			ver[1] = mS.vertexBuffer.get(15);
			ver[2] = mS.vertexBuffer.get(8);
			ver[3] = mS.vertexBuffer.get(22);
			ver[0] = -(ver[0]-vP);
			ver[1] = -(ver[1]-vP);
			ver[2] = -(ver[2]-vP);
			ver[3] = -(ver[3]-vP);

			mS.cy = -(mS.cy-vP);

			mS.vertexBuffer.put(1,ver[0]);
			mS.vertexBuffer.put(15,ver[1]);
			mS.vertexBuffer.put(8,ver[2]);
			mS.vertexBuffer.put(22,ver[3]);		
			break;
		case 3:
			ver[0] = mS.vertexBuffer.get(0);
			ver[1] = mS.vertexBuffer.get(14);
			ver[2] = mS.vertexBuffer.get(7);
			ver[3] = mS.vertexBuffer.get(21);
			ver[0] = -(ver[0]-hP);
			ver[1] = -(ver[1]-hP);
			ver[2] = -(ver[2]-hP);
			ver[3] = -(ver[3]-hP);
			mS.cx = -(mS.cx-hP);

			mS.vertexBuffer.put(0,ver[0]);
			mS.vertexBuffer.put(14,ver[1]);
			mS.vertexBuffer.put(7,ver[2]);
			mS.vertexBuffer.put(21,ver[3]);
			break;
		}
	}



	/**
	 * Mirrors the four corners and the centre with v += 2*d*vPun, d the signed distance to the
	 * plane counted along -vPun: a point at distance 1 on either side lands at distance 1 on the
	 * other.
	 */
	static void traladaVerSimTodos(TriEle mS, float[] vPun, float[] vP){
		float d1x, d2x, d3x, d4x;
		float [] v1= new float[3];
		float [] v2= new float[3];
		float [] v3= new float[3];
		float [] v4= new float[3];
		v1[0] = mS.vertexBuffer.get(0);
		v1[1] = mS.vertexBuffer.get(1);
		v1[2] = mS.vertexBuffer.get(2);
		d1x = -mUtil.distanciaPuntoPlano(v1,vP, vPun);		
		v2[0] = mS.vertexBuffer.get(7);
		v2[1] = mS.vertexBuffer.get(8);
		v2[2] = mS.vertexBuffer.get(9);
		d2x = -mUtil.distanciaPuntoPlano(v2,vP, vPun);		
		v3[0] = mS.vertexBuffer.get(14);
		v3[1] = mS.vertexBuffer.get(15);
		v3[2] = mS.vertexBuffer.get(16);
		d3x = -mUtil.distanciaPuntoPlano(v3,vP, vPun);
		v4[0] = mS.vertexBuffer.get(21);
		v4[1] = mS.vertexBuffer.get(22);
		v4[2] = mS.vertexBuffer.get(23);
		d4x = -mUtil.distanciaPuntoPlano(v4,vP, vPun);
		v1[0] +=2*d1x*vPun[0];
		v1[1] +=2*d1x*vPun[1]; 
		v1[2] +=2*d1x*vPun[2];
		v2[0] +=2*d2x*vPun[0];
		v2[1] +=2*d2x*vPun[1]; 
		v2[2] +=2*d2x*vPun[2];
		v3[0] +=2*d3x*vPun[0];
		v3[1] +=2*d3x*vPun[1]; 
		v3[2] +=2*d3x*vPun[2];
		v4[0] +=2*d4x*vPun[0];
		v4[1] +=2*d4x*vPun[1]; 
		v4[2] +=2*d4x*vPun[2];

		mS.vertexBuffer.put(0,v1[0]);
		mS.vertexBuffer.put(1,v1[1]);
		mS.vertexBuffer.put(2,v1[2]);
		mS.vertexBuffer.put(7,v2[0]);
		mS.vertexBuffer.put(8,v2[1]);
		mS.vertexBuffer.put(9,v2[2]);
		mS.vertexBuffer.put(14,v3[0]);
		mS.vertexBuffer.put(15,v3[1]);
		mS.vertexBuffer.put(16,v3[2]);	
		mS.vertexBuffer.put(21,v4[0]);
		mS.vertexBuffer.put(22,v4[1]);
		mS.vertexBuffer.put(23,v4[2]);	

		// The centre is mirrored with the same step after the corners are stored, reusing v1 and
		// d1x.
		v1[0] = mS.cx;
		v1[1] = mS.cy;
		v1[2] = mS.cz;
		d1x = -mUtil.distanciaPuntoPlano(v1,vP, vPun);		
		mS.cx +=2*d1x*vPun[0];
		mS.cy +=2*d1x*vPun[1]; 
		mS.cz +=2*d1x*vPun[2];
	}


	/**
	 * Returns the unsigned distance from CP to the plane through CPL with normal vP. It projects
	 * CP onto the plane and measures to the foot point. Dividing by vP·vP lets vP have any length.
	 * Example: CP=(0,0,3), CPL at the origin and vP=(0,0,2) give escalar=-1.5, foot (0,0,0) and a
	 * result of 3. A zero vP yields NaN.
	 */
	static float distanciaPuntoAPl(float [] CP, float[] CPL, float vP[]){
		float [] v1 = new float[3];
		float [] v2 = new float[3];
		float d, escalar;

		v1[0] = CP[0] - CPL[0];
		v1[1] = CP[1] - CPL[1]; 
		v1[2] = CP[2] - CPL[2];
		escalar = -dot(vP,v1);
		d = dot(vP,vP);
		escalar /= d;
		v1[0] = vP[0]*escalar;
		v1[1] = vP[1]*escalar;
		v1[2] = vP[2]*escalar;
		v2[0] =  CP[0] + v1[0];
		v2[1] = CP[1] + v1[1]; 
		v2[2] = CP[2] + v1[2];
		return cota3D2P(CP, v2);
	}


	static float dot(float[] vp, float[] vq){
		return (vp[0]*vq[0]+vp[1]*vq[1]+vp[2]*vq[2]);
	}
	
	/**
	 * Euclidean distance between two 3D points; the argument order does not matter.
	 */
	static float cota3D2P(float[] sP, float[] dP){
		float n0=dP[0]-sP[0];
		float n1=dP[1]-sP[1];
		float n2=dP[2]-sP[2];
		return (float) Math.sqrt(n0*n0 + n1*n1 + n2*n2);
	}


	/**
	 * Moves one element in place. plSim 1, 2 or 3 add the scalar hP to the z, y or x of the four
	 * corners and the centre. plSim 4 and 5 ignore hP and add the vector vPun to all three
	 * coordinates. Any other value leaves the element unchanged.
	 */
	static void traladaVerM(TriEle mS, float hP, int plSim, float[] vPun){
		float [] ver= new float[12];
		switch (plSim){
		case 1:
			ver[0] = mS.vertexBuffer.get(2);
			ver[1] = mS.vertexBuffer.get(16);
			ver[2] = mS.vertexBuffer.get(9);
			ver[3] = mS.vertexBuffer.get(23);

			ver[0] += hP; 
			ver[1] += hP;
			ver[2] += hP;
			ver[3] += hP;
			mS.cz += hP;
			mS.vertexBuffer.put(2,ver[0]);
			mS.vertexBuffer.put(16,ver[1]);
			mS.vertexBuffer.put(9,ver[2]);
			mS.vertexBuffer.put(23,ver[3]);		
			break;
		case 2:
			ver[0] = mS.vertexBuffer.get(1);
			ver[1] = mS.vertexBuffer.get(15);
			ver[2] = mS.vertexBuffer.get(8);
			ver[3] = mS.vertexBuffer.get(22);
			ver[0] += hP; 
			ver[1] += hP;
			ver[2] += hP;
			ver[3] += hP;
			mS.cy += hP;
			mS.vertexBuffer.put(1,ver[0]);
			mS.vertexBuffer.put(15,ver[1]);
			mS.vertexBuffer.put(8,ver[2]);
			mS.vertexBuffer.put(22,ver[3]);		
			break;
		case 3:
			ver[0] = mS.vertexBuffer.get(0);
			ver[1] = mS.vertexBuffer.get(14);
			ver[2] = mS.vertexBuffer.get(7);
			ver[3] = mS.vertexBuffer.get(21);
			ver[0] += hP; 
			ver[1] += hP;
			ver[2] += hP;
			ver[3] += hP;
			mS.cx += hP;
			mS.vertexBuffer.put(0,ver[0]);
			mS.vertexBuffer.put(14,ver[1]);
			mS.vertexBuffer.put(7,ver[2]);
			mS.vertexBuffer.put(21,ver[3]);		
			break;
		case 4: 
		case 5:
			ver[0] = mS.vertexBuffer.get(0);
			ver[1] = mS.vertexBuffer.get(1);
			ver[2] = mS.vertexBuffer.get(2);
			ver[3] = mS.vertexBuffer.get(7);
			ver[4] = mS.vertexBuffer.get(8);
			ver[5] = mS.vertexBuffer.get(9);
			ver[6] = mS.vertexBuffer.get(14);
			ver[7] = mS.vertexBuffer.get(15);
			ver[8] = mS.vertexBuffer.get(16);
			ver[9] = mS.vertexBuffer.get(21);
			ver[10] = mS.vertexBuffer.get(22);
			ver[11] = mS.vertexBuffer.get(23);
			ver[0] += vPun[0]; 
			ver[1] += vPun[1];
			ver[2] += vPun[2];
			ver[3] += vPun[0];
			ver[4] += vPun[1];
			ver[5] += vPun[2];
			ver[6] += vPun[0];
			ver[7] += vPun[1];
			ver[8] += vPun[2];
			ver[9] += vPun[0];
			ver[10] += vPun[1];
			ver[11] += vPun[2];
			mS.vertexBuffer.put(0,ver[0]);
			mS.vertexBuffer.put(1,ver[1]);
			mS.vertexBuffer.put(2,ver[2]);
			mS.vertexBuffer.put(7,ver[3]);
			mS.vertexBuffer.put(8,ver[4]);
			mS.vertexBuffer.put(9,ver[5]);
			mS.vertexBuffer.put(14,ver[6]);
			mS.vertexBuffer.put(15,ver[7]);
			mS.vertexBuffer.put(16,ver[8]);
			mS.vertexBuffer.put(21,ver[9]);
			mS.vertexBuffer.put(22,ver[10]);
			mS.vertexBuffer.put(23,ver[11]);

			// The moved corners are also written to 29 to 40 in the order 0, 14, 7, 21, the same
			// order rotaBufer uses.
			mS.vertexBuffer.put(29,ver[0]);
			mS.vertexBuffer.put(30,ver[1]);
			mS.vertexBuffer.put(31,ver[2]);
			mS.vertexBuffer.put(32,ver[6]);
			mS.vertexBuffer.put(33,ver[7]);
			mS.vertexBuffer.put(34,ver[8]);
			mS.vertexBuffer.put(35,ver[3]);
			mS.vertexBuffer.put(36,ver[4]);
			mS.vertexBuffer.put(37,ver[5]);
			mS.vertexBuffer.put(38,ver[9]);
			mS.vertexBuffer.put(39,ver[10]);
			mS.vertexBuffer.put(40,ver[11]);
			mS.cx += vPun[0]; 
			mS.cy += vPun[1];
			mS.cz += vPun[2];		
			break;
		}
	}


	/**
	 * Adds a copy of each listaSime element rotated by angRot about axis vPC through point vPP;
	 * the centre, the corners and slots 29 to 40 are rotated, but the normal is not. tipo 2 and 4
	 * go to the front of SR.listaSolidos, others to the end.
	 */
	static void copiaListaCirSimetriaO(float[] vPC, float[] vPP, double angRot){
		float [] vCen;
		vCen = new float[3];

		synchronized (SR.listaSolidos) { 

			for(TriEle mS : listaSime){
				TriEle mSA = new TriEle(mS.codtri, mS.tipo);
				mUtil.cargaVerBufer(mSA, mCP);
				for (int i=0; i< mS.vertexBuffer.capacity();i++){
					float t1 = mS.vertexBuffer.get(i);
					mSA.vertexBuffer.put(i,t1);
				}
				mSA.codcorte = mS.codcorte;
				mSA.n[0] = mS.n[0];
				mSA.n[1] = mS.n[1];
				mSA.n[2] = mS.n[2];
				vCen[0] = mS.cx;
				vCen[1] = mS.cy;
				vCen[2] = mS.cz;
				// rotaVertice overwrites its argument with the result as well as returning it, so
				// vCen is refilled from mS on each pass.
				vCen=rotaVertice(vCen, angRot, vPC, vPP );
				mSA.cx = vCen[0];
				mSA.cy = vCen[1];
				mSA.cz = vCen[2];
				if (mS.codope ==10 |mS.codope ==11)
					// CORTE X PLANO/ REFLEJO
					mSA.codope = mS.codope;
				else
					mSA.codope = 5;

				mSA.simetria = true;
				mSA.textura= mS.textura;
				mSA.matriz = true;
				rotaBufer(mSA,vPC, vPP, angRot);
				if(mSA.tipo==2 | mSA.tipo==4){
					SR.listaSolidos.addFirst(mSA);
				}else{
					SR.listaSolidos.addLast(mSA);
				}
			}
		}
	}

	/**
	 * Prepares listaSime for a new copy run. Each SR.listaPoli element gets codcorte codCor, and
	 * those flagged matriz are dropped. listaSime is then rebuilt from the live SR.listaSolidos
	 * elements whose codtri is codCro.
	 */
	static void copiaUltCroC(byte codCro, byte codCor){
		
		synchronized (SR.listaPoli) { 

			ListIterator<TriEle> itrPoli = SR.listaPoli.listIterator(); 
			TriEle mS; 		
			while (itrPoli.hasNext()) {
				mS= itrPoli.next();
				mS.codcorte=codCor;
				if (mS.matriz)
					itrPoli.remove();
			}
		}
		listaSime.clear();

		synchronized (SR.listaSolidos) {

			for(TriEle mS : SR.listaSolidos){
				if(mS.codtri==codCro){
					Simetria.listaSime.add(mS);
				}
			}
		}
	}


	/**
	 * Appends a copy of each listaSime element, rotated about vPC through vPP, to SR.listaPoli and
	 * SR.listaSolidos. textura, codope and the matriz flag are not set here.
	 */
	static void completaCroShape(float[] vPC, float[] vPP, double angRot, short codAr, float radC){


		float [] vCen;
		vCen = new float[3];
		for(TriEle mS : Simetria.listaSime){
			TriEle mSA = new TriEle(mS.codtri, mS.tipo);
			mUtil.cargaVerBufer(mSA, mCP);
			for (int i=0; i< mS.vertexBuffer.capacity();i++){
				float t1 = mS.vertexBuffer.get(i);
				mSA.vertexBuffer.put(i,t1);
			}
			mSA.codcorte = mS.codcorte;
			mSA.n[0] = mS.n[0];
			mSA.n[1] = mS.n[1];
			mSA.n[2] = mS.n[2];
			vCen[0] = mS.cx;
			vCen[1] = mS.cy;
			vCen[2] = mS.cz;
			vCen=rotaVertice(vCen, angRot, vPC, vPP );
			mSA.cx = vCen[0];
			mSA.cy = vCen[1];
			mSA.cz = vCen[2];
			mSA.nTArco = mS.nTArco;
			mSA.radAr = mS.radAr;
			mSA.tipo=  mS.tipo;
			// codAr depends on the radius. Example: with radC=5, radAr 3 keeps codAr and radAr 5
			// gets codAr+1.
			if (mSA.radAr < radC) 
				mSA.codAr = codAr;
			else mSA.codAr = (short)( codAr +1);

			rotaBufer(mSA,vPC, vPP, angRot);
			SR.listaPoli.addLast(mSA);
			SR.listaSolidos.addLast(mSA);
		}
	}


	/**
	 * Like completaCroShape, but codAr is chosen by tipo instead of by radius.
	 */
	static void completaCroShape2(float[] vPC, float[] vPP, double angRot, short codAr, float radC){


		float [] vCen;
		vCen = new float[3];
		for(TriEle mS : Simetria.listaSime){
			TriEle mSA = new TriEle(mS.codtri, mS.tipo);
			mUtil.cargaVerBufer(mSA, mCP);
			for (int i=0; i< mS.vertexBuffer.capacity();i++){
				float t1 = mS.vertexBuffer.get(i);
				mSA.vertexBuffer.put(i,t1);
			}
			mSA.codcorte = mS.codcorte;
			mSA.n[0] = mS.n[0];
			mSA.n[1] = mS.n[1];
			mSA.n[2] = mS.n[2];
			vCen[0] = mS.cx;
			vCen[1] = mS.cy;
			vCen[2] = mS.cz;

			vCen=rotaVertice(vCen, angRot, vPC, vPP );
			mSA.cx = vCen[0];
			mSA.cy = vCen[1];
			mSA.cz = vCen[2];
			mSA.nTArco = mS.nTArco;
			mSA.radAr = mS.radAr;
			mSA.codAr = codAr;
			mSA.tipo=  mS.tipo;

			// Replaces the assignment a few lines above: tipo 1 keeps codAr, and any other tipo
			// gets codAr+1.
			if (mS.tipo == 1) 
				mSA.codAr = codAr;
			else mSA.codAr = (short)( codAr +1);

			rotaBufer(mSA,vPC, vPP, angRot);
			SR.listaPoli.addLast(mSA);
			SR.listaSolidos.addLast(mSA);
		}
	}



	/**
	 * Adds one rotated step of a circular array. Each listaSime element is copied, rotated about
	 * axis vPC through vPP, flagged matriz and tagged codArc. Every copy goes to the end of
	 * SR.listaSolidos; tipo 1, 3 and 5 also go to SR.listaPoli and listaUltCopia, and tipo 0 and 4
	 * go to SR.listaCaras40.
	 */
	static void creaMatrizCirCro(float[] vPC, float[] vPP, double angRot, short codArc, int codCroH2){
		float [] vCen;
		vCen = new float[3];
		listaUltCopia.clear();
		for(TriEle mS : Simetria.listaSime){
			TriEle mSA = new TriEle(mS.codtri, mS.tipo);
			mUtil.cargaVerBufer(mSA, mCP);
			for (int i=0; i< mS.vertexBuffer.capacity();i++){
				float t1 = mS.vertexBuffer.get(i);
				mSA.vertexBuffer.put(i,t1);
			}
			mSA.codcorte = mS.codcorte;
			mSA.n[0] = mS.n[0];
			mSA.n[1] = mS.n[1];
			mSA.n[2] = mS.n[2];
			vCen[0] = mS.cx;
			vCen[1] = mS.cy;
			vCen[2] = mS.cz;
			vCen=rotaVertice(vCen, angRot, vPC, vPP );
			mSA.cx = vCen[0];
			mSA.cy = vCen[1];
			mSA.cz = vCen[2];
			mSA.matriz = true;
			
			if (mS.codope ==10 |mS.codope ==11 )
				// CORTE X PLANO/ REFLEJO
				mSA.codope = mS.codope;
			else
				mSA.codope = 5;

			mSA.textura= mS.textura;
			mSA.nTArco = mS.nTArco;
			mSA.radAr = mS.radAr;
			mSA.codAr = codArc;


			rotaBufer(mSA,vPC, vPP, angRot);
			if(mSA.tipo== 5 | mSA.tipo== 3 | mSA.tipo== 1 )
			{
				// The cast through byte keeps only the low 8 bits as a signed value; for example,
				// codCroH2 of 200 is stored as -56.
				mSA.codhole=(short)(byte)codCroH2;

				SR.listaPoli.addLast(mSA);
				listaUltCopia.add(mSA);
			}

			SR.listaSolidos.addLast(mSA);
			if(mSA.tipo==0 | mSA.tipo==4 )
				SR.listaCaras40.add(mSA);
		}
	}


	/**
	 * Copies each SR.listaPoli element, rotated about vPC through vPP, into SR.listaHoles and
	 * SR.listaSolidos. SR.listaPoli needs at least one element, because corners 0 and 14 of its
	 * first element seed the normal.
	 */
	static void creaMatrizLatCiliCro(float[] vPC, float[] vPP, double angRot, short codArc, int codCroH2){
		float [] vCen;
		vCen = new float[3];

		float [] pC;
		pC = new float[3];
		float [] pC1;
		pC1 = new float[3];
		float[]nl= null;

		boolean bx=false;
		
		TriEle mSAO=SR.listaPoli.get(0);
		pC[0] = mSAO.vertexBuffer.get(0);
		pC[1] = mSAO.vertexBuffer.get(1);
		pC[2] = mSAO.vertexBuffer.get(2);

		pC1[0] = mSAO.vertexBuffer.get(14);
		pC1[1] = mSAO.vertexBuffer.get(15);
		pC1[2] = mSAO.vertexBuffer.get(16);


		for (TriEle mS : SR.listaPoli){
			TriEle mSA = new TriEle(mS.codtri, mS.tipo);
			mUtil.cargaVerBufer(mSA, mCP);
			for (int i=0; i< mS.vertexBuffer.capacity();i++){
				float t1 = mS.vertexBuffer.get(i);
				mSA.vertexBuffer.put(i,t1);
			}

			// The normal of the first rotated element is used for all copies
			if(!bx){
				vCen[0] = mS.cx;
				vCen[1] = mS.cy;
				vCen[2] = mS.cz;
				vCen=rotaVertice(vCen, angRot, vPC, vPP );
				pC=rotaVertice(pC, angRot, vPC, vPP );
				pC1=rotaVertice(pC1, angRot, vPC, vPP );
				// The normal is the normalised (vCen - pC1) x (pC - pC1), built from the first
				// element's rotated centre and corners.
				nl = Simetria.calVectorNormal(pC1, pC, vCen);
				bx=true;
			}

			// vCen is only set on the first pass, so the copies share the first element's rotated
			// centre as well.
			mSA.cx = vCen[0];
			mSA.cy = vCen[1];
			mSA.cz = vCen[2];
			if(nl!=null){
				mSA.n[0] = nl[0];
				mSA.n[1] = nl[1];
				mSA.n[2] = nl[2];
			}
			mSA.nTArco = mS.nTArco;
			mSA.matriz = true;
			mSA.codope = 5;
			mSA.textura= mS.textura;
			mSA.codAr = codArc;
			mSA.radAr = mS.radAr;
			rotaBufer(mSA,vPC, vPP, angRot);
			mSA.codhole=(short)(byte)codCroH2;
			mSA.codtri=  mS.codtri;

			SR.listaHoles.addLast(mSA);
			SR.listaSolidos.addLast(mSA);
		}

	}

	/**
	 * Returns the unit vector (v2 - v0) x (v1 - v0). Example: v0 at the origin, v1=(1,0,0) and
	 * v2=(0,1,0) give (0,0,-1). Collinear or repeated points make lon zero and each component NaN.
	 */
	public static float[] calVectorNormal(float[] v0, float[] v1, float[] v2){
		float []vec,vec1,vec2, normal;
		normal = new float[3]; 

		vec1= new float[3];
		vec1[0]= v1[0]-v0[0];
		vec1[1]= v1[1]-v0[1];
		vec1[2]= v1[2]-v0[2];
		vec2= new float[3];
		vec2[0]= v2[0]-v0[0];
		vec2[1]= v2[1]-v0[1];
		vec2[2]= v2[2]-v0[2];
		vec= new float[3];
		vec[0]= vec2[1]*vec1[2]-vec2[2]*vec1[1];
		vec[1]= vec2[2]*vec1[0]-vec1[2]*vec2[0];
		vec[2]= vec2[0]*vec1[1]-vec2[1]*vec1[0];
		float lon= (float) Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
		normal[0] = vec[0]/lon;
		normal[1] = vec[1]/lon;
		normal[2] = vec[2]/lon;
		return normal;
	}

	/**
	 * Works like copiaUltCroC, except that listaSime is not cleared, so the matches are appended
	 * to what it already holds.
	 */
	static void copiaUltCroLin(byte codCro, byte codCor){
		
		synchronized (SR.listaPoli) {
			ListIterator<TriEle> itrPoli = SR.listaPoli.listIterator(); 
			TriEle mS; 		
			while (itrPoli.hasNext()) {
				mS= itrPoli.next();
				mS.codcorte=codCor;
				if (mS.matriz)
					itrPoli.remove();
			}
		}
		
		synchronized (SR.listaSolidos) {

			for(TriEle mS : SR.listaSolidos){
				if(mS.codtri==codCro){
					Simetria.listaSime.add(mS);
				}
			}
		}
	}




	/**
	 * Adds one column step. Each listaSime element is copied under the code of the last sketch in
	 * SR.listaCroquis, with codcorte codCor and codAr codAR. It is moved by val*vp0 through
	 * traladaVerM case 5 with hP 0, which also refreshes 29 to 40. List placement matches
	 * creaMatrizCirCro, and da then grows by val. Example: val=0.5 and vp0=(1,0,0) shift each copy
	 * by (0.5,0,0).
	 */
	static void creaColumnaCro(byte codCor, short codAR, int codhol, float val, float[] vp0){

		float [] vPP;
		vPP = new float[3];
		vPP[0] =vp0[0]*val;
		vPP[1] =vp0[1]*val;
		vPP[2] =vp0[2]*val;
		byte codCro=SR.listaCroquis.getLast().codCroquis;

		listaUltCopia.clear();
		synchronized (SR.listaSolidos) {

			for(TriEle mS : Simetria.listaSime){
				TriEle mSA = new TriEle(codCro, mS.tipo);
				mUtil.cargaVerBufer(mSA, mCP);
				for (int i=0; i< mS.vertexBuffer.capacity();i++){
					float t1 = mS.vertexBuffer.get(i);
					mSA.vertexBuffer.put(i,t1);
				}
				mSA.codcorte = codCor;
				mSA.n[0] = mS.n[0];
				mSA.n[1] = mS.n[1];
				mSA.n[2] = mS.n[2];
				mSA.cx = mS.cx;
				mSA.cy = mS.cy;
				mSA.cz = mS.cz;
				mSA.matriz = true;

				if (mS.codope ==10 |mS.codope ==11 )
					// CORTE X PLANO/ REFLEJO
					mSA.codope = mS.codope;
				else
					mSA.codope = 5;

				mSA.textura= mS.textura;
				mSA.codAr = codAR;

				traladaVerM(mSA, 0.0f, 5, vPP);
				if(mSA.tipo== 5| mSA.tipo== 3 | mSA.tipo== 1 )
				{
					mSA.codhole=(short)(byte)codhol;

					SR.listaPoli.addLast(mSA);
					listaUltCopia.add(mSA);
				}

				SR.listaSolidos.addLast(mSA);
				if(mSA.tipo==0 | mSA.tipo== 4)
					SR.listaCaras40.add(mSA);
			}
			da += val;
		}
	}




	/**
	 * Adds a mirror of each listaSime element, through the plane with normal vPanG through vP, to
	 * the front of SR.listaSolidos and SR.listaPoli. Returns the last copy, or null for an empty
	 * listaSime. Each copy shares its normal array with its source.
	 */
	static TriEle creaSimCro(float[] vPanG, float[]vP){
		TriEle mSA=null;
		synchronized (SR.listaSolidos) {
			for (TriEle mS : Simetria.listaSime) {
				mSA = new TriEle(mS.codtri, mS.tipo);
				mUtil.cargaVerBufer(mSA, mCP);
				for (int i = 0; i < mS.vertexBuffer.capacity(); i++) {
					float t1 = mS.vertexBuffer.get(i);
					mSA.vertexBuffer.put(i, t1);
				}
				// Corners 0 and 14 are swapped before mirroring, so the copy lists them in reverse
				// order.
				float t01 = mS.vertexBuffer.get(0);
				float t02 = mS.vertexBuffer.get(1);
				float t03 = mS.vertexBuffer.get(2);

				float t1 = mS.vertexBuffer.get(14);
				float t2 = mS.vertexBuffer.get(15);
				float t3 = mS.vertexBuffer.get(16);

				mSA.vertexBuffer.put(0, t1);
				mSA.vertexBuffer.put(1, t2);
				mSA.vertexBuffer.put(2, t3);
				mSA.vertexBuffer.put(14, t01);
				mSA.vertexBuffer.put(15, t02);
				mSA.vertexBuffer.put(16, t03);

				mSA.nTArco = mS.nTArco;
				mSA.codcorte = mS.codcorte;
				mSA.n = mS.n;
				mSA.cx = mS.cx;
				mSA.cy = mS.cy;
				mSA.cz = mS.cz;
				mSA.textura = mS.textura;
				traladaVerSimTodos(mSA, vPanG, vP);

				SR.listaSolidos.addFirst(mSA);
				SR.listaPoli.addFirst(mSA);
			}
		}
return mSA;
	}

	/**
	 * Same signed step as traladaVerSimTodos for a single point: with vP=(0,0,1), a plane
	 * through the origin and v1=(0,0,-2), the result is (0,0,2).
	 */
	static float[] simetriaVertice(float[] vP, float[] v2,float[]v1 ){
		float []v = new float[3];
		float distPl;

		distPl 	= -mUtil.distanciaPuntoPlano(v1,v2, vP);

		v[0] = v1[0] +(2*distPl*vP[0]);
		v[1] = v1[1] +(2*distPl*vP[1]);
		v[2] = v1[2] +(2*distPl*vP[2]);

		return v;
	}


	/**
	 * Adds a rotated copy of each listaSime element to the end of SR.listaSolidos and SR.listaPoli
	 * through rotaBufer2, so 29 to 40 keep the source values. Returns {first copy, last copy}:
	 * both are null for an empty listaSime, and the same element appears twice for a single entry.
	 */
	static TriEle[] copiaSimCroEng(float[] vPC, float[] vPP, double angRot, short codAr ){
		TriEle[]recT = new TriEle[2];
		TriEle mSA=null;
		float [] vCen;
		vCen = new float[3];
		int i=0;
		for (TriEle mS : Simetria.listaSime) {
			mSA = new TriEle(mS.codtri, mS.tipo);
			mUtil.cargaVerBufer(mSA, mCP);
			for (int ii = 0; ii < mS.vertexBuffer.capacity(); ii++) {
				float t1 = mS.vertexBuffer.get(ii);
				mSA.vertexBuffer.put(ii, t1);
			}

			mSA.codcorte = mS.codcorte;
			mSA.codAr = codAr;
			mSA.n = mS.n;
			mSA.nTArco = mS.nTArco;
			mSA.textura = mS.textura;
			vCen[0] = mS.cx;
			vCen[1] = mS.cy;
			vCen[2] = mS.cz;
			vCen=rotaVertice(vCen, angRot, vPC, vPP );
			mSA.cx = vCen[0];
			mSA.cy = vCen[1];
			mSA.cz = vCen[2];
			rotaBufer2(mSA,vPC, vPP, angRot);
			

			SR.listaSolidos.addLast(mSA);
			SR.listaPoli.addLast(mSA);
			if(i==0)recT[0]=mSA;
			i++;
		}
		recT[1]=mSA;
		return recT;
	}


	/**
	 * Rotates the four corners of mSA by angRot about axis vPC through vPP. Each corner is stored
	 * at its own slot and again in 29 to 40, in the order 0, 14, 7, 21. The centre is left to the
	 * caller.
	 */
	static void rotaBufer(TriEle mSA,float[] vPC, float[] vPP, double angRot){
		float [] vBuff;
		vBuff = new float[3];

		vBuff[0] = mSA.vertexBuffer.get(0);
		vBuff[1] = mSA.vertexBuffer.get(1);
		vBuff[2] = mSA.vertexBuffer.get(2);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(0,vBuff[0]);
		mSA.vertexBuffer.put(1,vBuff[1]);
		mSA.vertexBuffer.put(2,vBuff[2]);

		mSA.vertexBuffer.put(29,vBuff[0]);
		mSA.vertexBuffer.put(30,vBuff[1]);
		mSA.vertexBuffer.put(31,vBuff[2]);

		vBuff[0] = mSA.vertexBuffer.get(14);
		vBuff[1] = mSA.vertexBuffer.get(15);
		vBuff[2] = mSA.vertexBuffer.get(16);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(14,vBuff[0]);
		mSA.vertexBuffer.put(15,vBuff[1]);
		mSA.vertexBuffer.put(16,vBuff[2]);

		mSA.vertexBuffer.put(32,vBuff[0]);
		mSA.vertexBuffer.put(33,vBuff[1]);
		mSA.vertexBuffer.put(34,vBuff[2]);


		vBuff[0] = mSA.vertexBuffer.get(7);
		vBuff[1] = mSA.vertexBuffer.get(8);
		vBuff[2] = mSA.vertexBuffer.get(9);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(7,vBuff[0]);
		mSA.vertexBuffer.put(8,vBuff[1]);
		mSA.vertexBuffer.put(9,vBuff[2]);

		mSA.vertexBuffer.put(35,vBuff[0]);
		mSA.vertexBuffer.put(36,vBuff[1]);
		mSA.vertexBuffer.put(37,vBuff[2]);

		vBuff[0] = mSA.vertexBuffer.get(21);
		vBuff[1] = mSA.vertexBuffer.get(22);
		vBuff[2] = mSA.vertexBuffer.get(23);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(21,vBuff[0]);
		mSA.vertexBuffer.put(22,vBuff[1]);
		mSA.vertexBuffer.put(23,vBuff[2]);

		mSA.vertexBuffer.put(38,vBuff[0]);
		mSA.vertexBuffer.put(39,vBuff[1]);
		mSA.vertexBuffer.put(40,vBuff[2]);
	}

	/**
	 * Same rotation as rotaBufer, but only slots 0 to 23 are written.
	 */
	static void rotaBufer2(TriEle mSA,float[] vPC, float[] vPP, double angRot){
		float [] vBuff;
		vBuff = new float[3];

		vBuff[0] = mSA.vertexBuffer.get(0);
		vBuff[1] = mSA.vertexBuffer.get(1);
		vBuff[2] = mSA.vertexBuffer.get(2);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(0,vBuff[0]);
		mSA.vertexBuffer.put(1,vBuff[1]);
		mSA.vertexBuffer.put(2,vBuff[2]);


		vBuff[0] = mSA.vertexBuffer.get(14);
		vBuff[1] = mSA.vertexBuffer.get(15);
		vBuff[2] = mSA.vertexBuffer.get(16);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(14,vBuff[0]);
		mSA.vertexBuffer.put(15,vBuff[1]);
		mSA.vertexBuffer.put(16,vBuff[2]);

		vBuff[0] = mSA.vertexBuffer.get(7);
		vBuff[1] = mSA.vertexBuffer.get(8);
		vBuff[2] = mSA.vertexBuffer.get(9);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(7,vBuff[0]);
		mSA.vertexBuffer.put(8,vBuff[1]);
		mSA.vertexBuffer.put(9,vBuff[2]);


		vBuff[0] = mSA.vertexBuffer.get(21);
		vBuff[1] = mSA.vertexBuffer.get(22);
		vBuff[2] = mSA.vertexBuffer.get(23);

		vBuff=rotaVertice(vBuff, angRot, vPC, vPP );
		mSA.vertexBuffer.put(21,vBuff[0]);
		mSA.vertexBuffer.put(22,vBuff[1]);
		mSA.vertexBuffer.put(23,vBuff[2]);

	}


	
	/**
	 * Rotates vBuff by angle radians about axis vP1 through point vC using the axis-angle matrix,
	 * which is a pure rotation only for a unit-length vP1. vBuff is overwritten with the result,
	 * and the same values come back in a new array. Example: axis (0,0,1), vC at the origin and
	 * angle pi/2 turn (1,0,0) into (0,1,0), up to rounding.
	 */
	static float[]rotaVertice(float[]vBuff,double angle,float[]vP1,float[]vC){
		double ca = Math.cos(angle);
		double sa = Math.sin(angle);
		float[]RV= new float[3];
		// Subtracting vC first and adding it back at the end makes the axis pass through vC
		// instead of the origin.
		vBuff[0]-=vC[0];
		vBuff[1]-=vC[1];
		vBuff[2]-=vC[2];
		RV[0]+=vBuff[0]*(vP1[0]*(1-ca)*vP1[0] + ca);
		RV[0]+=vBuff[1]*(vP1[0]*(1-ca)*vP1[1] - vP1[2]*sa);
		RV[0]+=vBuff[2]*(vP1[0]*(1-ca)*vP1[2] + vP1[1]*sa);
		RV[1]+=vBuff[0]*(vP1[0]*(1-ca)*vP1[1] + vP1[2]*sa);
		RV[1]+=vBuff[1]*(vP1[1]*(1-ca)*vP1[1] + ca);
		RV[1]+=vBuff[2]*(vP1[1]*(1-ca)*vP1[2] - vP1[0]*sa);
		RV[2]+=vBuff[0]*(vP1[0]*(1-ca)*vP1[2] - vP1[1]*sa);
		RV[2]+=vBuff[1]*(vP1[1]*(1-ca)*vP1[2] + vP1[0]*sa);
		RV[2]+=vBuff[2]*(ca + (1-ca)*vP1[2]*vP1[2] );		
		RV[0]+= vC[0]; 	RV[1]+= vC[1];	RV[2]+= vC[2];
		vBuff[0]=RV[0];
		vBuff[1]=RV[1];
		vBuff[2]=RV[2];
		return RV;		
	}

	/*
	 *	ELIMINAR SIMETRIA	
	 *			(lista Solidos) */

	static void eliminaSimTT(){
		// Removes every element flagged simetria, whatever its sketch, through the iterator so
		// that removal is allowed during the scan.
		synchronized (SR.listaSolidos) {
			ListIterator<TriEle> itrSol = SR.listaSolidos.listIterator(); 
			TriEle mS; 		
			while (itrSol.hasNext()) {
				mS= itrSol.next();
				if (mS.simetria )
					itrSol.remove();
			}
		}
	}


	/**
	 * Removes the simetria elements of one sketch and returns 0, or returns 1 at once for null.
	 * For tipope other than 4 and 8 it matches codtri against the sketch's own code. For 4 and 8
	 * it matches codcorte, codtri or escala against the listed sketch whose code equals codcroSB,
	 * using code 0 when none matches.
	 */
	static int eliminaSimU(Croquis Croq){
		if(Croq==null)
			return 1;
		synchronized (SR.listaSolidos) {
			ListIterator<TriEle> itrSol = SR.listaSolidos.listIterator(); 
			if(Croq.tipope!=4 & Croq.tipope!=8){
				while (itrSol.hasNext()) {
					TriEle mS= itrSol.next();
					boolean bsCro = mS.codtri==Croq.codCroquis;
					boolean bSim = mS.simetria;
					if(bSim & bsCro )
						itrSol.remove();
				}
			}else{
				if(Croq.tipope==4 | Croq.tipope==8){
					byte codcroD = 0;
					for (Croquis mC : SR.listaCroquis) {
						if(mC.codCroquis==Croq.codcroSB)
							codcroD= mC.codCroquis;
					}
					while (itrSol.hasNext()) {
						TriEle mS= itrSol.next();
						if( mS.codcorte==codcroD & mS.simetria ) 		
							itrSol.remove();
						else if(mS.codtri==codcroD &  mS.simetria){
							itrSol.remove();
						}else if(mS.escala==codcroD & mS.simetria ){
							itrSol.remove();
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Works on the elements of the last sketch in SR.listaCroquis: those flagged matriz are
	 * removed, and those with codcorte 0 get codope 3. Both tests run on each element, so a
	 * removed element can still receive codope 3.
	 */
	static void eliminaSimUM(){
		byte CODCRO=SR.listaCroquis.getLast().codCroquis;
		synchronized (SR.listaSolidos) {
			ListIterator<TriEle> itrSol = SR.listaSolidos.listIterator(); 
			while (itrSol.hasNext()) {
				TriEle mS= itrSol.next();
				if(mS.codtri==CODCRO){
					if (mS.matriz )
						itrSol.remove();
					if(mS.codcorte==0)
						mS.codope=3;
				}	
			}
		}
	}





	/**
	 * Returns the smallest circle enclosing corners 0 and 14 of each listaSime element whose
	 * codcorte is not above 0, after projecting them onto two axes perpendicular to n. Returns
	 * null when no element qualifies.
	 */
	static Circle makeCircle() {
		List<Point> src = new ArrayList<>();
		float [] vP1 = new float[3];
		float [] vP2 = new float[3];
		
		// The seed is x when n lies along y and y otherwise, so it is never parallel to a non-zero
		// n. The cross products then give vP2 = n x seed and vP1 = n x vP2. Example: n=(0,0,1)
		// gives vP2=(-1,0,0) and vP1=(0,-1,0), so (x,y,z) maps to (-y,-x).
		if (Simetria.n[0]==0 & Simetria.n[2]==0) 
			vP1[0]+=1; 
		else 
			vP1[1]+=1;
		crosProd(Simetria.n, vP1, vP2);
		crosProd(Simetria.n, vP2, vP1);
		for(TriEle mS: Simetria.listaSime){
			if(mS.codcorte>0)continue;
			float valPun=(mS.vertexBuffer.get(0)*vP1[0]+
					mS.vertexBuffer.get(1)*vP1[1]+
					mS.vertexBuffer.get(2)*vP1[2]);
			float valPunV=(mS.vertexBuffer.get(0)*vP2[0]+
					mS.vertexBuffer.get(1)*vP2[1]+
					mS.vertexBuffer.get(2)*vP2[2]);
			float valPun1=(mS.vertexBuffer.get(14)*vP1[0]+
					mS.vertexBuffer.get(15)*vP1[1]+
					mS.vertexBuffer.get(16)*vP1[2]);
			float valPunV1=(mS.vertexBuffer.get(14)*vP2[0]+
					mS.vertexBuffer.get(15)*vP2[1]+
					mS.vertexBuffer.get(16)*vP2[2]);
			Point r= new Point(valPun, valPunV);
			Point per= new Point(valPun1, valPunV1);
			src.add(r);
			src.add(per);
		}
		Circle result = null;
		// Points are added one at a time. Whenever a point falls outside the current circle, the
		// circle is rebuilt from the prefix ending at that point, with that point on its boundary.
		for (int i = 0; i < src.size(); i++) {
			Point p = src.get(i);
			if (result == null || !result.contains(p))
				result = makeCircleOnePoint(src.subList(0, i + 1), p);
		}
		return result;
	}
	/**
	 * Writes n x vP1 into vP2. The output must be a different array from both inputs, because
	 * inputs are read after vP2[0] is written.
	 */
	private static void crosProd(float[] n, float[] vP1, float[] vP2) {
		vP2[0]=(n[1]*vP1[2]-n[2]*vP1[1]);
		vP2[1]=(n[2]*vP1[0]-n[0]*vP1[2]);
		vP2[2]=(n[0]*vP1[1]-n[1]*vP1[0]);
		
	}
	/**
	 * Smallest circle with p on its boundary that encloses src. It starts as a zero-radius circle
	 * at p; the first outside point q gives the circle on diameter pq. Later outside points go to
	 * makeCircleTwoPoints with the prefix up to them.
	 */
	private static Circle makeCircleOnePoint(List<Point> src, Point p ) {

		Circle result = new Circle(p, 0);

		for (int i = 0; i < src.size(); i++) {
			Point q = src.get(i);
			if (!result.contains(q)) {
				if (result.r == 0){
					result = makeDiameter(p, q);
				}
				else{
					result = makeCircleTwoPoints(src.subList(0, i + 1), p, q);
				}
			}
		}
		return result;
	}


	static class Point {

		public final double x, y;

		public Point(double x, double y) {
			this.x = x;
			this.y = y;
		}


		public Point subtract(Point p) {
			return new Point(x - p.x, y - p.y);
		}


		public double distance(Point p) {
			return Math.hypot(x - p.x, y - p.y);
		}


		public double cross(Point p) {
			return x * p.y - y * p.x;
		}



		/**
		 * Squared length with no square root, as the circumcircle formula needs.
		 */
		public double norm() {
			return x * x + y * y;
		}
	}



	static class Circle {

		public final Point c;
		public final double r;
		/**
		 * Absolute tolerance added to r, so points on the boundary still count as inside despite
		 * rounding.
		 */
		private double EPSILON = 1e-12;

		public Circle(Point c, double r) {
			this.c = c;
			this.r = r;
		}



		public boolean contains(Point p) {
			return c.distance(p) <= r + EPSILON;
		}



		/**
		 * Returns true for an empty collection.
		 */
		public boolean contains(Collection<Point> ps) {
			for (Point p : ps) {
				if (!contains(p))
					return false;
			}
			return true;
		}
	}



	/**
	 * Smallest circle through p and q that encloses src. The circle on diameter pq is returned if
	 * it already encloses src. Otherwise each point gives a circumcircle with p and q, and on each
	 * side of line pq the one whose centre lies farthest to that side is kept.
	 */
	static Circle makeCircleTwoPoints(List<Point> src, Point p, Point q) {
		Circle circ = makeDiameter(p, q);
		if (circ.contains(src))
			return circ;


		Circle leftCircle = null;
		Circle rightCircle = null;


		Point pq = q.subtract(p);


		// The sign of cross tells the side of pq. Points on the line and collinear triples are
		// skipped; the smaller side circle wins, the left one on a tie, and null results if
		// neither side has a candidate.
		for (Point r : src) {
			double cross = pq.cross(r.subtract(p));
			Circle cc = makeCircumcircle(p, q, r);
			if (cc == null)
				continue;
			else if (cross > 0 && (leftCircle  == null || pq.cross(cc.c.subtract(p)) > pq.cross(leftCircle .c.subtract(p))))
				leftCircle  = cc;
			else if (cross < 0 && (rightCircle == null || pq.cross(cc.c.subtract(p)) < pq.cross(rightCircle.c.subtract(p))))
				rightCircle = cc;
		}
		if (rightCircle == null || (leftCircle != null && leftCircle.r <= rightCircle.r))
			return leftCircle;
		else
			return rightCircle;
	}



	/**
	 * Example: (0,0) and (4,0) give centre (2,0) and radius 2.
	 */
	static Circle makeDiameter(Point a, Point b) {
		Point c = new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
		return new Circle(c, a.distance(b) / 2);
	}



	/**
	 * d is four times the signed triangle area, zero for collinear points, which return null.
	 * Example: (0,0), (2,0) and (0,2) give d=8, centre (1,1) and radius sqrt 2.
	 */
	static Circle makeCircumcircle(Point a, Point b, Point c) {
		double d = (a.x * (b.y - c.y) + b.x * (c.y - a.y) + c.x * (a.y - b.y)) * 2;
		if (d == 0)
			return null;
		double x = (a.norm() * (b.y - c.y) + b.norm() * (c.y - a.y) + c.norm() * (a.y - b.y)) / d;
		double y = (a.norm() * (c.x - b.x) + b.norm() * (a.x - c.x) + c.norm() * (b.x - a.x)) / d;
		Point p = new Point(x, y);
		return new Circle(p, p.distance(a));
	}
}
