package com.braridex.solidus.controller;

import android.view.MotionEvent;

import com.braridex.solidus.android.menus.PrimitivaSurfaceView;
import com.braridex.solidus.android.menus.SR;

// Control de camara de la pantalla CAD: un dedo gira la vista, dos dedos (pellizco) hacen zoom.
// PrimitivaSurfaceView solo le pasa el toque sin croquis abierto ni plano en colocacion.
public class TouchController2 {

	// Giro con un dedo permitido.
	public static boolean rotacion = true;

	private final PrimitivaSurfaceView view;
	private final SR mR;
	private float mPreviousX, mPreviousY;
	private float distAnterior; // separacion de los dos dedos en el evento anterior

	public TouchController2(PrimitivaSurfaceView view, SR renderer) {
		this.view = view;
		this.mR = renderer;
	}

	public boolean onTouchEvent(MotionEvent e) {
		if (e == null) return true;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPreviousX = e.getX();
			mPreviousY = e.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (e.getPointerCount() == 2) distAnterior = distancia(e);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Sigue el dedo que queda, sin salto al volver a girar.
			int queda = (e.getActionIndex() == 0) ? 1 : 0;
			mPreviousX = e.getX(queda);
			mPreviousY = e.getY(queda);
			break;
		case MotionEvent.ACTION_MOVE:
			if (e.getPointerCount() == 1) {
				// Misma escala que la vista (delta / 2). La vista ya suma X en los modos 1 y 8
				// (aqui solo Y) e Y en el 9, giro solo sobre el eje horizontal (aqui nada).
				float dx = (e.getX() - mPreviousX) / 2f;
				float dy = (e.getY() - mPreviousY) / 2f;
				if (rotacion) {
					mR.rotacionSI = true;
					int modo = mR.accionDW;
					if (modo != 1 && modo != 8 && modo != 9) mR.mDeltaX += dx;
					if (modo != 9) mR.mDeltaY += dy;
				}
				mPreviousX = e.getX();
				mPreviousY = e.getY();
			} else if (e.getPointerCount() == 2) {
				float dist = distancia(e);
				if (distAnterior > 0 && dist > 0) {
					// Separar los dedos acerca (zoom menor), juntarlos aleja.
					final float factor = distAnterior / dist;
					view.queueEvent(new Runnable() {
						public void run() {
							float z = mR.zoom * factor;
							if (z < 0.2f) z = 0.2f;
							if (z > 1.1f) z = 1.1f;
							mR.zoom = z;
							mR.zoomIO(mR.zoom);
						}
					});
				}
				distAnterior = dist;
			}
			break;
		default:
			break;
		}
		return true;
	}

	private float distancia(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
