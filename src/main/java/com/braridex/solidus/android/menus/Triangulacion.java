/*
 * Triangulates sketch outlines into filled faces. Outline points are taken from the static lists
 * in SR and rotated by angles derived from the face normal (angulosYX, then rotate). They are
 * passed to ZDTSweep, with holes if any, and each resulting triangle is rotated back and packed
 * into a 41-float record that UtilSolidus.cargaVerBufer loads into a new TriEle. The trianCara
 * methods add front faces, back faces with negated normal, or both to SR.listaSolidos (and to
 * SR.listaCaras40 when biselado), while trianCroSweep stores its triangles in SR.listaHoles. All
 * methods share the scratch arrays mCP, ve, vt0..vt2 and color and the fields normal, alfax and
 * alfay, so angulosYX must run after normal is set and before any rotate, and insertaHoles only
 * after mPG is built.
 */
package com.braridex.solidus.android.menus;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//Clase para la triangulacion del croquis con delaunay


public class Triangulacion {
    private UtilSolidus mUtil;
    /**
     * Vertex record handed to cargaVerBufer: positions at 0-2, 7-9, 14-16 and 21-23, each followed
     * by four color floats, a type flag at 28, and copies of the positions at 29-40; it is reused
     * for every face.
     */
    private float[] mCP ;
    private TriEle mTE,mTEi;
    /**
     * Scratch vectors for the three triangle corners, overwritten in place by rotate.
     */
    private float[] vt0;
    private float[] vt1;
    private float[] vt2;
    private ZPolygon mPG,mPH;
    private ZPolygonPoint mPolyPoint,mHolePoint;
    /**
     * Cosines and angles in degrees computed by angulosYX; only alfax and alfay are used
     * afterwards.
     */
    private double cosx,cosy,zitax,zitay;
    /**
     * Rotation angles in degrees about x and y: negated to move points into the triangulation
     * plane, positive (x first, then y) to move them back.
     */
    private float alfax,alfay;
    /**
     * Points to the n array of the first element of the list being triangulated, or to a fresh
     * array in triangCuatro; angulosYX reads it.
     */
    private float[] normal;
    /**
     * Scratch vector for one outline or hole point; rotate changes it in place.
     */
    float[] ve;
    private float[] colorIndex;
    private List<ZPolygonPoint> listaPolyPoint;
    private List<ZPolygonPoint> listaHolePoint;
    /**
     * Static, so shared by all instances; reset to 0 before each triangulation, and a positive
     * value afterwards makes the trianCara methods return 2.
     */
    static int puntoFuera;
    /**
     * RGBA face color; index 3 is never written here, so it stays 0 unless color has been replaced
     * by mUtil.coSec.
     */
    private float[] color;
    /**
     * Both hold the length of normal, computed in angulosYX.
     */
    double d1,d2;


    /**
     * Allocates the reused buffers once; mCP has 41 slots to match the record layout read by
     * cargaVerBufer.
     */
    public Triangulacion(){
        mUtil = new UtilSolidus();
        listaPolyPoint= new ArrayList<>();
        listaHolePoint= new ArrayList<>();
        color = new float[4];
        mCP = new float[41];
        vt0 = new float[3];
        vt1 = new float[3];
        vt2 = new float[3];
        ve = new float[3];
    }


