/*
 * Supplies the fragment shader for the vertical pass of a Gaussian blur. Each pixel becomes a
 * weighted sum of 17 texture samples along y, centred on the pixel, and the sum is scaled by
 * u_alpha. The kernel matches the horizontal program, so applying both in turn gives the separable
 * two-dimensional blur. The uniforms u_pixsize, u_intensity, u_alpha and u_texture must be set by
 * the code that draws with it.
 */
package com.taobao.gpuviewx.support.gaussian;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.TextureShader;

public class VerticalBlurProgram extends TextureShader {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the fully qualified class name, so it differs from the horizontal program's
     * identifier.
     */
    public static final String NAME = VerticalBlurProgram.class.getName();

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : NAME;
    }

    /**
     * The weights sum to about one: gua1 totals 0.200639 and gua2 totals 0.264358, each used on
     * both sides, giving 2 × 0.464997 + 0.070009 = 1.000003. Overall brightness is therefore kept,
     * and the final multiply by u_alpha then scales all four channels.
     */
    @Override
    public String getFragmentSource() {
        IpChange ipChange = $ipChange;
        // Samples start at v_tcd.y − 8·dy and step by dy. Offsets −8 to −1 take gua1.x through
        // gua2.w. The lone coord.y += dy skips offset 0, which is already sampled at v_tcd with
        // weight center. Offsets +1 to +8 take the same weights in reverse, giving a symmetric
        // kernel. With u_pixsize.y = 0.002 and u_intensity = 1.5, dy = 0.003, so the samples reach
        // ±0.024 in texture coordinates; only the y component of u_pixsize is read here.
        return ipChange != null ? (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : "precision highp float;                                                            \n" +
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
