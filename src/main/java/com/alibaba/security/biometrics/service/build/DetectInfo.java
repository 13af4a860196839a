/*
 * Holds the results of one face-detection pass as a mutable set of public fields: scores, head
 * angles, blur, light and quality measures, eye and pupil geometry, landmark arrays, frame and
 * face indices, integer state codes and an Android Bundle for extra values. Producers fill it
 * either by assigning the public fields directly or through setters, and consumers read it through
 * getters or the same fields. Every accessor only reads or stores its field, with no range checks,
 * conversion or copying. Some setters return this so calls can be chained, while the rest return
 * void and end a chain. toString prints a fixed subset of the fields for logging.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

/**
 * description DetectInfo 包含相关检测结果信息
 */
public class DetectInfo {

    /**
     * Written by setBackHighlight, which returns this for chaining, and printed by toString. The
     * value defaults to zero like every uninitialised float here, so an unset value reads as 0.
     */
    public float                  backHighlight;

    /**
     * Set through the chainable setBrightDiff and read by getBrightDiff. No code here relates it
     * to brightness; each is stored independently.
     */
    public float                  brightDiff;

    /**
     * Set through the chainable setLandmarkScore. It is separate from the landmarks and
     * landmarkPoints arrays, so updating the arrays does not change this score.
     */
    public float                  landmarkScore;

    /**
     * Read through getBlinkScore and written by the chainable setBlinkScore. The boolean eyeBlink
     * is a separate field, and neither value is derived from the other here.
     */
    public float                  blinkScore;

    /**
     * Set by setEyeScore (chainable) and read by getEyeScore. It does not appear in toString
     * output, so logs will not show it.
     */
    public float                  eyeScore;

    /**
     * Integer state code with chainable setEyeState. No code here defines the allowed values, so
     * any int is stored as given.
     */
    public int                    eyeState;

    /**
     * 表情
     */
    public int                    expression;
    /**
     * 嘴巴的分数
     */
    public float                  mouthScore;

    /**
     * pitch的分数
     */
    public float                  pitchScore;

    /**
     * yaw的分数
     */
    public float                  yawScore;


    /**
     * 出错信息
     */
    public String                 errorMessage = "";

    /**
     * 阈值
     */
    public float                  threshold    = -1;

    /**
     * the idx of face
     */
    public int                    faceIndex    = -1;

    /**
     * 人脸检测结果码
     */
    public int                    checkResult  = 0;

    /**
     * 视频/图片的索引
     */
    public int                    frameIndex   = -1;

    /**
     * Set through the chainable setImagePath and left null until then. It is not included in
     * toString.
     */
    public String                 imagePath;

    /**
     * 来源标识
     */
    public String                 sourceTag;

    /**
     * 视线方向
     */
    public int                    gazeDirection;

    /**
     * 开始帧索引
     */
    public int                    startIndex   = -1;

    /**
     * 结束帧索引
     */
    public int                    endIndex     = -1;

    /**
     * 最佳帧索引
     */
    public int                    bestFrameIndex    = -1;

    /**
     * 人脸矩形框
     */
    public RectF                  position;

    /**
     * 脸部长宽
     */
    public Rect                   faceSize;

    /**
     * 左眼所在矩形框
     */
    public Rect                   leftEyeRect;

    /**
     * 右眼所在矩形框
     */
    public Rect                   rightEyeRect;

    /**
     * 左眼珠所在中图片中的坐标
     */
    public Point                  leftPupilCenter;

    /**
     * 右眼珠所在中图片中的坐标
     */
    public Point                  rightPupilCenter;

    /**
     * 脸部偏航角
     */
    public float                  yaw          = 0.0f;

    /**
     * 脸部俯仰角
     */
    public float                  pitch          = 0.0f;

    /**
     * 高斯模糊程度
     */
    public float                  gaussianBlur = 0.0f;

    /**
     * 运动模糊程度
     */
    public float                  motionBlur   = 0.0f;

    /**
     * 亮度
     */
    public float                  brightness   = 0f;

    /**
     * 戴眼镜概率
     */
    public float                  wearGlass    = 0f;

    /**
     * 人脸质量分数
     */
    public float                  faceQuality  = 0f;

    /**
     * 左眼高宽比
     */
    public float                  leftEyeHWRatio  = 0f;

    /**
     * 右眼高宽比
     */
    public float                  rightEyeHWRatio = 0f;

    /**
     * 嘴巴高宽比
     */
    public float                  mouthHWRatio = 0f;

    /**
     * 五官完整程度
     */
    public float                  integrity    = 0f;

    /**
     * 静态质量分数
     */
    public float                  staticQuality;

    /**
     * 对齐标志
     */
    public int                    alignState;
    /**
     * 瞳孔状态
     */
    public int                    pupilState;

