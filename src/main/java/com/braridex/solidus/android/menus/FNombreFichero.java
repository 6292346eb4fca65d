package com.braridex.solidus.android.menus;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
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

/**
 * Asks for a new part name. If it is free, it stores the name in SR.nombreFichero and opens
 * PrimitivaActivity to create the part.
 */
public class FNombreFichero extends ListActivity {

	private String directorioRaiz;

	EditText input;
	AlertDialog.Builder cuadroFi;
	AlertDialog dialogoF;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nombre_fichero);

		dialogoF = (cuadroFi = new AlertDialog.Builder(this)).create();
		cuadroFi.setTitle("Input Part Name");
		cuadroFi.setIcon(R.drawable.menup_files48); // iconos

		input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		cuadroFi.setView(input);

		cuadroFi.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Only Unicode letters and decimal digits are kept; for example "my part-1!"
				// becomes "mypart1".
				String nombre = input.getText().toString().replaceAll("[^\\p{L}\\p{Nd}]+", ""); // patron expresione expreg
				// An empty cleaned name falls back to "part" before the check, so a part.prt
				// already there is refused like any other taken name.
				if (nombre.isEmpty())
					nombre = "part";
				String nombrefi = nombre + ".prt";
				boolean existe = existeNombreParte(nombre, getApplicationContext());
				if (existe) {
					Toast toast1 = Toast.makeText(getApplicationContext(),
							"FILE " + nombrefi + " " + "ALREADY EXISTS WITH THE SAME NAME", Toast.LENGTH_LONG);
					LinearLayout toastLayout = (LinearLayout) toast1.getView();
					// Text toasts can come without a view (targetSdk 30 on, Robolectric): then shown plain.
					if (toastLayout != null) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(20);
						toastTV.setTextColor(Color.GREEN);
					}
					toast1.show();
					// The taken name is refused: SR.nombreFichero keeps the part being edited, so
					// a later save cannot overwrite the existing file.
					finish();
					return;
				} else
					existe = false;

				if (nombre.isEmpty()) {
					SR.nombreFichero = "part";
				} else {
					SR.nombreFichero = nombre;
				}

				if (!existe) {
					Intent dialogo = new Intent(FNombreFichero.this, PrimitivaActivity.class);
					dialogo.putExtra("verDialogo", "nuevaParte");
					startActivity(dialogo);
					finish();
				}
			}
		});

		cuadroFi.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
				dialog.cancel();
				finish();
			}
		});

		cuadroFi.show();
	}

	//verificamos si hay otro fichero con el mismo nombre
	public boolean existeNombreParte(String nombre, Context context) {

		directorioRaiz = context.getExternalFilesDir(null).getPath() + "/easy3D/";

		File directorioPropio = new File(directorioRaiz);
		// Creates the easy3D folder on first use; mkdir does not create missing parents.
		if (!directorioPropio.exists())
			directorioPropio.mkdir();

		File[] archivosEncontrados = directorioPropio.listFiles();
		String nombreF = nombre + ".prt";

		if (archivosEncontrados != null) {

			for (int nF = 0; nF < archivosEncontrados.length; nF++) {
				File archDes = archivosEncontrados[nF];
				if (archDes.getPath().endsWith(".prt")) {
					if (archDes.getName().equals(nombreF)) {
						return true;
					}
				}
			}

		}
		return false;
	}

}
