package com.braridex.solidus.android.menus;

import android.Manifest;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.braridex.solidus.R;
import com.braridex.solidus.view.ModelActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andresoviedo.util.android.AndroidURLStreamHandlerFactory;

/**
 * Launcher list whose rows are matched by position to the activityMapping entries, so items and
 * mapping keys must be added in the same order.
 */
public class  MenuPrincipal extends ListActivity {

	// Registro del manejador de URLs (una sola vez por proceso)
	//-------------------------------------
	static {
		// URL.setURLStreamHandlerFactory may be called only once per JVM; a second call throws an
		// Error, which is why this lives in a static block.
		System.setProperty("java.protocol.handler.pkgs", "com.braridex.solidus");
		URL.setURLStreamHandlerFactory(new AndroidURLStreamHandlerFactory());
	}

	boolean permiso=false;
	boolean visible= true;
	private static final String ITEM_IMAGE = "Icono pieza";// Imagen
   private static final String ITEM_TITLE = "item_title"; // Nombre de la opción

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.inicio);
		setContentView(R.layout.inicio_fondo);  // Se llama al XML Principal

// a) Fondo de color AZUL para la barra del título
	View parentw = (View) getWindow().findViewById(android.R.id.title).getParent(); 
	// Assumes the window has a title view; if the theme removes it, findViewById returns null and
	// onCreate fails here.
	parentw.setBackgroundColor(Color.BLUE);
	
	//------------ VARIABLE que define los items del menu principal en formato lista --------------    
	// a) Creamos el array List para las columnas de la lista.
	List<Map<String, ?>> items = new ArrayList<Map<String, ?>>();
	// b) Creamos el SparseArray: contenedor de los mapeos posibles de activity.
	@SuppressWarnings("rawtypes")
	final SparseArray<Class> activityMapping = new SparseArray<Class>();
	//        ------ PRIMERA LINEA DE ITEM DEL MENU --------- 
	// c) Creamos el Map para el item
	Map<String, Object> newItem;
	// d) Primera LINEA DE ITEM DEL MENU
	newItem = new HashMap<String, Object>();
	newItem.put(ITEM_IMAGE, R.drawable.figuras_3d48);
	newItem.put(ITEM_TITLE, 
			" Easy3DCad App.\n"+
					" 3D Modelling for beginners and young \n"+
					" students in the line of SolidWorks.\n"+
					" Modelado 3D para principiantes y jovenes\n"+
					" estudiantes en la linea de SolidWorks. ");
	items.add(newItem);
	//   e) RELAZIONAR ESTA PRIMERA LINEA CON UN ACTIVIDAD 
    activityMapping.put(0, PrimitivaActivity.class);
	//       ------ LINEAS NUEVAS DE ITEM DEL MENU --------- 
	// g)  Visualizador de DEMOs 3D MODELS LOADER (WaveFront, Stl, Collada) 
    newItem = new HashMap<String, Object>();
	newItem.put(ITEM_IMAGE, R.drawable.menup_obj48);
	newItem.put(ITEM_TITLE, 
			" Easy3DViewer App.\n"+
	        " Load the examples included whit app or models into\n"+
			" own Download folder. Wavefront, stereolithography or\n"+
			" Collada files(*.obj, *.stl, *.dae) are sopported.\n"+ 
			" Cargue los ejemplos incluidos en la App o los modelos\n"+
			" de su carpeta Download. Wavefront, stereolithography\n"+
			" o ficheros Collada (*.obj, *.stl, *.dae) son soportados.");
	items.add(newItem);
	activityMapping.put(1, ModelActivity.class);
	// h) TUTORIALs
	newItem = new HashMap<String, Object>();
	newItem.put(ITEM_IMAGE, R.drawable.tutorials_48);
	newItem.put(ITEM_TITLE, 
			" Easy3DTutorials App.\n"+
	        " You Tube tutorials, dynamic views projection and\n"+
			" faces-surfaces detecction by ray tracing collision.\n"+
			" Tutoriales You Tube, vistas de proyeccion dinamicas y\n"+
			" deteccion de caras-superficie usando trazado de rayos.");
	items.add(newItem);
	activityMapping.put(2, DemoActivity.class);
	// c) YA SALIDA
	newItem = new HashMap<String, Object>();
	newItem.put(ITEM_IMAGE, R.drawable.salida_48);
	newItem.put(ITEM_TITLE,"Exit");
	items.add(newItem);
	// A null mapping makes the click handler finish this activity, so row 3 acts as Exit.
	activityMapping.put(3, null);
		// c) YA LEAME
	newItem = new HashMap<String, Object>();
	// This row has no ITEM_IMAGE key, so SimpleAdapter leaves its image view unset.
	newItem.put(ITEM_TITLE,getText(R.string.leame));
	items.add(newItem);
	// Row 4 starts another instance of this same menu.
	activityMapping.put(4, MenuPrincipal.class);

	//       ------- CREAMOS UN ADAPTADOR DE LISTA --------   
	// i) Se usa el más genérico de los adaptadores para toda la lista  
	ListAdapter adapter = new SimpleAdapter(this, items,
				R.layout.inicio_opciones,
				new String[] {ITEM_IMAGE, ITEM_TITLE},
				new int[] {R.id.Image, R.id.Title});
	// The from/to arrays pair ITEM_IMAGE with R.id.Image and ITEM_TITLE with R.id.Title by index.
	setListAdapter(adapter);
	//     ------- LANCE LA ACTIVIDAD SEGÚN userSelection --------- 
	// j) Se define AdapterView con a.oIC para ver pulsación OnItemClick
	ListView lv = getListView();
	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			// k) Especificar la actividad a ejecutar. 
			if(position<3) {
				// For rows 0 to 2 the toast only appears while permission is missing; the launch
				// check below asks for permission again before starting anything.
				permiso=permissions();
				if(permiso==false){
				Toast toast = Toast.makeText(getApplicationContext(),//Para mostrar un cartel
					        "Open Settings > Apps > Permissions \n"+
				            "and use the toggles to switch permissions on.",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
					toast.show();
				}
			}
			@SuppressWarnings("rawtypes")
			Class userSelection = activityMapping.get(position);
			// h) Si ninguna actividad se encuentra (valor nulo), se termina;
			//    si no, se arranca la actividad asociada.
			if (userSelection != null) { 
				// Every non-null row, including row 4, starts its activity only once storage write
				// permission is granted. A denied request leaves the user on this menu.
				permiso=permissions();
				if(permiso==true){                                 // carga activity predefinida
				// Se hace un "intent" para arrancar la Activity
					Intent i = new Intent(MenuPrincipal.this, userSelection);
					MenuPrincipal.this.startActivity(i);
				}
			} // else Terminate
			else MenuPrincipal.this.finish();
		}
	}); 
    }// end onCreate para el MENU PRINCIPAL
//--------------------------------------------------------------------------------------------------
  // Lógica para los permisos
	public boolean permissions(){ 
		// Returns true when storage write permission is already held or the platform is older than
		// API 23. Otherwise it fires an asynchronous request with code 1 and returns false, so the
		// caller has to click again after granting.
		boolean concedido=false;
	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		 if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				 == PackageManager.PERMISSION_GRANTED) {
			concedido=true;
        } else {               // Vuelve al método de petición de permiso del S.O.
	       ActivityCompat.requestPermissions(MenuPrincipal.this,
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
			}  
	  }else concedido=true;
	 return concedido;
	}
//---------------------------------------------------------------------------------------------------
}// Fin MENU PRINCIPAL
