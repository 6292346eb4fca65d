/*
 * Builds and edits the line elements of a 3D sketch as TriEle objects. Each vertex buffer holds
 * four vertices of seven floats (x, y, z, r, g, b, a): start, start pushed sideways, end, end
 * pushed sideways, plus extra values from index 28 on. Builders fill the shared scratch array mCP,
 * pass it to UtilSolidus.cargaVerBufer, and several append the result to SR.listaCons while
 * holding that list's lock. Editing methods move endpoints of elements in SR.listaPoli and mostly
 * finish with modificaCotasL, which rewrites the dimension vertices, label text and direction
 * angles; neighbours sharing an endpoint are found by exact coordinate match and moved too.
 * Scratch fields such as mCP, delta, cota, perp, q and the drag baselines are shared by all calls,
 * so calls on one instance must not interleave.
 */
package com.braridex.solidus.android.menus;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ListIterator;

/**
 * The inner Vertices records and DistanciaComparador serve the cut records that cortaLineasPlano
 * collects.
 */
public class CreaLinea{

    /**
     * The element most recently built here; after creaEjes or creaEjeN it points at the last dash
     * or at the dimension line.
     */
    TriEle mTE;
    /**
     * Vertices start at 0, 7, 14 and 21 with stride 7; index 28 carries a per-line value (1, 2,
     * the tipo argument or 0) and 29..31 the sideways offset perp × 0.05. Every builder overwrites
     * it.
     */
    float[] mCP = new float[32]; //Coordenadas de los puntos de la linea en 3D
    /**
     * Unit sideways direction n × delta / cota in the builders, and a cross-product scratch in the
     * relation methods.
     */
    float[] perp = new float[3];
    /**
     * Length written by distancia3D, and reassigned from mUtil.cota3D by the relation methods;
     * calculaCotasL and modificaCotasL use locals of the same name instead.
     */
    float cota;
    float s;
    /**
     * Holds the second cross product n × perp in lineaAuxParAriPunto1, relacionLineaArista and
     * verificaSentidoLin.
     */
    float[] q = new float[3];
    /**
     * End minus start from distancia3D; creaEjes and creaEjeN normalise it in place and then step
     * along it.
     */
    float[] delta = new float[3];//delta 3D
    /**
     * Written only by buscaAnteriorTriConectadoLinea with tipo 1, from the start of a priAr piece
     * and the end of a finAr piece.
     */
    float[] p1 = new float[3];
    float[] p2 = new float[3];
    /**
     * Direction angles in degrees written by angulosL3D and copied into the element by
     * modificaCotasL right after; the parameters named alfa in creaEjes and modificaVerticesEjes
     * shadow this field.
     */
    double alfa;
    double beta;
    double gama;
    /**
     * dx..dz hold the latest total drag offset. dxa..dza are the baseline shared by
     * desplazaVer1LPerArista and desplazaLineaCPerArista, and dxa2..dza2 the separate baseline of
     * desplazaVer1LPerArista2. All start at 0 and change only in those methods.
     */
    float dx=0,dy=0,dz=0,dxa=0,dya=0,dza=0,dxa2=0,dya2=0,dza2=0;

    private UtilSolidus mUtil=new UtilSolidus();
    /**
     * Reference line for the angle that anguloLineasCro reports.
     */
    private TriEle mTEal;
    /**
     * Line found at the old end of the line that anguloLineasCro rotates.
     */
    private TriEle mTEsl;
    /**
     * Cut records from the latest cortaLineasPlano call, which clears the list at its start.
     */
    private ArrayList<CreaLinea.Vertices> listaVer=new ArrayList<CreaLinea.Vertices>();


    CreaLinea(){

    }

    /**
     * Builds a line from the points at vectcoor[0..2] and vectcoor[7..9], with a copy of each end
     * pushed 0.05 along perp. Example: start (0,0,0), end (2,0,0) and mnor (0,0,1) give delta
     * (2,0,0), cota 2 and perp (0,1,0), so the pushed copies are (0,0.05,0) and (2,0.05,0). Only
     * color[0..2] are read and alpha is fixed at 1. The element is not added to any list.
     */
    TriEle creaLineaP(byte codtri, float[] vectcoor, float[] mnor, int codArco, float[] color) {
        distancia3D(vectcoor);
        // perp = mnor × delta; the division by cota below makes it unit length when mnor is a unit
        // vector perpendicular to the line.
        mUtil.crosProd(mnor,delta,perp);
        perp[0]/=cota;perp[1]/=cota;perp[2]/=cota;//significa perp.Veces(1/cota);distEntreDosPtos
        mCP[0] = vectcoor[0];
        mCP[1] = vectcoor[1];
        mCP[2] = vectcoor[2];

        mCP[7] = vectcoor[0] + perp[0] * 0.05f;
        mCP[8] = vectcoor[1] + perp[1] * 0.05f;
        mCP[9] = vectcoor[2] + perp[2] * 0.05f;

        mCP[14] = vectcoor[7];
        mCP[15] = vectcoor[8];
        mCP[16] = vectcoor[9];
        mCP[21] = vectcoor[7] + perp[0] * 0.05f;
        mCP[22] = vectcoor[8] + perp[1] * 0.05f;
        mCP[23] = vectcoor[9] + perp[2] * 0.05f;

        mCP[3] = color[0];
        mCP[4] = color[1];
        mCP[5] = color[2];
        mCP[10] = color[0];
        mCP[11] = color[1];
        mCP[12] = color[2];
        mCP[17] = color[0];
        mCP[18] = color[1];
        mCP[19] = color[2];
        mCP[24] = color[0];
        mCP[25] = color[1];
        mCP[26] = color[2];
        mCP[6] = mCP[13] = mCP[20] = mCP[27] = 1f;
        // Index 28 is 1 here; creaLineaC writes 2, and creaEjes and creaEjeN overwrite it with 0
        // on their dimension lines.
        mCP[28] = 1f;

        mCP[29]=perp[0]*0.05f;
        mCP[30]=perp[1]*0.05f;
        mCP[31]=perp[2]*0.05f;

        mTE = new TriEle(codtri,(byte) 5);
        mTE.cotaVi=false;
        mTE.codAr =(short) codArco;

        mTE.n[0] =  mnor[0];
        mTE.n[1] =  mnor[1];
        mTE.n[2] =  mnor[2];
        // The editing methods later read the points back from vertexBuffer at indices 0, 7, 14 and
        // 21.
        mUtil.cargaVerBufer(mTE ,mCP);
       
        return mTE;
    }

    /**
     * Builds a zero-width yellow line: each end appears twice with no sideways offset. Unlike
     * creaLineaP it sets tipo 8 and appends the element to SR.listaCons under that list's lock. It
     * does not call distancia3D, so delta and cota keep their previous values.
     */
    TriEle creaLAC(byte codtri, float[] vectcoor, float[] mnor,int cAr) {
        float[] color=new float[]{1.0f,1.0f,0.0f,1.0f};
        mCP[0] = vectcoor[0];
        mCP[1] = vectcoor[1];
        mCP[2] = vectcoor[2];
        mCP[7] = vectcoor[0];
        mCP[8] = vectcoor[1];
        mCP[9] = vectcoor[2];
        mCP[14] = vectcoor[7];
        mCP[15] = vectcoor[8];
        mCP[16] = vectcoor[9];
        mCP[21] = vectcoor[7];
        mCP[22] = vectcoor[8];
        mCP[23] = vectcoor[9];
        mCP[3] = color[0];
        mCP[4] = color[1];
        mCP[5] = color[2];
        mCP[6] = color[3];
        mCP[10] = color[0];
        mCP[11] = color[1];
        mCP[12] = color[2];
        mCP[13] = color[3];
        mCP[17] = color[0];
        mCP[18] = color[1];
        mCP[19] = color[2];
        mCP[20] = color[3];
        mCP[24] = color[0];
        mCP[25] = color[1];
        mCP[26] = color[2];
        mCP[27] = color[3];
        // Indices 29..31 are not written, so they keep whatever the previous builder left in mCP.
        mCP[28] = 1f;

        mTE = new TriEle(codtri,(byte) 8);
        mTE.cotaVi=false;
        mTE.codAr = (short) cAr;
        mTE.tipo=8;

        mTE.n[0] =  mnor[0];
        mTE.n[1] =  mnor[1];
        mTE.n[2] =  mnor[2];
        mUtil.cargaVerBufer(mTE ,mCP);
        synchronized (SR.listaCons){
            SR.listaCons.addLast(mTE);
        }
        return mTE;
    }


    /**
     * Builds a quad from four points packed three floats apart: vectcoor[0..2] and [3..5] become
     * vertices 0 and 2, and [6..8] and [9..11] become vertices 1 and 3. ajusteExtCilArc and
     * modificaPolig pack their arrays in this order. Index 28 becomes 2. The alpha slots 6, 13, 20
     * and 27 are not written. No normal is set, and the element is not added to a list.
     */
    public TriEle creaLineaC(byte codtri, float[] vectcoor, float[] color) {

        mCP[0] = vectcoor[0];
        mCP[1] = vectcoor[1];
        mCP[2] = vectcoor[2];

        mCP[7] = vectcoor[6];
        mCP[8] = vectcoor[7];
        mCP[9] = vectcoor[8];

        mCP[14] = vectcoor[3];
        mCP[15] = vectcoor[4];
        mCP[16] = vectcoor[5];
        mCP[21] = vectcoor[9];
        mCP[22] = vectcoor[10];
        mCP[23] = vectcoor[11];

        mCP[3] = color[0];
        mCP[4] = color[1];
        mCP[5] = color[2];
        mCP[10] = color[0];
        mCP[11] = color[1];
        mCP[12] = color[2];
        mCP[17] = color[0];
        mCP[18] = color[1];
        mCP[19] = color[2];
        mCP[24] = color[0];
        mCP[25] = color[1];
        mCP[26] = color[2];
        mCP[28] = 2f;

        mTE = new TriEle(codtri,(byte) 3);
        mTE.cotaVi =false;
        mUtil.cargaVerBufer(mTE ,mCP);
        return mTE;

    }

    /**
     * Zero-width line between vectcoor[0..2] and vectcoor[3..5], read three floats apart rather
     * than seven. It is flagged spline and relTan, and modificaLineasCota returns early for spline
     * elements.
     */
    TriEle creaSPLine(byte codtri, float[] vectcoor, float[] mnor, int codArco, float[] color) {

        mCP[0] = vectcoor[0];
        mCP[1] = vectcoor[1];
        mCP[2] = vectcoor[2];

        mCP[7] = vectcoor[0];
        mCP[8] = vectcoor[1];
        mCP[9] = vectcoor[2];

        mCP[14] = vectcoor[3];
        mCP[15] = vectcoor[4];
        mCP[16] = vectcoor[5];
        mCP[21] = vectcoor[3];
        mCP[22] = vectcoor[4];
        mCP[23] = vectcoor[5];

        mCP[3] = color[0];
        mCP[4] = color[1];
        mCP[5] = color[2];
        mCP[10] = color[0];
        mCP[11] = color[1];
        mCP[12] = color[2];
        mCP[17] = color[0];
        mCP[18] = color[1];
        mCP[19] = color[2];
        mCP[24] = color[0];
        mCP[25] = color[1];
        mCP[26] = color[2];
        mCP[6] = mCP[13] = mCP[20] = mCP[27] = 1f;
        mCP[28] = 1f;

        mTE = new TriEle(codtri,(byte) 5);
        mTE.cotaVi = false;
        mTE.codAr = (short) codArco;
        mTE.relTan=true;
        mTE.n[0] = mnor[0];
        mTE.n[1] = mnor[1];
        mTE.n[2] = mnor[2];
        mTE.spline=true;
        mUtil.cargaVerBufer(mTE ,mCP);

        return mTE;
    }

    /**
     * Same geometry as creaLineaP, but yellow with alpha from the local colour, built with byte 8,
     * given a dimension buffer and appended to SR.listaCons. calculaCotasL must come after
     * cargaVerBufer because it reads the points back from vertexBuffer.
     */
    TriEle creaLineaAuxC(byte codtri, float[] vectcoord, float[] mnor, int codArco) {
        distancia3D(vectcoord);
        float[] color=new float[]{1.0f,1.0f,0.0f,1.0f};
        mUtil.crosProd(mnor,delta,perp);
        perp[0]/=cota;perp[1]/=cota;perp[2]/=cota;//significa perp.Veces(1/cota);distEntreDosPtos
        mCP[0] = vectcoord[0];
        mCP[1] = vectcoord[1];
        mCP[2] = vectcoord[2];

        mCP[7] = vectcoord[0] + perp[0] * 0.05f;
        mCP[8] = vectcoord[1] + perp[1] * 0.05f;
        mCP[9] = vectcoord[2] + perp[2] * 0.05f;

        mCP[14] = vectcoord[7];
        mCP[15] = vectcoord[8];
        mCP[16] = vectcoord[9];
        mCP[21] = vectcoord[7] + perp[0] * 0.05f;
        mCP[22] = vectcoord[8] + perp[1] * 0.05f;
        mCP[23] = vectcoord[9] + perp[2] * 0.05f;

        mCP[3] = color[0];
        mCP[4] = color[1];
        mCP[5] = color[2];
        mCP[6] = color[3];
        mCP[10] = color[0];
        mCP[11] = color[1];
        mCP[12] = color[2];
        mCP[13] = color[3];
        mCP[17] = color[0];
        mCP[18] = color[1];
        mCP[19] = color[2];
        mCP[20] = color[3];
        mCP[24] = color[0];
        mCP[25] = color[1];
        mCP[26] = color[2];
        mCP[27] = color[3];
        mCP[28] = 1f;
        mCP[29]=perp[0]*0.05f;
        mCP[30]=perp[1]*0.05f;
        mCP[31]=perp[2]*0.05f;

        mTE = new TriEle(codtri,(byte) 8);
        mTE.cotaVi=false;
        mTE.codAr = (short) codArco;
        mTE.n[0] =  mnor[0];
        mTE.n[1] =  mnor[1];
        mTE.n[2] =  mnor[2];
        mUtil.cargaVerBufer(mTE ,mCP);
        calculaCotasL(mTE);
        synchronized (SR.listaCons) {
            SR.listaCons.addLast(mTE);
        }
        return mTE;
    }

