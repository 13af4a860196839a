package app.media;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The scan page's image helpers: sizes laid out for a 375dp wide screen scaled to this one, dp to
 * pixels, and whether a preview frame is too dark to read a code without the torch.
 */
public class ImageUtil2 {
    private static final float DESIGN_WIDTH_DP = 375f;
    /** The mean brightness (0-255) of the sampled luma under which a frame counts as dark. */
    private static final int DARK_LUMA = 40;
    private static final int SAMPLE_STEP = 10;

    public static float scaleSize(Context context, float size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return size * widthDp / DESIGN_WIDTH_DP;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Reads the luma plane (the first width x height bytes of an NV21 frame). */
    public static boolean isDarkImage(byte[] data, int width, int height) {
        int pixels = width * height;
        if (data == null || pixels <= 0 || data.length < pixels) {
            return false;
        }
        long sum = 0;
        int count = 0;
        for (int i = 0; i < pixels; i += SAMPLE_STEP) {
            sum += data[i] & 0xff;
            count++;
        }
        return sum / count < DARK_LUMA;
    }
}
