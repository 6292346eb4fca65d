/*
 * Saves and reloads the shared sketch list SR.listaCroquis as a stream of serialized objects ended
 * by a null marker, in an easy3D folder under the app's external files directory. It also exports
 * the shared element list SR.listaSolidos as an ASCII STL text file. For the export, salvaListaSTL
 * builds an ASCIISTLWriter whose cargaSTL runs beginSave, cargaVertices and endSave in that order:
 * header, facets, footer. Any write failure sets the writer's fallo flag, which salvaListaSTL
 * turns into a false result. cargaVertices pairs every sketch with every active element and picks
 * the facet order and normal from the sketch's operation and element types.
 */
package com.braridex.solidus.android.menus;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class FCargaFicheros {

	private Context context;
	/**
	 * Supplies the normal vectors and the extrusion direction used when facets are built.
	 */
	private UtilSolidus mUtil = new UtilSolidus();

	public FCargaFicheros(Context context) {
		this.context = context;
	}

	// Crear Archivo Partes .CRO
	void salvaListaCroquis(String dato) {

		// getExternalFilesDir can return null when external storage is unavailable: nothing is
		// written then.
		File pathFi = context.getExternalFilesDir(null);
		// An existing easy3D folder is not required here, only the base directory.
		if (pathFi == null || !pathFi.exists())
			return;
		// The result of mkdir is ignored; an existing folder is kept as is.
		new File(pathFi, "easy3D").mkdir();
		String fichero = pathFi.getPath() + "/easy3D/" + dato;
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(fichero);
			ObjectOutputStream oos = new ObjectOutputStream(fOut);
			// Sketches are written in list order, and cargaListaCroquis appends them back in that
			// same order.
			for (Croquis croqueu : SR.listaCroquis) {
				oos.writeObject(croqueu);
			}
			// The null object marks the end of the list. cargaListaCroquis stops at it; without it
			// the reader would run into end of file, throw, clear the list and return false.
			oos.writeObject(null);
			// Closing the object stream also closes the file stream. If writeObject throws, the
			// file may hold a partial list; the file stream is closed below.
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Read sketches are appended to SR.listaCroquis, never replacing what the list already holds.
	 */
	boolean cargaListaCroquis(String dato) {
		// Returns false when no file of that name is in the easy3D folder or it cannot be read.
		if (!existeParteCro(dato)) {
			return false;
		}
		String fichero = context.getExternalFilesDir("easy3D/" + dato).getPath();
		FileInputStream fIn = null;
		try {
			fIn = new FileInputStream(fichero);
			ObjectInputStream ois = new ObjectInputStream(fIn);
			Croquis mCroquisItem;
			// Each object read is cast to Croquis; any other type throws and takes the failure
			// path below.
			while ((mCroquisItem = (Croquis) ois.readObject()) != null) { // Recuperamos
				SR.listaCroquis.add(mCroquisItem);
			}
			ois.close();
		} catch (Exception e) {
			// A read failure returns false; the sketches read before it are taken out of the
			// list, which the caller emptied before loading.
			e.printStackTrace();
			SR.listaCroquis.clear();
			return false;
		} finally {
			try {
				if (fIn != null)
					fIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Looks for an exact, case-sensitive name match among the entries of the easy3D folder.
	 * listFiles gives null when the path is not a readable directory, and that case reports false.
	 */
	private boolean existeParteCro(String nombreFichero) {
		boolean existe = false;
		File directorioRaiz;

		directorioRaiz = new File(context.getExternalFilesDir("/easy3D/").getPath());
		File[] archi = directorioRaiz.listFiles();

		if (archi == null) {
			return existe;
		}
		for (File file : archi) {
			if (file.getName().equals(nombreFichero)) {
				existe = true;
				break;
			}
		}
		return existe;
	}

	/** Crear Archivo .STL a partir de los triangulos activos */

	boolean salvaListaSTL(String dato, int mod) {

		String fichero = context.getExternalFilesDir("/easy3D/" + dato).getPath();
		File filestl = new File(fichero);
		// si el fichero existe lo elimina
		if (filestl.exists()) {
			filestl.delete();
			filestl = new File(fichero);

		}
		try {
			// Write failures inside beginSave, face and endSave are caught there and printed, and
			// mark fallo, so the export then returns false.
			ASCIISTLWriter tempas = new ASCIISTLWriter(filestl);
			tempas.cargaSTL(mod);
			if (tempas.fallo)
				return false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/** ASCII Stl writer */

	public class ASCIISTLWriter {
		private final String saltalin = System.getProperty("line.separator");
		String name;
		FileWriter writer;
		int modo;
		/**
		 * Both arrays are replaced by the results of the mUtil normal methods, and the mirrored
		 * case negates them in place.
		 */
		float[] normal, inverseNormal;
		float[] firstVertex = new float[3];
		float[] secondVertex = new float[3];
		float[] thirdVertex = new float[3];
		float[] fourthVertex = new float[3];
		File fileName;
		/**
		 * Set by any failed write and never reset, so one failure marks the whole export.
		 */
		boolean fallo;

		ASCIISTLWriter(File dato) {
			this.fileName = dato;
		}

		private void cargaSTL(int modo) {
			beginSave();
			cargaVertices(modo);
			endSave();
		}

		void beginSave() {
			try {
				name = fileName.getName();
				// The extension is stripped for the solid name: "pieza.stl" gives "pieza". pos > 0
				// keeps a name that only starts with a dot whole, so ".stl" stays ".stl".
				int pos = name.lastIndexOf(".");
				if (pos > 0)
					name = name.substring(0, pos);
				// Append mode is safe here only because salvaListaSTL deleted any earlier file.
				writer = new FileWriter(fileName, true);
				writeHeader();
				writer.flush();
			} catch (Exception e) {
				e.printStackTrace();
				fallo = true;
			}
		}

		void cargaVertices(int modo) {
			boolean voladizo = false;
			int direcEx = 0;
			this.modo = modo;
			// With no sketches the file still gets its header and footer from beginSave and
			// endSave, and so holds zero facets.
			if (SR.listaCroquis.isEmpty())
				return;
			// Holds the lock on SR.listaSolidos for the whole pass, so code that synchronizes on
			// the same list waits until every facet is written.
			synchronized (SR.listaSolidos) {
				for (Croquis mCroquisItem : SR.listaCroquis) {
					if (mCroquisItem.tipope == 0)
						continue;
					// direcEx is recomputed only for sketch types 1 and 10. For other sketches it
					// keeps the value from the last such sketch, or 0 if none came before.
					voladizo = mCroquisItem.tipope == 10 | mCroquisItem.tipope == 1;
					if (voladizo)
						direcEx = mUtil.verificaDirNorExtru(mCroquisItem.codCroquis);
					for (TriEle mTriele : SR.listaSolidos) {
						// Elements whose buffer holds zero at index 28 produce no facets.
						if (mTriele.vertexBuffer.get(28) == 0) {
							continue;
						}
						// The corners come from buffer offsets 0, 14, 7 and 21. The vertex at
						// offset 14 therefore becomes secondVertex and the one at offset 7 becomes
						// thirdVertex.
						firstVertex[0] = mTriele.vertexBuffer.get(0);
						firstVertex[1] = mTriele.vertexBuffer.get(1);
						firstVertex[2] = mTriele.vertexBuffer.get(2);
						secondVertex[0] = mTriele.vertexBuffer.get(14);
						secondVertex[1] = mTriele.vertexBuffer.get(15);
						secondVertex[2] = mTriele.vertexBuffer.get(16);
						thirdVertex[0] = mTriele.vertexBuffer.get(7);
						thirdVertex[1] = mTriele.vertexBuffer.get(8);
						thirdVertex[2] = mTriele.vertexBuffer.get(9);
						fourthVertex[0] = mTriele.vertexBuffer.get(21);
						fourthVertex[1] = mTriele.vertexBuffer.get(22);
						fourthVertex[2] = mTriele.vertexBuffer.get(23);
						int tipoEl = mTriele.tipo;
						boolean triangulo = (tipoEl == 2 | tipoEl == 6);
						// Elements whose code matches the sketch take the material branch, unless
						// the sketch is a cut of type 9 or 8. Every other pairing goes to the cut
						// switch, which writes only for types 9 and 8.
						if (mTriele.codtri == mCroquisItem.codCroquis & (mCroquisItem.tipope != 9 & mCroquisItem.tipope != 8)) { // Material
							// Surface triangles of element type 2 or 6 are left to the cut branch.
							if (triangulo) {
								continue;
							}
							// Sketch operation types other than 1, 4, 10, 3 and 11 write nothing
							// for matching elements.
							switch (mCroquisItem.tipope) {
								case 1:
									// las caras se escriben dos veces
									if (direcEx == 0)
										inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
									else
										inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
									// Each face is written twice with the same normal, so every
									// facet appears twice in the STL; with direcEx 1 the winding
									// turns with the normal.
									float[] segundo = direcEx == 0 ? secondVertex : thirdVertex;
									float[] tercero = direcEx == 0 ? thirdVertex : secondVertex;
									face(firstVertex, segundo, tercero, inverseNormal);
									face(segundo, fourthVertex, tercero, inverseNormal);
									if (direcEx == 0)
										inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
									else
										inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
									face(firstVertex, segundo, tercero, inverseNormal);
									face(segundo, fourthVertex, tercero, inverseNormal);
									break;
								case 4: // poliedros

									// A nonzero tipoPoli or a negative sentidocroquis gives facets
									// (1,3,2) and (2,3,4) with the normal taken from (1,2,3). The
									// default path below takes the normal from (1,3,2) and uses
									// facets (1,2,3) and (2,4,3), so the normal and the winding
									// turn together.
									if (mCroquisItem.tipoPoli != 0) {
										inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
										face(firstVertex, thirdVertex, secondVertex, inverseNormal);
										face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
										break;

									}
									if (mCroquisItem.sentidocroquis < 0) {
										inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
										face(firstVertex, thirdVertex, secondVertex, inverseNormal);
										face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
										break;
									}

									inverseNormal = mUtil.calVectorNormal(firstVertex, thirdVertex, secondVertex);
									face(firstVertex, secondVertex, thirdVertex, inverseNormal);
									face(secondVertex, fourthVertex, thirdVertex, inverseNormal);

									break;
								case 10:
									// direcEx 0 picks calVectorNormalI and any other value picks
									// calVectorNormal; the three branches differ only in winding.
									if (mCroquisItem.tipoPoli != 0) {
										if (direcEx == 0)
											inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
										else
											inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
										face(firstVertex, secondVertex, thirdVertex, inverseNormal);
										face(secondVertex, fourthVertex, thirdVertex, inverseNormal);

										break;
									}
									if (mCroquisItem.sentidocroquis < 0) {
										if (direcEx == 0)
											inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
										else
											inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
										face(firstVertex, thirdVertex, secondVertex, inverseNormal);
										face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
										break;
									}
									if (direcEx == 0)
										inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
									else
										inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
									face(firstVertex, secondVertex, thirdVertex, inverseNormal);
									face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
									break;
								case 3:
								case 11: // Caras 3D

									// Both normals come from the same three corners, one from each
									// util method; each element type below picks one of them.
									normal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
									inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
									// Mirrored elements that are not matrix copies get both
									// normals negated before they are used, and are read with
									// vertices 1 and 2 exchanged so that the winding turns too.
									if (mTriele.simetria & !mTriele.matriz) {
										normal[0] = -normal[0];
										normal[1] = -normal[1];
										normal[2] = -normal[2];
										inverseNormal[0] = -inverseNormal[0];
										inverseNormal[1] = -inverseNormal[1];
										inverseNormal[2] = -inverseNormal[2];
										float[] vertice = secondVertex;
										secondVertex = thirdVertex;
										thirdVertex = vertice;
									}

									// Element type 4 gives one facet with inverseNormal, type 0
									// one facet with normal, and any other type a two-facet quad.
									if (mCroquisItem.tipoPoli == 11) {
										if (mTriele.tipo == 4) {
											face(firstVertex, secondVertex, thirdVertex, inverseNormal);
											break;
										}
										if (mTriele.tipo == 0) { // punto
											face(firstVertex, thirdVertex, secondVertex, normal);
											break;
										}
										face(firstVertex, thirdVertex, secondVertex, normal);
										face(secondVertex, thirdVertex, fourthVertex, normal);
										break;
									}
									///// ****************************polis*******************************//
									if (mCroquisItem.tipoPoli == 5) {
										if (mTriele.tipo == 4) {
											face(firstVertex, secondVertex, thirdVertex, inverseNormal);
											break;
										}
										if (mTriele.tipo == 0) { // punto
											face(firstVertex, thirdVertex, secondVertex, normal);
											break;
										}
										face(firstVertex, secondVertex, thirdVertex, inverseNormal);
										face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
										break;
									}
									if (mCroquisItem.tipoPoli == 6) {
										if (mTriele.tipo == 4) {
											face(firstVertex, secondVertex, thirdVertex, inverseNormal);
											break;
										}
										if (mTriele.tipo == 0) { // punto
											face(firstVertex, thirdVertex, secondVertex, normal);
											break;
										}
										if (direcEx == 0)
											inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
										else
											inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
										face(firstVertex, secondVertex, thirdVertex, inverseNormal);
										face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
										break;
									}

									// Covers tipoPoli 1 to 4 and 13. A sentidoex other than 1 or 2
									// writes nothing for these elements.
									if (mCroquisItem.tipoPoli > 0 & (mCroquisItem.tipoPoli < 5 | mCroquisItem.tipoPoli == 13)) {
										if (mCroquisItem.sentidoex == 1) { // superior
											if (mTriele.tipo == 4) {
												face(firstVertex, secondVertex, thirdVertex, inverseNormal);
												break;
											}
											if (mTriele.tipo == 0) { // punto
												face(firstVertex, thirdVertex, secondVertex, normal);
												break;
											}

											if (mTriele.tipo == 21) {
												face(firstVertex, thirdVertex, secondVertex, normal);
												face(secondVertex, thirdVertex, fourthVertex, normal);
												break;
											}
											face(firstVertex, secondVertex, thirdVertex, inverseNormal);
											face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
											break;
										}
										// The underside mirrors the upper case: each element type
										// takes the opposite winding and the other normal.
										if (mCroquisItem.sentidoex == 2) { // inferior
											if (mTriele.tipo == 4) {
												face(firstVertex, thirdVertex, secondVertex, normal);
												break;
											}
											if (mTriele.tipo == 0) { // punto
												face(firstVertex, secondVertex, thirdVertex, inverseNormal);
												break;
											}
											if (mTriele.tipo == 21) {
												face(firstVertex, secondVertex, thirdVertex, inverseNormal);
												face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
												break;
											}
											face(firstVertex, thirdVertex, secondVertex, normal);
											face(secondVertex, thirdVertex, fourthVertex, normal);
											break;
										}
										break;
									}
									/////////////////primitivas de revolucion//////////////////////////////////////////////////////////////

									if (mCroquisItem.tipoPoli == 0) {
										switch (mCroquisItem.sentidoex) {
											case 1: // reves
												if (mTriele.tipo == 4) {
													face(firstVertex, secondVertex, thirdVertex, inverseNormal);
													break;
												}
												if (mTriele.tipo == 0) {
													face(firstVertex, thirdVertex, secondVertex, normal);
													break;
												}
												if (mCroquisItem.sentidocroquis < 0) {
													if (mTriele.tipo != 21) {
														inverseNormal = mUtil.calVectorNormal(firstVertex, thirdVertex, secondVertex);
														face(firstVertex, secondVertex, thirdVertex, inverseNormal);
														face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
														break;
													}
													if (mTriele.spline) {
														inverseNormal = mUtil.calVectorNormalI(firstVertex, thirdVertex, secondVertex);
														face(firstVertex, thirdVertex, secondVertex, inverseNormal);
														face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
														break;
													}
													inverseNormal = mUtil.calVectorNormalI(firstVertex, thirdVertex, secondVertex);
													face(firstVertex, thirdVertex, secondVertex, inverseNormal);
													face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
													break;

												}
												if (mTriele.tipo != 21) {
													inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
													face(firstVertex, thirdVertex, secondVertex, inverseNormal);
													face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
													break;
												}
												if (mTriele.spline) {
													inverseNormal = mUtil.calVectorNormalI(firstVertex, thirdVertex, secondVertex);
													face(firstVertex, secondVertex, thirdVertex, inverseNormal);
													face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
													break;
												}
												inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
												face(firstVertex, secondVertex, thirdVertex, inverseNormal);
												face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
												break;
											case 2: // normal
												// Recomputed from the corners as they stand now, so
												// a mirrored element uses its swapped vertices.
												normal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
												inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
												if (mTriele.tipo == 4) {
													face(firstVertex, thirdVertex, secondVertex, normal);
													break;
												}
												if (mTriele.tipo == 0) {
													face(firstVertex, secondVertex, thirdVertex, inverseNormal);
													break;
												}
												if (mCroquisItem.sentidocroquis < 0) {
													if (mTriele.tipo != 21) {
														inverseNormal = mUtil.calVectorNormalI(firstVertex, thirdVertex, secondVertex);
														face(firstVertex, thirdVertex, secondVertex, inverseNormal);
														face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
														break;
													}
													inverseNormal = mUtil.calVectorNormal(firstVertex, thirdVertex, secondVertex);
													face(firstVertex, secondVertex, thirdVertex, inverseNormal);
													face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
													break;

												}

												if (mTriele.tipo != 21) {
													inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
													face(firstVertex, secondVertex, thirdVertex, inverseNormal);
													face(secondVertex, fourthVertex, thirdVertex, inverseNormal);
													break;
												}
												inverseNormal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
												face(firstVertex, thirdVertex, secondVertex, inverseNormal);
												face(secondVertex, thirdVertex, fourthVertex, inverseNormal);
												break;

										}
									}
									break;

							}
						} else {
							// los cortes se aplican a todos los triangulos
							switch (mCroquisItem.tipope) {
								// Only surface elements of type 2 or 6 are written. Those with
								// codcorte 0 get inverseNormal with facets (1,2,3) and (3,2,4);
								// the rest get normal with the reverse winding (1,3,2) and
								// (3,4,2).
								case 9:// bisturi
									normal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
									inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
									if (mTriele.tipo == 2 | mTriele.tipo == 6) { // Los triangulos pertenecientes a
										// las SUPERFICIES
										if (mTriele.codcorte == 0) {
											face(firstVertex, secondVertex, thirdVertex, inverseNormal);
											face(thirdVertex, secondVertex, fourthVertex, inverseNormal);
											break;
										}
										face(firstVertex, thirdVertex, secondVertex, normal);
										face(thirdVertex, fourthVertex, secondVertex, normal);
										break;
									}
									break;
								// Same facet rules as type 9.
								case 8: // Dlg
									normal = mUtil.calVectorNormal(firstVertex, secondVertex, thirdVertex);
									inverseNormal = mUtil.calVectorNormalI(firstVertex, secondVertex, thirdVertex);
									if (mTriele.tipo == 2 | mTriele.tipo == 6) { // Los triangulos pertenecientes a
										// las SUPERFICIES
										if (mTriele.codcorte == 0) {
											face(firstVertex, secondVertex, thirdVertex, inverseNormal);
											face(thirdVertex, secondVertex, fourthVertex, inverseNormal);
											break;
										}
										face(firstVertex, thirdVertex, secondVertex, normal);
										face(thirdVertex, fourthVertex, secondVertex, normal);
										break;
									}
									break;

							}
						}
					}
				} // croquis loop//

			}

		}

		/**
		 * If beginSave failed, writer is null here and the resulting exception is caught in the
		 * same way, setting fallo.
		 */
		void endSave() {
			try {
				writer.write("endsolid " + name);
				writer.flush();
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
				fallo = true;
			}
		}

		/**
		 * A write error leaves a truncated facet list and marks fallo, so the export reports it.
		 */
		public void face(float[] a, float[] b, float[] c, float[] normal) {
			try {
				// Floats use Java's string form, so 0.5f is written as 0.5 and 1.0E-4f as 1.0E-4.
				writer.write("facet normal " + normal[0] + " " + normal[1] + " " + normal[2] + saltalin);
				writer.write("outer loop" + saltalin);
				writer.write("vertex " + a[0] + " " + a[1] + " " + a[2] + saltalin);
				writer.write("vertex " + b[0] + " " + b[1] + " " + b[2] + saltalin);
				writer.write("vertex " + c[0] + " " + c[1] + " " + c[2] + saltalin);
				writer.write("endloop" + saltalin);
				writer.write("endfacet" + saltalin);
			} catch (IOException ioe) {
				fallo = true;
			}
		}

		protected void writeHeader() throws IOException {

			writer.write("solid " + name + saltalin);
		}

	}
}
