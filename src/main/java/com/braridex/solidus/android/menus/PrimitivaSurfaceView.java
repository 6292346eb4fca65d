/*
 * Handles touch input for an OpenGL ES 2.0 surface by switching on the integer mRender.accionDW,
 * with one switch for ACTION_MOVE (single pointer only), one for ACTION_DOWN and one for
 * ACTION_UP. Many branches end an action by setting the mode back to 0, or move it to a second
 * step such as 30→31, 34→35 or 58→59. Picks are kept in mTE and mTE2 between events, so a later
 * tap can act on an earlier pick. After dispatch, an event is forwarded to TouchController2 unless
 * mRender.croquisAbierto or mRender.planoDI is set. The remaining methods rebuild a Hermite spline
 * from mRender.nudos as short line pieces and derive unit direction vectors from vertex buffers.
 */
package com.braridex.solidus.android.menus;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.braridex.solidus.controller.TouchController2;

import java.io.IOException;
import java.util.List;

public class PrimitivaSurfaceView extends GLSurfaceView  {
	
	/**
	 * Set in the constructor by casting the construction Context, so the view must be created with
	 * a PrimitivaActivity as its context; getModelActivity returns it.
	 */
	public PrimitivaActivity parent;
	/**
	 * Divisor for touch deltas; nothing in this class assigns it, so it stays 1.0, and a 40 px
	 * move yields a delta of 20 after the halving in onTouchEvent.
	 */
	private float mDensity = 1.0f;
	private SR mRender;
	/**
	 * Last element picked by a tap. It survives between events, so the two-step actions (30/31,
	 * 34/35, 58/59) and modes 23, 25 and 55, which only sometimes re-pick, can act on a pick made
	 * by an earlier event.
	 */
	private TriEle mTE = null;
	/**
	 * Second pick of the two-step actions; mode 31 compares it with mTE by reference.
	 */
	private TriEle mTE2 = null;
	/**
	 * Sketch code taken from mTriEle.codtri or from a sketch's codcroSB, and passed to the arc
	 * selectors in modes 37 and 46.
	 */
	private byte codcro = 0;
	/**
	 * Incremented once per knot index on every hermiteSpline call and never reset in this class,
	 * so each redraw passes new counts to creaSPLine.
	 */
	private int splineCount = 0;
	/**
	 * Copy of the first spline knot, saved when mode 27 starts a spline with an empty knot list;
	 * cierraSpline writes it back to close the curve. Mode 28 also overwrites px1/py1 with screen
	 * coordinates on ACTION_UP.
	 */
	float px1 = 0.0f,py1 = 0.0f,pz1 = 0.0f;
	/**
	 * Previous sample point in hermiteSpline; each new sample is joined to it and then replaces
	 * it.
	 */
	float pxa = 0.0f,pya = 0.0f,pza = 0.0f;
	/**
	 * Sketch found by matching codCroquis in modes 37 and 46; null means no sketch matched.
	 */
	Croquis mSB = null;
	
	/**
	 * Knot being dragged in mode 27; each MOVE removes it from mRender.nudos and adds a new one at
	 * the current position.
	 */
	private PHermite mueveNudo;
	
	/**
	 * Receives every event that the end of onTouchEvent does not consume.
	 */
	public TouchController2 touchHandler;
	
	/**
	 * Per-move displacement after density scaling and halving. ACTION_DOWN resets it to zero, so
	 * at ACTION_UP it holds the last MOVE's delta, or zero if no move came.
	 */
	private float deltaX=0,deltaY=0;
    /**
     * Position of the previous event of any action type; it is updated at the end of onTouchEvent
     * and used for deltaX/deltaY.
     */
    private float mPreviousX;
    private float mPreviousY;

    /**
     * Scroll bookkeeping for mode 28: lastX/lastY hold the last pointer position, and
     * xDistance/yDistance hold the running total since ACTION_DOWN.
     */
    float lastX, lastY;
    float xDistance, yDistance;

	/**
	 * The cast of context throws ClassCastException unless the context is a PrimitivaActivity. The
	 * renderer must exist before TouchController2 is built, because the controller receives it.
	 */
	public PrimitivaSurfaceView(Context context, AttributeSet attrs) throws IllegalAccessException, IOException 
	{
		super(context, attrs);
		parent = (PrimitivaActivity) context;
		
		// Must stay before setRenderer: GLSurfaceView throws IllegalStateException if the client
		// version is set after a renderer is attached.
		setEGLContextClientVersion(2);
		
		// This one SR instance is both attached as the renderer and handed to TouchController2.
		mRender = new SR(this);

		setRenderer(mRender);

		touchHandler = new TouchController2(this,mRender);
		
	}