    /**
     * Draws a dashed cyan centre axis across a four-point face, and when iCota is 1 also a
     * dimension line along it. iOp 1 joins the midpoint of pos1–pos3 to that of pos2–pos4; any
     * other value joins pos1–pos2 to pos3–pos4. The axis is trimmed to 2 × alfa about its centre
     * and cut into 0.03 steps. Every even step, plus the last, becomes its own element in
     * SR.listaCons. Returns the dimension line, or null when iCota is not 1.
     */
    TriEle creaEjes(byte code, float alfa,float[] pos1, float[]pos2,float[] pos3,float[] pos4, int iCota, int iOp, float tipo) {

        float[] vcC=new float[14];
        float[] dlt=new float[3];
        float[] color=new float[]{0.0f,1.0f,1.0f,1.0f};
        // Normal of the plane through pos1, pos2 and pos3; only the dimension line uses it.
        float[] mnor=mUtil.calVectorNormal(pos1,pos2,pos3);
        float[] pa1=new float[3];
        float[] pa2=new float[3];

        if(iOp==1) {
             pa1[0] = (pos3[0] + pos1[0]) / 2;
             pa1[1] = (pos3[1] + pos1[1]) / 2;
             pa1[2] = (pos3[2] + pos1[2]) / 2;
             pa2[0] = (pos4[0] + pos2[0]) / 2;
             pa2[1] = (pos4[1] + pos2[1]) / 2;
             pa2[2] = (pos4[2] + pos2[2]) / 2;
        }else{
             pa1[0] = (pos2[0] + pos1[0]) / 2;
             pa1[1] = (pos2[1] + pos1[1]) / 2;
             pa1[2] = (pos2[2] + pos1[2]) / 2;
             pa2[0] = (pos4[0] + pos3[0]) / 2;
             pa2[1] = (pos4[1] + pos3[1]) / 2;
             pa2[2] = (pos4[2] + pos3[2]) / 2;
        }
        vcC[0] = pa1[0];
        vcC[1] = pa1[1];
        vcC[2] = pa1[2];
        vcC[7] = pa2[0];
        vcC[8] = pa2[1];
        vcC[9] = pa2[2];

        // Sets delta = pa2 − pa1 and cota = |pa2 − pa1|. cota is copied at once because creaLineaP
        // below calls distancia3D again.
        distancia3D(vcC);
        float mcota = cota;

        mUtil.normalice2(delta);

        //el desplazamiento del eje es igual a la diferencia de la mitad
        // mas o menos la mitad de lo que se desea alejar,  el del eje

        float diferencia = (mcota/2.0f)-alfa;
        // Example: axis length 1.0 and alfa 0.15 give diferencia 0.35, so each end moves 0.35
        // toward the centre and 0.3 = 2 × alfa remains. An alfa above half the length makes
        // diferencia negative and lengthens the axis instead.
        float[] despEje=new float[3];

        despEje[0]=pa2[0]-pa1[0];
        despEje[1]=pa2[1]-pa1[1];
        despEje[2]=pa2[2]-pa1[2];
        mUtil.normalice2(despEje);
        despEje[0]*=diferencia;
        despEje[1]*=diferencia;
        despEje[2]*=diferencia;

        vcC[0]+=despEje[0];
        vcC[1]+=despEje[1];
        vcC[2]+=despEje[2];
        vcC[7]-=despEje[0];
        vcC[8]-=despEje[1];
        vcC[9]-=despEje[2];

        float inc=0.03f;

        // The dash count covers the trimmed length 2 × alfa. Example: alfa 0.15 gives ndiv 10
        // steps of 0.03.
        int ndiv= (int) ((2*alfa)/inc);
        // dlt is the far end of the current dash, one step ahead of vcC.
        dlt[0]=vcC[0]+delta[0]*inc;
        dlt[1]=vcC[1]+delta[1]*inc;
        dlt[2]=vcC[2]+delta[2]*inc;

        boolean par=true;
        TriEle mlinea;
        // Step ndiv always ends exactly on the far trimmed end. The last dash can therefore be
        // shorter than 0.03.
        for(int i=0;i<=ndiv;i++){
            if(i==ndiv){
                dlt[0]=vcC[7];
                dlt[1]=vcC[8];
                dlt[2]=vcC[9];
            }
            // segmentos alternos para dibujar el eje discontinuo
            par=i%2==0;
            // The last step is drawn even when ndiv is odd, so the dashes always reach the far
            // end; the odd steps before it are skipped to leave gaps.
            par=par | i==ndiv;
            if(par) {
               // Start and end are each duplicated with no sideways offset, so every dash has zero
               // width.
               mCP[0]=vcC[0];mCP[1]=vcC[1];mCP[2]=vcC[2];
               mCP[7]=vcC[0];mCP[8]=vcC[1];mCP[9]=vcC[2];

               mCP[14]=dlt[0];mCP[15]=dlt[1];mCP[16]=dlt[2];
               mCP[21]=dlt[0];mCP[22]=dlt[1];mCP[23]=dlt[2];

               mCP[3] = color[0];mCP[4] = color[1];mCP[5] = color[2];mCP[6] = color[3];
               mCP[10] = color[0];mCP[11] = color[1];mCP[12] = color[2];mCP[13] = color[3];
               mCP[17] = color[0];mCP[18] = color[1];mCP[19] = color[2];mCP[20] = color[3];
               mCP[24] = color[0];mCP[25] = color[1];mCP[26] = color[2];mCP[27] = color[3];
               // Index 28 takes the caller's tipo argument instead of the fixed 1 used by the
               // other builders.
               mCP[28] = tipo;
               mlinea = mTE = new TriEle(code, (byte) 7);

               mUtil.cargaVerBufer(mlinea, mCP);

               // priAr marks the dash at step 0 and finAr the one at step ndiv; when ndiv is 0, a
               // single dash carries both flags.
               if(i==0) {
                   mlinea.priAr = true;
               }
               if(i==(ndiv)){
                   mlinea.finAr=true;
               }
               mlinea.codAr = 0;
               mlinea.codtri = code;
               // Each dash is appended separately, taking the list lock once per append.
               synchronized (SR.listaCons) {
                   SR.listaCons.addLast(mlinea);
               }
            }

            // The cursor advances on every step, drawn or not, which is what leaves the gaps.
            vcC[0]+=delta[0]*inc;
            vcC[1]+=delta[1]*inc;
            vcC[2]+=delta[2]*inc;
            dlt[0]=vcC[0]+delta[0]*inc;
            dlt[1]=vcC[1]+delta[1]*inc;
            dlt[2]=vcC[2]+delta[2]*inc;
        }
        if(iCota==1) {
            // The loop has moved vcC, so the trimmed ends are rebuilt from the midpoints and
            // despEje before the dimension line is made.
            vcC[0] = pa1[0];
            vcC[1] = pa1[1];
            vcC[2] = pa1[2];
            vcC[7] = pa2[0];
            vcC[8] = pa2[1];
            vcC[9] = pa2[2];

            vcC[0] += despEje[0];
            vcC[1] += despEje[1];
            vcC[2] += despEje[2];
            vcC[7] -= despEje[0];
            vcC[8] -= despEje[1];
            vcC[9] -= despEje[2];

            // creaLineaP reads only the three colour entries; its alpha is always 1.
            mTE = creaLineaP(code, vcC, mnor, 0, color);

            mTE.codtri = code;
            mTE.tipo=8;
            // Index 28 of the dimension line becomes 0 after creaLineaP has loaded 1 into it.
            mTE.vertexBuffer.put(28, 0.0f);
            // calculaCotasL always places the ticks along n × direction. Once Sup is true, later
            // modificaCotasL calls place them along direction × n, the opposite side.
            calculaCotasL(mTE);
            mTE.Sup = true;
            synchronized (SR.listaCons) {
                SR.listaCons.addLast(mTE);
            }
            return mTE;
        }

        return null;
    }



    /**
     * Dashed axis from pos1 to pos2, pulled in by vec at both ends. The dash count uses the
     * trimmed distance, and vec is also passed to creaLineaP as the normal. The dimension line
     * is always created and returned.
     */
    TriEle creaEjeN(byte code, float[] vec, float[] pos1, float[]pos2) {

        float[] vcC=new float[14];
        float[] color=new float[]{0.0f,1.0f,1.0f,1.0f};

        vcC[0] = pos1[0];
        vcC[1] = pos1[1];
        vcC[2] = pos1[2];
        vcC[7] = pos2[0];
        vcC[8] = pos2[1];
        vcC[9] = pos2[2];
        // delta and cota describe the untrimmed pos1→pos2 segment; vec is applied to the points
        // only after this.
        distancia3D(vcC);
        mUtil.normalice2(delta);

        // Adding vec at the start and subtracting it at the end shortens the axis when vec points
        // from pos1 toward pos2, and lengthens it when vec points the other way.
        vcC[0]+=vec[0];
        vcC[1]+=vec[1];
        vcC[2]+=vec[2];
        vcC[7]-=vec[0];
        vcC[8]-=vec[1];
        vcC[9]-=vec[2];

        float inc=0.03f;

        // The dash count covers the trimmed length. Example: 0.3 after trimming gives ndiv 10
        // steps of 0.03.
        int ndiv= (int) ((cota-2*(vec[0]*delta[0]+vec[1]*delta[1]+vec[2]*delta[2]))/inc);
        float[] dlt=new float[3];
        dlt[0]=vcC[0]+delta[0]*inc;
        dlt[1]=vcC[1]+delta[1]*inc;
        dlt[2]=vcC[2]+delta[2]*inc;

        boolean  par = true;
        TriEle mlinea;
        for(int i=0;i<=ndiv;i++){
            if(i==ndiv){
                dlt[0]=vcC[7];
                dlt[1]=vcC[8];
                dlt[2]=vcC[9];
            }
            // segmentos alternos para dibujar el eje discontinuo
            par=i%2==0;
            par|=i==ndiv;
            if(par) {
                mCP[0]=vcC[0];mCP[1]=vcC[1];mCP[2]=vcC[2];
                mCP[7]=vcC[0];mCP[8]=vcC[1];mCP[9]=vcC[2];

                mCP[14]=dlt[0];mCP[15]=dlt[1];mCP[16]=dlt[2];
                mCP[21]=dlt[0];mCP[22]=dlt[1];mCP[23]=dlt[2];

                mCP[3] = color[0];mCP[4] = color[1];mCP[5] = color[2];mCP[6] = color[3];
                mCP[10] = color[0];mCP[11] = color[1];mCP[12] = color[2];mCP[13] = color[3];
                mCP[17] = color[0];mCP[18] = color[1];mCP[19] = color[2];mCP[20] = color[3];
                mCP[24] = color[0];mCP[25] = color[1];mCP[26] = color[2];mCP[27] = color[3];
                mCP[28] =1.0f;
                mlinea = mTE = new TriEle(code, (byte) 7);

                mUtil.cargaVerBufer(mlinea, mCP);
                if(i==0) mlinea.priAr=true;
                if(i==(ndiv)) mlinea.finAr=true;
                mlinea.codAr = 0;
                mlinea.codtri = code;
                // Unlike creaEjes, each dash gets tipo 7 explicitly, and index 28 is fixed at 1
                // rather than taken from an argument.
                mlinea.tipo = 7;
                synchronized (SR.listaCons) {
                    SR.listaCons.addLast(mlinea);
                }
            }

            vcC[0]+=delta[0]*inc;
            vcC[1]+=delta[1]*inc;
            vcC[2]+=delta[2]*inc;
            dlt[0]=vcC[0]+delta[0]*inc;
            dlt[1]=vcC[1]+delta[1]*inc;
            dlt[2]=vcC[2]+delta[2]*inc;
        }

            // The loop advanced vcC, so the trimmed ends are recomputed from pos1, pos2 and vec.
            vcC[0] = pos1[0];
            vcC[1] = pos1[1];
            vcC[2] = pos1[2];
            vcC[7] = pos2[0];
            vcC[8] = pos2[1];
            vcC[9] = pos2[2];

            vcC[0] += vec[0];
            vcC[1] += vec[1];
            vcC[2] += vec[2];
            vcC[7] -= vec[0];
            vcC[8] -= vec[1];
            vcC[9] -= vec[2];

            // vec also serves as the normal, so the sideways offset is vec × delta / cota. When
            // vec lies along the line this product is zero and both copies of each end coincide.
            mTE = creaLineaP(code, vcC, vec, 0, color);

            mTE.codtri = code;
            mTE.tipo=8;
            mTE.vertexBuffer.put(28, 0.0f);
            synchronized (SR.listaCons) {
                SR.listaCons.addLast(mTE);
            }
            return mTE;

    }



    /**
     * Re-centres an existing line on the midpoints of its two sides and sets its length to 2 ×
     * alfa along start→end, then refreshes its dimension. Example: start (0,0,0), end (1,0,0) and
     * alfa 0.2 give start (0.3,0,0) and end (0.7,0,0). The pushed copies at 7 and 21 move the same
     * way about their own midpoint. A null element is ignored.
     */
    void modificaVerticesEjes(TriEle mTE, float alfa) {
        float[] delta=new float[3];
        if(mTE!=null) {
            float x0 = mTE.vertexBuffer.get(0);
            float y0 = mTE.vertexBuffer.get(1);
            float z0 = mTE.vertexBuffer.get(2);
            float x01 = mTE.vertexBuffer.get(14);
            float y01 = mTE.vertexBuffer.get(15);
            float z01 = mTE.vertexBuffer.get(16);
            float x1 = mTE.vertexBuffer.get(7);
            float y1 = mTE.vertexBuffer.get(8);
            float z1 = mTE.vertexBuffer.get(9);
            float x11 = mTE.vertexBuffer.get(21);
            float y11 = mTE.vertexBuffer.get(22);
            float z11 = mTE.vertexBuffer.get(23);



            delta[0]=x01-x0;
            delta[1]=y01-y0;
            delta[2]=z01-z0;

            float p01Mx=(x01+x0)/2;
            float p01My=(y01+y0)/2;
            float p01Mz=(z01+z0)/2;

            float p02Mx=(x11+x1)/2;
            float p02My=(y11+y1)/2;
            float p02Mz=(z11+z1)/2;

            // The direction comes from the main pair (0 and 14) and is applied to both pairs, so
            // they stay parallel.
            delta=mUtil.normalice(delta);

            float p04=p02Mx+(delta[0]*alfa);
            float p05=p02My+(delta[1]*alfa);
            float p06=p02Mz +(delta[2]*alfa);

            float pm01=p01Mx+(delta[0]*alfa);
            float pm02=p01My+(delta[1]*alfa);
            float pm03=p01Mz+(delta[2]*alfa);


            mTE.vertexBuffer.put(14,pm01);
            mTE.vertexBuffer.put(15,pm02);
            mTE.vertexBuffer.put(16,pm03);

            mTE.vertexBuffer.put(21,p04);
            mTE.vertexBuffer.put(22,p05);
            mTE.vertexBuffer.put(23,p06);

            pm01=p01Mx-(delta[0]*alfa);
            pm02=p01My-(delta[1]*alfa);
            pm03=p01Mz-(delta[2]*alfa);


            float pm10=p02Mx-(delta[0]*alfa);
            float pm11=p02My-(delta[1]*alfa);
            float pm12=p02Mz-(delta[2]*alfa);


            mTE.vertexBuffer.put(0,pm01);
            mTE.vertexBuffer.put(1,pm02);
            mTE.vertexBuffer.put(2,pm03);

            mTE.vertexBuffer.put(7,pm10);
            mTE.vertexBuffer.put(8,pm11);
            mTE.vertexBuffer.put(9,pm12);
            modificaCotasL(mTE);
        }
    }

