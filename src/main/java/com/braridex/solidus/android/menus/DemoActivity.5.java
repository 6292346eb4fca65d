package com.braridex.solidus.android.menus;

import android.app.Activity;

/** Activity Class for *.solidus rendering.
 **/
public class DemoActivity extends Activity {

	/**
	 * Draws the fixed outline with the colour codes 4, 5 and 6, one per group. It also sets three
	 * label anchors that depend on the points left by earlier steps.
	 */
	public void vistasPart1(){
		float[] pnt1= new float[3];
		float[] pnt2= new float[3];
		//
    	// Outer
        //
    	pnt1[0]=0.7f;
    	pnt1[1]=0.25f;
    	pnt1[2]=0f;
    	pnt2[0]=0.7f;
    	pnt2[1]=0.85f;
    	pnt2[2]=0f;
    	// LEFT outer
    	pnt1[0]=0.5f;
    	pnt1[1]=0.25f;
    	pnt1[2]=-0.5f;
    	pnt2[0]=0.5f;
    	pnt2[1]=0.85f;
    	pnt2[2]=-0.5f;
    	//
		creaLin( (byte) 4, pnt1, pnt2);
        // LEFT top outer
    	pnt1[0]=0.5f; pnt1[1]=0.85f; pnt1[2]=-0.5f;
        pnt2[0]=0.7f; pnt2[1]=0.85f; pnt2[2]=-0.5f;
        creaLin( (byte) 4, pnt1, pnt2);
        // TOP outer
        pnt1[0]=0.7f; pnt1[1]=0.85f; pnt1[2]=-0.5f;
        pnt2[0]=0.7f; pnt2[1]=0.45f; pnt2[2]=-0.5f;
        creaLin( (byte) 4, pnt1, pnt2);
        // RIGHT outer
        pnt1[0]=0.7f; pnt1[1]=0.45f; pnt1[2]=-0.5f;
        pnt2[0]=1.1f; pnt2[1]=0.45f; pnt2[2]=-0.5f;
        creaLin( (byte) 4, pnt1, pnt2);
        pnt1[0]=1.1f; pnt1[1]=0.45f; pnt1[2]=-0.5f;
        pnt2[0]=1.1f; pnt2[1]=0.25f; pnt2[2]=-0.5f;
        creaLin( (byte) 4, pnt1, pnt2);
        pnt1[0]=1.1f; pnt1[1]=0.25f; pnt1[2]=-0.5f;
        pnt2[0]=0.5f; pnt2[1]=0.25f; pnt2[2]=-0.5f;
        creaLin( (byte) 4, pnt1, pnt2);
        pnt1[0]=0.7f; pnt1[1]=0.85f; pnt1[2]=-0.5f;
        pnt2[0]=1.1f; pnt2[1]=0.45f; pnt2[2]=-0.5f;
        creaLin( (byte) 4, pnt1, pnt2);
        // TEXT 1
    	SR.vT0[0]=pnt2[0]+.2f;
    	SR.vT0[1]=pnt2[1];
    	SR.vT0[2]=pnt2[2];
        //
        // Outer shelf
    	pnt1[0]=0.5f;
    	pnt1[1]=-.37f;
    	pnt1[2]=0f;
    	pnt2[0]=0.5f;
    	pnt2[1]=-.37f;
    	pnt2[2]=.6f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=0.5f;
    	pnt1[1]=-.37f;
    	pnt1[2]=.6f;
    	pnt2[0]=1.1f;
    	pnt2[1]=-.37f;
    	pnt2[2]=.6f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=1.1f;
    	pnt1[1]=-.37f;
    	pnt1[2]=.6f;
    	pnt2[0]=1.1f;
    	pnt2[1]=-.37f;
    	pnt2[2]=0f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	// TEXT 2
    	SR.vT1[0]=pnt2[0]+.1f;
    	SR.vT1[1]=pnt2[1];
    	SR.vT1[2]=pnt2[2]+.1f;
    	//
    	pnt1[0]=1.1f;
    	pnt1[1]=-.37f;
    	pnt1[2]=0f;
    	pnt2[0]=0.5f;
    	pnt2[1]=-.37f;
    	pnt2[2]=0f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	// LEFT inner shelf
    	pnt1[0]=0.7f;
    	pnt1[1]=-.37f;
    	pnt1[2]=0f;
    	pnt2[0]=0.7f;
    	pnt2[1]=-.37f;
    	pnt2[2]=.6f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	// RIGHT inner shelf
    	pnt1[0]=0.7f;
    	pnt1[1]=-.37f;
    	pnt1[2]=.2f;
    	pnt2[0]=1.1f;
    	pnt2[1]=-.37f;
    	pnt2[2]=.2f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	//
        // Outer back
        pnt1[0]=-0.1f; pnt1[1]=0.25f; pnt1[2]=0f;
        pnt2[0]=-0.1f; pnt2[1]=0.25f; pnt2[2]=0.6f;
        // TEXT 3
    	SR.vT2[0]=pnt2[0]+.1f;
    	SR.vT2[1]=pnt2[1]-.1f;
    	SR.vT2[2]=pnt2[2];
        //
    	creaLin( (byte) 6, pnt1, pnt2);
        pnt1[0]=-0.1f; pnt1[1]=0.25f; pnt1[2]=0.6f;
        pnt2[0]=-0.1f; pnt2[1]=0.85f; pnt2[2]=0.6f;
        //
    	creaLin( (byte) 6, pnt1, pnt2);
        pnt1[0]=-0.1f; pnt1[1]=0.85f; pnt1[2]=0.6f;
        pnt2[0]=-0.1f; pnt2[1]=0.85f; pnt2[2]=0f;
        //
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[0]=-0.1f; pnt1[1]=0.85f; pnt1[2]=0f;
        pnt2[0]=-0.1f; pnt2[1]=0.25f; pnt2[2]=0f;
        //
    	creaLin( (byte) 6, pnt1, pnt2);
        // Middle back
    	pnt1[0]=-0.1f; pnt1[1]=0.45f; pnt1[2]=0f;
        pnt2[0]=-0.1f; pnt2[1]=0.45f; pnt2[2]=0.6f;
        //
    	creaLin( (byte) 6, pnt1, pnt2);
    	// Inner back
    	pnt1[0]=-0.1f; pnt1[1]=0.45f; pnt1[2]=0.2f;
        pnt2[0]=-0.1f; pnt2[1]=0.85f; pnt2[2]=0.2f;
        creaLin( (byte) 6, pnt1, pnt2);
	}
	
