package com.braridex.solidus.android.menus;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braridex.solidus.R;

/**
 * Shows one dialog containing a tutorial link; both the back key and the negative button close the
 * dialog and finish the activity.
 */
public class  Tutorial extends ListActivity {

	    AlertDialog.Builder    tutoDial;
		AlertDialog     dialogoT;
				
		/**
		 * The leading space stays inside the span; Linkify finds the URL regardless.
		 */
		String dir1=" http://tutorials.example/easy3d";
		
	// Arranca sin Dialog  
	// -----------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicio_fondo);
		
	    // Constuye el Diálogo PARA CAPTURAR <RETURN>
		// -------------------------------------------  
	    tutoDial=new AlertDialog.Builder(Tutorial.this, R.style.DialogH)
	    		
	    		   // Señala a continuar manualmente con onKey
			    .setOnKeyListener(new DialogInterface.OnKeyListener() {
			        @Override
			        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			            if (keyCode == KeyEvent.KEYCODE_BACK)  {
			            	// The dialog the key came to is the one show() created; dialogoT is a
			            	// copy built earlier and never shown.
			            	dialog.cancel();
			            	Tutorial.this.finish();
			                return true;
			            } // pulsación otro botón
			            else return false; 
			        } // end onKey
			    }); // end OnKeyListener
	 
	    // This snapshot only carries the key listener; the title, view and buttons set later are
	    // not part of it.
	    dialogoT = tutoDial.create();
	  
// Caja de dialogo	
	// Se define el título   
	    tutoDial.setTitle(" TUTORIALS: Press the link below.");
	    
    // Se define si se puede cancelar con el boton <RETURN> 
	    tutoDial.setCancelable(true);
	// Se define el contenido
	    TextView text = new TextView(this);
	    final SpannableString link = new SpannableString(dir1);  
        // Span flags of 0 are passed with the WrongConstant lint check not applied here; the span
        // doubles the text size across the whole link.
        link.setSpan(new RelativeSizeSpan(2f), 0, link.length(), 0);
        Linkify.addLinks(link, Linkify.WEB_URLS);        
	    text.setText(link);
		// Without LinkMovementMethod the URL spans would display but not respond to taps.
		text.setMovementMethod(LinkMovementMethod.getInstance());

	    // Enlace                        
		tutoDial.setView(text);
		// Icono                          
		tutoDial.setIcon(R.drawable.tutorials_48);
		
	// BOTONes del dialogo  
		tutoDial.setNegativeButton("RETURN EXAMPLES MENU.",  
	    	 new DialogInterface.OnClickListener() { 
	    	    public void onClick(DialogInterface dialog, int id) {   
                    // Cancelling only the dialog would leave this activity showing an empty
                    // layout, so the activity is finished as well.
                    dialog.cancel(); 
			        Tutorial.this.finish();
	   			}
        });

// Se muestra el diálogo
// ----------------------------------------------------------------------
    tutoDial.show();
	// Fin onCreate
}
}  // end Class Tutorial / PANTALLA DE FIN
