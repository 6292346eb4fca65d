// Stand-in for the viewer engine's GL view: inflated from the sw6hmodel2/sw7a10model2 layouts, it owns
// the renderer (public mRenderer, as ModelActivity reads it) and hands touches to the touch controller
// once ModelActivity has set it.
package org.andresoviedo.android_3d_model_engine.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.andresoviedo.android_3d_model_engine.controller.TouchController;
import org.andresoviedo.util.event.EventListener;

public class ModelSurfaceView extends GLSurfaceView {

	public ModelRenderer mRenderer;
	private TouchController touchController;

	public ModelSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		mRenderer = new ModelRenderer();
		setRenderer(mRenderer);
	}

	// the view's events (surface size) come from its renderer
	public void addListener(EventListener listener) {
		mRenderer.addListener(listener);
	}

	public ModelRenderer getModelRenderer() {
		return mRenderer;
	}

	public void setTouchController(TouchController touchController) {
		this.touchController = touchController;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchController != null) return touchController.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
