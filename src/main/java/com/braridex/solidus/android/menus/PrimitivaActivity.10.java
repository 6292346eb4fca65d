/*
 * Sets up the sketch tools of a solid-modelling screen: line and contour tools, regular polygons
 * and extrusion of the current sketch. Each setter reads the last sketch in SR.listaCroquis,
 * checks that the step is allowed, and writes a numeric action code into mR.accionDW. It also sets
 * the range and default of the two NumberPickers np and np2, and stores in tipoCotaNP and
 * tipoCotaNP2 which quantity each picker edits. Outcomes and prompts go to the user through
 * mR.vError. mR, np, np2 and the buttons are never assigned here, so they must be set before any
 * setter runs.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.NumberPicker;

public class PrimitivaActivity extends Activity
implements ColorPicker.OnColorChangedListener {
	
	//Botones, pickers y tipoCota para la creación y modificación de la línea.
	private ImageButton boton14, boton40, boton41, boton70;
	/**
	 * Assigned only by setLineas, so setLineas must run before its value is current.
	 */
	private Croquis mCR; //Croquis actual.
	private SR mR;
	private NumberPicker np, np2;
	private UtilSolidus mUtil = new UtilSolidus();
	/**
	 * Codes for what np and np2 currently edit; the values written here are 0, 1, 3, 13, 14 and
	 * 20, and 0 is also the start value.
	 */
	private int tipoCotaNP = 0, tipoCotaNP2 = 0;  
	
   /**
    * Each action sets both pickers to a 2..200 range with default 60 for np2 and 0..180 with
    * default 90 for np. It then sets the fields for that action. Action 4 has no case, and unknown
    * actions only reset the pickers.
    */
   private void setLineas(int action){
		//Creamos nuevas líneas y arcos o borramos líneas del croquis, croquis actual es mCR.
	 if(SR.listaCroquis.isEmpty()){
	   return;  
	 }
	 mCR = SR.listaCroquis.getLast();
	 // Raising the maximum before setValue lets a range collapsed to 0..0 by case 3 hold the new
	 // default before the minimum is moved up.
	 np2.setMaxValue(200);
	 np2.setValue(60);
	 np2.setMinValue(2);
	 np.setMaxValue(180);
	 np.setValue(90);
	 np.setMinValue(0);
  	switch(action){                                                      
				  case 0://line.
					  // A plain line is only started while the sketch's tipoLineas is 0 or 1, and
					  // the sketch's polygon type is reset to 0.
					  if( (mCR.tipoLineas == 0) | (mCR.tipoLineas == 1)){
					  tipoCotaNP = 3;
					  tipoCotaNP2 = 3;  
					  mR.clasLin = 0;//Simple line.
					  mR.accionDW = 10;
					  mCR.tipoPoli = 0;  
					  mR.vError(" Sketch line: slide.");
					}
			  break;
			  case 1:// slide on line, delete.
				  if(mR.croquisAbierto){
					  mR.accionDW = 3;
					  tipoCotaNP = 3;
					  tipoCotaNP2 = 3;
					  mR.vError(" DELETE LINE. (Slide on Line).");
				  }
			  break;
			  case 2:// delete last line.
				if(mR.croquisAbierto){
			    mR.eliminaUltimaL();
				tipoCotaNP = 3;
				tipoCotaNP2 = 3; 
				}else{
				  mR.vError(" Edit last sketch.");	
				}
			  break;
			      case 3:
			    	  // Closing needs at least two elements in SR.listaPoli. cierraPoligono
			    	  // returns 2 when the contour was already closed and 1 when it has just been
			    	  // closed. Either way, both pickers collapse to 0..0 so they no longer change
			    	  // geometry.
			    	  if(SR.listaPoli.size()>=2){
			    	
			    	  int er = mR.cierraPoligono();
				      tipoCotaNP = 0;
					  tipoCotaNP2 = 0;
					  if(er == 2){  
						  mR.vError(" Sketch contour is already closed.");
					      } else if(er == 1){
							mR.vError(" Closed  contour. Press OK and\n press EXIT SKETCH in sketch menu.");
					      }  
				  	  np2.setMaxValue(0);
				  	  np2.setValue(0);
				  	  np2.setMinValue(0);
				  	  np.setMaxValue(0);
				  	  np.setValue(0);
				  	  np.setMinValue(0);
			    	  }
			      break; 
			      
			      case 5://tangentes, 2 cir cons.
			    	  // Needs exactly two construction circles. The centre distance is shortened
			    	  // by 0.01 so near-touching cases also count as nested. Example: r1 = 5, r2 =
			    	  // 1, centres 3 apart gives dist 2.99, and 5 >= 3.99 rejects it.
			    	  if((mR.croquisAbierto) &( mR.numCirC == 2)){
			        	float[] c1 = {mR.mTcc[0].cx,mR.mTcc[0].cy,mR.mTcc[0].cz,};
			        	float[] c2 = {mR.mTcc[1].cx,mR.mTcc[1].cy,mR.mTcc[1].cz,};
			        	float dist = mUtil.cota3D2P(c1,c2) - 0.01f;
			        	float r1 = mR.mTcc[0].radAr,r2 = mR.mTcc[1].radAr ;
			        	if(r1 >= dist + r2){
			        		mR.vError(" Error: circle inside circle. ");
			        		return;
			        	}
			        	if(r2 >= dist + r1){
			        		mR.vError(" Error: circle inside circle. ");
			        		return;
			        	}
			        	  mR.creaTangentes2CirCons();//Creamos tangentes con las cir. cons.
				  		  mCR.tipoPoli = 5;//Poligono son tangentes 2c.
				  		  // The construction circles are consumed, so the shared list is cleared
				  		  // under its own lock. numCirC and the element references are then reset
				  		  // so a new selection starts from zero.
				  		  synchronized(SR.listaCons){
				  			  SR.listaCons.clear();
				  		  }			
				  	  if(mR.mTriEle != null){           
				   		 mR.vError(" Use move sketch to change\n position or return to exit menu.");
				  	   }else{
				  		  mR.vError("  ");
				  	   }
				  		  mR.numCirC = 0;//Volver a empezar.
				  		  mR.mTriEje = null;
				  		  mR.mTriLC = null;
			    	  }
			      break;
			      case 6://tangentes 3 cir. 
			    	  // The outer circles mTcc[0] and mTcc[2] are spanned end to end and compared
			    	  // with the diameter of mTcc[1] plus 0.01. Example: outer radii 1 and 1 with
			    	  // centres 2 apart give 4, and a middle radius of 2 gives 4.01, so it is
			    	  // rejected.
			    	  if((mR.croquisAbierto)&( mR.numCirC == 3)){
				      	float[] cent0 = {mR.mTcc[0].cx,mR.mTcc[0].cy,mR.mTcc[0].cz,};//centro del círculo 1.
				    	float[] cent1 = {mR.mTcc[2].cx,mR.mTcc[2].cy,mR.mTcc[2].cz,};
				    	float dist = mUtil.cota3D2P(cent0,cent1) + mR.mTcc[0].radAr + mR.mTcc[2].radAr;
				    	if(dist <= mR.mTcc[1].radAr*2f + 0.01f){
				    		mR.vError(" Error: circle inside circle."); 
				    	    return;
				    	}
			        	mR.creaTangentes3CirCons();//Creamos tangentes con las 3 cir. cons.
				  		mCR.tipoPoli = 5;//Polígono son tangentes 3c.
				  		synchronized(SR.listaCons){
				  			   SR.listaCons.clear();
				  			}			
				  	  if(mR.mTriEle != null){           
				   		 mR.vError(" Use move sketch to change\n position or return to exit menu.");
				  	   }else{
				  		  mR.vError("  ");
				  	   }
				  		  mR.numCirC = 0;//Volver a empezar.
				  		  mR.mTriEje = null;
				  		  mR.mTriLC = null;
			    	  }
			      break;
			      case 7://Spline. Interpolación.
			    	  // A spline only starts on a sketch that has no polygon elements yet, and the
			    	  // previous knots in SR.nudos are discarded.
			    	  if(SR.listaPoli.isEmpty()){
						mR.accionDW = 27;//SPLINE, interpolación. 
						mR.clasLin = 0;//Simple line.
						mR.vError(" Spline: Single finger gesture.");
						SR.nudos.clear(); 
			    	  }
			      break;
			   
			      case 8://Limpiar, eliminar todo el croquis.
			    	  // Wiping the whole sketch also returns accionDW and tipoLineas to 0, so the
			    	  // line tool can start again.
			    	  if(mR.croquisAbierto){          
			    		  mR.eliminaAll(mR.codigosol);
			    		  mR.accionDW = 0;
			    		  mCR.tipoLineas = 0;
			    		  mR.vError("");
			    		  }				 
			      break;
			      default:
			      break;
			    }  //Fin de sets paras los botones de líneas.
		} 
  /**
   * Every polygon type sets pickers and tipoCota codes first: np2 4..200 with default 40 for size
   * (code 1), np 0..360 with default 0 for rotation (code 20). A sketch that already holds a
   * polygon then stops with a message, before any action code is set. On a plane of type 5,
   * tipoCotaNP becomes 0, so rotation is not picked there. The angles used are π/4 for squares and
   * rectangles and π/2 for the triangle.
   */
  private void setPoligonos(int action){
	  if(SR.listaCroquis.isEmpty()){
		  		return;
		  	}
	      mR.clasLin = 0;//Polígonos son obligatoriamente línea simple.
    	  np2.setMaxValue(200);
    	  np2.setValue(40);
    	  np2.setMinValue(4);
    	  np.setMaxValue(360);
    	  np.setValue(0);
    	  np.setMinValue(0);
    	  tipoCotaNP2 = 1;
    	  tipoCotaNP = 20;
    	  mR.vError("");
    	  if(SR.listaPoli.size() > 0){
    		  mR.vError(" Only one polygon in each sketch.\n Delete current polygon or create a new Sketch.  ");
    		 return;   
    	  }
    	  
    	  // Concentric shapes (actions 2, 3, 6) hide boton70. The other shapes show it only when
    	  // SR.plactivo is 4 or 5, and otherwise leave its visibility as it was.
    	  if((action == 2)|(action == 3)|(action == 6)){
    		   boton70.setVisibility(boton70.GONE); 
    	  }else if((SR.plactivo == 4)|(SR.plactivo == 5)){ 
    		   boton70.setVisibility(boton70.VISIBLE);
    	  }
	    	   
		   if(action == 0){ //square.
			   mR.accionDW = 6;
			   mR.nseg = 4;
			   if(SR.plactivo != 5){
	     		mR.vError(" Square:  \n Lenght = Picker LEFT. \n Rotation = Picker Right.\n Press ok to finish.");
	     		mR.angPo = 0.7853982f;
	     		}else{
	     		mR.vError(" Square: Lenght = Picker LEFT.");   
	     		 tipoCotaNP = 0;
	     		 mR.angPo = 0.7853982f;
	     	}
		   }else if(action == 1){ //Hexagon.
			   mR.accionDW = 6;
			   mR.nseg = 6; 
			 if(SR.plactivo != 5){
		      mR.vError(" Hexagon: \n Radius  = Picker LEFT. \n Rotation = Picker Right.\n Press ok to fix.");
			 }else{
		      mR.vError(" Hexagon: Radius = Picker LEFT.\n Press ok to fix.");    
		      tipoCotaNP = 0;
		      mR.angPo = 0;
			 }
		   }else if(action == 4){ //Rectangle.
			   mR.accionDW = 6;
			   // A rectangle shares the regular-polygon action 6 and is marked by nseg 5. Both
			   // pickers become 5..200 lengths with default 40 and code 13.
			   mR.nseg = 5;     
		    	  np2.setMaxValue(200);
		    	  np2.setValue(40);
		    	  np2.setMinValue(5);
		    	  np.setMaxValue(200);
		    	  np.setValue(40);
		    	  np.setMinValue(5);
		    	  tipoCotaNP2 = 13;  
		    	  tipoCotaNP = 13;
			   mR.angPo = 0.7853982f;
			   mR.vError(" Rectangle: \n Lenght = Picker LEFT.  \n Width  = Picker RIGHT.)\n Press ok to fix. ");
		   }else if(action == 7){ //Tri. equilatero.
			   mR.accionDW = 6;
			   mR.nseg = 3; 
			 if(SR.plactivo != 5){  
		     mR.vError(" Equilateral triangle:\n Radius = Picker LEFT. \n Rotation = Picker Right.\n Press ok to fix. ");
			 }else{
			 mR.vError(" Hexagon: Radius = Picker LEFT.");    
		     tipoCotaNP = 0;
		     mR.angPo = 1.5707964f;
			 }
		   }else if(action == 2){//concentric square.
			   // Concentric shapes use action 37 and are only offered when SR.plactivo is 4.
			   // Otherwise only an error is shown and no action code changes.
			   if(SR.plactivo == 4){
				    mR.accionDW = 37;
				    mR.nseg = 4; 
				    mR.capO = false;
				    mR.angPo = 0.7853982f;
				    mR.vError(" Concentric square. \n Slide on a regular polygon, arc\n or circle sketch solid EDGE.)");
			   }else{
					  mR.vError(" Cannot find a solid edge.");   
				   }    
		   }else if(action == 3){//concentric hexagon.
           if(SR.plactivo == 4){  
			    mR.accionDW = 37;
			    mR.nseg = 6; 
			    mR.capO = false;    
			    mR.vError(" Concentric hexagon. \n Slide on a regular polygon, arc\n or circle sketch solid EDGE.)");  
		   }else{
			     mR.vError(" Cannot find a solid edge.");  
		      } 
		   }else if(action == 6){ //Rectangulo concentrico.
			   if(SR.plactivo == 4){ 
				 mR.accionDW = 37;
				 mR.nseg = 5;
				 mR.capO = false;
				 mR.angPo = 0.7853982f;
			     mR.vError(" Concentric rectangle: \n Slide on a regular polygon, arc \n or circle sketch solid EDGE.)");  
			   }else{
			     mR.vError("Cannot find a solid EDGE.");  
			   }
			    	  // These picker settings run even when the concentric rectangle was refused.
			    	  np2.setMaxValue(200);
			    	  np2.setValue(40);
			    	  np2.setMinValue(5);
			    	  np.setMaxValue(200);
			    	  np.setValue(40);
			    	  np.setMinValue(5);
			    	  tipoCotaNP2 = 13;  
			    	  tipoCotaNP = 13;
		   }else if(action == 5){//circle till screen.
			   // The screen-touch circles disable the rotation picker by collapsing it to 0..0.
			   // They start at radius 0.060, and np2 gives a radius step of 1..15 with default 6.
			   // SR.nCaBarrCir is kept equal to nseg: 4 here, 3 for action 8.
			   np.setMaxValue(0);
		       np.setValue(0);
		       np.setMinValue(0);
			   mR.nseg = 4; 
			   mR.radio = 0.060f;
			   SR.nCaBarrCir = 4;  
		   	   np2.setMaxValue(15); 
		       np2.setValue(6);
		       np2.setMinValue(1);
		       tipoCotaNP2 = 1;
			   mR.angPo = 0.7853982f;  
			   mR.vError(" Touch screen (within the plane). \n Radius = Picker left."); 
			   mR.accionDW = 6;
		   }else if(action == 7){ //Tri. equilatero till screen. 
			   mR.accionDW = 6;
			   mR.nseg = 3; 
		       mR.vError(" Equilateral triangle:\n Radius = Picker LEFT. \n Rotation = Picker Right.");  
		   }else if(action == 8){ //circle till screen.
					   np.setMaxValue(0);
				       np.setValue(0);
				       np.setMinValue(0);
					    mR.nseg = 3; 
					    mR.radio = 0.060f;
					    SR.nCaBarrCir = 3;
				       np2.setMaxValue(15);
				       np2.setValue(6);
				       np2.setMinValue(1);
					   tipoCotaNP2 = 1;
					   mR.vError(" TOUCH SCREEN.  Radius = Picker left.");  
					   mR.accionDW = 6;   
		   }
	} 
   /**
    * Converts the picker step in degrees to radians (π/180). For example, 90 gives about 1.5708.
    * The step is added to mR.angPo, and every polygon element is rotated about the first element's
    * normal through its centre. The rotation is incremental, so each call must pass only the
    * change since the last call.
    */
   public void rotaPoli(float actual){
	   float fi = actual*0.0174533f;//Rads incrementales de rotación.
	   mR.angPo = mR.angPo+fi;
	   float[] E3 = new float[3];
	   if(!SR.listaPoli.isEmpty()){
		  TriEle mTri = SR.listaPoli.getFirst(); 
		  float[] nT = mTri.n;
		  E3[0] = mTri.cx; E3[1] = mTri.cy; E3[2]=mTri.cz;
		  for(TriEle t: SR.listaPoli){	
			  Simetria.rotaBufer2(t, nT, E3, fi);
		  }
	   }
	 } 
   
   /**
    * Runs a chain of guards before extruding. They need a sketch and a polygon, and the sketch
    * before the last must not have operation type 0, which is sent to sweep. Open line contours
    * (tipoPoli 0) must not self-cross. The lateral faces are then built, and the chosen direction
    * and style are applied.
    */
   private void setExtrusion(int action){
	   //Extruir croquis seleccionado. 
	if(SR.listaCroquis.isEmpty()){
     	return;
       }
	if(SR.listaPoli.isEmpty()){
	     mR.vError(" Sketch not found."); 
	   return;    
	}
       Croquis cr = SR.listaCroquis.getLast();
       // Polygon type 6 starts from an empty Simetria.listaSime.
       if(cr.tipoPoli == 6){
         Simetria.listaSime.clear();
       }
       
       int sizL = SR.listaCroquis.size();
       if( sizL >= 2){//Comprobar el tipo de operación del croquis anterior antes de extruir.
    	int tipCur = SR.listaCroquis.get(sizL - 2).tipope; 
    	if(tipCur == 0){
    		  mR.vError(" Use SWEEP feature.");
    	      return;  
    	   }  
       }  
       tipoCotaNP = 1;
       TriEle mTriEleEx = SR.listaPoli.getFirst();
       // The default of 100 lets every type other than 0 pass the 0.001 crossing test below.
       float dtoLin = 100f; //Distancia mínima entre líneas no contiguas.
        if(cr.tipoPoli == 0){
        	dtoLin = mUtil.verticeSobLin();
        }
        if(dtoLin < 0.001f){
         mR.vError(" Error: line crosses other line or arc..\n Edit Sketch. ");
         return;  
        }
        // Faces left by an earlier extrusion of this sketch are removed first, so extruding again
        // does not duplicate them.
        if(!SR.listaCaras40.isEmpty()){
        	mR.eliminaCaras40(cr.codCroquis,1);//Por si se extruye otra vez.
        }
        
        // Types 1 to 4 get two faces per element from triangulaCirPoli. Other types are
        // triangulated by mR.triangulaEx, which reports crossings through the static counter
        // Triangulacion.puntoFuera.
        if(((cr.tipoPoli > 0) &(cr.tipoPoli < 5))){
        	triangulaCirPoli(cr.codCroquis);
        }else{
        mR.triangulaEx(cr.codCroquis, 1,true, 1,cr.v0,cr.v1,cr.v2);//Caras laterales.
         if(Triangulacion.puntoFuera>0){
        	 String znp = " Error:"+ Triangulacion.puntoFuera + "\n Line crosses other line or arc.\n Edit the Sketch. ";
             mR.vError(znp);              
             // The counter is static, so it is reset here; otherwise the next extrusion would fail
             // on this error.
             Triangulacion.puntoFuera = 0;
             return;
        	}                                                                             
        }
       
       mR.vError(" Depth of the extrusion = Picker right.\n Press ok to finish."); 
       if(mTriEleEx != null){
       	 // For a first element of type 3 (and any sketch type other than 6), its centre is kept in
       	 // cenRev.
       	 if((mTriEleEx.tipo == 3) & (cr.tipoPoli != 6)){
       		cr.cenRev[0] = mTriEleEx.cx;
       		cr.cenRev[1] = mTriEleEx.cy;
       		cr.cenRev[2] = mTriEleEx.cz;
   		}
       }
       mR.codigoext = cr.codCroquis;
   	// Cases 0 and 1 make a straight extrusion (operation type 3) along the sketch normal (dirExt
   	// 1) or against it (dirExt 2), and differ also in accionDW, 0 or 8. Cases 2 and 3 use the same
   	// directions with operation type 11 and hand over to extrusionInclinada.
   	switch(action){ 
  	   	case 0:
  	   				 mR.dirExt = 1;//Igual que case 2. 
  	   				 cr.sentidoex = 1;
  	   				 mR.accionDW = 0;
  	   				 mR.extruirCroquisP(cr.codCroquis,mR.altuex, 0,(byte)3);
  	        	 	 cr.tipope = 3;
  	        	 	 mR.cargaColor(cr);  
  	        	 	 boton14.setBackgroundColor(Color.BLUE);
  	        	 	 boton40.setVisibility(boton40.VISIBLE); 
  	                 boton41.setVisibility(boton41.GONE);
  	    break;    
  	    case 2://extruir con angulo.
  	    	mR.dirExt = 1;//Igual que case 0. 
  	    	 cr.sentidoex = 1;
  	    	 cr.tipope = 11;
  	    	 mR.cargaColor(cr);
  	    	 extrusionInclinada(cr,mR.dirExt);
  	      break;
  	      case 3://extruir con angulo, en sentido opuesto a la normal del croquis. 
  	    	  	 mR.dirExt = 2;//Igual que case 1.
  	        	 cr.sentidoex = 2;
  	        	 cr.tipope = 11;
  	    	     mR.cargaColor(cr);
  	    	     extrusionInclinada(cr,mR.dirExt);
  	      break;
	  	   	case 1:
	   	 				mR.dirExt = 2;//Igual que case 3.
	        	 		cr.sentidoex = 2;
		        		mR.accionDW = 8;			
	      			    mR.extruirCroquisP(cr.codCroquis,mR.altuex,0,(byte)3);
		    	 		cr.tipope = 3; //3 es igual que 0
		    	 		mR.cargaColor(cr);
	 	    	 		boton14.setBackgroundColor(Color.BLUE); 
	 	    	 		boton40.setVisibility(boton40.VISIBLE); 
	 					boton41.setVisibility(boton41.GONE);
	    	 break; 
  	 }     
   }
   
   /**
    * Runs under the SR.listaSolidos lock. For each polygon element it builds two elements: one
    * with the polygon normal (type 4) and one with the normal reversed (type 0), appended reversed
    * first. Both start from a copy of the element's vertex floats, with entries 7..9 and 21..23
    * set to the first element's centre. Entry 28 is set to 2, and 0..2 and 14..16 are written back
    * unchanged. The type-4 element also stores the first point, second point and centre twice in
    * entries 29..40.
    */
   void triangulaCirPoli(byte cod){
   //Dos caras (una por cada sentido de la normal) por cada elemento del polígono, centradas en su centro.
      synchronized (SR.listaSolidos) {
	    float[] ini = new float[41];
	    TriEle mTri = SR.listaPoli.getFirst();
	    float x =mTri.cx, y =mTri.cy, z =mTri.cz, radius2 = mTri.radAr;
	    byte codope = mTri.codope;
	    byte codcro = mTri.nTArco; 
	  for(TriEle t: SR.listaPoli){
       TriEle elMatH = new TriEle(cod, (byte)(4));
	   TriEle elMatV = new TriEle(cod, (byte)(0));  
      mUtil.cargaVerBufer(elMatH,ini); mUtil.cargaVerBufer(elMatV,ini);  
	  // Copies the element's whole buffer, so its capacity must not exceed the 41 floats loaded
	  // from ini.
	  for(int i=0; i<t.vertexBuffer.capacity();i++){
		     float ver = t.vertexBuffer.get(i);
		     elMatH.vertexBuffer.put(i, ver);
		     elMatV.vertexBuffer.put(i, ver);
		    }
		 float vecX1 = t.vertexBuffer.get(0), vecY1 = t.vertexBuffer.get(1), vecZ1 = t.vertexBuffer.get(2);
		 float vecX2 = t.vertexBuffer.get(14), vecY2 = t.vertexBuffer.get(15), vecZ2 = t.vertexBuffer.get(16);
   	    elMatH.vertexBuffer.put(7, x);elMatH.vertexBuffer.put(8, y);elMatH.vertexBuffer.put(9, z);  
   	    elMatH.vertexBuffer.put(21, x);elMatH.vertexBuffer.put(22, y);elMatH.vertexBuffer.put(23, z);
   	    elMatH.vertexBuffer.put(0, vecX1);elMatH.vertexBuffer.put(1, vecY1);elMatH.vertexBuffer.put(2, vecZ1);
   	    elMatH.vertexBuffer.put(14, vecX2);elMatH.vertexBuffer.put(15, vecY2);elMatH.vertexBuffer.put(16, vecZ2);
  	    elMatH.vertexBuffer.put(28, 2);
  	    elMatH.vertexBuffer.put(29, vecX1);elMatH.vertexBuffer.put(30, vecY1);elMatH.vertexBuffer.put(31, vecZ1);
  	    elMatH.vertexBuffer.put(32, vecX2);elMatH.vertexBuffer.put(33, vecY2);elMatH.vertexBuffer.put(34, vecZ2);
  	    elMatH.vertexBuffer.put(35, x);elMatH.vertexBuffer.put(36, y);elMatH.vertexBuffer.put(37, z);
  	    elMatH.vertexBuffer.put(38, x);elMatH.vertexBuffer.put(39, y);elMatH.vertexBuffer.put(40, z);
		 elMatV.vertexBuffer.put(7, x); elMatV.vertexBuffer.put(8, y); elMatV.vertexBuffer.put(9, z);
		 elMatV.vertexBuffer.put(21, x); elMatV.vertexBuffer.put(22, y); elMatV.vertexBuffer.put(23, z);
		 elMatV.vertexBuffer.put(28, 2);
		 elMatV.vertexBuffer.put(0, vecX1); elMatV.vertexBuffer.put(1, vecY1); elMatV.vertexBuffer.put(2, vecZ1);
		 elMatV.vertexBuffer.put(14, vecX2);elMatV.vertexBuffer.put(15, vecY2);elMatV.vertexBuffer.put(16, vecZ2);
		 elMatH.cx = x; elMatH.cy = y; elMatH.cz = z;
		 elMatV.cx = x; elMatV.cy = y; elMatV.cz = z;
		 //Normal del polígono en una cara y opuesta en la otra.
		 elMatH.n[0] = mTri.n[0]; elMatH.n[1] = mTri.n[1]; elMatH.n[2] = mTri.n[2];
		 elMatV.n[0] = -mTri.n[0]; elMatV.n[1] = -mTri.n[1]; elMatV.n[2] = -mTri.n[2];
		 elMatH.radAr = radius2;
		 elMatV.radAr = radius2;
		 elMatH.nTArco = codcro;
	      SR.listaSolidos.addLast(elMatV);
	      SR.listaSolidos.addLast(elMatH);
  }
} 
 }
   
	//Segundo picker para el ángulo de inclinación de la extrusión.
   void extrusionInclinada(Croquis cr, int sentido){
	  TriEle mTri = SR.listaPoli.getFirst();
	  if(mTri  == null){
	 	return;  
	  }
      float[] n3 = new float[3];
   	  // n3 is the sketch normal for direction 1 and its reverse for direction 2. Any other value
   	  // leaves n3 at zero, so cC2 equals cC1.
   	  if(sentido == 1){
    	n3[0] = mR.n[0]; n3[1] = mR.n[1]; n3[2] = mR.n[2];		     			
  	  }else if(sentido == 2){
        n3[0] = -mR.n[0]; n3[1] = -mR.n[1]; n3[2] = -mR.n[2];	      			
  	  }
   	 // The base extrusion is rebuilt with flag 1 after removing this sketch's faces by code.
   	 eliminaCaras4(cr.codCroquis);
   	 mR.extruirCroquisP(cr.codCroquis,mR.altuex, 1, (byte)3);
   	 mR.radio = mTri.radAr;
   	 mR.cC1[0] = mTri.cx; mR.cC1[1] = mTri.cy; mR.cC1[2] = mTri.cz;
   	 // The far centre lies one extrusion height along n3. For example, centre (0,0,0), normal
   	 // (0,0,1), altuex 10 and direction 2 give cC2 = (0,0,-10).
   	 mR.cC2[0] = mTri.cx + n3[0]*mR.altuex;
   	 mR.cC2[1] = mTri.cy + n3[1]*mR.altuex;
   	 mR.cC2[2] = mTri.cz + n3[2]*mR.altuex;
   	 // np2 then edits this angle in degrees from 0 to 90, starting at 30, and both pickers switch
   	 // to code 14 for the inclined extrusion.
   	 mR.angEx = 30;//Ángulo de inclinación de la extrusión en grados.
  	 np2.setMaxValue(90);
  	 np2.setValue(mR.angEx);
  	 np2.setMinValue(0);
  	 cambiaAngAltExt(mR.angEx,mR.altuex,mR.dirExt);    
  	 tipoCotaNP2 = 14;
  	 tipoCotaNP = 14;
   	boton40.setVisibility(boton40.VISIBLE); 
	boton41.setVisibility(boton41.GONE);
   } 
}
