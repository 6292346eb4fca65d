package com.braridex.solidus.android.menus;

import android.app.Activity;

public class DemoActivity extends Activity {

	/*
	 * Demo sketch built from line segments with creaLin (styles 4, 5 and 6);
	 * anchor points are stored in SR's vertex tables.
	 */
	public void vistasPart5() {

		// Every point is reused for many segments, so each creaLin call must be made before its
		// arrays are rewritten for the next one.
		float[] pt1=new float[3];
		float[] pt2=new float[3];
		
		pt1[0]=(float)(.3f);
		pt1[1]=(float)(.4f);
		pt1[2]=(float)(0.0f);
		pt2[0]=(float)(.3f);
		pt2[1]=(float)(1.0f);
		pt2[2]=(float)(0.0f);
		
		float[] ptLabel = new float[3];
		float[] ptlft = new float[3];
		float[] ptcp = new float[3];
		float[] ptcph = new float[3];
		float[] ptrgh = new float[3];
		
		pt1[0]=(float)(0.70000005f);
		pt1[1]=(float)(.900000f);
		pt1[2]=(float)(-.400000f);
		pt2[0]=(float)(0.70000005f);
		pt2[1]=(float)(.400000f);
		pt2[2]=(float)(-.400000f);
		// SR.vT0 is taken from the first edge before pt1 and pt2 are rewritten: (0.70000005 + 0.5,
		// 0.9 + 0.1, -0.4), about (1.2, 1.0, -0.4).
		SR.vT0[0]=pt2[0]+.500000f;
		SR.vT0[1]=pt1[1]+.100000f;
		SR.vT0[2]=pt2[2];
		creaLin((byte)(4),  pt1,pt2);

		pt1[0]=(float)(0.70000005f);
		pt1[1]=(float)(.900000f);
		pt1[2]=(float)(-.400000f);
		pt2[0]=(float)(1.2f);
		pt2[1]=(float)(.400000f);
		pt2[2]=(float)(-.400000f);
		creaLin((byte)(4),  pt1,pt2);

		pt1[0]=(float)(1.2f);
		pt1[1]=(float)(.400000f);
		pt1[2]=(float)(-.400000f);
		pt2[0]=(float)(0.70000005f);
		pt2[1]=(float)(.400000f);
		pt2[2]=(float)(-.400000f);
		creaLin((byte)(4),  pt1,pt2);

		pt1[0]=(float)(.911f);
		pt1[1]=(float)(0.97099996f);
		pt1[2]=(float)(-.400000f);
		pt2[0]=(float)(1.271f);
		pt2[1]=(float)(.612f);
		pt2[2]=(float)(-.400000f);
		creaLin((byte)(4),  pt1,pt2);

		// This is the midpoint of the edge just drawn, (0.911, 0.971) to (1.271, 0.612), about
		// (1.091, 0.7915). The mark goes 0.141 back on both x and y, a 45 degree stroke about 0.2
		// long.
		ptLabel[0]=(float)((pt1[0]+pt2[0])*.50f);
		ptLabel[1]=(float)((pt1[1]+pt2[1])*.50f);
		ptlft[0]=(float)(ptLabel[0]-0.141f);
		ptlft[1]=(float)(ptLabel[1]-0.141f);
		ptLabel[2]=(float)(-.400000f);
		ptlft[2]=(float)(-.400000f);
		creaLin((byte)(4),  ptLabel,ptlft);

		// This is the same 45 degree offset from the edge's first end, so all three marks run
		// parallel.
		ptlft[0]=(float)(pt1[0]-0.141f);
		ptlft[1]=(float)(pt1[1]-0.141f);
		ptLabel[2]=(float)(-.400000f);
		ptlft[2]=(float)(-.400000f);
		creaLin((byte)(4),pt1,ptlft);

		creaLin((byte)(4),pt1,ptlft);
		ptlft[0]=(float)(pt2[0]-0.141f);
		ptlft[1]=(float)(pt2[1]-0.141f);
		ptLabel[2]=(float)(-.400000f);
		ptlft[2]=(float)(-.400000f);
		creaLin((byte)(4),pt2,ptlft);

		pt1[1]=(float)(-.2300f);
		pt2[1]=(float)(-.2300f);
		pt1[0]=(float)(0.70000005f);
		pt1[2]=(float)(.50f);
		pt2[0]=(float)(0.70000005f);
		pt2[2]=(float)(.00f);
		creaLin((byte)(5),pt1,pt2);
		// SR.vT1 is placed from the end of the first style-5 edge: (0.7 + 0.3, -0.23, 0 - 0.2),
		// about (1.0, -0.23, -0.2).
		SR.vT1[0]=pt2[0]+.30f;
		SR.vT1[1]=pt2[1];
		SR.vT1[2]=pt2[2]-.20f;
		
		pt1[0]=(float)(0.70000005f);
		pt1[2]=(float)(.00f);
		pt2[0]=(float)(1.2f);
		pt2[2]=(float)(.00f);
		
		creaLin((byte)(5),pt1,pt2);
		// The midpoint of the bottom edge, about (0.95, -0.23, 0), anchors the marks below. pt1
		// and pt2 are overwritten next.
		ptLabel[0]=(float)((pt1[0]+pt2[0])*.50f);
		ptLabel[1]=(float)(pt1[1]);
		ptLabel[2]=(float)((pt1[2]+pt2[2])*.50f);
		
		pt1[0]=(float)(1.2f);
		pt1[2]=(float)(.00f);
		pt2[0]=(float)(1.200f);
		pt2[2]=(float)(.15f);
		creaLin((byte)(5),pt1,pt2);
		
		// Each dash and each gap is 0.038 long, starting from z 0.15. The dashes cover 0.188 to
		// 0.226 and 0.264 to 0.302, leaving open space up to the solid piece that starts at 0.35.
		pt1[2]=(float)pt2[2]+.038f;
		pt2[2]=(float)pt1[2]+.038f;
		
		creaLin((byte)(5),pt1,pt2);
		pt1[2]=(float)pt2[2]+.038f;
		pt2[2]=(float)pt1[2]+.038f;
		creaLin((byte)(5),pt1,pt2);

		pt1[0]=(float)(1.2f);
		pt1[2]=(float)(.35f);
		pt2[0]=(float)(1.200f);
		pt2[2]=(float)(.50f);
		creaLin((byte)(5),pt1,pt2);

		pt1[0]=(float)(1.2f);
		pt1[2]=(float)(.00f);
		pt2[0]=(float)(1.2f);
		pt2[2]=(float)(.15f);
		creaLin((byte)(5),pt1,pt2);

		pt1[0]=(float)(1.2f);
		pt1[2]=(float)(.50f);
		pt2[0]=(float)(0.70000005f);
		pt2[2]=(float)(.50f);
		creaLin((byte)(5),pt1,pt2);
		// This is the midpoint of the top edge, about (0.95, -0.23, 0.5). Like ptLabel, it is an
		// anchor for the leader lines.
		ptlft[0]=(float)((pt1[0]+pt2[0])*.50f);
		ptlft[1]=(float)(pt1[1]);
		ptlft[2]=(float)((pt1[2]+pt2[2])*.50f);
		// Moving 0.176 back on x and 0.25 up on z from the bottom midpoint puts pt1 near (0.774,
		// -0.23, 0.25).
		pt1[0]=(float)(ptLabel[0]-0.176f);
		pt1[1]=(float)ptLabel[1];
		pt1[2]=(float)ptLabel[2]+.25f;
		creaLin((byte)(5),ptLabel,pt1);

		creaLin((byte)(5),pt1,ptlft);
		pt2[0]=(float)pt1[0]+.141f;
		pt2[1]=(float)pt1[1];
		pt2[2]=(float)pt1[2];
		creaLin((byte)(5),pt1,pt2);

		ptcp[0]=(float)ptlft[0]+.141f;
		ptcp[1]=(float)ptlft[1];
		ptcp[2]=(float)ptlft[2];
		creaLin((byte)(5),ptcp,pt2);

		ptcph[0]=(float)ptLabel[0]+.141f;
		ptcph[1]=(float)ptLabel[1];
		ptcph[2]=(float)ptLabel[2];
		creaLin((byte)(5),ptcph,pt2);

		// Each step moves by (0.02515, 0, 0.03572). Only every other step is drawn, so the line
		// comes out dashed. Changing the step count changes where ptrgh lands below.
		pt1[0]=(float)ptLabel[0]+.02515f;
		pt1[1]=(float)ptLabel[1];
		pt1[2]=(float)ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);
		ptLabel[0]=(float)pt1[0]+.02515f;
		ptLabel[1]=(float)pt1[1];
		ptLabel[2]=(float)pt1[2]+.03572f;
		pt1[0]=(float)ptLabel[0]+.02515f;
		pt1[1]=(float)ptLabel[1];
		pt1[2]=(float)ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);
		ptLabel[0]=(float)pt1[0]+.02515f;
		ptLabel[1]=(float)pt1[1];
		ptLabel[2]=(float)pt1[2]+.03572f;
		pt1[0]=(float)ptLabel[0]+.02515f;
		pt1[1]=(float)ptLabel[1];
		pt1[2]=(float)ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);

		ptLabel[0]=(float)pt1[0]+.02515f;
		ptLabel[1]=(float)pt1[1];
		ptLabel[2]=(float)pt1[2]+.03572f;
		pt1[0]=(float)ptLabel[0]+.02515f;
		pt1[1]=(float)ptLabel[1];
		pt1[2]=(float)ptLabel[2]+.03572f;
		creaLin((byte)(5),ptLabel,pt1);
		
		// ptrgh sits 0.141 past the end of the last dash, so it depends on the number of dash
		// steps above.
		ptrgh[0]=(float)pt1[0]+.141f;
		ptrgh[1]=(float)pt1[1];
		ptrgh[2]=(float)pt1[2];
		creaLin((byte)(5),ptcp,ptrgh);
		creaLin((byte)(5),ptcph,ptrgh);

		pt1[0]=(float)ptrgh[0]-.03525f;
		pt1[1]=(float)ptrgh[1];
		pt1[2]=(float)ptrgh[2];
		creaLin((byte)(5),ptrgh,pt1);

		ptLabel[0]=(float)pt1[0]-.03525f;
		ptLabel[1]=(float)pt1[1];
		ptLabel[2]=(float)pt1[2];
		pt1[0]=(float)ptLabel[0]-.03525f;
		pt1[1]=(float)ptLabel[1];
		pt1[2]=(float)ptLabel[2];
		creaLin((byte)(5),ptLabel,pt1);
		
		// This dashed line uses the same x step but a negative z step, so it runs downward from
		// the top midpoint.
		pt1[0]=(float)(ptlft[0]+.02515f);
		pt1[1]=(float)(ptlft[1]);
		pt1[2]=(float)(ptlft[2]+-.03572f);
		creaLin((byte)(5),ptlft,pt1);

		ptLabel[0]=(float)(pt1[0]+.02515f);
		ptLabel[1]=(float)(pt1[1]);
		ptLabel[2]=(float)(pt1[2]+-.03572f);
		pt1[0]=(float)(ptLabel[0]+.02515f);
		pt1[1]=(float)(ptLabel[1]);
		pt1[2]=(float)(ptLabel[2]+-.03572f);
		creaLin((byte)(5),ptLabel,pt1);

		ptLabel[0]=(float)(pt1[0]+.02515f);
		ptLabel[1]=(float)(pt1[1]);
		ptLabel[2]=(float)(pt1[2]+-.03572f);
		pt1[0]=(float)(ptLabel[0]+.02515f);
		pt1[1]=(float)(ptLabel[1]);
		pt1[2]=(float)(ptLabel[2]+-.03572f);
		creaLin((byte)(5),ptLabel,pt1);

		ptLabel[0]=(float)(pt1[0]+.02515f);
		ptLabel[1]=(float)(pt1[1]);
		ptLabel[2]=(float)(pt1[2]+-.03572f);
		pt1[0]=(float)(ptLabel[0]+.02515f);
		pt1[1]=(float)(ptLabel[1]);
		pt1[2]=(float)(ptLabel[2]+-.03572f);
		creaLin((byte)(5),ptLabel,pt1);
		

		SR.vT2[0]=(float)(.100000f);
		SR.vT2[1]=(float)(-.800000f);
		SR.vT2[2]=(float)(.200000f);
		
		ptLabel[0]=(float)(-.400000f);
		ptLabel[1]=(float)(-.200000f);
		ptLabel[2]=(float)(0.49899998f);
		
		ptlft[0]=(float)(0.099999994f);
		ptlft[1]=(float)(-0.70000005f);
		ptlft[2]=(float)(0.49899998f);
		
		creaLin((byte)(6),ptLabel,ptlft);
		
		pt1[0]=(float)(-.400000f);
		pt1[1]=(float)(-.200000f);
		pt1[2]=(float)(-0.0009999871f);
		pt2[0]=(float)(0.099999994f);
		pt2[1]=(float)(-0.70000005f);
		pt2[2]=(float)(-0.0009999871f);
		
		creaLin((byte)(6),pt1,pt2);
		creaLin((byte)(6),ptLabel,pt1);
		creaLin((byte)(6),ptlft,pt2);
		// These midpoints are taken only on x and y. z keeps its old value, 0.49899998 here and
		// -0.0009999871 for pt1.
		ptLabel[0]=(float)((ptLabel[0]+ptlft[0])*.50f);
		ptLabel[1]=(float)((ptLabel[1]+ptlft[1])*.50f);
		ptlft[0]=(float)(ptLabel[0]-0.18f);
		ptlft[1]=(float)(ptLabel[1]+0.18f);
		ptlft[2]=(float)(ptlft[2]-.25f);
		creaLin((byte)(6),ptLabel,ptlft);

		pt1[0]=(float)((pt1[0]+pt2[0])*.50f);
		pt1[1]=(float)((pt1[1]+pt2[1])*.50f);
		creaLin((byte)(6),ptlft,pt1);
		ptlft[0]=(float)(pt1[0]+0.18f);
		ptlft[1]=(float)(pt1[1]-0.18f);
		ptlft[2]=(float)(pt1[2]+.25f);

		creaLin((byte)(6),pt1,ptlft);
		creaLin((byte)(6),ptlft,ptLabel);
		
		// The dashes step by 0.055 on both x and y, alternating drawn and skipped. The last call
		// links the final dash end back to ptLabel.
		pt2[0]=(float)(pt1[0]-0.055f);
		pt2[1]=(float)(pt1[1]-0.055f);
		creaLin((byte)(6),pt1,pt2);
		pt2[0]=(float)(pt2[0]-0.055f);
		pt2[1]=(float)(pt2[1]-0.055f);
		pt1[0]=(float)(pt2[0]-0.055f);
		pt1[1]=(float)(pt2[1]-0.055f);
		creaLin((byte)(6),pt1,pt2);

		pt2[0]=(float)(pt1[0]-0.055f);
		pt2[1]=(float)(pt1[1]-0.055f);
		pt1[0]=(float)(pt2[0]-0.055f);
		pt1[1]=(float)(pt2[1]-0.055f);

		creaLin((byte)(6),pt1,pt2);

		pt2[0]=(float)(pt1[0]-0.055f);
		pt2[1]=(float)(pt1[1]-0.055f);
		pt1[0]=(float)(pt2[0]-0.055f);
		pt1[1]=(float)(pt2[1]-0.055f);
		creaLin((byte)(6),pt1,pt2);

		pt2[0]=(float)(pt1[0]-0.055f);
		pt2[1]=(float)(pt1[1]-0.055f);
		pt1[0]=(float)(pt2[0]-0.055f);
		pt1[1]=(float)(pt2[1]-0.055f);
		creaLin((byte)(6),pt2,ptLabel);
		return;
	}

	
	/*
	 * Demo sketch drawn with creaLin in style matA; cbirgh selects
	 * the offset of the sketch and its extra marks.
	 */
	public void vistasPart5A(byte matA,int cbirgh) {

		float[] pt1=new float[3];
		float[] pt2=new float[3];
		
		float[] ptlft = new float[3];
		float[] ptrgh = new float[3];
		float[] ptLabel = new float[3];

		float dxg=(float)(0.0f);
		float dyg=(float)(0.0f);
		
		// For a cbirgh other than 1 or 2, the sketch stays at offset (0, 0) and SR.vT4 is left
		// unchanged.
		if(cbirgh==1){
			SR.vT4[0]=(float)(1.15f);
			SR.vT4[1]=(float).48f;

			dxg=(float)(0.1f);
			dyg=(float)(0.03f);
		}
		
		if(cbirgh==2){
			dxg=(float)(-0.6f);
			dyg=(float)(-0.85f);
			
			SR.vT4[0]=(float)(0.32f);
			SR.vT4[1]=(float)(-0.37f);
		}		

		// New float arrays already start at zero, so every point in this method keeps z = 0.
		pt1[0]=(float)(0.0f);
		pt1[1]=(float)(0.0f);
		pt1[2]=(float)(0.0f);
		pt2[0]=(float)(0.0f);
		pt2[1]=(float)(0.0f);
		pt2[2]=(float)(0.0f);
		
		pt1[0]=(float)(.000000f+dxg);
		pt1[1]=(float).400000f+dyg;
		pt2[0]=(float)(.000000f+dxg);
		pt2[1]=(float).000000f+dyg;
		// SR.vT0 is taken from the first pair before it is replaced, giving (0.6 + dxg, 0.1 +
		// dyg). Its z entry is not set here.
		SR.vT0[0]=pt2[0]+.600000f;
		SR.vT0[1]=pt1[1]-.3f;
		pt1[0]=(float)(.400000f+dxg);
		pt1[1]=(float).500000f+dyg;
		pt2[0]=(float)(.400000f+dxg);
		pt2[1]=(float).000000f+dyg;
		creaLin(matA,  pt1,pt2);

		pt1[0]=(float)(.900000f+dxg);
		pt1[1]=(float).000000f+dyg;
		pt2[0]=(float)(.400000f+dxg);
		pt2[1]=(float).000000f+dyg;
		creaLin(matA,  pt1,pt2);

		pt1[0]=(float)(.400000f+dxg);
		pt1[1]=(float).500000f+dyg;
		pt2[0]=(float)(.900000f+dxg);
		pt2[1]=(float).000000f+dyg;
		creaLin(matA,  pt1,pt2);

		// ptLabel combines pt1's x with pt2's y, the corner (0.4 + dxg, dyg).
		ptLabel[0]=pt1[0];
		ptLabel[1]=pt2[1];
		ptLabel[2]=pt1[2];
		// ptlft is offset from (0.4, 0.5) to about (0.633, 0.55). ptrgh is offset from (0.9, 0) to
		// about (0.95, 0.233). Both are given as positions before dxg and dyg.
		ptlft[0]=(float)pt1[0]+.0914f+.1414f;
		ptlft[1]=(float)pt1[1]-.0914f+.1414f;
		ptlft[2]=pt1[2];
		ptrgh[0]=(float)pt2[0]-.0914f+.1414f;
		ptrgh[1]=(float)pt2[1]+.0914f+.1414f;
		ptrgh[2]=pt2[2];
		creaLin(matA,  ptlft,ptrgh);
		
		pt2[0]=(float)ptlft[0]-.1414f;
		pt2[1]=(float)ptlft[1]-.1414f;
		creaLin(matA,  ptlft,pt2);
		
		pt2[0]=(float)ptrgh[0]-.1414f;
		pt2[1]=(float)ptrgh[1]-.1414f;
		creaLin(matA,  ptrgh,pt2);
		
		// This is the midpoint of the ptlft-ptrgh segment. A third 45 degree stroke hangs from it.
		pt1[0]=(float)(ptlft[0]+ptrgh[0])/2f;
		pt1[1]=(float)(ptlft[1]+ptrgh[1])/2f;
		pt2[0]=(float)(pt1[0]-0.1414f);
		pt2[1]=(float)(pt1[1]-0.1414f);
		
		creaLin(matA,  pt1,pt2);
		// pt1 here still holds the midpoint computed above, so these marks move with it.
		if(cbirgh==1){
		pt1[0]=(float)pt1[0]+.03f+.1f;
		pt1[1]=(float)pt1[1]+.03f-.05f;
		
		pt2[0]=(float)pt1[0]+0.1f;
		pt2[1]=(float)pt1[1]+0.1f;
		
		creaLin(matA,  pt1,pt2);
		
		pt2[0]=(float)pt1[0]+.05f;
		pt2[1]=(float)pt1[1];
		
		creaLin(matA,  pt1,pt2);
		pt2[0]=(float)pt1[0];
		pt2[1]=(float)pt1[1]+.05f;
		
		creaLin(matA,  pt1,pt2);
		}
		if(cbirgh==2){
			pt1[0]=(float)ptLabel[0]-.04F+.55f;
			pt1[1]=(float)ptLabel[1]+.04F+.5f;
			
			pt2[0]=(float)pt1[0]-0.1f;
			pt2[1]=(float)pt1[1]-0.1f;
			
			creaLin(matA,  pt1,pt2);
			
			pt1[0]=pt2[0];
			pt1[1]=(float)pt2[1]+.05f;
			
			creaLin(matA,  pt1,pt2);
			pt1[0]=(float)pt2[0]+.05f;
			pt1[1]=(float)pt2[1];
			
			creaLin(matA,  pt1,pt2);
		}
		return;
	}


	// Demo sketch drawn with creaLin in style matA; cbirgh selects its offset

