package com.braridex.solidus.android.menus;

import org.poly2tri.triangulation.TriangulationPoint;
import org.poly2tri.triangulation.delaunay.DelaunayTriangle;

// Triangulo resultado de la triangulacion: sus tres puntos en el orden de poly2tri.
public class ZDelaunayTriangle {
    public final TriangulationPoint[] points;

    ZDelaunayTriangle(DelaunayTriangle dt) {
        points = dt.points;
    }
}
