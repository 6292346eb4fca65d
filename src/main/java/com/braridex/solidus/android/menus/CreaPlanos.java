/*
 * Builds square patches of four corner points that serve as enlarged planes. It can centre one on
 * a point of a face given the face normal, fit one to a face triangle read from a TriEle vertex
 * buffer, or centre one on an edge and tilt it by an angle. Every plane method writes its twelve
 * floats (four xyz corners) into the shared field rv and returns that same array, so a caller must
 * copy the result before the next call on the same instance. The scratch fields q and n2 are
 * shared between methods in the same way, and ampliaPlanoCara leaves the face normal in n.
 */
package com.braridex.solidus.android.menus;

public class CreaPlanos{

    public TriEle mTE;
    float cota;
    /**
     * Normal of the last face handled by ampliaPlanoCara, filled from calVectorNormal; null until
     * that method has run.
     */
    float n[];
    private UtilSolidus mUtil = new UtilSolidus();
    float n2[] = new float[3];
    float q[] = new float [3];
    /**
     * Four xyz corners returned by every plane method; each call overwrites the previous result in
     * place.
     */
    float rv[] = new float [12];

    //Calcula el plano ampliado de una cara normal (una arista del cubo)
    //Cuando es una cara supendicular (una diagonal del cubo)

    public float[] ampliaPlanoCaraN(float p0[], float vn[]){
        float pt2[] = new float[3];

        float lado = 1.0f;

        //si la normal es 0,1,0 la perpendicular Axis es 1,0,0
        //si la normal es ?,0,? la perpendicular es 0,1,0
        if (vn[0]== 0 && vn[2]==0){
            pt2[0] = pt2[0] + 1.0f;
        }else{
            pt2[1] = pt2[1] + 1.0f;
        }
        // The helper axis pt2 is (1,0,0) when vn has zero x and z, otherwise (0,1,0), so for a
        // nonzero vn it is never parallel to vn; crosProd then fills q from pt2 and vn and refills
        // pt2 from vn and q, giving the two in-plane directions.
        mUtil.crosProd(pt2,vn,q);
        mUtil.crosProd(vn,q,pt2);

        //p0
        rv[0] = p0[0]+ (-pt2[0] - q[0])*lado;
        // Corners are p0 + (∓pt2 ∓ q)·lado in the sign order (-,-), (+,-), (-,+), (+,+); with lado
        // 1 the patch reaches one step of each direction on both sides of p0.
        rv[1] = p0[1]+ (-pt2[1] - q[1])*lado;
        rv[2] = p0[2]+ (-pt2[2] - q[2])*lado;
        //p1
        rv[3] = p0[0]+ ( pt2[0] - q[0])*lado;
        rv[4] = p0[1]+ ( pt2[1] - q[1])*lado;
        rv[5] = p0[2]+ ( pt2[2] - q[2])*lado;
        //p2
        rv[6] = p0[0]+ (-pt2[0] + q[0])*lado;
        rv[7] = p0[1]+ (-pt2[1] + q[1])*lado;
        rv[8] = p0[2]+ (-pt2[2] + q[2])*lado;
        //p3
        rv[9] = p0[0]+ ( pt2[0] + q[0])*lado;
        rv[10] = p0[1]+( pt2[1] + q[1])*lado;
        rv[11] = p0[2]+( pt2[2] + q[2])*lado;

        return rv;
    }

    //Calcula el plano ampliado de una cara normal (una arista del cubo)
    //Cuando es una cara supendicular (una diagonal del cubo)

