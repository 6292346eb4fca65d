package com.braridex.solidus.android.menus;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/************************************************************************************
 * RENDERER DE LAS PANTALLAS CAD Y DEMO
 *
 * Holds the model in static lists (shared by every screen and helper class) and draws it through
 * one position + colour program: every TriEle is 4 vertices of 7 floats (x,y,z,r,g,b,a) drawn as
 * a triangle strip. The camera is a look-at matrix set by the standard views; finger drags rotate
 * the model about the screen axes, sCroll pans and zoom scales the frustum.
 * The geometry tools of each area are still pending and throw UnsupportedOperationException.
 ************************************************************************************/

public class SR implements GLSurfaceView.Renderer {

	private static final String TAG = "SR";

	// ################### Modelo: listas estáticas, compartidas por todas las pantallas
	/**
	 * Everything drawn: solid faces and sketch entities. It is also the lock of the model lists.
	 */
	public static final LinkedList<TriEle> listaSolidos = new LinkedList<TriEle>();
	public static final LinkedList<TriEle> listaPoli = new LinkedList<TriEle>();		// entidades del croquis abierto
	public static final LinkedList<TriEle> listaCons = new LinkedList<TriEle>();		// construcción: ejes, auxiliares, cotas
	public static final LinkedList<Croquis> listaCroquis = new LinkedList<Croquis>();	// croquis por orden de creación
	public static final LinkedList<TriEle> listaHoles = new LinkedList<TriEle>();		// contornos interiores (codhole)
	public static final LinkedList<TriEle> listaPoligono = new LinkedList<TriEle>();	// contorno auxiliar
	public static final LinkedList<TriEle> listaCaras40 = new LinkedList<TriEle>();	// tapas de la última triangulación
	public static final List<PHermite> nudos = new ArrayList<PHermite>();				// nudos del spline

	// Plano activo: esquinas p0,p1,p2,p3 del cuadrado y su código (0 ninguno, 1 frontal, 2 superior, 3 lateral...)
	public static float[] vp0 = new float[3];
	public static float[] vp1 = new float[3];
	public static float[] vp2 = new float[3];
	public static float[] vp4 = new float[3];
	public static int plactivo = 0;
	public static float[] np = new float[3];		// normal del plano de la matriz lineal
	// Anclas de los rótulos de las vistas (alzado, planta, lateral, flecha)
	public static float[] vT0 = new float[3];
	public static float[] vT1 = new float[3];
	public static float[] vT2 = new float[3];
	public static float[] vT4 = new float[3];

	public static int menuActivo = 0;		// barra de menú abierta
	public static int nCaBarrCir = 0;		// lados del perfil de barrido
	public static int ultimohole = 0;		// último grupo de huecos
	public static float dTotal = 0f;		// distancia acumulada de la matriz
	public static float dCopia = 0f;		// distancia de la copia actual
	public static String nombreFichero = "";	// nombre de la pieza

	public static CreaLinea mCreaLinea = new CreaLinea();
	public static LineaDinamica mLineaD = new LineaDinamica(new float[3]);

	// ################### Vista
	private final GLSurfaceView mVista;
	private final Context mContexto;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public int width;
	public int height;
	public float zoom = 1.0f;			// semialtura del frustum: menos es más cerca
	public volatile float mDeltaX;		// giro acumulado por arrastre horizontal (grados)
	public volatile float mDeltaY;		// giro acumulado por arrastre vertical (grados)
	public boolean rotacionSI = false;	// giro del modelo con el dedo

	/** Distance from the eye to the target in the standard views. */
	static final float DIST = 5f;
	static final float CERCA = 3f;
	static final float LEJOS = 20f;

	public float[] mViewMatrix = new float[16];			// cámara + desplazamiento (pan)
	public float[] mProjectionMatrix = new float[16];
	public float[] mModelMatrix = new float[16];			// giro acumulado del modelo
	public float[] mMVPMatrix = new float[16];
	/** Look-at of the current standard view. */
	public float[] mCamara = new float[16];
	private float[] mVistaCalculada = new float[16];
	private float[] mGiroActual = new float[16];
	private float[] mTemp = new float[16];
	private final Object mBloqueoVista = new Object();
	public float mPanX, mPanY;			// desplazamiento en unidades del modelo
	private float mPanIniX, mPanIniY;
	private float mScrollX, mScrollY;

	// ################### GL
	private int mPrograma;
	private int mMVPMatrixHandle;
	private int mPositionHandle;
	private int mColorHandle;
	private static final int STRIDE = 7 * 4;
	private final EjesRef mEjes = new EjesRef();
	CreaRejillaXYZ mRejilla = new CreaRejillaXYZ();
	private final FloatBuffer mPlanoBuffer;
	private final ShortBuffer mIndLinea;
	private final ShortBuffer mIndContorno;
	private static final float[] COLOR_PLANO = {0.3f, 0.6f, 1.0f, 0.3f};
	public int ntrian = 0;			// elementos dibujados de listaSolidos en el último frame
	private int ntrianVisto = -1;
	private byte codsolVisto = -1;
	private String nombreVisto = null;

	// ################### Textos
	public TextView vcodsol, vcota, vejeX, vejeY, vejeZ, vradio, vgrado, verror, vtrian, vnoprt, vnopro;

	// ################### Estado de herramientas
	public int accionDW = 0;		// modo del toque
	public int meRom = 0;			// modo de dibujo de las demos (9 proyección, 10 vistas)
	public boolean meTri = false;
	public int idioma = 0;			// 0 inglés, 1 español

	// Selección
	public TriEle mTriEle, mTriCara, mTriPl4, mLinAnt;

	// Croquis
	public boolean croquisAbierto, edicionAbierto, errorCroquis, editLin, lineaEli, lineaDI;
	public boolean dibujoCR, priPosCro;
	public int clasLin;
	public float[] vCi = new float[3];
	public float[] n = new float[3];			// normal del plano activo
	public float[] cp = new float[3];			// último toque en el plano
	public float[] cpG = new float[3];			// centro
	public float cX, cY, cZ;
	public float radio;
	public int nseg;
	public float angPo;
	public float grados;
	public int giro;
	public float sentidoGiro;
	public int numCirC;
	public TriEle[] mTcc = new TriEle[3];		// círculos de construcción
	public byte codigosol;
	public int codArco;
	public TriEle mTriLi, mTriAfl, mTriPri;
	public CreaArcoP mCreaArcoP = new CreaArcoP();

	// Cotas y relaciones
	public TriEle mTriAux, mTriLC, mTriAng;
	public TriEle mTriPer;

	// Ejes
	public TriEle mTriEje;
	public int dirE;

	// Planos
	public boolean planoDI;
	public float[] dp1 = new float[3];
	public float[] dp2 = new float[3];
	public TriEle mAriPla, mTriCil;

	// Extrusión
	public float altuex;
	public int angEx;
	public int dirExt;
	public byte codigoext;
	public float[] cC1 = new float[3];
	public float[] cC2 = new float[3];

	// Cortes y offset
	public boolean errorCorteColumna;
	public TriEle mTriOffset;
	public float[] per = new float[3];
	public float[] puntoRef = new float[3];

	// Simetrías y matrices
	public int priPosCol;

	// Rejilla y capturas
	public boolean rjSN, capO, arSN, ceSN;

	// Colores y texturas
	public boolean textura, creadaTex;
	public int tipTex;

	// Fichero
	public boolean nuevaParte;

	// Muelles
	public int nGiros;
	public float radioM;

	// Engranajes: ND dientes, ME módulo
	public int ND = 20;
	public double ME = 2;

	// Trébol
	public int nsegT;
	public int angulo;

	// Demo: proyecciones
	public int ncroF, ncroP, ncroL;
	public float desAF, desDF, desAP, desDP, desAL, desDL;
	public float maxVF, maxVP, maxVL;
	public float pb;
	public MediaPlayer mp, mp2;