	/**
	 * Draws the figure in the given colour set. view 1 and view 2 each select a fixed offset, and
	 * any other value draws it unshifted at the origin. The same two arrays are overwritten before
	 * every call, so each segment must set all three components.
	 */
	public void vistasPart1A(byte colorSet, int view){
		float[] pnt1= new float[3];
		float[] pnt2= new float[3];
		//
		float moveX=0,moveY=0,moveZ=0;
		//
		if(view==1){
			moveX=.5f;
			moveY=-.05f;
			moveZ=0;
		}else if(view==2){
			moveX=-.3f;
			moveY=-.78f;
			moveZ=0;
		}
		//
    	// Left
        //
        pnt1[0]=0f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=0.6f+moveY;
        pnt2[2]=0f+moveZ;
        // Back
        pnt1[0]=-.2f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-.2f+moveX;
        pnt2[1]=0.6f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=-.2f+moveX;
        pnt1[1]=0.6f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=0.6f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0f+moveX;
        pnt1[1]=0.6f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=0.2f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0f+moveX;
        pnt1[1]=0.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.4f+moveX;
        pnt2[1]=0.2f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0.4f+moveX;
        pnt1[1]=0.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.4f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0.4f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-.2f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0f+moveX;
        pnt1[1]=0.6f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.4f+moveX;
        pnt2[1]=0.2f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
    	// TEXT 1
    	SR.vT0[0]=pnt2[0]-.2f;
    	SR.vT0[1]=pnt2[1]-.202f;
    	SR.vT0[2]=pnt2[2];
	}
	
