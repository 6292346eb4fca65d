/*
 * Builds the data for three reference axes of length l starting at the origin: x red, y green and
 * z blue. Each vertex is seven floats, the position followed by the colour's r, g, b, a. The index
 * buffer lists the six vertices in order, one pair for each axis.
 */
package com.braridex.solidus.android.menus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class EjesRef {
	
	public final FloatBuffer vertexBuffer;
	public final ShortBuffer drawListBuffer;
	
	float l = 0.2f;
    float[] lCoords={
    		0f,0f,0f,1f,0f,0f,1f,
    		l,0f,0f,1f,0f,0f,1f,
            0f,0f,0f,0f,1f,0f,1f,
            0f,l,0f,0f,1f,0f,1f,
            0f,0f,0f,0f,0f,1f,1f,
            0f,0f,l,0f,0f,1f,1f,
            };
    private final short[] ordenEjes = {0, 1, 2, 3, 4, 5};

    public EjesRef() {
    	
    	
  	  // Uses 4 bytes per float and native byte order, as GL expects for direct buffers. The
  	  // positions are reset to 0 so that reads start at the first element.
  	  ByteBuffer bb = ByteBuffer.allocateDirect(
                lCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(lCoords);
        vertexBuffer.position(0);
        
        ByteBuffer dlb = ByteBuffer.allocateDirect(
                ordenEjes.length * 2);
                dlb.order(ByteOrder.nativeOrder());
    
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(ordenEjes);
        drawListBuffer.position(0);
    	
    }
	
}
