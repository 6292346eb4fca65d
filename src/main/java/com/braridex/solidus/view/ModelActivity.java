/*
 * Shows a 3D model (OBJ, STL or DAE) in an OpenGL surface view and picks a small-screen or
 * large-screen layout from the display's diagonal size in inches. Loading a model sets the URI and
 * type fields and then calls creaEscena. This happens from the asset chooser, the storage chooser,
 * or a helper STL file named by the "opcionStl" intent extra. creaEscena replaces the whole
 * content view, builds a new SceneLoader and wires the touch, collision and camera controllers to
 * it. Because each rebuild inflates fresh views, the buttons and their click listeners are bound
 * again after every creaEscena call. The activity also sizes the touch controller when the
 * renderer reports a surface change, and loads a texture returned under its request code.
 */
package com.braridex.solidus.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.braridex.solidus.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.EventObject;

import org.andresoviedo.android_3d_model_engine.camera.CameraController;
import org.andresoviedo.android_3d_model_engine.collision.CollisionController;
import org.andresoviedo.android_3d_model_engine.controller.TouchController;
import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.android_3d_model_engine.view.ModelRenderer;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.android.AndroidUtils;
import org.andresoviedo.util.android.AssetUtils;
import org.andresoviedo.util.android.ContentUtils;
import org.andresoviedo.util.android.FileUtils;
import org.andresoviedo.util.event.EventListener;

/**
 * Also registered as an event listener on the surface view and the touch controller, so onEvent
 * receives their events.
 */
public class ModelActivity extends Activity implements EventListener {

    /**
     * Identifier for the permission request
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1000;

    /**
     * Request code to load a texture
     */
    private static final int REQUEST_CODE_LOAD_TEXTURE = REQUEST_READ_EXTERNAL_STORAGE;

    /**
     * Regexp with the supported file types. We only want to display models
     */
    private static final String SUPPORTED_FILE_TYPES_REGEX = "(?i).*\\.(obj|stl|dae)";

    /**
     * uri pointing to the 3D model
     */
    private URI paramUri;
    /**
     * Android form of the same model location held in paramUri; the java.net.URI form is the one
     * handed to SceneLoader.
     */
    private Uri paramUri2;

    /**
     * type of the parameter uri
     */
    private int paramType = -1;

    /**
     * Scene loader.
     */
    private SceneLoader scene;

    /**
     * User touch controller for 3D model
     */
    private TouchController touchController;

    /**
     * Touch controller for collisions
     */
    private CollisionController collisionController;

    /**
     * User 3d camera controller
     */
    private CameraController cameraController;

    /**
     * Surface view
     */
    private ModelSurfaceView gLView;

    /**
     * RGBA components, here opaque black.
     */
    private float[] backgroundColor = new float[]{0, 0, 0, 1};

    private Handler handler;
    private static final int FULLSCREEN_DELAY = 10000;
    private boolean immersiveMode;
    /**
     * Static, so the last "opcionStl" value read is shared by every instance of this activity.
     */
    private static String verStlAux;
    private ImageButton boton201;
    private ImageButton boton202;
    private ImageButton boton203;
    private ImageButton boton204;
    private ImageButton boton209;
    private ImageButton iconoApagar;
    /**
     * Style resource id of "DialogP" or "DialogG"; getIdentifier gives 0 when no such style
     * exists.
     */
    int estiloT;
    /**
     * Lower-case extension, dot included, of the last model picked from a chooser.
     */
    private String extension = ".abc";
    /**
     * Screen diagonal in inches; the starting 6.9 is replaced in onCreate before any layout is
     * chosen.
     */
    private double pulgadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        pulgadas = 6.9;

        // Must come before any setContentView call, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int altoPantalla = dm.heightPixels;
        int anchoPantalla = dm.widthPixels;
        int densidadPantalla = dm.densityDpi;

