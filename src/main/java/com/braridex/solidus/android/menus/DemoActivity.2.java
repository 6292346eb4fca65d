package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import com.braridex.solidus.R;

public class DemoActivity extends Activity{

	private ImageButton boton26;
	private ImageButton boton27;
	private SR mR;
	private Croquis mCR;
	private UtilSolidus mUtil = new UtilSolidus();
	int tipoFig = 0;
	private boolean vistasActivas1 = false;
	private boolean vistasActivas2 = false;

	/** Crea la pieza de ejemplo: base rectangular con dos cortes y una tapa superior. */
	private void secretosDelaunay(){
		//eliminamos el dibujo anterior
		eliminaCroquis();
		setPlanosE(1);

		float [] vecIni1 = {0.0F, 0.0F, 0.0F};
		float [] vecFin1 = {0.0F, 0.0F, 0.0F};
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

		mCR.sentidocroquis = -0.1F;
		// Sketch 1 is triangulated only after cierraCroNin has closed it and its four edges are in
		// place; the orientation -0.1F and operation type 3 are set first so the triangulation and
		// later extrusion read them.
		mCR.tipope = 3;
		//generamos la triangulación del croquis
		mR.triangulaEx((byte)1, 1, false, 1, mCR.v0, mCR.v1, mCR.v2);
		mUtil.colorCroquisDemos(0);

		//EXTRUIMOS 0.2
		mR.extruirCroquisP((byte)1, 0.2F, 0, (byte)3);
		// Resets the Y of the shared work-plane points to the top of the 0.2 extrusion, so the
		// following sketches are drawn on the upper face of the base rather than at Y = 0.
		SR.vp0[1] = 0.2F;
		SR.vp1[1] = 0.2F;
		SR.vp2[1] = 0.2F;
		SR.vp4[1] = 0.2F;

		// nuevoCroV clears listaPoli and listaHoles, so any polygon data from the previous sketch
		// must already be consumed before this call.
		nuevoCroV(2);
		mCR.codcroSB = 1;
		mCR.alturaex = 0.2F;
		mCR.sentidoex = 1;
		mCR.tipope = 3;
		//CIRCULO CROQUIS 2 +
		float [] centro = {0.1F, 0.2F, 0.5F};
		// The circle normal points along +Y so the circle lies on the horizontal top face;
		// creaCroCir reads mR.n, so it has to be set before that call.
		mR.n[0] = 0.0F;
		mR.n[1] = 1.0F;
		mR.n[2] = 0.0F;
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

		// The second circle is raised 0.01 above the top face (0.21 against 0.2), so it sits just
		// over the cut surface instead of coinciding with it.
		centro[1] = 0.21F;
		// CIRCULO CROQUIS 2 -
		creaCroCir((byte)2, centro, 0.4F, 6, 0);
		cierraCroNin();

		// The cut may have moved the shared plane points, so they are set back to Y = 0.2 before
		// sketch 3 is drawn on the same face.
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
		// Recolours the solids of type 4 by writing into the colour slots of the first three
		// vertices. The indices 3-5, 10-12 and 17-19 imply a stride of 7 floats per vertex, with
		// the colour starting at offset 3. Vertices 0 and 1 get (1, 0, 0) and vertex 2 gets (0.5,
		// 0, 0).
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

		nuevoCroV(4);
		// The cover rectangle repeats the base outline at Y = 0.21, just above the 0.2 top face. Y
		// was 0 for sketch 1 and must be set explicitly here.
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

		// This matches on codtri == 4, the code of the cover sketch, unlike the earlier loop,
		// which matches on tipo. Only the R and G slots are written (0, 1), so the blue component
		// set elsewhere is kept.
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
		// Called once at the end, after all sketches, extrusions and cuts exist.
		mR.rotacionPlanVI();
	}//method



	/** Prepara la demo para el objeto FACE DETECTION. */
	private void secretosFaceDeteccion(){
		//GENERAMOS UN CONO POR REVOLUCION
		creaConPir(60);
		vistasActivas1 = false;
		vistasActivas2 = false;
		tipoFig = 11;
		// creadaTex is cleared and the action code is set to 60, the same value passed to
		// creaConPir.
		mR.creadaTex = false;
		mR.accionDW = 60;

	}//method

