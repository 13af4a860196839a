/*
 * Supplies a GLSL fragment shader for a two-texture transition that stretches, scrolls, rotates
 * and motion-blurs the image, keyed by the time fraction timestamp / duration. The class itself
 * only stores its start and end times through TimedEffect and returns a fixed name and shader
 * source, so all animation happens on the GPU. The shader swaps its source texture at the
 * midpoint: sAfterTexture is drawn for fractions below 0.5 and sPreTexture from 0.5 on. Outside
 * the open range 0 to 0.99, sPreTexture is shown unchanged. Both halves use the same eased curves
 * mirrored around 0.5, so the motion peaks exactly at the swap.
 */
package app.core;

/**
 * Instances differ only in their time window, but the shader never reads startTime or endTime. Its
 * timing comes only from the timestamp and duration uniforms, which must share units for the
 * fraction to run from 0 to 1.
 */
public class MotionStretchTransition extends TimedEffect {
    /**
     * Passes the window straight to TimedEffect; nothing here checks that startTime precedes
     * endTime or reorders the two values.
     */
    public MotionStretchTransition(long startTime, long endTime) {
        super(startTime, endTime);
    }

    /**
     * Returns the constant identifier "trans_sy", the same for every instance whatever its time
     * window.
     */
    @Override
    public String getTransitionName() {
        return "trans_sy";
    }

