package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.braridex.solidus.R;

public class DemoActivity extends Activity {
	int estiloT; // tema de los diálogos emergentes
	
	// --------------------------------------
	// captura de los puntos extremos de cada segmento de la pieza a dibujar
	
	/** nom: vistasPart8L<br>
	 * vistasPart8L() construye, segmento a segmento mediante creaLin(), una vista lateral
	 * de la pieza y deja en SR.vT2 la posición de su rótulo.
	 * @param pos [byte] se pasa tal cual a creaLin()
	 * @param aspecto [int] -- <b>1</b> o <b>2</b> desplazan la pieza; otro valor la deja en el origen
	 */
	public void vistasPart8L(byte pos,int aspecto) {
		// dx and dy stay 0 unless aspecto is 1 or 2, and every point below adds them, so the whole
		// view shifts as a unit.
		float dx=0,dy=0, cotas=0.375f, elev=0.6f, main=0.3f, alt=0.15f, depth=0.225f;
		
		if(aspecto==1) {dx=-main; dy=-.03f;}
			else if(aspecto==2) {dx=.62f; dy=-.86f;}
		float[] vi={0,0,0}, vf={0,0,0};
		
		// The first four segments close the outer rectangle, x from -cotas to cotas and y from 0
		// to elev. Each segment starts at the end of the one before, so their order matters.
		vi[0]=cotas+dx; vi[1]=0+dy; vf[0]=vi[0]; vf[1]=elev+dy; 		creaLin(pos, vi, vf); //line 2
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=-cotas+dx; vf[1]=elev+dy; 		creaLin(pos, vi, vf); //line 3
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vf[0]; vf[1]=0+dy; 			creaLin(pos, vi, vf); //line 4
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=cotas+dx; vf[1]=vi[1];			creaLin(pos, vi, vf); //line 5
		
		vi[0]=-main+dx;vi[1]=dy; vf[0]=vi[0]; vf[1]=vi[1]+alt; 		creaLin(pos,vi,vf); //line 6
		// Keeps the x of the previous start (-main + dx), so this diagonal rises from the top of
		// line 6 to (alt + dx, elev + dy).
		vi[0]=vi[0]; vi[1]=vf[1]; vf[0]=alt+dx; vf[1]=elev+dy;		 	creaLin(pos,vi,vf); //line 7
		vi[0]=-depth+dx;vi[1]=depth+dy; vf[0]=0+dx; vf[1]=vi[1];		creaLin(pos,vi,vf); //line 8
		vi[0]=dx; vi[1]=depth+dy; vf[0]=dx; vf[1]=0.45f+dy;		creaLin(pos,vi,vf); //line 9
		
		// Reads vf as left by the segment before it, the vertical at dx whose top is 0.45 + dy.
		// The label therefore sits at (dx, dy + 0.095), and reordering the segments above would
		// move it.
		SR.vT2[0]=vf[0]+0f; SR.vT2[1]=vf[1]-0.355f; SR.vT2[2]=0f;
		// diagonal discontinua
		vi[0]=-cotas+dx; vi[1]=dy;	vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 	creaLin(pos,vi,vf);
		// Each dash segment is 0.013 wide and 0.026 tall (slope 2), and each repeat first jumps
		// the same step to leave an equal gap. Starting from x = -cotas + dx, thirteen dashes plus
		// twelve gaps cover 25 steps, ending 0.325 to the right and 0.65 up, so any change to the
		// count or step moves where the diagonal ends.
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 			creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		vi[0]=vf[0]+0.013f; vi[1]=vf[1]+0.026f; vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		// vertical discontinua
		vi[0]=dx+depth; vi[1]=dy;				vf[0]=vi[0]; vf[1]=vi[1]+0.026f; 		creaLin(pos,vi,vf);
		// Only the y components change from here on, so x keeps the value dx + depth set on the
		// first dash. Twelve dashes and eleven gaps of 0.026 reach 0.598 above dy, which is just
		// under elev, so the dashed line stays inside the outline.
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
		vi[1]=vf[1]+0.026f; vf[1]=vi[1]+0.026f; 														creaLin(pos,vi,vf);
	}	
	
	
	/** nom: vistasPart9A<br>
	 * vistasPart9A() construye, segmento a segmento mediante creaLin(), la vista de alzado
	 * de la pieza y deja en SR.vT0 la posición de su rótulo.
	 * @param pos [byte] se pasa tal cual a creaLin()
	 * @param aspecto [int] -- <b>1</b> o <b>2</b> desplazan la pieza; otro valor la deja en el origen
	 */
	public void vistasPart9A(byte pos,int aspecto) {
		// These dx and dy defaults only hold for aspecto 1. Aspecto 2 swaps in dPlus and dMinus,
		// and any other value resets them to 0.
		float midTableTop=0.5f, alt=0.4f, main=0.7f, bar=0.2f, mNox=0.03f, dx=0.25f, dy=.02f, dPlus=-.55f, dMinus=-.8f;
		float[] vi={0,0,0}, vf={0,0,0};
		// Assigning dx and dy to themselves keeps the defaults from the declarations.
		if(aspecto==1) {dx=dx; dy=dy;}
			else if(aspecto==2) {dx=dPlus; dy=dMinus;}
				else {dx=0F; dy=0F;}
		// c1 to c7 walk the outline in one chain, each start copied from the previous end. Only c4
		// starts fresh, at x = midTableTop.
		vi[0]=0.f+dx; vi[1]=0.f+dy; vf[0]=vi[0]; vf[1]=midTableTop+dy; creaLin(pos,vi,vf); //c1
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vi[0]+bar; vf[1]=vi[1]; creaLin(pos,vi,vf); //c2
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vi[0]; vf[1]=bar+dy; creaLin(pos,vi,vf); //c3
		vi[0]=midTableTop+dx; vi[1]=vf[1]; vf[0]=vi[0]; vf[1]=alt+dy; creaLin(pos,vi,vf); //c4
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=main+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c5
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vi[0]; vf[1]=0.f+dy; creaLin(pos,vi,vf); //c6
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=0.f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c7
		vi[0]=main+dx; vi[1]=bar+dy; vf[0]=0.f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c8
		
		// Uses vi[0] from c8 (main + dx) and vf[1] from c8 (bar + dy). With aspecto 1 this gives
		// (0.65, -0.01), so this line must stay right after c8.
		SR.vT0[0]=vi[0]-0.3f; SR.vT0[1]=vf[1]-0.21f; SR.vT0[2]=0f;
		
		// The short pieces c9 to c12 are 0.03-long dashes with gaps of about 0.025, making a
		// dashed line along y = alt from dx to bar + dx.
		vi[0]=0.f+dx; vi[1]=alt+dy; vf[0]=mNox+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c9
		vi[0]=0.055f+dx; vi[1]=alt+dy; vf[0]=0.085f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c10
		vi[0]=0.115f+dx; vi[1]=alt+dy; vf[0]=0.145f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c11
		vi[0]=0.17f+dx; vi[1]=alt+dy; vf[0]=bar+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c12
		// Each vertical dashed column, c13 to c16 and c17 to c20, steps up in 0.03-long dashes.
		// Only the first dash of a column sets its x, and the others reuse vf[0].
		vi[0]=0.65f+dx; vi[1]=dy; vf[0]=vi[0]; vf[1]=mNox+dy; creaLin(pos,vi,vf); //c13
		vi[0]=vf[0]; vi[1]=0.055f+dy; vf[0]=vi[0]; vf[1]=0.085f+dy; creaLin(pos,vi,vf); //c14
		vi[0]=vf[0]; vi[1]=0.11f+dy; vf[0]=vi[0]; vf[1]=0.14f+dy; creaLin(pos,vi,vf); //c15
		vi[0]=vf[0]; vi[1]=0.165f+dy; vf[0]=vi[0]; vf[1]=0.195f+dy; creaLin(pos,vi,vf); //c16
		vi[0]=0.25f+dx; vi[1]=dy; vf[0]=vi[0]; vf[1]=mNox+dy; creaLin(pos,vi,vf); //c17
		vi[0]=vf[0]; vi[1]=0.055f+dy; vf[0]=vi[0]; vf[1]=0.085f+dy; creaLin(pos,vi,vf); //c18
		vi[0]=vf[0]; vi[1]=0.11f+dy; vf[0]=vi[0]; vf[1]=0.14f+dy; creaLin(pos,vi,vf); //c19
		vi[0]=vf[0]; vi[1]=0.165f+dy; vf[0]=vi[0]; vf[1]=0.195f+dy; creaLin(pos,vi,vf); //c20
		// c21 to c24 form a dashed cross. The gaps (0.11 to 0.09 in y, 0.44 to 0.47 in x) leave
		// its centre at (0.452, 0.1) empty.
		vi[0]=0.452f+dx; vi[1]=0.14f+dy; vf[0]=vi[0]; vf[1]=0.11f+dy; creaLin(pos,vi,vf); //c21
		vi[0]=vf[0]; vi[1]=0.09f+dy; vf[0]=vi[0]; vf[1]=0.06f+dy; creaLin(pos,vi,vf); //c22
		vi[0]=0.41f+dx; vi[1]=0.1f+dy; vf[0]=0.44f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c23
		vi[0]=0.47f+dx; vi[1]=vf[1]; vf[0]=midTableTop+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c24
	}
	
	
	/** nom: vistasPart9P<br>
	 * vistasPart9P() construye, segmento a segmento mediante creaLin(), la vista de planta
	 * de la pieza y deja en SR.vT1 la posición de su rótulo.
	 * @param pos [byte] se pasa tal cual a creaLin()
	 * @param aspecto [int] -- <b>1</b> o <b>2</b> desplazan la pieza; otro valor la deja en el origen
	 */
	public void vistasPart9P(byte pos,int aspecto) {
		// As in the elevation, the initial dx and dy are what aspecto 1 uses. Aspecto 2 and any
		// other value replace them.
		float dx=+.25f, dy=-.8f, dMinus=-.2f, dPlus=-.55f, main=.7f, handle=.2f;
		if(aspecto==1) {dx=dx; dy=dy;}
	        else if(aspecto==2) {dx=dPlus; dy=dMinus;}
	        else {dx=0f; dy=0f;}
		float[] vi={0,0,0}, vf={0,0,0};
		
		vi[0]=0f+dx; vi[1]=0+dy; vf[0]=vi[0]; vf[1]=main+dy; 		creaLin(pos, vi, vf); //c1
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=main+dx; vf[1]=vf[1]; 		creaLin(pos, vi, vf); //c2
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vf[0]; vf[1]=0+dy; 			creaLin(pos, vi, vf); //c3
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=0f+dx; vf[1]=vf[1]; 		creaLin(pos, vi, vf); //c4
		
		// The diagonals c5, c6, c7 and c9 all end at or join (handle, handle) and (0.5, 0.5), the
		// inner square's corners.
		vi[0]=0+dx; vi[1]=0+dy; vf[0]=handle+dx; vf[1]=handle+dy; 	creaLin(pos,vi,vf); //c5
		vi[0]=0.5f+dx; vi[1]=0.5f+dy; vf[0]=main+dx; vf[1]=main+dy; creaLin(pos,vi,vf); //c6
		vi[0]=0.2f+dx; vi[1]=main+dy; vf[0]=handle+dx; vf[1]=handle+dy; creaLin(pos,vi,vf); //c7
		vi[0]=0.5f+dx; vi[1]=main+dy; vf[0]=0.5f+dx; vf[1]=0.5f+dy; creaLin(pos,vi,vf); //c8
		vi[0]=0+dx; vi[1]=0.2f+dy; vf[0]=handle+dx; vf[1]=handle+dy; creaLin(pos,vi,vf); //c9
		vi[0]=0+dx; vi[1]=0.5f+dy; vf[0]=handle+dx; vf[1]=0.5f+dy; creaLin(pos,vi,vf); //c10
		// vf here is c10's end point (handle + dx, 0.5 + dy), so the label falls at (dx + 0.4, dy
		// - 0.005). Moving it below c11 would change the base point.
		SR.vT1[0]=vf[0]+0.2f; SR.vT1[1]=vf[1]-0.505f; SR.vT1[2]=0f;
		
		vi[0]=0.53f+dx; vi[1]=0.06f+dy; vf[0]=vi[0]; vf[1]=0.045f+dy; 				creaLin(pos,vi,vf); //c11
		vi[0]=vi[0]; vi[1]=0.025f+dy; vf[0]=vf[0]; vf[1]=0f+dy; 					creaLin(pos,vi,vf); //c12
		vi[0]=0.37f+dx; vi[1]=0.06f+dy; vf[0]=vi[0]; vf[1]=0.045f+dy; 				creaLin(pos,vi,vf); //c13
		vi[0]=vi[0]; vi[1]=0.025f+dy; vf[0]=vf[0]; vf[1]=0+dy; 					creaLin(pos,vi,vf); //c14
		vi[0]=0.452f+dx; vi[1]=0.29f+dy; vf[0]=vi[0]; vf[1]=0.26f+dy; 				creaLin(pos,vi,vf); //c15
		vi[0]=vi[0]; vi[1]=0.24f+dy; vf[0]=vf[0]; vf[1]=0.21f+dy; 					creaLin(pos,vi,vf); //c16
		vi[0]=0.41f+dx; vi[1]=0.25f+dy; vf[0]=0.44f+dx; vf[1]=vi[1]; 			creaLin(pos,vi,vf); //c17
		vi[0]=0.47f+dx; vi[1]=vf[1]; vf[0]=0.5f+dx; vf[1]=vi[1]; 			creaLin(pos,vi,vf); //c18
	}

	
	/** nom: vistasPart9L<br>
	 * vistasPart9L() construye, segmento a segmento mediante creaLin(), una vista lateral
	 * de la pieza y deja en SR.vT2 la posición de su rótulo.
	 * @param pos [byte] se pasa tal cual a creaLin()
	 * @param aspecto [int] -- <b>1</b> o <b>2</b> desplazan la pieza; otro valor la deja en el origen
	 */
	public void vistasPart9L(byte pos,int aspecto) {
		float start=0.f, middleA=0.5f, main=0.7f, bar=0.2f, mNox=0.03f, dx=0.f, dy=0.f, dMinus=-.6f, dPlus=0.25f;
		
		// When aspecto is neither 1 nor 2, dx and dy keep their initial 0.
		if(aspecto==1) {dx=dMinus; dy=dy+0.02f;}
		else if(aspecto==2) {dx=dPlus; dy=dy-.8f;}
		
		float[] vi={0,0,0}, vf={0,0,0};
		vi[0]=dx+0; vi[1]=dy+0; vf[0]=vi[0]+0; vf[1]=dy+middleA; creaLin(pos,vi,vf); //c1
		vi[0]=vf[0]; vi[1]=dy+middleA; vf[0]=vi[0]+bar; vf[1]=vi[1]; creaLin(pos,vi,vf); //c2
		// c3 starts at dx + bar, which is the same point c2 ended at.
		vi[0]=dx+bar; vi[1]=vf[1]; vf[0]=vi[0]; vf[1]=bar+dy; creaLin(pos,vi,vf); //c3
		vi[0]=vf[0]; vi[1]=dy+0.4f; vf[0]=main+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c4
		vi[0]=dx+0.5f; vi[1]=bar+dy; vf[0]=vi[0]; vf[1]=middleA+dy; creaLin(pos,vi,vf); //c5
		vi[0]=vi[0]; vi[1]=middleA+dy; vf[0]=main+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c6
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vf[0]; vf[1]=dy+0; creaLin(pos,vi,vf); //c7
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=start+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c8
		vi[0]=start+dx; vi[1]=bar+dy; vf[0]=main+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c9
		vi[0]=0.45f+dx; vi[1]=dy; vf[0]=vi[0]; vf[1]=mNox+dy; creaLin(pos,vi,vf); //c10
		vi[0]=vi[0]; vi[1]=0.055f+dy; vf[0]=vi[0]; vf[1]=0.085f+dy; creaLin(pos,vi,vf); //c11
		vi[0]=vi[0]; vi[1]=0.11f+dy; vf[0]=vi[0]; vf[1]=0.14f+dy; creaLin(pos,vi,vf); //c12
		vi[0]=vi[0]; vi[1]=0.165f+dy; vf[0]=vi[0]; vf[1]=0.195f+dy; creaLin(pos,vi,vf); //c13
		vi[0]=0.05f+dx; vi[1]=dy; vf[0]=vi[0]; vf[1]=mNox+dy; creaLin(pos,vi,vf); //c14
		vi[0]=vi[0]; vi[1]=0.055f+dy; vf[0]=vi[0]; vf[1]=0.085f+dy; creaLin(pos,vi,vf); //c15
		vi[0]=vi[0]; vi[1]=0.11f+dy; vf[0]=vi[0]; vf[1]=0.14f+dy; creaLin(pos,vi,vf); //c16
		vi[0]=vi[0]; vi[1]=0.165f+dy; vf[0]=vi[0]; vf[1]=0.195f+dy; creaLin(pos,vi,vf); //c17
		// c18 to c21 are two short dashed horizontals at y 0.175 and 0.03, each one 0.02 dash, a
		// gap, then 0.016.
		vi[0]=start+dx; vi[1]=0.175f+dy; vf[0]=0.02f-0.f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c18
		vi[0]=0.038f+dx; vi[1]=vf[1]; vf[0]=0.054f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c19
		vi[0]=start+dx; vi[1]=0.03f+dy; vf[0]=0.02f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c20
		vi[0]=0.038f+dx; vi[1]=vf[1]; vf[0]=0.054f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c21
		
		// Taken from c21's end (0.054 + dx, 0.03 + dy), giving (dx + 0.354, dy - 0.01). The z
		// value comes from vf[2], which stays 0 because no segment writes it.
		SR.vT2[0]=vf[0]+0.3f; SR.vT2[1]=vf[1]-0.04f; SR.vT2[2]=vf[2];
	}
	