    /**
     * Reads the two endpoints seven floats apart, matching the vertex stride, and stores end −
     * start in delta and its length in cota. Both are fields, so the result holds only until the
     * next caller overwrites them.
     */
    private void distancia3D(float[] vectcoor) {
        delta[0] = vectcoor[7] - vectcoor[0];
        delta[1] = vectcoor[8] - vectcoor[1];
        delta[2] = vectcoor[9] - vectcoor[2];


        cota = (float) Math.sqrt(delta[0] * delta[0] + delta[1] * delta[1] + (delta[2]) * (delta[2]));
    }

    /**
     * Like creaLineaP, but alpha comes from col[3], cotaVi and codAr are left unset, and the
     * normal is copied after cargaVerBufer. The element is returned without being added to a list.
     */
    TriEle creaLineaCierre(byte code, float[] vert, float[] n, float[] col) {
        distancia3D(vert);
        mUtil.crosProd(n,delta,perp);
        perp[0]/=cota;perp[1]/=cota;perp[2]/=cota;//significa perp.Veces(1/cota);distEntreDosPtos
        mCP[0] = vert[0];
        mCP[1] = vert[1];
        mCP[2] = vert[2];

        mCP[7] = vert[0] + perp[0] * 0.05f;
        mCP[8] = vert[1] + perp[1] * 0.05f;
        mCP[9] = vert[2] + perp[2] * 0.05f;

        mCP[14] = vert[7];
        mCP[15] = vert[8];
        mCP[16] = vert[9];
        mCP[21] = vert[7] + perp[0] * 0.05f;
        mCP[22] = vert[8] + perp[1] * 0.05f;
        mCP[23] = vert[9] + perp[2] * 0.05f;

        mCP[3] = col[0];
        mCP[4] = col[1];
        mCP[5] = col[2];
        mCP[6] = col[3];
        mCP[10] = col[0];
        mCP[11] = col[1];
        mCP[12] = col[2];
        mCP[13] = col[3];
        mCP[17] = col[0];
        mCP[18] = col[1];
        mCP[19] = col[2];
        mCP[20] = col[3];
        mCP[24] = col[0];
        mCP[25] = col[1];
        mCP[26] = col[2];
        mCP[27] = col[3];
        mCP[28] = 1f;
        mCP[29]=perp[0]*0.05f;
        mCP[30]=perp[1]*0.05f;
        mCP[31]=perp[2]*0.05f;

        mTE = new TriEle(code, (byte) 5);
        mUtil.cargaVerBufer(mTE, mCP);
        mTE.n[0] = n[0];
        mTE.n[1] = n[1];
        mTE.n[2] = n[2];

        return mTE;
    }

    /**
     * Creates the dimension geometry from the element's current start (0..2) and end (14..16). The
     * sideways direction is n × (end − start) / length, and creaLineasCota allocates a new buffer
     * for it on every call. Unlike modificaCotasL it ignores Sup and sets no label text or angles.
     * Returns the same element.
     */
    TriEle calculaCotasL(TriEle mTE) {
        float[] versor=new float[3];
        float[] cotaArg=new float[3];//Coordenadas de ubicacion para escribir la cota
        float[] normalizado=new float[3];

        versor[0] = mTE.vertexBuffer.get(14)- mTE.vertexBuffer.get(0);
        versor[1] = mTE.vertexBuffer.get(15)- mTE.vertexBuffer.get(1);
        versor[2] = mTE.vertexBuffer.get(16)- mTE.vertexBuffer.get(2);

        float cota = (float) Math.sqrt(versor[0] * versor[0]
                + versor[1] * versor[1] + versor[2]
                * versor[2]);


        mUtil.crosProd(mTE.n,versor,cotaArg);


        mUtil.crosProd(mTE.n,cotaArg,normalizado);

        versor[0] = cotaArg[0] / cota;
        versor[1] = cotaArg[1] / cota;
        versor[2] = cotaArg[2] / cota;

        creaLineasCota(mTE,versor);
        return mTE;
    }

    /**
     * Lays out six white vertices of stride 7: a tick of length 0.07 at each end (vertices 0–1 and
     * 2–3), and a line offset 0.05 between them (vertices 4–5) whose midpoint becomes pcota.
     * Example: ends (0,0,0) and (1,0,0) with n (0,0,1) give versor (0,1,0), ticks up to y 0.07,
     * the line at y 0.05 and pcota (0.5, 0.05, 0).
     */
    private void creaLineasCota(TriEle mTE, float[] versor) {
        float[] mCota = new float[42];
        //creando la primera linea de la cota flecha - flecha

        mCota[0] = mTE.vertexBuffer.get(0);
        mCota[1] = mTE.vertexBuffer.get(1);
        mCota[2] = mTE.vertexBuffer.get(2);
        mCota[7] = mCota[0] + versor[0] * 0.07f;
        mCota[8] = mCota[1] + versor[1] * 0.07f;
        mCota[9] = mCota[2] + versor[2] * 0.07f;
        mCota[14] = mTE.vertexBuffer.get(14);
        mCota[15] = mTE.vertexBuffer.get(15);
        mCota[16] = mTE.vertexBuffer.get(16);
        mCota[21] = mCota[14] + versor[0] * 0.07f;
        mCota[22] = mCota[15] + versor[1] * 0.07f;
        mCota[23] = mCota[16] + versor[2] * 0.07f;
        mCota[28] = mTE.vertexBuffer.get(0) + versor[0] * 0.05f;
        mCota[29] = mTE.vertexBuffer.get(1) + versor[1] * 0.05f;
        mCota[30] = mTE.vertexBuffer.get(2) + versor[2] * 0.05f;
        mCota[35] = mTE.vertexBuffer.get(14) + versor[0] * 0.05f;
        mCota[36] = mTE.vertexBuffer.get(15) + versor[1] * 0.05f;
        mCota[37] = mTE.vertexBuffer.get(16) + versor[2] * 0.05f;

        mTE.pcota[0] = (mCota[28] + mCota[35]) / 2.0f;
        mTE.pcota[1] = (mCota[29] + mCota[36]) / 2.0f;
        mTE.pcota[2] = (mCota[30] + mCota[37]) / 2.0f;
        // i runs 3, 10, …, 38 and sets the four colour floats of each of the six vertices to 1.
        for(int i=3;i<42;i+=7){
            mCota[i]=1.0f;
            mCota[i+1]=1.0f;
            mCota[i+2]=1.0f;
            mCota[i+3]=1.0f;
        }
        mTE.cotasBuffer= ByteBuffer
                .allocateDirect(mCota.length * 4) //float =4 bytes
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
                // The bulk put leaves the position at 42, so it is reset to 0 for readers that
                // start from the current position.
                mTE.cotasBuffer.put(mCota).position(0);
                mTE.cotasBuffer.position(0);

    }


    /**
     * Recomputes what follows from the current endpoints: length, label text, the three direction
     * angles and the dimension vertices. Sup picks the side: n × direction normally, direction × n
     * when Sup is true. The label is length × 100 with two decimals in the default locale; length
     * 0.4537 gives fcota 45.37 and tcota "45.37", or "45,37" where the locale uses a decimal
     * comma. Returns the element so callers can chain.
     */
    TriEle modificaCotasL(TriEle mTE) {

        float[] versor=new float[3];
        float[] cotaArg=new float[3];//Coordenadas de ubicacion para escribir la cota
        float[] normalizado=new float[3];

        versor[0] = mTE.vertexBuffer.get(14)- mTE.vertexBuffer.get(0);
        versor[1] = mTE.vertexBuffer.get(15)- mTE.vertexBuffer.get(1);
        versor[2] = mTE.vertexBuffer.get(16)- mTE.vertexBuffer.get(2);

        float cota = (float) Math.sqrt(versor[0] * versor[0] + versor[1] * versor[1] + versor[2] * versor[2]);

        if(!mTE.Sup){
            mUtil.crosProd(mTE.n,versor,cotaArg);
            mUtil.crosProd(mTE.n,cotaArg,normalizado);
        }else {
            mUtil.crosProd(versor, mTE.n, cotaArg);
            mUtil.crosProd(mTE.n,cotaArg,normalizado);
        }
        //lo que sigue es, como obtener el angulo de una linea en 3D
        angulosL3D(normalizado,cotaArg);

        versor[0] = cotaArg[0] / cota;
        versor[1] = cotaArg[1] / cota;
        versor[2] = cotaArg[2] / cota;

        float cotaCm=cota*100.0f;
        String mStrCota=String.format("%.2f",cotaCm);
        mTE.fcota=cotaCm;

        mTE.tcota =mStrCota;
        mTE.alfa = (float) alfa;
        mTE.beta = (float) beta;
        mTE.gama = (float) gama;

        modificaLineasCota(mTE,versor);
        return mTE;
    }
    /**
     * Moves the six vertices of an existing cotasBuffer to the current endpoints, using the layout
     * of creaLineasCota and writing positions only, so the colours stay. It returns unchanged for
     * a null element, a spline, or an element whose buffer calculaCotasL never created. In that
     * case modificaCotasL has still updated the length, label and angles.
     */
    private void modificaLineasCota(TriEle mTE, float[] versor) {

        if(mTE==null)return;
        if(mTE.spline)return;

        if(mTE.cotasBuffer==null)return;
        float x1=mTE.vertexBuffer.get(0);
        float y1=mTE.vertexBuffer.get(1);
        float z1=mTE.vertexBuffer.get(2);
        mTE.cotasBuffer.put(0,x1);
        mTE.cotasBuffer.put(1,y1);
        mTE.cotasBuffer.put(2,z1);

        x1=x1 + versor[0] * 0.07f;
        y1=y1 + versor[1] * 0.07f;
        z1=z1 + versor[2] * 0.07f;
        mTE.cotasBuffer.put(7,x1);
        mTE.cotasBuffer.put(8,y1);
        mTE.cotasBuffer.put(9,z1);

        x1 = mTE.vertexBuffer.get(14);
        y1 = mTE.vertexBuffer.get(15);
        z1= mTE.vertexBuffer.get(16);
        mTE.cotasBuffer.put(14,x1);
        mTE.cotasBuffer.put(15,y1);
        mTE.cotasBuffer.put(16,z1);

        x1 = x1 + versor[0] * 0.07f;
        y1 = y1 + versor[1] * 0.07f;
        z1= z1 + versor[2] * 0.07f;

        mTE.cotasBuffer.put(21,x1);
        mTE.cotasBuffer.put(22,y1);
        mTE.cotasBuffer.put(23,z1);

        x1 = mTE.vertexBuffer.get(0) + versor[0] * 0.05f;
        y1 = mTE.vertexBuffer.get(1) + versor[1] * 0.05f;
        z1 = mTE.vertexBuffer.get(2) + versor[2] * 0.05f;
        mTE.cotasBuffer.put(28,x1);
        mTE.cotasBuffer.put(29,y1);
        mTE.cotasBuffer.put(30,z1);

        x1 = mTE.vertexBuffer.get(14) + versor[0] * 0.05f;
        y1 = mTE.vertexBuffer.get(15) + versor[1] * 0.05f;
        z1 = mTE.vertexBuffer.get(16) + versor[2] * 0.05f;
        mTE.cotasBuffer.put(35,x1);
        mTE.cotasBuffer.put(36,y1);
        mTE.cotasBuffer.put(37,z1);

        mTE.pcota[0] = (mTE.cotasBuffer.get(28) + mTE.cotasBuffer.get(35)) / 2.0f;
        mTE.pcota[1] = (mTE.cotasBuffer.get(29) + mTE.cotasBuffer.get(36)) / 2.0f;
        mTE.pcota[2] = (mTE.cotasBuffer.get(30) + mTE.cotasBuffer.get(37)) / 2.0f;

    }

    /**
     * Converts nor to direction cosines, then to angles in degrees with the x, y and z axes,
     * stored in alfa, beta and gama. An angle becomes 180 − angle when the matching component of
     * VDep is negative. Example: nor (−1,0,0) gives 180, 90 and 90, and VDep (0,1,0) flips none of
     * them. A zero nor makes divs 0 and every angle NaN.
     */
    public void angulosL3D(float[] nor, float[] VDep) {
        float divs = (float) Math.sqrt(nor[0] * nor[0] + nor[1] * nor[1] + nor[2] * nor[2]);
        float als = nor[0] / divs;
        float bet = nor[1] / divs;
        float gam = nor[2] / divs;

        alfa = (float) Math.acos(als);
        beta = (float) Math.acos(bet);
        gama = (float) Math.acos(gam);

        alfa = (float) Math.toDegrees(alfa);
        beta = (float) Math.toDegrees(beta);
        gama = (float) Math.toDegrees(gama);

        if (VDep[0] < 0) {
            alfa = 180 - alfa;
        }
        if (VDep[1] < 0) {
            beta = 180 - beta;
        }
        if (VDep[2] < 0) {
            gama = 180 - gama;
        }
    }

    /**
     * Angle in degrees at the line's start, between start→end and start→p, from acos of the
     * normalised dot product, so it lies between 0 and 180. Example: line (0,0,0)→(1,0,0) and p
     * (0,1,0) give 90. A null line gives 0.
     */
    public float anguloLineasD(TriEle mtl, float[] p) {
        float[] v1=new float[3];
        float[] v2=new float[3];
        float[] v3=new float[3];
        if (mtl != null) {
            float x1 = mtl.vertexBuffer.get(14);
            float y1 = mtl.vertexBuffer.get(15);
            float z1 = mtl.vertexBuffer.get(16);

            float x2 = mtl.vertexBuffer.get(0);
            float y2 = mtl.vertexBuffer.get(1);
            float z2 = mtl.vertexBuffer.get(2);

            v1[0]=x1-x2;
            v1[1]=y1-y2;
            v1[2]=z1-z2;

            float tv1=(float) Math.sqrt(v1[0]*v1[0]+v1[1]*v1[1]+v1[2]*v1[2]);
            x1=p[0];y1=p[1];z1= p[2];
            v2[0]=x1-x2;
            v2[1]=y1-y2;
            v2[2]=z1-z2;

            float tv2=(float) Math.sqrt(v2[0]*v2[0]+v2[1]*v2[1]+v2[2]*v2[2]);

            mUtil.crosProd(v1,v2,v3);

            float tv12=v1[0]*v2[0]+v1[1]*v2[1]+v1[2]*v2[2];

            float r=tv12/(tv1*tv2);
            r= (float) Math.acos(r);

            return   (float) Math.toDegrees(r);


        }
        return 0.0f;
    }


