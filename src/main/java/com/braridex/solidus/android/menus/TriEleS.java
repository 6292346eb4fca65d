package com.braridex.solidus.android.menus;

import java.io.Serializable;

/************************************************************************************
 * CLASE QUE DEFINE LOS TRIANGULOS S: 1 OBJETO
 * VERSION DE GRABACIÓN EN TEMPORAL TRIELE LIGERA
 * 
 ************************************************************************************/

public class TriEleS implements Serializable {
	/**
	 * Changing this value or the field layout makes previously saved instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 0L;
	// Regen
	public float cotasBufferA[];
	/**
	 * The vertex and cotas data are stored as plain float arrays.
	 */
	public float vertexBufferA[];
	//	      ################### Variable por VBO
	public byte tipo;
	// n arcos circul u Objetos SOLIDUS
	public byte codtri;	
	// ACEL.FISICO
	public float n[]=new float[3];		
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
	/**
	 * These defaults apply only to the no-argument constructor (escala=100, textura=1). The copy
	 * constructor overwrites them with the TriEle values, whose own defaults are 0 and 4.
	 */
	public byte escala=100;
	// coord.CENTRADO
	public float pcota[]=new float[3];
	// VISIBLE O NO
	public boolean Sup=false;
	// grados de rotación eje X de cota
	public float alfa=0;//Parametro1
	// grados de rotación eje Y de cota
	public float beta=0;//Parametro1
	// grados de rotación eje Z de cota
	public float gama=0;//Parametro2
	// FLAGs para el ARCO
	public boolean cotaVi=false;
	// FLAG para el ARCO
	public boolean priAr=false;
	// FLAG PARA ARCO
	public boolean finAr=false;
	// FIN EJE PARA EL ARC
	public boolean finEje=false;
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
	public boolean p2Fijado=false; 	// FLAGPARA SABER EL CONVEXO DEL ARC
	public boolean sentidoAr=false; 	// FLAG PARA EL ARCO SI ES TERCER ACO PARA APLICAR RELACIONES 
	public boolean simetria=false;		// USADO SOLO EN LOS ARCOS FINALES DE LA BASE DEL CILINDRO 
	public byte codope=0;
	// FLAG QUE APUNTA EL INDICE  PARA LA TEXTURA A APLICAR 
	public byte textura=1;
	// FLAG PARA UN ARCO FORMADO POR SPLINE
	public boolean spline=false;	// FLAG SI EL ARCO ES UNA APROX. SPLINE parametrica HERMITE
									// USADO PARA FINEAL DE REVOLUCION
	// FLAG QUE APUNTA EL NUMERO DE TRIANGULOS DEL ARCO
	public byte nTArco=0;

	// CONSTRUCTOR por DEFECTO
	public TriEleS(){ 		    
	}
	// CONSTRUCTOR
	public TriEleS(TriEle triEle, float[] vertexBufferA, float[] cotasBufferA){ 
		
		codtri=triEle.codtri;
		tipo=triEle.tipo;
		codhole=triEle.codhole;
		codcorte=triEle.codcorte;
		codextru=triEle.codextru;
		// n and pcota are shared array references rather than copies, so changes on either object
		// show on the other until serialization.
		n=triEle.n;
		tcota=triEle.tcota;
		fcota=triEle.fcota;
		escala=triEle.escala;
		pcota=triEle.pcota;
		Sup=triEle.Sup;
		alfa=triEle.alfa;
		beta=triEle.beta;
		gama=triEle.gama;
		cotaVi=triEle.cotaVi;
		priAr=triEle.priAr;
		finAr=triEle.finAr;
		finEje=triEle.finEje;
		codAr=triEle.codAr;
		radAr=triEle.radAr;
		cx=triEle.cx;
		cy=triEle.cy;
		cz=triEle.cz;
		relTan=triEle.relTan;
		relPer=triEle.relPer;
		relPar=triEle.relPar;
		matriz=triEle.matriz;
		p2Fijado= triEle.p2Fijado;
		sentidoAr=triEle.sentidoAr; 
		simetria=triEle.simetria;
		codope=triEle.codope;
		textura=triEle.textura;
		spline=triEle.spline;
		nTArco=triEle.nTArco;
		// ENVIADO
		this.vertexBufferA=vertexBufferA;
		this.cotasBufferA=cotasBufferA;
	}
	
} // FIN de DEFINICION DE TRIANGULOS S
