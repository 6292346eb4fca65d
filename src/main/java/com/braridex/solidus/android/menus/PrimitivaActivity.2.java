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
package com.braridex.solidus.android.menus;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braridex.solidus.R;
import com.braridex.solidus.controller.TouchController2;
import com.braridex.solidus.demo.SceneLoader2;
import com.braridex.solidus.view.ModelActivity;

/**
 * Holds the whole editing session for one part: the listeners that onCreate registers read and
 * write the button fields, the two pickers and the small set of mode integers and flags below. The
 * activity passes itself to ColorPicker as the OnColorChangedListener, so colour choices started
 * from boton12 come back to this object.
 */
public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {

    /**
     * These are static, so their values outlive this activity instance. boton2 and boton83 reset
     * both to 0 whenever a plane menu is opened, before any plane is chosen.
     */
    static int altuPL1;
    static int altuPL2;
    // Value of the "verDialogo" extra received by the activity.
    private static String valorI1;
    private TextView progreso;
    /**
     * np and np2 are re-ranged at nearly every step with the same three calls: maximum first, then
     * value, then minimum. NumberPicker clamps the value into the current range, so that order
     * matters. Going from the collapsed 0..0 state to 1..190 with value 20, raising the maximum
     * first makes 20 reachable, and raising the minimum to 1 afterwards leaves 20 as it is.
     * Setting all three to 0 is the idiom used to park a picker that the current step does not
     * use.
     */
    private NumberPicker np;
    private NumberPicker np2;
    /**
     * There is one field per layout button, and the number in each name matches the ButtonN id it
     * is bound to in onCreate. Listeners show and hide these buttons to build the current toolbar,
     * so a non-null field does not mean the button is on screen.
     */
    private ImageButton boton1, boton2, boton3, boton4, boton5, boton6, boton7,
            boton8, boton9, boton10, boton11, boton12, boton14, boton15, boton16, boton17, boton18, boton19,
            boton30, boton31, boton32, boton33, boton34, boton35, boton36, boton37, boton38, boton39, boton40,
            boton41, boton42, boton43, boton44, boton45, boton46, boton47, boton48, boton49, boton50,
            boton51, boton52, boton53, boton54, boton55, boton56, boton57, boton58,
            boton60, boton61, boton62, boton63, boton64, boton65, boton66, boton67, boton70, boton71, boton72, boton73,
            boton74, boton75, boton76, boton77, boton78, boton79, boton80, boton81, boton82, boton83, boton84, boton85,
            boton86, boton87, boton88, boton89, boton90, boton91, boton93, boton94, boton95, boton96,
            boton100, boton101, boton102, boton103, boton104, boton105, boton108,
            boton109, boton110, boton111, boton112, boton113, boton114, boton24;
    private ImageButton boton121, boton122, boton127, boton128, boton129, boton130, boton131, boton124,
            boton135, boton136, boton137, boton138, boton140, boton141, boton142, boton144, boton170,
            boton171, boton172;
    /**
     * iconoApagar and iconoApagarVZ both start as boton41 in onCreate. The OK handler paints
     * iconoApagar blue and compares it by reference against specific buttons (boton54, boton57,
     * boton121, boton137 and others) to decide how to finish the current step. That identity, not
     * any colour, selects the branch taken.
     */
    private ImageButton boton150, boton151, boton152, boton153, boton160, boton165, boton166, boton167, iconoApagar,
            iconoApagarVZ;
    /**
     * This one instance is used for the checks and geometry in the OK and RETURN handlers:
     * validaCierreCroquis, corteLatExtru, controlCruceLineasMatriz, distanciaPuntoPlano and
     * retColCaraS are all reached through it.
     */
    private UtilSolidus mUtil = new UtilSolidus();
    /**
     * Created during field initialisation with this activity, before onCreate runs. boton160 uses
     * it to write the model with salvaListaSTL before starting ModelActivity.
     */
    private FCargaFicheros mFicheros = new FCargaFicheros(this);
    private PrimitivaSurfaceView mSV;
    /**
     * Set once in onCreate from mSV.getModelRenderer(), inside the OpenGL ES 2.0 branch. Every
     * listener reads and writes its fields (accionDW, n, mTriEle, mTriEje, mTriLC, croquisAbierto
     * and more) and calls its vError method with the text to show the user.
     */
    private SR mR;
    /**
     * A shared cursor on one sketch. Many handlers reassign it to SR.listaCroquis.getLast() before
     * reading it. boton129 and OK cases 5 and 6 read it as left by whichever handler assigned it
     * last, so there its value depends on the order of earlier taps. It may no longer be the last
     * sketch if sketches were added since.
     */
    private Croquis mCR;
    private ProgressBar mProDial;
    private SceneLoader2 scene;
    /**
     * boton150 to boton153 set this to 1, 2, 3 or 4 just before setArcos(15). It keeps the last
     * chosen value across taps.
     */
    private int tipoTrebol;
    /**
     * tipoCotaNP and tipoCotaNP2 record which quantity the right picker (np) and the left picker
     * (np2) currently drive. Values set in this class are 2 (plane through an edge), 19 and 17
     * (spring coils for seccionMuelle 1 and 2) and 21 (RETURN from the figures menu when mTcc[2]
     * is present). 0 means the picker drives nothing, and most finishing steps reset both to 0.
     */
    private int tipoCotaNP = 0;
    private int tipoCotaNP2 = 0;
    /**
     * Replica count for OK case 10. The loop there runs replica = 1 .. numMatC - 1, so the default
     * of 4 cuts three hole groups (codhole 1, 2 and 3) after the seed cut.
     */
    private int numMatC = 4;
    // Screen diagonal in inches.
    private double pulgadas = 6.9;
    //Flags menus
    private boolean menuVistas = false;
    /**
     * menuVistas, menuZoom, menuEjes and menuSnap mirror which of the four pop-up toolbars is
     * open. Each toolbar button clears the other flags and hides the other toolbars before
     * toggling its own. The handlers decide by these flags rather than by view visibility, so a
     * flag and its toolbar must always be changed together.
     */
    private boolean menuZoom = false;
    private boolean menuEjes = false;
    private boolean menuSnap = false;
    /**
     * Resource id of the dialog style chosen in onCreate from the screen size. getIdentifier
     * returns 0 when no style of that name exists.
     */
    int estiloT;
    /**
     * Stays 0 until a spring section is chosen: boton140 sets 1 and boton141 sets 2, and boton142
     * chooses the picker meaning from it. With 0, boton142 re-ranges the pickers but leaves
     * tipoCotaNP as it was and prints nothing.
     */
    private int seccionMuelle = 0;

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
                            byte coDco;
                            coDco = mCR.codCroquis;
                            mR.textura = false;
                            if ((mCR.tipope == 3) | (mCR.tipope == 11)) {
                                SR.listaPoli.clear();
                                for (TriEle currentLine2 : SR.listaSolidos) {

                                    if (currentLine2.codtri == coDco) {
                                        if ((currentLine2.tipo != 4) & (currentLine2.tipo != 0)) {
                                            SR.listaPoli.addLast(currentLine2);
                                        }
                                    }
                                }
                            } else {
                                SR.listaPoli.clear();
                                for (TriEle currentLine2 : SR.listaSolidos) {

                                    if ((currentLine2.codtri == coDco) & (currentLine2.tipo == 10)) {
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
        // an existing sketch still opens creaDialogos(3) and shows boton7 but leaves boton2 as it
        // was.
        boton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SR.plactivo > 0 | mR.dibujoCR) {
                    mR.textura = false;
                    mR.vError("");
                    creaDialogos(3);
                    boton7.setVisibility(View.VISIBLE);
                    boton2.setVisibility(View.VISIBLE);

                } else {
                    if (SR.listaCroquis.isEmpty()) {
                        mR.vError(" Cannot find a reference Plane.\n Tap PLANE->Plane type icon. Tap OK to fix. ");
                    } else {
                        mR.textura = false;
                        mR.vError("");
                        creaDialogos(3);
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
                        for (Croquis coCa21 : SR.listaCroquis) {
                            if (coCa21.codCroquis == mR.mTriEle.codtri) {
                                coCroZ = coCa21;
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
        // Opens creaDialogos(18) with no precondition, then passes boton1 to boEncApa.
        boton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mR.vError("");
                creaDialogos(18);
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

                    boolean coticoMuelle;
                    coticoMuelle = locCro1Muelle();

                    if (locCro1Shape()) {
                        mR.nseg = 30;
                        if (SR.listaPoli.isEmpty()) {
                            boEncApa(boton54);
                            setArcos(3);
                        }
                    } else if (coticoMuelle) {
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
                    int pse8;
                    mR.vError(" ");
                    if (!SR.listaPoli.isEmpty()) {
                        TriEle currentLine = SR.listaPoli.getFirst();
                        pse8 = currentLine.nTArco;
                        if ((currentLine.tipo == 3) &
                                (pse8 != 8)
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

                        Croquis alp9;
                        alp9 = null;
                        Croquis last = SR.listaCroquis.getLast();
                        if (mR.mTriEle != null) {
                            for (Croquis alp10 : SR.listaCroquis) {
                                if (alp10.codCroquis == mR.mTriEle.codtri) {
                                    alp9 = alp10;
                                }
                            }
                        } else {
                            for (Croquis alp10 : SR.listaCroquis) {
                                if (alp10.codCroquis == last.codcroSB) {
                                    alp9 = alp10;
                                }
                            }
                        }
                        if (alp9 != null) {
                            switch (alp9.tipope) {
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
                        boolean guardaCoIJ;
                        guardaCoIJ = mFicheros.salvaListaSTL("stlaux.stl", 1);
                        Intent intent;
                        intent = new Intent(PrimitivaActivity.this, ModelActivity.class);
                        Bundle extras = new Bundle();
                        extras.putInt("key", 1);
                        intent.putExtras(extras);
                        intent.putExtra("opcionStl", "StlFaces");
                        if (guardaCoIJ) {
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
                            mR.vError(" The Sketch is empty. \n Draw entities or Tap Sketch>Exit sketch.");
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
                            Croquis square3;
                            square3 = SR.listaCroquis.getLast();
                            // The element-by-element copy keeps each SR.vp array as the same
                            // object and changes only its contents, so anything holding those
                            // arrays sees the new coordinates.
                            SR.vp0[0] = square3.v0[0];
                            SR.vp0[1] = square3.v0[1];
                            SR.vp0[2] = square3.v0[2];
                            SR.vp1[0] = square3.v1[0];
                            SR.vp1[1] = square3.v1[1];
                            SR.vp1[2] = square3.v1[2];
                            SR.vp2[0] = square3.v2[0];
                            SR.vp2[1] = square3.v2[1];
                            SR.vp2[2] = square3.v2[2];
                            SR.vp4[0] = square3.v4[0];
                            SR.vp4[1] = square3.v4[1];
                            SR.vp4[2] = square3.v4[2];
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

                            // alp9 is the sketch whose codCroquis matches the face's codtri; later
                            // matches in the list replace earlier ones.
                            Croquis alp9;
                            alp9 = null;
                            for (Croquis alp10 : SR.listaCroquis) {
                                if (alp10.codCroquis == mR.mTriEle.codtri) {
                                    alp9 = alp10;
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
                                    if (alp9 != null) {
                                        float[] np0 = new float[3];
                                        np0[0] = mR.mTriEle.vertexBuffer.get(0);
                                        np0[1] = mR.mTriEle.vertexBuffer.get(1);
                                        np0[2] = mR.mTriEle.vertexBuffer.get(2);
                                        // r0 is the absolute value that distanciaPuntoPlano
                                        // returns for alp9.p1Eje, the face's first vertex and n2.
                                        // r1 is how far radAr differs from r0 either way: radAr
                                        // 2.0 with r0 1.5 gives 0.5, and so does r0 2.5.
                                        float r0 = Math.abs(mUtil.distanciaPuntoPlano(alp9.p1Eje, np0, n2));
                                        float r1 = Math.abs(mR.mTriEle.radAr - r0);
                                        errorEx = mR.ajusteExtCil(n2, mR.mTriEle.codtri, last.codCroquis,
                                                mR.mTriEle.radAr, r1);
                                    } else {
                                        errorEx = false;
                                    }
                                } else if (((mR.mTriEle.tipo == 10) &
                                        (mR.mTriEle.codope == 2)) && alp9 != null) {
                                    // For codope 2, the sketch coded one below the face's codtri
                                    // supplies tipoPoli. Only 0 or 3 lead to the adjustment; any
                                    // other value sets errorEx to false.
                                    for (Croquis alp10 : SR.listaCroquis) {
                                        if (alp10.codCroquis == mR.mTriEle.codtri - 1) {
                                            croquis = alp10;
                                        }
                                    }
                                    int qP;
                                    qP = croquis.tipoPoli;

                                    if ((qP == 0) |
                                            (qP == 3)) {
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
                Croquis alp9;
                alp9 = SR.listaCroquis.getLast();
                boEncApa(boton39);
                if (alp9 != null) {
                    if (alp9.tipope > 0) {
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
                    // Like OK case 8 but accepts nothing: the mirror toolbar closes, the left
                    // picker and modes are reset, an active plane is removed, and any axis is
                    // dropped with SR.listaCons under its monitor.
                    case 8:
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
                        Croquis prime;
                        prime = SR.listaCroquis.getLast();
                        if (prime != null) {
                            if (prime.tipope == 0) {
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
                        Croquis prime;
                        prime = SR.listaCroquis.getLast();
                        if (prime != null) {
                            if (prime.tipope == 0) {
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
                            np2.setValue(0);
                            np2.setMinValue(0);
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

}
