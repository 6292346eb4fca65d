/*
 * Tests whether a ray meets a triangle, using the Vector helpers for differences, dot and cross
 * products. It first intersects the ray with the triangle's plane, then checks the hit point's
 * parametric coordinates s and t within the triangle.
 */
package com.braridex.solidus.android.menus;

import java.util.Arrays;

//===================================================================
// Class: TriangleRay
// Description: Coordinates for a triangle.
//===================================================================
public class TriangleRay {
    public float[] V0, V1, V2;

    // Triangle class constructor.
    public TriangleRay(float[] tri0, float[] tri1, float[] tri2) {
            V0 = tri0;
            V1 = tri1;
            V2 = tri2;
    }
	
    private static final float SMALL_NUM = 0.00000001f;
    //-------------------------------------------------------------------------------------------------
    // Intersection between a Ray and a Triangle
    // Returns -1 for a degenerate triangle, 0 for no hit, 1 for a hit
    // and 2 when the ray lies in the triangle's plane.
    //-------------------------------------------------------------------------------------------------
    public int intersectRayTri(float[] rayOrigin, float[] rayDirection, TriangleRay triangle, float[] intersectPoint) {
        float[] u, v, n;
        float[] dir, w0, w;
        float r, a, b;

        u = Vector.minus(triangle.V1, triangle.V0);
        v = Vector.minus(triangle.V2, triangle.V0);
        n = Vector.crossProduct(u, v);

        if (Arrays.equals(n, new float[]{0f, 0f, 0f}))  {
            return -1;
        }

        // rayDirection is used as a second point on the ray, so dir runs from rayOrigin toward it.
        dir = Vector.minus(rayDirection, rayOrigin);
        w0 = Vector.minus(rayOrigin, triangle.V0);
        a = -Vector.dot(n, w0);
        b = Vector.dot(n, dir);

        // A b near zero means the ray is parallel to the plane; a == 0 then means the origin lies
        // in the plane.
        if (Math.abs(b) < SMALL_NUM) {
            if (a == 0) {
            	return 2;
            }
            else {
            	return 0;
            }
        }


        r = a / b;

        // A negative r puts the plane behind rayOrigin.
        if (r < 0.0)  {
            return 0;
        }

        float[] P = Vector.addition(rayOrigin,
                        Vector.scalarProduct(r, dir));

        // intersectPoint is filled before the inside test, so it also holds the plane point when
        // the s or t checks return 0.
        intersectPoint[0] = P[0];
        intersectPoint[1] = P[1];
        intersectPoint[2] = P[2];

        float uu, uv, vv, wu, wv, D;
        uu = Vector.dot(u, u);
        uv = Vector.dot(u, v);
        vv = Vector.dot(v, v);
        w = Vector.minus(intersectPoint, triangle.V0);
        wu = Vector.dot(w, u);
        wv = Vector.dot(w, v);
        D = uv * uv - uu * vv;

        float s, t;
        // Example: V0=(0,0,0), V1=(1,0,0), V2=(0,1,0), origin (0.2,0.2,1) and second point
        // (0.2,0.2,0) give r=1, P=(0.2,0.2,0), D=-1 and s=t=0.2, so the result is 1.
        s = (uv * wv - vv * wu) / D;
        if (s < 0.0 || s > 1.0) {
        	
            return 0;
        }
        t = (uv * wu - uu * wv) / D;
        if (t < 0.0 || (s + t) > 1.0) {
        	
            return 0;
        }

        return (1);
    }	
} // END of Triangle Ray