    /**
     * Builds both faces of the sketch poCro from the first vertex (14-16) of each plain element of
     * SR.listaPoli. Returns 0 when done or when no sketch has code poCro, 1 when there are no
     * points or no triangles, and 2 when puntoFuera is set, in which case the holes are cleared.
     */
    int trianCaraSI(byte poCro,boolean biselado,int Colorea){
        // Sketch count as a float; it shifts the color and decides whether new faces go to the
        // front or the end of listaSolidos.
        float ultimocr=SR.listaCroquis.size();//utilizo para mantener el ultimo croquis
        normal= SR.listaPoli.getFirst().n;
        float sentido=SR.listaCroquis.getLast().sentidocroquis;
        Croquis ajuste=null;
        for(Croquis ca: SR.listaCroquis) {
            // The last sketch with a matching code wins if codes repeat.
            if (ca.codCroquis == poCro) ajuste = ca;//ajuste tomo valores del croquis para parametros mas eficientes
        }
        if (ajuste==null)return 0;
        // Maps tipoPoli 11 to 8 and 6 to 3; any other value is kept, cast to byte.
        byte tipoPoli= (ajuste.tipoPoli==11)?8:(ajuste.tipoPoli==6)?3:(byte) ajuste.tipoPoli ;
        // With 5 sketches, red drops by 0.015 and green and blue rise by 0.015; any Colorea other
        // than 1 or 2 keeps the previous color.
        if (Colorea==1) {
            color[0] = ajuste.colorS[0] - (ultimocr*.003f);//incremento del color
            color[1] = ajuste.colorS[1] + (ultimocr*.003f);
            color[2] = ajuste.colorS[2] + (ultimocr*.003f);
            colorIndex=mUtil.colI;//para todos las smk se colorea igual
        }else if(Colorea==2){
            // After this, color and mUtil.coSec are the same array, so later writes through color
            // (Colorea 1) change coSec too.
            color=mUtil.coSec;
            colorIndex =mUtil.coSec;
        }

        // With biselado, listaCaras40 ends up holding only the faces created by this call.
        if (biselado)SR.listaCaras40.clear();
        puntoFuera=0;
        // Must run before the loop, since rotate uses the alfax and alfay it sets.
        angulosYX();//parametros para rotar puntos
        listaPolyPoint.clear();

        for (TriEle ini : SR.listaPoli) {
            // Elements flagged matriz or simetria add no outline point.
            if (!(ini.matriz |ini.simetria)) {
                ve[0] = ini.vertexBuffer.get(14);//punto1
                ve[1] = ini.vertexBuffer.get(15);
                ve[2] = ini.vertexBuffer.get(16);

                // Y first, then x: the inverse of the back rotation applied to the triangle
                // corners below.
                rotate(ve, -alfay, 0.0f, 1.0f, 0.0f);
                rotate(ve, -alfax, 1.0f, 0.0f, 0.0f );

                mPolyPoint = new ZPolygonPoint(ve[0], ve[1], ve[2]);
                listaPolyPoint.add(mPolyPoint);
            }
        }
        if (listaPolyPoint.isEmpty()) return 1;
        mPG = new ZPolygon(listaPolyPoint);
        // Holes are added to mPG before prepareTriangulation so the triangulator sees them.
        if (!SR.listaHoles.isEmpty()) insertaHoles(poCro);//inserta los hueco en el poligono
        ZDTSweepContext tcon = new ZDTSweepContext();
        tcon.prepareTriangulation(mPG);
        ZDTSweep.triangulate(tcon);

        if(puntoFuera>0){
            SR.listaHoles.clear();
            return 2;
        }

        if (mPG.getTriangles() == null) return 1;

        // El triangulador da los triangulos antihorarios en el plano girado. Si la normal girada
        // mira a +z (plano frontal, caras hacia +z) se leen al reves, para que las caras queden
        // giradas contra la normal como en los demas planos.
        ve[0] = normal[0]; ve[1] = normal[1]; ve[2] = normal[2];
        rotate(ve, -alfay, 0.0f, 1.0f, 0.0f);
        rotate(ve, -alfax, 1.0f, 0.0f, 0.0f );
        // Example: normal (0,0,1) gives alfax and alfay of 0, so ve stays (0,0,1), p1 is 2, and
        // corners are read in the order 0, 2, 1.
        int p1 = ve[2] > 0 ? 2 : 1;

        Iterator<ZDelaunayTriangle> iter = mPG.getTriangles().iterator();
        synchronized (SR.listaSolidos) {
            while (iter.hasNext()) {
                ZDelaunayTriangle Tria = iter.next();

                vt0[0] = Tria.points[0].getXf();
                vt0[1] = Tria.points[0].getYf();
                vt0[2] = Tria.points[0].getZf();

                // The order of vertices 1 and 2 (p1) sets the winding of the stored face.
                vt1[0] = Tria.points[p1].getXf();
                vt1[1] = Tria.points[p1].getYf();
                vt1[2] = Tria.points[p1].getZf();

                vt2[0] = Tria.points[3 - p1].getXf();
                vt2[1] = Tria.points[3 - p1].getYf();
                vt2[2] = Tria.points[3 - p1].getZf();

                // X first, then y undoes the forward rotation, putting the corner back in model
                // space.
                rotate(vt0, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt0, alfay, 0.0f, 1.0f, 0.0f );
                mCP[0] =  vt0[0];
                mCP[1] =  vt0[1];
                mCP[2] =  vt0[2];

                rotate(vt1, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt1, alfay, 0.0f, 1.0f, 0.0f );
                mCP[7] =  vt1[0];
                mCP[8] =  vt1[1];
                mCP[9] =  vt1[2];

                rotate(vt2, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt2, alfay, 0.0f, 1.0f, 0.0f );
                mCP[14] =  vt2[0];
                mCP[15] =  vt2[1];
                mCP[16] =  vt2[2];


                // The fourth position slot repeats corner 1, so the record describes a triangle in
                // a four-corner layout.
                mCP[21] =  vt1[0];
                mCP[22] =  vt1[1];
                mCP[23] =  vt1[2];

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

                mCP[28] = 2;//se cambia a 2

                // Slots 29-40 repeat the corners in the order 0, 2, 1, fourth slot.
                mCP[29] = mCP[0];
                mCP[30] = mCP[1];
                mCP[31] = mCP[2];
                mCP[32] = mCP[14];
                mCP[33] = mCP[15];
                mCP[34] = mCP[16];

                mCP[35] = mCP[7];
                mCP[36] = mCP[8];
                mCP[37] = mCP[9];
                mCP[38] = mCP[21];
                mCP[39] = mCP[22];
                mCP[40] = mCP[23];

                // Front face: type 4 with the sketch normal; sentidoAr is set only when the last
                // sketch has a positive sentidocroquis.
                mTE = new TriEle(poCro, (byte) 4);
                if(sentido>0)mTE.sentidoAr=true;
                mTE.n[0] = normal[0];
                mTE.n[1] = normal[1];
                mTE.n[2] = normal[2];
                mTE.nTArco=tipoPoli;
                mUtil.cargaVerBufer(mTE,mCP);
                // Sketch codes below the sketch count go to the end of listaSolidos, others to the
                // front.
                if (poCro<ultimocr)SR.listaSolidos.addLast(mTE);
                else SR.listaSolidos.addFirst(mTE);
                if (biselado)  SR.listaCaras40.add(mTE);

//creo la cara opuesta
                mCP[28]=2;//cambiamos a tipo solidus
                // Back face: type 0, same record, negated normal; it always goes to the end of
                // listaSolidos.
                mTEi=new TriEle(poCro,(byte)0);//se prepara para cargar vertices
                if(sentido>0)mTEi.sentidoAr=true;
                mTEi.n[0]=-normal[0];
                mTEi.n[1]=-normal[1];
                mTEi.n[2]=-normal[2];
                mUtil.cargaVerBufer(mTEi,mCP);
                SR.listaSolidos.addLast(mTEi);
                if (biselado)  SR.listaCaras40.add(mTEi);
            }
        }
        return 0;
    }