    /**
     * Rotates the line's end about its start by ang degrees around the line's normal, drags the
     * next connected line's start along, and returns the angle from mUtil.calculaAnguloLineasF
     * between the reference line and the rotated line. It returns 0 with no change for a null line
     * or a fixed end (p2Fijado). It also returns 0 when no reference is given and the line is
     * first in, or absent from, SR.listaPoli.
     */
    public float anguloLineasCro(TriEle mtl,float ang,TriEle mlineaAux) {
        if(mtl==null)return 0.0f;
        if (mtl.p2Fijado){
            return 0.0f;//sale cuando recta bloqueada
        }
        float[] matRot=new float[16];
        float[] ptoRot=new float[4];
        float[] ptoRota=new float[4];
        if(mlineaAux==null){
            // With no explicit reference, the element just before mtl in SR.listaPoli is used,
            // whatever its tipo.
            mTEal = buscaAnteriorTriConectadoLinea(mtl, (byte) 5);

            if (mTEal == null)  {
                return 0.0f;
            }
        }else {
            mTEal=mlineaAux;
        }
        float x1 = mtl.vertexBuffer.get(0);
        float y1 = mtl.vertexBuffer.get(1);
        float z1 = mtl.vertexBuffer.get(2);

       float x2 = mtl.vertexBuffer.get(14);
        float y2 = mtl.vertexBuffer.get(15);
       float z2 = mtl.vertexBuffer.get(16);
        // Looked up before the rotation, because the neighbour is matched by exact equality with
        // the old end.
        mTEsl=buscaVerticesLinea(x2,y2,z2,1);

        //se creara un vector dist de las coordenada p1 y p2 multiplicado por traslateM
        ptoRot[0]=x2-x1;ptoRot[1]=y2-y1;ptoRot[2]=z2-z1;ptoRot[3]=1.0f;
        Matrix.setIdentityM(matRot, 0);

        // setRotateM builds a pure rotation with no translation, so w = 1 does not affect the
        // result and only the start→end vector turns.
        Matrix.setRotateM(matRot, 0,ang, mtl.n[0], mtl.n[1],mtl.n[2]);
        Matrix.multiplyMV(ptoRota,0,matRot,0,ptoRot,0);

        //se realiza la rotacion de la recta
        x2= x1+ptoRota[0];
        y2= y1+ptoRota[1];
        z2 = z1+ptoRota[2];

        mtl.vertexBuffer.put(14,x2);mtl.vertexBuffer.put(15,y2);mtl.vertexBuffer.put(16,z2);
        modificaCotasL(mtl);
        float mangulo=0.00f;
        if(mTEal!=null) {
            mangulo = mUtil.calculaAnguloLineasF(mTEal, mtl);
        }
        if(mTEsl!=null) {
            // A neighbour flagged relPar keeps its start, so it no longer meets the rotated end.
            if(!mTEsl.relPar) {
                mTEsl.vertexBuffer.put(0, x2);mTEsl.vertexBuffer.put(1, y2);mTEsl.vertexBuffer.put(2, z2);
                modificaCotasL(mTEsl);
            }
        }
        return mangulo;
    }


   /**
    * Same rotation as anguloLineasCro, done while holding the SR.listaCons lock, with no fixed-end
    * or null checks and no neighbour update. The dimension is refreshed only when actuCotaL is
    * true, and the returned angle is measured against mlin.
    */
   public float anguloLineasAux(TriEle mtl, float ang,TriEle mlin,boolean actuCotaL) {
        float[] matRot=new float[16];
        float[] ptoRot=new float[4];
        float[] ptoRota=new float[4];
       synchronized (SR.listaCons) {
           float x1 = mtl.vertexBuffer.get(0);
           float y1 = mtl.vertexBuffer.get(1);
           float z1 = mtl.vertexBuffer.get(2);

           float x2 = mtl.vertexBuffer.get(14);
           float y2 = mtl.vertexBuffer.get(15);
           float z2 = mtl.vertexBuffer.get(16);

           //se creara un vector dist de las coordenada p1 y p2 multiplicado por traslateM
           ptoRot[0] = x2 - x1;
           ptoRot[1] = y2 - y1;
           ptoRot[2] = z2 - z1;
           ptoRot[3] = 1.0f;
           Matrix.setIdentityM(matRot, 0);
           Matrix.setRotateM(matRot, 0, ang, mtl.n[0], mtl.n[1], mtl.n[2]);
           Matrix.multiplyMV(ptoRota, 0, matRot, 0, ptoRot, 0);

           //se realiza la rotacion de la recta
           x2 = x1 + ptoRota[0];
           y2 = y1 + ptoRota[1];
           z2 = z1 + ptoRota[2];

           mtl.vertexBuffer.put(14, x2);
           mtl.vertexBuffer.put(15, y2);
           mtl.vertexBuffer.put(16, z2);
           if (actuCotaL) {
               modificaCotasL(mtl);
           }

           return mUtil.calculaAnguloLineasF(mlin, mtl);
       }
    }


  /**
   * mLAux's end becomes mtlAll's start, and its start becomes that point plus n × (n × v), where v
   * is mUtil.vector3D(mtlAI) and n is mtlAll's normal. For a unit n perpendicular to v this equals
   * −v, so mLAux runs parallel to mtlAI in the same sense. Nothing happens when either reference
   * is null; mLAux itself is dereferenced unchecked.
   */
  public void lineaAuxParAriPunto1(TriEle mLAux, TriEle mtlAI, TriEle mtlAll){

        if(!((mtlAI!=null)&(mtlAll!=null)))return;

        float x2=mtlAll.vertexBuffer.get(0);
        float y2=mtlAll.vertexBuffer.get(1);
        float z2=mtlAll.vertexBuffer.get(2);

        mLAux.vertexBuffer.put(14,x2);mLAux.vertexBuffer.put(15,y2);mLAux.vertexBuffer.put(16,z2);

        //p1=p2 de la linea Auxiliar Propia seleccionada

        float[] v1=mUtil.vector3D(mtlAI);
        mUtil.crosProd(mtlAll.n,v1,perp);
        // Example: v (1,0,0) and n (0,0,1) give perp (0,1,0) and q (−1,0,0); with mtlAll's start
        // at (2,3,0), mLAux runs from (1,3,0) to (2,3,0).
        mUtil.crosProd(mtlAll.n,perp,q);

        v1[0]=q[0];v1[1]=q[1];v1[2]=q[2];

        v1[0]+=x2;v1[1]+=y2;v1[2]+=z2;

        mLAux.vertexBuffer.put(0,v1[0]);mLAux.vertexBuffer.put(1,v1[1]);mLAux.vertexBuffer.put(2,v1[2]);
        mLAux.relPar=true;
      mLAux.vertexBuffer.put(28,0);

   }


     /**
      * Foot of the perpendicular from vp to the infinite line through v1 and v2: t = ((vp −
      * v1)·d)/(d·d) with d = v2 − v1, result v1 + t·d. t is not clamped, so the foot may lie
      * beyond either end. Example: v1 (0,0,0), v2 (2,0,0) and vp (3,1,0) give t 1.5 and foot
      * (3,0,0). Equal v1 and v2 make d·d zero and the result NaN.
      */
     public float[] puntoPerArista(float[] v1,float[] v2,float[] vp){
        float[] vd=new float[3];
        float[] piep=new float[3];
         float pv;
            vd[0]=v2[0]-v1[0];//vector director
            vd[1]=v2[1]-v1[1];
            vd[2]=v2[2]-v1[2];

            float div=vd[0]*vd[0]+vd[1]*vd[1]+vd[2]*vd[2];

            float p_v1pMulvd=(vp[0]-v1[0])*vd[0];
            p_v1pMulvd+=(vp[1]-v1[1])*vd[1];
            p_v1pMulvd+=(vp[2]-v1[2])*vd[2];
             pv=p_v1pMulvd/div;

            piep[0]=v1[0]+(pv*vd[0]);
            piep[1]=v1[1]+(pv*vd[1]);
            piep[2]=v1[2]+(pv*vd[2]);
        return piep;
    }



    /**
     * Distance from p to the infinite line through v1 and v2, not to the segment, because the foot
     * is unclamped.
     */
    public float distanciaPuntoArista(float[] v1,float[] v2,float[] p) {
        float[] piep = puntoPerArista(v1, v2, p);

        float dx=piep[0]-p[0];
        float dy=piep[1]-p[1];
        float dz=piep[2]-p[2];

        float labs=(float) Math.sqrt(dx*dx+dy*dy+dz*dz);

        return Math.abs(labs);
    }


    /**
     * Sets mT to the perpendicular from a point of mLA onto an edge of mA1: it starts at the foot
     * on the edge and ends at the point. It then refreshes mT's dimension, copies codtri and
     * appends mT to SR.listaCons. The point is the centre for mLA tipo 1 or 3, and the start for
     * tipo 5 or 8. The edge is the pushed pair (7 and 21) for mA1 tipo 1, 3, 4, 5, 6 or 10, and
     * the main pair (0 and 14) for tipo 8 or 20. Always returns 0.
     */
    public int cargaPerAristaH(TriEle mLA,TriEle mA1,TriEle mT){
        float[] p1=new float[3];
        float[] p2=new float[3];
        float[] px=new float[3];
        float[] piep;

        if(mLA==null || mA1==null || mT==null)return 0;

        // Array assignment: mT and mLA now share one normal array, so a later write through either
        // changes both.
        mT.n=mLA.n;

        // An mLA of any other tipo leaves the point at the origin.
        if((mLA.tipo==1)||(mLA.tipo==3)) {
            p1[0] = mLA.cx;
            p1[1] = mLA.cy;
            p1[2] = mLA.cz;
        }else {
            if ((mLA.tipo == 5) || (mLA.tipo == 8) ) {
                p1[0] = mLA.vertexBuffer.get(0);
                p1[1] = mLA.vertexBuffer.get(1);
                p1[2] = mLA.vertexBuffer.get(2);
            }
        }
        if((mA1.tipo==5)||
                (mA1.tipo==3)||
                (mA1.tipo==1)||
            (mA1.tipo==6)||
                 (mA1.tipo==10)){
                p2[0]=mA1.vertexBuffer.get(7);
                p2[1]=mA1.vertexBuffer.get(8);
                p2[2]=mA1.vertexBuffer.get(9);
                px[0]=mA1.vertexBuffer.get(21);
                px[1]=mA1.vertexBuffer.get(22);
                px[2]=mA1.vertexBuffer.get(23);
        }else {
            if (mA1.tipo == 4){
                p2[0]=mA1.vertexBuffer.get(7);
                p2[1]=mA1.vertexBuffer.get(8);
                p2[2]=mA1.vertexBuffer.get(9);
                px[0]=mA1.vertexBuffer.get(21);
                px[1]=mA1.vertexBuffer.get(22);
                px[2]=mA1.vertexBuffer.get(23);

            }else if (mA1.tipo == 8 || mA1.tipo == 20){
                p2[0]=mA1.vertexBuffer.get(0);
                p2[1]=mA1.vertexBuffer.get(1);
                p2[2]=mA1.vertexBuffer.get(2);
                px[0]=mA1.vertexBuffer.get(14);
                px[1]=mA1.vertexBuffer.get(15);
                px[2]=mA1.vertexBuffer.get(16);
            }
        }

        // An mA1 of any other tipo leaves both edge ends at the origin, which makes the edge zero
        // length.
        piep=puntoPerArista(p2,px,p1);


        // clear() only resets position and limit; the absolute puts below overwrite the two
        // points, and every other index keeps its value.
        mT.vertexBuffer.clear();
        mT.vertexBuffer.put(0,piep[0]);
        mT.vertexBuffer.put(1,piep[1]);
        mT.vertexBuffer.put(2,piep[2]);
        mT.vertexBuffer.put(14,p1[0]);
        mT.vertexBuffer.put(15,p1[1]);
        mT.vertexBuffer.put(16,p1[2]);
        modificaCotasL(mT);
        mT.codtri=mLA.codtri;

        synchronized (SR.listaCons) {
            SR.listaCons.addLast(mT);
        }
        return 0;
    }

    /**
     * Same as cargaPerAristaH, except for which point and edge are used. The point is mLA's end
     * for tipo 1, 5 or 8, and its centre for tipo 3. The edge runs 7→0 for mA1 tipo 1, 3, 5 or 6,
     * 0→14 for tipo 8, and 0→7 for tipo 10.
     */
    public int cargaPerAristaV(TriEle mLA,TriEle mA1,TriEle mT){
        float[] p1=new float[3];
        float[] p2=new float[3];
        float[] px=new float[3];
        float[] piep;

        if(mLA==null || mA1==null || mT==null)return 0;

        mT.n=mLA.n;
        if((mLA.tipo==5)||(mLA.tipo==8)||(mLA.tipo==1)) {
            p1[0] = mLA.vertexBuffer.get(14);
            p1[1] = mLA.vertexBuffer.get(15);
            p1[2] = mLA.vertexBuffer.get(16);
        }else {
            if (mLA.tipo == 3) {
                p1[0] = mLA.cx;
                p1[1] = mLA.cy;
                p1[2] = mLA.cz;
            }
        }
        if((mA1.tipo==5)||(mA1.tipo==3)||(mA1.tipo==1)||(mA1.tipo==6)){
            p2[0]=mA1.vertexBuffer.get(7);
            p2[1]=mA1.vertexBuffer.get(8);
            p2[2]=mA1.vertexBuffer.get(9);
            px[0]=mA1.vertexBuffer.get(0);
            px[1]=mA1.vertexBuffer.get(1);
            px[2]=mA1.vertexBuffer.get(2);
        }else {
            if (mA1.tipo == 8){
                p2[0]=mA1.vertexBuffer.get(0);
                p2[1]=mA1.vertexBuffer.get(1);
                p2[2]=mA1.vertexBuffer.get(2);
                px[0]=mA1.vertexBuffer.get(14);
                px[1]=mA1.vertexBuffer.get(15);
                px[2]=mA1.vertexBuffer.get(16);

            }else if (mA1.tipo == 10){
                p2[0]=mA1.vertexBuffer.get(0);
                p2[1]=mA1.vertexBuffer.get(1);
                p2[2]=mA1.vertexBuffer.get(2);
                px[0]=mA1.vertexBuffer.get(7);
                px[1]=mA1.vertexBuffer.get(8);
                px[2]=mA1.vertexBuffer.get(9);

            }
        }

        piep=puntoPerArista(p2,px,p1);


        mT.vertexBuffer.clear();
        mT.vertexBuffer.put(0,piep[0]);
        mT.vertexBuffer.put(1,piep[1]);
        mT.vertexBuffer.put(2,piep[2]);
        mT.vertexBuffer.put(14,p1[0]);
        mT.vertexBuffer.put(15,p1[1]);
        mT.vertexBuffer.put(16,p1[2]);
        modificaCotasL(mT);
        mT.codtri=mLA.codtri;
        synchronized (SR.listaCons) {
            SR.listaCons.addLast(mT);
        }
        return 0;
    }