    public float[] ampliaPlanoCaraN2(float p0[], float vn[]){
        // Same corner layout as ampliaPlanoCaraN, but each corner comes from turning a unit
        // direction in the pt2-q plane and stepping 1.4142 along it; when pt2 and q are
        // perpendicular unit vectors the corners match ampliaPlanoCaraN's.
        float quadAux[] = new float[12];
        float pt2[] = new float[3];
        float af[] = new float[3];
        float bf[] = new float[3];

        int fac = 1;
        double angulo = 0;
        float lado = 1.0f;


        //si la normal es 0,1,0 la perpendicular Axis es 1,0,0
        //si la normal es ?,0,? la perpendicular es 0,1,0
        if (vn[0]== 0 && vn[2]==0){
            pt2[0] = pt2[0] + 1.0f;
        }else{
            pt2[1] = pt2[1] + 1.0f;
        }

        mUtil.crosProd(pt2,vn,q);
        mUtil.crosProd(vn,q, pt2);

        synchronized (SR.listaSolidos){
            // The angles are j·π/2 + 3π/4, that is 5π/4, 7π/4, 9π/4 and 11π/4, so cos and sin are
            // each ±√2/2 and the corners come out as -pt2-q, pt2-q, pt2+q, -pt2+q in turn.
            for (int j = 1; j<=4; j++){
                if (j>1){
                    // From the second pass on, the previous corner in slots 6–11 shifts down to
                    // slots 0–5, so after the loop slots 3–5 hold the third corner and slots 9–11
                    // the fourth.
                    quadAux[0] = quadAux[6];
                    quadAux[1] = quadAux[7];
                    quadAux[2] = quadAux[8];
                    quadAux[3] = quadAux[9];
                    quadAux[4] = quadAux[10];
                    quadAux[5] = quadAux[11];
                }
                angulo = (fac*j*Math.PI)/2 + (float) (3*Math.PI/4);

                n2[0] = (float) (pt2[0]*Math.cos(angulo) + q[0]*Math.sin(angulo));
                n2[1] = (float) (pt2[1]*Math.cos(angulo) + q[1]*Math.sin(angulo));
                n2[2] = (float) (pt2[2]*Math.cos(angulo) + q[2]*Math.sin(angulo));

                // Normalising before the 1.4142 step makes the distance of each corner from p0
                // independent of the lengths of pt2 and q.
                normaliceN2(n2);

                //p1
                quadAux[6] = p0[0] + (n2[0]*lado*1.4142f);
                quadAux[7] = p0[1] + (n2[1]*lado*1.4142f);
                quadAux[8] = p0[2] + (n2[2]*lado*1.4142f);
                //p0
                quadAux[9] = quadAux[6];
                quadAux[10] = quadAux[7];
                quadAux[11] = quadAux[8];

                // Pass two is the only point where the first corner (slots 3–5) and the second
                // (slots 9–11) are both present, so they are saved in af and bf.
                if(j==2){
                    af[0]= quadAux[3];
                    af[1]= quadAux[4];
                    af[2]= quadAux[5];
                    bf[0]= quadAux[9];
                    bf[1]= quadAux[10];
                    bf[2]= quadAux[11];
                }
            }

            // rv receives corners 1, 2, 4, 3, which is the same (-,-), (+,-), (-,+), (+,+) order
            // that ampliaPlanoCaraN uses.
            rv[0] = af[0];  //p3
            rv[1] = af[1];
            rv[2] = af[2];
            rv[3] = bf[0]; //p2
            rv[4] = bf[1];
            rv[5] = bf[2];
            rv[6] = quadAux[9]; //p0
            rv[7] = quadAux[10];
            rv[8] = quadAux[11];
            rv[9] = quadAux[3]; //p1
            rv[10] = quadAux[4];
            rv[11] = quadAux[5];
        }

        return rv;
   }

    //Calcula el plano ampliado de una cara cualquiera
    //una de 3 caras si es una esquina
    //una de 4 caras si es una diagonal de cocina

