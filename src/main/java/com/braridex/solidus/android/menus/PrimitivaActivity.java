/*
 * Holds the state of an Android Activity that registers as a ColorPicker color-change listener.
 * Its fields cover file loading through FCargaFicheros, a SceneLoader2 scene, a surface view,
 * number pickers, several dozen image buttons, progress widgets, menu toggles, working geometry
 * and two task references. Static fields such as mChosenFile, paramType, altuPL1, altuPL2, menuFig
 * and valorI1 belong to the class rather than to one activity object, so they outlive recreation
 * of the activity.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.braridex.solidus.demo.SceneLoader2;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import com.braridex.solidus.R;
import com.braridex.solidus.controller.TouchController2;
import com.braridex.solidus.view.ModelActivity;
import android.opengl.Matrix;
import java.util.ListIterator;
import java.util.Iterator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {
	/**
	 * Static, so the chosen file name is shared by every instance of the activity and kept when
	 * the activity is recreated.
	 */
	private static String mChosenFile;
	private String extension=".abc";
	/**
	 * This one instance is used for the checks and geometry in the OK and RETURN handlers:
	 * validaCierreCroquis, corteLatExtru, controlCruceLineasMatriz, distanciaPuntoPlano and
	 * retColCaraS are all reached through it.
	 */
	/**
	 * Supplies the vector math and the face-colour restoring used by setPlanos, eliminaPlanos and
	 * planoBarrido.
	 */
	// Clase de utilidades matematicas
	/**
	 * Used to colour sketch faces, restore face colours and check whether the last sketch's
	 * contour is closed.
	 */
	/**
	 * Helper used for the sketch closure test and for reading the points of an axis element.
	 */
	private UtilSolidus mUtil = new UtilSolidus();
	/**
	 * Created during field initialisation with this activity, before onCreate runs. boton160 uses
	 * it to write the model with salvaListaSTL before starting ModelActivity.
	 */
	/**
	 * This is built during instance construction, so it receives the activity before any lifecycle
	 * callback has run.
	 */
	private FCargaFicheros mFicheros = new FCargaFicheros(this);
	private SceneLoader2 scene;
	private int salMenuIni=0;
 
	/** 1.- La vista GLSurfaceView */
	private PrimitivaSurfaceView mSV;
    /**
     * A shared cursor on one sketch. Many handlers reassign it to SR.listaCroquis.getLast() before
     * reading it. boton129 and OK cases 5 and 6 read it as left by whichever handler assigned it
     * last, so there its value depends on the order of earlier taps. It may no longer be the last
     * sketch if sketches were added since.
     */
    /**
     * Last sketch of SR.listaCroquis as read by muestraBotPri; it is overwritten on each call that
     * finds a non-empty list and is not read anywhere else here.
     */
    /**
     * Holds the last sketch of SR.listaCroquis, refreshed each time muestraMenuEjes runs with a
     * non-empty list.
     */
    /**
     * Set to the last element of SR.listaCroquis on each setArcos call; cases 6, 7 and 15 write
     * codcroSB on it.
     */
    /**
     * Assigned only by setLineas, so setLineas must run before its value is current.
     */
    //Croquis actual.
    private Croquis mCR;
	/**
	 * Set once in onCreate from mSV.getModelRenderer(), inside the OpenGL ES 2.0 branch. Every
	 * listener reads and writes its fields (accionDW, n, mTriEle, mTriEje, mTriLC, croquisAbierto
	 * and more) and calls its vError method with the text to show the user.
	 */
	/**
	 * SR instance whose errorCroquis, mTriEle, croquisAbierto and vError are read by the menu
	 * methods; it must be non-null before muestraBotOpe, muestraMenuPolT, muestraMenuAr1,
	 * muestraMenuAr2, muestraMenuFiguras or muestraMenuZoom runs, since they dereference it.
	 */
	/** 2.- El modelo OpenGL */
	private SR mR;
	
	
	/**
	 * np and np2 are re-ranged at nearly every step with the same three calls: maximum first, then
	 * value, then minimum. NumberPicker clamps the value into the current range, so that order
	 * matters. Going from the collapsed 0..0 state to 1..190 with value 20, raising the maximum
	 * first makes 20 reachable, and raising the minimum to 1 afterwards leaves 20 as it is.
	 * Setting all three to 0 is the idiom used to park a picker that the current step does not
	 * use.
	 */
	/**
	 * The two pickers are given new ranges by each menu item; a range of 0..0 turns a picker off
	 * for that item.
	 */
	private NumberPicker np;
 	/**
 	 * Every option that uses only one picker configures this one, while np is collapsed to the
 	 * range 0..0 in cases 2, 3, 4 and 5.
 	 */
 	private NumberPicker np2;
 	/**
 	 * paramType is static, so it is shared by every instance of the activity; getParamType reads
 	 * it.
 	 */
 	static int paramType;
	/**
	 * As a public static final primitive it is a compile-time constant, copied into any class that
	 * reads it.
	 */
	public static final long SPEED_UPDATE_PICKER = 500L;
	
	/**
	 * The four dialog ids have distinct values; reusing one value would make two dialogs share an
	 * id.
	 */
	private static final int DIALOG_LOAD_FILE   = 1000;
	private static final int CROQUIS_DIALOG  = 3;
	private static final int ACCION_DIALOG  = 4;
	private static final int FICHERO_DIALOG  = 18;
	private static final String FTYPE = ".prt";
 	/**
 	 * These are static, so their values outlive this activity instance. boton2 and boton83 reset
 	 * both to 0 whenever a plane menu is opened, before any plane is chosen.
 	 */
 	/**
 	 * These hold the last values of np and np2 in plane-move mode (case 11 in both pickers), and
 	 * their difference is what gets displayed.
 	 */
 	/**
 	 * Static heights; setCorte refuses every cut while either one is positive.
 	 */
 	static int altuPL1;
 	static int altuPL2;
 	static int menuFig;
 	
	/**
	 * There is one field per layout button, and the number in each name matches the ButtonN id it
	 * is bound to in onCreate. Listeners show and hide these buttons to build the current toolbar,
	 * so a non-null field does not mean the button is on screen.
	 */
	/**
	 * Buttons are named by number with gaps in the numbering; the number alone says which group a
	 * button joins, and a number can appear in more than one menu below.
	 */
	private ImageButton boton1, boton2, boton3, boton4, boton5, boton6, boton7, boton8, boton9;
	//Botones, pickers y tipoCota para la creación y modificación de la línea.
	private ImageButton boton10, boton11, boton12, boton14, boton15, boton16, boton17, boton18, boton19;
	private ImageButton boton20, boton24;
	private ImageButton boton30, boton31, boton32, boton33, boton34, boton35, boton36, boton37, boton38, boton39;
	/**
	 * The menu methods only switch these between VISIBLE and GONE, so each must be assigned before
	 * any menu method is called, or a NullPointerException follows.
	 */
	/**
	 * Shown when a side-face circular cut starts, and hidden again if the replicas collide.
	 */
	private ImageButton boton40, boton41, boton42, boton43, boton44, boton45, boton46, boton47, boton48, boton49;
	/**
	 * Passed to boEncApa when options 0, 1, 9, 10, 13 or 14 are refused because the sketch is
	 * closed.
	 */
	private ImageButton boton50, boton51, boton52, boton53, boton54, boton55, boton56, boton57, boton58;
	private ImageButton boton60, boton61, boton62, boton63, boton64, boton65, boton66, boton67;
	private ImageButton boton70, boton71, boton72, boton73, boton74, boton75, boton76, boton77, boton78, boton79;
	private ImageButton boton80, boton81, boton82, boton83, boton84, boton85, boton86, boton87, boton88, boton89;
	private ImageButton boton90, boton91, boton93, boton94, boton95, boton96;
	private ImageButton boton100, boton101, boton102, boton103, boton104, boton105, boton108, boton109;
	private ImageButton boton110, boton111, boton112, boton113, boton114;
	private ImageButton boton121, boton122, boton124, boton127, boton128, boton129;
	private ImageButton boton130, boton131, boton135, boton136, boton137, boton138;
	private ImageButton boton140, boton141, boton142, boton144;
	/**
	 * iconoApagar and iconoApagarVZ both start as boton41 in onCreate. The OK handler paints
	 * iconoApagar blue and compares it by reference against specific buttons (boton54, boton57,
	 * boton121, boton137 and others) to decide how to finish the current step. That identity, not
	 * any colour, selects the branch taken.
	 */
	private ImageButton boton150, boton151, boton152, boton153;
	/**
	 * Passed to boEncApa when option 17 is refused because the sketch is closed.
	 */
	private ImageButton boton160, boton165, boton166, boton167;
	private ImageButton boton170, boton171, boton172;
	private ImageButton iconoApagar;
	/**
	 * Button currently painted red by boEncApaVZ; it is the one turned back to blue when another
	 * button is marked.
	 */
	private ImageButton iconoApagarVZ;
  	
 	/**
 	 * Resource id of the dialog style chosen in onCreate from the screen size. getIdentifier
 	 * returns 0 when no style of that name exists.
 	 */
 	int estiloT;
	private TextView progreso;
	// Value of the "verDialogo" extra received by the activity.
	private static String valorI1;
	/**
	 * tipoCotaNP and tipoCotaNP2 record which quantity the right picker (np) and the left picker
	 * (np2) currently drive. Values set in this class are 2 (plane through an edge), 19 and 17
	 * (spring coils for seccionMuelle 1 and 2) and 21 (RETURN from the figures menu when mTcc[2]
	 * is present). 0 means the picker drives nothing, and most finishing steps reset both to 0.
	 */
	/**
	 * Both modes start at 0, and neither switch has a case 0, so picker changes do nothing until a
	 * mode is set.
	 */
	// tipo de cota del picker np
	/**
	 * Set to 2 when a plane rotated about an axis is started, and to 11 together with tipoCotaNP2
	 * when plane displacement is requested.
	 */
	/**
	 * Modes for np and np2: setAcotacion sets them to 8, 10 or 18, and cierraCroquis resets both
	 * to 0.
	 */
	/**
	 * Picker mode codes: reset to 0 on undo, set to 23 by copiaCroquis and to 15 by
	 * preparaEngranaje.
	 */
	/**
	 * Mode code that goes with the np range; cases that collapse np leave it unchanged, so it
	 * keeps the value from the previous option.
	 */
	/**
	 * Codes for what np and np2 currently edit; the values written here are 0, 1, 3, 13, 14 and
	 * 20, and 0 is also the start value.
	 */
	/**
	 * Mode codes for np and np2: setCorte stores 6 or 5, and matrizLinCro stores 9.
	 */
	/**
	 * With the default numMatC of 4, the angle step is 2π/4, so replicas sit 90° apart.
	 */
	private int tipoCotaNP=0;
	// tipo de cota del picker np2
	/**
	 * Mode code that goes with the np2 range, written in every case that configures np2 (for
	 * example 2 for the line arcs and 1 for the circle cases 3, 4 and 5).
	 */
	private int tipoCotaNP2=0;
	/**
	 * boton150 to boton153 set this to 1, 2, 3 or 4 just before setArcos(15). It keeps the last
	 * chosen value across taps.
	 */
	/**
	 * Selects the branch in preparaTrebol; only 1 to 4 are acted on, and any other value builds
	 * nothing.
	 */
	private int tipoTrebol;
	/**
	 * Starts as a one-element array rather than an empty one, so its length is 1 before any list
	 * is assigned.
	 */
	private String[] mFileList={""};
 	/**
 	 * Replica count for OK case 10. The loop there runs replica = 1 .. numMatC - 1, so the default
 	 * of 4 cuts three hole groups (codhole 1, 2 and 3) after the seed cut.
 	 */
 	/**
 	 * np2 case 5 stores the picked count here, with no other effect in this class.
 	 */
 	/**
 	 * Starts at 4, and poneACero sets it back to 4 whenever a new sketch is opened.
 	 */
 	/**
 	 * Starting replica count put into np2 when a circular pattern begins.
 	 */
 	private int numMatC=4;
 	// Screen diagonal in inches.
 	/**
 	 * setupUI and setupUI2 compare this with 6.0 to scale the pickers; at 6.9 they take the 1.2
 	 * branch.
 	 */
 	private double pulgadas=6.9;
 	private byte codUC=0;
	//Flags menus
	private boolean menuVistas=false;
	/**
	 * menuVistas, menuZoom, menuEjes and menuSnap mirror which of the four pop-up toolbars is
	 * open. Each toolbar button clears the other flags and hides the other toolbars before
	 * toggling its own. The handlers decide by these flags rather than by view visibility, so a
	 * flag and its toolbar must always be changed together.
	 */
	private boolean menuZoom=false;
	/**
	 * Both flags are cleared when the last sketch is deleted, together with hiding the axis and
	 * snap menus.
	 */
	private boolean menuEjes=false;
	private boolean menuSnap=false;
 
	private ProgressBar mProDial;
  
	/**
	 * Stays 0 until a spring section is chosen: boton140 sets 1 and boton141 sets 2, and boton142
	 * chooses the picker meaning from it. With 0, boton142 re-ranges the pickers but leaves
	 * tipoCotaNP as it was and prints nothing.
	 */
	private int seccionMuelle=0;
 	/**
 	 * Start and end angles in radians of the arc on circle mTcc[2], measured about its projected
 	 * centre and then shifted according to tipoTrebol.
 	 */
 	private double iniAngP;			
	private double finAngP;			
 	/**
 	 * Absolute angle in radians of crossing point 0 about the mTcc[1] centre; it starts the first
 	 * outer arc and, negated, the second.
 	 */
 	private double angCirP, angCirG; 	
	/**
	 * The two crossing points of the projected circles, each as {x, y}; point 0 also fixes
	 * angCirG.
	 */
	/**
	 * Null until assigned, so readers must check for null first.
	 */
	private double punCortes[][]=null; 
	/**
	 * Length of the two side lines that creaCirTrebol2 draws along vCC from the arc ends.
	 */
	private float profTre=0.3f;		
 	/**
 	 * np case 22 stores the even leaf count here, so np2 case 20 can rebuild with the same count
 	 * when only the depth changes.
 	 */
 	private int numHojas=4; 
	/**
	 * Centres copied from mTcc[2] and mTcc[1]; cenCirP is reloaded after each replica call, so it
	 * follows mTcc[2].
	 */
	/**
	 * Each instance gets its own three-element arrays, all zero at first.
	 */
	private float cenCirP[]=new float[3];
	private float cenCirG[]=new float[3]; 	
	/**
	 * Vector between the two centres, set only for types 2 and 3 and scaled by profTre for the
	 * side lines.
	 */
	private float vCC[]=new float[3];   	
 	/**
 	 * Both task references stay null until a task is assigned.
 	 */
 	CargaSolido mTaskCarga = null;
	SalvaSolido mTaskSalva = null;
 
	// Estado para control de errores
	/**
	 * Cleared when a new sketch opens; while it is true, cierraCroquis hides boton15.
	 */
	/**
	 * Set by testTangencia in copiaCroquis, then passed to mR.offsetCroquis, so it changes how
	 * later offsets behave.
	 */
	private boolean errorTangencia=false;	
 	private boolean listaLlena=false;  	
	

    /*
     * Runs the single editing screen of a touch-driven solid modeller. onCreate picks a layout from
     * the screen diagonal, binds about a hundred ImageButtons and eleven TextViews, and then registers
     * one anonymous click listener per button. The listeners never call each other: they talk only
     * through static state on SR (listaCroquis, listaPoli, listaSolidos, listaCons, plactivo,
     * menuActivo) and through fields of mR, the object taken from the surface view. A typical pass is:
     * choose a plane, open a sketch, draw with a line, arc, polygon or figure submenu, leave the
     * sketch, then choose a feature button. The shared OK button (boton40) and RETURN button (boton41)
     * switch on SR.menuActivo to finish or abandon whichever step is under way. The NumberPickers np
     * and np2 are re-ranged at each step, and tipoCotaNP and tipoCotaNP2 record what they currently
     * control.
     */
    /*
     * Holds the whole editing session for one part: the listeners that onCreate registers read and
     * write the button fields, the two pickers and the small set of mode integers and flags below. The
     * activity passes itself to ColorPicker as the OnColorChangedListener, so colour choices started
     * from boton12 come back to this object.
     */

    /**
     * Runs once per activity instance, in this order: measure the screen and pick a layout, bind
     * every view, check for OpenGL ES 2.0 before taking mR from the surface view, give mR its
     * TextViews, clear the static model lists, read the intent extra, and finally register one
     * listener per button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the framework rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width;
        int height;
        int dpi;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        dpi = metrics.densityDpi;
        // The diagonal in inches comes from each pixel size divided by densityDpi, and the double
        // cast keeps the division from truncating. Example: 1080 x 1920 at 480 dpi gives 2.25 and
        // 4.0 inches, and sqrt(5.0625 + 16) = 4.59, so the small layout is used. 1600 x 2560 at
        // 320 dpi gives 5 and 8, and sqrt(89) = 9.43, which takes the large one. densityDpi is a
        // bucketed value, so the result is only an estimate.
        pulgadas = Math.sqrt(Math.pow(((double) width / dpi), 2) +
                Math.pow(((double) height / dpi), 2));
        // 7.2 inches divides the two layouts and their matching dialog styles. The second test is
        // the complement of the first, so every finite diagonal gets a layout and a style.
        if (pulgadas < 7.2) {
            estiloT = getResources().getIdentifier("DialogP", "style", getPackageName());
            setContentView(R.layout.sw6h);
        } else if (pulgadas >= 7.2) {
            estiloT = getResources().getIdentifier("DialogG", "style", getPackageName());
            setContentView(R.layout.sw7a10);
        }
        // Keeps the display awake while this window is visible, so the screen timeout does not cut
        // into a long modelling session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        scene = new SceneLoader2(this);
        scene.init();
        progreso = (TextView) findViewById(R.id.progreso);
        progreso.setTextColor(Color.YELLOW);
        // Every id looked up from here on must exist in both sw6h and sw7a10, because methods are
        // called on the result of findViewById straight away.
        mSV = (PrimitivaSurfaceView) findViewById(R.id.gl_surface_view);
        boton20 = (ImageButton) findViewById(R.id.Button20);
        boton20.setVisibility(View.GONE);
        boton24 = (ImageButton) findViewById(R.id.Button24);
        // Each button starts with a blue background. The snap toolbar later marks the chosen
        // option yellow and the others blue, so blue is the idle colour that handlers restore.
        boton1 = (ImageButton) findViewById(R.id.Button1);
        boton1.setBackgroundColor((Color.BLUE));
        boton2 = (ImageButton) findViewById(R.id.Button2);
        boton2.setBackgroundColor((Color.BLUE));
        boton3 = (ImageButton) findViewById(R.id.Button3);
        boton3.setBackgroundColor((Color.BLUE));
        boton3.setVisibility(View.GONE);
        boton4 = (ImageButton) findViewById(R.id.Button4);
        boton4.setBackgroundColor((Color.BLUE));
        boton5 = (ImageButton) findViewById(R.id.Button5);
        boton5.setBackgroundColor((Color.BLUE));
        boton6 = (ImageButton) findViewById(R.id.Button6);
        boton6.setBackgroundColor((Color.BLUE));
        boton7 = (ImageButton) findViewById(R.id.Button7);
        boton7.setBackgroundColor((Color.BLUE));
        boton8 = (ImageButton) findViewById(R.id.Button8);
        boton8.setBackgroundColor((Color.BLUE));
        boton9 = (ImageButton) findViewById(R.id.Button9);
        boton9.setBackgroundColor((Color.BLUE));
        boton10 = (ImageButton) findViewById(R.id.Button10);
        boton10.setBackgroundColor((Color.BLUE));
        boton11 = (ImageButton) findViewById(R.id.Button11);
        boton11.setBackgroundColor((Color.BLUE));
        boton12 = (ImageButton) findViewById(R.id.Button12);
        boton12.setBackgroundColor((Color.BLUE));
        boton14 = (ImageButton) findViewById(R.id.Button14);
        boton14.setBackgroundColor((Color.BLUE));
        boton15 = (ImageButton) findViewById(R.id.Button15);
        boton15.setBackgroundColor((Color.BLUE));
        boton16 = (ImageButton) findViewById(R.id.Button16);
        boton16.setBackgroundColor((Color.BLUE));
        boton17 = (ImageButton) findViewById(R.id.Button17);
        boton17.setBackgroundColor((Color.BLUE));
        boton18 = (ImageButton) findViewById(R.id.Button18);
        boton18.setBackgroundColor((Color.BLUE));
        boton19 = (ImageButton) findViewById(R.id.Button19);
        boton19.setBackgroundColor((Color.BLUE));
        boton30 = (ImageButton) findViewById(R.id.Button30);
        boton30.setBackgroundColor((Color.BLUE));
        boton31 = (ImageButton) findViewById(R.id.Button31);
        boton31.setBackgroundColor((Color.BLUE));
        boton32 = (ImageButton) findViewById(R.id.Button32);
        boton32.setBackgroundColor((Color.BLUE));
        boton33 = (ImageButton) findViewById(R.id.Button33);
        boton33.setBackgroundColor((Color.BLUE));
        boton34 = (ImageButton) findViewById(R.id.Button34);
        boton34.setBackgroundColor((Color.BLUE));
        boton35 = (ImageButton) findViewById(R.id.Button35);
        boton35.setBackgroundColor((Color.BLUE));
        boton36 = (ImageButton) findViewById(R.id.Button36);
        boton36.setBackgroundColor((Color.BLUE));
        boton37 = (ImageButton) findViewById(R.id.Button37);
        boton37.setBackgroundColor((Color.BLUE));
        boton38 = (ImageButton) findViewById(R.id.Button38);
        boton38.setBackgroundColor((Color.BLUE));
        boton39 = (ImageButton) findViewById(R.id.Button39);
        boton39.setBackgroundColor((Color.BLUE));
        boton40 = (ImageButton) findViewById(R.id.Button40);
        boton40.setBackgroundColor((Color.BLUE));
        boton41 = (ImageButton) findViewById(R.id.Button41);
        boton41.setBackgroundColor((Color.BLUE));
        // Both start as boton41 so that the OK handler, which paints iconoApagar blue on every
        // tap, has a view to paint before any option has been chosen. Until iconoApagar changes,
        // none of the reference comparisons against option buttons match.
        iconoApagar = boton41;
        iconoApagarVZ = boton41;
        boton42 = (ImageButton) findViewById(R.id.Button42);
        boton42.setBackgroundColor((Color.BLUE));
        boton43 = (ImageButton) findViewById(R.id.Button43);
        boton43.setBackgroundColor((Color.BLUE));
        boton44 = (ImageButton) findViewById(R.id.Button44);
        boton44.setBackgroundColor((Color.BLUE));
        boton45 = (ImageButton) findViewById(R.id.Button45);
        boton45.setBackgroundColor((Color.BLUE));
        boton46 = (ImageButton) findViewById(R.id.Button46);
        boton46.setBackgroundColor((Color.BLUE));
        boton47 = (ImageButton) findViewById(R.id.Button47);
        boton47.setBackgroundColor((Color.BLUE));
        boton48 = (ImageButton) findViewById(R.id.Button48);
        boton48.setBackgroundColor((Color.BLUE));
        boton49 = (ImageButton) findViewById(R.id.Button49);
        boton49.setBackgroundColor((Color.BLUE));
        boton50 = (ImageButton) findViewById(R.id.Button50);
        boton50.setBackgroundColor((Color.BLUE));
        boton51 = (ImageButton) findViewById(R.id.Button51);
        boton51.setBackgroundColor((Color.BLUE));
        boton52 = (ImageButton) findViewById(R.id.Button52);
        boton52.setBackgroundColor((Color.BLUE));
        boton53 = (ImageButton) findViewById(R.id.Button53);
        boton53.setBackgroundColor((Color.BLUE));
        boton54 = (ImageButton) findViewById(R.id.Button54);
        boton54.setBackgroundColor((Color.BLUE));
        boton55 = (ImageButton) findViewById(R.id.Button55);
        boton55.setBackgroundColor((Color.BLUE));
        boton56 = (ImageButton) findViewById(R.id.Button56);
        boton56.setBackgroundColor((Color.BLUE));
        boton57 = (ImageButton) findViewById(R.id.Button57);
        boton57.setBackgroundColor((Color.BLUE));
        boton58 = (ImageButton) findViewById(R.id.Button58);
        boton58.setBackgroundColor((Color.BLUE));
        boton60 = (ImageButton) findViewById(R.id.Button60);
        boton60.setBackgroundColor((Color.BLUE));
        boton61 = (ImageButton) findViewById(R.id.Button61);
        boton61.setBackgroundColor((Color.BLUE));
        boton62 = (ImageButton) findViewById(R.id.Button62);
        boton62.setBackgroundColor((Color.BLUE));
        boton63 = (ImageButton) findViewById(R.id.Button63);
        boton63.setBackgroundColor((Color.BLUE));
        boton64 = (ImageButton) findViewById(R.id.Button64);
        boton64.setBackgroundColor((Color.BLUE));
        boton65 = (ImageButton) findViewById(R.id.Button65);
        boton65.setBackgroundColor((Color.BLUE));
        boton66 = (ImageButton) findViewById(R.id.Button66);
        boton66.setBackgroundColor((Color.BLUE));
        boton67 = (ImageButton) findViewById(R.id.Button67);
        boton67.setBackgroundColor((Color.BLUE));
        boton70 = (ImageButton) findViewById(R.id.Button70);
        boton70.setBackgroundColor((Color.BLUE));
        boton71 = (ImageButton) findViewById(R.id.Button71);
        boton71.setBackgroundColor((Color.BLUE));
        boton72 = (ImageButton) findViewById(R.id.Button72);
        boton72.setBackgroundColor((Color.BLUE));
        boton73 = (ImageButton) findViewById(R.id.Button73);
        boton73.setBackgroundColor((Color.BLUE));
        boton74 = (ImageButton) findViewById(R.id.Button74);
        boton74.setBackgroundColor((Color.BLUE));
        boton75 = (ImageButton) findViewById(R.id.Button75);
        boton75.setBackgroundColor((Color.BLUE));
        boton76 = (ImageButton) findViewById(R.id.Button76);
        boton76.setBackgroundColor((Color.BLUE));
        boton77 = (ImageButton) findViewById(R.id.Button77);
        boton77.setBackgroundColor((Color.BLUE));
        boton78 = (ImageButton) findViewById(R.id.Button78);
        boton78.setBackgroundColor((Color.BLUE));
        boton79 = (ImageButton) findViewById(R.id.Button79);
        boton79.setBackgroundColor((Color.BLUE));
        boton80 = (ImageButton) findViewById(R.id.Button80);
        boton80.setBackgroundColor((Color.BLUE));
        boton81 = (ImageButton) findViewById(R.id.Button81);
        boton81.setBackgroundColor((Color.BLUE));
        boton82 = (ImageButton) findViewById(R.id.Button82);
        boton82.setBackgroundColor((Color.BLUE));
        boton83 = (ImageButton) findViewById(R.id.Button83);
        boton83.setBackgroundColor((Color.BLUE));
        boton84 = (ImageButton) findViewById(R.id.Button84);
        boton84.setBackgroundColor((Color.BLUE));
        boton85 = (ImageButton) findViewById(R.id.Button85);
        boton85.setBackgroundColor((Color.BLUE));
        boton86 = (ImageButton) findViewById(R.id.Button86);
        boton86.setBackgroundColor((Color.BLUE));
        boton87 = (ImageButton) findViewById(R.id.Button87);
        boton87.setBackgroundColor((Color.BLUE));
        boton88 = (ImageButton) findViewById(R.id.Button88);
        boton88.setBackgroundColor((Color.BLUE));
        boton89 = (ImageButton) findViewById(R.id.Button89);
        boton89.setBackgroundColor((Color.BLUE));
        boton90 = (ImageButton) findViewById(R.id.Button90);
        boton90.setBackgroundColor((Color.BLUE));
        boton91 = (ImageButton) findViewById(R.id.Button91);
        boton91.setBackgroundColor((Color.BLUE));
        boton93 = (ImageButton) findViewById(R.id.Button93);
        boton93.setBackgroundColor((Color.BLUE));
        boton94 = (ImageButton) findViewById(R.id.Button94);
        boton94.setBackgroundColor((Color.BLUE));
        boton95 = (ImageButton) findViewById(R.id.Button95);
        boton95.setBackgroundColor((Color.BLUE));
        boton96 = (ImageButton) findViewById(R.id.Button96);
        boton96.setBackgroundColor((Color.BLUE));
        boton100 = (ImageButton) findViewById(R.id.Button100);
        boton100.setBackgroundColor((Color.BLUE));
        boton101 = (ImageButton) findViewById(R.id.Button101);
        boton101.setBackgroundColor((Color.BLUE));
        boton102 = (ImageButton) findViewById(R.id.Button102);
        boton102.setBackgroundColor((Color.BLUE));
        boton103 = (ImageButton) findViewById(R.id.Button103);
        boton103.setBackgroundColor((Color.BLUE));
        boton104 = (ImageButton) findViewById(R.id.Button104);
        boton104.setBackgroundColor((Color.BLUE));
        boton105 = (ImageButton) findViewById(R.id.Button105);
        boton105.setBackgroundColor((Color.BLUE));
        boton108 = (ImageButton) findViewById(R.id.Button108);
        boton108.setBackgroundColor((Color.BLUE));
        boton109 = (ImageButton) findViewById(R.id.Button109);
        boton109.setBackgroundColor((Color.BLUE));
        boton110 = (ImageButton) findViewById(R.id.Button110);
        boton110.setBackgroundColor((Color.BLUE));
        boton111 = (ImageButton) findViewById(R.id.Button111);
        boton111.setBackgroundColor((Color.BLUE));
        boton112 = (ImageButton) findViewById(R.id.Button112);
        boton112.setBackgroundColor((Color.BLUE));
        boton113 = (ImageButton) findViewById(R.id.Button113);
        boton113.setBackgroundColor((Color.BLUE));
        boton114 = (ImageButton) findViewById(R.id.Button114);
        boton114.setBackgroundColor((Color.BLUE));
        boton121 = (ImageButton) findViewById(R.id.Button121);
        boton121.setBackgroundColor((Color.BLUE));
        boton122 = (ImageButton) findViewById(R.id.Button122);
        boton122.setBackgroundColor((Color.BLUE));
        boton124 = (ImageButton) findViewById(R.id.Button124);
        boton124.setBackgroundColor((Color.BLUE));
        boton127 = (ImageButton) findViewById(R.id.Button127);
        boton127.setBackgroundColor((Color.BLUE));
        boton128 = (ImageButton) findViewById(R.id.Button128);
        boton128.setBackgroundColor((Color.BLUE));
        boton129 = (ImageButton) findViewById(R.id.Button129);
        boton129.setBackgroundColor((Color.BLUE));
        boton130 = (ImageButton) findViewById(R.id.Button130);
        boton130.setBackgroundColor((Color.BLUE));
        boton131 = (ImageButton) findViewById(R.id.Button131);
        boton131.setBackgroundColor((Color.BLUE));
        boton135 = (ImageButton) findViewById(R.id.Button135);
        boton135.setBackgroundColor((Color.BLUE));
        boton136 = (ImageButton) findViewById(R.id.Button136);
        boton136.setBackgroundColor((Color.BLUE));
        boton137 = (ImageButton) findViewById(R.id.Button137);
        boton137.setBackgroundColor((Color.BLUE));
        boton138 = (ImageButton) findViewById(R.id.Button138);
        boton138.setBackgroundColor((Color.BLUE));
        boton140 = (ImageButton) findViewById(R.id.Button140);
        boton140.setBackgroundColor((Color.BLUE));
        boton141 = (ImageButton) findViewById(R.id.Button141);
        boton141.setBackgroundColor((Color.BLUE));
        boton142 = (ImageButton) findViewById(R.id.Button142);
        boton142.setBackgroundColor((Color.BLUE));
        boton144 = (ImageButton) findViewById(R.id.Button144);
        boton144.setBackgroundColor((Color.BLUE));
        boton150 = (ImageButton) findViewById(R.id.Button150);
        boton150.setBackgroundColor((Color.BLUE));
        boton151 = (ImageButton) findViewById(R.id.Button151);
        boton151.setBackgroundColor((Color.BLUE));
        boton152 = (ImageButton) findViewById(R.id.Button152);
        boton152.setBackgroundColor((Color.BLUE));
        boton153 = (ImageButton) findViewById(R.id.Button153);
        boton153.setBackgroundColor((Color.BLUE));
        boton160 = (ImageButton) findViewById(R.id.Button160);
        boton160.setBackgroundColor((Color.BLUE));
        boton165 = (ImageButton) findViewById(R.id.Button165);
        boton165.setBackgroundColor((Color.BLUE));
        boton166 = (ImageButton) findViewById(R.id.Button166);
        boton166.setBackgroundColor((Color.BLUE));
        boton167 = (ImageButton) findViewById(R.id.Button167);
        boton167.setBackgroundColor((Color.BLUE));
        boton170 = (ImageButton) findViewById(R.id.Button170);
        boton170.setBackgroundColor((Color.BLUE));
        boton171 = (ImageButton) findViewById(R.id.Button171);
        boton171.setBackgroundColor((Color.BLUE));
        boton172 = (ImageButton) findViewById(R.id.Button172);
        boton172.setBackgroundColor((Color.BLUE));

        // The progress bar is found and hidden; onCreate does not show it again.
        mProDial = (ProgressBar) findViewById(R.id.progressbar);
        mProDial.setVisibility(View.GONE);

        //========================== OpenGL ES 2.0 support check =======================
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion packs the major version into the upper 16 bits and the minor into the
        // lower, so 0x20000 means 2.0. A device reporting 0x30000 passes and one reporting 0x10001
        // fails. A missing service or configuration counts as version 0.
        final ConfigurationInfo configurationInfo = activityManager != null ? activityManager.getDeviceConfigurationInfo() : null;
        final boolean supportsEs2 = (configurationInfo != null ? configurationInfo.reqGlEsVersion : 0) >= 0x20000;
        if (supportsEs2) {
            DisplayMetrics metricsR = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metricsR);
            // mR is assigned only here, yet the lines after this block and every listener use it,
            // so the rest of the screen depends on the device passing the ES 2.0 check. Height and
            // width are passed in pixels from a fresh DisplayMetrics read.
            mR = mSV.getModelRenderer();
            mR.height = metricsR.heightPixels;
            mR.width = metricsR.widthPixels;
        }

        //==============================TEXTVIEW =========================================
        mR.vcodsol = (TextView) findViewById(R.id.codsolView);
        mR.vcota = (TextView) findViewById(R.id.cotaView);
        mR.vejeX = (TextView) findViewById(R.id.ejexView);
        mR.vejeY = (TextView) findViewById(R.id.ejeyView);
        mR.vejeZ = (TextView) findViewById(R.id.ejezView);
        mR.vradio = (TextView) findViewById(R.id.radioView);
        mR.vgrado = (TextView) findViewById(R.id.gradoView);
        mR.verror = (TextView) findViewById(R.id.errorView);
        mR.vtrian = (TextView) findViewById(R.id.ntrianView);
        mR.vnoprt = (TextView) findViewById(R.id.nombrePrt);
        mR.vnopro = (TextView) findViewById(R.id.easy3D);
        mR.vcodsol.setTextColor(Color.YELLOW);
        mR.vcota.setTextColor(Color.YELLOW);
        mR.vejeX.setTextColor(Color.YELLOW);
        mR.vejeY.setTextColor(Color.YELLOW);
        mR.vejeZ.setTextColor(Color.YELLOW);
        mR.vradio.setTextColor(Color.YELLOW);
        mR.vgrado.setTextColor(Color.YELLOW);
        mR.verror.setTextColor(Color.YELLOW);
        mR.vnoprt.setTextColor(Color.YELLOW);
        mR.vtrian.setTextColor(Color.YELLOW);
        mR.vnopro.setTextColor(Color.YELLOW);

        // The model lists are static and would otherwise still hold the sketches and solids of an
        // earlier activity instance. Clearing them makes each new screen start with an empty part.
        SR.listaSolidos.clear();
        SR.listaCons.clear();
        SR.listaCroquis.clear();
        // ocultaMenus runs first and boton1 is then made visible again, so the first toolbar is
        // boton1 plus whatever the test below gives boton2.
        ocultaMenus();
        boton1.setVisibility(View.VISIBLE);

        if (SR.nombreFichero != "") {
            boton2.setVisibility(View.VISIBLE);
        } else {
            boton2.setVisibility(View.GONE);
            boton3.setVisibility(View.GONE);
        }
        boton12.setVisibility(View.GONE);
        mR.vError(" Press PARTS icon.");

        Bundle extra;
        extra = this.getIntent().getExtras();

        // The value is kept in a static field and replaced only when the intent has extras. A
        // launch without extras keeps the previous launch's value, while extras without the key
        // set it to null, because getString returns null for a missing key.
        if (extra != null) {
            PrimitivaActivity.valorI1 = extra.getString("verDialogo");
        }
        if (valorI1 != null) {
            // For a new part, mR.nuevaParte is raised and boton7, boton12 and boton160 are hidden,
            // leaving the plane-then-sketch route from the message as the way forward.
            if (valorI1.equals("nuevaParte")) {
                mR.nuevaParte = true;
                mR.vError(" To create a new Part: Tap PLANE->TOP, FRONT or RIGHT icon,\n (TOP is the preferred option).Tap OK to fix the plane.\n  Tap SKETCH->New sketch. Draw entities. Tap SKETCH->Exit sketch. \n  Finally include features (EXTRUDE, REVOLVE,SWEEP).");
                boton7.setVisibility(View.GONE);
                boton12.setVisibility(View.GONE);
                boton160.setVisibility(View.GONE);
            }
        }

//=============================================================================boton12: color of the last sketch solid
        boton12.setOnClickListener(new OnClickListener() {
            // Works only when at least one sketch exists. Triangles in SR.listaSolidos whose
            // codtri equals the last sketch's codCroquis are copied into SR.listaPoli. For tipope
            // 3 or 11 that is every such triangle except tipo 0 and 4; for other values it is only
            // tipo 10. listaPoli is cleared first, so it holds exactly this selection when the
            // picker opens. For tipope 4 or 8 no list is built and only a message is shown.
            @Override
            public void onClick(View v) {
                if (!SR.listaCroquis.isEmpty()) {
                    mCR = SR.listaCroquis.getLast();
                    if (mCR != null) {
                        // Single & and | on booleans evaluate both operands. Here every operand is
                        // a plain comparison, so the results are the same as with && and ||; this
                        // holds for most such tests in the listeners below.
                        if ((mCR.tipope != 4) & (mCR.tipope != 8)) {
                            byte codcro;
                            codcro = mCR.codCroquis;
                            mR.textura = false;
                            if ((mCR.tipope == 3) | (mCR.tipope == 11)) {
                                SR.listaPoli.clear();
                                for (TriEle currentLine2 : SR.listaSolidos) {

                                    if (currentLine2.codtri == codcro) {
                                        if ((currentLine2.tipo != 4) & (currentLine2.tipo != 0)) {
                                            SR.listaPoli.addLast(currentLine2);
                                        }
                                    }
                                }
                            } else {
                                SR.listaPoli.clear();
                                for (TriEle currentLine2 : SR.listaSolidos) {

                                    if ((currentLine2.codtri == codcro) & (currentLine2.tipo == 10)) {
                                        SR.listaPoli.addLast(currentLine2);

                                    }
                                }
                            }
                            // The picker starts at white and opens after listaPoli has been
                            // rebuilt, with this activity as its listener; boEncApa(boton12) and
                            // the hint follow.
                            new ColorPicker(PrimitivaActivity.this, PrimitivaActivity.this, Color.WHITE).show();
                            boEncApa(boton12);
                            mR.vError(" Color applied to last sketch solid.\n The cuts receive the same color as the solid.");

                        } else if ((mCR.tipope == 4) | (mCR.tipope == 8)) {
                            mR.vError(" Color applied to last sketch feature.\n The cuts receive the same color as the body.");

                        }
                    }
                }
            }
        });
//=============================================================================boton5: views menu
        boton5.setOnClickListener(new OnClickListener() {
            // Closes the axes, snap and zoom toolbars and clears their flags before toggling the
            // views toolbar. First tap: menuVistas is false, so the toolbar opens and boton5 goes
            // to boEncApaVZ. Second tap: the toolbar is hidden and the flag cleared, with no
            // boEncApaVZ call.
            @Override
            public void onClick(View v) {
                menuEjes = false;
                ocultaMenuEjes();
                menuSnap = false;
                ocultaMenuSnap();
                ocultaMenuZoom();
                menuZoom = false;
                if (!menuVistas) {
                    mR.vError("");
                    muestraMenuVistas();
                    menuVistas = true;
                    boEncApaVZ(boton5);
                } else {
                    ocultaMenuVistas();
                    menuVistas = false;
                }
            }
        });
        // boton85 to boton88 each call one of mR's rotacionPlanV methods (VA, VP, VL, VI) and then
        // pass themselves to boEncApaVZ. None of them closes the views toolbar.
        boton85.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.rotacionPlanVA();
                boEncApaVZ(boton85);
            }
        });
        boton86.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.rotacionPlanVP();
                boEncApaVZ(boton86);
            }
        });
        boton87.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.rotacionPlanVL();
                boEncApaVZ(boton87);
            }
        });
        boton88.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.rotacionPlanVI();
                boEncApaVZ(boton88);

            }
        });
        // boton89 and boton90 only set mR.accionDW, to 9 and 8. accionDW is an integer mode on mR.
        // The values written in this class are 0, 4, 8, 9, 10, 17, 18 and 55, and the OK, RETURN
        // and plane-menu handlers put it back to 8.
        boton89.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 9;
                boEncApaVZ(boton89);
            }
        });
        boton90.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 8;
                boEncApaVZ(boton90);
            }
        });
        boton91.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero component of mR.n is enough; only when all three are zero is the
                // user asked to select a plane. For example, n = (0, 0, 1) passes and
                // setPlanos(10) runs.
                if (((mR.n[0] != 0) | (mR.n[1] != 0) | (mR.n[2] != 0))) {
                    boEncApaVZ(boton91);
                    setPlanos(10);
                } else {
                    mR.vError(" Select a plane.");
                }
            }
        });
        // Goes ahead when a plane is active (plactivo > 0) or mR.dibujoCR is set, and in that case
        // also shows boton2. With neither, an empty sketch list gets the no-plane message, while
        // an existing sketch still opens creaDialogos(CROQUIS_DIALOG) and shows boton7 but leaves
        // boton2 as it was.
        boton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0 | mR.dibujoCR) {
                    mR.textura = false;
                    mR.vError("");
                    creaDialogos(CROQUIS_DIALOG);
                    boton7.setVisibility(View.VISIBLE);
                    boton2.setVisibility(View.VISIBLE);

                } else {
                    if (SR.listaCroquis.isEmpty()) {
                        mR.vError(" Cannot find a reference Plane.\n Tap PLANE->Plane type icon. Tap OK to fix. ");
                    } else {
                        mR.textura = false;
                        mR.vError("");
                        creaDialogos(CROQUIS_DIALOG);
                        boton7.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
//=============================================================================boton4: zoom menu
        boton4.setOnClickListener(new OnClickListener() {
            // Works like the views toolbar. The views, axes and snap toolbars and their flags are
            // cleared first. The zoom toolbar then opens with boEncApaVZ(boton4) on the first tap
            // and closes on the next.
            @Override
            public void onClick(View v) {
                menuVistas = false;
                ocultaMenuVistas();
                menuEjes = false;
                ocultaMenuEjes();
                menuSnap = false;
                ocultaMenuSnap();
                if (!menuZoom) {
                    mR.vError("");
                    muestraMenuZoom();
                    menuZoom = true;
                    boEncApaVZ(boton4);
                } else {
                    ocultaMenuZoom();
                    menuZoom = false;
                }
            }
        });
//=============================================================================boton93: Zoom in
        boton93.setOnClickListener(new OnClickListener() {
            // Each zoom button sets its message first, then calls setZoom with its mode: 0 for
            // boton93, 1 for boton94, 2 for boton95 and 3 for boton96. It passes itself to
            // boEncApaVZ last.
            @Override
            public void onClick(View v) {
                mR.vError(" ZOOM IN.");
                setZoom(0);
                boEncApaVZ(boton93);
            }
        });
//=============================================================================boton94: Zoom out
        boton94.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.vError(" ZOOM OUT.");
                setZoom(1);
                boEncApaVZ(boton94);
            }
        });
        boton95.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mR.vError(" ");
                setZoom(2);
                boEncApaVZ(boton95);
            }
        });
//=============================================================================boton96: pan
        boton96.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mR.vError(" PAN:  SLIDE ON SCREEN.");
                setZoom(3);
                boEncApaVZ(boton96);
            }
        });
//=============================================================================boton7: axes menu
        boton7.setOnClickListener(new OnClickListener() {
            // Needs an active plane. Existing constructions in SR.listaCons are handed to
            // setEjes(5) before the toolbar opens, and the other toolbars are closed. For plactivo
            // 1, 2 or 3 boton103 is hidden, so it is offered only for higher values. Without a
            // plane, an open axes toolbar is closed and its blue restored before the message.
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0) {

                    mR.vError(" ");
                    if (!SR.listaCons.isEmpty()) {
                        setEjes(5);
                    }
                    menuSnap = false;
                    ocultaMenuSnap();
                    ocultaMenuVistas();
                    ocultaMenuZoom();
                    menuVistas = false;
                    menuZoom = false;

                    if (!menuEjes) {
                        muestraMenuEjes();
                        menuEjes = true;
                        boEncApa(boton7);
                        if ((SR.plactivo < 4) & (SR.plactivo > 0)) {
                            boton103.setVisibility(View.GONE);
                        }
                    } else {
                        ocultaMenuEjes();
                        menuEjes = false;
                        boton7.setBackgroundColor((Color.BLUE));
                    }
                }
                else {
                    if (menuEjes) {
                        ocultaMenuEjes();
                        menuEjes = false;
                        boton7.setBackgroundColor((Color.BLUE));
                    }
                    mR.vError(" I can't find a reference plane.\n Tap PLANE->Plane type icon. Tap OK to fix.");
                }

            }
        });
        // boton100, boton101, boton102 and boton104 each need plactivo > 0 and pass their own mode
        // to setEjes (0, 1, 2 and 4). Without a plane they all print the same hint.
        boton100.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0) {
                    setEjes(0);
                    boEncApaVZ(boton100);
                } else {
                    mR.vError(" To create a reference axis\n and its position, you must \n previously create a plane.");
                }
            }
        });
        boton101.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0) {
                    setEjes(1);
                    boEncApaVZ(boton101);
                } else {
                    mR.vError(" To create a reference axis\n and its position, you must \n previously create a plane.");
                }
            }
        });
        boton102.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0) {
                    setEjes(2);
                    boEncApaVZ(boton102);
                } else {
                    mR.vError(" To create a reference axis\n" +
                            " and its position, you must \n previously create a plane.");
                }
            }
        });
        // Unlike the other axis buttons, this one does not test plactivo. It needs a picked face
        // in mR.mTriEle, copies it into mTriCara and calls creaEjeNormalCilRev. The second test
        // runs afterwards: when mTriEje is non-null at that point and menuActivo is 8, the message
        // is replaced with the circular-icon prompt.
        boton103.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApaVZ(boton103);
                if (mR.mTriEle != null) {
                    mR.mTriCara = mR.mTriEle;
                    mR.creaEjeNormalCilRev();
                } else {
                    mR.vError(" To create a reference axis\n and its position, you must \n previously create a plane.");
                }
                if ((mR.mTriEje != null) & (SR.menuActivo == 8)) {
                    mR.vError(" Touch Circular icon.");
                }
            }
        });
        boton104.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0) {
                    setEjes(4);
                    boEncApaVZ(boton104);
                } else {
                    mR.vError(" To create a reference axis\n and its position, you must \n previously create a plane.");
                }
            }
        });
        // setEjes(5) is called only when SR.listaCons has entries; with an empty list the tap has
        // no effect.
        boton105.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SR.listaCons.isEmpty()) {
                    setEjes(5);
                    boEncApaVZ(boton105);
                }
            }
        });
//=============================================================================boton108: snaps
        boton108.setOnClickListener(new OnClickListener() {
            // Closes the views and axes toolbars, leaves the zoom toolbar as it is, and toggles
            // the snap toolbar. Opening it calls mR.activaRejilla and paints boton108 and boton109
            // yellow and boton110 to boton114 blue, so grid snap is the default each time. Closing
            // repaints only boton108; the option colours stay until the toolbar is opened again.
            @Override
            public void onClick(View v) {
                menuVistas = false;
                ocultaMenuVistas();
                menuEjes = false;
                ocultaMenuEjes();
                if (!menuSnap) {
                    mR.vError("");
                    muestraMenuSnap();
                    menuSnap = true;
                    mR.activaRejilla();
                    boton108.setBackgroundColor(Color.YELLOW);
                    boton109.setBackgroundColor(Color.YELLOW);
                    boton110.setBackgroundColor((Color.BLUE));
                    boton111.setBackgroundColor((Color.BLUE));
                    boton112.setBackgroundColor((Color.BLUE));
                    boton113.setBackgroundColor((Color.BLUE));
                    boton114.setBackgroundColor((Color.BLUE));
                } else {
                    ocultaMenuSnap();
                    menuSnap = false;
                    boton108.setBackgroundColor((Color.BLUE));
                }
            }
        });
//=============================================================================boton109: grid snap
        boton109.setOnClickListener(new OnClickListener() {
            // Acts only while a sketch is open: it re-enables the grid through mR.activaRejilla
            // and marks boton109 as the one yellow option. With no open sketch the tap changes
            // nothing.
            @Override
            public void onClick(View v) {
                if (mR.croquisAbierto) {
                    mR.vError(" Grid snaps is ON.");
                    mR.activaRejilla();
                    boton109.setBackgroundColor(Color.YELLOW);
                    boton110.setBackgroundColor((Color.BLUE));
                    boton111.setBackgroundColor((Color.BLUE));
                    boton112.setBackgroundColor((Color.BLUE));
                    boton113.setBackgroundColor((Color.BLUE));
                    boton114.setBackgroundColor((Color.BLUE));
                }
            }
        });
//=============================================================================boton110: no snaps
        boton110.setOnClickListener(new OnClickListener() {
            // The three snap flags capO, rjSN and arSN are cleared only while a sketch is open,
            // but the colours and the grid-off message change in either case.
            @Override
            public void onClick(View v) {
                if (mR.croquisAbierto) {
                    mR.capO = false;
                    mR.rjSN = false;
                    mR.arSN = false;
                }
                boton109.setBackgroundColor((Color.BLUE));
                boton110.setBackgroundColor(Color.YELLOW);
                boton111.setBackgroundColor((Color.BLUE));
                boton112.setBackgroundColor((Color.BLUE));
                boton113.setBackgroundColor((Color.BLUE));
                boton114.setBackgroundColor((Color.BLUE));

                mR.vError(" Grid snaps is OFF.");
            }
        });
//=============================================================================boton111: perpendicular to previous line
        boton111.setOnClickListener(new OnClickListener() {
            // Needs an open sketch with at least one entity in SR.listaPoli. It then sets
            // mR.accionDW to 18 and marks boton111. The tangent button below checks only listaPoli
            // and sets 17.
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty() && mR.croquisAbierto) {
                    mR.vError(" Perpendicular to previous LINE:\n Slide on last Line.");
                    boton109.setBackgroundColor((Color.BLUE));
                    boton110.setBackgroundColor((Color.BLUE));
                    boton111.setBackgroundColor(Color.YELLOW);
                    boton112.setBackgroundColor((Color.BLUE));
                    boton113.setBackgroundColor((Color.BLUE));
                    boton114.setBackgroundColor((Color.BLUE));
                    mR.accionDW = 18;

                }
            }
        });
//=============================================================================boton112: tangent to previous arc
        boton112.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty()) {
                    mR.vError(" Tangent to previous ARC:\n Slide on last Line.\n                        ");
                    boton109.setBackgroundColor((Color.BLUE));
                    boton110.setBackgroundColor((Color.BLUE));
                    boton111.setBackgroundColor((Color.BLUE));
                    boton112.setBackgroundColor(Color.YELLOW);
                    boton113.setBackgroundColor((Color.BLUE));
                    boton114.setBackgroundColor((Color.BLUE));
                    mR.accionDW = 17;
                }
            }
        });
//=============================================================================boton113: snaps to solid edge vertices
        boton113.setOnClickListener(new OnClickListener() {
            // Sets arSN and clears rjSN and capO, with no open-sketch test.
            @Override
            public void onClick(View v) {
                mR.arSN = true;
                mR.rjSN = false;
                mR.capO = false;
                mR.vError(" Snaps to solid edges vertices is ON.");
                boton109.setBackgroundColor((Color.BLUE));
                boton110.setBackgroundColor((Color.BLUE));
                boton111.setBackgroundColor((Color.BLUE));
                boton112.setBackgroundColor((Color.BLUE));
                boton114.setBackgroundColor((Color.BLUE));
                boton113.setBackgroundColor(Color.YELLOW);

            }
        });
//=============================================================================boton114: snaps to top center of a cylinder
        boton114.setOnClickListener(new OnClickListener() {
            // Raises ceSN and clears rjSN and arSN. capO is left as it was, and none of the other
            // snap buttons in this class clears ceSN.
            @Override
            public void onClick(View v) {

                mR.rjSN = false;
                mR.arSN = false;
                mR.ceSN = true;
                mR.vError(" Snaps to top center is ON.\n Start the  Sketch from the \n top center of the cylinder");
                boton109.setBackgroundColor((Color.BLUE));
                boton110.setBackgroundColor((Color.BLUE));
                boton111.setBackgroundColor((Color.BLUE));
                boton112.setBackgroundColor((Color.BLUE));
                boton113.setBackgroundColor((Color.BLUE));
                boton114.setBackgroundColor(Color.YELLOW);
            }
        });

//=============================================================================boton15: cut
        boton15.setOnClickListener(new OnClickListener() {
            // Shows the cut instructions first, then returns silently if a sketch is open, the
            // last sketch has an error, or there are fewer than two sketches. mTriEje is cleared
            // before the count test. A last sketch with non-zero tipope and tipoPoli 11 is also
            // turned away. Otherwise the previous sketch decides: tipope 0 sends the user to
            // sweep, and any other value sets the right picker to 1..190 at 20 and shows the cut
            // options for pactivo 4 or 5.
            @Override
            public void onClick(View v) {
                mR.vError(" To create a CUT feature: Tap PLANE>Plane on face.\n (Extruded top faces admit more options than the rest.)\n Tap SKETCH>New sketch. Draw entities. SKETCH>Exit sketch. Tap CUT icon. \n The sketch must not have open contour and not cross the body edges. ");
                if (mR.croquisAbierto) {
                    return;
                }
                if (mR.errorCroquis) {
                    return;
                }
                int numeroCroquis;
                numeroCroquis = SR.listaCroquis.size();
                mR.mTriEje = null;
                if (numeroCroquis < 2) {
                    return;
                }
                Croquis coCroV;
                coCroV = SR.listaCroquis.getLast();
                if ((coCroV.tipope != 0) & (coCroV.tipoPoli == 11)) {
                    return;
                }
                Croquis coCroW;
                // codCroquis is used as a 1-based position. With codes 1, 2, 3 in list order, the
                // last sketch (code 3) looks up index 1, which is the sketch coded 2. This
                // requires codCroquis to match list order and to be at least 2.
                coCroW = SR.listaCroquis.get(coCroV.codCroquis - 2);
                if ((coCroW != null ? coCroW.tipope : 0) == 0) {
                    mR.vError(" Use SWEEP option.");
                } else {
                    mR.vError(" ");
                    boton41.setVisibility(View.VISIBLE);

                    np.setMaxValue(190);
                    np.setValue(20);
                    np.setMinValue(1);

                    // pactivo 4 shows the cut toolbar at once. pactivo 5 sets menuActivo 10 and
                    // shows boton127; then, if a face is picked in mTriEle, it finds the sketch
                    // whose codCroquis equals that face's codtri, and the loop keeps the last
                    // match. Any other pactivo adds nothing here.
                    if (coCroV.pactivo == 4) {
                        ocultaBotPri();
                        ocultaBotOpe();
                        muestraMenuCorte();

                    } else if (coCroV.pactivo == 5) {
                        ocultaBotPri();
                        ocultaBotOpe();
                        SR.menuActivo = 10;
                        boton127.setVisibility(View.VISIBLE);
                        if (mR.mTriEle == null) {
                            return;
                        }
                        Croquis coCroZ = null;
                        for (Croquis cro : SR.listaCroquis) {
                            if (cro.codCroquis == mR.mTriEle.codtri) {
                                coCroZ = cro;
                            }
                        }

                        if (coCroZ == null) {
                            return;
                        }

                        // For a face of tipo 3, boton131 is offered only when some sketch built on
                        // that face (codcroSB equal to its codtri) has tipope 4 and none has
                        // tipope 8 or 9.
                        if (mR.mTriEle.tipo == 3) {
                            Croquis coCroX = null;
                            Croquis coCroY = null;
                            for (Croquis uCro : SR.listaCroquis) {

                                if (uCro.codcroSB == mR.mTriEle.codtri) {
                                    if (uCro.tipope == 4) {
                                        coCroY = uCro;
                                    } else if ((uCro.tipope == 8) | (uCro.tipope == 9)) {
                                        coCroX = uCro;
                                    }
                                }
                            }

                            if (coCroY != null && coCroY.tipope == 4) {
                                if (coCroX == null) {
                                    boton131.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // Reached only when neither early return above fired. It hides the OK button,
                    // leaving the cut buttons to carry on.
                    boton40.setVisibility(View.GONE);
                }
            }
        });
//=============================================================================boton127: full cut
        boton127.setOnClickListener(new OnClickListener() {
            // boton127 and boton128 both restore boton15's blue, close the cut toolbar and bring
            // back the main buttons before checking mR.errorCorteColumna. Only when that flag is
            // clear do they call setCorte (0 here, 1 for boton128) and show boton18 and boton160.
            @Override
            public void onClick(View v) {
                boton15.setBackgroundColor((Color.BLUE));
                ocultaMenuCorte();
                muestraBotPri();
                boEncApa(boton127);
                if (!mR.errorCorteColumna) {
                    setCorte(0);
                    boton18.setVisibility(View.VISIBLE);
                    boton160.setVisibility(View.VISIBLE);
                }
            }
        });
//=============================================================================boton128: partial cut
        boton128.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boton15.setBackgroundColor((Color.BLUE));
                ocultaMenuCorte();
                muestraBotPri();
                boEncApa(boton128);
                if (!mR.errorCorteColumna) {
                    setCorte(1);
                    boton18.setVisibility(View.VISIBLE);
                    boton160.setVisibility(View.VISIBLE);
                }
            }
        });
        // Depends on mCR as an earlier handler left it: setCorte(2) runs only when that sketch is
        // non-null with pactivo 4. boton40 is shown and boton130 hidden whether or not the check
        // passes, and boton7 is hidden only when mTriEje exists.
        boton129.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boton40.setVisibility(View.VISIBLE);
                boton130.setVisibility(View.GONE);
                if (mCR != null && mCR.pactivo == 4) {
                    boton127.setVisibility(View.GONE);
                    boton128.setVisibility(View.GONE);
                    if (mR.mTriEje != null) {
                        boton7.setVisibility(View.GONE);
                    }
                    boEncApa(boton129);
                    setCorte(2);
                }
            }
        });
        // Hides all four cut-type buttons, shows boton36 and raises mR.priPosCro before
        // setCorte(3). No precondition is checked.
        boton130.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boton40.setVisibility(View.VISIBLE);
                boton127.setVisibility(View.GONE);
                boton128.setVisibility(View.GONE);
                boton129.setVisibility(View.GONE);
                boton130.setVisibility(View.GONE);
                boton36.setVisibility(View.VISIBLE);
                mR.priPosCro = true;
                setCorte(3);
            }
        });
        // Shows boton40 in every case, but hides the cut-type buttons and calls setCorte(4) only
        // when a face is picked in mTriEle.
        boton131.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boton40.setVisibility(View.VISIBLE);
                if (mR.mTriEle != null) {
                    boton127.setVisibility(View.GONE);
                    boton128.setVisibility(View.GONE);
                    boton129.setVisibility(View.GONE);
                    boton130.setVisibility(View.GONE);
                    boEncApa(boton131);
                    setCorte(4);
                }
            }
        });
//=============================================================================boton14: extrude
        boton14.setOnClickListener(new OnClickListener() {
            // The hint is printed first and stays if a sketch is open, a sketch has an error, or
            // no sketch exists. For a last sketch with tipope 0: if it is the only sketch, the
            // extrude toolbar opens with the picker at 1..190, value 30; otherwise the previous
            // sketch is checked and, unless its tipope is 0, the toolbar opens at 20 with
            // mR.altuex set to 0.3. Tipope 3 opens it at 20 without touching altuex, and any other
            // tipope only clears the message.
            @Override
            public void onClick(View v) {

                mR.vError(" To create a extrude:\n Tap PLANE>Plane type icon. Tap SKETCH>New sketch. " +
                        " \n Draw sketch entities. Tap SKETCH>Exit sketch. \n Tap EXTRUDE icon. The contour sketch must be closed.");
                if (mR.croquisAbierto | mR.errorCroquis) {
                    return;
                }
                int cuF;

                cuF = SR.listaCroquis.size();
                if (cuF > 0) {
                    mCR = SR.listaCroquis.getLast();
                    mR.vError(" ");
                    if (mCR.tipope == 0) {
                        if (cuF == 1) {
                            ocultaBotPri();
                            ocultaBotOpe();
                            muestraMenuExtru();
                            np.setMaxValue(190);
                            np.setValue(30);
                            np.setMinValue(1);
                        } else if (cuF > 1) {
                            Croquis croco2;
                            croco2 = SR.listaCroquis.get(mCR.codCroquis - 2);
                            if ((croco2 != null ? croco2.tipope : 0) == 0) {
                                mR.vError(" Use SWEEP option.");
                            } else {
                                ocultaBotPri();
                                ocultaBotOpe();
                                muestraMenuExtru();
                                np.setMaxValue(190);
                                np.setValue(20);
                                np.setMinValue(1);
                                mR.altuex = 0.3f;
                            }
                        }
                    } else if (mCR.tipope == 3) {
                        ocultaBotPri();
                        ocultaBotOpe();
                        muestraMenuExtru();
                        np.setMaxValue(190);
                        np.setValue(20);
                        np.setMinValue(1);
                    }
                }
            }
        });
        // boton135 and boton136 restore boton14's blue, pass themselves to boEncApa and call
        // setExtrusion with 0 or 1, without checking the sketch.
        boton135.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boton14.setBackgroundColor((Color.BLUE));
                boEncApa(boton135);
                setExtrusion(0);
            }
        });
        boton136.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boton14.setBackgroundColor((Color.BLUE));
                boEncApa(boton136);
                setExtrusion(1);
            }
        });
//=============================================================================boton137: draft extrude
        boton137.setOnClickListener(new OnClickListener() {
            // The draft modes 2 and 3 are offered only when the first entity in SR.listaPoli has
            // tipo 3. An empty list makes the tap do nothing, and other types get the restriction
            // message. The two buttons differ only in the mode they pass.
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty()) {
                    if (SR.listaPoli.getFirst().tipo == 3) {

                        boton14.setBackgroundColor((Color.BLUE));
                        boEncApa(boton137);
                        setExtrusion(2);
                        mR.vError(" Extrude depth = Picker right.\n" +
                                " Extrude draft angle = Picker left.\n" +
                                " Tap OK to finalize.");
                    } else {
                        mR.vError(" Draft option is only available\n for Circles and regular Polygons.");
                    }
                }
            }
        });
//=============================================================================boton138: draft extrude
        boton138.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty()) {
                    if (SR.listaPoli.getFirst().tipo == 3) {
                        boton14.setBackgroundColor((Color.BLUE));
                        boEncApa(boton138);
                        setExtrusion(3);
                        mR.vError(" Extrude depth = Picker right.\n" +
                                " Extrude draft angle = Picker left.\n" +
                                " Tap OK to finalize.");
                    } else {
                        mR.vError(" Draft option is only available \n for Circles and regular Polygons.");
                    }
                }
            }
        });
//=============================================================================boton16: revolve
        boton16.setOnClickListener(new OnClickListener() {
            // Ignored while a sketch is open, and the last sketch must have tipope 0. If it is the
            // only sketch, it needs mR.mTriEje or mR.mTriLC; with one of them, the feature buttons
            // are hidden, setRevolucion(0) runs and the right picker is parked. With earlier
            // sketches the previous one decides: tipope 0 sends the user to sweep, otherwise the
            // same axis test applies. When tipope is non-zero, the instructions stay on screen.
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto) {
                    mR.vError(" To create a revolve:\n Tap PLANE>Plane type icon." +
                            " Tap SKETCH>New sketch. Tap AXIS>Coplanar \n" +
                            " axis type icon. Draw the sketch. Tap SKETCH>Exit sketch." +
                            " Tap REVOLVE icon.\n Contour can not cross the Axis and may " +
                            "be open or closed.");

                    int cuF;
                    cuF = SR.listaCroquis.size();
                    if (cuF > 0) {
                        mCR = SR.listaCroquis.getLast();
                        if (mCR.tipope == 0) {
                            if (cuF < 2) {

                                if ((mR.mTriEje != null) | (mR.mTriLC != null)) {
                                    mR.vError(" ");
                                    ocultaBotOpe();
                                    setRevolucion(0);
                                    np.setMaxValue(0);
                                    np.setValue(0);
                                    np.setMinValue(0);
                                } else {
                                    mR.vError(" Coplanar Axis not found.\n " +
                                            "Tap SKETCH->Edit last sketch.\n " +
                                            "Tap AXIS->Coplanar axis type icon (FIXED D1, FIXED D2 or TWO P.).\n " +
                                            "Tap SKETCH->Exit sketch. Tap REVOLVE icon;");
                                }
                            }
                            else if (cuF > 1) {
                                Croquis croco2;
                                croco2 = SR.listaCroquis.get(mCR.codCroquis - 2);
                                if (croco2 != null) {
                                    if (croco2.tipope == 0) {
                                        mR.vError(" Use SWEEP option.");
                                    } else if ((mR.mTriEje != null) | (mR.mTriLC != null)) {
                                        mR.vError(" ");
                                        ocultaBotOpe();
                                        setRevolucion(0);
                                        np.setMaxValue(0);
                                        np.setValue(0);
                                        np.setMinValue(0);
                                    } else {
                                        mR.vError(" Coplanar Axis not found.\n Tap SKETCH->Edit last sketch. \n" +
                                                " Tap AXIS->Coplanar axis type icon (FIXED D1, FIXED D2 or TWO P.).\n" +
                                                " Tap SKETCH->Exit sketch. Tap REVOLVE icon.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
//=============================================================================boton17: sweep
        boton17.setOnClickListener(new OnClickListener() {
            // Needs a closed sketch and two or more sketches. The previous sketch (codCroquis - 2,
            // as in the cut handler) must have tipope 0, and the last one tipope 0 or 10. If the
            // previous sketch has tipoPoli 12, SR.nCaBarrCir picks the mode: 12 gives
            // setBarrido(1), 4 gives 2, 3 gives 3, and any other value calls nothing; otherwise
            // mode 4 is used. ocultaBotOpe runs before this choice, so the feature buttons are
            // hidden even when no mode is chosen.
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto) {

                    mR.vError(" To create a sweep:\n Tap PLANE>Plane type icon." +
                            " Tap SKETCH>New sketch. Draw guide curve. Tap SKETCH>Exit sketch.\n " +
                            "(The guide curve may be open or closed). " +
                            "Tap plane normal to guide curve icon. \n Tap SKETCH>New sketch. " +
                            "Draw a profile sketch. Tap SKETCH>Exit sketch. Tap SWEEP icon.");

                    int cuF;
                    cuF = SR.listaCroquis.size();
                    if (cuF > 1) {
                        mCR = SR.listaCroquis.getLast();
                        if (mCR != null) {
                            Croquis coCro2;
                            coCro2 = SR.listaCroquis.get(mCR.codCroquis - 2);
                            if (coCro2.tipope == 0 & ((mCR.tipope == 0) | (mCR.tipope == 10))) {
                                ocultaBotOpe();
                                if (coCro2.tipoPoli == 12) {
                                    if (SR.nCaBarrCir == 12) {
                                        setBarrido(1);
                                    } else if (SR.nCaBarrCir == 4) {
                                        setBarrido(2);
                                    } else if (SR.nCaBarrCir == 3) {
                                        setBarrido(3);
                                    }
                                } else {
                                    setBarrido(4);
                                }
                            }
                        }
                    }
                }

            }
        });
//=============================================================================boton18: mirror features toolbar
        boton18.setOnClickListener(new OnClickListener() {
            // Opens the mirror toolbar only when no sketch is open and the last sketch's tipope is
            // above 0. It parks the left picker, resets accionDW to 0 and calls eliminaGeoCons
            // before showing the toolbar, then calls cambiaAzulPlano.
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto && !SR.listaCroquis.isEmpty()) {
                    mCR = SR.listaCroquis.getLast();
                    if (mCR != null) {
                        if (mCR.tipope > 0) {
                            np2.setMaxValue(0);
                            np2.setValue(0);
                            np2.setMinValue(0);
                            ocultaBotPri();
                            ocultaBotOpe();
                            mR.accionDW = 0;
                            eliminaGeoCons();
                            muestraMenuMirror();
                            cambiaAzulPlano();
                            mR.vError(" Mirror Features toolbar. ");
                        }
                    }
                }
            }
        });
        // Opens creaDialogos(FICHERO_DIALOG) with no precondition, then passes boton1 to boEncApa.
        boton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.vError("");
                creaDialogos(FICHERO_DIALOG);
                boEncApa(boton1);
            }
        });
        // There are three outcomes. With no open sketch a hint is shown. With an open sketch the
        // middle test reduces to mR.numCirC != 0, and in that case the tap does nothing at all.
        // Otherwise the second arc menu opens when the sketch is empty or the last sketch's
        // tipoPoli is 5 or 3. gestionConcentricos runs and mTriEje is cleared in this third case
        // even when the menu stays closed.
        boton9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto) {
                    mR.vError(" Open a new Sketch or edit the last.");
                } else if (!mR.croquisAbierto | (mR.numCirC != 0)) {
                } else {
                    ocultaMenuEjes();
                    eliminaGeoCons();
                    mR.vError(" ");
                    if (SR.listaPoli.isEmpty()) {
                        ocultaBotPri();
                        ocultaMenuDibujo();
                        muestraMenuAr2();
                    } else if (!SR.listaPoli.isEmpty()) {
                        if (!SR.listaCroquis.isEmpty()) {
                            mCR = SR.listaCroquis.getLast();
                        }
                        if (mCR != null) {
                            if (mCR.tipoPoli == 5 | mCR.tipoPoli == 3) {
                                ocultaBotPri();
                                ocultaMenuDibujo();
                                muestraMenuAr2();
                            }
                        }
                    }
                    gestionConcentricos();
                    mR.mTriEje = null;

                }

            }
        });
        // boton49 calls setEjes(0) only for plactivo 1, 2 or 3 with an empty sketch; otherwise it
        // stays silent. boton50 calls setEjes(4) whenever the sketch is empty, with no plane test.
        boton49.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SR.plactivo > 0) &
                        (SR.plactivo < 4) &
                        (SR.listaPoli.isEmpty())) {
                    boEncApa(boton49);
                    setEjes(0);
                }
            }
        });
        boton50.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty()) {
                    boEncApa(boton50);
                    setEjes(4);
                } else {
                    mR.vError(" Press delete icon.");
                }
            }
        });
        // boton51 and boton52 reset accionDW to 0 even when no sketch is open, but call setArcos
        // (0 or 1) only while one is.
        boton51.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                if (mR.croquisAbierto) {
                    boEncApa(boton51);
                    setArcos(0);
                }
            }
        });
        boton52.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                if (mR.croquisAbierto) {
                    boEncApa(boton52);
                    setArcos(1);
                }
            }
        });
        // setArcos(2) needs at least two entities in SR.listaPoli; the message is cleared either
        // way.
        boton53.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                mR.vError(" ");
                if (SR.listaPoli.size() > 1) {
                    boEncApa(boton53);
                    setArcos(2);
                }
            }
        });
        // Acts only when mR.numCirC is 0. locCro1Muelle is always evaluated first, then
        // locCro1Shape decides. If the shape test passes, nseg becomes 30 and setArcos(3) runs on
        // an empty sketch; otherwise, if the spring test passed, setArcos(5) runs on an empty
        // sketch; otherwise nseg becomes 60 and setArcos(3) runs while mTriLC is null, even if
        // entities exist. Example: both tests false and mTriLC null give 60 segments and mode 3.
        boton54.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                if (mR.numCirC == 0) {

                    boolean esMuelle;
                    esMuelle = locCro1Muelle();

                    if (locCro1Shape()) {
                        mR.nseg = 30;
                        if (SR.listaPoli.isEmpty()) {
                            boEncApa(boton54);
                            setArcos(3);
                        }
                    } else if (esMuelle) {
                        if (SR.listaPoli.isEmpty()) {
                            boEncApa(boton54);
                            setArcos(5);
                        }
                    } else {
                        mR.nseg = 60;
                        if (mR.mTriLC == null) {
                            boEncApa(boton54);
                            setArcos(3);
                        }
                    }
                }
            }
        });
        // Needs only numCirC to be 0; it does not check whether the sketch is empty.
        boton55.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mR.numCirC == 0) {
                    boEncApa(boton55);
                    setArcos(4);
                }
            }
        });
        // Calls setLineas(8) and clears mTriLC before looking at the last sketch, then shows
        // boton40. When a last sketch is known, its tipoPoli is reset to 0 and numCirC cleared.
        // boton49 is shown only when that sketch's pactivo is below 4; boton50 is always shown.
        boton56.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                boEncApa(boton56);
                setLineas(8);
                mR.mTriLC = null;
                boton40.setVisibility(View.VISIBLE);
                if (!SR.listaCroquis.isEmpty()) {
                    mCR = SR.listaCroquis.getLast();
                }
                if (mCR != null) {
                    mCR.tipoPoli = 0;

                    mR.vError(" ");
                    mR.numCirC = 0;

                    if (mCR.pactivo < 4) {
                        boton49.setVisibility(View.VISIBLE);
                    }
                    boton50.setVisibility(View.VISIBLE);
                }
            }
        });
        // Needs an empty sketch, and boton54 must not be iconoApagar. Every branch calls
        // eliminaGeoCons2 and then setArcos(6). Afterwards boton49 and boton50 are hidden whenever
        // SR.listaCons is non-empty, even after the rejection message.
        boton57.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                mR.accionDW = 0;
                if ((SR.listaPoli.isEmpty()) & (!(boton54 == iconoApagar))) {

                    if ((mR.dirE == 1) | (mR.dirE == 2)) {
                        boEncApa(boton57);
                        eliminaGeoCons2();
                        setArcos(6);
                    } else if (mR.mTriLC != null) {
                        boEncApa(boton57);
                        eliminaGeoCons2();
                        setArcos(6);
                    } else {
                        boEncApa(boton58);
                        eliminaGeoCons2();
                        setArcos(6);
                        mR.vError(" ");
                    }
                } else {

                    mR.vError(" Press delete and choose an option.");
                }
                if (!SR.listaCons.isEmpty()) {
                    boton49.setVisibility(View.GONE);
                    boton50.setVisibility(View.GONE);
                }
            }
        });
        // Same gates and structure as boton57, with setArcos(7).
        boton58.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                mR.accionDW = 0;
                if ((SR.listaPoli.isEmpty()) & (!(boton54 == iconoApagar))) {

                    if ((mR.dirE == 1) | (mR.dirE == 2)) {
                        boEncApa(boton58);
                        eliminaGeoCons2();
                        setArcos(7);
                    } else if (mR.mTriLC != null) {
                        boEncApa(boton58);

                        eliminaGeoCons2();
                        setArcos(7);
                    } else {
                        boEncApa(boton57);
                        eliminaGeoCons2();
                        setArcos(7);
                        mR.vError(" ");
                    }
                } else {

                    mR.vError(" Press delete and choose an option.");
                }
                if (!SR.listaCons.isEmpty()) {
                    boton49.setVisibility(View.GONE);
                    boton50.setVisibility(View.GONE);
                }
            }
        });
        // Resets accionDW to 0 and swaps the first arc menu for the line menu.
        boton60.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                mR.vError(" ");
                boEncApa(boton60);
                ocultaMenuAr1();
                muestraMenuLin();
            }
        });
        // boton71 to boton74 reset accionDW, pass themselves to boEncApa and call setArcos with
        // 10, 9, 14 and 13, without checking the sketch.
        boton71.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                boEncApa(boton71);
                setArcos(10);
            }
        });
        boton72.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                boEncApa(boton72);
                setArcos(9);
            }
        });
        boton73.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                boEncApa(boton73);
                setArcos(14);
            }
        });
        boton74.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.accionDW = 0;
                boEncApa(boton74);
                setArcos(13);
            }
        });
//=============================================================================boton75: removes the last line or arc
        boton75.setOnClickListener(new OnClickListener() {
            // Looks only at the last entity: tipo 5 is removed through setLineas(2) and tipo 1
            // through mR.eliminaUltimoA. Any other tipo leaves the sketch as it is, though
            // boEncApa has already been called.
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty()) {
                    boEncApa(boton75);
                    TriEle currentLine = SR.listaPoli.getLast();
                    if (currentLine.tipo == 5) {
                        setLineas(2);
                    } else if (currentLine.tipo == 1) {
                        mR.eliminaUltimoA();
                    }
                }
            }
        });
//=============================================================================boton10: polygons
        boton10.setOnClickListener(new OnClickListener() {
            // With an open sketch, the polygon menu opens when the sketch is empty, or when its
            // first entity has tipo 3 and an nTArco other than 8. plactivo 4 or 5 chooses
            // muestraMenuPolT and every other value muestraMenuPolXYZ. gestionConcentricos runs in
            // all open-sketch cases, including when no menu opens.
            @Override
            public void onClick(View v) {

                if (!mR.croquisAbierto) {
                    mR.vError(" OPEN A NEW SKETCH OR EDIT LAST.");
                } else {
                    mR.vError(" ");
                    if (!SR.listaPoli.isEmpty()) {
                        TriEle currentLine = SR.listaPoli.getFirst();
                        if ((currentLine.tipo == 3) &
                                (currentLine.nTArco != 8)
                        ) {
                            if ((SR.plactivo == 4) ||
                                    (SR.plactivo == 5)) {
                                ocultaBotPri();
                                ocultaMenuDibujo();
                                muestraMenuPolT();
                            } else {
                                ocultaBotPri();
                                ocultaMenuDibujo();
                                muestraMenuPolXYZ();
                            }
                        }
                    } else if (SR.listaPoli.isEmpty()) {
                        if ((SR.plactivo == 4) ||
                                (SR.plactivo == 5)) {
                            ocultaBotPri();
                            ocultaMenuDibujo();
                            muestraMenuPolT();
                        } else {
                            ocultaBotPri();
                            ocultaMenuDibujo();
                            muestraMenuPolXYZ();
                        }
                    }
                    gestionConcentricos();
                }
            }
        });
        // When locCro1Muelle is true, setPoligonos(5) runs only on an empty sketch; otherwise
        // setPoligonos(0) runs whatever the sketch holds.
        boton42.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locCro1Muelle()) {
                    if (SR.listaPoli.isEmpty()) {
                        boEncApa(boton42);
                        setPoligonos(5);
                    }
                } else {
                    boEncApa(boton42);
                    setPoligonos(0);
                }
            }
        });
        // The other polygon buttons map straight to modes: boton43 to 1, boton44 to 4, boton144 to
        // 7, boton45 to 2, boton46 to 3 and boton47 to 6. OK case 4 later treats boton42, 43, 44
        // and 144 apart from boton45, 46 and 47.
        boton43.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton43);
                setPoligonos(1);
            }
        });
        boton44.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton44);
                setPoligonos(4);
            }
        });
        boton144.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton144);
                setPoligonos(7);
            }
        });
        boton45.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton45);
                setPoligonos(2);
            }
        });
        boton46.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton46);
                setPoligonos(3);
            }
        });
        boton47.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton47);
                setPoligonos(6);
            }
        });
        // mR.angPo is reset to 0.0 before setLineas(8) is called.
        boton48.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton48);
                mR.angPo = 0.0F;
                setLineas(8);
            }
        });
//=============================================================================boton11: splines
        boton11.setOnClickListener(new OnClickListener() {
            // The spline menu opens on an empty sketch or when the first entity has nTArco 6; any
            // other content gets the incompatibility message.
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto) {
                    mR.vError(" Open a new sketch.");
                } else {
                    if (SR.listaPoli.isEmpty()) {
                        ocultaBotPri();
                        ocultaMenuDibujo();
                        muestraMenuSPLin();
                        mR.vError("");
                    } else {
                        TriEle currentLine2;
                        currentLine2 = SR.listaPoli.getFirst();
                        if (currentLine2.nTArco == 6) {
                            ocultaBotPri();
                            ocultaMenuDibujo();
                            muestraMenuSPLin();
                            mR.vError("");
                        } else {
                            mR.vError(" Current sketch entities are \n incompatible with splines.");
                        }
                    }
                }
            }
        });
//=============================================================================boton8: lines menu
        boton8.setOnClickListener(new OnClickListener() {
            // With an open sketch, the line menu opens when the sketch is empty or when the last
            // sketch's tipoPoli is 0 or 10. The left picker is set to 5..199 at 30 and boton108 is
            // repainted blue. The first block does not change SR.listaPoli, so the emptiness test
            // below gives the opposite answer and at most one of the two blocks runs. menuSnap is
            // cleared even when no menu opens.
            @Override
            public void onClick(View v) {

                if (!mR.croquisAbierto) {
                    mR.vError(" Edit or open a new sketch.");
                } else {
                    menuSnap = false;
                    if (!SR.listaPoli.isEmpty()) {
                        if (!SR.listaCroquis.isEmpty()) {
                            mCR = SR.listaCroquis.getLast();
                        }
                        if (mCR != null) {
                            if ((mCR.tipoPoli == 0) |
                                    (mCR.tipoPoli == 10)) {
                                np2.setMaxValue(199);
                                np2.setValue(30);
                                np2.setMinValue(5);
                                ocultaBotPri();
                                ocultaMenuDibujo();
                                muestraMenuLin();
                                mR.vError("");
                                boton108.setBackgroundColor((Color.BLUE));
                            }
                        }
                    }
                    if (SR.listaPoli.isEmpty()) {
                        np2.setMaxValue(199);
                        np2.setValue(30);
                        np2.setMinValue(5);
                        ocultaBotPri();
                        ocultaMenuDibujo();
                        muestraMenuLin();
                        mR.vError("");
                        boton108.setBackgroundColor((Color.BLUE));
                    }
                }
            }
        });
        // On an empty sketch, boton62, boton66 and boton67 are shown and setLineas(0) runs.
        // Otherwise the first entity must be a non-spline of tipo 5 or 1; then only boton66 and
        // boton67 are shown and boton62 is left as it is. A sketch whose first entity is a spline
        // makes the tap do nothing.
        boton61.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty()) {
                    boton62.setVisibility(View.VISIBLE);
                    boton66.setVisibility(View.VISIBLE);
                    boton67.setVisibility(View.VISIBLE);
                    boEncApa(boton61);
                    setLineas(0);
                } else {
                    TriEle currentLine = SR.listaPoli.getFirst();
                    boolean linArc;
                    linArc = (currentLine.tipo == 5) | (currentLine.tipo == 1);
                    if (!currentLine.spline & linArc) {
                        boton66.setVisibility(View.VISIBLE);
                        boton67.setVisibility(View.VISIBLE);
                        boEncApa(boton61);
                        setLineas(0);
                    }
                }
            }
        });
        // boton62 calls setLineas(3) once any entity exists; boton63 calls setLineas(7) only on an
        // empty sketch.
        boton62.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.size() > 0) {
                    boEncApa(boton62);
                    setLineas(3);
                }
            }
        });
        boton63.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty()) {
                    boEncApa(boton63);
                    setLineas(7);
                } else {
                    mR.vError(" A spline is active.  Press DELETE ALL.");
                }
            }
        });
        // creaSimetriaCro is called before accionDW is reset to 0.
        boton64.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton64);
                mR.creaSimetriaCro();
                mR.accionDW = 0;
            }
        });
        // Clears mR.editLin and then calls setLineas(8), and only when the sketch has entities.
        boton65.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty()) {
                    boEncApa(boton65);
                    mR.editLin = false;
                    setLineas(8);
                }
            }
        });
        // What gets removed depends on SR.menuActivo. With 5, removal goes through setLineas(2).
        // With 7, the last entity is removed only if it has tipo 1, through mR.eliminaUltimoA.
        // Other values do nothing.
        boton66.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty()) {

                    if (SR.menuActivo == 5) {
                        boEncApa(boton66);
                        setLineas(2);
                    } else if (SR.menuActivo == 7) {
                        TriEle currentLine = SR.listaPoli.getLast();
                        if (currentLine.tipo == 1) {
                            boEncApa(boton66);
                            mR.eliminaUltimoA();
                        }
                    }
                }
            }
        });
        // boton165 and boton166 start a sketch with an arc. On an empty sketch they set accionDW
        // 10, call setArcos(8) and set mR.giro to 1 or 0. boEncApa is called first, even when the
        // sketch already has entities and only the reminder is shown.
        boton165.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton165);
                if (SR.listaPoli.isEmpty()) {
                    mR.accionDW = 10;
                    setArcos(8);
                    mR.vError(" Center = First single finger gesture.\n Origin = Last  single finger gesture.");
                    mR.giro = 1;
                } else {
                    mR.vError(" Please remember that \n this option is to start a  \n sketch with an arc. If you use it\n continue with line-arc or arc-arc.");
                }
            }
        });
        boton166.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton166);
                if (SR.listaPoli.isEmpty()) {
                    mR.accionDW = 10;
                    setArcos(8);
                    mR.vError(" Center = First single finger gesture.\n Origin = Last  single finger gesture.");
                    mR.giro = 0;
                } else {
                    mR.vError(" Please remember that \n this option is to start a  \n sketch with an arc. If you use it\n continue with line-arc or arc-arc.");
                }
            }
        });
        // Calls setArcos(17) with no condition.
        boton167.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton167);
                setArcos(17);
            }
        });
        // Swaps the line menu for the first arc menu; accionDW is reset last.
        boton67.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton67);
                mR.vError(" ");
                ocultaMenuLin();
                muestraMenuAr1();
                mR.accionDW = 0;
            }
        });
        // Acts only with an open sketch. On plactivo 4 or 5 it finds the sketch underneath: the
        // one whose codCroquis equals the picked face's codtri, or, with no face picked, the one
        // named by the last sketch's codcroSB; later matches win. That sketch's tipope selects
        // setAcotacion: 1 gives 3, 3 and 11 give 4, and 10 parks the left picker and gives 6.
        // Other values, or no sketch found, do nothing. On any other plane, setAcotacion(5) runs
        // directly.
        boton70.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mR.croquisAbierto) {
                    if ((SR.plactivo == 4) | (SR.plactivo == 5)) {

                        Croquis croquisBase;
                        croquisBase = null;
                        Croquis last = SR.listaCroquis.getLast();
                        if (mR.mTriEle != null) {
                            for (Croquis cro : SR.listaCroquis) {
                                if (cro.codCroquis == mR.mTriEle.codtri) {
                                    croquisBase = cro;
                                }
                            }
                        } else {
                            for (Croquis cro : SR.listaCroquis) {
                                if (cro.codCroquis == last.codcroSB) {
                                    croquisBase = cro;
                                }
                            }
                        }
                        if (croquisBase != null) {
                            switch (croquisBase.tipope) {
                                case 1:
                                    boEncApa(boton70);
                                    setAcotacion(3);
                                    break;
                                case 3:
                                    boEncApa(boton70);
                                    setAcotacion(4);
                                    break;
                                case 10:
                                    np2.setMaxValue(0);
                                    np2.setValue(0);
                                    np2.setMinValue(0);
                                    boEncApa(boton70);
                                    setAcotacion(6);
                                    break;
                                case 11:
                                    boEncApa(boton70);
                                    setAcotacion(4);
                                    break;
                            }
                        }
                    } else {
                        boEncApa(boton70);
                        setAcotacion(5);
                    }
                }
            }
        });
        // boton171 shows boton172, and boton172 hides itself when tapped.
        boton172.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boton172.setVisibility(View.GONE);

            }
        });
        boton171.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                boEncApa(boton171);
                boton172.setVisibility(View.VISIBLE);
            }
        });

        // copiaCroquis(true) runs only on an empty sketch; boEncApa runs in either case.
        boton170.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton170);
                if (SR.listaPoli.isEmpty()) {
                    copiaCroquis(true);
                }
            }
        });
//=============================================================================boton160: saves the part as STL and opens the model viewer
        boton160.setOnClickListener(new OnClickListener() {
            // Needs at least one sketch, and the last one must have non-zero tipope. The model is
            // written to stlaux.stl by salvaListaSTL with mode 1, and ModelActivity starts only
            // when that call returns true. The intent carries key = 1 from the Bundle and
            // opcionStl = StlFaces; putExtra adds to the same extras that putExtras filled, so
            // both arrive.
            @Override
            public void onClick(View v) {
                Croquis coCr2;
                if (!SR.listaCroquis.isEmpty()) {
                    coCr2 = SR.listaCroquis.getLast();
                    boEncApa(boton160);
                    if (coCr2.tipope != 0) {
                        boolean guardado;
                        guardado = mFicheros.salvaListaSTL("stlaux.stl", 1);
                        Intent intent;
                        intent = new Intent(PrimitivaActivity.this, ModelActivity.class);
                        Bundle extras = new Bundle();
                        extras.putInt("key", 1);
                        intent.putExtras(extras);
                        intent.putExtra("opcionStl", "StlFaces");
                        if (guardado) {
                            startActivity(intent);
                        }

                    } else {
                        mR.vError(" Last sketch feature (Extrude,\n Cut, Sweep, Revolve) not found. \n Check the Sketch.");
                    }
                }
            }
        });
//=============================================================================boton6: gears
        boton6.setOnClickListener(new OnClickListener() {
            // With an open sketch, eliminaGeoCons runs first. An empty sketch opens the gear menu
            // only when some component of mR.n is exactly 1: n = (0, 1, 0) passes, while n = (0,
            // 0.7, 0.7) gets the axis-plane message. A non-empty sketch reopens the menu only when
            // its first entity has nTArco 8.
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto) {
                    mR.vError(" Edit/delete the previous sketch.");
                } else if (mR.croquisAbierto) {
                    mR.vError(" ");
                    eliminaGeoCons();
                    if (SR.listaPoli.isEmpty()) {
                        if ((mR.n[0] == 1) |
                                (mR.n[1] == 1) |
                                (mR.n[2] == 1)) {
                            ocultaBotPri();
                            ocultaMenuDibujo();
                            muestraMenuEngra();
                        } else {
                            mR.vError(" For now, gears sketchs must be \n parallels to XZ,XY,YZ planes.\n Coming soon they will be normalized\n (Testing the SmartPhone CPU performance.)");
                        }
                    } else if (!SR.listaPoli.isEmpty()) {
                        TriEle currentLine = SR.listaPoli.getFirst();
                        if (currentLine.nTArco == 8) {
                            ocultaBotPri();
                            ocultaMenuDibujo();
                            muestraMenuEngra();
                        }
                    }
                }

            }
        });
//=============================================================================boton121: gear, pressure angle 20
        boton121.setOnClickListener(new OnClickListener() {
            // boton121 and boton122 behave the same here: on an empty sketch the button goes to
            // boEncApa and preparaEngranaje runs for plactivo 1 to 4. OK case 9 later tells them
            // apart through iconoApagar and passes 20 or 25 to creaEngra.
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty()) {
                    boEncApa(boton121);
                    if ((SR.plactivo > 0) &
                            (SR.plactivo < 5)
                    ) {
                        preparaEngranaje();
                    }

                } else {
                    mR.vError("  Delete the previous sketch and \n  select a GEAR icon again.");
                }
            }
        });
//=============================================================================boton122: gear, pressure angle 25
        boton122.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty()) {
                    boEncApa(boton122);
                    if ((SR.plactivo > 0) &
                            (SR.plactivo < 5)
                    ) {
                        preparaEngranaje();
                    }

                } else {
                    mR.vError(" Delete the previous sketch and \n select a GEAR icon again.");
                }
            }
        });
        // The first entity's n components are copied into mR.n before eliminaGeoCons, setLineas(8)
        // and iniPickers run, so the values are kept whatever those calls do to the sketch. With
        // an empty sketch, mR.n is left unchanged.
        boton124.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TriEle coEl;
                coEl = null;
                if (!SR.listaPoli.isEmpty()) {
                    coEl = SR.listaPoli.getFirst();
                }
                if (coEl != null) {
                    mR.n[0] = coEl.n[0];
                    mR.n[1] = coEl.n[1];
                    mR.n[2] = coEl.n[2];
                }
                boEncApa(boton124);
                eliminaGeoCons();
                mR.vError(" ");
                setLineas(8);
                iniPickers();
                mR.vError(" Select GEARS icons.");
            }
        });
//=============================================================================boton19: springs
        boton19.setOnClickListener(new OnClickListener() {
            // The first spring menu opens only with an open, empty sketch.
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto) {
                    mR.vError(" Open a new sketch.");
                } else if (SR.listaPoli.isEmpty()) {

                    ocultaBotPri();
                    ocultaMenuDibujo();
                    muestraMenuMuelle1();
                    mR.vError("");
                } else {
                    mR.vError("For a new SPRING the sketch must be empty.");
                }
            }
        });
        // boton140 and boton141 each need an empty sketch. They set mR.nGiros to 3, call
        // setArcos(12) or setArcos(11), show boton142 and record seccionMuelle 1 or 2 for boton142
        // to read.
        boton140.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty()) {
                    boEncApa(boton140);
                    mR.nGiros = 3;
                    setArcos(12);
                    boton142.setVisibility(View.VISIBLE);
                    seccionMuelle = 1;
                } else {
                    mR.vError(" A spring is active. Press delete ALL.");
                }
            }
        });
        boton141.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty()) {
                    boEncApa(boton141);
                    mR.nGiros = 3;
                    setArcos(11);
                    boton142.setVisibility(View.VISIBLE);
                    seccionMuelle = 2;
                } else {
                    mR.vError(" A spring is active. Press delete ALL.");
                }
            }
        });
//=============================================================================boton142: number of coils
        boton142.setOnClickListener(new OnClickListener() {
            // Needs a drawn spring. The right picker gets 2..20 at 3 and the left one is parked.
            // seccionMuelle 1 sets tipoCotaNP to 19 and 2 sets it to 17; after boton141, for
            // example, tipoCotaNP becomes 17. With seccionMuelle 0 the pickers change but no mode
            // or message is set.
            @Override
            public void onClick(View v) {
                if (!SR.listaPoli.isEmpty()) {
                    boEncApa(boton142);
                    np.setMaxValue(20);
                    np.setValue(3);
                    np.setMinValue(2);
                    np2.setMaxValue(0);
                    np2.setValue(0);
                    np2.setMinValue(0);
                    if (seccionMuelle == 1) {
                        tipoCotaNP = 19;
                        tipoCotaNP2 = 0;
                    } else if (seccionMuelle == 2) {
                        tipoCotaNP = 17;
                        tipoCotaNP2 = 0;
                    }
                    if ((seccionMuelle == 1) | (seccionMuelle == 2)) {
                        mR.vError(" Number of coils = Picker Right.\n" +
                                " If  is satisfactory, press OK.");
                    }
                } else {
                    mR.vError(" Cannot find a spring.  Draw one or exit. ");
                }
            }
        });
//=============================================================================boton30: figures
        boton30.setOnClickListener(new OnClickListener() {
            // Same gate as boton9: with an open sketch and non-zero numCirC the tap does nothing.
            // Otherwise eliminaGeoCons runs and the figures menu opens on an empty sketch, or when
            // the last sketch's tipoPoli is 6.
            @Override
            public void onClick(View v) {
                if (!mR.croquisAbierto) {
                    mR.vError(" Open a new Sketch or edit the last.");
                } else if (!mR.croquisAbierto | (mR.numCirC != 0)) {
                } else {
                    ocultaMenuEjes();
                    eliminaGeoCons();
                    mR.vError(" ");
                    if (SR.listaPoli.isEmpty()) {

                        ocultaBotPri();
                        ocultaMenuDibujo();
                        muestraMenuFiguras();
                    } else {
                        if (!SR.listaCroquis.isEmpty()) {
                            mCR = SR.listaCroquis.getLast();
                        }
                        if (mCR != null) {
                            if (mCR.tipoPoli == 6) {
                                ocultaBotPri();
                                ocultaMenuDibujo();
                                muestraMenuFiguras();
                            }
                        }
                    }
                }
            }
        });
//=============================================================================boton150..boton153: trefoil shapes
        boton150.setOnClickListener(new OnClickListener() {
            // Operator precedence reads this as isEmpty() & (iconoApagar != boton150): the sketch
            // must be empty and this button must not already be iconoApagar. Each of boton150 to
            // boton153 sets tipoTrebol to its own value from 1 to 4, sets nsegT to 30 and nseg to
            // 60, then calls setArcos(15). OK case 17 later needs mTcc[1] and mTcc[2] before
            // calling preparaTrebol.
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty() & iconoApagar != boton150) {
                    boEncApa(boton150);
                    eliminaGeoCons2();
                    tipoTrebol = 1;
                    mR.nsegT = 30;
                    mR.nseg = 60;
                    setArcos(15);
                } else {
                    mR.vError(" Press delete and choose an option.");
                }
            }
        });
        boton151.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty() & iconoApagar != boton151) {
                    boEncApa(boton151);
                    eliminaGeoCons2();
                    tipoTrebol = 2;
                    mR.nsegT = 30;
                    mR.nseg = 60;
                    setArcos(15);
                } else {
                    mR.vError(" Press delete and choose an option.");
                }
            }
        });
        boton152.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty() & iconoApagar != boton152) {
                    boEncApa(boton152);
                    eliminaGeoCons2();
                    tipoTrebol = 3;
                    mR.nsegT = 30;
                    mR.nseg = 60;
                    setArcos(15);
                } else {
                    mR.vError(" Press delete and choose an option.");
                }
            }
        });
        boton153.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.listaPoli.isEmpty() & iconoApagar != boton153) {
                    boEncApa(boton153);
                    eliminaGeoCons2();
                    tipoTrebol = 4;
                    mR.nsegT = 30;
                    mR.nseg = 60;
                    setArcos(15);
                } else {
                    mR.vError(" Press delete and choose an option.");
                }
            }
        });
//=============================================================================boton40: confirms the action of the active menu
        boton40.setOnClickListener(new OnClickListener() {
            // Finishes the step named by SR.menuActivo. Every tap first sets accionDW to 8, sets
            // TouchController2.rotacion and repaints iconoApagar blue; the cases that follow still
            // compare iconoApagar by reference. The local croquis serves cases 10 and 14 as the
            // sketch found for the picked face. Cases 10, 13 and 14 return early, leaving their
            // menus open, when a required axis or sketch is missing.
            @Override
            public void onClick(View v) {
                mR.accionDW = 8;
                TouchController2.rotacion = true;
                iconoApagar.setBackgroundColor((Color.BLUE));
                Croquis croquis = null;
                switch (SR.menuActivo) {
                    // Plane step. With a plane chosen (plactivo > 0), the plane menu closes, the
                    // main buttons return, both picker modes are reset, boton18 is shown and
                    // boton12 and boton160 are hidden. The confirmation text appears only when
                    // mR.planoDI is set, with its own wording for plactivo 8. The second spring
                    // menu is hidden in both outcomes.
                    case 1:
                        if (SR.plactivo > 0) {
                            ocultaMenuPl();
                            muestraBotPri();
                            if ((SR.plactivo != 8) &
                                    (mR.planoDI)) {
                                mR.vError(" Plane is fully defined.\n Tap SKETCH->New sketch.");
                            } else if ((SR.plactivo == 8) & (mR.planoDI)) {
                                mR.vError(" Plane to create a profile sketch\n " +
                                        "for SWEEP feature is fully defined.    \n Tap SKETCH>New sketch.");
                            }
                            tipoCotaNP2 = 0;
                            tipoCotaNP = 0;
                            boton18.setVisibility(View.VISIBLE);
                            boton12.setVisibility(View.GONE);
                            boton160.setVisibility(View.GONE);
                        } else {
                            mR.vError(" Cannot find a defined PLANE.\n Select an option or press RETURN. ");
                        }
                        ocultaMenuMuelle2();
                        break;
                    case 2:
                        break;
                    // Arc step, chosen by iconoApagar. boton54 and boton55 need a non-empty sketch
                    // and restore the drawing menu. boton57 and boton58, on an empty sketch, call
                    // setLineas(5) or setLineas(6), clear mTriLi and park both pickers. boton70
                    // restores the drawing menu when entities exist, and any other button only
                    // warns about an empty sketch.
                    case 3:
                        if (iconoApagar == boton54) {
                            if (!SR.listaPoli.isEmpty()) {
                                ocultaMenuAr2();
                                muestraBotPri();
                                muestraMenuDibujo();
                                if ((SR.plactivo == 4) | (SR.plactivo == 5)) {
                                    mR.vError(" EXTRUDE or CUT: Tap Sketch>Exit sketch. Tap EXTRUDE/CUT icon. \n" +
                                            " REVOLVE: Tap Axis>Axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                            " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch>New\n " +
                                            "sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");

                                } else {
                                    mR.vError(" EXTRUDE: Tap Sketch>Exit sketch. Tap EXTRUDE icon. \n" +
                                            " REVOLVE: Tap Axis>axis type icon. Sketch>exit sketch. Tap REVOLVE icon.\n" +
                                            " SWEEP: Tap Sketch>exit sketch. Tap plane normal to guide curve icon. Sketch>New\n" +
                                            " sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");
                                }
                            } else {
                                mR.vError(" The Sketch is empty. \n Draw entities or Tap Sketch>Exit Sketch.");
                            }
                        } else if (iconoApagar == boton55) {
                            if (!SR.listaPoli.isEmpty()) {
                                ocultaMenuAr2();
                                muestraBotPri();
                                muestraMenuDibujo();
                                if (SR.plactivo != 8) {
                                    mR.vError(" EXTRUDE or CUT: Tap Sketch>Exit sketch. Tap EXTRUDE/CUT icon. \n" +
                                            " REVOLVE: Tap Axis>Axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                            " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch\n" +
                                            " >New sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");
                                } else if (SR.plactivo == 8) {
                                    mR.vError(" Tap Sketch>exit sketch. \n Tap SWEEP icon.");
                                }
                            } else {
                                mR.vError(" Cannot find a top face edge.");
                            }
                        } else if (iconoApagar == boton57) {
                            if (SR.listaPoli.isEmpty()) {
                                setLineas(5);
                                mR.mTriLi = null;
                                mR.vError(" If the sketch is satisfactory \n tap RETURN icon, otherwise\n tap DELETE sketch icon.");
                                np.setMaxValue(0);
                                np.setValue(0);
                                np.setMinValue(0);
                                np2.setMaxValue(0);
                                np2.setValue(0);
                                np2.setMinValue(0);
                            }
                        } else if (iconoApagar == boton58) {
                            if (SR.listaPoli.isEmpty()) {
                                setLineas(6);
                                mR.mTriLi = null;
                                mR.vError(" If the sketch is satisfactory \n tap RETURN icon, otherwise\n tap DELETE sketch icon. ");
                                np.setMaxValue(0);
                                np.setValue(0);
                                np.setMinValue(0);
                                np2.setMaxValue(0);
                                np2.setValue(0);
                                np2.setMinValue(0);
                            }
                        } else if (iconoApagar == boton70) {
                            if (!SR.listaPoli.isEmpty()) {
                                ocultaMenuAr2();
                                muestraBotPri();
                                muestraMenuDibujo();
                                mR.vError(" Tap Sketch>Exit sketch. \n Select a feature (Extrude/Cut/Revolve icon).");
                            }
                        } else {
                            if (SR.listaPoli.isEmpty()) {
                                mR.vError(" The Sketch is empty. \n Draw entities or Tap Sketch>Exit sketch.");
                            }
                        }

                        break;

                    // Polygon step; an empty sketch is refused. boton42, 43, 44 and 144 restore
                    // the drawing menu, choose the hint from plactivo and park both pickers, and
                    // for plactivo other than 4, 5 and 8 they also hide boton15. boton45, 46 and
                    // 47 restore the menu and choose the hint but leave the pickers alone. boton70
                    // and any other button just restore the menu.
                    case 4:
                        if (SR.listaPoli.isEmpty()) {
                            mR.vError(" The Sketch is empty. \n Tap POLYGON or LINES & ARCS icons or Tap\n Return and Tap Sketch>Exit sketch; ");

                        } else if ((iconoApagar == boton42) |
                                (iconoApagar == boton43) |
                                (iconoApagar == boton44) |
                                (iconoApagar == boton144)) {

                            ocultaMenuPol();
                            muestraBotPri();
                            muestraMenuDibujo();
                            if ((SR.plactivo == 4) | (SR.plactivo == 5)) {
                                mR.vError(" EXTRUDE or CUT: Tap Sketch>Exit sketch. Tap EXTRUDE/CUT icon. \n" +
                                        " REVOLVE: Tap Axis>Coplanar axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                        " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch>New\n" +
                                        " sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");
                            } else if (SR.plactivo == 8) {
                                mR.vError(" Tap SKETCH>Exit sketch. \n Tap SWEEP icon.");
                            } else {
                                mR.vError(" EXTRUDE: Tap Sketch>Exit sketch. Tap EXTRUDE icon. \n" +
                                        " REVOLVE: Tap Axis>Coplanar axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                        " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch>New\n" +
                                        " sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");
                                boton15.setVisibility(View.GONE);
                            }
                            tipoCotaNP = 0;
                            tipoCotaNP2 = 0;
                            np2.setMaxValue(0);
                            np2.setValue(0);
                            np2.setMinValue(0);
                            np.setMaxValue(0);
                            np.setValue(0);
                            np.setMinValue(0);

                        } else if ((iconoApagar == boton45) | (iconoApagar == boton46) | (iconoApagar == boton47)) {

                            ocultaMenuPol();
                            muestraBotPri();
                            muestraMenuDibujo();
                            if ((SR.plactivo == 4) | (SR.plactivo == 5)) {
                                mR.vError(" EXTRUDE or CUT: Tap Sketch>Exit sketch. Tap EXTRUDE/CUT icon. \n" +
                                        " REVOLVE: Tap Axis>Coplanar axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                        " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch>New\n" +
                                        " sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");

                            } else if (SR.plactivo == 8) {
                                mR.vError(" Tap SKETCH>Exit sketch. \n Tap SWEEP icon.");
                            } else {
                                mR.vError(" EXTRUDE: Tap Sketch>Exit sketch. Tap EXTRUDE icon. \n" +
                                        " REVOLVE: Tap Axis>Coplanar axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                        " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch>New\n" +
                                        " sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");
                            }

                        } else if (iconoApagar == boton70) {

                            ocultaMenuPol();
                            muestraBotPri();
                            muestraMenuDibujo();
                            mR.vError(" Tap Sketch>Exit sketch.\n Select a feature (Extrude/Cut/Revolve/Sweep icon).");

                        } else {

                            ocultaMenuPol();
                            muestraBotPri();
                            muestraMenuDibujo();
                        }
                        break;
                    // The line and spline steps use mCR as last assigned, often by boton8, and
                    // nothing happens when mCR is null. validaCierreCroquis decides the outcome:
                    // when it fails, boton14 is hidden and the picker modes are kept; when it
                    // passes, mR.lineaEli and both picker modes are cleared. The hint then depends
                    // on plactivo being 4 or 5, 8, or something else.
                    case 5:
                    case 6:
                        if (mCR != null) {
                            if (SR.listaPoli.isEmpty()) {
                                mR.vError(" The Sketch is empty. \n Tap LINES & ARCS icon or Tap\n Return and Tap Sketch>Exit sketch; ");

                            } else {
                                boolean cierre = false;
                                cierre = mUtil.validaCierreCroquis(mCR);
                                if (!cierre) {
                                    ocultaMenuLin();
                                    ocultaMenuSPLin();
                                    ocultaMenuSnap();
                                    muestraBotPri();
                                    muestraMenuDibujo();
                                    boton14.setVisibility(View.GONE);
                                    // Open contour: extrusion is not offered.
                                    if (SR.plactivo != 8) {
                                        mR.vError(" REVOLVE: Tap Axis>Coplanar axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                                " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon.\n" +
                                                " Tap Sketch>New sketch. Draw a profile sketch.\n" +
                                                " Tap Sketch>Exit sketch. Tap SWEEP icon.");
                                    } else if (SR.plactivo == 8) {
                                        mR.vError(" Sketch>exit sketch.\n Tap SWEEP icon.");
                                    }
                                } else {
                                    ocultaMenuLin();
                                    ocultaMenuSPLin();
                                    ocultaMenuSnap();
                                    muestraBotPri();
                                    muestraMenuDibujo();
                                    mR.lineaEli = false;
                                    tipoCotaNP = 0;
                                    tipoCotaNP2 = 0;
                                    if ((SR.plactivo == 4) | (SR.plactivo == 5)) {
                                        mR.vError(" EXTRUDE or CUT: Tap Sketch>Exit sketch. Tap EXTRUDE/CUT icon. \n" +
                                                " REVOLVE: Tap Axis>Coplanar axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                                " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch>New\n" +
                                                " sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");
                                    } else if (SR.plactivo == 8) {
                                        mR.vError(" Tap SKETCH>Exit sketch. \n Tap SWEEP icon.");
                                    } else {
                                        mR.vError(" EXTRUDE: Tap Sketch>Exit sketch. Tap EXTRUDE icon. \n" +
                                                " REVOLVE: Tap Axis>Coplanar axis type icon. Tap Sketch>Exit sketch. Tap REVOLVE icon.\n" +
                                                " SWEEP: Tap Sketch>Exit sketch. Tap plane normal to guide curve icon. Tap Sketch>New\n" +
                                                " sketch. Draw a profile sketch. Tap Sketch>Exit sketch. Tap SWEEP icon.");
                                    }
                                }
                            }
                        }
                        break;
                    // Mirror and pattern step, accepted only when Simetria.listaSime has entries.
                    // Then planoDI is cleared, boton4 and the zoom and mirror toolbars are hidden,
                    // the left picker is parked and the axes menu closed. Whether or not anything
                    // was accepted, an existing axis is dropped together with SR.listaCons and
                    // mTriLC.
                    case 8:
                        if (!Simetria.listaSime.isEmpty()) {
                            mR.planoDI = false;
                            mR.accionDW = 8;
                            TouchController2.rotacion = true;
                            boton4.setVisibility(View.GONE);
                            ocultaMenuZoom();
                            ocultaMenuMirror();
                            muestraBotPri();
                            mR.vError(" Zoom =  Two finger gesture.\n Rotate = Single finger gesture.");
                            tipoCotaNP = 0;
                            tipoCotaNP2 = 0;
                            np2.setMaxValue(0);
                            np2.setValue(0);
                            np2.setMinValue(0);
                            ocultaMenuEjes();
                            Croquis last = SR.listaCroquis.getLast();
                            // A last sketch with tipoMatriz 3 drops plactivo to 0, so buttons that
                            // need an active plane refuse until a new plane is chosen.
                            if (last != null && last.tipoMatriz == 3) {
                                SR.plactivo = 0;
                            }
                        } else {
                            mR.vError(" Cannot find a Mirror or \n Pattern feature. \n Create one or tap RETURN.");
                        }
                        if (mR.mTriEje != null) {
                            // The clear and the two null assignments happen while holding the
                            // SR.listaCons monitor, so code that synchronizes on that list sees
                            // all three changes together.
                            synchronized (SR.listaCons) {
                                SR.listaCons.clear();
                                mR.mTriLC = null;
                                mR.mTriEje = null;
                            }
                        }
                        break;
                    // The gear is built only while the sketch is still empty, from mR.codigosol,
                    // mR.ND and mR.ME, with 20 for boton121 or 25 for boton122. The second isEmpty
                    // test shows whether creaEngra added entities; only then are both pickers
                    // parked and the M and Z values from mR.ME and mR.ND displayed.
                    case 9:
                        if (SR.listaPoli.isEmpty()) {
                            if (iconoApagar == boton121) {
                                mR.creaEngra(mR.codigosol, mR.ND, mR.ME, 20.0F);
                            } else if (iconoApagar == boton122) {
                                mR.creaEngra(mR.codigosol, mR.ND, mR.ME, 25.0F);
                            }
                            if (!SR.listaPoli.isEmpty()) {
                                tipoCotaNP = 0;
                                tipoCotaNP2 = 0;
                                np2.setMaxValue(0);
                                np2.setValue(0);
                                np2.setMinValue(0);
                                np.setMaxValue(0);
                                np.setValue(0);
                                np.setMinValue(0);
                                if (iconoApagar == boton121) {
                                    mR.vError("  M = " + mR.ME + ".   Z = " + mR.ND
                                            + "\n  Pressure angle = 20.\n  Tap RETURN icon to confirm.\n  Tap DELETE icon to create a new sketch.");
                                } else if (iconoApagar == boton122) {
                                    mR.vError("  M = " + mR.ME + ".   Z = " + mR.ND
                                            + "\n  Pressure angle = 25.\n  Tap RETURN icon to confirm.\n  Tap DELETE icon to create a new sketch. ");
                                }
                            }
                        }
                        break;
                    // Finishes a cut that is repeated over hole groups. Without mTriEje it shows
                    // boton127 and leaves the listener. With a picked face, it finds that face's
                    // sketch and cuts the seed; on success it marks the last sketch tipope 9 and
                    // matrizCro 5 and cuts each replica. With no picked face, nothing after
                    // fetching the last sketch runs and the menu stays open.
                    case 10: {
                        if (mR.mTriEje == null) {
                            mR.vError(" Normal axis not found.");
                            boton127.setVisibility(View.VISIBLE);
                            return;
                        }
                        Croquis last = SR.listaCroquis.getLast();
                        if (mR.mTriEle != null) {
                            for (Croquis croquis1 : SR.listaCroquis) {
                                if (croquis1.codCroquis == mR.mTriEle.codtri) {
                                    croquis = croquis1;
                                }
                            }
                            // The seed cut is tried first, with the last sketch's code and true as
                            // the fourth argument; the replicas later pass false. Any positive
                            // result is shown through visualizaErrorCorteLat and the replica loop
                            // is skipped.
                            int corteLatExtru = mUtil.corteLatExtru(mR.mTriEle, last.codCroquis, croquis, true, false, 1);
                            if (corteLatExtru > 0) {
                                visualizaErrorCorteLat(corteLatExtru, last.codCroquis);
                            }
                            int errorReplica;
                            if (corteLatExtru == 0) {
                                // The seed result check and all replica cuts and relabels run
                                // under the SR.listaSolidos monitor, so code that synchronizes on
                                // that list sees either none or all of the merge.
                                synchronized (SR.listaSolidos) {
                                    last.tipope = 9;
                                    last.matrizCro = 5;
                                    byte codigosol = mR.codigosol;
                                    errorReplica = 0;
                                    // Cuts one replica per hole group and merges it into the base solid.
                                    for (int replica = 1; replica < numMatC; replica++) {
                                        SR.listaPoli.clear();
                                        // codigosol is a byte, so mR.codigosol + numMatC - 1 must
                                        // stay at or below 127 for the relabel range below to
                                        // hold; past that, the increment wraps to negative values.
                                        codigosol++;
                                        for (TriEle ele : SR.listaHoles) {
                                            if (ele.codhole == replica) {
                                                ele.codtri = codigosol;
                                                SR.listaPoli.addLast(ele);
                                            }
                                        }
                                        errorReplica = mUtil.corteLatExtru(mR.mTriEle, codigosol, croquis, false, false, 1);
                                        if (errorReplica > 0) {
                                            visualizaErrorCorteLat(errorReplica, codigosol);
                                            break;
                                        }
                                        // After each replica, every solid triangle with codtri
                                        // from mR.codigosol up to the current code is folded back
                                        // to mR.codigosol. In the example, after replica 2 the
                                        // codes 5, 6 and 7 all become 5, so the part keeps one
                                        // code while the local counter keeps rising.
                                        for (TriEle ele : SR.listaSolidos) {
                                            if ((ele.codtri >= mR.codigosol) & (ele.codtri <= codigosol)) {
                                                ele.codtri = mR.codigosol;
                                            }
                                        }
                                    }
                                }
                            } else {
                                errorReplica = 0;
                            }
                            ocultaMenuCorte();
                            // The message is cleared only when the seed and every replica returned
                            // 0. In every case with a picked face, the cut menu closes and the
                            // main buttons return.
                            if ((errorReplica == 0) & (corteLatExtru == 0)) {
                                mR.vError(" ");
                            }
                            muestraBotPri();
                        }
                        break;
                    }
                    // Accepted only with a picked face and plactivo 5. Then boton36 is hidden,
                    // matrizLinCro runs, the plane is repainted with cambiaAzulPlano, planoDI is
                    // cleared and accionDW set to 0. Otherwise a hint explains how to choose the
                    // face.
                    case 11: {
                        boolean rslEditaColumna;
                        rslEditaColumna = (mR.mTriEle != null);
                        rslEditaColumna = rslEditaColumna & (SR.plactivo == 5);
                        if (rslEditaColumna) {
                            boton36.setVisibility(View.GONE);

                            matrizLinCro();
                            // A sketch the triangulation refused keeps matrizLinCro's error.
                            if (Triangulacion.puntoFuera == 0)
                            mR.vError(" Gap between seed sketch and \n" +
                                    " first sketch replica = Picker left.\n" +
                                    " The contour sketch can not cross the body edges.\n" +
                                    " If the dimension gap is satisfactory, tap OK.");
                            cambiaAzulPlano();
                            mR.planoDI = false;
                            mR.accionDW = 0;
                        } else {
                            mR.vError(" Tap PLANE>Plane on face icon and touch a perpendicular\n" +
                                    " face. Tap OK to fix the plane and continue.\n " +
                                    "Tap  RETURN icon to abort and edit the Sketch. ");
                        }
                        break;
                    }
                    // caraV is the picked face's codtri, or 1 when no face is picked. If
                    // controlCruceLineasMatriz accepts it, the OK button is hidden and the last
                    // sketch's v0, v1, v2 and v4 are copied into SR.vp0 to SR.vp4 and drawn with
                    // dibujaPlanoD. plactivo then becomes 4, mTriPl4 (when set) becomes the picked
                    // face, and accionDW is set to 55 before the full or partial cut.
                    case 12: {
                        byte caraV;
                        if (mR.mTriEle != null) {
                            caraV = mR.mTriEle.codtri;
                        } else {
                            caraV = 1;
                        }
                        if (mUtil.controlCruceLineasMatriz(caraV)) {
                            boton40.setVisibility(View.GONE);
                            Croquis last;
                            last = SR.listaCroquis.getLast();
                            // The element-by-element copy keeps each SR.vp array as the same
                            // object and changes only its contents, so anything holding those
                            // arrays sees the new coordinates.
                            SR.vp0[0] = last.v0[0];
                            SR.vp0[1] = last.v0[1];
                            SR.vp0[2] = last.v0[2];
                            SR.vp1[0] = last.v1[0];
                            SR.vp1[1] = last.v1[1];
                            SR.vp1[2] = last.v1[2];
                            SR.vp2[0] = last.v2[0];
                            SR.vp2[1] = last.v2[1];
                            SR.vp2[2] = last.v2[2];
                            SR.vp4[0] = last.v4[0];
                            SR.vp4[1] = last.v4[1];
                            SR.vp4[2] = last.v4[2];
                            mR.dibujaPlanoD(SR.vp0, SR.vp1, SR.vp2, SR.vp4);
                            // With plactivo 4, boton7 keeps boton103 visible and boton10 opens
                            // muestraMenuPolT.
                            SR.plactivo = 4;
                            if (mR.mTriPl4 != null) mR.mTriEle = mR.mTriPl4;
                            mR.planoDI = false;
                            boton127.setVisibility(View.VISIBLE);
                            boton128.setVisibility(View.VISIBLE);
                            boton130.setVisibility(View.GONE);
                            mR.vError(" Touch on solid faces to create \n new replicas. Finally tap \n FULL or PARTIAL cut icons .");
                            tipoCotaNP2 = 0;
                            mR.accionDW = 55;

                        } else {
                            mR.vError(" ERROR: A cut line crosses a solid \n edge or sketch line. Change the" +
                                    "\n dimension gap (Picker left) or tap\n RETURN icon to abort and edit the Sketch.");
                        }
                        break;
                    }
                    // Needs an axis; without one, boton7 is shown and the listener returns. caraV
                    // is chosen as in case 12. If controlCruceLineasMatriz passes, the full and
                    // partial cut buttons are shown, boton129 is hidden, Simetria.listaSime is
                    // cleared, the axes menu closes and boton7 is hidden.
                    case 13: {
                        if (mR.mTriEje == null) {
                            mR.vError(" Normal axis not found.");
                            boton7.setVisibility(View.VISIBLE);
                            return;
                        }

                        byte caraV;
                        if (mR.mTriEle != null) {
                            caraV = mR.mTriEle.codtri;
                        } else {
                            caraV = 1;
                        }

                        if (mUtil.controlCruceLineasMatriz(caraV)) {
                            boton127.setVisibility(View.VISIBLE);
                            boton128.setVisibility(View.VISIBLE);
                            boton129.setVisibility(View.GONE);
                            Simetria.listaSime.clear();
                            mR.vError("  Now tap FULL or PARTIAL cut icon.");
                            ocultaMenuEjes();
                            boton7.setVisibility(View.GONE);
                            // With plactivo 0, plane-dependent buttons such as boton7 and boton100
                            // refuse until a new plane exists.
                            SR.plactivo = 0;

                        } else {
                            mR.vError(" Error: A line crosses a solid edge \n or sketch line. Edit No. of\n replicas or edit the seed sketch.");
                        }
                        break;
                    }
                    // Ends an extrusion. The extrude menu closes, and both picker modes and the
                    // right picker are reset before the null check, which leaves the listener when
                    // there is no last sketch. n2 is mR.n for dirExt 1, its negation for dirExt 2,
                    // and stays (0, 0, 0) for any other value. For boton137 and boton138, the top
                    // centre cC2 is cC1 moved along n2 by altuex; it is stored as alturaex and
                    // passed to tapaCaraSup.
                    case 14: {
                        mR.vError(" To create new sketches on extrusions\n select top or side faces. \n The bottom face is not active.");
                        ocultaMenuExtru();
                        muestraBotPri();
                        // Extrusion direction.
                        float[] n2 = new float[3];
                        tipoCotaNP2 = 0;
                        tipoCotaNP = 0;
                        Croquis last = SR.listaCroquis.getLast();
                        if (last == null) {
                            return;
                        }
                        np.setMaxValue(0);
                        np.setValue(0);
                        np.setMinValue(0);
                        if (mR.dirExt == 1) {
                            n2[0] = mR.n[0];
                            n2[1] = mR.n[1];
                            n2[2] = mR.n[2];
                        } else if (mR.dirExt == 2) {
                            n2[0] = -mR.n[0];
                            n2[1] = -mR.n[1];
                            n2[2] = -mR.n[2];
                        }

                        if ((iconoApagar == boton137) | (iconoApagar == boton138)) {
                            // Example: cC1 = (1, 2, 0), mR.n = (0, 0, 1), dirExt 2 and altuex
                            // 0.3 give n2 = (0, 0, -1) and cC2 = (1, 2, -0.3).
                            mR.cC2[0] = mR.cC1[0] + (n2[0] * mR.altuex);
                            mR.cC2[1] = mR.cC1[1] + (n2[1] * mR.altuex);
                            mR.cC2[2] = mR.cC1[2] + (n2[2] * mR.altuex);
                            last.alturaex = mR.altuex;
                            tapaCaraSup(last.codCroquis, mR.cC2);
                        }
                        // The rest applies only with a picked face. A face whose nTArco is 1, 4,
                        // 5, 6, 8, 12 or 13 leaves the listener here and skips the
                        // extrude-to-surface adjustment; the return has the same effect as
                        // reaching the break.
                        if (mR.mTriEle != null) {
                            if (mR.mTriEle.nTArco == 1) {
                                return;
                            }
                            if (mR.mTriEle.nTArco == 4) {
                                return;
                            }
                            if (mR.mTriEle.nTArco == 5) {
                                return;
                            }
                            if (mR.mTriEle.nTArco == 6) {
                                return;
                            }
                            if (mR.mTriEle.nTArco == 8) {
                                return;
                            }
                            if (mR.mTriEle.nTArco == 12) {
                                return;
                            }
                            if (mR.mTriEle.nTArco == 13) {
                                return;
                            }

                            // croquisBase is the sketch whose codCroquis matches the face's codtri;
                            // later matches in the list replace earlier ones.
                            Croquis croquisBase;
                            croquisBase = null;
                            for (Croquis cro : SR.listaCroquis) {
                                if (cro.codCroquis == mR.mTriEle.codtri) {
                                    croquisBase = cro;
                                }
                            }
                            // The adjustment follows the face's tipo. Tipo 3, 1 and 5 call
                            // ajusteExtCil with 0 as the last argument. Tipo 10 with codope 1 or 2
                            // computes that argument from distances. Any other tipo sets errorEx
                            // to false and skips the call.
                            boolean errorEx;
                            if ((mR.mTriEle.tipo != 3) &&
                                    (mR.mTriEle.tipo != 1) &&
                                    (mR.mTriEle.tipo != 5)) {
                                if ((mR.mTriEle.tipo == 10) &
                                        (mR.mTriEle.codope == 1)) {
                                    if (croquisBase != null) {
                                        float[] np0 = new float[3];
                                        np0[0] = mR.mTriEle.vertexBuffer.get(0);
                                        np0[1] = mR.mTriEle.vertexBuffer.get(1);
                                        np0[2] = mR.mTriEle.vertexBuffer.get(2);
                                        // r0 is the absolute value that distanciaPuntoPlano returns
                                        // for croquisBase.p1Eje, the face's first vertex and n2.
                                        // r1 is how far radAr differs from r0 either way: radAr
                                        // 2.0 with r0 1.5 gives 0.5, and so does r0 2.5.
                                        float r0 = Math.abs(mUtil.distanciaPuntoPlano(croquisBase.p1Eje, np0, n2));
                                        float r1 = Math.abs(mR.mTriEle.radAr - r0);
                                        errorEx = mR.ajusteExtCil(n2, mR.mTriEle.codtri, last.codCroquis,
                                                mR.mTriEle.radAr, r1);
                                    } else {
                                        errorEx = false;
                                    }
                                } else if (((mR.mTriEle.tipo == 10) &
                                        (mR.mTriEle.codope == 2)) && croquisBase != null) {
                                    // For codope 2, the sketch coded one below the face's codtri
                                    // supplies tipoPoli. Only 0 or 3 lead to the adjustment; any
                                    // other value sets errorEx to false.
                                    for (Croquis cro : SR.listaCroquis) {
                                        if (cro.codCroquis == mR.mTriEle.codtri - 1) {
                                            croquis = cro;
                                        }
                                    }
                                    int tipoPoli;
                                    tipoPoli = croquis.tipoPoli;

                                    if ((tipoPoli == 0) |
                                            (tipoPoli == 3)) {
                                        float[] svx1 = new float[3];
                                        float[] svx2 = new float[3];
                                        float[] np0 = new float[3];
                                        // Floats 0 to 2 and 14 to 16 of the face's vertexBuffer
                                        // are read as two points, and cx, cy, cz give a third. em
                                        // is the difference between the two distanciaPuntoPlano
                                        // results for svx1 and svx2 with that centre and n2;
                                        // results of 1.2 and 1.5, for example, give em = 0.3.
                                        svx1[0] = mR.mTriEle.vertexBuffer.get(0);
                                        svx1[1] = mR.mTriEle.vertexBuffer.get(1);
                                        svx1[2] = mR.mTriEle.vertexBuffer.get(2);
                                        svx2[0] = mR.mTriEle.vertexBuffer.get(14);
                                        svx2[1] = mR.mTriEle.vertexBuffer.get(15);
                                        svx2[2] = mR.mTriEle.vertexBuffer.get(16);
                                        np0[0] = mR.mTriEle.cx;
                                        np0[1] = mR.mTriEle.cy;
                                        np0[2] = mR.mTriEle.cz;
                                        float rXn;
                                        rXn = Math.abs(mUtil.distanciaPuntoPlano(np0, svx1, n2));
                                        float em;
                                        em = Math.abs(Math.abs(mUtil.distanciaPuntoPlano(np0, svx2, n2)) - rXn);
                                        errorEx = mR.ajusteExtCil(n2, mR.mTriEle.codtri, last.codCroquis,
                                                mR.mTriEle.radAr, em);
                                    } else {
                                        errorEx = false;
                                    }
                                } else {
                                    errorEx = false;
                                }
                            } else {
                                errorEx = mR.ajusteExtCil(n2, mR.mTriEle.codtri, last.codCroquis,
                                        mR.mTriEle.radAr, 0.0F);
                            }
                            // For faces of tipo 10 or 3, dirE is set to 3 and creaEjeNormalCilRev
                            // runs, whether or not ajusteExtCil reported an error.
                            if ((mR.mTriEle.tipo == 10) | (mR.mTriEle.tipo == 3)) {
                                mR.dirE = 3;
                                mR.creaEjeNormalCilRev();
                            }
                            if (errorEx) {
                                mR.vError(" Extrude up to surface error.\n Change last sketch dimensions.");
                            }
                        }
                        break;
                    }
                    // Spring step: a drawn spring closes the first spring menu, parks both pickers
                    // and resets their modes; an empty sketch only gets a prompt.
                    case 15:
                        if (!SR.listaPoli.isEmpty()) {
                            tipoCotaNP2 = 0;
                            tipoCotaNP = 0;
                            np.setMaxValue(0);
                            np.setValue(0);
                            np.setMinValue(0);
                            np2.setMaxValue(0);
                            np2.setValue(0);
                            np2.setMinValue(0);
                            ocultaMenuMuelle1();
                            muestraBotPri();
                            mR.vError(" Exit Sketch.\n Tap normal plane to guide curve icon. \n Open a new Sketch, draw a circle or square.\n Tap Sketch>exit sketch. Tap SWEEP icon.");
                        } else if (SR.listaPoli.isEmpty()) {
                            mR.vError("Draw a Spring or press Return to exit.");
                        }
                        break;

                    // With a profile drawn, the second spring menu closes and both OK and RETURN
                    // are hidden; an empty sketch only gets a prompt.
                    case 16:
                        if (SR.listaPoli.isEmpty()) {
                            mR.vError(" Draw a Square or Circle or tap RETURN icon to exit.");
                        } else {

                            mR.vError(" Now tap Sketch>exit Sketch.\n Tap SWEEP icon.");
                            tipoCotaNP2 = 0;
                            tipoCotaNP = 0;
                            ocultaMenuMuelle2();
                            muestraBotPri();
                            boton40.setVisibility(View.GONE);
                            boton41.setVisibility(View.GONE);
                        }
                        break;

                    // The left picker and its mode are reset before the test. preparaTrebol runs
                    // only when both mR.mTcc[1] and mR.mTcc[2] are set; otherwise the sketch is
                    // reported empty.
                    case 17:
                        np2.setMaxValue(0);
                        np2.setValue(0);
                        np2.setMinValue(0);
                        tipoCotaNP2 = 0;
                        if (mR.mTcc[1] != null & mR.mTcc[2] != null) {
                            preparaTrebol();
                        } else {
                            mR.vError("  The Sketch is empty.");
                        }
                        break;

                    // Leaves the mirror-plane menu for the mirror toolbar, and the hint depends
                    // only on whether a plane is active. Any menuActivo not listed just shows the
                    // main buttons.
                    case 18:
                        ocultaMenuPlMirror();
                        muestraMenuMirror();
                        if (SR.plactivo > 0) {
                            mR.vError(" Plane is fully defined.\n To MIRROR: Tap on Mirror or Linear icons.\n" +
                                    " To CIRCULAR PATTERN: Tap AXIS>CYLIND icon. Tap CIRCULAR icon.");
                        } else
                        {
                            mR.vError(" Cannot find face or plane.");
                        }
                        break;
                    default:
                        muestraBotPri();
                        break;

                }

            }
        });

//=============================================================================boton2: plane menu
        boton2.setOnClickListener(new OnClickListener() {
            // Shows boton89 and boton90 and sets accionDW 8 even when a sketch is open, in which
            // case only a message follows. With the sketch closed, it sets menuActivo 1, plactivo
            // 0 and clears planoDI, resetting altuPL1, altuPL2 and tipoCotaNP. A last sketch with
            // tipope 0 gets only the normal-to-guide plane plus OK and RETURN; a positive tipope
            // gets the axis and face planes; no sketch gets the axis planes only. The right picker
            // ends at 0..180, value 90.
            @Override
            public void onClick(View v) {
                mR.textura = false;
                mR.accionDW = 8;
                boton89.setVisibility(View.VISIBLE);
                boton90.setVisibility(View.VISIBLE);
                mR.vError("");
                if (!mR.croquisAbierto) {
                    tipoCotaNP = 0;
                    altuPL1 = 0;
                    altuPL2 = 0;
                    SR.menuActivo = 1;
                    SR.plactivo = 0;
                    ocultaBotPri();
                    ocultaMenuDibujo();
                    ocultaMenuMirror();
                    ocultaBotOpe();

                    mR.planoDI = false;
                    if (!SR.listaCroquis.isEmpty()) {
                        Croquis last = SR.listaCroquis.getLast();
                        if (last.tipope == 0) {
                            ocultaMenuPl2();
                            mR.vError(" Tap Plane Normal to \n to sweep guide curve icon.\n Tap OK icon to fix.");
                            boton39.setVisibility(View.VISIBLE);
                            boton40.setVisibility(View.VISIBLE);
                            boton41.setVisibility(View.VISIBLE);
                        } else if (last.tipope > 0) {
                            muestraMenuPlxyz();
                            muestraMenuPlface();
                        }

                    } else if (SR.listaCroquis.isEmpty()) {
                        muestraMenuPlxyz();
                    }
                    np.setMaxValue(180);
                    np.setValue(90);
                    np.setMinValue(0);

                } else {
                    mR.vError(" Exit Sketch and select a new plane.");
                }
            }
        });
//=============================================================================boton31: front plane
        boton31.setOnClickListener(new OnClickListener() {
            // boton31, boton32 and boton33 set a confirmation hint and call setPlanos 0, 1 and 2
            // with no precondition; boton34 calls setPlanos(3) only once a sketch exists.
            @Override
            public void onClick(View v) {
                mR.vError(" Front Plane:\n P0 = (0,0,0). Tap OK icon to fix.");
                boEncApa(boton31);
                setPlanos(0);

            }
        });
//=============================================================================boton32: top plane
        boton32.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.vError(" Top Plane:\n P0 = (0,0,0). Tap OK icon to fix.");
                boEncApa(boton32);
                setPlanos(1);

            }
        });
//=============================================================================boton33: right plane
        boton33.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.vError(" Right Plane: \n P0 = (0,0,0). Tap OK icon to fix.");
                boEncApa(boton33);
                setPlanos(2);
            }
        });
//=============================================================================boton34: plane on face
        boton34.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SR.listaCroquis.isEmpty()) {
                    boEncApa(boton34);
                    setPlanos(3);
                    mR.vError(" Creates a plane on planar face \n " +
                            "or tangent to cylindrical, conical \n " +
                            "non-cylindrical, and non-planar faces.\n " +
                            "Tap the face position.");
                }
            }
        });
//=============================================================================boton35: plane through an edge
        boton35.setOnClickListener(new OnClickListener() {
            // Works on the last sketch. Both pickers are set to 0..180 at 0 and eliminaPlanos
            // runs. For a non-zero tipope, tipoCotaNP becomes 2, accionDW 4, and mR.cpG takes
            // mR.cX, cY and cZ. The closing hint describes picking an edge, with the right picker
            // as the angle.
            @Override
            public void onClick(View v) {
                if (!SR.listaCroquis.isEmpty()) {
                    mCR = SR.listaCroquis.getLast();
                }
                if (mCR != null) {
                    np.setMaxValue(180);
                    np.setValue(0);
                    np.setMinValue(0);
                    np2.setMaxValue(180);
                    np2.setValue(0);
                    np2.setMinValue(0);
                    boEncApa(boton35);
                    eliminaPlanos();
                    if (mCR.tipope == 0) {
                        mR.vError(" Last sketch without a feature.");
                    } else {
                        tipoCotaNP = 2;
                        mR.accionDW = 4;
                        mR.cpG[0] = mR.cX;
                        mR.cpG[1] = mR.cY;
                        mR.cpG[2] = mR.cZ;
                    }
                    mR.vError("  Creates a plane through an edge.\n  Select a body edge. Angle = Picker right.\n  Press OK icon to fix.\n " +
                            "(Extruded underside edges are not accessible.)");

                }
            }
        });
        // setPlanos(5) runs before boEncApa here, the reverse of most buttons. It needs only some
        // sketch in mCR, taken fresh as the last one when the list is non-empty.
        boton36.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SR.listaCroquis.isEmpty()) {
                    mCR = SR.listaCroquis.getLast();
                }
                if (mCR != null) {

                    setPlanos(5);
                    boEncApa(boton36);
                }
            }
        });
//=============================================================================boton37: offset parallel plane
        boton37.setOnClickListener(new OnClickListener() {
            // Needs an active plane. Both pickers are set to 0..180 at 0 before setPlanos(7), and
            // the hint ties the offset to both pickers.
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0) {
                    np.setMaxValue(180);
                    np.setValue(0);
                    np.setMinValue(0);
                    np2.setMaxValue(180);
                    np2.setValue(0);
                    np2.setMinValue(0);
                    mR.vError(" Plane offset parallel to o the \n previous plane has been created.\n" +
                            " Offset = Picker right / Picker left.\n Tap OK icon to fix.");
                    boEncApa(boton37);
                    setPlanos(7);
                } else {
                    mR.vError(" Previous plane not found. ");
                }

            }
        });
//=============================================================================boton38: plane through a temporary axis
        boton38.setOnClickListener(new OnClickListener() {
            // setPlanos(6) runs with the right picker at 0..180 and the left one parked; the hint
            // then depends on whether mTriLC exists.
            @Override
            public void onClick(View v) {
                if (!SR.listaCroquis.isEmpty()) {
                    mCR = SR.listaCroquis.getLast();
                }
                if (mCR != null) {
                    boEncApa(boton38);
                    np.setMaxValue(180);
                    np.setValue(0);
                    np.setMinValue(0);
                    np2.setMaxValue(0);
                    np2.setValue(0);
                    np2.setMinValue(0);
                    setPlanos(6);
                    if (mR.mTriLC != null) {
                        mR.vError(" Tap PLANE->Plane at axis icon.");
                    } else {
                        mR.vError("  To create a plane through a temporary axis:\n" +
                                "  Tap PLANE->Plane on face icon. Tap OK icon.\n" +
                                "  Tap AXIS->TWO P. icon. Draw using single finger gesture. \n" +
                                "  Tap PLANE->Plane at axis icon. Angle = Picker right. Tap OK icon to fix.");
                    }
                }
            }
        });
//=============================================================================boton39: plane normal to the sweep guide curve
        boton39.setOnClickListener(new OnClickListener() {
            // setPlanos(8) runs only for a last sketch whose tipope is 0 or below. boEncApa is
            // called before the check, so the button is passed along even when the tap is refused.
            @Override
            public void onClick(View v) {
                Croquis last;
                last = SR.listaCroquis.getLast();
                boEncApa(boton39);
                if (last != null) {
                    if (last.tipope > 0) {
                        mR.vError(" This option is only for sweep feature.");
                    } else {
                        setPlanos(8);
                    }
                }
            }
        });
//=============================================================================boton41: leaves the active menu
        boton41.setOnClickListener(new OnClickListener() {
            // Abandons the step named by SR.menuActivo. It shares OK's accionDW 8 and rotation
            // reset but, unlike OK, repaints iconoApagar blue only in case 1. Each case hides its
            // menus, brings back the main buttons and undoes that step's temporary state.
            @Override
            public void onClick(View v) {
                mR.accionDW = 8;
                TouchController2.rotacion = true;
                switch (SR.menuActivo) {
                    // Plane step abandoned: all drawing menus are hidden as well. An active plane
                    // is removed with eliminaPlanos; otherwise only planoDI is cleared.
                    case 1:
                        ocultaMenuPl();
                        ocultaMenuAr1();
                        ocultaMenuAr2();
                        ocultaMenuLin();
                        ocultaMenuPol();
                        muestraBotPri();
                        mR.vError(" ");
                        iconoApagar.setBackgroundColor((Color.BLUE));
                        if (SR.plactivo > 0) {
                            eliminaPlanos();
                        } else {
                            mR.planoDI = false;
                        }
                        ocultaMenuMuelle2();
                        break;
                    case 2:
                        break;
                    // eliminaGeoCons runs and numCirC is cleared, which lets boton9 and boton30
                    // open their menus again on later taps, and both pickers are parked. The hint
                    // depends on whether the sketch is empty and on plactivo 8.
                    case 3:
                        eliminaGeoCons();
                        ocultaMenuAr1();
                        ocultaMenuAr2();
                        ocultaMenuFiguras();
                        ocultaMenuSnap();
                        muestraBotPri();
                        muestraMenuDibujo();
                        mR.numCirC = 0;
                        if (SR.listaPoli.isEmpty()) {
                            mR.vError(" Notice the Sketch is empty. \n Draw or press DELETE in sketch menu.\n Check if the last sketch number is correct.");
                        } else {
                            if (SR.plactivo != 8) {
                                mR.vError(" EXTRUDE or CUT: Sketch>Exit sketch. Press EXTRUDE/CUT. \n" +
                                        " REVOLVE: Select an axis. Sketch>exit sketch. Press REVOLVE.\n" +
                                        " SWEEP: Sketch>Exit sketch. Press plane normal to guide curve. Sketch>\n" +
                                        " new sketch. Draw a profile sketch. Sketch>Exit sketch. Press SWEEP.");
                            } else if (SR.plactivo == 8) {
                                mR.vError(" Exit sketch. Use SWEEP feature.");
                            }

                        }
                        np.setMaxValue(0);
                        np.setValue(0);
                        np.setMinValue(0);
                        np2.setMaxValue(0);
                        np2.setValue(0);
                        np2.setMinValue(0);
                        break;
                    // Polygon step abandoned: both pickers and modes are reset. The message is
                    // blank for an empty sketch and an exit prompt otherwise.
                    case 4:
                        ocultaMenuPol();
                        muestraBotPri();
                        muestraMenuDibujo();
                        tipoCotaNP = 0;
                        tipoCotaNP2 = 0;
                        np2.setMaxValue(0);
                        np2.setValue(0);
                        np2.setMinValue(0);
                        np.setMaxValue(0);
                        np.setValue(0);
                        np.setMinValue(0);
                        if (SR.listaPoli.isEmpty()) {
                            mR.vError(" ");
                        } else {
                            mR.vError("Exit Sketch .");
                        }
                        break;
                    // Unlike OK, this passes the current last sketch rather than mCR to
                    // validaCierreCroquis. An open contour gets only the revolve and sweep hints;
                    // a closed one gets the full list.
                    case 5:
                    case 6:
                        ocultaMenuLin();
                        ocultaMenuSPLin();
                        ocultaMenuSnap();
                        muestraBotPri();
                        muestraMenuDibujo();
                        if (SR.listaPoli.isEmpty()) {
                            mR.vError(" ");
                        } else {
                            Croquis last = SR.listaCroquis.getLast();
                            boolean cierre = false;
                            cierre = mUtil.validaCierreCroquis(last);
                            if (!cierre) {
                                if (SR.plactivo != 8) {
                                    mR.vError(" REVOLVE: Select an axis. Sketch>exit sketch. Press REVOLVE.\n" +
                                            " SWEEP: Sketch>exit sketch. Select a plane normal to line.\n" +
                                            " Sketch>new sketch. Draw a profile sketch.\n" +
                                            " Sketch>exit sketch. Press SWEEP feature.");
                                } else if (SR.plactivo == 8) {
                                    mR.vError("Sketch>exit sketch.\n Press  SWEEP feature.");
                                }

                            } else {
                                if (SR.plactivo != 8) {
                                    mR.vError(" EXTRUDE or CUT: Sketch>exit sketch. Press EXTRUDE/CUT. \n" +
                                            " REVOLVE: Select an axis. Sketch>exit sketch. Press REVOLVE.\n" +
                                            " SWEEP: Sketch>exit sketch. Press plane normal to line. Sketch>new\n" +
                                            " sketch. Draw a profile sketch. Sketch>exit sketch. Press SWEEP.");
                                } else if (SR.plactivo == 8) {
                                    mR.vError(" Sketch>exit sketch. \n Press  SWEEP icon feature.");
                                }
                            }
                        }
                        break;
                    // Like OK case 8 but accepts nothing: the last body's mirror or pattern is
                    // dropped, the mirror toolbar closes, the left picker and modes are reset, an
                    // active plane is removed, and any axis is dropped with SR.listaCons under its
                    // monitor.
                    case 8:
                        eliminaSimetriaU(SR.listaCroquis.peekLast());
                        ocultaMenuMirror();
                        muestraBotPri();
                        mR.vError(" ");
                        tipoCotaNP = 0;
                        tipoCotaNP2 = 0;
                        np2.setMaxValue(0);
                        np2.setValue(0);
                        np2.setMinValue(0);
                        if (SR.plactivo > 0) {
                            eliminaPlanos();
                        }
                        if (mR.mTriEje != null) {
                            synchronized (SR.listaCons) {
                                SR.listaCons.clear();
                                mR.mTriLC = null;
                                mR.mTriEje = null;
                            }
                        }
                        break;

                    // Gear step abandoned. An empty sketch restores the drawing menu. A drawn gear
                    // sets the last sketch's tipoPoli to 11, keeps boton6 visible and asks for an
                    // extrusion. eliminaGeoCons runs in both cases, after that choice.
                    case 9:
                        ocultaMenuEngra();
                        muestraBotPri();
                        if (SR.listaPoli.isEmpty()) {
                            muestraMenuDibujo();
                            mR.vError(" ");
                        } else {
                            if (!SR.listaCroquis.isEmpty()) {
                                mCR = SR.listaCroquis.getLast();
                            }
                            if (mCR != null) {
                                mCR.tipoPoli = 11;
                                mR.vError(" Press Sketch>Exit Sketch.  \n Press Extrude icon.");
                            }
                            boton6.setVisibility(View.VISIBLE);
                        }
                        eliminaGeoCons();
                        break;
                    case 10:
                        ocultaMenuCorte();
                        muestraBotPri();
                        muestraBotOpe();
                        mR.vError(" ");
                        break;
                    // An undecided plane is repainted and cleared first. When mTriPl4 exists, it
                    // becomes mTriEle again and retColCaraS is called with its codtri. boton36 is
                    // hidden in every outcome.
                    case 11:
                    case 12: {
                        if (mR.planoDI) {
                            cambiaAzulPlano();
                            mR.planoDI = false;
                            boton36.setVisibility(View.GONE);
                        }

                        ocultaMenuCorte();
                        muestraBotPri();
                        mR.vError(" ");
                        Croquis last;
                        last = SR.listaCroquis.getLast();
                        if (last != null) {
                            if (last.tipope == 0) {
                                mR.vError(" Edit or delete the last Sketch.");
                            }
                            if (mR.mTriPl4 != null) {
                                mR.mTriEle = mR.mTriPl4;
                                mUtil.retColCaraS(mR.mTriEle.codtri);
                            }
                        }
                        boton36.setVisibility(View.GONE);
                        break;
                    }
                    // Only messages change here: a last sketch with tipope 0 is asked to be
                    // completed or deleted.
                    case 13: {
                        ocultaMenuCorte();
                        muestraBotPri();
                        mR.vError(" ");
                        Croquis last;
                        last = SR.listaCroquis.getLast();
                        if (last != null) {
                            if (last.tipope == 0) {
                                mR.vError(" The last sketch does not have a feature\n Create one or delete the last Sketch.");
                            }
                        }
                        break;
                    }
                    // The extrude menu closes and both the main and the feature buttons return, so
                    // another feature can be tried.
                    case 14:
                        ocultaMenuExtru();
                        muestraBotPri();
                        muestraBotOpe();
                        break;
                    // Both picker modes are reset first. An empty spring sketch is dropped through
                    // setCroquis(3); a drawn one is kept and the next steps are shown.
                    case 15:
                        tipoCotaNP2 = 0;
                        tipoCotaNP = 0;
                        ocultaMenuMuelle1();
                        muestraBotPri();
                        if (SR.listaPoli.isEmpty()) {
                            setCroquis(3);
                        } else {
                            mR.vError(" Exit Sketch. Create a normal Plane to curve.\n Open Sketch and draw a circle or square.\n Exit Sketch and press Sweep icon.");
                        }
                        break;
                    // The profile is handled the same way: setCroquis(3) with a deletion notice
                    // when it is empty, otherwise the modes are reset and the sweep prompt shown.
                    case 16:
                        if (SR.listaPoli.isEmpty()) {
                            mR.vError(" Last Sketch has been deleted");
                            setCroquis(3);
                            ocultaMenuMuelle2();
                            muestraBotPri();
                        } else {
                            mR.vError(" Now exit Sketch and press Sweep icon.");
                            tipoCotaNP2 = 0;
                            tipoCotaNP = 0;
                            ocultaMenuMuelle2();
                            muestraBotPri();
                        }

                        break;

                    // Leaves the figures step open for rotation. With entities, the right picker
                    // is parked, the left one set to 0..180 at 0, and tipoCotaNP2 becomes 21 only
                    // when mTcc[2] exists.
                    case 17:
                        eliminaGeoCons();
                        ocultaMenuFiguras();
                        ocultaMenuAr2();
                        ocultaMenuSnap();
                        muestraBotPri();
                        muestraMenuDibujo();
                        if (SR.listaPoli.isEmpty()) {
                            mR.vError(" Notice the Sketch is empty. \n Draw or press DELETE in sketch menu.\n Check if the last sketch number is correct.");
                        } else {
                            mR.vError(" Rotation = Picker Left. \n Exit Sketch and select a feature :\n" +
                                    " (Remember that the Sweep feature needs a\n new plane and a perpendicular profile sketch.)");
                            np.setMaxValue(0);
                            np.setValue(0);
                            np.setMinValue(0);
                            np2.setMaxValue(180);
                            np2.setMinValue(0);
                            np2.setValue(0);
                            if (mR.mTcc[2] != null) {
                                tipoCotaNP2 = 21;
                            }
                        }
                        break;
                    // Mirror-plane menu abandoned. Unlike case 8, only SR.listaCons and mTriLC are
                    // cleared, and mTriEje is kept.
                    case 18:
                        ocultaMenuPlMirror();
                        muestraBotPri();
                        mR.vError(" ");
                        tipoCotaNP = 0;
                        tipoCotaNP2 = 0;
                        np2.setMaxValue(0);
                        np2.setValue(0);
                        np2.setMinValue(0);
                        if (SR.plactivo > 0) {
                            eliminaPlanos();
                        }
                        if (mR.mTriEje != null) {
                            synchronized (SR.listaCons) {
                                SR.listaCons.clear();
                                mR.mTriLC = null;
                            }
                        }
                        break;
                    default:
                        muestraBotPri();
                        break;
                }
            }
        });
//=============================================================================boton76: mirror last body
        boton76.setOnClickListener(new OnClickListener() {
            // boton76 and boton77 need Simetria.listaSime to be empty and plactivo 1 to 5. They
            // call eliminaGeoCons, then setMatriz with 0 or 3. Each failed test gives its own
            // hint.
            @Override
            public void onClick(View v) {
                if (Simetria.listaSime.isEmpty()) {
                    if ((SR.plactivo > 0) & (SR.plactivo < 6)) {
                        eliminaGeoCons();
                        boEncApa(boton76);
                        setMatriz(0);
                    } else {
                        mR.vError(" To create an opposite-hand version of last body:\n Select a face on the last sketch body or a plane XYZ .\n Press the MIRROR icon LAST. \n Gap between replica and original body = 2 x distance to face/plane.");
                    }
                } else {
                    mR.vError(" A mirror or pattern is \n active. Delete (last/all).");
                }
            }
        });
//=============================================================================boton77: mirror all bodies
        boton77.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Simetria.listaSime.isEmpty()) {
                    if ((SR.plactivo > 0) & (SR.plactivo < 6)) {
                        eliminaGeoCons();
                        boEncApa(boton77);
                        setMatriz(3);
                    } else {
                        mR.vError(" To create an opposite-hand version of all bodies:\n Select a face on the last sketch body or a plane XYZ. \n Press the MIRROR icon ALL. \n Gap between replica and original part = 2 x distance to face/plane.");
                    }
                } else {
                    mR.vError(" A mirror or pattern is\n active. Delete (last/all).");
                }
            }
        });
//=============================================================================boton78: linear pattern of the last body
        boton78.setOnClickListener(new OnClickListener() {
            // The linear patterns use the same gates and park the left picker before setMatriz 1
            // (boton78) or 4 (boton79). boton78 sets its hint before setMatriz, boton79 after it.
            @Override
            public void onClick(View v) {
                if (Simetria.listaSime.isEmpty()) {
                    if ((SR.plactivo > 0) & (SR.plactivo < 6)) {
                        np2.setMaxValue(0);
                        np2.setValue(0);
                        np2.setMinValue(0);
                        eliminaGeoCons();
                        boEncApa(boton78);
                        mR.vError(" Gap between seed body and \n first pattern body = Picker Left.\n Touch on any body to create a new replica.");
                        setMatriz(1);
                    } else {
                        mR.vError(" To create a linear pattern (last body part): \n 1. Select a face or plane XYZ. Press LINEAR LAST icon. \n 2. Gap between body and first mirrored body = Picker Left.\n 3. Touch on replicas to create multibody parts.");
                    }
                } else {
                    mR.vError(" A mirror or pattern feature is active. Delete .");
                }
            }
        });
//=============================================================================boton79: linear pattern of all bodies
        boton79.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Simetria.listaSime.isEmpty()) {
                    if ((SR.plactivo > 0) & (SR.plactivo < 6)) {
                        np2.setMaxValue(0);
                        np2.setValue(0);
                        np2.setMinValue(0);
                        eliminaGeoCons();
                        boEncApa(boton79);
                        setMatriz(4);
                        mR.vError(" Gap between seed solid and \n first pattern solid = Picker Left.\n Touch on any solid to create a new replica.");
                    } else {
                        mR.vError(" To create a linear pattern (all solid part):  \n 1. Select a face or plane XYZ. Press LINEAR ALL icon. \n 2. Gap between original solid and first mirrored solid = Picker Left.\n 3. Touch on any solid to create a new replica.");
                    }
                } else {
                    mR.vError(" A mirror or pattern feature is active. Delete.");
                }
            }
        });
        // boton80, boton81 and boton82 call setMatriz 6, 8 and 9 with no precondition.
        boton80.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton80);
                setMatriz(6);
            }
        });
        boton81.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton81);
                setMatriz(8);
            }
        });
        boton82.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boEncApa(boton82);
                setMatriz(9);
            }
        });
//=============================================================================boton83: mirror plane menu
        boton83.setOnClickListener(new OnClickListener() {
            // Resets the plane state (planoDI, plactivo, tipoCotaNP, altuPL1, altuPL2), swaps the
            // mirror toolbar for its plane menu and parks the right picker. Unlike boton2, it does
            // this even while a sketch is open.
            @Override
            public void onClick(View v) {
                mR.accionDW = 8;
                boton89.setVisibility(View.VISIBLE);
                boton90.setVisibility(View.VISIBLE);
                mR.vError("");
                mR.planoDI = false;
                SR.plactivo = 0;
                tipoCotaNP = 0;
                altuPL1 = 0;
                altuPL2 = 0;
                ocultaMenuMirror();
                muestraMenuPlMirror();
                np.setMaxValue(0);
                np.setValue(0);
                np.setMinValue(0);
            }
        });
//=============================================================================boton84: axes menu
        boton84.setOnClickListener(new OnClickListener() {
            // The same toggle as boton7, used from the mirror toolbar. Opening it also hides
            // boton104 and shows boton102, and the idle blue is restored on boton84 rather than
            // boton7.
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0) {
                    mR.vError(" ");
                    if (!SR.listaCons.isEmpty()) {
                        setEjes(5);
                    }
                    menuSnap = false;
                    ocultaMenuSnap();
                    ocultaMenuVistas();
                    ocultaMenuZoom();
                    menuVistas = false;
                    menuZoom = false;

                    if (!menuEjes) {
                        muestraMenuEjes();
                        menuEjes = true;
                        boEncApa(boton84);
                        boton104.setVisibility(View.GONE);

                        boton102.setVisibility(View.VISIBLE);
                        if ((SR.plactivo < 4) & (SR.plactivo > 0)) {
                            boton103.setVisibility(View.GONE);
                        }
                    } else {
                        ocultaMenuEjes();
                        menuEjes = false;
                        boton84.setBackgroundColor((Color.BLUE));
                    }
                }
                else {
                    if (menuEjes) {
                        ocultaMenuEjes();
                        menuEjes = false;
                        boton84.setBackgroundColor((Color.BLUE));
                    }
                    mR.vError(" I can't find a reference plane.\n Tap PLANE->Plane type icon.");
                }

            }
        });
    }


	/*
	 * An Android activity that drives a solid-modelling scene through two NumberPickers, np and np2.
	 * Each picker's listener dispatches on an integer mode (tipoCotaNP or tipoCotaNP2) to an edit call
	 * on mR or on a helper of this activity. Most picker values are hundredths, so they are divided by
	 * 100 before use. The activity's pause and resume are passed on to the surface view mSV. Going
	 * back cancels the load and save tasks, clears SR's static lists under locks, and finishes.
	 * ocultaMenus resets flags, hides every menu and registers fresh picker listeners.
	 */
	/*
	 * Passing this activity to ColorPicker as its listener is how a chosen colour comes back through
	 * colorChanged.
	 */

	public int getParamType() { return paramType; }

	public SceneLoader2 getScene() { return scene; }

	public PrimitivaSurfaceView getGLView() { return mSV; }

	@Override
	public void colorChanged(final int color) {
        // The root content view of the activity gets the chosen colour as its background.
        View view = findViewById(android.R.id.content);
		view.setBackgroundColor(color);
	}

	public void getColor() {
		final ColorPicker picker = new ColorPicker(this, this, Color.WHITE);
		picker.show();
	}

	@Override
	public void onBackPressed() {
        // Any running load or save task is cancelled before the lists it may use are cleared
        // below.
        if (mTaskCarga!=null) mTaskCarga.cancel(true);
        if (mTaskSalva!=null) mTaskSalva.cancel(true);
		// listaCons is cleared under its own lock, and the other five lists under listaSolidos'
		// lock, so code that synchronizes on those objects never sees a list half cleared.
		synchronized (SR.listaCons) {
            SR.listaCons.clear();
        }
        synchronized (SR.listaSolidos) {
            SR.listaCroquis.clear();
            SR.listaSolidos.clear();
            SR.listaHoles.clear();
            SR.listaPoli.clear();
            SR.listaCaras40.clear();
            SR.listaPoligono.clear();
        }
        finish();
    }

	@Override
	protected void onResume() {
        super.onResume();
        mSV.onResume();
    }

	@Override
	protected void onPause() {
        super.onPause();
        mSV.onPause();
    }

    public void setupUI() {
        np = (NumberPicker)findViewById(R.id.npId);
        // Screens of 6.0 or less shrink the picker to 70%, and larger ones enlarge it to 120%.
        if (pulgadas<=6.0) {
            np.setScaleX((float) 0.7);
            np.setScaleY((float) 0.7);
        } else {
            np.setScaleX((float) 1.2);
            np.setScaleY((float) 1.2);
        }
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int anterior, int nuevo) {
                float desp, despVis;
                // mCR is set to the last sketch if there is one; on an empty list it keeps its
                // previous value.
                if (!SR.listaCroquis.isEmpty() ) {
                    mCR= SR.listaCroquis.getLast();
                }
                switch (tipoCotaNP) {
                    case 1:
                        // Here, as in most cases, the value is in hundredths: 250 extrudes by 2.5,
                        // while the displayed dimension receives the raw 250.
                        mR.extruirCroquisP(mR.codigoext, nuevo/100f, 0, (byte) 3);
                        mR.visualizaCota(nuevo);
                        break;
                    case 2: // angulo del plano
                        mR.rjSN=false;
                        if (mR.planoDI) {
                            mR.planoAngulo(nuevo);
                        }
                        break;
                    case 3: // gira lineas croquis
                        mR.accionDW=0;
                        // Only the step is passed, so 30→31 turns the lines by 1. The picker is
                        // then reset to the rounded mR.grados. NumberPicker.setValue does not call
                        // the change listener, so this does not re-enter the handler.
                        mR.cambiaAnguloLineasCro(nuevo-anterior);
                        np.setValue(Math.round(mR.grados));
                        boton111.setBackgroundColor(Color.BLUE);
                        boton112.setBackgroundColor(Color.BLUE);
                        break;
                    case 5: // Cambia angulo arco
                        mR.accionDW=0;
                        mR.cambiaAnguloArcoFL(nuevo);
                        break;
                    case 6: // altura de corte
                        // The offset goes down from mR.altuex in direction 1 and up otherwise.
                        // With altuex 2.0 and nuevo 50 the cut height is 1.5 (mode 1) or 2.5 (mode
                        // 2); mR.altuex itself is unchanged.
                        if (mR.dirExt==1) {
                            float altuex = mR.altuex-(nuevo/ 100f);
                            mR.cambiaAlturaCorte40(altuex,1);
                        } else {
                            float altuex = mR.altuex+(nuevo/ 100f);
                            mR.cambiaAlturaCorte40(altuex, 2);
                        }
                        desp=nuevo;
                        // The display uses the raw picker value scaled by each component of mR.n,
                        // not the value divided by 100.
                        mR.visualizaX(desp*mR.n[0]);
                        mR.visualizaY(desp*mR.n[1]);
                        mR.visualizaZ(desp*mR.n[2]);
                        break;
                    case 7: // cambia radio de circulo pequenho
                        mR.cambiaRadioCirPeq(nuevo/100f);
                        break;
                    case 8: // desplaza vertices de croquis
                        mR.desplazaVerticesCroquis(nuevo/100f);
                        break;
                    case 9: // Gira linea auxiliar
                        mR.cambiaAnguloLineaAux(nuevo-anterior);
                        np.setValue(Math.round(mR.grados));
                        break;
                    case 10: // separacion linea croquis
                        mR.desplazaLineaC(nuevo/100f);
                        break;
                    case 11: // desplaza plano
                        mR.accionDW=0;
                        mR.rjSN=false;
                        // The plane moves by the step in hundredths (10→12 moves it 0.02). np2
                        // case 11 moves it the opposite way, and the display shows altuPL1 -
                        // altuPL2 as the net of both pickers.
                        desplazaPlano((nuevo-anterior)/100f);
                        altuPL1=nuevo;
                        despVis=altuPL1-altuPL2;
                        mR.visualizaX(despVis*mR.n[0]);
                        mR.visualizaY(despVis*mR.n[1]);
                        mR.visualizaZ(despVis*mR.n[2]);
                        break;
                    case 12: // radio (mitad del ancho) del circulo (anillo en realidad)
                        mR.cambiaRadioCirculoC2(nuevo/100f);
                        break;
                    case 13: // Ancho rectangulo
                        mR.cambiaAncRec(nuevo/100f);
                        mR.visualizaCota(nuevo);
                        break;
                    case 14: // altura extrusion
                        final float altuex0 = nuevo/100f;
                        mR.altuex=altuex0;
                        // The new height is stored first, then the extrusion is rebuilt with the
                        // current angle and direction; np2 case 14 does the same for the angle.
                        cambiaAngAltExt(mR.angEx, altuex0, mR.dirExt);
                        break;
                    case 15: // cota para nCirculos
                        mR.ND=nuevo;
                        // The radius is (ND·ME + 2·ME)/200. For example, ND 4 and ME 10 give
                        // 60/200 = 0.3; np2 case 15 applies the same formula after updating ME.
                        final double dradio = mR.ND*mR.ME+mR.ME*2.0;
                        final float radioF = (float)dradio/200f;
                        mR.cambiaRadioCirculoC(radioF);
                        break;
                    case 16: // altura muelle cilindrico
                        mR.accionDW=0;
                        mR.cambiaAlturaMueCil(nuevo/100f);
                        break;
                    case 17: // cambia espiras a muelle cilindrico
                        mR.cambiaEspirasMuelleCil(nuevo);
                        break;
                    case 18: // altura muelle conico
                        mR.accionDW=0;
                        mR.cambiaAlturaMueCon(nuevo / 100f);
                        break;
                    case 19: // cambia espiras a muelle conico
                        mR.cambiaEspirasMuelleCon(nuevo);
                        break;
                    case 20: // gira croquis
                        rotaPoli(nuevo-anterior);
                        break;
                    case 21: // circulo con trebol
                        mR.accionDW=0;
                        int nuh=nuevo;
                        // Odd counts above 1 are rounded down to even (5→4), while 0 and 1 pass
                        // unchanged.
                        if (nuh>1) {
                            if (nuh %2 !=0) { nuh=nuh-1; }
                        }
                        creaCirTrebol(nuh);
                        break;
                    case 22: // trebol
                        mR.accionDW=0;
                        int nuh2=nuevo;
                        if (nuh2>1) {
                            if (nuh2 %2 !=0) { nuh2=nuh2-1; }
                        }
                        creaCirTrebol2(nuh2, true);
                        numHojas=nuh2;
                        break;
                    case 23:// desplaza croquis
                        // A value of 0 resets the offset with mode 2. Otherwise only a single
                        // upward step offsets, by nuevo/100 with mode 1 (4→5 gives 0.05); downward
                        // steps and jumps larger than 1 are ignored.
                        int saliR23=0;
                        int diferR23=nuevo-anterior;
                        if (nuevo==0) {
                            offsetCroquis(0, 2);
                            saliR23=1;
                        }
                        if ((diferR23>0)&(diferR23==1)&(saliR23==0)) {
                            offsetCroquis(nuevo/100f, 1);
                        }
                        break;
                    case 24: // gira linea centro de eje
                        mR.cambiaAnguloEje(nuevo-anterior);
                        np.setValue(Math.round(mR.grados));
                        break;
                }
            }
        });
        // Blocking focus on the picker and its children keeps its inner text field from being
        // focused for typing.
        np.setFocusable(false);
        np.setFocusableInTouchMode(false);
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

	public void setupUI2() {
        np2 = (NumberPicker)findViewById(R.id.np2Id);
        if (pulgadas<=6.0) {
            np2.setScaleX((float) 0.7);
            np2.setScaleY((float) 0.7);
        } else {
            np2.setScaleX((float) 1.2);
            np2.setScaleY((float) 1.2);
        }
        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int anterior, int nuevo) {
                float desp, despVis;
                // np2 has no cases 10, 12 or 22, so those modes ignore this picker.
                switch (tipoCotaNP2) {
                    case 1: // radio circulo
                        mR.accionDW=0;
                        // For example, 150 gives radius 1.5, which is applied to the circle and
                        // also kept in mR.radio.
                        float dradio=nuevo/100f;
                        mR.cambiaRadioCirculoN(dradio);
                        mR.radio=dradio;
                        break;
                    case 2: // Cambia radio arco freilinea
                        mR.accionDW=0;
                        mR.cambiaRadioArcoFL(nuevo / 100f);
                        break;
                    case 3: // longitud linea croquis
                        mR.accionDW=0;
                        mR.cambiaLongitudLinea(nuevo/100f);
                        break;
                    case 4: // Cambia radio
                        // Unlike case 1, this only stores the radius and makes no geometry call.
                        mR.radio=nuevo*0.01f;
                        break;
                    case 5: // numero de elementos de la matriz circular
                        numMatC=nuevo;
                        break;
                    case 6: // Desplaza vertices del eje
                        mR.accionDW=0;
                        mR.cambiaVerticesEje(nuevo/100f);
                        break;
                    case 7: // radio del circulo grande
                        mR.cambiaRadioCirculoC(nuevo/100f);
                        break;
                    case 8: // Cambia radio arco de tangencia entre lineas
                        mR.accionDW=0;
                        mR.cambiaRadArcoTanLineas(nuevo/100f);
                        break;
                    case 9: // Desplaza simetria
                        // The symmetry shifts by the step in hundredths only when
                        // Simetria.listaSime has entries, but the display below is updated from
                        // the raw value either way.
                        if (!Simetria.listaSime.isEmpty()) {
                            int dif=nuevo-anterior;
                            Simetria.dv=dif/100f;
                            Simetria.desplazaPriCol(SR.plactivo, SR.np);
                        }
                        despVis=nuevo;
                        mR.visualizaX(despVis*mR.n[0]);
                        mR.visualizaY(despVis*mR.n[1]);
                        mR.visualizaZ(despVis*mR.n[2]);
                        break;
                    case 11: // desplaza plano
                        mR.accionDW=0;
                        mR.rjSN=false;
                        // The step is negated, so np2 going 10→12 moves the plane by -0.02,
                        // opposite to np case 11.
                        desplazaPlano(-((nuevo-anterior)/100f));
                        altuPL2=nuevo;
                        despVis=altuPL1-altuPL2;
                        mR.visualizaX(despVis*mR.n[0]);
                        mR.visualizaY(despVis*mR.n[1]);
                        mR.visualizaZ(despVis*mR.n[2]);
                        break;
                    case 13: // Alto rectangulo
                        mR.cambiaAltRec(nuevo/100f);
                        mR.visualizaCota(nuevo);
                        break;
                    case 14: // angulo extrusion
                        mR.angEx=nuevo;
                        cambiaAngAltExt(nuevo, mR.altuex, mR.dirExt);
                        break;
                    case 15: // cota para nCirculos
                        mR.ME=nuevo;
                        double dradio2=mR.ND*mR.ME+mR.ME*2.0;
                        final float radioF2 = (float)dradio2/200f;
                        mR.cambiaRadioCirculoC(radioF2);
                        break;
                    case 16: // radio muelle cilindrico
                        mR.accionDW=0;
                        float radMuCi=nuevo/100f;
                        mR.cambiaRadioMueCil(radMuCi);
                        mR.radioM=radMuCi;
                        break;
                    case 17: // cambia radio a muelle conico
                        mR.accionDW=0;
                        float radMuCon=nuevo/100f;
                        mR.cambiaRadioMueCon(radMuCon);
                        mR.radioM=radMuCon;
                        break;
                    case 18: // Desplaza barrido con 2 perfiles
                        mR.desplazaVerBarr2(nuevo/100f);
                        break;
                    case 19: // radio trebol
                        mR.cambiaRadioTrebol(nuevo/100f);
                        break;
                    case 20: // profundidad trebol
                        profTre=nuevo/100f;
                        // Depth is stored, then the trefoil is rebuilt with the leaf count saved
                        // by np case 22 and a false flag, where that case passes true.
                        creaCirTrebol2(numHojas, false);
                        break;
                    case 21: // gira croquis
                        // The rotation uses the step, while mR.angulo keeps the absolute picker
                        // value.
                        rotaShape(nuevo-anterior);
                        mR.angulo=nuevo;
                        break;
                    case 23: // desplaza croquis
                        int dif=nuevo-anterior;
                        // 0 resets with mode 2 and leaves the switch. A single upward step offsets
                        // by -nuevo/100, also with mode 2, so 3→4 gives -0.04.
                        if (nuevo==0) {
                            offsetCroquis(0, 2);
                            break;
                        }
                        if ((dif>0)&(dif==1)) {
                            offsetCroquis(-nuevo / 100f, 2);
                        }
                        break;
                }
            }
        });
        np2.setFocusable(false);
        np2.setFocusableInTouchMode(false);
        np2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

    // Oculta los menus y reinicia los pickers
    private void ocultaMenus() {
        // Drawing flags on mR are reset before any menu is hidden.
        mR.meTri = false;
        mR.meRom=0;
        mR.textura=false;
        ocultaMenuPl();
        ocultaMenuPol();
        ocultaMenuAr1();
        ocultaMenuAr2();
        ocultaMenuLin();
        ocultaMenuSPLin();
        ocultaMenuDibujo();
        ocultaBotOpe();
        ocultaMenuMirror();
        ocultaMenuVistas();
        ocultaMenuZoom();
        ocultaMenuEjes();
        ocultaMenuSnap();
        ocultaMenuEngra();
        ocultaMenuCorte();
        ocultaMenuExtru();
        ocultaMenuMuelle1();
        ocultaMenuFiguras();
        // Inicializa rueda cotas
        setupUI();
        setupUI2();
    }

    /**
     * Returns true if the last sketch, or the one at index cr0.codCroquis-2, has tipoPoli 12. That
     * index must lie within listaCroquis or get throws IndexOutOfBoundsException. With one sketch
     * only the last is checked, and an empty list gives false.
     */
    boolean locCro1Muelle() {
        boolean retorno=false;
        if (SR.listaCroquis.size()>1) {
            // Ya hay croquis
            Croquis cr0 = SR.listaCroquis.getLast();
            Croquis cr1= SR.listaCroquis.get((cr0.codCroquis-2));
            if (cr1.tipoPoli==12) {
                retorno=true;
            }
            if (cr0.tipoPoli==12) {
                retorno=true;
            }
        } else {
            // Solo hay un croquis
            if (SR.listaCroquis.size()==1) {
                Croquis cr0 = SR.listaCroquis.getLast();
                if (cr0.tipoPoli==12) {
                    retorno=true;
                }
            }
        }
        return retorno;
    }

    /**
     * With two or more sketches, cr1 qualifies for types 6, 3 or 0 only when its tipope is 0, and
     * types 5, 1, 2 or 4 qualify in either sketch; cr0 with type 3 alone gives false. A single
     * sketch qualifies for any type from 0 to 6 regardless of tipope. An empty list gives false.
     */
    boolean locCro1Shape() {
        boolean retorno=false;
        if (SR.listaCroquis.size()>1) {
            // Ya hay croquis
            Croquis cr0 = SR.listaCroquis.getLast();
            Croquis cr1= SR.listaCroquis.get((cr0.codCroquis-2));
            if ((cr1.tipoPoli ==6)&(cr1.tipope==0)) {
                retorno=true;
            }
            if ((cr1.tipoPoli ==3)&(cr1.tipope==0)) {
                retorno=true;
            }
            if ((cr1.tipoPoli ==0)&(cr1.tipope==0)) {
                retorno=true;
            }
            if ((cr1.tipoPoli ==5)|(cr0.tipoPoli ==5)) {
                retorno=true;
            }
            if ((cr1.tipoPoli ==1)|(cr0.tipoPoli ==1)) {
                retorno=true;
            }
            if ((cr1.tipoPoli ==2)|(cr0.tipoPoli ==2)) {
                retorno=true;
            }
            if ((cr1.tipoPoli ==4)|(cr0.tipoPoli ==4)) {
                retorno=true;
            }
        } else {
            // Solo hay un croquis
            if (SR.listaCroquis.size()==1) {
                Croquis cr0 = SR.listaCroquis.getLast();
                if ((cr0.tipoPoli ==6)) {
                    retorno=true;
                }
                if ((cr0.tipoPoli ==3)) {
                    retorno=true;
                }
                if (cr0.tipoPoli ==0) {
                    retorno=true;
                }
                if ((cr0.tipoPoli ==5)|(cr0.tipoPoli ==1)) {
                    retorno=true;
                }
                if ((cr0.tipoPoli ==2)|(cr0.tipoPoli ==4)) {
                    retorno=true;
                }
            }
        }
        return retorno;
    }

    void eliminaGeoCons() {
        // Emptiness is tested outside the lock, and the clear itself is done while holding it.
        if (!SR.listaCons.isEmpty()) {
            synchronized (SR.listaCons) {
                SR.listaCons.clear();
            }
        }
        // Besides the constraint list, this drops the axis and line references, clears relPar on
        // mTriAux when present, and resets accionDW; eliminaGeoCons2 clears only the list.
        mR.mTriEje=null;
        if (mR.mTriAux!=null) mR.mTriAux.relPar =false;
        mR.accionDW=0;
        mR.mTriLC=null;
    }

    void eliminaGeoCons2() {
        if (!SR.listaCons.isEmpty()) {
            synchronized (SR.listaCons) {
                SR.listaCons.clear();
            }
        }
    }

    // Oculta los botones de concentricidad fuera del plano activo 4
    void gestionConcentricos() {
        // This only hides the buttons and never shows them; on plane 4 their visibility is left as
        // it was.
        if (SR.plactivo !=4) {
            boton45.setVisibility(View.GONE);
            boton46.setVisibility(View.GONE);
            boton47.setVisibility(View.GONE);
            boton55.setVisibility(View.GONE);
        }
    }

    void boEncApa(ImageButton icon) {
        // The given icon turns red and the previously marked one turns blue, unless it is the same
        // button. iconoApagar must already refer to a button before a different icon is passed in.
        icon.setBackgroundColor(Color.RED);
        if (iconoApagar!=icon) {
            iconoApagar.setBackgroundColor(Color.BLUE);
        }
        iconoApagar=icon;
    }

    /*
     * Drives the visibility and highlight colour of a large fixed set of image buttons that make up
     * the menus of this activity. Each menu has a muestra method that sets its buttons VISIBLE and an
     * oculta method that sets them GONE; most muestra methods also record the open menu in the shared
     * SR.menuActivo. The choice of buttons depends on shared static state in SR (plactivo,
     * listaCroquis, listaPoli, listaSolidos) and on the SR instance mR (errorCroquis, mTriEle,
     * croquisAbierto). Several buttons, such as boton40, boton41 and boton70, belong to many menus, so
     * the old menu must be hidden before the next one is shown, or the hide call will remove buttons
     * the new menu just showed.
     */

    // Marca en rojo el boton pulsado y devuelve a azul el marcado anteriormente
    void boEncApaVZ(ImageButton boton) {
        // Red marks the newly pressed button; when the same button is pressed twice it stays red
        // because the blue reset below is skipped.
        boton.setBackgroundColor(Color.RED);

        // Compares references, not ids, so only a different button object is turned back to blue.
        if (iconoApagarVZ != boton)
            iconoApagarVZ.setBackgroundColor(Color.BLUE);

        // Remember this button so the next call knows which one to reset.
        iconoApagarVZ = boton;
    }

    void ocultaBotZV() {
        // Hides both boton4 and boton5; muestraBotPri shows boton5 again but never boton4.
        boton4.setVisibility(View.GONE);
        boton5.setVisibility(View.GONE);
    }

    void muestraBotEspeciales() {
        // Same three buttons that ocultaBotEspeciales hides; here any non-empty sketch list is
        // enough, unlike muestraBotPri, which also needs the last sketch's tipope above 0.
        if (!SR.listaCroquis.isEmpty()) {
            boton12.setVisibility(View.VISIBLE);
            boton18.setVisibility(View.VISIBLE);
            boton160.setVisibility(View.VISIBLE);
        }
    }

    void ocultaBotEspeciales() {
        boton12.setVisibility(View.GONE);
        boton18.setVisibility(View.GONE);
        boton160.setVisibility(View.GONE);
    }

    void ocultaBotPri() {
        // Also hides boton12, boton18 and boton160, the buttons that muestraBotEspeciales shows,
        // but leaves boton4 and boton5 as they were.
        boton1.setVisibility(View.GONE);
        boton2.setVisibility(View.GONE);
        boton3.setVisibility(View.GONE);
        boton7.setVisibility(View.GONE);
        boton12.setVisibility(View.GONE);
        boton18.setVisibility(View.GONE);
        boton160.setVisibility(View.GONE);
    }

    void muestraBotPri() {
        boton1.setVisibility(View.VISIBLE);
        boton2.setVisibility(View.VISIBLE);
        boton3.setVisibility(View.VISIBLE);
        boton5.setVisibility(View.VISIBLE);
        boton7.setVisibility(View.VISIBLE);

        if (!SR.listaCroquis.isEmpty()) {
            // Only the most recent sketch decides the three extra buttons: with tipope 0 or below,
            // or a null last element, they keep their previous visibility.
            mCR = SR.listaCroquis.getLast();
            if ((mCR != null) && (mCR.tipope > 0)) {
                boton18.setVisibility(View.VISIBLE);
                boton12.setVisibility(View.VISIBLE);
                boton160.setVisibility(View.VISIBLE);
            }
        }
    }

    void ocultaMenuDibujo() {

        boton6.setVisibility(View.GONE);
        boton8.setVisibility(View.GONE);
        boton9.setVisibility(View.GONE);
        boton10.setVisibility(View.GONE);
        boton11.setVisibility(View.GONE);
        boton19.setVisibility(View.GONE);
        boton30.setVisibility(View.GONE);
        boton170.setVisibility(View.GONE);
    }

    void muestraMenuDibujo() {
        // With plactivo 0 nothing changes, not even menuActivo or the trailing hides of boton12,
        // boton18, boton37 and boton160.
        if (SR.plactivo != 0) {
            SR.menuActivo = 2;// Menu Dibujo

            // Plane values 1 to 4 show boton6 and boton19 first; the switch below may hide them
            // again when polygons exist, so these are shown for good only when listaPoli is empty.
            if ((SR.plactivo > 0) & (SR.plactivo < 5)) {
                boton6.setVisibility(View.VISIBLE);
                boton19.setVisibility(View.VISIBLE);
            }
            // When polygons exist the first one's nTArco picks which single drawing tool stays
            // available; if the sketch list is empty or its last entry is null, the switch is
            // skipped and the tool buttons keep their previous state.
            if (!SR.listaPoli.isEmpty()) {
                Croquis currentSketch = null;
                TriEle triele = SR.listaPoli.getFirst();

                if (!SR.listaCroquis.isEmpty()) {
                    currentSketch = SR.listaCroquis.getLast();

                    if (currentSketch != null) {
                        // Example: nTArco 3 or 7 leaves boton9 as the only one of boton6, boton8,
                        // boton9, boton10, boton11 and boton19 that is visible; boton30 is touched
                        // only by case 12 and default, so other cases leave it as it was.
                        switch (triele.nTArco)
                        {
                            case 12:
                                boton8.setVisibility(View.GONE);
                                boton9.setVisibility(View.GONE);
                                boton10.setVisibility(View.GONE);
                                boton11.setVisibility(View.GONE);
                                boton6.setVisibility(View.GONE);
                                boton19.setVisibility(View.GONE);
                                boton30.setVisibility(View.VISIBLE);
                                break;
                            case 13:
                            case 1:
                            case 2:
                            case 4:
                                boton8.setVisibility(View.GONE);
                                boton9.setVisibility(View.GONE);
                                boton10.setVisibility(View.VISIBLE);
                                boton11.setVisibility(View.GONE);
                                boton6.setVisibility(View.GONE);
                                boton19.setVisibility(View.GONE);
                                break;
                            case 0:
                            case 5:
                                boton8.setVisibility(View.VISIBLE);
                                boton11.setVisibility(View.GONE);
                                boton9.setVisibility(View.GONE);
                                boton10.setVisibility(View.GONE);
                                boton6.setVisibility(View.GONE);
                                boton19.setVisibility(View.GONE);
                                break;
                            case 3:
                            case 7:
                                boton8.setVisibility(View.GONE);
                                boton9.setVisibility(View.VISIBLE);
                                boton10.setVisibility(View.GONE);
                                boton11.setVisibility(View.GONE);
                                boton6.setVisibility(View.GONE);
                                boton19.setVisibility(View.GONE);
                                break;
                            case 6:
                                boton8.setVisibility(View.GONE);
                                boton11.setVisibility(View.VISIBLE);
                                boton9.setVisibility(View.GONE);
                                boton10.setVisibility(View.GONE);
                                boton6.setVisibility(View.GONE);
                                boton19.setVisibility(View.GONE);
                                break;
                            // Any nTArco not listed above shows every drawing button, including
                            // boton30.
                            default:
                                boton8.setVisibility(View.VISIBLE);
                                boton9.setVisibility(View.VISIBLE);
                                boton10.setVisibility(View.VISIBLE);
                                boton11.setVisibility(View.VISIBLE);
                                boton6.setVisibility(View.VISIBLE);
                                boton19.setVisibility(View.VISIBLE);
                                boton30.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                }
            } else {

                // No polygon yet, so all drawing tools are offered, while boton6 and boton19
                // depend only on the plactivo check above.
                boton8.setVisibility(View.VISIBLE);
                boton9.setVisibility(View.VISIBLE);
                boton10.setVisibility(View.VISIBLE);
                boton11.setVisibility(View.VISIBLE);
                boton30.setVisibility(View.VISIBLE);
                // Non-short-circuit & evaluates both sides; boton170 appears only when solids
                // exist and plactivo is 4, otherwise it keeps its previous visibility.
                if (!SR.listaSolidos.isEmpty() & SR.plactivo == 4)
                    boton170.setVisibility(View.VISIBLE);
            }

            //Comun para ambos if...else
            boton18.setVisibility(View.GONE);
            // These hides run for both branches, so opening the drawing menu always removes the
            // buttons shown by muestraBotPri, muestraBotEspeciales and the plane menus' boton37.
            boton12.setVisibility(View.GONE);
            boton37.setVisibility(View.GONE);
            boton160.setVisibility(View.GONE);
        }
    }

    void ocultaBotOpe() {
        // Hides the operation buttons together with boton18 and boton160, which are shared with
        // the primary and special groups.
        boton14.setVisibility(View.GONE);
        boton15.setVisibility(View.GONE);
        boton16.setVisibility(View.GONE);
        boton17.setVisibility(View.GONE);
        boton18.setVisibility(View.GONE);
        boton160.setVisibility(View.GONE);
    }

    void muestraBotOpe() {
        // Nothing is shown and menuActivo is left unchanged while there is no sketch; with
        // sketches but no polygons only menuActivo changes to 6.
        if (!SR.listaCroquis.isEmpty()) {
            // Result is evaluated before the polygon check and only decides boton16 further down.
            boolean esMuelle = locCro1Muelle();
            Croquis currentSketch = null;

            SR.menuActivo = 6;
            if (!SR.listaPoli.isEmpty()) {
                //se descartan todas estas operaciones de triangulos con error de croquis

                if (!mR.errorCroquis)
                {
                    // boton14 and boton15 appear only while the sketch has no error; later checks
                    // can only hide boton15, never show it.
                    boton14.setVisibility(View.VISIBLE);
                }

                if (!mR.errorCroquis)
                {
                    boton15.setVisibility(View.VISIBLE);

                }
                if (mR.mTriEle != null) {
                    // boton15 survives only when the selected element's tipo is 4 or the first
                    // polygon's tipo is 3; every other combination hides it.
                    if (mR.mTriEle.tipo == 4 || SR.listaPoli.getFirst().tipo == 3)
                    {

                    } else
                        boton15.setVisibility(View.GONE);

                    // Non-short-circuit | reads both flags; either one being set hides boton15.
                    if (mR.mTriEle.matriz | mR.mTriEle.simetria)  //Matrices y Simetrias
                    {
                        boton15.setVisibility(View.GONE);
                    }

                    // Finds the sketch whose codCroquis equals the element's codtri; as the loop
                    // does not stop, the last matching sketch in the list wins, and currentSketch
                    // stays null when none matches.
                    byte nuCro = mR.mTriEle.codtri;
                    for (Croquis c : SR.listaCroquis) {
                        if (c.codCroquis == nuCro)
                            currentSketch = c;
                    }

                    if (currentSketch != null) {
                        // A matching sketch with tipope 11 combined with element tipo 3 hides
                        // boton15, even when the tipo 3 check above had let it through.
                        if ((currentSketch.tipope == 11) & (mR.mTriEle.tipo == 3))
                        {
                            boton15.setVisibility(View.GONE);
                        }
                    }
                }


                // Separate from the match above: with two or more sketches, a last sketch of
                // tipope 11 hides boton15 whatever element is selected.
                if (SR.listaCroquis.size() >= 2) {
                    currentSketch = SR.listaCroquis.getLast();
                    if (currentSketch.tipope == 11)
                        boton15.setVisibility(View.GONE);
                }

                if (!esMuelle)
                {
                    boton16.setVisibility(View.VISIBLE);

                }

                // boton17 is shown whenever sketches and polygons exist, with no further
                // condition.
                boton17.setVisibility(View.VISIBLE);
            }
        }

    }//void muestraBotOpe()

    void muestraMenuPlface() {
        // Face variant of the plane menu; unlike muestraMenuPlxyz it does not set menuActivo and
        // shows boton34, boton35 and boton38 instead of boton31 to boton33 and boton171.
        boton34.setVisibility(View.VISIBLE);
        boton35.setVisibility(View.VISIBLE);
        boton37.setVisibility(View.VISIBLE);
        boton38.setVisibility(View.VISIBLE);
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
    }

    void muestraMenuPlxyz() {
        boton31.setVisibility(View.VISIBLE);
        boton32.setVisibility(View.VISIBLE);
        boton33.setVisibility(View.VISIBLE);
        boton37.setVisibility(View.VISIBLE);
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);

        boton171.setVisibility(View.VISIBLE);
    }

    void muestraMenuPlMirror() {
        if (!SR.listaCroquis.isEmpty()) {
            // Both this and ocultaMenuPlMirror set menuActivo to 18 and act only when sketches
            // exist; with an empty list neither changes any button.
            SR.menuActivo = 18;
            boton31.setVisibility(View.VISIBLE);
            boton32.setVisibility(View.VISIBLE);
            boton33.setVisibility(View.VISIBLE);
            boton37.setVisibility(View.VISIBLE);
            boton34.setVisibility(View.VISIBLE);
            boton40.setVisibility(View.VISIBLE);
            boton41.setVisibility(View.VISIBLE);
        }
    }

    void ocultaMenuPlMirror() {
        if (!SR.listaCroquis.isEmpty()) {
            SR.menuActivo = 18;
            boton31.setVisibility(View.GONE);
            boton32.setVisibility(View.GONE);
            boton33.setVisibility(View.GONE);
            boton37.setVisibility(View.GONE);
            boton34.setVisibility(View.GONE);
            boton40.setVisibility(View.GONE);
            boton41.setVisibility(View.GONE);
        }
    }

    void ocultaMenuPl() {
        // Full hide of every plane-menu button, covering those shown by the face, xyz and mirror
        // variants and boton172, which no method here shows.
        boton31.setVisibility(View.GONE);
        boton32.setVisibility(View.GONE);
        boton33.setVisibility(View.GONE);
        boton34.setVisibility(View.GONE);
        boton35.setVisibility(View.GONE);
        boton36.setVisibility(View.GONE);
        boton37.setVisibility(View.GONE);
        boton38.setVisibility(View.GONE);
        boton39.setVisibility(View.GONE);
        boton40.setVisibility(View.GONE);
        boton41.setVisibility(View.GONE);

        boton171.setVisibility(View.GONE);
        boton172.setVisibility(View.GONE);
    }

    void ocultaMenuPl2() {
        // Like ocultaMenuPl but leaves boton39, boton40 and boton41 as they were, so the shared
        // boton40 and boton41 stay visible for a menu that uses them.
        boton31.setVisibility(View.GONE);
        boton32.setVisibility(View.GONE);
        boton33.setVisibility(View.GONE);
        boton34.setVisibility(View.GONE);
        boton35.setVisibility(View.GONE);
        boton36.setVisibility(View.GONE);
        boton37.setVisibility(View.GONE);
        boton38.setVisibility(View.GONE);

        boton171.setVisibility(View.GONE);
        boton172.setVisibility(View.GONE);
    }

    void ocultaMenuPol() {
        // Also hides the shared boton40, boton41 and boton70, so it must run before the next menu
        // is shown, not after.
        boton42.setVisibility(View.GONE);
        boton43.setVisibility(View.GONE);
        boton44.setVisibility(View.GONE);
        boton144.setVisibility(View.GONE);
        boton45.setVisibility(View.GONE);
        boton46.setVisibility(View.GONE);
        boton47.setVisibility(View.GONE);
        boton48.setVisibility(View.GONE);
        boton70.setVisibility(View.GONE);
        boton40.setVisibility(View.GONE);
        boton41.setVisibility(View.GONE);
    }

    void muestraMenuPolT() {
        SR.menuActivo = 4;  //menu pol
        boton42.setVisibility(View.VISIBLE);
        boton43.setVisibility(View.VISIBLE);
        boton44.setVisibility(View.VISIBLE);
        // boton144 is never shown on plane 5; it keeps whatever visibility it had.
        if (SR.plactivo != 5)
            boton144.setVisibility(View.VISIBLE);
        boton45.setVisibility(View.VISIBLE);
        boton46.setVisibility(View.VISIBLE);
        boton47.setVisibility(View.VISIBLE);
        boton48.setVisibility(View.VISIBLE);
        // boton70 needs plane 4, or plane 5 with a selected element in mR.mTriEle; on other planes
        // it keeps its previous visibility.
        if (SR.plactivo == 4)
            boton70.setVisibility(View.VISIBLE);
        else {
            if ((SR.plactivo == 5) && (mR.mTriEle != null))
                boton70.setVisibility(View.VISIBLE);
        }
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
    } //void muestraMenuPolT

    void muestraMenuPolXYZ() {

        SR.menuActivo = 4;  //menu pol
        // Unlike muestraMenuPolT this omits boton45, boton46 and boton47 and always shows
        // boton144.
        boton42.setVisibility(View.VISIBLE);
        boton43.setVisibility(View.VISIBLE);
        boton44.setVisibility(View.VISIBLE);
        boton144.setVisibility(View.VISIBLE);
        boton48.setVisibility(View.VISIBLE);
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
        // boton70 here follows the opposite rule to muestraMenuPolT: for example plactivo 3 shows
        // it, while 4, 5 and 10 leave it untouched.
        if ((SR.plactivo != 4) & (SR.plactivo != 5)) {
            if (SR.plactivo != 10)
                boton70.setVisibility(View.VISIBLE);
        }
    }

    void ocultaMenuAr1() {
        boton51.setVisibility(View.GONE);
        boton52.setVisibility(View.GONE);
        boton53.setVisibility(View.GONE);
        boton60.setVisibility(View.GONE);
        boton66.setVisibility(View.GONE);
        boton71.setVisibility(View.GONE);
        boton72.setVisibility(View.GONE);
        boton73.setVisibility(View.GONE);
        boton74.setVisibility(View.GONE);
        boton75.setVisibility(View.GONE);
        // Hides boton41 although muestraMenuAr1 never shows it, so closing this menu also removes
        // boton41 left by an earlier menu.
        boton41.setVisibility(View.GONE);
        boton165.setVisibility(View.GONE);
        boton166.setVisibility(View.GONE);
        boton167.setVisibility(View.GONE);
    }

    void muestraMenuAr1() {
        SR.menuActivo = 7; //Menu Ar1
        // Writes the selection prompt through mR.vError before the buttons appear.
        mR.vError(" Select an option:");
        boton51.setVisibility(View.VISIBLE);
        boton52.setVisibility(View.VISIBLE);
        boton71.setVisibility(View.VISIBLE);
        boton72.setVisibility(View.VISIBLE);
        boton73.setVisibility(View.VISIBLE);
        boton74.setVisibility(View.VISIBLE);
        boton75.setVisibility(View.VISIBLE);
        // boton53 needs at least two polygons; with zero or one it keeps its previous visibility.
        if (SR.listaPoli.size() > 1)
            boton53.setVisibility(View.VISIBLE);
        boton60.setVisibility(View.VISIBLE);
        boton66.setVisibility(View.VISIBLE);

        boton165.setVisibility(View.VISIBLE);
        boton166.setVisibility(View.VISIBLE);
        boton167.setVisibility(View.VISIBLE);
    }

    void ocultaMenuAr2() {
        boton49.setVisibility(View.GONE);
        boton50.setVisibility(View.GONE);
        boton54.setVisibility(View.GONE);
        boton55.setVisibility(View.GONE);
        boton56.setVisibility(View.GONE);
        boton57.setVisibility(View.GONE);
        boton58.setVisibility(View.GONE);
        boton70.setVisibility(View.GONE);
        boton40.setVisibility(View.GONE);
        boton41.setVisibility(View.GONE);
    }

    void muestraMenuAr2() {
        SR.menuActivo = 3;
        // boton49 is skipped on planes 4 and 5; the boton70 rule that follows matches
        // muestraMenuPolT and muestraMenuFiguras.
        if ((SR.plactivo != 4) & (SR.plactivo != 5))
            boton49.setVisibility(View.VISIBLE);
        boton50.setVisibility(View.VISIBLE);
        boton54.setVisibility(View.VISIBLE);
        boton55.setVisibility(View.VISIBLE);
        boton56.setVisibility(View.VISIBLE);
        boton57.setVisibility(View.VISIBLE);
        boton58.setVisibility(View.VISIBLE);
        if (SR.plactivo == 4)
            boton70.setVisibility(View.VISIBLE);
        else {
            if ((SR.plactivo == 5) && (mR.mTriEle != null))
                boton70.setVisibility(View.VISIBLE);
        }
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
    }

    void ocultaMenuFiguras() {
        // Shares boton56 with the Ar2 menu, so hiding either menu hides it for the other.
        boton150.setVisibility(View.GONE);
        boton151.setVisibility(View.GONE);
        boton152.setVisibility(View.GONE);
        boton153.setVisibility(View.GONE);
        boton56.setVisibility(View.GONE);
        boton70.setVisibility(View.GONE);
        boton40.setVisibility(View.GONE);
        boton41.setVisibility(View.GONE);
    }

    void muestraMenuFiguras() {
        SR.menuActivo = 17;
        boton150.setVisibility(View.VISIBLE);
        boton151.setVisibility(View.VISIBLE);
        boton152.setVisibility(View.VISIBLE);
        boton153.setVisibility(View.VISIBLE);
        boton56.setVisibility(View.VISIBLE);
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
        if (SR.plactivo == 4)
            boton70.setVisibility(View.VISIBLE);
        else {
            if ((SR.plactivo == 5) && (mR.mTriEle != null))
                boton70.setVisibility(View.VISIBLE);
        }
    } //void muestraMenuFiguras

    void ocultaMenuLin() {
        // Hides boton7, which ocultaMenuEjes also recolours and muestraBotPri shows, so closing
        // this menu removes it from the primary bar too.
        boton7.setVisibility(View.GONE);
        boton61.setVisibility(View.GONE);
        boton62.setVisibility(View.GONE);
        boton64.setVisibility(View.GONE);
        boton65.setVisibility(View.GONE);
        boton66.setVisibility(View.GONE);
        boton67.setVisibility(View.GONE);
        boton70.setVisibility(View.GONE);
        boton40.setVisibility(View.GONE);
        boton41.setVisibility(View.GONE);
        boton108.setVisibility(View.GONE);
    }

    void muestraMenuLin() {
        SR.menuActivo = 5; //menu LIN
        boton7.setVisibility(View.VISIBLE);
        boton61.setVisibility(View.VISIBLE);
        boton62.setVisibility(View.VISIBLE);
        boton64.setVisibility(View.VISIBLE);
        boton65.setVisibility(View.VISIBLE);
        boton66.setVisibility(View.VISIBLE);
        boton67.setVisibility(View.VISIBLE);
        // boton70 is offered on every plane except 10, the same rule as muestraMenuSPLin.
        if ((SR.plactivo != 10))
            boton70.setVisibility(View.VISIBLE);

        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
        boton108.setVisibility(View.VISIBLE);
    }

    void muestraMenuZoom() {
        boton93.setVisibility(View.VISIBLE);
        boton94.setVisibility(View.VISIBLE);
        boton95.setVisibility(View.VISIBLE);
        // boton96 appears only while mR.croquisAbierto is true, but ocultaMenuZoom always hides
        // it.
        if (mR.croquisAbierto)
            boton96.setVisibility(View.VISIBLE);
    }

    void ocultaMenuZoom() {
        boton93.setVisibility(View.GONE);
        boton94.setVisibility(View.GONE);
        boton95.setVisibility(View.GONE);
        boton96.setVisibility(View.GONE);
        // Zoom is the menu of boton4, so closing it turns boton4 back to blue without moving the
        // red mark held in iconoApagarVZ.
        boton4.setBackgroundColor(Color.BLUE); //Resetea color ZV
    }

    void ocultaMenuSPLin() {
        boton62.setVisibility(View.GONE);
        boton63.setVisibility(View.GONE);
        boton64.setVisibility(View.GONE);
        boton65.setVisibility(View.GONE);
        boton70.setVisibility(View.GONE);
        boton40.setVisibility(View.GONE);
        boton41.setVisibility(View.GONE);
    }

    void muestraMenuSPLin() {
        // Uses menuActivo 6, the same value muestraBotOpe sets, so that value alone cannot tell
        // the two menus apart.
        SR.menuActivo = 6;
        boton62.setVisibility(View.VISIBLE);
        boton63.setVisibility(View.VISIBLE);
        boton64.setVisibility(View.VISIBLE);
        boton65.setVisibility(View.VISIBLE);
        if (SR.plactivo != 10)
            boton70.setVisibility(View.VISIBLE);
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
    }

    void ocultaMenuMirror() {
        // Mirror buttons boton76 to boton84 plus the shared boton40 and boton41.
        boton76.setVisibility(View.GONE);
        boton77.setVisibility(View.GONE);
        boton78.setVisibility(View.GONE);
        boton79.setVisibility(View.GONE);
        boton80.setVisibility(View.GONE);
        boton81.setVisibility(View.GONE);
        boton82.setVisibility(View.GONE);
        boton83.setVisibility(View.GONE);
        boton84.setVisibility(View.GONE);
        boton40.setVisibility(View.GONE);
        boton41.setVisibility(View.GONE);
    }

    void muestraMenuMirror() {
        SR.menuActivo = 8; //menu Mirror
        boton76.setVisibility(View.VISIBLE);
        boton77.setVisibility(View.VISIBLE);
        boton78.setVisibility(View.VISIBLE);
        boton79.setVisibility(View.VISIBLE);
        boton80.setVisibility(View.VISIBLE);
        boton81.setVisibility(View.VISIBLE);
        boton82.setVisibility(View.VISIBLE);
        boton83.setVisibility(View.VISIBLE);
        boton84.setVisibility(View.VISIBLE);
        boton40.setVisibility(View.VISIBLE);
        boton41.setVisibility(View.VISIBLE);
    }

    void muestraMenuVistas() {
        boton85.setVisibility(View.VISIBLE);
        boton86.setVisibility(View.VISIBLE);
        boton87.setVisibility(View.VISIBLE);
        boton88.setVisibility(View.VISIBLE);
        // boton89 and boton90 need a positive plactivo; with 0 or below they keep their previous
        // visibility.
        if (SR.plactivo > 0) {
            boton89.setVisibility(View.VISIBLE);
        }
        if (SR.plactivo > 0) {
            boton90.setVisibility(View.VISIBLE);
        }
        boton91.setVisibility(View.VISIBLE);
        // Opening the views menu always closes the axes submenu and resets its colours, so both
        // never show at once.
        ocultaMenuEjes();
    }

    void ocultaMenuVistas() {
        boton85.setVisibility(View.GONE);
        boton86.setVisibility(View.GONE);
        boton87.setVisibility(View.GONE);
        boton88.setVisibility(View.GONE);
        boton89.setVisibility(View.GONE);
        boton90.setVisibility(View.GONE);
        boton91.setVisibility(View.GONE);
        // Views belongs to boton5, so closing the menu turns that icon back to blue, as
        // ocultaMenuZoom does for boton4.
        boton5.setBackgroundColor(Color.BLUE); //Resetea color
    }

    void ocultaMenuEjes() {
        boton100.setVisibility(View.GONE);
        boton101.setVisibility(View.GONE);
        boton102.setVisibility(View.GONE);
        boton103.setVisibility(View.GONE);
        boton104.setVisibility(View.GONE);
        boton105.setVisibility(View.GONE);

        //Resetea color de los iconos
        boton7.setBackgroundColor(Color.BLUE);
        boton100.setBackgroundColor(Color.BLUE);
        boton101.setBackgroundColor(Color.BLUE);
        boton103.setBackgroundColor(Color.BLUE);
        boton105.setBackgroundColor(Color.BLUE);

    }

	/*
	 * Controls which groups of image buttons (the axes, snap, engraver, cut, extrusion and two spring
	 * menus) are shown, based on static state in SR (menuActivo, plactivo, listaCroquis) and fields of
	 * the model mR. Each show method records its menu number in SR.menuActivo, which muestraMenuEjes
	 * later reads. setPlanos queues plane-building work on the GL view's thread, where it writes the
	 * four plane corners SR.vp0, vp1, vp2 and vp4 and asks mR to draw or rotate. eliminaPlanos resets
	 * plane state and restores the selected face's colour before most new planes are built, and
	 * planoBarrido places a plane on the first polyline of the last sketch.
	 */
	/*
	 * <p>
	 * Clase principal de android para dibujar sus widgets de pantalla .
	 * </p>
	 * 
	 */

	/** Muestra menu Ejes y Puntos */
	void muestraMenuEjes() {

		boton100.setVisibility(View.VISIBLE);
		boton101.setVisibility(View.VISIBLE);
		boton104.setVisibility(View.VISIBLE);

		// boton102 appears only when the active menu is 8; none of the show methods here set that
		// value.
		if (SR.menuActivo == 8) {
			boton102.setVisibility(View.VISIBLE);
		}
		// boton103 depends on the selection. With a selected element mTriEle, its nTArco must be
		// 1, 2, 3, 8 or 10. Only without a selection does the last sketch decide: tipoPoli must be
		// neither 0 nor 12.
		if (!SR.listaCroquis.isEmpty()) {
			mCR = SR.listaCroquis.getLast();
			if (mR.mTriEle != null) {
				if (mR.mTriEle.nTArco == 1 || mR.mTriEle.nTArco == 2
						|| mR.mTriEle.nTArco == 3
						|| mR.mTriEle.nTArco == 8
						|| mR.mTriEle.nTArco == 10) {
					boton103.setVisibility(View.VISIBLE);
				}
			} else if (mCR != null && mCR.tipoPoli != 0) {
				if (mCR.tipoPoli != 12) {
					boton103.setVisibility(View.VISIBLE);
				}
			}
		}
		boton105.setVisibility(View.VISIBLE);
	}

	/** Oculta menu Snap y Coordenadas mouse */
	void ocultaMenuSnap() {

		boton109.setVisibility(View.GONE);
		boton110.setVisibility(View.GONE);
		boton111.setVisibility(View.GONE);
		boton112.setVisibility(View.GONE);
		boton113.setVisibility(View.GONE);
		boton114.setVisibility(View.GONE);

	}

	/** Muestra menu Snap y Coordenadas mouse */
	void muestraMenuSnap() {

		boton109.setVisibility(View.VISIBLE);
		boton110.setVisibility(View.VISIBLE);
		boton111.setVisibility(View.VISIBLE);
		boton112.setVisibility(View.VISIBLE);

		// The non-short-circuit | evaluates both comparisons. Planes 4 and 5 add boton113 and
		// boton114.
		if (SR.plactivo == 4 | SR.plactivo == 5) {
			boton113.setVisibility(View.VISIBLE);
			boton114.setVisibility(View.VISIBLE);
		}
		// Must follow the plactivo test, because it hides boton113 again while editing is open,
		// even after it was just shown.
		if (mR.edicionAbierto) {
			boton113.setVisibility(View.GONE);
		}

	}

	/** Muestra menu Engraver */
	void muestraMenuEngra() {

		// Records the engraver menu as active (9).
		SR.menuActivo = 9;
		boton40.setVisibility(View.VISIBLE);
		boton41.setVisibility(View.VISIBLE);
		boton121.setVisibility(View.VISIBLE);
		boton122.setVisibility(View.VISIBLE);
		boton124.setVisibility(View.VISIBLE);

	}

	/** Oculta menu Engraver */
	void ocultaMenuEngra() {

		boton40.setVisibility(View.GONE);
		boton41.setVisibility(View.GONE);
		boton121.setVisibility(View.GONE);
		boton122.setVisibility(View.GONE);
		boton124.setVisibility(View.GONE);

	}

	/** Muestra menu Corte */
	void muestraMenuCorte() {

		// Records the cut menu as active (10).
		SR.menuActivo = 10;
		boton40.setVisibility(View.VISIBLE);
		boton41.setVisibility(View.VISIBLE);
		boton127.setVisibility(View.VISIBLE);
		boton128.setVisibility(View.VISIBLE);

		// When an offset element exists, both cut options boton129 and boton130 stay hidden.
		if (mR.mTriOffset != null) {
			boton129.setVisibility(View.GONE);
			boton130.setVisibility(View.GONE);
		} else {
			boton129.setVisibility(View.VISIBLE);
			Croquis mCroquis = SR.listaCroquis.getLast();
			Croquis mCroSlot = null;

			if (mCroquis != null) {
				// Finds the sketch whose codCroquis equals the last sketch's codcroSB. The loop
				// does not break, so with duplicate codes the last match wins.
				for (Croquis it : SR.listaCroquis) {
					if (it.codCroquis == mCroquis.codcroSB) {
						mCroSlot = it;
					}
				}
				if (mCroSlot != null) {
					// tipoPoli values 0, 1, 2 and 4 show boton130. A value of 3, or 5 and above,
					// leaves it hidden.
					if (mCroSlot.tipoPoli != 3 & mCroSlot.tipoPoli < 5) {
						boton130.setVisibility(View.VISIBLE);
					}
				}

			}
		}
	}

	/** Oculta menu Corte */
	void ocultaMenuCorte() {

		// Also hides boton131, which none of the show methods here make visible.
		boton40.setVisibility(View.GONE);
		boton41.setVisibility(View.GONE);
		boton127.setVisibility(View.GONE);
		boton128.setVisibility(View.GONE);
		boton129.setVisibility(View.GONE);
		boton130.setVisibility(View.GONE);
		boton131.setVisibility(View.GONE);
	}

	/** Muestra menu de Extrusion */
	void muestraMenuExtru() {

		// Records the extrusion menu as active (14). boton40 is hidden by ocultaMenuExtru but not
		// shown here.
		SR.menuActivo = 14;
		boton41.setVisibility(View.VISIBLE);
		boton135.setVisibility(View.VISIBLE);
		boton137.setVisibility(View.VISIBLE);

		Croquis mCroquis = SR.listaCroquis.getLast();
		if (mCroquis != null) {
			// pactivo 5, 6 and 7 always add boton136 and boton138. For 4 the buttons need
			// sentidoex equal to 2.
			switch (mCroquis.pactivo) {
			case 4:
				if (mR.mTriEle != null) {
					// With a selected element, sentidoex comes from the sketch whose code matches
					// the element's byte codtri, last match winning. sentido stays 0 when nothing
					// matches, so the buttons stay hidden.
					byte rCroquis = mR.mTriEle.codtri;
					int sentido = 0;

					for (Croquis it : SR.listaCroquis) {
						if (it.codCroquis == rCroquis) {
							sentido = it.sentidoex;
						}
					}
					if (sentido == 2) {
						boton136.setVisibility(View.VISIBLE);
						boton138.setVisibility(View.VISIBLE);
					}

				} else if (mCroquis.sentidoex == 2) {
					boton136.setVisibility(View.VISIBLE);
					boton138.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				boton136.setVisibility(View.VISIBLE);
				boton138.setVisibility(View.VISIBLE);
				break;
			case 6:
				boton136.setVisibility(View.VISIBLE);
				boton138.setVisibility(View.VISIBLE);
				break;
			case 7:
				boton136.setVisibility(View.VISIBLE);
				boton138.setVisibility(View.VISIBLE);
				break;
			}

			// Runs after the switch and overrides it. tipoPoli 11, 0, 5 or 6 hides boton137 and
			// boton138 even if they were just shown.
			if (mCroquis.tipoPoli == 11 | mCroquis.tipoPoli == 0
					| mCroquis.tipoPoli == 5 | mCroquis.tipoPoli == 6) {
				boton137.setVisibility(View.GONE);
				boton138.setVisibility(View.GONE);
			}
		}
	}

	/** Oculta menu de Extrusion */
	void ocultaMenuExtru() {
		boton40.setVisibility(View.GONE);
		boton41.setVisibility(View.GONE);
		boton135.setVisibility(View.GONE);
		boton136.setVisibility(View.GONE);
		boton137.setVisibility(View.GONE);
		boton138.setVisibility(View.GONE);
	}

	/** Oculta menu de muelle 1 */
	void ocultaMenuMuelle1() {
		boton140.setVisibility(View.GONE);
		boton141.setVisibility(View.GONE);
		boton142.setVisibility(View.GONE);
		boton65.setVisibility(View.GONE);
		boton70.setVisibility(View.GONE);
		boton40.setVisibility(View.GONE);
		boton41.setVisibility(View.GONE);
	}

	/** Muestra menu muelle 1 */
	void muestraMenuMuelle1() {

		// Records spring menu 1 as active (15).
		SR.menuActivo = 15;
		boton140.setVisibility(View.VISIBLE);
		boton141.setVisibility(View.VISIBLE);
		boton65.setVisibility(View.VISIBLE);

		// boton70 is offered only when plane 4 or 5 is active.
		if (SR.plactivo == 4 | SR.plactivo == 5) {
			boton70.setVisibility(View.VISIBLE);
		}
		boton40.setVisibility(View.VISIBLE);
		boton41.setVisibility(View.VISIBLE);
	}

	/** Oculta menu de muelle 2 */
	void ocultaMenuMuelle2() {
		boton42.setVisibility(View.GONE);
		boton48.setVisibility(View.GONE);
		boton54.setVisibility(View.GONE);

	}

	/** Muestra menu muelle 2 */
	void muestraMenuMuelle2() {

		// Records spring menu 2 as active (16).
		SR.menuActivo = 16;
		boton42.setVisibility(View.VISIBLE);
		boton48.setVisibility(View.VISIBLE);
		boton54.setVisibility(View.VISIBLE);

	}

	/**
	 * 0:Plano frontal.<br>
	 * 1:Plano Superior.<br>
	 * 2:Plano Lateral IZ.<br>
	 * 3:Plano por tres puntos.<br>
	 * 5:Plano por eje.<br>
	 * 6:Rotacion Plano.<br>
	 * 7:Desplazamiento Plano.<br>
	 * 8:Plano de barrido.<br>
	 * 9:Plano tangente.<br>
	 * 10:Plano Perpendicular.<br>
	 *
	 * 
	 * @param item tipo de plano a crear
	 */
	private void setPlanos(final int item) {

		// These fields change at once on the calling thread, while the switch below runs later on
		// the GL thread.
		mR.rjSN = false;
		mR.rotacionSI = true;
		mR.accionDW = 0;

		// queueEvent runs the Runnable on the GLSurfaceView's rendering thread, so its SR and mR
		// changes are ordered with drawing. Item 4 and unlisted values do nothing.
		mSV.queueEvent(new Runnable() {
			@Override
			public void run() {
				switch (item) {
				case 0: // Plano frontal
					if (!SR.listaCroquis.isEmpty()) {
						eliminaPlanos();
					}

					// Front plane: a 2 by 2 square on z = 0 with corners (-1,-1), (-1,1), (1,-1)
					// and (1,1).
					SR.vp0[0] = -1f;
					SR.vp0[1] = -1f;
					SR.vp0[2] = 0f;

					SR.vp1[0] = -1f;
					SR.vp1[1] = 1f;
					SR.vp1[2] = 0f;

					SR.vp2[0] = 1f;
					SR.vp2[1] = -1f;
					SR.vp2[2] = 0f;

					SR.vp4[0] = 1f;
					SR.vp4[1] = 1f;
					SR.vp4[2] = 0f;

					// accionDW is set before drawing. cpG goes back to the origin and mTriEle is
					// cleared, so no face stays selected.
					SR.plactivo = 1;
					mR.accionDW = 8;
					mR.dibujaPlanoD(SR.vp0,
							SR.vp1, SR.vp2,
							SR.vp4);
					mR.rotacionPlanVI();
					mR.cpG[0] = 0;
					mR.cpG[1] = 0;
					mR.cpG[2] = 0;
					mR.mTriEle = null;

					break;
				case 1: // Plano Superior

					if (!SR.listaCroquis.isEmpty()) {
						eliminaPlanos();
					}
					// Top plane: the same square lying on y = 0, marked as plane 2.
					SR.vp0[0] = -1f;
					SR.vp0[1] = 0f;
					SR.vp0[2] = -1f;

					SR.vp1[0] = 1f;
					SR.vp1[1] = 0f;
					SR.vp1[2] = -1f;

					SR.vp2[0] = -1f;
					SR.vp2[1] = 0f;
					SR.vp2[2] = 1f;

					SR.vp4[0] = 1f;
					SR.vp4[1] = 0f;
					SR.vp4[2] = 1f;

					SR.plactivo = 2;
					mR.accionDW = 8;
					mR.dibujaPlanoD(SR.vp0,
							SR.vp1, SR.vp2,
							SR.vp4);
					mR.rotacionPlanVI();
					mR.cpG[0] = 0;
					mR.cpG[1] = 0;
					mR.cpG[2] = 0;
					mR.mTriEle = null;

					break;
				case 2: // Plano Lateral IZ
					if (!SR.listaCroquis.isEmpty()) {
						eliminaPlanos();
					}
					// Left side plane: the square on x = 0, marked as plane 3.
					SR.vp0[0] = 0f;
					SR.vp0[1] = -1f;
					SR.vp0[2] = -1f;

					SR.vp1[0] = 0f;
					SR.vp1[1] = -1f;
					SR.vp1[2] = 1f;

					SR.vp2[0] = 0f;
					SR.vp2[1] = 1f;
					SR.vp2[2] = -1f;

					SR.vp4[0] = 0f;
					SR.vp4[1] = 1f;
					SR.vp4[2] = 1f;

					SR.plactivo = 3;
					mR.accionDW = 8;
					mR.dibujaPlanoD(SR.vp0,
							SR.vp1, SR.vp2,
							SR.vp4);
					mR.rotacionPlanVI();
					mR.cpG[0] = 0;
					mR.cpG[1] = 0;
					mR.cpG[2] = 0;
					mR.mTriEle = null;
					break;
				case 3: // Plano por tres puntos
					// Planes are always cleared first. With an empty list nothing further happens,
					// and a last sketch whose tipope is 0 only produces an error message.
					eliminaPlanos();
					Croquis mLastCro = null;
					if (!SR.listaCroquis.isEmpty()) {
						mLastCro = SR.listaCroquis.getLast();
					}
					if (mLastCro != null) {
						if (mLastCro.tipope == 0) {
							mR.vError(" Last sketch without a feature.");
						} else {
							mR.accionDW = 1;
							mR.mTriEje = null;
						}
					}
					break;
				case 5: // Plano por eje
					// A last sketch with tipope 0 is accepted here only when priPosCro is set.
					eliminaPlanos();
					Croquis mLastCroP = null;
					if (!SR.listaCroquis.isEmpty()) {
						mLastCroP = SR.listaCroquis.getLast();
					}
					if (mLastCroP != null) {
						if (mLastCroP.tipope == 0) {
							if (!mR.priPosCro) {
								mR.vError(" Last sketch without a feature.");
							} else {
								mR.accionDW = 40;
								mR.mTriEje = null;
								mR.mTriCil = null;
							}
						} else {
							mR.accionDW = 40;
							mR.mTriEje = null;
							mR.mTriCil = null;
						}
					}
					break;
				case 6: // Plano rotacion

					// Needs either mTriLC or mTriEje. When both exist, mTriLC is used as the axis.
					if ((mR.mTriLC != null | mR.mTriEje != null)) {
						Croquis mLCroquisP = null;
						if (!SR.listaCroquis.isEmpty()) {
							mLCroquisP = SR.listaCroquis.getLast();
						}

						if (mLCroquisP != null) {

							if (mLCroquisP.tipope > 0) {

								tipoCotaNP = 2;
								mR.vError(" Plane at axis. Angle = Picker Right.\n Tap OK icon to fix. ");

								if (mR.mTriLC != null) {
									mR.planoPorEje(mR.mTriLC);
								} else if (mR.mTriEje != null) {
									mR.planoPorEje(mR.mTriEje);
								}
							}

						} else {
							// With no sketch at all, any plane numbered above 3 is removed
							// instead.
							if (SR.plactivo > 3) {
								eliminaPlanos();
							}
						}
					}

					break;
				case 7: // Desplazamiento Plano
					// Only acts while a plane is drawn (planoDI).
					if (mR.planoDI) {
						tipoCotaNP = 11;
						tipoCotaNP2 = 11;
					}
					break;
				case 8: // Plano barrido
					eliminaPlanos();
					planoBarrido();
					mR.vError(" Press OK to fix.");
					break;
				case 9: // Plano Tangente
					if (mR.planoDI) {
						// dp1 and dp2 are the plane's two edge directions from vp0, toward vp1 and
						// toward vp2, normalized before accionDW 2 is set.
						mR.dp1 = mUtil.vector3D2P(SR.vp1,
								SR.vp0);
						mR.dp2 = mUtil.vector3D2P(SR.vp2,
								SR.vp0);
						mUtil.normalice(mR.dp1);
						mUtil.normalice(mR.dp2);
						mR.accionDW = 2;
					}
					break;
				case 10: // Plano Perpendicular
					// Components of -1 are folded to 1, so an axis-aligned normal picks the same
					// view in either direction. For example, (0,-1,0) becomes (0,1,0) and selects
					// rotacionPlanVP.
					float[] j = mUtil.calVectorNormal(SR.vp0,
							SR.vp1, SR.vp2);

					if (j[0] == -1) {
						j[0] = 1;
					}
					if (j[1] == -1) {
						j[1] = 1;
					}
					if (j[2] == -1) {
						j[2] = 1;
					}

					if (j[0] == 1) {
						mR.rotacionPlanVL();
					} else if (j[1] == 1) {
						mR.rotacionPlanVP();
					} else if (j[2] == 1) {
						mR.rotacionPlanVA();
					} else {
						// For a general normal with a selected face, verificaDirNormal2 returning
						// more than 1 switches to calVectorNormalI instead of calVectorNormal.
						if (mR.mTriEle != null) {
							if (mUtil.verificaDirNormal2(j,
									mR.mTriEle.codtri, mR.cpG) > 1) {

								j = mUtil.calVectorNormalI(SR.vp0,
										SR.vp1, SR.vp2);
							} else {
								j = mUtil.calVectorNormal(SR.vp0,
										SR.vp1, SR.vp2);
							}
						}

						// Giro Normal Camara
						float JotaX = j[0] * 5;
						float JotaY = j[1] * 5;
						float JotaZ = j[2] * 5;
						// The camera eye sits at five times the normal, looking at the point j
						// with +Y as the up direction.
						Matrix.setLookAtM(mR.mViewMatrix, 0, JotaX, JotaY, JotaZ,
								j[0], j[1], j[2], 0f, 1.0f, 0.0f);

					}

					break;
				}
			}
		});

	}

	/** Eliminamos Planos Anteriores */
	void eliminaPlanos() {

		// Construction geometry is removed first, but only when there is any.
		if (!SR.listaCons.isEmpty()) {
			eliminaGeoCons();
		}

		// Plane drawing flags, the action code and mAriPla are cleared. plactivo is set to 0 at
		// the end.
		mR.lineaDI = false;
		mR.accionDW = 0;
		mR.planoDI = false;
		mR.rjSN = false;
		mR.mAriPla = null;

		// RESTAURA COLOR ORIGINAL CARA

		if (mR.mTriEle != null) {
			// Face colour is restored by tipo: tipo 4 by code through retColCaraS, and tipos 1, 3,
			// 5 and 10 through retColCaraL. Other tipos keep their colour.
			if (mR.mTriEle.tipo == 4) {
				mUtil.retColCaraS(mR.mTriEle.codtri);
			} else if (mR.mTriEle.tipo == 1) {
				mUtil.retColCaraL(mR.mTriEle);
			} else if (mR.mTriEle.tipo == 3) {
				mUtil.retColCaraL(mR.mTriEle);
			} else if (mR.mTriEle.tipo == 5) {
				mUtil.retColCaraL(mR.mTriEle);
			} else if (mR.mTriEle.tipo == 10) {
				mUtil.retColCaraL(mR.mTriEle);
			}

		}

		// The previous line and the axis get their sketch-line colour back.
		if (mR.mLinAnt != null) {
			mR.colorLineaCroquis(mR.mLinAnt);
		}

		if (mR.mTriEje != null) {
			mR.colorLineaCroquis(mR.mTriEje);
		}

		SR.plactivo = 0;

	}

	/**
	 * Restores only the selected face's original colour, using the same tipo branches as
	 * eliminaPlanos, and changes no plane state.
	 */
	void cambiaAzulPlano() {

		// RESTAURA COLOR ORIGINAL CARA

		if (mR.mTriEle != null) {
			if (mR.mTriEle.tipo == 4) {
				mUtil.retColCaraS(mR.mTriEle.codtri);
			} else if (mR.mTriEle.tipo == 1) {
				mUtil.retColCaraL(mR.mTriEle);
			} else if (mR.mTriEle.tipo == 3) {
				mUtil.retColCaraL(mR.mTriEle);
			} else if (mR.mTriEle.tipo == 5) {
				mUtil.retColCaraL(mR.mTriEle);
			} else if (mR.mTriEle.tipo == 10) {
				mUtil.retColCaraL(mR.mTriEle);
			}

		}
	}

	/** Desplazamos plano paralelo a si mismo */
	private void desplazaPlano(float sentidoC) {

		// Every corner moves by n times sentidoC, so the plane keeps its shape. For example, n =
		// (0,0,1) with sentidoC 0.5 moves the front plane from z = 0 to z = 0.5 before it is
		// redrawn.
		SR.vp0[0] = SR.vp0[0] + mR.n[0] * sentidoC;
		SR.vp0[1] = SR.vp0[1] + mR.n[1] * sentidoC;
		SR.vp0[2] = SR.vp0[2] + mR.n[2] * sentidoC;

		SR.vp1[0] = SR.vp1[0] + mR.n[0] * sentidoC;
		SR.vp1[1] = SR.vp1[1] + mR.n[1] * sentidoC;
		SR.vp1[2] = SR.vp1[2] + mR.n[2] * sentidoC;

		SR.vp2[0] = SR.vp2[0] + mR.n[0] * sentidoC;
		SR.vp2[1] = SR.vp2[1] + mR.n[1] * sentidoC;
		SR.vp2[2] = SR.vp2[2] + mR.n[2] * sentidoC;

		SR.vp4[0] = SR.vp4[0] + mR.n[0] * sentidoC;
		SR.vp4[1] = SR.vp4[1] + mR.n[1] * sentidoC;
		SR.vp4[2] = SR.vp4[2] + mR.n[2] * sentidoC;

		mR.dibujaPlanoD(SR.vp0, SR.vp1,
				SR.vp2, SR.vp4);

	}

	/** Calculamos Plano Barrido */
	private void planoBarrido() {

		// Called from setPlanos case 8 after eliminaPlanos.
		Croquis mLastCro = SR.listaCroquis.getLast();

		// Polylines of the last sketch are loaded only when listaPoli is empty. Otherwise the
		// existing list is reused.
		if (SR.listaPoli.isEmpty()) {
			mR.cargaListaPoli(mLastCro.codCroquis, true);
		}

		float[] c0 = new float[3];
		float[] d;

		if (!SR.listaPoli.isEmpty()) {
			TriEle mPoli = SR.listaPoli.getFirst();
			if (mPoli != null) {

				// PUNTO ORIGEN PLANO
				c0[0] = mPoli.vertexBuffer.get(0);
				c0[1] = mPoli.vertexBuffer.get(1);
				c0[2] = mPoli.vertexBuffer.get(2);

				// DIRECCION NORMAL
				d = mUtil.vector3D(mPoli);

				// The origin is also stored as the last sketch's p1Eje.
				mLastCro.p1Eje[0] = c0[0];
				mLastCro.p1Eje[1] = c0[1];
				mLastCro.p1Eje[2] = c0[2];

				// The polyline turns red, the plane is built normal to the curve at c0 with
				// direction d, and it is marked as plane 8.
				mR.colorLineaRojo(mPoli);
				mR.creaPlanoNorCurva(c0, d);

				SR.plactivo = 8;
			}
		}
	}


	/*
	 * Runs the menu actions of an Activity that edits sketches placed on planes. setZoom queues zoom
	 * changes through mSV. setAcotacion sets the two NumberPickers and mR's flags for a chosen
	 * dimension mode. setCroquis opens, closes, edits or deletes the last entry of SR.listaCroquis.
	 * All of these read and write static lists on SR and fields on mR, and switch ImageButton
	 * visibility to show the matching menu. nuevoCroquis and editaCroquis both leave mR.croquisAbierto
	 * true, and cierraCroquis does its closing work only while that flag is set, so closing has an
	 * effect only after one of them has run.
	 */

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
					(SR.plactivo!=5) &(SR.plactivo!=7);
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
	   eliminaUltimoCroquis(SR.listaCroquis.getLast());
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
	 if ( mCR.matrizCro==4 | mCR.matrizCro==2){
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
	 mCR.tipope=0;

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
		 mR.mTriPri = SR.listaPoli.getFirst();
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

	 // The direction needs at least two entries. tipoPoli 6 forces -0.1, a spline takes it from
	 // its outline's area; otherwise sentidoLineas decides from the first two. With a single
	 // entry, sentidocroquis keeps its previous value.
	 if (numPol >=2) {
	  TriEle tri1 = SR.listaPoli.get(0);
	                TriEle tri2 = SR.listaPoli.get(1);
					    
	  if (mCR.tipoPoli==6) {//sentido negativo
	    mCR.sentidocroquis = -0.1f;
	  }else if (tri1.spline) {//spline: por el área de su contorno, negativa en sentido antihorario
	    mCR.sentidocroquis = -UtilSolidus.areaContorno(SR.listaPoli, tri1.codtri, tri1.n);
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
	 mCR.codcroSB = mR.mTriEle.codtri;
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

	/*
	 * Manages a list of sketches (Croquis) kept in static lists on SR, together with the solid,
	 * polygon and construction elements built from them. eliminaUltimoCroquis undoes the newest sketch
	 * according to its tipope code, then resets the editing flags, buttons and selection.
	 * creaObjetoCroquis appends a new sketch whose code is mR.codigosol. After each undo that code is
	 * reset to the list size, so codes follow list positions. copiaCroquis copies an extruded sketch's
	 * outline into listaPoli for offsetting, and offsetCroquis rebuilds that copy. preparaEngranaje
	 * sets up the NumberPickers and a first circle for a gear sketch.
	 */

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
			else { n2[0]=mR.n[0];  n2[1]=mR.n[1];  n2[2]=mR.n[2];}
			mR.cpG[0]=n2[0]*dis+mCroAux2.cenRev[0];
			mR.cpG[1]=n2[1]*dis+mCroAux2.cenRev[1];
			mR.cpG[2]=n2[2]*dis+mCroAux2.cenRev[2];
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
 

    /*
     * Sets up an arc or circle drawing option picked by an integer code. setArcos first checks that
     * the shared sketch and polyline lists allow the option. It then records a new drawing mode in
     * mR.accionDW, resets the ranges of the two NumberPicker fields and shows a prompt through
     * mR.vError. Shared state lives in static lists reached through SR (listaCroquis, listaPoli) and
     * in fields of mR such as radio, nseg, giro and the selected elements mTriLi, mTriEle, mTriLC and
     * mTriEje. The picker ranges and the tipoCotaNP codes written for an option belong together and
     * are always set in the same case.
     */
    /*
     * Activity that is declared as a ColorPicker.OnColorChangedListener; setArcos turns an option code
     * into the current sketching mode.
     */

    /**
     * Runs two switches on tipoOpcion: the first only validates and may return early, and the
     * second applies the option. mR is dereferenced on its first line, so it must be set before
     * any call; np and np2 must be set before any option that reaches the second switch.
     */
    private void setArcos(int tipoOpcion) {
        // Reset for every option; only cases 8 and 16 raise it to 2 afterwards.
        mR.clasLin = 0;
        float[] di = new float[3];
        float[] ce = new float[3];
        float[] p8;
        mR.vError("");
        // With no sketch at all, nothing is changed beyond clasLin and the message.
        if (SR.listaCroquis.isEmpty() == true) {
            return;
        }
        mCR = SR.listaCroquis.getLast();
        // Validation pass: options that attach an arc to a previous element need such an element
        // and an open sketch.
        switch (tipoOpcion) {
            case 0:
            case 1:
            case 9:
            case 10:
            case 13:
            case 14:
                if (SR.listaPoli.isEmpty() == true) {
                    mR.vError(" Previous line not found.");
                    return;
                }
                // A last element whose nTArco is 14 or 15 does not count as a previous line. The
                // non-short-circuit | evaluates both sides, which works here because the list was
                // just found to be non-empty.
                if ((SR.listaPoli.getLast().nTArco == 15) | (SR.listaPoli.getLast().nTArco == 14)) {
                    mR.vError(" Previous line not found.");
                    return;
                }

                boolean cerrado = false;
                if (mCR != null) {
                    cerrado = mUtil.validaCierreCroquis1(mCR);
                }
                // A closed contour refuses the option before any mode or picker change.
                if (cerrado == true) {
                    mR.vError(" The sketch contains a closed contour.\n Only available tangent two lines Arc.);                                    ");
                    boEncApa(boton53);
                    return;
                }
                break;
            case 17:
                if (SR.listaPoli.isEmpty() == true) {
                    mR.vError(" Previous arc not found.");
                    return;
                }
                // Option 17 builds from an arc, so the last element must have tipo 1.
                if (SR.listaPoli.getLast().tipo != 1) {
                    mR.vError(" Previous arc not found.");
                    return;
                }
                // cerrado was declared in the case group above; all cases of a switch share one
                // scope, so it is reassigned here and not declared again.
                cerrado = false;
                if (mCR != null) {
                    cerrado = mUtil.validaCierreCroquis1(mCR);
                }
                if (cerrado == true) {
                    mR.vError(" The sketch contains a closed contour.\n Only available tangent two lines Arc.);                                    ");
                    boEncApa(boton167);
                    return;
                }
        }

        // Apply pass. For options 0, 1, 9, 10, 13, 14 and 17 the first switch has already ensured
        // that listaPoli is not empty.
        switch (tipoOpcion) {
            case 0:
                if (SR.listaPoli.isEmpty() == true) {
                    return;
                }
                mR.rotacionSI = false;
                // A selected line takes priority and gets the arc built at once. Otherwise the
                // mode depends on the selected element, or falls back to a default code.
                if (mR.mTriLi != null) {
                    mR.creaArcoFLinea(mR.mTriLi, 0, mR.radio, 1);
                    mR.mTriLi.relTan = true;
                    mR.vError(" R = Picker Left. \n Angle = Picker Right");
                } else if (mR.mTriEle != null) {
                    avisoDeliza();
                    // Example: with mTriEle.tipo 5, option 0 sets accionDW 15 and option 1 sets
                    // 14. The two options swap the codes 14 and 15 for every branch.
                    if ((mR.mTriEle.tipo == 1) | (mR.mTriEle.tipo == 5)) {
                        mR.accionDW = 15;
                    } else {
                        mR.accionDW = 14;
                    }
                } else {
                    mR.accionDW = 14;
                }
                // Angle-style range 5..270 starting at 90 for np, and 2..100 starting at 30 for
                // np2.
                np.setMaxValue(270);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(2);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;
            case 1:
                if (SR.listaPoli.isEmpty() == true) {
                    return;
                }
                mR.rotacionSI = false;
                if (mR.mTriLi != null) {
                    // Same as case 0 but with 1 as the second argument, and np2's minimum raised
                    // to 5.
                    mR.creaArcoFLinea(mR.mTriLi, 1, mR.radio, 1);
                    mR.mTriLi.relTan = true;
                    mR.vError(" R = Picker Left. \n Angle = Picker Right");
                } else if (mR.mTriEle != null) {
                    avisoDeliza();
                    if ((mR.mTriEle.tipo == 1) | (mR.mTriEle.tipo == 5)) {
                        mR.accionDW = 14;
                    } else {
                        mR.accionDW = 15;
                    }
                } else {
                    mR.accionDW = 15;
                }
                np.setMaxValue(270);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(5);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;
            case 2:
                // Only np2 is used; its value starts at 10 within 6..95.
                np2.setMaxValue(95);
                np2.setValue(10);
                np2.setMinValue(6);

                np.setMaxValue(0);
                np.setValue(0);
                np.setMinValue(0);
                tipoCotaNP2 = 8;
                mR.accionDW = 30;
                mR.vError(" To create Arc between two Lines:\n Select two lines (single finger gesture.\n R = Picker Left)");
                break;
            case 3:
                // Taken together, the two checks refuse option 3 whenever listaPoli has any
                // element; edicionAbierto only chooses which message is shown.
                boolean hay = (SR.listaPoli.size() > 0);
                if (!mR.edicionAbierto & hay) {
                    mR.vError(" Only one Circle in each Sketch.");
                    return;
                }
                hay = (SR.listaPoli.size() > 0);
                if (mR.edicionAbierto & hay) {
                    mR.vError(" Delete  and create a new Circle.");
                    return;
                }

                np.setMaxValue(0);
                np.setValue(0);
                np.setMinValue(0);
                // Default radius set before the centre is touched; np2 starts at 20 within 1..100.
                mR.radio = 0.3f;
                np2.setMaxValue(100);
                np2.setValue(20);
                np2.setMinValue(1);

                tipoCotaNP2 = 1;

                mR.angPo = 0;
                // nseg is forced to 60 only while there are fewer than two sketches; otherwise it
                // keeps its earlier value.
                if (SR.listaCroquis.size() < 2) {
                    mR.nseg = 60;
                }

                mR.vError(" Touch the center Point.\n Radius = Picker LEFT.");
                mR.accionDW = 6;
                break;
            case 4:
                // Allowed only when SR.plactivo is 4; otherwise only an error message is shown.
                if (SR.plactivo == 4) {
                    // The one-circle check refuses option 4 when listaPoli already has an element.
                    if (tipoOpcion != 5) {
                        hay = (SR.listaPoli.size() > 0);
                        if (hay) {
                            mR.vError(" Only one Circle in each Sketch.");
                            return;
                        }
                    }
                    mR.accionDW = 37;
                    mR.nseg = 40;
                    mR.capO = false;
                    np2.setMaxValue(100);
                    np2.setValue(40);
                    np2.setMinValue(1);
                    np.setMaxValue(0);
                    np.setValue(0);
                    np.setMinValue(0);
                    tipoCotaNP2 = 1;

                    mR.vError(" Concentric circle. \n Slide on a regular polygon, arc \n or circle sketch solid EDGE.)");
                } else {
                    mR.vError(" Cannot find a extrusion solid EDGE.");
                }
                break;
            case 5:
                np.setMaxValue(0);
                np.setValue(0);
                np.setMinValue(0);
                // nseg and SR.nCaBarrCir are both set to 12, with a small default radius of 0.06.
                mR.nseg = 12;
                mR.radio = 0.06f;
                SR.nCaBarrCir = 12;
                np2.setMaxValue(15);
                np2.setValue(6);
                np2.setMinValue(1);

                tipoCotaNP2 = 1;

                mR.vError(" Touch screen (within the plane). \n Radius = Picker left.");
                mR.accionDW = 6;
                break;
            case 6:
                // mTriLC takes priority over mTriEje as the axis line.
                TriEle lineaC = null;
                if (mR.mTriLC != null) {
                    lineaC = mR.mTriLC;
                } else if (mR.mTriEje != null) {
                    lineaC = mR.mTriEje;
                }
                if (lineaC == null) {
                    mR.vError(" Cannot find an axis. Draw one.");
                    return;
                }

                mR.accionDW = 0;
                mR.nseg = 82;
                mR.capO = false;

                // The circles are centred on the first and third coordinate triples of p8, and di
                // is their difference. Example: p8[0..2]=(1,0,0) and p8[6..8]=(1,0,4) give
                // di=(0,0,4).
                p8 = mUtil.retornaPuntosTE(lineaC);
                di[0] = p8[6] - p8[0];
                di[1] = p8[7] - p8[1];
                di[2] = p8[8] - p8[2];
                ce[0] = p8[0];
                ce[1] = p8[1];
                ce[2] = p8[2];


                // The pre-increment gives each circle a new codArco value. The last creaCirculo
                // arguments are passed as constants.
                mR.mTcc[0] = mR.mCreaArcoP.creaCirculo(mR.codigosol, ++mR.codArco, ce, 0.1f, mR.nseg, lineaC.n, 0, 0, di, 0);

                // Slot 2 refers to the same circle as slot 0, so all three mTcc slots are filled
                // even though only two circles exist.
                mR.mTcc[2] = mR.mTcc[0];
                ce[0] = p8[6];
                ce[1] = p8[7];
                ce[2] = p8[8];

                mR.mTcc[1] = mR.mCreaArcoP.creaCirculo(mR.codigosol, ++mR.codArco, ce, 0.1f, mR.nseg, lineaC.n, 0, 0, di, 0);

                mR.vError(" Radius 1 = Picker LEFT.  \n Radius 2 = Picker RIGHT.\n Press  OK to finalize the sketch.");
                // numCirC records how many circles were made; case 16 allows its own mode only
                // when this is 0.
                mR.numCirC = 2;
                np2.setMaxValue(50);
                np2.setValue(10);
                np2.setMinValue(4);
                np.setMaxValue(50);
                np.setValue(20);
                np.setMinValue(4);

                tipoCotaNP2 = 7;

                tipoCotaNP = 12;
                // Links the sketch to the selected element through its codtri code when an element
                // is selected.
                if (mR.mTriEle != null) {
                    mCR.codcroSB = mR.mTriEle.codtri;
                }
                break;
            case 7:
                lineaC = null;
                if (mR.mTriLC != null) {
                    lineaC = mR.mTriLC;
                } else if (mR.mTriEje != null) {
                    lineaC = mR.mTriEje;
                }
                if (lineaC == null) {
                    mR.vError(" Cannot find an axis. Draw one.");
                    return;
                }

                mR.accionDW = 0;

                mR.nseg = 82;
                mR.capO = false;

                // Same axis handling as case 6, but with three circles: the end triples get radius
                // 0.1 and the middle triple p8[3..5] gets 0.2.
                p8 = mUtil.retornaPuntosTE(lineaC);
                di[0] = p8[6] - p8[0];
                di[1] = p8[7] - p8[1];
                di[2] = p8[8] - p8[2];
                ce[0] = p8[0];
                ce[1] = p8[1];
                ce[2] = p8[2];

                mR.mTcc[0] = mR.mCreaArcoP.creaCirculo(mR.codigosol, ++mR.codArco, ce, 0.1f, mR.nseg, lineaC.n, 0, 0, di, 0);
                ce[0] = p8[3];
                ce[1] = p8[4];
                ce[2] = p8[5];

                mR.mTcc[1] = mR.mCreaArcoP.creaCirculo(mR.codigosol, ++mR.codArco, ce, 0.2f, mR.nseg, lineaC.n, 0, 0, di, 0);
                ce[0] = p8[6];
                ce[1] = p8[7];
                ce[2] = p8[8];

                mR.mTcc[2] = mR.mCreaArcoP.creaCirculo(mR.codigosol, ++mR.codArco, ce, 0.1f, mR.nseg, lineaC.n, 0, 0, di, 0);

                mR.vError(" Radius 1 = Picker LEFT.  \n Radius 2 = Picker RIGHT.\n Press  OK to finalize the sketch.");
                mR.numCirC = 3;
                np2.setMaxValue(50);
                np2.setValue(10);
                np2.setMinValue(4);
                np.setMaxValue(50);
                np.setValue(20);
                np.setMinValue(4);

                tipoCotaNP2 = 7;

                tipoCotaNP = 12;
                if (mR.mTriEle != null) {
                    mCR.codcroSB = mR.mTriEle.codtri;
                }
                break;
            case 8:
                // Clears the selected line and drops a trailing arc (tipo 1) through
                // eliminaUltimoA before the pickers are reset to the line-arc ranges.
                mR.clasLin = 2;
                mR.mTriLi = null;
                if (SR.listaPoli.isEmpty() == false) {
                    if (SR.listaPoli.getLast().tipo == 1) {
                        mR.eliminaUltimoA();
                    }
                }
                np.setMaxValue(270);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(2);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;
            case 9:
                if ((SR.listaPoli.isEmpty() == true)) {
                    return;
                }
                // Like case 0 but with 2 as the last creaArcoFLinea argument, no relTan flag, and
                // mode codes 44 and 45 in place of 14 and 15.
                mR.rotacionSI = false;
                if (mR.mTriLi != null) {
                    mR.creaArcoFLinea(mR.mTriLi, 0, mR.radio, 2);
                    mR.vError(" R = Picker Left. \n Angle = Picker Right");
                } else if (mR.mTriEle != null) {
                    avisoDeliza();
                    if ((mR.mTriEle.tipo == 1) | (mR.mTriEle.tipo == 5)) {
                        mR.accionDW = 44;
                    } else {
                        mR.accionDW = 45;
                    }
                } else {
                    mR.accionDW = 45;
                }
                np.setMaxValue(270);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(5);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;
            case 10:
                if ((SR.listaPoli.isEmpty() == true)) {
                    return;
                }
                mR.rotacionSI = false;
                if (mR.mTriLi != null) {
                    // avisoDeliza runs only in the mTriLi branch here, while in case 9 it runs
                    // only in the mTriEle branch.
                    avisoDeliza();
                    mR.creaArcoFLinea(mR.mTriLi, 1, mR.radio, 2);
                    mR.vError(" R = Picker Left. \n Angle = Picker Right");
                } else if (mR.mTriEle != null) {
                    if ((mR.mTriEle.tipo == 1) | (mR.mTriEle.tipo == 5)) {
                        mR.accionDW = 45;
                    } else {
                        mR.accionDW = 44;
                    }
                } else {
                    mR.accionDW = 44;
                }
                np.setMaxValue(270);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(5);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;
            case 11:
                // Cases 11 and 12 use the same ranges, np2 10..90 and np 20..150, and differ only
                // in the tipoCota codes and the mode codes 56 and 57.
                np2.setMaxValue(90);
                np2.setValue(40);
                np2.setMinValue(10);
                np.setMaxValue(150);
                np.setValue(80);
                np.setMinValue(20);

                tipoCotaNP2 = 16;
                tipoCotaNP = 16;
                mR.vError(" Touch the center point.  \n Mean Diameter = Picker Left.\n Free Length   = Picker Right.\n If is satisfactory, press COILS to continue.");
                mR.accionDW = 56;
                break;
            case 12:
                np2.setMaxValue(90);
                np2.setValue(40);
                np2.setMinValue(10);
                np.setMaxValue(150);
                np.setValue(80);
                np.setMinValue(20);

                tipoCotaNP2 = 17;
                tipoCotaNP = 18;
                mR.vError(" Touch the center point.  \n Mean Diameter = Picker Left.\n Free Length   = Picker Right.\n If is satisfactory, press  COILS to continue.");
                mR.accionDW = 57;
                break;

            case 13:
                if ((SR.listaPoli.isEmpty() == true)) {
                    return;
                }
                mR.rotacionSI = false;
                if (mR.mTriLi != null) {
                    // Second arguments 2 and 3 (case 14) select other arc variants. np is capped
                    // at 180, and without a selected line only the pickers change.
                    mR.creaArcoFLinea(mR.mTriLi, 2, mR.radio, 2);
                    mR.vError(" R = Picker Left. \n Angle = Picker Right");
                }
                np.setMaxValue(180);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(5);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;
            case 14:
                if ((SR.listaPoli.isEmpty() == true)) {
                    return;
                }
                mR.rotacionSI = false;
                if (mR.mTriLi != null) {
                    mR.creaArcoFLinea(mR.mTriLi, 3, mR.radio, 2);
                    mR.vError(" R = Picker Left. \n Angle = Picker Right");
                }
                np.setMaxValue(180);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(5);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;
            case 15:
                // Empties the whole polyline list before the pattern circle is set up with radius
                // 0.6 and 60 segments.
                SR.listaPoli.clear();
                SR.nCaBarrCir = 12;
                mR.nseg = 60;
                mR.radio = 0.6f;
                np2.setMaxValue(100);
                np2.setValue(40);
                np2.setMinValue(20);

                np.setMaxValue(30);
                np.setValue(10);
                np.setMinValue(4);

                tipoCotaNP2 = 19;

                tipoCotaNP = 7;
                mR.vError(" Touch the center Point.\n Radius R = Picker LEFT.\n Radios r = Picker RIGHT\n Pres OK to create Circular Sketch Pattern.");
                if (mR.mTriEle != null) {
                    mCR.codcroSB = mR.mTriEle.codtri;
                }
                mR.accionDW = 63;
                break;
            case 16:
                // eliminaGeoCons runs whether or not the mode is then entered. With circles
                // already recorded in numCirC, only a message is shown.
                eliminaGeoCons();
                mR.clasLin = 2;
                if (mR.numCirC == 0) {
                    mR.accionDW = 10;
                    mR.vError(" Center = First single finger gesture.\n Radio  = Last  single finger gesture. ");
                } else {
                    mR.vError(" Delete previous Arcs.");
                }
                break;
            case 17:
                // getLast cannot fail here because the first switch refused option 17 when the
                // list was empty.
                mR.mTriAfl = SR.listaPoli.getLast();
                if (mR.mTriAfl == null) {
                    return;
                }
                mR.rotacionSI = false;

                // Remaps giro by arc direction, and the order of the two checks matters. When
                // sentidoAr is true, giro 1 becomes 0 and giro 3 becomes 1; since 3 is checked
                // second, a 3 is not turned into 0. When it is false, giro 0 becomes 1 and giro 2
                // becomes 0; other values pass through unchanged.
                if (mR.mTriAfl.sentidoAr == true) {
                    if (mR.giro == 1) {
                        mR.giro = 0;
                    }
                    if (mR.giro == 3) {
                        mR.giro = 1;
                    }
                }


                if (mR.mTriAfl.sentidoAr == false) {
                    if (mR.giro == 0) {
                        mR.giro = 1;
                    }
                    if (mR.giro == 2) {
                        mR.giro = 0;
                    }
                }
                // The tangent arc is built from the last arc with the remapped giro and the
                // current radius.
                mR.creaArcoArco(mR.mTriAfl, mR.giro, mR.radio, 1);
                mR.vError(" R = Picker Left. \n Angle = Picker Right");
                np.setMaxValue(270);
                np.setValue(90);
                np.setMinValue(5);
                np2.setMaxValue(100);
                np2.setValue(30);
                np2.setMinValue(5);
                tipoCotaNP2 = 2;
                tipoCotaNP = 5;
                break;


        }
    }


    /*
     * Builds a circular sketch pattern from two circles held in mR.mTcc. Index 1 is the circle whose
     * centre the pattern turns about, and index 2 is the circle that is replicated. preparaTrebol
     * projects both centres into plane coordinates, intersects the circles and turns the crossing
     * points into arc angles. By tipoTrebol it then calls creaCirTrebol (types 1 and 4) or
     * creaCirTrebol2 (types 2 and 3). Those methods replicate circle 2 around the circle 1 centre and
     * add the arcs and lines of one lobe. They then drop the original solid from SR.listaSolidos and
     * hand the lobe to Simetria for nRep rotated copies. The fields carry centres, angles and vCC
     * between these calls, so preparaTrebol must run first.
     */

    private void preparaTrebol() {
        // Replica count is how many diameters of circle 2 fit on the circumference of circle 1:
        // radii 5 and 1 give 31.42 / 2 = 15, which is then capped at 8.
        final float pCir = (float) (mR.mTcc[1].radAr * 2 * Math.PI);
		final int maxCir = (int) (pCir / (mR.mTcc[2].radAr * 2));
        mR.vError(" Circular Sketch Pattern = Picker Right.\n No.Max of replicas = " + maxCir + ".\n Default number = 4.        ");
        
        int max = maxCir;
        if (max > 8) max=8;
        np.setMaxValue(max);
        np.setValue(4);
        np.setMinValue(1);

        cenCirP[0] = mR.mTcc[2].cx;
        cenCirP[1] = mR.mTcc[2].cy;
        cenCirP[2] = mR.mTcc[2].cz;
        cenCirG[0] = mR.mTcc[1].cx;
        cenCirG[1] = mR.mTcc[1].cy;
        cenCirG[2] = mR.mTcc[1].cz;

        final float radCer = mR.mTcc[1].radAr;
        final float radPeq = mR.mTcc[2].radAr;
        final float[] v2de1 = calcCenXY(cenCirG);
        final float xC2De1 = v2de1[0];
        final float yC2De1 = v2de1[1];
        final float[] v2de2 = calcCenXY(cenCirP);
        final float xC2De2 = v2de2[0];
        final float yC2De2 = v2de2[1];
		punCortes = circleCircleIntersection(xC2De1, yC2De1, radCer, xC2De2, yC2De2, radPeq);
		// atan2 returns values in (-π, π], and abs folds crossing point 0 into 0..π about the
		// mTcc[1] centre.
		angCirG = Math.abs(Math.atan2(punCortes[0][1] - yC2De1, punCortes[0][0] - xC2De1));
        iniAngP = Math.atan2(punCortes[0][1]-yC2De2, punCortes[0][0]-xC2De2);
        finAngP = Math.atan2(punCortes[1][1] - yC2De2, punCortes[1][0] - xC2De2);

        // Type 1 nets to iniAngP = -ini - 2π and finAngP = -fin; type 4 nets to ini - 2π and fin -
        // 2π. For example, ini = 0.5 gives -6.78 for type 1 and -5.78 for type 4.
        if (tipoTrebol == 1) {
            iniAngP = -(Math.PI + iniAngP);
            finAngP = Math.PI - finAngP;
            iniAngP += -Math.PI;
            finAngP += -Math.PI;
            tipoCotaNP = 21;
            creaCirTrebol(4);
        } else if (tipoTrebol == 4) {
            iniAngP = -(Math.PI - iniAngP);
            finAngP = (-Math.PI + finAngP);
            iniAngP += -Math.PI;
            finAngP += -Math.PI;
            tipoCotaNP = 21;
            creaCirTrebol(4);
		} else if (tipoTrebol == 2) {
            np2.setMaxValue(50);
            np2.setValue(30);
            np2.setMinValue(2);
            tipoCotaNP = 22;
			tipoCotaNP2 = 20;
            vCC = mUtil.vector3D2P(cenCirG, cenCirP);
			creaCirTrebol2(4, true);
		} else if (tipoTrebol == 3) {
            np2.setMaxValue(50);
            np2.setValue(30);
            np2.setMinValue(2);
            tipoCotaNP = 22;
			tipoCotaNP2 = 20;
            vCC = mUtil.vector3D2P(cenCirP, cenCirG);
			creaCirTrebol2(4, true);
		}
        // Cleared only after creaCirTrebol2 has read its first element for the second arc end.
        SR.listaPoligono.clear();
    }

	/**
	 * Works in three passes: replicate circle 2 around the mTcc[1] centre, build the lobe outline,
	 * then rotate the outline nRep times through Simetria. codcon starts at the incremented
	 * mR.codArco and each new piece takes the next code; the short and byte casts wrap on
	 * overflow.
	 */
	private void creaCirTrebol(int nRep) {

		byte ultimohole;
		short codcon;

		codcon = (short) ++mR.codArco;
		ultimohole = (byte) ++SR.ultimohole;

		final float[] cenCir = new float[3];
		cenCir[0] = mR.mTcc[1].cx;
		cenCir[1] = mR.mTcc[1].cy;
		cenCir[2] = mR.mTcc[1].cz;

		// Removes every listaSolidos element whose codtri matches circle 1 before anything is
		// rebuilt.
		if (!SR.listaPoli.isEmpty()) {

			ListIterator it = SR.listaSolidos.listIterator();
			// PRIMERO BORRAR EL SOLIDO ORIGEN
			synchronized (SR.listaSolidos) {
				while (it.hasNext()) {
					final TriEle triNot = (TriEle) it.next();
					final int val = triNot.codtri;
					if (val == mR.mTcc[1].codtri) {
						it.remove();
					}
				}
			}

			SR.listaPoli.clear();
		}

		synchronized (SR.listaCons) {
			SR.listaCons.clear();
		}

        // With nRep = 4 the step is π/2, so replicas go at π/2, π, 3π/2 and 2π.
        final double anguloP = Math.PI * 2 / nRep;
        double angulo;
        final double anguloP2 = (anguloP);
		for (int i = 1; i <= nRep; i++) {
            angulo = anguloP * i;
			final float[] v2 = Simetria.rotaVertice(cenCirP, angulo, mR.n, cenCir);
			mR.creaCirTrebol(codcon, v2, mR.mTcc[2].radAr, mR.n);
			// Reloading from mTcc[2] makes the next rotation start from the centre as it stands
			// after mR.creaCirTrebol.
			cenCirP[0] = mR.mTcc[2].cx;
			cenCirP[1] = mR.mTcc[2].cy;
			cenCirP[2] = mR.mTcc[2].cz;
		}

        float rad = mR.mTcc[2].radAr;
        float radCir = mR.mTcc[1].radAr;

        double angulo2 = anguloP2;

		// Only types 1 and 4 add the arc of circle 2; the two calls differ only in the ninth
		// argument.
		if (tipoTrebol == 1) {
			codcon++;
			mR.creaArcoTrebol(codcon, cenCirP, rad, 40, iniAngP, finAngP, mR.n, ultimohole, false, (byte) 12, (byte) 1, false);
		} else if (tipoTrebol == 4) {
			codcon++;
			mR.creaArcoTrebol(codcon, cenCirP, rad, 40, iniAngP, finAngP, mR.n, ultimohole, true, (byte) 12, (byte) 1, false);
		}
		
		codcon++;
		// Arc on circle 1 starting at angCirG; its next angle argument is the replica step minus
		// angCirG, e.g. π/2 - 0.3 = 1.27.
		mR.creaArcoTrebol(codcon, cenCirG, radCir, 81, angCirG, angulo2 - angCirG, mR.n, ultimohole, true, (byte) 12, (byte) 3, false);

		// The last sketch is marked with tipoPoli 6, ejeCortaCro and a cenRev at the circle 1
		// centre.
		final Croquis croq = SR.listaCroquis.getLast();
		if (croq != null) {
			croq.tipoPoli = 6;
			croq.ejeCortaCro = true;
			croq.cenRev[0] = mR.mTcc[1].cx;
			croq.cenRev[1] = mR.mTcc[1].cy;
			croq.cenRev[2] = mR.mTcc[1].cz;
		}

        final Iterator<TriEle> iCir = SR.listaPoli.iterator();

		// Moves the lobe pieces into Simetria.listaSime and empties listaPoli, so afterwards
		// listaPoli holds only what completaCroShape adds.
		Simetria.listaSime.clear();
		while (iCir.hasNext()) {
			final TriEle triCir = iCir.next();
			Simetria.listaSime.add(triCir);
		}
		SR.listaPoli.clear();

		synchronized (SR.listaSolidos) {

			// SEGUNDO BORRAR EL SOLIDO ORIGEN
			ListIterator it = SR.listaSolidos.listIterator();
			while (it.hasNext()) {
				final TriEle triNot = (TriEle) it.next();
				final int val = triNot.codtri;
				if (val == mR.mTcc[1].codtri) {
					it.remove();
				}
			}

			// Each copy is rotated by i steps about the circle 1 centre and reserves two codes, so
			// codcon advances by 2.
			for (int i = 1; i <= nRep; i++) {
                Simetria.completaCroShape(mR.n, cenCirG, anguloP2 * i, codcon, radCir);
				codcon += 2;
			}
		}
		
		// Only the rotated copies are tagged, with codope 3 and the current SR.ultimohole.
		for (TriEle ele : SR.listaPoli) {
    		ele.codope = 3;
			ele.codhole = (short) SR.ultimohole;
    	}

		boton40.setVisibility(View.GONE);

		mR.vError(" No. of pattern replicas = Picker Right.\n Press RETURN icon to fix the sketch.");
	}

	/**
	 * Follows the same three passes as creaCirTrebol, but the lobe is closed by two arcs on circle
	 * 1 joined by three straight lines built from vCC. par decides whether circle 2 is replicated
	 * again. mR.codArco and SR.ultimohole are incremented even when listaCroquis is empty and the
	 * method returns early.
	 */
	private void creaCirTrebol2(int nRep, boolean par) {

		short codcon = (short) ++mR.codArco;
		byte ultimohole = (byte) ++SR.ultimohole;

		float[] p0 = new float[3];
		float[] p1 = new float[3];
		float[] p2 = new float[3];
		float[] p3 = new float[3];
		float[] p4 = new float[3];
		Croquis croq1 = null;
		if (!SR.listaCroquis.isEmpty()) croq1 = SR.listaCroquis.getLast();
		if (croq1 == null) return;

		final float[] cenCir = new float[3];
		cenCir[0] = mR.mTcc[1].cx;
		cenCir[1] = mR.mTcc[1].cy;
		cenCir[2] = mR.mTcc[1].cz;

		if (!SR.listaPoli.isEmpty()) {

			ListIterator it = SR.listaSolidos.listIterator();
			// PRIMERO BORRAR EL SOLIDO ORIGEN
			synchronized (SR.listaSolidos) {
				while (it.hasNext()) {
					final TriEle triNot = (TriEle) it.next();
					final int val = triNot.codtri;
					if (val == mR.mTcc[1].codtri) {
						it.remove();
					}
				}
			}

			SR.listaPoli.clear();
		}

        final double anguloP = Math.PI * 2 / nRep;
		final double anguloP2 = (anguloP);
		if (par) {
			synchronized (SR.listaCons) {
				SR.listaCons.clear();
			}
			for (int i = 1; i <= nRep; i++) {
                double angulo = anguloP * i;
				final float[] v2 = Simetria.rotaVertice(cenCirP, angulo, mR.n, cenCir);
				mR.creaCirTrebol(codcon, v2, mR.mTcc[2].radAr, mR.n);
				cenCirP[0] = mR.mTcc[2].cx;
				cenCirP[1] = mR.mTcc[2].cy;
				cenCirP[2] = mR.mTcc[2].cz;
			}
		}

        float radExtCir = mR.mTcc[1].radAr;
		float long1 = profTre;
		double angulo2 = anguloP2;

		// First arc; the first vertex of the first listaPoli element becomes p0.
		mR.creaArcoTrebol((short) (codcon + 1), cenCirG, radExtCir, 81, angCirG, angulo2 - angCirG, mR.n, ultimohole, true, (byte) 12, (byte) 3, false);

		p4[0] = SR.listaPoli.getFirst().vertexBuffer.get(0);
		p4[1] = SR.listaPoli.getFirst().vertexBuffer.get(1);
		p4[2] = SR.listaPoli.getFirst().vertexBuffer.get(2);
        p0[0] = p4[0];
        p0[1] = p4[1];
        p0[2] = p4[2];

        // The side line end sits profTre along vCC: p0 (2, 1, 0) with vCC (1, 0, 0) and 0.3 gives
        // p3 (2.3, 1, 0).
        p3[0] = p0[0] + long1 * vCC[0];
        p3[1] = p0[1] + long1 * vCC[1];
        p3[2] = p0[2] + long1 * vCC[2];
        mUtil.lineaCruce((byte) 5, mR.n, p3, p0, croq1.codCroquis, (short) (codcon + 2), false, (byte) 1);

		// The second arc mirrors the first, with start -angCirG and the last flag true. Its first
		// vertex is read from SR.listaPoligono rather than listaPoli, and it shares code codcon +
		// 2 with the first line.
		mR.creaArcoTrebol((short) (codcon + 2), cenCirG, radExtCir, 81, -angCirG, angulo2 - angCirG, mR.n, ultimohole, true, (byte) 12, (byte) 3, true);

		p4[0] = SR.listaPoligono.getFirst().vertexBuffer.get(0);
		p4[1] = SR.listaPoligono.getFirst().vertexBuffer.get(1);
		p4[2] = SR.listaPoligono.getFirst().vertexBuffer.get(2);
        p1[0] = p4[0];
        p1[1] = p4[1];
        p1[2] = p4[2];

        p2[0] = p1[0] + long1 * vCC[0];
        p2[1] = p1[1] + long1 * vCC[1];
        p2[2] = p1[2] + long1 * vCC[2];
        // The lines p0 to p3, p3 to p2 and p2 to p1 close the gap between the two arc ends; the
        // last argument numbers them 1 to 3.
        mUtil.lineaCruce((byte) 5, mR.n, p2, p3, croq1.codCroquis, (short) (codcon + 3), false, (byte) 2);

        mUtil.lineaCruce((byte) 5, mR.n, p1, p2, croq1.codCroquis, (short) (codcon + 4), false, (byte) 3);

		if (croq1 != null) {
			croq1.tipoPoli = 6;
			croq1.ejeCortaCro = true;
			croq1.cenRev[0] = mR.mTcc[1].cx;
			croq1.cenRev[1] = mR.mTcc[1].cy;
			croq1.cenRev[2] = mR.mTcc[1].cz;
		}

        final Iterator<TriEle> iCir = SR.listaPoli.iterator();

		Simetria.listaSime.clear();
		while (iCir.hasNext()) {
			final TriEle triCir = iCir.next();
			Simetria.listaSime.add(triCir);
		}
		SR.listaPoli.clear();

		synchronized (SR.listaSolidos) {

			// SEGUNDO BORRAR EL SOLIDO ORIGEN
			ListIterator it = SR.listaSolidos.listIterator();
			while (it.hasNext()) {
				final TriEle triNot = (TriEle) it.next();
				final int val = triNot.codtri;
				if (val == mR.mTcc[1].codtri) {
					it.remove();
				}
			}

			// Skips the four codes used above, then gives each rotated copy its own code, from
			// codcon + 5 upward.
			codcon += 4;
			for (int i = 1; i <= nRep; i++) {
				codcon++;
                Simetria.completaCroShape2(mR.n, cenCirG, anguloP2 * i, codcon, radExtCir);
			}
		}

        // Rotated copies get the current hole code; unlike creaCirTrebol, codope is left as built.
        for (TriEle ele : SR.listaPoli) ele.codhole = (short) SR.ultimohole;

		boton40.setVisibility(View.GONE);

		mR.vError(" No. of pattern replicas = Picker Right.\n Length L1 = Picker Left.\n Press RETURN icon to fix the sketch.");
	}

	/**
	 * Calcula las coordenadas 2D de un punto 3D del plano.
	 */
    private float[] calcCenXY(float[] cen3D) {
		
		final float[] centro = new float[2];

		final float[] vCen = new float[3];
		final float[] vCen2 = new float[3];
		
		// The in-plane axes are the normalised vp0 - vp1 and its cross product with mR.n; the two
		// coordinates are the punto3D2D values of the point against each axis.
		vCen[0] = SR.vp0[0] - SR.vp1[0];
		vCen[1] = SR.vp0[1] - SR.vp1[1];
		vCen[2] = SR.vp0[2] - SR.vp1[2];
		mUtil.normalice2(vCen);
		mUtil.crosProd(vCen, mR.n, vCen2);
		centro[0] = mUtil.punto3D2D(vCen, cen3D);
		centro[1] = mUtil.punto3D2D(vCen2, cen3D);

		return centro;
	}

	/**
	 * Puntos de corte de dos circunferencias (centro x1,y1 radio r1 y centro x2,y2 radio r2).
	 */
	private double[][] circleCircleIntersection(double x1, double y1, double r1, double x2, double y2, double r2) {

		final double[][] puntos = new double[2][2];

		final double dx = x2 - x1;
		final double dy = y2 - y1;
		// Coincident centres make dist zero, and circles that do not meet make the square root
		// negative; both yield NaN or infinite values instead of an exception.
		final double dist = Math.hypot(dx, dy);
		final double r1Cuad = r1 * r1;
		// distancia del centro 1 a la cuerda comun
		final double a = (r1Cuad - r2 * r2 + dist * dist) / (2.0 * dist);
		final double xm = x1 + dx * a / dist;
		final double ym = y1 + dy * a / dist;
		// h is the half-chord length divided by dist, so (rx, ry) is (dx, dy) turned 90 degrees
		// and scaled to the half chord. For centres (0,0) and (8,0), both of radius 5: a = 4, h =
		// 3/8, and the points are (4, -3) and (4, 3).
		final double h = Math.sqrt(r1Cuad - a * a) / dist;
		final double rx = -dy * h;
		final double ry = dx * h;

		puntos[0][0] = xm - rx;
		puntos[0][1] = ym - ry;
		puntos[1][0] = xm + rx;
		puntos[1][1] = ym + ry;

		return puntos;
	}

    /**
     * Converts angulo from degrees (90 becomes 1.5708), adds it to mR.angPo, and rotates every
     * listaPoli element about the first element's normal n. The centre takes x and y from mTcc[1]
     * but z from mTcc[2]. When listaPoli is empty nothing rotates, but angPo still grows.
     */
    public void rotaShape(float angulo) {

		float[] centro = new float[3];
		float[] vector;
		float angz = angulo * 0.0174533f;
		mR.angPo += angz;
		if (!SR.listaPoli.isEmpty()) {

			vector = SR.listaPoli.getFirst().n;
			centro[0] = mR.mTcc[1].cx;
			centro[1] = mR.mTcc[1].cy;
			centro[2] = mR.mTcc[2].cz;

			for (TriEle ele : SR.listaPoli) {
				Simetria.rotaBufer2(ele, vector, centro, angz);
				mR.visualizaGrados(np2.getValue());
			}
		}
	}

	/**
	 * Posts gesture hints naming the left and right pickers through mR.vError.
	 */
	private void avisoDeliza() {
		mR.vError(" Single finger gesture on line.\n R = Picker Left. \n Angle = Picker Right");
	}

   /*
    * Sets up the sketch tools of a solid-modelling screen: line and contour tools, regular polygons
    * and extrusion of the current sketch. Each setter reads the last sketch in SR.listaCroquis,
    * checks that the step is allowed, and writes a numeric action code into mR.accionDW. It also sets
    * the range and default of the two NumberPickers np and np2, and stores in tipoCotaNP and
    * tipoCotaNP2 which quantity each picker edits. Outcomes and prompts go to the user through
    * mR.vError. mR, np, np2 and the buttons are never assigned here, so they must be set before any
    * setter runs.
    */

	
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
        	 mR.vError(" Error:"+ Triangulacion.puntoFuera + "\n Line crosses other line or arc.\n Edit the Sketch. ");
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
	    byte nTArco = mTri.nTArco; 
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
		 elMatH.nTArco = nTArco;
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

    /*
     * Runs the operations that the messages call revolve, sweep, cut, circular pattern and linear
     * pattern, always on the most recently added Croquis in SR.listaCroquis and the elements in
     * SR.listaPoli. The set methods branch on valorj and check the Croquis state. On a failed check
     * they pass a message to mR.vError and return. Otherwise they hand the geometry to mR, mUtil or
     * Simetria, then show buttons or set SR.menuActivo. cambiaAngAltExt moves one edge of every
     * SR.listaPoli element, and tapaCaraSup then builds tipo 4 elements from those moved vertices.
     * eliminaCaras4 removes tipo 4 elements again. Every change to SR.listaSolidos happens while
     * holding that list's monitor.
     */
    /*
     * The fields keep state between menu actions, so the picker modes and replica count set by one
     * call persist for later calls.
     */

    /**
     * Raises or lowers one edge of each SR.listaPoli element along the normal mR.n and pulls it
     * toward mR.cC1, then passes the resulting wall angle to mR.visualizaGrados.
     */
    void cambiaAngAltExt(float ang, float altuex, int sentidop) {
        float[] V1 = new float[3];
        float[] V2 = new float[3];
        float[] P1 = new float[3];
        float[] P2 = new float[3];
        float[] Nn = new float[3];
        float distanPC = 0.0f;
        // distanPC = radio * (1 - cos ang). For example, radio 1 and ang 60 give 1 - 0.5 = 0.5.
        float CosAlfa = (float) Math.cos(Math.toRadians(ang));

        distanPC = (mR.radio - mR.radio * CosAlfa);

        // Any sentidop other than 1 or 2 leaves Nn as zeros, so the edge is pulled inward but not
        // moved along the normal.
        if (sentidop == 1) {
            Nn[0] = mR.n[0];
            Nn[1] = mR.n[1];
            Nn[2] = mR.n[2];
        } else if (sentidop == 2) {
            Nn[0] = -mR.n[0];
            Nn[1] = -mR.n[1];
            Nn[2] = -mR.n[2];
        }

        float Tx = Nn[0] * altuex;
        float Ty = Nn[1] * altuex;
        float Tz = Nn[2] * altuex;

        // Returns before mR.altuex is stored, so with nothing in SR.listaPoli the stored height
        // and the shown angle stay unchanged.
        if (SR.listaPoli.isEmpty()) {
            return;
        }

        // Locks SR.listaSolidos even though the loop walks SR.listaPoli, so this edit is
        // serialised with every other block that locks that list.
        synchronized (SR.listaSolidos) {
            for (TriEle tri : SR.listaPoli) {
                V1[0] = tri.vertexBuffer.get(0);
                V1[1] = tri.vertexBuffer.get(1);
                V1[2] = tri.vertexBuffer.get(2);
                // The vertices at offsets 0 and 14 are only read. Each one, combined with mR.cC1,
                // gives the direction used to pull its partner vertex.
                float[] V3D = mUtil.vector3D2P(mR.cC1, V1);

                V2[0] = tri.vertexBuffer.get(14);
                V2[1] = tri.vertexBuffer.get(15);
                V2[2] = tri.vertexBuffer.get(16);
                float[] V3D2 = mUtil.vector3D2P(mR.cC1, V2);

                P1[0] = V1[0] + Tx - V3D[0] * distanPC;
                P1[1] = V1[1] + Ty - V3D[1] * distanPC;
                P1[2] = V1[2] + Tz - V3D[2] * distanPC;
                P2[0] = V2[0] + Tx - V3D2[0] * distanPC;
                P2[1] = V2[1] + Ty - V3D2[1] * distanPC;
                P2[2] = V2[2] + Tz - V3D2[2] * distanPC;

                // The new points go to offsets 7 and 21, which tapaCaraSup reads back. Calling
                // this method again therefore recomputes them from the unchanged offsets 0 and 14
                // instead of stacking the moves.
                tri.vertexBuffer.put(7, P1[0]);
                tri.vertexBuffer.put(8, P1[1]);
                tri.vertexBuffer.put(9, P1[2]);

                tri.vertexBuffer.put(21, P2[0]);
                tri.vertexBuffer.put(22, P2[1]);
                tri.vertexBuffer.put(23, P2[2]);
            }
        }
        mR.altuex = altuex;
        // With radio 1, ang 60 and altuex 0.5: atan(0.5 / 0.5) is 45 degrees and 90 - 45 shows 45.
        // With ang 0, distanPC is 0, so a positive altuex gives atan of infinity, which is 90, and
        // 0 is shown.
        double angrad = Math.atan(altuex / distanPC);
        double angdeg = Math.toDegrees(angrad);
        angdeg = 90 - angdeg;
        mR.visualizaGrados(Math.round(angdeg));
    }

    /**
     * Removes the tipo 4 elements whose codtri equals codcro, as built by tapaCaraSup, but keeps
     * those flagged simetria.
     */
    public void eliminaCaras4(byte codcro) {

        synchronized (SR.listaSolidos) {
            ListIterator<TriEle> li
                    = SR.listaSolidos.listIterator();
            // Removes through the ListIterator so that the list can shrink during the walk without
            // a ConcurrentModificationException.
            while (li.hasNext()) {
                TriEle tri = li.next();
                if (!tri.simetria) {
                    if (tri.codtri == codcro & tri.tipo == 4) {
                        li.remove();
                    }
                }
            }
        }
    }

    /**
     * Builds one new tipo 4 element per SR.listaPoli element, from the centre cO and the two
     * vertices that cambiaAngAltExt wrote at offsets 7 and 21.
     */
    void tapaCaraSup(byte codcro, float[] cO) {
        byte codcolor = (byte) SR.listaCroquis.getLast().tipoPoli;
        float areaCara = 0.0f;
        // Every new element gets the radAr of the first SR.listaPoli element, so SR.listaPoli must
        // not be empty here.
        areaCara = SR.listaPoli.getFirst().radAr;

        synchronized (SR.listaSolidos) {
            for (TriEle tri : SR.listaPoli) {
                // Slots 0-2 of SR.mLineaD.lCor take the centre and slots 6-8 take the moved first
                // vertex. Slots 3-5 and 9-11 both take the moved second vertex.
                SR.mLineaD.lCor[0] = cO[0];
                SR.mLineaD.lCor[1] = cO[1];
                SR.mLineaD.lCor[2] = cO[2];

                SR.mLineaD.lCor[6] = tri.vertexBuffer.get(7);
                SR.mLineaD.lCor[7] = tri.vertexBuffer.get(8);
                SR.mLineaD.lCor[8] = tri.vertexBuffer.get(9);

                SR.mLineaD.lCor[3] = tri.vertexBuffer.get(21);
                SR.mLineaD.lCor[4] = tri.vertexBuffer.get(22);
                SR.mLineaD.lCor[5] = tri.vertexBuffer.get(23);

                SR.mLineaD.lCor[9] = tri.vertexBuffer.get(21);
                SR.mLineaD.lCor[10] = tri.vertexBuffer.get(22);
                SR.mLineaD.lCor[11] = tri.vertexBuffer.get(23);

                // Fills in the color taken from the last Croquis, and the normal and centre that
                // mark this element for later use.
                TriEle mLineaTempT = mR.creaLineaSimple(codcro, UtilSolidus.colS, false, codcolor);
                mLineaTempT.tipo = 4;
                mLineaTempT.radAr = areaCara;
                mLineaTempT.n[0] = mR.n[0];
                mLineaTempT.n[1] = mR.n[1];
                mLineaTempT.n[2] = mR.n[2];
                mLineaTempT.cx = cO[0];
                mLineaTempT.cy = cO[1];
                mLineaTempT.cz = cO[2];
                SR.listaSolidos.addLast(mLineaTempT);
            }
        }
    }

    /**
     * Only valorj 0 changes geometry: it calls mR.eliminaCarasC, then mR.revolucionCroquis with
     * 60, then reveals buttons. Any other value stops after the Croquis is reloaded.
     */
    private void setRevolucion(int valorj) {

        // A set mR.mTriLC replaces any earlier mR.mTriEje, so the element most recently put in
        // mTriLC becomes the axis.
        if (mR.mTriLC != null) {
            mR.mTriEje = mR.mTriLC;
        }

        if (mR.mTriEje == null) {
            mR.vError(" To create a revolve feature:\n Select a plane. Open Sketch. Select a coplanar axis.\n Draw the Sketch. Exit Sketch. Press Revolve icon.\n Contour cannot cross the Axis and may be open or closed.");
            return;
        }

        // An empty SR.listaCroquis or SR.listaPoli returns without any message.
        int tamlcol = SR.listaCroquis.size();
        int tamlpol = SR.listaPoli.size();
        if (tamlcol == 0) {
            return;
        }
        if (tamlpol == 0) {
            return;
        }

        // An axis with codope 30 is rejected; the message asks for a coplanar axis.
        if (mR.mTriEje.codope == 30) {
            mR.vError("  Edit sketch and select a coplanar axis.");
            return;
        }

        Croquis mCroquis2 = SR.listaCroquis.getLast();
        byte codcro = mCroquis2.codCroquis;

        mR.accionDW = 0;
        mR.vError("");
        // SR.listaPoli is reloaded for the last Croquis after the emptiness check, so that check
        // looked at its earlier contents.
        mR.cargaListaPoli(mCroquis2.codCroquis, false);

        if (valorj == 0) {
            mR.eliminaCarasC(codcro, 0);
            mR.revolucionCroquis(60, true);

            boton18.setVisibility(View.VISIBLE);
            boton12.setVisibility(View.VISIBLE);
            boton160.setVisibility(View.VISIBLE);
        }

    }

    /**
     * valorj 1, 2 and 3 call mR.barridoMuelle with 12, 4 and 3. valorj 4 calls barridoCroquis2C,
     * but only when mCR.tipope is 0 or 10. Any other valorj stops after accionDW and the message
     * are reset.
     */
    private void setBarrido(int valorj) {
        int tamlcol = SR.listaCroquis.size();
        int tamlpol = SR.listaPoli.size();
        if (tamlcol == 0) {
            return;
        }
        if (tamlpol == 0) {
            return;
        }

        // The last Croquis must have tipope 0 or less before anything is reset.
        if (SR.listaCroquis.getLast().tipope > 0) {
            mR.vError(" ????");
            return;
        }

        mR.accionDW = 0;

        mR.vError("");
        int tamlccr = SR.listaCroquis.size();
        if (tamlccr < 2) {
            mR.vError(" SWEEP: The path and a perpendicular \n profile sketch not found.");
            return;
        }

        // The Croquis is looked up by position mCR.codCroquis - 2, so a codCroquis of 3 reads
        // index 1.
        Croquis mCroquis = SR.listaCroquis.get(mCR.codCroquis - 2);
        if (mCroquis == null) {
            mR.vError(" SWEEP: The path and a perpendicular \n profile sketch not found.");
            return;
        }

        if (valorj == 1) {
            mR.barridoMuelle(12);
            boton12.setVisibility(View.VISIBLE);
            boton18.setVisibility(View.VISIBLE);
            boton160.setVisibility(View.VISIBLE);
        } else if (valorj == 2) {
            mR.barridoMuelle(4);

            boton12.setVisibility(View.VISIBLE);
            boton18.setVisibility(View.VISIBLE);
            boton160.setVisibility(View.VISIBLE);
        } else if (valorj == 3) {
            mR.barridoMuelle(3);

            boton12.setVisibility(View.VISIBLE);
            boton18.setVisibility(View.VISIBLE);
            boton160.setVisibility(View.VISIBLE);
        } else if (valorj == 4) {
            // The tipope test reads mCR, not the Croquis found just above.
            boolean esEjes = false;
            boolean esColumna = false;
            esEjes = mCR.tipope == 0;

            esColumna = mCR.tipope == 10;
            if (esEjes | esColumna) {
                mR.barridoCroquis2C();
                SR.listaHoles.clear();

                boton12.setVisibility(View.VISIBLE);
                boton18.setVisibility(View.VISIBLE);
                boton160.setVisibility(View.VISIBLE);
            } else {
                mR.vError(" SWEEP: The path and a perpendicular \n profile sketch not found.");
                return;
            }

            // planoDI is cleared only after a successful valorj 4 sweep; the failure branch
            // returns before it.
            mR.planoDI = false;
        }
    }

    /**
     * valorj 0 cuts through the face in mR.mTriEle. valorj 1 prepares a cut with a depth from np.
     * valorj 2 and 4 start circular cut patterns, and valorj 3 removes pattern cuts and waits for
     * a new plane.
     */
    private void setCorte(int valorj) {
        // rotacionSI is set before every check, so even a rejected cut leaves it true.
        mR.rotacionSI = true;
        int tamlcolc = SR.listaCroquis.size();
        if (tamlcolc == 0) {
            return;
        }
        Croquis colcr = SR.listaCroquis.getLast();
        if (SR.listaPoli.isEmpty()) {
            mR.vError(" Cannot find a cutting sketch. \n Draw one or edit last sketch.");
            return;
        }
        // esEje2 is true when the Croquis just before the last has tipope 0. Cuts in valorj 0, 1,
        // 2 and 4 are then refused.
        int tamlccr = SR.listaCroquis.size();
        boolean esEje2 = false;
        if (tamlccr >= 2) {
            esEje2 = SR.listaCroquis.get(tamlccr - 2).tipope == 0;
        }

        mR.vError("");
        // Simetria.listaSime is cleared before the altuPL1 and altuPL2 check, so even a rejected
        // cut empties it.
        Simetria.listaSime.clear();
        boolean esDirectrices = false;

        esDirectrices = altuPL1 > 0 | altuPL2 > 0;
        if (esDirectrices) {
            mR.vError(" ERROR: In cuts the plane must be\n tangent to the selected surface.");
            return;
        }
        boolean esSimet2 = false;
        boolean esSimetricos = false;
        boolean esSimetricos2 = false;

        if (valorj == 0) {
            if (esEje2) {
                mR.vError(" Extruded  face not found.");
                return;
            }

            if (colcr.pIniFinEr) {
                mR.vError(" ERROR: Sketch contour is open.");
                return;
            }
            if (colcr.pactivo < 4) {
                mR.vError(" Surface not found.");
                return;
            }
            // A tipope other than 0 or 4 returns without a message.
            esDirectrices = colcr.tipope != 0;
            esSimet2 = colcr.tipope != 4;
            esDirectrices = esDirectrices & esSimet2;
            if (esDirectrices) {
                return;
            }

            // For matrizCro 2, as set by matrizLinCro, or 4, offset 28 of every SR.listaCaras40
            // buffer is zeroed before the cut.
            esSimetricos = colcr.matrizCro == 2;
            esSimetricos2 = colcr.matrizCro == 4;
            if (esSimetricos | esSimetricos2) {
                for (TriEle mTrifr2 : SR.listaCaras40) {
                    mTrifr2.vertexBuffer.put(28, 0.0f);
                }
            }
            // With no face in mR.mTriEle, a closed Croquis with tipope 0 and pactivo exactly 4 is
            // linked through asociaCroquisCorte alone.
            esSimet2 = mR.mTriEle == null;
            esDirectrices = esSimet2 & colcr.tipope == 0;

            if (esDirectrices & colcr.pactivo == 4) {
                mR.asociaCroquisCorte(false);
            }

            if (mR.mTriEle != null) {
                Croquis croquisCara = null;
                Iterator lci = SR.listaCroquis.iterator();

                // The loop never breaks, so if several Croquis share the face code, the last match
                // wins.
                while (lci.hasNext()) {
                    Croquis cro = (Croquis) lci.next();
                    if (cro.codCroquis == mR.mTriEle.codtri) {
                        croquisCara = cro;
                    }
                }
                if (croquisCara == null) {
                    return;
                }
                // Croquis attached to this face through codcroSB set esAgujero when their tipope
                // is 8 and esEjes when it is 9.
                boolean esEjes = false;
                boolean esAgujero = false;
                lci = SR.listaCroquis.iterator();

                while (lci.hasNext()) {
                    Croquis cro = (Croquis) lci.next();
                    if (cro.tipope == 8 && cro.codcroSB == mR.mTriEle.codtri) {
                        esAgujero = true;
                    }
                    if (cro.tipope == 9 && cro.codcroSB == mR.mTriEle.codtri) {
                        esEjes = true;
                    }
                }
                // Types 1, 3, 5 and 6 take a side cut; type 4 is a top face
                switch (mR.mTriEle.tipo) {
                    case 1:
                    case 3:
                    case 5:
                    case 6:
                        if (!esEjes) {
                            int errorCorte = mUtil.corteLatExtru(mR.mTriEle, colcr.codCroquis, croquisCara, true, false, 0);
                            if (errorCorte > 0) {
                                visualizaErrorCorteLat(errorCorte, colcr.codCroquis);
                                return;
                            }

                            // Marking the Croquis tipope 8 makes later cuts on the face given by
                            // its codcroSB find esAgujero true and run the collision check.
                            if (SR.listaPoli.getFirst().tipo == 3) {
                                colcr.tipope = 8;
                            }
                            mR.codigosol = SR.listaCroquis.getLast().codCroquis;
                        } else {
                            mR.vError(" Collision with circular pattern.");
                        }
                        break;
                    case 4:
                        // With esAgujero set and a code other than 0 or 10, neither the message
                        // nor asociaCroquisCorte runs.
                        int colision = 0;
                        if (esAgujero) {
                            colision = mUtil.verificaColiS(mR.mTriEle.n, croquisCara.codCroquis, colcr.codCroquis);
                            SR.listaPoligono.clear();
                            if (colision == 10) {
                                mR.vError(" Collision detection. \n Cut the top face before the side face.");
                                return;
                            }
                        }
                        if (colision == 0) {
                            mR.asociaCroquisCorte(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (valorj == 1) {

            if (esEje2) {
                mR.vError(" Extruded face not found.");
                return;
            }

            if (colcr.pIniFinEr) {
                mR.vError(" ERROR: Sketch contour is open.");
                return;
            }

            if (colcr.pactivo < 4) {
                mR.vError(" Extruded  face not found.");
                return;
            }
            esDirectrices = colcr.tipope != 0;
            esSimet2 = colcr.tipope != 4;
            esDirectrices = esDirectrices & esSimet2;
            if (esDirectrices) {
                return;
            }

            // The tipo of this first element decides below whether the cut is prepared.
            TriEle priPoli = SR.listaPoli.getFirst();
            Croquis croquisBase = null;
            Iterator cro = SR.listaCroquis.iterator();

            while (cro.hasNext()) {
                Croquis cro2 = (Croquis) cro.next();
                if (cro2.codCroquis == colcr.codcroSB) {
                    croquisBase = cro2;
                }
            }
            // The maximum depth is alturaex * 100 + 10 of the base Croquis, taken from codcroSB.
            // For example, 0.5 gives 60 and -0.5 gives -40, so the maximum is 40. Without a base
            // the maximum is 10.
            int alturaCorte = 10;
            if (croquisBase != null) {
                alturaCorte = (int) (croquisBase.alturaex * 100f + 10f);
            }

            int maxCorte = alturaCorte < 0 ? -alturaCorte : alturaCorte;
            np.setMaxValue(maxCorte);
            np.setValue(10);
            np.setMinValue(0);

            if (priPoli.tipo == 5 | priPoli.tipo == 3 | priPoli.tipo == 1) {
                if (colcr.matrizCro == 0) {
                    mR.triangulaEx(colcr.codCroquis, 1, true, 1, SR.vp0, SR.vp1, SR.vp2);
                }
                tipoCotaNP = 6;
                // When asociaCroquisCorte(true) reports linked elements it returns early, and
                // otherwise the method ends anyway.
                int asociados = mR.asociaCroquisCorte(true);
                if (asociados > 0) {
                    return;
                }
            }
        } else if (valorj == 2) {
            if (esEje2) {
                mR.vError(" Extruded face not found.");
                return;
            }

            if (colcr.pIniFinEr) {
                mR.vError(" Error: Sketch contour is open");
                return;
            }

            // A Croquis with tipope above 0 returns silently, and any pactivo other than 4 is
            // refused.
            if (colcr.tipope > 0) {
                return;
            }

            if (colcr.pactivo != 4) {
                mR.vError("  Extruded top face not found.\n  Tap Plane->Plane on face icon. \n  Tap on a extruded TOP face.");
                return;
            }

            // With no axis, one is created normal to the face in mR.mTriEle, but only for nTArco
            // 1, 2, 3, 4, 8 or 12. mR.mTriEje is checked again afterwards.
            if (mR.mTriEje == null) {
                if (mR.mTriEle != null) {
                    byte nTArco2 = mR.mTriEle.nTArco;
                    if (nTArco2 == 1 | nTArco2 == 2 | nTArco2 == 3 | nTArco2 == 4 | nTArco2 == 8 | nTArco2 == 12) {
                        boton7.setVisibility(View.GONE);
                        mR.mTriCara = mR.mTriEle;
                        mR.creaEjeNormalCilRev();
                    } else {
                        mR.vError(" Circular cut pattern is not \n compatible with the selected solid.\n Use square, rectangle, hexagon,\n circle, gear, shapes extrusions.");
                        return;
                    }
                }
                // accionDW 48 is set when no axis could be found or made.
                if (mR.mTriEje == null) {
                    mR.vError(" Axis not found;\n Touch any solid face and.\n tap CIRCULAR icon again.");
                    mR.accionDW = 48;
                }
            }

            if (mR.mTriEje == null) {
                SR.menuActivo = 13;
                return;
            }

            mR.accionDW = 0;
            mR.vError(" No. of pattern sketch replicas = Picker Left.\n   Tap CIRCULAR icon to draw new replicas.\n   Default = 4. Tap OK icon to cut options.");
            // Only matrizCro 0 or 4 may take a new pattern; any other value is rejected.
            esSimetricos = (colcr.matrizCro == 0) | (colcr.matrizCro == 4);
            if (!esSimetricos) {
                mR.vError(" Remove previus feature .");
                return;
            } else {

                // np2 sets the replica count from 2 to 12, starting at numMatC, and np is fixed at
                // 0.
                tipoCotaNP2 = 5;

                np2.setMaxValue(12);
                np2.setValue(numMatC);
                np2.setMinValue(2);
                np.setMaxValue(0);
                np.setValue(0);
                np.setMinValue(0);

                // Old pattern cuts are removed before matrizCircularC builds new ones, so pressing
                // the icon again replaces the pattern instead of adding to it.
                eliminaMatrizCortes(colcr, false);
                matrizCircularC(colcr, true);
                SR.menuActivo = 13;
            }
        } else if (valorj == 3) {
            // Runs with no checks, so the pattern cuts are always removed before menu 11 is set.
            eliminaMatrizCortes(colcr, false);
            mR.vError(" Tap PLANE>Plane on face icon and touch\n a perpendicular face to sketch plane.    \n Tap OK to fix. Pattern direction will \n be normal to the new plane. ");
            SR.menuActivo = 11;
        } else if (valorj == 4) {
            if (esEje2) {
                mR.vError(" Extruded face not found");
                return;
            }
            if (colcr.tipope > 0) {
                return;
            }

            // This message is overwritten below if matrizCro is not 0, 4 or 5.
            mR.vError(" No. of pattern replicas = Picker Left.\n Tap CIRCULAR icon again to change\n the number of replicas. \n Default number = 4. Tap OK to fix.");

            if (colcr.matrizCro != 0 && colcr.matrizCro != 4 && colcr.matrizCro != 5) {
                mR.vError(" Delete previus feature .");
                return;
            }

            if (mR.mTriEje == null) {
                if (mR.mTriEle != null) {
                    byte nTArco2 = mR.mTriEle.nTArco;
                    // Accepts fewer nTArco values than valorj 2: only 1, 2, 3 and 12. Unlike
                    // valorj 2, it skips the open-contour and pactivo checks.
                    if (nTArco2 == 1 | nTArco2 == 2 | nTArco2 == 3 | nTArco2 == 12) {
                        boton7.setVisibility(View.GONE);
                        mR.mTriCara = mR.mTriEle;
                        mR.creaEjeNormalCilRev();
                    } else {
                        mR.vError(" Circular cut pattern is not \n compatible with the selected solid.\n Use square, rectangle, hexagon,\n circle, gear, shapes extrusions.");
                        return;
                    }
                }

                if (mR.mTriEje == null) {
                    mR.vError(" Axis not found;\n Touch any solid face and.\n tap CIRCULAR icon again.");
                    mR.accionDW = 48;
                }
            }

            if (mR.mTriEje == null) {
                SR.menuActivo = 10;
                return;
            }

            mR.accionDW = 0;

            tipoCotaNP2 = 5;

            np2.setMaxValue(12);
            np2.setValue(numMatC);
            np2.setMinValue(2);
            np.setMaxValue(0);
            np.setValue(0);
            np.setMinValue(0);

            // Builds the circular pattern like valorj 2, but passes false to matrizCircularC, uses
            // menu 10 and hides buttons 14 to 17.
            eliminaMatrizCortes(colcr, false);
            matrizCircularC(colcr, false);
            SR.menuActivo = 10;
            boton14.setVisibility(View.GONE);
            boton15.setVisibility(View.GONE);
            boton16.setVisibility(View.GONE);
            boton17.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when SR.plactivo is 5. It needs a face in mR.mTriEle, because its codtri is read
     * to check the normal.
     */
    void matrizLinCro() {
        Croquis mCroquis = SR.listaCroquis.getLast();
        byte codcro = mCroquis.codCroquis;
        byte codmat = mCroquis.codcroSB;
        if (SR.plactivo == 5) {
            SR.np = mUtil.calVectorNormalI(SR.vp0, SR.vp1, SR.vp2);

            // A result above 1 keeps the calVectorNormalI direction; otherwise SR.np is recomputed
            // with calVectorNormal.
            int verSim = mUtil.verificaDirNormal(SR.np, mR.mTriEle.codtri, mR.cpG);
            if (verSim > 1) {
                SR.np = mUtil.calVectorNormalI(SR.vp0, SR.vp1, SR.vp2);
            } else {
                SR.np = mUtil.calVectorNormal(SR.vp0, SR.vp1, SR.vp2);
            }

            // np2 sets the linear spacing from 0 to 200 starting at 20, and the dTotal and dCopia
            // totals restart at zero.
            tipoCotaNP2 = 9;

            SR.dTotal = 0.0f;
            SR.dCopia = 0.0f;

            np2.setMaxValue(200);
            np2.setValue(20);
            np2.setMinValue(0);

            // Triangulates only when SR.listaCaras40 is empty, so earlier faces are reused.
            if (SR.listaCaras40.isEmpty()) {
                mR.triangulaEx(codcro, 1, true, 1, SR.vp0, SR.vp1, SR.vp2);
            }

            // When Triangulacion.puntoFuera is positive, its count goes into the message and the
            // method returns before copying. matrizCro and the menu stay unchanged.
            if (Triangulacion.puntoFuera > 0) {
                mR.vError(" Error:" + Triangulacion.puntoFuera + "\n Line crosses other line or arc.\n Edit the Sketch.");
                return;
            }

            Simetria.copiaUltCroLin(codcro, codmat);
            float longmat = 0.2f;

            // The pre-increments take a fresh mR.codArco and SR.ultimohole on every call, so each
            // column gets new codes.
            Simetria.creaColumnaCro(codmat, (short) ++mR.codArco, ++SR.ultimohole, longmat, SR.np);

            Simetria.listaSime.clear();

            // Simetria.listaSime is rebuilt under the SR.listaSolidos lock from elements with this
            // codtri and the matriz flag.
            synchronized (SR.listaSolidos) {
                for (TriEle mTrimu : SR.listaSolidos) {
                    if (mTrimu.codtri == codcro & mTrimu.matriz) {
                        Simetria.listaSime.add(mTrimu);
                    }
                }
            }
            // matrizCro 2 marks the Croquis as patterned; setCorte then zeroes offset 28 on a
            // valorj 0 cut and refuses a circular pattern.
            SR.menuActivo = 12;
            mCroquis.matrizCro = 2;
        }
    }

	/*
	 * Builds the sketch menus of a modelling screen: axis placement, mirror and pattern commands, and
	 * error messages for side-face cuts. Each menu item sets picker ranges, the tipoCota codes, and
	 * fields on the renderer mR, then calls the static helpers in Simetria and SR. Those helpers share
	 * static state: the sketch list SR.listaCroquis, the solid, hole and face lists, and Simetria's
	 * list and offsets. setMatriz stores the last sketch in mCR, and matrizCircularUltimoSolido then
	 * reads it. A circular pattern clears the previous pattern, creates the seed copy, and rotates
	 * numMatC - 1 replicas about the axis held in mR.mTriEje.
	 */
	/*
	 * Besides the pickers, the activity keeps mCR, the sketch the last pattern command acted on, and
	 * numMatC, the total number of instances in a circular pattern, counting the original.
	 */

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
		byte codcroSB = croquis.codcroSB;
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
				Simetria.copiaUltCroC(croquis.codCroquis, codcroSB);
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

	
	


    /**
     * Creación de menú de FIcheros y añadir formas primitivas.
     *
     * @param codigofun
     */
    private void setFicheros(int codigofun) {
        
        if (SR.nombreFichero==null) return;
        if (codigofun == 0) { //Añade Fichero
            startActivity(new Intent(PrimitivaActivity.this,
                    FNombreFichero.class));
            if (mFileList.length>0) {
                boton2.setVisibility(View.VISIBLE);  
            }
            else
                boton2.setVisibility(View.VISIBLE);  
        }
        else if (codigofun == 1) {  //Abre una pieza.
            if (mR.croquisAbierto==true) {
                setCroquis(3);
            }
            loadFileList();
                    if (mFileList.length>0) {
                        boton2.setVisibility(View.VISIBLE);    
                        creaDialogos(DIALOG_LOAD_FILE);
                        ocultaMenuDibujo();
                        ocultaMenuEjes();
                        boton12.setVisibility(View.VISIBLE);
                        boton18.setVisibility(View.VISIBLE);
                        boton160.setVisibility(View.VISIBLE);
                        mR.rjSN = false;
                        SR.plactivo = 0;
                        mR.vError("");
                        mR.vError(" To create a new sketch in a part with existing sketches:\n"+
                            " Press PLANE and select Top, Front, Right, face, or edge.\n"+
                                 " Press OK to fix the plane. Nou you can create new sketch.\n"+
                                 " Press SKETCH>New sketch. Draw entities.");
                    }
                    else {
                       mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                            " To create a new Part: Press PARTS>New part.\n"+
                                  " Press PLANE, select TOP, FRONT or RIGHT plane.\n"+
                                  " Press OK. Press SKETCH->New sketch. Draw entities.");
                    }
        }
        else if (codigofun == 2) {  //Menú Elimina Part.
            loadFileList();
                    if(mFileList.length>0){
                        startActivity(new Intent(PrimitivaActivity.this,
                                EliminaFicheros.class));
                    }
                    else{
                       mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                                    " To create a new Part: Press PARTS>New part.\n"+
                                    " Press PLANE, select TOP, FRONT or RIGHT plane.\n"+
                                    " Press OK. Press SKETCH>New sketch. Draw entities.");
                    }
        }
        else if (codigofun == 3) {  //Menu Salva fichero.
            if (SR.listaCroquis.isEmpty()==true) {
                mR.vError("Nothing to Save!!.");
                return;
            }
            if (mR.croquisAbierto==true) {//Si hay un croquis está abierto.
                if (!SR.listaPoli.isEmpty()){
                    mR.vError(" The last sketch has not an \n" +
                            " associate feature (Extrude, Cut, \n" +
                            " Revolve, Sweet). If you choose the \n" +
                            " exit function, the sketch will be lost.");
                }
                else{
                    mR.vError("Nothing to Save!!.");
                }
                return;
            }
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an \n" +
                        " associate feature (Extrude, Cut, \n" +
                        " Revolve, Sweet). If you choose the \n" +
                        " exit function, the sketch will be lost.");
                return;
            }
            if (SR.nombreFichero.isEmpty()){
                SR.nombreFichero="part";
            }
            salvaSolido(SR.nombreFichero + ".prt");
            mFicheros.salvaListaCroquis(SR.nombreFichero+".cro");
            salMenuIni = 0;
        }
        else if (codigofun == 4) { //MenúSalir.
            setAccionSalida(1);
        }
        else if (codigofun==5){ //Salva STL
                if (SR.listaCroquis.isEmpty()==true){
                   mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                                 " To create a new Part: Press PARTS>New part.\n"+
                                 " Press PLANE, select TOP, FRONT or RIGHT plane.\n"+
                                 " Press OK. Press SKETCH>New sketch. Draw entities.");
                    return;
            }
            if (mR.croquisAbierto ==true){    //Si hay un croquis está abierto.
               mR.vError(" The last sketch has not an \n"+
                   " associate feature (Extrude, \n" +
                   " Cut, Revolve, Sweet).\n"+
                   " STL solid faces don't exist.");
                return;
            }
            if (SR.listaCroquis.isEmpty()==true)return;
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an \n" +
                        " associate feature (Extrude, \n" +
                        " Cut, Revolve, Sweet). \n" +
                        " STL solid faces don't exist.");
                return;
            }
            if (mFicheros.salvaListaSTL(SR.nombreFichero+".stl",1)){
                mR.vError(" Exported Part to STL file.\n"+
                      " (File stored in Android/data/com/\n"+
                      " jvm/solidus/files/easy3D).");
            }
        }
        else if (codigofun==6){//Sale de la aplicación.
            if (!SR.listaPoli.isEmpty())setCroquis(3);
            setAccionSalida(2);
        }
    }
    /**
     * Permite disternir que accion realizar el acabar la aplicación
     * @param codsalida codsalida 0 salva y vuelve al menú principal, 1 salva y cambia el nombre del fichero, 2 vuelve al menú principal sin salvar.
     */
    private void setAccionSalida(int codsalida) {
        if (codsalida==0){//Vuelve al menú principal y borra el fichero.
            if (mR.croquisAbierto){
                mR.vError(" The last Sketch is open. Exit Sketch.");
                return;
            }
            if (SR.listaSolidos.isEmpty()){//Si solidos vacia.
                mR.vError(" Nothing to Save.");
                return;
            }
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an associate feature\n"+
                        " You cannot save a Part in sketch mode.");
                return;
            }
            mFicheros.salvaListaCroquis(SR.nombreFichero+".cro");
            salMenuIni = 1;
            salvaSolido(SR.nombreFichero + ".prt");
        }
        else if (codsalida==1){ //Select final.
            if (mR.croquisAbierto){
                mR.vError(" Last Sketch is open.");
                return;
            }
            if (SR.listaSolidos.isEmpty()){
                mR.vError(" Nothing to save.");
                return;
            }
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an \n" +
                        " associate feature (Extrude, Cut, \n" +
                        " Revolve, Sweet). If you choose the \n" +
                        " exit function, the sketch will be lost.");
                return;
            }
            mFicheros.salvaListaCroquis("part.cro");
            salMenuIni = 2;
            salvaSolido(SR.nombreFichero + ".prt");
        }
        else if (codsalida==2){ //Select Return Cancel.
            synchronized (SR.listaSolidos) {
                SR.listaSolidos.clear();
            }
            Intent i = new Intent(PrimitivaActivity.this, MenuPrincipal.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
    /**
     * Regresa de otra actividad y actualiza la textura.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==2){
            mR.creadaTex = false;
            mR.tipTex=6;
            mR.cambiaTextura((byte)1);
            mR.accionDW=8;
        }
    }
    /**
     * Muestra los ficheros para abrir.
     */
    private void loadFileList() {

        listaLlena=false;//Para identificar que la listaFiguras está inicialmente llena.
        File mPath = null;
        try {
            mPath = new File(getExternalFilesDir(null).getPath(), "easy3D");

        } catch (SecurityException e) {
            Log.e("", "Unable to read files in storage " + e.toString());
        }

        if (mPath.exists()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    File sel = new File(dir, filename);
                    if (filename.contains(".prt"))listaLlena=true;
                    return filename.contains(".prt") || sel.isDirectory();
                }
            };

            mFileList = mPath.list(filter);
        } else {
            mFileList = new String[0];
        }
    }
    /**
     * Crea cuadro de diálogos del menu_ficheros y los ficheros a cargar y salvar.
     * @param id
     */
    private void creaDialogos(int id){
        switch (id) {
            case DIALOG_LOAD_FILE:    //Single choice from an List of file selection.
                final ContextThemeWrapper cw1 = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                final AlertDialog.Builder builder = new AlertDialog.Builder(cw1);
                builder.setTitle(" SELECT A PART");
                builder.setIcon(R.drawable.menup_files48);
                if (mFileList==null) return;
                if (mFileList.length==0) {
                    mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                            " To create a new Part:\n"+
                            " Tap Plane>Plane type icon. Tap Sketch>New sketch. Draw\n"+
                            " entities. Tap Sketch>Exit sketch. Use a feature and save.");
                    builder.setTitle(" Parts files not found.");
                }
                builder.setSingleChoiceItems(mFileList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mChosenFile = mFileList[which];
                        if (mChosenFile != null) {
                            if ((mChosenFile.length() >= 4)  & mChosenFile.contains(".") ) {
                                int Li=mChosenFile.lastIndexOf(".");
                                mChosenFile=mChosenFile.substring(0,Li);
                            }
                            if (!mChosenFile.isEmpty()) {
                                synchronized (SR.listaCons) {
                                    SR.listaCons.clear();
                                }
                                synchronized (SR.listaSolidos) {
                                    SR.listaSolidos.clear();
                                    SR.listaHoles.clear();
                                    SR.listaPoli.clear();
                                    SR.listaPoligono.clear();
                                    SR.listaCroquis.clear();
                                    // LLimpia las caras 40.
                                    SR.listaCaras40.clear();
                                    Simetria.listaSime.clear();
                                    SR.nombreFichero="part";
                                    boton20.setVisibility(View.GONE);
                                    // Carga nombreFichero.cro
                                    if (mFicheros.cargaListaCroquis(mChosenFile + ".cro")) {
                                        SR.nombreFichero=mChosenFile;
                                        dialog.dismiss();
                                        mR.rotacionPlanVI();
                                        cargaSolidos(mChosenFile + ".prt");
                                        mR.planoDI=false;
                                        mR.codigosol=(byte)SR.listaCroquis.size();
                                    }
                                    else {  //Si no se puede cargar el fichero.
                                        mR.vError(" The file " + mChosenFile + ".prt is corrupted\n" +
                                                " and cannot be open. Delete.");
                                    }
                                }
                            }
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case ACCION_DIALOG: //Salir: Salir  y salvar, Salir y borrar cambios,Seguir trabajando.
                final ContextThemeWrapper cw4 = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                AlertDialog.Builder builder4 = new AlertDialog.Builder(cw4);
                builder4.setTitle(getText(R.string.seleccion_accion));
                builder4.setIcon(R.drawable.menup_files48);
                builder4.setSingleChoiceItems(getResources().getStringArray(R.array.accion_salida_activity), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAccionSalida(which);
                    }
                });
                AlertDialog selector4 = builder4.create();
                selector4.show();
                break;
            case CROQUIS_DIALOG: //Dialogo de Croquis dentro de PRIMITIVAS.
                final ContextThemeWrapper cw = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(cw);
                builder1.setIcon(R.drawable.lapiz1);
                builder1.setTitle("SKETCH");
                builder1.setSingleChoiceItems(getResources().getStringArray(R.array.menu_croquis), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setCroquis(which);
                    }
                });
                AlertDialog selector = builder1.create();  // crea dialogo menú croquis.
                selector.show();
                break;
            case FICHERO_DIALOG: //Primitivas Ficheros, grabar, cargar, borrar, crear.
                final ContextThemeWrapper cw2 = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(cw2);
                builder2.setTitle(getText(R.string.boton_16));
                builder2.setIcon(R.drawable.menup_files48);
                builder2.setSingleChoiceItems(getResources().getStringArray(R.array.menu_ficheros), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setFicheros(which);
                    }
                });
                AlertDialog selector2 = builder2.create();
                selector2.show();
                break;
            default: break;
        }
    }
    public void cargaSolidos(String codFichero){
        mTaskCarga=new CargaSolido(this);
        mTaskCarga.execute(codFichero);
    }
    public void salvaSolido(String codFichero){
        mTaskSalva=new SalvaSolido(this);
        mTaskSalva.execute(codFichero);
    }
    /**
     * Graba el sólido al salir de PrimitivaActivity.
     */
    private class SalvaSolido extends AsyncTask <String, Integer, String>{
        private Context context;

        public SalvaSolido(Context context){
            this.context=context;
        }
        @Override
        protected void onPreExecute() {
            if (mProDial!=null) mProDial.setVisibility(View.VISIBLE);  
        }
        @Override
        protected String doInBackground(String... param) {
            // Escribe en fichero
            String strEst;
            File file,file1;
            File tarjetaGrab = context.getExternalFilesDir(null);
            // Sin almacenamiento externo (null) no hay donde grabar: se avisa como un fallo.
            if (tarjetaGrab == null) return param[0];
            new File(tarjetaGrab, "easy3D").mkdir();
            strEst = tarjetaGrab.getPath() + "/easy3D/" + param[0];
            file = new File(strEst);
            if (salMenuIni == 1) {
                if (file.exists()) {
                    file.delete();
                    file1 = new File(strEst);
                }
            } else if (salMenuIni == 2) {
                strEst = tarjetaGrab.getPath() + "/easy3D/" + "part.prt";
            }
            if (SR.listaSolidos.isEmpty()) {
                return null;
            }
            long ne = SR.listaSolidos.size() * 24;
            int cantVert;
            ne = ne + SR.listaSolidos.size() * 35 * 12;
            float[] arrayVer = null;
            synchronized (SR.listaSolidos) {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(strEst);
                    final ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    long nf = 0L;
                    TriEle tri;
                    TriEleS trs;
                    float[] matrizrs = null;
                    for (Iterator<TriEle> kl = SR.listaSolidos.iterator();
                         kl.hasNext(); ) {
                        tri = kl.next();
                        cantVert = tri.vertexBuffer.capacity();
                        int tamano = cantVert * 12;
                        arrayVer = new float[cantVert];
                        matrizrs = null;
                        for (int k = 0; k < cantVert; k++) {
                            arrayVer[k] = tri.vertexBuffer.get(k);   //Toma valores de vértices de la figura.
                        }
                        if (tri.cotasBuffer != null) {
                            matrizrs = new float[42];
                            for (int k = 0; k < 42; k++) {
                                matrizrs[k] = tri.cotasBuffer.get(k);
                            }
                        }
                        trs = new TriEleS(tri, arrayVer, matrizrs);
                        objectOutputStream.writeObject(trs);
                        if (nf < ne) {
                            nf = nf + tamano;
                            publishProgress((int)(100L * nf / ne));
                        } else {
                            publishProgress(100);
                        }
                    }
                    objectOutputStream.writeObject(null);
                    objectOutputStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    return new File(strEst).getName();  //No se ha podido grabar.
                } finally {
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progreso.setText("" + (values[0]));
        }
        @Override
        protected void onPostExecute(String result) {
            if (mProDial!=null) mProDial.setVisibility(View.GONE);
            progreso.setText("");
            if (result != null) {    //Fichero no grabado: se sigue en la pieza.
                mR.vError(" The file " + result + " cannot be saved.\n Check the storage.");
                salMenuIni = 0;
                return;
            }
            if (salMenuIni == 1) {
                Intent i = new Intent(PrimitivaActivity.this, MenuPrincipal.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                salMenuIni = 0;
            }
            if (salMenuIni == 2) {
                Intent ii = new Intent(PrimitivaActivity.this, FCambiaNomFi.class);
                startActivity(ii);
                finish();
                salMenuIni = 0;
            }
        }
    }
    /**
     * Abre el sólido al iniciarse PrimitivaActivity.
     */
    private class CargaSolido extends AsyncTask <String, Integer, String> {
        private Context context;

        public CargaSolido(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            if (mProDial!=null) mProDial.setVisibility(View.VISIBLE);  
        }
        @Override
        protected String doInBackground(String... param) {
            // Lee del fichero
            String strEst;
            File tarjetaGrab = context.getExternalFilesDir(null);
            if (!tarjetaGrab.exists()) {    //Compruebe si el directorio existe.
                return null;
            }
            strEst = tarjetaGrab.getPath() + "/easy3D/" + param[0];
            long ne = new File(strEst).length();
            SR.ultimohole = 0;
            int cantVertices;
            TriEle tri;
            TriEleS trs;
            synchronized (SR.listaSolidos) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(strEst);
                    ObjectInputStream oi = new ObjectInputStream(fis);
                    long nf = 0L;
                    while (true) {
                        trs = (TriEleS) oi.readObject();
                        if (trs == null) {
                            break;
                        }
                        cantVertices = trs.vertexBufferA.length * 12;
                        tri = new TriEle(trs.codtri,trs.tipo);
                        mUtil.cargaVerBufer(tri,trs.vertexBufferA);
                        if (trs.cotasBufferA != null) mUtil.cargaCotasBufer(tri,trs.cotasBufferA);
                        tri.codhole=trs.codhole;
                        tri.codcorte=trs.codcorte; tri.codextru=trs.codextru;
                        tri.n=trs.n;
                        tri.tcota=trs.tcota;tri.fcota=trs.fcota;tri.escala=trs.escala;
                        tri.pcota=trs.pcota;
                        tri.Sup=trs.Sup;
                        tri.alfa=trs.alfa; tri.beta=trs.beta; tri.gama=trs.gama;
                        tri.matriz=trs.matriz; tri.cotaVi=trs.cotaVi; tri.priAr=trs.priAr;
                        tri.finAr=trs.finAr; tri.finEje=trs.finEje; tri.codAr=trs.codAr;
                        tri.radAr=trs.radAr;tri.cx=trs.cx;tri.cy=trs.cy;tri.cz=trs.cz;
                        tri.relTan=trs.relTan;
                        tri.relPer=trs.relPer;
                        tri.relPar=trs.relPar;
                        tri.p2Fijado=trs.p2Fijado;
                        tri.sentidoAr=trs.sentidoAr;
                        tri.simetria=trs.simetria;
                        tri.codope=trs.codope;
                        tri.textura=trs.textura; tri.nTArco=trs.nTArco; tri.spline=trs.spline;
                        if (tri.codhole>SR.ultimohole){
                            SR.ultimohole = tri.codhole;
                        }
                        SR.listaSolidos.add(tri);
                        if (nf < ne) {    //Actualiza barra avance progreso.
                            nf = nf + cantVertices;
                            publishProgress((int) (100L * nf / ne));
                        } else {
                            publishProgress(100);
                        }
                    }
                    oi.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return param[0];  //No se ha podido leer.
                } finally {
                    try {
                        if (fis != null) fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progreso.setText("" + (int) values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProDial!=null) mProDial.setVisibility(View.GONE);
            progreso.setText("");
            if (result != null) {    //Fichero no leido.
                mR.vError(" The file " + result + " is corrupted\n and cannot be open. Delete.");
            }
        }
    }
    
}
