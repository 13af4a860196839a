/*
 * Supplies the fragment shader for the horizontal pass of a Gaussian blur. Each pixel becomes a
 * weighted sum of 17 texture samples along x, centred on the pixel, and the sum is scaled by
 * u_alpha. getName returns NAME as the program's identifier. The uniforms u_pixsize, u_intensity,
 * u_alpha and u_texture must be set by the code that draws with this program.
 */
package com.taobao.gpuviewx.support.gaussian;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.TextureShader;

public class HorizontalBlurProgram extends TextureShader {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the fully qualified class name, so it differs from the vertical program's identifier.
     */
    public static final String NAME = HorizontalBlurProgram.class.getName();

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
        // Samples start at v_tcd.x − 8·dx and step by dx. Offsets −8 to −1 take gua1.x through
        // gua2.w. The lone coord.x += dx skips offset 0, which is already sampled at v_tcd with
        // weight center. Offsets +1 to +8 take the same weights in reverse, giving a symmetric
        // kernel. With u_pixsize.x = 0.002 and u_intensity = 1.5, dx = 0.003, so the samples reach
        // ±0.024 in texture coordinates; a larger intensity spreads the same 17 samples further
        // apart.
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
