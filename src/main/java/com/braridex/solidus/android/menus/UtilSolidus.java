package com.braridex.solidus.android.menus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
	private void pintaColor(TriEle te, float r, float g, float b) {
		for (int k : COLOR_VER) {
			te.vertexBuffer.put(k, r);
			te.vertexBuffer.put(k + 1, g);
			te.vertexBuffer.put(k + 2, b);
		}
	}

	// ---- Pendientes: los escribe la tarea que los usa ----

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

	public int verificaDirNormal(float[] n, byte codtri, float[] p) {
		throw new UnsupportedOperationException("UtilSolidus.verificaDirNormal");
	}

	/**
	 * 2 cuando la normal n en el punto p de la superficie del solido codtri apunta hacia dentro:
	 * el rayo desde p cruza sus caras (flag 2 y entidades extruidas) un numero impar de veces
	 * (cruces a la misma distancia, de caras vecinas, cuentan uno); 1 si apunta hacia fuera.
	 */
	public int verificaDirNormal2(float[] n, byte codtri, float[] p) {
		float[] lejos = {p[0] + n[0], p[1] + n[1], p[2] + n[2]};
		float[] q = new float[3];
		java.util.ArrayList<Float> cruces = new java.util.ArrayList<Float>();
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
		java.util.List<TriEle> lin = new java.util.ArrayList<TriEle>();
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

	public int corteLatExtru(TriEle cara, byte codCro, Croquis croCara, boolean semilla,
			boolean b5, int modo) {
		throw new UnsupportedOperationException("UtilSolidus.corteLatExtru");
	}

	public boolean controlCruceLineasMatriz(byte codCara) {
		throw new UnsupportedOperationException("UtilSolidus.controlCruceLineasMatriz");
	}

	public int verificaColiS(float[] n, byte codCara, byte codCro) {
		throw new UnsupportedOperationException("UtilSolidus.verificaColiS");
	}

	public short verificaMatCili(float[] n, float[] p, byte codtri, float radAr) {
		throw new UnsupportedOperationException("UtilSolidus.verificaMatCili");
	}

	public void lineaCruce(byte tipo, float[] n, float[] pA, float[] pB, byte codCro, short codAr,
			boolean flag, byte orden) {
		throw new UnsupportedOperationException("UtilSolidus.lineaCruce");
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
