/*
 * Turns touches on an OpenGL ES 2 view into changes on the SR object that is set as its renderer,
 * driven by the mode number in mRender.accionDW. During a drag, each MOVE adds a scaled pointer
 * delta to mRender.mDeltaX or mDeltaY. A press in modes 60 or 61 picks a face under the finger
 * with seleccionaCara, acts on it, shows a message and switches to mode 8. A release ends or
 * records modes 6, 1, 28 and 10. The last touch position is kept between events so each delta is
 * measured from it. The helper methods build unit direction and normal vectors from a TriEle's
 * vertexBuffer.
 */
package com.braridex.solidus.android.menus;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.IOException;

public class DemoSurfaceView extends GLSurfaceView {
	public DemoActivity parent;
	public SR mRender;
	private float mPreviousX;
	private float mPreviousY;
	/**
	 * Divisor for the pixel deltas below, so the same finger travel moves the model by a similar
	 * amount on screens of different density.
	 */
	private float mDensity = 1.0f;
	private float deltaX;
	private float deltaY;
	private TriEle mTE = null;
	
	float px1 = 0;
	float py1 = 0;
	Croquis mSB =null;
	
	public DemoSurfaceView(Context context, AttributeSet attrs) throws IllegalAccessException, IOException {
		super(context, attrs);
		// The cast requires the view to be inflated inside a DemoActivity; any other context
		// throws ClassCastException here.
		parent = (DemoActivity) context;
		// GLSurfaceView requires the client version to be set before setRenderer is called.
		setEGLContextClientVersion(2);
		mRender = new SR(this);
		setRenderer(mRender);
	}
	
	
	
	@Override
	public boolean onTouchEvent( MotionEvent e ){
		float x = 0;
		float y = 0;
		if(e != null){
			x = e.getX();
		     y = e.getY();
			}else{
				return super.onTouchEvent(e);
			}

			
			 if (e.getAction() == MotionEvent.ACTION_MOVE) {
				   // Halved travel since the previous event: moving from x=100 to x=140 at density
				   // 1 gives deltaX = 40 / 1 / 2 = 20.
				   deltaX = (x - mPreviousX) / mDensity / 2f;
				   deltaY = (y - mPreviousY) / mDensity / 2f;
				   
					// Modes 1 and 8 both add deltaX to mDeltaX, and mode 9 adds deltaY to mDeltaY;
					// any other mode ignores movement.
					switch(mRender.accionDW){
					case 1:
					      mRender.mDeltaX = mRender.mDeltaX + deltaX;
						break;
					case 8:
						mRender.mDeltaX += deltaX;
					break;
					case 9:
						mRender.mDeltaY += deltaY;
					break;
					}
				 }
			 if (e.getAction() == MotionEvent.ACTION_DOWN) {
				 
				 
				 	switch(mRender.accionDW){
				 case 60:
					 	mTE = null;
					 	// On a hit, the face becomes mRender.mTriEle, the ray line is built, a
					 	// message is shown in the language chosen by idioma, and the mode becomes
					 	// 8 so later drags shift mDeltaX. On a miss the mode stays 60, so the next
					 	// press tries again.
					 	mTE = mRender.seleccionaCara(x, y, true, 0 , 0 , true);
					 	if(mTE != null){
					 		mRender.mTriEle= mTE;					 		
					 		mRender.lineaRay();
					 		
							if (mRender.idioma == 0) {
								mRender.vError(" Move the model to see the Ray.\n " + "RED: Ray traced from the\n "
										+ "(green) touched screen point.\n " + "BLUE FACE= Ray collision detection.");
							} else {
								mRender.vError(" Mueve el modelo para ver el Rayo.\n " + "ROJO: Rayo trazado desde el punto\n "
										+ "tocado en pantalla (en verde). \n " + "CARA AZUL= Cara detectada por el rayo.");
							}
					 		mRender.accionDW = 8;
					 	}					 
				 break;			
				 case 8:
				 case 9:
					 // Set on the press, before any MOVE of the drag arrives.
					 mRender.rotacionSI  = true;				 	
				 break;
				 case 61:
					 		mTE = null;
					 		// Picks with false flags; on a hit runs ajusteExtCil with mRender.n
					 		// and the stored face's radAr, then returns to mode 8.
					 		mTE = mRender.seleccionaCara(x, y, false, 0 , 0 , false);
						 	if(mTE != null){
						 		mRender.ajusteExtCil(mRender.n,(byte)1,(byte)3, mRender.mTriEle.radAr,0);
								if (mRender.idioma == 0) {
									mRender.vError(" Move the model.\n Now, the extruded feature\n extends to the surface. \n New points = ray collision detection. ");
								} else {
									mRender.vError(" Mueve el  modelo:\n Ahora, la extrusion se extiende\n hasta la superficie. Nuevos\n vertices = deteccion por rayos.");
								}
						 		mRender.accionDW = 8;
						 		}	
				 break;
				 }
			 }
			 if (e.getAction() == MotionEvent.ACTION_UP) {
					// Mode 6 resets to 0, mode 28 records the release point in px1/py1, and mode
					// 10 clears lineaDI before onUPLinea gets the release point.
					switch(mRender.accionDW){
					case 6:
						mRender.accionDW =0;
						break;
						case 1:
							// Only the travel since the last MOVE; that MOVE already added its delta.
							mRender.mDeltaX = mRender.mDeltaX + (x - mPreviousX) / mDensity / 2f;
							break;
						case 28:
							px1 = x;
							py1 = y;
							
							break;
						case 10:
							mRender.lineaDI = false;
							mRender.onUPLinea(x, y);
						 	break;
						}
			 }

			// Stored after every event, including DOWN, so the first MOVE of a gesture measures
			// from the press point and not from where the previous gesture ended.
			mPreviousX = x;
			mPreviousY = y;
			return true;
	}
		
