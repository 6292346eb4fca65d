package com.braridex.solidus.android.menus;

import java.io.Serializable;

/**
 * Serializable sketch record. Adding or retyping fields changes the stream form, and
 * serialVersionUID is kept at 1.
 */
public class Croquis implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Matched against TriEle.codtri to link a face to its sketch.
     */
    byte codCroquis;
    boolean bloqueado = false;
    float v0[] = new float[3];
    float v1[] = new float[3];
    float v2[] = new float[3];
    float v4[] = new float[3];
    float alturaex = 0.0f;

    //sentidoex = 0 es x y = 1 es y y = 2 es z
    int sentidoex = 0;
    int tipope = 0;  //0 es no operacion tipo 1 es extruccion tipo 2 es revolucion
    int nCopias = 0;
    boolean esCopia = false;
    float sentidocroquis = 0.0f;  //Sentido para hacia dentro o sobre o fuera del Croquis
    int tipoPoli = 0;  //0 Poligono inscrito  1 Poligono circunscrito
    byte codcroSB = 0;
    boolean pIniFinEr = false;
    int pactivo = 0;
    boolean cuatroL = false;

    int plSim = 0;  //0:nada 1:Derecha a izquierda  2.izquierda a derecha  3:delante atras
    int tipoMatriz = 0; //0:nada 1:circular, 2:lineal
    int matrizCro = 0;  //1:N veces circular 2:por angulo circular 3:N veces lineal 4:por Distancia lineal
    //Datos de la matriz circular
    float cenRev[] = new float[3];
    boolean ejeCortaCro = false;
    float p1Eje[] = new float[3];
    float p2Eje[] = new float[3];


    float colorS[] = new float[3];

    int tipoLineas;


    /**
     * The default colour is orange (1, 0.5, 0).
     */
    public Croquis(){
        colorS[0] = 1.0f;
        colorS[1] = 0.5f;
        colorS[2] = 0.0f;
    }
}
