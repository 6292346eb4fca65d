// Stand-in for the viewer engine's asset chooser: an AlertDialog listing the files of one assets folder
// whose names match the pattern. The callback gets folder + "/" + name, or null when cancelled.
package org.andresoviedo.util.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssetUtils {

	@FunctionalInterface
	public interface Callback {
		void onClick(String asset);
	}

	// msg is not shown: an AlertDialog message would take the place of the list
	public static void createChooserDialog(Context context, String title, CharSequence msg, String folder,
			String regex, Callback callback) {
		List<String> nombres = new ArrayList<>();
		try {
			String[] lista = context.getAssets().list(folder);
			if (lista != null) for (String n : lista) if (n.matches(regex)) nombres.add(n);
		} catch (IOException e) {
			// folder unreadable: empty list
		}
		Collections.sort(nombres, String.CASE_INSENSITIVE_ORDER);
		final String[] items = nombres.toArray(new String[0]);
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onClick(folder + "/" + items[which]);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						callback.onClick(null);
					}
				})
				.show();
	}
}