    /**
     * Defaults to false and changes only through the void setPitch3d or direct assignment. Because
     * that setter returns nothing, a chain of setters must end before it is called.
     */
    public boolean                pitch3d      = false;
    /**
     * 是否非视频
     */
    public boolean                notVideo     = false;
    /**
     * 嘴是否张开
     */
    public boolean                mouthOpen    = false;
    /**
     * 是否眨眼
     */
    public boolean                eyeBlink     = false;
    /**
     * 平滑后的yaw角
     */
    public float                  smoothYaw    = 0.0f;

    /**
     * 平滑后的pitch角
     */
    public float                  smoothPitch  = 0.0f;

    /**
     * 人脸特征
     */
    public float[]                landmarks;
    /**
     * Kept apart from landmarks. setLandmarkPoints stores the caller's array reference without
     * copying, so later writes to that array show through getLandmarkPoints.
     */
    public float[]                landmarkPoints;

    /**
     * MODE_NONE through MODE_FIVE are the numbers 0 to 5 and are not referenced by any code in
     * this class. They are static and not final, so an assignment anywhere would change the value
     * for every reader.
     */
    public static int              MODE_NONE      = 0;
    public static int              MODE_ONE      = 1;
    public static int              MODE_TWO      = 2;
    public static int              MODE_THREE    = 3;
    public static int              MODE_FOUR    = 4;
    public static int              MODE_FIVE    = 5;

    /**
     * 遮挡状态
     */
    public int                     occlusionState;

    /**
     * 模糊状态
     */
    public int                     blurState;

    /**
     * 光照状态
     */
    public int                     lightState;

    /**
     * 反光状态
     */
    public int                     glareState;

    /**
     * 锐度
     */
    public float                   sharpness;
    /**
     * 对比度
     */
    public float                   contrast;

    /**
     * Holds an Android Bundle for values that have no dedicated field. toString appends the
     * Bundle's own string form, and the field stays null until setData or a direct assignment.
     */
    public Bundle data;

    /**
     * Getter for mouthHWRatio, the ratio stored by setMouthHWRatio. It is kept apart from
     * mouthScore and mouthOpen, and all three are set independently.
     */
    public float getMouthHWRatio() {
        return mouthHWRatio;
    }

    public float getMouthScore() {
        return mouthScore;
    }

    public float getPitch() {
        return pitch;
    }

    public float getPitchScore() {
        return pitchScore;
    }

    /**
     * Returns the stored RectF reference itself, so a caller that changes its coordinates changes
     * this object's face rectangle too.
     */
    public RectF getPosition() {
        return position;
    }

    public int getPupilState() {
        return pupilState;
    }

    public int getAlignState() {
        return alignState;
    }

    public float getContrast() {
        return contrast;
    }

    public float[] getLandmarkPoints() {
        return landmarkPoints;
    }

    public int getGazeDirection() {
        return gazeDirection;
    }

    public int getOcclusionState() {
        return occlusionState;
    }

    public int getExpression() {
        return expression;
    }

    public int getEyeState() {
        return eyeState;
    }

    public int getBlurState() {
        return blurState;
    }

    public int getLightState() {
        return lightState;
    }

    public int getGlareState() {
        return glareState;
    }

    public float getSharpness() {
        return sharpness;
    }

    public float getRightEyeHWRatio() {
        return rightEyeHWRatio;
    }

    public Rect getRightEyeRect() {
        return rightEyeRect;
    }

    public Point getRightPupilCenter() {
        return rightPupilCenter;
    }

    public float getSmoothPitch() {
        return smoothPitch;
    }

    public float getSmoothYaw() {
        return smoothYaw;
    }

    public float getStaticQuality() {
        return staticQuality;
    }

    public float getWearGlass() {
        return wearGlass;
    }

    public float getYaw() {
        return yaw;
    }

    public float getYawScore() {
        return yawScore;
    }

    /**
     * Stores the Rect reference as given and returns void, so it cannot sit in the middle of a
     * setter chain.
     */
    public void setFaceSize(Rect faceSize) {
        this.faceSize = faceSize;
    }

    public boolean isEyeBlink() {
        return eyeBlink;
    }

    public void setMouthOpen(boolean mouthOpen) {
        this.mouthOpen = mouthOpen;
    }

    public boolean isMouthOpen() {
        return mouthOpen;
    }

    public void setNotVideo(boolean notVideo) {
        this.notVideo = notVideo;
    }

