package com.braridex.solidus.android.menus;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/************************************************************************************
 * CLASE QUE DEFINE LOS TRIANGULOS: 1 OBJETO
 * 
 * 
 ************************************************************************************/

public class TriEle  {
	
     // Campos
	// ################### Variable por VBO
	/**
	 * These buffers hold GL-ready data for one triangle; TriEleS keeps plain array copies of the
	 * vertex and cotas buffers instead, because NIO buffers are not Serializable.
	 */
	public FloatBuffer vertexBuffer; //3 vértices
	FloatBuffer texturaBuffer; //2 coordenadas U,V de la textura
	ShortBuffer drawListBufSol; //5 número de vértices  
	public FloatBuffer cotasBuffer;//3 vértices de cotas  
	// ACEL.FISICO
	 public float n[]= new float[3];		
	// UNIDADES MILESIMAS 0,NM...1 MIL /2 CENT /3DEC /4UNI
	 public short codhole=0;
	// SOLVENTE1/ GEL2/ TRANSI3
	 public byte codcorte=0;
	// TIPO DE COTA 1DIA/2DIAR/3RD/4RR/5AR
	 public byte codextru=0;
	// COORDENADAS DE PUNTOS SEGUN TIPO
	 public String tcota="";
	// TAMAÑO DE FUENTE CIEN  x 0,1
	 public float fcota;
	// coord.APUNTADO
	 public byte escala=0;
	// coord.CENTRADO
	 public float pcota[]= new float[3];
	// VISIBLE O NO
	 boolean Sup=false;
	// grados de rotación eje X de cota
	public float alfa=0;//Parametro1
	// grados de rotación eje Y de cota
	public float beta=0;//Parametro1
	// grados de rotación eje Z de cota
	public float gama=0;//Parametro2
	// FLAGs para el ARCO
	 boolean cotaVi=false;
	// FLAG para el ARCO
	 boolean priAr=false;
	// FLAG PARA ARCO
	 boolean finAr=false;
	// FIN EJE PARA EL ARC
	 boolean finEje=false;
	// C5DIGOS DE TRIANGULOS DEL ARCO
	 public short codAr=0;
	// RADIO DUMMY ARCO
	public float radAr=0;          // CADA PARAMETRO EO NULO PARA TRIANGULO
	public float cx=0;
	public float cy=0;
	public float cz=0;
	public boolean relTan=false;		// RELACION TANGENTE
	public boolean relPer=false;		// RELACION PERPENDICULAR
	public boolean relPar=false;		// RELACION PARALELO
	public boolean matriz=false;		// FLAG PÀRA EL ARCO PARA CREAR CIRCUNFERENCIA EN ARC por MATRIX
	 public boolean p2Fijado=false; 
 // FLAGPARA SABER EL CONVEXO DEL ARC
	 public boolean sentidoAr=false; 	// FLAG PARA EL ARCO SI ES TERCER ACO PARA APLICAR RELACIONES 
	public boolean simetria=false;		// USADO SOLO EN LOS ARCOS FINALES DE LA BASE DEL CILINDRO 
	 public byte codope=0;
	// FLAG QUE APUNTA EL INDICE  PARA LA TEXTURA A APLICAR 
	 public byte textura=4;
    // FLAG PARA UN ARCO FORMADO POR SPLINE
	 public boolean spline=false;	// FLAG SI EL ARCO ES UNA APROX. SPLINE USADO PARA FINEAL DE REVOLUCION
	// FLAG QUE APUNTA EL NUMERO DE TRIANGULOS DEL ARCO
	 public byte nTArco=0;
	 /**
	  * codtri and tipo are the only fields the constructor sets; everything else keeps its field
	  * default.
	  */
	 public byte codtri;
	 public byte tipo;
	  
    // CONSTRUCTOR
	public TriEle(byte codtri, byte tipo){
	    // Values arrive as bytes, so callers must cast ints that fall in the range -128 to 127.
	    this.codtri=codtri;
		this.tipo=tipo;
	}	
} // FIN de DEFINICION DE triEle
