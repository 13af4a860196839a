/*
 * GLSL fragment shader for the vertical pass of the separable blur. Each fragment sums seventeen
 * texels from its column with the same symmetric weights as the horizontal pass, then multiplies
 * by the alpha uniform. In GaussianBlurViewGroup it runs second: it reads the horizontally blurred
 * texture and writes at full view size, so the reduced image is stretched back up as it is
 * blurred.
 */
package com.taobao.gpuviewx.support.gaussian;

import app.media.FragmentShaderSource;

public class VerticalGaussianProgram extends FragmentShaderSource {
    /**
     * Returned by getKey; it differs from the horizontal program's key only in its last character.
     */
    public static final String NAME = "com.taobao.gpuviewx.support.gaussian.b";

    @Override
    public String getKey() {
        return NAME;
    }

    /**
     * The step is dy = u_pixsize.y * u_intensity, and sampling begins eight steps toward lower y.
     * Offsets -8 to -1 are summed first. A lone coord.y += dy then jumps over offset 0, whose
     * texel was already taken from v_tcd with the centre weight. Offsets +1 to +8 follow in
     * reverse weight order, so both sides match. With u_pixsize.y = 1/576 and u_intensity = 1,
     * taps fall one texel apart and reach eight texels on each side. Raising u_intensity spreads
     * the same seventeen taps wider instead of adding more.
     */
    @Override
    public String fragmentSource() {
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
                "    float dy = u_pixsize.y * u_intensity;                                         \n" +
                "    vec2 coord = vec2(v_tcd.x, v_tcd.y - dy * 8.0);                               \n" +
                "    vec4 color = texture2D(u_texture, v_tcd) * center;                            \n" +
                "                                                                                  \n" +
                "    color += texture2D(u_texture, coord) * gua1.x; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.y; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.z; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.w; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.x; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.y; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.z; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.w; coord.y += dy;                 \n" +
                "    coord.y += dy;                                                                \n" +
                "    color += texture2D(u_texture, coord) * gua2.w; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.z; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.y; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua2.x; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.w; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.z; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.y; coord.y += dy;                 \n" +
                "    color += texture2D(u_texture, coord) * gua1.x; coord.y += dy;                 \n" +
                "    gl_FragColor = color * u_alpha;                                               \n" +
                "}";
    }
}
