/*
 * Returns a monospace typeface. If MONOSPACE is the same object as the default, sans-serif or
 * serif typeface, it asks for the "serif-monospace" family instead.
 */
package app.media;

import android.graphics.Typeface;

public class TypefaceUtil2 {

	public static Typeface getMonospaceTypeface(){
		if(Typeface.MONOSPACE != Typeface.DEFAULT
				&& Typeface.MONOSPACE != Typeface.SANS_SERIF
				&& Typeface.MONOSPACE != Typeface.SERIF) {
			return Typeface.MONOSPACE;
		}
		else{
			return Typeface.create("serif-monospace", Typeface.NORMAL);
		}
	}
}