    /**
     * Builds only the front face of sketch poCro from the fourth vertex slot (21-23) of each plain
     * element, moved against the extrusion direction by alturaex. Return codes match trianCaraSI;
     * corners keep the triangulator's order.
     */
    public int trianCaraS(byte poCro,boolean biselado,int Colorea) {
        float ultimocr=SR.listaCroquis.size();//utilizo para mantener el ultimo croquis
        float radio=SR.listaPoli.getFirst().radAr;
        normal= SR.listaPoli.getFirst().n;
        float sentido=SR.listaCroquis.getLast().sentidocroquis;
        // Checked before insertaHoles; when holes exist, nTArco is set to 0 instead of the value
        // from the first element.
        boolean hayhole=!SR.listaHoles.isEmpty();//hay huecos
        byte arcoso=SR.listaPoli.getFirst().nTArco;
        Croquis ajuste = null;
        for(Croquis ca: SR.listaCroquis) {
            if (ca.codCroquis == poCro) ajuste = ca;//ajuste tomo valores del croquis para parametros mas eficientes
        }
        if (ajuste==null)return 0;
        float[] normEx = new float[3];
        // sentidoex 1 keeps the normal and 2 negates it; any other value leaves normEx at zero, so
        // the points are not moved.
        if (ajuste.sentidoex == 1) {
            normEx[0] = normal[0];
            normEx[1] = normal[1];
            normEx[2] = normal[2];
        } else if (ajuste.sentidoex == 2) {
            normEx[0] = -normal[0];
            normEx[1] = -normal[1];
            normEx[2] = -normal[2];
        }
        if (Colorea==1) {
            color[0] = ajuste.colorS[0] - (ultimocr*.003f);//incremento del color
            color[1] = ajuste.colorS[1] + (ultimocr*.003f);
            color[2] = ajuste.colorS[2] + (ultimocr*.003f);
            colorIndex=mUtil.colI;//para todos las smk se colorea igual
        }else if(Colorea==2){
            color=mUtil.coSec;
            colorIndex =mUtil.coSec;
        }

        if (biselado)SR.listaCaras40.clear();
        puntoFuera=0;
        angulosYX();//parametros para rotar puntos
        listaPolyPoint.clear();

        for (TriEle ini : SR.listaPoli) {
            if (!(ini.matriz | ini.simetria)) {
                ve[0] = ini.vertexBuffer.get(21);//cara dos
                ve[1] = ini.vertexBuffer.get(22);
                ve[2] = ini.vertexBuffer.get(23);

                // Example: normal (0,0,1), sentidoex 1 and alturaex 10 lower each point by 10 in
                // z.
                ve[0] = ve[0] - (normEx[0] * ajuste.alturaex);
                ve[1] = ve[1] - (normEx[1] * ajuste.alturaex);
                ve[2] = ve[2] - (normEx[2] * ajuste.alturaex);

                rotate(ve, -alfay, 0.0f, 1.0f, 0.0f);
                rotate(ve, -alfax, 1.0f, 0.0f, 0.0f );

                mPolyPoint = new ZPolygonPoint(ve[0], ve[1], ve[2]);
                listaPolyPoint.add(mPolyPoint);
            }
        }
        if (listaPolyPoint.isEmpty()) return 1;
        mPG = new ZPolygon(listaPolyPoint);
        if (!SR.listaHoles.isEmpty()) insertaHoles(poCro);//inserta los hueco en el poligono
        ZDTSweepContext tcon = new ZDTSweepContext();
        tcon.prepareTriangulation(mPG);
        ZDTSweep.triangulate(tcon);

        if(puntoFuera>0){
            SR.listaHoles.clear();
            return 2;
        }

        if (mPG.getTriangles() == null) return 1;

        Iterator<ZDelaunayTriangle> iter = mPG.getTriangles().iterator();
        synchronized (SR.listaSolidos) {
            while (iter.hasNext()) {
                ZDelaunayTriangle Tria = iter.next();

                vt0[0] = Tria.points[0].getXf();
                vt0[1] = Tria.points[0].getYf();
                vt0[2] = Tria.points[0].getZf();

                vt1[0] = Tria.points[1].getXf();
                vt1[1] = Tria.points[1].getYf();
                vt1[2] = Tria.points[1].getZf();

                vt2[0] = Tria.points[2].getXf();
                vt2[1] = Tria.points[2].getYf();
                vt2[2] = Tria.points[2].getZf();

                rotate(vt0, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt0, alfay, 0.0f, 1.0f, 0.0f );
                mCP[0] =  vt0[0];
                mCP[1] =  vt0[1];
                mCP[2] =  vt0[2];

                rotate(vt1, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt1, alfay, 0.0f, 1.0f, 0.0f );
                mCP[7] =  vt1[0];
                mCP[8] =  vt1[1];
                mCP[9] =  vt1[2];

                rotate(vt2, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt2, alfay, 0.0f, 1.0f, 0.0f );
                mCP[14] =  vt2[0];
                mCP[15] =  vt2[1];
                mCP[16] =  vt2[2];

                mCP[21] =  vt1[0];
                mCP[22] =  vt1[1];
                mCP[23] =  vt1[2];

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

                mCP[28] = 2;//se cambia a 2

                mCP[29] = mCP[0];
                mCP[30] = mCP[1];
                mCP[31] = mCP[2];
                mCP[32] = mCP[14];
                mCP[33] = mCP[15];
                mCP[34] = mCP[16];

                mCP[35] = mCP[7];
                mCP[36] = mCP[8];
                mCP[37] = mCP[9];
                mCP[38] = mCP[21];
                mCP[39] = mCP[22];
                mCP[40] = mCP[23];

                mTE = new TriEle(poCro, (byte) 4);
                if(sentido>0)mTE.sentidoAr=true;
                mTE.n[0] = normal[0];
                mTE.n[1] = normal[1];
                mTE.n[2] = normal[2];
                if(!hayhole)mTE.nTArco=arcoso;
                else mTE.nTArco=0;
                // The radius of the first element of listaPoli is copied onto every triangle.
                mTE.radAr=radio;
                mUtil.cargaVerBufer(mTE,mCP);
                if (poCro<ultimocr)SR.listaSolidos.addLast(mTE);
                else SR.listaSolidos.addFirst(mTE);
                if (biselado)  SR.listaCaras40.add(mTE);
                mCP[28]=2;//cambiamos a tipo solidus
            }// fin del while
        }
        return 0;
    }