    float[] ampliaPlanoCara(float p0[], TriEle tri){
        // The edge from buffer floats 0–2 to floats 7–9 gives the direction pt2, and n comes from
        // calVectorNormal over the points at floats 0–2, 14–16 and 7–9.
        float quadAux[] = new float[12];
        float pt2[] = new float[3];
        float pv0[] = new float[3];
        float p1[] = new float[3];
        float p2[] = new float[3];
        float af[] = new float[3];
        float bf[] = new float[3];
        int fac = 1;
        double angulo = 0;

        Croquis cr = null;
        for (Croquis croTemp:SR.listaCroquis){
            if (croTemp.codCroquis==tri.codtri){
                cr = croTemp;
            }
        }

        //pt2 es el vector de la arista de la cara
        p1[0] = tri.vertexBuffer.get(0 + 7);
        p1[1] = tri.vertexBuffer.get(1 + 7);
        p1[2] = tri.vertexBuffer.get(2 + 7);
        pv0[0] = tri.vertexBuffer.get(0);
        pv0[1] = tri.vertexBuffer.get(1);
        pv0[2] = tri.vertexBuffer.get(2);
        pt2[0] = p1[0] - pv0[0];
        pt2[1] = p1[1] - pv0[1];
        pt2[2] = p1[2] - pv0[2];

        normaliceN2(pt2);

        pv0[0] = tri.vertexBuffer.get(0);
        pv0[1] = tri.vertexBuffer.get(1);
        pv0[2] = tri.vertexBuffer.get(2);
        p1[0] = tri.vertexBuffer.get(12 + 2);
        p1[1] = tri.vertexBuffer.get(12 + 3);
        p1[2] = tri.vertexBuffer.get(12 + 4);
        p2[0] = tri.vertexBuffer.get(0 + 7);
        p2[1] = tri.vertexBuffer.get(0 + 8);
        p2[2] = tri.vertexBuffer.get(0 + 9);

        n = mUtil.calVectorNormal(pv0, p1, p2);

        // For triangles of tipo 3 the caller's p0 is moved 0.005 against n in place, so the caller
        // also sees the shifted point.
        if (tri.tipo == 3){
            p0[0] =  p0[0] - n[0]*0.005f;
            p0[1] =  p0[1] - n[1]*0.005f;
            p0[2] =  p0[2] - n[2]*0.005f;
        }

        //calcular otro punto para localizar el plano ampliado
        mUtil.crosProd(n,pt2,q);

        //primero es vector de la arista
        //segundo es el plano que amplia
        synchronized (SR.listaSolidos){
            // Angles here are j·π/2 + π/4 (3π/4, 5π/4, 7π/4, 9π/4), a quarter turn earlier than in
            // ampliaPlanoCaraN2, giving corners -pt2+q, -pt2-q, pt2-q, pt2+q; after the same slot
            // shifting, rv holds -pt2+q, -pt2-q, pt2+q, pt2-q.
            for (int j = 1; j<=4; j++){
                if (j>1){
                    quadAux[0] = quadAux[6];
                    quadAux[1] = quadAux[7];
                    quadAux[2] = quadAux[8];
                    quadAux[3] = quadAux[9];
                    quadAux[4] = quadAux[10];
                    quadAux[5] = quadAux[11];
                }
                angulo = (fac*j*Math.PI)/2 + (float) (Math.PI/4);

                n2[0] = (float) (pt2[0]*Math.cos(angulo) + q[0]*Math.sin(angulo));
                n2[1] = (float) (pt2[1]*Math.cos(angulo) + q[1]*Math.sin(angulo));
                n2[2] = (float) (pt2[2]*Math.cos(angulo) + q[2]*Math.sin(angulo));

                normaliceN2(n2);

                //p1
                quadAux[6] = p0[0] + (n2[0]*1.4142135f);
                quadAux[7] = p0[1] + (n2[1]*1.4142135f);
                quadAux[8] = p0[2] + (n2[2]*1.4142135f);
                //p0
                quadAux[9] = quadAux[6];
                quadAux[10] = quadAux[7];
                quadAux[11] = quadAux[8];

                if(j==2){
                    af[0]= quadAux[3];
                    af[1]= quadAux[4];
                    af[2]= quadAux[5];
                    bf[0]= quadAux[9];
                    bf[1]= quadAux[10];
                    bf[2]= quadAux[11];
                }
            }

            rv[0] = af[0];  //p3
            rv[1] = af[1];
            rv[2] = af[2];
            rv[3] = bf[0]; //p2
            rv[4] = bf[1];
            rv[5] = bf[2];
            rv[6] = quadAux[9]; //p0
            rv[7] = quadAux[10];
            rv[8] = quadAux[11];
            rv[9] = quadAux[3]; //p1
            rv[10] = quadAux[4];
            rv[11] = quadAux[5];
        }

        return rv;
    }


    //Calcula el plano perpendicular a una arista
    //a partir de un vector de referencia
    //añadimos el angulo indicado por factor
    //la normal sale dependiendo del vector de referencia