	// --------------------------------------
	// 						CREA LOS DIALOGOS EMERGENTES DE SELECCION
	private void creaDialogos(int caso) {
		// Each case builds a new themed wrapper from estiloT, so a change to estiloT takes effect
		// the next time a dialog opens. A caso other than 19 or 24 shows nothing.
		ContextThemeWrapper outsideWrapper = null;
		
		switch(caso) {
			case 19:
				outsideWrapper=new ContextThemeWrapper(this, estiloT);
				
				AlertDialog.Builder secretosSelector=new AlertDialog.Builder(outsideWrapper);
				secretosSelector.setTitle("BASIC ALGORITHMS");
				secretosSelector.setIcon(R.drawable.secretos48);
				// A checked index of -1 leaves every entry unselected, so the first tap is always
				// a real choice.
				secretosSelector.setSingleChoiceItems(getResources().getStringArray(R.array.menu_secretos), -1,
						new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							// The dialog closes before the handler runs, so it is gone even if
							// setSecretos throws.
							dialog.dismiss();
							setSecretos(arg1);
						}
				});
				
			secretosSelector.create().show();
				break;
				
			case 24:
				outsideWrapper=new ContextThemeWrapper(this, estiloT);
				
				AlertDialog.Builder proyeccionesSelector=new AlertDialog.Builder(outsideWrapper);
				proyeccionesSelector.setTitle("PROJECTIONS");
				proyeccionesSelector.setIcon(R.drawable.vistas_48);
				proyeccionesSelector.setSingleChoiceItems(getResources().getStringArray(R.array.menu_proyecciones), -1,
						new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(final DialogInterface interf, final int arg1) {
							// The dialog is dismissed before setProyecciones runs, and the index
							// passed on is the position within R.array.menu_proyecciones.
							interf.dismiss();
							setProyecciones(arg1);
						}
				});
				
			proyeccionesSelector.create().show();
				break;
		}

	}
}
