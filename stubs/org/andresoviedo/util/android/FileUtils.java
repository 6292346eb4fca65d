// Stand-in for the viewer engine's file chooser: an AlertDialog listing the folders and the files that
// match the pattern in one folder of the device storage. A folder (or "..") opens the same dialog there;
// a file is handed to the callback, null when cancelled. With no start folder it starts in the app's
// external files folder, where the app keeps its parts and STL exports.
package org.andresoviedo.util.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileUtils {

	@FunctionalInterface
	public interface Callback {
		void onClick(File file);
	}

	// msg is not shown: an AlertDialog message would take the place of the list
	public static void createChooserDialog(Context context, String title, CharSequence msg, File startDir,
			String regex, Callback callback) {
		File dir = startDir;
		if (dir == null) dir = context.getExternalFilesDir(null);
		if (dir == null) dir = context.getFilesDir();

		final List<File> ficheros = new ArrayList<>();
		List<String> nombres = new ArrayList<>();
		File padre = dir.getParentFile();
		if (padre != null && padre.canRead()) {
			ficheros.add(padre);
			nombres.add("..");
		}
		File[] lista = dir.listFiles();
		if (lista != null) {
			Arrays.sort(lista, new Comparator<File>() {
				public int compare(File a, File b) {
					return a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
							: a.getName().compareToIgnoreCase(b.getName());
				}
			});
			for (File f : lista) {
				if (f.isDirectory()) {
					ficheros.add(f);
					nombres.add(f.getName() + "/");
				} else if (f.getName().matches(regex)) {
					ficheros.add(f);
					nombres.add(f.getName());
				}
			}
		}
		new AlertDialog.Builder(context)
				.setTitle(title + "\n" + dir.getPath())
				.setItems(nombres.toArray(new String[0]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						File f = ficheros.get(which);
						if (f.isDirectory()) createChooserDialog(context, title, msg, f, regex, callback);
						else callback.onClick(f);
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