    /**
     * Builds only the back faces (type 0, negated normal) of sketch poCro. Unlike trianCaraSI it
     * goes on when no sketch matches, only skipping the color update for Colorea 1.
     */
    public int trianCaraI(byte poCro,boolean biselado,int Colorea){
        //trianguloCon una cara inferior
        float ultimocr=SR.listaCroquis.size();//utilizo para mantener el ultimo croquis
        normal=SR.listaPoli.getFirst().n;
        float sentido=SR.listaCroquis.getLast().sentidocroquis;
        Croquis ajuste=null;
        for(Croquis ca: SR.listaCroquis) {
            if (ca.codCroquis == poCro) ajuste = ca;//ajuste tomo valores del croquis para parametros mas eficientes
        }


        // Non-short-circuit & is enough here, as both sides are plain booleans.
        if ((Colorea==1)&(ajuste!=null)) {
            color[0] = ajuste.colorS[0] - (ultimocr*.003f);//incremento del color
            color[1] = ajuste.colorS[1] + (ultimocr*.003f);
            color[2] = ajuste.colorS[2] + (ultimocr*.003f);
            colorIndex=mUtil.colI;//para todos las smk se colorea igual
        }else if(Colorea==2){
            color=mUtil.coSec;
            colorIndex =mUtil.coSec;
        }

        if (biselado)SR.listaCaras40.clear();
        puntoFuera=0;
        angulosYX();//parametros para rotar puntos
        listaPolyPoint.clear();

        for (TriEle ini : SR.listaPoli) {
            if (!(ini.matriz |ini.simetria)) {
                ve[0] = ini.vertexBuffer.get(14);//punto1
                ve[1] = ini.vertexBuffer.get(15);
                ve[2] = ini.vertexBuffer.get(16);

                rotate(ve, -alfay, 0.0f, 1.0f, 0.0f);
                rotate(ve, -alfax, 1.0f, 0.0f, 0.0f );

                mPolyPoint = new ZPolygonPoint(ve[0], ve[1], ve[2]);
                listaPolyPoint.add(mPolyPoint);
            }
        }
        if (listaPolyPoint.isEmpty()) return 1;
        mPG = new ZPolygon(listaPolyPoint);
        if (!SR.listaHoles.isEmpty()) insertaHoles(poCro);//inserta los hueco en el poligono
        ZDTSweepContext tcon = new ZDTSweepContext();
        tcon.prepareTriangulation(mPG);
        ZDTSweep.triangulate(tcon);

        if(puntoFuera>0){
            SR.listaHoles.clear();
            return 2;
        }

        if (mPG.getTriangles() == null) return 1;

        Iterator<ZDelaunayTriangle> iter = mPG.getTriangles().iterator();
        synchronized (SR.listaSolidos) {
            while (iter.hasNext()) {
                ZDelaunayTriangle Tria = iter.next();

                vt0[0] = Tria.points[0].getXf();
                vt0[1] = Tria.points[0].getYf();
                vt0[2] = Tria.points[0].getZf();

                vt1[0] = Tria.points[1].getXf();
                vt1[1] = Tria.points[1].getYf();
                vt1[2] = Tria.points[1].getZf();

                vt2[0] = Tria.points[2].getXf();
                vt2[1] = Tria.points[2].getYf();
                vt2[2] = Tria.points[2].getZf();

                rotate(vt0, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt0, alfay, 0.0f, 1.0f, 0.0f );
                mCP[0] =  vt0[0];
                mCP[1] =  vt0[1];
                mCP[2] =  vt0[2];

                rotate(vt1, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt1, alfay, 0.0f, 1.0f, 0.0f );
                mCP[7] =  vt1[0];
                mCP[8] =  vt1[1];
                mCP[9] =  vt1[2];

                rotate(vt2, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt2, alfay, 0.0f, 1.0f, 0.0f );
                mCP[14] =  vt2[0];
                mCP[15] =  vt2[1];
                mCP[16] =  vt2[2];

                mCP[21] =  vt1[0];
                mCP[22] =  vt1[1];
                mCP[23] =  vt1[2];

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

                mCP[28] = 2;//se cambia a 2

                mCP[29] = mCP[0];
                mCP[30] = mCP[1];
                mCP[31] = mCP[2];
                mCP[32] = mCP[14];
                mCP[33] = mCP[15];
                mCP[34] = mCP[16];

                mCP[35] = mCP[7];
                mCP[36] = mCP[8];
                mCP[37] = mCP[9];
                mCP[38] = mCP[21];
                mCP[39] = mCP[22];
                mCP[40] = mCP[23];

                // Back faces always go to the end of listaSolidos, whatever the sketch code.
                mTEi=new TriEle(poCro,(byte)0);//se prepara para cargar vertices
                if(sentido>0)mTEi.sentidoAr=true;
                mTEi.n[0]=-normal[0];
                mTEi.n[1]=-normal[1];
                mTEi.n[2]=-normal[2];
                mUtil.cargaVerBufer(mTEi,mCP);
                SR.listaSolidos.addLast(mTEi);
                if (biselado)  SR.listaCaras40.add(mTEi);
            }// fin while
        }
        return 0;
    }

