// Stand-in for the viewer engine's renderer: clears the screen and draws the scene's triangles (shaded
// faces, or their edges in wireframe) through the scene's camera. From onSurfaceChanged it tells its
// listeners the new size (ModelActivity attaches the touch controller then) and, when textos is set,
// writes the model's name and triangle count (or its load error) into the TextViews ModelActivity gives
// it, on the UI thread.
package org.andresoviedo.android_3d_model_engine.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.util.event.EventListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ModelRenderer implements GLSurfaceView.Renderer {

	public static class ViewEvent extends EventObject {

		public enum Code {SURFACE_CHANGED}

		private final Code code;
		private final int width, height;

		public ViewEvent(Object source, Code code, int width, int height) {
			super(source);
			this.code = code;
			this.width = width;
			this.height = height;
		}

		public Code getCode() {
			return code;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	private static final String SOMBREADO_V =
			"uniform mat4 uVP; attribute vec3 aPos; attribute vec3 aNor; varying float vLuz;\n"
			+ "void main() { gl_Position = uVP * vec4(aPos, 1.0);\n"
			+ " vLuz = 0.35 + 0.65 * abs(dot(normalize(aNor), vec3(0.27, 0.53, 0.8))); }";
	private static final String SOMBREADO_F =
			"precision mediump float; uniform vec4 uColor; varying float vLuz;\n"
			+ "void main() { gl_FragColor = vec4(uColor.rgb * vLuz, uColor.a); }";

	public boolean textos;
	public String NombreFile;
	public TextView verror, vmodelo, vnopro, vtrian;
	public SceneLoader scene;

	private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
	private final Handler ui = new Handler(Looper.getMainLooper());
	private final float[] vp = new float[16];
	private float aspecto = 1f;
	private int programa, aPos, aNor, uVP, uColor;
	private float[] cargados;
	private FloatBuffer bufTri, bufNor, bufLin;

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		programa = GLES20.glCreateProgram();
		GLES20.glAttachShader(programa, compila(GLES20.GL_VERTEX_SHADER, SOMBREADO_V));
		GLES20.glAttachShader(programa, compila(GLES20.GL_FRAGMENT_SHADER, SOMBREADO_F));
		GLES20.glLinkProgram(programa);
		aPos = GLES20.glGetAttribLocation(programa, "aPos");
		aNor = GLES20.glGetAttribLocation(programa, "aNor");
		uVP = GLES20.glGetUniformLocation(programa, "uVP");
		uColor = GLES20.glGetUniformLocation(programa, "uColor");
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		aspecto = height == 0 ? 1f : (float) width / height;
		ViewEvent ev = new ViewEvent(this, ViewEvent.Code.SURFACE_CHANGED, width, height);
		for (EventListener l : listeners) l.onEvent(ev);
		if (textos) muestraTextos();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		SceneLoader s = scene;
		if (s == null || s.getVertices() == null) return;
		if (s.getVertices() != cargados) preparaBuffers(s.getVertices(), s.getNormales());

		s.getCamera().matrizVP(vp, aspecto);
		GLES20.glUseProgram(programa);
		GLES20.glUniformMatrix4fv(uVP, 1, false, vp, 0);
		GLES20.glEnableVertexAttribArray(aPos);
		if (s.isWireframe()) {
			GLES20.glUniform4f(uColor, 0.6f, 1f, 0.6f, 1f);
			GLES20.glDisableVertexAttribArray(aNor);
			GLES20.glVertexAttrib3f(aNor, 0.27f, 0.53f, 0.8f);
			GLES20.glVertexAttribPointer(aPos, 3, GLES20.GL_FLOAT, false, 0, bufLin);
			GLES20.glDrawArrays(GLES20.GL_LINES, 0, bufLin.capacity() / 3);
		} else {
			GLES20.glUniform4f(uColor, 1f, 0.5f, 0f, 1f);
			GLES20.glEnableVertexAttribArray(aNor);
			GLES20.glVertexAttribPointer(aNor, 3, GLES20.GL_FLOAT, false, 0, bufNor);
			GLES20.glVertexAttribPointer(aPos, 3, GLES20.GL_FLOAT, false, 0, bufTri);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, bufTri.capacity() / 3);
		}
		GLES20.glDisableVertexAttribArray(aPos);
	}

	// name (last path segment) and triangle count, or the load error; nothing while no model was chosen
	private void muestraTextos() {
		final SceneLoader s = scene;
		final String nombre = NombreFile == null ? "" : NombreFile.substring(NombreFile.lastIndexOf('/') + 1);
		ui.post(new Runnable() {
			public void run() {
				if (s == null || (s.getVertices() == null && s.getError() == null)) return;
				if (vmodelo != null) vmodelo.setText(nombre);
				if (s.getError() != null) {
					if (verror != null) verror.setText(s.getError());
				} else if (vtrian != null) vtrian.setText("Triangles: " + s.getTriangulos());
			}
		});
	}

	private void preparaBuffers(float[] v, float[] n) {
		bufTri = buffer(v);
		bufNor = buffer(n);
		// each triangle as its three edges
		float[] l = new float[v.length * 2];
		for (int t = 0, k = 0; t < v.length; t += 9) {
			for (int a = 0; a < 3; a++) {
				int b = (a + 1) % 3;
				for (int c = 0; c < 3; c++) l[k++] = v[t + a * 3 + c];
				for (int c = 0; c < 3; c++) l[k++] = v[t + b * 3 + c];
			}
		}
		bufLin = buffer(l);
		cargados = v;
	}

	private static FloatBuffer buffer(float[] datos) {
		FloatBuffer fb = ByteBuffer.allocateDirect(datos.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(datos).position(0);
		return fb;
	}

	private static int compila(int tipo, String codigo) {
		int sh = GLES20.glCreateShader(tipo);
		GLES20.glShaderSource(sh, codigo);
		GLES20.glCompileShader(sh);
		return sh;
	}
}
