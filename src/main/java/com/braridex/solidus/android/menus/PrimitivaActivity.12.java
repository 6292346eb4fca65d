/*
 * Builds the sketch menus of a modelling screen: axis placement, mirror and pattern commands, and
 * error messages for side-face cuts. Each menu item sets picker ranges, the tipoCota codes, and
 * fields on the renderer mR, then calls the static helpers in Simetria and SR. Those helpers share
 * static state: the sketch list SR.listaCroquis, the solid, hole and face lists, and Simetria's
 * list and offsets. setMatriz stores the last sketch in mCR, and matrizCircularUltimoSolido then
 * reads it. A circular pattern clears the previous pattern, creates the seed copy, and rotates
 * numMatC - 1 replicas about the axis held in mR.mTriEje.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import java.util.ListIterator;

/**
 * Besides the pickers, the activity keeps mCR, the sketch the last pattern command acted on, and
 * numMatC, the total number of instances in a circular pattern, counting the original.
 */
public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {

	/**
	 * Shown when a side-face circular cut starts, and hidden again if the replicas collide.
	 */
	private ImageButton boton40;
	private Croquis mCR;
	private SR mR;
	private PrimitivaSurfaceView mSV;
	/**
	 * The two pickers are given new ranges by each menu item; a range of 0..0 turns a picker off
	 * for that item.
	 */
	private NumberPicker np;
	private NumberPicker np2;
	private UtilSolidus mUtil = new UtilSolidus();
	
	/**
	 * With the default numMatC of 4, the angle step is 2π/4, so replicas sit 90° apart.
	 */
	private int tipoCotaNP = 0, tipoCotaNP2 = 0, numMatC = 4;
	
	
	/**
	 * Maps a cut error code to a message; codes not listed show nothing. Code 6 also deletes
	 * sketch numSK and drops the last entry of SR.listaCroquis, so that entry must be the same
	 * sketch.
	 */
	void visualizaErrorCorteLat(int errorCorte, byte numSK) {
		if (errorCorte == 1)
			mR.vError(" Hole dimensions or position is not coherent.");
		else if (errorCorte == 12)
			mR.vError(" Error: Check Sketch position or dimensions..");
		else if (errorCorte == 2)
			mR.vError(" Collision detection. \n Check Sketch position or dimensions..");
		else if (errorCorte == 3)
			mR.vError(" Collision detection. \n Check Sketch position or dimensions...");
		else if (errorCorte == 4)
			mR.vError(" Collision detection. \n Check Sketch position or dimensions....");
		else if (errorCorte == 5)
			mR.vError(" Collision detection. \n Check Sketch position or dimensions .....");
		else if (errorCorte == 6) {
			mR.vError(" Select an external side face \n and draw a new Sketch.");
			mR.eliminaCroquis(numSK);
			SR.listaCroquis.removeLast();
		} else if (errorCorte == 7)
			mR.vError(" To cut a side surface the Sketch must be\n a square, hexagon, rectangle or circle.\n Use extruded top faces to cutting complex shapes.");
		else if (errorCorte == 8)
			mR.vError(" Flat surface not found.");
		else if (errorCorte == 9)
			mR.vError(" Side extruded surfaces has restriction. \n Use top faces to cut complex shapes.");
		else if (errorCorte == 10)
			mR.vError(" Error: The cutting sketch is  \n applied on two different surfaces.\n Delete the sketch. Reconsider the\n measurements and position.");

	}

	/**
	 * The picker ranges change at once on the calling thread, while the renderer changes run later
	 * on the surface view's queue.
	 */
	private void setEjes(final int item) {
		if (item != 2) {
			// Setting the maximum before the value keeps the value inside the range; for example,
			// 60 fits once the maximum is 90 and before the minimum of 10 is set.
			np2.setMaxValue(90);
			np2.setValue(60);
			np2.setMinValue(10);
			np.setMaxValue(180);
			np.setValue(90);
			np.setMinValue(0);
		} else {
			// The normal-to-plane axis (item 2) has no length or angle to edit, so both pickers
			// are collapsed to zero.
			np2.setMaxValue(0);
			np2.setValue(0);
			np2.setMinValue(0);
			np.setMaxValue(0);
			np.setValue(0);
			np.setMinValue(0);

		}
		// Renderer fields are changed inside the queued Runnable so they change on the queue's
		// thread rather than on the UI thread.
		mSV.queueEvent(new Runnable() {
			@Override
			public void run() {

				// Items 0 and 1 run the same steps and differ only in the direction code, dirE 1
				// or 2, passed to creaEjeSimetria.
				if (item == 0) {
					mR.vError(" Axis lenght = NumberPicker Left.");
					tipoCotaNP2 = 6;
					mR.clasLin = 1;
					eliminaGeoCons();
					mR.dirE = 1;
					mR.creaEjeSimetria();
					mR.rjSN = false;
					if (mR.mTriAux != null) {
						mR.mTriAux.relPar = false;
					}
					mR.lineaDI = false;
				} else if (item == 1) {
					mR.vError(" Axis lenght = NumberPicker Left.");
					tipoCotaNP2 = 6;
					mR.clasLin = 1;
					eliminaGeoCons();
					mR.dirE = 2;
					mR.creaEjeSimetria();
					mR.rjSN = false;
					if (mR.mTriAux != null) {
						mR.mTriAux.relPar = false;
					}
					mR.lineaDI = false;

				} else if (item == 2) {
					tipoCotaNP = 0;
					tipoCotaNP2 = 0;
					mR.dirE = 3;
					mR.creaEjeNormalPlano();
				} else if (item == 3) {
					// Item 3 takes no action.
				} else if (item == 4) {
					// Moving the axis is allowed only when numCirC is zero; otherwise the user is
					// asked to delete circles or arcs first.
					eliminaGeoCons();
					mR.clasLin = 1;
					if (mR.mTriAux != null) {
						mR.mTriAux.relPar = false;
					}

					// Move axis
					if (mR.numCirC == 0) {
						mR.vError("");
						tipoCotaNP = 9;
						tipoCotaNP2 = 3;
						mR.accionDW = 10;
						mR.vError(" Movable Axis (Slide).");

					} else {
						mR.vError(" Delete Circle or Arcs.");
					}

				} else if (item == 5) {
					// Item 5 drops the axis, the line and the LC element references, so later axis
					// checks find null.
					eliminaGeoCons();
					mR.mTriLC = null;
					tipoCotaNP2 = 0;
					mR.mTriEje = null;
					mR.mTriLi = null;
				}

			}// Run queEvent
		});// QueEvent

	}// SetAxis

	/**
	 * Does nothing when there are no sketches, and stops with a message when the last sketch has
	 * tipope 0, the value eliminaMatrizCortes leaves behind.
	 */
	private void setMatriz(int item) {
		if (SR.listaCroquis.isEmpty())
			return;
		mR.rjSN = false;
		mCR = SR.listaCroquis.getLast();
		if (mCR.tipope == 0) {
			mR.vError(" Feature not found.");
			return;
		}
		mUtil.calVectorNormal(mCR.v0, mCR.v1, mCR.v2);

		// The left picker is turned off for every item; items that need it set it again below.
		np.setMaxValue(0);
		np.setValue(0);
		np.setMinValue(0);

		mR.vError("");
		// Each menu item maps to a creaSimetrias mode: 0 to 1 and 3 to 4 (only while planoDI is
		// set), 1 to 2, 4 to 5, 8 to 7, and 9 to 8.
		switch (item) {
		case 0:// Delete
			if (mR.planoDI)
				mR.creaSimetrias(1, true);
			break;
		case 1:// Create SKETCH replicas coaxial rows.
			tipoCotaNP2 = 9;
			Simetria.listaSime.clear();
			np2.setMaxValue(200);
			np2.setValue(20);
			np2.setMinValue(0);
			// The tap-to-replicate action (accionDW 23) is armed only when creaSimetrias returns
			// 0.
			if(mR.creaSimetrias(2, true) == 0){
				mR.vError(" Gap between seed solid and \n first pattern solid = Picker Left.\n Touch on any solid to create a new replica.");
				mR.accionDW = 23;
			}
			break;
		case 2:// Parallel rows solids, number of rows = Picker Left
			mR.accionDW = 24;
			
			break;

		case 3:// Parallel Coaxial rows

			if (mR.planoDI) {
				mR.creaSimetrias(4, true);
			}
			break;

		case 4:// Parallel rows

			tipoCotaNP2 = 9;
			Simetria.listaSime.clear();
			np2.setMaxValue(200);
			np2.setValue(20);
			np2.setMinValue(0);
			mR.creaSimetrias(5, true);
			// Steering
			mR.accionDW = 25;

			break;
			
		case 5:// Linear pattern
			mR.accionDW = 21;
			break;
		case 6:

			if (mR.mTriEje == null) {
				mR.vError(" Axis not found. Tap PLANE>Plane type icon.\n Tap OK to fix. Tap AXIS>Normal axis to plane icons. \n Planes FRONT, TOP, RIGHT or non cylindrical solids \n require a touched position on the plane.");
				break;
			}

			// For a normal-to-plane axis on a touched face, finds the newest sketch whose tipope
			// is not 0, 4, 8 or 9. If that sketch's code matches the face's code, the face belongs
			// to the seed itself, and the pattern is refused.
			if (mR.mTriEje.tipo == 100 & mR.mTriCara != null) {
				Croquis lastcroquis = null;
				mCR = SR.listaCroquis.getLast();
				for (Croquis croquis : SR.listaCroquis) {
					if (croquis.tipope == 4 | croquis.tipope == 8 | croquis.tipope == 9 | croquis.tipope == 0)
						continue;
					lastcroquis = croquis;
				}
				if (lastcroquis != null) {
					if (lastcroquis.codCroquis == mR.mTriCara.codtri) {
						mR.vError(" Solid seed for circular pattern not\n found. Change the axis position. ");
						break;
					}
				}
				
			}
		
			matrizCircularUltimoSolido();

			break;

		case 7:
			// Keep
			mR.accionDW = 0;
			// Keeping the result resets the action, the first-position counter and planoDI, and
			// sets Simetria.d back to 0.2.
			Simetria.d = 0.2f;
			mR.priPosCol = 0;
			mR.planoDI = false;
	
			break;
		case 8:// Plane Mark
			mR.priPosCol = 0;
			mR.creaSimetrias(7, false);
	
			break;
		case 9:// mark + plane Mark
			mR.priPosCol = 0;
			mR.creaSimetrias(8, false);
			break;

		}//End Swich 

	}

	/**
	 * Needs both an axis and mCR set; mCR is set by setMatriz. With a normal-to-plane axis,
	 * sketches of type 8 or 9 return silently after accionDW has already been cleared.
	 */
	private void matrizCircularUltimoSolido() {
		
		if ((mR.mTriEje == null) | (mCR == null)) return;
		mR.accionDW = 0;
		
		if (mR.mTriEje != null) {
			if (mR.mTriEje.tipo == 100) {
				if ((mCR.tipope == 8 | mCR.tipope == 9))
						return;
			}
		}

		// Only a sketch with no pattern (0) or a circular one (3) is accepted, so tapping CIRCULAR
		// again redraws the pattern instead of stacking a second one.
		if (mCR.tipoMatriz == 0 | mCR.tipoMatriz == 3) {
			// The right picker offers 2 to 12 replicas and starts at 4.
			tipoCotaNP2 = 5;
			np2.setMaxValue(12);
			np2.setValue(4);
			np2.setMinValue(2);

			np.setMaxValue(0);
			np.setValue(0);
			np.setMinValue(0);

			// The old symmetry and its offsets are cleared first, so the seed copy and the
			// rotations start from a clean Simetria list.
			eliminaSimetriaU(mCR);

			float[] vNor = mUtil.calVectorNormal(mCR.v0,
					mCR.v1, mCR.v2);
			Simetria.creaSimU(mCR,
					SR.plactivo, 0, vNor);

			matrizCircularO(mCR);

			mR.vError(" Created multiple instances of last sketch \n feature spaced uniformly around an axis. \n Number of solid replicas = Picker left.\n Tap  CIRCULAR to redraw. Tap OK to fix and exit. ");
			mR.planoDI = false;
		} else
			mR.vError(" Delete previus Mirror or Pattern.");
	}

	
	/**
	 * The axis direction is the vector from the first vertex (floats 0–2) to floats 14–16, and the
	 * pivot is their midpoint. After normalising, copies are made at id·2π/numMatC for id 1 to
	 * numMatC−1; with 4 that gives 90°, 180° and 270°, and the original stays at 0°.
	 */
	private void matrizCircularO(Croquis croquis) {
		float[] vectorrot = new float[3];
		float[] p0Polar = new float[3];
		if (mR.mTriEje != null) {
			
			TriEle eje = mR.mTriEje;
			vectorrot[0] = eje.vertexBuffer.get(14) - eje.vertexBuffer.get(0);
			vectorrot[1] = eje.vertexBuffer.get(15) - eje.vertexBuffer.get(1);
			vectorrot[2] = eje.vertexBuffer.get(16) - eje.vertexBuffer.get(2);
			// Centro del eje.
			p0Polar[0] = (eje.vertexBuffer.get(14) + eje.vertexBuffer.get(0)) / 2f;
			p0Polar[1] = (eje.vertexBuffer.get(15) + eje.vertexBuffer.get(1)) / 2f;
			p0Polar[2] = (eje.vertexBuffer.get(16) + eje.vertexBuffer.get(2)) / 2f;

			float normalMod = (float) Math.sqrt(vectorrot[0] * vectorrot[0]
					+ vectorrot[1] * vectorrot[1] + vectorrot[2] * vectorrot[2]);
			vectorrot[0] /= normalMod;
			vectorrot[1] /= normalMod;
			vectorrot[2] /= normalMod;

			double angulo = 2.0 * Math.PI / numMatC;
			for (int id = 1; id < numMatC; id++) {
				Simetria.copiaListaCirSimetriaO(vectorrot, p0Polar, id
						* angulo);
			}
			// Marks the sketch as circularly patterned, which matrizCircularUltimoSolido accepts
			// for a redraw.
			croquis.tipoMatriz = 3;
		}
	}

	/**
	 * Needs a normal-to-plane axis (tipo 100). In solid mode the sketch is triangulated if
	 * listaCaras40 is empty, and the method aborts if any point lies outside. The replicas are
	 * then built under the SR.listaSolidos lock, and each one takes a fresh codArco and hole
	 * number.
	 */
	private void matrizCircularC(Croquis croquis, boolean solido) {
		byte tipoCro = croquis.codcroSB;
		float[] vectorrot = new float[3];
		float[] p0Polar = new float[3];
		if (mR.mTriEje == null) {
			mR.vError(" Axis no found.");
			return;
		}
		TriEle eje = mR.mTriEje;

		if (mR.mTriEje.tipo != 100) {
			mR.vError(" Normal Axis to plane not found.");
			return;
		}
		// Validez
		if (solido) {
			if(SR.listaCaras40.isEmpty())
				mR.triangulaEx(croquis.codCroquis, 1,true, 1, SR.vp0, SR.vp1, SR.vp2);
			if (Triangulacion.puntoFuera > 0) {
				mR.vError(" Error:" + Triangulacion.puntoFuera
								+ "\n Line crosses other line or arc.\n Edit the Sketch. ");
				return;
			}
		}

		vectorrot[0] = eje.vertexBuffer.get(14) - eje.vertexBuffer.get(0);
		vectorrot[1] = eje.vertexBuffer.get(15) - eje.vertexBuffer.get(1);
		vectorrot[2] = eje.vertexBuffer.get(16) - eje.vertexBuffer.get(2);

		// Centro del eje.
		p0Polar[0] = (eje.vertexBuffer.get(14) + eje.vertexBuffer.get(0)) / 2f;
		p0Polar[1] = (eje.vertexBuffer.get(15) + eje.vertexBuffer.get(1)) / 2f;
		p0Polar[2] = (eje.vertexBuffer.get(16) + eje.vertexBuffer.get(2)) / 2f;

		float normalMod = (float) Math.sqrt(vectorrot[0] * vectorrot[0]
				+ vectorrot[1] * vectorrot[1] + vectorrot[2] * vectorrot[2]);
		vectorrot[0] /= normalMod;
		vectorrot[1] /= normalMod;
		vectorrot[2] /= normalMod;

		double angulo = 2.0 * Math.PI / numMatC;

		if (solido) {
			synchronized (SR.listaSolidos) {
				Simetria.copiaUltCroC(croquis.codCroquis, tipoCro);
				for (int id = 1; id < numMatC; id++) {
	
					Simetria.creaMatrizCirCro(vectorrot, p0Polar, id	* angulo, (short) ++mR.codArco, ++SR.ultimohole);
					
				}
			}
			// matrizCro 4 (solid) and 5 (side cut) are both values that eliminaMatrizCortes later
			// removes.
			croquis.matrizCro = 4;

		} else {
			synchronized (SR.listaSolidos) {
				
				SR.listaHoles.clear();
				float[] v0Dato = new float[3];
				boton40.setVisibility(View.VISIBLE);			
				
				short[] labelRd = new short[2];
				labelRd[1] = 0;
				short[] labelRdH = new short[2];
				labelRdH[1] = 0;
				short tempRd = 0;
				
				// 200 is the starting ceiling for the minimum label; labelRd[1] takes the first
				// label found.
				labelRd[0] = 200;
				labelRdH[0] = 200;
				
				TriEle ele = SR.listaPoli.get(0);
				// Only the first half plus one faces are classified; for 10 faces, indices 0–5.
				// Later faces reuse the last label, which cannot lower the minimum.
				int mitad = SR.listaPoli.size()/2; // valor aprox. a la mitad de la lista.
				int conta = 0;
				int inicio = 0;
				byte tipoSuperficie = mR.mTriEle != null ? mR.mTriEle.nTArco : 3;
				
				for (TriEle tri : SR.listaPoli) {
					v0Dato[0] = tri.vertexBuffer.get(0); 
					v0Dato[1] = tri.vertexBuffer.get(1);
					v0Dato[2] = tri.vertexBuffer.get(2);
					if(conta <=  mitad){
						tempRd = mUtil.verificaMatCili(ele.n, v0Dato, mR.mTriEle.codtri, mR.mTriEle.radAr);
					}
					if(inicio == 0){
						labelRd[1] = tempRd;
						inicio = 1;
					}
					if(labelRd[0] > tempRd){
						labelRd[0] = tempRd;
					}
					conta++;
	
				}
				
				// Surface type 1 forces 4 replicas and type 2 forces 6; the picker is locked at
				// that number.
				if(tipoSuperficie == 1){
					numMatC = 4;
					np2.setMaxValue(0);
					np2.setValue(4);
					np2.setMinValue(0);
					tipoCotaNP2 = 0;
				}else if(tipoSuperficie == 2){
					numMatC = 6;
					np2.setMaxValue(0);
					np2.setValue(6);
					np2.setMinValue(0);
					tipoCotaNP2 = 0;
				}
			
				conta = 0;
				boolean borde = false;
				
				for (int id = 1; id < numMatC; id++) {
					
					Simetria.creaMatrizLatCiliCro(vectorrot, p0Polar, (float) (id * 2 * Math.PI / numMatC), (short) ++mR.codArco, id);
					// The overlap check runs once, after the first replica is generated into
					// listaHoles. The hole labels are measured the same way as the sketch's.
					if(id == 1){
						int mitad2 = SR.listaHoles.size()/2;
						ele = SR.listaHoles.get(0);
						inicio = 0;
						conta = 0;
						
						for (TriEle tri : SR.listaHoles) {
							v0Dato[0] = tri.vertexBuffer.get(0); 
							v0Dato[1] = tri.vertexBuffer.get(1);
							v0Dato[2] = tri.vertexBuffer.get(2);
							if(conta <=  mitad2){
								tempRd = mUtil.verificaMatCili(ele.n, v0Dato, mR.mTriEle.codtri, mR.mTriEle.radAr);
							}
							if(inicio == 0){
								labelRdH[1] = tempRd;
								inicio = 1;
							}
							if(labelRdH[0] > tempRd){
								labelRdH[0] = tempRd;
							}
							conta++;			
						}
						
						//Verificar sobreposición 
						if( ((labelRdH[0] >= labelRd[0]) & (labelRdH[0] <= labelRd[1])) | ((labelRdH[1] >= labelRd[0]) & (labelRdH[1] <= labelRd[1])))
							borde =  true;
							
							if(borde){
								if(tipoSuperficie == 3){
									mR.vError(" Error: Cutting collision.\n Change the number of replicas \n (Picker left) or tap RETURN icon\n to abort and draw a new Sketch.");
								}else {
									mR.vError(" Error: This face does \n not support cut pattern.");
								}
								boton40.setVisibility(View.GONE);
							}else if(tipoSuperficie == 1 | tipoSuperficie == 2 ){
								mR.vError(" Tap OK icon.");	
							}else{
								mR.vError(" If the number of replicas is\n satisfactory tap OK icon, otherwise \n use Picker left to change and.\n tap CIRCULAR icon again to draw.");	
							}
					}//id == 1
					
				}	
			
			}
			croquis.matrizCro = 5;

		}

	}

	/**
	 * Clears the sketch's symmetry and resets the shared offsets d, da and db and the
	 * first-position counter. The sketch's pattern type is reset only when it is non-null.
	 */
	public void eliminaSimetriaU(Croquis croquisEli) {	
		Simetria.eliminaSimU(croquisEli);
		Simetria.listaSime.clear();
		Simetria.d = 0.0f;
		Simetria.da = 0.0f;
		Simetria.db = 0.0f;
		mR.priPosCol = 0;
		if(croquisEli != null)
			croquisEli.tipoMatriz= 0;
	}// Fin eliminaSimetriaU

	/**
	 * Acts only on sketches with matrizCro 2, 4 or 5, and sets tipope to 0, which setMatriz then
	 * reports as "Feature not found".
	 */
	public void eliminaMatrizCortes(Croquis croquis, boolean solido) {
		if(croquis == null) return;
		if(croquis.matrizCro == 2 | croquis.matrizCro == 4 | croquis.matrizCro == 5){
			Simetria.eliminaSimUM();
			Simetria.listaSime.clear();
			Simetria.d = 0.0f;
			Simetria.da = 0.0f;
			Simetria.db = 0.0f;
			croquis.tipope = 0;
			if(!solido){
				// A side cut removes only the faces flagged as matrix copies. iterator.remove lets
				// them be deleted during the loop without a ConcurrentModificationException.
				ListIterator<TriEle> iterator =  SR.listaCaras40.listIterator();
				while (iterator.hasNext()) {
				    TriEle adap =iterator.next();
				    if(adap.matriz == true)
				    	iterator.remove();
				}
				
			}else if(solido == true){
				// Solid patterns rebuild every face, so the whole face list is cleared.
				SR.listaCaras40.clear();
			}
			croquis.matrizCro = 0;
			mR.vError("");
		}
		
	}

	
	

}//Fin
