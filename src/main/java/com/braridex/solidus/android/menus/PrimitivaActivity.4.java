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
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {

    /**
     * Button currently painted red by boEncApaVZ; it is the one turned back to blue when another
     * button is marked.
     */
    private ImageButton iconoApagarVZ;

    /**
     * Last sketch of SR.listaCroquis as read by muestraBotPri; it is overwritten on each call that
     * finds a non-empty list and is not read anywhere else here.
     */
    private Croquis mCR;
    /**
     * SR instance whose errorCroquis, mTriEle, croquisAbierto and vError are read by the menu
     * methods; it must be non-null before muestraBotOpe, muestraMenuPolT, muestraMenuAr1,
     * muestraMenuAr2, muestraMenuFiguras or muestraMenuZoom runs, since they dereference it.
     */
    private SR mR;

    /**
     * Buttons are named by number with gaps in the numbering; the number alone says which group a
     * button joins, and a number can appear in more than one menu below.
     */
    private ImageButton boton1, boton2, boton3, boton4, boton5, boton6, boton7,
            boton8, boton9, boton10, boton11, boton12, boton14, boton15,
            boton16, boton17, boton18, boton19, boton30, boton31, boton32,
            boton33, boton34, boton35, boton36, boton37, boton38, boton39,
            boton40, boton41, boton42, boton43, boton44, boton45, boton46,
            boton47, boton48, boton49, boton50, boton51, boton52, boton53,
            boton54, boton55, boton56, boton57, boton58, boton60, boton61,
            boton62, boton63, boton64, boton65, boton66, boton67, boton70,
            boton71, boton72, boton73, boton74, boton75, boton76, boton77,
            boton78, boton79, boton80, boton81, boton82, boton83, boton84,
            boton85, boton86, boton87, boton88, boton89, boton90, boton91,
            boton93, boton94, boton95, boton96, boton100, boton101,
            boton102, boton103, boton104, boton105, boton108, boton144,
            boton150, boton151, boton152, boton153, boton160, boton165,
            boton166, boton167, boton170, boton171, boton172;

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
            boolean loccrosimetria = locCro1Muelle();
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

                if (!loccrosimetria)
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
        boton105.setBackgroundColor(Color.BLUE);

    }
}