    /**
     * Drags the outline by vdesAux × (X − x2), applying only the change since the previous call.
     * It moves mLTIx1's end, both main points of every element in SR.listaPoli, and pp1 and pp2.
     * Example: vdesAux (1,0,0) with X − x2 of 0.2 and then 0.3 moves everything by 0.2, then by
     * 0.1. Tipo-5 elements get their dimensions refreshed, and tipo 1 or 3 elements get their
     * centres moved.
     */
    void desplazaVer1LPerArista(float[] vdesAux,float X,float x2,TriEle mLTIx1,float[]pp1,float[]pp2){
        dx=vdesAux[0]*X;
        dx-=vdesAux[0]*x2;

        dy=vdesAux[1]*X;
        dy-=vdesAux[1]*x2;
        dz=vdesAux[2]*X;
        dz-=vdesAux[2]*x2;

        // solo se aplica la diferencia respecto al desplazamiento anterior
        float dxf=dx-dxa;
        float dyf= dy-dya;
        float dzf=dz-dza;

        float xx1 = mLTIx1.vertexBuffer.get(14);
        float xy1= mLTIx1.vertexBuffer.get(15);
        float xz1= mLTIx1.vertexBuffer.get(16);
        mLTIx1.vertexBuffer.put(14,xx1+dxf);mLTIx1.vertexBuffer.put(15,xy1+dyf);mLTIx1.vertexBuffer.put(16,xz1+dzf);

        float x0,y0,z0,x01,y01,z01;
        for (TriEle mte: SR.listaPoli) {
            x0 = mte.vertexBuffer.get(0);
            y0 = mte.vertexBuffer.get(1);
            z0 = mte.vertexBuffer.get(2);
            x01 = mte.vertexBuffer.get(14);
            y01 = mte.vertexBuffer.get(15);
            z01 = mte.vertexBuffer.get(16);
            mte.vertexBuffer.put(0,x0+dxf);mte.vertexBuffer.put(1,y0+dyf);mte.vertexBuffer.put(2,z0+dzf);
            mte.vertexBuffer.put(14,x01+dxf);mte.vertexBuffer.put(15,y01+dyf);mte.vertexBuffer.put(16,z01+dzf);
            if(mte.tipo==5){
                modificaCotasL(mte);
            }else if((mte.tipo==3)|(mte.tipo==1)){

                mte.cx+=dxf;mte.cy+=dyf;mte.cz+=dzf;
            }
        }
        // Storing the total as the new baseline is what makes the next call incremental;
        // desplazaLineaCPerArista shares this baseline.
        dxa=dx;dya=dy;dza=dz;
        pp1[0]+=dxf;pp1[1]+=dyf;pp1[2]+=dzf;
        pp2[0]+=dxf;pp2[1]+=dyf;pp2[2]+=dzf;

    }

    /**
     * Identical to desplazaVer1LPerArista, except that its baseline lives in dxa2, dya2 and dza2,
     * so the two drags accumulate independently.
     */
    public void desplazaVer1LPerArista2(float[] vdesAux,float X,float x2,TriEle mLTIx1,float[]pp1,float[]pp2){
        dx=vdesAux[0]*X;
        dx-=vdesAux[0]*x2;

        dy=vdesAux[1]*X;
        dy-=vdesAux[1]*x2;
        dz=vdesAux[2]*X;
        dz-=vdesAux[2]*x2;

        // solo se aplica la diferencia respecto al desplazamiento anterior
        float dxf=dx-dxa2;
        float dyf= dy-dya2;
        float dzf=dz-dza2;

        float xx1 = mLTIx1.vertexBuffer.get(14);
        float xy1= mLTIx1.vertexBuffer.get(15);
        float xz1= mLTIx1.vertexBuffer.get(16);
        mLTIx1.vertexBuffer.put(14,xx1+dxf);mLTIx1.vertexBuffer.put(15,xy1+dyf);mLTIx1.vertexBuffer.put(16,xz1+dzf);

        float x0,y0,z0,x01,y01,z01;
        for (TriEle mte: SR.listaPoli) {
            x0 = mte.vertexBuffer.get(0);
            y0 = mte.vertexBuffer.get(1);
            z0 = mte.vertexBuffer.get(2);
            x01 = mte.vertexBuffer.get(14);
            y01 = mte.vertexBuffer.get(15);
            z01 = mte.vertexBuffer.get(16);
            mte.vertexBuffer.put(0,x0+dxf);mte.vertexBuffer.put(1,y0+dyf);mte.vertexBuffer.put(2,z0+dzf);
            mte.vertexBuffer.put(14,x01+dxf);mte.vertexBuffer.put(15,y01+dyf);mte.vertexBuffer.put(16,z01+dzf);
            if(mte.tipo==5){
                modificaCotasL(mte);
            }else if((mte.tipo==3)|(mte.tipo==1)){

                mte.cx+=dxf;mte.cy+=dyf;mte.cz+=dzf;
            }
        }
        dxa2=dx;dya2=dy;dza2=dz;
        pp1[0]+=dxf;pp1[1]+=dyf;pp1[2]+=dzf;
        pp2[0]+=dxf;pp2[1]+=dyf;pp2[2]+=dzf;

    }

    /**
     * Incremental drag on the dxa baseline: it moves mLTIx2's end and both main points of mLTIx1,
     * and refreshes only mLTIx1's dimension.
     */
    public void desplazaLineaCPerArista(float[] vdesAux,float X,float x2,TriEle mLTIx1,TriEle mLTIx2){
        dx=vdesAux[0]*X;
        dx-=vdesAux[0]*x2;

        dy=vdesAux[1]*X;
        dy-=vdesAux[1]*x2;
        dz=vdesAux[2]*X;
        dz-=vdesAux[2]*x2;

        // solo se aplica la diferencia respecto al desplazamiento anterior
        float dxf=dx-dxa;
        float dyf= dy-dya;
        float dzf=dz-dza;

        float xx1 = mLTIx2.vertexBuffer.get(14);
        float xy1= mLTIx2.vertexBuffer.get(15);
        float xz1= mLTIx2.vertexBuffer.get(16);
        mLTIx2.vertexBuffer.put(14,xx1+dxf);mLTIx2.vertexBuffer.put(15,xy1+dyf);mLTIx2.vertexBuffer.put(16,xz1+dzf);

        float x0,y0,z0,x01,y01,z01;

        x0 = mLTIx1.vertexBuffer.get(0);
        y0 = mLTIx1.vertexBuffer.get(1);
        z0 = mLTIx1.vertexBuffer.get(2);
        x01 = mLTIx1.vertexBuffer.get(14);
        y01 = mLTIx1.vertexBuffer.get(15);
        z01 = mLTIx1.vertexBuffer.get(16);
        mLTIx1.vertexBuffer.put(0,x0+dxf);mLTIx1.vertexBuffer.put(1,y0+dyf);mLTIx1.vertexBuffer.put(2,z0+dzf);
        mLTIx1.vertexBuffer.put(14,x01+dxf);mLTIx1.vertexBuffer.put(15,y01+dyf);mLTIx1.vertexBuffer.put(16,z01+dzf);
                modificaCotasL(mLTIx1);
        dxa=dx;dya=dy;dza=dz;

    }
    /**
     * Turns mLineaAux to be tangent to an arc it touches, moving its free end by cota from
     * mUtil.cota3D along the unit tangent. The tangent is the unit radius at the touching end
     * crossed with the normal. buscaCentroArco supplies the centre, which end touches and the
     * arc's sense. Returns 2 when no arc touches, otherwise 1.
     */
    public int relacionTanLinea(TriEle mLineaAux) {
            float v1[] = new float[3];
            float v2[] = new float[3];
            float[] vCenRadio = buscaCentroArco(mLineaAux);

            if (vCenRadio == null) return 2;
            cota = mUtil.cota3D(mLineaAux);
            float x01 = mLineaAux.vertexBuffer.get(0);
            float y01 = mLineaAux.vertexBuffer.get(1);
            float z01 = mLineaAux.vertexBuffer.get(2);

            float x02 = mLineaAux.vertexBuffer.get(14);
            float y02 = mLineaAux.vertexBuffer.get(15);
            float z02 = mLineaAux.vertexBuffer.get(16);

            // Start on the arc, so the end moves, with the cross order set by the sense flag.
            // Example: centre (0,0,0), start (1,0,0), n (0,0,1) and sense 0 give n × radius =
            // (0,1,0), so the end goes to (1, cota, 0).
            if (vCenRadio[3] == 2) {  //radio perpendicular al primero p1
                v1[0] = x01 - vCenRadio[0];
                v1[1] = y01 - vCenRadio[1];
                v1[2] = z01 - vCenRadio[2];

                double tv1 = Math.sqrt(v1[0] * v1[0] + v1[1] * v1[1] + v1[2] * v1[2]);
                v1[0] = (float) (v1[0] / tv1);
                v1[1] = (float) (v1[1] / tv1);
                v1[2] = (float) (v1[2] / tv1);

                if (vCenRadio[4] == 1) {
                    mUtil.crosProd(v1, mLineaAux.n, v2);
                } else if (vCenRadio[4] == 0) {
                    mUtil.crosProd(mLineaAux.n, v1, v2);
                }
                v2[0] = v2[0] * cota + x01;v2[1] = v2[1] * cota + y01;v2[2] = v2[2] * cota + z01;
                mLineaAux.vertexBuffer.put(14, v2[0]);mLineaAux.vertexBuffer.put(15, v2[1]);mLineaAux.vertexBuffer.put(16, v2[2]);

            } else  if(vCenRadio[3] == 1) {
                v1[0] = x02 - vCenRadio[0];
                v1[1] = y02 - vCenRadio[1];
                v1[2] = z02 - vCenRadio[2];
                double tv1 = Math.sqrt(v1[0] * v1[0] + v1[1] * v1[1] + v1[2] * v1[2]);
                v1[0] = (float) (v1[0] / tv1);
                v1[1] = (float) (v1[1] / tv1);
                v1[2] = (float) (v1[2] / tv1);
                mUtil.crosProd(mLineaAux.n, v1, v2);
                v2[0]=v2[0]*cota + x02;v2[1]=v2[1]*cota +y02;v2[2]=v2[2]*cota +z02;
                mLineaAux.vertexBuffer.put(0, v2[0]);mLineaAux.vertexBuffer.put(1, v2[1]);mLineaAux.vertexBuffer.put(2, v2[2]);
            }

                    modificaCotasL(mLineaAux);

                    // Neighbours are matched by the coordinates read before the move. In either
                    // case, a tipo-5 line starting at the old end and one ending at the old start
                    // both receive v2.
                    TriEle mlineaX = buscaVerticesLinea(x02, y02, z02, 1);

                    if (mlineaX != null) {
                        mlineaX.vertexBuffer.put(0, v2[0]);
                        mlineaX.vertexBuffer.put(1, v2[1]);
                        mlineaX.vertexBuffer.put(2, v2[2]);
                        modificaCotasL(mlineaX);
                    }
                    mlineaX = buscaVerticesLinea(x01, y01, z01, 2);
                    if (mlineaX != null) {
                        mlineaX.vertexBuffer.put(14, v2[0]);
                        mlineaX.vertexBuffer.put(15, v2[1]);
                        mlineaX.vertexBuffer.put(16, v2[2]);
                        modificaCotasL(mlineaX);
                    }
                return 1;
    }

    /**
     * Searches SR.listaPoli for an arc piece (tipo 1) whose start equals the line's end (priAr
     * pieces, code 1), or whose end equals the line's start (finAr pieces, code 2). Floats are
     * compared exactly. Returns {cx, cy, cz, code, sense}, with sense 1 when sentidoAr is set, or
     * null when nothing matches. A piece flagged priAr is never tested as finAr.
     */
    public float[] buscaCentroArco(TriEle mLA) {
        float[] coordAux= new float[5];
        float x21=mLA.vertexBuffer.get(0);float y21=mLA.vertexBuffer.get(1);float z21=mLA.vertexBuffer.get(2);
        float x1=mLA.vertexBuffer.get(14);float y1=mLA.vertexBuffer.get(15);float z1=mLA.vertexBuffer.get(16);

        for (TriEle mPoli : SR.listaPoli) {
            if (mPoli.tipo != 1) continue;
            if (mPoli.priAr) {
                float x2= mPoli.vertexBuffer.get(0);
                float y2= mPoli.vertexBuffer.get(1);
                float z2= mPoli.vertexBuffer.get(2);
                if ((x2 == x1) & (y2 == y1) & (z2 == z1)) {
                    coordAux[0] = mPoli.cx;coordAux[1] = mPoli.cy;coordAux[2] = mPoli.cz;coordAux[3] = 1.0f;
                    if (mPoli.sentidoAr) {
                        coordAux[4] = 1.0f;
                    } else {
                        coordAux[4] = 0.0f;
                    }
                    return coordAux;
                }
                continue;
            }

            if (mPoli.finAr) {
                float x2= mPoli.vertexBuffer.get(14);
                float y2= mPoli.vertexBuffer.get(15);
                float z2= mPoli.vertexBuffer.get(16);
                if ((x2 == x21) & (y2 == y21) & (z2 == z21)) {
                    coordAux[0] = mPoli.cx;coordAux[1] = mPoli.cy;coordAux[2] = mPoli.cz;coordAux[3] = 2.0f;
                    if (mPoli.sentidoAr) {
                        coordAux[4] = 1.0f;
                    } else {
                        coordAux[4] = 0.0f;
                    }
                    return coordAux;
                }
            }
        }
        return null;
    }




