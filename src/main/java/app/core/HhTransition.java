/*
 * Supplies the fragment shader for the transition registered under TYPE_HH. TransitionRenderer
 * compiles it through TransitionShaderSource and feeds it the two textures and the timestamp and
 * duration uniforms that it declares. The shader turns timestamp/duration into a progress value
 * and eases it with a cubic curve. It slides sAfterTexture out to the left while sPreTexture
 * follows it in from the right.
 */
package app.core;

public class HhTransition extends TimedEffect {
    public HhTransition(long start, long end) {
        super(start, end);
    }

    @Override
    public String getTransitionName() {
        return TransitionFactory.TYPE_HH;
    }

    @Override
    public String getFragmentShader() {
        // Progress t outside (0, 0.99) shows sPreTexture unchanged. Inside that range t becomes
        // (t-1)^3+1, so t=0.5 gives 0.875, which puts the split point divide at 0.125 and dis at
        // 0.025. Pixels left of x=0.125 read sAfterTexture shifted by 0.875, and the rest read
        // sPreTexture at x minus 0.1.
        String code = "//输入参数\n" +
                "// @param: duration：1.0s\n" +
                "\n" +
                "precision highp float;\n" +
                "\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                "uniform sampler2D sPreTexture;\n" +
                "uniform sampler2D sAfterTexture;\n" +
                "\n" +
                "uniform float duration;\n" +
                "\n" +
                "uniform float timestamp;\n" +
                "\n" +
                "float getAnimationTime()\n" +
                "{\n" +
                "    return timestamp / duration;\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    float animationTime = getAnimationTime();\n" +
                "    if (animationTime > 0.0 && animationTime < 0.99) {\n" +
                "\tfloat x = animationTime - 1.0;\n" +
                "\tanimationTime = x * x * x + 1.0;\n" +
                "        float divide = 1.0 - animationTime;\n" +
                "\tif (vTextureCoord.x < divide) {\n" +
                "\t\tgl_FragColor = texture2D(sAfterTexture, vTextureCoord.xy + vec2(animationTime, 0.0));\n" +
                "\t} else {\n" +
                "\t\tfloat dis = 0.2 * (1.0 - animationTime);\n" +
                "\t\tgl_FragColor = texture2D(sPreTexture, vTextureCoord.xy - vec2(divide - dis, 0.0));\n  " +
                "\t}\n" +
                "    }\n" +
                "    else {\n" +
                "        gl_FragColor = texture2D(sPreTexture, vTextureCoord);\n" +
                "    }\n" +
                "}\n";
        return code;
    }
}
