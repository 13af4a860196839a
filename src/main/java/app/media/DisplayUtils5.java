/*
 * Converts dp to pixels, using either the system display density read once at class load or the
 * density of a given context's resources.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils5 {

	public static final float DENSITY = Resources.getSystem()
			.getDisplayMetrics().density;

	public static int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds positive results, so 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28.
		return (int) (dp * DENSITY + 0.5f);
	}



	/**
	 * 获取密度
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 根据手机分辨率将dp转成px
	 */
	public static int dpToPxWithContext(Context context, float dpValue) {
		float scale = getDensity(context);
		return (int) (dpValue * scale + 0.5);
	}

}
