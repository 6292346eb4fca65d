/*
 * Runs the menu actions of an Activity that edits sketches placed on planes. setZoom queues zoom
 * changes through mSV. setAcotacion sets the two NumberPickers and mR's flags for a chosen
 * dimension mode. setCroquis opens, closes, edits or deletes the last entry of SR.listaCroquis.
 * All of these read and write static lists on SR and fields on mR, and switch ImageButton
 * visibility to show the matching menu. nuevoCroquis and editaCroquis both leave mR.croquisAbierto
 * true, and cierraCroquis does its closing work only while that flag is set, so closing has an
 * effect only after one of them has run.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener{

	/**
	 * Used to colour sketch faces, restore face colours and check whether the last sketch's
	 * contour is closed.
	 */
	private UtilSolidus mUtil = new UtilSolidus ();
	
	private ImageButton  boton14, boton15, boton16, boton17,boton19, 
	    boton20;
	private ImageButton boton1, boton2, boton4, boton7, boton3,
	    boton89, boton90, boton40, boton41;
	private ImageButton boton24;
	private ImageButton boton6;
	private NumberPicker np;
	private NumberPicker np2;
	/**
	 * Modes for np and np2: setAcotacion sets them to 8, 10 or 18, and cierraCroquis resets both
	 * to 0.
	 */
	private int tipoCotaNP = 0, tipoCotaNP2= 0;
	private PrimitivaSurfaceView mSV;
	private SR mR;
	private Croquis mCR;
	/**
	 * Starts at 4, and poneACero sets it back to 4 whenever a new sketch is opened.
	 */
	private int  numMatC=4;

	/**
	 * Both flags are cleared when the last sketch is deleted, together with hiding the axis and
	 * snap menus.
	 */
	private boolean menuEjes =false,menuSnap =false;
	/**
	 * Cleared when a new sketch opens; while it is true, cierraCroquis hides boton15.
	 */
	private boolean errorTangencia=false;

	private void setZoom(final int item) {
		 // The zoom work is passed to mSV.queueEvent instead of running inline, so mR.zoom and
		 // zoomIO are touched only where mSV runs its queued events.
		 mSV.queueEvent(new Runnable() {
			 public void run() {
				if (item==0) {
				// The bound is checked before the step, so the floor is not exactly 0.3: from 0.35
				// the step gives 0.25, and item 1 can likewise go from 0.95 to 1.05. zoomIO is
				// still called when no step is taken.
				if (mR.zoom>0.3) {mR.zoom -= 0.1f;}
					mR.zoomIO(mR.zoom);
				}//item0
				else if (item==1) {
				if (mR.zoom<1.0f) {mR.zoom += 0.1f;}
				mR.zoomIO(mR.zoom);
				 
				}//item1
				else if (item==2) {
				mR.zoom = 1.0f;
				mR.zoomIO(mR.zoom);
				 
				}//item2
				else if (item==3) {
				// Item 3 only sets accionDW and does not call zoomIO.
				mR.accionDW = 28;
				 }//item3  
			 }
			 });
	}   

	private void setAcotacion(final int item) {
	   
	// Preconditions: a last sketch must exist, its tipope must be 0 and mR.mTriAux must be
	// non-null. If any of these fails, the method returns before changing anything.
	if (SR.listaCroquis.isEmpty()) {return;}
	mCR=SR.listaCroquis.getLast();
	if (mCR.tipope!=0) {return;}
	if (mR.mTriAux==null) {
	   return;
	}
	 
	mR.accionDW = 0;
	final TriEle ultimoPoli;
	// The reference element is the first of SR.listaPoli, or mR.mTriLC when that list is empty.
	// When both are missing the method returns, but accionDW has already been zeroed above.
	if (!SR.listaPoli.isEmpty()) {
	   ultimoPoli = SR.listaPoli.getFirst();
	}else{
	  if (mR.mTriLC==null) { return; }
	  ultimoPoli = mR.mTriLC;
	}

	mR.mTriPer.cotaVi =
					(SR.plactivo!=5) |(SR.plactivo!=7);
	mR.mTriAux.relPar = false;
	mR.rotacionSI = false;

	// Only items 3 to 6 are handled; any other item keeps just the shared resets made above.
	switch(item) {
	  
	 case 3: 
	 if (mR.mTriEle==null) { return;}

	 // The maximum is raised before setValue because NumberPicker clamps the value to its range.
	 // After nuevoCroquis or cierraCroquis collapse the range to 0..0, calling setValue(40) first
	 // would give 0.
	 np.setMaxValue(150);
	 np.setValue(40);
	 np.setMinValue(0);               

	 tipoCotaNP = 8;
	 mR.lineaDI = false;
	 mR.mTriAux.relPar = true;
	 mR.accionDW = 0;
	 mR.cargaPerAristaLN(mR.mTriEle,true);
	 mR.calculaVectorArista(1);

	 // The picker hint depends on whether the reference element has tipo 3.
	 if (ultimoPoli.tipo==3) {
	  mR.vError(" Radius = Picker Left.\n Position  = Picker right."); 	 
	 }else {
	   mR.vError(" Position = Picker right.");
	 }

	break;

	case 4:
	 np.setMaxValue(170);
	 np.setValue(40);
	 np.setMinValue(0);
 
	 // Tipo 5, 3 and 1 use mode 8 and cargaPerAristaLN, while tipo 8 uses mode 10 and
	 // cargaPerAristaLC. Without mR.mTriEje, only accionDW (33 or 35) and a prompt are set; other
	 // tipo values change only np's range.
	 if (ultimoPoli.tipo==5 || ultimoPoli.tipo==3 || ultimoPoli.tipo==1) {
	 	 tipoCotaNP =  8;
	 	 mR.lineaDI = false;
	 	 if (mR.mTriEje==null) {
	 	  mR.accionDW = 33;
	 	  mR.vError(" Select a reference solid edge.\n Position = Picker right.");
	 	 }else{
	 	  mR.accionDW = 0;
		 
	 	  if (mR.mTriAux!= null) {
	 	     mR.mTriAux.relPar = true;
	 	  }

	 	  mR.cargaPerAristaLN(mR.mTriEje,true);
	 	  mR.calculaVectorArista(1);

	 	 }

	 }
	 else if(ultimoPoli.tipo==8){
	  tipoCotaNP =  10;
	  mR.lineaDI = false;
	  if (mR.mTriEje==null) {
	   mR.accionDW = 35;
	   mR.vError(" Slide on solid edge. \n Position = Picker Right.");
	  }else{
	   mR.accionDW = 0;
			 
	   if (mR.mTriAux!= null) {
	    mR.mTriAux.relPar = true;
	   }

	   mR.cargaPerAristaLC(mR.mTriEje);
	   mR.calculaVectorArista(1);

	  }
	  // For tipo 8, np2 is collapsed to 0..0, so only np gives input.
	  np2.setMaxValue(0);
					np2.setValue(0);
	  np.setMinValue(0);

	 }
	break;

	case 5:
	 np.setMaxValue(170);
	 np.setValue(40);
	 np.setMinValue(0);
 
	 if (ultimoPoli.tipo==5 || ultimoPoli.tipo==3 || ultimoPoli.tipo==1) {
	  tipoCotaNP =  8;
	  mR.lineaDI = false;
	  if (mR.mTriEje==null) {
	   mR.vError(" Cannot find a coplanar axis D1 or D2.");
	  }else{
	    // The edge must have tipo 20. Any other edge is rejected and mR.mTriEje is cleared, so the
	    // next call starts without a reference.
	    if (mR.mTriEje.tipo==20) {
	          mR.accionDW = 0;
					
	     if (mR.mTriAux!= null) {
	      mR.mTriAux.relPar = true;
	     }

	     mR.cargaPerAristaLN(mR.mTriEje,true);
	     mR.calculaVectorArista(1);
					  
	   mR.vError(" Position = Picker right.");
	    }else{
	     mR.vError(" Select a coplanar axis D1 or D2.");
	     mR.mTriEje=null;
	    }

	  }//if (mR.mTriEje==null) 
	 }

	break;

	case 6:
	 np.setMaxValue(120);
	 np.setValue(20);
	 np.setMinValue(0);
 
	 // Both pickers get the range 0..120 starting at 20, and they are set even when the tipo check
	 // below fails.
	 np2.setMaxValue(120);
	 np2.setValue(20);
	 np2.setMinValue(0);
		    
	 boolean bo1 = (ultimoPoli.tipo==3);//arco
	 boolean bo2 = (ultimoPoli.tipo==5);
	 boolean bo3 = (bo1|bo2);
 
	 if (bo3) {
	  tipoCotaNP = 8;
	  tipoCotaNP2 = 18;
	  mR.lineaDI = false;
	  // When mR.mTriEje is already set, this case does nothing beyond the modes and picker ranges.
	  if (mR.mTriEje==null) {
	   mR.accionDW = 46;
	   mR.vError(" Slide on a refence edge.");
	  }
	 }
	  
	break;

	} //switch 

	}// fin metodo

	private void  setCroquis(int item) {

	// rotacionSI is cleared for every item, before the dispatch: 0 opens, 1 closes, 2 edits and 3
	// deletes.
	mR.rotacionSI = false;
	 
	switch(item) {

	case 0:
	 nuevoCroquis();
	   // The guidance text is shown whenever plactivo is above 0, even if nuevoCroquis refused to
	   // open. The text varies for plactivo 4 or 5, for 8, and for other values.
	   if(SR.plactivo>0) {
	    boolean b=(SR.plactivo==4)|(SR.plactivo==5);
	    if (b) {
	                   mR.vError(" Sketch is open (Pencil icon is visible).\n Draw entities (Lines,Arcs, Polygon..). Tap SKETCH>Exit sketch.\n Use features (EXTRUDE, CUT, REVOLVE).The SWEEP feature\n requires two sketches (Path guide curve sketch and profile sketch)");
	                   }else if (SR.plactivo==8) {//sweep
	                  mR.vError(" Sketch is open (Pencil icon is visible).\n Draw a profile sketch. Tap SKETCH>Exit sketch.\n Tap SWEEP icon.");
	       	         }else {
	       	        mR.vError(" Sketch is open (Pencil icon is visible).\n Draw entities (Lines,Arcs, Polygon..). Tap SKETCH>Exit sketch.\n Use features (EXTRUDE, REVOLVE). The SWEEP feature requires \n two sketches (Path guide curve sketch and profile sketch).");
	        	}
	   }
	break;

	case 1:
	 cierraCroquis();
	break;

	case 2: 
	 editaCroquis();
	break;

	 case 3: 
	 
	   // The last sketch is deleted if there is one; otherwise eliminaPlanos runs when a plane is
	   // active. In both cases the axis and snap menus are hidden.
	   if (!SR.listaCroquis.isEmpty()){
	   Croquis ultimoC2;
	   ultimoC2=SR.listaCroquis.getLast();
	   eliminaUltimoCroquis(ultimoC2);
	   }else{
	    if (SR.plactivo>0) {eliminaPlanos();}
	   }
	  
	   ocultaMenuEjes();
	   menuEjes =false;
	   ocultaMenuSnap();
	   menuSnap =false; 
	  
	break;

	} //switch 

	}// fin metodo

	private void nuevoCroquis() {
  
	 // A new sketch is refused while the last one still has tipope 0, unless plactivo is 8. Both
	 // operands of & are always evaluated.
	 if (!SR.listaCroquis.isEmpty()){
	   Croquis ultimoC;
	   ultimoC=SR.listaCroquis.getLast();
	   boolean b_1 = (ultimoC.tipope==0);
	   boolean b_2 = (SR.plactivo!=8);//No sweep
	   if (b_1&b_2) {
	     mR.vError(" Edit or delete the last sketch.");
	     return;
	    }
	   }

	 if (!mR.planoDI) {
	  mR.vError(" Cannot find an active Plane.");
	  return;
	 }         

	 // planoDI is known to be true here, so this reduces to !croquisAbierto, and a second call
	 // while a sketch is open does nothing.
	 if (!mR.croquisAbierto &mR.planoDI) {
	  poneACero();
	  mR.vError(""); 
	  mR.croquisAbierto =true; 
	  mR.edicionAbierto = false;
	  mR.textura  = false;
	  mR.editLin = false;
	  mR.mTriLi = null;
	  mR.mTriOffset = null;
	  mR.codArco=0;
	  mR.dibujoCR = false;  
	  mR.mTriLC = null;
	  mR.mTriEje = null;
	  if (mR.mTriAux !=null) {
	   mR.mTriAux.relPar = false;
	  }
	  mR.vCi[0] = 0;
	  mR.vCi[1] = 0;
	  mR.vCi[2] = 0;
	  mR.accionDW = 0;
	  mR.numCirC = 0;
	  mR.priPosCro = false;
	  errorTangencia = false;
	  mR.activaRejilla();
	  
	  SR.listaPoli.clear();
	  SR.listaHoles.clear();
	  SR.listaCaras40.clear();
	  SR.listaPoligono.clear();
	  // listaCons is cleared while holding its own monitor, so other code that synchronizes on it
	  // never sees it halfway cleared.
	  synchronized(SR.listaCons){
	  SR.listaCons.clear();
	  }
	  
	  Simetria.listaSime.clear();
	  Simetria.d = 0.0f;
	  Simetria.da = 0.0f;
	  Simetria.db = 0.0f;
	  Simetria.listaFilas.clear();
	  Triangulacion.puntoFuera = 0 ;
					
	  // Both pickers are collapsed to 0..0 until setAcotacion widens them again.
	  np2.setMaxValue(0);
	  np2.setValue(0);
	  np2.setMinValue(0);
	  np.setMaxValue(0);
	  np.setValue(0);
	  np.setMinValue(0);
					
	  eliminaLinAzul();
	  boton20.setVisibility(View.VISIBLE);
	  boton24.setVisibility(View.GONE);
	  creaObjetoCroquis();
	  // codigosol takes the list size as a byte (for example 3 with three entries), and the same
	  // code is written to the last entry. Sizes above 127 wrap to negative values in the cast.
	  mR.codigosol =(byte) SR.listaCroquis.size();
	  SR.listaCroquis.getLast().codCroquis = mR.codigosol;
	  ocultaBotOpe();
	   
	  // When locCro1Muelle returns true, muestraMenuMuelle2 and boton40/41 are shown and the
	  // drawing buttons are hidden instead of showing the drawing menu.
	  boolean b=locCro1Muelle();
	  if (!b) {
	   muestraMenuDibujo();
	  }else{
	   muestraMenuMuelle2();
	   boton40.setVisibility(View.VISIBLE);
	   boton41.setVisibility(View.VISIBLE);
	   boton7.setVisibility(View.GONE);
	   boton1.setVisibility(View.GONE);
	   boton2.setVisibility(View.GONE);
	   boton3.setVisibility(View.GONE);
	   boton16.setVisibility(View.GONE);
	  }
	   
	  boton89.setVisibility(View.VISIBLE); 
	  boton90.setVisibility(View.VISIBLE);
	  boton4.setVisibility(View.VISIBLE); 
					
	 }//if
	}//metodo

	/**
	 * Zeroes every mR readout and angPo, and resets numMatC to 4.
	 */
	void poneACero() {
	 mR.visualizaCota(0);
	 mR.visualizaX(0);
	 mR.visualizaY(0);
	 mR.visualizaZ(0); 
	 mR.visualizaRadio(0);
	 mR.visualizaGrados(0);
	 mR.angPo= 0;
	 numMatC=4;  
	}

	void editaCroquis() {

	 mR.vError("");
	 // Editing is refused while a sketch or edit is already open, when listaSolidos is empty, and
	 // for the non-editable kinds checked below.
	 if (mR.croquisAbierto)
	                    {mR.vError(" Sketch is in Edit mode."); return; }
	 if (mR.edicionAbierto) 
	                   {mR.vError(" Sketch is in Edit mode."); return;}
	 if (SR.listaSolidos.isEmpty()) {
	  mR.vError(" Sketch is empty. Nothing to edit."); return;
	 }

	 if (!SR.listaCroquis.isEmpty()){
	 mCR = SR.listaCroquis.getLast();
	 if (mCR==null) {return;}

	 mR.codigosol = mCR.codCroquis;
		        

	 if (mCR.tipoPoli>0 & mCR.pactivo==5) {
	                    mR.vError(" Polygons and circle on side\n"
				  + " faces are not editables.\n"
				  + " Delete and open a new sketch.");  
	                    return; }

	 if (mCR.tipope==9)    {
	     mR.vError(" Polygons and circles on side "
	                            + "\n faces are not editables. \n"
	                            + " Delete and open a new sketch.");  
	                    return; 
	 }
	 if (mCR.tipoPoli==12){
	     mR.vError(" Spring is not editable. \n"
	                     + " Delete and create a new Spring");  
	                    return; 
	 }

	 boolean bo =locCro1Muelle();
	 if (bo) {
	  mR.vError(" Spring is not editable. \n"
	                     + " Delete and create a new Spring");  
	                    return;  
	 }

	 mR.edicionAbierto = true;
	 mR.lineaEli = false;  
	 // Restores the sketch's own plane as the active one, so later code sees the plane the sketch
	 // was drawn on.
	 SR.plactivo = mCR.pactivo;

	 mR.accionDW = 0;
	 mR.lineaDI  = false;
	 mR.textura  = false;
	
	 mR.croquisAbierto =true;
	 mR.priPosCro = false;
	 boton20.setVisibility(View.VISIBLE);
	 boton24.setVisibility(View.GONE);
	
	 // Symmetry and matrix data are removed before the switch. The matrix removal depends on
	 // tipope, which is reset to 0 after the switch.
	 eliminaSimetriaU(mCR);
	 if ( mCR.matrizCro==4 | mCR.matrizCro==(byte)2){
       if (mCR.tipope==0 ) {eliminaMatrizCortes ( mCR,true );}                  }

	 // Each case removes the faces generated from the sketch and reloads its entries into
	 // SR.listaPoli. Case 1 passes 0 to eliminaCarasC and also restores the axis. Case 3 clears
	 // mTriEle and then falls into case 5. Case 10 writes 1.0 at index 28 of the vertexBuffer of
	 // solids whose codtri equals codCroquis-1, and does not recolour.
	 switch(mCR.tipope) {

	 case 0://Extrusion
	  mR.eliminaCarasC(mCR.codCroquis,1);
	  mR.cargaListaPoli(mCR.codCroquis,true);
	  mUtil.colorCroquisVerde();
	  mR.altuex  = mCR.alturaex ;
	  break;

	 case 1://Revolucion
	  mR.eliminaCarasC(mCR.codCroquis,0);
	  mR.cargaListaPoli(mCR.codCroquis,true);
	  mUtil.colorCroquisVerde();
	  mR.recuperaEjeR(mCR.p1Eje,mCR.p2Eje);
	  break;

	 case 3:
	 mR.mTriEle = null;
	 // fall through

	 case 5:
	 mR.eliminaCarasC(mCR.codCroquis,1);
	 mR.cargaListaPoli(mCR.codCroquis,true);
	 mUtil.colorCroquisVerde();
	 mR.altuex = mCR.alturaex ;
	 break;

	 case 4://Cortes
	  mR.mTriEle = null;
	  eliminaMatrizCortes(mCR, true);
	  mR.editaUltimoCorte(false);
	  mUtil.colorCroquisVerde();
	  break;

	 case 10:
	     mR.eliminaCarasC(mCR.codCroquis,1);
	                    mR.cargaListaPoli(mCR.codCroquis,true);
	                    for(TriEle tri : SR.listaSolidos) {
	                     if (tri.codtri == mCR.codCroquis-1) {  tri.vertexBuffer.put(28,1.0f); }
	                    }
	 break;

	 case 11:
	 mR.eliminaCarasC(mCR.codCroquis,1);
	 mR.cargaListaPoli(mCR.codCroquis,true);
	 mUtil.colorCroquisVerde();
	 mR.altuex = mCR.alturaex ;
	 break;

	 }

	 // tipope 0 marks the sketch as open again: setAcotacion acts only on tipope 0, and
	 // nuevoCroquis refuses a new sketch while it holds.
	 mCR.tipope=(byte)0;

	 // The menu is chosen by tipoPoli: 11 gives muestraMenuEngra; other values except 12 give the
	 // drawing menu with boton6 and boton19 hidden.
	 if (mCR.tipoPoli==11) {
	  ocultaBotPri(); 
	  ocultaMenuDibujo();
	  ocultaBotOpe();
	  muestraMenuEngra();
	 }else if (mCR.tipoPoli!=11 & mCR.tipoPoli!=12) {
		 muestraMenuDibujo();
		 ocultaBotOpe();
		 boton6.setVisibility(View.GONE);
		 boton19.setVisibility(View.GONE);

	 }else{
		 muestraMenuDibujo();
		 ocultaBotOpe();
	 }

		// mTriPri is set only when cargaListaPoli filled the list; otherwise it keeps its old
		// value.
		if (!SR.listaPoli.isEmpty()) {
		 mR.mTriPri = (TriEle)SR.listaPoli.getFirst();
		}
		mR.activaRejilla();
		boton89.setVisibility(View.VISIBLE); 
		boton90.setVisibility(View.VISIBLE);
		boton4.setVisibility(View.VISIBLE);
}//if (!SR.listaCroquis.isEmpty()){

	}//metodo

	private void cierraCroquis() {
	 // These buttons are hidden and the hint is shown before the croquisAbierto check, so they
	 // change even when no sketch is open.
	 boton89.setVisibility(View.GONE); 
	 boton90.setVisibility(View.GONE);
	 boton4.setVisibility(View.GONE);
	 ocultaMenuZoom();
				
	 mR.vError(" Zoom =  Two finger gesture.\n Rotate = Single finger gesture.");

	 if (!mR.croquisAbierto) { return; }

	 mR.accionDW = 0;
	 if (SR.listaCroquis.isEmpty()) {return;}

	 mCR=SR.listaCroquis.getLast(); 
	 if (mCR  == null) {return;}
				
	 // A sketch with no entries is deleted instead of closed.
	 if (SR.listaPoli.isEmpty()) {
	  eliminaUltimoCroquis(mCR);
	  return;
	 }

	 // An open contour is flagged on mR and on the sketch, but closing still continues.
	 boolean b = mUtil.validaCierreCroquis(mCR);
	 if (!b)//croquis incompleto
	 {
	  mR.vError(" The Sketch has one open contour.\n You can only use Revolve\n or Sweep features.");  
	  mR.errorCroquis = true;
	  mCR.pIniFinEr = true;
	 }else{
	  mR.errorCroquis = false;
	  mCR.pIniFinEr = false;
	 }
		    
	 tipoCotaNP = 0;
	 tipoCotaNP2= 0;
		    
	 np2.setMaxValue(0);
					np2.setValue(0);
	 np2.setMinValue(0);
	 np.setMaxValue(0);
	 np.setValue(0);
	 np.setMinValue(0);
	
	 mR.rjSN  = false;
	 mR.capO = false;
	 mR.arSN = false;
	 mR.lineaEli = false;
	 mR.edicionAbierto = false;
	 mR.planoDI = false;
	 mR.lineaDI = false;
	 mR.editLin = false;
	 mR.mTriLi  = null;
	 boton20.setVisibility(View.GONE);
	 boton24.setVisibility(View.VISIBLE);
	
	 if (mR.mLinAnt!=null ) {
	  mR.colorLineaCroquis(mR.mLinAnt);
	 }

	 if (mR.mTriEle!=null) {
	  // Face colours are restored for tipo 4 by codtri and for tipo 1, 3, 5, 6 and 10 through the
	  // element itself; other tipo values are left as they are.
	  if (mR.mTriEle.tipo==4) {
	   mUtil.retColCaraS(mR.mTriEle.codtri);
	  }else if (mR.mTriEle.tipo==1) {
	   mUtil.retColCaraL(mR.mTriEle);
	  }else if (mR.mTriEle.tipo==3) {
	   mUtil.retColCaraL(mR.mTriEle);
	  }else if (mR.mTriEle.tipo==5) {
	   mUtil.retColCaraL(mR.mTriEle);
	  }else if (mR.mTriEle.tipo==6) {
	   mUtil.retColCaraL(mR.mTriEle);
	  }else if (mR.mTriEle.tipo==10) {
	   mUtil.retColCaraL(mR.mTriEle);
	  }
	 }//if

	 int numPol = SR.listaPoli.size();

	 // The direction needs at least two entries. tipoPoli 6 forces -0.1; otherwise sentidoLineas
	 // decides from the first two. With a single entry, sentidocroquis keeps its previous value.
	 if (numPol >=2) {
	  TriEle tri1 = SR.listaPoli.get(0);
	                TriEle tri2 = SR.listaPoli.get(1);
					    
	  if (mCR.tipoPoli==6) {//sentido negativo
	    mCR.sentidocroquis = -0.1f;
	  }else{
	      mCR.sentidocroquis = mR.sentidoLineas(tri1,tri2);
	  }
	 }
	
	 // A positive direction sets sentidoAr on tipo 5 and 1 entries; nothing here ever sets it back
	 // to false.
	 for(TriEle tri : SR.listaPoli) {
	  if (mCR.sentidocroquis>0.0f) {     
	    if (tri.tipo==5|tri.tipo ==1) {tri.sentidoAr = true;}
	  }
	 }

	 // listaPoli is non-empty here because of the earlier return. When its first entry has tipo 5,
	 // every entry gets SR.ultimohole. The counter rises only if that entry's codhole is still 0,
	 // so a reopened sketch keeps its number: with ultimohole 2, a new sketch gets 3.
	 TriEle tri = SR.listaPoli.getFirst();
	 if (tri.tipo==5) {
	  if (tri.codhole == 0) {SR.ultimohole++;} 
	  for(TriEle tria : SR.listaPoli) {
	   tria.codhole =(byte)SR.ultimohole;
	  }//for
	 }

	 if (numPol == 0 & !SR.listaCroquis.isEmpty()) {
	 SR.listaCroquis.removeLast(); 
	 mR.codigosol= (byte)SR.listaCroquis.size();
	 }

	 // The code of the selected element is recorded on the sketch as codcroSB.
	 if (mR.mTriEle!=null) {
	 byte codtri = mR.mTriEle.codtri;
	 mCR.codcroSB = codtri;
	 }
	
	 mR.croquisAbierto =false;
	 mR.numCirC = 0;
	
	 ocultaMenuDibujo();
	 SR.plactivo = 0;
	 ocultaMenuEjes();

	 // When locCro1Muelle returns true, only boton17 is shown instead of the operation buttons.
	 boolean bo=locCro1Muelle();
	 if (!bo) {
	  muestraBotOpe();
	 }else{
	  boton17.setVisibility(View.VISIBLE);
	 }
	
	 // tipoPoli 11 replaces the operation buttons with boton14.
	 if (mCR.tipoPoli==11) {
	  ocultaBotOpe() ;
	  boton14.setVisibility(View.VISIBLE);
	 }

	 // boton15 is hidden when there is no mTriEle, when it has matriz or simetria, when its codope
	 // is 1, 2, 10 or 11, or when errorTangencia is set. Otherwise this method leaves it
	 // unchanged.
	 if (mR.mTriEle!=null) {
	                        if (mR.mTriEle.matriz | mR.mTriEle.simetria) 
	                                                    {boton15.setVisibility(View.GONE);}
	             if (mR.mTriEle.codope==10| mR.mTriEle.codope==11)
	                                                       {boton15.setVisibility(View.GONE);}

	                        if (mR.mTriEle.codope == 2) 
	                                                        {boton15.setVisibility(View.GONE);}

	                        if (mR.mTriEle.codope == 1) 
	                                                        {boton15.setVisibility(View.GONE);}
	                                    if (errorTangencia) 
	                                                        {boton15.setVisibility(View.GONE);}                                                                                
	 }else{
	  boton15.setVisibility(View.GONE);  
	 }
	 boton7.setVisibility(View.GONE);
	}

}//fin clase