public void vistasPart5P(byte matA,int cbirgh) {
		
		float  dxg=(float)(0.0f);
		float  dyg=(float)(0.0f);
		
		if(cbirgh==1){
			dyg=(float)(-.88f);
			dxg=(float)(0.1f);
		}
		
		if(cbirgh==2){
			dxg=(float)(-0.6f);
			dyg=(float)(-0.05f);
		}			
	
		float[] pt1=new float[3];
		float[] pt2=new float[3];
		
		pt2[0]=0.0f;
		pt2[1]=0.0f;
		pt2[2]=0.0f;
		pt2[0]=(float)(.000000f+dxg);
		pt2[1]=(float).700000f+dyg;
		
		// SR.vT1 becomes (0.5 + dxg, 0.09 + dyg). Its z entry is not set here.
		SR.vT1[0]=pt2[0]+.500000f;
		SR.vT1[1]=pt2[1]-.610000f;
		pt1[0]=(float)(.400000f+dxg);
		pt1[1]=(float).600000f+dyg;
		pt2[0]=(float)(.900000f+dxg);
		pt2[1]=(float).600000f+dyg;
		creaLin(matA,  pt1,pt2);
		
		float[] ptLabel = new float[3];
	
		ptLabel[0]=(float)((pt1[0]+pt2[0])*.50f);
		ptLabel[1]=(float)((pt1[1]+pt2[1])*.50f);
		ptLabel[2]=pt1[2];
		pt1[0]=(float)(.400000f+dxg);
		pt1[1]=(float).100000f+dyg;
		pt2[0]=(float)(.900000f+dxg);
		pt2[1]=(float).100000f+dyg;
		creaLin(matA,  pt1,pt2);
		
		float[] ptlft = new float[3];
		ptlft[0]=(float)((pt1[0]+pt2[0])*.50f);
		ptlft[1]=(float)((pt1[1]+pt2[1])*.50f);
		ptlft[2]=pt1[2];
		pt1[0]=(float).900000f+dxg;
		pt1[1]=(float).100000f+dyg;
		pt2[0]=(float).900000f+dxg;
		pt2[1]=(float).600000f+dyg;
		// ptrgh is the midpoint of the right edge, at y = 0.35 + dyg. Its y is reused as the level
		// of the leader lines.
		float[] ptrgh = new float[3];
		ptrgh[0]=(float)((pt1[0]+pt2[0])*.50f);
		ptrgh[1]=(float)((pt1[1]+pt2[1])*.50f);
		ptrgh[2]=pt1[2];
		// The right edge is broken into solid 0.1 to 0.25, dashes 0.293 to 0.336 and 0.379 to
		// 0.422, then solid 0.45 to 0.6. All values are shifted by dyg.
		pt2[1]=(float).250000f+dyg;
		creaLin(matA,  pt1,pt2);
		pt1[1]=pt2[1]+0.043f;
		pt2[1]=pt1[1]+0.043f;
		creaLin(matA,  pt1,pt2);
		pt1[1]=pt2[1]+0.043f;
		pt2[1]=pt1[1]+0.043f;
		creaLin(matA,  pt1,pt2);
		pt1[1]=(float).450000f+dyg;
		pt2[1]=(float).600000f+dyg;
		creaLin(matA,  pt1,pt2);
				
		pt1[0]=(float).400000f+dxg;
		pt1[1]=(float).100000f+dyg;
		
		pt2[0]=(float).400000f+dxg;
		pt2[1]=(float).600000f+dyg;
		creaLin(matA,  pt1,pt2);
		pt1[0]=(float).400000f+dxg;
		pt1[1]=(float).100000f+dyg;
		
		pt2[0]=(float).400000f+dxg;
		pt2[1]=(float).600000f+dyg;

		// pt1 is 0.1767 left of the top midpoint, at the right-edge midpoint height. Both leaders
		// fan out from it.
		pt1[0]=(float)ptLabel[0]-.1767f;
		pt1[1]=(float)ptrgh[1];
		
		creaLin(matA,  pt1,ptLabel);
		creaLin(matA,  pt1,ptlft);
		pt1[0]=(float)pt1[0]+.1414f;
		pt1[1]=(float)ptrgh[1];
		pt2[0]=(float)ptLabel[0]+.1414f;
		pt2[1]=(float)ptLabel[1];
		creaLin(matA,  pt1,pt2);
		float[] ptcph = new float[3];
		ptcph[0]=(float)pt2[0];
		ptcph[1]=(float)pt2[1];
		ptcph[2]=(float)pt2[2];
		pt2[0]=(float)ptlft[0]+.1414f;
		pt2[1]=(float)ptlft[1];
		creaLin(matA,  pt1,pt2);
		float[] ptcp = new float[3];
		ptcp[0]=(float)pt2[0];
		ptcp[1]=(float)pt2[1];
		ptcp[2]=pt2[2];
		pt2[0]=(float)pt1[0]-.1414f;
		pt2[1]=(float)ptrgh[1];
		creaLin(matA,  pt1,pt2);

		// pt2 ends 0.3535 right of pt1, and both offset anchors meet there. The two short pieces
		// after it step back 0.05 and then 0.04 to mark a gap.
		pt2[0]=(float)pt1[0]+.3535f;
		pt2[1]=(float)ptrgh[1];
		creaLin(matA,  ptcph,pt2);
		creaLin(matA,  ptcp,pt2);
		pt1[0]=(float)pt2[0]-.05f;
		pt1[1]=(float)pt2[1];
		creaLin(matA,  pt2,pt1);
		pt1[0]=(float)pt1[0]-.04f;
		pt1[1]=(float)pt2[1];
		pt2[0]=(float)pt1[0]-.04f;
		creaLin(matA,  pt2,pt1);

		// Each step is (0.02525, -0.03571) from the top midpoint, with only alternate steps drawn.
		// The bottom set repeats this with a positive y step.
		pt2[0]=(float)ptLabel[0]+.02525f;
		pt2[1]=(float)ptLabel[1]-.03571f;
		creaLin(matA,  ptLabel,pt2);
		pt1[0]=(float)pt2[0]+.02525f;
		pt1[1]=(float)pt2[1]-.03571f;
		pt2[0]=(float)pt1[0]+.02525f;
		pt2[1]=(float)pt1[1]-.03571f;
		creaLin(matA,  pt1,pt2);
		pt1[0]=(float)pt2[0]+.02525f;
		pt1[1]=(float)pt2[1]-.03571f;
		pt2[0]=(float)pt1[0]+.02525f;
		pt2[1]=(float)pt1[1]-.03571f;
		creaLin(matA,  pt1,pt2);
		pt1[0]=(float)pt2[0]+.02525f;
		pt1[1]=(float)pt2[1]-.03571f;
		pt2[0]=(float)pt1[0]+.02525f;
		pt2[1]=(float)pt1[1]-.03571f;
		creaLin(matA,  pt1,pt2);
		pt2[0]=(float)ptlft[0]+.02525f;
		pt2[1]=(float)ptlft[1]+.03571f;
		creaLin(matA,  ptlft,pt2);
		pt1[0]=(float)pt2[0]+.02525f;
		pt1[1]=(float)pt2[1]+.03571f;
		pt2[0]=(float)pt1[0]+.02525f;
		pt2[1]=(float)pt1[1]+.03571f;
		creaLin(matA,  pt1,pt2);
		pt1[0]=(float)pt2[0]+.02525f;
		pt1[1]=(float)pt2[1]+.03571f;
		pt2[0]=(float)pt1[0]+.02525f;
		pt2[1]=(float)pt1[1]+.03571f;
		creaLin(matA,  pt1,pt2);
		pt1[0]=(float)pt2[0]+.02525f;
		pt1[1]=(float)pt2[1]+.03571f;
		pt2[0]=(float)pt1[0]+.02525f;
		pt2[1]=(float)pt1[1]+.03571f;
		creaLin(matA,  pt1,pt2);
		
	return;
	}
}
