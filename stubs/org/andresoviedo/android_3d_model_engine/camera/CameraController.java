// Stand-in for the viewer engine's camera controller: turns the touch controller's drags and pinches
// into camera moves.
package org.andresoviedo.android_3d_model_engine.camera;

import org.andresoviedo.android_3d_model_engine.controller.TouchController;
import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.util.event.EventListener;

import java.util.EventObject;

public class CameraController implements EventListener {

	private final Camera camera;

	public CameraController(Camera camera) {
		this.camera = camera;
	}

	@Override
	public boolean onEvent(EventObject event) {
		if (!(event instanceof TouchController.TouchEvent)) return false;
		TouchController.TouchEvent te = (TouchController.TouchEvent) event;
		camera.gira(te.getGradosX(), te.getGradosY());
		camera.zoom(te.getZoom());
		return true;
	}
}
