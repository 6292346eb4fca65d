package com.braridex.solidus.android.menus;

import org.poly2tri.triangulation.delaunay.sweep.DTSweep;

// Triangulacion de Delaunay por barrido (poly2tri); los triangulos quedan en el ZPolygon.
// Lineas que se cruzan ("Intersecting Constraints"), puntos alineados o repetidos hacen fallar
// a la libreria: se suma 1 a Triangulacion.puntoFuera y Triangulacion devuelve 2.
public class ZDTSweep {

    public static void triangulate(ZDTSweepContext tcon) {
        if (tcon.fallo) return; // ya contado en prepareTriangulation
        try {
            DTSweep.triangulate(tcon.contexto);
        } catch (RuntimeException e) {
            Triangulacion.puntoFuera++;
        }
    }
}