	/** Carga cada pieza en proyección ortográfica.
	 * Este método recibe el entero con el identificador de la opción del menu
	 * que es seleccionada por el usuario.
	 * @param opcion1 - número identificador de la opción seleccionada en menu(0-7).
	 */
	private void setProyecciones(final int opcion1) {
		// The music stream is raised to its maximum before the sounds are loaded. mp and mp2 are
		// only created when the AudioManager is non-null, yet cases 0-5 call mR.mp.start()
		// unconditionally.
		AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (amanager != null) {
			// establecemos volumen al máximo del dispositivo
			amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			//Cargamos el sonido
			mR.mp = MediaPlayer.create(this, R.raw.blade);
			mR.mp2 = MediaPlayer.create(this, R.raw.stop);
		}
		// Cases 0-5 share one layout and differ only in the figure code, the view limits maxV* and
		// the sketch counts ncroF/P/L. Case 3 is the only one with a non-zero pb (0.004). Cases
		// 6-7 leave the des* and maxV* values from the previous selection untouched and play no
		// sound.
		switch (opcion1) {
		case 0:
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
			// The front, plan and side sketch counts always run in sequence (F, F+1, F+2) in every
			// case shown, for example 4, 5, 6 or 6, 7, 8.
			mR.ncroF = 4;
			mR.ncroP = 5;
			mR.ncroL = 6;
			creaPieza1();
			mR.accionDW = 0;
			// zoom is stored and also applied through zoomIO with the same value, so both must be
			// changed together.
			mR.zoom = 0.9F;
			mR.zoomIO(0.9F);
			boton26.setVisibility(View.VISIBLE);
			boton27.setVisibility(View.VISIBLE);
			mR.vError(" FIRST ANGLE PROJECTION.");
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
		// tipoFig must have been set by setProyecciones. Code 2 does not exist, and the cone's 11
		// or the initial 0 fall through to the default and do nothing. A posicion1 other than 1 or
		// 2 still builds the planes but shows no message.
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
		final float [] auxC = {0.0F, 0.0F, 0.0F};
		final float [] auxC1 = {0.0F, 0.0F, 0.0F};

		mR.accionDW = 8;
		setPlanosE(1);
		// With a non-positive height the body is not extruded, and the circle is centred at (0, 0,
		// -0.1), ignoring xe, ye and ze.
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
		mR.mCreaArcoP.creaCirculo((byte)1, 0, auxC, rad, op, mR.n, 0, 1, auxC1, 0.0F);

		cierraCroNin();

		// Four sides is treated as the cube case. It is triangulated with mode 0 instead of 1 and
		// is flagged with cuatroL.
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
		// These sketch fields are set after the extrusion, so they describe the finished body
		// rather than feeding the extrusion call.
		mCR.tipope = 3;
		mCR.sentidoex = 1;
		mCR.alturaex = alt;
		mCR.sentidocroquis = -0.1F;
		mR.rotacionPlanVI();
	}//method


	//CREA UN OBJETO Y CROQUIS NUEVO CON EL CODIGO RECIBIDO.
	private void nuevoCroV(final int codigo) {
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
		mR.textura = false;
		mR.codArco = 0;

		synchronized (SR.listaSolidos) {
			SR.listaSolidos.clear();
		}
		SR.listaCroquis.clear();
	}//metod



	// crea un croquis nuevo con código 1, eliminando los anteriores
	private void nuevoCroNin() {
		mR.textura = false;
		mR.codArco = 0;

		// On the first call mCR is null, so there is nothing to clear. eliminaCroquis empties the
		// solid and sketch lists, which means each body built through here replaces the whole
		// previous scene.
		if(mCR != null) eliminaCroquis();
		//creamos un objeto nuevo
		creaObjetoCroquis();
		mR.codigosol = 1;
		mCR.codCroquis = 1;
		SR.listaPoli.clear();
		SR.listaHoles.clear();
	}//metod


	private void cierraCroNin(){
		mR.croquisAbierto = false;
		mR.planoDI = false;

	}

	/** Generamos un cono: creamos un triángulo con un lado en el eje Y y revolucionamos en Y.
	 * Se usa para la demo FACE DETECTION. */
	private void creaConPir(final int codigo) {
		final float [] mV0 = new float[3];
		final float [] mV1 = new float[3];
		final float [] mV02 = new float[3];
		final float [] mV12 = new float[3];
		final float [] mV2 = new float[3];
		//para revolución del croquis
		final float [] centro = {0.0F, -1.0F, 0.0F};
		final float []north = {0.0F, 1.0F, 0.0F};

		mR.accionDW = 8;
		setPlanosE(0);
		//creamos un croquis n
		nuevoCroNin();//Croquis

		// radio de la base
		float radioBase;
		// Codes above 4, including the 60 used by the face detection demo, give a base radius of
		// 1.2; all other codes give 1.4.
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

}