        // Diagonal from pixel size and density by Pythagoras. For example, 1080x2340 at 420 dpi
        // gives 2.571² + 5.571² ≈ 37.65, and the root is about 6.14 inches, so the small layout is
        // used. 1200x1920 at 240 dpi gives 5² + 8² = 89, about 9.43 inches, so the large layout is
        // used.
        double x = Math.pow(anchoPantalla / (double) densidadPantalla, 2);
        double y = Math.pow(altoPantalla / (double) densidadPantalla, 2);
        pulgadas = Math.sqrt(x + y);
        if (pulgadas < 7.1) {
            estiloT = getResources().getIdentifier("DialogP", "style", getPackageName());
            setContentView(R.layout.sw6hmodel2);
        } else if (pulgadas >= 7.1) {
            estiloT = getResources().getIdentifier("DialogG", "style", getPackageName());
            setContentView(R.layout.sw7a10model2);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Bound to the main looper, so anything posted to it runs on the UI thread.
        handler = new Handler(this.getMainLooper());
        // No model is chosen yet here: paramUri is still null and paramType is -1. The "." only
        // becomes the renderer's file name.
        creaEscena(".");

        // Looked up after creaEscena because creaEscena calls setContentView again, and earlier
        // references would point at views that were replaced.
        boton203 = (ImageButton) findViewById(R.id.Button203);
        boton203.setBackgroundColor(Color.YELLOW);
        boton204 = (ImageButton) findViewById(R.id.Button204);
        boton204.setBackgroundColor(Color.YELLOW);
        // The wireframe toggles stay hidden until a model is loaded; loadStlAux shows one of them
        // again.
        boton203.setVisibility(View.GONE);
        boton204.setVisibility(View.GONE);

        if (extras != null){
            // "StlFaces" loads the helper STL with argument 1 and "StlAlambre" with argument 2.
            // Any other value loads nothing and leaves the empty scene.
            verStlAux = getIntent().getExtras().getString("opcionStl");

            if (verStlAux != null) {
                if (verStlAux.equals("StlFaces")) {
                    loadStlAux(1);
                } else if (verStlAux.equals("StlAlambre")) {
                    loadStlAux(2);
                }
            }
        }

    }

