/*
 * Manages a list of sketches (Croquis) kept in static lists on SR, together with the solid,
 * polygon and construction elements built from them. eliminaUltimoCroquis undoes the newest sketch
 * according to its tipope code, then resets the editing flags, buttons and selection.
 * creaObjetoCroquis appends a new sketch whose code is mR.codigosol. After each undo that code is
 * reset to the list size, so codes follow list positions. copiaCroquis copies an extruded sketch's
 * outline into listaPoli for offsetting, and offsetCroquis rebuilds that copy. preparaEngranaje
 * sets up the NumberPickers and a first circle for a gear sketch.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import java.util.ListIterator;

public class PrimitivaActivity
extends Activity implements ColorPicker.OnColorChangedListener{
	private SR mR;
	private UtilSolidus mUtil=new UtilSolidus();
    private Croquis mCR;
    private NumberPicker np;
    private NumberPicker np2;
    private ImageButton boton4;
    private ImageButton boton20; 
    private ImageButton boton89;
    private ImageButton boton90; 

	/**
	 * Picker mode codes: reset to 0 on undo, set to 23 by copiaCroquis and to 15 by
	 * preparaEngranaje.
	 */
	private int tipoCotaNP=0;
	private int tipoCotaNP2 = 0; 
	/**
	 * Set by testTangencia in copiaCroquis, then passed to mR.offsetCroquis, so it changes how
	 * later offsets behave.
	 */
	private boolean errorTangencia=false;
	
	/**
	 * A null sketch returns at once without resetting any state. An empty list skips the removal
	 * but still runs the full reset below.
	 */
	private void eliminaUltimoCroquis(Croquis currentSketch){
		if( currentSketch==null) return;
		
		if( !SR.listaCroquis.isEmpty() ){ 
			Croquis mCroAux;
			
			// Runs for every tipope, before the case-specific removal.
			Simetria.eliminaSimU(currentSketch);
			
			switch(currentSketch.tipope) {
			case 7:
			case 6:
				// Values 6 and 7 wipe the whole model: sketches, polygons and solids under the
				// listaSolidos lock, construction elements under their own lock.
				synchronized (SR.listaSolidos) {
					SR.listaCroquis.clear();  
					SR.listaPoli.clear();  
					SR.listaSolidos.clear(); 
				}
		   		synchronized (SR.listaCons) {
					SR.listaCons.clear(); 
		   		}
				break;
				
			case 1:
				mR.eliminaCroquis(currentSketch.codCroquis);
				SR.listaCroquis.removeLast();
				break;
				
			// Cases 10 and 0 also remove the one sketch just below if its tipope is 0. For
			// example, [.., A(0), B(10)] loses both A and B, but at most one extra sketch goes.
			case 10:
				mR.eliminaCroquis(currentSketch.codCroquis);
				SR.listaCroquis.removeLast();
				if( !SR.listaCroquis.isEmpty() ){ 
					mCroAux=SR.listaCroquis.getLast();
					if(mCroAux!=null && mCroAux.tipope==0){
				        mR.eliminaCroquis(mCroAux.codCroquis);
						SR.listaCroquis.removeLast();
					}
				}
				break;
						
			case 0:				
		        mR.eliminaCroquis(currentSketch.codCroquis);
		        SR.listaCroquis.removeLast();
			    if( !SR.listaCroquis.isEmpty() ){ 
			    	mCroAux=SR.listaCroquis.getLast();
				    if(mCroAux!=null && mCroAux.tipope==0){
				        mR.eliminaCroquis(mCroAux.codCroquis);
				        SR.listaCroquis.removeLast();
				    }
			    }
				break;
				
			case 3:
			case 11:
    			mR.eliminaCroquis(currentSketch.codCroquis);
		        SR.listaCroquis.removeLast();
		        break;
			case 4:
				// If no last cut is found, listaCroquis is left unchanged.
				TriEle mTriAux=mR.buscaUtimoCorte();
				if(mTriAux!=null){
				   mR.eliminaUltimoCorte(mTriAux.codtri);
			       SR.listaCroquis.removeLast();
				}
				break;
			case 8:
				// Reads codcroSB from the list's last entry, so this assumes currentSketch is that
				// entry. The loop takes tipoPoli from the last sketch whose code matches; with no
				// match, mTipoPoli stays 0 and the first branch runs.
				byte codcroSB=SR.listaCroquis.getLast().codcroSB;
				int mTipoPoli=0;
				for (Croquis mCroq : SR.listaCroquis) {
					   if(mCroq.codCroquis==codcroSB){
						   mTipoPoli=mCroq.tipoPoli;
					   }
				}
				
				if(mTipoPoli==0){
					mR.eliminaCroLatExt(currentSketch.codCroquis,codcroSB);
					mR.visualizaCaraCorLat(currentSketch.codCroquis,currentSketch.codcroSB);
				}else{
				    mR.eliminaCroLatMatExt(currentSketch.codCroquis,codcroSB);
				}
				SR.listaCroquis.removeLast();
				break;
			case 9:
				// Unlike the other cases, this removes every entry whose code equals the sketch's
				// code, not just the last one.
				codcroSB=SR.listaCroquis.getLast().codcroSB;
			    mR.eliminaCroLatMatExt(currentSketch.codCroquis,codcroSB);
				synchronized (SR.listaCroquis) {
					for (ListIterator<Croquis> iterator = SR.listaCroquis.listIterator(); iterator.hasNext();) {  
					    if (iterator.next().codCroquis==currentSketch.codCroquis) iterator.remove(); 
					}
				}
				break;
			default:
				break;
			}
	        // The next sketch's code becomes the count of sketches left; with 3 left, the next
	        // sketch gets code 3. The byte cast wraps counts above 127.
	        mR.codigosol=(byte)SR.listaCroquis.size();
	        muestraBotEspeciales(); 
	        // The special buttons are shown first and hidden again when no sketch remains; solids
	        // and construction elements are then cleared too.
	        if(SR.listaCroquis.isEmpty()){
	        	ocultaBotEspeciales();
		        if( !SR.listaSolidos.isEmpty() ){
				    synchronized (SR.listaSolidos) {
					    SR.listaSolidos.clear(); 
				    }
		        }
		   		synchronized (SR.listaCons) {
					   SR.listaCons.clear(); 
		   		}
	        }
		}
		
		mR.edicionAbierto=false;
		mR.accionDW=0;
	    tipoCotaNP=0;
	    tipoCotaNP2=0;
	    if(mR.croquisAbierto)ocultaMenuDibujo();
	    mR.croquisAbierto=false;
	    mR.planoDI=false;
	    mR.lineaDI=false; 
	    mR.rjSN=false;
		boton20.setVisibility(ImageButton.GONE);
   		mR.vError("");
   		// Restores the selected face's color: tipo 4 through its code, tipos 1, 3, 5, 6 and 10
   		// through the element itself; other tipos keep their color.
   		if(mR.mTriEle!=null){
	   		if(mR.mTriEle.tipo==4){
			   mUtil.retColCaraS(mR.mTriEle.codtri);
	   		}else if(mR.mTriEle.tipo==1){
			   mUtil.retColCaraL(mR.mTriEle);
	   		}else if(mR.mTriEle.tipo==5){
			   mUtil.retColCaraL(mR.mTriEle);
	   		}else if(mR.mTriEle.tipo==3){
			   mUtil.retColCaraL(mR.mTriEle);
	   		}else if(mR.mTriEle.tipo==6){
			   mUtil.retColCaraL(mR.mTriEle);
	   		}else if(mR.mTriEle.tipo==10){
			   mUtil.retColCaraL(mR.mTriEle);
	   		}
   		}
		eliminaLinAzul();
		mR.mTriEle=null;
		SR.plactivo=0;
		ocultaMenuZoom();
		boton89.setVisibility(ImageButton.GONE);
		boton90.setVisibility(ImageButton.GONE);
		boton4.setVisibility(ImageButton.GONE);
	}
 
	/**
	 * The plane vectors vp0, vp1, vp2 and vp4 are copied element by element, so later changes to
	 * SR's arrays don't reach the stored sketch.
	 */
	private void creaObjetoCroquis(){
    	mCR=new Croquis();
		if( mCR!=null ){
        	mCR.codCroquis=mR.codigosol;
    		
        	mCR.v0[0]=SR.vp0[0]; mCR.v0[1]=SR.vp0[1]; mCR.v0[2]=SR.vp0[2];
        	mCR.v1[0]=SR.vp1[0]; mCR.v1[1]=SR.vp1[1]; mCR.v1[2]=SR.vp1[2];
        	mCR.v2[0]=SR.vp2[0]; mCR.v2[1]=SR.vp2[1]; mCR.v2[2]=SR.vp2[2];
        	mCR.v4[0]=SR.vp4[0]; mCR.v4[1]=SR.vp4[1]; mCR.v4[2]=SR.vp4[2];

	        mCR.pactivo=SR.plactivo; 
			SR.listaCroquis.addLast(mCR);
			
			// Sets the shared UtilSolidus.colS and the new sketch's colorS to the same RGB (1, .5,
			// 0).
			UtilSolidus.colS[0]=1.0f; UtilSolidus.colS[1]=.5f; UtilSolidus.colS[2]=0.0f;
        	mCR.colorS[0]=1.0f; mCR.colorS[1]=.5f; mCR.colorS[2]=0.0f; 
		}
	}
	
	/**
	 * Needs at least two sketches and a selected element. The source is the last sketch whose code
	 * equals the selected element's codtri, and it must have tipope 3 or 11.
	 */
	private void copiaCroquis(boolean botSn){ 
		if(SR.listaCroquis.size()<2) return; 
		if( mR.mTriEle==null ) return;
		Croquis mCroAux=null;
		for (Croquis mCroq : SR.listaCroquis) {
		    if(mCroq.codCroquis==mR.mTriEle.codtri) mCroAux=mCroq;
  	    }
		if(mCroAux==null)return;
		if( mCroAux.tipope!=3 & mCroAux.tipope!=11){
			mR.vError("Cannot find a extrude feature.");
	        return;
		}
		
		// Vertex layout used here: positions at indices 0-2, 7-9, 14-16, 21-23 and 29-31; color at
		// 3-5, 10-12, 17-19 and 24-26; index 28 is 1.
		float[] verticesava=new float[32]; float[] n=new float[3];
		byte codcroAux=mCroAux.codCroquis;
		
		float col[] = {0.0f, 1.0f, 0.0f, 1.0f};
        verticesava[3]=col[0]; verticesava[4]=col[1]; verticesava[5]=col[2];
        verticesava[10]=col[0]; verticesava[11]=col[1]; verticesava[12]=col[2];
        verticesava[17]=col[0]; verticesava[18]=col[1]; verticesava[19]=col[2];
        verticesava[24]=col[0]; verticesava[25]=col[1]; verticesava[26]=col[2];
        verticesava[28]=1f;
 		// Both lists are emptied first, so listaPoli ends up holding only the copies made below.
 		SR.listaPoligono.clear();
 		SR.listaPoli.clear();
		synchronized (SR.listaSolidos) {
			for (TriEle mtri : SR.listaSolidos) {
				if(mtri.codtri!=codcroAux)continue;
				if(mtri.tipo==1 | mtri.tipo==5 | mtri.tipo==3)SR.listaPoligono.add(mtri);
			}    
			// Each copy is lifted 0.0015 along its element's normal, or lowered when sentidoex is
			// 2. For a normal of (0,0,1) and z=0.2, the copy sits at 0.2015, or 0.1985.
			float dist=.0015f;
			if(mCroAux.sentidoex==2)dist=-dist;
			for (TriEle mtri : SR.listaPoligono) {
			    verticesava[0]=mtri.vertexBuffer.get(7)+mtri.n[0]*dist; verticesava[1]=mtri.vertexBuffer.get(8)+mtri.n[1]*dist; verticesava[2]=mtri.vertexBuffer.get(9)+mtri.n[2]*dist;
			    verticesava[14]=mtri.vertexBuffer.get(21)+mtri.n[0]*dist; verticesava[15]=mtri.vertexBuffer.get(22)+mtri.n[1]*dist; verticesava[16]=mtri.vertexBuffer.get(23)+mtri.n[2]*dist;
			    verticesava[29]=mtri.vertexBuffer.get(29)+mtri.n[0]*dist; verticesava[30]=mtri.vertexBuffer.get(30)+mtri.n[1]*dist; verticesava[31]=mtri.vertexBuffer.get(31)+mtri.n[2]*dist;
			    if(mtri.tipo==5){
	    		    verticesava[7]=verticesava[0]+n[0]*.05f; verticesava[8]=verticesava[1]+n[1]*.05f; verticesava[9]=verticesava[2]+n[2]*.05f; 
	    		    verticesava[21]=verticesava[14]+n[0]*.05f; verticesava[22]=verticesava[15]+n[1]*.05f; verticesava[23]=verticesava[16]+n[2]*.05f; 
			    }else{
	    		    verticesava[7]=verticesava[0]; verticesava[8]=verticesava[1]; verticesava[9]=verticesava[2]; 
	    		    verticesava[21]=verticesava[14]; verticesava[22]=verticesava[15]; verticesava[23]=verticesava[16]; 
			    }
				// Copies carry mR.codigosol as their code; offsetCroquis later finds and deletes
				// them by that code.
				TriEle mTriEle = new TriEle(mR.codigosol, mtri.tipo);
		    
		        mUtil.cargaVerBufer(mTriEle, verticesava);
				
			    mTriEle.n[0]=mtri.n[0]; mTriEle.n[1]=mtri.n[1]; mTriEle.n[2]=mtri.n[2];
			    // The copy's center is moved along the normal by the extrusion height alturaex.
			    mTriEle.cx=mtri.cx+mtri.n[0]*mCroAux.alturaex; mTriEle.cy=mtri.cy+mtri.n[1]*mCroAux.alturaex; mTriEle.cz=mtri.cz+mtri.n[2]*mCroAux.alturaex;
			    mTriEle.priAr=mtri.priAr; mTriEle.finAr=mtri.finAr; mTriEle.radAr=mtri.radAr; mTriEle.codAr=mtri.codAr; mTriEle.alfa=mtri.alfa; mTriEle.relTan=mtri.relTan;
		    
		        SR.listaSolidos.add(mTriEle);
		        SR.listaPoli.add(mTriEle);
			}
		    // Assumes at least two copied elements; fewer makes get(1) throw
		    // IndexOutOfBoundsException.
		    TriEle mTri0=SR.listaPoli.get(0);
		    TriEle mTri1=SR.listaPoli.get(1);
		    mR.sentidoGiro=mR.sentidoLineas(mTri0,mTri1);
            np.setMaxValue(20); np.setValue(0); np.setMinValue(0);
            np2.setMaxValue(20); np2.setValue(0); np2.setMinValue(0);
            tipoCotaNP2=23;tipoCotaNP=23;
		    SR.listaCroquis.getLast().esCopia=true;
		}
	    // Builds the offset reference element from the first copy. n is the cross product of its
	    // direction vector and normal, and mR.puntoRef is its first vertex. mTri00 reuses
	    // verticesava as the last loop iteration left it.
	    if(botSn){ 
		    TriEle mTri0=SR.listaPoli.getFirst();
			TriEle mTri00 = new TriEle((byte)0,(byte)5);
	        float[] vc=mUtil.vector3D(mTri0); mUtil.crosProd(vc,mTri0.n,n);
			mR.puntoRef[0]=mTri0.vertexBuffer.get(0); 
			mR.puntoRef[1]=mTri0.vertexBuffer.get(1);
			mR.puntoRef[2]=mTri0.vertexBuffer.get(2);

       	    mUtil.cargaVerBufer(mTri00, verticesava);
		   
       	    mTri00.n[0]=mTri0.n[0]; mTri00.n[1]=mTri0.n[1]; mTri00.n[2]=mTri0.n[2];
            mTri00.codope=3;
	        mR.mTriOffset=mTri00;
	        mR.per[0]=n[0]; mR.per[1]=n[1]; mR.per[2]=n[2]; mR.creaPlanos();
		}
	    np.setValue(0); np2.setValue(0);
	    
		// With an empty listaPoli, errorTangencia keeps its previous value.
		if(!SR.listaPoli.isEmpty()){errorTangencia=testTangencia();}
		if(!errorTangencia){ 
		    mR.vError(" Sketch Offset = Picker left or right.\n Tap Sketch>Exit sketch to fix it.\n Select an extrude or cut feature.\n (Ofsset limited by minimum sketch radius)");
		} else if(errorTangencia){
	        mR.vError(" Sketch Offset = Picker left or right.\n Tap Sketch>Exit sketch to fix it.\n Red color = first tangency fail. \n (Cutting feature will not be available.)");
		}
	}
	 
	/**
	 * When mR.offsetCroquis returns 1, the previous copies, found by code mR.codigosol, are
	 * removed and rebuilt with botSn false, so the reference planes are not created again.
	 */
	private void offsetCroquis(float alturaex,int tip){
		if(mR.offsetCroquis(alturaex, tip,errorTangencia)==1){	
		    ListIterator<TriEle> iterator=SR.listaSolidos.listIterator();
			synchronized (SR.listaSolidos) {
		        while (iterator.hasNext()) {   
				    if (iterator.next().codtri==mR.codigosol) iterator.remove(); 
				}
				copiaCroquis(false);
			}
		}
	}
	 
	/**
	 * Returns true on a tangency failure, after coloring the failing element red. It checks
	 * neighboring pairs and stops with false at the first tipo 3. Pairs where both are tipo 5 are
	 * skipped. For tipos [1,1,5] with relTan [true,false,true], the first pair fails on its second
	 * element, which turns red.
	 */
	private boolean testTangencia() {
		int mNroEle=SR.listaPoli.size();
		for(int j=1; j<=mNroEle; ++j){
			TriEle mTriEle1=SR.listaPoli.get(j-1);
			if(j<mNroEle){
				TriEle mTriEle2=SR.listaPoli.get(j);
				if(mTriEle1.tipo==3) return false;
				if( !(mTriEle1.tipo==5 & mTriEle2.tipo==5) ){
					if( (mTriEle1.tipo==5 & !mTriEle1.relTan) ){mUtil.colorLineaRojo(mTriEle1);return true;}
					else if( !mTriEle1.relTan ){mUtil.colorLineaRojo(mTriEle1);return true;}
					else if( !mTriEle2.relTan  ){mUtil.colorLineaRojo(mTriEle2);return true;}
				}
			}         
		}
		return false;
	}
		
	/**
	 * Removes all tipo 8 construction elements under the listaCons lock and clears mTriPer.cotaVi.
	 */
	private void eliminaLinAzul() {
		synchronized (SR.listaCons) {
			   for (ListIterator<TriEle> iterator = SR.listaCons.listIterator(); iterator.hasNext();) {  
				   if (iterator.next().tipo==8) iterator.remove(); 
		       }
		   	   mR.mTriPer.cotaVi=false;
		}
	}
	 
 
	/**
	 * Does nothing without a sketch. The circle uses 60 segments. np2 gets mR.ME in range 1-16, np
	 * gets mR.ND in range 8-40.
	 */
	private void preparaEngranaje() {
        float[] n = new float[3];
		if(SR.listaCroquis.isEmpty())return;
		mR.nseg=60;
    	np2.setMaxValue(16); np2.setValue((int)mR.ME); np2.setMinValue(1);
    	np.setMaxValue(40); np.setValue(mR.ND); np.setMinValue(8);
        tipoCotaNP=15; tipoCotaNP2=15;
        
		
        // Radius = (ND*ME + 2*ME)/200. For ND=20 and ME=2 that is 44/200 = 0.22, shown as 22.
        mR.radio=(float)(mR.ND*mR.ME+mR.ME*2)/200;
        mR.visualizaRadio(mR.radio*100);
		
		// The base sketch matches the selected element's code, or, with no selection, the last
		// sketch's codcroSB.
		Croquis  mCroAux=SR.listaCroquis.getLast();
		Croquis  mCroAux2=null;  
		if(mCroAux!=null){
			if(mR.mTriEle!=null){
			    for (Croquis mCroq : SR.listaCroquis) {
				    if(mCroq.codCroquis==mR.mTriEle.codtri) mCroAux2=mCroq;
			    }	
	 		}else{
				
			    for (Croquis mCroq : SR.listaCroquis) {
				    if(mCroq.codCroquis==mCroAux.codcroSB) mCroAux2=mCroq;
			    }
			}
		}
		// Without a base sketch, accionDW 49 lets a screen tap set the center. A tipope 3 base
		// with tipoPoli 0 does the same, tipoPoli 1, 2, 3 or 11 only shows a message, and other
		// values show none.
		if(mCroAux2==null){
			mR.accionDW=49;
			mR.vError(" Module = Picker LEFT.\n Number of TEETH = Picker RIGHT.\n Tap screen to get the center and press OK. \n (If not tap position, center is 0,0,0.) ");
		}else if(mCroAux2!=null){ 
			if(mCroAux2.tipope==3){
				if(mCroAux2.tipoPoli==0){
				    mR.accionDW=49;
					mR.vError(" Module = Picker LEFT.\n Number of TEETH = Picker RIGHT.\n TAP screen to get the center point. \n Press OK to drawing the GEAR sketch. ");
				} else if(mCroAux2.tipoPoli==11 || mCroAux2.tipoPoli==1 || mCroAux2.tipoPoli==2 || mCroAux2.tipoPoli==3){
					mR.vError(" Module = Picker LEFT.\n Number of TEETH = Picker RIGHT.\n Press OK to drawing the GEAR sketch.");
				}
				
			}
			// The direction v0 - v1 of the last sketch is passed to creaCirculo.
			n[0]=mCroAux.v0[0]-mCroAux.v1[0]; n[1]=mCroAux.v0[1]-mCroAux.v1[1]; n[2]=mCroAux.v0[2]-mCroAux.v1[2];
			
			// The center is the base's cenRev pushed along the normal by alturaex + 0.004. For
			// cenRev (0,0,0), normal (0,0,1) and alturaex 0.1, that gives (0,0,0.104).
			float dis=mCroAux2.alturaex+0.004f;
			float[] n2 =new float[3];
			if(mR.mTriEle!=null) { n2[0]=mR.mTriEle.n[0];  n2[1]=mR.mTriEle.n[1];  n2[2]=mR.mTriEle.n[2];}
			else { n2[0]=mR.n[0];  n2[1]=mR.n[1];  n2[2]=mR.n[2];};
			mR.cpG[0]=(float)n2[0]*dis+mCroAux2.cenRev[0];
			mR.cpG[1]=(float)n2[1]*dis+mCroAux2.cenRev[1];
			mR.cpG[2]=(float)n2[2]*dis+mCroAux2.cenRev[2];
			// codArco is pre-incremented, so each circle gets a fresh arc code.
			mR.mTcc[1]=mR.mCreaArcoP.creaCirculo(mR.codigosol,++mR.codArco, mR.cpG, mR.radio,mR.nseg,mR.n,0,0, n,0.0f);

		}
	}

	/**
	 * Applies the same picker ranges as preparaEngranaje but leaves tipoCotaNP and tipoCotaNP2
	 * unchanged.
	 */
	void iniPickers() {
    	np2.setMaxValue(16); np2.setValue((int)mR.ME); np2.setMinValue(1);
    	np.setMaxValue(40); np.setValue(mR.ND); np.setMinValue(8);
			
	}
 
}