    /**
     * Turns mTLin perpendicular to the element just before it in SR.listaPoli. It keeps the start
     * and puts the end at start + cota × (±n × v), where v is mUtil.vector3D of that element. The
     * sign from verificaSentidoLin keeps the end on the same side of that element's line as
     * before. Does nothing when there is no previous element or it is an arc (tipo 1).
     */
    public void relacionPerLinea(TriEle mTLin){
        if (mTLin==null)return;

        TriEle mTl=buscaAnteriorTriConectadoLinea(mTLin,(byte) 5);

        if(mTl!=null){
            if(mTl.tipo==1)return;
            float sentido = verificaSentidoLin(mTl, mTLin);

            float[] vordenp = mUtil.vector3D(mTl);
            mUtil.crosProd(mTLin.n,vordenp,perp);

            if (sentido < 0) {
                vordenp[0] = perp[0] ;
                vordenp[1] = perp[1] ;
                vordenp[2] = perp[2] ;
            } else {
                vordenp[0] = -perp[0] ;
                vordenp[1] = -perp[1] ;
                vordenp[2] = -perp[2] ;
            }

            cota=mUtil.cota3D(mTLin);


            float x2=mTLin.vertexBuffer.get(0);float y2= mTLin.vertexBuffer.get(1);float z2= mTLin.vertexBuffer.get(2);
            float x21=  mTLin.vertexBuffer.get(14);float y21=  mTLin.vertexBuffer.get(15);float z21=  mTLin.vertexBuffer.get(16);

            float x3=x2+cota * vordenp[0];float y3=y2+cota * vordenp[1];float z3=z2+cota * vordenp[2];
            mTLin.vertexBuffer.put(14,x3);mTLin.vertexBuffer.put(15,y3);mTLin.vertexBuffer.put(16,z3);
            // modificaCotasL returns the same element, so relPer is set on mTLin; the next line
            // that started at the old end is then moved to the new end.
            modificaCotasL(mTLin).relPer=true;
            TriEle mlineaX=buscaVerticesLinea(x21,y21,z21,1);
            if(mlineaX!=null){
                mlineaX.vertexBuffer.put(0,x3);mlineaX.vertexBuffer.put(1,y3);mlineaX.vertexBuffer.put(2,z3);
                modificaCotasL(mlineaX);
            }

        }

    }

    /**
     * Writes the perpendicular vCoord × v, signed by verificaSentidoLin, straight into mtl's end
     * slots 14..16 as a vector, not added to any point, and refreshes nothing. Nothing happens
     * when either element is null.
     */
    public void relacionPerEje(TriEle mLA, TriEle mtl, float[] vCoord) {
        if(mtl==null)return;
        if(mLA!=null){
            float sentido = verificaSentidoLin(mLA, mtl);

            float[] vordenp = mUtil.vector3D (mLA);//regresa vector
            mUtil.crosProd(vCoord , vordenp ,perp);

            if (sentido < 0) {
                vordenp[0]= perp[0] ;
                vordenp[1]=perp[1] ;
                vordenp[2]=perp[2] ;
            } else {
                vordenp[0]=-perp[0] ;
                vordenp[1]=-perp[1] ;
                vordenp[2]= -perp[2];
            }
            mtl.vertexBuffer.put(14, vordenp[0]);mtl.vertexBuffer.put(15, vordenp[1]);mtl.vertexBuffer.put(16, vordenp[2]);
        }
    }

    /**
     * Re-aims mtli so it is perpendicular (op 0, sets relPer) or parallel (op 1, sets relPar) to
     * the edge mLA, keeping its start and scaling by cota from mUtil.cota3D(mtli). The direction
     * is ±(n × e) for op 0 and ±(n × (n × e)) for op 1, where e is mUtil.vector3D(mLA). The plus
     * sign applies when mtli's start is farther from the edge than its end. Any other op leaves
     * the direction as e and sets no flag.
     */
    public void relacionLineaArista(TriEle mtli, TriEle mLA,int  op){
        float[] p0= new float[3];
        float[] p1= new float[3];
        float[] puntoA= new float[3];
        float[] puntoB= new float[3];

        if(mLA==null)return;
        float x1, y1, z1, x2, y2, z2;

            puntoA[0]=mLA.vertexBuffer.get(0);
            puntoA[1]=mLA.vertexBuffer.get(1);
            puntoA[2]=mLA.vertexBuffer.get(2);

            puntoB[0]=mLA.vertexBuffer.get(14);
            puntoB[1]=mLA.vertexBuffer.get(15);
            puntoB[2]=mLA.vertexBuffer.get(16);




            cota=mUtil.cota3D(mtli);

            p0[0]=mtli.vertexBuffer.get(0);p0[1]=mtli.vertexBuffer.get(1);p0[2]=mtli.vertexBuffer.get(2);
            p1[0]=mtli.vertexBuffer.get(14);p1[1]=mtli.vertexBuffer.get(15);p1[2]=mtli.vertexBuffer.get(16);




            // Both distances are to the edge's infinite line.
            float ep0= distanciaPuntoArista(puntoA,puntoB,p0);
            float ep1=distanciaPuntoArista(puntoA,puntoB,p1);
            //recta
            float[] punteo = mUtil.vector3D(mLA);//regresa vector

            mUtil.crosProd(mtli.n , punteo ,perp);
            mUtil.crosProd(mtli.n,perp,q);

            switch (op){
                case 0:
                        if (ep0 > ep1) {
                            punteo[0] = perp[0];punteo[1] = perp[1];punteo[2] = perp[2];
                        } else {
                            punteo[0] = -perp[0];punteo[1] = -perp[1];punteo[2] = -perp[2];
                        }
                        mtli.relPer = true;
                    break;
                case 1:
                        if (ep0 > ep1) {
                            punteo[0] = q[0];punteo[1] = q[1];punteo[2] = q[2];
                        } else {
                            punteo[0] = -q[0];punteo[1] = -q[1];punteo[2] = -q[2];
                        }

                        mtli.relPar = true;
                    break;

            }
            x1=p0[0];y1=p0[1];z1=p0[2];

            x2=x1+cota*punteo[0];y2=y1+cota*punteo[1];z2=z1+cota*punteo[2];
            mtli.vertexBuffer.put(14,x2);mtli.vertexBuffer.put(15,y2);mtli.vertexBuffer.put(16,z2);
            modificaCotasL(mtli);
            // The line that started at mtli's old end is moved to the new end.
            TriEle mlinea =  buscaVerticesLinea(p1[0],p1[1],p1[2],1);
            if (mlinea != null) {
                mlinea.vertexBuffer.put(0,x2);mlinea.vertexBuffer.put(1,y2);mlinea.vertexBuffer.put(2,z2);
                modificaCotasL(mlinea);
            }

    }

    /**
     * Returns the first tipo-5 element in SR.listaPoli whose start (op 1) or end (op 2) equals (x,
     * y, z) as floats, with no tolerance. Any other op gives null.
     */
    private TriEle buscaVerticesLinea(float x,float y,float z,int op){
        float x1,y1,z1;
        for(TriEle mTE:SR.listaPoli) {
            //lee las dos opciones de triangulos
                if (mTE.tipo != 5)continue;
                switch (op) {
                    case 1:
                        x1=mTE.vertexBuffer.get(0);
                        y1=mTE.vertexBuffer.get(1);
                        z1=mTE.vertexBuffer.get(2);
                        if((x1==x)&(y1==y)&(z1==z)){//obtiene objeto
                            return mTE;
                        }
                        break;
                    case 2:
                        x1=mTE.vertexBuffer.get(14);
                        y1=mTE.vertexBuffer.get(15);
                        z1=mTE.vertexBuffer.get(16);
                        if((x1==x)&(y1==y)&(z1==z)){
                            return mTE;
                        }
                        break;
                        default:return null;
                }
        }
        return null;
    }


    /**
     * Sets the line's length to longitud along its current direction. With a free end, the end and
     * its pushed copy move, and the line starting at the old end follows. With p2Fijado set, the
     * start moves instead, and the line ending at the old start follows. Example: start (0,0,0),
     * end (2,0,0) and longitud 0.5 give end (0.5,0,0), or start (1.5,0,0) with the end fixed. Null
     * does nothing.
     */
    public void modificaLongitudLineaCro(TriEle mTE, float longitud) {
        float[] delta=new float[3];
        if(mTE!=null) {
            float x0 = mTE.vertexBuffer.get(0);
            float y0 = mTE.vertexBuffer.get(1);
            float z0 = mTE.vertexBuffer.get(2);
            float x01 = mTE.vertexBuffer.get(14);
            float y01 = mTE.vertexBuffer.get(15);
            float z01 = mTE.vertexBuffer.get(16);
            float x1 = mTE.vertexBuffer.get(7);
            float y1 = mTE.vertexBuffer.get(8);
            float z1 = mTE.vertexBuffer.get(9);
            // Found before any point moves, because matching uses the old end.
            TriEle mLAEP = buscaVerticesLinea(x01, y01,z01, 1);
            if(!mTE.p2Fijado) {//si p2 no esta fijado
                delta[0] = x01 - x0;
                delta[1] = y01 - y0;
                delta[2] = z01 - z0;
                delta = mUtil.normalice(delta);
                float p04 = x0 + (delta[0] * longitud);
                float p05 = y0 + (delta[1] * longitud);
                float p06 = z0 + (delta[2] * longitud);
                float p11 = x1 + (delta[0] * longitud);
                float p12 = y1 + delta[1] * longitud;
                float p13 = z1 + delta[2] * longitud;
                mTE.vertexBuffer.put(14, p04);mTE.vertexBuffer.put(15, p05);mTE.vertexBuffer.put(16, p06);
                mTE.vertexBuffer.put(21, p11);mTE.vertexBuffer.put(22, p12);mTE.vertexBuffer.put(23, p13);
                modificaCotasL(mTE);
                if(mLAEP!=null){
                    mLAEP.vertexBuffer.put(0, p04);mLAEP.vertexBuffer.put(1, p05);mLAEP.vertexBuffer.put(2, p06);
                    modificaCotasL(mLAEP);
                }
            }else{
                //p2 fijado: se desplaza p1 a lo largo de la linea
                TriEle mLAEP2 = buscaVerticesLinea(x0, y0,z0, 2);

                delta[0] = x0 - x01;
                delta[1] = y0 - y01;
                delta[2] = z0 - z01;
                delta = mUtil.normalice(delta);

                float p14 = x01 + (delta[0] * longitud);
                float p15 = y01 + (delta[1] * longitud);
                float p16 = z01 + (delta[2] * longitud);

                mTE.vertexBuffer.put(0, p14);mTE.vertexBuffer.put(1, p15);mTE.vertexBuffer.put(2, p16);
                modificaCotasL(mTE);
                if(mLAEP2!=null){
                    mLAEP2.vertexBuffer.put(14, p14);mLAEP2.vertexBuffer.put(15, p15);mLAEP2.vertexBuffer.put(16, p16);
                    modificaCotasL(mLAEP2);
                }
            }
        }
    }

    /**
     * Re-centres the line on its midpoint with half-length longitud, so the new length is 2 ×
     * longitud. It then clamps each coordinate of both ends to [−1, 1] separately. Example: ends
     * (0,0,0) and (1,0,0) with longitud 0.8 give x 1.3 and −0.3 about midpoint 0.5, and the clamp
     * turns 1.3 into 1.0. Per-axis clamping can change the direction of a slanted line. Null does
     * nothing.
     */
    public void modificaLongitudLineaAux(TriEle mTE, float longitud) {
        float[] delta = new float[3];
        if (mTE != null) {

            float x0 = mTE.vertexBuffer.get(0);
            float y0 = mTE.vertexBuffer.get(1);
            float z0 = mTE.vertexBuffer.get(2);
            float x01 = mTE.vertexBuffer.get(14);
            float y01 = mTE.vertexBuffer.get(15);
            float z01 = mTE.vertexBuffer.get(16);

            delta[0] = x01 - x0;
            delta[1] = y01 - y0;
            delta[2] = z01 - z0;
            float pc0 = (x01 + x0) / 2f;
            float pc1 = (y01 + y0) / 2f;
            float pc2 = (z01 + z0) / 2f;

            delta = mUtil.normalice(delta);

            float p04 = pc0 + (delta[0] * longitud);
            float p05 = pc1 + (delta[1] * longitud);
            float p06 = pc2 + (delta[2] * longitud);

            float p11 = pc0 - (delta[0] * longitud);
            float p12 = pc1 - delta[1] * longitud;
            float p13 = pc2 - delta[2] * longitud;
            if (p04 > 1.0f)p04=1.0f;
            if (p05 > 1.0f)p05=1.0f;
            if (p06 > 1.0f)p06=1.0f;
            if (p04 < -1.0f)p04=-1.0f;
            if (p05 < -1.0f)p05=-1.0f;
            if (p06 < -1.0f)p06=-1.0f;

            if (p11 > 1.0f)p11=1.0f;
            if (p12 > 1.0f)p12=1.0f;
            if (p13 > 1.0f)p13=1.0f;
            if (p11 < -1.0f)p11=-1.0f;
            if (p12 < -1.0f)p12=-1.0f;
            if (p13 < -1.0f)p13=-1.0f;

            mTE.vertexBuffer.put(14, p04);mTE.vertexBuffer.put(15, p05);mTE.vertexBuffer.put(16, p06);
            mTE.vertexBuffer.put(0, p11);mTE.vertexBuffer.put(1, p12);mTE.vertexBuffer.put(2, p13);
            modificaCotasL(mTE);
        }
    }



    /**
     * Returns null when SR.listaPoli is empty, or when mTE is absent (indexOf −1) or first. With
     * tipo 5 it returns the element just before mTE, whatever that element's tipo. With tipo 1 it
     * walks back to the list start, copying the start of each priAr piece into p1 and the end of
     * each finAr piece into p2, and then returns null. Other tipo values also walk back and return
     * null.
     */
    public TriEle buscaAnteriorTriConectadoLinea(TriEle mTE,byte tipo) {
        if(SR.listaPoli.isEmpty())return  null;
        int poss=SR.listaPoli.indexOf(mTE);
        if( poss<=0 )return null;
        // listIterator(poss) followed by previous() yields the element at poss − 1 first.
        ListIterator<TriEle>  mIt=SR.listaPoli.listIterator(poss);
        TriEle it;
        while (mIt.hasPrevious()){
            it=mIt.previous();
            switch (tipo) {
                case 5:return it;
                case 1:
                    //aristas
                    if (it.priAr){
                        p1[0]=it.vertexBuffer.get(0);
                        p1[1]=it.vertexBuffer.get(1);
                        p1[2]=it.vertexBuffer.get(2);
                    }
                    if (it.finAr){
                        p2[0]=it.vertexBuffer.get(14);
                        p2[1]=it.vertexBuffer.get(15);
                        p2[2]=it.vertexBuffer.get(16);
                    }
                    break;
            }
        }
        return null;
    }


