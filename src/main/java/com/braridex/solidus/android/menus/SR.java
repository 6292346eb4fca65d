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
import java.util.Iterator;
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
	public float radio = 0.3f;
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
	public float altuex = 0.3f;		// altura de la extrusión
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
		mTriAux = new TriEle((byte) 0, (byte) 8);
		mTriAux.vertexBuffer = bufer(32);
		for (int k = 3; k < 28; k += 7) mTriAux.vertexBuffer.put(k, 1f).put(k + 1, 1f).put(k + 3, 1f);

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

	//========================== GL ================================================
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
		creadaTex = false;	// la textura se rehace con el contexto nuevo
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
		TriEle sinCara;
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (dibujaTriEle(t)) nt++;
			}
			// Las entidades del croquis, si hay croquis (no las que deja una demo al irse)
			if (!listaCroquis.isEmpty()) {
				for (TriEle t : listaPoli) {
					dibujaTriEle(t);
				}
			}
			sinCara = listaSolidos.contains(caraRayos) ? null : caraRayos;
		}
		synchronized (listaCons) {
			// Los rayos se van con la cara en que se trazaron
			if (sinCara != null && sinCara == caraRayos) muestraRayos(null, new ArrayList<TriEle>());
			for (TriEle t : listaCons) {
				dibujaTriEle(t);
			}
		}
		if (textura) dibujaTexturas();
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

	//========================== Vistas ============================================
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

	//========================== Textos ============================================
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

	//========================== Selección =========================================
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
	 * -1 when the ray misses it or the quad has no area. A triangle without area (the half of a
	 * revolved face with two corners on the axis) is skipped: TriangleRay would take any point of
	 * its plane.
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
			if (Vector.length(Vector.crossProduct(Vector.minus(tr.V1, tr.V0), Vector.minus(tr.V2, tr.V0))) < 1e-6f) continue;
			if (tr.intersectRayTri(r[0], r[1], tr, p) == 1) {
				float d = Vector.length(Vector.minus(p, r[0]));
				if (dmin < 0 || d < dmin) dmin = d;
			}
		}
		return dmin;
	}

	private final float[] mToque = new float[3];	// punto donde el rayo tocó lo elegido
	private float mDistToque;						// y su distancia al ojo

	/**
	 * First element of lista that the touch ray meets and that elige accepts, or null; the point
	 * met is left in mToque and its distance in mDistToque.
	 */
	private TriEle masCercano(float x, float y, List<TriEle> lista, Object bloqueo, Elige elige) {
		float[][] r = rayo(x, y);
		if (r == null) return null;
		TriEle sel = null;
		float dmin = 0f;
		synchronized (bloqueo) {
			for (TriEle t : lista) {
				if (!elige.elige(t)) continue;
				float d = distanciaRayo(r, t);
				if (d >= 0 && (sel == null || d < dmin)) {
					sel = t;
					dmin = d;
				}
			}
		}
		if (sel != null) {
			float[] dir = Vector.minus(r[1], r[0]);
			float[] p = Vector.addition(r[0], Vector.scalarProduct(dmin / Vector.length(dir), dir));
			System.arraycopy(p, 0, mToque, 0, 3);
			mDistToque = dmin;
		}
		return sel;
	}

	// Qué elementos puede elegir masCercano
	private interface Elige {
		boolean elige(TriEle t);
	}

	private static final Elige TODOS = new Elige() {
		public boolean elige(TriEle t) {
			return true;
		}
	};

	private static final Elige CARAS = new Elige() {
		public boolean elige(TriEle t) {
			return esCara(t);
		}
	};

	/**
	 * Faces of solids: those with 2 in float 28 (lines 1, construction 0), and the extruded
	 * entities (codope set), whose strips are the side faces.
	 */
	private static boolean esCara(TriEle t) {
		if (t.vertexBuffer == null || t.vertexBuffer.capacity() <= 28) return false;
		return t.vertexBuffer.get(28) == 2f || (t.codope != 0 && (t.tipo == 1 || t.tipo == 3 || t.tipo == 5));
	}

	/** Side faces of a solid: neither its cap (4) nor its back face (0). */
	private static boolean esLateral(TriEle t) {
		return t.tipo != 4 && t.tipo != 0;
	}

	/** Vertex at offset i of t. */
	static float[] vertice(TriEle t, int i) {
		return new float[] {t.vertexBuffer.get(i), t.vertexBuffer.get(i + 1), t.vertexBuffer.get(i + 2)};
	}

	/** Edge of an element: the top edge 7-21 of a face, the line 0-14 of anything else. */
	private static float[] arista(TriEle t) {
		int a = esCara(t) ? 7 : 0;
		float[] e = new float[6];
		for (int k = 0; k < 3; k++) {
			e[k] = t.vertexBuffer.get(a + k);
			e[3 + k] = t.vertexBuffer.get(a + 14 + k);
		}
		return e;
	}

	/** Unit normal of a face from its corners 0, 7 and 14. */
	private float[] normalCara(TriEle t) {
		return mUtilSR.calVectorNormal(vertice(t, 0), vertice(t, 7), vertice(t, 14));
	}

	/** Entity of the open sketch (listaPoli) under the touch, or null. */
	public TriEle seleccionaLinea(float x, float y) {
		return masCercano(x, y, listaPoli, listaSolidos, TODOS);
	}

	private final CreaPlanos mCreaPlanos = new CreaPlanos();

	/** vp0, vp1, vp2, vp4 from a quad p0, p1, p2, p3 of CreaPlanos, shown. */
	private void ponPlano(float[] rv) {
		float[][] a = {vp0, vp1, vp2, vp4};
		for (int i = 0; i < 4; i++) System.arraycopy(rv, i * 3, a[i], 0, 3);
		dibujaPlanoD(vp0, vp1, vp2, vp4);
	}

	/**
	 * Side face of a solid under the touch; its edge is the top one (7-21), as the extruded
	 * underside edges are out of reach. With plano the plane through that edge becomes the active
	 * one, at 0 degrees (the face's own plane), for planoAngulo.
	 */
	public TriEle seleccionaAristaP(float x, float y, boolean b1, boolean plano) {
		TriEle t = selecCualquierCara(x, y);
		if (t == null || !esLateral(t)) return null;
		if (!plano) return t;
		fijaArista(t);
		planoAngulo(0);
		return t;
	}

	private final float[] mRefPla = new float[3];	// normal de referencia de mAriPla

	/**
	 * mAriPla and its reference normal for planoArista: the normal of a face, the normal of the
	 * plane an axis was drawn in, or for an axis along its own normal (tipo 100) the current
	 * plane's edge vp0-vp2.
	 */
	private void fijaArista(TriEle a) {
		float[] e = arista(a);
		float[] dir = {e[3] - e[0], e[4] - e[1], e[5] - e[2]};
		float[] ref = esCara(a) ? normalCara(a) : a.n.clone();
		if (Vector.length(Vector.crossProduct(ref, dir)) < 1e-6f * Vector.length(dir)) ref = mUtilSR.vector3D2P(vp0, vp2);
		System.arraycopy(ref, 0, mRefPla, 0, 3);
		mAriPla = a;
	}

	/**
	 * Reference edge for dimensions and relations: a side face of a solid, a line of another
	 * sketch, or an axis of listaCons, whichever the touch ray meets first.
	 */
	public TriEle seleccionaAristaCota(float x, float y) {
		TriEle s = masCercano(x, y, listaSolidos, listaSolidos, new Elige() {
			public boolean elige(TriEle c) {
				return esCara(c) || (c.tipo == 5 && !listaPoli.contains(c));
			}
		});
		if (s != null && !esLateral(s)) s = null;
		float ds = mDistToque;
		TriEle c = masCercano(x, y, listaCons, listaCons, new Elige() {
			public boolean elige(TriEle e) {
				return (e.tipo == 8 || e.tipo == 20 || e.tipo == 100) && e != mTriPer && e != mTriAux;
			}
		});
		if (c != null && (s == null || mDistToque < ds)) return c;
		return s;
	}

	private TriEle mCirCons;		// círculo de construcción elegido

	/** Construction circle (mTcc) whose circumference passes within 0.05 of the touched point. */
	public TriEle seleccionaArcosCon(float x, float y) {
		float[] p = puntoPlano(x, y);
		if (p == null) return null;
		for (TriEle c : mTcc) {
			if (c == null || c.radAr <= 0f) continue;
			if (Math.abs(mUtilSR.cota3D2P(p, new float[] {c.cx, c.cy, c.cz}) - c.radAr) < 0.05f) {
				mCirCons = c;
				return c;
			}
		}
		return null;
	}

	/** Mode 37: the extruded edge (arc, circle or polygon side: tipo 1 or 3) of solid codcro touched. */
	public TriEle seleccionaArcosS(byte codcro, float x, float y) {
		return masCercano(x, y, listaSolidos, listaSolidos, new Elige() {
			public boolean elige(TriEle t) {
				return t.codtri == codcro && (t.tipo == 1 || t.tipo == 3);
			}
		});
	}

	/** Modes 37/46: as seleccionaArcosS for a swept solid or a cap's outline, lines and sides too. */
	public TriEle selecArcosBarr(byte codcro, float x, float y) {
		return masCercano(x, y, listaSolidos, listaSolidos, new Elige() {
			public boolean elige(TriEle t) {
				return t.codtri == codcro && (t.tipo == 1 || t.tipo == 3 || t.tipo == 5 || t.tipo == 10);
			}
		});
	}

	/** Modes 37/46: the face of this tipo (4 top cap, 10 side) of solid codCroquis under the finger. */
	public TriEle selecCaraBarr(float x, float y, int tipo, byte codCroquis) {
		return masCercano(x, y, listaSolidos, listaSolidos, new Elige() {
			public boolean elige(TriEle t) {
				return t.tipo == tipo && t.codtri == codCroquis;
			}
		});
	}

	/** Paints the face blue (all the caps of its solid for a cap), as retColCaraS/L undo. */
	private void resaltaCara(TriEle t) {
		synchronized (listaSolidos) {
			for (TriEle c : listaSolidos) {
				if (c == t || (t.tipo == 4 && c.tipo == 4 && c.codtri == t.codtri)) {
					for (int k = 3; k < 28; k += 7) {
						c.vertexBuffer.put(k, 0f);
						c.vertexBuffer.put(k + 1, 0f);
						c.vertexBuffer.put(k + 2, 1f);
					}
				}
			}
		}
	}

	/**
	 * Face of a solid under the touch (only side faces with lateral 1); the point touched becomes
	 * cpG and cX, cY, cZ. A pick that selects (resalta or plano) makes it mTriEle (a cap also
	 * mTriPl4); any other leaves them as they were. With plano the plane on it becomes
	 * the active one, normal toward the viewer (curved faces, tipo 3, through ampliaPlanoCara);
	 * with resalta it turns blue, the face picked before getting its colour back.
	 */
	public TriEle seleccionaCara(float x, float y, boolean resalta, int lateral, int i2, boolean plano) {
		float[][] r = rayo(x, y);
		TriEle t = selecCualquierCara(x, y);
		if (t == null || r == null || (lateral != 0 && !esLateral(t))) return null;
		float[] p = mToque.clone();
		float[] vn = normalCara(t);
		if (Vector.dot(vn, Vector.minus(r[1], r[0])) > 0) vn = Vector.scalarProduct(-1f, vn);
		if (plano) {
			ponPlano(t.tipo == 3 ? mCreaPlanos.ampliaPlanoCara(p.clone(), t) : mCreaPlanos.ampliaPlanoCaraN(p, vn));
			if (Vector.dot(n, vn) < 0) {
				float[] v = vp1.clone();
				System.arraycopy(vp2, 0, vp1, 0, 3);
				System.arraycopy(v, 0, vp2, 0, 3);
				dibujaPlanoD(vp0, vp1, vp2, vp4);
			}
		}
		if (resalta) {
			if (mTriEle != null && mTriEle != t) {
				if (mTriEle.tipo == 4) mUtilSR.retColCaraS(mTriEle.codtri);
				else mUtilSR.retColCaraL(mTriEle);
			}
			resaltaCara(t);
		}
		if (resalta || plano) {
			mTriEle = t;
			if (t.tipo == 4) mTriPl4 = t;
		}
		System.arraycopy(p, 0, cpG, 0, 3);
		cX = p[0];
		cY = p[1];
		cZ = p[2];
		return t;
	}

	/** Any face of any solid under the touch. */
	public TriEle selecCualquierCara(float x, float y) {
		return masCercano(x, y, listaSolidos, listaSolidos, CARAS);
	}

	/** Any element of listaSolidos (face or line) under the touch; its codtri names the solid. */
	public TriEle seleccionaSolido(float x, float y, byte modo) {
		return masCercano(x, y, listaSolidos, listaSolidos, TODOS);
	}

	/** Code of the solid whose face is under the touch, 0 when none. */
	public byte seleccionaSolidoT(float x, float y) {
		TriEle t = masCercano(x, y, listaSolidos, listaSolidos, CARAS);
		return t == null ? 0 : t.codtri;
	}

	/** Farthest corner of mTriEle from the active plane (vp0, n); 1 without a face. */
	public float buscaCaraCroquis() {
		TriEle t = mTriEle;
		if (t == null) return 1f;
		float d = 0f;
		for (int i = 0; i < 28; i += 7) {
			d = Math.max(d, Math.abs(mUtilSR.distanciaPuntoPlano(vertice(t, i), vp0, n)));
		}
		return d;
	}

	/** Area of the cap faces (tipo 4) of the solid of cara, in hundredths squared, in errorView. */
	public void calculaAreaC(TriEle cara) {
		double area = 0;
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (t.tipo != 4 || t.codtri != cara.codtri || !esCara(t)) continue;
				float[] v0 = vertice(t, 0), v1 = vertice(t, 7), v2 = vertice(t, 14), v3 = vertice(t, 21);
				area += Vector.length(Vector.crossProduct(Vector.minus(v1, v0), Vector.minus(v2, v0))) / 2.0;
				area += Vector.length(Vector.crossProduct(Vector.minus(v3, v1), Vector.minus(v2, v1))) / 2.0;
			}
		}
		vError(" Area = " + Math.round(area * 10000.0));
	}

	// Plano ampliado de la cara que activa activaCara
	private final CreaPlanos mPlanoCara = new CreaPlanos();
	private static final float[] COLOR_RESALTE = {0.3f, 0.6f, 1.0f};

	/**
	 * The face becomes the sketch plane without a touch, as a face pick and OK do on the CAD
	 * screen: n = the face normal (turned away from the arc centre cx,cy,cz on a curved face,
	 * radAr > 0), vp0, vp1, vp2, vp4 = the 2x2 square around centro in that plane (vp0-vp4 and
	 * vp1-vp2 diagonal), plactivo 5 (a face plane with its element in mTriEle) and the plane shown.
	 * resalta paints the face (UtilSolidus.retColCaraL gives its colour back). modo changes nothing
	 * here.
	 */
	public void activaCara(TriEle cara, boolean resalta, int modo, float[] centro) {
		float[] rv = mPlanoCara.ampliaPlanoCara(centro.clone(), cara);
		float[] nc = mPlanoCara.n;
		float sentido = 1f;
		if (cara.radAr > 0f) {
			float radial = (centro[0] - cara.cx) * nc[0] + (centro[1] - cara.cy) * nc[1] + (centro[2] - cara.cz) * nc[2];
			if (radial < 0f) sentido = -1f;
		}
		for (int i = 0; i < 3; i++) {
			n[i] = nc[i] * sentido;
			vp0[i] = rv[6 + i];
			vp1[i] = rv[9 + i];
			vp2[i] = rv[i];
			vp4[i] = rv[3 + i];
		}
		plactivo = 5;
		planoDI = true;
		if (resalta) {
			synchronized (listaSolidos) {
				for (int v = 0; v < 4; v++) {
					for (int c = 0; c < 3; c++) cara.vertexBuffer.put(v * 7 + 3 + c, COLOR_RESALTE[c]);
				}
			}
		}
	}

	// Rayos a la vista en listaCons (los de lineaRay o los de un corte con rayos) y la cara en que
	// se trazaron: onDrawFrame los quita cuando esa cara deja el modelo
	private static final List<TriEle> rayosVistos = new ArrayList<TriEle>();
	private static TriEle caraRayos;

	/** rayos in listaCons in place of the previous ones, for as long as cara stays in listaSolidos. */
	static void muestraRayos(TriEle cara, List<TriEle> rayos) {
		synchronized (listaCons) {
			listaCons.removeAll(rayosVistos);
			rayosVistos.clear();
			rayosVistos.addAll(rayos);
			listaCons.addAll(rayos);
			caraRayos = cara;
		}
	}

	/**
	 * Shows the ray of the last face pick: a red line from the touched screen point (a small green
	 * cross on the near plane) through the point met, mToque, to the far plane, in listaCons in
	 * place of the previous one; the face hit, mTriEle, turns blue. Moving the model shows it.
	 */
	public void lineaRay() {
		float[] c = new float[4];
		float[] inv = new float[16];
		Matrix.multiplyMV(c, 0, mMVPToque, 0, new float[] {mToque[0], mToque[1], mToque[2], 1f}, 0);
		Matrix.invertM(inv, 0, mMVPToque, 0);
		float[][] ext = new float[2][4];
		for (int k = 0; k < 2; k++) {
			Matrix.multiplyMV(ext[k], 0, inv, 0, new float[] {c[0] / c[3], c[1] / c[3], k * 2f - 1f, 1f}, 0);
			for (int i = 0; i < 3; i++) ext[k][i] /= ext[k][3];
		}
		float[] p = ext[0];
		float m = 0.02f;
		List<TriEle> rayo = new ArrayList<TriEle>();
		rayo.add(lineaCons(p, ext[1], 1f, 0f));
		rayo.add(lineaCons(new float[] {p[0] - m, p[1], p[2]}, new float[] {p[0] + m, p[1], p[2]}, 0f, 1f));
		rayo.add(lineaCons(new float[] {p[0], p[1] - m, p[2]}, new float[] {p[0], p[1] + m, p[2]}, 0f, 1f));
		muestraRayos(mTriEle, rayo);
		if (mTriEle != null) resaltaCara(mTriEle);
	}

	// Línea de construcción a-b sin anchura (tipo 8, flag 1) de color (r, g, 0)
	static TriEle lineaCons(float[] a, float[] b, float r, float g) {
		TriEle t = new TriEle((byte) 0, (byte) 8);
		t.vertexBuffer = bufer(32);
		for (int v = 0; v < 4; v++) {
			float[] q = v < 2 ? a : b;
			t.vertexBuffer.put(v * 7, q[0]).put(v * 7 + 1, q[1]).put(v * 7 + 2, q[2]);
			t.vertexBuffer.put(v * 7 + 3, r).put(v * 7 + 4, g).put(v * 7 + 5, 0f).put(v * 7 + 6, 1f);
		}
		t.vertexBuffer.put(28, 1f);
		return t;
	}

	//========================== Croquis ===========================================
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
	 * it: a solid with extruded arcs or circles (their radius), its top the centre of the bounding
	 * box of its tipo-4 faces, lying on the plane.
	 */
	private void capturaCentro(float[] p) {
		synchronized (listaSolidos) {
			for (TriEle e : listaSolidos) {
				if ((e.tipo != 3 && e.tipo != 1) || e.radAr <= 0f || e.codope == 0) continue;
				float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
				float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
				for (TriEle c : listaSolidos) {
					if (c.tipo != 4 || c.codtri != e.codtri || !esCara(c)) continue;
					for (int i = 0; i < 28; i += 7) {
						for (int k = 0; k < 3; k++) {
							min[k] = Math.min(min[k], c.vertexBuffer.get(i + k));
							max[k] = Math.max(max[k], c.vertexBuffer.get(i + k));
						}
					}
				}
				if (min[0] > max[0]) continue;
				float[] centro = {(min[0] + max[0]) / 2f, (min[1] + max[1]) / 2f, (min[2] + max[2]) / 2f};
				if (Math.abs(mUtilSR.distanciaPuntoPlano(centro, vp0, n)) < 0.005f
						&& mUtilSR.cota3D2P(centro, p) < e.radAr) {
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
	 * into listaPoli and listaSolidos; clasLin 1: the movable axis mTriLC in listaCons; clasLin 2:
	 * an arc of 90° about the first point from the last one, turning as giro (creaArcoArco). Shorter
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
			nuevoArco(mLinFin.clone(), mUtilSR.vector3D2P(mLinFin, mLinIni), n, (giro % 2 == 1) ? 1 : -1, lon, false, (byte) 0);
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

	/**
	 * Modes 6 (modo 1) and 11 (modo 0): circle or regular polygon of nseg sides (5 = rectangle),
	 * radius radio and turn angPo, centred where the touch meets the active plane (snapped);
	 * modo 1 is a sketch entity, modo 0 a construction circle. cpG keeps the centre. Modes 56/57
	 * (modo 3/2) take the centre of a spring, mode 63 (modo 4) that of a figure's circles.
	 */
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
		float[] p = puntoPlano(x, y);
		if (p == null) return;
		capturaPunto(p);
		cpG[0] = p[0];
		cpG[1] = p[1];
		cpG[2] = p[2];
		float[] dir = {vp0[0] - vp1[0], vp0[1] - vp1[1], vp0[2] - vp1[2]};
		TriEle t = mCreaArcoP.creaCirculo(codigosol, ++codArco, p, radio, nseg, n, 0, modo, dir, angPo);
		if (modo == 1 && listaPoli.getFirst() == t) mTriPri = t;
		// The sketch is that circle or polygon (tipoPoli = its family, as extrusion and cuts read it)
		if (modo == 1 && !listaCroquis.isEmpty()) listaCroquis.getLast().tipoPoli = t.nTArco;
		visualizaRadio(radio * 100f);
	}

	/** Mode 27 (and 36, 49): the touch on the active plane, snapped, into cp and cpG; 1 if any. */
	public int onDownSpline(float x, float y) {
		float[] p = puntoPlano(x, y);
		if (p == null) return 0;
		capturaPunto(p);
		System.arraycopy(p, 0, cp, 0, 3);
		cpG[0] = cp[0];
		cpG[1] = cp[1];
		cpG[2] = cp[2];
		return 1;
	}

	/**
	 * Mode 27, finger up: the point, snapped, into cp. 1 takes it as a knot; 0 (no point on the
	 * plane) drops the spline; 2 leaves things as they are, for a tap that only set the first knot.
	 */
	public int onUPSpline(float x, float y) {
		float[] p = puntoPlano(x, y);
		if (p == null) return 0;
		capturaPunto(p);
		System.arraycopy(p, 0, cp, 0, 3);
		if (nudos.size() == 1) {
			float[] q = nudos.get(0).punto;
			if (Math.abs(q[0] - cp[0]) < 0.05f && Math.abs(q[1] - cp[1]) < 0.05f && Math.abs(q[2] - cp[2]) < 0.05f) return 2;
		}
		return 1;
	}

	/** Removes the spline segments of sketch codtri from listaPoli and listaSolidos. */
	public void eliminaSpline(byte codtri) {
		synchronized (listaSolidos) {
			for (Iterator<TriEle> it = listaPoli.iterator(); it.hasNext();) {
				TriEle t = it.next();
				if (t.spline && t.codtri == codtri) it.remove();
			}
			for (Iterator<TriEle> it = listaSolidos.iterator(); it.hasNext();) {
				TriEle t = it.next();
				if (t.spline && t.codtri == codtri) it.remove();
			}
		}
	}

	/** One spline segment, v = start xyz, end xyz (CreaLinea.creaSPLine); not added to any list. */
	public TriEle creaSPLine(byte codtri, float[] v, float[] n, int codArco, float[] color) {
		return mCreaLinea.creaSPLine(codtri, v, n, codArco, color);
	}

	/** Removes one entity of the open sketch from listaPoli and listaSolidos. */
	public void eliminaLinea(TriEle linea) {
		synchronized (listaSolidos) {
			listaPoli.remove(linea);
			listaSolidos.remove(linea);
		}
		if (linea == mTriLi) mTriLi = null;
	}

	/** Mode 16: deletes the arc under the finger. */
	public void eliminaArcos(float x, float y) {
		TriEle t = seleccionaLinea(x, y);
		if (t != null && t.tipo == 1) eliminaArco(t.codAr);
	}

	/**
	 * Removes the segments (tipo 1) of arc codAr of the open sketch from listaPoli and listaSolidos;
	 * returns the listaPoli position of its first segment, -1 when there was none.
	 */
	private int eliminaArco(short codAr) {
		int pos = -1;
		synchronized (listaSolidos) {
			int i = 0;
			for (Iterator<TriEle> it = listaPoli.iterator(); it.hasNext(); i++) {
				TriEle t = it.next();
				if (t.tipo == 1 && t.codAr == codAr && t.codtri == codigosol) {
					if (pos < 0) pos = i;
					it.remove();
					i--;
				}
			}
			for (Iterator<TriEle> it = listaSolidos.iterator(); it.hasNext();) {
				TriEle t = it.next();
				if (t.tipo == 1 && t.codAr == codAr && t.codtri == codigosol) it.remove();
			}
		}
		return pos;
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

	/** Deletes the last arc of the open sketch (every segment of the last element's codAr). */
	public void eliminaUltimoA() {
		if (listaPoli.isEmpty() || listaPoli.getLast().tipo != 1) return;
		eliminaArco(listaPoli.getLast().codAr);
	}

	// Quita de lista los elementos de código codtri
	private static void quitaCodigo(List<TriEle> lista, byte codtri) {
		for (Iterator<TriEle> it = lista.iterator(); it.hasNext();) {
			if (it.next().codtri == codtri) it.remove();
		}
	}

	/**
	 * Wipes the open sketch codigosol: listaPoli, and its elements in listaSolidos and listaCons
	 * (axes drawn in it included).
	 */
	public void eliminaAll(byte codigosol) {
		synchronized (listaSolidos) {
			listaPoli.clear();
			quitaCodigo(listaSolidos, codigosol);
		}
		synchronized (listaCons) {
			quitaCodigo(listaCons, codigosol);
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

	/**
	 * Arc of 90° and radius radio from the end of the line. modo 1: tangent to the line (relTan),
	 * turning left (variante 0) or right (1) about its normal; modo 2: centre on the line, ahead of
	 * the end (variantes 0 and 1) or behind it (2 and 3), even variantes turning left.
	 * cambiaRadioArcoFL and cambiaAnguloArcoFL then change it.
	 */
	public void creaArcoFLinea(TriEle linea, int variante, float radio, int modo) {
		if (linea == null) return;
		FloatBuffer vb = linea.vertexBuffer;
		float[] fin = {vb.get(14), vb.get(15), vb.get(16)};
		float[] t = mUtilSR.normalice(new float[] {fin[0] - vb.get(0), fin[1] - vb.get(1), fin[2] - vb.get(2)});
		int s = (variante % 2 == 0) ? 1 : -1;
		float[] u;
		if (modo == 1) {
			u = mUtilSR.normalice(Vector.crossProduct(linea.n, t));
			for (int i = 0; i < 3; i++) u[i] *= s;
			linea.relTan = true;
		} else if (variante < 2) {
			u = t;
		} else {
			u = new float[] {-t[0], -t[1], -t[2]};
		}
		nuevoArco(fin, u, linea.n, s, radio, modo == 1, (byte) 14);
	}

	// Último arco de creaArcoFLinea/creaArcoArco, para los pickers de radio y ángulo: inicio,
	// dirección del inicio al centro, normal, sentido, radio, ángulo, código, croquis, tangencia y
	// familia (nTArco 14 tras línea, 15 tras arco: setArcos no los toma por línea anterior).
	private final float[] mArcIni = new float[3];
	private final float[] mArcU = new float[3];
	private final float[] mArcNor = new float[3];
	private int mArcS;
	private float mArcRad, mArcGrados;
	private short mArcCod;
	private byte mArcTri;
	private boolean mArcTan;
	private byte mArcFam;

	private void nuevoArco(float[] ini, float[] u, float[] nor, int s, float r, boolean tangente, byte familia) {
		for (int i = 0; i < 3; i++) {
			mArcIni[i] = ini[i];
			mArcU[i] = u[i];
			mArcNor[i] = nor[i];
		}
		mArcS = s;
		mArcRad = r;
		mArcGrados = 90f;
		mArcCod = (short) ++codArco;
		mArcTri = codigosol;
		mArcTan = tangente;
		mArcFam = familia;
		rehaceArco(-1);
	}

	// Construye el último arco en la posición pos de listaPoli (-1 al final).
	private void rehaceArco(int pos) {
		float[] c = new float[3];
		for (int i = 0; i < 3; i++) c[i] = mArcIni[i] + mArcRad * mArcU[i];
		creaArcoSeg(mArcCod, mArcIni, c, mArcNor, mArcS, mArcGrados, mArcTan, pos, null);
		synchronized (listaSolidos) {
			for (TriEle t : listaPoli) if (t.codAr == mArcCod) t.nTArco = mArcFam;
		}
		visualizaRadio(mArcRad * 100f);
		visualizaGrados(mArcGrados);
	}

	/**
	 * Arc of segments tipo 1 (codAr, sketch codigosol) from ini about centro, radius |ini - centro|,
	 * turning grados about nor (s 1 counter-clockwise, -1 clockwise, sentidoAr = clockwise), into
	 * listaPoli at pos (-1 at the end) and listaSolidos after the element before it. The first
	 * segment starts exactly at ini and, when fin is given, the last one ends exactly at fin.
	 */
	private void creaArcoSeg(short codAr, float[] ini, float[] centro, float[] nor, int s, float grados,
			boolean tangente, int pos, float[] fin) {
		float[] nu = mUtilSR.normalice(new float[] {nor[0], nor[1], nor[2]});
		float[] r0 = {ini[0] - centro[0], ini[1] - centro[1], ini[2] - centro[2]};
		float rad = (float) Math.sqrt(r0[0] * r0[0] + r0[1] * r0[1] + r0[2] * r0[2]);
		float[] w = Vector.crossProduct(nu, r0);
		int ns = Math.max(2, (int) Math.ceil(Math.abs(grados) / 6f));
		double paso = Math.toRadians(grados) / ns * s;
		float[] a = {ini[0], ini[1], ini[2]};
		synchronized (listaSolidos) {
			int pp = (pos < 0 || pos > listaPoli.size()) ? listaPoli.size() : pos;
			int ps = (pp > 0) ? listaSolidos.indexOf(listaPoli.get(pp - 1)) + 1 : 0;
			if (ps <= 0) ps = listaSolidos.size();
			for (int k = 1; k <= ns; k++) {
				float[] b = new float[3];
				double cs = Math.cos(k * paso), sn = Math.sin(k * paso);
				for (int i = 0; i < 3; i++) b[i] = centro[i] + (float) (r0[i] * cs + w[i] * sn);
				if (k == ns && fin != null) b = new float[] {fin[0], fin[1], fin[2]};
				TriEle t = mCreaArcoP.segmento(codigosol, (byte) 1, a, b, CreaArcoP.COLOR_CROQUIS, 1f);
				t.codAr = codAr;
				t.cx = centro[0];
				t.cy = centro[1];
				t.cz = centro[2];
				t.radAr = rad;
				t.n[0] = nu[0];
				t.n[1] = nu[1];
				t.n[2] = nu[2];
				t.priAr = (k == 1);
				t.finAr = (k == ns);
				t.sentidoAr = (s < 0);
				t.relTan = tangente;
				listaPoli.add(pp++, t);
				listaSolidos.add(ps++, t);
				a = b;
			}
		}
	}

	/**
	 * Arc of 90° and radius radio tangent to the end of the arc whose last segment is arco: giro 1
	 * (or 3) turns counter-clockwise about its normal, 0 (or 2) clockwise; modo 1 is tangent.
	 */
	public void creaArcoArco(TriEle arco, int giro, float radio, int modo) {
		if (arco == null) return;
		FloatBuffer vb = arco.vertexBuffer;
		float[] r0 = {vb.get(0) - arco.cx, vb.get(1) - arco.cy, vb.get(2) - arco.cz};
		float[] r1 = {vb.get(14) - arco.cx, vb.get(15) - arco.cy, vb.get(16) - arco.cz};
		float[] nor = mUtilSR.normalice(new float[] {arco.n[0], arco.n[1], arco.n[2]});
		float[] c = Vector.crossProduct(r0, r1);
		float sp = (c[0] * nor[0] + c[1] * nor[1] + c[2] * nor[2]) < 0f ? -1f : 1f;
		float[] t = mUtilSR.normalice(Vector.crossProduct(nor, r1));
		int s = (giro % 2 == 1) ? 1 : -1;
		float[] u = Vector.crossProduct(nor, t);
		for (int i = 0; i < 3; i++) u[i] *= sp * s;
		nuevoArco(new float[] {vb.get(14), vb.get(15), vb.get(16)}, u, nor, s, radio, modo == 1, (byte) 15);
	}

	/**
	 * Modes 30/31: fillet of radius radio between two lines. Both lines are cut back to the tangent
	 * points and the arc goes between them in listaPoli, after the first line;
	 * cambiaRadArcoTanLineas changes its radius.
	 */
	public void onDownArcoT2Lineas(TriEle linea1, TriEle linea2) {
		if (linea1 == null || linea2 == null || linea1.tipo != 5 || linea2.tipo != 5) return;
		FloatBuffer v1 = linea1.vertexBuffer, v2 = linea2.vertexBuffer;
		float[] a1 = {v1.get(0), v1.get(1), v1.get(2)}, b1 = {v1.get(14), v1.get(15), v1.get(16)};
		float[] a2 = {v2.get(0), v2.get(1), v2.get(2)}, b2 = {v2.get(14), v2.get(15), v2.get(16)};
		float[] d1 = mUtilSR.normalice(new float[] {b1[0] - a1[0], b1[1] - a1[1], b1[2] - a1[2]});
		float[] d2 = mUtilSR.normalice(new float[] {b2[0] - a2[0], b2[1] - a2[1], b2[2] - a2[2]});
		float[] c = Vector.crossProduct(d1, d2);
		if (c[0] * c[0] + c[1] * c[1] + c[2] * c[2] < 1e-8f) {
			vError(" Parallel lines: no arc between them.");
			return;
		}
		float[] v = mUtilSR.puntoCruceLineas2(a1, b1, a2, b2);
		boolean fin1 = dist2(b1, v) < dist2(a1, v), fin2 = dist2(b2, v) < dist2(a2, v);
		if (!fin1 && fin2) {
			TriEle l = linea1;
			linea1 = linea2;
			linea2 = l;
			fin1 = true;
			fin2 = false;
			float[] d = d1;
			d1 = d2;
			d2 = d;
		}
		mFil1 = linea1;
		mFil2 = linea2;
		mFilFin1 = fin1;
		mFilFin2 = fin2;
		for (int i = 0; i < 3; i++) {
			mFilV[i] = v[i];
			mFilD1[i] = fin1 ? -d1[i] : d1[i];
			mFilD2[i] = fin2 ? -d2[i] : d2[i];
		}
		mFilCod = (short) ++codArco;
		mFilTri = codigosol;
		linea1.relTan = true;
		linea2.relTan = true;
		rehaceEmpalme(radio, listaPoli.indexOf(linea1) + 1);
	}

	// Empalme de onDownArcoT2Lineas: líneas, si tocan el vértice por su final, vértice, direcciones
	// desde el vértice a lo largo de cada línea, código del arco y croquis.
	private TriEle mFil1, mFil2;
	private boolean mFilFin1, mFilFin2;
	private final float[] mFilV = new float[3];
	private final float[] mFilD1 = new float[3];
	private final float[] mFilD2 = new float[3];
	private short mFilCod;
	private byte mFilTri;

	// Recorta las líneas a los puntos de tangencia del radio r y crea el arco en la posición pos.
	private void rehaceEmpalme(float r, int pos) {
		float cos = mFilD1[0] * mFilD2[0] + mFilD1[1] * mFilD2[1] + mFilD1[2] * mFilD2[2];
		double med = Math.acos(Math.max(-1f, Math.min(1f, cos))) / 2.0;
		float tg = (float) (r / Math.tan(med)), dc = (float) (r / Math.sin(med));
		float[] bis = mUtilSR.normalice(new float[] {mFilD1[0] + mFilD2[0], mFilD1[1] + mFilD2[1], mFilD1[2] + mFilD2[2]});
		float[] t1 = new float[3], t2 = new float[3], c = new float[3];
		for (int i = 0; i < 3; i++) {
			t1[i] = mFilV[i] + tg * mFilD1[i];
			t2[i] = mFilV[i] + tg * mFilD2[i];
			c[i] = mFilV[i] + dc * bis[i];
		}
		synchronized (listaSolidos) {
			mueveExtremo(mFil1, mFilFin1, t1);
			mueveExtremo(mFil2, mFilFin2, t2);
		}
		float[] nor = mFil1.n;
		float[] g = Vector.crossProduct(new float[] {t1[0] - c[0], t1[1] - c[1], t1[2] - c[2]},
				new float[] {t2[0] - c[0], t2[1] - c[1], t2[2] - c[2]});
		int s = (g[0] * nor[0] + g[1] * nor[1] + g[2] * nor[2]) < 0f ? -1 : 1;
		creaArcoSeg(mFilCod, t1, c, nor, s, (float) (180.0 - Math.toDegrees(2.0 * med)), true, pos, t2);
		visualizaRadio(r * 100f);
	}

	// Lleva el extremo final (o inicial) de la línea a p, con su vértice de anchura, y rehace su cota.
	private void mueveExtremo(TriEle l, boolean fin, float[] p) {
		int k = fin ? 14 : 0;
		for (int i = 0; i < 3; i++) {
			float d = p[i] - l.vertexBuffer.get(k + i);
			l.vertexBuffer.put(k + i, p[i]);
			l.vertexBuffer.put(k + 7 + i, l.vertexBuffer.get(k + 7 + i) + d);
		}
		mCreaLinea.modificaCotasL(l);
	}

	private static float dist2(float[] a, float[] b) {
		return (a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2]);
	}

	/** np2 case 8: radius of the last fillet; both lines follow its tangent points. */
	public void cambiaRadArcoTanLineas(float r) {
		if (mFil1 == null || mFilTri != codigosol) return;
		int pos = eliminaArco(mFilCod);
		if (pos < 0) return;
		rehaceEmpalme(r, pos);
	}

	/** np2 case 2: radius of the last arc of creaArcoFLinea/creaArcoArco, same start and turn. */
	public void cambiaRadioArcoFL(float r) {
		if (mArcTri != codigosol) return;
		int pos = eliminaArco(mArcCod);
		if (pos < 0) return;
		mArcRad = r;
		rehaceArco(pos);
	}

	/** np case 5: angle (degrees) of the last arc of creaArcoFLinea/creaArcoArco. */
	public void cambiaAnguloArcoFL(int grados) {
		if (mArcTri != codigosol) return;
		int pos = eliminaArco(mArcCod);
		if (pos < 0) return;
		mArcGrados = grados;
		rehaceArco(pos);
	}

	/**
	 * Closed outline round the construction circles mTcc[0] and mTcc[1]: their two outer tangent
	 * lines and the far arc of each circle, counter-clockwise about the circles' normal, into
	 * listaPoli and listaSolidos (family 7, tangent).
	 */
	public void creaTangentes2CirCons() {
		if (mTcc[0] == null || mTcc[1] == null) return;
		creaContornoTangente(new TriEle[] {mTcc[0], mTcc[1]});
	}

	/**
	 * Outline tangent to the circles c (in order along their axis): the lower tangents from first to
	 * last, the far arc of the last, the upper tangents back and the far arc of the first, with the
	 * arcs of the middle circles between their tangent points.
	 */
	private void creaContornoTangente(TriEle[] c) {
		int nc = c.length;
		float[] nor = mUtilSR.normalice(new float[] {c[0].n[0], c[0].n[1], c[0].n[2]});
		float[][] cen = new float[nc][];
		for (int i = 0; i < nc; i++) cen[i] = new float[] {c[i].cx, c[i].cy, c[i].cz};
		// Puntos de tangencia de cada par: [par][0 inf. en i, 1 inf. en i+1, 2 sup. en i, 3 sup. en i+1]
		float[][][] tp = new float[nc - 1][4][3];
		float[] beta = new float[nc - 1];
		for (int j = 0; j < nc - 1; j++) {
			float[] u = mUtilSR.normalice(new float[] {cen[j + 1][0] - cen[j][0], cen[j + 1][1] - cen[j][1], cen[j + 1][2] - cen[j][2]});
			float d = (float) Math.sqrt(dist2(cen[j], cen[j + 1]));
			float[] w = Vector.crossProduct(nor, u);
			float a = (c[j].radAr - c[j + 1].radAr) / d;
			float b = (float) Math.sqrt(Math.max(0f, 1f - a * a));
			beta[j] = (float) Math.toDegrees(Math.acos(a));
			for (int i = 0; i < 3; i++) {
				float mi = a * u[i] - b * w[i], ms = a * u[i] + b * w[i];
				tp[j][0][i] = cen[j][i] + c[j].radAr * mi;
				tp[j][1][i] = cen[j + 1][i] + c[j + 1].radAr * mi;
				tp[j][2][i] = cen[j][i] + c[j].radAr * ms;
				tp[j][3][i] = cen[j + 1][i] + c[j + 1].radAr * ms;
			}
		}
		// Un círculo intermedio que no llega al contorno: sus dos tangentes se cortan y no hay arco
		for (int j = 1; j < nc - 1; j++) {
			esquinaTangentes(tp[j - 1][0], tp[j - 1][1], tp[j][0], tp[j][1], cen[j], nor);
			esquinaTangentes(tp[j][3], tp[j][2], tp[j - 1][3], tp[j - 1][2], cen[j], nor);
		}
		int ini = listaPoli.size();
		for (int j = 0; j < nc - 1; j++) {
			lineaTangente(tp[j][0], tp[j][1], nor);
			if (j < nc - 2) arcoCorto(tp[j][1], cen[j + 1], tp[j + 1][0], nor);
		}
		creaArcoSeg((short) ++codArco, tp[nc - 2][1], cen[nc - 1], nor, 1, 2f * beta[nc - 2], true, -1, tp[nc - 2][3]);
		for (int j = nc - 2; j >= 0; j--) {
			lineaTangente(tp[j][3], tp[j][2], nor);
			if (j > 0) arcoCorto(tp[j][2], cen[j], tp[j - 1][3], nor);
		}
		creaArcoSeg((short) ++codArco, tp[0][2], cen[0], nor, 1, 360f - 2f * beta[0], true, -1, tp[0][0]);
		synchronized (listaSolidos) {
			for (int i = ini; i < listaPoli.size(); i++) listaPoli.get(i).nTArco = 7;
			if (ini == 0) mTriPri = listaPoli.getFirst();
		}
	}

	// Si el arco de b a c alrededor del centro iría en sentido horario, las tangentes a-b y c-d se
	// cruzan antes de tocar el círculo: b y c pasan a ser su punto de corte.
	private void esquinaTangentes(float[] a, float[] b, float[] c, float[] d, float[] centro, float[] nor) {
		float[] g = Vector.crossProduct(new float[] {b[0] - centro[0], b[1] - centro[1], b[2] - centro[2]},
				new float[] {c[0] - centro[0], c[1] - centro[1], c[2] - centro[2]});
		if (g[0] * nor[0] + g[1] * nor[1] + g[2] * nor[2] >= 0f) return;
		float[] x = mUtilSR.puntoCruceLineas2(a, b, c, d);
		System.arraycopy(x, 0, b, 0, 3);
		System.arraycopy(x, 0, c, 0, 3);
	}

	// Línea tangente a→b del contorno (CreaLinea.creaLineaP), en listaPoli y listaSolidos.
	private void lineaTangente(float[] a, float[] b, float[] nor) {
		float[] v = new float[10];
		for (int i = 0; i < 3; i++) {
			v[i] = a[i];
			v[7 + i] = b[i];
		}
		synchronized (listaSolidos) {
			TriEle t = mCreaLinea.creaLineaP(codigosol, v, nor, 0, CreaArcoP.COLOR_CROQUIS);
			t.relTan = true;
			listaPoli.addLast(t);
			listaSolidos.addLast(t);
		}
	}

	// Arco de a a b alrededor de c por el lado más corto, al final de listaPoli.
	private void arcoCorto(float[] a, float[] c, float[] b, float[] nor) {
		float[] ra = {a[0] - c[0], a[1] - c[1], a[2] - c[2]}, rb = {b[0] - c[0], b[1] - c[1], b[2] - c[2]};
		float[] g = Vector.crossProduct(ra, rb);
		float sn = g[0] * nor[0] + g[1] * nor[1] + g[2] * nor[2];
		float cs = ra[0] * rb[0] + ra[1] * rb[1] + ra[2] * rb[2];
		float grados = (float) Math.toDegrees(Math.atan2(Math.abs(sn), cs));
		if (grados < 0.1f) return;
		creaArcoSeg((short) ++codArco, a, c, nor, sn < 0f ? -1 : 1, grados, true, -1, b);
	}

	/** As creaTangentes2CirCons round mTcc[0], mTcc[1] (middle) and mTcc[2]. */
	public void creaTangentes3CirCons() {
		if (mTcc[0] == null || mTcc[1] == null || mTcc[2] == null) return;
		creaContornoTangente(new TriEle[] {mTcc[0], mTcc[1], mTcc[2]});
	}

	/**
	 * Mode 37: circle or regular polygon (nseg, turn angPo) of radius radio centred at centro in the
	 * plane of normal, concentric with the picked edge, as a sketch entity.
	 */
	public void creaPoliCirConcentrico(float[] centro, float[] normal) {
		float[] dir = {vp0[0] - vp1[0], vp0[1] - vp1[1], vp0[2] - vp1[2]};
		boolean vacio = listaPoli.isEmpty();
		TriEle t = mCreaArcoP.creaCirculo(codigosol, ++codArco, centro, radio, nseg, normal, 0, 1, dir, angPo);
		if (vacio) mTriPri = t;
		for (int i = 0; i < 3; i++) cpG[i] = centro[i];
		visualizaRadio(radio * 100f);
	}

	/** np2 case 1: radius of the circle or polygon of the open sketch (its tipo-3 elements), side of the square. */
	public void cambiaRadioCirculoN(float r) {
		synchronized (listaSolidos) {
			for (TriEle t : listaPoli) {
				if (t.tipo == 3) escalaElemento(t, t.nTArco == 1 ? r / (float) Math.sqrt(2.0) : r);
			}
		}
		visualizaRadio(r * 100f);
	}

	// Escala los cuatro vértices del elemento respecto a su centro, del radio radAr a r.
	private static void escalaElemento(TriEle t, float r) {
		if (t.radAr <= 0f) return;
		float k = r / t.radAr;
		float[] c = {t.cx, t.cy, t.cz};
		for (int v = 0; v < 28; v += 7) {
			for (int i = 0; i < 3; i++) t.vertexBuffer.put(v + i, c[i] + k * (t.vertexBuffer.get(v + i) - c[i]));
		}
		t.radAr = r;
	}

	// Radio r para los elementos de construcción (listaCons) del círculo de la asa h.
	private void cambiaRadioCons(TriEle h, float r) {
		if (h == null) return;
		synchronized (listaCons) {
			for (TriEle t : listaCons) {
				if (t.tipo == h.tipo && t.codAr == h.codAr && t.codtri == h.codtri) escalaElemento(t, r);
			}
		}
	}

	/** Radius of the construction circle mTcc[1] (the big one of setArcos 6/7, the gear's pitch circle). */
	public void cambiaRadioCirculoC(float r) {
		cambiaRadioCons(mTcc[1], r);
		visualizaRadio(r * 100f);
	}

	/** Radius of the other construction circles, mTcc[0] and mTcc[2]. */
	public void cambiaRadioCirculoC2(float r) {
		cambiaRadioCons(mTcc[0], r);
		if (mTcc[2] != mTcc[0]) cambiaRadioCons(mTcc[2], r);
		visualizaRadio(r * 100f);
	}

	/** Width of the rectangle (family 4) of the open sketch, along its first side. */
	public void cambiaAncRec(float w) {
		estiraRectangulo(w, 0);
	}

	/**
	 * Sets the rectangle's size along its first side (lado 0, width) or its second side (lado 1,
	 * height) to m, about its centre.
	 */
	private void estiraRectangulo(float m, int lado) {
		synchronized (listaSolidos) {
			List<TriEle> rec = new ArrayList<TriEle>();
			for (TriEle t : listaPoli) {
				if (t.tipo == 3 && t.nTArco == 4) rec.add(t);
			}
			if (rec.size() < 2) return;
			FloatBuffer l = rec.get(lado).vertexBuffer;
			float[] e = mUtilSR.normalice(new float[] {l.get(14) - l.get(0), l.get(15) - l.get(1), l.get(16) - l.get(2)});
			for (TriEle t : rec) {
				float[] c = {t.cx, t.cy, t.cz};
				for (int v = 0; v < 28; v += 7) {
					float a = 0f;
					for (int i = 0; i < 3; i++) a += (t.vertexBuffer.get(v + i) - c[i]) * e[i];
					float da = (a < 0f ? -m / 2f : m / 2f) - a;
					for (int i = 0; i < 3; i++) t.vertexBuffer.put(v + i, t.vertexBuffer.get(v + i) + da * e[i]);
				}
				t.radAr = (float) Math.sqrt(dist2(new float[] {t.vertexBuffer.get(0), t.vertexBuffer.get(1), t.vertexBuffer.get(2)}, c));
			}
		}
	}

	/** Height of the rectangle (family 4) of the open sketch, along its second side. */
	public void cambiaAltRec(float h) {
		estiraRectangulo(h, 1);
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
	 * Picker: turns the last line about its start by delta degrees, the way that opens its angle
	 * with the line before (the plane's edge vp0-vp2 for the first line); grados becomes that angle.
	 */
	public void cambiaAnguloLineasCro(int delta) {
		synchronized (listaSolidos) {
			if (listaPoli.isEmpty() || listaPoli.getLast().tipo != 5) return;
			TriEle l = listaPoli.getLast(), ref = mCreaLinea.buscaAnteriorTriConectadoLinea(l, (byte) 5);
			if (ref == null) ref = refPlano();
			grados = mCreaLinea.anguloLineasCro(l, sentidoGiro(ref, l) * delta, ref);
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
				if (t.codtri == codCroquis && (t.tipo == 5 || t.tipo == 1 || t.tipo == 3) && t.vertexBuffer.get(28) != 2f) {
					listaPoli.addLast(t);
				}
			}
		}
	}

	/** Removes every element of sketch codCroquis: faces, entities, holes and construction. */
	public void eliminaCroquis(byte codCroquis) {
		synchronized (listaSolidos) {
			quitaCodigo(listaSolidos, codCroquis);
			quitaCodigo(listaPoli, codCroquis);
			quitaCodigo(listaHoles, codCroquis);
			quitaCodigo(listaCaras40, codCroquis);
		}
		synchronized (listaCons) {
			quitaCodigo(listaCons, codCroquis);
		}
	}

	//========================== Cotas y relaciones ================================
	/** Makes the line tangent to the arc it touches (CreaLinea.relacionTanLinea). */
	public void creaRelacionTanLinea(TriEle linea) {
		synchronized (listaSolidos) {
			mCreaLinea.relacionTanLinea(linea);
		}
	}

	/** Makes the line perpendicular to the line before it. */
	public void creaRelacionPerLinea(TriEle linea) {
		synchronized (listaSolidos) {
			mCreaLinea.relacionPerLinea(linea);
		}
	}

	/** The last line of the sketch parallel (op 1) or perpendicular (op 0) to the edge. */
	public void creaRelacionLineaArista(TriEle arista, int op) {
		synchronized (listaSolidos) {
			if (listaPoli.isEmpty() || listaPoli.getLast().tipo != 5) return;
			mCreaLinea.relacionLineaArista(listaPoli.getLast(), arista, op);
		}
	}

	/** The auxiliary line mTriAux, parallel to the edge and ending at the start of ref. */
	public void creaLinParaAux(TriEle arista, TriEle ref) {
		synchronized (listaCons) {
			mCreaLinea.lineaAuxParAriPunto1(mTriAux, arista, ref);
			if (ref != null && !listaCons.contains(mTriAux)) listaCons.addLast(mTriAux);
		}
	}

	// Cota contra arista: dirección arista -> croquis y distancia inicial; la 2 (barrido) la fija
	// calculaVectorAristaB2, la 1 calculaVectorArista o calculaVectorAristaB1
	private final float[] mVecArista = new float[3];
	private float mDistArista;
	private final float[] mVecArista2 = new float[3];
	private float mDistArista2;

	/** Reference of the sketch for dimensions: its first entity, or the movable axis. */
	private TriEle refCroquis() {
		synchronized (listaSolidos) {
			return listaPoli.isEmpty() ? mTriLC : listaPoli.getFirst();
		}
	}

	/**
	 * The perpendicular dimension mTriPer from the sketch reference to the edge, in listaCons
	 * (from the start of the reference with b, from its end without).
	 */
	public void cargaPerAristaLN(TriEle arista, boolean b) {
		TriEle ref = refCroquis();
		if (ref == null) return;
		synchronized (listaCons) {
			listaCons.remove(mTriPer);
		}
		if (b) mCreaLinea.cargaPerAristaH(ref, arista, mTriPer);
		else mCreaLinea.cargaPerAristaV(ref, arista, mTriPer);
	}

	/** Same from the construction circle picked (mode 34), or from the sketch reference. */
	public void cargaPerAristaLC(TriEle arista) {
		TriEle ref = mCirCons != null ? mCirCons : refCroquis();
		if (ref == null) return;
		synchronized (listaCons) {
			listaCons.remove(mTriPer);
		}
		mCreaLinea.cargaPerAristaH(ref, arista, mTriPer);
	}

	/**
	 * After cargaPerArista*: unit vector edge -> sketch along mTriPer and its length, the start of
	 * desplazaVerticesCroquis / desplazaLineaC; the length in cotaView.
	 */
	public void calculaVectorArista(int modo) {
		float[] d = Vector.minus(vertice(mTriPer, 14), vertice(mTriPer, 0));
		mDistArista = Vector.length(d);
		if (mDistArista > 0f) System.arraycopy(mUtilSR.normalice(d), 0, mVecArista, 0, 3);
		mCreaLinea.dxa = mCreaLinea.dya = mCreaLinea.dza = 0f;
		visualizaCota(Math.round(mDistArista * 100f));
	}

	/** Mode 46 on an arc of a cap: the sweep profile's dimension to it, as calculaVectorArista. */
	public void calculaVectorAristaB() {
		calculaVectorArista(1);
	}

	/**
	 * Mode 46 on a side face, direction 1 (np, desplazaVerticesCroquis): along its edge 0→14, from
	 * its corner 0 to the start of the sketch reference.
	 */
	public void calculaVectorAristaB1(TriEle cara) {
		TriEle ref = refCroquis();
		if (cara == null || ref == null) return;
		System.arraycopy(mUtilSR.vector3D2P(vertice(cara, 0), vertice(cara, 14)), 0, mVecArista, 0, 3);
		mDistArista = Vector.dot(Vector.minus(vertice(ref, 0), vertice(cara, 0)), mVecArista);
	}

	/** Direction 2 (np2, desplazaVerBarr2): along the side face's edge 0→7, as calculaVectorAristaB1. */
	public void calculaVectorAristaB2(TriEle cara) {
		TriEle ref = refCroquis();
		if (cara == null || ref == null) return;
		System.arraycopy(mUtilSR.vector3D2P(vertice(cara, 0), vertice(cara, 7)), 0, mVecArista2, 0, 3);
		mDistArista2 = Vector.dot(Vector.minus(vertice(ref, 0), vertice(cara, 0)), mVecArista2);
	}

	/** Picker: moves the whole sketch so that it lies d from the reference edge. */
	public void desplazaVerticesCroquis(float d) {
		synchronized (listaSolidos) {
			mCreaLinea.desplazaVer1LPerArista(mVecArista, d, mDistArista, mTriPer, new float[3], new float[3]);
		}
		mCreaLinea.modificaCotasL(mTriPer);
		visualizaCota(Math.round(d * 100f));
	}

	/** Same for a contour of construction circles: moves its reference line. */
	public void desplazaLineaC(float d) {
		TriEle ref = refCroquis();
		if (ref == null) return;
		synchronized (listaSolidos) {
			mCreaLinea.desplazaLineaCPerArista(mVecArista, d, mDistArista, ref, mTriPer);
		}
		mCreaLinea.modificaCotasL(mTriPer);
		visualizaCota(Math.round(d * 100f));
	}

	/** Picker: the sweep profile d along direction 2. */
	public void desplazaVerBarr2(float d) {
		synchronized (listaSolidos) {
			mCreaLinea.desplazaVer1LPerArista2(mVecArista2, d, mDistArista2, mTriPer, new float[3], new float[3]);
		}
		visualizaCota(Math.round(d * 100f));
	}

	/**
	 * Modes 37/46: the dynamic line (mLineaD, drawn while lineaDI) marks the picked edge: through
	 * its midpoint, along the edge turned grados about the edge's normal, at least 0.1 long.
	 */
	public void dibujaAristaH(TriEle arista, boolean b, int grados) {
		if (arista == null) return;
		FloatBuffer vb = arista.vertexBuffer;
		float[] m = new float[3], h = new float[4];
		for (int i = 0; i < 3; i++) {
			m[i] = (vb.get(i) + vb.get(14 + i)) / 2f;
			h[i] = (vb.get(14 + i) - vb.get(i)) / 2f;
		}
		float lh = (float) Math.sqrt(h[0] * h[0] + h[1] * h[1] + h[2] * h[2]);
		if (lh < 0.05f && lh > 0f) for (int i = 0; i < 3; i++) h[i] *= 0.05f / lh;
		float[] rot = new float[16], hr = new float[4];
		float[] nu = mUtilSR.normalice(new float[] {arista.n[0], arista.n[1], arista.n[2]});
		Matrix.setRotateM(rot, 0, grados, nu[0], nu[1], nu[2]);
		Matrix.multiplyMV(hr, 0, rot, 0, h, 0);
		for (int i = 0; i < 3; i++) {
			mLineaD.vertexBuffer.put(i, m[i] - hr[i]);
			mLineaD.vertexBuffer.put(7 + i, m[i] + hr[i]);
		}
	}

	/** Mode 46 on a lateral face: the dynamic line (mLineaD) along its edge 0→1 (vertices 0 and 7). */
	public void dibujaAristaV(TriEle cara, boolean b) {
		if (cara == null) return;
		for (int i = 0; i < 3; i++) {
			mLineaD.vertexBuffer.put(i, cara.vertexBuffer.get(i));
			mLineaD.vertexBuffer.put(7 + i, cara.vertexBuffer.get(7 + i));
		}
	}

	/**
	 * Modes 51/53: the line's dimension, built if missing and laid on the side Sup chooses
	 * (CreaLinea.calculaCotasL/modificaCotasL); its value in cotaView.
	 */
	public void visualizaCotas(TriEle linea) {
		if (linea == null) return;
		synchronized (listaSolidos) {
			if (linea.cotasBuffer == null) mCreaLinea.calculaCotasL(linea);
			mCreaLinea.modificaCotasL(linea);
		}
		visualizaCota(Math.round(linea.fcota));
	}

	private TriEle mRefPlano;		// borde vp0-vp2 del plano, referencia de ángulos

	/** The edge vp0-vp2 of the active plane as a line, to measure angles against. */
	private TriEle refPlano() {
		if (mRefPlano == null) {
			mRefPlano = new TriEle((byte) 0, (byte) 8);
			mUtilSR.cargaVerBufer(mRefPlano, new float[32]);
		}
		for (int k = 0; k < 3; k++) {
			mRefPlano.vertexBuffer.put(k, vp0[k]);
			mRefPlano.vertexBuffer.put(14 + k, vp2[k]);
		}
		return mRefPlano;
	}

	// 1 si l está girada a la izquierda de ref alrededor de su normal, -1 a la derecha: el sentido
	// en que crece su ángulo (sin signo) con ref.
	private int sentidoGiro(TriEle ref, TriEle l) {
		return Vector.dot(l.n, Vector.crossProduct(mUtilSR.vector3D(ref), mUtilSR.vector3D(l))) < 0f ? -1 : 1;
	}

	/** Picker: turns the movable axis mTriLC by delta degrees; grados is its angle to the plane's edge. */
	public void cambiaAnguloLineaAux(int delta) {
		if (mTriLC == null) return;
		TriEle ref = refPlano();
		grados = mCreaLinea.anguloLineasAux(mTriLC, sentidoGiro(ref, mTriLC) * delta, ref, true);
		visualizaGrados(grados);
	}

	//========================== Ejes ==============================================
	/**
	 * Dashed axis across the plane quad through the middles of its sides, D1 (dirE 1) from side
	 * vp0-vp2 to vp1-vp4, D2 from vp0-vp1 to vp2-vp4, half-length 0.6 (the length picker's start);
	 * its line is mTriEje (tipo 20, coplanar).
	 */
	public void creaEjeSimetria() {
		ejeD(EJE);
	}

	private static final float EJE = 0.6f;

	private void ejeD(float alfa) {
		synchronized (listaCons) {
			mTriEje = mCreaLinea.creaEjes(codigosol, alfa, vp0, vp1, vp2, vp4, 1, dirE == 1 ? 1 : 0, 0f);
			mTriEje.tipo = 20;
		}
	}

	/** Dashed axis a-b (CreaLinea.creaEjeN), replacing the axis before it; it becomes mTriEje. */
	private void ejeEntre(float[] a, float[] b, byte tipo) {
		float[] vec = Vector.scalarProduct(0.01f, mUtilSR.vector3D2P(a, b));
		synchronized (listaCons) {
			for (Iterator<TriEle> it = listaCons.iterator(); it.hasNext();) {
				TriEle t = it.next();
				if (t.tipo == 7 || t == mTriEje) it.remove();
			}
			mTriEje = mCreaLinea.creaEjeN(codigosol, vec, a, b);
		}
		mTriEje.tipo = tipo;
	}

	/**
	 * Axis normal to the active plane (tipo 100, 0.6 to each side): the first call
	 * waits for the touch (mode 36), which calls it again with the point in cp.
	 */
	public void creaEjeNormalPlano() {
		if (accionDW != 36) {
			accionDW = 36;
			vError(" Normal axis: touch its position on the plane.");
			return;
		}
		ejeEntre(Vector.addition(cp, Vector.scalarProduct(-EJE, n)), Vector.addition(cp, Vector.scalarProduct(EJE, n)), (byte) 100);
	}

	/**
	 * Axis of the round solid of face mTriCara (tipo 100): the revolve axis of its sketch, or the
	 * line through the centre of its arcs along the sketch normal, as long as the extrusion. No
	 * axis (mTriEje null) when the face has no centre.
	 */
	public void creaEjeNormalCilRev() {
		TriEle c = mTriCara;
		Croquis cr = null;
		if (c != null) {
			for (Croquis k : listaCroquis) {
				if (k.codCroquis == c.codtri) cr = k;
			}
		}
		if (cr == null || (cr.tipope != 1 && c.radAr <= 0f)) {
			mTriEje = null;
			return;
		}
		if (cr.tipope == 1) {
			ejeEntre(cr.p1Eje, cr.p2Eje, (byte) 100);
			return;
		}
		float[] a = {c.cx, c.cy, c.cz};
		float h = cr.alturaex != 0f ? cr.alturaex : 1f;
		if (cr.sentidoex == 2) h = -h;
		float[] d = mUtilSR.calVectorNormal(cr.v0, cr.v1, cr.v2);
		ejeEntre(a, Vector.addition(a, Vector.scalarProduct(h, d)), (byte) 100);
	}

	/** Picker: half-length of the axis; D1/D2 are drawn again across the plane. */
	public void cambiaVerticesEje(float halfLen) {
		if (mTriEje == null) return;
		if (dirE == 1 || dirE == 2) {
			synchronized (listaCons) {
				for (Iterator<TriEle> it = listaCons.iterator(); it.hasNext();) {
					TriEle t = it.next();
					if (t.tipo == 7 || t == mTriEje) it.remove();
				}
			}
			ejeD(halfLen);
		} else {
			mCreaLinea.modificaVerticesEjes(mTriEje, halfLen);
		}
	}

	/** Picker: turns the axis line by delta degrees; grados is its angle to the plane's edge. */
	public void cambiaAnguloEje(int delta) {
		if (mTriEje == null) return;
		grados = mCreaLinea.anguloLineasAux(mTriEje, delta, refPlano(), true);
		visualizaGrados(grados);
	}

	/** Editing a revolved sketch: its axis p1-p2 again, coplanar (tipo 20). */
	public void recuperaEjeR(float[] p1, float[] p2) {
		ejeEntre(p1, p2, (byte) 20);
	}

	//========================== Planos ============================================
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

	/**
	 * Turns the plane about the edge or axis mAriPla: at 0 the plane of the face (the normal of
	 * the axis' plane for an axis), at 90 square to it.
	 */
	public void planoAngulo(int grados) {
		TriEle a = mAriPla;
		if (a == null) return;
		ponPlano(mCreaPlanos.planoArista(arista(a), mRefPla, grados));
	}

	/** Plane containing the axis, at 0 degrees the plane the axis lies in (plactivo 5). */
	public void planoPorEje(TriEle eje) {
		fijaArista(eje);
		planoAngulo(0);
		plactivo = 5;
	}

	/** Plane through origen normal to dir (profile of a sweep); its normal is dir. */
	public void creaPlanoNorCurva(float[] origen, float[] dir) {
		ponPlano(mCreaPlanos.ampliaPlanoCaraN(origen, dir));
		System.arraycopy(origen, 0, cpG, 0, 3);
	}

	/**
	 * Mode 2: slides the plane along dp1 (finger x) and dp2 (finger y); dx, dy are half pixels,
	 * a pixel being a pixel on the target plane.
	 */
	public void desplazaPlanoXY(float dx, float dy) {
		float k = 4f * zoom * DIST / CERCA / Math.max(height, 1);
		float[] d = Vector.addition(Vector.scalarProduct(dx * k, dp1), Vector.scalarProduct(-dy * k, dp2));
		for (float[] v : new float[][] {vp0, vp1, vp2, vp4}) {
			for (int i = 0; i < 3; i++) v[i] += d[i];
		}
		dibujaPlanoD(vp0, vp1, vp2, vp4);
	}

	//========================== Extrusión =========================================
	/**
	 * Straight extrusion of sketch codCroquis to altura along its normal (dirExt 1) or against it
	 * (dirExt 2). The sketch's own entities (lines 5, arcs 1, circle/polygon elements 3, outline and
	 * holes) become the lateral faces: vertices 7 and 21 go to 0 and 14 moved by altura, flag 2
	 * (face), codope = tipo. The tipo 4 caps of the triangulation go to that height; the tipo 0
	 * caps stay on the sketch plane. Each picker step calls it again and rebuilds the same faces,
	 * adding none. modo 1 (before a draft, after eliminaCaras4) leaves the caps to tapaCaraSup.
	 * altura is kept in altuex and in the sketch's alturaex.
	 */
	public void extruirCroquisP(byte codCroquis, float altura, int modo, byte tipo) {
		synchronized (listaSolidos) {
			List<TriEle> laterales = entidadesCroquis(codCroquis);
			if (laterales.isEmpty()) return;
			TriEle ref = laterales.get(0);
			float[] nn = {ref.n[0], ref.n[1], ref.n[2]};
			float[] base = {ref.vertexBuffer.get(0), ref.vertexBuffer.get(1), ref.vertexBuffer.get(2)};
			float h = (dirExt == 2) ? -altura : altura;
			for (TriEle t : laterales) {
				for (int k = 0; k < 3; k++) {
					t.vertexBuffer.put(7 + k, t.vertexBuffer.get(k) + nn[k] * h);
					t.vertexBuffer.put(21 + k, t.vertexBuffer.get(14 + k) + nn[k] * h);
				}
				t.vertexBuffer.put(28, 2f);
				t.codope = tipo;
			}
			if (modo != 1) {
				for (TriEle t : listaSolidos) {
					if (t.codtri != codCroquis || t.tipo != 4 || t.simetria) continue;
					for (int i : ESQUINAS) {
						if (i + 2 >= t.vertexBuffer.capacity()) break;
						float dist = 0f;
						for (int k = 0; k < 3; k++) dist += (t.vertexBuffer.get(i + k) - base[k]) * nn[k];
						for (int k = 0; k < 3; k++) t.vertexBuffer.put(i + k, t.vertexBuffer.get(i + k) + nn[k] * (h - dist));
					}
					t.codope = tipo;
				}
			}
		}
		altuex = altura;
		Croquis cr = UtilSolidus.croquis(codCroquis);
		if (cr != null) cr.alturaex = altura;
	}

	// Corners of a face (0, 7, 14, 21) and their copy at 29..40.
	private static final int[] ESQUINAS = {0, 7, 14, 21, 29, 32, 35, 38};

	/**
	 * Entities of sketch cod that become lateral faces: tipo 1, 3 or 5, from listaSolidos, the open
	 * sketch (listaPoli) and its holes (listaHoles), each once; mirror copies (simetria) excluded.
	 */
	private static List<TriEle> entidadesCroquis(byte cod) {
		List<TriEle> lista = new ArrayList<TriEle>();
		for (List<TriEle> origen : Arrays.asList(listaPoli, listaHoles, listaSolidos)) {
			for (TriEle t : origen) {
				if (t.codtri != cod || t.simetria || !(t.tipo == 1 || t.tipo == 3 || t.tipo == 5)) continue;
				if (t.vertexBuffer == null || t.vertexBuffer.capacity() < 24) continue;
				boolean esta = false;
				for (TriEle e : lista) if (e == t) esta = true;
				if (!esta) lista.add(t);
			}
		}
		return lista;
	}

	private final Triangulacion mTriangulacion = new Triangulacion();

	/**
	 * Caps of sketch codCroquis by Delaunay triangulation of listaPoli (with listaHoles as holes):
	 * a tipo 4 face along the normal and a tipo 0 face against it, both on the sketch plane
	 * (listaCaras40 too when biselado). modo 0 with a four-entity sketch makes the quad of
	 * Triangulacion.triangCuatro from the plane points v0, v1, v2. Triangulacion's result: 2 (the
	 * library refused the outline) leaves Triangulacion.puntoFuera above 0 for the caller to show;
	 * 1 (no outline) is shown here.
	 */
	public void triangulaEx(byte codCroquis, int modo, boolean biselado, int colorea, float[] v0, float[] v1, float[] v2) {
		int res;
		if (listaPoli.isEmpty() || listaCroquis.isEmpty()) {
			res = 1;
		} else if (modo == 0 && listaPoli.size() == 4) {
			mTriangulacion.triangCuatro(codCroquis, v0, v1, v2, biselado);
			res = 0;
		} else {
			res = mTriangulacion.trianCaraSI(codCroquis, biselado, colorea);
		}
		if (res == 1) vError(" Sketch not found.");
	}

	/**
	 * Before extruding again: the caps of codCroquis left in listaCaras40 by the last
	 * triangulation leave listaSolidos and listaCaras40.
	 */
	public void eliminaCaras40(byte codCroquis, int modo) {
		synchronized (listaSolidos) {
			for (Iterator<TriEle> it = listaCaras40.iterator(); it.hasNext(); ) {
				TriEle t = it.next();
				if (t.codtri != codCroquis) continue;
				for (Iterator<TriEle> is = listaSolidos.iterator(); is.hasNext(); ) {
					if (is.next() == t) is.remove();
				}
				it.remove();
			}
		}
	}

	/**
	 * Removes what a feature built from sketch codCroquis (caps 0 and 4, lateral faces 10, faces
	 * up to a surface 21), keeping the sketch's entities. modo 1 (extrusion-type features) also
	 * turns the extruded entities back into sketch lines (flag 1): vertices 7 and 21 at 0 and 14
	 * plus the strip offset a line keeps at 29..31, or with no width.
	 */
	public void eliminaCarasC(byte codCroquis, int modo) {
		synchronized (listaSolidos) {
			for (Iterator<TriEle> it = listaSolidos.iterator(); it.hasNext(); ) {
				TriEle t = it.next();
				if (t.codtri != codCroquis || t.simetria) continue;
				if (t.tipo == 0 || t.tipo == 4 || t.tipo == 10 || t.tipo == 21) {
					it.remove();
					listaCaras40.remove(t);
				}
			}
			if (modo == 1) {
				for (TriEle t : entidadesCroquis(codCroquis)) {
					boolean linea = t.vertexBuffer.capacity() == 32;
					for (int k = 0; k < 3; k++) {
						float off = linea ? t.vertexBuffer.get(29 + k) : 0f;
						t.vertexBuffer.put(7 + k, t.vertexBuffer.get(k) + off);
						t.vertexBuffer.put(21 + k, t.vertexBuffer.get(14 + k) + off);
					}
					t.vertexBuffer.put(28, 1f);
					t.codope = 0;
				}
			}
		}
	}

	/**
	 * Extrude up to a surface: from the outline of codCroquis (listaPoli) to the faces of solid
	 * codCara along dir (CreaLinea.ajusteExtCilArc). True when a point of the outline finds no
	 * surface.
	 */
	public boolean ajusteExtCil(float[] dir, byte codCara, byte codCroquis, float radio, float ajuste) {
		synchronized (listaSolidos) {
			return mCreaLinea.ajusteExtCilArc(dir, codCara, codCroquis, radio, ajuste);
		}
	}

	/** The lateral faces and caps of cr's solid take its colour colorS, opaque. */
	public static void cargaColor(Croquis cr) {
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (t.codtri != cr.codCroquis || t.simetria) continue;
				if (t.tipo == 0 || t.tipo == 1 || t.tipo == 3 || t.tipo == 4 || t.tipo == 5) {
					pintaCara(t, cr.colorS[0], cr.colorS[1], cr.colorS[2], 1f);
				}
			}
		}
	}

	/** r,g,b,a in the four vertices. */
	static void pintaCara(TriEle t, float r, float g, float b, float a) {
		for (int i = 3; i < 28; i += 7) {
			t.vertexBuffer.put(i, r);
			t.vertexBuffer.put(i + 1, g);
			t.vertexBuffer.put(i + 2, b);
			t.vertexBuffer.put(i + 3, a);
		}
	}

	//========================== Revolución ========================================
	/**
	 * Revolution of the open sketch (listaPoli) about the axis mTriEje (its points 0 and 14), a
	 * full turn in pasos steps: one tipo 10 face per entity and step, codope 1, radAr its distance
	 * to the axis, centre on the axis, normal outward, in the last sketch's colour. With b the last
	 * sketch becomes the revolution (tipope 1) and keeps the axis in p1Eje/p2Eje for editing.
	 */
	public void revolucionCroquis(int pasos, boolean b) {
		if (mTriEje == null || listaPoli.isEmpty() || listaCroquis.isEmpty() || pasos < 1) return;
		Croquis cr = listaCroquis.getLast();
		float[] a = vertice(mTriEje, 0);
		float[] e = vertice(mTriEje, 14);
		float[] u = unitario(new float[] {e[0] - a[0], e[1] - a[1], e[2] - a[2]});
		float[] color = {cr.colorS[0], cr.colorS[1], cr.colorS[2], 1f};
		synchronized (listaSolidos) {
			for (TriEle t : listaPoli) {
				if (t.simetria) continue;
				float[] p = Vector.minus(vertice(t, 0), a);
				float[] q = Vector.minus(vertice(t, 14), a);
				float[] m = {(p[0] + q[0]) / 2f, (p[1] + q[1]) / 2f, (p[2] + q[2]) / 2f};
				float axial = m[0] * u[0] + m[1] * u[1] + m[2] * u[2];
				float[] radial = {m[0] - axial * u[0], m[1] - axial * u[1], m[2] - axial * u[2]};
				float radioCara = (float) Math.sqrt(radial[0] * radial[0] + radial[1] * radial[1] + radial[2] * radial[2]);
				for (int k = 0; k < pasos; k++) {
					double a1 = 2 * Math.PI * k / pasos, a2 = 2 * Math.PI * (k + 1) / pasos;
					TriEle f = creaCara(cr.codCroquis, (byte) 10, Vector.addition(a, gira(p, u, a1)), Vector.addition(a, gira(p, u, a2)),
							Vector.addition(a, gira(q, u, a1)), Vector.addition(a, gira(q, u, a2)), color);
					f.codope = 1;
					f.radAr = radioCara;
					f.cx = a[0] + axial * u[0];
					f.cy = a[1] + axial * u[1];
					f.cz = a[2] + axial * u[2];
					if (radioCara > 0f) {
						float[] nr = gira(radial, u, (a1 + a2) / 2);
						for (int i = 0; i < 3; i++) f.n[i] = nr[i] / radioCara;
					}
					listaSolidos.addLast(f);
				}
			}
		}
		if (b) {
			cr.tipope = 1;
			System.arraycopy(a, 0, cr.p1Eje, 0, 3);
			System.arraycopy(e, 0, cr.p2Eje, 0, 3);
		}
	}

	/** Face tipo with corners a, b, c, d at vertices 0, 7, 14, 21 (strip a b c d), flag 2 and the corners again at 29..40. */
	private static TriEle creaCara(byte cod, byte tipo, float[] a, float[] b, float[] c, float[] d, float[] color) {
		TriEle f = new TriEle(cod, tipo);
		f.vertexBuffer = bufer(41);
		float[][] v = {a, b, c, d};
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < 3; k++) f.vertexBuffer.put(i * 7 + k, v[i][k]);
			for (int k = 0; k < 4; k++) f.vertexBuffer.put(i * 7 + 3 + k, color[k]);
		}
		f.vertexBuffer.put(28, 2f);
		float[][] copia = {a, c, b, d};
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < 3; k++) f.vertexBuffer.put(29 + i * 3 + k, copia[i][k]);
		}
		return f;
	}

	private static float[] unitario(float[] v) {
		float l = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
		if (l > 0f) {
			v[0] /= l;
			v[1] /= l;
			v[2] /= l;
		}
		return v;
	}

	/** v turned by ang radians about the unit axis u through the origin (Rodrigues). */
	private static float[] gira(float[] v, float[] u, double ang) {
		float c = (float) Math.cos(ang), s = (float) Math.sin(ang);
		float uv = u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
		float[] x = {u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]};
		float[] r = new float[3];
		for (int i = 0; i < 3; i++) r[i] = v[i] * c + x[i] * s + u[i] * uv * (1 - c);
		return r;
	}

	/**
	 * Revolve without touches: revolucionCroquis (a full turn of the open sketch in pasos steps,
	 * the sketch becoming the revolution) about the axis p1-p2 instead of a picked one. The demos
	 * call it right after drawing sketch codCroquis, so that is the open (listaPoli) and last one.
	 */
	public void revolucionCroquisNin(int pasos, byte codCroquis, float[] p1, float[] p2) {
		TriEle eje = mTriEje;
		mTriEje = new TriEle(codCroquis, (byte) 8);
		mTriEje.vertexBuffer = bufer(32);
		mTriEje.vertexBuffer.put(0, p1[0]).put(1, p1[1]).put(2, p1[2]).put(14, p2[0]).put(15, p2[1]).put(16, p2[2]);
		revolucionCroquis(pasos, true);
		mTriEje = eje;
	}

	//========================== Barrido ===========================================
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
				if (g.isEmpty()) g.add(vertice(t, 0));
				g.add(vertice(t, 14));
			}
		}
		int np = g.size();
		float[][] q = new float[nCaras][];
		float[] cen = new float[3];
		for (int k = 0; k < nCaras; k++) {
			q[k] = vertice(listaPoli.get(k), 0);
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

	/**
	 * Sweep of the last sketch (the profile, listaPoli) along the previous one (the path: its
	 * entities joined end to end, starting at the end nearer the profile). The profile goes from
	 * point to point of the path turned by the least rotation between tangents; at an inner point
	 * the tangent halves the bend and the section is widened across it, so the tube keeps its
	 * width. One tipo 10 face per profile entity and path segment, codope 2, radAr the profile's,
	 * centre the path point; end caps (tipo 4) from Triangulacion.trianCroSweep. The path leaves
	 * the export (flag 0, editing gives 1 back) and the profile sketch becomes the sweep (tipope 10).
	 */
	public void barridoCroquis2C() {
		if (listaCroquis.size() < 2 || listaPoli.isEmpty()) return;
		Croquis perfil = listaCroquis.getLast();
		Croquis guia = listaCroquis.get(listaCroquis.size() - 2);
		List<float[]> camino = caminoCroquis(guia.codCroquis);
		if (camino.size() < 2) {
			vError(" SWEEP: The path and a perpendicular \n profile sketch not found.");
			return;
		}
		synchronized (listaSolidos) {
			barreContorno(perfil, camino);
			for (TriEle t : listaSolidos) {
				if (t.codtri == guia.codCroquis && t.vertexBuffer.capacity() > 28) t.vertexBuffer.put(28, 0f);
			}
		}
		perfil.tipope = 10;
	}

	/** Points of the path of sketch cod, in order, the first the one nearer the profile (listaPoli). */
	private List<float[]> caminoCroquis(byte cod) {
		List<float[]> pts = new ArrayList<float[]>();
		for (TriEle t : entidadesCroquis(cod)) {
			float[] a = vertice(t, 0), b = vertice(t, 14);
			if (pts.isEmpty()) {
				pts.add(a);
				pts.add(b);
				continue;
			}
			float[] ini = pts.get(0), fin = pts.get(pts.size() - 1);
			if (pts.size() == 2 && Math.min(mUtilSR.cota3D2P(ini, a), mUtilSR.cota3D2P(ini, b)) < Math.min(mUtilSR.cota3D2P(fin, a), mUtilSR.cota3D2P(fin, b))) {
				pts.set(0, fin);
				pts.set(1, ini);
				fin = ini;
			}
			float[] sig = mUtilSR.cota3D2P(fin, a) <= mUtilSR.cota3D2P(fin, b) ? b : a;
			if (mUtilSR.cota3D2P(fin, sig) > 1e-6f) pts.add(sig);
		}
		if (pts.size() > 1 && !listaPoli.isEmpty()) {
			float[] c = vertice(listaPoli.getFirst(), 0);
			if (mUtilSR.cota3D2P(c, pts.get(pts.size() - 1)) < mUtilSR.cota3D2P(c, pts.get(0))) java.util.Collections.reverse(pts);
		}
		return pts;
	}

	/** The faces and end caps of the sweep of listaPoli (the profile of sketch perfil) along camino. */
	private void barreContorno(Croquis perfil, List<float[]> camino) {
		int m = camino.size() - 1;
		int np = listaPoli.size();
		float[] color = {perfil.colorS[0], perfil.colorS[1], perfil.colorS[2], 1f};
		// anillo: the section carried along (perpendicular to the tangent); salida: widened at the joint
		float[][] anillo = new float[2 * np][];
		for (int j = 0; j < np; j++) {
			anillo[2 * j] = Vector.minus(vertice(listaPoli.get(j), 0), camino.get(0));
			anillo[2 * j + 1] = Vector.minus(vertice(listaPoli.get(j), 14), camino.get(0));
		}
		float[][] previo = anillo.clone();
		float[] tanPrevia = unitario(Vector.minus(camino.get(1), camino.get(0)));
		for (int i = 1; i <= m; i++) {
			float[] dIn = unitario(Vector.minus(camino.get(i), camino.get(i - 1)));
			float[] tan = dIn;
			float[] curva = null;
			float cosMedio = 1f;
			if (i < m) {
				float[] dOut = unitario(Vector.minus(camino.get(i + 1), camino.get(i)));
				float[] s = Vector.addition(dIn, dOut);
				if (s[0] * s[0] + s[1] * s[1] + s[2] * s[2] > 1e-8f) {
					tan = unitario(s);
					cosMedio = tan[0] * dIn[0] + tan[1] * dIn[1] + tan[2] * dIn[2];
					curva = unitario(Vector.minus(dOut, dIn));
				}
			}
			float[] eje = {tanPrevia[1] * tan[2] - tanPrevia[2] * tan[1], tanPrevia[2] * tan[0] - tanPrevia[0] * tan[2],
					tanPrevia[0] * tan[1] - tanPrevia[1] * tan[0]};
			float seno = (float) Math.sqrt(eje[0] * eje[0] + eje[1] * eje[1] + eje[2] * eje[2]);
			double ang = Math.atan2(seno, tanPrevia[0] * tan[0] + tanPrevia[1] * tan[1] + tanPrevia[2] * tan[2]);
			float[][] salida = new float[2 * np][];
			for (int k = 0; k < 2 * np; k++) {
				if (seno > 1e-7f) anillo[k] = gira(anillo[k], unitario(eje), ang);
				float[] w = anillo[k].clone();
				if (curva != null && cosMedio > 1e-3f) {
					float wc = (w[0] * curva[0] + w[1] * curva[1] + w[2] * curva[2]) * (1f / cosMedio - 1f);
					for (int c = 0; c < 3; c++) w[c] += wc * curva[c];
				}
				salida[k] = w;
			}
			float[] p0 = camino.get(i - 1), p1 = camino.get(i);
			for (int j = 0; j < np; j++) {
				float[] a0 = Vector.addition(p0, previo[2 * j]), b0 = Vector.addition(p0, previo[2 * j + 1]);
				float[] a1 = Vector.addition(p1, salida[2 * j]), b1 = Vector.addition(p1, salida[2 * j + 1]);
				TriEle f = creaCara(perfil.codCroquis, (byte) 10, a0, a1, b0, b1, color);
				f.codope = 2;
				f.radAr = listaPoli.getFirst().radAr;
				f.cx = p0[0];
				f.cy = p0[1];
				f.cz = p0[2];
				float[] centro = {(p0[0] + p1[0]) / 2f, (p0[1] + p1[1]) / 2f, (p0[2] + p1[2]) / 2f};
				float[] n = unitario(Vector.minus(new float[] {(a0[0] + a1[0] + b0[0] + b1[0]) / 4f, (a0[1] + a1[1] + b0[1] + b1[1]) / 4f,
						(a0[2] + a1[2] + b0[2] + b1[2]) / 4f}, centro));
				System.arraycopy(n, 0, f.n, 0, 3);
				listaSolidos.addLast(f);
			}
			previo = salida;
			tanPrevia = tan;
		}
		// Tapas: el perfil tal cual y el perfil al final del camino
		listaPoligono.clear();
		listaPoligono.addAll(listaPoli);
		tapaBarrido(perfil.codCroquis, color);
		listaPoligono.clear();
		float[] fin = camino.get(m);
		for (int j = 0; j < np; j++) {
			TriEle s = new TriEle(perfil.codCroquis, (byte) 5);
			s.vertexBuffer = bufer(32);
			for (int k = 0; k < 3; k++) {
				s.vertexBuffer.put(k, fin[k] + previo[2 * j][k]);
				s.vertexBuffer.put(14 + k, fin[k] + previo[2 * j + 1][k]);
				s.n[k] = tanPrevia[k];
			}
			listaPoligono.add(s);
		}
		tapaBarrido(perfil.codCroquis, color);
		listaPoligono.clear();
	}

	/** Cap of the section in listaPoligono: Triangulacion.trianCroSweep leaves it in listaHoles. */
	private void tapaBarrido(byte cod, float[] color) {
		mTriangulacion.trianCroSweep(cod);
		for (TriEle t : listaHoles) {
			pintaCara(t, color[0], color[1], color[2], color[3]);
			t.vertexBuffer.put(28, 2f);
			t.codope = 2;
			listaSolidos.addLast(t);
		}
	}

	//========================== Cortes y offset ===================================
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
			// El STL (FCargaFicheros, tipope 4) lee las paredes y el fondo de un polígono, o de
			// líneas con sentidocroquis negativo, en el orden 0, 7, 14 y los de las demás líneas en
			// el orden 0, 14, 7: se guardan recorridos de modo que sus caras miren fuera del sólido
			// (area > 0: el contorno gira en sentido antihorario alrededor de d).
			boolean directo = cc.tipoPoli != 0 || cc.sentidocroquis < 0;
			float area = UtilSolidus.areaContorno(listaPoli, c, d);
			for (TriEle t : listaPoli) {
				if (t.codtri != c || (t.tipo != 5 && t.tipo != 3 && t.tipo != 1)) continue;
				if ((area > 0) != directo) giraExtremos(t);
				paredCorte(t, d, prof);
				t.codcorte = b;
				asociados++;
			}
			if (parcial) {
				// El fondo: una cara por triángulo (la tipo 0 repite la tipo 4), mirando a la boca
				for (Iterator<TriEle> it = listaSolidos.iterator(); it.hasNext();) {
					TriEle t = it.next();
					if (t.codtri != c || (t.tipo != 4 && t.tipo != 0)) continue;
					if (t.tipo == 0) {
						it.remove();
						listaCaras40.remove(t);
					} else if ((Vector.dot(mUtilCorte.calVectorNormalI(UtilSolidus.punto(t, 0), UtilSolidus.punto(t, 7),
							UtilSolidus.punto(t, 14)), d) < 0) != directo) {
						giraExtremos(t);
					}
				}
				mueveFondo(c, p0, d, prof);
			} else {
				for (Iterator<TriEle> it = listaSolidos.iterator(); it.hasNext();) {
					TriEle t = it.next();
					if (t.codtri == c && (t.tipo == 4 || t.tipo == 0)) it.remove();
				}
				quitaCodigo(listaCaras40, c);
			}
			if (!rehaceTapas(b)) vError(" Error: Check Sketch position or dimensions..");
		}
		return asociados;
	}

	// Recorre el elemento al revés: cambia sus extremos 0 y 14 (y en las caras sus copias 29 y 32).
	private static void giraExtremos(TriEle t) {
		int[][] pares = t.vertexBuffer.capacity() >= 41 ? new int[][] {{0, 14}, {29, 32}} : new int[][] {{0, 14}};
		for (int[] par : pares) {
			for (int i = 0; i < 3; i++) {
				float v = t.vertexBuffer.get(par[0] + i);
				t.vertexBuffer.put(par[0] + i, t.vertexBuffer.get(par[1] + i));
				t.vertexBuffer.put(par[1] + i, v);
			}
		}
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
			mUtilCorte.crosProd(Vector.minus(UtilSolidus.punto(t0, 7), o), Vector.minus(UtilSolidus.punto(t0, 14), o), m);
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
		// Las tapas tipo 0 se triangulan con la normal de las tipo 4, que es la contraria
		if (modelo.tipo == 0) borde.get(0).n = Vector.scalarProduct(-1f, modelo.n);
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

	// Triangulación de las tapas que atraviesa corteCroquis
	private final Triangulacion mTriTapas = new Triangulacion();
	private static final float EPS_CORTE = 0.001f;

	/**
	 * Cut of the open sketch (listaPoli, whose vertices 7 and 21 already hold the depth through
	 * UtilSolidus.cambiaAlturaTE, so its elements are the cut's walls) into the solid codcroSB of
	 * the last sketch, profundidad against n (dirExt 1) or along n (dirExt 2). Every flat cap of
	 * that solid (tipo 4 or 0) between the sketch and the cut's end is triangulated again
	 * (Triangulacion, Delaunay) with the sketch as one more hole besides the holes it had. When no
	 * cap lies at the end the cut is blind and gets a bottom. biselado goes to the triangulation
	 * (listaCaras40). A cap the triangulation refuses is left as it was.
	 */
	public void corteCroquis(boolean biselado, float profundidad) {
		if (listaPoli.isEmpty()) return;
		Croquis cr = listaCroquis.getLast();
		float s0 = dirExt == 2 ? 1f : -1f;
		float ln = (float) Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
		float[] d = {n[0] * s0 / ln, n[1] * s0 / ln, n[2] * s0 / ln};
		TriEle primero = listaPoli.getFirst();
		float[] o = {primero.vertexBuffer.get(0), primero.vertexBuffer.get(1), primero.vertexBuffer.get(2)};
		synchronized (listaSolidos) {
			List<Float> niveles = new ArrayList<Float>();
			List<List<TriEle>> tapas = new ArrayList<List<TriEle>>();
			for (TriEle t : listaSolidos) {
				if (t.codtri != cr.codcroSB || (t.tipo != 4 && t.tipo != 0)) continue;
				float s = nivelTapa(t, o, d);
				if (Float.isNaN(s) || s < -EPS_CORTE || s > profundidad + EPS_CORTE) continue;
				int k = 0;
				while (k < niveles.size() && Math.abs(niveles.get(k) - s) > EPS_CORTE) k++;
				if (k == niveles.size()) {
					niveles.add(s);
					tapas.add(new ArrayList<TriEle>());
				}
				tapas.get(k).add(t);
			}
			boolean pasante = false;
			for (int k = 0; k < niveles.size(); k++) {
				pasante |= Math.abs(niveles.get(k) - profundidad) <= EPS_CORTE;
				rehaceTapaCorte(cr.codcroSB, tapas.get(k), o, d, niveles.get(k), biselado);
			}
			if (!pasante) {
				// Fondo del corte ciego, mirando hacia la boca del corte
				List<float[]> fondo = contornoCorte(o, d, profundidad);
				triangulaTapa(cr.codcroSB, fondo, new ArrayList<List<float[]>>(),
						new float[] {-d[0], -d[1], -d[2]}, biselado);
			}
		}
	}

	// Distancia s del plano de la cara t al punto o en la dirección d; NaN si t no es paralela
	private static float nivelTapa(TriEle t, float[] o, float[] d) {
		float s = Float.NaN;
		for (int v = 0; v < 4; v++) {
			float sv = 0f;
			for (int i = 0; i < 3; i++) sv += (t.vertexBuffer.get(v * 7 + i) - o[i]) * d[i];
			if (v == 0) s = sv;
			else if (Math.abs(sv - s) > EPS_CORTE) return Float.NaN;
		}
		return s;
	}

	// Puntos 14 de los elementos del croquis llevados al plano a distancia s de o en la dirección d
	private List<float[]> contornoCorte(float[] o, float[] d, float s) {
		List<float[]> c = new ArrayList<float[]>();
		for (TriEle t : listaPoli) {
			float[] p = {t.vertexBuffer.get(14), t.vertexBuffer.get(15), t.vertexBuffer.get(16)};
			float a = s;
			for (int i = 0; i < 3; i++) a -= (p[i] - o[i]) * d[i];
			for (int i = 0; i < 3; i++) p[i] += a * d[i];
			c.add(p);
		}
		return c;
	}

	/**
	 * The triangles of the cap faces become outline loops (the edges only one triangle has): the
	 * largest is the outline and the others the holes it had; the cut's outline is one more hole.
	 * The new faces replace the old ones.
	 */
	private void rehaceTapaCorte(byte cod, List<TriEle> caras, float[] o, float[] d, float s, boolean biselado) {
		java.util.Map<String, float[]> puntos = new java.util.HashMap<String, float[]>();
		java.util.Set<String> triangulos = new java.util.HashSet<String>();
		java.util.Map<String, Integer> aristas = new java.util.HashMap<String, Integer>();
		float[] nTapa = null;
		for (TriEle t : caras) {
			if (nTapa == null || t.tipo == 4) {
				float sg = t.tipo == 4 ? 1f : -1f;
				nTapa = new float[] {t.n[0] * sg, t.n[1] * sg, t.n[2] * sg};
			}
			String[] k = new String[4];
			for (int v = 0; v < 4; v++) {
				float[] p = {t.vertexBuffer.get(v * 7), t.vertexBuffer.get(v * 7 + 1), t.vertexBuffer.get(v * 7 + 2)};
				k[v] = Math.round(p[0] * 1e4f) + "," + Math.round(p[1] * 1e4f) + "," + Math.round(p[2] * 1e4f);
				puntos.put(k[v], p);
			}
			// La tira 0,7,14,21 son los triángulos (0,1,2) y (1,2,3)
			for (int a = 0; a < 2; a++) {
				String[] tr = {k[a], k[a + 1], k[a + 2]};
				if (tr[0].equals(tr[1]) || tr[1].equals(tr[2]) || tr[0].equals(tr[2])) continue;
				Arrays.sort(tr);
				if (!triangulos.add(tr[0] + ";" + tr[1] + ";" + tr[2])) continue;
				for (int e = 0; e < 3; e++) {
					String ar = tr[Math.min(e, (e + 1) % 3)] + ";" + tr[Math.max(e, (e + 1) % 3)];
					Integer c = aristas.get(ar);
					aristas.put(ar, c == null ? 1 : c + 1);
				}
			}
		}
		java.util.Map<String, List<String>> vecinos = new java.util.HashMap<String, List<String>>();
		for (java.util.Map.Entry<String, Integer> e : aristas.entrySet()) {
			if (e.getValue() != 1) continue;
			String[] ab = e.getKey().split(";");
			for (int i = 0; i < 2; i++) {
				if (!vecinos.containsKey(ab[i])) vecinos.put(ab[i], new ArrayList<String>());
				vecinos.get(ab[i]).add(ab[1 - i]);
			}
		}
		// Lazos del borde; el de mayor área es el contorno
		List<List<float[]>> lazos = new ArrayList<List<float[]>>();
		List<float[]> contorno = null;
		float areaMax = -1f;
		java.util.Set<String> vistos = new java.util.HashSet<String>();
		for (String ini : vecinos.keySet()) {
			if (vistos.contains(ini)) continue;
			List<float[]> lazo = new ArrayList<float[]>();
			String ant = null, act = ini;
			while (act != null && vistos.add(act)) {
				lazo.add(puntos.get(act));
				String sig = null;
				for (String v : vecinos.get(act)) {
					if (!v.equals(ant) && !vistos.contains(v)) sig = v;
				}
				ant = act;
				act = sig;
			}
			float area = areaLazo(lazo, d);
			if (area > areaMax) {
				if (contorno != null) lazos.add(contorno);
				contorno = lazo;
				areaMax = area;
			} else {
				lazos.add(lazo);
			}
		}
		if (contorno == null) return;
		lazos.add(contornoCorte(o, d, s));
		if (triangulaTapa(cod, contorno, lazos, nTapa, biselado) == 0) {
			java.util.Set<TriEle> viejas = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<TriEle, Boolean>());
			viejas.addAll(caras);
			Iterator<TriEle> it = listaSolidos.iterator();
			while (it.hasNext()) {
				if (viejas.contains(it.next())) it.remove();
			}
		}
	}

	// Área (valor absoluto) del lazo proyectado en el plano de normal d
	private static float areaLazo(List<float[]> lazo, float[] d) {
		float[] a = new float[3];
		for (int i = 0; i < lazo.size(); i++) {
			float[] p = lazo.get(i), q = lazo.get((i + 1) % lazo.size());
			a[0] += p[1] * q[2] - p[2] * q[1];
			a[1] += p[2] * q[0] - p[0] * q[2];
			a[2] += p[0] * q[1] - p[1] * q[0];
		}
		return Math.abs(a[0] * d[0] + a[1] * d[1] + a[2] * d[2]) / 2f;
	}

	/**
	 * Faces of sketch cod for the outline with holes, through Triangulacion.trianCaraSI, which
	 * reads the outline from listaPoli and the holes from listaHoles: both are lent for the call.
	 * nTapa is the normal of its tipo 4 faces. Returns its code (0 = faces made).
	 */
	private int triangulaTapa(byte cod, List<float[]> contorno, List<List<float[]>> huecos, float[] nTapa,
			boolean biselado) {
		List<TriEle> poli = new ArrayList<TriEle>(listaPoli);
		List<TriEle> holes = new ArrayList<TriEle>(listaHoles);
		listaPoli.clear();
		listaHoles.clear();
		for (float[] p : contorno) listaPoli.add(puntoTapa(cod, p, nTapa, 0));
		for (int h = 0; h < huecos.size(); h++) {
			for (float[] p : huecos.get(h)) listaHoles.add(puntoTapa(cod, p, nTapa, h));
		}
		int r = mTriTapas.trianCaraSI(cod, biselado, 1);
		listaPoli.clear();
		listaPoli.addAll(poli);
		listaHoles.clear();
		listaHoles.addAll(holes);
		return r;
	}

	// Elemento que solo lleva un punto (vértice 14) del contorno para la triangulación
	private static TriEle puntoTapa(byte cod, float[] p, float[] nTapa, int hueco) {
		TriEle t = new TriEle(cod, (byte) 5);
		t.vertexBuffer = bufer(32);
		t.vertexBuffer.put(14, p[0]).put(15, p[1]).put(16, p[2]);
		System.arraycopy(nTapa, 0, t.n, 0, 3);
		t.codhole = (short) hueco;
		return t;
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
			float[] d = Vector.minus(UtilSolidus.punto(e0, 7), p0);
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
			quitaCodigo(listaSolidos, codtri);
			quitaCodigo(listaPoli, codtri);
			quitaCodigo(listaCaras40, codtri);
			quitaCodigo(listaHoles, codtri);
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
				for (Iterator<TriEle> it = listaSolidos.iterator(); it.hasNext();) {
					TriEle t = it.next();
					if (t.codtri == c && (t.tipo == 2 || t.tipo == 6)) it.remove();
				}
				visualizaCaraCorLat(c, cc.codcroSB);
			}
			for (Iterator<TriEle> it = listaSolidos.iterator(); it.hasNext();) {
				TriEle t = it.next();
				if (t.codtri == c && (t.tipo == 4 || t.tipo == 0)) it.remove();
			}
			listaCaras40.clear();
			listaPoli.clear();
			for (TriEle t : listaSolidos) {
				if (t.codtri == c && !t.matriz && (t.tipo == 5 || t.tipo == 3 || t.tipo == 1)) listaPoli.add(t);
			}
			// Las paredes que asociaCroquisCorte recorrió al revés (cada una empieza donde acaba la
			// siguiente) vuelven a su sentido
			boolean girado = !lateral && listaPoli.size() > 1
					&& Simetria.cota3D2P(UtilSolidus.punto(listaPoli.get(0), 0), UtilSolidus.punto(listaPoli.get(1), 14)) < 1e-4f;
			for (TriEle t : listaPoli) {
				if (girado) giraExtremos(t);
				boolean ancho = t.vertexBuffer.capacity() >= 32;
				for (int i = 0; i < 3; i++) {
					float w = ancho ? t.vertexBuffer.get(29 + i) : 0f;
					t.vertexBuffer.put(7 + i, t.vertexBuffer.get(i) + w);
					t.vertexBuffer.put(21 + i, t.vertexBuffer.get(14 + i) + w);
				}
				t.codcorte = 0;
			}
			cc.tipope = 0;
			if (!lateral) rehaceTapas(cc.codcroSB);
		}
	}

	/** Quita el corte lateral codCroquis: sus trozos, paredes y croquis (las caras, visualizaCaraCorLat). */
	public void eliminaCroLatExt(byte codCroquis, byte codcroSB) {
		synchronized (listaSolidos) {
			quitaCodigo(listaSolidos, codCroquis);
			quitaCodigo(listaPoli, codCroquis);
		}
	}

	/**
	 * Quita un corte lateral en matriz (o sobre una base de polígono o círculo) codCroquis: sus
	 * trozos, paredes, croquis y réplicas, y vuelve a mostrar las caras que taladraron él y sus
	 * réplicas (codcorte desde codCroquis).
	 */
	public void eliminaCroLatMatExt(byte codCroquis, byte codcroSB) {
		synchronized (listaSolidos) {
			quitaCodigo(listaSolidos, codCroquis);
			quitaCodigo(listaPoli, codCroquis);
			for (Iterator<TriEle> it = listaHoles.iterator(); it.hasNext();) {
				TriEle t = it.next();
				if (t.codtri >= codCroquis) it.remove();
			}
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
		float[] vn = Vector.minus(c2, c1);
		if (vn[0] * vn[0] + vn[1] * vn[1] + vn[2] * vn[2] < 1e-10f) return;
		float[] p = {(c1[0] + c2[0]) / 2f, (c1[1] + c2[1]) / 2f, (c1[2] + c2[2]) / 2f};
		synchronized (listaSolidos) {
			mCreaLinea.cortaLineasPlano(cara1.codtri, vn, p);
		}
	}

	/**
	 * Picker code 23: moves the copied outline (listaPoli, as creaPlanos kept it) dist outward
	 * (dist > 0, modo 1) or inward (dist < 0, modo 2): every element along its normal in the plane,
	 * each shared vertex where the moved neighbours cross. sentidoGiro gives the turn of the
	 * outline (< 0 counter-clockwise about its normal). Inward, no further than the smallest
	 * radius of its arcs and circles. Returns 1 for dist 0: the copies are to be made again.
	 */
	public int offsetCroquis(float dist, int modo, boolean errorTangencia) {
		if (dist == 0f) return 1;
		int nl = mPlanosOffset.size();
		if (nl == 0 || nl != listaPoli.size()) return 0;
		synchronized (listaSolidos) {
			for (int i = 0; dist < 0f && i < nl; i++) {
				TriEle t = listaPoli.get(i);
				ObjetoPlanos o = mPlanosOffset.get(i);
				if ((t.tipo == 1 || t.tipo == 3) && t.radAr > 0f && dist * dist >= dist2(o.p1, o.ca)) {
					vError(" Offset limited by minimum sketch radius.");
					return 0;
				}
			}
			float[] nor = mUtilSR.normalice(new float[] {listaPoli.getFirst().n[0], listaPoli.getFirst().n[1], listaPoli.getFirst().n[2]});
			float s = (sentidoGiro > 0f) ? -1f : 1f;
			float[][] a = new float[nl][3], b = new float[nl][3];
			for (int i = 0; i < nl; i++) {
				ObjetoPlanos o = mPlanosOffset.get(i);
				float[] t = mUtilSR.normalice(new float[] {o.p3[0] - o.p1[0], o.p3[1] - o.p1[1], o.p3[2] - o.p1[2]});
				float[] f = Vector.crossProduct(t, nor);
				for (int k = 0; k < 3; k++) {
					a[i][k] = o.p1[k] + s * dist * f[k];
					b[i][k] = o.p3[k] + s * dist * f[k];
				}
			}
			// j[i]: vértice entre el elemento i-1 y el i (o el inicio desplazado de i si no se tocan)
			float[][] j = new float[nl][];
			for (int i = 0; i < nl; i++) {
				int p = (i + nl - 1) % nl;
				j[i] = a[i];
				if (dist2(mPlanosOffset.get(p).p3, mPlanosOffset.get(i).p1) < 1e-8f) {
					float[] c = Vector.crossProduct(new float[] {b[p][0] - a[p][0], b[p][1] - a[p][1], b[p][2] - a[p][2]},
							new float[] {b[i][0] - a[i][0], b[i][1] - a[i][1], b[i][2] - a[i][2]});
					if (c[0] * c[0] + c[1] * c[1] + c[2] * c[2] > 1e-12f) {
						j[i] = mUtilSR.puntoCruceLineas2(a[p], b[p], a[i], b[i]);
					}
				}
			}
			for (int i = 0; i < nl; i++) {
				int q = (i + 1) % nl;
				boolean unido = dist2(mPlanosOffset.get(i).p3, mPlanosOffset.get(q).p1) < 1e-8f;
				float[] fin = unido ? j[q] : b[i];
				TriEle t = listaPoli.get(i);
				for (int k = 0; k < 3; k++) {
					t.vertexBuffer.put(k, j[i][k]);
					t.vertexBuffer.put(7 + k, j[i][k]);
					t.vertexBuffer.put(14 + k, fin[k]);
					t.vertexBuffer.put(21 + k, fin[k]);
				}
				if (t.tipo == 1 || t.tipo == 3) {
					ObjetoPlanos o = mPlanosOffset.get(i);
					t.radAr = (float) Math.sqrt(dist2(j[i], o.ca));
				}
			}
		}
		return 0;
	}

	/**
	 * After copiaCroquis: keeps the copied outline as it is now, one ObjetoPlanos per element of
	 * listaPoli in order (vertices p1..p4, centre ca, codAr and the tipo of the elements before,
	 * tipoTEa, and after, tipoTEs), for offsetCroquis to move it from.
	 */
	public void creaPlanos() {
		mPlanosOffset.clear();
		synchronized (listaSolidos) {
			TriEle[] l = listaPoli.toArray(new TriEle[0]);
			for (int i = 0; i < l.length; i++) {
				ObjetoPlanos o = new ObjetoPlanos();
				FloatBuffer vb = l[i].vertexBuffer;
				for (int k = 0; k < 3; k++) {
					o.p1[k] = vb.get(k);
					o.p2[k] = vb.get(7 + k);
					o.p3[k] = vb.get(14 + k);
					o.p4[k] = vb.get(21 + k);
				}
				o.ca[0] = l[i].cx;
				o.ca[1] = l[i].cy;
				o.ca[2] = l[i].cz;
				o.codAr = l[i].codAr;
				o.tipoTEa = l[(i + l.length - 1) % l.length].tipo;
				o.tipoTEs = l[(i + 1) % l.length].tipo;
				mPlanosOffset.add(o);
			}
		}
	}

	// El contorno copiado antes del offset.
	private final List<ObjetoPlanos> mPlanosOffset = new ArrayList<ObjetoPlanos>();

	//========================== Simetrías y matrices ==============================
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
				float[] f = Vector.minus(vp1, vp0);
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

	/**
	 * Boton64: mirrors the entities of the open sketch about the sketch axis (mTriLC, else
	 * mTriEje), in the sketch plane, onto the other side of the axis (Simetria.creaSimCro).
	 */
	public void creaSimetriaCro() {
		TriEle eje = (mTriLC != null) ? mTriLC : mTriEje;
		if (eje == null) {
			vError(" Cannot find an axis. Draw one.");
			return;
		}
		if (listaPoli.isEmpty()) return;
		float[] p = {eje.vertexBuffer.get(0), eje.vertexBuffer.get(1), eje.vertexBuffer.get(2)};
		float[] d = {eje.vertexBuffer.get(14) - p[0], eje.vertexBuffer.get(15) - p[1], eje.vertexBuffer.get(16) - p[2]};
		float[] vn = mUtilSR.normalice(Vector.crossProduct(listaPoli.getFirst().n, d));
		// El plano de simetría contiene el eje y la normal del croquis; vn apunta al lado vacío.
		float lado = 0f;
		Simetria.listaSime.clear();
		for (TriEle t : listaPoli) {
			for (int i = 0; i < 3; i++) lado += (t.vertexBuffer.get(i) - p[i]) * vn[i];
			Simetria.listaSime.add(t);
		}
		if (lado > 0f) for (int i = 0; i < 3; i++) vn[i] = -vn[i];
		Simetria.creaSimCro(vn, p);
		Simetria.listaSime.clear();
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

	//========================== Rejilla ===========================================
	/** Grid snap on, with the 20x20 grid (spacing 0.1) built on the active plane from vp0. */
	public void activaRejilla() {
		mRejilla.CreaRejillaPlBa(vp0, vp1, vp2);
		rjSN = true;
	}

	//========================== Colores y texturas ================================
	/**
	 * Texture tipTex on the faces (flag 2) of solid codSolido: each face keeps the index in
	 * TriEle.textura and its U,V (the face's points on two axes of its plane, one unit one repeat)
	 * in texturaBuffer, and textura turns on. The GL texture is made on the GL thread, in the next
	 * frame, whenever creadaTex is false (PA clears it before a new picture, onSurfaceCreated after
	 * the context is lost).
	 */
	public void cambiaTextura(byte codSolido) {
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (t.codtri != codSolido || t.vertexBuffer.capacity() <= 28 || t.vertexBuffer.get(28) != 2f) continue;
				float[] v0 = vertice(t, 0);
				float[] e1 = unitario(Vector.minus(vertice(t, 14), v0));
				float[] e2 = Vector.minus(vertice(t, 7), v0);
				float p = e2[0] * e1[0] + e2[1] * e1[1] + e2[2] * e1[2];
				for (int k = 0; k < 3; k++) e2[k] -= p * e1[k];
				unitario(e2);
				FloatBuffer uv = bufer(8);
				for (int i = 0; i < 4; i++) {
					float[] q = vertice(t, i * 7);
					uv.put(i * 2, q[0] * e1[0] + q[1] * e1[1] + q[2] * e1[2]);
					uv.put(i * 2 + 1, q[0] * e2[0] + q[1] * e2[1] + q[2] * e2[2]);
				}
				t.texturaBuffer = uv;
				t.textura = (byte) tipTex;
			}
		}
		textura = true;
	}

	private int mProgramaTex, mTextura;
	private static final String VERTEX_SHADER_TEX =
			"uniform mat4 u_MVPMatrix;\n"
			+ "attribute vec4 a_Position;\n"
			+ "attribute vec2 a_TexCoord;\n"
			+ "varying vec2 v_TexCoord;\n"
			+ "void main() {\n"
			+ "  v_TexCoord = a_TexCoord;\n"
			+ "  gl_Position = u_MVPMatrix * a_Position;\n"
			+ "}\n";
	private static final String FRAGMENT_SHADER_TEX =
			"precision mediump float;\n"
			+ "uniform sampler2D u_Texture;\n"
			+ "varying vec2 v_TexCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(u_Texture, v_TexCoord);\n"
			+ "}\n";

	/** GL thread: program and texture of tipTex (TextureHelper), once per creadaTex = false. */
	private void cargaTextura() {
		int vs = compilaShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_TEX);
		int fs = compilaShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_TEX);
		mProgramaTex = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgramaTex, vs);
		GLES20.glAttachShader(mProgramaTex, fs);
		GLES20.glBindAttribLocation(mProgramaTex, 0, "a_Position");
		GLES20.glBindAttribLocation(mProgramaTex, 2, "a_TexCoord");
		GLES20.glLinkProgram(mProgramaTex);
		mTextura = TextureHelper.loadTexture(mContexto, com.braridex.solidus.R.drawable.textura);
		creadaTex = true;
	}

	/** GL thread, in onDrawFrame while textura: the textured faces over their colour. */
	private void dibujaTexturas() {
		if (!creadaTex) cargaTextura();
		GLES20.glUseProgram(mProgramaTex);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgramaTex, "u_MVPMatrix"), 1, false, mMVPMatrix, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextura);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramaTex, "u_Texture"), 0);
		GLES20.glEnableVertexAttribArray(2);
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (t.texturaBuffer == null) continue;
				t.vertexBuffer.position(0);
				GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, STRIDE, t.vertexBuffer);
				t.texturaBuffer.position(0);
				GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 0, t.texturaBuffer);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			}
		}
		GLES20.glDisableVertexAttribArray(2);
		GLES20.glUseProgram(mPrograma);
	}

	/**
	 * The demos' cambiaTextura: texture tipTex on the faces of solid codSolido that already carry
	 * their U,V (UtilSolidus.mapeaTexCoca); textura turns on, the GL texture comes in the next frame.
	 */
	public void cambiaTexturaDemo(byte codSolido) {
		synchronized (listaSolidos) {
			for (TriEle t : listaSolidos) {
				if (t.codtri == codSolido && t.texturaBuffer != null) t.textura = (byte) tipTex;
			}
		}
		textura = true;
	}

	/** Paints the element red (highlight). */
	public void colorLineaRojo(TriEle t) {
		if (t != null) mUtilSR.pintaColor(t, 1f, 0f, 0f);
	}

	/** Gives the element back the sketch colour (green). */
	public void colorLineaCroquis(TriEle t) {
		if (t != null) mUtilSR.pintaColor(t, CreaArcoP.COLOR_CROQUIS[0], CreaArcoP.COLOR_CROQUIS[1], CreaArcoP.COLOR_CROQUIS[2]);
	}

	/** Paints red the whole construction circle of element t (its codAr in listaCons). */
	public void colorCirculoCRojo(TriEle t) {
		if (t == null) return;
		synchronized (listaCons) {
			for (TriEle c : listaCons) {
				if (c.tipo == t.tipo && c.codAr == t.codAr) mUtilSR.pintaColor(c, 1f, 0f, 0f);
			}
		}
	}

	//========================== Muelles ===========================================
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

	//========================== Engranajes ========================================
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

	//========================== Trébol ============================================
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
