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

public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {
	/**
	 * Static, so the chosen file name is shared by every instance of the activity and kept when
	 * the activity is recreated.
	 */
	private static String mChosenFile;
	private String extension=".abc";
	private UtilSolidus mUtil = new UtilSolidus();
	/**
	 * This is built during instance construction, so it receives the activity before any lifecycle
	 * callback has run.
	 */
	private FCargaFicheros mFicheros = new FCargaFicheros(this);
	private SceneLoader2 scene;
	private int salMenuIni=0;
 
	private PrimitivaSurfaceView mSV;
    private Croquis mCR;
	private SR mR;
	
	
	private NumberPicker np;
 	private NumberPicker np2;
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
 	static int altuPL1;
 	static int altuPL2;
 	static int menuFig;
 	
	private ImageButton boton1, boton2, boton3, boton4, boton5, boton6, boton7, boton8, boton9;
	private ImageButton boton10, boton11, boton12, boton14, boton15, boton16, boton17, boton18, boton19;
	private ImageButton boton20, boton24;
	private ImageButton boton30, boton31, boton32, boton33, boton34, boton35, boton36, boton37, boton38, boton39;
	private ImageButton boton40, boton41, boton42, boton43, boton44, boton45, boton46, boton47, boton48, boton49;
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
	private ImageButton boton150, boton151, boton152, boton153;
	private ImageButton boton160, boton165, boton166, boton167;
	private ImageButton boton170, boton171, boton172;
	private ImageButton iconoApagar;
	private ImageButton iconoApagarVZ;
  	
 	int estiloT;
	private TextView progreso;
	private static String valorI1;
	private int tipoCotaNP=0;
	private int tipoCotaNP2=0;
	private int tipoTrebol;
	/**
	 * Starts as a one-element array rather than an empty one, so its length is 1 before any list
	 * is assigned.
	 */
	private String[] mFileList={""};
 	private int numMatC=4;
 	private double pulgadas=6.9;
 	private byte codUC=0;
	private boolean menuVistas=false;
	private boolean menuZoom=false;
	private boolean menuEjes=false;
	private boolean menuSnap=false;
 
	private ProgressBar mProDial;
  
	private int seccionMuelle=0;
 	private double iniAngP;			
	private double finAngP;			
 	private double angCirP, angCirG; 	
	/**
	 * Null until assigned, so readers must check for null first.
	 */
	private double punCortes[][]=null; 
	private float profTre=0.3f;		
 	private int numHojas=4; 
	/**
	 * Each instance gets its own three-element arrays, all zero at first.
	 */
	private float cenCirP[]=new float[3];
	private float cenCirG[]=new float[3]; 	
	private float vCC[]=new float[3];   	
 	/**
 	 * Both task references stay null until a task is assigned.
 	 */
 	CargaSolido mTaskCarga = null;
	SalvaSolido mTaskSalva = null;
 
	// Estado para control de errores
	private boolean errorTangencia=false;	
 	private boolean listaLlena=false;  	
	
}
