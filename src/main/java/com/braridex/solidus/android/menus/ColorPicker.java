package com.braridex.solidus.android.menus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

// Dialogo de eleccion de color: dos filas de muestras de una paleta fija (con el color inicial).
// Al tocar una muestra el color pasa a las caras que boton12 dejo en SR.listaPoli (las del ultimo
// croquis) y a su colorS; luego se pasa el color (argb) al listener y se cierra.
public class ColorPicker extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	private static final int[] PALETA = {
			Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK, Color.RED,
			0xFFFF8000, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
			Color.MAGENTA, 0xFF804000 };

	public ColorPicker(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// El color inicial va primero si no esta en la paleta.
		int[] colores = PALETA;
		boolean esta = false;
		for (int c : PALETA) if (c == mInitialColor) esta = true;
		if (!esta) {
			colores = new int[PALETA.length + 1];
			colores[0] = mInitialColor;
			System.arraycopy(PALETA, 0, colores, 1, PALETA.length);
		}

		float d = getContext().getResources().getDisplayMetrics().density;
		int lado = (int) (48 * d), margen = (int) (4 * d);
		int porFila = (colores.length + 1) / 2;

		LinearLayout filas = new LinearLayout(getContext());
		filas.setOrientation(LinearLayout.VERTICAL);
		filas.setPadding(margen, margen, margen, margen);
		filas.setBackgroundColor(Color.DKGRAY); // fondo distinto de blanco, grises y negro
		LinearLayout fila = null;
		for (int i = 0; i < colores.length; i++) {
			if (i % porFila == 0) {
				fila = new LinearLayout(getContext());
				filas.addView(fila);
			}
			final int color = colores[i];
			View muestra = new View(getContext());
			muestra.setBackgroundColor(color);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lado, lado);
			lp.setMargins(margen, margen, margen, margen);
			muestra.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pintaUltimoSolido(color);
					mListener.colorChanged(color);
					dismiss();
				}
			});
			fila.addView(muestra, lp);
		}
		setContentView(filas);
		setTitle("Color");
	}

	// Caras reunidas en SR.listaPoli y colorS del ultimo croquis, que cargaColor lleva a las tapas.
	private static void pintaUltimoSolido(int color) {
		float r = Color.red(color) / 255f, g = Color.green(color) / 255f, b = Color.blue(color) / 255f;
		float a = Color.alpha(color) / 255f;
		synchronized (SR.listaSolidos) {
			for (TriEle t : SR.listaPoli) SR.pintaCara(t, r, g, b, a);
			if (!SR.listaCroquis.isEmpty()) {
				float[] c = SR.listaCroquis.getLast().colorS;
				c[0] = r;
				c[1] = g;
				c[2] = b;
				SR.cargaColor(SR.listaCroquis.getLast());
			}
		}
	}
}
