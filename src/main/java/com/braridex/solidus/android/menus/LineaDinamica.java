/*
 * Keeps a two-vertex line in a direct float buffer, seven floats per vertex, and measures its
 * length. Both vertices start with zeros in their first three floats, the given centre in the next
 * three, and 1 in the last.
 */
package com.braridex.solidus.android.menus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class LineaDinamica {

	final FloatBuffer vertexBuffer;

	float[] coords = new float[14]; // 2 vertices de 7 floats
	float[] lCor = new float[12]; // 4 puntos xyz para los constructores de lineas

	float cota;
	float[] delta = new float[3];

	LineaDinamica(float[] centro) {

		coords[0] = 0f;
		coords[1] = 0f;
		coords[2] = 0f;
		coords[3] = centro[0];
		coords[4] = centro[1];
		coords[5] = centro[2];
		coords[6] = 1f;
		
		coords[7]= 0f;
		coords[8] = 0f;
		coords[9] = 0f;
		coords[10] = centro[0];
		coords[11] = centro[1];
		coords[12] = centro[2];
		coords[13] = 1f;


		// 14 floats at 4 bytes each need 56 bytes; the direct buffer uses the platform's native
		// byte order.
		ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
		bb.order(ByteOrder.nativeOrder());

		vertexBuffer = bb.asFloatBuffer();

		vertexBuffer.put(coords);

		// Rewinds the buffer after the bulk put so that readers start at the first float.
		vertexBuffer.position(0);

	}
 
	public float distancia3D(){
		delta[0] = vertexBuffer.get(0) - vertexBuffer.get(7);
		delta[1] = vertexBuffer.get(1) - vertexBuffer.get(8);
		delta[2] = vertexBuffer.get(2) - vertexBuffer.get(9);
		cota = (float) Math.sqrt((delta[0] * delta[0] + delta[1] * delta[1] + delta[2] * delta[2]));
		// cota keeps the plain length and the return value scales it by 100. For example, ends at
		// (0,0,0) and (0.03,0.04,0) give a length of 0.05 and a return value of 5.
		return cota * 100;
		
	}
	 
  

}