	/**
	 * Like vistasPart1A, but y is built by subtracting moveY. With view 1 (moveY .78) the figure
	 * spans y from -.78 to -.18.
	 */
	public void vistasPart1P(byte colorSet, int view){
		float[] pnt1= new float[3];
		float[] pnt2= new float[3];
		//
		float moveX=0,moveY=0,moveZ=0;
		//
		if(view==1){
			moveX=.5f;
			moveY=.78f;
			moveZ=0;
		}else if(view==2){
			moveX=-.3f;
			moveY=.05f;
			moveZ=0;
		}
		//
    	// Top
        //
        pnt1[0]=-.2f+moveX;
        // The minus sign is intended: the shift runs downward for a positive moveY.
        pnt1[1]=-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-.2f+moveX;
        pnt2[1]=.6f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=-.2f+moveX;
        pnt1[1]=.6f+-moveY;
        pnt1[2]=0f+moveZ;
        // .6f+(-.2f+moveX) equals .4f+moveX, so this end meets the vertical segment below at the
        // same x.
        pnt2[0]=.6f+(-.2f+moveX);
        pnt2[1]=.6f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=.4f+moveX;
        pnt1[1]=.6f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.6f+(-.2f+moveX);
        pnt2[1]=-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        // TEXT 2
    	SR.vT1[0]=pnt2[0]-.2f;
    	SR.vT1[1]=pnt2[1]-.01f;
        //
        pnt1[0]=.4f+moveX;
        pnt1[1]=-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-.2f+moveX;
        pnt2[1]=-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0f+moveX;
        pnt1[1]=-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=.6f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        pnt1[0]=0f+moveX;
        pnt1[1]=.4f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.4f+moveX;
        pnt2[1]=.4f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
	}
	
	/**
	 * Here both x and y subtract their offsets. With view 1 the left edge sits at x = -0.5 and the
	 * base at y = .25-.3 = -0.05.
	 */
	public void vistasPart1L(byte colorSet, int view){
		float[] pnt1= new float[3];
		float[] pnt2= new float[3];
		//
		float moveX=0,moveY=0,moveZ=0;
		//
		if(view==1){
			moveX=.5f;
			moveY=.3f;
			moveZ=0;
		}else if(view==2){
			moveX=-.3f;
			moveY=1.03f;
			moveZ=0;
		}
		//
    	// Left
        //
        pnt1[0]=-moveX;
        pnt1[1]=.25f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.6f+-moveX;
        pnt2[1]=.25f+-moveY;
        pnt2[2]=0f+moveZ;
        // TEXT 3
    	SR.vT2[0]=pnt2[0]-.25f;
    	SR.vT2[1]=pnt2[1]-.008f;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=.6f+-moveX;
        pnt1[1]=.25f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.6f+-moveX;
        pnt2[1]=.85f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=.6f+-moveX;
        pnt1[1]=.85f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-moveX;
        pnt2[1]=.85f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=-moveX;
        pnt1[1]=.85f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-moveX;
        pnt2[1]=.25f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=-moveX;
        pnt1[1]=.45f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.6f+-moveX;
        pnt2[1]=.45f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=.4f+-moveX;
        pnt1[1]=.45f+-moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.4f+-moveX;
        pnt2[1]=.85f+-moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
	}
	
