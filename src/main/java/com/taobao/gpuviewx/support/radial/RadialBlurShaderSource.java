/*
 * Supplies a GLSL fragment shader that blurs pixels along arcs around a centre point within a
 * radius, and leaves pixels outside that radius as they are. It also supplies a key and the names
 * of the uniforms that a caller looks up before setting their values. The four uniform getters
 * return names that must match the declarations inside fragmentSource, so renaming one side means
 * renaming the other. Each method first reads $ipChange; when it holds an IpChange, the method
 * returns whatever ipc$dispatch yields instead of its own constant.
 */
package com.taobao.gpuviewx.support.radial;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.FragmentShaderSource;

public class RadialBlurShaderSource extends FragmentShaderSource {

    /**
     * Static and shared by every instance; while it is null, each method falls through to its own
     * return value.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The value getKey returns when no hook is installed.
     */
    public static final String NAME = "com.taobao.gpuviewx.support.radial.a";

    @Override
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public String fragmentSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // The shader multiplies y by u_aspect so that distances and rotations are measured with
        // equal units on both axes, which keeps the blurred region circular. Inside u_radius it
        // takes ten samples at the pixel's distance from the centre, each turned a further dAngle
        // radians, clamps them to x 0..1 and y 0..u_aspect, and divides y back by the aspect
        // before sampling; the average is the result. For example, u_amount 10 gives steps of
        // 0.0034907 radians, so the last sample is about 0.035 radians ahead, while u_amount 0
        // samples the same point ten times and returns the pixel unchanged. Every pixel is then
        // scaled by u_alpha.
        return "precision highp float;                                                         \n" +
               "uniform sampler2D u_texture;                                                   \n" +
               "uniform float u_aspect;                                                        \n" +
               "uniform float u_radius;                                                        \n" +
               "uniform int u_amount;                                                          \n" +
               "uniform vec2 u_center;                                                         \n" +
               "uniform float u_alpha;                                                         \n" +
               "varying vec2 v_tcd;                                                            \n" +
               "void main()                                                                    \n" +
               "{                                                                              \n" +
               "   vec2 center = vec2(u_center.x, u_center.y * u_aspect);                      \n" +
               "   vec2 xy = vec2(v_tcd.x, v_tcd.y * u_aspect);                                \n" +
               "   float yScale = 1.0/u_aspect;                                                \n" +
               "   vec2 dxy = xy - center;                                                     \n" +
               "   float r = length(dxy);                                                      \n" +
               "   vec4 color = vec4(0.);                                                      \n" +
               "   if (r<=u_radius)                                                            \n" +
               "   {                                                                           \n" +
               "      float angle = atan(dxy.y, dxy.x);                                        \n" +
               "      float dAngle = 0.00034907*float(u_amount);                               \n" +
               "      int iters = 10;                                                          \n" +
               "      for(int i=0; i<iters; i++)                                               \n" +
               "      {                                                                        \n" +
               "         angle += dAngle; float dx = r*cos(angle); float dy = r*sin(angle);    \n" +
               "         float newX = center.x + dx; float newY = center.y + dy;               \n" +
               "         newX = clamp(newX, 0.0, 1.0); newY = clamp(newY, 0.0, u_aspect);      \n" +
               "         color += texture2D(u_texture, vec2(newX, newY*yScale));               \n" +
               "      }                                                                        \n" +
               "      color /= float(iters);                                                   \n" +
               "   }                                                                           \n" +
               "   else                                                                        \n" +
               "   {                                                                           \n" +
               "      color = texture2D(u_texture, v_tcd);                                     \n" +
               "   }                                                                           \n" +
               "   gl_FragColor = color * u_alpha;                                             \n" +
               "}";
    }

    /**
     * These four getters return names declared in fragmentSource; RadialBlurViewGroup passes them
     * to getUniformLocation each time the program is used.
     */
    public String getCenterUniform() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("l.()Ljava/lang/String;", new Object[]{this});
        }
        return "u_center";
    }

    public String getRadiusUniform() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this});
        }
        return "u_radius";
    }

    public String getAspectUniform() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("n.()Ljava/lang/String;", new Object[]{this});
        }
        return "u_aspect";
    }

    public String getAmountUniform() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("o.()Ljava/lang/String;", new Object[]{this});
        }
        return "u_amount";
    }
}
