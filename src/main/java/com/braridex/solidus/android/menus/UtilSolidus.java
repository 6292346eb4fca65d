package com.braridex.solidus.android.menus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Utilidades de geometria comunes: vectores, normales, distancias, carga de buferes de TriEle y
 * colores de caras y lineas. Layout de los buferes: 4 vertices de 7 floats (x,y,z,r,g,b,a) en
 * 0, 7, 14 y 21; 28 es el flag; 29..31 (lineas) o 29..40 (caras) los datos extra.
 * Las normalizaciones dividen por la longitud sin comprobarla: longitud 0 da NaN.
 */
public class UtilSolidus {

	// Color del solido actual (naranja por defecto, como Croquis.colorS). Se escribe desde fuera.
	public static float[] colS = {1.0f, 0.5f, 0.0f, 1.0f};
	// Color de las caras de seccion (corte), opaco. Triangulacion copia su [3] al alfa.
	public float[] coSec = {0.55f, 0.6f, 0.7f, 1.0f};
	// Color indice de las caras trianguladas.
	public float[] colI = {0.8f, 0.8f, 0.8f, 1.0f};
	// Azul: lineas de vistas (DemoActivity.creaLin).
	public float[] colA = {0.0f, 0.0f, 1.0f, 1.0f};
	// Verde: lineas de croquis.
	public float[] colV = {0.0f, 1.0f, 0.0f, 1.0f};

	// Posicion del color de cada vertice en el bufer.
	private static final int[] COLOR_VER = {3, 10, 17, 24};

	public UtilSolidus() {
	}

	/** c = a x b. */
	public void crosProd(float[] a, float[] b, float[] c) {
		float x = a[1] * b[2] - a[2] * b[1];
		float y = a[2] * b[0] - a[0] * b[2];
		float z = a[0] * b[1] - a[1] * b[0];
		c[0] = x;
		c[1] = y;
		c[2] = z;
	}

