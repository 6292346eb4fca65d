package com.braridex.solidus.android.menus;

import android.opengl.Matrix;

/**
 * Class: RayLine
 * Description: Implements a single ray that can cast into a scene.
 * */
public class RayLine {

	/**
	 * These scratch arrays are reused on every call, so a single RayLine must not be shared across
	 * threads.
	 */
	float				m[] = new float[16];
	float				in[]	= new float[4];							
	float				out[]	= new float[4];			
	
	
	RayLine()   {
		
	}
	
	/**
     * unProject window coordinates into opengl world space
     * @param x, y, z window coordinates (z in [0, 1])
     * @param mvpMatrix the modelview and project matrix to unproject
     * @param width, height viewport size
     * @return float[3] containing world coordinates, or null if w is zero
     */
	float[] unProject(float x, float y, float z, float[] mvpMatrix, 
			int width, int height)   {
		// Invert the MVP Matrix
		
		Matrix.invertM(m, 0, mvpMatrix, 0);

		// Transform the screen point to opengl world space
		in[0] = ((x / (float)width)*2f) - 1f;
		// Maps pixels to normalized device coordinates in the range -1 to 1. For example, x=540
		// with width=1080 gives 0. y is not flipped, so a caller using top-left window coordinates
		// must pass height minus y.
		in[1] = ((y / (float)height)*2f) - 1f;
		// The depth value goes from 0 to 1 into the range -1 to 1, so z=0 is the near plane and
		// z=1 is the far plane.
		in[2] = ((z)*2f) - 1f;
		
		// w=1 marks this as a point, so the inverse matrix applies translation to it.
		in[3] = 1f;

		Matrix.multiplyMV(out, 0, m, 0, in, 0);

		// An exact comparison with zero; a w that is tiny but nonzero still gets divided and can
		// give huge coordinates.
		if(out[3]==0.0)   {
			// A divide by zero occurred. This indicates that you tried to
			// unproject invalid window coordinates
			return null;                                            
		}

		// Perspective divide: multiplying by the reciprocal is done once and then applied to x, y
		// and z.
		out[3] = 1.0f/out[3];

		return new float[] {out[0]*out[3], out[1]*out[3], out[2]*out[3]};
	}


} // FIN Class RayLine
