package com.braridex.solidus.android.menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braridex.solidus.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.LinkedList;

public class PrimitivaActivity extends Activity implements ColorPicker.OnColorChangedListener {
    private static String mChosenFile;
    private ImageButton boton12,boton160,boton18,boton2,boton20;
    int estiloT;
    private ProgressBar mProDial;
    private SR mR;
    private TextView progreso;
    private UtilSolidus mUtil=new UtilSolidus();
    private FCargaFicheros mFicheros=new FCargaFicheros(this);
    private int salMenuIni = 0;
    private String[] mFileList={""};
    CargaSolido mTaskCarga=null;
    SalvaSolido mTaskSalva=null;
    private boolean listaLlena=false;

    /**
     * Creación de menú de FIcheros y añadir formas primitivas.
     *
     * @param codigofun
     */
    private void setFicheros(int codigofun) {
        
        if (SR.nombreFichero==null) return;
        if (codigofun == 0) { //Añade Fichero
            startActivity(new Intent(PrimitivaActivity.this,
                    FNombreFichero.class));
            if (mFileList.length>0) {
                boton2.setVisibility(View.VISIBLE);  
            }
            else
                boton2.setVisibility(View.VISIBLE);  
        }
        else if (codigofun == 1) {  //Abre una pieza.
            if (mR.croquisAbierto==true) {
                setCroquis(3);
            }
            loadFileList();
                    if (mFileList.length>0) {
                        boton2.setVisibility(View.VISIBLE);    
                        creaDialogos(1000);
                        ocultaMenuDibujo();
                        ocultaMenuEjes();
                        boton12.setVisibility(View.VISIBLE);
                        boton18.setVisibility(View.VISIBLE);
                        boton160.setVisibility(View.VISIBLE);
                        mR.rjSN = false;
                        SR.plactivo = 0;
                        mR.vError("");
                        mR.vError(" To create a new sketch in a part with existing sketches:\n"+
                            " Press PLANE and select Top, Front, Right, face, or edge.\n"+
                                 " Press OK to fix the plane. Nou you can create new sketch.\n"+
                                 " Press SKETCH>New sketch. Draw entities.");
                    }
                    else {
                       mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                            " To create a new Part: Press PARTS>New part.\n"+
                                  " Press PLANE, select TOP, FRONT or RIGHT plane.\n"+
                                  " Press OK. Press SKETCH->New sketch. Draw entities.");
                    }
        }
        else if (codigofun == 2) {  //Menú Elimina Part.
            loadFileList();
                    if(mFileList.length>0){
                        startActivity(new Intent(PrimitivaActivity.this,
                                EliminaFicheros.class));
                    }
                    else{
                       mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                                    " To create a new Part: Press PARTS>New part.\n"+
                                    " Press PLANE, select TOP, FRONT or RIGHT plane.\n"+
                                    " Press OK. Press SKETCH>New sketch. Draw entities.");
                    }
        }
        else if (codigofun == 3) {  //Menu Salva fichero.
            if (SR.listaCroquis.isEmpty()==true) {
                mR.vError("Nothing to Save!!.");
                return;
            }
            if (mR.croquisAbierto==true) {//Si hay un croquis está abierto.
                if (!SR.listaPoli.isEmpty()){
                    mR.vError(" The last sketch has not an \n" +
                            " associate feature (Extrude, Cut, \n" +
                            " Revolve, Sweet). If you choose the \n" +
                            " exit function, the sketch will be lost.");
                }
                else{
                    mR.vError("Nothing to Save!!.");
                }
                return;
            }
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an \n" +
                        " associate feature (Extrude, Cut, \n" +
                        " Revolve, Sweet). If you choose the \n" +
                        " exit function, the sketch will be lost.");
                return;
            }
            if (SR.nombreFichero.isEmpty()){
                SR.nombreFichero="part";
            }
            salvaSolido(SR.nombreFichero + ".prt");
            mFicheros.salvaListaCroquis(SR.nombreFichero+".cro");
            salMenuIni = 0;
        }
        else if (codigofun == 4) { //MenúSalir.
            setAccionSalida(1);
        }
        else if (codigofun==5){ //Salva STL
                if (SR.listaCroquis.isEmpty()==true){
                   mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                                 " To create a new Part: Press PARTS>New part.\n"+
                                 " Press PLANE, select TOP, FRONT or RIGHT plane.\n"+
                                 " Press OK. Press SKETCH>New sketch. Draw entities.");
                    return;
            }
            if (mR.croquisAbierto ==true){    //Si hay un croquis está abierto.
               mR.vError(" The last sketch has not an \n"+
                   " associate feature (Extrude, \n" +
                   " Cut, Revolve, Sweet).\n"+
                   " STL solid faces don't exist.");
                return;
            }
            if (SR.listaCroquis.isEmpty()==true)return;
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an \n" +
                        " associate feature (Extrude, \n" +
                        " Cut, Revolve, Sweet). \n" +
                        " STL solid faces don't exist.");
                return;
            }
            if (mFicheros.salvaListaSTL(SR.nombreFichero+".stl",1)){
                mR.vError(" Exported Part to STL file.\n"+
                      " (File stored in Android/data/com/\n"+
                      " jvm/solidus/files/easy3D).");
            }
        }
        else if (codigofun==6){//Sale de la aplicación.
            if (!SR.listaPoli.isEmpty())setCroquis(3);
            setAccionSalida(2);
        }
    }
    /**
     * Permite disternir que accion realizar el acabar la aplicación
     * @param codsalida codsalida 0 salva y vuelve al menú principal, 1 salva y cambia el nombre del fichero, 2 vuelve al menú principal sin salvar.
     */
    private void setAccionSalida(int codsalida) {
        if (codsalida==0){//Vuelve al menú principal y borra el fichero.
            if (mR.croquisAbierto){
                mR.vError(" The last Sketch is open. Exit Sketch.");
                return;
            }
            if (SR.listaSolidos.isEmpty()){//Si solidos vacia.
                mR.vError(" Nothing to Save.");
                return;
            }
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an associate feature\n"+
                        " You cannot save a Part in sketch mode.");
                return;
            }
            mFicheros.salvaListaCroquis(SR.nombreFichero+".cro");
            salvaSolido(SR.nombreFichero + ".prt");
            salMenuIni = 1;
        }
        else if (codsalida==1){ //Select final.
            if (mR.croquisAbierto){
                mR.vError(" Last Sketch is open.");
                return;
            }
            if (SR.listaSolidos.isEmpty()){
                mR.vError(" Nothing to save.");
                return;
            }
            if (SR.listaCroquis.getLast().tipope==0){
                mR.vError(" The last sketch has not an \n" +
                        " associate feature (Extrude, Cut, \n" +
                        " Revolve, Sweet). If you choose the \n" +
                        " exit function, the sketch will be lost.");
                return;
            }
            mFicheros.salvaListaCroquis("part.cro");
            salvaSolido(SR.nombreFichero + ".prt");
            salMenuIni = 2;
        }
        else if (codsalida==2){ //Select Return Cancel.
            synchronized (SR.listaSolidos) {
                SR.listaSolidos.clear();
            }
            Intent i = new Intent(PrimitivaActivity.this, MenuPrincipal.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
    /**
     * Regresa de otra actividad y actualiza la textura.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==2){
            mR.creadaTex = false;
            mR.tipTex=6;
            mR.cambiaTextura((byte)1);
            mR.accionDW=8;
        }
    }
    /**
     * Muestra los ficheros para abrir.
     */
    private void loadFileList() {

        listaLlena=false;//Para identificar que la listaFiguras está inicialmente llena.
        File mPath = null;
        try {
            mPath = new File(getExternalFilesDir(null).getPath(), "easy3D");

        } catch (SecurityException e) {
            Log.e("", "Unable to read files in storage " + e.toString());
        }

        if (mPath.exists()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    File sel = new File(dir, filename);
                    if (filename.contains(".prt"))listaLlena=true;
                    return filename.contains(".prt") || sel.isDirectory();
                }
            };

            mFileList = mPath.list(filter);
        } else {
            mFileList = new String[0];
        }
    }
    /**
     * Crea cuadro de diálogos del menu_ficheros y los ficheros a cargar y salvar.
     * @param id
     */
    private void creaDialogos(int id){
        switch (id) {
            case 1000:    //Single choice from an List of file selection.
                final ContextThemeWrapper cw1 = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                final AlertDialog.Builder builder = new AlertDialog.Builder(cw1);
                builder.setTitle(" SELECT A PART");
                builder.setIcon(R.drawable.menup_files48);
                if (mFileList==null) return;
                if (mFileList.length==0) {
                    mR.vError(" PARTS FILES LIST IS EMPTY.\n"+
                            " To create a new Part:\n"+
                            " Tap Plane>Plane type icon. Tap Sketch>New sketch. Draw\n"+
                            " entities. Tap Sketch>Exit sketch. Use a feature and save.");
                    builder.setTitle(" Parts files not found.");
                }
                builder.setSingleChoiceItems(mFileList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mChosenFile = mFileList[which];
                        if (mChosenFile != null) {
                            if ((mChosenFile.length() >= 4)  & mChosenFile.contains(".") ) {
                                int Li=mChosenFile.lastIndexOf(".");
                                mChosenFile=mChosenFile.substring(0,Li);
                            }
                            if (mChosenFile!="") {
                                synchronized (SR.listaCons) {
                                    SR.listaCons.clear();
                                }
                                LinkedList<TriEle> listaSolidos = SR.listaSolidos;
                                synchronized (listaSolidos) {
                                    SR.listaSolidos.clear();
                                    SR.listaHoles.clear();
                                    SR.listaPoli.clear();
                                    SR.listaPoligono.clear();
                                    SR.listaCroquis.clear();
                                    // LLimpia las caras 40.
                                    SR.listaCaras40.clear();
                                    Simetria.listaSime.clear();
                                    SR.nombreFichero="part";
                                    boton20.setVisibility(View.GONE);
                                    // Carga nombreFichero.cro
                                    if (mFicheros.cargaListaCroquis(mChosenFile + ".cro")) {
                                        SR.nombreFichero=mChosenFile;
                                        dialog.dismiss();
                                        mR.rotacionPlanVI();
                                        cargaSolidos(mChosenFile + ".prt");
                                        mR.planoDI=false;
                                        mR.codigosol=(byte)SR.listaCroquis.size();
                                    }
                                    else {  //Si no se puede cargar el fichero.
                                        mR.vError(" The file " + mChosenFile + ".prt is corrupted\n" +
                                                " and cannot be open. Delete.");
                                    }
                                }
                            }
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case 4: //Salir: Salir  y salvar, Salir y borrar cambios,Seguir trabajando.
                final ContextThemeWrapper cw4 = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                AlertDialog.Builder builder4 = new AlertDialog.Builder(cw4);
                builder4.setTitle(getText(R.string.seleccion_accion));
                builder4.setIcon(R.drawable.menup_files48);
                builder4.setSingleChoiceItems(getResources().getStringArray(R.array.accion_salida_activity), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAccionSalida(which);
                    }
                });
                AlertDialog selector4 = builder4.create();
                selector4.show();
                break;
            case 3: //Dialogo de Croquis dentro de PRIMITIVAS.
                final ContextThemeWrapper cw = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(cw);
                builder1.setIcon(R.drawable.lapiz1);
                builder1.setTitle("SKETCH");
                builder1.setSingleChoiceItems(getResources().getStringArray(R.array.menu_croquis), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setCroquis(which);
                    }
                });
                AlertDialog selector = builder1.create();  // crea dialogo menú croquis.
                selector.show();
                break;
            case 18: //Primitivas Ficheros, grabar, cargar, borrar, crear.
                final ContextThemeWrapper cw2 = new ContextThemeWrapper(PrimitivaActivity.this, estiloT);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(cw2);
                builder2.setTitle(getText(R.string.boton_16));
                builder2.setIcon(R.drawable.menup_files48);
                builder2.setSingleChoiceItems(getResources().getStringArray(R.array.menu_ficheros), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setFicheros(which);
                    }
                });
                AlertDialog selector2 = builder2.create();
                selector2.show();
                break;
            default: break;
        }
    }
    public void cargaSolidos(String codFichero){
        mTaskCarga=new CargaSolido(this);
        mTaskCarga.execute(codFichero);
    }
    public void salvaSolido(String codFichero){
        mTaskSalva=new SalvaSolido(this);
        mTaskSalva.execute(codFichero);
    }
    /**
     * Graba el sólido al salir de PrimitivaActivity.
     */
    private class SalvaSolido extends AsyncTask <String, Integer, String>{
        private Context context;

        public SalvaSolido(Context context){
            this.context=context;
        }
        @Override
        protected void onPreExecute() {
            if (mProDial!=null) mProDial.setVisibility(View.VISIBLE);  
        }
        @Override
        protected String doInBackground(String... param) {
            // Escribe en fichero
            String strEst;
            File file,file1;
            File tarjetaGrab = context.getExternalFilesDir(null);
            strEst = tarjetaGrab.getPath() + "/easy3D/" + param[0];
            file = new File(strEst);
            if (salMenuIni == 1) {
                if (file.exists()) {
                    file.delete();
                    file1 = new File(strEst);
                }
            } else if (salMenuIni == 2) {
                strEst = tarjetaGrab.getPath() + "/easy3D/" + "part.prt";
            }
            if (SR.listaSolidos.isEmpty()) {
                return null;
            }
            long ne = SR.listaSolidos.size() * 24;
            int cantVert;
            ne = ne + SR.listaSolidos.size() * 35 * 12;
            float[] arrayVer = null;
            synchronized (SR.listaSolidos) {
                try {
                    final FileOutputStream fileOutputStream = new FileOutputStream(strEst);
                    final ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    long nf = 0L;
                    TriEle tri;
                    TriEleS trs;
                    float[] matrizrs = null;
                    for (Iterator<TriEle> kl = SR.listaSolidos.iterator();
                         kl.hasNext(); ) {
                        tri = kl.next();
                        cantVert = tri.vertexBuffer.capacity();
                        int tamano = cantVert * 12;
                        arrayVer = new float[cantVert];
                        for (int k = 0; k < cantVert; k++) {
                            arrayVer[k] = tri.vertexBuffer.get(k);   //Toma valores de vértices de la figura.
                        }
                        if (tri.cotasBuffer != null) {
                            matrizrs = new float[42];
                            for (int k = 0; k < 42; k++) {
                                matrizrs[k] = tri.cotasBuffer.get(k);
                            }
                        }
                        trs = new TriEleS(tri, arrayVer, matrizrs);
                        objectOutputStream.writeObject(trs);
                        if (nf < ne) {
                            nf = nf + tamano;
                            publishProgress((int)(100L * nf / ne));
                        } else {
                            publishProgress(100);
                        }
                    }
                    objectOutputStream.writeObject(null);
                    objectOutputStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progreso.setText("" + (values[0]));
        }
        @Override
        protected void onPostExecute(String result) {
            if (mProDial!=null) mProDial.setVisibility(View.GONE);
            progreso.setText("");
            if (salMenuIni == 1) {
                Intent i = new Intent(PrimitivaActivity.this, MenuPrincipal.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                salMenuIni = 0;
            }
            if (salMenuIni == 2) {
                Intent ii = new Intent(PrimitivaActivity.this, FCambiaNomFi.class);
                startActivity(ii);
                finish();
                salMenuIni = 0;
            }
        }
    }
    /**
     * Abre el sólido al iniciarse PrimitivaActivity.
     */
    private class CargaSolido extends AsyncTask <String, Integer, String> {
        private Context context;

        public CargaSolido(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            if (mProDial!=null) mProDial.setVisibility(View.VISIBLE);  
        }
        @Override
        protected String doInBackground(String... param) {
            // Lee del fichero
            String strEst;
            File tarjetaGrab = context.getExternalFilesDir(null);
            if (!tarjetaGrab.exists()) {    //Compruebe si el directorio existe.
                return null;
            }
            strEst = tarjetaGrab.getPath() + "/easy3D/" + param[0];
            File kt = new File(strEst);
            long ne = kt.length();
            SR.ultimohole = 0;
            int cantVertices;
            TriEle tri;
            TriEleS trs;
            synchronized (SR.listaSolidos) {
                try {
                    FileInputStream fis = new FileInputStream(strEst);
                    ObjectInputStream oi = new ObjectInputStream(fis);
                    long nf = 0L;
                    while (true) {
                        trs = (TriEleS) oi.readObject();
                        if (trs == null) {
                            break;
                        }
                        cantVertices = trs.vertexBufferA.length * 12;
                        tri = new TriEle(trs.codtri,trs.tipo);
                        mUtil.cargaVerBufer(tri,trs.vertexBufferA);
                        if (trs.cotasBufferA != null) mUtil.cargaCotasBufer(tri,trs.cotasBufferA);
                        tri.codhole=trs.codhole;
                        tri.codcorte=trs.codcorte; tri.codextru=trs.codextru;
                        tri.n=trs.n;
                        tri.tcota=trs.tcota;tri.fcota=trs.fcota;tri.escala=trs.escala;
                        tri.pcota=trs.pcota;
                        tri.Sup=trs.Sup;
                        tri.alfa=trs.alfa; tri.beta=trs.beta; tri.gama=trs.gama;
                        tri.matriz=trs.matriz; tri.cotaVi=trs.cotaVi; tri.priAr=trs.priAr;
                        tri.finAr=trs.finAr; tri.finEje=trs.finEje; tri.codAr=trs.codAr;
                        tri.radAr=trs.radAr;tri.cx=trs.cx;tri.cy=trs.cy;tri.cz=trs.cz;
                        tri.relTan=trs.relTan;
                        tri.relPer=trs.relPer;
                        tri.relPar=trs.relPar;
                        tri.p2Fijado=trs.p2Fijado;
                        tri.sentidoAr=trs.sentidoAr;
                        tri.simetria=trs.simetria;
                        tri.codope=trs.codope;
                        tri.textura=trs.textura; tri.nTArco=trs.nTArco;
                        if (tri.codhole>SR.ultimohole){
                            SR.ultimohole = tri.codhole;
                        }
                        SR.listaSolidos.add(tri);
                        if (nf < ne) {    //Actualiza barra avance progreso.
                            nf = nf + cantVertices;
                            publishProgress((int) (100L * nf / ne));
                        } else {
                            publishProgress(100);
                        }
                    }
                    oi.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progreso.setText("" + (int) values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProDial!=null) mProDial.setVisibility(View.GONE);
            progreso.setText("");
        }
    }
    
}
