/*
 * Sets up an arc or circle drawing option picked by an integer code. setArcos first checks that
 * the shared sketch and polyline lists allow the option. It then records a new drawing mode in
 * mR.accionDW, resets the ranges of the two NumberPicker fields and shows a prompt through
 * mR.vError. Shared state lives in static lists reached through SR (listaCroquis, listaPoli) and
 * in fields of mR such as radio, nseg, giro and the selected elements mTriLi, mTriEle, mTriLC and
 * mTriEje. The picker ranges and the tipoCotaNP codes written for an option belong together and
 * are always set in the same case.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.NumberPicker;

/**
 * Activity that is declared as a ColorPicker.OnColorChangedListener; setArcos turns an option code
 * into the current sketching mode.
 */
public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {

    /**
     * Every option that uses only one picker configures this one, while np is collapsed to the
     * range 0..0 in cases 2, 3, 4 and 5.
     */
    private NumberPicker np2;
    private NumberPicker np;

    /**
     * Passed to boEncApa when options 0, 1, 9, 10, 13 or 14 are refused because the sketch is
     * closed.
     */
    private ImageButton boton53;
    /**
     * Passed to boEncApa when option 17 is refused because the sketch is closed.
     */
    private ImageButton boton167;

    private SR mR;

    /**
     * Set to the last element of SR.listaCroquis on each setArcos call; cases 6, 7 and 15 write
     * codcroSB on it.
     */
    private Croquis mCR;


    /**
     * Mode code that goes with the np range; cases that collapse np leave it unchanged, so it
     * keeps the value from the previous option.
     */
    private int tipoCotaNP = 0;

    /**
     * Mode code that goes with the np2 range, written in every case that configures np2 (for
     * example 2 for the line arcs and 1 for the circle cases 3, 4 and 5).
     */
    private int tipoCotaNP2 = 0;
    /**
     * Helper used for the sketch closure test and for reading the points of an axis element.
     */
    private UtilSolidus mUtil = new UtilSolidus();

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
                int n = mR.numCirC;
                if (n == 0) {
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

}
