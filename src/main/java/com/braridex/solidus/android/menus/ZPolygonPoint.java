package com.braridex.solidus.android.menus;

import org.poly2tri.geometry.polygon.PolygonPoint;

// Punto del contorno o de un hueco para la triangulacion (poly2tri).
// La libreria solo usa x,y; z viaja con el punto y vuelve en los triangulos.
public class ZPolygonPoint extends PolygonPoint {

    public ZPolygonPoint(float x, float y, float z) {
        super(x, y, z);
    }
}
