package com.braridex.solidus.android.menus;

import android.app.Activity;

public class DemoActivity extends Activity 
{
   /**
    * Draws into id using the desQ layout: 1 and 2 each pick their own offsets. Any other value
    * leaves both offsets at 0 and does not touch SR.vT2. Only indices 0 and 1 are set, so every
    * point keeps index 2 at 0.
    */
   public void vistasPart5L(byte id, int desQ)
   {
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   float[] xO1 = {0.0f, 0.0f, 0.0f};
	   float[] yO1 = {0.0f, 0.0f, 0.0f};
	   float[] xO2 = {0.0f, 0.0f, 0.0f};
	   float[] yO2 = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   // For desQ 1, SR.vT2 receives 0.3 and -0.2. yO is reassigned before it is drawn, so only
	   // SR.vT2 keeps these values.
	   if(desQ==1)
	   {
		   xOff=0.15f;
		   yOff=-1.12f;
		   
		   yO[0] = 0.3f;
  	       yO[1] = -0.2f;
  	       
  	       SR.vT2[0]=yO[0];
  	       SR.vT2[1]=yO[1];
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=0.9f;
	       yOff=-0.55f;
	       
	       SR.vT2[0]=0.63f;
	   	   SR.vT2[1]=-0.097f;
	   }
	   }
	   
	   //Face front
	   xO[0]=0.30f+xOff;
	   // Index 1 carries the yOff shift while index 0 carries xOff.
	   xO[1]=0.60f+yOff;
	   
	   // With desQ 1, xO is (0.45, -0.52) and this gives yO as (0.0965, -0.8735).
	   yO[0]=0.30f+xOff-0.3535f;
	   yO[1]=0.60f+yOff-0.3535f;

	   creaLin(id, xO, yO);
	   
	   //--------------------------------------------
       //Vertical
       //--------------------------------------------
       
       xO1[0]=0.30f+xOff-0.50f;
       xO1[1]=0.60f+yOff+0.50f;
       yO1[0]=0.30f+xOff-0.3535f-0.50f;
       yO1[1]=0.60f+yOff-0.3535f+0.50f;
       
       creaLin(id, xO1, yO1);
       
	   // Together with the two lines above, these join the two parallel edges into a closed
	   // quadrilateral.
	   creaLin(id, xO, xO1);
	   creaLin(id, yO, yO1);
	   
	   //--------------------------------------------

       //Ray 1
       //--------------------------------------------
	   
	   xO2[0]=(xO[0]+yO[0])/2.0f;
	   xO2[1]=(xO[1]+yO[1])/2.0f;
	   yO2[0]=(yO1[0]+yO[0])/2.0f;
	   yO2[1]=(yO1[1]+yO[1])/2.0f;
	   xO1[0]=(xO1[0]+xO[0])/2.0f;
	   xO1[1]=(xO1[1]+xO[1])/2.0f;
	   
	   // These two lines set the same point twice, so the second call draws the same segment from
	   // xO1 again.
	   yO[0]=xO2[0]-0.073f;
	   yO[1]=xO2[1]+0.073f;
	   creaLin(id, xO1, yO);
	   yO[0]=xO2[0]-0.073f;
	   yO[1]=xO2[1]+0.073f;
	   creaLin(id, xO1, yO);
	   creaLin(id, yO2, yO);
	   // xO is free once the face edges are drawn, so it is reused as the far corner of this ray.
	   xO[0]=yO[0]-0.3535f;
	   xO[1]=yO[1]+0.3535f;
	   creaLin(id, yO2, xO);
	   creaLin(id, xO1, xO);
	   //--------------------------------------------

