package com.braridex.solidus.android.menus;

/************************************************************************************
 * CLASE QUE DEFINE LOS POLIGONOS CON 4 VERTICES: 1 OBJETO
 * 
 * 
 ************************************************************************************/

public class ObjetoPlanos  {
	
     // Campos
    /**
     * p1 to p4 are the four vertices of one quad, each held as x, y, z.
     */
    public float p1[]= new float[3];	
    public float p2[]= new float[3];		
    public float p3[]= new float[3];		
    public float p4[]= new float[3];	
    /**
     * ca is a separate x, y, z point used as the active centre for the matrix.
     */
    public float ca[]= new float[3];// CENTRO ACTIVO PARA LA MATRIZ
    public short codAr=0;			
    public byte tipoTEs=0;
    public byte tipoTEa=0;		

    ObjetoPlanos() {
    }
     
} // FIN de DEFINICION DE ObjetoPlanos
