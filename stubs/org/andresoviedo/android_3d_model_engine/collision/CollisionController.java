// Stand-in for the viewer engine's collision (selection) controller. The stand-in viewer selects
// nothing, so there is nothing to report to listeners and the touches it receives are ignored.
package org.andresoviedo.android_3d_model_engine.collision;

import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.event.EventListener;

import java.util.EventObject;

public class CollisionController implements EventListener {

	public CollisionController(ModelSurfaceView view, SceneLoader scene) {
	}

	public void addListener(EventListener listener) {
	}

	@Override
	public boolean onEvent(EventObject event) {
		return false;
	}
}
