package app.media;

import android.content.Context;
import android.util.TypedValue;

/**
 * 处理dp单位
 *
 */
public class DpUtils {
    public static int dpToPx(float dpValue) {
        return dpToPx(ApplicationProvider.getApplication(), dpValue);
    }

    /**
     * Ignores the context argument and always uses ApplicationProvider. The cast truncates rather than
     * rounds.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                ApplicationProvider.getApplication().getResources().getDisplayMetrics());
    }
}
