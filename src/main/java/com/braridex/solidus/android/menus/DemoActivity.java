package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braridex.solidus.R;

/**
 * Demo screen: sizes its layout to the screen, wires the toolbar buttons to the renderer held in
 * mR, and builds the demo solids directly into the shared static lists of SR.
 */
public class DemoActivity extends Activity {

	private SR mR;
	private DemoSurfaceView mSV;
	private UtilSolidus mUtil = new UtilSolidus();
	private Croquis mCR;	
	private double pulgadas = 6d;
	private float giro = 0f;
	private static final int SECRETOS_DIALOG = 19;
	private static final int EDINAMICOS_DIALOG = 24;
	private static final int REQUEST_READ_EXTERNAL_STORAGE = 1000;
	private static final int REQUEST_CODE_OPEN_FILE = 1101;
	private static final String SUPPORTED_FILE_TYPES_REGEX = "(?i).*\\.(obj|stl|dae)";
	int estiloT;
	static int menuFig;
	int tipoFig = 0;
	private ImageButton boton21, boton22, boton23, boton26, boton27, boton30;
	private boolean vistasActivas1 = false;
	private boolean vistasActivas2 = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int densityDpi = displayMetrics.densityDpi;
        // screen diagonal in inches
        pulgadas = Math.sqrt(Math.pow(width / (double) densityDpi, 2) + Math.pow(height / (double) densityDpi, 2));
		// A diagonal under 7.2 inches picks the small-dialog style and the phone layout; the else
		// branch covers everything else, so estiloT and the content view are always set before
		// findViewById runs.
		if (pulgadas < 7.2) {	
			estiloT = this.getResources().getIdentifier("DialogP", "style", this.getPackageName());
			setContentView(R.layout.sw6hdemo);
		} else
			if (pulgadas >= 7.2) {
				estiloT = this.getResources().getIdentifier("DialogG", "style", this.getPackageName());
				setContentView(R.layout.sw7a10demo);
			}
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mSV = (DemoSurfaceView) findViewById(R.id.gl_surface_view);
		boton21 = (ImageButton) findViewById(R.id.Button21);
		boton21.setBackgroundColor(Color.DKGRAY);
		boton22 = (ImageButton) findViewById(R.id.Button22);
		boton23 = (ImageButton)findViewById(R.id.Button23);
		boton26 = (ImageButton) findViewById(R.id.Button26);
		boton27 = (ImageButton) findViewById(R.id.Button27);
		boton30 = (ImageButton) findViewById(R.id.Button30);
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager != null ? activityManager.getDeviceConfigurationInfo() : null;
		// reqGlEsVersion packs the major version in the high 16 bits, so 0x20000 means OpenGL ES
		// 2.0; a missing ActivityManager or ConfigurationInfo counts as version 0.
		final boolean supportsEs2 = (configurationInfo != null ? configurationInfo.reqGlEsVersion : 0) >= 0x20000;
		if (supportsEs2) {
			DisplayMetrics displayMetrics2 = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics( displayMetrics2 );
			// mR is assigned only inside this branch, yet it is used unconditionally from the list
			// clearing onward, so every later step assumes ES 2.0 support.
			mR = mSV.mRender;
			mR.height = displayMetrics2.heightPixels;
			mR.width = displayMetrics2.widthPixels;
			mR.mp2 = MediaPlayer.create(this, R.raw.stop);
			mR.mp = MediaPlayer.create(this, R.raw.blade);
			mR.vcodsol = (TextView) findViewById(R.id.codsolView);
			mR.verror = (TextView) findViewById(R.id.errorView);
			mR.vtrian = (TextView) findViewById(R.id.ntrianView);
			mR.vnoprt = (TextView) findViewById(R.id.nombrePrt);
			mR.vnopro = (TextView) findViewById(R.id.easy3D);
		    mR.vcodsol.setTextColor(Color.YELLOW);
		    mR.verror.setTextColor(Color.YELLOW);
		    mR.vnoprt.setTextColor(Color.YELLOW);
		    mR.vtrian.setTextColor(Color.YELLOW);
		    mR.vnopro.setTextColor(Color.YELLOW);
		}
		// The SR lists are static and outlive the activity, so a new demo session starts from
		// empty solid, construction and sketch lists.
		SR.listaSolidos.clear();;
		SR.listaCons.clear();
		SR.listaCroquis.clear();
		SR.nombreFichero = "Examples.";
		boton26.setVisibility(View.GONE);
		boton27.setVisibility(View.GONE);
		// Starts with no figure loaded; the view buttons 26 and 27 stay hidden and do nothing
		// until tipoFig is set above 0.
		mR.meTri = false;
		mR.meRom = 0;
		mR.vNomPro();
		boton22.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				tipoFig = 0;
				menuFig = 1;
				mR.meTri = false;
				mR.meRom = 0;
		    	// 19 equals SECRETOS_DIALOG.
		    	creaDialogos(19);
		    	if(mR.mp!=null) {if(mR.mp != null){mR.mp.stop();}	}
		    	vistasActivas1 = false;
		    	vistasActivas2 = false;
				boton26.setVisibility(View.GONE);
				boton27.setVisibility(View.GONE);
				}});
		boton23.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				tipoFig = 0;
				menuFig = 1;
				mR.meTri = false;
				mR.meRom = 0;
				creaDialogos(EDINAMICOS_DIALOG);
		    	if(mR.mp!=null) {if(mR.mp != null){mR.mp.stop();}	}

		    	vistasActivas1 = false;
		    	vistasActivas2 = false;
				}});
		boton26.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
			// Non-short-circuit &, so both sides are always evaluated; this view is applied once,
			// until another view or a new figure clears vistasActivas1.
			if(!vistasActivas1 & tipoFig > 0) {
				mR.vError("");
				mR.rotacionSI = false;
				mR.accionDW = 0;
			    vistaFiguras3D(1);
			    vistasActivas1 = true;
		    	vistasActivas2 = false;
			}
			}});
        boton21.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
        	    // Pauses the sound first; it is stopped as well only when the activity is already
        	    // finishing.
        	    if(mR.mp != null){ mR.mp.pause(); if(isFinishing()){mR.mp.stop();}	}
        	    if(mR.mp2 != null){mR.mp2.stop();}
   			finish();
            }});
			boton27.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
    			if(!vistasActivas2 & tipoFig > 0 ) {
				    mR.vError("");
				    mR.rotacionSI = false;
					mR.accionDW = 0;
    			    vistaFiguras3D(2);  
    			    vistasActivas2 = true;
        	    	vistasActivas1 = false;
    			}
    			}});
			boton30.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Everything between the braces, including the view and button resets, runs
                    // only when the blade sound player exists.
                    if(mR.mp != null){mR.mp.stop(); mR.meRom = 0; mR.rotacionSI = false; mR.accionDW = 0;vistasActivas1 = false;vistasActivas2 = false; boton26.setVisibility(View.GONE);boton27.setVisibility(View.GONE);}
                    if(mCR!=null){eliminaCroquis();}

                    mR.vError("");
                   	Intent intent = new Intent(DemoActivity.this, Tutorial.class);
            		startActivity(intent);
        			}});
	}

	@Override
	public void onBackPressed() {
	if(mR.mp != null){mR.mp.stop();	}
	if(mR.mp2 != null){mR.mp2.stop();	}
	synchronized(SR.listaCons){SR.listaCons.clear();}
	// The sketch, hole, polygon and face lists are all cleared while holding the listaSolidos
	// lock, so code guarding geometry with that lock never sees them half emptied.
	synchronized(SR.listaSolidos){SR.listaCroquis.clear();SR.listaSolidos.clear();SR.listaHoles.clear();SR.listaPoli.clear();SR.listaCaras40.clear();SR.listaPoligono.clear();   }
	finish();
    }
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // The GL surface must be resumed and paused together with the activity; onPause also
	    // pauses both sound players so playback does not continue in the background.
	    mSV.onResume();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    mSV.onPause();
	    if(mR.mp != null){mR.mp.pause(); }
	    if(mR.mp2 != null){mR.mp2.pause();	}
	}

	/**
	 * Snapshots the current sketch plane (points vp0, vp1, vp2, vp4 and the active plane) into a
	 * new Croquis, appends it as the last sketch and paints it orange (1, 0.5, 0) in both the
	 * global and the sketch color.
	 */
	private void creaObjetoCroquis(){	
		mCR = new Croquis();	
		if(mCR!=null){
			mCR.codCroquis = mR.codigosol;
			mCR.v0[0] = SR.vp0[0];
			mCR.v0[1] = SR.vp0[1];
			mCR.v0[2] = SR.vp0[2];
			mCR.v1[0] = SR.vp1[0];
			mCR.v1[1] = SR.vp1[1];
			mCR.v1[2] = SR.vp1[2];
			mCR.v2[0] = SR.vp2[0];
			mCR.v2[1] = SR.vp2[1];
			mCR.v2[2] = SR.vp2[2];
			mCR.v4[0] = SR.vp4[0];
			mCR.v4[1] = SR.vp4[1];
			mCR.v4[2] = SR.vp4[2];
			mCR.pactivo = SR.plactivo; 
			SR.listaCroquis.addLast(mCR); 
			UtilSolidus.colS[0] = 1f;
			UtilSolidus.colS[1] = 0.5f;
			UtilSolidus.colS[2] = 0f;
			mCR.colorS[0] = 1f;
			mCR.colorS[1] = 0.5f;
			mCR.colorS[2] = 0f;
		}
	}	

	/**
	 * Option 0 loads a rotating textured figure (tipoFig 18); option 1 builds a gear sketch and
	 * extrudes it by 0.5; options 2 and 3 do nothing.
	 */
	private void setFiguras3D(int opcion){
		switch (opcion){
		case 0:
			creaCoca();	
			mR.rotacionSI = true;
			vistasActivas1 = false; vistasActivas2 = false;
			mUtil.mapeaTexCoca(60, 1f);
			tipoFig = 18;
			mR.tipTex = 1;	mR.creadaTex = false;	mR.cambiaTexturaDemo((byte)1);
			break;
		case 1:
			vistasActivas1 = false; vistasActivas2 = false;
			mR.rotacionPlanVI(); setPlanosE(1); 
			mR.n[0] = 0f; mR.n[1] = 1f;	mR.n[2]	= 0f; 
			mR.cpG[0] = 0f; mR.cpG[1] = -0.3f; mR.cpG[2] = 0f;
			mR.radio = 0.5f;
			mR.dirExt = 1;
		    nuevoCroNin();
			mR.creaEngra((byte) 1, mR.ND, 9.0, 20f);
		    cierraCroNin();
			mUtil.colorCroquisDemos(1);
			// mCR must be the sketch set up by nuevoCroNin and cierraCroNin above, otherwise its
			// v0, v1 and v2 are not available here.
			mR.triangulaEx((byte) 1, 1, true, 1, mCR.v0, mCR.v1, mCR.v2);
			mR.extruirCroquisP((byte) 1, 0.5f, 0, (byte) 3);
		    mR.accionDW = 8;
			synchronized(SR.listaCons){SR.listaCons.clear();}
			mR.vError("");
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}

	/**
	 * Options 0 to 3 show the English captions and 4 to 7 the Spanish ones for the same four
	 * demos, with idioma set to 0 or 1 to match.
	 */
	private void setSecretos(int opcion){
		switch (opcion){
		case 0:
			secretosRay2();
			mR.idioma = 0;
			mR.vError(" RED: Parallel ray traced from the sketch.\n CUT POINTS: Rays collision detection.\n For each ray, the search function must calculate all \n possible intersections with each triangle.");
			break;
		case 1:
			secretosDelaunay();
			mR.idioma = 0;
			mR.vError(" GREEN: Polygonal curve with holes.  \n RED:  Delaunay triangulation.\n Holes into separate sketch. Closed \n polygonal curve without self-intersection. ");
			break;
		case 2:
			secretosFaceDeteccion();
			mR.idioma = 0;
			mR.vError(" TOUCH THE CONE:");
			break;
		case 3:		
			extrusionTangSuperficie();
			mR.idioma = 0;
			mR.vError(" Tangent extruded feature from \n the sketch plane to the non-planar \n (green cylinder) surface.\n TOUCH THE GREEN CYLINDER:.");
			break;
		case 4:
			secretosRay2();
			mR.idioma = 1;
			mR.vError(" ROJO: Rayos paralelos desde vertices croquis\n PUNTOS DE CORTE: Deteccion colision de rayos.\n La funcion de busqueda localiza los\n triangulos del solido cruzado por cada rayo.");
			break;
		case 5:
			secretosDelaunay();
			mR.idioma = 1;
			mR.vError(" VERDE: Contorno del solido y croquis de corte.  \n ROJO:  Delauny triangulacion.\n Cada corte en su propio croquis.\n Poligonales cerradas y no deben cortarse entre si.");
			break;
		case 6:
			secretosFaceDeteccion();
			mR.idioma = 1;
			mR.vError(" TOCA EL CONO:");
			break;
		case 7:
			extrusionTangSuperficie();
			mR.idioma = 1;
			mR.vError(" Extrusion tangente desde el  \n plano del croquis naranja sobre una \n superficie no plana (cylindro verde).\n TOCA EL CILINDRO VERDE:");
			break;
		}
	}	
	
	/**
	 * Ray demo: builds a 40-sided cylinder, cuts it with a circular sketch 0.6 deep, draws a
	 * second circle of radius 0.28 on one face and projects it laterally around the curved
	 * surface.
	 */
	private void secretosRay2(){
		float[] cent = {0.40f, 0.61f, -0.1f};
		float[] eje = new float[3];
		float[] vA = new float[3];
		float[] vB = new float[3];
		creaCubExaCil(40, 0.4f, 0f, -0.1f, 0.8f, 0.6f, 1);
	    vistasActivas1 = false; vistasActivas2 = false;
		// Index 19 assumes creaCubExaCil(40, ...) has filled listaPoli with at least 20 faces.
		mR.mTriEle = SR.listaPoli.get(19);
		vA[0] = mR.mTriEle.vertexBuffer.get(0); vA[1] = mR.mTriEle.vertexBuffer.get(1); vA[2] = mR.mTriEle.vertexBuffer.get(2);
		mR.mTriEle.vertexBuffer.get(14); mR.mTriEle.vertexBuffer.get(15); mR.mTriEle.vertexBuffer.get(16);
		mR.mTriEle.vertexBuffer.get(7); mR.mTriEle.vertexBuffer.get(8); mR.mTriEle.vertexBuffer.get(9);
		// vA is the first vertex of the face and vB the vertex starting at float 21; their
		// midpoint becomes the centre of the second sketch. With 7 floats per vertex that would be
		// vertices 0 and 3.
		vB[0] = mR.mTriEle.vertexBuffer.get(21); vB[1] = mR.mTriEle.vertexBuffer.get(22); vB[2] = mR.mTriEle.vertexBuffer.get(23);
		mR.n[0] = 0f; mR.n[1] = 1f;	mR.n[2]	= 0f;	
		eje[0] = SR.vp0[0] - SR.vp1[0];
		eje[1] = SR.vp0[1] - SR.vp1[1];
		eje[2] = SR.vp0[2] - SR.vp1[2];		
    	mR.radio = 0.80f;
    	mR.dirExt = 1;
    	nuevoCroV(2);
    	mR.mCreaArcoP.creaCirculo((byte)2, 0, cent, 0.7f, 40, mR.n, 0, 1, eje, 0);
	    cierraCroNin();
	    cent[1] = 0.6f;
    	// The cut depth of 0.6 is written to the sketch, to the triangles through cambiaAlturaTE,
    	// and to altuex, and is passed again to corteCroquis, so all four must agree.
    	mCR.codcroSB = 1; 
    	mCR.alturaex = 0.6f; 
		mCR.sentidoex = 1;
		mCR.tipope = 3;
		// Every polygon of the first sketch is tagged as extrusion and cut 1 before corteCroquis
		// runs.
		for(TriEle triEle : SR.listaPoli){
			triEle.codextru = triEle.codtri;
			triEle.codcorte = 1;}
		mUtil.cambiaAlturaTE(0.6f, mR.n);
		mR.dirExt = 1;
		mR.altuex = 0.6f;
		mR.corteCroquis(false, 0.6f);

		// Taken before the second sketch is added, so primerC is the first sketch created in this
		// demo.
		Croquis primerC = SR.listaCroquis.getFirst();
		cent[0] = (vA[0] + vB[0])/2f; cent[1] = (vA[1] + vB[1])/2f; cent[2] = (vA[2] + vB[2])/2f;
		mR.activaCara(mR.mTriEle, true, 0, cent);
	    nuevoCroV(3);
		mCR.codcroSB = 1; 	
		creaCroCir((byte)3, cent, 0.28f, 40, 0);	
		cierraCroNin();
		mUtil.retColCaraL(mR.mTriEle);
		float[] eje2 = {0f, -1f, 0f};
		float[] cen2	= {0.4f, 0f, -0.1f,};
		
		SR.listaHoles.clear();
		mR.codArco = 1;
		synchronized(SR.listaSolidos){
			mR.codArco++; 
			// The angle 3.1415927 (pi) wraps the second sketch half a turn around the downward
			// axis through the cylinder centre (0.4, 0, -0.1).
			Simetria.creaMatrizLatCiliCro(eje2, cen2, 3.1415927f, (short)mR.codArco, 1);
			if(primerC!=null){
				primerC.v0[0] = mR.mTriEle.cx;
				primerC.v0[1] = mR.mTriEle.cy;
				primerC.v0[2] = mR.mTriEle.cz;
				primerC.alturaex = 0.6f; 
				primerC.sentidoex = 1; 
				mUtil.corteLatExtru(mR.mTriEle, mCR.codCroquis, primerC, false, true, 0);
			}
			mCR.tipope = 9; 
			mCR.matrizCro = 5; 
			// listaPoli is emptied and then refilled only with the holes whose codhole is 1,
			// relabelled as sketch 4, before the second lateral cut.
			SR.listaPoli.clear();
			
			mCR = new Croquis();	
			if(mCR!=null){
				mCR.codCroquis = 3;
				mCR.tipope = 9; 
				mCR.codcroSB = 1;
				SR.listaCroquis.addLast(mCR);
			}			
			byte ict = 4;
			for(TriEle triEle : SR.listaHoles){
				if(triEle.codhole == 1){
					triEle.codtri = ict;
					SR.listaPoli.addLast(triEle);} 
			}			 
			mUtil.corteLatExtru(mR.mTriEle, ict, primerC, false, false, 0);
		}
	}

	/**
	 * Tangent extrusion demo: the same cylinder cut as the ray demo but 0.8 deep, followed by a
	 * five-point sketch on face 25 that is extruded 0.4 onto the curved surface.
	 */
	private void extrusionTangSuperficie(){
		float[] cent = {0f, 0.41f, 0f};;
		float[] eje = new float[3];
		float[] vA = new float[3];
		float[] vB = new float[3];
		creaCubExaCil(40, 0f, -0.4f, 0f, 0.7f, 0.8f, 1);
	    vistasActivas1 = false; vistasActivas2 = false;
		mR.mTriEle = SR.listaPoli.get(25);
		vA[0] = mR.mTriEle.vertexBuffer.get(0); vA[1] = mR.mTriEle.vertexBuffer.get(1); vA[2] = mR.mTriEle.vertexBuffer.get(2);
		mR.mTriEle.vertexBuffer.get(14); mR.mTriEle.vertexBuffer.get(15); mR.mTriEle.vertexBuffer.get(16);
		mR.mTriEle.vertexBuffer.get(7); mR.mTriEle.vertexBuffer.get(8); mR.mTriEle.vertexBuffer.get(9);
		vB[0] = mR.mTriEle.vertexBuffer.get(21); vB[1] = mR.mTriEle.vertexBuffer.get(22); vB[2] = mR.mTriEle.vertexBuffer.get(23);
		mR.n[0] = 0f; mR.n[1] = 1f;	mR.n[2]	= 0f;	
		eje[0] = SR.vp0[0] - SR.vp1[0];
		eje[1] = SR.vp0[1] - SR.vp1[1];
		eje[2] = SR.vp0[2] - SR.vp1[2];		
    	mR.radio = 0.70f;
    	mR.dirExt = 1;
    	nuevoCroV(2);
    	mR.mCreaArcoP.creaCirculo((byte)2, 0, cent, 0.65f, 40, mR.n, 0, 1, eje, 0);
	    cierraCroNin();
	    cent[1] = 0.8f;
    	mCR.codcroSB = 1; 
    	mCR.alturaex = 0.8f; 
		mCR.sentidoex = 1;
		mCR.tipope = 3;
		for(TriEle triEle : SR.listaPoli){
			triEle.codextru = triEle.codtri;
			triEle.codcorte = 1;
		}
		mUtil.cambiaAlturaTE(0.8f, mR.n);
		mR.dirExt = 1;
		mR.altuex = 0.8f;
		mR.corteCroquis(false, 0.8f);

		cent[0] = (vA[0] + vB[0])/2f; cent[1] = (vA[1] + vB[1])/2f; cent[2] = (vA[2] + vB[2])/2f;
		mR.activaCara(mR.mTriEle, true, 0, cent);
	    nuevoCroV(3);
		mCR.codcroSB = 1; 	
		// A giro of 0.7853982 (pi/4) turns the five-point profile 45 degrees; it is reset to 0
		// right after so later sketches are not rotated.
		giro = 0.7853982f;
		creaCroCir((byte)3, cent, 0.35f, 5, 0);	
		
		giro = 0f;
		mR.cambiaAncRec(1f);
		cierraCroNin();
		mCR.tipope = 3;
		mR.triangulaEx((byte) 3, 1, false, 1, mCR.v0, mCR.v1, mCR.v2);
		mUtil.colorCroquisDemos(0);
		mR.extruirCroquisP((byte) 3, 0.4f, 0, (byte) 3);
		tipoFig = 11;
		mR.creadaTex = false; 	
		mR.accionDW = 61;
	}
	
}