       //Ray 2
       //--------------------------------------------
       yO[0]=yO2[0]+0.032f;
	   yO[1]=yO2[1]+0.032f;
	   creaLin(id, yO2, yO);
	   yO[0]=yO[0]+0.032f;
	   yO[1]=yO[1]+0.032f;
	   xO[0]=yO[0]+0.032f;
	   xO[1]=yO[1]+0.032f;
	   creaLin(id, yO, xO);
	   xO[0]=xO[0]+0.032f;
	   xO[1]=xO[1]+0.032f;
	   yO[0]=xO[0]+0.032f;
	   yO[1]=xO[1]+0.032f;
	   creaLin(id, yO, xO);
	   yO[0]=yO[0]+0.032f;
	   yO[1]=yO[1]+0.032f;
	   xO[0]=yO[0]+0.032f;
	   xO[1]=yO[1]+0.032f;
	   creaLin(id, yO, xO);
	   xO[0]=xO[0]+0.032f;
	   xO[1]=xO[1]+0.032f;
	   yO[0]=xO[0]+0.032f;
	   yO[1]=xO[1]+0.032f;
	   creaLin(id, yO, xO);
	   yO[0]=yO[0]+0.032f;
	   yO[1]=yO[1]+0.032f;
	   creaLin(id, yO, xO1);
   }
   
	 /**
	  * Uses fixed ids 6, 7 and 8 with no offset. Ids 6 and 7 use indices 0 and 1, and id 8 uses
	  * indices 1 and 2. Index 2 of both arrays stays at its starting value of -0.6 until the Right
	  * block.
	  */
	 public void vistasPart6() 
   {
     float[] xO = {0.7f, 0.35f, -0.6f};
     float[] yO = {0.7f, 0.95000005f, -0.6f};
     
     xO[0]=0.39999998f;
     xO[1]=0.35f;
     
     yO[0]=0.39999998f;
     yO[1]=0.55f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.39999998f;
     xO[1]=0.55f;
     
     yO[0]=0.7f;
     yO[1]=0.55f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.7f;
     xO[1]=0.55f;
     
     yO[0]=0.7f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.7f;
     xO[1]=0.75f;
     
     yO[0]=0.9f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.9f;
     xO[1]=0.75f;
     
     yO[0]=0.9f;
     yO[1]=0.35f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.8f;
     xO[1]=0.55f;
     
     yO[0]=1.1f;
     yO[1]=0.55f;
     
     creaLin((byte)6, xO, yO);
     
     // yO is (1.1, 0.55, -0.6) here, so SR.vT0 becomes (0.9, 0.3, -0.6).
     SR.vT0[0]=yO[0]-0.2f;
     SR.vT0[1]=yO[1]-0.25f;
     SR.vT0[2]=yO[2];
     
     xO[0]=1.1f;
     xO[1]=0.55f;
     
     yO[0]=1.1f;
     yO[1]=0.35f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=1.1f;
     xO[1]=0.35f;
     
     yO[0]=0.39999998f;
     yO[1]=0.35f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.39999998f;
     xO[1]=0.55f;
     
     yO[0]=0.7f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);
     
     xO[0]=0.8f;
     xO[1]=0.55f;
     
     yO[0]=0.8f;
     yO[1]=0.75f;
     
     creaLin((byte)6, xO, yO);

     // Right
     xO[0] = 0.39999998f;
     yO[0] = 0.39999998f;
     xO[1] = -0.27f;
     yO[1] = -0.27f;
     xO[2] = 0.0f;
     yO[2] = 0.6f;
     
     creaLin((byte)7, xO, yO);

     // Back
     xO[0] = 0.39999998f;
     xO[2] = 0.0f;
     yO[0] = 1.1f;
     yO[2] = 0.0f;

     creaLin((byte)7, xO, yO);

     
     xO[0] = 1.1f;
     xO[2] = 0.0f;
     yO[0] = 1.1f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     // yO is (1.1, -0.27, 0.6), so SR.vT1 becomes (0.7, -0.27, 0.7).
     SR.vT1[0]=yO[0]-0.4f;
     SR.vT1[1]=yO[1];
     SR.vT1[2]=yO[2]+0.1f;
     
     // Top

     xO[0] = 1.1f;
     xO[2] = 0.6f;
     yO[0] = 0.39999998f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.9f;
     xO[2] = 0.0f;
     yO[0] = 0.9f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.8f;
     xO[2] = 0.0f;
     yO[0] = 0.8f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.7f;
     xO[2] = 0.0f;
     yO[0] = 0.7f;
     yO[2] = 0.6f;

     creaLin((byte)7, xO, yO);
     
     xO[0] = 0.9f;
     xO[2] = 0.3f;
     yO[0] = 1.1f;
     yO[2] = 0.3f;

     creaLin((byte)7, xO, yO);
     
     
     xO[0] = 0.39999998f;
     xO[2] = 0.3f;
     yO[0] = 0.7f;
     yO[2] = 0.3f;

     creaLin((byte)7, xO, yO);
     
     //Front

     xO[0]=0.0f;
     yO[0]=0.0f;
     xO[1]=0.35f;
     yO[1]=0.35f;
     xO[2]=0.0f;
     yO[2]=0.6f;
       
     creaLin((byte)8, xO, yO);
     
     // SR.vT2 becomes (0.1, 0.25, 0.6).
     SR.vT2[0]=yO[0]+0.1f;
     SR.vT2[1]=yO[1]-0.1f;
     SR.vT2[2]=yO[2];
     
     xO[1]=0.35f;
     xO[2]=0.6f;
     yO[1]=0.55f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.3f;
     yO[1]=0.55f;
     yO[2]=0.0f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.35f;
     xO[2]=0.0f;
     yO[1]=0.75f;
     yO[2]=0.0f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.75f;
     xO[2]=0.0f;
     yO[1]=0.75f;
     yO[2]=0.6f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.75f;
     xO[2]=0.6f;
     yO[1]=0.35f;
     yO[2]=0.6f;
     
     creaLin((byte)8, xO, yO);

     xO[1]=0.75f;
     xO[2]=0.0f;
     yO[1]=0.55f;
     yO[2]=0.6f;
     
     creaLin((byte)8, xO, yO);

     // Holes
     
     xO[1]=0.55f;
     xO[2]=0.58f;
     yO[1]=0.55f;
     yO[2]=0.55f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.52f;
     yO[1]=0.55f;
     yO[2]=0.49f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.46f;
     yO[1]=0.55f;
     yO[2]=0.43f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.4f;
     yO[1]=0.55f;
     yO[2]=0.37f;
     
     creaLin((byte)8, xO, yO);
     
     xO[1]=0.55f;
     xO[2]=0.34f;
     yO[1]=0.55f;
     yO[2]=0.31f;
     
     creaLin((byte)8, xO, yO);

     xO[1]=0.55f;
     xO[2]=0.3f;
     yO[1]=0.58f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
     
     
     xO[1]=0.6f;
     xO[2]=0.3f;
     yO[1]=0.63f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);

     xO[1]=0.65f;
     xO[2]=0.3f;
     yO[1]=0.68f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
    
     xO[1]=0.7f;
     xO[2]=0.3f;
     yO[1]=0.73f;
     yO[2]=0.3f;
     
     creaLin((byte)8, xO, yO);
     
   }
   
   /**
    * The same shape is drawn at two places: desQ 1 shifts it by (0.6, 0.1) and desQ 2 by (-0.2,
    * -0.75). Any other value draws it unshifted.
    */
   public void vistasPart6A(byte id, int desQ)
   {
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   if(desQ==1)
	   {	   
	   	   xOff=0.6f;
	       yOff=0.1f;
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=-0.2f;
	       yOff=-0.75f;
	   }
	   }
	   
	   xO[0]=xOff-0.3f;
       xO[1]=yOff;
       yO[0]=xOff-0.3f;
       yO[1]=yOff+0.2f;
   		   
	   creaLin(id, xO, yO);
	   
	   xO[0]=xOff-0.3f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff;
       yO[1]=yOff+0.2f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff;
       xO[1]=yOff+0.2f;
       yO[0]=xOff;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff;
       xO[1]=yOff+0.4f;
       yO[0]=xOff+0.2f;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.4f;
       yO[0]=xOff+0.2f;
       yO[1]=yOff;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.2f;
       
       creaLin(id, xO, yO);
       
       // Only indices 0 and 1 of SR.vT0 are written. With desQ 1, yO is (1.0, 0.3), so SR.vT0
       // starts (0.7, 0.09).
       SR.vT0[0]=yO[0]-0.3f;
       SR.vT0[1]=yO[1]-0.21f;
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff;
       yO[0]=xOff-0.3f;
       yO[1]=yOff;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff-0.3f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.2f;
       yO[0]=xOff+0.1f;
       yO[1]=yOff+0.4f;
       
       creaLin(id, xO, yO);
   }
   
   /**
    * The outline is a 0.7 by 0.6 box, with verticals at 0, 0.1 and 0.2 and half-height ties at
    * 0.3. Any desQ other than 1 or 2 leaves it unshifted.
    */
   public void vistasPart6P(byte id, int desQ)
   {
	   
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   if(desQ==1)
	   {	   
	   	   xOff=0.6f;
	       yOff=-0.7f;
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=-0.2f;
	       yOff=-0.1f;
	   }
	   }
	   
	   
	   xO[0]=xOff-0.3f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff-0.3f;
       yO[1]=yOff+0.6f;
   		   
	   creaLin(id, xO, yO);
       
       xO[0]=xOff-0.3f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.0f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       // yO is (xOff+0.4, yOff+0.6), so SR.vT1 starts (xOff+0.1, yOff-0.02). With desQ 1 that is
       // (0.7, -0.72).
       SR.vT1[0]=yO[0]-0.3f;
       SR.vT1[1]=yO[1]-0.62f;
       
       xO[0]=xOff+0.4f;
       xO[1]=yOff+0.6f;
       yO[0]=xOff-0.3f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.2f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.1f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.0f;
       xO[1]=yOff+0.0f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.6f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.3f;
       yO[0]=xOff+0.4f;
       yO[1]=yOff+0.3f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff-0.3f;
       xO[1]=yOff+0.3f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.3f;
       
       creaLin(id, xO, yO);
   }
   
   /**
    * desQ 1 shifts by (-0.5, -0.15) and desQ 2 by (0.4, -1.0). Any other value draws at the
    * origin. Unlike the 5L and 6A layouts, this one also writes index 2 of SR.vT2.
    */
   public void vistasPart6L(byte id, int desQ)
   {
	   float[] xO = {0.0f, 0.0f, 0.0f};
	   float[] yO = {0.0f, 0.0f, 0.0f};
	   
	   float xOff=0.0f;
	   float yOff=0.0f;
	   
	   if(desQ==1)
	   {	   
	   	   xOff=-0.5f;
	       yOff=-0.15f;
	   }
	   else 
	   {
		   if(desQ==2)
	   {	   
	   	   xOff=0.4f;
	       yOff=-1.0f;
	   }
	   }
	   
	   xO[0]=xOff+0.0f;
       xO[1]=yOff+0.25f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.25f;
   		   
	   creaLin(id, xO, yO);
	   
	   // With desQ 1, yO is (0.1, 0.1), so SR.vT2 becomes (-0.1, 0.095, 0).
	   SR.vT2[0]=yO[0]-0.2f;
       SR.vT2[1]=yO[1]-0.005f;
       SR.vT2[2]=0.0f;
	   
	   xO[0]=xOff+0.0f;
       xO[1]=yOff+0.25f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.0f;
       xO[1]=yOff+0.25f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.65f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.0f;
       xO[1]=yOff+0.65f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.65f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.6f;
       xO[1]=yOff+0.65f;
       yO[0]=xOff+0.6f;
       yO[1]=yOff+0.25f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.6f;
       xO[1]=yOff+0.65f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       
       // Dashes 0.03 long, one every 0.05, run back along yOff+0.45 from 0.3 to 0. The last dash
       // is 0.05 long so that it ends exactly at the edge.
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.27f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.25f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.22f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       
       xO[0]=xOff+0.2f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.17f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.15f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.12f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.1f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.07f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.05f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.0f;
       yO[1]=yOff+0.45f;
       
       creaLin(id, xO, yO);
       
       // Dashes of the same size rise from the 0.45 line toward the top edge at 0.65, stopping at
       // 0.63.
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.45f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.48f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.5f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.53f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.55f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.58f;
       
       creaLin(id, xO, yO);
       
       xO[0]=xOff+0.3f;
       xO[1]=yOff+0.6f;
       yO[0]=xOff+0.3f;
       yO[1]=yOff+0.63f;
       
       creaLin(id, xO, yO);
       
    }
}
