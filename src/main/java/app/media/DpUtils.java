package app.media;

import android.content.Context;
import android.util.TypedValue;

/**
 * 处理dp单位
 *
 */
public class DpUtils {
    public static int dpToPx(float dpValue) {
        return dpToPx(AppContext4.getContext(), dpValue);
    }

    /**
     * Ignores the context argument and always uses AppContext4. The cast truncates rather than
     * rounds.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                AppContext4.getContext().getResources().getDisplayMetrics());
    }
}