    /**
     * Signed side test in the drawing plane, returning the 2D cross product of mt1's end and mt2's
     * end. The frame comes from mt2's normal n and d = mUtil.vector3D(mt1): axes n × q and q = n ×
     * d, origin at mt1's start. Example: mt1 (0,0,0)→(1,0,0), n (0,0,1) and mt2 ending at (0,1,0)
     * give q (0,1,0) and axis (−1,0,0), so the result is −1 × 1 − 0 × 0 = −1. An end on the n × d
     * side yields a negative value. Returns 0 when either element is null, and callers treat that
     * like a positive value.
     */
    public float verificaSentidoLin(TriEle mt1, TriEle mt2){
        float vx0,vx01,vx1;
        if((mt1==null)|(mt2==null))return 0.0f;

        float x2 = mt1.vertexBuffer.get(0);float y2 = mt1.vertexBuffer.get(1);float z2 = mt1.vertexBuffer.get(2);
        float x21 = mt1.vertexBuffer.get(14);float y21 = mt1.vertexBuffer.get(15);float z21= mt1.vertexBuffer.get(16);
        float x3 = mt2.vertexBuffer.get(14);float y3 = mt2.vertexBuffer.get(15);float z3 = mt2.vertexBuffer.get(16);
        //|(bx-ax)  (cx-ax)|

        float[] mn=mt2.n;
        float[] mda = mUtil.vector3D(mt1);

        mUtil.crosProd(mn, mda,q);
        // The result goes into mda, the array returned by vector3D, replacing the original
        // direction with the second axis.
        mUtil.crosProd(mn, q,mda);
        float c1=(mda[0]*x2+mda[1]*y2+mda[2]*z2);
        float c1q=(q[0]*x2+q[1]*y2+q[2]*z2);

         vx01 = (mda[0] * x21 + y21*mda[1] + z21*mda[2]) - c1;
         vx1 = (q[0] * x21 + y21*q[1] + z21*q[2]) - c1q;

        vx0= (mda[0] * x3 +y3*mda[1] +z3*mda[2]) - c1;

        return vx01*(q[0] * x3 + y3*q[1] + z3*q[2] - c1q)-vx1*(vx0);
    }

    /**
     * Projects the current outline onto faces of the solid. modificaPolig splits SR.listaPoli into
     * pieces in SR.listaHoles, the candidate faces from SR.listaSolidos are gathered into
     * SR.listaPoligono, and each piece's ends are cast along ±normal onto them. A piece whose two
     * ends both hit becomes a tipo-21 quad appended to SR.listaSolidos. Returns true when any end
     * found no face; SR.listaHoles is emptied before returning.
     */
    boolean ajusteExtCilArc(float[] normal,byte codtri,byte codt,float diam,float ajuste){
        float[] p1=new float[3];
        float[] p2=new float[3];
        SR.listaPoligono.clear();
        float[] mCor=new float[12];
        float[] mColores=new float[3];

        modificaPolig(codt,normal);
        // modificaPolig filled this list with the outline elements, so it is cleared again so that
        // the ray tests see only the faces gathered next.
        SR.listaPoligono.clear();

        float tdf=diam-ajuste;
        float tds=diam+ajuste;
        for(TriEle mT:SR.listaSolidos) {
            // Faces with radAr above diam are skipped first, so a tipo-10 face passes only with
            // radAr between diam − ajuste and diam; diam 0.5 with ajuste 0.05 accepts 0.45 to 0.5.
            if(mT.radAr>diam)continue;
            if ((mT.codtri == codtri) & (( mT.tipo==3) |
                    (mT.tipo==1)|(mT.tipo==5))) {
                SR.listaPoligono.add(mT);
            } else if ((mT.codtri == codtri) & (mT.tipo==10)) {
                if ((mT.radAr>= tdf) & (mT.radAr<=tds) ) {
                    SR.listaPoligono.add(mT);
                }
            }
        }
        boolean fondoHoyo=false;
        for (TriEle t:SR.listaHoles) {//cilindro
            p1[0] = t.vertexBuffer.get(0);p1[1] = t.vertexBuffer.get(1);p1[2] = t.vertexBuffer.get(2);
            float[] mv = verticeAjusteExtCili(p1, normal, diam);
            p2[0] = t.vertexBuffer.get(14);p2[1] = t.vertexBuffer.get(15);p2[2] = t.vertexBuffer.get(16);
            float[] mv2 = verticeAjusteExtCili(p2, normal, diam);
            if((mv!=null)&(mv2!=null)) {
                // Packed for creaLineaC: the piece's ends become vertices 0 and 2 and their
                // projections vertices 1 and 3. The colour comes from the piece's first vertex.
                mCor[0] = p1[0];mCor[1] = p1[1];mCor[2] = p1[2];mCor[3] = p2[0];mCor[4] = p2[1];mCor[5] = p2[2];
                mCor[6] = mv[0];mCor[7] = mv[1];mCor[8] = mv[2];mCor[9] = mv2[0];mCor[10] = mv2[1];mCor[11] = mv2[2];
                mColores[0] = t.vertexBuffer.get(3);mColores[1] = t.vertexBuffer.get(4);mColores[2] = t.vertexBuffer.get(5);
                TriEle mRecArotArco = creaLineaC(codt,mCor,mColores);
                if (mRecArotArco != null) {
                    mRecArotArco.tipo=21;
                    mRecArotArco.n[0] = normal[0];mRecArotArco.n[1] = normal[1];mRecArotArco.n[2] = normal[2];
                    SR.listaSolidos.addLast(mRecArotArco);
                }
            }else fondoHoyo=true;
        }
        SR.listaHoles.clear();
        return fondoHoyo;
    }



    /**
     * Copies SR.listaPoli into SR.listaPoligono and builds SR.listaHoles from it. When the first
     * element's nTArco is 3, the elements go in unchanged. Otherwise arcs (tipo 1) go in unchanged
     * and every other element is split into numliAju pieces: 12 for nTArco 1, 8 for 2, 20 for 4 or
     * 13, and 18 otherwise. SR.listaPoli must not be empty, because its first element is read.
     */
    private void modificaPolig(byte code, float[] vn) {
        float[] p1=new float[3];
        float[] pA=new float[3];
        float[] pB=new float[3];
        float[] pC=new float[3];
        float[] mColor=new float[3];

        SR.listaHoles.clear();
        TriEle mt=SR.listaPoli.getFirst();
        for (TriEle t: SR.listaPoli) {
            SR.listaPoligono.add(t);
        }
        if (mt.nTArco == 3) {
            for (TriEle t: SR.listaPoli) {
                SR.listaHoles.add(t);
            }
        }else{
            float x=mt.cx;
            float y=mt.cy;
            float z=mt.cz;
            float radio=mt.radAr;
            int  numliAju ;


            if(mt.nTArco==1) {
                numliAju=12;
            }else if(mt.nTArco==2) {
                numliAju=8;
            }else if((mt.nTArco==4)||(mt.nTArco==13)) {
                numliAju=20;
            }else{
                numliAju= 18;
            }

            for(TriEle t : SR.listaPoligono){
                if(t.tipo==1){
                    SR.listaHoles.add(t);
                }else{
                    // se divide el segmento en numliAju tramos
                    mColor[0]=t.vertexBuffer.get(3);mColor[1]=t.vertexBuffer.get(4);mColor[2]=t.vertexBuffer.get(5);
                    pA[0]=t.vertexBuffer.get(0);pA[1]=t.vertexBuffer.get(1);pA[2]=t.vertexBuffer.get(2);
                    pB[0]=t.vertexBuffer.get(14);pB[1]=t.vertexBuffer.get(15);pB[2]=t.vertexBuffer.get(16);
                    float incx=(pB[0]-pA[0])/(float)numliAju;
                    float incy=(pB[1]-pA[1])/(float)numliAju;
                    float incz=(pB[2]-pA[2])/(float)numliAju;

                    // Piece i runs from the previous point to pA + i/numliAju of the way. At i = 0
                    // that point is pA itself, so the first piece has zero length, and with the
                    // closing piece numliAju + 1 pieces are pushed. Example: numliAju 8 on
                    // (0,0,0)→(8,0,0) gives a point at 0, then 0–1 through 6–7, then the closing
                    // 7–8.
                    for(int i=0;i<numliAju;i++){
                        pC[0]=pA[0]+i*incx;
                        pC[1]=pA[1]+i*incy;
                        pC[2]=pA[2]+i*incz;
                        if(i==0){
                            mUtil.llenaArrayLinea2(pA,pC,pA,pC);
                        }else if ((i>0)&(i<numliAju)) {
                            mUtil.llenaArrayLinea2(p1,pC,p1,pC);
                        }
                        // llenaArrayLinea2 fills SR.mLineaD.lCor, which the shared SR.mCreaLinea's
                        // creaLineaC reads at once; index 28 is then reset from 2 to 1.
                        TriEle mc=SR.mCreaLinea.creaLineaC(code,SR.mLineaD.lCor ,mColor);
                        mc.vertexBuffer.put(28,1);
                        mc.tipo=t.tipo;
                        mc.n[0]=vn[0];mc.n[1]=vn[1];mc.n[2]=vn[2];
                        SR.listaHoles.add(mc);
                        p1[0]=pC[0];p1[1]=pC[1];p1[2]=pC[2];
                    }
                    mUtil.llenaArrayLinea2(p1,pB,p1,pB);
                    TriEle mc=SR.mCreaLinea.creaLineaC(code,SR.mLineaD.lCor ,mColor);
                    mc.vertexBuffer.put(28,1);
                    mc.tipo=t.tipo;
                    // Only the closing piece receives the first outline element's centre and
                    // radius.
                    mc.cx=x;mc.cy=y;mc.cz=z;mc.radAr=radio;
                    mc.n[0]=vn[0];mc.n[1]=vn[1];mc.n[2]=vn[2];
                    SR.listaHoles.add(mc);
                }
            }
        }
    }

    /**
     * Finds where the segment from c + n to c − n crosses a face in SR.listaPoligono, testing each
     * face as two triangles (vertices 0, 1, 2 and 2, 1, 3). A hit is accepted when its distance
     * from the plane through c with normal n is under r for tipo 3, under the face's radAr for
     * tipo 1 or 10, and under 0.01 for tipo 5. With no accepted hit it returns the last recorded
     * hit or null; a miss on a face's first triangle resets msl.
     */
    private float[]  verticeAjusteExtCili(float[] c, float[] n, float r){
        float[][] miArista=new float[2][3];
        float[] p1=new float[3];
        float[] p2=new float[3];
        float[] p3=new float[3];
        float[] p4=new float[3];
        float[] p5=new float[3];
        float[] p6=new float[3];
        float[] pi=new float[3];
        float[] msl;
        float[] n2={-n[0],-n[1],-n[2]};
        // Both TriangleRay objects are built once on p1..p4, and those arrays are refilled in
        // place for each face.
        TriangleRay triAux1=new TriangleRay(p1,p2,p3);
        TriangleRay triAux2=new TriangleRay(p3,p2,p4);


        //recorremos triangulos hasta encontrar su pi de las dos aristas
        p6[0]=n2[0]+c[0];p6[1]=n2[1]+c[1];p6[2]=n2[2]+c[2];
        p5[0]=n[0]+c[0];p5[1]=n[1]+c[1];p5[2]=n[2]+c[2];
        miArista[0]=p5;
        miArista[1]=p6;

        msl = null;
        for(TriEle mt: SR.listaPoligono){

            p1[0]=mt.vertexBuffer.get(0);p1[1]=mt.vertexBuffer.get(1);p1[2]=mt.vertexBuffer.get(2);
            p2[0]=mt.vertexBuffer.get(7);p2[1]=mt.vertexBuffer.get(8);p2[2]=mt.vertexBuffer.get(9);
            p3[0]=mt.vertexBuffer.get(14);p3[1]=mt.vertexBuffer.get(15);p3[2]=mt.vertexBuffer.get(16);


            if(triAux1.intersectRayTri(miArista[0],miArista[1],triAux1, pi)==1) {
                float d=Math.abs(mUtil.distanciaPuntoPlano(pi,c,n));

                if(mt.tipo ==3){if(d<r)return pi;
                }else if (mt.tipo==1) {if(d<mt.radAr)return pi;

                }else if(mt.tipo==5) {
                    if(d<0.01f)return pi;

                }else if(mt.tipo==10) {if(d<mt.radAr)return pi;
               }
                msl=pi;
            }else{ msl=null;}

            p4[0]=mt.vertexBuffer.get(21);p4[1]=mt.vertexBuffer.get(22);p4[2]=mt.vertexBuffer.get(23);

            if(triAux2.intersectRayTri(miArista[0],miArista[1],triAux2, pi)==1){
                float d=Math.abs(mUtil.distanciaPuntoPlano(pi,c,n));

                if(mt.tipo ==3){if(d<r)  return pi;
                }else if (mt.tipo==1) {if(d<mt.radAr)return pi;
                }else if(mt.tipo==5) {if(d<0.01f)return pi;
                }else if(mt.tipo==10) {if(d<mt.radAr)return pi;
                }
                msl=pi;
            }
        }
        return msl;
    }


