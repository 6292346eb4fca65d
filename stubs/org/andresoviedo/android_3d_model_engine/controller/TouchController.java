// Stand-in for the viewer engine's touch controller: one finger dragging turns the model, two fingers
// pinching zoom; each move goes to every listener as a TouchEvent.
package org.andresoviedo.android_3d_model_engine.controller;

import android.app.Activity;
import android.view.MotionEvent;

import org.andresoviedo.util.event.EventListener;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchController {

	public static class TouchEvent extends EventObject {
		private final float gradosX, gradosY, zoom;

		public TouchEvent(Object source, float gradosX, float gradosY, float zoom) {
			super(source);
			this.gradosX = gradosX;
			this.gradosY = gradosY;
			this.zoom = zoom;
		}

		public float getGradosX() { return gradosX; }
		public float getGradosY() { return gradosY; }
		public float getZoom() { return zoom; }
	}

	private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
	private int ancho = 1, alto = 1;
	private float x0, y0, dist0;

	public TouchController(Activity activity) {
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public void setSize(int width, int height) {
		ancho = Math.max(width, 1);
		alto = Math.max(height, 1);
	}

	public boolean onTouchEvent(MotionEvent e) {
		int n = e.getPointerCount();
		float x = e.getX(0), y = e.getY(0);
		float dist = n > 1 ? (float) Math.hypot(e.getX(1) - x, e.getY(1) - y) : 0f;
		int accion = e.getActionMasked();
		if (accion == MotionEvent.ACTION_MOVE) {
			TouchEvent te = null;
			if (n == 1) te = new TouchEvent(this, (x - x0) * 180f / ancho, (y - y0) * 180f / alto, 1f);
			else if (dist0 > 0f && dist > 0f) te = new TouchEvent(this, 0f, 0f, dist / dist0);
			if (te != null) for (EventListener l : listeners) l.onEvent(te);
		}
		// every event moves the reference points; when one of two fingers lifts, the other one stays
		if (accion == MotionEvent.ACTION_POINTER_UP) {
			int queda = e.getActionIndex() == 0 ? 1 : 0;
			x0 = e.getX(queda);
			y0 = e.getY(queda);
			dist0 = 0f;
		} else {
			x0 = x;
			y0 = y;
			dist0 = dist;
		}
		return true;
	}
}
