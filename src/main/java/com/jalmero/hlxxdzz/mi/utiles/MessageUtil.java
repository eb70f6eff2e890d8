/*
 * Shows a dialog with the given title and message, plus one OK button that only closes it.
 */
package com.jalmero.hlxxdzz.mi.utiles;

import android.app.Activity;
import android.app.AlertDialog;

public class MessageUtil {

	public static void alert(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