	// ################### Shaders
	private static final String VERTEX_SHADER =
			"uniform mat4 u_MVPMatrix;\n"
			+ "attribute vec4 a_Position;\n"
			+ "attribute vec4 a_Color;\n"
			+ "varying vec4 v_Color;\n"
			+ "void main() {\n"
			+ "  v_Color = a_Color;\n"
			+ "  gl_PointSize = 3.0;\n"
			+ "  gl_Position = u_MVPMatrix * a_Position;\n"
			+ "}\n";
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n"
			+ "varying vec4 v_Color;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = v_Color;\n"
			+ "}\n";

	// CONSTRUCTOR
	/**
	 * Called from the surface view's constructor, before the activity sets width, height or the
	 * text views. The static lists are left as they are: the activities clear them.
	 */
	public SR(GLSurfaceView view) {
		mVista = view;
		mContexto = view.getContext();

		mTriPer = new TriEle((byte) 0, (byte) 8);
		mTriPer.vertexBuffer = bufer(32);
		mTriPer.cotasBuffer = bufer(42);

		mPlanoBuffer = bufer(4 * 7);
		mIndLinea = indices(new short[] {0, 2});
		mIndContorno = indices(new short[] {0, 1, 3, 2});

		Matrix.setIdentityM(mModelMatrix, 0);
		calculaProyeccion();
		rotacionPlanVI();
	}

	private static FloatBuffer bufer(int nfloats) {
		return ByteBuffer.allocateDirect(nfloats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	private static ShortBuffer indices(short[] ind) {
		ShortBuffer sb = ByteBuffer.allocateDirect(ind.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		sb.put(ind);
		sb.position(0);
		return sb;
	}

	// ======================================================================== GL
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0.15f, 0.15f, 0.2f, 1.0f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// The context is new after a pause, so the program is always rebuilt.
		int vs = compilaShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fs = compilaShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
		mPrograma = GLES20.glCreateProgram();
		GLES20.glAttachShader(mPrograma, vs);
		GLES20.glAttachShader(mPrograma, fs);
		GLES20.glBindAttribLocation(mPrograma, 0, "a_Position");
		GLES20.glBindAttribLocation(mPrograma, 1, "a_Color");
		GLES20.glLinkProgram(mPrograma);
		int[] estado = new int[1];
		GLES20.glGetProgramiv(mPrograma, GLES20.GL_LINK_STATUS, estado, 0);
		if (estado[0] == 0) {
			Log.e(TAG, "Error linking program: " + GLES20.glGetProgramInfoLog(mPrograma));
		}
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mPrograma, "u_MVPMatrix");
		mPositionHandle = GLES20.glGetAttribLocation(mPrograma, "a_Position");
		mColorHandle = GLES20.glGetAttribLocation(mPrograma, "a_Color");
		// Texts are posted again on the next frame.
		ntrianVisto = -1;
		codsolVisto = -1;
		nombreVisto = null;
	}

	private int compilaShader(int tipo, String fuente) {
		int shader = GLES20.glCreateShader(tipo);
		GLES20.glShaderSource(shader, fuente);
		GLES20.glCompileShader(shader);
		int[] estado = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, estado, 0);
		if (estado[0] == 0) {
			Log.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GLES20.glViewport(0, 0, w, h);
		synchronized (mBloqueoVista) {
			width = w;
			height = h;
			calculaProyeccion();
			actualizaVista();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		synchronized (mBloqueoVista) {
			giraModelo();
			actualizaVista();
		}

		GLES20.glUseProgram(mPrograma);
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glEnableVertexAttribArray(mColorHandle);

		int nt = 0;
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (dibujaTriEle(t)) nt++;
			}
			for (TriEle t : listaPoli) {
				dibujaTriEle(t);
			}
		}
		synchronized (listaCons) {
			for (TriEle t : listaCons) {
				dibujaTriEle(t);
			}
		}
		if (planoDI) dibujaPlano();
		if (rjSN && mRejilla.vertexBuffer != null) {
			dibujaBufer(mRejilla.vertexBuffer, GLES20.GL_POINTS, 20 * 20);
		}
		if (lineaDI) {
			dibujaBufer(mLineaD.vertexBuffer, GLES20.GL_LINES, 2);
		}
		// Ejes de referencia en el origen
		apuntaBufer(mEjes.vertexBuffer);
		GLES20.glDrawElements(GLES20.GL_LINES, 6, GLES20.GL_UNSIGNED_SHORT, mEjes.drawListBuffer);

		ntrian = nt;
		actualizaTextos();
	}

	/**
	 * Consumes the finger drags: mDeltaX turns the model about the screen's vertical axis and
	 * mDeltaY about its horizontal axis, both through the origin, in degrees. Without rotacionSI
	 * they are dropped.
	 */
	private void giraModelo() {
		float dx = mDeltaX;
		float dy = mDeltaY;
		mDeltaX = 0f;
		mDeltaY = 0f;
		if (!rotacionSI || (dx == 0f && dy == 0f)) return;
		// Filas 0 y 1 de la cámara: ejes X e Y de la pantalla en coordenadas del modelo
		Matrix.setIdentityM(mGiroActual, 0);
		if (dx != 0f) Matrix.rotateM(mGiroActual, 0, dx, mCamara[1], mCamara[5], mCamara[9]);
		if (dy != 0f) Matrix.rotateM(mGiroActual, 0, dy, mCamara[0], mCamara[4], mCamara[8]);
		Matrix.multiplyMM(mTemp, 0, mGiroActual, 0, mModelMatrix, 0);
		System.arraycopy(mTemp, 0, mModelMatrix, 0, 16);
	}

	/**
	 * mViewMatrix = pan × camera, mMVPMatrix = projection × view × model. A view matrix written
	 * from outside (setPlanos 10 uses setLookAtM on it) becomes the new camera, without pan or
	 * model rotation.
	 */
	private void actualizaVista() {
		if (!Arrays.equals(mViewMatrix, mVistaCalculada)) {
			System.arraycopy(mViewMatrix, 0, mCamara, 0, 16);
			Matrix.setIdentityM(mModelMatrix, 0);
			mPanX = mPanY = mPanIniX = mPanIniY = mScrollX = mScrollY = 0f;
		}
		Matrix.setIdentityM(mTemp, 0);
		Matrix.translateM(mTemp, 0, mPanX, mPanY, 0f);
		Matrix.multiplyMM(mViewMatrix, 0, mTemp, 0, mCamara, 0);
		System.arraycopy(mViewMatrix, 0, mVistaCalculada, 0, 16);
		Matrix.multiplyMM(mTemp, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mTemp, 0);
	}

	/** Frustum of half-height zoom at the near plane, with the aspect of the surface. */
	private void calculaProyeccion() {
		float ratio = (width > 0 && height > 0) ? (float) width / height : 1f;
		Matrix.frustumM(mProjectionMatrix, 0, -ratio * zoom, ratio * zoom, -zoom, zoom, CERCA, LEJOS);
	}

