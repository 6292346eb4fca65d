package com.braridex.solidus.android.menus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**       CLASS TextureHelper
 * Definir y cargar texturas
 *                  **/
public class TextureHelper {
	/**
	 * Generates a GL texture, uploads the decoded resource to it and recycles the bitmap. This
	 * needs a current GL context on the calling thread. A handle of 0 means generation failed and
	 * is reported as a RuntimeException.
	 */
	@SuppressLint("WrongConstant")
	public static int loadTexture(final Context context, final int resourceId){
		final int[] textureHandle = new int[1];
		GLES20.glGenTextures(1, textureHandle, 0);
		if (textureHandle[0] != 0){
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Keeps the bitmap at its pixel size instead of scaling it to the screen density.
			options.inScaled = false;   // No se reescala la imagen
			// Cargar la texture de los recursos.
			final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					resourceId, options);
			// Bind 2D con el objeto texture en la textura
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
			// Filtrado de texturas
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, 
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			// Both filters are NEAREST, so no mipmaps are needed and none are generated.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			// texture a OpenGL y limpiar de mapas de bits
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// Reciclado  bitmap, ya no es necesario.
			bitmap.recycle();
		}
		if (textureHandle[0] == 0){
			throw new RuntimeException("Error loading texture.");
		}
		return textureHandle[0];
	}
	
	/**
	 * Uploads a caller-supplied bitmap and then recycles it, so the caller must not use that
	 * bitmap afterwards. A null or already recycled bitmap still returns a valid handle, but to a
	 * texture with no image data.
	 */
	@SuppressLint("WrongConstant")
	public static int cargaFoto(Bitmap bitmap)  {
		final int[] textureHandle = new int[1];
	
		GLES20.glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0)
		{
			// These options are never read in this method.
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;   // No se reescala la imagen

			// Bind 2D con el objeto texture en la textura
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

			// Filtrado de texturas
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, 
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

			// texture a OpenGL y limpiar de mapas de bits
			if(bitmap !=null && !bitmap.isRecycled()) {
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        
			// Reciclado  bitmap, ya no es necesario.
			bitmap.recycle();
			}
		}
		
		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error loading texture.");
		}
		
		return textureHandle[0];
	
		
	}

}//  End CLASS TextureHelper
