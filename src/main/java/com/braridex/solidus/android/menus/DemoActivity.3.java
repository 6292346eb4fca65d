package com.braridex.solidus.android.menus;

import android.app.Activity;

public class DemoActivity extends Activity {
	
	private SR mR;
    private Croquis mCR;
	private UtilSolidus mUtil=new UtilSolidus();
	
    // Builds the revolved bottle profile and its cap from two sketches
    private void creaCoca(){
        float[] v0={0.0f,-1.2f,0.0f};
        float[] v1={0.0f,0.9f,0.0f};
        float[] v2={0.0f,-1.2f,0.0f};
        float[] v3={0.0f,0.9f,0.0f};
        float[] vHead=new float[3];
        float[] ejeIni={0.0f,-1.0f,0.0f};
        float[] ejeFin={0.0f,1.0f,0.0f};
        mR.accionDW=8;
        setPlanosE(0);
        eliminaCroquis();
        nuevoCroV(1);
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        // v0 and v2 always hold the same start point, and v1 and v3 the same end point, so each
        // call to llenaArrayLinea gives a straight segment.
        v0[0]=0.49999997f;v0[1]=0.9f;v0[2]=0.0f;
        v2[0]=0.49999997f;v2[1]=0.9f;v2[2]=0.0f;
        v1[0]=0.49999997f;v1[1]=1.0f;v1[2]=0.0f;
        v3[0]=0.49999997f;v3[1]=1.0f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        v0[0]=0.49999997f;v0[1]=0.9f;v0[2]=0.0f;
        v2[0]=0.49999997f;v2[1]=0.9f;v2[2]=0.0f;
        v1[0]=0.65f;v1[1]=0.6f;v1[2]=0.0f;
        v3[0]=0.65f;v3[1]=0.6f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        v0[0]=0.65f;v0[1]=0.6f;v0[2]=0.0f;
        v2[0]=0.65f;v2[1]=0.6f;v2[2]=0.0f;
        v1[0]=0.65f;v1[1]=-1.2f;v1[2]=0.0f;
        v3[0]=0.65f;v3[1]=-1.2f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        v0[0]=0.65f;v0[1]=-1.2f;v0[2]=0.0f;
        v2[0]=0.65f;v2[1]=-1.2f;v2[2]=0.0f;
        v1[0]=0.0f;v1[1]=-1.2f;v1[2]=0.0f;
        v3[0]=0.0f;v3[1]=-1.2f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)1,mUtil.colV,true,(byte)5);
        cierraCroNin();
        // The profile runs from the axis at y -1.2 up to y 0.9, out to x 0.5 and 0.65, and back to
        // the axis. Revolving it about the y axis, from ejeIni to ejeFin, closes the body.
        mR.revolucionCroquisNin(60,(byte)1,ejeIni,ejeFin);
        // The cap is a single segment at y 0.9 from x 0.5 to the axis. It is revolved in its own
        // sketch 2, so the body and the cap stay separate solids.
        nuevoCroV(2);
        v0[0]=0.49999997f;v0[1]=0.9f;v0[2]=0.0f;
        v2[0]=0.49999997f;v2[1]=0.9f;v2[2]=0.0f;
        v1[0]=0.0f;v1[1]=0.9f;v1[2]=0.0f;
        v3[0]=0.0f;v3[1]=0.9f;v3[2]=0.0f;
        llenaArrayLinea(v0, v1, v2, v3, vHead);
        mR.creaLineaSimple((byte)2,mUtil.colV,true,(byte)5);
        cierraCroNin();
        mR.revolucionCroquisNin(60,(byte)2,ejeIni,ejeFin);
        mR.rotacionPlanVI();
        // Sketches 0 and 1 are marked after both revolutions. The two sketches made here are
        // numbered 1 and 2 when created, but they are read back here by list positions 0 and 1.
        SR.listaCroquis.get(0).pIniFinEr=true;
        SR.listaCroquis.get(1).pIniFinEr=true;
    }
    private void creaPieza1(){
        
        float[] v0={0.7f,0.25f,0.0f};
        float[] v1={0.7f,0.85f,0.0f};
        float[] v2={1.1f,0.45f,0.0f};
        float[] v3={1.1f,0.45f,0.0f};
        setPlanosE(0);
        eliminaCroquis();
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.2f);
        // Only x and y of v2 and v3 change here, so the second solid reuses v0 and v1 from the
        // first call.
        v2[0]=0.5f;v2[1]=0.85f;
        v3[0]=0.5f;v3[1]=0.25f;
        creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.6f);
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.45f;
        v2[0]=1.1f;v2[1]=0.45f;
        v3[0]=1.1f;v3[1]=0.25f;
    	
        creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.6f);
        vistasPart1();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    private void creaPieza3(){
        
        float[] v0={0.6f,0.4f,0.0f};
        float[] v1={0.6f,0.8f,0.0f};
        float[] v2={0.40000004f,0.8f,0.0f};
        float[] v3={0.40000004f,0.4f,0.0f};
        setPlanosE(0);
        eliminaCroquis();
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.4f);
        v0[0]=0.6f;v0[1]=0.4f;
    	v1[0]=0.6f;v1[1]=0.6f;
    	v2[0]=1.0f;v2[1]=0.6f;
    	v3[0]=1.0f;v3[1]=0.4f;
    	
    	creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.6f);
    	v0[0]=1.0f;v0[1]=0.4f;
    	v1[0]=1.0f;v1[1]=0.8f;
    	v2[0]=1.3f;v2[1]=0.4f;
    	v3[0]=1.3f;v3[1]=0.4f;
    	creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.4f);
        
    	vistasPart3();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    private void creaPieza5(){
        
        float[] p0={0.0f,0.0f,0.0f};
        float[] v0={0.0f,0.0f,0.0f};
        float[] v1={0.0f,0.0f,0.0f};
        float[] v2={0.0f,0.0f,0.0f};
        float[] v3={0.0f,0.0f,0.0f};
        float[] p1={0.0f,0.0f,0.0f};
        float[] p2={0.0f,0.0f,0.0f};
        float[] p3={0.0f,0.0f,0.0f};
        float[] p4={0.0f,0.0f,0.0f};
        
        setPlanosE(0);
        eliminaCroquis();
        v0[0]=0.7f;v0[1]=0.4f;
        v1[0]=0.7f;v1[1]=0.9f;
        v2[0]=1.2f;v2[1]=0.4f;
        v3[0]=1.2f;v3[1]=0.4f;
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.5f);
        
        SR.vp0[0]=v1[0];
        SR.vp0[1]=v1[1];
        SR.vp0[2]=-0.5f;
        SR.vp1[0]=v2[0];
        SR.vp1[1]=v2[1];
        SR.vp1[2]=-0.5f;
        
        SR.vp4[0]=v1[0];
        SR.vp4[1]=v1[1];
        SR.vp4[2]=0.5f;
        SR.vp2[0]=v2[0];
        SR.vp2[1]=v2[1];
        SR.vp2[2]=0.5f;
        SR.plactivo=5;
        // The normal (0.7071068, 0.7071068, 0) is the unit vector at 45 degrees. It is
        // perpendicular to the slanted edge from (0.7, 0.9) to (1.2, 0.4).
        mR.n[0]=0.7071068f;
    	mR.n[1]=0.7071068f;
    	mR.n[2]=0.0f;
    	byte pIndiceD=2;
    	nuevoCroV(pIndiceD);
        // The circle centre is the midpoint of the slanted edge from v1 to v2, that is (0.95,
        // 0.65), at z 0.25. This sketch lies on plane 5, whose normal is set just above.
        p0[0]=(SR.vp0[0]+SR.vp1[0])/2;
        p0[1]=(SR.vp0[1]+SR.vp1[1])/2;
        p0[2]=0.25f;
        creaCroCir(pIndiceD, p0, 0.25f, 4, 0);
        // This reads the first vertex of the first four polygons in SR.listaPoli into p1 to p4.
        // The list must hold at least four entries at this point.
        TriEle auxTri=SR.listaPoli.get(0);
    	p1[0]=auxTri.vertexBuffer.get(0);
    	p1[1]=auxTri.vertexBuffer.get(1);
    	p1[2]=auxTri.vertexBuffer.get(2);
    	auxTri=SR.listaPoli.get(1);
    	p2[0]=auxTri.vertexBuffer.get(0);
    	p2[1]=auxTri.vertexBuffer.get(1);
    	p2[2]=auxTri.vertexBuffer.get(2);
    	
    	auxTri=SR.listaPoli.get(2);
    	p3[0]=auxTri.vertexBuffer.get(0);
    	p3[1]=auxTri.vertexBuffer.get(1);
    	p3[2]=auxTri.vertexBuffer.get(2);
    	
    	auxTri=SR.listaPoli.get(3);
    	p4[0]=auxTri.vertexBuffer.get(0);
    	p4[1]=auxTri.vertexBuffer.get(1);
    	p4[2]=auxTri.vertexBuffer.get(2);
    	
    	mR.dirExt=1;
    	cierraCroNin();
    	mUtil.colorCroquisDemos(0);
    	
    	// The sketch index given here must match the one passed to nuevoCroV and creaCroCir, so
    	// that the circle just built is the one triangulated and extruded.
    	mR.triangulaEx(pIndiceD,0,true,1,mCR.v0,mCR.v1,mCR.v2);
    	mR.extruirCroquisP(pIndiceD,0.2f, 0, (byte)3);


        vistasPart5();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    private void creaPieza4(){
        
        float[] v0={0.7f,0.25f,0.0f};
        float[] v1={0.7f,0.85f,0.0f};
        float[] v2={1.1f,0.85f,0.0f};
        float[] v3={1.1f,0.45f,0.0f};
        setPlanosE(0);
        eliminaCroquis();
        
    	
    	v2[0]=0.5f;v2[1]=0.85f;
    	v3[0]=0.5f;v3[1]=0.25f;
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.6f);
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.85f;
        v2[0]=1.1f;v2[1]=0.55f;
        v3[0]=1.1f;v3[1]=0.25f;
    	
        creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.2f);
        
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.65f;
        v2[0]=1.1f;v2[1]=0.45f;
        v3[0]=1.1f;v3[1]=0.25f;
        creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.4f);
        
        v0[0]=0.7f;v0[1]=0.25f;
        v1[0]=0.7f;v1[1]=0.45f;
        v2[0]=1.1f;v2[1]=0.35f;
        v3[0]=1.1f;v3[1]=0.25f;
        creaSolForma4L( (byte)4, v0, v1, v2, v3, 0.6f);
        
        vistasPart4();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    }
    private void creaPieza6(){
        
        float[] v0={0.7f,0.35f,0.0f};
        float[] v1={0.7f,0.55f,0.0f};
        float[] v2={0.0f,0.0f,0.0f};
        float[] v3={0.0f,0.0f,0.0f};
        
        setPlanosE(0);
        eliminaCroquis();
        
    	
        v2[0]=0.39999998f;v2[1]=0.55f;
    	v3[0]=0.39999998f;v3[1]=0.35f;
        creaSolForma4L( (byte)1, v0, v1, v2, v3, 0.6f);
        v0[0]=0.7f;v0[1]=0.35f;
        v1[0]=0.7f;v1[1]=0.75f;
        v2[0]=0.8f;v2[1]=0.75f;
        v3[0]=0.8f;v3[1]=0.35f;
    	
        creaSolForma4L( (byte)2, v0, v1, v2, v3, 0.6f);
        
        v0[0]=0.39999998f;v0[1]=0.55f;
        v1[0]=0.7f;v1[1]=0.75f;
        v2[0]=0.7f;v2[1]=0.75f;
        v3[0]=0.7f;v3[1]=0.55f;
        creaSolForma4L( (byte)3, v0, v1, v2, v3, 0.3f);
        
        // From here the points carry z values, so sketches 4 and 5 are drawn on a different plane
        // than the first three.
        setPlanosE(2);
        v0[0]=0.8f;v0[1]=0.35f;v0[2]=0.0f;
        v1[0]=0.8f;v1[1]=0.75f;v1[2]=0.0f;
        v2[0]=0.8f;v2[1]=0.55f;v2[2]=0.6f;
        v3[0]=0.8f;v3[1]=0.35f;v3[2]=0.6f;
        creaSolForma4L( (byte)4, v0, v1, v2, v3, 0.1f);
        v0[0]=0.9f;v0[1]=0.35f;v0[2]=0.0f;
        v1[0]=0.9f;v1[1]=0.55f;v1[2]=0.0f;
        v2[0]=0.9f;v2[1]=0.55f;v2[2]=0.3f;
        v3[0]=0.9f;v3[1]=0.35f;v3[2]=0.6f;
        creaSolForma4L( (byte)5, v0, v1, v2, v3, 0.2f);
        
        vistasPart6();
    	mR.meRom=9;
    	mR.rotacionPlanVI();
    	
    }
    
    private void creaPlanoPiezas(int pieza, int pVista){
    	// The mode is set and both players are stopped before the sketches are cleared and rebuilt
    	// as flat views.
    	mR.meRom=10;
    	mR.mp.stop();
    	mR.mp2.stop();
    	int pInd=0;
    	eliminaCroquis();
    	mR.rotacionPlanVA();
    	
    	mR.zoom=0.75f;
    	// The zoom field and zoomIO both get 0.75, so the two stay consistent.
    	mR.zoomIO(0.75f);
    	
    	
    	float[] cObj=new float[3];
    	float[] cDir=new float[3];
    	
    	switch(pieza){
    	case 1:
    		vistasPart1A((byte)1,pVista);
    		vistasPart1P((byte)2,pVista);
    		vistasPart1L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 3:
    		vistasPart3A((byte)1,pVista);
    		vistasPart3P((byte)2,pVista);
    		vistasPart3L((byte)3,pVista);
    		pInd=4;
    		break;
    	case 4:
    		vistasPart4A((byte)1,pVista);
    		vistasPart4P((byte)2,pVista);
    		vistasPart4L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 5:
    		vistasPart5A((byte)1,pVista);
    		vistasPart5P((byte)2,pVista);
    		vistasPart5L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 6:
    		vistasPart6A((byte)1,pVista);
    		vistasPart6P((byte)2,pVista);
    		vistasPart6L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 7:
    		vistasPart7A((byte)1,pVista);
    		vistasPart7P((byte)2,pVista);
    		vistasPart7L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 8:
    		vistasPart8A((byte)1,pVista);
    		vistasPart8P((byte)2,pVista);
    		vistasPart8L((byte)3,pVista);
    		pInd=4;
    	break;
    	case 9:
    		vistasPart9A((byte)1,pVista);
    		
    		mR.n[0]=0.0f;
    		mR.n[1]=0.0f;
    		mR.n[2]=1.0f;
    		// cObj stays at zero when pVista is neither 1 nor 2, so the circle is then centred at
    		// the origin.
    		if(pVista==1){
    			cObj[0]=0.7f;
    			cObj[1]=0.12f;
    			cObj[2]=0.0f;
    		}else if(pVista==2){
    			cObj[0]=-0.1f;
    			cObj[1]=-0.7f;
    			cObj[2]=0.0f;
    		}
    		cDir[0]=1.0f;
    		cDir[1]=0.0f;
    		cDir[2]=0.0f;
    		nuevoCroV(4);
    		creaCroCir((byte)4, cObj,0.08f, 26,0);
    		vistasPart9P((byte)2,pVista);
    		mR.n[0]=0.0f;
    		mR.n[1]=0.0f;
    		mR.n[2]=1.0f;
    		if(pVista==1){
    			cObj[0]=0.7f;
    			cObj[1]=-0.55f;
    			cObj[2]=0.0f;
    		}else if(pVista==2){
    			cObj[0]=-0.1f;
    			cObj[1]=0.05f;
    			cObj[2]=0.0f;
    		}
    		cDir[0]=0.0f;
    		cDir[1]=1.0f;
    		cDir[2]=0.0f;
    		nuevoCroV(5);
    		// The normal and cDir are set before each circle is created, and the circle call uses
    		// them as set at that moment.
    		mR.mCreaArcoP.creaCirculo((byte)5, 0, cObj, 0.2f, 30, mR.n, 0, 1, cDir, 0.0f);
    		vistasPart9L((byte)3,pVista);
    		pInd=4;
    	break;
    	default:
    		pInd=0;
    	break;
    	}
    	// Symbol drawn next to the views: two circles, a trapezoid and dashed axes
    	float[] cSim=new float[3];
    	mR.n[0]=0.0f;
		mR.n[1]=0.0f;
		mR.n[2]=1.0f;
		setPlanosE(0);
		// pInd is 4 for every handled piece, after sketches 1 to 3 hold the views; in case 9
		// sketches 4 and 5 are also used. For any other piece it stays 0, so the symbol goes into
		// sketch 0.
		nuevoCroV(pInd);
		// Only views 1 and 2 draw the symbol; any other pVista leaves sketch pInd created but
		// empty.
		if(pVista==1){
			cSim[0]=1.25f;
			cSim[1]=-0.8f;
			cSim[2]=0.0f;
			creaCroCir((byte)pInd,cSim,0.05f, 30,0);
			creaCroCir((byte)pInd,cSim,0.025f, 30,0);
			float[] p0={1.05f,-0.825f,0.0f};
			float[] p1={1.05f,-0.77500004f,0.0f};
			float[] p2={1.15f,-0.75f,0.0f};
			float[] p3={1.15f,-0.85f,0.0f};
			creaLin((byte)pInd,p0,p1);
			creaLin((byte)pInd,p1,p2);
			creaLin((byte)pInd,p2,p3);
			creaLin((byte)pInd,p3,p0);
			p0[0]=1.03f;
			p1[0]=1.0999999f;
			p0[1]=-0.8f;
			p1[1]=-0.8f;
			creaLin((byte)pInd,p0,p1);
			// Each dash starts 0.02 past the previous dash end and is 0.05 long: 1.0999999 to
			// 1.12, 1.12 to 1.17, 1.19 to 1.24, 1.26 to 1.31. Together with the first dash this
			// spans the circle at x 1.25.
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=cSim[0];
			p1[0]=cSim[0];
			p0[1]=-0.81f;
			p1[1]=-0.87f;
			creaLin((byte)pInd,p0,p1);
			p0[1]=-0.79f;
			p1[1]=-0.73f;
			creaLin((byte)pInd,p0,p1);
		}else if(pVista==2){
			cSim[0]=1.0999999f;
			cSim[1]=-0.8f;
			cSim[2]=0.0f;
			creaCroCir((byte)pInd,cSim,0.05f, 30,0);
			creaCroCir((byte)pInd,cSim,0.025f, 30,0);
			float[] p0={1.2f,-0.825f,0.0f};
			float[] p1={1.2f,-0.77500004f,0.0f};
			float[] p2={1.3000001f,-0.75f,0.0f};
			float[] p3={1.3000001f,-0.85f,0.0f};
			creaLin((byte)pInd,p0,p1);
			creaLin((byte)pInd,p1,p2);
			creaLin((byte)pInd,p2,p3);
			creaLin((byte)pInd,p3,p0);
			p0[0]=1.03f;
			p1[0]=1.0999999f;
			
			p0[1]=-0.8f;
			p1[1]=-0.8f;
			
			creaLin((byte)pInd,p0,p1);
			// These dashes reuse the same offsets as the first view. Starting from 1.0999999 they
			// end near 1.31, which overlaps the trapezoid drawn at x 1.2 to 1.3000001 rather than
			// spanning the circle at 1.0999999.
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=p1[0]+0.02f;
			p1[0]=p0[0]+0.05f;
			creaLin((byte)pInd,p0,p1);
			p0[0]=cSim[0];
			p1[0]=cSim[0];
			p0[1]=-0.81f;
			p1[1]=-0.87f;
			creaLin((byte)pInd,p0,p1);
			p0[1]=-0.79f;
			p1[1]=-0.73f;
			creaLin((byte)pInd,p0,p1);
		}
		
		
    }
    
}