    /**
     * Triangulates every element of SR.listaPoligono, with no matriz or simetria filter and no
     * holes, and replaces the contents of SR.listaHoles with the resulting type-4 triangles.
     */
    public void trianCroSweep(byte poCro) {
        //utilizo para caras de sweep para poder rellenar con los triangulos
        normal= SR.listaPoligono.getFirst().n;
        angulosYX();//parametros para rotar puntos
        listaPolyPoint.clear();
        // Cleared first, so listaHoles holds only the triangles of this call.
        SR.listaHoles.clear();//limpio todos los huecos
        for (TriEle ini : SR.listaPoligono) {
                ve[0] = ini.vertexBuffer.get(14);//punto1
                ve[1] = ini.vertexBuffer.get(15);
                ve[2] = ini.vertexBuffer.get(16);

                rotate(ve, -alfay, 0.0f, 1.0f, 0.0f);
                rotate(ve, -alfax, 1.0f, 0.0f, 0.0f );

                mPolyPoint = new ZPolygonPoint(ve[0], ve[1], ve[2]);
                listaPolyPoint.add(mPolyPoint);
        }

        if (listaPolyPoint.isEmpty()) return;
        mPG = new ZPolygon(listaPolyPoint);

        ZDTSweepContext tcon = new ZDTSweepContext();
        tcon.prepareTriangulation(mPG);
        ZDTSweep.triangulate(tcon);

        if (mPG.getTriangles() == null) return;

        Iterator<ZDelaunayTriangle> iter = mPG.getTriangles().iterator();

            while (iter.hasNext()) {
                ZDelaunayTriangle Tria = iter.next();

                vt0[0] = Tria.points[0].getXf();
                vt0[1] = Tria.points[0].getYf();
                vt0[2] = Tria.points[0].getZf();

                vt1[0] = Tria.points[1].getXf();
                vt1[1] = Tria.points[1].getYf();
                vt1[2] = Tria.points[1].getZf();

                vt2[0] = Tria.points[2].getXf();
                vt2[1] = Tria.points[2].getYf();
                vt2[2] = Tria.points[2].getZf();

                rotate(vt0, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt0, alfay, 0.0f, 1.0f, 0.0f );
                mCP[0] =  vt0[0];
                mCP[1] =  vt0[1];
                mCP[2] =  vt0[2];

                rotate(vt1, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt1, alfay, 0.0f, 1.0f, 0.0f );
                mCP[7] =  vt1[0];
                mCP[8] =  vt1[1];
                mCP[9] =  vt1[2];

                rotate(vt2, alfax, 1.0f, 0.0f, 0.0f );
                rotate(vt2, alfay, 0.0f, 1.0f, 0.0f );
                mCP[14] =  vt2[0];
                mCP[15] =  vt2[1];
                mCP[16] =  vt2[2];

                // Slots 3-6, 10-13, 17-20 and 24-40 are not written here, so they keep the values
                // from the last call on this instance.
                mCP[21] =  vt1[0];
                mCP[22] =  vt1[1];
                mCP[23] =  vt1[2];

                mTE = new TriEle(poCro, (byte) 4);
                mTE.n[0] = normal[0];
                mTE.n[1] = normal[1];
                mTE.n[2] = normal[2];

                mUtil.cargaVerBufer(mTE,mCP);

                // No lock on listaSolidos is taken here, since only listaHoles is changed.
                SR.listaHoles.addLast(mTE);
            }// fin del while
    }

