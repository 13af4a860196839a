/*
 * Writes one string under a key into the private "bcchat" preferences file, doing nothing without
 * a context.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatPreferences {

	public static void saveChatValue(Context context, String key, String value) {
		if (context == null)
			return;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"bcchat", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// apply() updates memory at once and writes to disk in the background, so the caller never
		// blocks.
		editor.apply();
	}
}
