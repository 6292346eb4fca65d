/*
 * Lists the .prt files in the easy3D folder under the app's external files directory as a
 * multiple-choice list. The delete button removes each checked part file, together with the .cro
 * and .stl files that share its base name, and takes the entry off the list. The return button
 * goes back to PrimitivaActivity. verArchivosDirectorio fills listaPart once in onCreate. The
 * adapter is built on that same list, so removing through the adapter also shrinks listaPart.
 */
package com.braridex.solidus.android.menus;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.braridex.solidus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EliminaFicheros extends ListActivity{
	
	String directorioRaiz;
    private List<String> listaPart;
                    
    ArrayAdapter<String> adaptador;
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elimina_fichero);
		directorioRaiz =  getExternalFilesDir(null).getAbsolutePath() + "/easy3D/";
        listaPart = new ArrayList<String>();
        
		
		Button miEliminaP = (Button)findViewById(R.id.boton_elimina_parte);
		Button miOk = (Button)findViewById(R.id.boton_return);
		miEliminaP.setOnClickListener(eliminaPLstener);
		miOk.setOnClickListener(volverLstener);
		if(directorioRaiz != null){
			verArchivosDirectorio(directorioRaiz);
		}
	}
	
	View.OnClickListener eliminaPLstener = new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 if(adaptador == null){return;}
			 SparseBooleanArray checked = getListView().getCheckedItemPositions();
			    
			 // Goes from the last index down, because each remove shifts the later entries. Going
			 // forward, the checked positions would then point at the wrong names.
			 for(int i=getListView().getCount()-1; i>=0; i--){
				 if (checked.get(i)) {
					 String strNoParte = directorioRaiz+listaPart.get(i);
					 // Example: entry "gear.prt" gives strNoParte ".../easy3D/gear.prt" and
					 // nomFicFin "gear", so gear.cro, gear.stl and gear.prt are deleted.
					 String nomFicFin = strNoParte.substring( strNoParte.lastIndexOf('/')+1, strNoParte.lastIndexOf('.') );
					 String direccionArchivoCro = directorioRaiz + nomFicFin + ".cro";
					 File mAFcro = new File(direccionArchivoCro);
					 String direccionArchivoStl = directorioRaiz + nomFicFin + ".stl";
					 File mAFstl = new File(direccionArchivoStl);
					 File mAFprt = new File(strNoParte);						
						if( mAFcro.exists( ) ) {
							mAFcro.delete();
						}
						
						if( mAFstl.exists( ) ) {
							mAFstl.delete();
						}
						if( mAFprt.exists() ) {
							mAFprt.delete();
						}						
							adaptador.remove(listaPart.get(i)) ;
				 }
			 }
			 // The checked positions refer to the old row order, so they are cleared once the list
			 // has shrunk.
			 checked.clear();
			 adaptador.notifyDataSetChanged();
		 }
		};
		
		View.OnClickListener volverLstener = new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
					Intent ir = new Intent(EliminaFicheros.this, PrimitivaActivity.class);
				// If PrimitivaActivity is already in the task, the activities above it are closed
				// and it is brought to the front instead of stacking a new copy.
				ir.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ir);
				finish();
			 }
			};		
	
	private void verArchivosDirectorio(String rutaDirectorio) {
        File f = new File(rutaDirectorio);
        File[] files=f.listFiles();

		if(files== null)return;
        for(File file : files) {
        	String filePath = file.getPath( );
            if( filePath.endsWith( ".prt" ) ) {
            	listaPart.add(file.getName());
            }

        }
        // Case-insensitive order, so "Axle.prt" comes before "bolt.prt" even though uppercase
        // letters sort first in plain string order.
        Collections.sort( listaPart, String.CASE_INSENSITIVE_ORDER );
        // The placeholder appears only when the folder has no entries at all; a folder holding
        // only .cro or .stl files gives an empty list.
        if(files.length < 1){
        	listaPart.add( "Empty folder." );
        }
		
		adaptador =
				 new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, listaPart);
				
		  setTitle( "PARTS FILES" );
				setListAdapter( adaptador );
	}
	
}
