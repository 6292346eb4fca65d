package com.braridex.solidus.android.menus;

/**************************************************
 * 
 * Definición de cada PUNTO DE CONTROL PARA EL
 * SPLINE TIPO <<HERMITE CUBIC SPLINE>>
 * *************************************************/
public class PHermite	{
	 // VARIABLES DE PUNTO
	  float punto[]= new float[3];
	  // CONSTRUCTOR
	  public PHermite (float x, float y, float z)  {
	        // punto stores the control point as x, y, z at indices 0, 1 and 2.
	        this.punto[0]= x;
	        this.punto[1]= y;
	        this.punto[2]= z;
	    }
}