    /**
     * Builds one four-corner face and its opposite from elements 1 and 3 of SR.listaPoli, so that
     * list needs at least four elements; the normal comes from the three given points.
     */
    public void triangCuatro(byte tipCar,float[] puntoA,float[] puntoB, float[] puntoC, boolean biselado) {
        normal = mUtil.calVectorNormal(puntoA,puntoB,puntoC);
        colorIndex = mUtil.colI;
        float ultimocr = SR.listaCroquis.size();
        // All three channels drop by 0.002 per sketch; with 10 sketches each is 0.02 lower than
        // UtilSolidus.colS.
        color[0] = UtilSolidus.colS[0] - (0.002f * ultimocr);
        color[1] = UtilSolidus.colS[1] - (0.002f * ultimocr);
        color[2] = UtilSolidus.colS[2] - (0.002f * ultimocr);

        float sentido = SR.listaCroquis.getLast().sentidocroquis;
        synchronized (SR.listaSolidos) {

            // Element 3 supplies corners 0 (vertex 0) and 2 (vertex 14); element 1 supplies corner
            // 1 (vertex 14) and the fourth slot (vertex 0).
            mCP[0] = SR.listaPoli.get(3).vertexBuffer.get(0);
            mCP[1] = SR.listaPoli.get(3).vertexBuffer.get(1);
            mCP[2] = SR.listaPoli.get(3).vertexBuffer.get(2);

            mCP[14] = SR.listaPoli.get(3).vertexBuffer.get(14);
            mCP[15] = SR.listaPoli.get(3).vertexBuffer.get(15);
            mCP[16] = SR.listaPoli.get(3).vertexBuffer.get(16);

            mCP[7] = SR.listaPoli.get(1).vertexBuffer.get(14);
            mCP[8] = SR.listaPoli.get(1).vertexBuffer.get(15);
            mCP[9] = SR.listaPoli.get(1).vertexBuffer.get(16);

            mCP[21] = SR.listaPoli.get(1).vertexBuffer.get(0);
            mCP[22] = SR.listaPoli.get(1).vertexBuffer.get(1);
            mCP[23] = SR.listaPoli.get(1).vertexBuffer.get(2);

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

            // The front record has flag 0, while the back face below uses flag 2.
            mCP[28] = 0;//para distinguir una cara uno triangulo

            mCP[29] = mCP[0];
            mCP[30] = mCP[1];
            mCP[31] = mCP[2];
            mCP[32] = mCP[14];
            mCP[33] = mCP[15];
            mCP[34] = mCP[16];

            mCP[35] = mCP[7];
            mCP[36] = mCP[8];
            mCP[37] = mCP[9];
            mCP[38] = mCP[21];
            mCP[39] = mCP[22];
            mCP[40] = mCP[23];

            mTE = new TriEle(tipCar, (byte) 4);
            if (sentido > 0) mTE.sentidoAr = true;
            mTE.n[0] = normal[0];
            mTE.n[1] = normal[1];
            mTE.n[2] = normal[2];
            mUtil.cargaVerBufer(mTE, mCP);
            // tipCar takes the place of the sketch code, both for the TriEle and for the front or
            // end choice.
            if (tipCar<ultimocr)SR.listaSolidos.addLast(mTE);
            else SR.listaSolidos.addFirst(mTE);
            if (biselado) SR.listaCaras40.add(mTE);

                //creo la cara opuesta
                mCP[28]=2;//cambiamos a tipo solidus
                // The back face reuses the record with only the flag changed and with the normal
                // negated.
                mTEi=new TriEle(tipCar,(byte)0);//se prepara para cargar vertices
                if(sentido>0)mTEi.sentidoAr=true;
                mTEi.n[0]=-normal[0];
                mTEi.n[1]=-normal[1];
                mTEi.n[2]=-normal[2];
                mUtil.cargaVerBufer(mTEi,mCP);
                SR.listaSolidos.addLast(mTEi);
                if (biselado)  SR.listaCaras40.add(mTEi);
            }// fin del sync
    }

