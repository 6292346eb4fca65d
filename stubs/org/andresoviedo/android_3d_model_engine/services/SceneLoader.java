// Stand-in for the viewer engine's scene loader: init() opens the chosen model (assets:// from the app's
// assets, file:// from storage) and reads its triangles from ASCII or binary STL, OBJ (v/f, faces split
// as fans) or a minimal DAE (positions of each mesh and its triangles/polylist/polygons). It counts
// them, fits the camera to them and keeps any load or parse error for the renderer to show.
package org.andresoviedo.android_3d_model_engine.services;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.event.EventListener;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SceneLoader implements EventListener {

	private final Activity parent;
	private final URI uri;
	private final int type;
	private GLSurfaceView view;
	private final Camera camera = new Camera();

	// x,y,z of the 3 vertices of each triangle, and each vertex's (face) normal
	private volatile float[] vertices, normales;
	private volatile String error;
	private volatile boolean wireframe;
	private Bitmap textura;

	// type: -1 unknown (taken from the extension), 0 obj, 1 stl, 2 dae
	public SceneLoader(Activity parent, URI uri, int type, GLSurfaceView view) {
		this.parent = parent;
		this.uri = uri;
		this.type = type;
		this.view = view;
	}

	public void setView(ModelSurfaceView view) {
		this.view = view;
	}

	/**
	 * Parses the model and fits the camera on the calling thread before returning, whereas the
	 * engine's own loader does the parsing in a background task and hands the objects to the scene
	 * when it finishes.
	 */
	public void init() {
		if (uri == null) return;
		String ruta = uri.getPath() == null ? "" : uri.getPath();
		int tipo = type;
		if (tipo < 0 || tipo > 2) {
			String r = ruta.toLowerCase();
			tipo = r.endsWith(".obj") ? 0 : r.endsWith(".stl") ? 1 : r.endsWith(".dae") ? 2 : -1;
		}
		try {
			byte[] datos = lee(abre(ruta));
			float[] v;
			if (tipo == 0) v = leeObj(datos);
			else if (tipo == 1) v = leeStl(datos);
			else if (tipo == 2) v = leeDae(datos);
			else throw new IOException("unknown model type");
			if (v.length == 0) throw new IOException("no triangles");
			normales = calNormales(v);
			encuadra(v);
			vertices = v;
		} catch (IOException e) {
			error = "Error loading " + ruta + ": " + e.getMessage();
		} catch (Exception e) {
			error = "Error loading " + ruta + ": malformed data (" + e.getMessage() + ")";
		}
	}

	public Camera getCamera() {
		return camera;
	}

	public void toggleWireframe() {
		wireframe = !wireframe;
	}

	public void toggleAnimation() {
		// the stand-in viewer has no animations
	}

	// decodes the picked image; the stand-in renderer draws no textures, so it is only kept
	public void loadTexture(Object model, Uri uri) throws IOException {
		byte[] d = lee(parent.getContentResolver().openInputStream(uri));
		Bitmap b = BitmapFactory.decodeByteArray(d, 0, d.length);
		if (b == null) throw new IOException("not an image: " + uri);
		textura = b;
	}

	// touches are handled by the camera controller
	@Override
	public boolean onEvent(EventObject event) {
		return false;
	}

	public float[] getVertices() {
		return vertices;
	}

	public float[] getNormales() {
		return normales;
	}

	public int getTriangulos() {
		float[] v = vertices;
		return v == null ? 0 : v.length / 9;
	}

	public String getError() {
		return error;
	}

	public boolean isWireframe() {
		return wireframe;
	}

	private InputStream abre(String ruta) throws IOException {
		if ("assets".equals(uri.getScheme())) return parent.getAssets().open(ruta.substring(1));
		if ("file".equals(uri.getScheme())) return new FileInputStream(ruta);
		throw new IOException("cannot open " + uri);
	}

	private static byte[] lee(InputStream in) throws IOException {
		if (in == null) throw new IOException("no data");
		try (InputStream i = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = i.read(b)) > 0; ) out.write(b, 0, n);
			return out.toByteArray();
		}
	}

	// binary if the size fits the count at byte 80, otherwise ASCII (facet ... 3 vertex ... endfacet)
	private static float[] leeStl(byte[] d) throws IOException {
		if (d.length >= 84) {
			ByteBuffer bb = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
			long n = bb.getInt(80) & 0xffffffffL;
			if (84 + 50 * n == d.length) {
				float[] v = new float[(int) n * 9];
				for (int t = 0; t < n; t++)
					for (int k = 0; k < 9; k++) v[t * 9 + k] = bb.getFloat(84 + 50 * t + 12 + 4 * k);
				return v;
			}
		}
		String[] pal = new String(d, StandardCharsets.US_ASCII).trim().split("\\s+");
		if (!pal[0].equals("solid")) throw new IOException("not an STL file");
		Lista v = new Lista();
		int facetas = 0;
		for (int i = 0; i < pal.length; i++) {
			if (pal[i].equals("facet")) facetas++;
			else if (pal[i].equals("vertex")) {
				for (int k = 1; k <= 3; k++) v.add(Float.parseFloat(pal[i + k]));
				i += 3;
			}
		}
		if (v.n != facetas * 9) throw new IOException("malformed STL: " + facetas + " facets, " + v.n / 3 + " vertices");
		return v.toArray();
	}

	private static float[] leeObj(byte[] d) {
		List<float[]> ver = new ArrayList<>();
		Lista v = new Lista();
		for (String linea : new String(d, StandardCharsets.UTF_8).split("\n")) {
			String[] p = linea.trim().split("\\s+");
			if (p[0].equals("v")) {
				ver.add(new float[]{Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3])});
			} else if (p[0].equals("f")) {
				if (p.length < 4) throw new IllegalArgumentException("face with less than 3 vertices");
				float[][] cara = new float[p.length - 1][];
				for (int j = 1; j < p.length; j++) {
					int barra = p[j].indexOf('/');
					int i = Integer.parseInt(barra < 0 ? p[j] : p[j].substring(0, barra));
					cara[j - 1] = ver.get(i < 0 ? ver.size() + i : i - 1);
				}
				abanico(cara, v);
			}
		}
		return v.toArray();
	}

	private static float[] leeDae(byte[] d) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(d));
		Lista v = new Lista();
		NodeList mallas = doc.getElementsByTagName("mesh");
		for (int m = 0; m < mallas.getLength(); m++) {
			Element malla = (Element) mallas.item(m);
			Map<String, float[]> fuentes = new HashMap<>();
			for (Element s : hijos(malla, "source")) {
				NodeList fa = s.getElementsByTagName("float_array");
				if (fa.getLength() > 0) fuentes.put(s.getAttribute("id"), numeros(fa.item(0).getTextContent()));
			}
			for (Element ve : hijos(malla, "vertices"))
				for (Element in : hijos(ve, "input"))
					if (in.getAttribute("semantic").equals("POSITION"))
						fuentes.put(ve.getAttribute("id"), fuentes.get(in.getAttribute("source").substring(1)));
			for (Node n = malla.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element)) continue;
				Element prim = (Element) n;
				String tag = prim.getTagName();
				if (!tag.equals("triangles") && !tag.equals("polylist") && !tag.equals("polygons")) continue;
				int paso = 1, desp = 0;
				float[] pos = null;
				for (Element in : hijos(prim, "input")) {
					int o = Integer.parseInt(in.getAttribute("offset"));
					paso = Math.max(paso, o + 1);
					if (in.getAttribute("semantic").equals("VERTEX")) {
						desp = o;
						pos = fuentes.get(in.getAttribute("source").substring(1));
					}
				}
				if (pos == null) throw new IOException("no VERTEX positions in <" + tag + ">");
				List<int[]> polis = new ArrayList<>();
				List<Element> ps = hijos(prim, "p");
				if (tag.equals("polygons")) {
					for (Element p : ps) polis.add(enteros(p.getTextContent()));
				} else if (!ps.isEmpty()) {
					int[] p = enteros(ps.get(0).getTextContent());
					int[] vc;
					if (tag.equals("triangles")) {
						vc = new int[p.length / (3 * paso)];
						Arrays.fill(vc, 3);
					} else vc = enteros(hijos(prim, "vcount").get(0).getTextContent());
					for (int k = 0, i = 0; k < vc.length; i += vc[k++] * paso)
						polis.add(Arrays.copyOfRange(p, i, i + vc[k] * paso));
				}
				for (int[] p : polis) {
					float[][] cara = new float[p.length / paso][];
					for (int j = 0; j < cara.length; j++) {
						int i = p[j * paso + desp] * 3;
						cara[j] = new float[]{pos[i], pos[i + 1], pos[i + 2]};
					}
					if (cara.length >= 3) abanico(cara, v);
				}
			}
		}
		return v.toArray();
	}

	// a face of k vertices as k-2 triangles around its first vertex
	private static void abanico(float[][] cara, Lista v) {
		for (int j = 1; j + 1 < cara.length; j++)
			for (float[] p : new float[][]{cara[0], cara[j], cara[j + 1]}) {
				v.add(p[0]);
				v.add(p[1]);
				v.add(p[2]);
			}
	}

	private static List<Element> hijos(Element e, String tag) {
		List<Element> l = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) l.add((Element) n);
		return l;
	}

	private static float[] numeros(String s) {
		s = s.trim();
		if (s.isEmpty()) return new float[0];
		String[] p = s.split("\\s+");
		float[] f = new float[p.length];
		for (int i = 0; i < p.length; i++) f[i] = Float.parseFloat(p[i]);
		return f;
	}

	private static int[] enteros(String s) {
		s = s.trim();
		if (s.isEmpty()) return new int[0];
		String[] p = s.split("\\s+");
		int[] r = new int[p.length];
		for (int i = 0; i < p.length; i++) r[i] = Integer.parseInt(p[i]);
		return r;
	}

	private static float[] calNormales(float[] v) {
		float[] n = new float[v.length];
		for (int t = 0; t < v.length; t += 9) {
			float ax = v[t + 3] - v[t], ay = v[t + 4] - v[t + 1], az = v[t + 5] - v[t + 2];
			float bx = v[t + 6] - v[t], by = v[t + 7] - v[t + 1], bz = v[t + 8] - v[t + 2];
			float nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
			for (int k = 0; k < 9; k += 3) {
				n[t + k] = nx;
				n[t + k + 1] = ny;
				n[t + k + 2] = nz;
			}
		}
		return n;
	}

	private void encuadra(float[] v) {
		float[] min = {v[0], v[1], v[2]}, max = {v[0], v[1], v[2]};
		for (int i = 0; i < v.length; i++) {
			min[i % 3] = Math.min(min[i % 3], v[i]);
			max[i % 3] = Math.max(max[i % 3], v[i]);
		}
		camera.encuadra(min, max);
	}

	private static final class Lista {
		float[] a = new float[1024];
		int n;

		void add(float f) {
			if (n == a.length) a = Arrays.copyOf(a, n * 2);
			a[n++] = f;
		}

		float[] toArray() {
			return Arrays.copyOf(a, n);
		}
	}
}
