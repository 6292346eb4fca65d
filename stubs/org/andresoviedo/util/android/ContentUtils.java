// Stand-in for the viewer engine's content helper: the three setters ModelActivity calls. The stand-in
// loader reads the model straight from its URI, so these only keep what they are given.
package org.andresoviedo.util.android;

import android.content.Context;

import java.io.File;

public class ContentUtils {

	private static Context assets;
	private static File currentDir;
	private static final ThreadLocal<Context> threadActivity = new ThreadLocal<>();

	public static void provideAssets(Context context) {
		assets = context.getApplicationContext();
	}

	public static void setCurrentDir(File dir) {
		currentDir = dir;
	}

	// null clears it
	public static void setThreadActivity(Context context) {
		if (context == null) threadActivity.remove();
		else threadActivity.set(context);
	}
}