	/**
	 * Works the same way as vistasPart1. The later groups change only some components and reuse
	 * the rest, so the order of the steps matters.
	 */
	public void vistasPart3(){
		float[] pnt1= new float[3];
		float[] pnt2= new float[3];
		//
    	// Left outer
        pnt1[0]=0.6f;
        pnt1[1]=0.4f;
        pnt1[2]=0f;
        pnt2[0]=0.6f;
        pnt2[1]=1f;
        pnt2[2]=0f;
        //
    	pnt1[0]=0.40000004f;
    	pnt1[1]=0.4f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=0.40000004f;
    	pnt2[1]=0.8f;
    	pnt2[2]=-0.4f;
    	//
		creaLin( (byte) 4, pnt1, pnt2);
    	pnt1[0]=0.40000004f;
    	pnt1[1]=0.8f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=0.6f;
    	pnt2[1]=0.8f;
    	pnt2[2]=-0.4f;
    	//
    	creaLin( (byte) 4, pnt1, pnt2);
    	pnt1[0]=0.6f;
    	pnt1[1]=0.8f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=0.6f;
    	pnt2[1]=0.4f;
    	pnt2[2]=-0.4f;
        //
        // TEXT 1
    	SR.vT0[0]=pnt2[0]+.2f;
    	SR.vT0[1]=pnt1[1];
    	SR.vT0[2]=pnt2[2];
        //
		creaLin( (byte) 4, pnt1, pnt2);
		// middle
    	pnt1[0]=0.6f;
    	pnt1[1]=0.6f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=1f;
    	pnt2[1]=0.6f;
    	pnt2[2]=-0.4f;
    	//
    	creaLin( (byte) 4, pnt1, pnt2);
    	pnt1[0]=1f;
    	pnt1[1]=0.6f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=1f;
    	pnt2[1]=0.4f;
    	pnt2[2]=-0.4f;
    	//
    	creaLin( (byte) 4, pnt1, pnt2);
    	pnt1[0]=1f;
    	pnt1[1]=0.4f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=0.40000004f;
    	pnt2[1]=0.4f;
    	pnt2[2]=-0.4f;
    	//
    	creaLin( (byte) 4, pnt1, pnt2);
    	// Right inner
    	pnt1[0]=1f;
    	pnt1[1]=0.8f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=1f;
    	pnt2[1]=0.4f;
    	pnt2[2]=-0.4f;
    	//
    	creaLin( (byte) 4, pnt1, pnt2);
    	// Right outer
    	pnt1[0]=1f;
    	pnt1[1]=0.8f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=1.3f;
    	pnt2[1]=0.4f;
    	pnt2[2]=-0.4f;
    	//
    	creaLin( (byte) 4, pnt1, pnt2);
    	pnt1[0]=1.3f;
    	pnt1[1]=0.4f;
    	pnt1[2]=-0.4f;
    	pnt2[0]=1f;
    	pnt2[1]=0.4f;
    	pnt2[2]=-0.4f;
    	//
    	creaLin( (byte) 4, pnt1, pnt2);
        //
        // Outer bottom
    	pnt1[1]=-.23f;
    	pnt2[1]=-.23f;
    	pnt1[0]=0.40000004f;
    	pnt1[2]=0f;
    	pnt2[0]=0.40000004f;
    	pnt2[2]=.4f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=0.40000004f;
    	pnt1[2]=.4f;
    	pnt2[0]=0.6f;
    	pnt2[2]=.4f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=1f;
    	pnt1[2]=.6f;
    	pnt2[0]=1f;
    	pnt2[2]=0f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=1f;
    	pnt1[2]=0f;
    	pnt2[0]=0.40000004f;
    	pnt2[2]=0f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=0.6f;
    	pnt1[2]=0f;
    	pnt2[0]=0.6f;
    	pnt2[2]=.6f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	// TEXT 2
    	SR.vT1[0]=pnt2[0]+.1f;
    	SR.vT1[1]=pnt2[1];
    	SR.vT1[2]=pnt2[2]+.04f;
    	//
    	pnt1[0]=0.6f;
    	pnt1[2]=.6f;
    	pnt2[0]=1f;
    	pnt2[2]=.6f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=1f;
    	pnt1[2]=0f;
    	pnt2[0]=1.3f;
    	pnt2[2]=0f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=1.3f;
    	pnt1[2]=0f;
    	pnt2[0]=1.3f;
    	pnt2[2]=.4f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
    	pnt1[0]=1.3f;
    	pnt1[2]=.4f;
    	pnt2[0]=1f;
    	pnt2[2]=.4f;
    	//
    	creaLin( (byte) 5, pnt1, pnt2);
        // Left outer back
        pnt1[0]=-0.03f;
        pnt2[0]=-0.03f;
        pnt1[1]=0.4f;
        pnt1[2]=0f;
        pnt2[1]=0.4f;
        pnt2[2]=.6f;
        //
    	creaLin( (byte) 6, pnt1, pnt2);
        // TEXT 3
    	SR.vT2[0]=pnt2[0]+.12f;
    	SR.vT2[1]=pnt2[1]-.1f;
    	SR.vT2[2]=pnt2[2];
    	//
    	pnt1[1]=0.4f;
    	pnt1[2]=0.6f;
    	pnt2[1]=0.6f;
    	pnt2[2]=0.6f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
        // Top
    	pnt1[1]=0.8f;
    	pnt1[2]=.4f;
    	pnt2[1]=.8f;
    	pnt2[2]=0;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[1]=.8f;
    	pnt1[2]=0;
    	pnt2[1]=.4f;
    	pnt2[2]=0f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
        // Middle back
    	pnt1[1]=0.6f;
    	pnt1[2]=0.4f;
    	pnt2[1]=.6f;
    	pnt2[2]=0.6f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	// Inner
    	pnt1[1]=0.8f;
    	pnt1[2]=.4f;
    	pnt2[1]=0.4f;
    	pnt2[2]=.4f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
	    //
	    // dashed segments
    	pnt1[1]=0.6f;
    	pnt2[1]=0.6f;
    	pnt1[2]=0f;
    	pnt2[2]=0.03f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[2]=0.06f;
    	pnt2[2]=0.09f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[2]=0.12f;
    	pnt2[2]=0.15f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[2]=0.18f;
    	pnt2[2]=0.21f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[2]=0.24f;
    	pnt2[2]=0.27f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[2]=0.30f;
    	pnt2[2]=0.33f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
    	pnt1[2]=0.36f;
    	pnt2[2]=0.39f;
    	//
    	creaLin( (byte) 6, pnt1, pnt2);
	}
	
