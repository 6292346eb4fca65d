package com.braridex.solidus.android.menus;

import org.poly2tri.geometry.polygon.Polygon;
import org.poly2tri.geometry.polygon.PolygonPoint;
import org.poly2tri.triangulation.delaunay.DelaunayTriangle;

import java.util.ArrayList;
import java.util.List;

// Poligono (contorno con huecos) para la triangulacion de Triangulacion.
// Envuelve el Polygon de poly2tri y devuelve sus triangulos como ZDelaunayTriangle.
public class ZPolygon {
    final Polygon poligono;

    public ZPolygon(List<ZPolygonPoint> puntos) {
        // Copia: la libreria quita de la lista el ultimo punto si repite el primero.
        poligono = new Polygon(new ArrayList<PolygonPoint>(puntos));
    }

    public void addHole(ZPolygon hueco) {
        poligono.addHole(hueco.poligono);
    }

    // null antes de prepareTriangulation; vacia si la triangulacion fallo.
    public List<ZDelaunayTriangle> getTriangles() {
        List<DelaunayTriangle> lista = poligono.getTriangles();
        if (lista == null) return null;
        List<ZDelaunayTriangle> triangulos = new ArrayList<>(lista.size());
        for (DelaunayTriangle dt : lista) triangulos.add(new ZDelaunayTriangle(dt));
        return triangulos;
    }
}