    /**
     * Cuts the faces of SR.listaSolidos whose codtri is id by the plane through vCoord with normal
     * vn, leaving out matriz and simetria faces. beta holds the signed distances of vertices 0, 1,
     * 2 and 3 (index 21). Faces with vertices 0–2 all at or above the plane are removed, faces
     * fully below it stay, and straddling faces get vertices moved to crossing points. For tipo 3,
     * 5 and 10 each cut is also recorded in listaVer with its distance from vCoord.
     */
    void cortaLineasPlano(byte id,float[] vn,float[] vCoord) {
        float[] q1=new float[3];
        float[] q2=new float[3];
        float[] vpO;
        float[] beta= new float[5];
        float[] p1=new float[3];
        float[] p2=new float[3];
        float[] p2x=new float[3];
        float[] p3x=new float[3];
        float dl= (float) Math.sqrt(vn[0] * vn[0] + vn[1] * vn[1] + vn[2] * vn[2]);
        float nx = vn[0] / dl; float ny = vn[1] / dl; float nz = vn[2] / dl;
        // With n normalised, n·p + d is the signed distance of p from the plane.
        float d = -(nx * vCoord[0] + ny * vCoord[1] + nz * vCoord[2]);
        listaVer.clear();
        // Removal goes through the iterator, which is how a Java list can drop elements while
        // being walked without a ConcurrentModificationException.
        for (ListIterator<TriEle> iT=SR.listaSolidos.listIterator(); iT.hasNext();) {
            TriEle mt= iT.next();
            if (mt.codtri!=id)continue;//dentro de zona
            if (mt.matriz|mt.simetria)continue;
            p1[0] = mt.vertexBuffer.get(0);p1[1] = mt.vertexBuffer.get(1);p1[2] = mt.vertexBuffer.get(2);
            p2[0] = mt.vertexBuffer.get(7);p2[1] = mt.vertexBuffer.get(8);p2[2] = mt.vertexBuffer.get(9);
            p2x[0] = mt.vertexBuffer.get(14);p2x[1] = mt.vertexBuffer.get(15);p2x[2] = mt.vertexBuffer.get(16);
            p3x[0] = mt.vertexBuffer.get(21);p3x[1] = mt.vertexBuffer.get(22);p3x[2] = mt.vertexBuffer.get(23);
            beta[0] = p1[0] * nx + p1[1] * ny + p1[2] * nz + d;
            beta[1] = p2[0] * nx + p2[1] * ny + p2[2] * nz + d;
            beta[2] = p2x[0] * nx + p2x[1] * ny + p2x[2] * nz + d;
            beta[4] = p3x[0] * nx + p3x[1] * ny + p3x[2] * nz + d;
            switch ( mt.tipo){
                case 3:
                case 5:
                case 10:
                    if (beta[0] >= 0 && beta[1] >= 0 && beta[2] >= 0) {
                        iT.remove();
                    }else if (beta[0] < 0 && beta[1] < 0 && beta[2] < 0)
                    {
                        // completamente al otro lado del plano: se conserva sin cambios
                    }else if (beta[0] > 0 && beta[4] < 0 && beta[2] < 0) {//se queda modificar p1,p2,p3x
                        // Crossing on edge p1→p2x: ca = beta0/(beta2 − beta0) and q = p1 − ca(p2x
                        // − p1). Example: beta0 0.2 and beta2 −0.6 give ca −0.25, so q lies a
                        // quarter of the way from p1, where the distance reaches 0.
                        float ca0 = beta[0] / (beta[2] - beta[0]);//relaciones de semejanzas
                        float ca4 = beta[0] / (beta[4] - beta[0]);
                        q1[0] = p1[0] - ca0 * (p2x[0] - p1[0]);
                        q1[1] = p1[1] - ca0 * (p2x[1] - p1[1]);
                        q1[2] = p1[2] - ca0 * (p2x[2] - p1[2]);
                        q2[0] = p1[0] - ca4 * (p3x[0] - p1[0]);
                        q2[1] = p1[1] - ca4 * (p3x[1] - p1[1]);
                        q2[2] = p1[2] - ca4 * (p3x[2] - p1[2]);
                        // q1 replaces vertex 0, and vpO from mUtil.puntoCruceLineas2(q2, q1, p2,
                        // p3x) replaces vertex 1.
                        vpO=mUtil.puntoCruceLineas2(q2,q1, p2,p3x);
                        mt.vertexBuffer.put(0,q1[0]);mt.vertexBuffer.put(1,q1[1]);mt.vertexBuffer.put(2,q1[2]);
                        mt.vertexBuffer.put(7,vpO[0]);mt.vertexBuffer.put(8,vpO[1]);mt.vertexBuffer.put(9,vpO[2]);
                        Vertices vert=new Vertices(vCoord,q1,vpO);
                        listaVer.add(vert);
                    }else if (beta[1] > 0 && beta[0] < 0 && beta[2] < 0) {
                        float ca1=beta[1]/(beta[2]-beta[1]);
                        float ca0=beta[1]/(beta[0]-beta[1]);
                        q1[0] = p2[0] - ca1 * (p2x[0] - p2[0]);
                        q1[1] = p2[1] - ca1 * (p2x[1] - p2[1]);
                        q1[2] = p2[2] - ca1* (p2x[2] - p2[2]);
                        q2[0] = p2[0] - ca0 * (p1[0] - p2[0]);
                        q2[1] = p2[1] - ca0 * (p1[1] - p2[1]);
                        q2[2] = p2[2] - ca0 * (p1[2] - p2[2]);
                        vpO = mUtil.puntoCruceLineas2(q1, q2, p3x, p2x);
                        mt.vertexBuffer.put(7,q2[0]);mt.vertexBuffer.put(8,q2[1]);mt.vertexBuffer.put(9,q2[2]);
                        mt.vertexBuffer.put(21,vpO[0]);mt.vertexBuffer.put(22,vpO[1]);mt.vertexBuffer.put(23,vpO[2]);
                        Vertices vert=new Vertices(vCoord,q2,vpO);
                        listaVer.add(vert);

                    } else if (beta[2] > 0 && beta[0] < 0 && beta[1] < 0) {
                        float ca2=beta[2]/(beta[0]-beta[2]);
                        float ca1=beta[2]/(beta[1]-beta[2]);
                        q1[0] = p2x[0] - ca2 * (p1[0] - p2x[0]);
                        q1[1] = p2x[1] - ca2 * (p1[1] - p2x[1]);
                        q1[2] = p2x[2] - ca2 * (p1[2] - p2x[2]);
                        q2[0] = p2x[0] - ca1 * (p2[0] - p2x[0]);
                        q2[1] = p2x[1] - ca1 * (p2[1] - p2x[1]);
                        q2[2] = p2x[2] - ca1 * (p2[2] - p2x[2]);
                        vpO = mUtil.puntoCruceLineas2(q2,q1,p2,p3x);
                        mt.vertexBuffer.put(14,q1[0]);mt.vertexBuffer.put(15,q1[1]);mt.vertexBuffer.put(16,q1[2]);
                        mt.vertexBuffer.put(21,vpO[0]);mt.vertexBuffer.put(22,vpO[1]);mt.vertexBuffer.put(23,vpO[2]);
                        Vertices vert=new Vertices(vCoord,q1,vpO);
                        listaVer.add(vert);
                    }
                    break;
                case 0:
                case 4:
                    if (beta[0] >= 0 && beta[1] >= 0 && beta[2] >= 0) {iT.remove();}
                if (beta[0] <= 0 && beta[1] <= 0 && beta[2] <= 0) {
                    // completamente al otro lado del plano: se conserva sin cambios
                } else if (beta[0] >= 0 && beta[1] <= 0 && beta[2] <= 0) {
                    float ca0 = beta[0] / (beta[4] - beta[0]);
                    float ca4 = beta[0] / (beta[2] - beta[0]);
                    q1[0] = p1[0] - ca0 * (p3x[0] - p1[0]);
                    q1[1] = p1[1] - ca0 * (p3x[1] - p1[1]);
                    q1[2] = p1[2] - ca0 * (p3x[2] - p1[2]);
                    mt.vertexBuffer.put(7,q1[0]);mt.vertexBuffer.put(8,q1[1]);mt.vertexBuffer.put(9,q1[2]);
                    q2[0] = p1[0] - ca4 * (p2x[0] - p1[0]);
                    q2[1] = p1[1] - ca4 * (p2x[1] - p1[1]);
                    q2[2] = p1[2] - ca4 * (p2x[2] - p1[2]);
                    mt.vertexBuffer.put(0,q2[0]);mt.vertexBuffer.put(1,q2[1]);mt.vertexBuffer.put(2,q2[2]);
                } else if (beta[1] > 0 && beta[0] < 0 && beta[2] < 0) {
                    float ca1=beta[1]/(beta[2]-beta[1]);
                    float ca0=beta[1]/(beta[0]-beta[1]);
                    q1[0] = p2[0] - ca1 * (p2x[0] - p2[0]);
                    q1[1] = p2[1] - ca1 * (p2x[1] - p2[1]);
                    q1[2] = p2[2] - ca1 * (p2x[2] - p2[2]);
                    mt.vertexBuffer.put(21,q1[0]);mt.vertexBuffer.put(22,q1[1]);mt.vertexBuffer.put(23,q1[2]);
                    q2[0] = p2[0]- ca0 * (p1[0] - p2[0]);
                    q2[1] = p2[1] - ca0 * (p1[1] - p2[1]);
                    q2[2] = p2[2] - ca0 * (p1[2] - p2[2]);
                    mt.vertexBuffer.put(7,q2[0]);mt.vertexBuffer.put(8,q2[1]);mt.vertexBuffer.put(9,q2[2]);
                } else if (beta[2] >= 0 && beta[0] <= 0 && beta[1] <= 0) {
                    float ca2=beta[2]/(beta[0]-beta[2]);
                    float ca1=beta[2]/(beta[1]-beta[2]);
                    q1[0] = p2x[0] - ca2 * (p1[0] - p2x[0]);
                    q1[1] = p2x[1] - ca2 * (p1[1] - p2x[1]);
                    q1[2] = p2x[2] - ca2 * (p1[2] - p2x[2]);
                    mt.vertexBuffer.put(14,q1[0]);mt.vertexBuffer.put(15,q1[1]);mt.vertexBuffer.put(16,q1[2]);
                    q2[0] = p2x[0] - ca1 * (p2[0] - p2x[0]);
                    q2[1] = p2x[1] - ca1 * (p2[1] - p2x[1]);
                    q2[2] = p2x[2] - ca1 * (p2[2] - p2x[2]);
                    mt.vertexBuffer.put(21,q2[0]);mt.vertexBuffer.put(22,q2[1]);mt.vertexBuffer.put(23,q2[2]);
                } else if (beta[0] < 0 && beta[1] > 0 && beta[2] > 0) {
                    float ca0=beta[0]/(beta[1]-beta[0]);
                    float ca2=beta[0]/(beta[2]-beta[0]);

                    q1[0] = p1[0] - ca0 * (p2[0] - p1[0]);
                    q1[1] = p1[1] - ca0 * (p2[1] - p1[1]);
                    q1[2] = p1[2] - ca0 * (p2[2] - p1[2]);
                    mt.vertexBuffer.put(7,q1[0]);mt.vertexBuffer.put(8,q1[1]);mt.vertexBuffer.put(9,q1[2]);
                    mt.vertexBuffer.put(21,q1[0]);mt.vertexBuffer.put(22,q1[1]);mt.vertexBuffer.put(23,q1[2]);
                    q2[0] = p1[0] - ca2 * (p2x[0] - p1[0]);
                    q2[1] = p1[1] - ca2 * (p2x[1] - p1[1]);
                    q2[2] = p1[2] - ca2 * (p2x[2] - p1[2]);
                    mt.vertexBuffer.put(14,q2[0]);mt.vertexBuffer.put(15,q2[1]);mt.vertexBuffer.put(16,q2[2]);
                } else if (beta[1] < 0 && beta[0] > 0 && beta[2] > 0) {
                    float ca1=beta[1]/(beta[0]-beta[1]);
                    float ca2=beta[1]/(beta[2]-beta[1]);
                    q1[0] = p2[0] - ca1 * (p1[0] - p2[0]);
                    q1[1] = p2[1] - ca1 * (p1[1] - p2[1]);
                    q1[2] = p2[2] - ca1 * (p1[2] - p2[2]);
                    mt.vertexBuffer.put(0,q1[0]);mt.vertexBuffer.put(1,q1[1]);mt.vertexBuffer.put(2,q1[2]);
                    q2[0] = p2[0] - ca2 * (p2x[0] - p2[0]);
                    q2[1] = p2[1] - ca2 * (p2x[1] - p2[1]);
                    q2[2] = p2[2] - ca2* (p2x[2] - p2[2]);
                    mt.vertexBuffer.put(14,q2[0]);mt.vertexBuffer.put(15,q2[1]);mt.vertexBuffer.put(16,q2[2]);
                } else if (beta[2] < 0 && beta[0] > 0 && beta[1] > 0) {
                    float ca2=beta[2]/(beta[1]-beta[2]);
                    float ca0=beta[2]/(beta[0]-beta[2]);
                    q1[0] = p2x[0] - ca2 * (p2[0] - p2x[0]);
                    q1[1] = p2x[1]- ca2 * (p2[1] - p2x[1]);
                    q1[2] = p2x[2] - ca2* (p2[2] - p2x[2]);
                    mt.vertexBuffer.put(7,q1[0]);mt.vertexBuffer.put(8,q1[1]);mt.vertexBuffer.put(9,q1[2]);
                    mt.vertexBuffer.put(21,q1[0]);mt.vertexBuffer.put(22,q1[1]);mt.vertexBuffer.put(23,q1[2]);
                    q2[0] = p2x[0] - ca0 * (p1[0] - p2x[0]);
                    q2[1] = p2x[1] - ca0 * (p1[1] - p2x[1]);
                    q2[2] = p2x[2] - ca0 * (p1[2] - p2x[2]);
                    mt.vertexBuffer.put(0,q2[0]);mt.vertexBuffer.put(1,q2[1]);mt.vertexBuffer.put(2,q2[2]);
                }
                break;

            }
        }
    }

    /**
     * Orders cut records by ascending distance from the cutting point; Float.compareTo places NaN
     * after every number.
     */
    public class DistanciaComparador implements Comparator <Vertices>{
        @Override
        public int compare(Vertices arg0, Vertices arg1) {
            return Float.valueOf(arg0.getDis()).compareTo(Float.valueOf(arg1.getDis()));
        }

    }

    /**
     * One cut record: (x, y, z) is the crossing point, (x2, y2, z2) the point from
     * puntoCruceLineas2, and d the distance from the plane point pp to the crossing point.
     */
    class Vertices{
        short cArco;
        float x,y,z;
        float x2,y2,z2;
        float[] c1=new float[3];
        float[] c2=new float[3];
        float d;

        boolean simetria=false;
        public Vertices(){
        }

        public Vertices(float[] pp,float[] p1,float[] p2){
            this.x=p1[0];
            this.y=p1[1];
            this.z=p1[2];
            this.x2=p2[0];
            this.y2=p2[1];
            this.z2=p2[2];
            d= (float) Math.sqrt((pp[0]-p1[0])*(pp[0]-p1[0]) +(pp[1]-p1[1])*(pp[1]-p1[1]) +(pp[2]-p1[2])*(pp[2]-p1[2]));
        }

        public float getDis(){
            return d;
        }
    }

}
