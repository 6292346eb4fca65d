/*
 * Builds a 20×20 grid of points spanning a plane from an origin and two direction points. The grid
 * is kept both as a 3-D array for snapping and as a direct FloatBuffer of seven floats per vertex
 * for drawing. CreaRejillaPlBa must run before capturaRejillaXYZ, because until then every grid
 * point is (0,0,0).
 */
package com.braridex.solidus.android.menus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class CreaRejillaXYZ {

    /**
     * Seven floats per vertex, x, y and z followed by four 1.0 values, for 2800 floats in all.
     */
    private float arrayBufRej[] = new float[(20 * 20) * 7];
    private float rejilla[][][] = new float[20][20][3];

    /**
     * Row j holds the points po + 0.1*j along pX, stepping 0.1 along pY from there.
     */
    void CreaRejillaPlBa(float po[], float pX[], float pY[]){
        float pvX[];
        float pvY[];
        float p[] = new float[3];
        float kx,ky;
        if (vertexBuffer != null) vertexBuffer.clear();

        p[0] = po[0];
        p[1] = po[1];
        p[2] = po[2];

        // Both axes are unit vectors from po towards pX and pY; the grid steps 0.1 along them and
        // reaches about 1.9 at index 19, since kx and ky grow by repeated float addition.
        pvX = vector3D(pX,po);
        pvY = vector3D(pY,po);

        float [] jx = {p[0], p[1], p[2]};

        kx=0.0f;
        ky=0.0f;
        int ix = 0;
        for (int j=0; j<=19; j++){
                for (int i = 0; i <= 19; i++) {
                    jx[0] = p[0] + pvY[0]*kx + pvX[0]*ky;
                    jx[1] = p[1] + pvY[1]*kx + pvX[1]*ky;
                    jx[2] = p[2] + pvY[2]*kx + pvX[2]*ky;
                    rejilla[j][i][0] = jx[0];
                    rejilla[j][i][1] = jx[1];
                    rejilla[j][i][2] = jx[2];
                    arrayBufRej[ix] = jx[0];
                    arrayBufRej[ix+1] = jx[1];
                    arrayBufRej[ix+2] = jx[2];
                    arrayBufRej[ix+3] = 1.f;
                    arrayBufRej[ix+4] = 1.f;
                    arrayBufRej[ix+5] = 1.f;
                    arrayBufRej[ix+6] = 1.f;
                    ix = ix + 7;
                    kx = kx + 0.1f;
            }
            kx = 0.0f;
            ky = ky + 0.1f;

        }

        if(arrayBufRej.length <= (20 * 20) * 7){
            try{
                // Allocates 4 bytes per float for 2800 floats in native byte order; the position
                // is reset to 0 so readers start at the first vertex.
                vertexBuffer = ByteBuffer.allocateDirect(4 * (20 * 20) * 7).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexBuffer.put(arrayBufRej);
                vertexBuffer.position(0);
            }catch(IllegalArgumentException iae) {
                System.out.println("Exception thrown : " + iae);
            }

        }
    }

    FloatBuffer vertexBuffer;

    /**
     * Returns the unit vector from p2 to p1; coincident points give NaN components.
     */
    private float[] vector3D(float p1[], float p2[]){
        float vec[];
        vec = new float[3];
        float s;

        vec[0] = p1[0] - p2[0];
        vec[1] = p1[1] - p2[1];
        vec[2] = p1[2] - p2[2];

        s = (float) Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
        vec[0] = vec[0] / s;
        vec[1] = vec[1] / s;
        vec[2] = vec[2] / s;

        return vec;
    }

    /**
     * Snaps poC to the first grid point, scanning row by row, whose x, y and z each lie within
     * 0.05 of poC; poC is overwritten and returned, or returned unchanged if no point matches.
     * Example: a grid from (0,0,0) with x and y axes snaps poC (0.32, 0.18, 0.01) to row 3, column
     * 2, about (0.3, 0.2, 0).
     */
    public float[] capturaRejillaXYZ(float[] poC){
        boolean bx,by,bz;

        for(int j=0;j<=19;j++){
            for (int i=0;i<=19;i++){
                bx = (Math.abs(rejilla[j][i][0] - poC[0]) < 0.05f);
                by = (Math.abs(rejilla[j][i][1] - poC[1]) < 0.05f);
                bz = (Math.abs(rejilla[j][i][2] - poC[2]) < 0.05f);
                if (bx & by & bz){
                    poC[0] = rejilla[j][i][0];
                    poC[1] = rejilla[j][i][1];
                    poC[2] = rejilla[j][i][2];
                    return poC;
                }
            }
        }
        return poC;
    }
}
