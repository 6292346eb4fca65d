/*
 * Controls which groups of image buttons (the axes, snap, engraver, cut, extrusion and two spring
 * menus) are shown, based on static state in SR (menuActivo, plactivo, listaCroquis) and fields of
 * the model mR. Each show method records its menu number in SR.menuActivo, which muestraMenuEjes
 * later reads. setPlanos queues plane-building work on the GL view's thread, where it writes the
 * four plane corners SR.vp0, vp1, vp2 and vp4 and asks mR to draw or rotate. eliminaPlanos resets
 * plane state and restores the selected face's colour before most new planes are built, and
 * planoBarrido places a plane on the first polyline of the last sketch.
 */
package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.opengl.Matrix;
import android.view.View;
import android.widget.ImageButton;

/**
 * <p>
 * Clase principal de android para dibujar sus widgets de pantalla .
 * </p>
 * 
 */
public class PrimitivaActivity extends Activity implements
		ColorPicker.OnColorChangedListener {

	/**
	 * Set to 2 when a plane rotated about an axis is started, and to 11 together with tipoCotaNP2
	 * when plane displacement is requested.
	 */
	private int tipoCotaNP = 0;
	private int tipoCotaNP2 = 0;
	/**
	 * Supplies the vector math and the face-colour restoring used by setPlanos, eliminaPlanos and
	 * planoBarrido.
	 */
	private UtilSolidus mUtil = new UtilSolidus(); // Clase de utilidades matematicas
	/**
	 * Holds the last sketch of SR.listaCroquis, refreshed each time muestraMenuEjes runs with a
	 * non-empty list.
	 */
	private Croquis mCR;

	/** 1.- La vista GLSurfaceView */
	private PrimitivaSurfaceView mSV;
	/** 2.- El modelo OpenGL */
	private SR mR;
	/**
	 * The menu methods only switch these between VISIBLE and GONE, so each must be assigned before
	 * any menu method is called, or a NullPointerException follows.
	 */
	private ImageButton boton40, boton41, boton42, boton48, boton54, boton65,
			boton70, boton100, boton101, boton102, boton103, boton104,
			boton105, boton109, boton110, boton111, boton112, boton113,
			boton114, boton121, boton122, boton124, boton127, boton128,
			boton129, boton130, boton131, boton135, boton136, boton137,
			boton138, boton140, boton141, boton142;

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
					// the element's byte codtri, last match winning. advV stays 0 when nothing
					// matches, so the buttons stay hidden.
					byte rCroquis = mR.mTriEle.codtri;
					int advV = 0;

					for (Croquis it : SR.listaCroquis) {
						if (it.codCroquis == rCroquis) {
							advV = it.sentidoex;
						}
					}
					if (advV == 2) {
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

}
