// Stand-in for the viewer engine's camera: what SceneLoader.getCamera() hands to CameraController.
// It looks at the model's centre from a distance; drags turn the model, pinches move the eye.
package org.andresoviedo.android_3d_model_engine.model;

import android.opengl.Matrix;

public class Camera {

	private final float[] centro = new float[3];
	private float radio = 1f;
	private volatile float distancia = 3f;
	private volatile float anguloX, anguloY;

	// fits the view to the bounding box min..max
	public void encuadra(float[] min, float[] max) {
		float dx = max[0] - min[0], dy = max[1] - min[1], dz = max[2] - min[2];
		for (int i = 0; i < 3; i++) centro[i] = (min[i] + max[i]) / 2f;
		radio = Math.max((float) Math.sqrt(dx * dx + dy * dy + dz * dz) / 2f, 1e-6f);
		distancia = 3f * radio;
		anguloX = anguloY = 0f;
	}

	public void gira(float gradosX, float gradosY) {
		anguloX += gradosX;
		anguloY += gradosY;
	}

	public void zoom(float factor) {
		distancia = Math.max(radio * 1.2f, Math.min(radio * 20f, distancia / factor));
	}

	// view-projection for a surface of aspect ancho/alto
	public void matrizVP(float[] vp, float aspecto) {
		float[] proy = new float[16], vista = new float[16];
		Matrix.perspectiveM(proy, 0, 45f, aspecto, Math.max(distancia - 2f * radio, distancia / 100f),
				distancia + 2f * radio);
		Matrix.setLookAtM(vista, 0, 0f, 0f, distancia, 0f, 0f, 0f, 0f, 1f, 0f);
		Matrix.rotateM(vista, 0, anguloY, 1f, 0f, 0f);
		Matrix.rotateM(vista, 0, anguloX, 0f, 1f, 0f);
		Matrix.translateM(vista, 0, -centro[0], -centro[1], -centro[2]);
		Matrix.multiplyMM(vp, 0, proy, 0, vista, 0);
	}
}