    /**
     * Adds one hole to mPG for each codhole from 0 up to the largest one, built from the first
     * vertex (14-16) of each element with that code, in list order. Needs mPG and the angles from
     * angulosYX to be set first.
     */
    public void insertaHoles(int poCro){

        listaHolePoint.clear();
        short up=0;
        // up starts at 0, so negative codhole values are never grouped.
        for (TriEle t : SR.listaHoles) if (t.codhole>up) up= t.codhole;
        for (byte i=0;i<=up;i++){
            for (TriEle ini : SR.listaHoles) {
                if (ini.codhole ==i) {
                    ve[0] = ini.vertexBuffer.get(14);
                    ve[1] = ini.vertexBuffer.get(15);
                    ve[2] = ini.vertexBuffer.get(16);

                    rotate(ve, -alfay, 0.0f, 1.0f, 0.0f);
                    rotate(ve, -alfax, 1.0f, 0.0f, 0.0f );

                    mHolePoint = new ZPolygonPoint(ve[0], ve[1], ve[2]);
                    listaHolePoint.add(mHolePoint);
                }
            }
            // Codes with no elements add no hole.
            if (!listaHolePoint.isEmpty()){//si no vacia
                mPH=new ZPolygon(listaHolePoint);
                mPG.addHole(mPH);
            }
            // Cleared each round because the same list collects every hole.
            listaHolePoint.clear();
        }
    }