    /**
     * Every motion curve uses (2t)^5, written as pow(t, 5) * pow(2, 5), on the first half and (2(1
     * - t))^5 on the second, so it rises from 0 to 1 at t = 0.5 and then falls back to 0. For t =
     * 0.25 that gives 0.5^5 = 0.03125, so the vertical scroll is 0.03125 * 2 = 0.0625. Scrolling
     * moves along y before the midpoint and along x after it. At the switch the offsets are +2 and
     * -2, and because getColor mirrors coordinates with period 2, both show the unshifted image.
     * Rotation reaches +45 degrees just before 0.5 and -45 degrees just after.
     */
    @Override
    public String getFragmentShader() {
        // main always calls setMotionDirection(1.0), so isMotionUp and isMotionLeft both return 1.
        // The stretch divides x - 0.5 by a ratio that peaks at 3.5 at the midpoint on row y = 0
        // and eases to 1 at y = 1; with ratio 3.5, x = 1 maps to about 0.643. Out-of-range
        // coordinates are reflected, so 1.3 samples 0.7 and -0.2 samples 0.2. Blur speed is a
        // finite difference over a 0.0001 step, shortened so t plus the step never crosses 0.5,
        // where the curves switch branch and the difference would jump. Six samples along that
        // speed at fractions (i + offset) / 20, weighted 4p(1 - p), are averaged, and alpha is set
        // to 1.
        return "//输入参数\n" +
                "// @param: duration：1.2s\n" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "\n" +
                "precision highp float;\n" +
                "\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                "uniform sampler2D sPreTexture;\n" +
                "\n" +
                "uniform sampler2D sAfterTexture;\n" +
                "\n" +
                "uniform float duration;\n" +
                "\n" +
                "uniform float timestamp;\n" +
                "\n" +
                "uniform vec4 commonParamVec4;\n" +
                "\n" +
                "int motionDirection = 1; //1=上左,2=上右,3=下左,4=下右\n" +
                "\n" +
                "const float ImageRepeatCount = 2.0;\n" +
                "const float RotateMaxAngle = 45.0;\n" +
                "const float SpeedPowValue = 5.0;\n" +
                "const float MotionBlurMaxStrength = 0.05;\n" +
                "const float MaxStretchRatio = 3.5;\n" +
                "const float StretchSpeedPowValue = 5.0;\n" +
                "\n" +
                "float getAnimationTime()\n" +
                "{\n" +
                "    return timestamp / duration;\n" +
                "}\n" +
                "\n" +
                "float adjustTextureCoordinateIfOutOfRange(float coordinateValue)\n" +
                "{\n" +
                "    float adjustValue = mod(abs(coordinateValue), 2.0);\n" +
                "    if (adjustValue > 1.0)\n" +
                "        adjustValue =  2.0 - adjustValue;\n" +
                "    return adjustValue;\n" +
                "}\n" +
                "\n" +
                "void setMotionDirection(float directionParam)\n" +
                "{\n" +
                "    motionDirection = int(directionParam);\n" +
                "    if (motionDirection != 1 && motionDirection != 2 && motionDirection != 3 && motionDirection != 4)\n" +
                "        motionDirection = 1;\n" +
                "}\n" +
                "\n" +
                "float isMotionUp()\n" +
                "{\n" +
                "    if (motionDirection == 1 || motionDirection == 2)\n" +
                "        return 1.0;\n" +
                "    else\n" +
                "        return -1.0;\n" +
                "}\n" +
                "\n" +
                "float isMotionLeft()\n" +
                "{\n" +
                "    if (motionDirection == 1 || motionDirection == 3)\n" +
                "        return 1.0;\n" +
                "    else\n" +
                "        return -1.0;\n" +
                "}\n" +
                "\n" +
                "//滚动\n" +
                "\n" +
                "vec2 getScroll(vec2 inputTextureCoordinate, float animationTime)\n" +
                "{\n" +
                "    vec2 outputTextureCoordinate = inputTextureCoordinate;\n" +
                "    if (animationTime < 0.5)\n" +
                "        outputTextureCoordinate.y += pow(animationTime, SpeedPowValue) * pow(2.0, SpeedPowValue) * ImageRepeatCount * isMotionUp();\n" +
                "    else\n" +
                "        outputTextureCoordinate.x += pow((1.0 - animationTime), SpeedPowValue) * pow(2.0, SpeedPowValue) * ImageRepeatCount * (-1.0) * isMotionLeft();\n" +
                "    return outputTextureCoordinate;\n" +
                "}\n" +
                "\n" +
                "//旋转\n" +
                "\n" +
                "float getRotateAngleFromTime(float animationTime)\n" +
                "{\n" +
                "    if (animationTime < 0.5)\n" +
                "        return pow(animationTime, SpeedPowValue) * pow(2.0, SpeedPowValue) * RotateMaxAngle * isMotionUp() * isMotionLeft();\n" +
                "    else\n" +
                "        return pow((1.0 - animationTime), SpeedPowValue) * pow(2.0, SpeedPowValue) * RotateMaxAngle * (-1.0) * isMotionUp() * isMotionLeft();\n" +
                "}\n" +
                "\n" +
                "vec2 getRotate(vec2 inputTextureCoordinate, float angle, vec2 rotateCenter)\n" +
                "{\n" +
                "    vec2 textureCoordinateUse;\n" +
                "    float degree = radians(angle);\n" +
                "    float c = cos(degree);\n" +
                "    float s = sin(degree);\n" +
                "    textureCoordinateUse.x = (inputTextureCoordinate.x - rotateCenter.x) * c - (inputTextureCoordinate.y - rotateCenter.y) * s + rotateCenter.x;\n" +
                "    textureCoordinateUse.y = (inputTextureCoordinate.x - rotateCenter.x) * s + (inputTextureCoordinate.y - rotateCenter.y) * c + rotateCenter.y;\n" +
                "    return textureCoordinateUse;\n" +
                "}\n" +
                "\n" +
                "//运动模糊\n" +
                "\n" +
                "float rand (vec2 inputTextureCoordinate)\n" +
                "{\n" +
                "    return fract(sin(dot(inputTextureCoordinate.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" +
                "}\n" +
                "\n" +
                "vec4 getColor(sampler2D imageTexture, vec2 inputTextureCoordinate)\n" +
                "{\n" +
                "    vec2 textureCoordinateUse = inputTextureCoordinate;\n" +
                "    textureCoordinateUse.x = adjustTextureCoordinateIfOutOfRange(inputTextureCoordinate.x);\n" +
                "    textureCoordinateUse.y = adjustTextureCoordinateIfOutOfRange(inputTextureCoordinate.y);\n" +
                "    return texture2D(imageTexture, textureCoordinateUse);\n" +
                "}\n" +
                "\n" +
                "vec4 motionBlur(sampler2D imageTexture, vec2 inputTextureCoordinate, vec2 speed)\n" +
                "{\n" +
                "    vec2 texCoord = inputTextureCoordinate.xy / vec2(1.0).xy;\n" +
                "    vec3 color = vec3(0.0);\n" +
                "    float total = 0.0;\n" +
                "    float offset = rand(inputTextureCoordinate);\n" +
                "    for (float t = 0.0; t <= 5.0; t++) {\n" +
                "        float percent = (t + offset) / 20.0;\n" +
                "        float weight = 4.0 * (percent - percent * percent);\n" +
                "        color += getColor(imageTexture, texCoord + speed * percent).rgb * weight;\n" +
                "        total += weight;\n" +
                "    }\n" +
                "    return vec4(color / total, 1.0);\n" +
                "}\n" +
                "\n" +
                "vec2 getMotionTransition(vec2 inputTextureCoordinate, float animationTime)\n" +
                "{\n" +
                "    vec2 textureCoordinateUse = getScroll(inputTextureCoordinate, animationTime);\n" +
                "    float angle = getRotateAngleFromTime(animationTime);\n" +
                "    vec2 rotateCenter = getScroll(vec2(0.5, 0.5), animationTime);\n" +
                "    textureCoordinateUse = getRotate(textureCoordinateUse, angle, rotateCenter);\n" +
                "    return textureCoordinateUse;\n" +
                "}\n" +
                "\n" +
                "//拉伸\n" +
                "\n" +
                "vec2 getStretchTransition(vec2 inputTextureCoordinate, float animationTime)\n" +
                "{\n" +
                "    vec2 textureCoordinateUse = inputTextureCoordinate;\n" +
                "    float currentMaxStretchRatio = 1.0;\n" +
                "    if (animationTime < 0.5)\n" +
                "        currentMaxStretchRatio = pow(animationTime, StretchSpeedPowValue) * pow(2.0, StretchSpeedPowValue) * (MaxStretchRatio - 1.0) + 1.0;\n" +
                "    else\n" +
                "        currentMaxStretchRatio = pow((1.0 - animationTime), StretchSpeedPowValue) * pow(2.0, StretchSpeedPowValue) * (MaxStretchRatio - 1.0) + 1.0;\n" +
                "    float stretchRatio = (currentMaxStretchRatio - 1.0) * (1.0 - inputTextureCoordinate.y) + 1.0;\n" +
                "    textureCoordinateUse.x = (inputTextureCoordinate.x - 0.5) / stretchRatio + 0.5;\n" +
                "    return textureCoordinateUse;\n" +
                "}\n" +
                "\n" +
                "//main\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    setMotionDirection(1.0);\n" +
                "    float animationTime = getAnimationTime();\n" +
                "    if (animationTime > 0.0 && animationTime < 0.99) {\n" +
                "        vec2 textureCoordinateUse = getStretchTransition(vTextureCoord, animationTime);\n" +
                "        textureCoordinateUse = getMotionTransition(textureCoordinateUse, animationTime);\n" +
                "        \n" +
                "        float timeInterval = 0.0001;\n" +
                "        if (animationTime < 0.5 && animationTime + timeInterval > 0.5)\n" +
                "            timeInterval = 0.5 - animationTime;\n" +
                "        vec2 textureCoordinateNext = getStretchTransition(vTextureCoord, animationTime + timeInterval);\n" +
                "        textureCoordinateNext = getMotionTransition(textureCoordinateNext, animationTime + timeInterval);\n" +
                "        vec2 speed = (textureCoordinateNext - textureCoordinateUse) / timeInterval * MotionBlurMaxStrength;\n" +
                "        \n" +
                "        if (animationTime < 0.5)\n" +
                "            gl_FragColor = motionBlur(sAfterTexture, textureCoordinateUse, speed);\n" +
                "        else\n" +
                "            gl_FragColor = motionBlur(sPreTexture, textureCoordinateUse, speed);\n" +
                "    }\n" +
                "    else {\n" +
                "        gl_FragColor = texture2D(sPreTexture, vTextureCoord);\n" +
                "    }\n" +
                "}\n" +
                "\n";
    }
}
