package com.braridex.solidus.android.menus;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 * Ayuda con los recuros raw.
 */
public class RawResourceReader {
	/**
	 * Returns the resource text with every line ending in '\n', including the last one, or null if
	 * a read fails. The reader, and the stream under it, are closed either way.
	 */
	public static String readTextFileFromRawResource(
			final Context context, final int resourceId)	{
	// Cargamos los recuros raw
				final InputStream inputStream = context.getResources()
						.openRawResource(resourceId);
				// Cargamos los recuros raw en un reader 
				// leyendo la linea
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				//lectura de textfile
				String nextLine;
				StringBuilder body = new StringBuilder();
				try	{
					while ((nextLine = bufferedReader.readLine()) != null)	{
						body.append(nextLine);
						body.append('\n');
					}
			} catch (IOException e)	{
					// Any text read before the failure is thrown away, so callers must handle
					// null.
					return null;
			} finally {
					try {
						bufferedReader.close();
					} catch (IOException e) {
					}
			}     
				return body.toString();
	} // Fin Metod ReadRaw  
}// Fin Class ReadRaw
