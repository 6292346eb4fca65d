package com.braridex.solidus.demo;

import com.braridex.solidus.android.menus.PrimitivaActivity;

// Escena de la pantalla CAD. La geometria y la camara las lleva SR; aqui solo se guarda la actividad.
public class SceneLoader2 {

	private final PrimitivaActivity parent;

	public SceneLoader2(PrimitivaActivity parent) {
		this.parent = parent;
	}

	// Nada que cargar: el modelo lo crea SR.
	public void init() {
	}
}
