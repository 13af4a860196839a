/*
 * Supplies a fragment shader and name string for a scroll transition in which the image slides
 * with a quartic ease and is motion-blurred along the slide. Progress is timestamp / duration.
 * Before 0.4 the shader samples sAfterTexture scrolling away from rest with growing speed, and
 * from 0.4 on it samples sPreTexture scrolling back to rest. Coordinates outside 0..1 are folded
 * by mirroring, so the scrolled image repeats instead of clamping. The class holds no state and
 * forwards its time window to TimedEffect.
 */
package app.core;

public class ScrollTransition extends TimedEffect {
  /**
   * Returns a constant identifier, the same for every instance.
   */
  @Override
  public String getTransitionName() {
    return "trans_ks";
  }

  /**
   * getScroll offsets the coordinate by (t / 0.4)^4 * 2.5 before TextureChangeTime and by -((1 -
   * t) / 0.6)^4 after it, each times the direction weights. main fixes direction 1 (x weight 0, y
   * weight 1), so only y moves, and setMotionDirection turns any value outside 1..8 into 3.
   * Example: t = 0.2 gives 0.5^4 * 2.5 = 0.156. The offset jumps from 2.5 to -1 at t = 0.4, where
   * the sampled texture also switches, and returns to 0 at t = 1.
   * adjustTextureCoordinateIfOutOfRange maps 2.7 to 0.7, 1.3 to 0.7 and -0.3 to 0.3.
   */
  @Override
  public String getFragmentShader() {
    // main estimates scroll velocity by evaluating getScroll again 0.0001 later. It shortens that
    // step so it never crosses 0.4 and picks up the jump, then scales the velocity by 0.07.
    // motionBlur takes six samples along it at fractions (k + r) / 20 for k = 0..5, so up to 0.3
    // of the velocity. Here r is a per-pixel value in [0, 1) from the sine hash, which varies the
    // sample positions between neighbouring pixels. Samples are weighted by 4p(1 - p) and divided
    // by the weight sum, giving a weighted average with alpha forced to 1. Outside progress (0,
    // 0.99) sPreTexture is output directly.
    return "//输入参数\n" +
            "// @param: duration：0.74s\n" +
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
            "int motionDirection = 1; //1=上,2=下,3=左,4=右,5=上左,6=上右,7=下左,8=下右\n" +
            "\n" +
            "const float SpeedPowValue = 4.0;\n" +
            "const float MotionBlurMaxStrength = 0.07;\n" +
            "const float TextureChangeTime = 0.4;\n" +
            "const float ImageRepeatCount1 = 2.5;\n" +
            "const float ImageRepeatCount2 = 1.0;\n" +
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
            "    if (motionDirection < 1 || motionDirection > 8)\n" +
            "        motionDirection = 3;\n" +
            "}\n" +
            "\n" +
            "float motionXWeight()\n" +
            "{\n" +
            "    if (motionDirection == 3 || motionDirection == 5 || motionDirection == 7)\n" +
            "        return 1.0;\n" +
            "    else if (motionDirection == 4 || motionDirection == 6 || motionDirection == 8)\n" +
            "        return -1.0;\n" +
            "    else\n" +
            "        return 0.0;\n" +
            "}\n" +
            "\n" +
            "float motionYWeight()\n" +
            "{\n" +
            "    if (motionDirection == 1 || motionDirection == 5 || motionDirection == 6)\n" +
            "        return 1.0;\n" +
            "    else if (motionDirection == 2 || motionDirection == 7 || motionDirection == 8)\n" +
            "        return -1.0;\n" +
            "    else\n" +
            "        return 0.0;\n" +
            "}\n" +
            "\n" +
            "//滚动\n" +
            "\n" +
            "vec2 getScroll(vec2 inputTextureCoordinate, float animationTime)\n" +
            "{\n" +
            "    vec2 outputTextureCoordinate = inputTextureCoordinate;\n" +
            "    if (animationTime < TextureChangeTime) {\n" +
            "        float moveValue = pow(animationTime, SpeedPowValue) * pow(1.0/TextureChangeTime, SpeedPowValue) * ImageRepeatCount1;\n" +
            "        outputTextureCoordinate.x += moveValue * motionXWeight();\n" +
            "        outputTextureCoordinate.y += moveValue * motionYWeight();\n" +
            "    }\n" +
            "    else {\n" +
            "        float moveValue = (-1.0) * pow((1.0 - animationTime), SpeedPowValue) * pow(1.0/(1.0-TextureChangeTime), SpeedPowValue) * ImageRepeatCount2;\n" +
            "        outputTextureCoordinate.x += moveValue * motionXWeight();\n" +
            "        outputTextureCoordinate.y += moveValue * motionYWeight();\n" +
            "    }\n" +
            "    return outputTextureCoordinate;\n" +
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
            "//main\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    setMotionDirection(1.0);\n" +
            "    float animationTime = getAnimationTime();\n" +
            "    if (animationTime > 0.0 && animationTime < 0.99) {\n" +
            "        vec2 textureCoordinateUse = getScroll(vTextureCoord, animationTime);\n" +
            "        \n" +
            "        float timeInterval = 0.0001;\n" +
            "        if (animationTime < TextureChangeTime && animationTime + timeInterval > TextureChangeTime)\n" +
            "            timeInterval = TextureChangeTime - animationTime;\n" +
            "        vec2 textureCoordinateNext = getScroll(vTextureCoord, animationTime + timeInterval);\n" +
            "        vec2 speed = (textureCoordinateNext - textureCoordinateUse) / timeInterval * MotionBlurMaxStrength;\n" +
            "        \n" +
            "        if (animationTime < TextureChangeTime)\n" +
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

  /**
   * Only forwards the time window; the shader reads its timing from the timestamp and duration
   * uniforms instead.
   */
  public ScrollTransition(long startTime, long endTime) {
    super(startTime, endTime);
  }
}
