/*
 * GLSL fragment shader for the horizontal pass of a separable blur. Each fragment sums seventeen
 * texels from its row, weighted by a symmetric table, and scales the sum by an alpha uniform.
 * getKey supplies a fixed identifier and fragmentSource supplies the code. The vertical variant
 * differs only in its sampling axis, so applying the two in turn gives a two-dimensional blur.
 */
package com.taobao.gpuviewx.support.gaussian;

import app.media.FragmentShaderSource;

public class HorizontalGaussianProgram extends FragmentShaderSource {
    /**
     * Returned by getKey; it differs from the vertical program's key only in its last character.
     */
    public static final String NAME = "com.taobao.gpuviewx.support.gaussian.a";

    @Override
    public String getKey() {
        return NAME;
    }

    /**
     * The returned source sets a step dx = u_pixsize.x * u_intensity and starts eight steps to the
     * left. It samples offsets -8 to -1, then skips offset 0 with a bare coord.x += dx because the
     * centre was already sampled straight from v_tcd. It then samples +1 to +8 with the weights
     * mirrored. The seventeen weights sum to about 1.000003 (twice 0.464997 plus 0.070009), so a
     * flat region keeps its colour before the alpha scale. With u_pixsize.x = 1/300 and
     * u_intensity = 2, taps are 2/300 apart and reach 16/300 on each side.
     */
    @Override
    public String fragmentSource() {
        // Core 离散化数值
        return "precision highp float;                                                            \n" +
                "uniform vec2 u_pixsize;                                                           \n" +
                "uniform float u_alpha;                                                            \n" +
                "uniform float u_intensity;                                                        \n" +
                "uniform sampler2D u_texture;                                                      \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "                                                                                  \n" +
                "const vec4 gua1 = vec4(0.042463, 0.047742, 0.052846, 0.057588);                   \n" +
                "const vec4 gua2 = vec4(0.061783, 0.065256, 0.067855, 0.069464);                   \n" +
                "const float center = 0.070009;                                                    \n" +
                "                                                                                  \n" +
                "void main() {                                                                     \n" +
                "    float dx = u_pixsize.x * u_intensity;                                         \n" +
                "    vec2 coord = vec2(v_tcd.x - dx * 8.0, v_tcd.y);                               \n" +
                "    vec4 color = texture2D(u_texture, v_tcd) * center;                            \n" +
                "                                                                                  \n" +
                "    color += texture2D(u_texture, coord) * gua1.x; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.y; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.z; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.w; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.x; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.y; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.z; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.w; coord.x += dx;                 \n" +
                "    coord.x += dx;                                                                \n" +
                "    color += texture2D(u_texture, coord) * gua2.w; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.z; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.y; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.x; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.w; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.z; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.y; coord.x += dx;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.x; coord.x += dx;                 \n" +
                "    gl_FragColor = color * u_alpha;                                               \n" +
                "}";
    }
}
