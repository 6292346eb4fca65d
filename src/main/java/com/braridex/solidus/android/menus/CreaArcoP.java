package com.braridex.solidus.android.menus;

/**
 * Builds circles and regular polygons of a sketch (SR.mCreaArcoP).
 */
public class CreaArcoP {

	/**
	 * nseg-segment circle (or regular polygon) of radius radio centred at centro, in the plane of
	 * normal, starting toward dirRef and turned by giro; returns one of its elements.
	 */
	public TriEle creaCirculo(byte codtri, int codArco, float[] centro, float radio, int nseg, float[] normal,
			int tipope, int modo, float[] dirRef, float giro) {
		throw new UnsupportedOperationException("CreaArcoP.creaCirculo");
	}
}
