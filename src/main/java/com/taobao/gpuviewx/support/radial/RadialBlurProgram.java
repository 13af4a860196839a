/*
 * Supplies a fragment shader that blurs the texture along circular arcs about a center point
 * within a radius, passes other pixels through unchanged, and scales every output by u_alpha.
 * getName gives the program's identity. The four getters return uniform names that callers can use
 * to set center, radius, aspect and amount by name.
 */
package com.taobao.gpuviewx.support.radial;

import app.core.TextureShader;

public class RadialBlurProgram extends TextureShader {

    /**
     * Built from the class's fully qualified name; because getName returns this static field, a
     * subclass that does not override getName reports the same name.
     */
    public final static String NAME = RadialBlurProgram.class.getName();

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Distances are measured after multiplying y by u_aspect, so the radius and rotation follow a
     * circle rather than an ellipse. A pixel within u_radius averages ten samples, each rotated a
     * further 0.00034907 times u_amount radians about the center. Each sample is clamped to x in
     * 0..1 and y in 0..u_aspect, then y is scaled back by 1/u_aspect.
     */
    @Override
    public String getFragmentSource() {
        // Example: u_aspect 2, u_center (0.5, 0.5) and v_tcd (0.5, 0.25) give center (0.5, 1.0),
        // xy (0.5, 0.5) and r 0.5, so u_radius 0.6 blurs it; u_amount 100 gives steps of 0.034907,
        // ten spanning 0.34907 radians, the first one step past the pixel's own angle.
        return  "precision highp float;                                                         \n"
                + "uniform sampler2D u_texture;                                                   \n"
                + "uniform float u_aspect;                                                        \n"
                + "uniform float u_radius;                                                        \n"
                + "uniform int u_amount;                                                          \n"
                + "uniform vec2 u_center;                                                         \n"
                + "uniform float u_alpha;                                                         \n"
                + "varying vec2 v_tcd;                                                            \n"
                + "void main()                                                                    \n"
                + "{                                                                              \n"
                + "   vec2 center = vec2(u_center.x, u_center.y * u_aspect);                      \n"
                + "   vec2 xy = vec2(v_tcd.x, v_tcd.y * u_aspect);                                \n"
                + "   float yScale = 1.0/u_aspect;                                                \n"
                + "   vec2 dxy = xy - center;                                                     \n"
                + "   float r = length(dxy);                                                      \n"
                + "   vec4 color = vec4(0.);                                                      \n"
                + "   if (r<=u_radius)                                                            \n"
                + "   {                                                                           \n"
                + "      float angle = atan(dxy.y, dxy.x);                                        \n"
                + "      float dAngle = 0.00034907*float(u_amount);                               \n"
                + "      int iters = 10;                                                          \n"
                + "      for(int i=0; i<iters; i++)                                               \n"
                + "      {                                                                        \n"
                + "         angle += dAngle; float dx = r*cos(angle); float dy = r*sin(angle);    \n"
                + "         float newX = center.x + dx; float newY = center.y + dy;               \n"
                + "         newX = clamp(newX, 0.0, 1.0); newY = clamp(newY, 0.0, u_aspect);      \n"
                + "         color += texture2D(u_texture, vec2(newX, newY*yScale));               \n"
                + "      }                                                                        \n"
                + "      color /= float(iters);                                                   \n"
                + "   }                                                                           \n"
                + "   else                                                                        \n"
                + "   {                                                                           \n"
                + "      color = texture2D(u_texture, v_tcd);                                     \n"
                + "   }                                                                           \n"
                + "   gl_FragColor = color * u_alpha;                                             \n"
                + "}";
    }

    /**
     * Each returned string must equal a uniform declared in getFragmentSource, so renaming one
     * side means renaming the other; u_center is given in the same 0..1 space as v_tcd.
     */
    public String getCenterUniformName() {
        return "u_center";
    }


    /**
     * Compared against distance in the aspect-scaled space, where y spans 0 to u_aspect.
     */
    public String getRadiusUniformName() {
        return "u_radius";
    }

    /**
     * Scales y before measuring distance, and its reciprocal maps samples back to texture
     * coordinates.
     */
    public String getAspectUniformName() {
        return "u_aspect";
    }

    /**
     * An int uniform; the angle step grows linearly with it, and a negative value turns the
     * samples the other way.
     */
    public String getAmountUniformName() {
        return "u_amount";
    }
}
