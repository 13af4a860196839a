/*
 * Builds a LinearGradient of hard-edged colour bands by giving each band two stops at the same
 * position, so the shader never blends between neighbouring colours.
 */
package app.media;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class GradientFactory {
    /**
     * @param colors    各段颜色
     * @param positions 各段颜色的结束位置
     * @param endColor  末尾颜色
     */
    public static LinearGradient createGradient(int[] colors, float[] positions,
                                                int endColor, float x0, float y0, float x1, float y1, Shader.TileMode tile) {
        //每种颜色占两个位置，形成无过渡的分段颜色
        int graduationNum = colors.length + 1;

        // Each colour band and the end band take two slots, so 2 colours produce 6 colours and 6
        // positions.
        int[] staticColors = new int[(graduationNum << 1)];
        float[] staticPositions = new float[(graduationNum << 1)];

        staticPositions[0] = 0f;

        // Band i runs from the previous cut to positions[i], and positions must have at least
        // colors.length entries. For example, colours A and B with positions 0.3 and 0.6 produce
        // positions 0, 0.3, 0.3, 0.6, 0.6, 1 and colours A, A, B, B, end, end.
        for (int i = 0; i < graduationNum - 1; i++) {
            int t = i << 1;
            staticPositions[t + 1] = positions[i];
            staticPositions[t + 2] = positions[i];

            staticColors[t] = colors[i];
            staticColors[t + 1] = colors[i];
        }

        staticPositions[(graduationNum << 1) - 1] = 1f;

        staticColors[staticColors.length - 2] = endColor;
        staticColors[staticColors.length - 1] = endColor;
        return new LinearGradient(x0, y0, x1, y1,
                staticColors,
                staticPositions, tile);
    }
}
