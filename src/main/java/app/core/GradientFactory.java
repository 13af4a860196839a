/*
 * Builds a LinearGradient in which each color fills a solid band instead of blending into its
 * neighbor, by placing two stops with equal position at every boundary.
 */
package app.core;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 此版本特殊处理了渐变之间阶跃的问题。（代价，渐变数量多了一倍）
 */
public class GradientFactory {
    public static transient volatile IpChange $ipChange;

    public static LinearGradient createGradient(int[] colors, float[] positions, int endColor, float x0, float y0, float x1, float y1, Shader.TileMode tileMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LinearGradient) ipChange.ipc$dispatch("a.([I[FIFFFFLandroid/graphics/Shader$TileMode;)Landroid/graphics/LinearGradient;", new Object[]{colors, positions, new Integer(endColor), new Float(x0), new Float(y0), new Float(x1), new Float(y1), tileMode});
        }
        // n colors give n + 1 bands, the last in endColor, hence 2(n + 1) stops. Example: colors
        // {A, B}, positions {0.3, 0.7} yield colors A, A, B, B, E, E at positions 0, 0.3, 0.3,
        // 0.7, 0.7, 1.
        int count = colors.length + 1;
        int[] stopColors = new int[(count << 1)];
        float[] stopPositions = new float[(count << 1)];
        stopPositions[0] = 0.0f;
        // Each band runs from the previous boundary to positions[i], so positions must be at least
        // as long as colors and ascending.
        for (int i = 0; i < count - 1; i++) {
            int color = colors[i];
            float position = positions[i];
            int colorIndex = i * 2;
            stopColors[colorIndex] = color;
            stopColors[colorIndex + 1] = color;
            int stopIndex = (i * 2) + 1;
            stopPositions[stopIndex] = position;
            stopPositions[stopIndex + 1] = position;
        }
        stopColors[(count << 1) - 2] = endColor;
        stopColors[(count << 1) - 1] = endColor;
        stopPositions[(count << 1) - 1] = 1.0f;
        return new LinearGradient(x0, y0, x1, y1, stopColors, stopPositions, tileMode);
    }
}
