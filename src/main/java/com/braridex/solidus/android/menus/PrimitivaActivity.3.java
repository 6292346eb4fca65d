/*
 * An Android activity that drives a solid-modelling scene through two NumberPickers, np and np2.
 * Each picker's listener dispatches on an integer mode (tipoCotaNP or tipoCotaNP2) to an edit call
 * on mR or on a helper of this activity. Most picker values are hundredths, so they are divided by
 * 100 before use. The activity's pause and resume are passed on to the surface view mSV. Going
 * back cancels the load and save tasks, clears SR's static lists under locks, and finishes.
 * ocultaMenus resets flags, hides every menu and registers fresh picker listeners.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import com.braridex.solidus.R;
import com.braridex.solidus.demo.SceneLoader2;

/**
 * Passing this activity to ColorPicker as its listener is how a chosen colour comes back through
 * colorChanged.
 */
public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {
    private SceneLoader2 scene;
	private SR mR;
	private PrimitivaSurfaceView mSV;
	private Croquis mCR;
    private ImageButton boton111, boton112, iconoApagar;
    private NumberPicker np, np2;
    /**
     * Both modes start at 0, and neither switch has a case 0, so picker changes do nothing until a
     * mode is set.
     */
    private int tipoCotaNP=0; // tipo de cota del picker np
    private int tipoCotaNP2=0; // tipo de cota del picker np2
    /**
     * paramType is static, so it is shared by every instance of the activity; getParamType reads
     * it.
     */
    static int paramType;
    /**
     * These hold the last values of np and np2 in plane-move mode (case 11 in both pickers), and
     * their difference is what gets displayed.
     */
    static int altuPL1, altuPL2;
    /**
     * np2 case 5 stores the picked count here, with no other effect in this class.
     */
    private int numMatC=4;
    /**
     * setupUI and setupUI2 compare this with 6.0 to scale the pickers; at 6.9 they take the 1.2
     * branch.
     */
    private double pulgadas=6.9;
    private float profTre=.3f;
    /**
     * np case 22 stores the even leaf count here, so np2 case 20 can rebuild with the same count
     * when only the depth changes.
     */
    private int numHojas=4;
    private ImageButton boton45, boton46, boton47, boton55;
    CargaSolido mTaskCarga = null;
    SalvaSolido mTaskSalva = null;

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
                float desp, ymin;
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
                        final int g1 = Math.round(mR.grados);
                        np.setValue(g1);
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
                        final int g2 = Math.round(mR.grados);
                        np.setValue(g2);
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
                        ymin=altuPL1-altuPL2;
                        mR.visualizaX(ymin*mR.n[0]);
                        mR.visualizaY(ymin*mR.n[1]);
                        mR.visualizaZ(ymin*mR.n[2]);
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
                        final double dradio = (double) mR.ND*mR.ME+mR.ME*2.0;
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
                            float difedesR23=nuevo/100f;
                            offsetCroquis(difedesR23, 1);
                        }
                        break;
                    case 24: // gira linea centro de eje
                        mR.cambiaAnguloEje(nuevo-anterior);
                        final int g3 = Math.round(mR.grados);
                        np.setValue(g3);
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
                float desp, ymin;
                // np2 has no cases 10, 12 or 22, so those modes ignore this picker.
                switch (tipoCotaNP2) {
                    case 1: // radio circulo
                        mR.accionDW=0;
                        // For example, 150 gives radius 1.5, which is applied to the circle and
                        // also kept in mR.radio.
                        float dradio=(float)nuevo/100f;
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
                        ymin=nuevo;
                        mR.visualizaX(ymin*mR.n[0]);
                        mR.visualizaY(ymin*mR.n[1]);
                        mR.visualizaZ(ymin*mR.n[2]);
                        break;
                    case 11: // desplaza plano
                        mR.accionDW=0;
                        mR.rjSN=false;
                        // The step is negated, so np2 going 10→12 moves the plane by -0.02,
                        // opposite to np case 11.
                        desplazaPlano(-((nuevo-anterior)/100f));
                        altuPL2=nuevo;
                        ymin=altuPL1-altuPL2;
                        mR.visualizaX(ymin*mR.n[0]);
                        mR.visualizaY(ymin*mR.n[1]);
                        mR.visualizaZ(ymin*mR.n[2]);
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
                        double dradio2=(double) mR.ND*mR.ME+mR.ME*2.0;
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
}