	/**
	 * Offsets apply as in vistasPart1A. Any view other than 1 or 2 leaves the shape at the origin.
	 */
	public void vistasPart3A(byte colorSet, int view){
		float[] pnt1= new float[3];
		float[] pnt2= new float[3];
		//
		float moveX=0,moveY=0,moveZ=0;
		//
		if(view==1){
			moveY=.1f;
			moveX=.4f;
			moveZ=0;
		}else if(view==2){
			moveX=-.3f;
			moveY=-.7f;
			moveZ=0;
		}
		//
    	// Left
        //
        pnt1[0]=-.2f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-.2f+moveX;
        pnt2[1]=0.4f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=-.2f+moveX;
        pnt1[1]=0.4f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=0.4f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0f+moveX;
        pnt1[1]=0.4f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        // TEXT 1
    	SR.vT0[0]=pnt2[0]+.2f;
    	SR.vT0[1]=pnt1[1]-.4f;
        //
        creaLin( colorSet, pnt1, pnt2);
        pnt1[0]=0f+moveX;
        pnt1[1]=0.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.4f+moveX;
        pnt2[1]=0.2f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0.4f+moveX;
        pnt1[1]=0.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.4f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0.4f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-.2f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0.4f+moveX;
        pnt1[1]=0.4f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.4f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0.4f+moveX;
        pnt1[1]=0.4f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.7f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=0.7f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0.4f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
	}
	
	/**
	 * Unlike vistasPart1P, moveY is added here, not subtracted.
	 */
	public void vistasPart3P(byte colorSet, int view){
		float[] pnt1= new float[3];
		float[] pnt2= new float[3];
		//
		float moveX=0,moveY=0,moveZ=0;
		//
		if(view==1){
			moveX=.4f;
			moveY=-.7f;
			moveZ=0;
		}else if(view==2){
			moveX=-.3f;
			moveY=-.1f;
			moveZ=0;
		}
		//
    	// Top
        //
        pnt1[0]=-.2f+moveX;
        pnt1[1]=.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=-.2f+moveX;
        pnt2[1]=.6f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=-.2f+moveX;
        pnt1[1]=.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=.2f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        //
        pnt1[0]=.4f+moveX;
        pnt1[1]=.6f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.4f+moveX;
        pnt2[1]=.0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        pnt1[0]=.4f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=0f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        pnt1[0]=0f+moveX;
        pnt1[1]=0f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=0f+moveX;
        pnt2[1]=.6f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        // TEXT 2
    	SR.vT1[0]=pnt2[0]+.2f;
    	SR.vT1[1]=pnt2[1]-.61f;
        //
        pnt1[0]=-.2f+moveX;
        pnt1[1]=.6f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.7f+moveX;
        pnt2[1]=.6f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        pnt1[0]=.4f+moveX;
        pnt1[1]=.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.7f+moveX;
        pnt2[1]=.2f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
        pnt1[0]=.7f+moveX;
        pnt1[1]=.2f+moveY;
        pnt1[2]=0f+moveZ;
        pnt2[0]=.7f+moveX;
        pnt2[1]=.6f+moveY;
        pnt2[2]=0f+moveZ;
        //
        creaLin( colorSet, pnt1, pnt2);
	}

}
