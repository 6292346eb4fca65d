package com.braridex.solidus.android.menus;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braridex.solidus.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The CAD screen (PrimitivaActivity) opened on a prepared host, and the user's actions on it. */
public abstract class PantallaCad {

	protected PrimitivaActivity a;
	protected PrimitivaSurfaceView gl;
	protected SR r;

	@Before
	public void abre() {
		Anfitrion.prepara();
		SR.plactivo = 0;
		abre(Robolectric.buildActivity(PrimitivaActivity.class).setup().get());
	}

	/** p becomes the screen the actions go to. */
	protected void abre(PrimitivaActivity p) {
		a = p;
		gl = a.findViewById(R.id.gl_surface_view);
		r = gl.getModelRenderer();
		Anfitrion.superficie(r);
	}

	protected void pulsa(int id) throws InterruptedException {
		a.findViewById(id).performClick();
		Anfitrion.esperaGL(gl);
		Anfitrion.dibuja(r);
	}

	protected String texto(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected String mensaje() {
		return texto(R.id.errorView);
	}

	/** A button that opens a list dialog, then the dialog's item. */
	protected void dialogo(int boton, int item) throws InterruptedException {
		pulsa(boton);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Anfitrion.esperaGL(gl);
		Anfitrion.dibuja(r);
	}

	/** SKETCH, then the dialog's item. */
	protected void croquis(int item) throws InterruptedException {
		dialogo(R.id.Button3, item);
	}

	/** PLANE, the plane's button, OK, new sketch. */
	protected void croquisEn(int plano) throws InterruptedException {
		pulsa(R.id.Button2);
		pulsa(plano);
		pulsa(R.id.Button40);
		croquis(0);
	}

	/** CIRCLE centred at c, radius in hundredths, OK. */
	protected void circulo(float[] c, int radio) throws InterruptedException {
		pulsa(R.id.Button9);
		pulsa(R.id.Button54);
		toca(c);
		gira(R.id.np2Id, radio);
		pulsa(R.id.Button40);
	}

	/** LINE, the polyline through the points, closed. */
	protected void contorno(float[]... p) throws InterruptedException {
		pulsa(R.id.Button8);
		pulsa(R.id.Button61);
		for (int i = 0; i + 1 < p.length; i++) desliza(p[i], p[i + 1]);
		pulsa(R.id.Button62);
	}

	/** PLANE, plane on the face under p, OK. */
	protected void planoEnCara(float[] p) throws InterruptedException {
		pulsa(R.id.Button2);
		pulsa(R.id.Button34);
		toca(p);
		pulsa(R.id.Button40);
	}

	/** PLANE on the face under p and a new sketch on it. */
	protected void croquisEnCara(float[] p) throws InterruptedException {
		planoEnCara(p);
		croquis(0);
	}

	/** A tap on the screen point where model point p is drawn (throws only in overrides that wait for GL). */
	protected void toca(float[] p) throws InterruptedException {
		float[] s = Anfitrion.pantalla(r, p);
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, s[0], s[1], 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, s[0], s[1], 0));
		Anfitrion.dibuja(r);
	}

	/** One-finger slide between the screen points of two model points. */
	protected void desliza(float[] p, float[] q) {
		float[] s = Anfitrion.pantalla(r, p), t = Anfitrion.pantalla(r, q);
		Anfitrion.arrastra(gl, s[0], s[1], t[0], t[1]);
		Anfitrion.dibuja(r);
	}

	/** The picker's own listener, called as the picker calls it on a turn. */
	protected void gira(int id, int nuevo) {
		NumberPicker np = a.findViewById(id);
		int antes = np.getValue();
		np.setValue(nuevo);
		shadowOf(np).getOnValueChangeListener().onValueChange(np, antes, nuevo);
		Anfitrion.dibuja(r);
	}
}
