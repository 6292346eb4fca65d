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
import android.media.AudioManager;
import java.util.Iterator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

/**
 * Holds the state of one demo session in its fields: the renderer mR shared with the surface view,
 * the sketch being built in mCR, the loaded piece in tipoFig and which projection view is on
 * screen in vistasActivas1 and vistasActivas2; the builders below read and update them.
 */
public class DemoActivity extends Activity {

	/**
	 * Renderer of the surface view. It is assigned in onCreate only inside the OpenGL ES 2.0
	 * branch, and nearly every method here reads or writes its fields, its sound players and its
	 * text views.
	 */
	private SR mR;
	private DemoSurfaceView mSV;
	/**
	 * Helper for sketch colours, texture mapping, height changes and lateral cuts; one instance
	 * serves the whole activity.
	 */
	private UtilSolidus mUtil = new UtilSolidus();
	/**
	 * Sketch currently being built. creaObjetoCroquis replaces it each time a sketch is opened,
	 * and calls such as triangulaEx read its plane corners v0, v1 and v2, so nuevoCroV or
	 * nuevoCroNin must run before those calls.
	 */
	private Croquis mCR;	
	/**
	 * Screen diagonal in inches. The default of 6 is overwritten in onCreate before any use;
	 * values of 7.2 or more switch to the large layout and dialog style.
	 */
	private double pulgadas = 6d;
	/**
	 * Angle that creaCroCir hands to creaCirculo. It stays 0 except inside
	 * extrusionTangSuperficie, which sets it to 0.7853982 (a quarter of π) for one five-sided
	 * profile and resets it at once so later circles are not turned.
	 */
	private float giro = 0f;
	/**
	 * Identifiers passed to creaDialogos: SECRETOS_DIALOG opens the BASIC ALGORITHMS list and
	 * EDINAMICOS_DIALOG opens the PROJECTIONS list.
	 */
	private static final int SECRETOS_DIALOG = 19;
	private static final int EDINAMICOS_DIALOG = 24;
	private static final int REQUEST_READ_EXTERNAL_STORAGE = 1000;
	private static final int REQUEST_CODE_OPEN_FILE = 1101;
	/**
	 * Matches file names ending in .obj, .stl or .dae; the (?i) flag makes the match
	 * case-insensitive, so MODEL.STL matches as well.
	 */
	private static final String SUPPORTED_FILE_TYPES_REGEX = "(?i).*\\.(obj|stl|dae)";
	// tema de los diálogos emergentes
	int estiloT;
	/**
	 * Static, so its value is shared by every instance of the activity; both menu buttons set it
	 * to 1 before opening their dialogs.
	 */
	static int menuFig;
	/**
	 * Identifies the loaded piece: 0 means none, 1 and 3 to 9 are projection pieces, and 11 and 18
	 * are demo solids. The view buttons act only when it is positive, and vistaFiguras3D handles
	 * only 1 and 3 to 9, so for 11 or 18 those buttons draw nothing.
	 */
	int tipoFig = 0;
	/**
	 * boton21 exits, boton22 and boton23 open the two menus, boton26 and boton27 show the first-
	 * and third-angle flat views, and boton30 opens the tutorial.
	 */
	private ImageButton boton21, boton22, boton23, boton26, boton27, boton30;
	/**
	 * True while the first-angle (vistasActivas1) or third-angle (vistasActivas2) flat views are
	 * on screen. A second press of the same view button therefore does not rebuild the same
	 * drawing; both flags are cleared whenever a new piece or demo is loaded.
	 */
	private boolean vistasActivas1 = false;
	private boolean vistasActivas2 = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These metrics are read only to choose the layout; the renderer gets its own width and
        // height further down.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int densityDpi = displayMetrics.densityDpi;
        // screen diagonal in inches
        pulgadas = Math.sqrt(Math.pow(width / (double) densityDpi, 2) + Math.pow(height / (double) densityDpi, 2));
		// Pixels divided by densityDpi give inches, and the diagonal follows from Pythagoras. A
		// 1080 by 1920 screen at 480 dpi is 2.25 by 4 inches, giving a diagonal of about 4.59, so
		// the small dialog style and the sw6hdemo layout are chosen.
		if (pulgadas < 7.2) {	
			// getIdentifier looks the style up by name at run time and returns 0 if no style of
			// that name exists; the id is kept in estiloT as the theme of both menu dialogs.
			estiloT = this.getResources().getIdentifier("DialogP", "style", this.getPackageName());
			setContentView(R.layout.sw6hdemo);
		} else
			if (pulgadas >= 7.2) {
				// Screens of 7.2 inches or more get the larger dialog style and the sw7a10demo
				// layout. Both layouts must hold the same view ids, because the lookups below use
				// one set of ids for either layout.
				estiloT = this.getResources().getIdentifier("DialogG", "style", this.getPackageName());
				setContentView(R.layout.sw7a10demo);
			}
		// Keeps the display from turning off while this window is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Takes the GL view from whichever layout was set above; its mRender field becomes mR.
		mSV = (DemoSurfaceView) findViewById(R.id.gl_surface_view);
		boton21 = (ImageButton) findViewById(R.id.Button21);
		boton21.setBackgroundColor(Color.DKGRAY);
		boton22 = (ImageButton) findViewById(R.id.Button22);
		boton23 = (ImageButton)findViewById(R.id.Button23);
		boton26 = (ImageButton) findViewById(R.id.Button26);
		boton27 = (ImageButton) findViewById(R.id.Button27);
		boton30 = (ImageButton) findViewById(R.id.Button30);
		// reqGlEsVersion holds the major version in its upper 16 bits and the minor version in the
		// lower 16, so 0x20000 means OpenGL ES 2.0. A missing ActivityManager or configuration
		// counts as version 0 and fails the test.
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager != null ? activityManager.getDeviceConfigurationInfo() : null;
		final boolean supportsEs2 = (configurationInfo != null ? configurationInfo.reqGlEsVersion : 0) >= 0x20000;
		if (supportsEs2) {
			DisplayMetrics displayMetrics2 = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics( displayMetrics2 );
			// mR is the same object as the surface view's renderer, so every field set here and
			// later is seen by the rendering code.
			mR = mSV.mRender;
			// The renderer is given the full display size in pixels.
			mR.height = displayMetrics2.heightPixels;
			mR.width = displayMetrics2.widthPixels;
			// MediaPlayer.create returns null when the sound cannot be prepared, which is why
			// later code checks mp and mp2 for null before stopping or pausing them.
			mR.mp2 = MediaPlayer.create(this, R.raw.stop);
			mR.mp = MediaPlayer.create(this, R.raw.blade);
			// The renderer writes status, error and triangle-count text into these views, so they
			// are handed over here; all five are coloured yellow below.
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
		// The SR lists are static and survive the activity, so anything left from an earlier
		// session is dropped before anything is built.
		SR.listaSolidos.clear();
		SR.listaCons.clear();
		SR.listaCroquis.clear();
		SR.nombreFichero = "Examples.";
		// The projection view buttons stay hidden until setProyecciones loads a piece and shows
		// them.
		boton26.setVisibility(View.GONE);
		boton27.setVisibility(View.GONE);
		// Resets renderer modes. meRom is later set to 9 by the piece builders and to 10 by
		// creaPlanoPiezas.
		mR.meTri = false;
		mR.meRom = 0;
		mR.vNomPro();
		// Opens the BASIC ALGORITHMS list. The dialog is shown without blocking, so the resets
		// after creaDialogos still run before the user picks an item; the pick is then handled by
		// setSecretos.
		boton22.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				tipoFig = 0;
				menuFig = 1;
				mR.meTri = false;
				mR.meRom = 0;
		    	creaDialogos(SECRETOS_DIALOG);
		    	if(mR.mp != null){mR.mp.stop();}
		    	vistasActivas1 = false;
		    	vistasActivas2 = false;
				boton26.setVisibility(View.GONE);
				boton27.setVisibility(View.GONE);
				}});
		// Opens the PROJECTIONS list, whose pick goes to setProyecciones. Unlike boton22, this
		// button leaves the view buttons as they are; setProyecciones makes them visible again for
		// any listed piece.
		boton23.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				tipoFig = 0;
				menuFig = 1;
				mR.meTri = false;
				mR.meRom = 0;
				creaDialogos(EDINAMICOS_DIALOG);
		    	if(mR.mp != null){mR.mp.stop();}

		    	vistasActivas1 = false;
		    	vistasActivas2 = false;
				}});
		// Shows the first-angle views. The non-short-circuit & still evaluates both operands, and
		// the body runs only when first-angle views are not already on screen and a piece is
		// loaded. It clears the error text and stops rotation before vistaFiguras3D(1) rebuilds
		// the scene.
		boton26.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
			if(!vistasActivas1 & tipoFig > 0) {
				mR.vError("");
				mR.rotacionSI = false;
				mR.accionDW = 0;
			    vistaFiguras3D(1);
			    vistasActivas1 = true;
		    	vistasActivas2 = false;
			}
			}});
        // Exit button: pauses the blade sound, stops the stop sound and finishes the activity; the
        // players themselves are released in onDestroy.
        boton21.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
        	    if(mR.mp != null){ mR.mp.pause(); if(isFinishing()){mR.mp.stop();}	}
        	    if(mR.mp2 != null){mR.mp2.stop();}
   			finish();
            }});
			// Third-angle counterpart of boton26, with the same guard and resets but calling
			// vistaFiguras3D(2).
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
			// Opens the tutorial. The state resets run only when the blade player exists. Any
			// sketch already built is removed first, so the scene is empty on return.
			boton30.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if(mR.mp != null){mR.mp.stop(); mR.meRom = 0; mR.rotacionSI = false; mR.accionDW = 0;vistasActivas1 = false;vistasActivas2 = false; boton26.setVisibility(View.GONE);boton27.setVisibility(View.GONE);}
                    if(mCR!=null){eliminaCroquis();}

                    mR.vError("");
                   	Intent intent = new Intent(DemoActivity.this, Tutorial.class);
            		startActivity(intent);
        			}});
	}

	@Override
	public void onBackPressed() {
	// Stops both sounds and empties the static SR lists before finishing, so a later visit starts
	// empty. listaCons is cleared under its own monitor; listaCroquis and the polygon and hole
	// lists are cleared while holding the listaSolidos lock, which creaLin and eliminaCroquis also
	// take.
	if(mR.mp != null){mR.mp.stop();	}
	if(mR.mp2 != null){mR.mp2.stop();	}
	synchronized(SR.listaCons){SR.listaCons.clear();}
	synchronized(SR.listaSolidos){SR.listaCroquis.clear();SR.listaSolidos.clear();SR.listaHoles.clear();SR.listaPoli.clear();SR.listaCaras40.clear();SR.listaPoligono.clear();   }
	finish();
    }
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Forwards the lifecycle to the surface view so that its rendering resumes with the
	    // activity.
	    mSV.onResume();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    // Pauses rendering together with the activity, then pauses both sounds rather than
	    // stopping them.
	    mSV.onPause();
	    if(mR.mp != null){mR.mp.pause(); }
	    if(mR.mp2 != null){mR.mp2.pause();	}
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Frees the native resources of both players when the activity is destroyed.
	    if(mR.mp != null){mR.mp.release(); }
	    if(mR.mp2 != null){mR.mp2.release();	}
	}

	/**
	 * Creates a new Croquis, fills it from the current state and appends it to SR.listaCroquis. It
	 * copies mR.codigosol as the code, the plane corners vp0, vp1, vp2 and vp4, and the active
	 * plane number, so setPlanosE must run first. nuevoCroV and nuevoCroNin call it and then
	 * overwrite the code with the new one. The sketch and the global colour UtilSolidus.colS are
	 * both set to orange (1, 0.5, 0).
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
			// Appending keeps sketches in creation order: creaCoca reads them back by index 0 and
			// 1, and creaPieza9 keeps the last entry with a given code.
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
	 * Builds one of two scripted solids. Option 0 is the revolved bottle from creaCoca, with
	 * rotation on and texture type 1. Option 1 is a sketch made by mR.creaEngra on the plan plane,
	 * triangulated and extruded by 0.5. Options 2 and 3, and any other value, do nothing.
	 */
	private void setFiguras3D(int opcion){
		switch (opcion){
		case 0:
			creaCoca();	
			mR.rotacionSI = true;
			vistasActivas1 = false; vistasActivas2 = false;
			// Texture coordinates are mapped with 60 segments, the same count creaCoca uses for
			// both revolutions.
			mUtil.mapeaTexCoca(60, 1f);
			// 18 is not a projection piece, so the view buttons find nothing to draw for it.
			tipoFig = 18;
			mR.tipTex = 1;	mR.creadaTex = false;	mR.cambiaTexturaDemo((byte)1);
			break;
		case 1:
			vistasActivas1 = false; vistasActivas2 = false;
			// Switches the renderer to the plan view and puts the sketch plane on y = 0 before
			// nuevoCroNin copies those corners into the new sketch.
			mR.rotacionPlanVI(); setPlanosE(1); 
			mR.n[0] = 0f; mR.n[1] = 1f;	mR.n[2]	= 0f; 
			// The centre (0, -0.3, 0), the radius 0.5 and the normal +Y are placed on the renderer
			// before creaEngra runs with sketch code 1.
			mR.cpG[0] = 0f; mR.cpG[1] = -0.3f; mR.cpG[2] = 0f;
			mR.radio = 0.5f;
			mR.dirExt = 1;
		    nuevoCroNin();
			mR.creaEngra((byte) 1, mR.ND, 9.0, 20f);
		    cierraCroNin();
			mUtil.colorCroquisDemos(1);
			// triangulaEx reads the plane corners of the sketch just opened by nuevoCroNin, so it
			// must follow cierraCroNin and the colour set-up; the extrusion of 0.5 uses type 3.
			mR.triangulaEx((byte) 1, 1, true, 1, mCR.v0, mCR.v1, mCR.v2);
			mR.extruirCroquisP((byte) 1, 0.5f, 0, (byte) 3);
		    mR.accionDW = 8;
			// Construction entities left by the build are dropped under their own list lock.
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
	 * Maps the position picked in the BASIC ALGORITHMS list to a demo. Positions 0 to 3 run the
	 * ray, Delaunay, face-detection and tangent-extrusion demos with English text (idioma 0);
	 * positions 4 to 7 run the same four with Spanish text (idioma 1), so the list resource must
	 * keep that order. The caption goes to the error view after the scene is built, and other
	 * positions do nothing.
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
	 * Ray demo. It builds a cylinder, cuts a circle through it from its top, then places a second
	 * circle on one side face and hands it to creaMatrizLatCiliCro and corteLatExtru. The side
	 * face is element 19 of the cylinder's list, so the cylinder must keep its 40 sides for that
	 * index to stay valid.
	 */
	private void secretosRay2(){
		float[] cent = {0.40f, 0.61f, -0.1f};
		float[] eje = new float[3];
		float[] vA = new float[3];
		float[] vB = new float[3];
		// Cylinder of 40 sides, radius 0.8 and height 0.6 on the plan plane, centred at (0.4, 0,
		// -0.1); creaCubExaCil leaves its elements in SR.listaPoli.
		creaCubExaCil(40, 0.4f, 0f, -0.1f, 0.8f, 0.6f, 1);
	    vistasActivas1 = false; vistasActivas2 = false;
		// Element 19 becomes the renderer's current element. Its vertex buffer holds seven floats
		// per vertex, so offsets 0 to 2 are the first vertex and 21 to 23 the fourth; their
		// midpoint later centres the side circle.
		mR.mTriEle = SR.listaPoli.get(19);
		vA[0] = mR.mTriEle.vertexBuffer.get(0); vA[1] = mR.mTriEle.vertexBuffer.get(1); vA[2] = mR.mTriEle.vertexBuffer.get(2);
		mR.mTriEle.vertexBuffer.get(14); mR.mTriEle.vertexBuffer.get(15); mR.mTriEle.vertexBuffer.get(16);
		mR.mTriEle.vertexBuffer.get(7); mR.mTriEle.vertexBuffer.get(8); mR.mTriEle.vertexBuffer.get(9);
		vB[0] = mR.mTriEle.vertexBuffer.get(21); vB[1] = mR.mTriEle.vertexBuffer.get(22); vB[2] = mR.mTriEle.vertexBuffer.get(23);
		mR.n[0] = 0f; mR.n[1] = 1f;	mR.n[2]	= 0f;	
		eje[0] = SR.vp0[0] - SR.vp1[0];
		eje[1] = SR.vp0[1] - SR.vp1[1];
		eje[2] = SR.vp0[2] - SR.vp1[2];		
    	mR.radio = 0.80f;
    	mR.dirExt = 1;
    	nuevoCroV(2);
    	// Circle of radius 0.7 with 40 segments at height 0.61, just above the 0.6 top, in the
    	// plane with normal +Y. eje runs from vp1 to vp0 of the plan plane, (-1 - 1, 0, -1 + 1) =
    	// (-2, 0, 0), and is passed as the reference direction.
    	mR.mCreaArcoP.creaCirculo((byte)2, 0, cent, 0.7f, 40, mR.n, 0, 1, eje, 0);
	    cierraCroNin();
	    cent[1] = 0.6f;
    	// The sketch is marked as a cut (codcroSB 1) of height 0.6 in direction 1, with operation
    	// type 3.
    	mCR.codcroSB = 1; 
    	mCR.alturaex = 0.6f; 
		mCR.sentidoex = 1;
		mCR.tipope = 3;
		// Every element of the new circle gets its own code as its extrusion code, plus cut flag
		// 1; the same tagging comes before each corteCroquis call in this file.
		for(TriEle triEle : SR.listaPoli){
			triEle.codextru = triEle.codtri;
			triEle.codcorte = 1;}
		// The height 0.6 matches the cylinder height set in creaCubExaCil above.
		mUtil.cambiaAlturaTE(0.6f, mR.n);
		mR.dirExt = 1;
		mR.altuex = 0.6f;
		mR.corteCroquis(false, 0.6f);

		// Taken before the next sketch is opened, so it is the cylinder's base sketch, which
		// nuevoCroNin created after emptying the list.
		Croquis primerC = SR.listaCroquis.getFirst();
		// cent becomes the midpoint of the first and fourth vertex of the chosen side face.
		cent[0] = (vA[0] + vB[0])/2f; cent[1] = (vA[1] + vB[1])/2f; cent[2] = (vA[2] + vB[2])/2f;
		// activaCara makes that face active at cent before sketch 3 is opened on it.
		mR.activaCara(mR.mTriEle, true, 0, cent);
	    nuevoCroV(3);
		mCR.codcroSB = 1; 	
		// Circle of radius 0.28 with 40 segments in sketch 3, centred on the face; creaCroCir also
		// closes the sketch.
		creaCroCir((byte)3, cent, 0.28f, 40, 0);	
		cierraCroNin();
		mUtil.retColCaraL(mR.mTriEle);
		float[] eje2 = {0f, -1f, 0f};
		float[] cen2	= {0.4f, 0f, -0.1f,};
		
		SR.listaHoles.clear();
		// codArco starts at 1 and is raised to 2 inside the lock, so creaMatrizLatCiliCro receives
		// arc code 2.
		mR.codArco = 1;
		synchronized(SR.listaSolidos){
			mR.codArco++; 
			// Axis (0, -1, 0) through (0.4, 0, -0.1), the cylinder's centre line, with an angle of
			// π.
			Simetria.creaMatrizLatCiliCro(eje2, cen2, 3.1415927f, (short)mR.codArco, 1);
			// The base sketch receives the face centre from mTriEle's cx, cy and cz and the cut
			// height 0.6 before corteLatExtru uses it with sketch 3's code.
			if(primerC!=null){
				primerC.v0[0] = mR.mTriEle.cx;
				primerC.v0[1] = mR.mTriEle.cy;
				primerC.v0[2] = mR.mTriEle.cz;
				primerC.alturaex = 0.6f; 
				primerC.sentidoex = 1; 
				mUtil.corteLatExtru(mR.mTriEle, mCR.codCroquis, primerC, false, true, 0);
			}
			// Sketch 3 is retagged with operation 9 and matrix 5, and listaPoli is emptied so it
			// can be refilled with hole elements below.
			mCR.tipope = 9; 
			mCR.matrizCro = 5; 
			SR.listaPoli.clear();
			
			// A second Croquis with code 3, operation 9 and cut flag 1 is appended after the
			// first.
			mCR = new Croquis();	
			if(mCR!=null){
				mCR.codCroquis = 3;
				mCR.tipope = 9; 
				mCR.codcroSB = 1;
				SR.listaCroquis.addLast(mCR);
			}			
			// Whatever SR.listaHoles holds at this point, its elements with codhole 1 are
			// renumbered to code 4 and moved into listaPoli; corteLatExtru then runs again with
			// code 4 on the same face and base sketch.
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
	 * Tangent-extrusion demo. Like secretosRay2, it builds a 40-sided cylinder and cuts a circle
	 * through its top, then draws a turned five-sided profile on side element 25 and extrudes it
	 * by 0.4. tipoFig 11 gives the view buttons nothing to draw, and accionDW is left at 61 on the
	 * renderer.
	 */
	private void extrusionTangSuperficie(){
		float[] cent = {0f, 0.41f, 0f};
		float[] eje = new float[3];
		float[] vA = new float[3];
		float[] vB = new float[3];
		// Cylinder of radius 0.7 and height 0.8 centred at (0, -0.4, 0); element 25 must exist
		// among its 40-sided wall.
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
    	// Circle of radius 0.65 at y 0.41, which is 0.01 above -0.4 plus the height 0.8, with
    	// normal +Y; the cut height below is again 0.8.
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
		// creaCroCir passes giro to creaCirculo, so this profile of five segments on radius 0.35
		// is turned by a quarter of π; giro is reset right after so that later circles are not
		// turned.
		giro = 0.7853982f;
		creaCroCir((byte)3, cent, 0.35f, 5, 0);	
		
		giro = 0f;
		// cambiaAncRec(1) runs on the open sketch, before it is closed and triangulated.
		mR.cambiaAncRec(1f);
		cierraCroNin();
		mCR.tipope = 3;
		// Triangulated with mode 1 and flag false, coloured with set 0, then extruded by 0.4 with
		// type 3.
		mR.triangulaEx((byte) 3, 1, false, 1, mCR.v0, mCR.v1, mCR.v2);
		mUtil.colorCroquisDemos(0);
		mR.extruirCroquisP((byte) 3, 0.4f, 0, (byte) 3);
		tipoFig = 11;
		mR.creadaTex = false; 	
		mR.accionDW = 61;
	}
	


	/** Crea la pieza de ejemplo: base rectangular con dos cortes y una tapa superior. */
	private void secretosDelaunay(){
		//eliminamos el dibujo anterior
		eliminaCroquis();
		// The plan plane y = 0 is set before the first sketch copies its corners.
		setPlanosE(1);

		float [] vecIni1 = {0.0F, 0.0F, 0.0F};
		float [] vecFin1 = {0.0F, 0.0F, 0.0F};
		// Sketch 1 is a 2 by 2 square from (-0.6, -0.9) to (1.4, 1.1) in x and z. The y components
		// of vecIni1 and vecFin1 stay 0, so the square lies on the plan plane.
		nuevoCroV(1);
		//RECTANGULO CROQUIS 1
		vecIni1[0] = -0.6F;
		vecIni1[2] = -0.9F;
		vecFin1[0] = 1.4F;
		vecFin1[2] = -0.9F;
		//ENSAMBLAJE
		creaLin((byte)1, vecIni1, vecFin1);

		vecIni1[0] = 1.4F;
		vecIni1[2] = -0.9F;
		vecFin1[0] = 1.4F;
		vecFin1[2] = 1.1F;
		//ENSAMBLAJE
		creaLin((byte)1, vecIni1, vecFin1);

		vecIni1[0] = 1.4F;
		vecIni1[2] = 1.1F;
		vecFin1[0] = -0.6F;
		vecFin1[2] = 1.1F;
		//ENSAMBLAJE
		creaLin((byte)1, vecIni1, vecFin1);

		vecIni1[0] = -0.6F;
		vecIni1[2] = 1.1F;
		vecFin1[0] = -0.6F;
		vecFin1[2] = -0.9F;
		//ENSAMBLAJE
		creaLin((byte)1, vecIni1, vecFin1);

		cierraCroNin();

		// The sketch is closed before triangulation; sentidocroquis -0.1 and operation type 3 are
		// stored on it.
		mCR.sentidocroquis = -0.1F;
		mCR.tipope = 3;
		//generamos la triangulación del croquis
		mR.triangulaEx((byte)1, 1, false, 1, mCR.v0, mCR.v1, mCR.v2);
		mUtil.colorCroquisDemos(0);

		//EXTRUIMOS 0.2
		mR.extruirCroquisP((byte)1, 0.2F, 0, (byte)3);
		// Raises the four corners in use (vp0, vp1, vp2, vp4) to y 0.2, the top of the 0.2
		// extrusion, so the sketches opened next by nuevoCroV copy a plane lying on that top face.
		SR.vp0[1] = 0.2F;
		SR.vp1[1] = 0.2F;
		SR.vp2[1] = 0.2F;
		SR.vp4[1] = 0.2F;

		nuevoCroV(2);
		mCR.codcroSB = 1;
		mCR.alturaex = 0.2F;
		mCR.sentidoex = 1;
		mCR.tipope = 3;
		//CIRCULO CROQUIS 2 +
		float [] centro = {0.1F, 0.2F, 0.5F};
		mR.n[0] = 0.0F;
		mR.n[1] = 1.0F;
		mR.n[2] = 0.0F;
		// Hexagon (6 segments) of radius 0.4 around (0.1, 0.2, 0.5), drawn as the cut outline with
		// tipope 0.
		creaCroCir((byte)2, centro, 0.4F, 6, 0);

		//CORTE DE 0.2
		for (TriEle mtri : SR.listaPoli) {
			mtri.codextru = mtri.codtri;
			mtri.codcorte = 1;
		}
		mUtil.cambiaAlturaTE(0.2F, mR.n);
		mR.dirExt = 1;
		mR.altuex = 0.2F;
		mR.corteCroquis(false, 0.2F);

		// After the cut, the same hexagon is drawn again 0.01 higher at y 0.21, above the top
		// face; this copy is not passed to corteCroquis.
		centro[1] = 0.21F;
		// CIRCULO CROQUIS 2 -
		creaCroCir((byte)2, centro, 0.4F, 6, 0);
		cierraCroNin();

		// The corners are set back to y 0.2 before sketch 3 copies them, the same values used for
		// sketch 2.
		SR.vp0[1] = 0.2F;
		SR.vp1[1] = 0.2F;
		SR.vp2[1] = 0.2F;
		SR.vp4[1] = 0.2F;

		nuevoCroV(3);
		mCR.codcroSB = 1;
		mCR.alturaex = 0.2F;
		mCR.sentidoex = 1;
		mCR.tipope = 3;
		//CIRCULO CROQUIS 3 +
		centro[0] = 0.8F;
		centro[1] = 0.2F;
		centro[2] = -0.3F;
		mR.n[0] = 0.0F;
		mR.n[1] = 1.0F;
		mR.n[2] = 0.0F;
		// Triangle (3 segments) of radius 0.5 around (0.8, 0.2, -0.3), built with tipope 1 and
		// then cut through 0.2 like the hexagon; its outline copy at y 0.21 uses tipope 0.
		creaCroCir((byte)3, centro, 0.5F, 3, 1);

		for (TriEle mtri : SR.listaPoli) {
			mtri.codextru = mtri.codtri;
			mtri.codcorte = 1;
		}
		//CORTE DE 0.2
		mUtil.cambiaAlturaTE(0.2F, mR.n);
		mR.dirExt = 1;
		mR.altuex = 0.2F;
		mR.corteCroquis(false, 0.2F);

		centro[1] = 0.21F;
		// CIRCULO CROQUIS 3 -

		creaCroCir((byte)3, centro, 0.5F, 3, 0);
		cierraCroNin();
		// Every element with tipo 4 gets (1, 0, 0), (1, 0, 0) and (0.5, 0, 0) written into the
		// three floats that follow each of its first three vertex positions, at offsets 3, 10 and
		// 17 of the seven-float stride.
		for (TriEle mtri2 : SR.listaSolidos) {
			if (mtri2.tipo == 4) {
				mtri2.vertexBuffer.put(3, 1.0F);
				mtri2.vertexBuffer.put(4, 0.0F);
				mtri2.vertexBuffer.put(5, 0.0F);
				mtri2.vertexBuffer.put(10, 1.0F);
				mtri2.vertexBuffer.put(11, 0.0F);
				mtri2.vertexBuffer.put(12, 0.0F);
				mtri2.vertexBuffer.put(17, 0.5F);
				mtri2.vertexBuffer.put(18, 0.0F);
				mtri2.vertexBuffer.put(19, 0.0F);
			}
		}

		// Sketch 4 repeats the square outline at y 0.21 and is neither triangulated nor extruded,
		// so only its edge lines are added.
		nuevoCroV(4);
		vecIni1[1] = 0.21F;
		vecFin1[1] = 0.21F;
		//RECTANGULO +
		vecIni1[0] = -0.6F;
		vecIni1[2] = -0.9F;
		vecFin1[0] = 1.4F;
		vecFin1[2] = -0.9F;
		//ENSAMBLAJE
		creaLin((byte)4, vecIni1, vecFin1);

		vecIni1[0] = 1.4F;
		vecIni1[2] = -0.9F;
		vecFin1[0] = 1.4F;
		vecFin1[2] = 1.1F;
		//ENSAMBLAJE
		creaLin((byte)4, vecIni1, vecFin1);

		vecIni1[0] = 1.4F;
		vecIni1[2] = 1.1F;
		vecFin1[0] = -0.6F;
		vecFin1[2] = 1.1F;
		//ENSAMBLAJE
		creaLin((byte)4, vecIni1, vecFin1);

		vecIni1[0] = -0.6F;
		vecIni1[2] = 1.1F;
		vecFin1[0] = -0.6F;
		vecFin1[2] = -0.9F;
		//ENSAMBLAJE
		creaLin((byte)4, vecIni1, vecFin1);

		cierraCroNin();

		// Elements whose codtri is 4 get (0, 1) in the first two floats after each of their first
		// three positions; the third float is left as it was.
		for (TriEle mtri2 : SR.listaSolidos) {
			if (mtri2.codtri == 4) {
				mtri2.vertexBuffer.put(3, 0.0F);
				mtri2.vertexBuffer.put(4, 1.0F);
				mtri2.vertexBuffer.put(10, 0.0F);
				mtri2.vertexBuffer.put(11, 1.0F);
				mtri2.vertexBuffer.put(17, 0.0F);
				mtri2.vertexBuffer.put(18, 1.0F);
			}
		}//for
		// Ends on the renderer's plan-view rotation, as the other builders do.
		mR.rotacionPlanVI();
	}//method



	/** Prepara la demo para el objeto FACE DETECTION. */
	private void secretosFaceDeteccion(){
		//GENERAMOS UN CONO POR REVOLUCION
		creaConPir(60);
		// Cone revolved with 60 segments; tipoFig 11 is not a projection piece, and accionDW is
		// left at 60 on the renderer.
		vistasActivas1 = false;
		vistasActivas2 = false;
		tipoFig = 11;
		mR.creadaTex = false;
		mR.accionDW = 60;

	}//method

	/** Carga cada pieza en proyección ortográfica.
	 * Este método recibe el entero con el identificador de la opción del menu
	 * que es seleccionada por el usuario.
	 * @param opcion1 - número identificador de la opción seleccionada en menu(0-7).
	 */
	private void setProyecciones(final int opcion1) {
		// Raises music volume to the device maximum, where flag 0 asks for no volume UI. Both
		// players are then released and created again, because a MediaPlayer that has been stopped
		// cannot start again without being prepared, and the start() calls below often follow
		// earlier stop() calls. If no AudioManager is returned, the old players are kept.
		AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (amanager != null) {
			// establecemos volumen al máximo del dispositivo
			amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			//Cargamos el sonido, liberando el de la elección anterior
			if(mR.mp != null){mR.mp.release();}
			if(mR.mp2 != null){mR.mp2.release();}
			mR.mp = MediaPlayer.create(this, R.raw.blade);
			mR.mp2 = MediaPlayer.create(this, R.raw.stop);
		}
		// Positions 0 to 5 load a piece shown in first-angle projection and play the blade sound.
		// Positions 6 and 7 are exercises: they play no sound and do not reset the offsets, view
		// maxima and sketch codes, which keep their previous values. Any other position returns
		// after the players have been recreated.
		switch (opcion1) {
		case 0:
			// ncroF, ncroP and ncroL are the sketch codes the matching vistasPart method gives its
			// front, plan and side outlines: 4, 5 and 6 for pieces 1, 3 and 5; 5, 6 and 7 for
			// piece 4; and 6, 7 and 8 for pieces 6 and 7. They are set before the piece is built.
			tipoFig = 1;
			vistasActivas1 = false;
			vistasActivas2 = false;
			mR.rotacionSI = false;
			mR.pb = 0.0F;
			mR.desAF = 0.0F;
			mR.desDF = 0.0F;
			mR.desAP = 0.0F;
			mR.desDP = 0.0F;
			mR.desAL = 0.0F;
			mR.desDL = 0.0F;
			mR.maxVF = 1.2F;
			mR.maxVP = 1.32F;
			mR.maxVL = 1.24F;
			mR.ncroF = 4;
			mR.ncroP = 5;
			mR.ncroL = 6;
			creaPieza1();
			mR.accionDW = 0;
			// zoom is stored and zoomIO is applied with the same factor: 0.9 here, and 0.8, 0.7 or
			// 0.5 for other pieces.
			mR.zoom = 0.9F;
			mR.zoomIO(0.9F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			mR.vError(" FIRST ANGLE PROJECTION.");
			// Starts the freshly created blade player; creaPlanoPiezas stops it when a flat view
			// is drawn, and the menu buttons stop it as well.
			mR.mp.start();
			break;
		case 1:
			vistasActivas1 = false;
			vistasActivas2 = false;
			tipoFig = 3;
			mR.rotacionSI = false;
			mR.pb = 0.0F;
			mR.desAF = 0.0F;
			mR.desDF = 0.0F;
			mR.desAP = 0.0F;
			mR.desDP = 0.0F;
			mR.desAL = 0.0F;
			mR.desDL = 0.0F;
			mR.maxVF = 1.2F;
			mR.maxVP = 1.25F;
			mR.maxVL = 1.35F;
			mR.ncroF = 4;
			mR.ncroP = 5;
			mR.ncroL = 6;
			creaPieza3();
			mR.accionDW = 0;
			mR.zoom = 0.8F;
			mR.zoomIO(0.8F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			mR.vError(" FIRST ANGLE PROJECTION.");
			mR.mp.start();

			break;
		case 2:
			vistasActivas1 = false;
			vistasActivas2 = false;
			tipoFig = 4;
			mR.rotacionSI = false;
			mR.pb = 0.0F;
			mR.desAF = 0.0F;
			mR.desDF = 0.0F;
			mR.desAP = 0.0F;
			mR.desDP = 0.0F;
			mR.desAL = 0.0F;
			mR.desDL = 0.0F;
			mR.maxVF = 1.2F;
			mR.maxVP = 1.3F;
			mR.maxVL = 1.24F;
			mR.ncroF = 5;
			mR.ncroP = 6;
			mR.ncroL = 7;
			creaPieza4();
			mR.accionDW = 0;
			mR.zoom = 0.9F;
			mR.zoomIO(0.9F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			mR.vError(" FIRST ANGLE PROJECTION.");
			mR.mp.start();
			break;
		case 3:
			vistasActivas1 = false;
			vistasActivas2 = false;
			tipoFig = 5;
			mR.rotacionSI = false;
			// Only piece 5 sets pb to 0.004; all the other cases set it to 0.
			mR.pb = 0.004F;
			mR.desAF = 0.0F;
			mR.desDF = 0.0F;
			mR.desAP = 0.0F;
			mR.desDP = 0.0F;
			mR.desAL = 0.0F;
			mR.desDL = 0.0F;
			mR.maxVF = 1.2F;
			mR.maxVP = 1.25F;
			mR.maxVL = 1.35F;
			mR.ncroF = 4;
			mR.ncroP = 5;
			mR.ncroL = 6;
			creaPieza5();
			mR.accionDW = 0;
			mR.zoom = 0.8F;
			mR.zoomIO(0.8F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			mR.vError(" FIRST ANGLE PROJECTION.");
			mR.mp.start();
			break;
		case 4:
			vistasActivas1 = false;
			vistasActivas2 = false;
			tipoFig = 6;
			mR.rotacionSI = false;
			mR.pb = 0.0F;
			mR.desAF = 0.0F;
			mR.desDF = 0.0F;
			mR.desAP = 0.0F;
			mR.desDP = 0.0F;
			mR.desAL = 0.0F;
			mR.desDL = 0.0F;
			mR.maxVF = 1.3F;
			mR.maxVP = 1.2F;
			mR.maxVL = 1.2F;
			mR.ncroF = 6;
			mR.ncroP = 7;
			mR.ncroL = 8;
			creaPieza6();
			mR.accionDW = 0;
			mR.zoom = 0.8F;
			mR.zoomIO(0.8F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			mR.vError(" FIRST ANGLE PROJECTION.");
			mR.mp.start();
			break;
		case 5:
			vistasActivas1 = false;
			vistasActivas2 = false;
			tipoFig = 7;
			mR.rotacionSI = false;
			mR.pb = 0.0F;
			mR.desAF = 0.0F;
			mR.desDF = 0.0F;
			mR.desAP = 0.0F;
			mR.desDP = 0.0F;
			mR.desAL = 0.0F;
			mR.desDL = 0.0F;
			mR.maxVF = 1.3F;
			mR.maxVP = 1.2F;
			mR.maxVL = 1.2F;
			mR.ncroF = 6;
			mR.ncroP = 7;
			mR.ncroL = 8;
			creaPieza7();
			mR.accionDW = 0;
			mR.zoom = 0.8F;
			mR.zoomIO(0.8F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			mR.vError(" FIRST ANGLE PROJECTION.");
			mR.mp.start();
			break;
		case 6:
			vistasActivas1 = false;
			vistasActivas2 = false;
			tipoFig = 8;
			mR.rotacionSI = false;
			creaPieza8();
			mR.accionDW = 0;
			mR.pb = 0.0F;
			mR.zoom = 0.7F;
			mR.zoomIO(0.7F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			// The exercise pieces show SOLVE THIS PROJECTION EXERCISE instead of naming the
			// projection.
			mR.vError(" SOLVE THIS PROJECTION EXERCISE...");
			break;
		case 7:
			vistasActivas1 = false;
			vistasActivas2 = false;
			tipoFig = 9;
			mR.rotacionSI = false;
			creaPieza9();
			mR.accionDW = 0;
			mR.pb = 0.0F;
			mR.zoom = 0.5F;
			mR.zoomIO(0.5F);
			mR.vError(" SOLVE THIS PROJECTION EXERCISE...");
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			break;
		default:
			return;
		}
	}//method

	/** Muestra la proyección de la pieza actual según la posición recibida
	 * @param posicion1 - 1=primer diedro o 2=tercer diedro.
	 */
	private void vistaFiguras3D(final int posicion1) {
		// Each handled tipoFig clears the scene and draws three flat views through creaPlanoPiezas
		// with the same number, then labels the result by posicion1. tipoFig values without a
		// case, such as 0, 11 and 18, return without drawing anything.
		switch (tipoFig) {
		case 1:
			creaPlanoPiezas(1, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		case 3:
			creaPlanoPiezas(3, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		case 4:
			creaPlanoPiezas(4, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		case 5:
			creaPlanoPiezas(5, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		case 6:
			creaPlanoPiezas(6, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		case 7:
			creaPlanoPiezas(7, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		case 8:
			creaPlanoPiezas(8, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		case 9:
			creaPlanoPiezas(9, posicion1);
			if (posicion1 == 1) {
				mR.vError(" FIRST ANGLE ORTHOG. PROJ.");
			} else if (posicion1 == 2) {
				mR.vError(" THIRD ANGLE ORTHOG. PROJ.");
			}
			break;
		default:
			return;
		}//switch
	}//method

	/** Crea Cubos, prismas o cilindros. Se reciben los parámetros:
	 * @param op - número de lados del cuerpo geométrico.
	 * @param xe - posición en coordenada X.
	 * @param ye - posición en coordenada Y.
	 * @param ze - posición en coordenada Z.
	 * @param rad - radio del circulo o cilindro (0.5F=diámetro de 1 unidad).
	 * @param alt - altura del cuerpo extruido.
	 * @param cue - índice de color del cuerpo.
	 */
	private void creaCubExaCil(final int op, final float xe, final float ye, final float ze, final float rad,
			final float alt, final int cue) {
		// auxC is the circle centre and auxC1 its reference direction.
		final float [] auxC = {0.0F, 0.0F, 0.0F};
		final float [] auxC1 = {0.0F, 0.0F, 0.0F};

		// accionDW 8 and the plan plane are set before the sketch opens, so nuevoCroNin copies the
		// plane y = 0.
		mR.accionDW = 8;
		setPlanosE(1);
		// With a positive height the centre is (xe, ye, ze). Otherwise those arguments are
		// ignored, the centre is (0, 0, -0.1) and no extrusion runs below.
		if (alt > 0.0F) {
			auxC[0] = xe;
			auxC[1] = ye;
			auxC[2] = ze;
		} else {
			auxC[2] = -0.1F;
		}
		//normal
		mR.n[0] = 0.0F;
		mR.n[1] = 1.0F;
		mR.n[2] = 0.0F;

		// dirección del eje
		auxC1[0] = SR.vp0[0] - SR.vp1[0];
		auxC1[1] = SR.vp0[1] - SR.vp1[1];
		auxC1[2] = SR.vp0[2] - SR.vp1[2];

		//pasamos el radio
		mR.radio = rad;
		mR.dirExt = 1;

		//circulo croquis
		nuevoCroNin();
		// op is the segment count, so 4 gives a square, 6 a hexagon and 40 a near-circle of radius
		// rad.
		mR.mCreaArcoP.creaCirculo((byte)1, 0, auxC, rad, op, mR.n, 0, 1, auxC1, 0.0F);

		cierraCroNin();

		// A four-sided profile is triangulated with mode 0 and flagged cuatroL on the sketch; any
		// other count uses mode 1.
		if (op != 4) {
			//generamos la triangulación del croquis
			mR.triangulaEx((byte)1, 1, true, 1, mCR.v0, mCR.v1, mCR.v2);
		} else {
			// caso cubo
			mR.triangulaEx((byte)1, 0, true, 1, mCR.v0, mCR.v1, mCR.v2);
			mCR.cuatroL = true;
		}
		mUtil.colorCroquisDemos(cue);

		if (alt > 0.0F) {
			//EXTRUIMOS ALT
			mR.extruirCroquisP((byte)1, alt, 0, (byte)3);
		}
		// The sketch records extrusion type 3, direction 1 and height alt even when alt is not
		// positive and no extrusion ran.
		mCR.tipope = 3;
		mCR.sentidoex = 1;
		mCR.alturaex = alt;
		mCR.sentidocroquis = -0.1F;
		mR.rotacionPlanVI();
	}//method


	//CREA UN OBJETO Y CROQUIS NUEVO CON EL CODIGO RECIBIDO.
	private void nuevoCroV(final int codigo) {
		// Opens a new sketch with the given code without deleting earlier sketches or solids,
		// unlike nuevoCroNin. creaObjetoCroquis copies the current plane and the previous
		// mR.codigosol, then both codes are overwritten with the new one. Emptying listaPoli and
		// listaHoles means later loops over listaPoli see only this sketch's elements.
		mR.textura = false;
		mR.codArco = 0;
		creaObjetoCroquis();
		mR.codigosol = (byte)codigo;
		mCR.codCroquis = (byte)codigo;

		mCR.colorS[0] = 1.0F;
		mCR.colorS[1] = 0.5F;
		mCR.colorS[2] = 0.0F;
		SR.listaPoli.clear();
		SR.listaHoles.clear();
	}//method

	// ELIMINAMOS EL DIBUJO ANTERIOR
	private void eliminaCroquis(){
		// Removes every solid and sketch. listaSolidos is cleared under its own lock, the one
		// creaLin and onBackPressed also take, while listaCroquis is cleared outside it; listaPoli
		// and listaHoles are left as they are.
		mR.textura = false;
		mR.codArco = 0;

		synchronized (SR.listaSolidos) {
			SR.listaSolidos.clear();
		}
		SR.listaCroquis.clear();
	}//metod



	// crea un croquis nuevo con código 1, eliminando los anteriores
	private void nuevoCroNin() {
		// Starts a model from scratch: if a sketch already exists, all solids and sketches are
		// removed; then a sketch with code 1 is opened on the current plane, and listaPoli and
		// listaHoles are emptied. On the first call in the activity mCR is null and the removal is
		// skipped, since onCreate has already emptied the lists.
		mR.textura = false;
		mR.codArco = 0;

		if(mCR != null) eliminaCroquis();
		//creamos un objeto nuevo
		creaObjetoCroquis();
		mR.codigosol = 1;
		mCR.codCroquis = 1;
		SR.listaPoli.clear();
		SR.listaHoles.clear();
	}//metod


	/**
	 * Marks the sketch closed and clears planoDI on the renderer. Builders call it after the last
	 * edge and before triangulaEx, corteCroquis or revolucionCroquisNin. creaCroCir also calls it,
	 * so some sketches are closed twice, which only rewrites the same two flags.
	 */
	private void cierraCroNin(){
		mR.croquisAbierto = false;
		mR.planoDI = false;

	}

	/** Generamos un cono: creamos un triángulo con un lado en el eje Y y revolucionamos en Y.
	 * Se usa para la demo FACE DETECTION. */
	private void creaConPir(final int codigo) {
		// For each edge, mV0 and mV1 are its start and end, and mV02 and mV12 repeat them because
		// llenaArrayLinea fills four slots; mV2 stays zero, so no offset is added.
		final float [] mV0 = new float[3];
		final float [] mV1 = new float[3];
		final float [] mV02 = new float[3];
		final float [] mV12 = new float[3];
		final float [] mV2 = new float[3];
		//para revolución del croquis
		final float [] centro = {0.0F, -1.0F, 0.0F};
		final float []north = {0.0F, 1.0F, 0.0F};

		// XY plane (modo 0): the profile is drawn with z = 0 and later revolved about Y.
		mR.accionDW = 8;
		setPlanosE(0);
		//creamos un croquis n
		nuevoCroNin();//Croquis

		// radio de la base
		float radioBase;
		// codigo is both the segment count of the revolution and the selector of the base radius:
		// above 4 gives 1.2. The call with 60 thus makes a cone of base radius 1.2 and height 1.9,
		// from y -0.7 to 1.2, revolved about the axis through (0, -1, 0) toward (0, 1, 0).
		if (codigo > 4) {
			radioBase = 1.2F;
		} else {
			radioBase = 1.4F;
		}

		//1 LINEA vertical sobre el eje
		mV0[0] = 0.0F;
	    mV0[1] = -0.7F;
	    mV0[2] = 0.0F;
	    mV02[0] = 0.0F;
	    mV02[1] = -0.7F;
	    mV02[2] = 0.0F;
	    mV1[0] = 0.0F;
	    mV1[1] = 1.2F;
	    mV1[2] = 0.0F;
	    mV12[0] = 0.0F;
	    mV12[1] = 1.2F;
	    mV12[2] = 0.0F;
		llenaArrayLinea(mV0, mV1, mV02, mV12, mV2);
		// This is the renderer's four-argument creaLineaSimple, not this class's method; it builds
		// each edge from SR.mLineaD.lCor with colour mUtil.colV.
		mR.creaLineaSimple((byte)1, mUtil.colV, true, (byte)5);
		//2 LINEA inclinada desde el vértice
		mV0[0] = 0.0F;
	    mV0[1] = 1.2F;
	    mV0[2] = 0.0F;
	    mV02[0] = 0.0F;
	    mV02[1] = 1.2F;
	    mV02[2] = 0.0F;
	    mV1[0] = radioBase;
	    mV1[1] = -0.7F;
	    mV1[2] = 0.0F;
	    mV12[0] = radioBase;
	    mV12[1] = -0.7F;
	    mV12[2] = 0.0F;
		llenaArrayLinea(mV0, mV1, mV02, mV12, mV2);
		mR.creaLineaSimple((byte)1, mUtil.colV, true, (byte)5);
		//3 LINEA horizontal: BASE DEL Cono
		mV0[0] = radioBase;
	    mV0[1] = -0.7F;
	    mV0[2] = 0.0F;
	    mV02[0] = radioBase;
	    mV02[1] = -0.7F;
	    mV02[2] = 0.0F;
	    mV1[0] = 0.0F;
	    mV1[1] = -0.7F;
	    mV1[2] = 0.0F;
	    mV12[0] = 0.0F;
	    mV12[1] = -0.7F;
	    mV12[2] = 0.0F;
		llenaArrayLinea(mV0, mV1, mV02, mV12, mV2);
		mR.creaLineaSimple((byte)1, mUtil.colV, true, (byte)5);
		// cerramos el dibujo
		cierraCroNin();
		// REVOLUCIONAMOS EN Y ...
		mR.revolucionCroquisNin(codigo, (byte)1, centro, north);
		mR.rotacionPlanVI();
	}//method


	
    // Builds the revolved bottle profile and its cap from two sketches
    private void creaCoca(){
        // v0 and v1 are the ends of each edge, and v2 and v3 repeat them for llenaArrayLinea; the
        // first edge lies on the Y axis from y -1.2 to 0.9.
        float[] v0={0.0f,-1.2f,0.0f};
        float[] v1={0.0f,0.9f,0.0f};
        float[] v2={0.0f,-1.2f,0.0f};
        float[] v3={0.0f,0.9f,0.0f};
        float[] vHead=new float[3];
        float[] ejeIni={0.0f,-1.0f,0.0f};
        float[] ejeFin={0.0f,1.0f,0.0f};
        mR.accionDW=8;
        setPlanosE(0);
        eliminaCroquis();
        nuevoCroV(1);
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        // The profile runs around the bottle: a lip from about (0.5, 0.9) up to y 1.0, a shoulder
        // out to (0.65, 0.6), the body down to (0.65, -1.2) and the base back to the axis.
        v0[0]=0.49999997f;v0[1]=0.9f;v0[2]=0.0f;
        v2[0]=0.49999997f;v2[1]=0.9f;v2[2]=0.0f;
        v1[0]=0.49999997f;v1[1]=1.0f;v1[2]=0.0f;
        v3[0]=0.49999997f;v3[1]=1.0f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        v0[0]=0.49999997f;v0[1]=0.9f;v0[2]=0.0f;
        v2[0]=0.49999997f;v2[1]=0.9f;v2[2]=0.0f;
        v1[0]=0.65f;v1[1]=0.6f;v1[2]=0.0f;
        v3[0]=0.65f;v3[1]=0.6f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        v0[0]=0.65f;v0[1]=0.6f;v0[2]=0.0f;
        v2[0]=0.65f;v2[1]=0.6f;v2[2]=0.0f;
        v1[0]=0.65f;v1[1]=-1.2f;v1[2]=0.0f;
        v3[0]=0.65f;v3[1]=-1.2f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        v0[0]=0.65f;v0[1]=-1.2f;v0[2]=0.0f;
        v2[0]=0.65f;v2[1]=-1.2f;v2[2]=0.0f;
        v1[0]=0.0f;v1[1]=-1.2f;v1[2]=0.0f;
        v3[0]=0.0f;v3[1]=-1.2f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        cierraCroNin();
        // Revolved with 60 segments about the axis from (0, -1, 0) to (0, 1, 0).
        mR.revolucionCroquisNin(60,(byte)1,ejeIni,ejeFin);
        // Sketch 2 is a single edge from the lip radius back to the axis at y 0.9, so revolving it
        // gives a flat disc across the top of the neck.
        nuevoCroV(2);
        v0[0]=0.49999997f;v0[1]=0.9f;v0[2]=0.0f;
        v2[0]=0.49999997f;v2[1]=0.9f;v2[2]=0.0f;
        v1[0]=0.0f;v1[1]=0.9f;v1[2]=0.0f;
        v3[0]=0.0f;v3[1]=0.9f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)2,mUtil.colV,true,(byte)5);
        cierraCroNin();
        mR.revolucionCroquisNin(60,(byte)2,ejeIni,ejeFin);
        mR.rotacionPlanVI();
        // Indexes 0 and 1 are sketches 1 and 2, because eliminaCroquis emptied the list before
        // nuevoCroV(1).
        SR.listaCroquis.get(0).pIniFinEr=true;
        SR.listaCroquis.get(1).pIniFinEr=true;
    }
    /**
     * Piece 1 is three extruded profiles on the XY plane: a triangle (the fourth corner repeats
     * the third) of thickness 0.2, an upright 0.2 by 0.6 block of thickness 0.6, and a 0.4 by 0.2
     * base of thickness 0.6. vistasPart1 then adds its outline views with codes 4 to 6.
     */
    private void creaPieza1(){
        
        float[] v0={0.7f,0.25f,0.0f};
        float[] v1={0.7f,0.85f,0.0f};
        float[] v2={1.1f,0.45f,0.0f};
        float[] v3={1.1f,0.45f,0.0f};
        setPlanosE(0);
        eliminaCroquis();
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.2f);
        // Only the changed components are rewritten; v0 and v1 keep (0.7, 0.25) and (0.7, 0.85).
        v2[0]=0.5f;v2[1]=0.85f;
        v3[0]=0.5f;v3[1]=0.25f;
        creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.6f);
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.45f;
        v2[0]=1.1f;v2[1]=0.45f;
        v3[0]=1.1f;v3[1]=0.25f;
    	
        creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.6f);
        vistasPart1();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    /**
     * Piece 3 is a 0.2 by 0.4 upright of thickness 0.4, a 0.4 by 0.2 bar of thickness 0.6, and a
     * triangle from (1.0, 0.4) up to (1.0, 0.8) and out to (1.3, 0.4) of thickness 0.4, followed
     * by its outline views.
     */
    private void creaPieza3(){
        
        float[] v0={0.6f,0.4f,0.0f};
        float[] v1={0.6f,0.8f,0.0f};
        float[] v2={0.40000004f,0.8f,0.0f};
        float[] v3={0.40000004f,0.4f,0.0f};
        setPlanosE(0);
        eliminaCroquis();
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.4f);
        v0[0]=0.6f;v0[1]=0.4f;
    	v1[0]=0.6f;v1[1]=0.6f;
    	v2[0]=1.0f;v2[1]=0.6f;
    	v3[0]=1.0f;v3[1]=0.4f;
    	
    	creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.6f);
    	v0[0]=1.0f;v0[1]=0.4f;
    	v1[0]=1.0f;v1[1]=0.8f;
    	v2[0]=1.3f;v2[1]=0.4f;
    	v3[0]=1.3f;v3[1]=0.4f;
    	creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.4f);
        
    	vistasPart3();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    /**
     * Piece 5 is a right triangle with legs of 0.5, extruded 0.5, with a square on its sloping
     * face extruded 0.2.
     */
    private void creaPieza5(){
        
        float[] p0={0.0f,0.0f,0.0f};
        float[] v0={0.0f,0.0f,0.0f};
        float[] v1={0.0f,0.0f,0.0f};
        float[] v2={0.0f,0.0f,0.0f};
        float[] v3={0.0f,0.0f,0.0f};
        float[] p1={0.0f,0.0f,0.0f};
        float[] p2={0.0f,0.0f,0.0f};
        float[] p3={0.0f,0.0f,0.0f};
        float[] p4={0.0f,0.0f,0.0f};
        
        setPlanosE(0);
        eliminaCroquis();
        v0[0]=0.7f;v0[1]=0.4f;
        v1[0]=0.7f;v1[1]=0.9f;
        v2[0]=1.2f;v2[1]=0.4f;
        v3[0]=1.2f;v3[1]=0.4f;
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.5f);
        
        // Puts the sketch plane on the slope: vp0 and vp4 take the top corner (0.7, 0.9), vp1 and
        // vp2 the lower corner (1.2, 0.4), at z -0.5 and 0.5, with plane number 5.
        SR.vp0[0]=v1[0];
        SR.vp0[1]=v1[1];
        SR.vp0[2]=-0.5f;
        SR.vp1[0]=v2[0];
        SR.vp1[1]=v2[1];
        SR.vp1[2]=-0.5f;
        
        SR.vp4[0]=v1[0];
        SR.vp4[1]=v1[1];
        SR.vp4[2]=0.5f;
        SR.vp2[0]=v2[0];
        SR.vp2[1]=v2[1];
        SR.vp2[2]=0.5f;
        SR.plactivo=5;
        // Normal (1, 1, 0) scaled to unit length, which is perpendicular to the slope direction
        // (0.5, -0.5, 0).
        mR.n[0]=0.7071068f;
    	mR.n[1]=0.7071068f;
    	mR.n[2]=0.0f;
    	byte pIndiceD=2;
    	nuevoCroV(pIndiceD);
        // Square centre at the slope midpoint (0.95, 0.65) and z 0.25; creaCroCir with 4 segments
        // and radius 0.25 gives the square.
        p0[0]=(SR.vp0[0]+SR.vp1[0])/2;
        p0[1]=(SR.vp0[1]+SR.vp1[1])/2;
        p0[2]=0.25f;
        creaCroCir(pIndiceD, p0, 0.25f, 4, 0);
        TriEle auxTri=SR.listaPoli.get(0);
    	p1[0]=auxTri.vertexBuffer.get(0);
    	p1[1]=auxTri.vertexBuffer.get(1);
    	p1[2]=auxTri.vertexBuffer.get(2);
    	auxTri=SR.listaPoli.get(1);
    	p2[0]=auxTri.vertexBuffer.get(0);
    	p2[1]=auxTri.vertexBuffer.get(1);
    	p2[2]=auxTri.vertexBuffer.get(2);
    	
    	auxTri=SR.listaPoli.get(2);
    	p3[0]=auxTri.vertexBuffer.get(0);
    	p3[1]=auxTri.vertexBuffer.get(1);
    	p3[2]=auxTri.vertexBuffer.get(2);
    	
    	auxTri=SR.listaPoli.get(3);
    	p4[0]=auxTri.vertexBuffer.get(0);
    	p4[1]=auxTri.vertexBuffer.get(1);
    	p4[2]=auxTri.vertexBuffer.get(2);
    	
    	mR.dirExt=1;
    	cierraCroNin();
    	mUtil.colorCroquisDemos(0);
    	
    	// Mode 0, as for other four-sided profiles, then extruded 0.2 from the slope.
    	mR.triangulaEx(pIndiceD,0,true,1,mCR.v0,mCR.v1,mCR.v2);
    	mR.extruirCroquisP(pIndiceD,0.2f, 0, (byte)3);


        vistasPart5();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    /**
     * Piece 4 is an upright 0.2 by 0.6 block of thickness 0.6 plus three quads, each sloping down
     * from x 0.7 to x 1.1 and extruded 0.2, 0.4 and 0.6; their top edges fall from y 0.85 to 0.55,
     * from 0.65 to 0.45 and from 0.45 to 0.35.
     */
    private void creaPieza4(){
        
        float[] v0={0.7f,0.25f,0.0f};
        float[] v1={0.7f,0.85f,0.0f};
        float[] v2={1.1f,0.85f,0.0f};
        float[] v3={1.1f,0.45f,0.0f};
        setPlanosE(0);
        eliminaCroquis();
        
    	
    	v2[0]=0.5f;v2[1]=0.85f;
    	v3[0]=0.5f;v3[1]=0.25f;
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.6f);
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.85f;
        v2[0]=1.1f;v2[1]=0.55f;
        v3[0]=1.1f;v3[1]=0.25f;
    	
        creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.2f);
        
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.65f;
        v2[0]=1.1f;v2[1]=0.45f;
        v3[0]=1.1f;v3[1]=0.25f;
        creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.4f);
        
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.45f;
        v2[0]=1.1f;v2[1]=0.35f;
        v3[0]=1.1f;v3[1]=0.25f;
        creaSolForma4L( (byte)4, v0, v1, v2, v3, 0.6f);
        
        vistasPart4();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    }
    /**
     * Piece 6 is three profiles on the XY plane followed by two on the YZ plane at x 0.8 and 0.9,
     * with thicknesses 0.1 and 0.2. setPlanosE(2) must come before those two, so that the new
     * sketches take the YZ corners and plane number 3.
     */
    private void creaPieza6(){
        
        float[] v0={0.7f,0.35f,0.0f};
        float[] v1={0.7f,0.55f,0.0f};
        float[] v2={0.0f,0.0f,0.0f};
        float[] v3={0.0f,0.0f,0.0f};
        
        setPlanosE(0);
        eliminaCroquis();
        
    	
        v2[0]=0.39999998f;v2[1]=0.55f;
    	v3[0]=0.39999998f;v3[1]=0.35f;
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.6f);
        v0[0]=0.7f;v0[1]=0.35f;
        v1[0]=0.7f;v1[1]=0.75f;
        v2[0]=0.8f;v2[1]=0.75f;
        v3[0]=0.8f;v3[1]=0.35f;
    	
        creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.6f);
        
        v0[0]=0.39999998f;v0[1]=0.55f;
        v1[0]=0.7f;v1[1]=0.75f;
        v2[0]=0.7f;v2[1]=0.75f;
        v3[0]=0.7f;v3[1]=0.55f;
        creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.3f);
        
        // From here the points carry z values and a constant x, since the sketch lies in a plane
        // parallel to YZ.
        setPlanosE(2);
        v0[0]=0.8f;v0[1]=0.35f;v0[2]=0.0f;
        v1[0]=0.8f;v1[1]=0.75f;v1[2]=0.0f;
        v2[0]=0.8f;v2[1]=0.55f;v2[2]=0.6f;
        v3[0]=0.8f;v3[1]=0.35f;v3[2]=0.6f;
        creaSolForma4L( (byte)4, v0, v1, v2, v3, 0.1f);
        v0[0]=0.9f;v0[1]=0.35f;v0[2]=0.0f;
        v1[0]=0.9f;v1[1]=0.55f;v1[2]=0.0f;
        v2[0]=0.9f;v2[1]=0.55f;v2[2]=0.3f;
        v3[0]=0.9f;v3[1]=0.35f;v3[2]=0.6f;
        creaSolForma4L( (byte)5, v0, v1, v2, v3, 0.2f);
        
        vistasPart6();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    
    /**
     * Replaces the 3D scene with flat views of a piece: renderer mode 10, sounds stopped, all
     * solids and sketches removed, view rotation switched with rotacionPlanVA and zoom 0.75. The
     * front, plan and side views are drawn with codes 1, 2 and 3; piece 9 adds two circles in
     * sketches 4 and 5; and the projection symbol is drawn last. Piece numbers without a case
     * still get the symbol.
     */
    private void creaPlanoPiezas(int pieza, int pVista){
    	mR.meRom=10;
    	// Both players are stopped directly; setProyecciones recreates them before the next start.
    	mR.mp.stop();
    	mR.mp2.stop();
    	int pInd=0;
    	eliminaCroquis();
    	mR.rotacionPlanVA();
    	
    	mR.zoom=0.75f;
    	mR.zoomIO(0.75f);
    	
    	
    	float[] cObj=new float[3];
    	float[] cDir=new float[3];
    	
    	switch(pieza){
    	case 1:
    		vistasPart1A((byte)1,pVista);
    		vistasPart1P((byte)2,pVista);
    		vistasPart1L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 3:
    		vistasPart3A((byte)1,pVista);
    		vistasPart3P((byte)2,pVista);
    		vistasPart3L((byte)3,pVista);
    		pInd=4;
    		break;
    	case 4:
    		vistasPart4A((byte)1,pVista);
    		vistasPart4P((byte)2,pVista);
    		vistasPart4L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 5:
    		vistasPart5A((byte)1,pVista);
    		vistasPart5P((byte)2,pVista);
    		vistasPart5L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 6:
    		vistasPart6A((byte)1,pVista);
    		vistasPart6P((byte)2,pVista);
    		vistasPart6L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 7:
    		vistasPart7A((byte)1,pVista);
    		vistasPart7P((byte)2,pVista);
    		vistasPart7L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 8:
    		vistasPart8A((byte)1,pVista);
    		vistasPart8P((byte)2,pVista);
    		vistasPart8L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 9:
    		vistasPart9A((byte)1,pVista);
    		
    		// The front-view circle of piece 9 has radius 0.08, 26 segments and faces +Z. It is
    		// centred on the cross vistasPart9A draws near (0.45, 0.1) plus the view offset: (0.45
    		// + 0.25, 0.1 + 0.02) = (0.7, 0.12) for view 1, and (0.45 - 0.55, 0.1 - 0.8) = (-0.1,
    		// -0.7) for view 2.
    		mR.n[0]=0.0f;
    		mR.n[1]=0.0f;
    		mR.n[2]=1.0f;
    		if(pVista==1){
    			cObj[0]=0.7f;
    			cObj[1]=0.12f;
    			cObj[2]=0.0f;
    		}else if(pVista==2){
    			cObj[0]=-0.1f;
    			cObj[1]=-0.7f;
    			cObj[2]=0.0f;
    		}
    		cDir[0]=1.0f;
    		cDir[1]=0.0f;
    		cDir[2]=0.0f;
    		nuevoCroV(4);
    		creaCroCir((byte)4, cObj,0.08f, 26,0);
    		vistasPart9P((byte)2,pVista);
    		// The plan-view circle has radius 0.2 and 30 segments and is centred on the cross
    		// vistasPart9P draws near (0.45, 0.25): (0.7, -0.55) with view 1's offset (0.25,
    		// -0.8), and (-0.1, 0.05) with view 2's offset (-0.55, -0.2). It calls creaCirculo
    		// directly, with cDir (0, 1, 0) as its direction.
    		mR.n[0]=0.0f;
    		mR.n[1]=0.0f;
    		mR.n[2]=1.0f;
    		if(pVista==1){
    			cObj[0]=0.7f;
    			cObj[1]=-0.55f;
    			cObj[2]=0.0f;
    		}else if(pVista==2){
    			cObj[0]=-0.1f;
    			cObj[1]=0.05f;
    			cObj[2]=0.0f;
    		}
    		cDir[0]=0.0f;
    		cDir[1]=1.0f;
    		cDir[2]=0.0f;
    		nuevoCroV(5);
    		mR.mCreaArcoP.creaCirculo((byte)5, 0, cObj, 0.2f, 30, mR.n, 0, 1, cDir, 0.0f);
    		vistasPart9L((byte)3,pVista);
    		pInd=6;
    	break;
    	default:
    		pInd=0;
    	break;
    	}
    	// Symbol drawn next to the views: two circles, a trapezoid and dashed axes
    	float[] cSim=new float[3];
    	// The symbol is drawn on the XY plane with normal +Z, whatever plane and normal the
    	// branches above left.
    	mR.n[0]=0.0f;
		mR.n[1]=0.0f;
		mR.n[2]=1.0f;
		setPlanosE(0);
		// pInd is 4 for every handled piece, after sketches 1 to 3 hold the views; in case 9
		// sketches 4 and 5 hold its circles, so it is 6. For any other piece it stays 0, so the
		// symbol goes into sketch 0.
		nuevoCroV(pInd);
		// View 1 places the two concentric circles (radii 0.05 and 0.025) at x 1.25, right of the
		// trapezoid between x 1.05 and 1.15; view 2 places them at x 1.1, left of the trapezoid
		// between x 1.2 and 1.3.
		if(pVista==1){
			cSim[0]=1.25f;
			cSim[1]=-0.8f;
			cSim[2]=0.0f;
			creaCroCir((byte)pInd,cSim,0.05f, 30,0);
			creaCroCir((byte)pInd,cSim,0.025f, 30,0);
			float[] p0={1.05f,-0.825f,0.0f};
			float[] p1={1.05f,-0.77500004f,0.0f};
			float[] p2={1.15f,-0.75f,0.0f};
			float[] p3={1.15f,-0.85f,0.0f};
			creaLin((byte)pInd,p0,p1);
			creaLin((byte)pInd,p1,p2);
			creaLin((byte)pInd,p2,p3);
			creaLin((byte)pInd,p3,p0);
			// Dashed centre line at y -0.8: a dash from 1.03 to 1.1, then three dashes of 0.05
			// with gaps of 0.02, at 1.12 to 1.17, 1.19 to 1.24 and 1.26 to 1.31.
			p0[0]=1.03f;
			p1[0]=1.0999999f;
			p0[1]=-0.8f;
			p1[1]=-0.8f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			// Vertical mark through the circle centre, split at y -0.8 into -0.81 to -0.87 and
			// -0.79 to -0.73, which leaves a gap of 0.02.
			p0[0]=cSim[0];
			p1[0]=cSim[0];
			p0[1]=-0.81f;
			p1[1]=-0.87f;
			creaLin((byte)pInd,p0,p1);
			p0[1]=-0.79f;
			p1[1]=-0.73f;
			creaLin((byte)pInd,p0,p1);
		}else if(pVista==2){
			cSim[0]=1.0999999f;
			cSim[1]=-0.8f;
			cSim[2]=0.0f;
			creaCroCir((byte)pInd,cSim,0.05f, 30,0);
			creaCroCir((byte)pInd,cSim,0.025f, 30,0);
			float[] p0={1.2f,-0.825f,0.0f};
			float[] p1={1.2f,-0.77500004f,0.0f};
			float[] p2={1.3000001f,-0.75f,0.0f};
			float[] p3={1.3000001f,-0.85f,0.0f};
			creaLin((byte)pInd,p0,p1);
			creaLin((byte)pInd,p1,p2);
			creaLin((byte)pInd,p2,p3);
			creaLin((byte)pInd,p3,p0);
			// Same dashed line as in view 1, starting at x 1.03 whatever the position of the
			// circles.
			p0[0]=1.03f;
			p1[0]=1.0999999f;
			
			p0[1]=-0.8f;
			p1[1]=-0.8f;
			
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=cSim[0];
			p1[0]=cSim[0];
			p0[1]=-0.81f;
			p1[1]=-0.87f;
			creaLin((byte)pInd,p0,p1);
			p0[1]=-0.79f;
			p1[1]=-0.73f;
			creaLin((byte)pInd,p0,p1);
		}
		
		
    }
    


	/**
	 * Piece 7 follows the plan of piece 6, but its third profile is a 0.3 by 0.2 rectangle (x 0.4
	 * to 0.7, y 0.55 to 0.75), and its YZ profiles sit at x 0.8 and 1.0 with thicknesses 0.2 and
	 * 0.1.
	 */
	private void creaPieza7() {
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

	/**
	 * Piece 8 is built entirely on the YZ plane: three quads at x 0.2, 0.3 and 0.5, then two
	 * outlines drawn edge by edge at x 0.7 and 0.9.
	 */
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

		// Sketch 4 is a five-edge outline from (y 0.07, z 0) to (0.87, 0), up to (0.87, 0.3),
		// across to (0.27, 0.9) and (0.07, 0.9) and back down; it is triangulated with mode 0 and
		// extruded 0.2.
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
		// mR.mTriEle keeps the returned edge element, or null if creaLin returned null; it is
		// replaced again in sketch 5.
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

		// Sketch 5 is an eight-edge outline with a notch through (0.67, 0.5), (0.37, 0.5) and
		// (0.37, 0.8); it is triangulated with mode 1 and extruded 0.3.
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

	/**
	 * Piece 9 is a 0.7 by 0.7 base plate on the plan plane extruded 0.2, four more extruded
	 * profiles, a circle of radius 0.2 cut through 0.2, and a circle of radius 0.08 near the z =
	 * 0.7 edge that is passed to corteLatExtru.
	 */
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
		// The edge from (0.8, 0.7) to (0.1, 0.7) is kept in mR.mTriEle; its vertices later give
		// sketch 7 its plane.
		mR.mTriEle = creaLin((byte) 1, ce, cf);
		ce[0] = 0.100000024f;
		ce[2] = 0.7f;
		cf[0] = 0.100000024f;
		cf[2] = 0.0f;
		creaLin((byte) 1, ce, cf);
		cierraCroNin();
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
		// creaSolForma4L takes its corners as ce, cf, ch, cg in edge order, so the local cg here
		// is the third corner and ch the fourth. A repeated corner, as in sketches 3 and 5, makes
		// a triangle.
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
		// Hole centre (0.55, 0.2, 0.45), at the 0.2 height of the plate; the cut height 0.2
		// matches the plate thickness.
		float[] c = { 0.55f, 0.2f, 0.45f };
		mR.n[0] = 0;
		mR.n[1] = 1f;
		mR.n[2] = 0f;
		creaCroCir((byte) 6, c, 0.2f, 30, 0);
		Iterator<TriEle> tmp = SR.listaPoli.iterator();
		while (tmp.hasNext()) {
			TriEle mSo = tmp.next();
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

		// The vertices of the kept edge element at offsets 0, 14, 7 and 21 become vp0, vp1, vp2
		// and vp4, so sketch 7 takes its plane from that element rather than from setPlanosE.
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

		// Circle of radius 0.08 with normal +Z at z 0.701, just past the edge at z 0.7.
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
			Croquis mC = temCroq.next();
			if (mCR.codCroquis == mC.codCroquis) {
				anteCr = mC;
			}
		}
		// The matched sketch gets cut height 0.2 and direction 1 before corteLatExtru; if no
		// sketch carries this code, nothing is cut.
		if (anteCr != null) {
			anteCr.alturaex = 0.2f;
			anteCr.sentidoex = 1;
			mUtil.corteLatExtru(mR.mTriEle, mCR.codCroquis, anteCr, true, false,
					0);
		}

		mR.rotacionPlanVI();

	}

	/**
	 * Builds one solid from a closed four-edge outline: it opens sketch codcroquis on the current
	 * plane, draws ce to cf to ch to cg and back to ce, closes it, colours it, triangulates with
	 * mode 0 and extrudes by esp with type 3. Passing the same point twice gives a zero-length
	 * edge, which is how the callers make triangles.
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
		mR.triangulaEx(codcroquis, 0, true, 1, mCR.v0, mCR.v1, mCR.v2);
		mR.extruirCroquisP(codcroquis, esp, 0, (byte) 3);
		mCR.tipope = 3;
	}
	/**
	 * Draws a circle or regular polygon of uni segments in sketch codcroquis around ce, with the
	 * renderer's current normal mR.n, vp0 - vp1 as the reference direction and giro as the turn,
	 * then closes the sketch. On the plan plane that direction is (-2, 0, 0), on the XY plane (0,
	 * -2, 0); callers must set mR.n first.
	 */
	private void creaCroCir(byte codcroquis, float[] ce, float radio, int uni,
			int tipope) {
		float[] tr = { SR.vp0[0] - SR.vp1[0],
				SR.vp0[1] - SR.vp1[1],
				SR.vp0[2] - SR.vp1[2] };
		mR.mCreaArcoP.creaCirculo(codcroquis, 0, ce, radio, uni, mR.n, tipope,
				1, tr, giro);
		cierraCroNin();
	}
	/**
	 * Places the sketch-plane corners SR.vp0, vp1, vp2 and vp4 at ±1 in a coordinate plane and
	 * records its number in SR.plactivo: 0 is the XY plane z = 0 (plane 1), 1 is the XZ plane y =
	 * 0 (plane 2, the plan), and 2 is the YZ plane x = 0 (plane 3). Any other value leaves both
	 * unchanged. It must run before a sketch is opened, since creaObjetoCroquis copies these
	 * values.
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
	 * Fills the shared 12-float SR.mLineaD.lCor with four points shifted by puntoos: vpv at 0 to
	 * 2, vp1 at 3 to 5, vp2 at 6 to 8 and vpvfin at 9 to 11. creaLin passes (a, b, a, b) with a
	 * zero offset, so a = (0.1, 0, 0) and b = (0.8, 0, 0) give 0.1, 0, 0, 0.8, 0, 0, 0.1, 0, 0,
	 * 0.8, 0, 0.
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
	 * Turns the points in SR.mLineaD.lCor into one line element through SR.mCreaLinea.creaLineaC
	 * and gives it the normal of the active plane: plane 1 gets +Z, 2 gets +Y, 3 gets +X, and
	 * other plane numbers leave n untouched. The element is marked tipo 5 with arc code 100 and
	 * appended to both listaPoli and listaSolidos, all under the listaSolidos lock. When
	 * creaLineaC returns null, nothing is added and null is returned.
	 */
	public TriEle creaLineaSimple(byte codcroquis, float[] color) {
		// paso previo para crear lineas en 3D
		synchronized (SR.listaSolidos) {
			TriEle mTePo = SR.mCreaLinea.creaLineaC(codcroquis,
					SR.mLineaD.lCor, color);
			if (mTePo != null) {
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
	/**
	 * Draws a straight edge from va to vb in sketch codcroquis with colour mUtil.colA and returns
	 * the element, or null. The listaSolidos lock is taken before lCor is filled, so the shared
	 * buffer is filled and consumed inside one locked section; creaLineaSimple takes the same lock
	 * again, which Java monitors allow.
	 */
	public TriEle creaLin(byte codcroquis, float[] va, float[] vb) {
		synchronized (SR.listaSolidos) {
			float[] puntoos = new float[3];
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


	/* Activity Class for *.solidus rendering.
	 **/

	public void vistasPart1(){
		// Draws the three outline views of piece 1 in 3D around the solid: code 4 at z -0.5 behind
		// it, code 5 at y -0.37 below it and code 6 at x -0.1 beside it. A point in each view
		// places its label anchor in SR.vT0, vT1 or vT2.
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
    	// The plan outline at y -0.37 spans x 0.5 to 1.1 and z 0 to 0.6, with inner lines at x 0.7
    	// and z 0.2.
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
        // The side outline at x -0.1 covers y 0.25 to 0.85 and z 0 to 0.6; its anchor comes from
        // this first edge's end (-0.1, 0.25, 0.6) as (0, 0.15, 0.6).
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
	 * Flat front view of piece 1 in the z = 0 plane, shifted by (moveX, moveY): (0.5, -0.05) for
	 * view 1 and (-0.3, -0.78) for view 2. For view 1 the back edge at x -0.2 lands at 0.3 and
	 * runs from y -0.05 to 0.55; any other view leaves the drawing unshifted.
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
	 * Flat plan view of piece 1. Its y values subtract moveY, so view 1 (moveY 0.78) puts it from
	 * y -0.78 to -0.18, below the front view; view 2 (moveY 0.05) puts it from -0.05 to 0.55,
	 * above that view's front drawing at -0.78 to -0.18.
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
	 * Flat side view of piece 1: x subtracts moveX and y subtracts moveY. View 1 spans x -0.5 to
	 * 0.1 and y -0.05 to 0.55, left of the front view at x 0.3 to 0.9. View 2 spans x 0.3 to 0.9
	 * and y -0.78 to -0.18, right of the front view at x -0.5 to 0.1.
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
	 * Outline views of piece 3 in 3D, laid out like vistasPart1: code 4 at z -0.4, code 5 at y
	 * -0.23 and code 6 at x -0.03, with labels anchored in SR.vT0 to vT2. The last group at x
	 * -0.03 is a dashed line along z at y 0.6.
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
	 * Front view of piece 3, shifted by (0.4, 0.1) for view 1 or (-0.3, -0.7) for view 2. In local
	 * units the outline is the upright, the bar, and the triangle from (0.4, 0.4) down to (0.7,
	 * 0).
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
	 * Plan view of piece 3. View 1 (0.4, -0.7) puts it below the front view at y 0.1 to 0.5; view
	 * 2 (-0.3, -0.1) puts it above the front view at y -0.7 to -0.3.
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



	/**
	 * Side view of piece 3 shifted by (ex, ey): (-0.5, -0.3) for view 1 and (0.7, -1.1) for view
	 * 2, with any other value left at the origin. It ends with seven 0.03 dashes along y ey + 0.6,
	 * the same pattern as in vistasPart3.
	 */
	public void vistasPart3L(final byte tipo, final int vista) {
		// Desplazamiento según la vista
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = -0.5f;
			ey = -0.3f;
		}
		if (vista == 2) {
			ex = 0.7f;
			ey = -1.1f;
		}

		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.6f;

		p1[0] = ex - 0.0f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);
		// The anchor comes from the first edge's end (ex, ey + 0.6), giving (ex + 0.1, ey + 0.39).
		SR.vT2[0] = p1[0] + 0.1f;
		SR.vT2[1] = p1[1] - 0.21f;

		// Arista columna

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.4f;

		p1[0] = ex - 0.2f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		// Arista esquina

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.8f;

		p1[0] = ex + 0.0f;
		p1[1] = ey + 0.8f;

		creaLin(tipo, p0, p1);

		p1[0] = ex + 0.0f;
		p1[1] = ey + 0.4f;

		p0[0] = ex + 0.0f;
		p0[1] = ey + 0.8f;

		creaLin(tipo, p0, p1);

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.4f;

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.4f;

		creaLin(tipo, p0, p1);

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.4f;

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.8f;

		creaLin(tipo, p0, p1);

		// Aristas de la línea discontinua

		p0[0] = ex + 0.0f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.03f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.06f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.09f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.12f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.15f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.18f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.21f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.24f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.27f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.30f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.33f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.36f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.39f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);
	}

	/**
	 * Outline views of piece 4 in 3D: code 5 at z -0.5, code 7 at x -0.1 and code 6 at y -0.38,
	 * matching ncroF 5, ncroL 7 and ncroP 6 in setProyecciones. p0 and p1 start at z -0.5, so the
	 * front lines need only x and y.
	 */
	public void vistasPart4() {
		float[] p0 = {0.7f, 0.25f, -0.5f};
		float[] p1 = {0.7f, 0.85f, -0.5f};

		p0[0] = 0.5f;
		p0[1] = 0.25f;

		p1[0] = 0.5f;
		p1[1] = 0.85f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.5f;
		p0[1] = 0.85f;

		p1[0] = 0.7f;
		p1[1] = 0.85f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.85f;

		p1[0] = 0.7f;
		p1[1] = 0.45f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.65f;

		p1[0] = 1.1f;
		p1[1] = 0.45f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.45f;

		p1[0] = 1.1f;
		p1[1] = 0.35f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 1.1f;
		p0[1] = 0.55f;

		p1[0] = 1.1f;
		p1[1] = 0.25f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 1.1f;
		p0[1] = 0.25f;

		p1[0] = 0.5f;
		p1[1] = 0.25f;

		creaLin((byte) 5, p0, p1);

		p0[0] = 0.7f;
		p0[1] = 0.85f;

		p1[0] = 1.1f;
		p1[1] = 0.55f;

		creaLin((byte) 5, p0, p1);

		// Anchor 0.2 right of (1.1, 0.55), giving (1.3, 0.55, -0.5).
		SR.vT0[0] = p1[0] + 0.2f;
		SR.vT0[1] = p1[1];
		SR.vT0[2] = p1[2];

		// Side view: x stays -0.1 for both points until the plan lines, and only y and z change.
		p0[0] = -0.1f;
		p1[0] = -0.1f;

		p0[1] = 0.25f;
		p0[2] = 0.0f;

		p1[1] = 0.25f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		SR.vT2[0] = p1[0] + 0.1f;
		SR.vT2[1] = p1[1] - 0.1f;
		SR.vT2[2] = p1[2];

		p0[1] = 0.25f;
		p0[2] = 0.6f;

		p1[1] = 0.85f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.85f;
		p0[2] = 0.6f;

		p1[1] = 0.85f;
		p1[2] = 0.0f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.85f;
		p0[2] = 0.0f;

		p1[1] = 0.25f;
		p1[2] = 0.0f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.35f;
		p0[2] = 0.4f;

		p1[1] = 0.35f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.45f;
		p0[2] = 0.2f;

		p1[1] = 0.45f;
		p1[2] = 0.6f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.55f;
		p0[2] = 0.0f;

		p1[1] = 0.55f;
		p1[2] = 0.2f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.65f;
		p0[2] = 0.2f;

		p1[1] = 0.65f;
		p1[2] = 0.4f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.65f;
		p0[2] = 0.4f;

		p1[1] = 0.35f;
		p1[2] = 0.4f;

		creaLin((byte) 7, p0, p1);

		p0[1] = 0.45f;
		p0[2] = 0.2f;

		p1[1] = 0.85f;
		p1[2] = 0.2f;

		creaLin((byte) 7, p0, p1);

		// Plan view at y -0.38; from here only x and z change.
		p0[1] = -0.38f;
		p1[1] = -0.38f;

		p0[0] = 0.5f;
		p0[2] = 0.0f;

		p1[0] = 0.5f;
		p1[2] = 0.6f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.5f;
		p0[2] = 0.6f;

		p1[0] = 1.1f;
		p1[2] = 0.6f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 1.1f;
		p0[2] = 0.6f;

		p1[0] = 1.1f;
		p1[2] = 0.0f;

		creaLin((byte) 6, p0, p1);

		SR.vT1[0] = p1[0] + 0.1f;
		SR.vT1[1] = p1[1];
		SR.vT1[2] = p1[2] + 0.1f;

		p0[0] = 1.1f;
		p0[2] = 0.0f;

		p1[0] = 0.5f;
		p1[2] = 0.0f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.7f;
		p0[2] = 0.0f;

		p1[0] = 0.7f;
		p1[2] = 0.6f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.7f;
		p0[2] = 0.2f;

		p1[0] = 1.1f;
		p1[2] = 0.2f;

		creaLin((byte) 6, p0, p1);

		p0[0] = 0.7f;
		p0[2] = 0.4f;

		p1[0] = 1.1f;
		p1[2] = 0.4f;

		creaLin((byte) 6, p0, p1);
	}

	/**
	 * Front view of piece 4, shifted by (0.5, -0.05) for view 1 or (-0.3, -0.8) for view 2: an
	 * upright from ex - 0.2 to ex and three sloping lines out to ex + 0.4, drawn from the stacked
	 * quads of creaPieza4.
	 */
	public void vistasPart4A(final byte tipo, final int vista) {
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = 0.5f;
			ey = -0.05f;
		}
		if (vista == 2) {
			ex = -0.3f;
			ey = -0.8f;
		}

		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex - 0.2f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.6f;

		p1[0] = ex;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.6f;

		p1[0] = ex;
		p1[1] = ey + 0.2f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.4f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.2f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.2f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.1f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.3f;

		p1[0] = ex + 0.4f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.3f;

		creaLin(tipo, p0, p1);
		// For view 1 the last end is (0.9, 0.25), so the anchor is (0.7, -0.06).
		SR.vT0[0] = p1[0] - 0.2f;
		SR.vT0[1] = p1[1] - 0.31f;

	}

	/**
	 * Plan view of piece 4. View 1 (0.5, -0.8) puts it below the front view and view 2 (-0.3,
	 * -0.05) above it; the lines at ey + 0.2 and ey + 0.4 split the 0.6 depth into three layers.
	 */
	public void vistasPart4P(final byte tipo, final int vista) {
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = 0.5f;
			ey = -0.8f;
		}
		if (vista == 2) {
			ex = -0.3f;
			ey = -0.05f;
		}

		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex - 0.2f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex - 0.2f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.6f;

		p1[0] = ex + 0.4f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		SR.vT1[0] = p1[0] - 0.25f;
		SR.vT1[1] = p1[1] - 0.01f;

		p0[0] = ex + 0.4f;
		p0[1] = ey;

		p1[0] = ex - 0.2f;
		p1[1] = ey;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey;

		p1[0] = ex;
		p1[1] = ey + 0.6f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.2f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.2f;

		creaLin(tipo, p0, p1);

		p0[0] = ex;
		p0[1] = ey + 0.4f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.4f;

		creaLin(tipo, p0, p1);

	}

	/**
	 * Side view of piece 4, shifted by (-0.5, -0.3) for view 1 or (0.3, -1.05) for view 2: a 0.6
	 * square outline from y ey + 0.25 to ey + 0.85 with the layer steps inside.
	 */
	public void vistasPart4L(final byte tipo, final int vista) {
		float ex = 0;
		float ey = 0;
		if (vista == 1) {
			ex = -0.5f;
			ey = -0.3f;
		}
		if (vista == 2) {
			ex = 0.3f;
			ey = -1.05f;
		}

		float[] p0 = new float[3];
		float[] p1 = new float[3];

		p0[0] = ex + 0;
		p0[1] = ey + 0.25f;

		p1[0] = ex + 0.6f;
		p1[1] = ey + 0.25f;

		creaLin(tipo, p0, p1);

		SR.vT2[0] = p1[0] - 0.2f;
		SR.vT2[1] = p1[1] - 0.01f;

		// Aristas rectangulo

		p0[0] = ex + 0.6f;
		p0[1] = ey + 0.25f;

		p1[0] = ex + 0.6f;
		p1[1] = ey + 0.85f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.6f;
		p0[1] = ey + 0.85f;

		p1[0] = ex + 0;
		p1[1] = ey + 0.85f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0;
		p0[1] = ey + 0.85f;

		p1[0] = ex + 0;
		p1[1] = ey + 0.25f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0;
		p0[1] = ey + 0.35f;

		p1[0] = ex + 0.2f;
		p1[1] = ey + 0.35f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0;
		p0[1] = ey + 0.45f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.45f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.55f;

		p1[0] = ex + 0.6f;
		p1[1] = ey + 0.55f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.2f;
		p0[1] = ey + 0.65f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.65f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.2f;
		p0[1] = ey + 0.65f;

		p1[0] = ex + 0.2f;
		p1[1] = ey + 0.35f;

		creaLin(tipo, p0, p1);

		p0[0] = ex + 0.4f;
		p0[1] = ey + 0.45f;

		p1[0] = ex + 0.4f;
		p1[1] = ey + 0.85f;

		creaLin(tipo, p0, p1);

	}


	/*
	 * Demo sketch built from line segments with creaLin (styles 4, 5 and 6);
	 * anchor points are stored in SR's vertex tables.
	 */
	public void vistasPart5() {

		float[] pt1=new float[3];
		float[] pt2=new float[3];
		
		pt1[0]=.3f;
		pt1[1]=.4f;
		pt1[2]=0.0f;
		pt2[0]=.3f;
		pt2[1]=1.0f;
		pt2[2]=0.0f;
		
		float[] ptLabel = new float[3];
		float[] ptlft = new float[3];
		float[] ptcp = new float[3];
		float[] ptcph = new float[3];
		float[] ptrgh = new float[3];
		
		// The front outline at z -0.4 is the triangle's upright, slope and base; vT0 is set from
		// the upright as (1.2, 1.0, -0.4).
		pt1[0]=0.70000005f;
		pt1[1]=.900000f;
		pt1[2]=-.400000f;
		pt2[0]=0.70000005f;
		pt2[1]=.400000f;
		pt2[2]=-.400000f;
		SR.vT0[0]=pt2[0]+.500000f;
		SR.vT0[1]=pt1[1]+.100000f;
		SR.vT0[2]=pt2[2];
		creaLin((byte)(4),  pt1,pt2);

		pt1[0]=0.70000005f;
		pt1[1]=.900000f;
		pt1[2]=-.400000f;
		pt2[0]=1.2f;
		pt2[1]=.400000f;
		pt2[2]=-.400000f;
		creaLin((byte)(4),  pt1,pt2);

		pt1[0]=1.2f;
		pt1[1]=.400000f;
		pt1[2]=-.400000f;
		pt2[0]=0.70000005f;
		pt2[1]=.400000f;
		pt2[2]=-.400000f;
		creaLin((byte)(4),  pt1,pt2);

		// The square on the slope appears as a line parallel to the slope, from (0.911, 0.971) to
		// (1.271, 0.612), joined back by connectors of about 0.2 length (0.141 in x and in y) from
		// its ends and its midpoint.
		pt1[0]=.911f;
		pt1[1]=0.97099996f;
		pt1[2]=-.400000f;
		pt2[0]=1.271f;
		pt2[1]=.612f;
		pt2[2]=-.400000f;
		creaLin((byte)(4),  pt1,pt2);

		ptLabel[0]=(pt1[0]+pt2[0])*.50f;
		ptLabel[1]=(pt1[1]+pt2[1])*.50f;
		ptlft[0]=ptLabel[0]-0.141f;
		ptlft[1]=ptLabel[1]-0.141f;
		ptLabel[2]=-.400000f;
		ptlft[2]=-.400000f;
		creaLin((byte)(4),  ptLabel,ptlft);

		ptlft[0]=pt1[0]-0.141f;
		ptlft[1]=pt1[1]-0.141f;
		ptLabel[2]=-.400000f;
		ptlft[2]=-.400000f;
		creaLin((byte)(4),pt1,ptlft);

		creaLin((byte)(4),pt1,ptlft);
		ptlft[0]=pt2[0]-0.141f;
		ptlft[1]=pt2[1]-0.141f;
		ptLabel[2]=-.400000f;
		ptlft[2]=-.400000f;
		creaLin((byte)(4),pt2,ptlft);

		// The plan outline at y -0.23 covers x 0.7 to 1.2 and z 0 to 0.5. The edge at x 1.2 is
		// solid from 0 to 0.15, dashed at 0.188 to 0.226 and 0.264 to 0.302, and solid again from
		// 0.35 to 0.5.
		pt1[1]=-.2300f;
		pt2[1]=-.2300f;
		pt1[0]=0.70000005f;
		pt1[2]=.50f;
		pt2[0]=0.70000005f;
		pt2[2]=.00f;
		creaLin((byte)(5),pt1,pt2);
		SR.vT1[0]=pt2[0]+.30f;
		SR.vT1[1]=pt2[1];
		SR.vT1[2]=pt2[2]-.20f;
		
		pt1[0]=0.70000005f;
		pt1[2]=.00f;
		pt2[0]=1.2f;
		pt2[2]=.00f;
		
		creaLin((byte)(5),pt1,pt2);
		ptLabel[0]=(pt1[0]+pt2[0])*.50f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=(pt1[2]+pt2[2])*.50f;
		
		pt1[0]=1.2f;
		pt1[2]=.00f;
		pt2[0]=1.200f;
		pt2[2]=.15f;
		creaLin((byte)(5),pt1,pt2);
		
		pt1[2]=pt2[2]+.038f;
		pt2[2]=pt1[2]+.038f;
		
		creaLin((byte)(5),pt1,pt2);
		pt1[2]=pt2[2]+.038f;
		pt2[2]=pt1[2]+.038f;
		creaLin((byte)(5),pt1,pt2);

		pt1[0]=1.2f;
		pt1[2]=.35f;
		pt2[0]=1.200f;
		pt2[2]=.50f;
		creaLin((byte)(5),pt1,pt2);

		pt1[0]=1.2f;
		pt1[2]=.00f;
		pt2[0]=1.2f;
		pt2[2]=.15f;
		creaLin((byte)(5),pt1,pt2);

		pt1[0]=1.2f;
		pt1[2]=.50f;
		pt2[0]=0.70000005f;
		pt2[2]=.50f;
		creaLin((byte)(5),pt1,pt2);
		ptlft[0]=(pt1[0]+pt2[0])*.50f;
		ptlft[1]=pt1[1];
		ptlft[2]=(pt1[2]+pt2[2])*.50f;
		// The square's plan box is built from the edge midpoints ptLabel (z 0) and ptlft (z 0.5),
		// shifted by 0.176 and 0.141 in x.
		pt1[0]=ptLabel[0]-0.176f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+.25f;
		creaLin((byte)(5),ptLabel,pt1);

		creaLin((byte)(5),pt1,ptlft);
		pt2[0]=pt1[0]+.141f;
		pt2[1]=pt1[1];
		pt2[2]=pt1[2];
		creaLin((byte)(5),pt1,pt2);

		ptcp[0]=ptlft[0]+.141f;
		ptcp[1]=ptlft[1];
		ptcp[2]=ptlft[2];
		creaLin((byte)(5),ptcp,pt2);

		ptcph[0]=ptLabel[0]+.141f;
		ptcph[1]=ptLabel[1];
		ptcph[2]=ptLabel[2];
		creaLin((byte)(5),ptcph,pt2);

		// Hidden edges as short dashes of (0.02515, 0.03572) from ptLabel and from ptlft, and of
		// 0.03525 along x from ptrgh. Each step starts one step past the previous end, so dashes
		// and gaps have the same length.
		pt1[0]=ptLabel[0]+.02515f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);
		ptLabel[0]=pt1[0]+.02515f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=pt1[2]+.03572f;
		pt1[0]=ptLabel[0]+.02515f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);
		ptLabel[0]=pt1[0]+.02515f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=pt1[2]+.03572f;
		pt1[0]=ptLabel[0]+.02515f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);

		ptLabel[0]=pt1[0]+.02515f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=pt1[2]+.03572f;
		pt1[0]=ptLabel[0]+.02515f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);
		
		ptrgh[0]=pt1[0]+.141f;
		ptrgh[1]=pt1[1];
		ptrgh[2]=pt1[2];
		creaLin((byte)(5),ptcp,ptrgh);
		creaLin((byte)(5),ptcph,ptrgh);

		pt1[0]=ptrgh[0]-.03525f;
		pt1[1]=ptrgh[1];
		pt1[2]=ptrgh[2];
		creaLin((byte)(5),ptrgh,pt1);

		ptLabel[0]=pt1[0]-.03525f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=pt1[2];
		pt1[0]=ptLabel[0]-.03525f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2];
		creaLin((byte)(5),ptLabel,pt1);
		
		pt1[0]=ptlft[0]+.02515f;
		pt1[1]=ptlft[1];
		pt1[2]=ptlft[2]+-.03572f;
		creaLin((byte)(5),ptlft,pt1);

		ptLabel[0]=pt1[0]+.02515f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=pt1[2]+-.03572f;
		pt1[0]=ptLabel[0]+.02515f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+-.03572f;
		creaLin((byte)(5),ptLabel,pt1);

		ptLabel[0]=pt1[0]+.02515f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=pt1[2]+-.03572f;
		pt1[0]=ptLabel[0]+.02515f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+-.03572f;
		creaLin((byte)(5),ptLabel,pt1);

		ptLabel[0]=pt1[0]+.02515f;
		ptLabel[1]=pt1[1];
		ptLabel[2]=pt1[2]+-.03572f;
		pt1[0]=ptLabel[0]+.02515f;
		pt1[1]=ptLabel[1];
		pt1[2]=ptLabel[2]+-.03572f;
		creaLin((byte)(5),ptLabel,pt1);
		

		// The side-view label is set directly at (0.1, -0.8, 0.2) rather than taken from a point.
		SR.vT2[0]=.100000f;
		SR.vT2[1]=-.800000f;
		SR.vT2[2]=.200000f;
		
		// The side view is drawn on two parallel planes at z 0.499 and -0.001, joined at both
		// ends, with the slope running at 45 degrees from (-0.4, -0.2) to (0.1, -0.7).
		ptLabel[0]=-.400000f;
		ptLabel[1]=-.200000f;
		ptLabel[2]=0.49899998f;
		
		ptlft[0]=0.099999994f;
		ptlft[1]=-0.70000005f;
		ptlft[2]=0.49899998f;
		
		creaLin((byte)(6),ptLabel,ptlft);
		
		pt1[0]=-.400000f;
		pt1[1]=-.200000f;
		pt1[2]=-0.0009999871f;
		pt2[0]=0.099999994f;
		pt2[1]=-0.70000005f;
		pt2[2]=-0.0009999871f;
		
		creaLin((byte)(6),pt1,pt2);
		creaLin((byte)(6),ptLabel,pt1);
		creaLin((byte)(6),ptlft,pt2);
		ptLabel[0]=(ptLabel[0]+ptlft[0])*.50f;
		ptLabel[1]=(ptLabel[1]+ptlft[1])*.50f;
		ptlft[0]=ptLabel[0]-0.18f;
		ptlft[1]=ptLabel[1]+0.18f;
		ptlft[2]=ptlft[2]-.25f;
		creaLin((byte)(6),ptLabel,ptlft);

		pt1[0]=(pt1[0]+pt2[0])*.50f;
		pt1[1]=(pt1[1]+pt2[1])*.50f;
		creaLin((byte)(6),ptlft,pt1);
		ptlft[0]=pt1[0]+0.18f;
		ptlft[1]=pt1[1]-0.18f;
		ptlft[2]=pt1[2]+.25f;

		creaLin((byte)(6),pt1,ptlft);
		creaLin((byte)(6),ptlft,ptLabel);
		
		// Dashed diagonal in steps of 0.055 in x and y, alternating dash and gap, finished by a
		// line back to ptLabel.
		pt2[0]=pt1[0]-0.055f;
		pt2[1]=pt1[1]-0.055f;
		creaLin((byte)(6),pt1,pt2);
		pt2[0]=pt2[0]-0.055f;
		pt2[1]=pt2[1]-0.055f;
		pt1[0]=pt2[0]-0.055f;
		pt1[1]=pt2[1]-0.055f;
		creaLin((byte)(6),pt1,pt2);

		pt2[0]=pt1[0]-0.055f;
		pt2[1]=pt1[1]-0.055f;
		pt1[0]=pt2[0]-0.055f;
		pt1[1]=pt2[1]-0.055f;

		creaLin((byte)(6),pt1,pt2);

		pt2[0]=pt1[0]-0.055f;
		pt2[1]=pt1[1]-0.055f;
		pt1[0]=pt2[0]-0.055f;
		pt1[1]=pt2[1]-0.055f;
		creaLin((byte)(6),pt1,pt2);

		pt2[0]=pt1[0]-0.055f;
		pt2[1]=pt1[1]-0.055f;
		pt1[0]=pt2[0]-0.055f;
		pt1[1]=pt2[1]-0.055f;
		creaLin((byte)(6),pt2,ptLabel);
		return;
	}

	
	/*
	 * Demo sketch drawn with creaLin into sketch codcroquis; vista selects
	 * the offset of the sketch and its extra marks.
	 */
	public void vistasPart5A(byte codcroquis,int vista) {

		// Draws piece 5's front view: a triangle with legs of 0.5 and its right angle at (0.4, 0),
		// shifted by (dxg, dyg), plus the slope square and a short marker whose placement depends
		// on vista.
		float[] pt1=new float[3];
		float[] pt2=new float[3];
		
		float[] ptlft = new float[3];
		float[] ptrgh = new float[3];
		float[] ptLabel = new float[3];

		float dxg=0.0f;
		float dyg=0.0f;
		
		// For a vista other than 1 or 2, the sketch stays at offset (0, 0) and SR.vT4 is left
		// unchanged.
		if(vista==1){
			SR.vT4[0]=1.15f;
			SR.vT4[1]=.48f;

			dxg=0.1f;
			dyg=0.03f;
		}
		
		if(vista==2){
			dxg=-0.6f;
			dyg=-0.85f;
			
			SR.vT4[0]=0.32f;
			SR.vT4[1]=-0.37f;
		}		

		pt1[0]=0.0f;
		pt1[1]=0.0f;
		pt1[2]=0.0f;
		pt2[0]=0.0f;
		pt2[1]=0.0f;
		pt2[2]=0.0f;
		
		pt1[0]=.000000f+dxg;
		pt1[1]=.400000f+dyg;
		pt2[0]=.000000f+dxg;
		pt2[1]=.000000f+dyg;
		// The anchor is taken from pt1 and pt2 before they are reassigned, giving (dxg + 0.6, dyg
		// + 0.1).
		SR.vT0[0]=pt2[0]+.600000f;
		SR.vT0[1]=pt1[1]-.3f;
		pt1[0]=.400000f+dxg;
		pt1[1]=.500000f+dyg;
		pt2[0]=.400000f+dxg;
		pt2[1]=.000000f+dyg;
		creaLin(codcroquis,  pt1,pt2);

		pt1[0]=.900000f+dxg;
		pt1[1]=.000000f+dyg;
		pt2[0]=.400000f+dxg;
		pt2[1]=.000000f+dyg;
		creaLin(codcroquis,  pt1,pt2);

		pt1[0]=.400000f+dxg;
		pt1[1]=.500000f+dyg;
		pt2[0]=.900000f+dxg;
		pt2[1]=.000000f+dyg;
		creaLin(codcroquis,  pt1,pt2);

		ptLabel[0]=pt1[0];
		ptLabel[1]=pt2[1];
		ptLabel[2]=pt1[2];
		// ptlft and ptrgh are moved from the slope ends (0.4, 0.5) and (0.9, 0) by ±0.0914 along
		// the slope and by 0.1414 in x and y, giving a line parallel to the slope.
		ptlft[0]=pt1[0]+.0914f+.1414f;
		ptlft[1]=pt1[1]-.0914f+.1414f;
		ptlft[2]=pt1[2];
		ptrgh[0]=pt2[0]-.0914f+.1414f;
		ptrgh[1]=pt2[1]+.0914f+.1414f;
		ptrgh[2]=pt2[2];
		creaLin(codcroquis,  ptlft,ptrgh);
		
		pt2[0]=ptlft[0]-.1414f;
		pt2[1]=ptlft[1]-.1414f;
		creaLin(codcroquis,  ptlft,pt2);
		
		pt2[0]=ptrgh[0]-.1414f;
		pt2[1]=ptrgh[1]-.1414f;
		creaLin(codcroquis,  ptrgh,pt2);
		
		pt1[0]=(ptlft[0]+ptrgh[0])/2f;
		pt1[1]=(ptlft[1]+ptrgh[1])/2f;
		pt2[0]=pt1[0]-0.1414f;
		pt2[1]=pt1[1]-0.1414f;
		
		creaLin(codcroquis,  pt1,pt2);
		// Views 1 and 2 each add a 0.1 by 0.1 diagonal with two 0.05 ticks at its lower-left end,
		// placed at different points of the drawing.
		if(vista==1){
		pt1[0]=pt1[0]+.03f+.1f;
		pt1[1]=pt1[1]+.03f-.05f;
		
		pt2[0]=pt1[0]+0.1f;
		pt2[1]=pt1[1]+0.1f;
		
		creaLin(codcroquis,  pt1,pt2);
		
		pt2[0]=pt1[0]+.05f;
		pt2[1]=pt1[1];
		
		creaLin(codcroquis,  pt1,pt2);
		pt2[0]=pt1[0];
		pt2[1]=pt1[1]+.05f;
		
		creaLin(codcroquis,  pt1,pt2);
		}
		if(vista==2){
			pt1[0]=ptLabel[0]-.04F+.55f;
			pt1[1]=ptLabel[1]+.04F+.5f;
			
			pt2[0]=pt1[0]-0.1f;
			pt2[1]=pt1[1]-0.1f;
			
			creaLin(codcroquis,  pt1,pt2);
			
			pt1[0]=pt2[0];
			pt1[1]=pt2[1]+.05f;
			
			creaLin(codcroquis,  pt1,pt2);
			pt1[0]=pt2[0]+.05f;
			pt1[1]=pt2[1];
			
			creaLin(codcroquis,  pt1,pt2);
		}
		return;
	}


	// Demo sketch drawn with creaLin into sketch codcroquis; vista selects its offset

public void vistasPart5P(byte codcroquis,int vista) {
		
		// Plan view of piece 5, shifted by (0.1, -0.88) for view 1 or (-0.6, -0.05) for view 2;
		// the outline covers x 0.4 to 0.9 and y 0.1 to 0.6. Its right edge is solid from 0.1 to
		// 0.25, dashed at 0.293 to 0.336 and 0.379 to 0.422, and solid from 0.45 to 0.6.
		float  dxg=0.0f;
		float  dyg=0.0f;
		
		if(vista==1){
			dyg=-.88f;
			dxg=0.1f;
		}
		
		if(vista==2){
			dxg=-0.6f;
			dyg=-0.05f;
		}			
	
		float[] pt1=new float[3];
		float[] pt2=new float[3];
		
		pt2[0]=0.0f;
		pt2[1]=0.0f;
		pt2[2]=0.0f;
		pt2[0]=.000000f+dxg;
		pt2[1]=.700000f+dyg;
		
		// The anchor comes from (dxg, dyg + 0.7), giving (dxg + 0.5, dyg + 0.09).
		SR.vT1[0]=pt2[0]+.500000f;
		SR.vT1[1]=pt2[1]-.610000f;
		pt1[0]=.400000f+dxg;
		pt1[1]=.600000f+dyg;
		pt2[0]=.900000f+dxg;
		pt2[1]=.600000f+dyg;
		creaLin(codcroquis,  pt1,pt2);
		
		float[] ptLabel = new float[3];
	
		// ptLabel, ptlft and ptrgh are the midpoints of the top, bottom and right edges; they
		// place the square's outline and the two dashed diagonals below.
		ptLabel[0]=(pt1[0]+pt2[0])*.50f;
		ptLabel[1]=(pt1[1]+pt2[1])*.50f;
		ptLabel[2]=pt1[2];
		pt1[0]=.400000f+dxg;
		pt1[1]=.100000f+dyg;
		pt2[0]=.900000f+dxg;
		pt2[1]=.100000f+dyg;
		creaLin(codcroquis,  pt1,pt2);
		
		float[] ptlft = new float[3];
		ptlft[0]=(pt1[0]+pt2[0])*.50f;
		ptlft[1]=(pt1[1]+pt2[1])*.50f;
		ptlft[2]=pt1[2];
		pt1[0]=.900000f+dxg;
		pt1[1]=.100000f+dyg;
		pt2[0]=.900000f+dxg;
		pt2[1]=.600000f+dyg;
		float[] ptrgh = new float[3];
		ptrgh[0]=(pt1[0]+pt2[0])*.50f;
		ptrgh[1]=(pt1[1]+pt2[1])*.50f;
		ptrgh[2]=pt1[2];
		pt2[1]=.250000f+dyg;
		creaLin(codcroquis,  pt1,pt2);
		pt1[1]=pt2[1]+0.043f;
		pt2[1]=pt1[1]+0.043f;
		creaLin(codcroquis,  pt1,pt2);
		pt1[1]=pt2[1]+0.043f;
		pt2[1]=pt1[1]+0.043f;
		creaLin(codcroquis,  pt1,pt2);
		pt1[1]=.450000f+dyg;
		pt2[1]=.600000f+dyg;
		creaLin(codcroquis,  pt1,pt2);
				
		pt1[0]=.400000f+dxg;
		pt1[1]=.100000f+dyg;
		
		pt2[0]=.400000f+dxg;
		pt2[1]=.600000f+dyg;
		creaLin(codcroquis,  pt1,pt2);
		pt1[0]=.400000f+dxg;
		pt1[1]=.100000f+dyg;
		
		pt2[0]=.400000f+dxg;
		pt2[1]=.600000f+dyg;

		pt1[0]=ptLabel[0]-.1767f;
		pt1[1]=ptrgh[1];
		
		creaLin(codcroquis,  pt1,ptLabel);
		creaLin(codcroquis,  pt1,ptlft);
		pt1[0]=pt1[0]+.1414f;
		pt1[1]=ptrgh[1];
		pt2[0]=ptLabel[0]+.1414f;
		pt2[1]=ptLabel[1];
		creaLin(codcroquis,  pt1,pt2);
		float[] ptcph = new float[3];
		ptcph[0]=pt2[0];
		ptcph[1]=pt2[1];
		ptcph[2]=pt2[2];
		pt2[0]=ptlft[0]+.1414f;
		pt2[1]=ptlft[1];
		creaLin(codcroquis,  pt1,pt2);
		float[] ptcp = new float[3];
		ptcp[0]=pt2[0];
		ptcp[1]=pt2[1];
		ptcp[2]=pt2[2];
		pt2[0]=pt1[0]-.1414f;
		pt2[1]=ptrgh[1];
		creaLin(codcroquis,  pt1,pt2);

		pt2[0]=pt1[0]+.3535f;
		pt2[1]=ptrgh[1];
		creaLin(codcroquis,  ptcph,pt2);
		creaLin(codcroquis,  ptcp,pt2);
		pt1[0]=pt2[0]-.05f;
		pt1[1]=pt2[1];
		creaLin(codcroquis,  pt2,pt1);
		pt1[0]=pt1[0]-.04f;
		pt1[1]=pt2[1];
		pt2[0]=pt1[0]-.04f;
		creaLin(codcroquis,  pt2,pt1);

		pt2[0]=ptLabel[0]+.02525f;
		pt2[1]=ptLabel[1]-.03571f;
		creaLin(codcroquis,  ptLabel,pt2);
		pt1[0]=pt2[0]+.02525f;
		pt1[1]=pt2[1]-.03571f;
		pt2[0]=pt1[0]+.02525f;
		pt2[1]=pt1[1]-.03571f;
		creaLin(codcroquis,  pt1,pt2);
		pt1[0]=pt2[0]+.02525f;
		pt1[1]=pt2[1]-.03571f;
		pt2[0]=pt1[0]+.02525f;
		pt2[1]=pt1[1]-.03571f;
		creaLin(codcroquis,  pt1,pt2);
		pt1[0]=pt2[0]+.02525f;
		pt1[1]=pt2[1]-.03571f;
		pt2[0]=pt1[0]+.02525f;
		pt2[1]=pt1[1]-.03571f;
		creaLin(codcroquis,  pt1,pt2);
		pt2[0]=ptlft[0]+.02525f;
		pt2[1]=ptlft[1]+.03571f;
		creaLin(codcroquis,  ptlft,pt2);
		pt1[0]=pt2[0]+.02525f;
		pt1[1]=pt2[1]+.03571f;
		pt2[0]=pt1[0]+.02525f;
		pt2[1]=pt1[1]+.03571f;
		creaLin(codcroquis,  pt1,pt2);
		pt1[0]=pt2[0]+.02525f;
		pt1[1]=pt2[1]+.03571f;
		pt2[0]=pt1[0]+.02525f;
		pt2[1]=pt1[1]+.03571f;
		creaLin(codcroquis,  pt1,pt2);
		pt1[0]=pt2[0]+.02525f;
		pt1[1]=pt2[1]+.03571f;
		pt2[0]=pt1[0]+.02525f;
		pt2[1]=pt1[1]+.03571f;
		creaLin(codcroquis,  pt1,pt2);
		
	return;
	}

   /**
    * Side view of piece 5. View 1 is shifted by (0.15, -1.12) with its label at (0.3, -0.2); view
    * 2 by (0.9, -0.55) with its label at (0.63, -0.097). Its edges run at 45 degrees, and each
    * step of 0.3535 in x and y has a length of about 0.5.
    */
   public void vistasPart5L(byte id, int desQ)
   {
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   float[] xO1 = {0.0f, 0.0f, 0.0f};
	   float[] yO1 = {0.0f, 0.0f, 0.0f};
	   float[] xO2 = {0.0f, 0.0f, 0.0f};
	   float[] yO2 = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   if(desQ==1)
	   {
		   xOff=0.15f;
		   yOff=-1.12f;
		   
		   yO[0] = 0.3f;
  	       yO[1] = -0.2f;
  	       
  	       SR.vT2[0]=yO[0];
  	       SR.vT2[1]=yO[1];
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=0.9f;
	       yOff=-0.55f;
	       
	       SR.vT2[0]=0.63f;
	   	   SR.vT2[1]=-0.097f;
	   }
	   }
	   
	   //Face front
	   xO[0]=0.30f+xOff;
	   xO[1]=0.60f+yOff;
	   
	   yO[0]=0.30f+xOff-0.3535f;
	   yO[1]=0.60f+yOff-0.3535f;

	   creaLin(id, xO, yO);
	   
	   //--------------------------------------------
       //Vertical
       //--------------------------------------------
       
       xO1[0]=0.30f+xOff-0.50f;
       xO1[1]=0.60f+yOff+0.50f;
       yO1[0]=0.30f+xOff-0.3535f-0.50f;
       yO1[1]=0.60f+yOff-0.3535f+0.50f;
       
       creaLin(id, xO1, yO1);
       
	   creaLin(id, xO, xO1);
	   creaLin(id, yO, yO1);
	   
	   //--------------------------------------------

       //Ray 1
       //--------------------------------------------
	   
	   xO2[0]=(xO[0]+yO[0])/2.0f;
	   // Midpoints of the front edge, of the lower pair and of the vertical pair anchor the rays
	   // drawn next.
	   xO2[1]=(xO[1]+yO[1])/2.0f;
	   yO2[0]=(yO1[0]+yO[0])/2.0f;
	   yO2[1]=(yO1[1]+yO[1])/2.0f;
	   xO1[0]=(xO1[0]+xO[0])/2.0f;
	   xO1[1]=(xO1[1]+xO[1])/2.0f;
	   
	   yO[0]=xO2[0]-0.073f;
	   yO[1]=xO2[1]+0.073f;
	   creaLin(id, xO1, yO);
	   yO[0]=xO2[0]-0.073f;
	   yO[1]=xO2[1]+0.073f;
	   creaLin(id, xO1, yO);
	   creaLin(id, yO2, yO);
	   xO[0]=yO[0]-0.3535f;
	   xO[1]=yO[1]+0.3535f;
	   creaLin(id, yO2, xO);
	   creaLin(id, xO1, xO);
	   //--------------------------------------------

       //Ray 2
       //--------------------------------------------
       yO[0]=yO2[0]+0.032f;
	   // Dashed ray in steps of 0.032 in x and y from yO2, alternating dash and gap, ending with a
	   // line to xO1.
	   yO[1]=yO2[1]+0.032f;
	   creaLin(id, yO2, yO);
	   yO[0]=yO[0]+0.032f;
	   yO[1]=yO[1]+0.032f;
	   xO[0]=yO[0]+0.032f;
	   xO[1]=yO[1]+0.032f;
	   creaLin(id, yO, xO);
	   xO[0]=xO[0]+0.032f;
	   xO[1]=xO[1]+0.032f;
	   yO[0]=xO[0]+0.032f;
	   yO[1]=xO[1]+0.032f;
	   creaLin(id, yO, xO);
	   yO[0]=yO[0]+0.032f;
	   yO[1]=yO[1]+0.032f;
	   xO[0]=yO[0]+0.032f;
	   xO[1]=yO[1]+0.032f;
	   creaLin(id, yO, xO);
	   xO[0]=xO[0]+0.032f;
	   xO[1]=xO[1]+0.032f;
	   yO[0]=xO[0]+0.032f;
	   yO[1]=xO[1]+0.032f;
	   creaLin(id, yO, xO);
	   yO[0]=yO[0]+0.032f;
	   yO[1]=yO[1]+0.032f;
	   creaLin(id, yO, xO1);
   }
   
	 /**
	  * Outline views of piece 6 in 3D: code 6 at z -0.6 following its front profile, code 7 at y
	  * -0.27 for the plan, and code 8 at x 0 for the side, where dashed lines mark hidden edges.
	  * Labels go to SR.vT0, vT1 and vT2.
	  */
	 public void vistasPart6() 
   {
     float[] xO = {0.7f, 0.35f, -0.6f};
     float[] yO = {0.7f, 0.95000005f, -0.6f};
     
     xO[0]=0.39999998f;
     xO[1]=0.35f;
     
     yO[0]=0.39999998f;
     yO[1]=0.55f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.39999998f;
     xO[1]=0.55f;
     
     yO[0]=0.7f;
     yO[1]=0.55f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.7f;
     xO[1]=0.55f;
     
     yO[0]=0.7f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.7f;
     xO[1]=0.75f;
     
     yO[0]=0.9f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.9f;
     xO[1]=0.75f;
     
     yO[0]=0.9f;
     yO[1]=0.35f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.8f;
     xO[1]=0.55f;
     
     yO[0]=1.1f;
     yO[1]=0.55f;
     
     creaLin((byte)6, xO, yO);
     
     // Anchor from (1.1, 0.55), giving (0.9, 0.3, -0.6).
     SR.vT0[0]=yO[0]-0.2f;
     SR.vT0[1]=yO[1]-0.25f;
     SR.vT0[2]=yO[2];
     
     xO[0]=1.1f;
     xO[1]=0.55f;
     
     yO[0]=1.1f;
     yO[1]=0.35f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=1.1f;
     xO[1]=0.35f;
     
     yO[0]=0.39999998f;
     yO[1]=0.35f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.39999998f;
     xO[1]=0.55f;
     
     yO[0]=0.7f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.8f;
     xO[1]=0.55f;
     
     yO[0]=0.8f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);

     // Right
     xO[0] = 0.39999998f;
     yO[0] = 0.39999998f;
     xO[1] = -0.27f;
     yO[1] = -0.27f;
     xO[2] = 0.0f;
     yO[2] = 0.6f;
     
     creaLin((byte)7, xO, yO);

     // Back
     xO[0] = 0.39999998f;
     xO[2] = 0.0f;
     yO[0] = 1.1f;
     yO[2] = 0.0f;

     creaLin((byte)7, xO, yO);

     
     xO[0] = 1.1f;
     xO[2] = 0.0f;
     yO[0] = 1.1f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     SR.vT1[0]=yO[0]-0.4f;
     SR.vT1[1]=yO[1];
     SR.vT1[2]=yO[2]+0.1f;
     
     // Top

     xO[0] = 1.1f;
     xO[2] = 0.6f;
     yO[0] = 0.39999998f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.9f;
     xO[2] = 0.0f;
     yO[0] = 0.9f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.8f;
     xO[2] = 0.0f;
     yO[0] = 0.8f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.7f;
     xO[2] = 0.0f;
     yO[0] = 0.7f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.9f;
     xO[2] = 0.3f;
     yO[0] = 1.1f;
     yO[2] = 0.3f;

     creaLin((byte)7, xO, yO);
     
     
     xO[0] = 0.39999998f;
     xO[2] = 0.3f;
     yO[0] = 0.7f;
     yO[2] = 0.3f;

     creaLin((byte)7, xO, yO);
     
     //Front

     xO[0]=0.0f;
     yO[0]=0.0f;
     xO[1]=0.35f;
     yO[1]=0.35f;
     xO[2]=0.0f;
     yO[2]=0.6f;
       
     creaLin((byte)8, xO, yO);
     
     SR.vT2[0]=yO[0]+0.1f;
     SR.vT2[1]=yO[1]-0.1f;
     SR.vT2[2]=yO[2];
     
     xO[1]=0.35f;
     xO[2]=0.6f;
     yO[1]=0.55f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.3f;
     yO[1]=0.55f;
     yO[2]=0.0f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.35f;
     xO[2]=0.0f;
     yO[1]=0.75f;
     yO[2]=0.0f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.75f;
     xO[2]=0.0f;
     yO[1]=0.75f;
     yO[2]=0.6f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.75f;
     xO[2]=0.6f;
     yO[1]=0.35f;
     yO[2]=0.6f;
     
     creaLin((byte)8, xO, yO);

     xO[1]=0.75f;
     xO[2]=0.0f;
     yO[1]=0.55f;
     yO[2]=0.6f;
     
     creaLin((byte)8, xO, yO);

     // Holes
     
     xO[1]=0.55f;
     xO[2]=0.58f;
     yO[1]=0.55f;
     yO[2]=0.55f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.52f;
     yO[1]=0.55f;
     yO[2]=0.49f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.46f;
     yO[1]=0.55f;
     yO[2]=0.43f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.4f;
     yO[1]=0.55f;
     yO[2]=0.37f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.34f;
     yO[1]=0.55f;
     yO[2]=0.31f;
     
     creaLin((byte)8, xO, yO);

     xO[1]=0.55f;
     xO[2]=0.3f;
     yO[1]=0.58f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
     
     
     xO[1]=0.6f;
     xO[2]=0.3f;
     yO[1]=0.63f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);

     xO[1]=0.65f;
     xO[2]=0.3f;
     yO[1]=0.68f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
    
     xO[1]=0.7f;
     xO[2]=0.3f;
     yO[1]=0.73f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
     
   }
   
   /**
    * Front view of piece 6, shifted by (0.6, 0.1) for view 1 or (-0.2, -0.75) for view 2; it spans
    * x from xOff - 0.3 to xOff + 0.4 and y from yOff to yOff + 0.4.
    */
   public void vistasPart6A(byte id, int desQ)
   {
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   if(desQ==1)
	   {	   
	   	   xOff=0.6f;
	       yOff=0.1f;
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=-0.2f;
	       yOff=-0.75f;
	   }
	   }
	   
	   xO[0]=xOff-0.3f;
       xO[1]=yOff;
       yO[0]=xOff-0.3f;
       yO[1]=yOff+0.2f;
   		   
	   creaLin(id, xO, yO);
	   
	   xO[0]=xOff-0.3f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff;
       yO[1]=yOff+0.2f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff;
       xO[1]=yOff+0.2f;
       yO[0]=xOff;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff;
       xO[1]=yOff+0.4f;
       yO[0]=xOff+0.2f;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.4f;
       yO[0]=xOff+0.2f;
       yO[1]=yOff;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.2f;
       
       creaLin(id, xO, yO);
       
       // Anchor 0.3 left of and 0.21 below (xOff + 0.4, yOff + 0.2).
       SR.vT0[0]=yO[0]-0.3f;
       SR.vT0[1]=yO[1]-0.21f;
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff;
       yO[0]=xOff-0.3f;
       yO[1]=yOff;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff-0.3f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff+0.1f;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
   }
   
   /**
    * Plan view of piece 6, shifted by (0.6, -0.7) or (-0.2, -0.1): a 0.7 by 0.6 rectangle with
    * lines at x offsets 0, 0.1 and 0.2 and steps at half depth, y 0.3.
    */
   public void vistasPart6P(byte id, int desQ)
   {
	   
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   if(desQ==1)
	   {	   
	   	   xOff=0.6f;
	       yOff=-0.7f;
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=-0.2f;
	       yOff=-0.1f;
	   }
	   }
	   
	   
	   xO[0]=xOff-0.3f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff-0.3f;
       yO[1]=yOff+0.6f;
   		   
	   creaLin(id, xO, yO);
       
       xO[0]=xOff-0.3f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.0f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       SR.vT1[0]=yO[0]-0.3f;
       SR.vT1[1]=yO[1]-0.62f;
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff+0.6f;
       yO[0]=xOff-0.3f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.2f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.1f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.0f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.3f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.3f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff-0.3f;
       xO[1]=yOff+0.3f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.3f;
       
       creaLin(id, xO, yO);
   }
   
   /**
    * Side view of piece 6, shifted by (-0.5, -0.15) or (0.4, -1.0): a 0.6 by 0.4 box from y 0.25
    * to 0.65 with a slope, and dashed hidden edges along y 0.45 and x 0.3.
    */
   public void vistasPart6L(byte id, int desQ)
   {
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   if(desQ==1)
	   {	   
	   	   xOff=-0.5f;
	       yOff=-0.15f;
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=0.4f;
	       yOff=-1.0f;
	   }
	   }
	   
	   xO[0]=xOff+0.0f;
       xO[1]=yOff+0.25f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.25f;
   		   
	   creaLin(id, xO, yO);
	   
	   SR.vT2[0]=yO[0]-0.2f;
       SR.vT2[1]=yO[1]-0.005f;
       SR.vT2[2]=0.0f;
	   
	   xO[0]=xOff+0.0f;
       xO[1]=yOff+0.25f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.0f;
       xO[1]=yOff+0.25f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.65f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.0f;
       xO[1]=yOff+0.65f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.65f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.6f;
       xO[1]=yOff+0.65f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.25f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.6f;
       xO[1]=yOff+0.65f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.27f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.25f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.22f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.17f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.15f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.12f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.07f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.05f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.48f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.5f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.53f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.55f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.58f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.6f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.63f;
       
       creaLin(id, xO, yO);
       
    }


    /**
     * Outline views of piece 7 in 3D with codes 6, 7 and 8, laid out like vistasPart6 but
     * following piece 7; the XY lines stay at z -0.5 from the initial arrays.
     */
    public void vistasPart7() {
        float[] vStart = {0.7f, 0.35f, -0.5f};
        float[] vEnd =   {0.7f, 0.95000005f, -0.5f};
        // Outline in the XY plane:
        vStart[0] = 0.39999998f;          vStart[1] = 0.35f;
        vEnd[0]   = 0.39999998f;          vEnd[1] = 0.75f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[1] = 0.55f;
        vEnd[0]   = 0.7f;                 vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.7f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.7f;                 vEnd[1] = 0.75f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[1] = 0.75f;
        vEnd[0]   = 1.0f;                 vEnd[1] = 0.75f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 1.0f;                 vStart[1] = 0.75f;
        vEnd[0]   = 1.0f;                 vEnd[1] = 0.35f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 1.0f;                 vStart[1] = 0.55f;
        vEnd[0]   = 1.1f;                 vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT0[0] = vEnd[0] - 0.2f;
        SR.vT0[1] = vEnd[1] - 0.25f;
        SR.vT0[2] = vEnd[2];
        vStart[0] = 1.1f;                 vStart[1] = 0.55f;
        vEnd[0]   = 1.1f;                 vEnd[1] = 0.35f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 1.1f;                 vStart[1] = 0.35f;
        vEnd[0]   = 0.39999998f;          vEnd[1] = 0.35f;
        creaLin((byte) 6, vStart, vEnd);
        // Hidden edges: 0.03 dashes with 0.02 gaps along y 0.55 from x 0.8 to 0.98, and along x
        // 0.8 from y 0.55 to 0.73.
        vStart[0] = 0.8f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.83f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.85f;                vStart[1] = 0.55f;
        vEnd[0]   = 0.88f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.9f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.93f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.95f;                vStart[1] = 0.55f;
        vEnd[0]   = 0.98f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.58f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.6f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.63f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.65f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.68f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.7f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.73f;
        creaLin((byte) 6, vStart, vEnd);
        // Outline in the XZ plane:
        vStart[1] = -0.27f;
        vEnd[1] = -0.27f;
        vStart[0] = 0.39999998f;          vStart[2] = 0.0f;
        vEnd[0]   = 0.39999998f;          vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[2] = 0.0f;
        vEnd[0]   = 1.1f;                 vEnd[2] = 0.0f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 1.1f;                 vStart[2] = 0.0f;
        vEnd[0]   = 1.1f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        SR.vT1[0] = vEnd[0] - 0.4f;
        SR.vT1[1] = vEnd[1];
        SR.vT1[2] = vEnd[2] + 0.1f;
        vStart[0] = 1.1f;                 vStart[2] = 0.6f;
        vEnd[0]   = 0.39999998f;          vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 1.0f;                 vStart[2] = 0.0f;
        vEnd[0]   = 1.0f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[2] = 0.0f;
        vEnd[0]   = 0.8f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.7f;                 vStart[2] = 0.3f;
        vEnd[0]   = 0.7f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[2] = 0.3f;
        vEnd[0]   = 0.7f;                 vEnd[2] = 0.3f;
        creaLin((byte) 7, vStart, vEnd);
        // Outline in the YZ plane:
        vStart[0] = 0.0f;                 vStart[1] = 0.35f;                vStart[2] = 0.0f;
        vEnd[0]   = 0.0f;                 vEnd[1] = 0.35f;                  vEnd[2] = 0.6f;
        creaLin((byte) 8, vStart, vEnd);
        SR.vT2[0] = vEnd[0] + 0.1f;
        SR.vT2[1] = vEnd[1] - 0.1f;
        // vT2's z is set to 0.5 here, while vistasPart6 takes the end point's z.
        SR.vT2[2] = 0.5f;
        vStart[1] = 0.35f;                vStart[2] = 0.6f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.0f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.6f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.0f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.0f;
        vEnd[1]   = 0.75f;                vEnd[2] = 0.6f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.6f;
        vEnd[1]   = 0.35f;                vEnd[2] = 0.6f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.0f;
        vEnd[1]   = 0.35f;                vEnd[2] = 0.0f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.58f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.55f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.52f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.49f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.46f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.43f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.4f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.37f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.34f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.31f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.3f;
        vEnd[1]   = 0.58f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.6f;                 vStart[2] = 0.3f;
        vEnd[1]   = 0.63f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.65f;                vStart[2] = 0.3f;
        vEnd[1]   = 0.68f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.7f;                 vStart[2] = 0.3f;
        vEnd[1]   = 0.73f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
    }

    /**
     * Front view of piece 7, with offsets (0.6, 0.1), (-0.2, -0.75) or none. For view 1, xCo =
     * 0.3, yTop = 0.5 and yMid = 0.3, so the first edge runs from (0.3, 0.1) to (0.3, 0.5).
     */
    public void vistasPart7A(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX;
        float offY;
        if (view == 1) {
            offX = 0.6f;
            offY = 0.1f;
        } else if (view == 2) {
            offX = -0.2f;
            offY = -0.75f;
        } else {
            offX = 0.0f;
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;                  vStart[1] = offY;
        vEnd[0]   = xCo;
        float yTop = offY + 0.4f;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;
        float yMid = offY + 0.2f;
        vStart[1] = yMid;
        vEnd[0]   = offX;                 vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = offX;                 vStart[1] = yMid;
        vEnd[0]   = offX;                 vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yTop;
        float xInner = offX + 0.3f;
        vEnd[0]   = xInner;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = yTop;
        vEnd[0]   = xInner;               vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = yMid;
        float xRight = 0.4f + offX;
        vEnd[0]   = xRight;               vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT0[0] = vEnd[0] - 0.3f;
        SR.vT0[1] = vEnd[1] - 0.21f;
        SR.vT0[2] = 0.0f;
        vStart[0] = xRight;               vStart[1] = yMid;
        vEnd[0]   = xRight;               vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = offY;
        vEnd[0]   = offX - 0.3f;          vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        // Dashed lines:
        float xDash = 0.1f + offX;
        // Horizontal 0.03 dashes every 0.05 from xDash to offX + 0.28, then vertical ones from
        // yMid up to offY + 0.38.
        vStart[0] = xDash;                vStart[1] = yMid;
        vEnd[0]   = 0.13f + offX;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = 0.15f + offX;         vStart[1] = yMid;
        vEnd[0]   = 0.18f + offX;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = 0.20f + offX;         vStart[1] = yMid;
        vEnd[0]   = offX + 0.23f;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = offX + 0.25f;         vStart[1] = yMid;
        vEnd[0]   = offX + 0.28f;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = yMid;
        vEnd[0]   = xDash;                vEnd[1] = 0.23f + offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = 0.25f + offY;
        vEnd[0]   = xDash;                vEnd[1] = 0.28f + offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = 0.30f + offY;
        vEnd[0]   = xDash;                vEnd[1] = 0.33f + offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = 0.35f + offY;
        vEnd[0]   = xDash;                vEnd[1] = offY + 0.38f;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * Plan view of piece 7; for view 1 (0.6, -0.75) it spans x 0.3 to 1.0 and y -0.75 to -0.15.
     */
    public void vistasPart7P(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX;
        float offY;
        if (view == 1) {
            offX = 0.6f;
            offY = -0.75f;
        } else if (view == 2) {
            offX = -0.2f;
            offY = -0.1f;
        } else {
            offX = 0.0f;
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;
        float yBase = offY + 0.0f;
        vStart[1] = yBase;
        vEnd[0]   = xCo;
        float yTop = 0.6f + offY;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yBase;
        float xRight = 0.4f + offX;
        vEnd[0]   = xRight;               vEnd[1] = yBase;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yBase;
        vEnd[0]   = xRight;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT1[0] = vEnd[0] - 0.3f;
        SR.vT1[1] = vEnd[1] - 0.61f;
        vStart[0] = xRight;               vStart[1] = yTop;
        vEnd[0]   = xCo;                  vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        // Chained assignment: xInner and vStart[0] both get offX + 0.3.
        float xInner = vStart[0] = offX + 0.3f;
        vStart[1] = yBase;
        vEnd[0]   = xInner;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xMid = vStart[0] = 0.1f + offX;
        vStart[1] = yBase;
        vEnd[0]   = xMid;                 vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xCenter = offX + 0.0f;
        vStart[0] = xCenter;              vStart[1] = yBase;
        vEnd[0]   = xCenter;
        float yStep = offY + 0.3f;
        vEnd[1] = yStep;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yStep;
        vEnd[0]   = xCenter;              vEnd[1] = yStep;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * Side view of piece 7; for view 1 (-0.5, -0.15) it spans x -0.5 to 0.1 and y 0.1 to 0.5, with
     * two slanted edges meeting at (xRight, yMid).
     */
    public void vistasPart7L(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX;
        float offY;
        if (view == 1) {
            offX = -0.5f;
            offY = -0.15f;
        } else if (view == 2) {
            offX = 0.4f;
            offY = -1.0f;
        } else {
            offX = 0.0f;
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = 0.00f + offX;
        vStart[0] = xCo;
        float yLow = 0.25f + offY;
        vStart[1] = yLow;
        float xRight = offX + 0.6f;
        vEnd[0]   = xRight;               vEnd[1] = yLow;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT2[0] = vEnd[0] - 0.2f;
        SR.vT2[1] = vEnd[1] - 0.01f;
        float yMid = 0.45f + offY;
        vStart[1] = yMid;                 vStart[0] = xRight;
        vEnd[1]   = yLow;                 vEnd[0] = xCo;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = xRight;
        float yTop = 0.65f + offY;
        vEnd[1]   = yTop;                 vEnd[0] = xCo;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yTop;                 vStart[0] = xCo;
        vEnd[1]   = yTop;                 vEnd[0] = xRight;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yTop;                 vStart[0] = xRight;
        vEnd[1]   = yLow;                 vEnd[0] = xRight;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yTop;                 vStart[0] = xCo;
        vEnd[1]   = yLow;                 vEnd[0] = xCo;
        creaLin(defPen, vStart, vEnd);
        // Dashed lines:
        vStart[1] = yMid;
        float xDash = 0.3f + offX;
        vStart[0] = xDash;
        vEnd[1]   = yMid;                 vEnd[0] = 0.27f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.24f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = 0.21f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.18f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = 0.15f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.12f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = 0.09f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.06f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = offX + 0.03f;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = xDash;
        vEnd[1]   = 0.48f + offY;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = 0.50f + offY;         vStart[0] = xDash;
        vEnd[1]   = 0.53f + offY;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = 0.55f + offY;         vStart[0] = xDash;
        vEnd[1]   = 0.58f + offY;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = 0.60f + offY;         vStart[0] = xDash;
        vEnd[1]   = offY + 0.63f;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * Front view of piece 8: a 0.75 by 0.6 rectangle divided at x offsets -0.225, -0.075 and
     * 0.075, with a box from 0.225 to 0.45 between y 0.225 and 0.45. Offsets are (0.5, -0.03),
     * (-0.3, -0.86) or none.
     */
    public void vistasPart8A(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX = 0.0f;
        float offY;
        if (view == 1) {
            offX = 0.5f;
            offY = -0.03f;
        } else if (view == 2) {
            offY = -0.86f;
            offX = -0.3f;
        } else {
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;                  vStart[1] = offY;
        vEnd[0]   = xCo;
        float yTop = 0.6f + offY;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yTop;
        float xRight = offX + 0.45f;
        vEnd[0]   = xRight;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yTop;
        vEnd[0]   = xRight;               vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = offY;
        vEnd[0]   = xCo;                  vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        // Chained assignments set both the named x value and vStart[0].
        float xDiv1 = vStart[0] = -0.225f + offX;
        vStart[1] = offY;
        vEnd[0]   = xDiv1;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xDiv2 = vStart[0] = -0.075f + offX;
        vStart[1] = offY;
        vEnd[0]   = xDiv2;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xDiv3 = vStart[0] = 0.075f + offX;
        vStart[1] = offY;
        vEnd[0]   = xDiv3;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT0[0] = vEnd[0] + 0.2f;
        SR.vT0[1] = vEnd[1] - 0.505f;
        float xBox = offX + 0.225f;
        vStart[0] = xBox;
        float yBoxLow = 0.225f + offY;
        vStart[1] = yBoxLow;
        vEnd[0]   = xBox;
        float yBoxHigh = offY + 0.45f;
        vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxLow;
        vEnd[0]   = xRight;               vEnd[1] = yBoxLow;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxHigh;
        vEnd[0]   = xRight;               vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * Plan view of piece 8, shifted by (0.5, -0.86), (-0.3, -0.18) or nothing. The outline steps
     * up to offY + 0.75 between xStep and xRight, and a slot and a box are drawn inside it.
     */
    public void vistasPart8P(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX = 0.0f;
        float offY;
        if (view == 1) {
            offX = 0.5f;
            offY = -0.86f;
        } else if (view == 2) {
            offY = -0.18f;
            offX = -0.3f;
        } else {
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;                  vStart[1] = offY;
        vEnd[0]   = xCo;
        float yTop = 0.6f + offY;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yTop;
        float xStep = -0.075f + offX;
        vEnd[0]   = xStep;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xStep;                vStart[1] = yTop;
        vEnd[0]   = xStep;
        float yHigh = 0.75f + offY;
        vEnd[1] = yHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xStep;                vStart[1] = yHigh;
        float xRight = 0.45f + offX;
        vEnd[0]   = xRight;               vEnd[1] = yHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yHigh;
        vEnd[0]   = xRight;
        float yLow = offY + 0.075f;
        vEnd[1] = yLow;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yLow;
        float xInner = 0.075f + offX;
        vEnd[0]   = xInner;               vEnd[1] = yLow;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = offY;
        vEnd[0]   = xCo;                  vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        float xSlot = -0.225f + offX;
        vStart[0] = xSlot;                vStart[1] = offY;
        vEnd[0]   = xSlot;
        float ySlot = 0.3f + offY;
        vEnd[1] = ySlot;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xStep;                vStart[1] = offY;
        vEnd[0]   = xStep;                vEnd[1] = ySlot;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xSlot;                vStart[1] = ySlot;
        vEnd[0]   = xStep;                vEnd[1] = ySlot;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = offY;
        vEnd[0]   = xInner;
        float yShelf = 0.525f + offY;
        vEnd[1] = yShelf;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = yShelf;
        vEnd[0]   = xRight;               vEnd[1] = yShelf;
        creaLin(defPen, vStart, vEnd);
        float xBox = offX + 0.225f;
        vStart[0] = xBox;
        float yBoxLow = 0.15f + offY;
        vStart[1] = yBoxLow;
        vEnd[0]   = xBox;
        float yBoxHigh = offY + 0.375f;
        vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxLow;
        vEnd[0]   = xRight;               vEnd[1] = yBoxLow;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxHigh;
        vEnd[0]   = xRight;               vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT1[0] = vEnd[0] - 0.2f;
        SR.vT1[1] = vEnd[1] - 0.31f;
    }

	// --------------------------------------
	// captura de los puntos extremos de cada segmento de la pieza a dibujar
	
	/** nom: vistasPart8L<br>
	 * vistasPart8L() construye, segmento a segmento mediante creaLin(), una vista lateral
	 * de la pieza y deja en SR.vT2 la posición de su rótulo.
	 * @param pos [byte] se pasa tal cual a creaLin()
	 * @param aspecto [int] -- <b>1</b> o <b>2</b> desplazan la pieza; otro valor la deja en el origen
	 */
	public void vistasPart8L(byte pos,int aspecto) {
		// The outer rectangle spans x -0.375 to 0.375 and y 0 to 0.6, shifted by (dx, dy): (-0.3,
		// -0.03) for view 1 and (0.62, -0.86) for view 2.
		float dx=0,dy=0, cotas=0.375f, elev=0.6f, main=0.3f, alt=0.15f, depth=0.225f;
		
		if(aspecto==1) {dx=-main; dy=-.03f;}
			else if(aspecto==2) {dx=.62f; dy=-.86f;}
		float[] vi={0,0,0}, vf={0,0,0};
		
		vi[0]=cotas+dx; vi[1]=0+dy; vf[0]=vi[0]; vf[1]=elev+dy; 		creaLin(pos, vi, vf); //line 2
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=-cotas+dx; vf[1]=elev+dy; 		creaLin(pos, vi, vf); //line 3
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vf[0]; vf[1]=0+dy; 			creaLin(pos, vi, vf); //line 4
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=cotas+dx; vf[1]=vi[1];			creaLin(pos, vi, vf); //line 5
		
		// Inner profile: it rises 0.15 from (-0.3, 0), slopes to (0.15, 0.6), then has a step at y
		// 0.225 from x -0.225 to 0 and a rise at x 0 up to 0.45.
		vi[0]=-main+dx;vi[1]=dy; vf[0]=vi[0]; vf[1]=vi[1]+alt; 		creaLin(pos,vi,vf); //line 6
		vi[0]=vi[0]; vi[1]=vf[1]; vf[0]=alt+dx; vf[1]=elev+dy;		 	creaLin(pos,vi,vf); //line 7
		vi[0]=-depth+dx;vi[1]=depth+dy; vf[0]=0+dx; vf[1]=vi[1];		creaLin(pos,vi,vf); //line 8
		vi[0]=dx; vi[1]=depth+dy; vf[0]=dx; vf[1]=0.45f+dy;		creaLin(pos,vi,vf); //line 9
		
		// The anchor comes from (dx, dy + 0.45), giving (dx, dy + 0.095).
		SR.vT2[0]=vf[0]+0f; SR.vT2[1]=vf[1]-0.355f; SR.vT2[2]=0f;
		// diagonal discontinua
		vi[0]=-cotas+dx; vi[1]=dy;	vf[0]=vi[0]+0.013f; vf[1]=vi[1]+0.026f; 	creaLin(pos,vi,vf);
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
		// For view 1 the self-assignments keep the starting offset (0.25, 0.02); view 2 uses
		// (-0.55, -0.8); anything else draws at the origin. midTableTop, bar, main and alt are the
		// lengths 0.5, 0.2, 0.7 and 0.4 used by the edges.
		float midTableTop=0.5f, alt=0.4f, main=0.7f, bar=0.2f, mNox=0.03f, dx=0.25f, dy=.02f, dPlus=-.55f, dMinus=-.8f;
		float[] vi={0,0,0}, vf={0,0,0};
		if(aspecto==1) {dx=dx; dy=dy;}
			else if(aspecto==2) {dx=dPlus; dy=dMinus;}
				else {dx=0F; dy=0F;}
		// Edges c1 to c8 form the outline: up to 0.5 at x 0, across 0.2, down to 0.2, a step at x
		// 0.5 up to 0.4, across to 0.7, down to 0 and back, plus the line at y 0.2.
		vi[0]=0.f+dx; vi[1]=0.f+dy; vf[0]=vi[0]; vf[1]=midTableTop+dy; creaLin(pos,vi,vf); //c1
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vi[0]+bar; vf[1]=vi[1]; creaLin(pos,vi,vf); //c2
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vi[0]; vf[1]=bar+dy; creaLin(pos,vi,vf); //c3
		vi[0]=midTableTop+dx; vi[1]=vf[1]; vf[0]=vi[0]; vf[1]=alt+dy; creaLin(pos,vi,vf); //c4
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=main+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c5
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vi[0]; vf[1]=0.f+dy; creaLin(pos,vi,vf); //c6
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=0.f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c7
		vi[0]=main+dx; vi[1]=bar+dy; vf[0]=0.f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c8
		
		// Anchor from c8: vi[0] is main + dx and vf[1] is bar + dy, so view 1 gives (0.95 - 0.3,
		// 0.22 - 0.21) = (0.65, 0.01).
		SR.vT0[0]=vi[0]-0.3f; SR.vT0[1]=vf[1]-0.21f; SR.vT0[2]=0f;
		
		// c9 to c20 are hidden edges drawn as 0.03 dashes; c21 to c24 draw a small cross near
		// (0.45, 0.1) plus the offset, where creaPlanoPiezas centres its front-view circle.
		vi[0]=0.f+dx; vi[1]=alt+dy; vf[0]=mNox+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c9
		vi[0]=0.055f+dx; vi[1]=alt+dy; vf[0]=0.085f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c10
		vi[0]=0.115f+dx; vi[1]=alt+dy; vf[0]=0.145f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c11
		vi[0]=0.17f+dx; vi[1]=alt+dy; vf[0]=bar+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c12
		vi[0]=0.65f+dx; vi[1]=dy; vf[0]=vi[0]; vf[1]=mNox+dy; creaLin(pos,vi,vf); //c13
		vi[0]=vf[0]; vi[1]=0.055f+dy; vf[0]=vi[0]; vf[1]=0.085f+dy; creaLin(pos,vi,vf); //c14
		vi[0]=vf[0]; vi[1]=0.11f+dy; vf[0]=vi[0]; vf[1]=0.14f+dy; creaLin(pos,vi,vf); //c15
		vi[0]=vf[0]; vi[1]=0.165f+dy; vf[0]=vi[0]; vf[1]=0.195f+dy; creaLin(pos,vi,vf); //c16
		vi[0]=0.25f+dx; vi[1]=dy; vf[0]=vi[0]; vf[1]=mNox+dy; creaLin(pos,vi,vf); //c17
		vi[0]=vf[0]; vi[1]=0.055f+dy; vf[0]=vi[0]; vf[1]=0.085f+dy; creaLin(pos,vi,vf); //c18
		vi[0]=vf[0]; vi[1]=0.11f+dy; vf[0]=vi[0]; vf[1]=0.14f+dy; creaLin(pos,vi,vf); //c19
		vi[0]=vf[0]; vi[1]=0.165f+dy; vf[0]=vi[0]; vf[1]=0.195f+dy; creaLin(pos,vi,vf); //c20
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
		// View 1 keeps (0.25, -0.8), view 2 uses (-0.55, -0.2), and other values use no offset.
		// The outline is a 0.7 square, with diagonal and inner edges from c5 to c10.
		float dx=+.25f, dy=-.8f, dMinus=-.2f, dPlus=-.55f, main=.7f, handle=.2f;
		if(aspecto==1) {dx=dx; dy=dy;}
	        else if(aspecto==2) {dx=dPlus; dy=dMinus;}
	        else {dx=0f; dy=0f;}
		float[] vi={0,0,0}, vf={0,0,0};
		
		vi[0]=0f+dx; vi[1]=0+dy; vf[0]=vi[0]; vf[1]=main+dy; 		creaLin(pos, vi, vf); //c1
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=main+dx; vf[1]=vf[1]; 		creaLin(pos, vi, vf); //c2
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=vf[0]; vf[1]=0+dy; 			creaLin(pos, vi, vf); //c3
		vi[0]=vf[0]; vi[1]=vf[1]; vf[0]=0f+dx; vf[1]=vf[1]; 		creaLin(pos, vi, vf); //c4
		
		vi[0]=0+dx; vi[1]=0+dy; vf[0]=handle+dx; vf[1]=handle+dy; 	creaLin(pos,vi,vf); //c5
		vi[0]=0.5f+dx; vi[1]=0.5f+dy; vf[0]=main+dx; vf[1]=main+dy; creaLin(pos,vi,vf); //c6
		vi[0]=0.2f+dx; vi[1]=main+dy; vf[0]=handle+dx; vf[1]=handle+dy; creaLin(pos,vi,vf); //c7
		vi[0]=0.5f+dx; vi[1]=main+dy; vf[0]=0.5f+dx; vf[1]=0.5f+dy; creaLin(pos,vi,vf); //c8
		vi[0]=0+dx; vi[1]=0.2f+dy; vf[0]=handle+dx; vf[1]=handle+dy; creaLin(pos,vi,vf); //c9
		vi[0]=0+dx; vi[1]=0.5f+dy; vf[0]=handle+dx; vf[1]=0.5f+dy; creaLin(pos,vi,vf); //c10
		// Anchor from c10's end (0.2 + dx, 0.5 + dy); view 1 gives (0.65, -0.805).
		SR.vT1[0]=vf[0]+0.2f; SR.vT1[1]=vf[1]-0.505f; SR.vT1[2]=0f;
		
		// c11 to c14 are dashed verticals at x 0.53 and 0.37; c15 to c18 draw the cross near
		// (0.45, 0.25) where creaPlanoPiezas centres the plan circle.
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
		// dx and dy start at 0 and change only for views 1 and 2: (-0.6, 0.02) and (0.25, -0.8).
		float start=0.f, middleA=0.5f, main=0.7f, bar=0.2f, mNox=0.03f, dx=0.f, dy=0.f, dMinus=-.6f, dPlus=0.25f;
		
		if(aspecto==1) {dx=dMinus; dy=dy+0.02f;}
		else if(aspecto==2) {dx=dPlus; dy=dy-.8f;}
		
		float[] vi={0,0,0}, vf={0,0,0};
		vi[0]=dx+0; vi[1]=dy+0; vf[0]=vi[0]+0; vf[1]=dy+middleA; creaLin(pos,vi,vf); //c1
		vi[0]=vf[0]; vi[1]=dy+middleA; vf[0]=vi[0]+bar; vf[1]=vi[1]; creaLin(pos,vi,vf); //c2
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
		// c18 to c21 are two short dashed horizontals, at y 0.175 and 0.03, next to the left edge.
		vi[0]=start+dx; vi[1]=0.175f+dy; vf[0]=0.02f-0.f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c18
		vi[0]=0.038f+dx; vi[1]=vf[1]; vf[0]=0.054f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c19
		vi[0]=start+dx; vi[1]=0.03f+dy; vf[0]=0.02f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c20
		vi[0]=0.038f+dx; vi[1]=vf[1]; vf[0]=0.054f+dx; vf[1]=vi[1]; creaLin(pos,vi,vf); //c21
		
		// Anchor 0.3 right of and 0.04 below c21's end (0.054 + dx, 0.03 + dy).
		SR.vT2[0]=vf[0]+0.3f; SR.vT2[1]=vf[1]-0.04f; SR.vT2[2]=vf[2];
	}
	
	// --------------------------------------
	// 						CREA LOS DIALOGOS EMERGENTES DE SELECCION
	private void creaDialogos(int caso) {
		// Both cases wrap this activity in the theme estiloT and show a single-choice list with no
		// item preselected (-1). Tapping an item dismisses the dialog and passes its position to
		// setSecretos or setProyecciones, so the order of the string arrays decides which demo or
		// piece runs. Any other caso shows nothing.
		ContextThemeWrapper outsideWrapper = null;
		
		switch(caso) {
			case SECRETOS_DIALOG:
				outsideWrapper=new ContextThemeWrapper(this, estiloT);
				
				AlertDialog.Builder secretosSelector=new AlertDialog.Builder(outsideWrapper);
				secretosSelector.setTitle("BASIC ALGORITHMS");
				secretosSelector.setIcon(R.drawable.secretos48);
				secretosSelector.setSingleChoiceItems(getResources().getStringArray(R.array.menu_secretos), -1,
						new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
							setSecretos(arg1);
						}
				});
				
			secretosSelector.create().show();
				break;
				
			case EDINAMICOS_DIALOG:
				outsideWrapper=new ContextThemeWrapper(this, estiloT);
				
				AlertDialog.Builder proyeccionesSelector=new AlertDialog.Builder(outsideWrapper);
				proyeccionesSelector.setTitle("PROJECTIONS");
				proyeccionesSelector.setIcon(R.drawable.vistas_48);
				proyeccionesSelector.setSingleChoiceItems(getResources().getStringArray(R.array.menu_proyecciones), -1,
						new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(final DialogInterface interf, final int arg1) {
							interf.dismiss();
							setProyecciones(arg1);
						}
				});
				
			proyeccionesSelector.create().show();
				break;
		}

	}
}
