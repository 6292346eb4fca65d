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
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * The fields keep state between menu actions, so the picker modes and replica count set by one
 * call persist for later calls.
 */
public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {

    private SR mR;
    private UtilSolidus mUtil = new UtilSolidus();
    private Croquis mCR;

    /**
     * Mode codes for np and np2: setCorte stores 6 or 5, and matrizLinCro stores 9.
     */
    private int tipoCotaNP = 0;
    private int tipoCotaNP2 = 0;

    /**
     * Starting replica count put into np2 when a circular pattern begins.
     */
    private int numMatC = 4;

    private NumberPicker np2;

    private NumberPicker np;

    private ImageButton boton7;
    private ImageButton boton12;
    private ImageButton boton14;
    private ImageButton boton15;
    private ImageButton boton16;
    private ImageButton boton17;
    private ImageButton boton18;
    private ImageButton boton160;

    /**
     * Static heights; setCorte refuses every cut while either one is positive.
     */
    static int altuPL1;
    static int altuPL2;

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
            mR.eliminaCarasC(codcro, (byte) 0);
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
            TriEle mTriEje2 = SR.listaPoli.getFirst();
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

            if (mTriEje2.tipo == 5 | mTriEje2.tipo == 3 | mTriEje2.tipo == 1) {
                if (colcr.matrizCro == 0) {
                    mR.triangulaEx(colcr.codCroquis, (byte) 1, true, 1, SR.vp0, SR.vp1, SR.vp2);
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
                mR.triangulaEx(codcro, (byte) 1, true, 1, SR.vp0, SR.vp1, SR.vp2);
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
}