    /**
     * Runs up to three independent switches on mRender.accionDW, choosing by the raw getAction
     * value. MOVE is handled only with exactly one pointer. Pointer-down and pointer-up actions
     * carry index bits, so they match none of the three blocks. After dispatch, the event position
     * becomes the previous position. The event is then consumed here, or passed on to
     * touchHandler.
     */
    @Override
	public boolean onTouchEvent(MotionEvent e) 
    {
    	// A null event skips dispatch and position tracking but still reaches the final
    	// consume-or-forward check.
    	if (e != null) 
    	{
			
	    	float x = e.getX();
    		float y = e.getY();
    		
    		if (e.getAction() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1)
    		{
                // Example: previous x 100, current x 140 and mDensity 1 give deltaX = 40 / 1 / 2 =
                // 20.
                deltaX = (x - mPreviousX) / mDensity / 2f;
                deltaY = (y - mPreviousY) / mDensity / 2f;
                // Move handling by mode; a case that holds only a break does nothing on move.
                switch (mRender.accionDW) 
                {
                case 0:     
                    break;
                case 1:
                	// Mode 1 adds the horizontal drag to mDeltaX on each move, and ACTION_UP adds
                	// the last deltaX once more.
                	mRender.mDeltaX += deltaX;
                	break;
                case 2:
                	mRender.desplazaPlanoXY(deltaX, deltaY);
                	break;
                case 3:
                	// Deletes whatever line lies under the finger on each move, so a drag across
                	// several lines removes each line it touches.
                	mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null) 
                    {
                    	mRender.eliminaLinea(mTE);
                    }
                	break;
                case 4:
                	// On a hit, sets plactivo to 6 and shows the angle prompt. accionDW is left
                	// unchanged, so later moves can pick again.
                	mTE = mRender.seleccionaAristaP(x, y,false,true);
                    if (mTE != null) 
                    {
                    	mRender.vError("  Angle =  Picker right.\n  Press OK to fix the the position.");
                    	mRender.plactivo = 6;
                    }
                	break;
                case 5:
                	break;
                case 6:
                	break;
                case 7:
                	mTE = mRender.seleccionaAristaP(x, y,false,false);
                    if (mTE != null) 
                    {
                    	// Stores the picked edge as mTriEje and clears planoDI and rjSN. With
                    	// planoDI cleared, later events reach touchHandler again unless
                    	// croquisAbierto is set.
                    	mRender.mTriEje = mTE;
                    	mRender.planoDI = false;
                    	mRender.rjSN = false; 
                    }
                	break;
                case 8:
                	mRender.mDeltaX += deltaX;
                	break;
                case 9:
                	mRender.mDeltaY += deltaY;
                	break;
                case 10:
                	// Mode 10 passes move positions to onMoveLinea; its DOWN and UP branches set
                	// and clear lineaDI around it.
                	mRender.onMoveLinea(x, y);
                	break;
                case 11:
                	break;
                case 12:
                    // Only edges of tipo 5 or 3 create the auxiliary line, here with mTriLC; mode
                    // 32 follows the same steps with mTriAng. relPar on mTriAux is set on any hit,
                    // even when the type check fails.
                    mTE = mRender.seleccionaAristaCota(x, y);
                    if (mTE != null) 
                    {
                    	if (mRender.mTriAux != null) mRender.mTriAux.relPar = true;
                        if (mTE.tipo == 5 || mTE.tipo == 3) 
                        {
                        	mRender.lineaDI = true;
                        	mRender.creaLinParaAux(mTE,mRender.mTriLC);
                        	mRender.vError("");
                        }
                    }
                    break;
                case 13:
                    // Modes 13 and 19 differ only in the last argument to creaRelacionLineaArista:
                    // 1 here, 0 there.
                    mTE = mRender.seleccionaAristaCota(x, y);
                    if (mTE != null) 
                    {
                    	mRender.creaRelacionLineaArista(mTE,1);
                    	mRender.lineaDI = true;
                    }
                    break;
                case 14:
                	// Modes 14, 15, 44 and 45 call creaArcoFLinea with the current radio. They
                	// pass 0, 1, 1 and 0 as the second argument and 1, 1, 2 and 2 as the last, and
                	// each returns to mode 0 after its first hit.
                	mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null) 
                    {
                    	mRender.creaArcoFLinea(mTE,0,mRender.radio,1);
                    	mRender.accionDW = 0;
                    }		
                	break;
                case 15:
                	mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null) 
                    {
                    	mRender.creaArcoFLinea(mTE,1,mRender.radio,1);
                    	mRender.accionDW = 0;
                    }		
                	break;
                case 16:
                	mRender.eliminaArcos(x, y);
                	break;
                case 17:
                	// The relation is built only when codAr is positive, but relTan is set on
                	// every hit.
                	mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null) 
                    {
                    	mRender.colorLineaRojo(mTE);
                    	if (mTE.codAr > 0) mRender.creaRelacionTanLinea(mTE);
                    	mTE.relTan = true;
                    }		
                	break;
                case 18:
                	mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null)
                    {
                    	// A line whose codAr is 0 or less is picked with no effect.
                    	if (mTE.codAr > 0) mRender.creaRelacionPerLinea(mTE);
                    }		
                	break;
                case 19:
                    mTE = mRender.seleccionaAristaCota(x, y);
                    if (mTE != null) 
                    {
                    	mRender.creaRelacionLineaArista(mTE,0);
                    	mRender.lineaDI = true;
                    }
                    break;
                case 20:
                	break;
                case 21:
                	break;
                case 22:
                	break;
                case 23:
                	break;
                case 24:
                	break;
                case 25:
                	break;
                case 26:
                	break;
                case 27:
                	// Drags a spline knot: the old drawing is removed, the previous drag knot is
                	// swapped for one at mRender.cp, and the whole spline is rebuilt from
                	// mRender.nudos. The first DOWN leaves one knot, so the add here makes two,
                	// the minimum hermiteSpline needs.
                	mRender.onMoveLinea(x, y);
                	mRender.eliminaSpline(mRender.codigosol);
                	mRender.nudos.remove(mueveNudo);
                	mueveNudo = new PHermite(mRender.cp[0], mRender.cp[1], mRender.cp[2]);
                	mRender.nudos.add(mueveNudo);
                	hermiteSpline(mRender.nudos);
                	break;
                case 28:
                    // Accumulates displacement since ACTION_DOWN. Example: a DOWN at (100,200)
                    // followed by moves to (110,195) and then (130,190) passes (10,-5) and then
                    // (30,-10) to sCroll.
                    float dx = xDistance + (x - lastX);
                    float dy = yDistance + (y - lastY);
                    xDistance = dx;
                    yDistance = dy;
                    lastX = x;
                    lastY = y;
                    mRender.sCroll(xDistance, yDistance);
                	break;
                case 29:
                	break;
                case 30:
                    // First step of the two-line action. A hit turns the line red and advances to
                    // mode 31; a miss repeats the prompt and stays in mode 30.
                    mTE = null;
                    mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null) 
                    {
                    	mRender.colorLineaRojo(mTE);
                    	mRender.vError(" Select line 2: (single finger gesture.");
                    	mRender.accionDW = 31;
                    }
                    else
                    {
                       mRender.vError(" Select line 1: (single finger gesture.");
                    }
                	break;
                case 31:
                	mTE2 = mRender.seleccionaLinea(x, y);
                    if (mTE2 != null) 
                    {
                    	// Picking the same line as in step one is ignored by reference, so the
                    	// mode stays at 31 and no message appears.
                    	if (mTE2 != mTE)
                    	{
                    		mRender.colorLineaRojo(mTE2); 
                    		mRender.vError("");
                    		// Both picked lines go to onDownArcoT2Lineas, and the action ends in
                    		// mode 0.
                    		mRender.onDownArcoT2Lineas(mTE,mTE2);
    	                	mRender.accionDW = 0;
                    	}	
                    }
                    else
                    {
                       mRender.vError(" Select line 2: (single finger gesture.");
                    }
                	break;	
                case 32:
                    mTE = mRender.seleccionaAristaCota(x, y);
                    if (mTE != null)
                    {
                    	if (mRender.mTriAux != null) mRender.mTriAux.relPar = true;
                        if (mTE.tipo == 5 || mTE.tipo == 3) 
                        {
                        	mRender.lineaDI = true;
                        	mRender.creaLinParaAux(mTE,mRender.mTriAng);
                        	mRender.vError("");
                        }
                    }
                    break;
                case 33:
                    mTE = mRender.seleccionaAristaCota(x, y);
                    if (mTE != null)
                    {
                    	if (mRender.mTriAux != null) mRender.mTriAux.relPar = true;
                    	mRender.lineaDI = true;
                    	// Modes 33 and 38 both load the edge with cargaPerAristaLN. Mode 33 passes
                    	// 1 to calculaVectorArista; mode 38 passes 0 and also shows the distance
                    	// prompt.
                    	mRender.cargaPerAristaLN(mTE,true);
                    	mRender.calculaVectorArista(1);
                    }
                	break;	
                case 34:
                	// First step of a two-step pick: a hit circle is coloured and the mode moves
                	// to 35, where an edge is picked and loaded with cargaPerAristaLC.
                	mTE = mRender.seleccionaArcosCon(x, y);
                    if (mTE != null) 
                    {
                    	mRender.colorCirculoCRojo(mTE);
                    	mRender.accionDW = 35;
                    }		
                	break;
                case 35:
                    mTE = mRender.seleccionaAristaCota(x, y);
                    if (mTE != null)
                    {
                    	if (mRender.mTriAux != null) mRender.mTriAux.relPar = true;
                    	mRender.lineaDI = true;
                    	mRender.cargaPerAristaLC(mTE);
                    	mRender.calculaVectorArista(1);
                    }
                	break;
                case 36:
                	break;
                case 37:
                    // mSB and n are recomputed on every move. With mTriEle set, the sketch is
                    // matched by mTriEle.codtri; otherwise it is matched by the last sketch's
                    // codcroSB. In both loops the last matching sketch wins.
                    mSB = null;
                    float[] n = new float[3];
                    if (mRender.mTriEle != null)
                    {
                    	codcro = mRender.mTriEle.codtri;
                    	for (Croquis lcr : mRender.listaCroquis)
                    	{
                    		if (lcr.codCroquis == codcro) mSB = lcr;
                    	}
                    }
                    else
                    {
                        // With no sketches the mode does nothing. Once past this line, the size
                        // check that follows always holds.
                        if (mRender.listaCroquis.isEmpty()) break;
                        if (mRender.listaCroquis.size() > 0)
                        {
                        	Croquis lastCroquis = mRender.listaCroquis.getLast(); 
                        	codcro = lastCroquis.codcroSB;
                        	for (Croquis lcr : mRender.listaCroquis)
                        	{
                        		if (lcr.codCroquis == codcro) mSB = lcr;
                        	}
                        }
                        if (mSB != null)
                        {
                        	// Faces are picked only in this branch, so the pick stays in mTriEle
                        	// for later moves. A codope 10 or 11 face is dropped when
                        	// buscaCaraCroquis returns more than 0.005.
                        	mRender.mTriEle = mRender.selecCaraBarr(x, y, 4, mSB.codCroquis);
                        }	
                        if (mRender.mTriEle != null)
                        {
                            if (mRender.mTriEle.codope == 10 || mRender.mTriEle.codope == 11)
                            {
                                if (mRender.buscaCaraCroquis() > 0.005f) mRender.mTriEle = null;
                           	}
                        }	
                    }
                    if (mSB != null)
                    {
                    	// Arcs are searched by sketch type: tipope 3 or 11 uses seleccionaArcosS,
                    	// and tipope 10 uses selecArcosBarr. For any other tipope, mTE keeps the
                    	// value it had before this event.
                    	if (mSB.tipope == 3 || mSB.tipope == 11) mTE = mRender.seleccionaArcosS(codcro,x, y);
                    	if (mSB.tipope == 10) mTE = mRender.selecArcosBarr(codcro,x, y);
                    	                                                   
                    	if (mTE != null)
                    	{
                            float alturaex = mSB.alturaex;
                            float desplazaT = 0.002f;
                            if (mRender.dirExt == 2) desplazaT = -0.002f; 
                            mRender.dibujaAristaH(mTE,false,90); 
                            mRender.lineaDI = true;
                            if (mRender.dirExt == 2) alturaex = -alturaex;
                            float[] V = new float[3];
                            // Symmetric arcs with codope 5 take their direction from vector3D, and
                            // those with codope 10 or 11 take a face normal from calNormalTE. Any
                            // other codope leaves V at zero. Non-symmetric arcs copy the three
                            // values of mTE.n.
                            if (mTE.simetria)
                            {
                            	if (mTE.codope == 5)
                            	{
                                    vector3D(mTE,mRender.dirExt,V);
                            	}
                            	else if (mTE.codope == 10 || mTE.codope == 11)     
                            	{
                            		calNormalTE(mTE, V, mTE.codope);
                            	}	
                            }
                            else
                            {
                            	V[0] = mTE.n[0];
                            	V[1] = mTE.n[1];
                            	V[2] = mTE.n[2];
                            }
                         	// Example: centre (1,2,0), V (0,0,1), alturaex 1.0 and dirExt 1 give
                         	// dist 1.002 and n = (1,2,1.002). With dirExt 2, both terms are
                         	// negated, so dist = -1.002.
                         	float dist = alturaex+desplazaT;
                            n[0] = mTE.cx + (dist*V[0]);
                            n[1] = mTE.cy + (dist*V[1]);
                            n[2] = mTE.cz + (dist*V[2]);
                            // radio is overwritten with 0.100 before the circle is created, and
                            // the mode ends after one circle.
                            mRender.radio = 0.100f;
                            mRender.creaPoliCirConcentrico(n,V);
                            mRender.accionDW = 0;
                            mTE = null;
                    	}
                    }
                    break;
                case 38:
                    mTE = mRender.seleccionaAristaCota(x, y);
                    if (mTE != null)
                    {
                    	if (mRender.mTriAux != null) mRender.mTriAux.relPar = true;
                    	mRender.lineaDI = true;
                    	mRender.cargaPerAristaLN(mTE,true);
                    	mRender.calculaVectorArista(0);
                    	mRender.vError("  d =  Picker right..");
                    }
                    break;
                case 39:
                	break;
                case 43:
                	break;
                case 44:
                	mTE = mRender.seleccionaLinea(x, y); 
                    if (mTE != null) 
                    {
                    	mRender.creaArcoFLinea(mTE,1,mRender.radio,2);
                    	mRender.accionDW = 0;
                    }			
                	break;
                case 45:
                	mTE = mRender.seleccionaLinea(x, y); 
                    if (mTE != null) 
                    {
                    	mRender.creaArcoFLinea(mTE,0,mRender.radio,2);
                    	mRender.accionDW = 0;
                    }			
                	break;
                case 46:
                    // First tries the current face when buscaCaraCroquis is below 0.005: a tipo 10
                    // face is used directly, and a tipo 4 face leads to an arc pick. Otherwise it
                    // picks a face on the sketch named by the last sketch's codcroSB, so a later
                    // move can use that face.
                    mTE = null;
                    byte tipoCara = 0;
                    if (mRender.mTriEle != null) 
                    {
                    	codcro = mRender.mTriEle.codtri;
                        if (mRender.buscaCaraCroquis() < 0.005f)
                        {
                        	tipoCara = mRender.mTriEle.tipo;
                        	if (tipoCara == 10) mTE = mRender.mTriEle;
                        	if (tipoCara == 4) mTE = mRender.selecArcosBarr(codcro,x, y);
                        }
                    }
                    if (mTE != null)
                    {
                      // The tipo 4 path keeps the mode active and prompts for one dimension. The
                      // tipo 10 path zeroes the six mCreaLinea offsets, prompts for two dimensions
                      // and ends the mode.
                      if (tipoCara == 4)                               
                      {
                    	mRender.dibujaAristaH(mTE,false,90);
                    	if (mRender.mTriAux != null) mRender.mTriAux.relPar = true;
                    	mRender.lineaDI = true;
                    	mRender.cargaPerAristaLN(mTE,true);
                    	mRender.calculaVectorAristaB();
                    	mRender.vError("  Dim. =  Picker right.");
                      }
                      else if (tipoCara == 10)
                      {
                    	  mRender.lineaDI = true;
                    	  mRender.dibujaAristaV(mTE,false);
                    	  if (mRender.mTriAux != null) mRender.mTriAux.relPar = true;
                          mRender.calculaVectorAristaB1(mTE);
                          mRender.calculaVectorAristaB2(mTE);
                          mRender.mCreaLinea.dxa = 0.0f;
                          mRender.mCreaLinea.dya = 0.0f;
                          mRender.mCreaLinea.dza = 0.0f;
                          mRender.mCreaLinea.dxa2 = 0.0f;
                          mRender.mCreaLinea.dya2 = 0.0f;
                          mRender.mCreaLinea.dza2 = 0.0f;
                          mRender.vError("  Dim. dir. 1 =  Picker right.\n  Dim. dir. 2 =  Picker letf.");
                          mRender.accionDW = 0;
                      } 
                    }
                    else
                    {
                        if (mRender.listaCroquis.isEmpty())  break;	
                        Croquis lastCroquis = mRender.listaCroquis.getLast();
                        mSB = null;
                        for (Croquis lcr : mRender.listaCroquis)
                        {
                          // If no sketch matches, mSB stays null and no face is picked.
                          if (lcr.codCroquis == lastCroquis.codcroSB) mSB = lcr;
                        }      
                        if (mSB != null)
                        {
                        	byte codCroquiSB = mSB.codCroquis;
                        	// plactivo decides which face kind selecCaraBarr looks for: 4 asks for
                        	// kind 4, and 5 asks for kind 10. Any other plactivo leaves mTriEle
                        	// unchanged.
                        	if (mRender.plactivo == 4) 
                        	{
                        		mRender.mTriEle = mRender.selecCaraBarr(x, y, 4,codCroquiSB);
                        	}
                        	else if (mRender.plactivo == 5)
                        	{
                        	    mRender.mTriEle = mRender.selecCaraBarr(x, y, 10,codCroquiSB);
                        	}	
                        }
                    }	
                	break;
                case 47:
                	break;
                case 50:
                	break;
                case 51:
                    mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null)
                    {
                    	// Restores the sketch colour of the previously shown line before the new
                    	// one is highlighted, so only the latest tipo 5 line stays red; mLinAnt
                    	// then holds the new pick.
                    	if (mRender.mLinAnt != null)
                    	{
                    	    if (mRender.mLinAnt.tipo == 5) mRender.colorLineaCroquis(mRender.mLinAnt);
                    	}	
                         mTE.cotaVi = true;
                        if (mTE.tipo == 5) mRender.colorLineaRojo(mTE);
                        mRender.visualizaCotas(mTE);
                        mRender.mLinAnt = mTE;
                    }    
                	break;
                case 52:
                    mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null)
                    {
                         mTE.cotaVi = false;
                    }    
                	break;
                case 53:
                    mTE = mRender.seleccionaLinea(x, y);
                    if (mTE != null)
                    {
                         // Each hit toggles Sup and ends the mode, so one tap flips it once.
                         mTE.Sup = !mTE.Sup;
                         mRender.visualizaCotas(mTE);
                         mRender.accionDW = 0;
                    }    
                	break;
                case 54:
                	break;
                default:
                	break;	
                }    
    		}
    		
    		if (e.getAction() == MotionEvent.ACTION_DOWN)
    		{
                // Reset here so that an UP with no MOVE in between adds nothing in mode 1.
                deltaX = deltaY = 0f;
                switch (mRender.accionDW) 
                {
                case 0:
                	break;
                case 1:
                	mTE = null;
                	// A face hit sets plactivo from its tipo: 4 for tipo 4, 5 for anything else. A
                	// miss clears plactivo and planoDI, which lets events reach touchHandler again
                	// unless croquisAbierto is set.
                	mTE = mRender.seleccionaCara(x, y, true, 0,0,true);
                    if (mTE != null) 
                    {
                    	if (mTE.tipo == 4)
                    	{
                            mRender.plactivo = 4;
                    	}	
                    	else
                   	    { 
                            mRender.plactivo = 5;
                    	}
                        mRender.vError(" (Press OK to fix.");  
                    }
                    else
                    {
                    	mRender.plactivo = 0;
                        mRender.planoDI = false;
                    }
                	break;
                case 2:
                	break;
                case 3:
                	break;
                case 4:
                	break;	
                case 5:
                	break;
                case 6:
                	// Modes 6, 11, 56, 57 and 63 place a circle at the tap with onDownCirculo,
                	// passing 1, 0, 3, 2 and 4 respectively, and end the mode at once.
                	mRender.onDownCirculo(x, y,1);
                	mRender.accionDW = 0;
                	break;
                case 7:
                	break;
                case 8:
                	// Modes 8 and 9 set rotacionSI on touch; their moves add to mDeltaX and
                	// mDeltaY respectively.
                	mRender.rotacionSI = true;
                	break;
                case 9:
                	mRender.rotacionSI = true;
                	break;
                case 10:
                    // onDownLinea always runs once. It runs a second time when listaPoli is empty
                    // or editLin is set. Otherwise onDownLinea2 runs, but only when clasLin is 0.
                    mRender.lineaDI = true;
                	mRender.onDownLinea(x, y);
                    if (mRender.listaPoli.isEmpty()) mRender.onDownLinea(x, y);
                    else 
                    {
                    	if (mRender.editLin)  mRender.onDownLinea(x, y);
                    	else
                    	{
                            if (mRender.clasLin == 0) mRender.onDownLinea2(x, y);
                    	}	
                    }
                	break;
                case 11:
                    mRender.onDownCirculo(x, y,0);
                    mRender.accionDW = 0;
                	break;
                case 12:
                	break;
                case 13:
                	break;
                case 14:
                	break;
                case 15:
                	break;
                case 16:
                	break;
                case 17:
                	break;
                case 18:
                	break;
                case 19:
                	break;
                case 20:
                	break;
                case 21:
                	// Modes 21 and 24 pick a face on every tap. Modes 23 and 25 re-pick only when
                	// priPosCol is 1; otherwise they act on the mTE left by an earlier event. The
                	// values passed to creaSimetrias are 6, 2, 3 and 5 respectively.
                	mTE = mRender.selecCualquierCara(x, y);
                    if (mTE != null) 
                    {
                    	mRender.creaSimetrias(6,false);
                    }
                	break;
                case 22:
                	break;
                case 23:
                	if (mRender.priPosCol == 1)
                	{
               		    mTE = mRender.selecCualquierCara(x, y);
                	}	
                    if (mTE != null) 
                    {
               		    mRender.creaSimetrias(2,false);
                    }

                    break;
                case 24:
                	mTE = mRender.selecCualquierCara(x, y);
                	if (mTE != null)
                	{
               		    mRender.creaSimetrias(3,false);
                	}	
                	break;
                case 25:
                	if (mRender.priPosCol == 1)
                	{
                		mTE = mRender.selecCualquierCara(x, y);
                	}	
                    if (mTE != null) 
                    {
                	    mRender.creaSimetrias(5,false);
                    }	
                	break;
                case 26:
                	// A solid hit deletes the sketch whose code equals the pick's codtri, and ends
                	// the mode.
                	mTE = mRender.seleccionaSolido(x, y,(byte) 1);
                    if (mTE != null)
                    {
                        mRender.eliminaCroquis(mTE.codtri);
                    	mRender.accionDW = 0;
                    }
        	        break;
                case 27:
                	// On an empty knot list, the first knot is added at mRender.cp and saved in
                	// px1/py1/pz1 for closing. Any drawn spline is removed before the drag
                	// rebuilds it.
                	mRender.onDownSpline(x, y);
                	if (mRender.nudos.size() < 1)
                    {
                		mRender.nudos.add(new PHermite(mRender.cp[0], mRender.cp[1], mRender.cp[2]));
                    	px1 = mRender.cp[0];py1 = mRender.cp[1];pz1 = mRender.cp[2];
                    }
                	
                	mRender.eliminaSpline(mRender.codigosol);
                	break;
                case 28:
                    // Starts a new scroll gesture from zero at the touch point.
                    xDistance = yDistance = 0f;
                    lastX = x;
                    lastY = y;
                	break;
                case 29:
                	break;
                case 30:
                	break;
                case 31:
                	break;
                case 32:
                	break;
                case 33:
                	break;
                case 34:
                	break;
                case 35:
                	break;
                case 36:
                    mRender.onDownSpline(x, y);
                	mRender.creaEjeNormalPlano();
                	break;
                case 38:
                	break;
                case 39:
                	break;
                case 40:
                	// Works like mode 1 but passes 1 as the fourth argument, and any hit sets
                	// plactivo to 5.
                	mTE = mRender.seleccionaCara(x, y, true, 1,0,true);
                    if (mTE != null)
                    {
        		        mRender.plactivo = 5;
                    }
                    else
                    {
                    	mRender.plactivo = 0;
                        mRender.planoDI = false;
                    }
                	break;
                case 41:
                	// A code of 0 or less means no solid was hit; the mode ends either way.
                	byte codSolido = mRender.seleccionaSolidoT(x,y);
                    if (codSolido > 0) mRender.cambiaTextura(codSolido);
                    mRender.accionDW = 0;
                	break;
                case 42:
                	mTE = mRender.seleccionaCara(x,y,false,0,0,false);
                    if (mTE != null)
                    {
                    	// Area is computed only for faces of tipo 4.
                    	if (mTE.tipo == 4) mRender.calculaAreaC(mTE);
                    }
                	break;
                case 43:
                	break;
                case 44:
                	break;
                case 45:
                	break;
                case 48:
                	mTE = mRender.selecCualquierCara(x, y);
                    if (mTE != null) 
                    {
                        mRender.mTriCara = mTE;
                        // The face is stored as mTriCara before creaEjeNormalCilRev is called, and
                        // the prompt appears only if mTriEje is set afterwards.
                        mRender.creaEjeNormalCilRev();
                        if (mRender.mTriEje != null) mRender.vError(" Press CIRCULAR icon again.");
                    }
                	break;
                case 49:
                    float[] cvp = new float[3];
                    // The circle is built only when onDownSpline returns 1. listaCons is then
                    // cleared while its monitor is held, and cvp becomes vp0 minus vp1. codArco is
                    // pre-incremented, so the new circle gets the next code and the counter keeps
                    // it.
                    if (mRender.onDownSpline(x, y) == 1)													      
                	{
                        if (!mRender.listaCons.isEmpty())
                        {
                            synchronized (mRender.listaCons) 
                    	    {
                                mRender.listaCons.clear();
							}
                        }
                    	cvp[0] = mRender.vp0[0] - mRender.vp1[0];
                    	cvp[1] = mRender.vp0[1] - mRender.vp1[1];
                    	cvp[2] = mRender.vp0[2] - mRender.vp1[2];
                    	mRender.vError(" Module = Picker LEFT.\n Number of TEETH = Picker RIGHT.\n If the position is satisfactory press OK.");
                        mRender.mTcc[1] = mRender.mCreaArcoP.creaCirculo(mRender.codigosol,++mRender.codArco,mRender.cpG,mRender.radio,mRender.nseg,mRender.n,0,0,cvp,0.0f);
                	}
                	break;
                case 50:
                	break;
                case 54:
                	break;
                case 55:
                	// Picks a face only while priPosCro is true; otherwise the earlier mTE decides
                	// whether nuevaColumnaLinCro runs.
                	if (mRender.priPosCro)
                	{
                		mTE = mRender.selecCualquierCara(x, y);
                	}	
                	if (mTE != null) 
                    {
                		mRender.nuevaColumnaLinCro();
                    }	
                	break;
                case 56:
                	mRender.onDownCirculo(x, y,3);
                	mRender.accionDW = 0;
                	break;
                case 57:
                	mRender.onDownCirculo(x, y,2);
                	mRender.accionDW = 0;
                	break;
                case 58:
                	mTE = null;
                	// First face of the plane-cut pick. A hit moves to mode 59, whose tap supplies
                	// the second face for verticesCortePlano.
                	if ((mTE = mRender.seleccionaCara(x, y, false,1,0,false)) != null)
                	{
                		mRender.accionDW = 59;
                		mRender.vError(" Tap te face 2:");
                	}	
                	break;
                case 59:
                	mTE2 = null;
                	mTE2 = mRender.seleccionaCara(x, y, false,1,0,false);
                    if (mTE2 != null) 
                    {
                    	mRender.verticesCortePlano(mTE,mTE2);
                    	mRender.accionDW = 0;
                    }	
                	break;
                case 60:
                	mTE = mRender.selecCualquierCara(x, y);
                     if (mTE != null) 
                     {
                    	 mRender.mTriCara = mTE;
                         // The picked face's codtri must be below the last sketch's codCroquis.
                         // codope 3 faces also need tipo 3, codope 1 faces always qualify, and
                         // other codope values only set mTriCara. An empty listaCroquis makes
                         // getLast throw here.
                         if (mRender.listaCroquis.getLast().codCroquis > mTE.codtri)
                         {
                             if (mTE.codope == 3)
                             {
                                 if (mTE.tipo == 3) mRender.creaEjeNormalCilRev();
                             }
                             else if (mTE.codope == 1)
                             {
                                 mRender.creaEjeNormalCilRev();
                             }
                         }
                         else
                         {
                        	 mRender.vError(" Solid for circular pattern not found.");
                         }
                     }     
                	 break;	
                case 63:
                	mRender.onDownCirculo(x, y,4);
                	mRender.accionDW = 0;
                	break;
                default:
                	break;	
                }    
    		}
    		
    		if (e.getAction() == MotionEvent.ACTION_UP)
    		{
                switch (mRender.accionDW) 
                {
                case 0:
                	break;
                case 1:
                    // deltaX still holds the last MOVE's delta (zero if no move came after DOWN),
                    // so that amount is added to mDeltaX a second time.
                    mRender.mDeltaX += deltaX;
                	break;
                case 2:
                	break;
                case 3:
                	break;
                case 4:
                	break;	
                case 5:
                	break;
                case 6:
                    mRender.accionDW = 0;
                	break;
                case 7:
                	break;
                case 8:
                	break;
                case 9:
                	break;
                case 10:
                    // Clears lineaDI, which the DOWN branch set, before onUPLinea.
                    mRender.lineaDI = false;
                	mRender.onUPLinea(x, y);
                	break;
                case 11:
                	break;
                case 12:
                	break;
                case 13:
                	break;
                case 14:
                	break;
                case 15:
                	break;
                case 16:
                	break;
                case 17:
                	break;
                case 18:
                	break;
                case 19:
                	break;
                case 20:
                	break;
                case 21:
                	break;
                case 22:
                	break;
                case 23:
                	break;
                case 24:
                	break;
                case 25:
                	break;
                case 26:
                	break;
                case 27:
                    // The result of onUPSpline decides the outcome: 0 removes the drawing and all
                    // knots, 1 commits the dragged knot and redraws, and any other value leaves
                    // the spline as the last MOVE drew it.
                    int pt = mRender.onUPSpline(x, y);
                    if (pt == 0)
                    {
                    	mRender.eliminaSpline(mRender.codigosol);
                        mRender.nudos.clear();
                    }
                    else if (pt == 1)
                    {
                    	mRender.eliminaSpline(mRender.codigosol);
                        mRender.nudos.remove(mueveNudo);
                        // A fresh PHermite at mRender.cp is committed instead of mueveNudo itself,
                        // so the list does not keep the object that mueveNudo refers to.
                        mRender.nudos.add(new PHermite(mRender.cp[0],mRender.cp[1],mRender.cp[2]));
                        hermiteSpline(mRender.nudos);
                        
                        float DX = Math.abs(px1-mRender.cp[0]);
                        float DY = Math.abs(py1-mRender.cp[1]);
                        float DZ = Math.abs(pz1-mRender.cp[2]);
                        // Closes the curve when the release lands within 0.05 of the first knot on
                        // every axis and more than three knots exist. Example: first knot (0,0,0),
                        // a release at (0.03,-0.02,0.01) and four knots call cierraSpline.
                        if (DX < 0.05f && DY < 0.05f && DZ < 0.05f && mRender.nudos.size() > 3)
                    	{
                            cierraSpline();
                    	}
                    }
                	break;
                case 28:
                	// Records the release point in px1/py1, the same fields mode 27 uses for its
                	// first knot.
                	px1 = x;
                	py1 = y;
                	break;
                case 29:
                	break;
                case 30:
                	break;
                case 31:
                	break;
                case 32:
                	break;
                case 33:
                	break;
                case 34:
                	break;
                case 35:
                	break;
                case 36:
                	break;
                case 37:
                	break;
                case 38:
                	break;
                case 39:
                	break;
                case 40:
                	break;
                case 41:
                	break;
                case 42:
                	break;
                case 43:
                	break;
                case 44:
                	break;
                case 45:
                	break;
                case 46:
                	break;
                case 47:
                	break;	
                case 48:
                	break;
                case 49:
                	break;
                case 50:
                	break;
                case 51:
                	break;
                case 52:
                	break;
                case 53:
                	break;
                case 54:
                	break;
                case 55:
                	break;
                case 56:
                	break;
                case 57:
                	break;
                case 58:
                	break;
                case 59:
                	break;
                case 60:
                	break;
                default:
                	break;	
                }    
    		}
    		
    		// Updated for every non-null event, DOWN included, so the first MOVE delta is measured
    		// from the touch-down point.
    		mPreviousX = x;
    		mPreviousY = y;
    		
    	}	
    	
        // Non-short-circuit OR of two booleans: either flag being set consumes the event here and
        // keeps it from touchHandler.
        if (mRender.croquisAbierto | mRender.planoDI) return true;	
    	return touchHandler.onTouchEvent(e);
	}
    
    // Spline interpolation using a Hermite curve
    // Hermite interpolation has the benefit of allowing you to specify the
    // incoming and outgoing tangent slopes at start and at the end
    // of the spline.
    // The tangent is half the difference between the two given points.
    //
    public float[] spline_tangent2(float[] p0, float[] p1)
    {
    	// The result is p0 minus p1, halved, so argument order sets the direction. Example: p0
    	// (4,2,0) and p1 (0,0,0) give (2,1,0).
    	float a = (p0[0]-p1[0])/2.0f;
    	float b = (p0[1]-p1[1])/2.0f;
    	float c = (p0[2]-p1[2])/2.0f;
    	return new float[] {a,b,c};
    }	

    /**
     * Rebuilds the spline as short line pieces by sampling a cubic Hermite curve between
     * consecutive knots, with tangents from spline_tangent2. The first sample point is read from
     * mRender.nudos.get(0), not from poly, and both calls here pass mRender.nudos. It needs at
     * least two knots and a non-empty listaCroquis. It holds the listaSolidos lock while appending
     * the new pieces to listaSolidos and listaPoli.
     */
    public void hermiteSpline(List<PHermite> poly)
    {
        int N = poly.size();
        // Colour passed to creaSPLine for every piece, as four floats.
        float[] col = {0.0f,1.0f,0.00f,1.0f};
        // Reused for every piece: indices 0-2 hold the previous sample and 3-5 the new one.
        float[] vertices = new float[6];
        synchronized (mRender.listaSolidos) 
        {
        pxa = mRender.nudos.get(0).punto[0];
        pya = mRender.nudos.get(0).punto[1];
        pza = mRender.nudos.get(0).punto[2];
        Croquis lastCroquis = mRender.listaCroquis.getLast();
        // Sets tipoLineas of the newest sketch to 2 and, when a face is current, stores that
        // face's codtri in the sketch's codcroSB.
        if (mRender.mTriEle != null) lastCroquis.codcroSB = mRender.mTriEle.codtri;
        lastCroquis.tipoLineas = 2;
        // Segment coverage: k = 0 draws knot 0 to 1, k from 1 to N-3 draws knot k to k+1, k = N-2
        // draws nothing, and k = N-1 draws knot N-2 to N-1. With N = 2 only the k = 0 piece is
        // made; with N = 4 the pieces run 0→1, 1→2 and 2→3.
        for(int k = 0; k < N; k++)
        {
            float a0, b0, c0;
            splineCount++;
            // u rises in floating-point steps of 0.05, giving about twenty samples per segment,
            // and never reaches 1. The next segment's first sample supplies each segment's end
            // point, so the final segment stops short of the last knot.
            for(float u = 0.0f; u < 1.0f; u += 0.05f)
            {
                // Hermite basis weights. At u = 0.5 they are h00 = 0.5, h10 = 0.125, h01 = 0.5 and
                // h11 = -0.125, so the midpoint is the average of the two knots plus an eighth of
                // the start tangent minus the end tangent.
                float h00 = (1 + 2 * u) * (1 - u) * (1 - u);
                float h10 = u * (1 - u) * (1 - u);
                float h01 = u * u * (3 - 2 * u);
                float h11 = u * u * (u - 1);
                // Add point
                if (k == 0)
                {
                	float[] poly0 = poly.get(k).punto;					// primer punto
                	float[] poly1 = poly.get(k+1).punto;				// segundo punto
                	// With only two knots the third point falls back to the second, so the end
                	// tangent becomes half of knot 1 minus knot 0.
                	float[] poly2 = poly1;
                	if (N > 2) poly2 = poly.get(k+2).punto;	    		// tercer punto
                	float[] p0 = spline_tangent2(poly1,poly0);    		// tangente de poly1 menos poly0
                	float[] p1 = spline_tangent2(poly2,poly0);    		// tangente de poly2 menos poly0
                   	a0 = poly0[0]*h00 + p0[0]*h10 + poly1[0]*h01 + p1[0]*h11;
                    b0 = poly0[1]*h00 + p0[1]*h10 + poly1[1]*h01 + p1[1]*h11;
                    c0 = poly0[2]*h00 + p0[2]*h10 + poly1[2]*h01 + p1[2]*h11;
                    vertices[3] = a0;
                    vertices[4] = b0;
                    vertices[5] = c0;
                    vertices[0] = pxa;
                    vertices[1] = pya;
                    vertices[2] = pza;
                    // The u = 0 sample equals knot 0, which pxa already holds, so it is skipped
                    // rather than drawn as a zero-length piece. mTriPri ends up holding the last
                    // piece of this first segment.
                    if (u > 0.0f)
                    {
                    	TriEle mTE = mRender.creaSPLine(mRender.codigosol,vertices,mRender.n,splineCount,col);
                        if (mTE != null)
                        {
                        	mTE.nTArco = 6;
                        	mRender.listaPoli.addLast(mTE);
                        	mRender.listaSolidos.addLast(mTE);
                            mRender.mTriPri = mTE;	 
                        }
                    }
                    pxa = a0;
                    pya = b0;
                    pza = c0;
                }	
                else if (k < N-2)
                {
                	// Middle segments start at poly1, knot k. Their u = 0 sample joins the
                	// previous segment's last sample to knot k, so no gap is left.
                	float[] poly0 = poly.get(k-1).punto;					// primer punto
                	float[] poly1 = poly.get(k).punto;						// segundo punto
                	float[] poly2 = poly.get(k+1).punto;					// tercer punto
                	float[] poly3 = poly.get(k+2).punto;					// cuarto punto
                	float[] p0 = spline_tangent2(poly2,poly0);    		// tangente de poly2 menos poly0
                	float[] p1 = spline_tangent2(poly3,poly1);    		// tangente de poly3 menos poly1
    	            a0 = poly1[0]*h00 + p0[0]*h10 + poly2[0]*h01 + p1[0]*h11;
    	            b0 = poly1[1]*h00 + p0[1]*h10 + poly2[1]*h01 + p1[1]*h11;
    	            c0 = poly1[2]*h00 + p0[2]*h10 + poly2[2]*h01 + p1[2]*h11;
                    vertices[3] = a0;
                    vertices[4] = b0;
                    vertices[5] = c0;
                    vertices[0] = pxa;
                    vertices[1] = pya;
                    vertices[2] = pza;
                    TriEle mTE = mRender.creaSPLine(mRender.codigosol,vertices,mRender.n,splineCount,col);
                    if (mTE != null)
                    {
                    	mTE.nTArco = 6;
                    	mRender.listaPoli.addLast(mTE);
                    	mRender.listaSolidos.addLast(mTE);
                    }
                    pxa = a0;
                    pya = b0;
                    pza = c0;
                }
                else if (k == N-1 && N >= 3)
                {
                	// Final segment from knot N-2 to N-1. Its tangents are half of knot N-1 minus
                	// knot N-3 and half of knot N-1 minus knot N-2. prev is reassigned to knot N-2
                	// as the start point only after the tangents are taken.
                	float[] poly0 = poly.get(k-2).punto;					// primer punto
                	float[] poly1 = poly.get(k-1).punto;					// segundo punto
                	float[] prev = poly.get(k).punto;
                	float[] p0 = spline_tangent2(prev,poly0);    		// tangente de prev menos poly0
                	float[] p1 = spline_tangent2(prev,poly1);    		// tangente de prev menos poly1
                	prev = poly.get(k-1).punto;
                	float[] next = poly.get(k).punto;  				// desde penultimo al ultimo
                        a0 = prev[0]*h00 + p0[0]*h10 + next[0]*h01 + p1[0]*h11;
                        b0 = prev[1]*h00 + p0[1]*h10 + next[1]*h01 + p1[1]*h11;
                        c0 = prev[2]*h00 + p0[2]*h10 + next[2]*h01 + p1[2]*h11;
                        vertices[3] = a0;
                        vertices[4] = b0;
                        vertices[5] = c0;
                        vertices[0] = pxa;
                        vertices[1] = pya;
                        vertices[2] = pza;
              	        TriEle mTE = mRender.creaSPLine(mRender.codigosol,vertices,mRender.n,splineCount,col);
                        if (mTE != null)
                        {
                        	mTE.nTArco = 6;
                        	mRender.listaPoli.addLast(mTE);
                        	mRender.listaSolidos.addLast(mTE);
                        }
                        pxa = a0;
                        pya = b0;
                        pza = c0;
                }
                
            }
            
        }
        }
    }

	/**
	 * Closes the spline by writing the saved first knot px1/py1/pz1 into float positions 14-16 and
	 * 21-23 of the last element of listaPoli, holding the same listaSolidos lock as hermiteSpline,
	 * then ends the mode. In mode 27 it runs right after hermiteSpline, so that element is the
	 * last piece appended.
	 */
	public void cierraSpline()
	{
        synchronized (mRender.listaSolidos) 
		{
	        TriEle mTE = mRender.listaPoli.getLast();
	        mTE.vertexBuffer.put(14,px1);
	        mTE.vertexBuffer.put(15,py1);
	        mTE.vertexBuffer.put(16,pz1);
	        mTE.vertexBuffer.put(21,px1);
	        mTE.vertexBuffer.put(22,py1);
	        mTE.vertexBuffer.put(23,pz1);
		}	
        mRender.accionDW = 0;
	}

    /**
     * Writes into V the unit vector between vertex-buffer positions 0-2 and 7-9, pointing toward
     * 7-9 when dir is 1 and toward 0-2 when dir is 2. Example: (0,0,0) and (3,4,0) with dir 1 give
     * (0.6,0.8,0). For any other dir, V keeps its incoming values and is only normalised; a null
     * element leaves V untouched.
     */
    public void vector3D(TriEle mTE,int dir,float[] V)
    {
    	if (mTE != null)
    	{
    		if (dir == 1)
    		{
                V[0] = mTE.vertexBuffer.get(7)-mTE.vertexBuffer.get(0);
                V[1] = mTE.vertexBuffer.get(8)-mTE.vertexBuffer.get(1);
                V[2] = mTE.vertexBuffer.get(9)-mTE.vertexBuffer.get(2);
    		}
    		if (dir == 2)
    		{
                V[0] = mTE.vertexBuffer.get(0)-mTE.vertexBuffer.get(7);
                V[1] = mTE.vertexBuffer.get(1)-mTE.vertexBuffer.get(8);
                V[2] = mTE.vertexBuffer.get(2)-mTE.vertexBuffer.get(9);
    		}
            float modvec = (float) Math.sqrt(V[0]*V[0]+V[1]*V[1]+V[2]*V[2]);
            V[0] = V[0]/modvec;
            V[1] = V[1]/modvec;
            V[2] = V[2]/modvec;
    	}	
    }

	/**
	 * Fills V with the unit normal of the triangle whose corners are at vertex-buffer positions
	 * 0-2, 7-9 and 21-23. Only codope 10 and 11 load q and r, and they load them swapped, which
	 * reverses the normal's sign. A null element returns at once and leaves V as it was.
	 */
	void calNormalTE(TriEle mTEE,float[] V,byte codope)
	{
        if (mTEE == null) return;
        float p[] = new float[3];
        float q[] = new float[3];
        float r[] = new float[3];
        p[0] = mTEE.vertexBuffer.get(0);
        p[1] = mTEE.vertexBuffer.get(1);
        p[2] = mTEE.vertexBuffer.get(2);
        if (codope == 11)
        {
            q[0] = mTEE.vertexBuffer.get(21);
            q[1] = mTEE.vertexBuffer.get(22);
            q[2] = mTEE.vertexBuffer.get(23);
            r = new float[] {mTEE.vertexBuffer.get(7),mTEE.vertexBuffer.get(8),mTEE.vertexBuffer.get(9)};
        }
        if (codope == 10)
        {
            q[0] = mTEE.vertexBuffer.get(7);
            q[1] = mTEE.vertexBuffer.get(8);
            q[2] = mTEE.vertexBuffer.get(9);
            r = new float[] {mTEE.vertexBuffer.get(21),mTEE.vertexBuffer.get(22),mTEE.vertexBuffer.get(23)};
        }
        
        float[] vector = calVectorNormal(p,q,r);
        if (vector != null)
        {
            V[0] = vector[0];
            V[1] = vector[1];
            V[2] = vector[2];
        }	
	}
    
    /**
     * Returns the normalised cross product (r - p) × (q - p). Example: p (0,0,0), q (1,0,0) and r
     * (0,1,0) give (0,0,-1); swapping q and r gives (0,0,1).
     */
    public float[] calVectorNormal(float p[], float q[], float r[]) 
	{
    	float[] vct = new float[3];
        float a = q[0] - p[0];
        float b = q[1] - p[1];
        float c = q[2] - p[2];
        float A = r[0] - p[0];
        float B = r[1] - p[1];
        float C = r[2] - p[2];
        vct[0] = B*c - C*b;
        vct[1] = C*a - c*A;
        vct[2] = A*b - B*a;
        float modvec = (float) Math.sqrt(vct[0]*vct[0]+vct[1]*vct[1]+vct[2]*vct[2]);
        vct[0] = vct[0]/modvec;
        vct[1] = vct[1]/modvec;
        vct[2] = vct[2]/modvec;
        return vct;
    }

	/**
	 * Returns the activity captured by the cast in the constructor.
	 */
	public PrimitivaActivity getModelActivity() 
	{
        return parent;
    }

    /**
     * Returns the same SR instance that was attached with setRenderer and given to touchHandler.
     */
    public SR getModelRenderer() 
    {
        return mRender;
    }	
}