    /**
     * Derives the rotation angles from normal. Example: normal (0,1,0) gives cosx 1, zitax 0,
     * alfax 90 and alfay 0, so the forward rotation of -90 about x turns it into (0,0,-1); (1,0,0)
     * gives alfay -90 and also ends at (0,0,-1); (0,0,1) gives both angles 0.
     */
    public void angulosYX(){
        // d1 and d2 are the same length, only summed in a different order.
        d2 = Math.sqrt(normal[2] * normal[2] + normal[1] * normal[1] + normal[0] * normal[0]);
        d1 = Math.sqrt(normal[2] * normal[2] + normal[0] * normal[0] + normal[1] * normal[1]);

        // Angle between the normal and the y axis, so alfax is 90 minus it.
        cosx = normal[1] / d2;//angulo sobre el eje x
        // A zero-length normal gives 0/0 = NaN; using 0 makes the angle 90 degrees and alfax 0, so
        // no rotation about that axis.
        if (Double.isNaN(cosx)) cosx =0.0f;
        zitax = Math.acos(cosx);
        zitax  = Math.toDegrees(zitax);

        cosy = normal[0] / d1;//angulo sobre el eje y
        if (Double.isNaN(cosy)) cosy =0.0f;
        zitay = Math.acos(cosy);
        zitay  = Math.toDegrees(zitay);

        alfax = (float) (90-zitax);
        alfay = -(float) (90-zitay);

    }

    /**
     * Rotates ARV in place by angleInDegrees about the axis (x,y,z), using an Android Matrix
     * rotation on the homogeneous point.
     */
    public void rotate(float[] ARV,float angleInDegrees, float x, float y, float z) {
        float[] modelMatrix= new float[16];
        // w is 1, and the rotation matrix has no translation, so only x, y and z change.
        final float[] v =  new float[]{ARV[0], ARV[1], ARV[2], 1};
        final float[] vRotado =  new float[]{0,0,0,0};
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.rotateM(modelMatrix, 0, angleInDegrees, x, y, z);
        Matrix.multiplyMV(vRotado, 0, modelMatrix, 0, v, 0);
        ARV[0] = vRotado[0];
        ARV[1] = vRotado[1];
        ARV[2] = vRotado[2];
    }
}
