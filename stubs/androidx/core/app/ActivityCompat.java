// Stand-in for androidx.core's ActivityCompat: only requestPermissions, which MenuPrincipal calls
// (already inside SDK_INT >= M), handed on to the platform call.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
