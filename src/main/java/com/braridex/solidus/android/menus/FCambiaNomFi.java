/*
 * Asks for a part name in a dialog and renames part.prt and part.cro in the easy3D folder to that
 * name. The input is reduced to letters and digits, and an empty result becomes "part" with a
 * toast. If another part already has the name, a toast is shown and a fresh copy of this screen
 * reopens the dialog. Otherwise the files are renamed and PrimitivaActivity opens with the extra
 * verDialogo set to "menuFicheros". Cancel just closes the dialog and the activity.
 */
package com.braridex.solidus.android.menus;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braridex.solidus.R;

import java.io.File;

public class FCambiaNomFi extends ListActivity{
	
	
	AlertDialog dialogoF;
	AlertDialog.Builder cuadroFi;
	FNombreFichero mLArchivos = new FNombreFichero();
	EditText input;
	File dirSD = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
	   super.onCreate(savedInstanceState);
	   dirSD =  new File(getExternalFilesDir(null).getPath());
	    setContentView(R.layout.nombre_fichero);
	    // The dialog that actually appears is the one built by cuadroFi.show() at the end, after
	    // the title, view and buttons are set.
	    dialogoF = (cuadroFi= new AlertDialog.Builder(this)).create();
		cuadroFi.setTitle("Input Part Name");
		cuadroFi.setIcon(R.drawable.menup_files44);

		input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        cuadroFi.setView(input);
        cuadroFi.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	@Override
			public void onClick(DialogInterface dialog, int which) {
        		// Removes every run of characters that are not Unicode letters or decimal digits:
        		// "my part_2!" becomes "mypart2".
        		String nombreP = input.getText().toString().replaceAll("[^\\p{L}\\p{Nd}]+", "");
        		
        			if( nombreP.isEmpty() ){
        				nombreP = "part";
        				CharSequence advert =    " FILE NAME = part.prt ";
        		        Toast mensaje = Toast.makeText( getApplicationContext(), advert, Toast.LENGTH_LONG );
        		        LinearLayout toastLayout = (LinearLayout) mensaje.getView();
        		        // Text toasts can come without a view (targetSdk 30 on, Robolectric): then shown plain.
        		        if (toastLayout != null) {
        		        	TextView toastTV = (TextView) toastLayout.getChildAt(0);
        		        	toastTV.setTextSize( 20 );
        		        	toastTV.setTextColor( Color.GREEN );
        		        }
        		        mensaje.show(); 
        		        // finish() does not leave this handler. Execution goes on with nombreP =
        		        // "part", skips the existence check, renames part.prt onto its own name
        		        // and opens PrimitivaActivity.
        		        finish();
        			}
        			boolean yaExistenEstosPart = false;
                	boolean yaExistenEstosCro = false;
                	// part.prt is the file being renamed, so keeping the name "part" clashes with nothing.
                	yaExistenEstosPart = !nombreP.equals("part") && mLArchivos.existeNombreParte( nombreP, getApplicationContext());
                if(yaExistenEstosPart){
            	 CharSequence advert =    " File already exists. ";
                 Toast mensaje = Toast.makeText( getApplicationContext(), advert, Toast.LENGTH_LONG );
                 LinearLayout toastLayout = (LinearLayout) mensaje.getView();
                 // Text toasts can come without a view (targetSdk 30 on, Robolectric): then shown plain.
                 if (toastLayout != null) {
                 	TextView toastTV = (TextView) toastLayout.getChildAt(0);
                 	toastTV.setTextSize( 20 );
                 	toastTV.setTextColor( Color.GREEN );
                 }
                 mensaje.show();
                 
                 finish();
            	 // Finishes this copy and starts a new one, so the name dialog is shown again.
            	 Intent mNomFi = new Intent( FCambiaNomFi.this, FCambiaNomFi.class);
				 mNomFi.putExtra("verDialogo", 0);
				 startActivity(mNomFi);     
            	 
            	 // Set only so that the rename and navigation block below is skipped.
            	 yaExistenEstosCro = true;
            }
                if(!yaExistenEstosCro){
                	String directorioRaiz = dirSD.getPath() +"/easy3D/";
                	File dirSenC = new File(directorioRaiz);
                	// Nothing is renamed when the folder is missing, and each file is renamed only
                	// if its source exists. For the name "gear", part.prt becomes gear.prt and
                	// part.cro becomes gear.cro; no .stl file is touched.
                	if(dirSenC.exists()){
                		File fData = new File(dirSenC, "part" + ".prt" );
                		File nData = new File(dirSenC, nombreP + ".prt" );
	                	if(fData.exists()){
	                		fData.renameTo(nData);
	                	}
	                	File fCro = new File(dirSenC, "part" +".cro");
	                	File nCro = new File(dirSenC, nombreP +".cro");
	                	if(fCro.exists()){
	                		fCro.renameTo(nCro);
	                	}
                	}
                	
                	Intent ir = new Intent(FCambiaNomFi.this, PrimitivaActivity.class);
					  ir.putExtra("verDialogo", "menuFicheros");
					  startActivity(ir);
					  finish();
				  }
        		
        		
			}
        	
		});
        
        cuadroFi.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
        	
        	@Override
            public void onClick(DialogInterface dialog, int which) {
        		// cancel() dismisses the dialog, and finish() closes the empty activity behind it.
        		dialog.cancel();
        		finish();
        	}
        });
		cuadroFi.show();
	}
}
