package com.braridex.solidus.android.menus;

import org.poly2tri.triangulation.delaunay.sweep.DTSweepContext;

// Contexto de la triangulacion (barrido de Delaunay de poly2tri).
// Si la libreria rechaza el contorno se cuenta en Triangulacion.puntoFuera.
public class ZDTSweepContext {
    final DTSweepContext contexto = new DTSweepContext();
    boolean fallo;

    public void prepareTriangulation(ZPolygon pg) {
        try {
            contexto.prepareTriangulation(pg.poligono);
        } catch (RuntimeException e) {
            // Contorno vacio o de un solo punto.
            fallo = true;
            Triangulacion.puntoFuera++;
        }
    }
}
