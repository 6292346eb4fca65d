// Stand-in for the viewer engine's URL handler factory that MenuPrincipal installs once. Nothing in the
// app opens a java.net.URL (the stand-in SceneLoader opens assets:// and file:// URIs itself), so every
// protocol is left to the default handlers.
package org.andresoviedo.util.android;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class AndroidURLStreamHandlerFactory implements URLStreamHandlerFactory {

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		return null;
	}
}