	private void apuntaBufer(FloatBuffer vb) {
		vb.position(0);
		GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, STRIDE, vb);
		vb.position(3);
		GLES20.glVertexAttribPointer(mColorHandle, 4, GLES20.GL_FLOAT, false, STRIDE, vb);
		vb.position(0);
	}

	private void dibujaBufer(FloatBuffer vb, int modo, int nvert) {
		apuntaBufer(vb);
		GLES20.glDrawArrays(modo, 0, nvert);
	}

	/**
	 * One element: the 4 vertices as a triangle strip; lines (flag 28 other than 2, face) also as
	 * a GL line from vertex 0 to vertex 2, so zero-width lines show; the dimension lines when
	 * cotaVi. Returns false when the element has no buffer.
	 */
	private boolean dibujaTriEle(TriEle t) {
		FloatBuffer vb = t.vertexBuffer;
		if (vb == null || vb.capacity() < 28) return false;
		dibujaBufer(vb, GLES20.GL_TRIANGLE_STRIP, 4);
		float flag = vb.capacity() > 28 ? vb.get(28) : 1f;
		if (flag != 2f) {
			GLES20.glDrawElements(GLES20.GL_LINES, 2, GLES20.GL_UNSIGNED_SHORT, mIndLinea);
		}
		if (t.cotaVi && t.cotasBuffer != null && t.cotasBuffer.capacity() >= 42) {
			dibujaBufer(t.cotasBuffer, GLES20.GL_LINES, 6);
		}
		return true;
	}

	/** The active plane vp0, vp1, vp2, vp4, translucent, with its outline. */
	private void dibujaPlano() {
		float[][] v = {vp0, vp1, vp2, vp4};
		for (int i = 0; i < 4; i++) {
			mPlanoBuffer.put(i * 7, v[i][0]);
			mPlanoBuffer.put(i * 7 + 1, v[i][1]);
			mPlanoBuffer.put(i * 7 + 2, v[i][2]);
			for (int c = 0; c < 4; c++) mPlanoBuffer.put(i * 7 + 3 + c, COLOR_PLANO[c]);
		}
		dibujaBufer(mPlanoBuffer, GLES20.GL_TRIANGLE_STRIP, 4);
		GLES20.glDrawElements(GLES20.GL_LINE_LOOP, 4, GLES20.GL_UNSIGNED_SHORT, mIndContorno);
	}

	/** Triangle count, sketch code and part name, posted only when they change. */
	private void actualizaTextos() {
		if (ntrian != ntrianVisto) {
			ntrianVisto = ntrian;
			ponTexto(vtrian, " Triangles = " + ntrian);
		}
		if (codigosol != codsolVisto) {
			codsolVisto = codigosol;
			ponTexto(vcodsol, " Sketch = " + codigosol);
		}
		String nombre = nombreFichero;
		if (nombre != null && !nombre.equals(nombreVisto)) {
			nombreVisto = nombre;
			ponTexto(vnoprt, nombre);
		}
	}

	// ======================================================================== Vistas
	private void vistaEstandar(float ex, float ey, float ez, float ux, float uy, float uz) {
		synchronized (mBloqueoVista) {
			Matrix.setLookAtM(mCamara, 0, ex, ey, ez, 0f, 0f, 0f, ux, uy, uz);
			Matrix.setIdentityM(mModelMatrix, 0);
			mPanX = mPanY = mPanIniX = mPanIniY = mScrollX = mScrollY = 0f;
			System.arraycopy(mViewMatrix, 0, mVistaCalculada, 0, 16);
			actualizaVista();
		}
	}

	/** Alzado: looking along -Z at the front plane z = 0. */
	public void rotacionPlanVA() {
		vistaEstandar(0f, 0f, DIST, 0f, 1f, 0f);
	}

	/** Planta: looking down along -Y at the top plane y = 0, with -Z up on the screen. */
	public void rotacionPlanVP() {
		vistaEstandar(0f, DIST, 0f, 0f, 0f, -1f);
	}

	/** Lateral: looking along -X at the right plane x = 0. */
	public void rotacionPlanVL() {
		vistaEstandar(DIST, 0f, 0f, 0f, 1f, 0f);
	}

	/** Isométrica: from (1,1,1), Y up. */
	public void rotacionPlanVI() {
		float d = (float) (DIST / Math.sqrt(3.0));
		vistaEstandar(d, d, d, 0f, 1f, 0f);
	}

	/** Zoom z: half-height of the frustum at the near plane (1 = normal, less = nearer). */
	public void zoomIO(float z) {
		synchronized (mBloqueoVista) {
			zoom = z;
			calculaProyeccion();
			actualizaVista();
		}
	}

	/**
	 * Pan: x, y are the pixels moved since the finger went down. The view moves with the finger,
	 * one pixel being one pixel on the target plane. A call whose offset is nearer to zero than
	 * to the previous one starts a new gesture, which adds to the pan left by the last one.
	 */
	public void sCroll(float x, float y) {
		synchronized (mBloqueoVista) {
			if (Math.abs(x - mScrollX) + Math.abs(y - mScrollY) > Math.abs(x) + Math.abs(y)) {
				mPanIniX = mPanX;
				mPanIniY = mPanY;
			}
			mScrollX = x;
			mScrollY = y;
			float k = 2f * zoom * DIST / CERCA / Math.max(height, 1);
			mPanX = mPanIniX + x * k;
			mPanY = mPanIniY - y * k;
			actualizaVista();
		}
	}

	// ======================================================================== Textos
	private void enUI(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}

	private void ponTexto(final TextView tv, final String s) {
		if (tv == null) return;
		enUI(new Runnable() {
			@Override
			public void run() {
				tv.setText(s);
			}
		});
	}

	/** Message in errorView, as given ("" clears it). */
	public void vError(String msg) {
		ponTexto(verror, msg);
	}

	/** Part name (nombreFichero) in nombrePrt. */
	public void vNomPro() {
		String nombre = nombreFichero;
		nombreVisto = nombre;
		ponTexto(vnoprt, nombre);
	}

	/** Dimension in hundredths, as the picker gives it. */
	public void visualizaCota(int valor) {
		ponTexto(vcota, " D = " + valor);
	}

	/** Displacement readouts, in hundredths, rounded. */
	public void visualizaX(float v) {
		ponTexto(vejeX, " X = " + Math.round(v));
	}

	public void visualizaY(float v) {
		ponTexto(vejeY, " Y = " + Math.round(v));
	}

	public void visualizaZ(float v) {
		ponTexto(vejeZ, " Z = " + Math.round(v));
	}

	/** Radius ×100 (0.22 shows as 22). */
	public void visualizaRadio(float r) {
		ponTexto(vradio, " R = " + Math.round(r));
	}

	/** Angle in degrees. */
	public void visualizaGrados(float g) {
		ponTexto(vgrado, " A = " + Math.round(g));
	}

	// ======================================================================== 2. Selección
	public TriEle seleccionaLinea(float x, float y) {
		throw new UnsupportedOperationException("SR.seleccionaLinea");
	}

	public TriEle seleccionaAristaP(float x, float y, boolean b1, boolean b2) {
		throw new UnsupportedOperationException("SR.seleccionaAristaP");
	}

	public TriEle seleccionaAristaCota(float x, float y) {
		throw new UnsupportedOperationException("SR.seleccionaAristaCota");
	}

	public TriEle seleccionaArcosCon(float x, float y) {
		throw new UnsupportedOperationException("SR.seleccionaArcosCon");
	}

	public TriEle seleccionaArcosS(byte codcro, float x, float y) {
		throw new UnsupportedOperationException("SR.seleccionaArcosS");
	}

	public TriEle selecArcosBarr(byte codcro, float x, float y) {
		throw new UnsupportedOperationException("SR.selecArcosBarr");
	}

	public TriEle selecCaraBarr(float x, float y, int tipo, byte codCroquis) {
		throw new UnsupportedOperationException("SR.selecCaraBarr");
	}

	public TriEle seleccionaCara(float x, float y, boolean b1, int i1, int i2, boolean b2) {
		throw new UnsupportedOperationException("SR.seleccionaCara");
	}

	public TriEle selecCualquierCara(float x, float y) {
		throw new UnsupportedOperationException("SR.selecCualquierCara");
	}

	public TriEle seleccionaSolido(float x, float y, byte modo) {
		throw new UnsupportedOperationException("SR.seleccionaSolido");
	}

	public byte seleccionaSolidoT(float x, float y) {
		throw new UnsupportedOperationException("SR.seleccionaSolidoT");
	}

	public float buscaCaraCroquis() {
		throw new UnsupportedOperationException("SR.buscaCaraCroquis");
	}

	public void calculaAreaC(TriEle cara) {
		throw new UnsupportedOperationException("SR.calculaAreaC");
	}

	public void activaCara(TriEle cara, boolean resalta, int modo, float[] centro) {
		throw new UnsupportedOperationException("SR.activaCara");
	}

	public void lineaRay() {
		throw new UnsupportedOperationException("SR.lineaRay");
	}

	// ======================================================================== 3. Croquis
	public void onDownLinea(float x, float y) {
		throw new UnsupportedOperationException("SR.onDownLinea");
	}

	public void onDownLinea2(float x, float y) {
		throw new UnsupportedOperationException("SR.onDownLinea2");
	}

	public void onMoveLinea(float x, float y) {
		throw new UnsupportedOperationException("SR.onMoveLinea");
	}

	public void onUPLinea(float x, float y) {
		throw new UnsupportedOperationException("SR.onUPLinea");
	}

	public void onDownCirculo(float x, float y, int modo) {
		throw new UnsupportedOperationException("SR.onDownCirculo");
	}

	public int onDownSpline(float x, float y) {
		throw new UnsupportedOperationException("SR.onDownSpline");
	}

	public int onUPSpline(float x, float y) {
		throw new UnsupportedOperationException("SR.onUPSpline");
	}

	public void eliminaSpline(byte codtri) {
		throw new UnsupportedOperationException("SR.eliminaSpline");
	}

	public TriEle creaSPLine(byte codtri, float[] v, float[] n, int codArco, float[] color) {
		throw new UnsupportedOperationException("SR.creaSPLine");
	}

	public void eliminaLinea(TriEle linea) {
		throw new UnsupportedOperationException("SR.eliminaLinea");
	}

	public void eliminaArcos(float x, float y) {
		throw new UnsupportedOperationException("SR.eliminaArcos");
	}

	public void eliminaUltimaL() {
		throw new UnsupportedOperationException("SR.eliminaUltimaL");
	}

	public void eliminaUltimoA() {
		throw new UnsupportedOperationException("SR.eliminaUltimoA");
	}

	public void eliminaAll(byte codigosol) {
		throw new UnsupportedOperationException("SR.eliminaAll");
	}

	public int cierraPoligono() {
		throw new UnsupportedOperationException("SR.cierraPoligono");
	}

	public void creaArcoFLinea(TriEle linea, int variante, float radio, int modo) {
		throw new UnsupportedOperationException("SR.creaArcoFLinea");
	}

	public void creaArcoArco(TriEle arco, int giro, float radio, int modo) {
		throw new UnsupportedOperationException("SR.creaArcoArco");
	}

	public void onDownArcoT2Lineas(TriEle linea1, TriEle linea2) {
		throw new UnsupportedOperationException("SR.onDownArcoT2Lineas");
	}

	public void cambiaRadArcoTanLineas(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadArcoTanLineas");
	}

	public void cambiaRadioArcoFL(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioArcoFL");
	}

	public void cambiaAnguloArcoFL(int grados) {
		throw new UnsupportedOperationException("SR.cambiaAnguloArcoFL");
	}

	public void creaTangentes2CirCons() {
		throw new UnsupportedOperationException("SR.creaTangentes2CirCons");
	}

	public void creaTangentes3CirCons() {
		throw new UnsupportedOperationException("SR.creaTangentes3CirCons");
	}

	public void creaPoliCirConcentrico(float[] centro, float[] normal) {
		throw new UnsupportedOperationException("SR.creaPoliCirConcentrico");
	}

	public void cambiaRadioCirculoN(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioCirculoN");
	}

	public void cambiaRadioCirculoC(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioCirculoC");
	}

	public void cambiaRadioCirculoC2(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioCirculoC2");
	}

	public void cambiaAncRec(float w) {
		throw new UnsupportedOperationException("SR.cambiaAncRec");
	}

	public void cambiaAltRec(float h) {
		throw new UnsupportedOperationException("SR.cambiaAltRec");
	}

	public void cambiaLongitudLinea(float len) {
		throw new UnsupportedOperationException("SR.cambiaLongitudLinea");
	}

	public void cambiaAnguloLineasCro(int delta) {
		throw new UnsupportedOperationException("SR.cambiaAnguloLineasCro");
	}

	public float sentidoLineas(TriEle t1, TriEle t2) {
		throw new UnsupportedOperationException("SR.sentidoLineas");
	}

	public TriEle creaLineaSimple(byte codtri, float[] color, boolean anadir, byte codColor) {
		throw new UnsupportedOperationException("SR.creaLineaSimple");
	}

	public void cargaListaPoli(byte codCroquis, boolean b) {
		throw new UnsupportedOperationException("SR.cargaListaPoli");
	}

	public void eliminaCroquis(byte codCroquis) {
		throw new UnsupportedOperationException("SR.eliminaCroquis");
	}

	// ======================================================================== 4. Cotas y relaciones
	public void creaRelacionTanLinea(TriEle linea) {
		throw new UnsupportedOperationException("SR.creaRelacionTanLinea");
	}

	public void creaRelacionPerLinea(TriEle linea) {
		throw new UnsupportedOperationException("SR.creaRelacionPerLinea");
	}

	public void creaRelacionLineaArista(TriEle arista, int op) {
		throw new UnsupportedOperationException("SR.creaRelacionLineaArista");
	}

	public void creaLinParaAux(TriEle arista, TriEle ref) {
		throw new UnsupportedOperationException("SR.creaLinParaAux");
	}

	public void cargaPerAristaLN(TriEle arista, boolean b) {
		throw new UnsupportedOperationException("SR.cargaPerAristaLN");
	}

	public void cargaPerAristaLC(TriEle arista) {
		throw new UnsupportedOperationException("SR.cargaPerAristaLC");
	}

	public void calculaVectorArista(int modo) {
		throw new UnsupportedOperationException("SR.calculaVectorArista");
	}

	public void calculaVectorAristaB() {
		throw new UnsupportedOperationException("SR.calculaVectorAristaB");
	}

	public void calculaVectorAristaB1(TriEle cara) {
		throw new UnsupportedOperationException("SR.calculaVectorAristaB1");
	}

	public void calculaVectorAristaB2(TriEle cara) {
		throw new UnsupportedOperationException("SR.calculaVectorAristaB2");
	}

	public void desplazaVerticesCroquis(float d) {
		throw new UnsupportedOperationException("SR.desplazaVerticesCroquis");
	}

	public void desplazaLineaC(float d) {
		throw new UnsupportedOperationException("SR.desplazaLineaC");
	}

	public void desplazaVerBarr2(float d) {
		throw new UnsupportedOperationException("SR.desplazaVerBarr2");
	}

	public void dibujaAristaH(TriEle arista, boolean b, int grados) {
		throw new UnsupportedOperationException("SR.dibujaAristaH");
	}

	public void dibujaAristaV(TriEle cara, boolean b) {
		throw new UnsupportedOperationException("SR.dibujaAristaV");
	}

	public void visualizaCotas(TriEle linea) {
		throw new UnsupportedOperationException("SR.visualizaCotas");
	}

	public void cambiaAnguloLineaAux(int delta) {
		throw new UnsupportedOperationException("SR.cambiaAnguloLineaAux");
	}

	// ======================================================================== 5. Ejes
	public void creaEjeSimetria() {
		throw new UnsupportedOperationException("SR.creaEjeSimetria");
	}

	public void creaEjeNormalPlano() {
		throw new UnsupportedOperationException("SR.creaEjeNormalPlano");
	}

	/**
	 * Eje (tipo 100, dirE 3) del sólido de la cara mTriCara: la recta de revolución del croquis
	 * para caras de revolución (codope 1) y si no la normal de la cara por el centro de su círculo
	 * o polígono (el de la cara o el de un elemento tipo 3 de su sólido), a lo largo de todo el
	 * sólido. Sin centro no se crea.
	 */
	public void creaEjeNormalCilRev() {
		TriEle c = mTriCara;
		if (c == null) return;
		Croquis k = UtilSolidus.croquis(c.codtri);
		float[] p1, p2;
		if (c.codope == 1 && k != null && !Arrays.equals(k.p1Eje, k.p2Eje)) {
			p1 = k.p1Eje.clone();
			p2 = k.p2Eje.clone();
		} else {
			TriEle ce = c.radAr > 0f ? c : null;
			synchronized (listaSolidos) {
				for (TriEle t : listaSolidos) {
					if (ce == null && t.codtri == c.codtri && t.tipo == 3 && t.radAr > 0f && !t.simetria) ce = t;
				}
			}
			if (ce == null) return;
			float[] cen = {ce.cx, ce.cy, ce.cz};
			float l = (float) Math.sqrt(c.n[0] * c.n[0] + c.n[1] * c.n[1] + c.n[2] * c.n[2]);
			if (!(l > 1e-6f)) return;
			float[] d = {c.n[0] / l, c.n[1] / l, c.n[2] / l};
			float smin = 0f, smax = 0f;
			synchronized (listaSolidos) {
				for (TriEle t : UtilSolidus.superficies(c.codtri)) {
					for (int off = 0; off <= 21; off += 7) {
						float s = UtilSolidus.distancia(UtilSolidus.punto(t, off), cen, d);
						smin = Math.min(smin, s);
						smax = Math.max(smax, s);
					}
				}
			}
			smin -= 0.1f;
			smax += 0.1f;
			p1 = new float[] {cen[0] + d[0] * smin, cen[1] + d[1] * smin, cen[2] + d[2] * smin};
			p2 = new float[] {cen[0] + d[0] * smax, cen[1] + d[1] * smax, cen[2] + d[2] * smax};
		}
		synchronized (listaCons) {
			mTriEje = mCreaLinea.creaEjeN(c.codtri, new float[3], p1, p2);
		}
		mTriEje.tipo = 100;
		dirE = 3;
	}

	public void cambiaVerticesEje(float halfLen) {
		throw new UnsupportedOperationException("SR.cambiaVerticesEje");
	}

	public void cambiaAnguloEje(int delta) {
		throw new UnsupportedOperationException("SR.cambiaAnguloEje");
	}

	public void recuperaEjeR(float[] p1, float[] p2) {
		throw new UnsupportedOperationException("SR.recuperaEjeR");
	}

	// ======================================================================== 6. Planos
	public void dibujaPlanoD(float[] v0, float[] v1, float[] v2, float[] v4) {
		throw new UnsupportedOperationException("SR.dibujaPlanoD");
	}

	public void planoAngulo(int grados) {
		throw new UnsupportedOperationException("SR.planoAngulo");
	}

	public void planoPorEje(TriEle eje) {
		throw new UnsupportedOperationException("SR.planoPorEje");
	}

	public void creaPlanoNorCurva(float[] origen, float[] dir) {
		throw new UnsupportedOperationException("SR.creaPlanoNorCurva");
	}

	public void desplazaPlanoXY(float dx, float dy) {
		throw new UnsupportedOperationException("SR.desplazaPlanoXY");
	}

	// ======================================================================== 7. Extrusión
	public void extruirCroquisP(byte codCroquis, float altura, int modo, byte tipo) {
		throw new UnsupportedOperationException("SR.extruirCroquisP");
	}

	public void triangulaEx(byte codCroquis, int modo, boolean biselado, int colorea, float[] v0, float[] v1, float[] v2) {
		throw new UnsupportedOperationException("SR.triangulaEx");
	}

	public void eliminaCaras40(byte codCroquis, int modo) {
		throw new UnsupportedOperationException("SR.eliminaCaras40");
	}

	public void eliminaCarasC(byte codCroquis, int modo) {
		throw new UnsupportedOperationException("SR.eliminaCarasC");
	}

	public boolean ajusteExtCil(float[] dir, byte codCara, byte codCroquis, float radio, float ajuste) {
		throw new UnsupportedOperationException("SR.ajusteExtCil");
	}

	public void cargaColor(Croquis cr) {
		throw new UnsupportedOperationException("SR.cargaColor");
	}

	// ======================================================================== 8. Revolución
	public void revolucionCroquis(int pasos, boolean b) {
		throw new UnsupportedOperationException("SR.revolucionCroquis");
	}

	public void revolucionCroquisNin(int pasos, byte codCroquis, float[] p1, float[] p2) {
		throw new UnsupportedOperationException("SR.revolucionCroquisNin");
	}

	// ======================================================================== 9. Barrido
	public void barridoMuelle(int nCaras) {
		throw new UnsupportedOperationException("SR.barridoMuelle");
	}

	public void barridoCroquis2C() {
		throw new UnsupportedOperationException("SR.barridoCroquis2C");
	}

	// ======================================================================== 10. Cortes y offset
	// Cortes por cara: el croquis de corte hace de hueco en las tapas de su sólido base.
	private final Triangulacion mTriCorte = new Triangulacion();
	private final UtilSolidus mUtilCorte = new UtilSolidus();

	/**
	 * Asocia el último croquis, como corte (tipope 4), al sólido de su codcroSB (o de la cara
	 * mTriEle): sus elementos, y los de sus réplicas, pasan a ser las paredes del hueco hacia dentro
	 * del sólido, en todo su espesor o, en el parcial, 0.1 (luego cambiaAlturaCorte40), y las tapas
	 * del sólido se rehacen con el hueco. En el parcial las tapas del croquis (listaCaras40) son el
	 * fondo; en el pasante se quitan. Devuelve el número de elementos asociados.
	 */
	public int asociaCroquisCorte(boolean parcial) {
		if (listaCroquis.isEmpty() || listaPoli.isEmpty()) return 0;
		Croquis cc = listaCroquis.getLast();
		Croquis base = UtilSolidus.croquis(cc.codcroSB);
		if ((base == null || base == cc) && mTriEle != null) base = UtilSolidus.croquis(mTriEle.codtri);
		if (base == null || base == cc) {
			vError(" Surface not found.");
			return 0;
		}
		byte b = base.codCroquis;
		if (!mUtilCorte.controlCruceLineasMatriz(b)) {
			vError(" ERROR: A cut line crosses a solid \n edge or sketch line. Edit the Sketch.");
			return 0;
		}
		int asociados = 0;
		synchronized (listaSolidos) {
			List<TriEle> sup = UtilSolidus.superficies(b);
			if (sup.isEmpty()) {
				vError(" Surface not found.");
				return 0;
			}
			TriEle e0 = listaPoli.getFirst();
			float[] d = UtilSolidus.direccionInterior(e0, sup);
			float[] p0 = UtilSolidus.punto(e0, 0);
			float prof = 0.1f;
			if (!parcial) {
				prof = 0f;
				for (TriEle t : sup) {
					for (int off = 0; off <= 21; off += 7) {
						prof = Math.max(prof, UtilSolidus.distancia(UtilSolidus.punto(t, off), p0, d));
					}
				}
			}
			final byte c = cc.codCroquis;
			cc.codcroSB = b;
			cc.tipope = 4;
			cc.alturaex = prof;
			for (TriEle t : listaPoli) {
				if (t.codtri != c || (t.tipo != 5 && t.tipo != 3 && t.tipo != 1)) continue;
				paredCorte(t, d, prof);
				t.codcorte = b;
				asociados++;
			}
			if (parcial) {
				mueveFondo(c, p0, d, prof);
			} else {
				listaSolidos.removeIf(t -> t.codtri == c && (t.tipo == 4 || t.tipo == 0));
				listaCaras40.removeIf(t -> t.codtri == c);
			}
			if (!rehaceTapas(b)) vError(" Error: Check Sketch position or dimensions..");
		}
		return asociados;
	}

	// Pared del hueco: 7 y 21 a prof de 0 y 14 según d.
	private static void paredCorte(TriEle t, float[] d, float prof) {
		for (int i = 0; i < 3; i++) {
			t.vertexBuffer.put(7 + i, t.vertexBuffer.get(i) + d[i] * prof);
			t.vertexBuffer.put(21 + i, t.vertexBuffer.get(14 + i) + d[i] * prof);
		}
	}

	// Lleva las caras de listaCaras40 del croquis c al plano a prof de p0 según d (y su copia 29..40).
	private static void mueveFondo(byte c, float[] p0, float[] d, float prof) {
		for (TriEle t : listaCaras40) {
			if (t.codtri != c) continue;
			int fin = t.vertexBuffer.capacity() >= 41 ? 38 : 21;
			for (int off = 0; off <= fin; off += off < 21 ? 7 : (off == 21 ? 8 : 3)) {
				float[] p = {t.vertexBuffer.get(off), t.vertexBuffer.get(off + 1), t.vertexBuffer.get(off + 2)};
				float s = prof - UtilSolidus.distancia(p, p0, d);
				for (int i = 0; i < 3; i++) t.vertexBuffer.put(off + i, p[i] + d[i] * s);
			}
		}
	}

	/**
	 * Rehace, plano a plano, las tapas (tipo 4 y 0) del sólido b con el contorno de sus caras
	 * laterales en ese plano y, como huecos, los contornos de sus cortes (tipope 4) que llegan a él.
	 * Las nuevas conservan tipo, normal, color y datos de las que sustituyen. false si alguna
	 * triangulación falla (esas tapas se dejan como estaban).
	 */
	private boolean rehaceTapas(byte b) {
		boolean ok = true;
		List<TriEle> tapas = new ArrayList<TriEle>();
		for (TriEle t : listaSolidos) {
			if (t.codtri == b && (t.tipo == 4 || t.tipo == 0) && !t.simetria && !t.matriz && !UtilSolidus.oculta(t)) tapas.add(t);
		}
		while (!tapas.isEmpty()) {
			TriEle t0 = tapas.remove(0);
			float[] o = UtilSolidus.punto(t0, 0);
			float[] m = new float[3];
			mUtilCorte.crosProd(UtilSolidus.resta(UtilSolidus.punto(t0, 7), o), UtilSolidus.resta(UtilSolidus.punto(t0, 14), o), m);
			if (m[0] * m[0] + m[1] * m[1] + m[2] * m[2] < 1e-12f) continue;
			float[][] ejes = UtilSolidus.ejesPlano(m);
			List<TriEle> grupo = new ArrayList<TriEle>();
			grupo.add(t0);
			for (TriEle t : tapas) {
				if (t.tipo == t0.tipo && enPlano(t, 0, o, ejes[2]) && enPlano(t, 7, o, ejes[2]) && enPlano(t, 14, o, ejes[2])) grupo.add(t);
			}
			tapas.removeAll(grupo);
			ok &= rehaceTapa(b, grupo, o, ejes[2]);
		}
		return ok;
	}

	private static boolean enPlano(TriEle t, int off, float[] o, float[] m) {
		return Math.abs(UtilSolidus.distancia(UtilSolidus.punto(t, off), o, m)) < 1e-3f;
	}

	// Extremo 14 o 21 del elemento que está en el plano, o null.
	private static float[] extremoEnPlano(TriEle t, float[] o, float[] m) {
		if (enPlano(t, 14, o, m)) return UtilSolidus.punto(t, 14);
		if (enPlano(t, 21, o, m)) return UtilSolidus.punto(t, 21);
		return null;
	}

	// Contornos de els en el plano, como elementos auxiliares (punto en 14) para Triangulacion.
	private static int contornosEnPlano(List<TriEle> els, float[] o, float[] m, TriEle modelo, int g, List<TriEle> destino) {
		for (List<TriEle> c : UtilSolidus.contornos(els)) {
			List<TriEle> h = new ArrayList<TriEle>();
			for (TriEle t : c) {
				float[] p = extremoEnPlano(t, o, m);
				if (p == null) break;
				float[] v = new float[28];
				UtilSolidus.ponPunto(v, 14, p);
				TriEle x = new TriEle(modelo.codtri, (byte) 5);
				x.n = modelo.n;
				x.codhole = (short) g;
				x.vertexBuffer = FloatBuffer.wrap(v);
				h.add(x);
			}
			if (h.size() == c.size() && h.size() >= 3) {
				destino.addAll(h);
				g++;
			}
		}
		return g;
	}

	private boolean rehaceTapa(byte b, List<TriEle> grupo, float[] o, float[] m) {
		TriEle modelo = grupo.get(0);
		List<TriEle> lat = new ArrayList<TriEle>();
		for (TriEle t : listaSolidos) {
			if (t.codtri == b && !t.simetria && !t.matriz && (t.tipo == 5 || t.tipo == 3 || t.tipo == 1)) lat.add(t);
		}
		List<TriEle> borde = new ArrayList<TriEle>();
		List<TriEle> huecos = new ArrayList<TriEle>();
		// El primer contorno es el exterior; los demás del croquis base, huecos
		contornosEnPlano(lat, o, m, modelo, 0, huecos);
		if (huecos.isEmpty()) return true;
		short g0 = huecos.get(0).codhole;
		for (TriEle t : huecos) if (t.codhole == g0) borde.add(t);
		huecos.removeAll(borde);
		int g = 1 + (huecos.isEmpty() ? 0 : huecos.get(huecos.size() - 1).codhole);
		for (Croquis k : listaCroquis) {
			if (k.tipope != 4 || k.codcroSB != b) continue;
			List<TriEle> els = new ArrayList<TriEle>();
			for (TriEle t : listaSolidos) if (t.codtri == k.codCroquis) els.add(t);
			g = contornosEnPlano(els, o, m, modelo, g, huecos);
		}
		Set<TriEle> antes = new HashSet<TriEle>(listaSolidos);
		List<TriEle> poli = new ArrayList<TriEle>(listaPoli);
		List<TriEle> hol = new ArrayList<TriEle>(listaHoles);
		listaSolidos.removeAll(grupo);
		listaCaras40.removeAll(grupo);
		listaPoli.clear();
		listaPoli.addAll(borde);
		listaHoles.clear();
		listaHoles.addAll(huecos);
		int r;
		try {
			r = mTriCorte.trianCaraSI(b, false, 1);
		} finally {
			listaPoli.clear();
			listaPoli.addAll(poli);
			listaHoles.clear();
			listaHoles.addAll(hol);
		}
		List<TriEle> nuevas = new ArrayList<TriEle>();
		for (TriEle t : listaSolidos) if (!antes.contains(t)) nuevas.add(t);
		if (r != 0 || nuevas.isEmpty()) {
			listaSolidos.removeAll(nuevas);
			listaSolidos.addAll(grupo);
			return false;
		}
		for (TriEle t : nuevas) {
			// trianCaraSI da cada triángulo dos veces: tipo 4 con la normal del modelo y tipo 0
			if (t.tipo != 4) {
				listaSolidos.remove(t);
				continue;
			}
			t.tipo = modelo.tipo;
			t.n = modelo.n.clone();
			t.nTArco = modelo.nTArco;
			t.cx = modelo.cx;
			t.cy = modelo.cy;
			t.cz = modelo.cz;
			t.radAr = modelo.radAr;
			t.codope = modelo.codope;
			t.textura = modelo.textura;
			t.sentidoAr = modelo.sentidoAr;
			for (int k = 3; k < 28; k += 7) {
				for (int i = 0; i < 4; i++) t.vertexBuffer.put(k + i, modelo.vertexBuffer.get(k + i));
			}
		}
		return true;
	}

	public void corteCroquis(boolean b, float profundidad) {
		throw new UnsupportedOperationException("SR.corteCroquis");
	}

	/**
	 * Profundidad del corte parcial: |altuex - altura| (dir 1: altura = altuex - prof; dir 2:
	 * altuex + prof). Lleva las paredes del último corte y su fondo (listaCaras40) a esa
	 * profundidad.
	 */
	public void cambiaAlturaCorte40(float altura, int dir) {
		if (listaCroquis.isEmpty() || listaPoli.isEmpty()) return;
		Croquis cc = listaCroquis.getLast();
		float prof = Math.abs(dir == 1 ? altuex - altura : altura - altuex);
		synchronized (listaSolidos) {
			TriEle e0 = listaPoli.getFirst();
			float[] p0 = UtilSolidus.punto(e0, 0);
			float[] d = UtilSolidus.resta(UtilSolidus.punto(e0, 7), p0);
			float l = (float) Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
			if (cc.tipope != 4 || l < 1e-6f) return;
			for (int i = 0; i < 3; i++) d[i] /= l;
			for (TriEle t : listaPoli) {
				if (t.codtri == cc.codCroquis && (t.tipo == 5 || t.tipo == 3 || t.tipo == 1)) paredCorte(t, d, prof);
			}
			mueveFondo(cc.codCroquis, p0, d, prof);
			cc.alturaex = prof;
		}
	}

	/** Un elemento del último corte por cara (tipope 4), o null. */
	public TriEle buscaUtimoCorte() {
		Croquis k = null;
		for (Croquis c : listaCroquis) if (c.tipope == 4) k = c;
		if (k == null) return null;
		TriEle r = null;
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) if (t.codtri == k.codCroquis) r = t;
		}
		return r;
	}

	/** Quita el corte por cara codtri (paredes, fondo) y rehace las tapas de su sólido sin el hueco. */
	public void eliminaUltimoCorte(byte codtri) {
		Croquis cc = UtilSolidus.croquis(codtri);
		synchronized (listaSolidos) {
			listaSolidos.removeIf(t -> t.codtri == codtri);
			listaPoli.removeIf(t -> t.codtri == codtri);
			listaCaras40.removeIf(t -> t.codtri == codtri);
			listaHoles.removeIf(t -> t.codtri == codtri);
			if (cc != null) {
				cc.tipope = 0;
				rehaceTapas(cc.codcroSB);
			}
		}
	}

	/**
	 * Deshace el último corte para editar su croquis: listaPoli vuelve a tener sus elementos como
	 * líneas del croquis (el ancho de 29..31) y las tapas del sólido se rehacen sin el hueco.
	 * lateral: el corte es de cara lateral (se quitan trozos y paredes y se muestran las caras).
	 */
	public void editaUltimoCorte(boolean lateral) {
		if (listaCroquis.isEmpty()) return;
		Croquis cc = listaCroquis.getLast();
		final byte c = cc.codCroquis;
		synchronized (listaSolidos) {
			if (lateral) {
				listaSolidos.removeIf(t -> t.codtri == c && (t.tipo == 2 || t.tipo == 6));
				visualizaCaraCorLat(c, cc.codcroSB);
			}
			listaSolidos.removeIf(t -> t.codtri == c && (t.tipo == 4 || t.tipo == 0));
			listaCaras40.clear();
			listaPoli.clear();
			for (TriEle t : listaSolidos) {
				if (t.codtri != c || t.matriz || (t.tipo != 5 && t.tipo != 3 && t.tipo != 1)) continue;
				boolean ancho = t.vertexBuffer.capacity() >= 32;
				for (int i = 0; i < 3; i++) {
					float w = ancho ? t.vertexBuffer.get(29 + i) : 0f;
					t.vertexBuffer.put(7 + i, t.vertexBuffer.get(i) + w);
					t.vertexBuffer.put(21 + i, t.vertexBuffer.get(14 + i) + w);
				}
				t.codcorte = 0;
				listaPoli.add(t);
			}
			cc.tipope = 0;
			if (!lateral) rehaceTapas(cc.codcroSB);
		}
	}

	/** Quita el corte lateral codCroquis: sus trozos, paredes y croquis (las caras, visualizaCaraCorLat). */
	public void eliminaCroLatExt(byte codCroquis, byte codcroSB) {
		synchronized (listaSolidos) {
			listaSolidos.removeIf(t -> t.codtri == codCroquis);
			listaPoli.removeIf(t -> t.codtri == codCroquis);
		}
	}

	/**
	 * Quita un corte lateral en matriz (o sobre una base de polígono o círculo) codCroquis: sus
	 * trozos, paredes, croquis y réplicas, y vuelve a mostrar las caras que taladraron él y sus
	 * réplicas (codcorte desde codCroquis).
	 */
	public void eliminaCroLatMatExt(byte codCroquis, byte codcroSB) {
		synchronized (listaSolidos) {
			listaSolidos.removeIf(t -> t.codtri == codCroquis);
			listaPoli.removeIf(t -> t.codtri == codCroquis);
			listaHoles.removeIf(t -> t.codtri >= codCroquis);
			for (TriEle t : listaSolidos) {
				if (UtilSolidus.oculta(t) && t.codcorte >= codCroquis) UtilSolidus.muestraCara(t);
			}
		}
	}

	/** Vuelve a mostrar las caras ocultas por el corte lateral codCroquis. */
	public void visualizaCaraCorLat(byte codCroquis, byte codcroSB) {
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (UtilSolidus.oculta(t) && t.codcorte == codCroquis) UtilSolidus.muestraCara(t);
			}
		}
	}

	/**
	 * Corte por plano entre dos caras: el plano medio de sus centros, normal hacia cara2; el sólido
	 * de cara1 pierde lo que queda del lado de cara2 (CreaLinea.cortaLineasPlano).
	 */
	public void verticesCortePlano(TriEle cara1, TriEle cara2) {
		if (cara1 == null || cara2 == null) return;
		float[] c1 = new float[3], c2 = new float[3];
		for (int off = 0; off <= 21; off += 7) {
			for (int i = 0; i < 3; i++) {
				c1[i] += cara1.vertexBuffer.get(off + i) / 4f;
				c2[i] += cara2.vertexBuffer.get(off + i) / 4f;
			}
		}
		float[] vn = UtilSolidus.resta(c2, c1);
		if (vn[0] * vn[0] + vn[1] * vn[1] + vn[2] * vn[2] < 1e-10f) return;
		float[] p = {(c1[0] + c2[0]) / 2f, (c1[1] + c2[1]) / 2f, (c1[2] + c2[2]) / 2f};
		synchronized (listaSolidos) {
			mCreaLinea.cortaLineasPlano(cara1.codtri, vn, p);
		}
	}

	public int offsetCroquis(float dist, int modo, boolean errorTangencia) {
		throw new UnsupportedOperationException("SR.offsetCroquis");
	}

	public void creaPlanos() {
		throw new UnsupportedOperationException("SR.creaPlanos");
	}

	// ======================================================================== 11. Simetrías y matrices
	/**
	 * Simetrías y matrices de sólidos con Simetria, en el plano activo (1 frontal, 2 superior,
	 * 3 lateral: la coordenada; 4 y 5: su normal). modo 1 simetría del último sólido y 4 de todos;
	 * 2 matriz lineal del último y 5 de todos (inicio: la primera réplica a 0.2 según np, y
	 * priPosCol 1 para que cada toque en un sólido añada otra; si no, la añade); 6 igual que 2 sin
	 * inicio; 3 otra fila según vp0-vp1; 7 marca en el plano: la copia simétrica de las réplicas; 8
	 * otra réplica y su marca. Devuelve 0, o 1 si no hay sólido que copiar.
	 */
	public int creaSimetrias(int modo, boolean inicio) {
		if (listaCroquis.isEmpty()) return 1;
		Croquis cr = listaCroquis.getLast();
		int pl = plactivo;
		synchronized (listaSolidos) {
			switch (modo) {
			case 1:
			case 4: {
				float[] nv = normalSimetria(modo == 4);
				if (nv == null) return 1;
				if (modo == 1) Simetria.creaSimU(cr, pl, 2, nv);
				else Simetria.creaSimT(cr, pl, 2, nv);
				break;
			}
			case 2:
			case 5:
			case 6:
				if (inicio || Simetria.listaSime.isEmpty()) {
					float[] nv = normalSimetria(modo == 5);
					if (nv == null) return 1;
					np = nv;
					if (modo != 6) priPosCol = 1;
					if (modo == 5) Simetria.creaSimT(cr, pl, 1, np);
					else Simetria.creaSimU(cr, pl, 1, np);
				} else {
					Simetria.creaPos1Fila2(pl, np);
				}
				break;
			case 3: {
				float[] f = UtilSolidus.resta(vp1, vp0);
				float l = (float) Math.sqrt(f[0] * f[0] + f[1] * f[1] + f[2] * f[2]);
				if (Simetria.listaSime.isEmpty() || l < 1e-6f) return 1;
				for (int i = 0; i < 3; i++) f[i] /= l;
				Simetria.creaPos1Fila2(4, f);
				break;
			}
			case 7:
			case 8: {
				if (Simetria.listaSime.isEmpty()) {
					vError(" Cannot find a Mirror or \n Pattern feature.");
					return 1;
				}
				float[] nv = normalSimetria(false);
				if (nv == null) return 1;
				if (modo == 8) Simetria.creaPos1Fila2(pl, np);
				Simetria.creaSimPlano(pl, nv);
				break;
			}
			default:
				return 1;
			}
		}
		if (Simetria.listaSime.isEmpty()) {
			vError(" Feature not found.");
			return 1;
		}
		return 0;
	}

	/**
	 * Normal unitaria del plano activo: el eje en los planos 1 a 3; en 4 y 5 la de vp0, vp1, vp2
	 * orientada del centro de los cuerpos hacia el plano: las copias de Simetria.listaSime si las
	 * hay, si no todos los sólidos o solo el último. null sin plano.
	 */
	private float[] normalSimetria(boolean todos) {
		switch (plactivo) {
		case 1:
			return new float[] {0f, 0f, 1f};
		case 2:
			return new float[] {0f, 1f, 0f};
		case 3:
			return new float[] {1f, 0f, 0f};
		case 4:
		case 5:
			break;
		default:
			return null;
		}
		float[] nv = mUtilCorte.calVectorNormal(vp0, vp1, vp2);
		byte sel = 0;
		for (Croquis k : listaCroquis) {
			if (k.tipope != 0 && k.tipope != 4 && k.tipope != 8 && k.tipope != 9) sel = k.codCroquis;
		}
		boolean copias = !Simetria.listaSime.isEmpty();
		float[] c = new float[3];
		int n = 0;
		for (TriEle t : copias ? Simetria.listaSime : listaSolidos) {
			if (!copias && (t.simetria || (!todos && t.codtri != sel && t.codcorte != sel))) continue;
			for (int i = 0; i < 3; i++) c[i] += t.vertexBuffer.get(i);
			n++;
		}
		if (n > 0 && UtilSolidus.distancia(vp0, new float[] {c[0] / n, c[1] / n, c[2] / n}, nv) < 0) {
			nv[0] = -nv[0];
			nv[1] = -nv[1];
			nv[2] = -nv[2];
		}
		return nv;
	}

	public void creaSimetriaCro() {
		throw new UnsupportedOperationException("SR.creaSimetriaCro");
	}

	/**
	 * Otra columna de la matriz lineal del croquis de corte: copia la primera (Simetria.listaSime)
	 * a dTotal según np; dCopia es la separación medida entre la semilla y la primera. Si la nueva
	 * columna cruza una arista o línea, errorCorteColumna impide cortar.
	 */
	public void nuevaColumnaLinCro() {
		if (listaCroquis.isEmpty() || Simetria.listaSime.isEmpty()) return;
		Croquis cr = listaCroquis.getLast();
		synchronized (listaSolidos) {
			if (dCopia == 0f) {
				TriEle semilla = null, copia = null;
				for (TriEle t : listaSolidos) {
					if (t.codtri != cr.codCroquis || (t.tipo != 5 && t.tipo != 3 && t.tipo != 1)) continue;
					if (!t.matriz && semilla == null) semilla = t;
					if (t.matriz && copia == null) copia = t;
				}
				if (semilla == null || copia == null) return;
				dCopia = UtilSolidus.distancia(UtilSolidus.punto(copia, 0), UtilSolidus.punto(semilla, 0), np);
				dTotal = dCopia;
			}
			Simetria.creaColumnaCro(cr.codcroSB, (short) ++codArco, ++ultimohole, dTotal, np);
			dTotal += dCopia;
		}
		errorCorteColumna = !mUtilCorte.controlCruceLineasMatriz(cr.codcroSB);
		if (errorCorteColumna) {
			vError(" ERROR: A cut line crosses a solid \n edge or sketch line. Tap RETURN icon\n to abort and edit the Sketch.");
		} else {
			vError(" Touch on solid faces to create \n new replicas. Finally tap \n FULL or PARTIAL cut icons .");
		}
	}

	// ======================================================================== 12. Rejilla
	public void activaRejilla() {
		throw new UnsupportedOperationException("SR.activaRejilla");
	}

	// ======================================================================== 13. Colores y texturas
	public void cambiaTextura(byte codSolido) {
		throw new UnsupportedOperationException("SR.cambiaTextura");
	}

	public void cambiaTexturaDemo(byte codSolido) {
		throw new UnsupportedOperationException("SR.cambiaTexturaDemo");
	}

	public void colorLineaRojo(TriEle t) {
		throw new UnsupportedOperationException("SR.colorLineaRojo");
	}

	public void colorLineaCroquis(TriEle t) {
		throw new UnsupportedOperationException("SR.colorLineaCroquis");
	}

	public void colorCirculoCRojo(TriEle t) {
		throw new UnsupportedOperationException("SR.colorCirculoCRojo");
	}

	// ======================================================================== 16. Muelles
	public void cambiaAlturaMueCil(float h) {
		throw new UnsupportedOperationException("SR.cambiaAlturaMueCil");
	}

	public void cambiaEspirasMuelleCil(int n) {
		throw new UnsupportedOperationException("SR.cambiaEspirasMuelleCil");
	}

	public void cambiaRadioMueCil(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioMueCil");
	}

	public void cambiaAlturaMueCon(float h) {
		throw new UnsupportedOperationException("SR.cambiaAlturaMueCon");
	}

	public void cambiaEspirasMuelleCon(int n) {
		throw new UnsupportedOperationException("SR.cambiaEspirasMuelleCon");
	}

	public void cambiaRadioMueCon(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioMueCon");
	}

	// ======================================================================== 17. Engranajes
	public void creaEngra(byte codtri, int dientes, double modulo, float anguloPresion) {
		throw new UnsupportedOperationException("SR.creaEngra");
	}

	// ======================================================================== 18. Trébol
	public void creaCirTrebol(short codAr, float[] centro, float radio, float[] n) {
		throw new UnsupportedOperationException("SR.creaCirTrebol");
	}

	public void creaArcoTrebol(short codAr, float[] centro, float radio, int nseg, double angIni, double angBarrido,
			float[] n, byte codhole, boolean b, byte nTArco, byte tipo, boolean aPoligono) {
		throw new UnsupportedOperationException("SR.creaArcoTrebol");
	}

	public void cambiaRadioTrebol(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioTrebol");
	}

	public void cambiaRadioCirPeq(float r) {
		throw new UnsupportedOperationException("SR.cambiaRadioCirPeq");
	}
}