	/**
	 * Only this overload sets the density; the constructor leaves it at 1.0. The constructor has
	 * already set mRender, and the view takes a renderer only once, so only another one is passed on.
	 */
	public void setRenderer( SR renderer, float density ){
		if(renderer != mRender){super.setRenderer(renderer);}
		this.mRender = renderer;
		mDensity = density;
	}
	/**
	 * Writes into vec3 the unit vector between the points at floats 0-2 and 7-9 of the buffer: str
	 * 1 points from the first to the second, str 2 the other way. Any other str only normalises
	 * whatever vec3 already held. Coinciding points give zero length and NaN components.
	 */
	public void vector3D(TriEle te, int str, float[]vec3){
		if(te != null){
			
			if(str == 1){
				vec3[0] = te.vertexBuffer.get(7) - te.vertexBuffer.get(0);
				vec3[1] = te.vertexBuffer.get(8) - te.vertexBuffer.get(1);
				vec3[2] = te.vertexBuffer.get(9) - te.vertexBuffer.get(2);
			}
			if(str == 2){
				vec3[0] = te.vertexBuffer.get(0) - te.vertexBuffer.get(7);
				vec3[1] = te.vertexBuffer.get(1) - te.vertexBuffer.get(8);
				vec3[2] = te.vertexBuffer.get(2) - te.vertexBuffer.get(9);
			}
			float magnitud = (float) Math.sqrt(vec3[0]*vec3[0]+vec3[1]*vec3[1]+vec3[2]*vec3[2]);
			vec3[0] = vec3[0]/magnitud;
			vec3[1] = vec3[1]/magnitud;
			vec3[2] = vec3[2]/magnitud;					
		}
		
	}
	/**
	 * Takes the points at float offsets 0, 7 and 21. coRu 11 and 10 swap PB and PC, which flips
	 * the normal's sign. With any other coRu, PB and PC stay at the origin.
	 */
	void calNormalTE(TriEle te, float[]normal, byte coRu){			
		if(te == null){
			return;
		}
		float[] PA = new float[3];
		float[] PB = new float[3];
		float[] PC = new float[3];
		PA[0] = te.vertexBuffer.get(0);
		PA[1] = te.vertexBuffer.get(1);
		PA[2] = te.vertexBuffer.get(2);
		if(coRu == 11){			
			PB[0] = te.vertexBuffer.get(21);
			PB[1] = te.vertexBuffer.get(22);
			PB[2] = te.vertexBuffer.get(23);
			
			PC[0] = te.vertexBuffer.get(7);
			PC[1] = te.vertexBuffer.get(8);
			PC[2] = te.vertexBuffer.get(9);
		}
		if(coRu == 10){			
			PB[0] = te.vertexBuffer.get(7);
			PB[1] = te.vertexBuffer.get(8);
			PB[2] = te.vertexBuffer.get(9);
			
			PC[0] = te.vertexBuffer.get(21);
			PC[1] = te.vertexBuffer.get(22);
			PC[2] = te.vertexBuffer.get(23);
		}		
		float[] nor = calVectorNormal(PA,PB,PC);
		if(nor != null){
			normal[0] = nor[0];
			normal[1] = nor[1];
			normal[2] = nor[2];
		}
	}
	// Normalised cross product (Pc - Pa) x (Pb - Pa).
	public float[] calVectorNormal(float[] Pa, float[] Pb, float[] Pc){			
		float[] Normal = new float[3];
		float[] Ba = new float[3];
		float[] Bb = new float[3];
		Ba[0] =  Pb[0] - Pa[0];
		Ba[1] =  Pb[1] - Pa[1];
		Ba[2] =  Pb[2] - Pa[2];
		Bb[0] =  Pc[0] - Pa[0];
		Bb[1] =  Pc[1] - Pa[1];
		Bb[2] =  Pc[2] - Pa[2];
		// Example: Pa at the origin, Pb=(1,0,0), Pc=(0,1,0) give Ba=(1,0,0), Bb=(0,1,0), so Normal
		// = (1*0-0*0, 0*1-0*0, 0*0-1*1) = (0,0,-1).
		Normal[0] = Bb[1]*Ba[2] - Bb[2]*Ba[1];
		Normal[1] = Bb[2]*Ba[0] - Ba[2]*Bb[0];
		Normal[2] = Bb[0]*Ba[1] - Bb[1]*Ba[0];
		// Collinear or repeated points give a zero magnitude, so every component becomes NaN.
		float magnitud = (float) Math.sqrt(Normal[0]*Normal[0]+Normal[1]*Normal[1]+Normal[2]*Normal[2]);
		Normal[0] = Normal[0]/magnitud;
		Normal[1] = Normal[1]/magnitud;
		Normal[2] = Normal[2]/magnitud;		
		
		return Normal;		
	}	
}
