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
import java.util.LinkedList;
import java.util.List;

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
	public float radioM = 0.4f;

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
	private final RayLine mRayo = new RayLine();
	private final float[] mMVPToque = new float[16];
	private final UtilSolidus mUtilSR = new UtilSolidus();

	/**
	 * Near and far points of the ray under the touch (x, y in screen pixels, y down), taken with
	 * the matrix of the last frame; null before the surface has a size.
	 */
	private float[][] rayo(float x, float y) {
		int w, h;
		synchronized (mBloqueoVista) {
			System.arraycopy(mMVPMatrix, 0, mMVPToque, 0, 16);
			w = width;
			h = height;
		}
		if (w <= 0 || h <= 0) return null;
		float[] cerca = mRayo.unProject(x, h - y, 0f, mMVPToque, w, h);
		float[] lejos = mRayo.unProject(x, h - y, 1f, mMVPToque, w, h);
		if (cerca == null || lejos == null) return null;
		return new float[][] {cerca, lejos};
	}

	/** Point of the active plane (vp0, n) under the touch, or null. */
	private float[] puntoPlano(float x, float y) {
		float[][] r = rayo(x, y);
		if (r == null) return null;
		float[] d = Vector.minus(r[1], r[0]);
		float den = Vector.dot(d, n);
		if (Math.abs(den) < 1e-6f) return null;
		float t = Vector.dot(Vector.minus(vp0, r[0]), n) / den;
		return Vector.addition(r[0], Vector.scalarProduct(t, d));
	}

	/**
	 * Distance along the ray r to the quad of t as it is drawn (triangles 0,7,14 and 7,21,14), or
	 * -1 when the ray misses it or the quad has no area.
	 */
	private float distanciaRayo(float[][] r, TriEle t) {
		FloatBuffer vb = t.vertexBuffer;
		if (vb == null || vb.capacity() < 24) return -1f;
		float[][] v = new float[4][];
		for (int i = 0; i < 4; i++) v[i] = new float[] {vb.get(i * 7), vb.get(i * 7 + 1), vb.get(i * 7 + 2)};
		TriangleRay[] tri = {new TriangleRay(v[0], v[1], v[2]), new TriangleRay(v[1], v[3], v[2])};
		float[] p = new float[3];
		float dmin = -1f;
		for (TriangleRay tr : tri) {
			if (tr.intersectRayTri(r[0], r[1], tr, p) == 1) {
				float d = Vector.length(Vector.minus(p, r[0]));
				if (dmin < 0 || d < dmin) dmin = d;
			}
		}
		return dmin;
	}

	/** First element of lista that the touch ray meets and that elige accepts, or null. */
	private TriEle masCercano(float x, float y, List<TriEle> lista, Object bloqueo, java.util.function.Predicate<TriEle> elige) {
		float[][] r = rayo(x, y);
		if (r == null) return null;
		TriEle sel = null;
		float dmin = 0f;
		synchronized (bloqueo) {
			for (TriEle t : lista) {
				if (!elige.test(t)) continue;
				float d = distanciaRayo(r, t);
				if (d >= 0 && (sel == null || d < dmin)) {
					sel = t;
					dmin = d;
				}
			}
		}
		return sel;
	}

	/** Faces carry 2 in float 28; lines 1, construction 0. */
	private static boolean esCara(TriEle t) {
		return t.vertexBuffer != null && t.vertexBuffer.capacity() > 28 && t.vertexBuffer.get(28) == 2f;
	}

	/** Entity of the open sketch (listaPoli) under the touch, or null. */
	public TriEle seleccionaLinea(float x, float y) {
		return masCercano(x, y, listaPoli, listaSolidos, t -> true);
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
	// Línea en curso: inicio y fin sobre el plano activo
	private final float[] mLinIni = new float[3];
	private final float[] mLinFin = new float[3];

	/**
	 * Snaps a point of the active plane in place: to the grid (rjSN), to a vertex of a solid face
	 * lying on the plane within 0.05 (arSN).
	 */
	private void capturaPunto(float[] p) {
		if (rjSN && mRejilla.vertexBuffer != null) mRejilla.capturaRejillaXYZ(p);
		if (arSN) {
			float dmin = 0.05f;
			float[] vmin = null;
			synchronized (listaSolidos) {
				for (TriEle t : listaSolidos) {
					if (!esCara(t)) continue;
					for (int i = 0; i < 28; i += 7) {
						float[] v = {t.vertexBuffer.get(i), t.vertexBuffer.get(i + 1), t.vertexBuffer.get(i + 2)};
						if (Math.abs(mUtilSR.distanciaPuntoPlano(v, vp0, n)) > 0.005f) continue;
						float d = mUtilSR.cota3D2P(v, p);
						if (d < dmin) {
							dmin = d;
							vmin = v;
						}
					}
				}
			}
			if (vmin != null) System.arraycopy(vmin, 0, p, 0, 3);
		}
	}

	/**
	 * Snaps the start of a sketch to the centre of a cylinder's top face (ceSN) when it falls inside
	 * it: the centre of the bounding box of the tipo-4 faces of that solid lying on the plane.
	 */
	private void capturaCentro(float[] p) {
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (t.tipo != 4 || t.radAr <= 0f || !esCara(t)) continue;
				float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
				float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
				for (TriEle c : listaSolidos) {
					if (c.tipo != 4 || c.codtri != t.codtri || !esCara(c)) continue;
					for (int i = 0; i < 28; i += 7) {
						for (int k = 0; k < 3; k++) {
							min[k] = Math.min(min[k], c.vertexBuffer.get(i + k));
							max[k] = Math.max(max[k], c.vertexBuffer.get(i + k));
						}
					}
				}
				float[] centro = {(min[0] + max[0]) / 2f, (min[1] + max[1]) / 2f, (min[2] + max[2]) / 2f};
				if (Math.abs(mUtilSR.distanciaPuntoPlano(centro, vp0, n)) < 0.005f
						&& mUtilSR.cota3D2P(centro, p) < t.radAr) {
					System.arraycopy(centro, 0, p, 0, 3);
					return;
				}
			}
		}
	}

	/** The rubber-band line from mLinIni to mLinFin. */
	private void ponLineaD() {
		for (int k = 0; k < 3; k++) {
			mLineaD.vertexBuffer.put(k, mLinIni[k]);
			mLineaD.vertexBuffer.put(7 + k, mLinFin[k]);
		}
	}

	/** Finger down (mode 10): the line starts at the touched point of the plane, snapped. */
	public void onDownLinea(float x, float y) {
		float[] p = puntoPlano(x, y);
		if (p == null) return;
		capturaPunto(p);
		if (ceSN && listaPoli.isEmpty()) capturaCentro(p);
		System.arraycopy(p, 0, mLinIni, 0, 3);
		System.arraycopy(p, 0, mLinFin, 0, 3);
		System.arraycopy(p, 0, cp, 0, 3);
		ponLineaD();
	}

	/** Polyline: the new segment starts at the end of the last entity. */
	public void onDownLinea2(float x, float y) {
		synchronized (listaSolidos) {
			if (listaPoli.isEmpty()) return;
			TriEle u = listaPoli.getLast();
			for (int k = 0; k < 3; k++) mLinIni[k] = u.vertexBuffer.get(14 + k);
		}
		ponLineaD();
	}

	/**
	 * Drag: cp follows the finger on the plane (also for the spline, mode 27); in mode 10 the
	 * rubber-band end too, with its length in cotaView.
	 */
	public void onMoveLinea(float x, float y) {
		float[] p = puntoPlano(x, y);
		if (p == null) return;
		capturaPunto(p);
		System.arraycopy(p, 0, cp, 0, 3);
		if (accionDW != 10) return;
		System.arraycopy(p, 0, mLinFin, 0, 3);
		ponLineaD();
		visualizaCota(Math.round(mLineaD.distancia3D()));
	}

	/**
	 * Finger up (mode 10): commits the segment. clasLin 0: a sketch line (tipo 5, its own codAr)
	 * into listaPoli and listaSolidos; clasLin 1: the movable axis mTriLC in listaCons. Shorter
	 * than 0.01 is a tap and makes nothing.
	 */
	public void onUPLinea(float x, float y) {
		float[] p = puntoPlano(x, y);
		if (p != null) {
			capturaPunto(p);
			System.arraycopy(p, 0, mLinFin, 0, 3);
		}
		float lon = mUtilSR.cota3D2P(mLinIni, mLinFin);
		if (lon < 0.01f) return;
		float[] v = new float[14];
		System.arraycopy(mLinIni, 0, v, 0, 3);
		System.arraycopy(mLinFin, 0, v, 7, 3);
		if (clasLin == 1) {
			synchronized (listaCons) {
				if (mTriLC != null) listaCons.remove(mTriLC);
			}
			mTriLC = mCreaLinea.creaLineaAuxC(codigosol, v, n, 0);
			mCreaLinea.modificaCotasL(mTriLC);
		} else if (clasLin == 2) {
			throw new UnsupportedOperationException("SR.onUPLinea (arco por centro)");
		} else {
			TriEle t = mCreaLinea.creaLineaP(codigosol, v, n, ++codArco, mUtilSR.colV);
			mCreaLinea.calculaCotasL(t);
			mCreaLinea.modificaCotasL(t);
			synchronized (listaSolidos) {
				if (listaPoli.isEmpty()) mTriPri = t;
				listaPoli.addLast(t);
				listaSolidos.addLast(t);
			}
			mTriLi = t;
		}
		visualizaCota(Math.round(lon * 100f));
	}

	public void onDownCirculo(float x, float y, int modo) {
		// 2 muelle cónico, 3 cilíndrico: el toque es el centro (cpG)
		if (modo == 2 || modo == 3) {
			if (onDownSpline(x, y) == 1) {
				// Como empiezan los pickers de setArcos 11/12 (40 y 80)
				radioM = 0.4f;
				alturaM = 0.8f;
				creaMuelle(modo == 2);
			}
			return;
		}
		// 4 figuras: círculo grande mTcc[1] de radio radio en el toque y pequeño mTcc[2] sobre él
		if (modo == 4) {
			if (onDownSpline(x, y) == 1) {
				float[] dir = {vp0[0] - vp1[0], vp0[1] - vp1[1], vp0[2] - vp1[2]};
				float[] u = ejeFiguras();
				float[] c2 = {cpG[0] + radio * u[0], cpG[1] + radio * u[1], cpG[2] + radio * u[2]};
				mTcc[1] = mCreaArcoP.creaCirculo(codigosol, ++codArco, cpG, radio, nseg, n, 0, 0, dir, 0f);
				// r empieza como su picker (10)
				mTcc[2] = mCreaArcoP.creaCirculo(codigosol, ++codArco, c2, 0.1f, nseg, n, 0, 0, dir, 0f);
			}
			return;
		}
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

	/** Removes one entity of the open sketch from listaPoli and listaSolidos. */
	public void eliminaLinea(TriEle linea) {
		synchronized (listaSolidos) {
			listaPoli.remove(linea);
			listaSolidos.remove(linea);
		}
		if (linea == mTriLi) mTriLi = null;
	}

	public void eliminaArcos(float x, float y) {
		throw new UnsupportedOperationException("SR.eliminaArcos");
	}

	/** Removes the last entity of the open sketch when it is a line (tipo 5). */
	public void eliminaUltimaL() {
		TriEle u;
		synchronized (listaSolidos) {
			if (listaPoli.isEmpty()) return;
			u = listaPoli.getLast();
		}
		if (u.tipo == 5) eliminaLinea(u);
	}

	public void eliminaUltimoA() {
		throw new UnsupportedOperationException("SR.eliminaUltimoA");
	}

	/**
	 * Wipes the open sketch codigosol: listaPoli, and its elements in listaSolidos and listaCons
	 * (axes drawn in it included).
	 */
	public void eliminaAll(byte codigosol) {
		synchronized (listaSolidos) {
			listaPoli.clear();
			listaSolidos.removeIf(t -> t.codtri == codigosol);
		}
		synchronized (listaCons) {
			listaCons.removeIf(t -> t.codtri == codigosol);
			if (mTriEje != null && !listaCons.contains(mTriEje)) mTriEje = null;
			if (mTriLC != null && !listaCons.contains(mTriLC)) mTriLC = null;
		}
		mTriLi = null;
		mTriPri = null;
		codArco = 0;
	}

	/**
	 * Closes the contour with a line from the end of the last entity to the start of the first:
	 * 1 when closed now, 2 when they already meet.
	 */
	public int cierraPoligono() {
		float[] v = new float[14];
		synchronized (listaSolidos) {
			TriEle pri = listaPoli.getFirst();
			TriEle ult = listaPoli.getLast();
			for (int k = 0; k < 3; k++) {
				v[k] = ult.vertexBuffer.get(14 + k);
				v[7 + k] = pri.vertexBuffer.get(k);
			}
		}
		if (mUtilSR.cota3D2P(new float[] {v[0], v[1], v[2]}, new float[] {v[7], v[8], v[9]}) < 0.001f) return 2;
		TriEle t = mCreaLinea.creaLineaCierre(codigosol, v, n, mUtilSR.colV);
		t.codAr = (short) ++codArco;
		mCreaLinea.calculaCotasL(t);
		mCreaLinea.modificaCotasL(t);
		synchronized (listaSolidos) {
			listaPoli.addLast(t);
			listaSolidos.addLast(t);
		}
		mTriLi = t;
		return 1;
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

	/** Picker: length of the last line of the sketch, or of the movable axis (clasLin 1). */
	public void cambiaLongitudLinea(float len) {
		synchronized (listaSolidos) {
			if (clasLin == 1 && mTriLC != null) {
				mCreaLinea.modificaLongitudLineaCro(mTriLC, len);
			} else if (!listaPoli.isEmpty() && listaPoli.getLast().tipo == 5) {
				mCreaLinea.modificaLongitudLineaCro(listaPoli.getLast(), len);
			}
		}
	}

	/**
	 * Picker: turns the last line about its start by delta degrees; grados becomes its angle with
	 * the line before (0 when there is none, and then it does not turn).
	 */
	public void cambiaAnguloLineasCro(int delta) {
		synchronized (listaSolidos) {
			if (listaPoli.isEmpty() || listaPoli.getLast().tipo != 5) return;
			grados = mCreaLinea.anguloLineasCro(listaPoli.getLast(), delta, null);
		}
		visualizaGrados(grados);
	}

	/** Orientation of the contour from its first two entities (sign only). */
	public float sentidoLineas(TriEle t1, TriEle t2) {
		return mCreaLinea.verificaSentidoLin(t1, t2);
	}

	/**
	 * Quad from the four points of mLineaD.lCor, normal by the base plane (1 +z, 2 +y, 3 +x),
	 * marked as a line (tipo 5); with anadir also put in listaPoli and listaSolidos.
	 */
	public TriEle creaLineaSimple(byte codtri, float[] color, boolean anadir, byte codColor) {
		synchronized (listaSolidos) {
			TriEle t = mCreaLinea.creaLineaC(codtri, mLineaD.lCor, color);
			if (plactivo == 1) {
				t.n[2] = 1f;
			} else if (plactivo == 2) {
				t.n[1] = 1f;
			} else if (plactivo == 3) {
				t.n[0] = 1f;
			}
			t.tipo = 5;
			t.codAr = 100;
			if (anadir) {
				listaPoli.addLast(t);
				listaSolidos.addLast(t);
			}
			return t;
		}
	}

	/** Reloads into listaPoli the entities (lines, arcs, circles) of sketch codCroquis, in order. */
	public void cargaListaPoli(byte codCroquis, boolean b) {
		synchronized (listaSolidos) {
			listaPoli.clear();
			for (TriEle t : listaSolidos) {
				if (t.codtri == codCroquis && (t.tipo == 5 || t.tipo == 1 || t.tipo == 3) && !esCara(t)) {
					listaPoli.addLast(t);
				}
			}
		}
	}

	/** Removes every element of sketch codCroquis: faces, entities, holes and construction. */
	public void eliminaCroquis(byte codCroquis) {
		synchronized (listaSolidos) {
			listaSolidos.removeIf(t -> t.codtri == codCroquis);
			listaPoli.removeIf(t -> t.codtri == codCroquis);
			listaHoles.removeIf(t -> t.codtri == codCroquis);
			listaCaras40.removeIf(t -> t.codtri == codCroquis);
		}
		synchronized (listaCons) {
			listaCons.removeIf(t -> t.codtri == codCroquis);
		}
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

	public void creaEjeNormalCilRev() {
		throw new UnsupportedOperationException("SR.creaEjeNormalCilRev");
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
	/**
	 * Shows the plane quad v0, v1, v2, v4 (the corners are kept in vp0..vp4) and takes its unit
	 * normal n = (v2 - v0) x (v1 - v0): +z for the front plane, +y top, +x right.
	 */
	public void dibujaPlanoD(float[] v0, float[] v1, float[] v2, float[] v4) {
		float[][] de = {v0, v1, v2, v4};
		float[][] a = {vp0, vp1, vp2, vp4};
		for (int i = 0; i < 4; i++) {
			if (de[i] != a[i]) System.arraycopy(de[i], 0, a[i], 0, 3);
		}
		System.arraycopy(mUtilSR.calVectorNormal(vp0, vp1, vp2), 0, n, 0, 3);
		planoDI = true;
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
	/**
	 * Sweeps the profile of the last sketch (its first nCaras sides in listaPoli: 12 circle, 4
	 * square, 3 triangle) along the spring of the sketch before it. The profile is taken about its
	 * centre, in the frame of the guide's start (tangent, normal toward the axis, binormal), and
	 * carried through the frame of every guide point: lateral faces tipo 10 and the two end caps
	 * tipo 4, of the profile's sketch, which becomes tipope 10.
	 */
	public void barridoMuelle(int nCaras) {
		Croquis perfil = listaCroquis.getLast();
		Croquis guia = listaCroquis.get(perfil.codCroquis - 2);
		ArrayList<float[]> g = new ArrayList<float[]>();
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (t.codtri != guia.codCroquis || t.vertexBuffer.get(28) == 2f) continue;
				if (g.isEmpty()) g.add(verticeEnt(t, 0));
				g.add(verticeEnt(t, 14));
			}
		}
		int np = g.size();
		float[][] q = new float[nCaras][];
		float[] cen = new float[3];
		for (int k = 0; k < nCaras; k++) {
			q[k] = verticeEnt(listaPoli.get(k), 0);
			for (int j = 0; j < 3; j++) cen[j] += q[k][j] / nCaras;
		}
		// Triedro de cada punto de la guía
		float[][] t = new float[np][3], nc = new float[np][3], b = new float[np][3];
		for (int i = 0; i < np; i++) {
			float[] g0 = g.get(Math.max(i - 1, 0)), g1 = g.get(i), g2 = g.get(Math.min(i + 1, np - 1));
			int ic = Math.min(Math.max(i, 1), np - 2);
			float[] h0 = g.get(ic - 1), h1 = g.get(ic), h2 = g.get(ic + 1);
			for (int j = 0; j < 3; j++) {
				t[i][j] = g2[j] - g0[j];
				nc[i][j] = h2[j] - 2f * h1[j] + h0[j];
			}
			UT.normalice(t[i]);
			float d = UT.punto3D2D(nc[i], t[i]);
			for (int j = 0; j < 3; j++) nc[i][j] -= d * t[i][j];
			UT.normalice(nc[i]);
			UT.crosProd(t[i], nc[i], b[i]);
		}
		float[] ca = new float[nCaras], cb = new float[nCaras];
		for (int k = 0; k < nCaras; k++) {
			float[] d = {q[k][0] - cen[0], q[k][1] - cen[1], q[k][2] - cen[2]};
			ca[k] = UT.punto3D2D(d, nc[0]);
			cb[k] = UT.punto3D2D(d, b[0]);
		}
		float[][][] s = new float[np][nCaras][3];
		for (int i = 0; i < np; i++) {
			for (int k = 0; k < nCaras; k++) {
				for (int j = 0; j < 3; j++) s[i][k][j] = g.get(i)[j] + ca[k] * nc[i][j] + cb[k] * b[i][j];
			}
		}
		float[] col = {perfil.colorS[0], perfil.colorS[1], perfil.colorS[2], 1f};
		byte cod = perfil.codCroquis;
		ArrayList<TriEle> caras = new ArrayList<TriEle>();
		for (int i = 0; i < np - 1; i++) {
			for (int k = 0; k < nCaras; k++) {
				int k2 = (k + 1) % nCaras;
				float[] m = new float[3];
				for (int j = 0; j < 3; j++) m[j] = (s[i][k][j] + s[i][k2][j]) / 2f - g.get(i)[j];
				caras.add(caraMuelle(cod, (byte) 10, s[i][k], s[i + 1][k], s[i][k2], s[i + 1][k2], col, UT.normalice(m)));
			}
		}
		// Tapas: abanico desde el centro del perfil
		for (int e = 0; e < 2; e++) {
			int i = e == 0 ? 0 : np - 1;
			float[] c = g.get(i);
			float[] nt = {t[i][0], t[i][1], t[i][2]};
			if (e == 0) for (int j = 0; j < 3; j++) nt[j] = -nt[j];
			for (int k = 0; k < nCaras; k++) {
				float[] pk = s[i][k], pk2 = s[i][(k + 1) % nCaras];
				caras.add(caraMuelle(cod, (byte) 4, c, pk, pk2, pk, col, nt));
			}
		}
		synchronized (listaSolidos) {
			listaSolidos.addAll(caras);
		}
		perfil.tipope = 10;
	}

	/** Cara de 41 floats: esquinas a, b, c, d en 0, 7, 14, 21 (tira), flag 2 y copia 0,2,1,3. */
	private static TriEle caraMuelle(byte codtri, byte tipo, float[] a, float[] b, float[] c, float[] d, float[] col, float[] nor) {
		float[] v = new float[41];
		float[][] e = {a, b, c, d};
		for (int i = 0; i < 4; i++) {
			System.arraycopy(e[i], 0, v, i * 7, 3);
			System.arraycopy(col, 0, v, i * 7 + 3, 4);
		}
		v[28] = 2f;
		System.arraycopy(a, 0, v, 29, 3);
		System.arraycopy(c, 0, v, 32, 3);
		System.arraycopy(b, 0, v, 35, 3);
		System.arraycopy(d, 0, v, 38, 3);
		TriEle te = new TriEle(codtri, tipo);
		te.n[0] = nor[0];
		te.n[1] = nor[1];
		te.n[2] = nor[2];
		te.vertexBuffer = bufer(41);
		te.vertexBuffer.put(v).position(0);
		return te;
	}

	public void barridoCroquis2C() {
		throw new UnsupportedOperationException("SR.barridoCroquis2C");
	}

	// ======================================================================== 10. Cortes y offset
	public int asociaCroquisCorte(boolean parcial) {
		throw new UnsupportedOperationException("SR.asociaCroquisCorte");
	}

	public void corteCroquis(boolean b, float profundidad) {
		throw new UnsupportedOperationException("SR.corteCroquis");
	}

	public void cambiaAlturaCorte40(float altura, int dir) {
		throw new UnsupportedOperationException("SR.cambiaAlturaCorte40");
	}

	public TriEle buscaUtimoCorte() {
		throw new UnsupportedOperationException("SR.buscaUtimoCorte");
	}

	public void eliminaUltimoCorte(byte codtri) {
		throw new UnsupportedOperationException("SR.eliminaUltimoCorte");
	}

	public void editaUltimoCorte(boolean b) {
		throw new UnsupportedOperationException("SR.editaUltimoCorte");
	}

	public void eliminaCroLatExt(byte codCroquis, byte codcroSB) {
		throw new UnsupportedOperationException("SR.eliminaCroLatExt");
	}

	public void eliminaCroLatMatExt(byte codCroquis, byte codcroSB) {
		throw new UnsupportedOperationException("SR.eliminaCroLatMatExt");
	}

	public void visualizaCaraCorLat(byte codCroquis, byte codcroSB) {
		throw new UnsupportedOperationException("SR.visualizaCaraCorLat");
	}

	public void verticesCortePlano(TriEle cara1, TriEle cara2) {
		throw new UnsupportedOperationException("SR.verticesCortePlano");
	}

	public int offsetCroquis(float dist, int modo, boolean errorTangencia) {
		throw new UnsupportedOperationException("SR.offsetCroquis");
	}

	public void creaPlanos() {
		throw new UnsupportedOperationException("SR.creaPlanos");
	}

	// ======================================================================== 11. Simetrías y matrices
	public int creaSimetrias(int modo, boolean inicio) {
		throw new UnsupportedOperationException("SR.creaSimetrias");
	}

	public void creaSimetriaCro() {
		throw new UnsupportedOperationException("SR.creaSimetriaCro");
	}

	public void nuevaColumnaLinCro() {
		throw new UnsupportedOperationException("SR.nuevaColumnaLinCro");
	}

	// ======================================================================== 12. Rejilla
	/** Grid snap on, with the 20x20 grid (spacing 0.1) built on the active plane from vp0. */
	public void activaRejilla() {
		mRejilla.CreaRejillaPlBa(vp0, vp1, vp2);
		rjSN = true;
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
	private float alturaM = 0.8f;		// longitud libre del muelle
	private static final int SEG_ESPIRA = 36;
	/** Color de las entidades de croquis (verde, UtilSolidus.colV). */
	private static final float[] COLOR_FIG = {0.0f, 1.0f, 0.0f, 1.0f};
	private static final UtilSolidus UT = new UtilSolidus();

	/**
	 * Spring guide in the open sketch: a helix of nGiros coils and SEG_ESPIRA segments a coil,
	 * radius radioM (the conical one narrows to radioM/2 at the far end), length alturaM along the
	 * plane's normal, about cpG, starting toward vp0 - vp1. It replaces the guide in listaPoli and
	 * marks the sketch tipoPoli 12.
	 */
	private void creaMuelle(boolean conico) {
		float[] u = ejeFiguras();
		float[] w = new float[3];
		UT.crosProd(n, u, w);
		int nt = nGiros * SEG_ESPIRA;
		short cod = (short) ++codArco;
		ArrayList<TriEle> guia = new ArrayList<TriEle>();
		float[] p0 = null;
		for (int i = 0; i <= nt; i++) {
			float f = (float) i / nt;
			double a = 2.0 * Math.PI * nGiros * f;
			float r = conico ? radioM * (1f - 0.5f * f) : radioM;
			float[] p = new float[3];
			for (int j = 0; j < 3; j++) {
				p[j] = cpG[j] + r * (float) (Math.cos(a) * u[j] + Math.sin(a) * w[j]) + alturaM * f * n[j];
			}
			if (p0 != null) {
				TriEle te = segmentoFig(codigosol, (byte) 1, p0, p, cod);
				te.cx = cpG[0];
				te.cy = cpG[1];
				te.cz = cpG[2];
				te.radAr = r;
				guia.add(te);
			}
			p0 = p;
		}
		synchronized (listaSolidos) {
			listaSolidos.removeAll(listaPoli);
			listaPoli.clear();
			listaPoli.addAll(guia);
			listaSolidos.addAll(guia);
		}
		if (!listaCroquis.isEmpty()) listaCroquis.getLast().tipoPoli = 12;
	}

	/** Segmento de croquis de ancho nulo p0→p1 (línea GL de 0 a 2), flag 1, normal n. */
	private TriEle segmentoFig(byte codtri, byte tipo, float[] p0, float[] p1, short codAr) {
		float[] v = new float[32];
		for (int i = 0; i < 4; i++) {
			System.arraycopy(i < 2 ? p0 : p1, 0, v, i * 7, 3);
			System.arraycopy(COLOR_FIG, 0, v, i * 7 + 3, 4);
		}
		v[28] = 1f;
		TriEle te = new TriEle(codtri, tipo);
		te.codAr = codAr;
		te.n[0] = n[0];
		te.n[1] = n[1];
		te.n[2] = n[2];
		te.vertexBuffer = bufer(32);
		te.vertexBuffer.put(v).position(0);
		return te;
	}

	/** Eje del plano activo en el que empiezan los ángulos: vp0 - vp1 unitario. */
	private static float[] ejeFiguras() {
		return UT.normalice(new float[] {vp0[0] - vp1[0], vp0[1] - vp1[1], vp0[2] - vp1[2]});
	}

	private static float[] verticeEnt(TriEle t, int i) {
		return new float[] {t.vertexBuffer.get(i), t.vertexBuffer.get(i + 1), t.vertexBuffer.get(i + 2)};
	}

	/** Free length of the cylindrical spring; the spring is rebuilt at cpG. */
	public void cambiaAlturaMueCil(float h) {
		alturaM = h;
		creaMuelle(false);
		visualizaCota(Math.round(h * 100));
	}

	public void cambiaEspirasMuelleCil(int n) {
		nGiros = n;
		creaMuelle(false);
	}

	/** Mean radius (PA keeps it in radioM as well). */
	public void cambiaRadioMueCil(float r) {
		radioM = r;
		creaMuelle(false);
		visualizaRadio(r * 100);
	}

	public void cambiaAlturaMueCon(float h) {
		alturaM = h;
		creaMuelle(true);
		visualizaCota(Math.round(h * 100));
	}

	public void cambiaEspirasMuelleCon(int n) {
		nGiros = n;
		creaMuelle(true);
	}

	public void cambiaRadioMueCon(float r) {
		radioM = r;
		creaMuelle(true);
		visualizaRadio(r * 100);
	}

	// ======================================================================== 17. Engranajes
	/**
	 * Involute spur gear of the open sketch, about cpG in the active plane: Z teeth of module m
	 * (hundredths, like the pickers: pitch radius Z·m/200, tip radius the circle mTcc[1], root
	 * 1.25·m below the pitch circle) and the given pressure angle. One tooth, from the middle of one
	 * gap to the middle of the next, goes into Simetria.listaSime as tipo 3 elements of nTArco 8;
	 * copiaSimCroEng puts its Z turned copies, in order, into listaPoli and listaSolidos.
	 */
	public void creaEngra(byte codtri, int dientes, double modulo, float anguloPresion) {
		double rp = dientes * modulo / 200.0;
		double ra = rp + modulo / 100.0;
		double rf = rp - 1.25 * modulo / 100.0;
		double alfa = Math.toRadians(anguloPresion);
		double rb = rp * Math.cos(alfa);
		double r0 = Math.max(rb, rf);
		double medio = Math.PI / dientes;
		// Semiángulo del diente a radio r: media anchura en el primitivo + inv(alfa) - inv(phi)
		double base = medio / 2 + Math.tan(alfa) - alfa;
		ArrayList<double[]> pol = new ArrayList<double[]>();	// (radio, ángulo)
		double b0 = base - involuta(rb, r0);
		for (int k = 0; k <= 3; k++) pol.add(new double[] {rf, -medio + (medio - b0) * k / 3});
		if (rf < rb) pol.add(new double[] {rb, -b0});
		for (int k = 1; k <= 6; k++) {
			double r = r0 + (ra - r0) * k / 6;
			pol.add(new double[] {r, -(base - involuta(rb, r))});
		}
		double bt = base - involuta(rb, ra);
		pol.add(new double[] {ra, 0});
		pol.add(new double[] {ra, bt});
		for (int k = 5; k >= 0; k--) {
			double r = r0 + (ra - r0) * k / 6;
			pol.add(new double[] {r, base - involuta(rb, r)});
		}
		if (rf < rb) pol.add(new double[] {rf, b0});
		for (int k = 1; k <= 3; k++) pol.add(new double[] {rf, b0 + (medio - b0) * k / 3});

		float[] u = ejeFiguras();
		float[] w = new float[3];
		UT.crosProd(n, u, w);
		short cod = (short) ++codArco;
		Simetria.listaSime.clear();
		float[] p0 = null;
		for (double[] pr : pol) {
			float[] p = new float[3];
			for (int j = 0; j < 3; j++) {
				p[j] = cpG[j] + (float) (pr[0] * (Math.cos(pr[1]) * u[j] + Math.sin(pr[1]) * w[j]));
			}
			if (p0 != null) {
				TriEle te = segmentoFig(codtri, (byte) 3, p0, p, cod);
				te.nTArco = 8;
				te.cx = cpG[0];
				te.cy = cpG[1];
				te.cz = cpG[2];
				te.radAr = (float) ra;
				Simetria.listaSime.add(te);
			}
			p0 = p;
		}
		synchronized (listaSolidos) {
			for (int k = 0; k < dientes; k++) {
				Simetria.copiaSimCroEng(n, cpG, 2.0 * Math.PI * k / dientes, cod);
			}
		}
	}

	/** inv(phi) = tan(phi) - phi, con cos(phi) = rb/r (0 en la base y por debajo). */
	private static double involuta(double rb, double r) {
		if (r <= rb) return 0;
		double phi = Math.acos(rb / r);
		return Math.tan(phi) - phi;
	}

	// ======================================================================== 18. Trébol
	/**
	 * A construction replica (nsegT segments) of the small circle at centro, like mTcc[2]. mTcc[2]
	 * stays the original: the caller reloads its centre after each Simetria.rotaVertice, which
	 * overwrites the point it turns.
	 */
	public void creaCirTrebol(short codAr, float[] centro, float radio, float[] n) {
		float[] dir = {vp0[0] - vp1[0], vp0[1] - vp1[1], vp0[2] - vp1[2]};
		mCreaArcoP.creaCirculo(codigosol, codAr, centro, radio, nsegT, n, 0, 0, dir, 0f);
	}

	/**
	 * Arc of nseg segments of the open sketch about centro, from angIni to angFin (radians, in the
	 * plane's axes vp0 - vp1 and n x (vp0 - vp1)); sentido false walks it from angFin back to angIni.
	 * aPoligono puts it at the head of listaPoligono (only to read its start), otherwise at the
	 * end of listaPoli and listaSolidos.
	 */
	public void creaArcoTrebol(short codAr, float[] centro, float radio, int nseg, double angIni, double angFin,
			float[] n, byte codhole, boolean sentido, byte nTArco, byte tipo, boolean aPoligono) {
		float[] u = ejeFiguras();
		float[] w = new float[3];
		UT.crosProd(n, u, w);
		ArrayList<TriEle> arco = new ArrayList<TriEle>();
		float[] p0 = null;
		for (int k = 0; k <= nseg; k++) {
			double a = sentido ? angIni + (angFin - angIni) * k / nseg : angFin + (angIni - angFin) * k / nseg;
			float[] p = new float[3];
			for (int j = 0; j < 3; j++) {
				p[j] = centro[j] + radio * (float) (Math.cos(a) * u[j] + Math.sin(a) * w[j]);
			}
			if (p0 != null) {
				TriEle te = segmentoFig(codigosol, tipo, p0, p, codAr);
				te.n[0] = n[0];
				te.n[1] = n[1];
				te.n[2] = n[2];
				te.codhole = codhole;
				te.sentidoAr = sentido;
				te.nTArco = nTArco;
				te.cx = centro[0];
				te.cy = centro[1];
				te.cz = centro[2];
				te.radAr = radio;
				arco.add(te);
			}
			p0 = p;
		}
		synchronized (listaSolidos) {
			if (aPoligono) {
				listaPoligono.addAll(0, arco);
			} else {
				listaPoli.addAll(arco);
				listaSolidos.addAll(arco);
			}
		}
	}

	/** R: the big circle mTcc[1]; the small one stays on it, toward vp0 - vp1. */
	public void cambiaRadioTrebol(float r) {
		if (mTcc[1] == null || mTcc[2] == null) return;
		float[] c1 = {mTcc[1].cx, mTcc[1].cy, mTcc[1].cz};
		float[] u = ejeFiguras();
		mueveCirculo(mTcc[1], c1, r);
		mueveCirculo(mTcc[2], new float[] {c1[0] + r * u[0], c1[1] + r * u[1], c1[2] + r * u[2]}, mTcc[2].radAr);
		visualizaRadio(r * 100);
	}

	/** r: the small circle mTcc[2]. */
	public void cambiaRadioCirPeq(float r) {
		if (mTcc[2] == null) return;
		mueveCirculo(mTcc[2], new float[] {mTcc[2].cx, mTcc[2].cy, mTcc[2].cz}, r);
		visualizaRadio(r * 100);
	}

	/**
	 * Carries circle c (its handle and the elements of its codtri and codAr in listaCons, listaPoli
	 * and listaSolidos) to centre cen and radius r.
	 */
	private void mueveCirculo(TriEle c, float[] cen, float r) {
		float k = r / c.radAr;
		float[] c0 = {c.cx, c.cy, c.cz};
		ArrayList<TriEle> hechos = new ArrayList<TriEle>();
		hechos.add(c);
		synchronized (listaSolidos) {
			synchronized (listaCons) {
				for (List<TriEle> l : Arrays.asList(listaCons, listaPoli, listaSolidos)) {
					for (TriEle t : l) {
						if (t.codtri == c.codtri && t.codAr == c.codAr && !hechos.contains(t)) hechos.add(t);
					}
				}
				for (TriEle t : hechos) {
					for (int i = 0; i < 28; i += 7) {
						for (int j = 0; j < 3; j++) {
							t.vertexBuffer.put(i + j, cen[j] + (t.vertexBuffer.get(i + j) - c0[j]) * k);
						}
					}
					t.cx = cen[0];
					t.cy = cen[1];
					t.cz = cen[2];
					t.radAr = r;
				}
			}
		}
	}
}