    float[] planoArista(float poArs[], float refAxis[], int factor){
        // Builds a patch two units long centred on the midpoint of the edge
        // poArs[0..2]→poArs[3..5]. pa and pb sit one unit either side of the midpoint along the
        // edge, and the sides run ±n2, a unit direction turned 180−factor degrees from ps towards
        // q. The endpoints must differ, because equal points make mod zero and the direction NaN.
        float ps[] = new float[3];
        float nPlAx[] = {poArs[3] - poArs[0], poArs[4] - poArs[1], poArs[5] - poArs[2]};
        float mod = (float) Math.sqrt(nPlAx[0]*nPlAx[0]+nPlAx[1]*nPlAx[1]+nPlAx[2]*nPlAx[2]);

        nPlAx[0] = nPlAx[0]/mod;
        nPlAx[1] = nPlAx[1]/mod;
        nPlAx[2] = nPlAx[2]/mod;

        float mx = (poArs[3]+poArs[0])/2;
        float my = (poArs[4]+poArs[1])/2;
        float mz = (poArs[5]+poArs[2])/2;

        mUtil.crosProd(nPlAx,refAxis, ps);
        mUtil.crosProd(ps, nPlAx, q);

        // Example: factor 90 gives 90°, so n2 is q normalised; factor 0 gives 180°, so n2 is -ps
        // normalised.
        float ang = 180-factor;
        double angulo = (Math.PI*(ang))/(180);
        double x = ps[0]*Math.cos(angulo) + q[0]*Math.sin(angulo);
        double y = ps[1]*Math.cos(angulo) + q[1]*Math.sin(angulo);
        double z = ps[2]*Math.cos(angulo) + q[2]*Math.sin(angulo);
        n2[0] = (float) (x);
        n2[1] = (float) (y);
        n2[2] = (float) (z);
        normaliceN2(n2);

        //p0
        float pa[] = {mx-nPlAx[0],my-nPlAx[1],mz-nPlAx[2]};
        //p1
        float pb[] = {mx+nPlAx[0],my+nPlAx[1],mz+nPlAx[2]};

        // Corner order is pa-n2, pb-n2, pa+n2, pb+n2.
        rv[0] = pa[0] - n2[0];
        rv[1] = pa[1] - n2[1];
        rv[2] = pa[2] - n2[2];
        //p1
        rv[3] = pb[0] - n2[0];
        rv[4] = pb[1] - n2[1];
        rv[5] = pb[2] - n2[2];
        //p2
        rv[6] = pa[0] + n2[0];
        rv[7] = pa[1] + n2[1];
        rv[8] = pa[2] + n2[2];
        //p3
        rv[9] = pb[0] + n2[0];
        rv[10] = pb[1] + n2[1];
        rv[11] = pb[2] + n2[2];

        return rv;
    }

    /**
     * Same as planoArista, but the angle in factor may be fractional, and refAxis and the edge
     * direction go to crosProd in the opposite order when ps is built.
     */
    public float[] planoAristaF(float poArs[], float refAxis[], float factor){
        float ps[] = new float[3];
        float nPlAx[] = {poArs[3] - poArs[0], poArs[4] - poArs[1], poArs[5] - poArs[2]};
        float mod = (float) Math.sqrt(nPlAx[0]*nPlAx[0]+nPlAx[1]*nPlAx[1]+nPlAx[2]*nPlAx[2]);

        nPlAx[0] = nPlAx[0]/mod;
        nPlAx[1] = nPlAx[1]/mod;
        nPlAx[2] = nPlAx[2]/mod;

        float mx = (poArs[3]+poArs[0])/2.0f;
        float my = (poArs[4]+poArs[1])/2.0f;
        float mz = (poArs[5]+poArs[2])/2.0f;

        mUtil.crosProd(refAxis,nPlAx, ps);
        mUtil.crosProd(ps, nPlAx, q);

        float ang = 180-factor;
        double angulo = (Math.PI*(ang))/(180.0f);
        double x = ps[0]*Math.cos(angulo) + q[0]*Math.sin(angulo);
        double y = ps[1]*Math.cos(angulo) + q[1]*Math.sin(angulo);
        double z = ps[2]*Math.cos(angulo) + q[2]*Math.sin(angulo);
        n2[0] = (float) (x);
        n2[1] = (float) (y);
        n2[2] = (float) (z);
        normaliceN2(n2);

        //p0
        float pa[] = {mx-nPlAx[0],my-nPlAx[1],mz-nPlAx[2]};
        //p1
        float pb[] = {mx+nPlAx[0],my+nPlAx[1],mz+nPlAx[2]};

        rv[0] = pa[0] - n2[0];
        rv[1] = pa[1] - n2[1];
        rv[2] = pa[2] - n2[2];
        //p1
        rv[3] = pb[0] - n2[0];
        rv[4] = pb[1] - n2[1];
        rv[5] = pb[2] - n2[2];
        //p2
        rv[6] = pa[0] + n2[0];
        rv[7] = pa[1] + n2[1];
        rv[8] = pa[2] + n2[2];
        //p3
        rv[9] = pb[0] + n2[0];
        rv[10] = pb[1] + n2[1];
        rv[11] = pb[2] + n2[2];

        return rv;
    }

    /**
     * Divides the given array, which shadows the field of the same name, by its own length in
     * place; a zero vector gives NaN components.
     */
    private void normaliceN2(float n2[]){
        double l;
        l = (float) Math.sqrt(n2[0]*n2[0]+n2[1]*n2[1]+n2[2]*n2[2]);
        n2[0]=(float) (n2[0]/l);
        n2[1]=(float) (n2[1]/l);
        n2[2]=(float) (n2[2]/l);
    }

}