    /**
     * Ends the activity directly instead of calling the superclass method.
     */
    public void onBackPressed(){
        finish();
        return;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * @param filename name of the file passed to the renderer
     */
    private void creaEscena(String filename) {

        // Picks the layout again from the stored diagonal, because every scene rebuild inflates a
        // new view tree.
        if (pulgadas < 7.2) {
            setContentView(R.layout.sw6hmodel2);
        } else if (pulgadas >= 7.2) {
            setContentView(R.layout.sw7a10model2);
        }

        gLView = (ModelSurfaceView) findViewById(R.id.gl_surface_model2);
        // If the layout lacks the surface view, nothing below runs: no scene, controllers or
        // button listeners.
        if(gLView == null) return;

        // paramType here is -1 before any load, 0 for OBJ, 1 for STL and 2 for DAE, as set by the
        // loaders below.
        gLView.mRenderer.textos = true;
        gLView.mRenderer.NombreFile = filename;

        // Create our 3D scenario
        scene = new SceneLoader(this, paramUri, paramType, gLView);
        // Each wiring step has its own try block, so a failure shows a toast and the next step
        // still runs. Later steps use touchController and scene, so they fail in turn if those
        // were not built.
        try {
            Log.i("ModelActivity", "Loading GLSurfaceView...");
            gLView.addListener(this);

            gLView.mRenderer.scene = scene;
            scene.setView(gLView);
        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading OpenGL view:\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Touch events reach the collision controller, the scene and the camera controller through
        // this controller's listener list.
        try {
            Log.i("ModelActivity", "Loading TouchController...");
            touchController = new TouchController(this);
            touchController.addListener(this);
        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading TouchController:\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Collision results go to the scene, and raw touches go both to the collision controller
        // and to the scene.
        try {
            Log.i("ModelActivity", "Loading CollisionController...");
            collisionController = new CollisionController(gLView,scene);
            collisionController.addListener(this.scene);
            touchController.addListener(collisionController);
            touchController.addListener(this.scene);
        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading CollisionController\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // The camera controller drives the scene's camera and hears both renderer events and touch
        // events.
        try {
            Log.i("ModelActivity", "Loading CameraController...");
            cameraController = new CameraController(this.scene.getCamera());
            gLView.getModelRenderer().addListener(cameraController);
            touchController.addListener(cameraController);
        } catch (Exception ex) {
            Log.e("ModelActivity", ex.getMessage(), ex);
            Toast.makeText(this, "Error loading CameraController" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Runs after all listeners are attached, so the controllers are in place once the scene
        // starts loading.
        scene.init();
        Log.i("ModelActivity", "Finished loading");

        // establece botones de carga de modelo
        boton201 = (ImageButton) findViewById(R.id.Button201);
        boton201.setBackgroundColor(Color.YELLOW);
        boton202 = (ImageButton) findViewById(R.id.Button202);
        boton202.setBackgroundColor(Color.YELLOW);
        // Each chooser callback ends in creaEscena, which rebuilds the view tree and binds these
        // buttons again.
        boton201.setOnClickListener(view -> loadModelFromAssets());
        boton202.setOnClickListener(view -> {
            loadModelFromSdCard();
            // Runs as soon as loadModelFromSdCard returns, not when the chosen file has loaded.
            boton204.setVisibility(View.VISIBLE);
        });

        boton209 = (ImageButton) findViewById(R.id.Button209);
        boton209.setBackgroundColor(Color.YELLOW);
        boton209.setOnClickListener(view -> finish());
        // These text views are handed to the renderer, which writes into them. They come from the
        // layout just inflated.
        gLView.mRenderer.verror = (TextView) findViewById(R.id.errorView);
        gLView.mRenderer.verror.setTextColor(Color.GREEN);
        gLView.mRenderer.vmodelo = (TextView) findViewById(R.id.modeloView);
        gLView.mRenderer.vmodelo.setTextColor(Color.GREEN);
        gLView.mRenderer.vnopro = (TextView) findViewById(R.id.easy3D);
        gLView.mRenderer.vnopro.setTextColor(Color.GREEN);
        gLView.mRenderer.vtrian = (TextView) findViewById(R.id.ntrianView);
        gLView.mRenderer.vtrian.setTextColor(Color.YELLOW);

        // Animation is toggled only for DAE models (type 2) on API 23 and above. LOLLIPOP_MR1 is
        // API 22, and the comparison is strictly greater.
        boolean animar = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 & (paramType == 2);
        if (animar) {
            scene.toggleAnimation();
        }

        boton203 = (ImageButton) findViewById(R.id.Button203);
        boton203.setBackgroundColor(Color.YELLOW);
        boton204 = (ImageButton) findViewById(R.id.Button204);
        boton204.setBackgroundColor(Color.YELLOW);

        // The two toggles swap visibility, so only one shows at a time. Each press flips the
        // scene's wireframe state.
        boton203.setOnClickListener(view -> {
            scene.toggleWireframe();
            boton203.setVisibility(View.GONE);
            boton204.setVisibility(View.VISIBLE);
        });

        boton204.setOnClickListener(view -> {
            scene.toggleWireframe();
            boton204.setVisibility(View.GONE);
            boton203.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Returns without loading when the read-storage permission check fails.
     */
    private void loadStlAux(int tip){
        boolean permissionCheck = AndroidUtils.checkPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE);
        if (!permissionCheck) {
            return;
        }

        // Only the easy3D folder is asked for: getExternalFilesDir makes a folder of any subpath it
        // is given, and a folder would pass the exists check below.
        String ficAux = getExternalFilesDir("easy3D").getPath() + "/stlaux.stl";
        File ficheroAux = new File(ficAux);

        // With no helper file, the empty scene from onCreate stays.
        if (ficheroAux.exists() == false) return;

        paramUri2 = Uri.parse("file://"+ficheroAux.getAbsolutePath());
        paramUri = URI.create(paramUri2.toString());
        // 1 marks the model as STL for SceneLoader.
        paramType = 1;

        // The rebuild replaces the buttons bound in onCreate, so they are looked up again below.
        creaEscena("stlaux.stl");

        boton203 = (ImageButton) findViewById(R.id.Button203);
        boton203.setBackgroundColor(Color.YELLOW);
        boton204 = (ImageButton) findViewById(R.id.Button204);
        boton204.setBackgroundColor(Color.YELLOW);

        boton203.setOnClickListener(view -> {
            scene.toggleWireframe();
            boton203.setVisibility(View.GONE);
            boton204.setVisibility(View.VISIBLE);
        });

        boton204.setOnClickListener(view -> {
            scene.toggleWireframe();
            boton204.setVisibility(View.GONE);
            boton203.setVisibility(View.VISIBLE);
        });
        // Only the first toggle is shown; pressing it hides itself and shows the other.
        boton203.setVisibility(View.VISIBLE);
    }


    //  ---  Load model & texture dialogs

    private void loadModelFromAssets() {
        // Lists only files under the "models" asset folder whose names match the OBJ/STL/DAE
        // pattern.
        AssetUtils.createChooserDialog(this, "Select file", null, "models", SUPPORTED_FILE_TYPES_REGEX, file -> {
            if (file != null) {
                ContentUtils.provideAssets(this);
                // Uses the package name as the URI authority and the chosen asset path as its
                // path.
                paramUri2 = Uri.parse("assets://" + getPackageName() + "/" + file);
                paramUri = URI.create(paramUri2.toString());


                String uriPath = paramUri2.getPath(); // "/path/foo/story.mp3"
                // The chooser pattern ensures a dot exists. It takes any case, so the extension is
                // compared in lower case: a name such as ".STL" loads as STL.
                extension = uriPath.substring(uriPath.lastIndexOf(".")).toLowerCase();
                // For example, "teapot.dae" gives ".dae" and type 2. If none of the three matches,
                // paramType keeps its previous value.
                if(extension.equals(".stl") | extension.equals(".obj") | extension.equals(".dae")){
                    if (extension.equals(".obj")) paramType = 0;
                    else if (extension.equals(".stl")) paramType = 1;
                    else if (extension.equals(".dae")) paramType = 2;
                }
                // The model's path also becomes the renderer's file name.
                creaEscena(uriPath);
            }
        });
    }



    private void loadModelFromSdCard() {
        boolean permissionCheck = AndroidUtils.checkPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE);
        if (!permissionCheck) {
            return;
        }

        // No starting folder is given, so the chooser opens wherever FileUtils defaults.
        FileUtils.createChooserDialog(this, "Select file", null, null, SUPPORTED_FILE_TYPES_REGEX, file -> {
            if (file != null) {
                // Records the chosen file's folder as ContentUtils' current folder before the
                // model is loaded.
                ContentUtils.setCurrentDir(file.getParentFile());
                String fileName = file.getAbsolutePath();
                Uri paramUri3 = Uri.parse("file://" + fileName);

                try {
                    paramUri = URI.create(paramUri3.toString());
                } catch (Exception ex) {
                    try {
                        String uriStrFixed = new URI(paramUri3.getScheme(), paramUri3.getAuthority(),
                                paramUri3.getPath(), paramUri3.getQuery(), paramUri3.getFragment()).toString();
                        paramUri = new URI(uriStrFixed);
                    } catch (URISyntaxException e) {
                        Toast.makeText(this, "Error: " + paramUri3.toString(), Toast.LENGTH_LONG).show();
                        // If both ways fail, a toast names the Uri and the current scene is kept.
                        return;
                    }
                }

                String uriPath = paramUri3.getPath(); // "/path/foo/story.mp3"
                // The chooser pattern requires the name to end in one of the three extensions, so
                // the last dot starts it even when a folder name has dots: "/sdcard/v1.2/Part.Obj"
                // gives ".obj".
                extension = uriPath.substring(uriPath.lastIndexOf(".")).toLowerCase();
                if(extension.equals(".stl") | extension.equals(".obj") | extension.equals(".dae")){
                    if (extension.equals(".obj")) paramType = 0;
                    else if (extension.equals(".stl")) paramType = 1;
                    else if (extension.equals(".dae")) paramType = 2;
                }
                creaEscena(uriPath);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return;

        // This code equals REQUEST_READ_EXTERNAL_STORAGE, since both are 1000.
        if (requestCode == REQUEST_CODE_LOAD_TEXTURE) {
            final Uri selectedTexture = data.getData();
            if (selectedTexture != null) {
                Log.i("ModelActivity", "Loading texture '" + selectedTexture + "'");
                try {
                    ContentUtils.setThreadActivity(this);
                    this.scene.loadTexture(null, selectedTexture);
                } catch (IOException ex) {
                    Log.e("ModelActivity", "Error loading texture: " + ex.getMessage(), ex);
                    Toast.makeText(this, "Error loading texture '" + selectedTexture + "'. " + ex.getMessage(), Toast.LENGTH_LONG).show();
                } finally {
                    // Clears the activity reference even when loadTexture throws.
                    ContentUtils.setThreadActivity(null);
                }
            }
        }
    }



    @Override
    public boolean onEvent(EventObject event) {
        if (event instanceof ModelRenderer.ViewEvent) {
            ModelRenderer.ViewEvent ev = (ModelRenderer.ViewEvent) event;
            // Only surface size changes matter here; the new width and height give touch
            // coordinates their range before the controller is attached to the view.
            if (ev.getCode() == ModelRenderer.ViewEvent.Code.SURFACE_CHANGED) {
                touchController.setSize(ev.getWidth(), ev.getHeight());
                gLView.setTouchController(touchController);
            }
        }
        // Returns true for every event, handled or not.
        return true;
    }


}
