// Stand-in for the viewer engine's Android helpers: checkPermission, as ModelActivity uses it.
package org.andresoviedo.util.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class AndroidUtils {

	// true if the permission is held; otherwise asks for it (the answer comes later) and returns false
	public static boolean checkPermission(Activity activity, String permission, int requestCode) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
		activity.requestPermissions(new String[]{permission}, requestCode);
		return false;
	}
}