    public boolean isNotVideo() {
        return notVideo;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public boolean isPitch3d() {
        return pitch3d;
    }

    public void setFaceQuality(float faceQuality) {
        this.faceQuality = faceQuality;
    }

    public float getBrightness() {
        return this.brightness;
    }

    public void setGaussianBlur(float gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    /**
     * Chainable: it returns this, so calls like info.setAlignState(a).setPupilState(p) fill
     * several state fields in one expression.
     */
    public DetectInfo setAlignState(int alignState) {
        this.alignState = alignState;
        return this;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    public Bundle getData() {
        return data;
    }

    public void setLeftEyeHWRatio(float leftEyeHWRatio) {
        this.leftEyeHWRatio = leftEyeHWRatio;
    }

    public void setMotionBlur(float motionBlur) {
        this.motionBlur = motionBlur;
    }

    public void setMouthHWRatio(float mouthHWRatio) {
        this.mouthHWRatio = mouthHWRatio;
    }

    /**
     * Chainable, unlike setMouthHWRatio and setMouthOpen, which return void.
     */
    public DetectInfo setMouthScore(float mouthScore) {
        this.mouthScore = mouthScore;
        return this;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Returns the same Rect stored by setFaceSize, or null if none was set.
     */
    public Rect getFaceSize() {
        return this.faceSize;
    }

    public float getEyeScore() {
        return eyeScore;
    }

    public float getGaussianBlur() {
        return gaussianBlur;
    }

    public void setRightEyeHWRatio(float rightEyeHWRatio) {
        this.rightEyeHWRatio = rightEyeHWRatio;
    }

    public float getIntegrity() {
        return integrity;
    }

    @Override
    public String toString() {
        // Builds the log string by concatenating a fixed subset of fields. Arrays, indices,
        // imagePath, sourceTag, errorMessage, threshold, the state codes, sharpness, contrast and
        // speed are left out. Null object fields print as "null", and the label used for
        // backHighlight is kept as written, so any log parsing has to match that exact text.
        return "DetectInfo{" + "faceSize=" + faceSize + ", position=" + position + ", yaw=" + yaw + ", pitch=" + pitch
               + ", gaussianBlur=" + gaussianBlur + ", motionBlur=" + motionBlur + ", brightness=" + brightness
               + ", wearGlass=" + wearGlass + ", faceQuality=" + faceQuality + ", staticQuality=" + staticQuality
               + ", leftEyeHWRatio=" + leftEyeHWRatio + ", rightEyeHWRatio=" + rightEyeHWRatio + ", mouthHWRatio="
               + mouthHWRatio + ", integrity=" + integrity + ", pitch3d=" + pitch3d + ", notVideo=" + notVideo
               + ", mouthOpen=" + mouthOpen + ", eyeBlink=" + eyeBlink + ", smoothYaw=" + smoothYaw + ", smoothPitch="
               + smoothPitch + ", leftEyeRect=" + leftEyeRect + ", leftPupilCenter=" + leftPupilCenter + ", rightEyeRect=" + rightEyeRect
               + ", rightPupilCenter=" + rightPupilCenter + ", data=" + data + ", checkResult=" + checkResult 
               + ", pitchScore=" + pitchScore + ", yawScore=" + yawScore
               + ", mouthScore=" + mouthScore + ", blinkScore=" + blinkScore + ", landmarkScore=" + landmarkScore
               + ", brightDiff=" + brightDiff + ", backHightlight=" + backHighlight + '}';

    }

    /**
     * Stores smoothYaw and leaves yaw unchanged; nothing in this class derives one from the other.
     */
    public void setSmoothYaw(float smoothYaw) {
        this.smoothYaw = smoothYaw;
    }

    /**
     * Chainable setter for staticQuality, which is separate from faceQuality; each has its own
     * setter.
     */
    public DetectInfo setStaticQuality(float staticQuality) {
        this.staticQuality = staticQuality;
        return this;
    }

    public void setWearGlass(float wearGlass) {
        this.wearGlass = wearGlass;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public Point getLeftPupilCenter() {
        return leftPupilCenter;
    }

    public float getMotionBlur() {
        return motionBlur;
    }

    public void setPosition(RectF position) {
        this.position = position;
    }

    public void setLeftEyeRect(Rect rect) {
        leftEyeRect = rect;
    }

    public void setRightEyeRect(Rect rect) {
        rightEyeRect = rect;
    }

    public void setPitch3d(boolean pitch3d) {
        this.pitch3d = pitch3d;
    }

    public float getBrightDiff() {
        return brightDiff;
    }

    /**
     * Returns this so eye-related scores and states can be set in one chained expression.
     */
    public DetectInfo setEyeScore(float eyeScore) {
        this.eyeScore = eyeScore;
        return this;
    }

    public DetectInfo setPupilState(int pupilState) {
        this.pupilState = pupilState;
        return this;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * Returns the detection result code, which starts at 0 until setCheckResult or a direct
     * assignment changes it.
     */
    public int getCheckResult() {
        return checkResult;
    }

    public DetectInfo setLandmarkScore(float landmarkScore) {
        this.landmarkScore = landmarkScore;
        return this;
    }

    public DetectInfo setExpression(int expression) {
        this.expression = expression;
        return this;
    }

    public DetectInfo setEyeState(int eyeState) {
        this.eyeState = eyeState;
        return this;
    }

    public DetectInfo setBlurState(int blurState) {
        this.blurState = blurState;
        return this;
    }

    public DetectInfo setLightState(int lightState) {
        this.lightState = lightState;
        return this;
    }

    public float getFaceQuality() {
        return faceQuality;
    }

    public DetectInfo setPitchScore(float pitchScore) {
        this.pitchScore = pitchScore;
        return this;
    }

    public DetectInfo setContrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    public DetectInfo setSharpness(float sharpness) {
        this.sharpness = sharpness;
        return this;
    }

    /**
     * Returns threshold, which starts at -1 rather than zero until setThreshold stores a value.
     */
    public float getThreshold() {
        return threshold;
    }

    public void setSmoothPitch(float smoothPitch) {
        this.smoothPitch = smoothPitch;
    }

    public float getLandmarkScore() {
        return landmarkScore;
    }

    public float[] getLandmarks() {
        return landmarks;
    }

    public float getLeftEyeHWRatio() {
        return leftEyeHWRatio;
    }

    /**
     * Only accessor for leftEyeRect; it returns the stored reference, while setLeftEyeRect is the
     * matching setter.
     */
    public Rect getLeftEyeRectValue() {
        return leftEyeRect;
    }

    public DetectInfo setYawScore(float yawScore) {
        this.yawScore = yawScore;
        return this;
    }

    public void setEyeBlink(boolean eyeBlink) {
        this.eyeBlink = eyeBlink;
    }

    /**
     * Stores the Point reference without copying, so a later change to that Point by the caller
     * changes this field too.
     */
    public void setRightPupilCenter(Point point) {
        rightPupilCenter = point;
    }

    public DetectInfo setCheckResult(int checkResult) {
        this.checkResult = checkResult;
        return this;
    }

    public float getBlinkScore() {
        return blinkScore;
    }

    /**
     * startIndex and endIndex both start at -1, and their void setters accept any int. No check
     * here keeps startIndex at or below endIndex.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Chainable setter that replaces the default of -1 with whatever value is passed.
     */
    public DetectInfo setThreshold(float threshold) {
        this.threshold = threshold;
        return this;
    }

    public DetectInfo setGazeDirection(int gazeDirection) {
        this.gazeDirection = gazeDirection;
        return this;
    }

    public DetectInfo setOcclusionState(int occlusionState) {
        this.occlusionState = occlusionState;
        return this;
    }

    /**
     * Returns frameIndex, which is -1 until setFrameIndex or a direct assignment stores a value.
     */
    public int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Returns errorMessage, which starts as an empty string rather than null, though
     * setErrorMessage may store null.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public DetectInfo setGlareState(int glareState) {
        this.glareState = glareState;
        return this;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public DetectInfo setBlinkScore(float blinkScore) {
        this.blinkScore = blinkScore;
        return this;
    }

    public DetectInfo setBrightDiff(float brightDiff) {
        this.brightDiff = brightDiff;
        return this;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setLeftPupilCenter(Point point) {
        leftPupilCenter = point;
    }

    /**
     * Keeps the passed array as is, so the caller and this object share one array after the call.
     */
    public DetectInfo setLandmarkPoints(float[] landmarkPoints) {
        this.landmarkPoints = landmarkPoints;
        return this;
    }

    public float getBackHighlight() {
        return backHighlight;
    }

    public DetectInfo setBackHighlight(float backHighlight) {
        this.backHighlight = backHighlight;
        return this;
    }

    public DetectInfo setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    /**
     * Void setter with no null check; passing null replaces the initial non-null message.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Chainable, and like setLandmarkPoints it stores the caller's array reference rather than a
     * copy.
     */
    public DetectInfo setLandmarks(float[] landmarks) {
        this.landmarks = landmarks;
        return this;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public DetectInfo setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * Chainable setter that replaces faceIndex's starting value of -1; any int, negative values
     * included, is stored unchanged.
     */
    public DetectInfo setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
        return this;
    }

    public int getBestFrameIndex() {
        return bestFrameIndex;
    }

    /**
     * Chainable setter for bestFrameIndex, which also starts at -1. Nothing here checks that it
     * lies between startIndex and endIndex.
     */
    public DetectInfo setBestFrameIndex(int bestFrameIndex) {
        this.bestFrameIndex = bestFrameIndex;
        return this;
    }

    /** How fast the face moves between frames (the reflection step waits for it to settle). */
    public float speed;

    /**
     * Returns speed, which is zero until set. It is not part of toString output.
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * Returns this, so the speed can be set in the same chain as other chainable setters such as
     * setFrameIndex's neighbours setFaceIndex and setBestFrameIndex.
     */
    public DetectInfo setSpeed(float speed) {
        this.speed = speed;
        return this;
    }
}