	/**
	 * Bufer nuevo (directo, orden nativo) con capacidad v.length y copia de v. Nunca envuelve v:
	 * los llamadores reutilizan el array.
	 */
	public void cargaVerBufer(TriEle te, float[] v) {
		te.vertexBuffer = ByteBuffer
				.allocateDirect(v.length * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		te.vertexBuffer.put(v).position(0);
	}

	/** Igual que cargaVerBufer, en cotasBuffer (42 floats). */
	public void cargaCotasBufer(TriEle te, float[] c) {
		te.cotasBuffer = ByteBuffer
				.allocateDirect(c.length * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		te.cotasBuffer.put(c).position(0);
	}

	/** Normal unitaria (r - p) x (q - p), nueva. */
	public float[] calVectorNormal(float[] p, float[] q, float[] r) {
		float[] a = {q[0] - p[0], q[1] - p[1], q[2] - p[2]};
		float[] b = {r[0] - p[0], r[1] - p[1], r[2] - p[2]};
		float[] vn = new float[3];
		crosProd(b, a, vn);
		return normalice(vn);
	}

	/** Normal inversa: (q - p) x (r - p) unitaria, es decir -calVectorNormal. */
	public float[] calVectorNormalI(float[] p, float[] q, float[] r) {
		float[] a = {q[0] - p[0], q[1] - p[1], q[2] - p[2]};
		float[] b = {r[0] - p[0], r[1] - p[1], r[2] - p[2]};
		float[] vn = new float[3];
		crosProd(a, b, vn);
		return normalice(vn);
	}

	/** Longitud de la linea: |v(14..16) - v(0..2)|. */
	public float cota3D(TriEle te) {
		float dx = te.vertexBuffer.get(14) - te.vertexBuffer.get(0);
		float dy = te.vertexBuffer.get(15) - te.vertexBuffer.get(1);
		float dz = te.vertexBuffer.get(16) - te.vertexBuffer.get(2);
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** Distancia entre dos puntos. */
	public float cota3D2P(float[] a, float[] b) {
		float dx = b[0] - a[0];
		float dy = b[1] - a[1];
		float dz = b[2] - a[2];
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** Distancia con signo de p al plano por c de normal n: (p - c).n / |n|. */
	public float distanciaPuntoPlano(float[] p, float[] c, float[] n) {
		float d = (p[0] - c[0]) * n[0] + (p[1] - c[1]) * n[1] + (p[2] - c[2]) * n[2];
		return d / (float) Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
	}

	/** Normaliza v en el sitio y lo devuelve (el mismo array). */
	public float[] normalice(float[] v) {
		float lon = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
		v[0] /= lon;
		v[1] /= lon;
		v[2] /= lon;
		return v;
	}

	/** Normaliza v en el sitio. */
	public void normalice2(float[] v) {
		normalice(v);
	}

	/** Coordenada 2D de p sobre el eje unitario del plano: eje.p. */
	public float punto3D2D(float[] eje, float[] p) {
		return eje[0] * p[0] + eje[1] * p[1] + eje[2] * p[2];
	}

	/**
	 * Punto de cruce de la recta a1-a2 con la recta b1-b2 (nuevo). Para rectas que no se cortan
	 * da el punto medio de los puntos mas proximos; rectas paralelas dan NaN.
	 */
	public float[] puntoCruceLineas2(float[] a1, float[] a2, float[] b1, float[] b2) {
		float[] u = {a2[0] - a1[0], a2[1] - a1[1], a2[2] - a1[2]};
		float[] v = {b2[0] - b1[0], b2[1] - b1[1], b2[2] - b1[2]};
		float[] w = {a1[0] - b1[0], a1[1] - b1[1], a1[2] - b1[2]};
		float a = punto3D2D(u, u);
		float b = punto3D2D(u, v);
		float c = punto3D2D(v, v);
		float d = punto3D2D(u, w);
		float e = punto3D2D(v, w);
		float den = a * c - b * b;
		float s = (b * e - c * d) / den;
		float t = (a * e - b * d) / den;
		float[] pc = new float[3];
		for (int i = 0; i < 3; i++) {
			pc[i] = ((a1[i] + s * u[i]) + (b1[i] + t * v[i])) / 2f;
		}
		return pc;
	}

	/** Direccion unitaria de la linea, v(14..16) - v(0..2) (nueva). */
	public float[] vector3D(TriEle te) {
		float[] v = new float[3];
		v[0] = te.vertexBuffer.get(14) - te.vertexBuffer.get(0);
		v[1] = te.vertexBuffer.get(15) - te.vertexBuffer.get(1);
		v[2] = te.vertexBuffer.get(16) - te.vertexBuffer.get(2);
		return normalice(v);
	}

	/** Direccion unitaria de a hacia b, b - a (nueva). */
	public float[] vector3D2P(float[] a, float[] b) {
		float[] v = {b[0] - a[0], b[1] - a[1], b[2] - a[2]};
		return normalice(v);
	}

	/** {v(0..2), punto medio, v(14..16)} de la linea. */
	public float[] retornaPuntosTE(TriEle te) {
		float[] p = new float[9];
		for (int i = 0; i < 3; i++) {
			p[i] = te.vertexBuffer.get(i);
			p[6 + i] = te.vertexBuffer.get(14 + i);
			p[3 + i] = (p[i] + p[6 + i]) / 2f;
		}
		return p;
	}

	/** Pinta la linea de rojo (error de tangencia). */
	public void colorLineaRojo(TriEle te) {
		pintaColor(te, 1.0f, 0.0f, 0.0f);
	}

	/** Pinta de verde todos los elementos del croquis abierto (SR.listaPoli). */
	public void colorCroquisVerde() {
		synchronized (SR.listaSolidos) {
			for (TriEle te : SR.listaPoli) {
				pintaColor(te, colV[0], colV[1], colV[2]);
			}
		}
	}

	/** Devuelve a la cara lateral el color de su croquis (codCroquis == codtri). */
	public void retColCaraL(TriEle te) {
		float[] col = colorCroquis(te.codtri);
		pintaColor(te, col[0], col[1], col[2]);
	}

	/** Devuelve el color de su croquis a todas las caras tipo 4 de codigo codtri. */
	public void retColCaraS(byte codtri) {
		float[] col = colorCroquis(codtri);
		synchronized (SR.listaSolidos) {
			for (TriEle te : SR.listaSolidos) {
				if (te.tipo == 4 && te.codtri == codtri) {
					pintaColor(te, col[0], col[1], col[2]);
				}
			}
		}
	}

	/** SR.mLineaD.lCor = a, b, c, d (4 puntos). */
	public void llenaArrayLinea2(float[] a, float[] b, float[] c, float[] d) {
		float[] l = SR.mLineaD.lCor;
		for (int i = 0; i < 3; i++) {
			l[i] = a[i];
			l[3 + i] = b[i];
			l[6 + i] = c[i];
			l[9 + i] = d[i];
		}
	}

	// colorS del ultimo croquis con ese codigo; colS si no hay ninguno.
	private float[] colorCroquis(byte cod) {
		float[] col = colS;
		for (Croquis c : SR.listaCroquis) {
			if (c.codCroquis == cod) col = c.colorS;
		}
		return col;
	}

	// r,g,b en los cuatro vertices; el alfa no se toca.
	void pintaColor(TriEle te, float r, float g, float b) {
		for (int k : COLOR_VER) {
			te.vertexBuffer.put(k, r);
			te.vertexBuffer.put(k + 1, g);
			te.vertexBuffer.put(k + 2, b);
		}
	}

	/**
	 * Contorno cerrado: cada extremo de cada entidad de SR.listaPoli coincide (0.001) con un
	 * extremo de otra. Vale para varios contornos (huecos) y entidades en cualquier sentido.
	 */
	public boolean validaCierreCroquis(Croquis c) {
		synchronized (SR.listaSolidos) {
			for (TriEle a : SR.listaPoli) {
				for (int ia = 0; ia <= 14; ia += 14) {
					boolean unido = false;
					for (TriEle b : SR.listaPoli) {
						if (b == a) continue;
						for (int ib = 0; ib <= 14 && !unido; ib += 14) {
							float dx = a.vertexBuffer.get(ia) - b.vertexBuffer.get(ib);
							float dy = a.vertexBuffer.get(ia + 1) - b.vertexBuffer.get(ib + 1);
							float dz = a.vertexBuffer.get(ia + 2) - b.vertexBuffer.get(ib + 2);
							unido = dx * dx + dy * dy + dz * dz < 1e-6f;
						}
						if (unido) break;
					}
					if (!unido) return false;
				}
			}
		}
		return true;
	}

	/**
	 * True when SR.listaPoli already holds a closed contour: a run of elements, each starting where
	 * the one before ends, whose last end comes back to the start of its first (within 0.0001).
	 */
	public boolean validaCierreCroquis1(Croquis c) {
		synchronized (SR.listaSolidos) {
			float[] ini = null, fin = null;
			int n = 0;
			for (TriEle te : SR.listaPoli) {
				float[] a = {te.vertexBuffer.get(0), te.vertexBuffer.get(1), te.vertexBuffer.get(2)};
				if (fin == null || cota3D2P(fin, a) > 0.0001f) {
					ini = a;
					n = 0;
				}
				fin = new float[] {te.vertexBuffer.get(14), te.vertexBuffer.get(15), te.vertexBuffer.get(16)};
				n++;
				if (n > 1 && cota3D2P(fin, ini) <= 0.0001f) return true;
			}
		}
		return false;
	}

	/** Angulo en grados (0..180) entre las direcciones de las dos lineas, v(14..16) - v(0..2). */
	public float calculaAnguloLineasF(TriEle a, TriEle b) {
		float[] da = vector3D(a);
		float[] db = vector3D(b);
		float c = punto3D2D(da, db);
		return (float) Math.toDegrees(Math.acos(Math.max(-1f, Math.min(1f, c))));
	}

	/**
	 * Caras del sólido codtri que corta el rayo desde p (un poco por detrás) según n: con p sobre
	 * una cara, 2 o más si n entra en el sólido y 1 si sale.
	 */
	public int verificaDirNormal(float[] n, byte codtri, float[] p) {
		float[] d = ejesPlano(n)[2];
		float[] o = {p[0] - d[0] * 1e-3f, p[1] - d[1] * 1e-3f, p[2] - d[2] * 1e-3f};
		float[] hit = new float[3];
		int cortes = 0;
		synchronized (SR.listaSolidos) {
			for (TriEle t : superficies(codtri)) {
				if (rayoCara(o, d, t, hit) >= 0) cortes++;
			}
		}
		return cortes;
	}

	/**
	 * 2 cuando la normal n en el punto p de la superficie del solido codtri apunta hacia dentro:
	 * el rayo desde p cruza sus caras (flag 2 y entidades extruidas) un numero impar de veces
	 * (cruces a la misma distancia, de caras vecinas, cuentan uno); 1 si apunta hacia fuera.
	 */
	public int verificaDirNormal2(float[] n, byte codtri, float[] p) {
		float[] lejos = {p[0] + n[0], p[1] + n[1], p[2] + n[2]};
		float[] q = new float[3];
		ArrayList<Float> cruces = new ArrayList<Float>();
		synchronized (SR.listaSolidos) {
			for (TriEle t : SR.listaSolidos) {
				if (t.codtri != codtri || t.vertexBuffer.capacity() <= 28) continue;
				if (t.vertexBuffer.get(28) != 2f && !(t.codope != 0 && (t.tipo == 1 || t.tipo == 3 || t.tipo == 5))) continue;
				float[][] v = new float[4][3];
				for (int i = 0; i < 4; i++) {
					for (int k = 0; k < 3; k++) v[i][k] = t.vertexBuffer.get(i * 7 + k);
				}
				TriangleRay[] tri = {new TriangleRay(v[0], v[1], v[2]), new TriangleRay(v[1], v[3], v[2])};
				for (TriangleRay tr : tri) {
					if (tr.intersectRayTri(p, lejos, tr, q) != 1) continue;
					float d = cota3D2P(p, q);
					if (d < 1e-4f) continue;
					boolean visto = false;
					for (float c : cruces) visto |= Math.abs(c - d) < 1e-4f;
					if (!visto) cruces.add(d);
					break;
				}
			}
		}
		return cruces.size() % 2 == 1 ? 2 : 1;
	}

	/**
	 * Sentido de las caras del croquis codCro (las que escribe el STL: codtri == codCro, flag 28
	 * no nulo, tipo no 2 ni 6). 0 si la normal del orden de sus vertices, la del triangulo
	 * (v0, v2, v1) = calVectorNormalI(v0, v2, v1), sale del solido; 1 si entra. Lo decide el
	 * signo del volumen de los triangulos (v0,v2,v1) y (v2,v3,v1) visto desde el centro de sus
	 * vertices. Sin caras, 0.
	 */
	public int verificaDirNorExtru(byte codCro) {
		float[] c = new float[3];
		int nv = 0;
		double vol = 0;
		synchronized (SR.listaSolidos) {
			for (TriEle te : SR.listaSolidos) {
				if (!caraSTL(te, codCro)) continue;
				for (int k = 0; k < 28; k += 7) {
					c[0] += te.vertexBuffer.get(k);
					c[1] += te.vertexBuffer.get(k + 1);
					c[2] += te.vertexBuffer.get(k + 2);
					nv++;
				}
			}
			if (nv == 0) return 0;
			c[0] /= nv;
			c[1] /= nv;
			c[2] /= nv;
			for (TriEle te : SR.listaSolidos) {
				if (!caraSTL(te, codCro)) continue;
				vol += volTetra(te, 0, 14, 7, c) + volTetra(te, 14, 21, 7, c);
			}
		}
		return vol >= 0 ? 0 : 1;
	}

	private static boolean caraSTL(TriEle te, byte codCro) {
		return te.codtri == codCro && te.vertexBuffer.get(28) != 0 && te.tipo != 2 && te.tipo != 6;
	}

	// 6 veces el volumen con signo del tetraedro (c, a, b, d); a, b, d son desplazamientos de vertice.
	private static double volTetra(TriEle te, int a, int b, int d, float[] c) {
		double[] u = new double[3], v = new double[3], w = new double[3];
		for (int i = 0; i < 3; i++) {
			u[i] = te.vertexBuffer.get(a + i) - c[i];
			v[i] = te.vertexBuffer.get(b + i) - c[i];
			w[i] = te.vertexBuffer.get(d + i) - c[i];
		}
		return u[0] * (v[1] * w[2] - v[2] * w[1]) + u[1] * (v[2] * w[0] - v[0] * w[2])
				+ u[2] * (v[0] * w[1] - v[1] * w[0]);
	}

	/**
	 * Distancia minima entre segmentos (0..2 a 14..16) no contiguos del croquis abierto
	 * (SR.listaPoli sin los marcados matriz o simetria), tomado como contorno cerrado: 0 si dos se
	 * cruzan o se tocan. 100 si no hay dos no contiguos.
	 */
	public float verticeSobLin() {
		List<TriEle> lin = new ArrayList<TriEle>();
		for (TriEle t : SR.listaPoli) if (!(t.matriz | t.simetria)) lin.add(t);
		int n = lin.size();
		float min = 100f;
		for (int i = 0; i < n; i++) {
			for (int j = i + 2; j < n; j++) {
				if (i == 0 && j == n - 1) continue;
				float d = distanciaSegmentos(lin.get(i), lin.get(j));
				if (d < min) min = d;
			}
		}
		return min;
	}

	// Distancia entre los segmentos a y b: puntos mas proximos con los parametros limitados a [0,1].
	private float distanciaSegmentos(TriEle a, TriEle b) {
		float[] p = {a.vertexBuffer.get(0), a.vertexBuffer.get(1), a.vertexBuffer.get(2)};
		float[] q = {b.vertexBuffer.get(0), b.vertexBuffer.get(1), b.vertexBuffer.get(2)};
		float[] u = {a.vertexBuffer.get(14) - p[0], a.vertexBuffer.get(15) - p[1], a.vertexBuffer.get(16) - p[2]};
		float[] v = {b.vertexBuffer.get(14) - q[0], b.vertexBuffer.get(15) - q[1], b.vertexBuffer.get(16) - q[2]};
		float[] w = {p[0] - q[0], p[1] - q[1], p[2] - q[2]};
		float uu = punto3D2D(u, u), uv = punto3D2D(u, v), vv = punto3D2D(v, v);
		float uw = punto3D2D(u, w), vw = punto3D2D(v, w);
		float den = uu * vv - uv * uv;
		float s = den > 1e-12f ? limita((uv * vw - vv * uw) / den) : 0f;
		float t = vv > 1e-12f ? limita((uv * s + vw) / vv) : 0f;
		s = uu > 1e-12f ? limita((uv * t - uw) / uu) : 0f;
		float[] d = new float[3];
		for (int k = 0; k < 3; k++) d[k] = w[k] + s * u[k] - t * v[k];
		return (float) Math.sqrt(punto3D2D(d, d));
	}

	private static float limita(float x) {
		return x < 0f ? 0f : (x > 1f ? 1f : x);
	}

	/**
	 * Corte lateral: el croquis codCro de SR.listaPoli (en un plano tangente a la cara lateral cara
	 * de su sólido) taladra el sólido a lo largo de su normal, de la superficie de entrada a la
	 * siguiente. Las caras taladradas quedan ocultas (ocultaCara, codcorte = codCro) y las sustituyen
	 * trozos tipo 2 fuera del hueco; las paredes del hueco son elementos tipo 6. Todo lo nuevo lleva
	 * codtri = codCro. semilla comprueba la forma del croquis y la cara; b5 omite las colisiones
	 * y deja a la vista, en rojo, los rayos que hallaron los puntos de corte (SR.muestraRayos).
	 * Devuelve 0 o el código de error de visualizaErrorCorteLat.
	 */
	public int corteLatExtru(TriEle cara, byte codCro, Croquis croCara, boolean semilla,
			boolean b5, int modo) {
		if (cara == null || croCara == null) return 8;
		List<TriEle> cro = new ArrayList<TriEle>();
		for (TriEle t : SR.listaPoli) if (t.codtri == codCro) cro.add(t);
		if (cro.size() < 3) return 12;
		TriEle e0 = cro.get(0);
		if (semilla) {
			// Solo cuadrado, hexágono, círculo o rectángulo
			if (e0.nTArco < 1 || e0.nTArco > 4) return 7;
			// Paredes de otro corte: cara interior
			if (croCara.tipope == 4 || croCara.tipope == 8 || croCara.tipope == 9) return 6;
			if (croCara.tipope == 11) return 9;
		}
		byte b = cara.codtri;
		synchronized (SR.listaSolidos) {
			List<TriEle> sup = superficies(b);
			if (sup.isEmpty()) return 8;
			float[] d = direccionInterior(e0, sup);
			int n = cro.size();
			// Entrada y salida de los extremos 0 y 14 de cada elemento
			float[][] ent = new float[2 * n][];
			float[][] sal = new float[2 * n][];
			List<TriEle> carasE = new ArrayList<TriEle>();
			List<TriEle> carasS = new ArrayList<TriEle>();
			int sinEntrada = 0;
			for (int i = 0; i < 2 * n; i++) {
				float[] p = punto(cro.get(i / 2), i % 2 == 0 ? 0 : 14);
				float[] o = {p[0] - d[0] * 0.01f, p[1] - d[1] * 0.01f, p[2] - d[2] * 0.01f};
				TriEle[] caras = new TriEle[2];
				float[][] pts = cortesRayo(o, d, sup, caras);
				if (pts[0] == null) {
					sinEntrada++;
					continue;
				}
				if (caras[0].tipo == 4 || caras[0].tipo == 0) return 10;
				if (!b5 && esPared(caras[0], b)) return 2;
				if (pts[1] == null) return 1;
				if (caras[1] == caras[0]) return 5;
				if (!b5 && caras[1].tipo == 6) return 3;
				if (caras[1].tipo == 4 || caras[1].tipo == 0) return 4;
				ent[i] = pts[0];
				sal[i] = pts[1];
				if (!carasE.contains(caras[0])) carasE.add(caras[0]);
				if (!carasS.contains(caras[1])) carasS.add(caras[1]);
			}
			if (sinEntrada == 2 * n) return 8;
			if (sinEntrada > 0) return 12;
			float[][] contorno = new float[n][];
			for (int i = 0; i < n; i++) contorno[i] = punto(cro.get(i), 0);
			for (TriEle f : carasE) taladraCara(f, contorno, d, codCro);
			for (TriEle f : carasS) taladraCara(f, contorno, Vector.scalarProduct(-1f, d), codCro);
			// Paredes del hueco, recorridas en sentido antihorario alrededor de d: el STL (tipope 8 y
			// 9) las lee en el orden 0, 7, 14 y así miran al hueco
			float area = areaContorno(cro, codCro, d);
			for (int i = 0; i < n; i++) {
				int a = area > 0 ? 2 * i : 2 * i + 1, z = area > 0 ? 2 * i + 1 : 2 * i;
				float[] v = new float[41];
				ponPunto(v, 0, ent[a]);
				ponPunto(v, 7, sal[a]);
				ponPunto(v, 14, ent[z]);
				ponPunto(v, 21, sal[z]);
				ponColor(v, coSec);
				v[28] = 2f;
				TriEle w = new TriEle(codCro, (byte) 6);
				w.codcorte = codCro;
				w.n[0] = -d[0];
				w.n[1] = -d[1];
				w.n[2] = -d[2];
				w.nTArco = e0.nTArco;
				cargaVerBufer(w, v);
				SR.listaSolidos.addLast(w);
			}
			if (b5) {
				List<TriEle> rayos = new ArrayList<TriEle>();
				for (int i = 0; i < 2 * n; i++) rayos.add(SR.lineaCons(punto(cro.get(i / 2), i % 2 == 0 ? 0 : 14), sal[i], 1f, 0f));
				SR.muestraRayos(cara, rayos);
			}
		}
		return 0;
	}

	// Marca de cara oculta por un corte lateral, en el float 32: OCULTA - flag anterior.
	static final float OCULTA = -1000f;

	static boolean oculta(TriEle t) {
		return t.vertexBuffer != null && t.vertexBuffer.capacity() >= 41 && t.vertexBuffer.get(32) <= OCULTA;
	}

	/** Vértice off (0, 7, 14, 21) de t; en una cara oculta, 7 y 21 son los guardados en 35 y 38. */
	static float[] punto(TriEle t, int off) {
		int k = off;
		if (oculta(t) && (off == 7 || off == 21)) k = off == 7 ? 35 : 38;
		return new float[] {t.vertexBuffer.get(k), t.vertexBuffer.get(k + 1), t.vertexBuffer.get(k + 2)};
	}

	/**
	 * Oculta la cara para el corte codCorte: guarda 7 y 21 en 35 y 38 (donde las caras copian sus
	 * esquinas), la colapsa sobre el lado 0-14 y pone el flag a 0 (no se exporta).
	 */
	void ocultaCara(TriEle t, byte codCorte) {
		if (t.vertexBuffer.capacity() < 41) {
			float[] v = new float[41];
			for (int i = 0; i < t.vertexBuffer.capacity(); i++) v[i] = t.vertexBuffer.get(i);
			cargaVerBufer(t, v);
		}
		FloatBuffer vb = t.vertexBuffer;
		for (int i = 0; i < 3; i++) {
			vb.put(35 + i, vb.get(7 + i));
			vb.put(38 + i, vb.get(21 + i));
			vb.put(7 + i, vb.get(i));
			vb.put(21 + i, vb.get(14 + i));
		}
		vb.put(32, OCULTA - vb.get(28));
		vb.put(28, 0f);
		t.codcorte = codCorte;
	}

	/** Deshace ocultaCara. */
	static void muestraCara(TriEle t) {
		FloatBuffer vb = t.vertexBuffer;
		for (int i = 0; i < 3; i++) {
			vb.put(7 + i, vb.get(35 + i));
			vb.put(21 + i, vb.get(38 + i));
		}
		vb.put(28, OCULTA - vb.get(32));
		vb.put(32, vb.get(14));
		t.codcorte = 0;
	}

	/** Croquis de código cod (el último que lo tenga) o null. */
	static Croquis croquis(byte cod) {
		Croquis c = null;
		for (Croquis k : SR.listaCroquis) if (k.codCroquis == cod) c = k;
		return c;
	}

	/**
	 * Caras visibles del sólido b: las suyas (no copias de simetría), las de sus cortes por cara
	 * (tipope 4, o tipope 3 con codcorte b), y los trozos y paredes (tipo 2 y 6) de sus cortes
	 * laterales (tipope 8 y 9).
	 */
	static List<TriEle> superficies(byte b) {
		List<TriEle> l = new ArrayList<TriEle>();
		for (TriEle t : SR.listaSolidos) {
			if (t.vertexBuffer == null || t.vertexBuffer.capacity() < 24 || oculta(t) || t.simetria) continue;
			if (t.tipo == 7 || t.tipo == 8 || t.tipo == 20 || t.tipo == 100) continue;
			if (t.codtri == b) {
				l.add(t);
				continue;
			}
			Croquis k = croquis(t.codtri);
			if (k == null || k.codcroSB != b) continue;
			if (k.tipope == 4 || (k.tipope == 3 && t.codcorte == b) || ((k.tipope == 8 || k.tipope == 9) && (t.tipo == 2 || t.tipo == 6))) l.add(t);
		}
		return l;
	}

	/** Pared de un hueco: tipo 6 o elemento de un corte por cara (tipope 4) del sólido b. */
	static boolean esPared(TriEle t, byte b) {
		if (t.tipo == 6) return true;
		if (t.codtri == b) return false;
		Croquis k = croquis(t.codtri);
		return k != null && k.tipope == 4;
	}

	/** Normal unitaria del croquis e0, orientada hacia el centro de las caras sup. */
	static float[] direccionInterior(TriEle e0, List<TriEle> sup) {
		float[] d = {e0.n[0], e0.n[1], e0.n[2]};
		float l = (float) Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
		d[0] /= l;
		d[1] /= l;
		d[2] /= l;
		float[] c = new float[3];
		int k = 0;
		for (TriEle t : sup) {
			for (int off = 0; off <= 21; off += 7) {
				float[] p = punto(t, off);
				c[0] += p[0];
				c[1] += p[1];
				c[2] += p[2];
				k++;
			}
		}
		float[] p0 = punto(e0, 0);
		float s = (c[0] / k - p0[0]) * d[0] + (c[1] / k - p0[1]) * d[1] + (c[2] / k - p0[2]) * d[2];
		if (s < 0) {
			d[0] = -d[0];
			d[1] = -d[1];
			d[2] = -d[2];
		}
		return d;
	}

	/** Distancia por el rayo o + s·d (d unitario, s >= 0) hasta la cara t, o -1. */
	static float rayoCara(float[] o, float[] d, TriEle t, float[] hit) {
		float[] p0 = punto(t, 0), p1 = punto(t, 7), p2 = punto(t, 14), p3 = punto(t, 21);
		float[] f = {o[0] + d[0], o[1] + d[1], o[2] + d[2]};
		TriangleRay tr = new TriangleRay(p0, p1, p2);
		if (tr.intersectRayTri(o, f, tr, hit) != 1) {
			tr = new TriangleRay(p1, p3, p2);
			if (tr.intersectRayTri(o, f, tr, hit) != 1) return -1f;
		}
		return (hit[0] - o[0]) * d[0] + (hit[1] - o[1]) * d[1] + (hit[2] - o[2]) * d[2];
	}

	/**
	 * Primer y segundo corte (a más de 1e-4 del primero) del rayo o + s·d con las caras; sus caras
	 * en caras[0] y caras[1]. Los que no hay quedan null.
	 */
	static float[][] cortesRayo(float[] o, float[] d, List<TriEle> caras, TriEle[] cc) {
		float[] hit = new float[3];
		float s1 = Float.MAX_VALUE, s2 = Float.MAX_VALUE;
		float[][] r = new float[2][];
		for (TriEle t : caras) {
			float s = rayoCara(o, d, t, hit);
			if (s < 0) continue;
			if (s < s1 - 1e-4f) {
				s2 = s1;
				r[1] = r[0];
				cc[1] = cc[0];
				s1 = s;
				r[0] = hit.clone();
				cc[0] = t;
			} else if (s > s1 + 1e-4f && s < s2) {
				s2 = s;
				r[1] = hit.clone();
				cc[1] = t;
			}
		}
		return r;
	}

	/**
	 * Sustituye la cara f por los trozos (tipo 2) que quedan fuera del contorno proyectado sobre
	 * ella según d, y la oculta. d va de la cara hacia dentro del sólido: el STL (tipope 8 y 9) lee
	 * los trozos en el orden 0, 14, 7, y se guardan para que así miren contra d.
	 */
	void taladraCara(TriEle f, float[][] contorno, float[] d, byte codCro) {
		float[] o = punto(f, 0);
		float[] p7 = punto(f, 7), p14 = punto(f, 14), p21 = punto(f, 21);
		float[] u = Vector.minus(p14, o);
		float[] w = Vector.minus(p7, o);
		float[] nf = new float[3];
		crosProd(u, w, nf);
		normalice(nf);
		normalice(u);
		crosProd(nf, u, w);
		float dn = d[0] * nf[0] + d[1] * nf[1] + d[2] * nf[2];
		if (Math.abs(dn) < 1e-6f) return;
		boolean triangulo = cota3D2P(p7, p21) < 1e-6f;
		float[][] cp = triangulo ? new float[][] {plano2D(o, o, u, w), plano2D(p14, o, u, w), plano2D(p7, o, u, w)}
				: new float[][] {plano2D(o, o, u, w), plano2D(p14, o, u, w), plano2D(p21, o, u, w), plano2D(p7, o, u, w)};
		float[][] h = new float[contorno.length][];
		for (int i = 0; i < contorno.length; i++) {
			float[] p = contorno[i];
			float s = ((o[0] - p[0]) * nf[0] + (o[1] - p[1]) * nf[1] + (o[2] - p[2]) * nf[2]) / dn;
			float[] q = {p[0] + d[0] * s, p[1] + d[1] * s, p[2] + d[2] * s};
			h[i] = plano2D(q, o, u, w);
		}
		if (area2D(h) < 0) {
			for (int i = 0, j = h.length - 1; i < j; i++, j--) {
				float[] x = h[i];
				h[i] = h[j];
				h[j] = x;
			}
		}
		float[] v = new float[41];
		for (int i = 0; i < 28; i++) v[i] = f.vertexBuffer.get(i);
		v[28] = 2f;
		for (float[][] trozo : restaHueco(cp, h)) {
			for (int i = 1; i + 1 < trozo.length; i++) {
				float[] a = espacio(trozo[0], o, u, w), b2 = espacio(trozo[i], o, u, w), c = espacio(trozo[i + 1], o, u, w);
				if (dn < 0) {
					float[] x = b2;
					b2 = c;
					c = x;
				}
				ponPunto(v, 0, a);
				ponPunto(v, 7, b2);
				ponPunto(v, 14, c);
				ponPunto(v, 21, b2);
				ponPunto(v, 29, a);
				ponPunto(v, 32, c);
				ponPunto(v, 35, b2);
				ponPunto(v, 38, b2);
				TriEle t = new TriEle(codCro, (byte) 2);
				t.n[0] = f.n[0];
				t.n[1] = f.n[1];
				t.n[2] = f.n[2];
				t.nTArco = f.nTArco;
				t.radAr = f.radAr;
				t.cx = f.cx;
				t.cy = f.cy;
				t.cz = f.cz;
				t.codope = f.codope;
				t.textura = f.textura;
				cargaVerBufer(t, v);
				SR.listaSolidos.addLast(t);
			}
		}
		ocultaCara(f, codCro);
	}

	/**
	 * Trozos convexos del polígono convexo cp fuera del hueco convexo h (antihorario): el trozo i
	 * está fuera del lado i y dentro de los anteriores.
	 */
	static List<float[][]> restaHueco(float[][] cp, float[][] h) {
		List<float[][]> trozos = new ArrayList<float[][]>();
		float[][] dentro = cp;
		for (int i = 0; i < h.length && dentro.length >= 3; i++) {
			float[] a = h[i], b = h[(i + 1) % h.length];
			float[][] fuera = recorta(dentro, a, b, false);
			if (fuera.length >= 3 && Math.abs(area2D(fuera)) > 1e-9f) trozos.add(fuera);
			dentro = recorta(dentro, a, b, true);
		}
		return trozos;
	}

	// Sutherland-Hodgman: la parte de p a la izquierda (izq) o a la derecha de la recta a-b.
	static float[][] recorta(float[][] p, float[] a, float[] b, boolean izq) {
		List<float[]> r = new ArrayList<float[]>();
		for (int i = 0; i < p.length; i++) {
			float[] c = p[i], s = p[(i + 1) % p.length];
			float lc = lado(a, b, c), ls = lado(a, b, s);
			if (!izq) {
				lc = -lc;
				ls = -ls;
			}
			if (lc >= 0) r.add(c);
			if ((lc >= 0) != (ls >= 0)) {
				float k = lc / (lc - ls);
				r.add(new float[] {c[0] + k * (s[0] - c[0]), c[1] + k * (s[1] - c[1])});
			}
		}
		return r.toArray(new float[0][]);
	}

	static float lado(float[] a, float[] b, float[] c) {
		return (b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0]);
	}

	static float area2D(float[][] p) {
		float s = 0;
		for (int i = 0; i < p.length; i++) {
			float[] a = p[i], b = p[(i + 1) % p.length];
			s += a[0] * b[1] - b[0] * a[1];
		}
		return s / 2f;
	}

	/** Coordenadas de p en el plano de origen o y ejes unitarios u, w. */
	static float[] plano2D(float[] p, float[] o, float[] u, float[] w) {
		float[] q = Vector.minus(p, o);
		return new float[] {q[0] * u[0] + q[1] * u[1] + q[2] * u[2], q[0] * w[0] + q[1] * w[1] + q[2] * w[2]};
	}

	static float[] espacio(float[] q, float[] o, float[] u, float[] w) {
		return new float[] {o[0] + q[0] * u[0] + q[1] * w[0], o[1] + q[0] * u[1] + q[1] * w[1], o[2] + q[0] * u[2] + q[1] * w[2]};
	}

	static void ponPunto(float[] v, int off, float[] p) {
		v[off] = p[0];
		v[off + 1] = p[1];
		v[off + 2] = p[2];
	}

	static void ponColor(float[] v, float[] col) {
		for (int k : COLOR_VER) {
			v[k] = col[0];
			v[k + 1] = col[1];
			v[k + 2] = col[2];
			v[k + 3] = col[3];
		}
	}



	/**
	 * true si ningún contorno del croquis y sus réplicas (SR.listaPoli) cruza una arista del sólido
	 * codCara en ese plano, otro hueco o a otro contorno, ni queda fuera de la cara o dentro de un
	 * hueco.
	 */
	public boolean controlCruceLineasMatriz(byte codCara) {
		if (SR.listaPoli.isEmpty()) return true;
		synchronized (SR.listaSolidos) {
			TriEle e0 = SR.listaPoli.getFirst();
			float[] o = punto(e0, 0);
			float[][] ejes = ejesPlano(e0.n);
			List<float[][]> lazos = new ArrayList<float[][]>();
			for (List<TriEle> c : contornos(SR.listaPoli)) {
				float[][] l = new float[c.size()][];
				for (int i = 0; i < c.size(); i++) l[i] = plano2D(punto(c.get(i), 0), o, ejes[0], ejes[1]);
				lazos.add(l);
			}
			List<float[]> bordes = new ArrayList<float[]>();
			List<float[]> huecos = new ArrayList<float[]>();
			byte actual = SR.listaCroquis.isEmpty() ? 0 : SR.listaCroquis.getLast().codCroquis;
			for (TriEle t : SR.listaSolidos) {
				if (t.simetria || t.codtri == actual) continue;
				if (t.codtri == codCara) {
					if (t.tipo == 5 || t.tipo == 3 || t.tipo == 1) aristasEnPlano(t, o, ejes, bordes);
					continue;
				}
				Croquis k = croquis(t.codtri);
				if (k != null && k.codcroSB == codCara && esPared(t, codCara)) aristasEnPlano(t, o, ejes, huecos);
			}
			for (int i = 0; i < lazos.size(); i++) {
				float[][] l = lazos.get(i);
				for (int k = 0; k < l.length; k++) {
					float[] a = l[k], b = l[(k + 1) % l.length];
					if (cruza(a, b, bordes) || cruza(a, b, huecos)) return false;
					for (int j = i + 1; j < lazos.size(); j++) {
						float[][] m = lazos.get(j);
						for (int q = 0; q < m.length; q++) {
							if (cruzan(a, b, m[q], m[(q + 1) % m.length])) return false;
						}
					}
				}
				if (!bordes.isEmpty() && !dentro(l[0], bordes)) return false;
				if (dentro(l[0], huecos)) return false;
				for (int j = 0; j < lazos.size(); j++) {
					if (j != i && dentro(l[0], segmentos(lazos.get(j)))) return false;
				}
			}
		}
		return true;
	}

	/**
	 * Doble del área con signo de los contornos del croquis cod en l (sus líneas, arcos y elementos
	 * de círculo, de 0 a 14) alrededor de d: positiva si giran en sentido antihorario.
	 */
	static float areaContorno(List<TriEle> l, byte cod, float[] d) {
		float area = 0f;
		for (TriEle t : l) {
			if (t.codtri != cod || (t.tipo != 5 && t.tipo != 3 && t.tipo != 1)) continue;
			area += Vector.dot(Vector.crossProduct(punto(t, 0), punto(t, 14)), d);
		}
		return area;
	}

	/**
	 * Contornos cerrados de la lista: empieza uno nuevo cuando cambia codhole o el elemento no
	 * sigue al anterior (en uno u otro sentido). Solo líneas, arcos y elementos de círculo (tipo 5,
	 * 1, 3).
	 */
	static List<List<TriEle>> contornos(List<TriEle> l) {
		List<List<TriEle>> r = new ArrayList<List<TriEle>>();
		List<TriEle> c = null;
		TriEle ant = null;
		for (TriEle t : l) {
			if (t.tipo != 5 && t.tipo != 3 && t.tipo != 1) continue;
			if (c == null || t.codhole != ant.codhole || t.codtri != ant.codtri
					|| (Simetria.cota3D2P(punto(ant, 14), punto(t, 0)) > 1e-3f && Simetria.cota3D2P(punto(ant, 0), punto(t, 14)) > 1e-3f)) {
				c = new ArrayList<TriEle>();
				r.add(c);
			}
			c.add(t);
			ant = t;
		}
		return r;
	}

	/** Ejes u, w del plano de normal n y la normal unitaria. */
	static float[][] ejesPlano(float[] n) {
		float l = (float) Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
		float[] nn = {n[0] / l, n[1] / l, n[2] / l};
		float[] a = Math.abs(nn[0]) < 0.9f ? new float[] {1, 0, 0} : new float[] {0, 1, 0};
		float[] u = {nn[1] * a[2] - nn[2] * a[1], nn[2] * a[0] - nn[0] * a[2], nn[0] * a[1] - nn[1] * a[0]};
		l = (float) Math.sqrt(u[0] * u[0] + u[1] * u[1] + u[2] * u[2]);
		u[0] /= l;
		u[1] /= l;
		u[2] /= l;
		float[] w = {nn[1] * u[2] - nn[2] * u[1], nn[2] * u[0] - nn[0] * u[2], nn[0] * u[1] - nn[1] * u[0]};
		return new float[][] {u, w, nn};
	}

	// Lados 0-14 y 7-21 de t que están en el plano (o, ejes), en 2D: {x1, y1, x2, y2}.
	static void aristasEnPlano(TriEle t, float[] o, float[][] ejes, List<float[]> l) {
		int[][] lados = {{0, 14}, {7, 21}};
		for (int[] ld : lados) {
			float[] a = punto(t, ld[0]), b = punto(t, ld[1]);
			if (Math.abs(distancia(a, o, ejes[2])) < 1e-3f && Math.abs(distancia(b, o, ejes[2])) < 1e-3f) {
				float[] a2 = plano2D(a, o, ejes[0], ejes[1]), b2 = plano2D(b, o, ejes[0], ejes[1]);
				l.add(new float[] {a2[0], a2[1], b2[0], b2[1]});
			}
		}
	}

	static float distancia(float[] p, float[] o, float[] n) {
		return (p[0] - o[0]) * n[0] + (p[1] - o[1]) * n[1] + (p[2] - o[2]) * n[2];
	}

	static List<float[]> segmentos(float[][] l) {
		List<float[]> s = new ArrayList<float[]>();
		for (int i = 0; i < l.length; i++) {
			float[] a = l[i], b = l[(i + 1) % l.length];
			s.add(new float[] {a[0], a[1], b[0], b[1]});
		}
		return s;
	}

	static boolean cruza(float[] a, float[] b, List<float[]> segs) {
		for (float[] s : segs) {
			if (cruzan(a, b, new float[] {s[0], s[1]}, new float[] {s[2], s[3]})) return true;
		}
		return false;
	}

	// Cruce propio de los segmentos a-b y c-d (tocarse en un extremo no cuenta).
	static boolean cruzan(float[] a, float[] b, float[] c, float[] d) {
		float d1 = lado(c, d, a), d2 = lado(c, d, b), d3 = lado(a, b, c), d4 = lado(a, b, d);
		float e = 1e-7f;
		return ((d1 > e && d2 < -e) || (d1 < -e && d2 > e)) && ((d3 > e && d4 < -e) || (d3 < -e && d4 > e));
	}

	// Par o impar de los segmentos cortados por la semirrecta +x desde p.
	static boolean dentro(float[] p, List<float[]> segs) {
		boolean in = false;
		for (float[] s : segs) {
			if ((s[1] > p[1]) != (s[3] > p[1])) {
				float x = s[0] + (p[1] - s[1]) * (s[2] - s[0]) / (s[3] - s[1]);
				if (x > p[0]) in = !in;
			}
		}
		return in;
	}

	/**
	 * Colisión del corte por cara codCro (SR.listaPoli) con los cortes laterales del sólido codCara
	 * vistos según n: 10 si una pared tipo 6 toca el contorno, 0 si no. El contorno queda en
	 * SR.listaPoligono.
	 */
	public int verificaColiS(float[] n, byte codCara, byte codCro) {
		synchronized (SR.listaSolidos) {
			SR.listaPoligono.clear();
			for (TriEle t : SR.listaPoli) if (t.codtri == codCro) SR.listaPoligono.add(t);
			if (SR.listaPoligono.size() < 3) return 0;
			float[] o = punto(SR.listaPoligono.getFirst(), 0);
			float[][] ejes = ejesPlano(n);
			float[][] l = new float[SR.listaPoligono.size()][];
			for (int i = 0; i < l.length; i++) l[i] = plano2D(punto(SR.listaPoligono.get(i), 0), o, ejes[0], ejes[1]);
			List<float[]> segs = segmentos(l);
			int[][] lados = {{0, 7}, {14, 21}, {0, 14}, {7, 21}};
			for (TriEle t : SR.listaSolidos) {
				if (t.tipo != 6) continue;
				Croquis k = croquis(t.codtri);
				if (k == null || k.codcroSB != codCara) continue;
				for (int[] ld : lados) {
					float[] a = plano2D(punto(t, ld[0]), o, ejes[0], ejes[1]);
					float[] b = plano2D(punto(t, ld[1]), o, ejes[0], ejes[1]);
					if (dentro(a, segs) || dentro(b, segs) || cruza(a, b, segs)) return 10;
				}
			}
		}
		return 0;
	}

	/**
	 * Etiqueta (1, 2, ... en el orden de SR.listaSolidos) de la cara lateral curva del sólido codtri
	 * y radio radAr que corta la recta por p según n (la más cercana), o 0.
	 */
	public short verificaMatCili(float[] n, float[] p, byte codtri, float radAr) {
		float[] d = ejesPlano(n)[2];
		float[] md = {-d[0], -d[1], -d[2]};
		float[] hit = new float[3];
		short etiqueta = 0, k = 0;
		float mejor = Float.MAX_VALUE;
		synchronized (SR.listaSolidos) {
			for (TriEle t : SR.listaSolidos) {
				if (t.codtri != codtri || t.simetria || (t.tipo != 3 && t.tipo != 1)) continue;
				if (radAr > 0 && Math.abs(t.radAr - radAr) > 1e-3f) continue;
				k++;
				float s = rayoCara(p, d, t, hit);
				float s2 = rayoCara(p, md, t, hit);
				if (s < 0 || (s2 >= 0 && s2 < s)) s = s2;
				if (s >= 0 && s < mejor) {
					mejor = s;
					etiqueta = k;
				}
			}
		}
		return etiqueta;
	}

	/**
	 * Linea de croquis pA-pB (CreaLinea.creaLineaP) del croquis codCro, al frente de SR.listaPoli
	 * y al final de SR.listaSolidos. creaCirTrebol2 da las tres del lobulo en orden inverso al
	 * contorno (orden 1 a 3), asi que al frente quedan encadenadas antes del arco.
	 */
	public void lineaCruce(byte tipo, float[] n, float[] pA, float[] pB, byte codCro, short codAr,
			boolean flag, byte orden) {
		float[] v = new float[10];
		System.arraycopy(pA, 0, v, 0, 3);
		System.arraycopy(pB, 0, v, 7, 3);
		TriEle te = SR.mCreaLinea.creaLineaP(codCro, v, n, codAr, colV);
		te.tipo = tipo;
		synchronized (SR.listaSolidos) {
			SR.listaPoli.addFirst(te);
			SR.listaSolidos.addLast(te);
		}
	}

	/**
	 * Profundidad h del corte en los elementos del croquis abierto (SR.listaPoli): los vertices
	 * 7 y 21 pasan a ser 0 y 14 desplazados h contra la normal n, de modo que cada elemento es la
	 * pared del corte. Se recalcula desde 0 y 14, asi que repetirlo no acumula.
	 */
	public void cambiaAlturaTE(float h, float[] n) {
		synchronized (SR.listaSolidos) {
			for (TriEle te : SR.listaPoli) {
				for (int i = 0; i < 3; i++) {
					te.vertexBuffer.put(7 + i, te.vertexBuffer.get(i) - n[i] * h);
					te.vertexBuffer.put(21 + i, te.vertexBuffer.get(14 + i) - n[i] * h);
				}
			}
		}
	}

	// Colores de los cuerpos de las demos: 0 naranja, 1 verde.
	private static final float[][] COLORES_DEMO = {{1.0f, 0.5f, 0.0f}, {0.0f, 0.8f, 0.2f}};

	/**
	 * Color idx de COLORES_DEMO para el ultimo croquis: su colorS y colS (que leen la
	 * triangulacion y la extrusion siguientes) y lo ya construido con su codigo en SR.listaSolidos.
	 */
	public void colorCroquisDemos(int idx) {
		float[] col = COLORES_DEMO[idx];
		Croquis cr = SR.listaCroquis.getLast();
		for (int i = 0; i < 3; i++) {
			cr.colorS[i] = col[i];
			colS[i] = col[i];
		}
		synchronized (SR.listaSolidos) {
			for (TriEle te : SR.listaSolidos) {
				if (te.codtri == cr.codCroquis) pintaColor(te, col[0], col[1], col[2]);
			}
		}
	}

	/**
	 * Coordenadas de textura (texturaBuffer, U,V por vertice) de las caras del cuerpo revolucionado
	 * de la botella (caras tipo 10 del codigo 1, eje Y, nseg pasos): U = paso / nseg alrededor del eje, V = altura
	 * desde arriba por k, de modo que una imagen envuelve la botella.
	 */
	public void mapeaTexCoca(int nseg, float k) {
		float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
		synchronized (SR.listaSolidos) {
			for (TriEle te : SR.listaSolidos) {
				if (te.codtri != 1 || te.tipo != 10) continue;
				for (int v = 0; v < 4; v++) {
					yMin = Math.min(yMin, te.vertexBuffer.get(v * 7 + 1));
					yMax = Math.max(yMax, te.vertexBuffer.get(v * 7 + 1));
				}
			}
			float alto = yMax - yMin;
			for (TriEle te : SR.listaSolidos) {
				if (te.codtri != 1 || te.tipo != 10) continue;
				// Paso de la cara por el angulo de su centro, girando alrededor de +Y
				float cx = 0f, cz = 0f;
				for (int v = 0; v < 4; v++) {
					cx += te.vertexBuffer.get(v * 7);
					cz += te.vertexBuffer.get(v * 7 + 2);
				}
				double ang = Math.atan2(-cz, cx);
				if (ang < 0) ang += 2 * Math.PI;
				int paso = (int) Math.floor(ang / (2 * Math.PI) * nseg);
				float[] uv = new float[8];
				for (int v = 0; v < 4; v++) {
					// Vertices 0 y 14 en el paso, 7 y 21 en el siguiente (revolucionCroquisNin)
					uv[v * 2] = (float) (paso + (v % 2)) / nseg;
					uv[v * 2 + 1] = (yMax - te.vertexBuffer.get(v * 7 + 1)) / alto * k;
				}
				te.texturaBuffer = ByteBuffer.allocateDirect(uv.length * 4)
						.order(ByteOrder.nativeOrder()).asFloatBuffer();
				te.texturaBuffer.put(uv).position(0);
			}
		}
	}
}
