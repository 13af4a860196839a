/*
 * Wraps a core Editor behind typed methods that read and write project data as string-keyed
 * properties. Most calls address an item by id, a group name ("canvas", "text", "clip", "mask",
 * "lookup", "transition", "crop", "audio_process") and a key; global settings live under "config",
 * and resources have their own property calls. Effects such as lookup, transition, mask, extension
 * and crop first pass editor.cCheckToAddMtl, and file paths are first resolved into resource ids.
 * Methods that return a value instead of a status code store the editor's code in lastStepRetCode,
 * which getErrorCode reads back.
 */
package com.alibaba.marvel;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.marvel.java.Alignment;
import com.alibaba.marvel.java.BackgroundBlurType;
import com.alibaba.marvel.java.JLong;
import com.alibaba.marvel.java.JString;
import com.alibaba.marvel.java.ResourceInspector;
import com.alibaba.marvel.java.ScaleType;
import com.alibaba.marvel.java.SourceType;
import com.alibaba.marvel.java.TextType;

import java.util.List;

/**
 * Holds no project data itself: each call goes straight to the wrapped editor, and the only local
 * state is the last status code.
 */
@Keep
public class MeEditor {

    /**
     * Receives every call this class makes; it is set once by the constructor and never replaced.
     */
    private Editor editor;
    /**
     * Written only by methods whose return value is data instead of a status, such as name, size
     * and scale-type getters, createResourceIfNeeded and the add*Clip and splitClip calls, plus
     * setTextPropertiesByJson. Int-returning setters and getProperty reads leave it untouched, so
     * it can hold the code of an older call.
     */
    private int lastStepRetCode = 0;

    public MeEditor(Editor editor) {
        this.editor = editor;
    }

    public Editor getCoreEditor() {
        return editor;
    }

    /**
     * The transaction, undo and redo calls pass straight through and return the editor's own
     * codes; this wrapper keeps no transaction state.
     */
    public int transact() {
        return editor.transact();
    }

    public int commit() {
        return editor.commit();
    }

    public int cancel() {
        return editor.cancel();
    }

    public int undo() {
        return editor.undo();
    }

    public int redo() {
        return editor.redo();
    }

    public int getUndoStackSize() {
        return editor.getUndoStackSize();
    }

    public int getRedoStackSize() {
        return editor.getRedoStackSize();
    }

    /**
     * Returns the status of the most recent call that records into lastStepRetCode, not of the
     * most recent call overall.
     */
    public int getErrorCode() {
        return lastStepRetCode;
    }

    /***********************Global******************************/


    public String getProjectName() {
        JString str = new JString();
        // The editor fills str through the JString holder and the status goes to lastStepRetCode,
        // so a failed read still returns whatever str holds.
        lastStepRetCode = editor.cGetGlobalStrProperty("config","name",str);
        return str.toString();
    }

    public int setProjectName(String projectName) {
        return editor.cSetGlobalStrProperty("config","name",projectName);
    }


    /***********************Getter/Setter******************************/

    public int getTrackIdList(String trackType, List<String> outList) {
        return editor.cGetTrackIdList(trackType, outList);
    }

    public int getClipIdList(String trackId, List<String> outList) {
        return editor.cGetClipIdList(trackId, outList);
    }

    public int setCanvasSize(int width, int height) {
        // The width write's result is discarded; only the height write's code comes back to the
        // caller.
        editor.cSetGlobalI64Property("config","width", width);
        return editor.cSetGlobalI64Property("config","height", height);
    }

    public int setCanvasScaleType(ScaleType scaleType) {
        // Stores the enum's value(), which getCanvasScaleType later uses as an index into
        // ScaleType.values().
        return editor.cSetGlobalI64Property("config","scaleType", scaleType.value());
    }

    public ScaleType getCanvasScaleType() {
        JLong scaleType = new JLong(0L);
        lastStepRetCode = editor.cGetGlobalI64Property("config","scaleType", scaleType);
        // The stored number indexes ScaleType.values() directly, so a set/get round trip gives
        // back the same constant only when each constant's value() equals its position in
        // values(). The read falls back to 0 if the holder is not filled.
        return ScaleType.values()[(int)scaleType.getValue()];
    }

    public int setCanvasBackground(String id, int backgroundRGBA) {
        // Masking with 0xFFFFFFFFL turns the signed int into its unsigned 32-bit value, so an
        // all-ones colour such as -1 is written as "color_4294967295" and not "color_-1".
        String bgStr = "color_" + (0xFFFFFFFFL & backgroundRGBA);
        return editor.setProperty(id, "canvas", "background", bgStr);
    }

    public int setCanvasBackground(String id,String fillResPath) {
        JString realPath = new JString();
        // The fill file must resolve to a resource first; a nonzero code returns before the
        // background is changed.
        int retCode = editor.createResIfNeeded(fillResPath, "resExtra", realPath);
        if (retCode != 0){
            return retCode;
        }
        // Stored with a "res_id_" prefix, which getCanvasBackground later splits at the first
        // underscore only.
        String bgStr = "res_id_" + realPath;
        return editor.setProperty(id, "canvas", "background", bgStr);
    }

    public int setCanvasBackground(String id, BackgroundBlurType backgroundBlurType) {
        int type = backgroundBlurType.value();
        // The blur variant is encoded as "blur_" plus the enum's value(), in the same prefix_value
        // form as the colour and resource variants.
        String bgBlurStr = "blur_" + type;
        return editor.setProperty(id, "canvas", "background", bgBlurStr);
    }

    public Pair<String, String> getCanvasBackground(String id) {
        // "color_0" is the fallback passed to the editor, which splits into ("color", "0").
        String bg = editor.getProperty(id, "canvas", "background", "color_0");
        // The limit of 2 splits only at the first underscore: "color_4294967295" gives ("color",
        // "4294967295"), while "res_id_abc" gives ("res", "id_abc"), so the resource case keeps
        // "id_" in the second part. A value with no underscore yields one element, and reading
        // tmp[1] then throws.
        String[] tmp = bg.split("_", 2);
        return new Pair<String, String>(tmp[0], tmp[1]);
    }

    public int getCanvasWidth() {
        JLong widthLong = new JLong(0L);
        lastStepRetCode = editor.cGetGlobalI64Property("config", "width", widthLong);
        // The 64-bit value is narrowed to int; the fallback is 0 if the holder is not filled.
        int canvasWidth = (int)widthLong.getValue();
        return canvasWidth;
    }

    public int getCanvasHeight() {
        JLong widthLong = new JLong(0L);
        lastStepRetCode = editor.cGetGlobalI64Property("config", "height", widthLong);
        int canvasHeight = (int)widthLong.getValue();
        return canvasHeight;
    }

    public int setText(String id, String txt) {
        return editor.setProperty(id,"text","Content",txt);
    }

    public int setTextColor(String id, int color) {
        // Colour ints are widened to unsigned longs for every text colour setter, e.g. 0xFF0000FF
        // (negative as an int) is stored as 4278190335.
        return editor.setProperty(id,"text", "TextColor",0xFFFFFFFFL & color);
    }

    public int setTextFont(String id, String res) {
        JString realPath = new JString();
        // Fonts go through the same resolve step as other files; on a nonzero code no text
        // property changes.
        int retCode = editor.createResIfNeeded(res, "resExtra", realPath);
        if (retCode != 0){
            return retCode;
        }
        return editor.setProperty(id,"text", C.ResIdKey("FontFile"),realPath.getValue());
    }

    public int setTextShadowColor(String id, int shadowColor) {
        return editor.setProperty(id,"text", "ShadowColor",0xFFFFFFFFL & shadowColor);
    }

    public int setTextShadowEnable(String id, boolean needShadow) {
        return editor.setProperty(id,"text", "ShadowEnable",needShadow);
    }

    public int setTextShadowOffsetX(String id, float offsetX) {
        return editor.setProperty(id,"text", "ShadowOffsetX", offsetX);
    }

    public int setTextShadowOffsetY(String id, float offsetY) {
        return editor.setProperty(id,"text", "ShadowOffsetY", offsetY);
    }

    public int setTextAlignment(String id, Alignment alignmentV, Alignment alignmentH) {
        // The vertical alignment's result is discarded; only the horizontal write decides the
        // returned code.
        editor.setProperty(id,"text", "AlignmentV", alignmentV.value());
        return editor.setProperty(id,"text", "AlignmentH", alignmentH.value());
    }

    public int setTextOutlineColor(String id, int outlineColor) {
        return editor.setProperty(id,"text", "OutlineColor", 0xFFFFFFFFL & outlineColor);
    }

    public int setTextOutlineSize(String id, float outlineSize) {
        return editor.setProperty(id,"text", "OutlineSize", outlineSize);
    }

    public int setTextOutlineEnable(String id, boolean isNeedOutline) {
        return editor.setProperty(id,"text", "OutlineEnable", isNeedOutline);
    }

    public int setTextUnderline(String id, boolean isNeedUnderline) {
        return editor.setProperty(id,"text", "Underline", isNeedUnderline);
    }

    public int setTextBold(String id, boolean isNeedBold) {
        return editor.setProperty(id,"text", "Bold", isNeedBold);
    }

    public int setTextItalics(String id, boolean isNeedItalics) {
        return editor.setProperty(id,"text", "Italics", isNeedItalics);
    }

    public int setTextWorldSpace(String id, float worldSpace) {
        return editor.setProperty(id, "text", "worldSpace", worldSpace);
    }

    public int setTextColorfulConfig(String id, String config) {
        // An empty or null config clears the colourful setting by writing an empty string, without
        // resolving any resource.
        if (TextUtils.isEmpty(config)) {
            return editor.setProperty(id,"text", C.ResIdKey("ColorfulConfig"), "");
        }
        JString realPath = new JString();
        // retCode is kept only for the final return; the property is written whenever a path comes
        // back, even if the code is nonzero.
        int retCode = editor.createResIfNeeded(config, "resExtra", realPath);
        if (!TextUtils.isEmpty(realPath.toString())) {
            return editor.setProperty(id, "text", C.ResIdKey("ColorfulConfig"), realPath.toString());
        }
        // Reached only when no resolved path came back; the property is left unchanged and the
        // resolve code is returned.
        return  retCode;
    }


    public String getText(String id) {
        return editor.getProperty(id,"text","Content","");
    }

    public String getExtraClipId(String clipId) {
        return editor.getProperty(clipId,"clip", "extraClipId","");
    }

    public float getContentWidth(String clipId) {
        // Canvas values are read as double and narrowed to float; the content width and height
        // fall back to 0.0.
        return (float)editor.getProperty(clipId, "canvas", C.kContentWidth, 0.0);
    }

    public float getContentHeight(String clipId) {
        return (float)editor.getProperty(clipId, "canvas", C.kContentHeight, 0.0);
    }

    public float getPositionX(String id) {
        return (float)editor.getProperty(id, "canvas","xOffset",0.0);
    }

    public float getPositionY(String id) {
        return (float)editor.getProperty(id, "canvas", "yOffset",0.0);
    }

    public float getRotate(String id) {
        return (float)editor.getProperty(id, "canvas", "rotate",0.0);
    }

    public float getScale(String id) {
        // Only the x scale is read, with fallback 1.0; it can be negative when the clip is
        // flipped, since setScale keeps the sign.
        return (float)editor.getProperty(id, "canvas", "xScale",1.0);
    }

    // keeps the sign of the current scale, so a flipped clip stays flipped
    public int setScale(String id, float scale) {
        // Both current scales are read before either is written, so the sign of each axis comes
        // from its value before this call.
        double oldXScale = editor.getProperty(id, "canvas", "xScale", 1.0);
        double oldYScale = editor.getProperty(id, "canvas", "yScale", 1.0);
        // A positive old value takes scale as given, and a zero or negative one takes -scale: with
        // an old xScale of -2 and yScale of 3, setScale(id, 1.5f) writes xScale -1.5 and yScale
        // 1.5. The x write's code is discarded.
        editor.setProperty(id, "canvas", "xScale", oldXScale > 0 ? scale : -scale);
        return editor.setProperty(id, "canvas", "yScale", oldYScale > 0 ? scale : -scale);
    }

    public int setScaleX(String id, float scale) {
        return editor.setProperty(id, "canvas", "xScale", scale);
    }

    public int setScaleY(String id, float scale) {
        return editor.setProperty(id, "canvas", "yScale", scale);
    }

    public int setMaskScaleX(String id, float scaleX) {
        // The mask setters and getters use the same key names as the canvas transform, under the
        // "mask" group.
        return editor.setProperty(id, "mask", "xScale", scaleX);
    }
    public int setMaskScaleY(String id, float scaleY) {
        return editor.setProperty(id, "mask", "yScale", scaleY);
    }

    public int setMaskRotate(String id, float rotate) {
        return editor.setProperty(id, "mask", "rotate", rotate);
    }

    public int setMaskPosition(String id, float x, float y) {
        editor.setProperty(id,"mask","xOffset",x);
        return editor.setProperty(id,"mask", "yOffset", y);
    }

    public int setMaskRevertFlag(String id, boolean revertFlag) {
        // The flag is stored as 1L or 0L, not as a boolean.
        return editor.setProperty(id, "mask", "revert", revertFlag? 1L : 0L);
    }

    public double getMaskWidth(String id) {
        // Each factor falls back to 1.0, so when only one of the two is set the result is that
        // factor alone.
        double maskWidth = editor.getProperty(id, "mask", C.kContentWidth, 1.0);
        double mainWidth = editor.getProperty(id, "canvas", C.kContentWidth, 1.0);
        // The result is the mask's content width times the clip's canvas content width, e.g. 0.5 ×
        // 1080 = 540.0; the height getter below multiplies the same way.
        return maskWidth * mainWidth;
    }

    public double getMaskHeight(String id) {
        double maskHeight = editor.getProperty(id, "mask", C.kContentHeight, 1.0);
        double mainHeight = editor.getProperty(id, "canvas", C.kContentHeight, 1.0);
        return mainHeight * maskHeight;
    }

    public double getMaskScaleX(String id) {
        return editor.getProperty(id, "mask", "xScale", 1.0);
    }

    public double getMaskScaleY(String id) {
        return editor.getProperty(id, "mask", "yScale", 1.0);
    }

    public double getMaskPositionX(String id) {
        return editor.getProperty(id, "mask", "xOffset", 0.0);
    }

    public double getMaskPositionY(String id) {
        return editor.getProperty(id, "mask", "yOffset", 0.0);
    }

    public double getMaskRotate(String id) {
        return editor.getProperty(id, "mask", "rotate", 0.0);
    }

    /**
     * As with the other paired setters, the x write's code is discarded and only the y write is
     * returned.
     */
    public int setPosition(String id, float x, float y) {
        editor.setProperty(id, "canvas", "xOffset", x);
        return editor.setProperty(id, "canvas", "yOffset", y);
    }

    public int setAnchor(String id, float anchorX, float anchorY) {
        editor.setProperty(id, "canvas", "xAnchor", anchorX);
        return editor.setProperty(id, "canvas", "yAnchor", anchorY);
    }

    public int setRotate(String id, float rotate) {
        return editor.setProperty(id, "canvas", "rotate", rotate);
    }

    public int setClipStartTimeUs(String id, long startTimeUs) {
        return editor.setProperty(id, "clip", "clipStartTime", startTimeUs);
    }

    public int setSourceStartTimeUs(String id, long startTimeUs) {
        return editor.setProperty(id, "clip", "sourceStartTime", startTimeUs);
    }

    public int setSourceEndTimeUs(String id, long endTimeUs) {
        return editor.setProperty(id, "clip", "sourceEndTime", endTimeUs);
    }

    public int setClipSpeed(String id, float speed) {
        return editor.setProperty(id, "clip", "speed", speed);
    }

    public int setClipVolume(String id, float volume) {
        return editor.setProperty(id, "clip", "volume", volume);
    }

    public int setClipDenoiseInterFrames(String id, int denoiseInterFrames) {
        // Each denoise and fade setter writes the same value twice, once under "clip" and once
        // under "audio_process" with its own key name, casting ints to long first.
        int ret = editor.setProperty(id, "clip", "denoise_inter_frames", (long) denoiseInterFrames);
        // Only a negative code stops before the second write; a positive nonzero code still goes
        // on to the "audio_process" write.
        if (ret < 0)
            return ret;
        // The returned code is the second write's, so a positive nonzero code from the first write
        // is not passed back.
        return editor.setProperty(id, "audio_process", "denoiseInterFrames", (long) denoiseInterFrames);
    }

    public int setClipDenoiseLimitDb(String id, int denoiseLimitDb) {
        int ret = editor.setProperty(id, "clip", "denoise_limit_db", (long) denoiseLimitDb);
        if (ret < 0)
            return ret;
        return editor.setProperty(id, "audio_process", "denoiseLimitDb", (long) denoiseLimitDb);
    }

    public int setClipAudioFadeInEnable(String id, boolean enable) {
        // The fade flags are stored as 1L or 0L in both groups, and the same negative-only early
        // return applies.
        int ret = editor.setProperty(id, "clip", "clipAudioEnableFadeIn", enable ? 1L : 0L);
        if (ret < 0)
            return ret;
        return editor.setProperty(id, "audio_process", "audioEnableFadein", enable ? 1L : 0L);
    }

    public int setClipAudioFadeOutEnable(String id, boolean enable) {
        int ret = editor.setProperty(id, "clip", "clipAudioEnableFadeOut", enable ? 1L : 0L);
        if (ret < 0)
            return ret;
        return editor.setProperty(id, "audio_process", "audioEnableFadeOut", enable ? 1L : 0L);
    }

    /**
     * Ratios and durations are passed through unchanged as double or long, following the same
     * two-write pattern.
     */
    public int setClipAudioFadeInStartRatio(String id, double startRatio) {
        int ret = editor.setProperty(id, "clip", "clipAudioFadeInStartRatio", startRatio);
        if (ret < 0)
            return ret;
        return editor.setProperty(id, "audio_process", "audioFadeInStartRatio", startRatio);
    }

    public int setClipAudioFadeOutEndRatio(String id, double endRatio) {
        int ret = editor.setProperty(id, "clip", "clipAudioFadeOutEndRatio", endRatio);
        if (ret < 0)
            return ret;
        return editor.setProperty(id, "audio_process", "audioFadeOutEndRatio", endRatio);
    }

    public int setClipAudioFadeInDuration(String id, long duration) {
        int ret = editor.setProperty(id, "clip", "clipAudioFadeInDuration", duration);
        if (ret < 0)
            return ret;
        return editor.setProperty(id, "audio_process", "audioFadeInDuration", duration);
    }

    public int setClipAudioFadeOutDuration(String id, long duration) {
        int ret = editor.setProperty(id, "clip", "clipAudioFadeOutDuration", duration);
        if (ret < 0)
            return ret;
        return editor.setProperty(id, "audio_process", "audioFadeOutDuration", duration);
    }

    /**
     * The enum's getValue() is what gets stored, not the constant itself.
     */
    public int setClipPhasevocoderMode(String id, Const.PhasevocoderMode mode) {
        return editor.setProperty(id, "clip", "phasevocoder_mode", mode.getValue());
    }

    public int setClipPhasevocoderShiftPitch(String id, float shiftPitch) {
        return editor.setProperty(id, "clip", "phasevocoder_shift_pitch", shiftPitch);
    }

    public int setLookupPath(String clipId, String lutPath) {
        // The lookup effect must be present on the clip before its keys are written; any nonzero
        // code stops here.
        int retCode = editor.cCheckToAddMtl(clipId, "lookup");
        if (retCode != 0) {
            return retCode;
        }
        JString realResPath = new JString();
        // The resolve step's code is ignored; only whether a resource id came back decides the
        // next step.
        editor.createResIfNeeded(lutPath, "resLookup", realResPath);
        // resourceId is written only when the path resolved; otherwise just the raw path below is
        // stored.
        if (!TextUtils.isEmpty(realResPath.toString())) {
            editor.setProperty(clipId, "lookup", "resourceId", realResPath.toString());
        }
        // The path is written in every case after the effect check, and this write's code is the
        // returned result.
        return editor.setProperty(clipId, "lookup", "path", lutPath);
    }

    public int setLookupIntensity(String clipId, float lutIntensity) {
        return editor.setProperty(clipId, "lookup", "intensity", lutIntensity);
    }

    public int setExtraClipId(String clipId, String srcClipId) {
        return editor.setProperty(clipId, "clip", "extraClipId", srcClipId);
    }

    public int setAudioTimbre(String clipId, String timbre) {
        return editor.setProperty(clipId, "clip", "timbre", timbre);
    }

    public String getAudioTimbre(String clipId) {
        return editor.getProperty(clipId, "clip", "timbre", "");
    }

    public int removeLookup(String clipId) {
        return editor.cDeleteMtl(clipId, "lookup");
    }

    public String createResourceIfNeeded(String resPath, String resType) {
        JString realResPath = new JString();
        // Records the editor's code in lastStepRetCode and returns the resolved id, which can be
        // empty; callers here treat an empty id as failure.
        lastStepRetCode = editor.cCreateResIfNeeded(resPath, resType, realResPath);
        return realResPath.toString();
    }

    public int setTransitionEffect(String clipId, String transitionPath, String resType) {
        // The transition file is always resolved as "resExtra"; the resType argument is used only
        // as the stored mode.
        String resId = createResourceIfNeeded(transitionPath, "resExtra");
        // Returns -1 before cCheckToAddMtl, so a path that does not resolve adds no transition to
        // the clip.
        if (TextUtils.isEmpty(resId)) {
            return -1;
        }
        int retCode = editor.cCheckToAddMtl(clipId, "transition");
        if (retCode != 0) {
            return retCode;
        }
        editor.setProperty(clipId, "transition", "path", transitionPath);
        editor.setProperty(clipId, "transition", "mode", resType);
        // The same resolved id is stored under two keys, C.kMaterialKeyMainResId and "resourceId".
        editor.setProperty(clipId, "transition", C.kMaterialKeyMainResId, resId);
        editor.setProperty(clipId, "transition", "resourceId", resId);
        // Only the "overlay" mode gets the extra _InnerKey_RequireExtraTexture entry, stored as
        // 2L.
        if ("overlay".equals(resType)) {
            editor.setProperty(clipId, "transition", "_InnerKey_RequireExtraTexture", 2L);
        }
        // Once the effect check passes, this returns 0 no matter what the individual property
        // writes returned.
        return 0;
    }

    public int setTransitionDurationUs(String clipId, long durationUs) {
        // Setting a duration adds the transition effect if it is missing, even when no transition
        // file has been set yet.
        int retCode = editor.cCheckToAddMtl(clipId, "transition");
        if (retCode != 0) {
            return retCode;
        }
        // The duration is stored as a double, not as a long.
        editor.setProperty(clipId, "transition", "durationUs", (double) durationUs);
        return 0;
    }

    public int setClipMask(String clipId, String clipMaskPath, boolean isSDF) {
        // Mask files are resolved as "resImage", and an empty id returns -1 before the mask effect
        // is added.
        String resId = createResourceIfNeeded(clipMaskPath, "resImage");
        if (TextUtils.isEmpty(resId)) {
            return -1;
        }
        int retCode = editor.cCheckToAddMtl(clipId, "mask");
        if (retCode != 0) {
            return retCode;
        }
        // The sdf flag is stored as 1L or 0L; the individual write results are ignored and the
        // method returns 0.
        editor.setProperty(clipId, "mask", "sdf", isSDF ? 1L : 0L);
        editor.setProperty(clipId, "mask", "resourceId", resId);
        return 0;
    }

    public int addEffectToClip(String clipId, String resPath) {
        // An empty resolved id returns -1 before the extension effect is added to the clip.
        String extId = createResourceIfNeeded(resPath, "resExtra");
        if (TextUtils.isEmpty(extId)) {
            return -1;
        }
        int retCode = editor.cCheckToAddMtl(clipId, "extension");
        if (retCode != 0) {
            return retCode;
        }
        // The same id is written under both "resourceId" and "resId".
        editor.setProperty(clipId, "extension", "resourceId", extId);
        editor.setProperty(clipId, "extension", "resId", extId);
        return 0;
    }

    public int setClipCrop(String clipId, float xOff, float yOff, float width, float height, float rotate, boolean isNormalize, boolean rotateFlag) {
        // The crop effect is added if missing; after that all seven values are written in turn and
        // their individual codes are ignored.
        int retCode = editor.cCheckToAddMtl(clipId, "crop");
        if (retCode != 0) {
            return retCode;
        }
        editor.setProperty(clipId, "crop", "rotate", rotate);
        editor.setProperty(clipId, "crop", "xOffset", xOff);
        editor.setProperty(clipId, "crop", "yOffset", yOff);
        editor.setProperty(clipId, "crop", "width", width);
        editor.setProperty(clipId, "crop", "height", height);
        editor.setProperty(clipId, "crop", "isNormalize", isNormalize);
        editor.setProperty(clipId, "crop", "rotateFlag", rotateFlag);
        // isNormalize and rotateFlag are passed as booleans, unlike the 1L/0L flags used for mask
        // and resource settings.
        return 0;
    }


    public int setResourceRemoteId(String resId, String remoteId) {
       return editor.cSetResStrProperty(resId, "remoteId", remoteId);
    }

    public int setResourceName(String resId, String resName) {
        return editor.cSetResStrProperty(resId, "name", resName);
    }

    public int setResourceVersion(String resId, int version) {
        return editor.cSetResI64Property(resId, "version", version);
    }

    public int setResourceType(String resId, String resType) {
        return editor.cSetResStrProperty(resId, "extraType", resType);
    }

    public int setResourceFullKeyFrame(String resId, boolean fullKeyframe) {
        // The flag is stored as 1L or 0L through the 64-bit resource property call.
        return editor.cSetResI64Property(resId, "resFullKeyFrame", fullKeyframe ? 1L : 0L);
    }

    public int setResourceMappingByPath(String resId, String path) {
        // The helper records its code in lastStepRetCode, and the mapping is written even when the
        // resolved id is empty.
        String createResId = createResourceIfNeeded(path, "resExtra");
        return editor.cSetResStrProperty(resId, "mapping", createResId);
    }

    public int removeTransition(String clipId) {
        return editor.cDeleteMtl(clipId, "transition");
    }

    public int removeMask(String clipId) {
        return editor.cDeleteMtl(clipId, "mask");
    }


    public String getClipParentId(String clipId) {
        return editor.getProperty(clipId, "clip", "parentId","");
    }

    public long getClipStartTimeUs(String clipId) {
        // The time getters pass -1 as the fallback value, so -1 comes back when the editor
        // supplies the default.
        return editor.getProperty(clipId, "clip", "clipStartTime",-1L);
    }

    public long getClipEndTimeUs(String clipId) {
        return editor.getProperty(clipId, "clip", "clipEndTime",-1L);
    }

    public long getClipSourceStartTimeUs(String clipId) {
        return editor.getProperty(clipId, "clip", "sourceStartTime",-1L);
    }

    public long getClipSourceEndTimeUs(String clipId) {
        return editor.getProperty(clipId, "clip", "sourceEndTime",-1L);
    }

    public String getClipResId(String clipId) {
        return editor.getProperty(clipId, "clip", "resId", "");
    }

    public String getClipType(String clipId) {
        return editor.getProperty(clipId, "clip", "type", "");
    }

    public double getClipVolume(String clipId) {
        return editor.getProperty(clipId, "clip", "volume", 1.0);
    }

    public String getClipExtra(String clipId, String key) {
        // The fallback is null, so this can return null rather than an empty string.
        return editor.getProperty(clipId, "clip", key, null);
    }

    public void setClipExtra(String clipId, String key, String value) {
        // Any key can be written under "clip", including ones the typed setters use; the write's
        // code is discarded.
        editor.setProperty(clipId, "clip", key, value);
    }

    public long getTextColor(String clipId) {
        return editor.getProperty(clipId,"text","TextColor",0L);
    }

    public int getTextOutlineEnable(String clipId) {
        // The enable getters return the stored long narrowed to int, 0 when the fallback is used.
        return (int)editor.getProperty(clipId,"text", "OutlineEnable",0L);
    }

    public int getTextOutlineSize(String clipId) {
        // The size is read as a double and truncated toward zero, e.g. 2.7 becomes 2; the -1.0
        // fallback becomes -1.
        return (int)editor.getProperty(clipId,"text", "OutlineSize",-1.0);
    }

    public long getTextOutlineColor(String clipId) {
        return editor.getProperty(clipId,"text", "OutlineColor", 0L);
    }

    public int getTextShadowEnable(String clipId) {
        return (int)editor.getProperty(clipId,"text", "ShadowEnable", 0L);
    }

    public long getTextShadowColor(String clipId) {
        return editor.getProperty(clipId,"text", "ShadowColor",0L);
    }

    public boolean isTextBold(String clipId) {
        // True only when the stored value is exactly 1; any other number, including the 0
        // fallback, reads as false.
        return editor.getProperty(clipId,"text", "Bold", 0L) == 1;
    }

    public boolean isTextItalics(String clipId) {
        return editor.getProperty(clipId,"text", "Italics",0L) == 1;
    }

    public String getResPath(String resId) {
        return editor.getResProperty(resId, "path", "");
    }

    public int getResWidth(String resId) {
        return (int)editor.getResProperty(resId, "width", 0L);
    }

    public int getResHeight(String resId) {
        return (int)editor.getResProperty(resId, "height", 0L);
    }

    public long getResDurationUs(String resId) {
        // Resource duration falls back to -1; width and height above fall back to 0 and are
        // narrowed to int.
        return editor.getResProperty(resId, "durationUs", -1L);
    }

    public double getClipSpeed(String clipId) {
        return editor.getProperty(clipId, "clip", "speed", 1.0);
    }

    /****************************Create New********************************/

    public String addMainClip(String srcPath, long startTime, long endTime) {
        JString clipId = new JString();
        // The new clip's id comes back through the JString holder and the status goes to
        // lastStepRetCode, so callers check getErrorCode after each add*Clip call.
        lastStepRetCode = editor.cAddMainClip(srcPath, startTime, endTime, clipId);
        return clipId.toString();
    }

    public String addPipClip(String srcPath, String srcType, long startTime, long endTime, long sourceStartTime) {
        JString clipId = new JString();
        lastStepRetCode = editor.cAddPipClip(srcPath, srcType, startTime, endTime, sourceStartTime, clipId);
        return clipId.toString();
    }


    public String addMusicClip(String srcPath, String trackTag,long startTime, long endTime, long srcPathDuration) {
        JString clipId = new JString();
        lastStepRetCode = editor.cAddMusicClip(srcPath, trackTag, startTime, endTime, srcPathDuration, clipId);
        return clipId.toString();
    }



    public String addLookupClip(String srcPath, String trackTag, long startTime, long endTime) {
        JString clipId = new JString();
        // Lookup clips are always added with intensity 1.0F; setLookupIntensity can change it
        // afterwards.
        lastStepRetCode = editor.cAddLookupClip(srcPath, trackTag, 1.0F, startTime, endTime, clipId);
        return clipId.toString();
    }

    public String addTextClip(String srcPath, String trackTag, long startTime, long endTime) {
        JString clipId = new JString();
        lastStepRetCode = editor.cAddTextClip(srcPath, trackTag, startTime, endTime, clipId);
        return clipId.toString();
    }

    public int setTextPropertiesByJson(String clipId, TextType textType, String jsonValue, ResourceInspector resourceInspector) {
        // Unlike the other int-returning setters, this also records its code in lastStepRetCode.
        lastStepRetCode = editor.setTextPropertiesByJson(clipId, textType, jsonValue, resourceInspector);
        return lastStepRetCode;
    }

    public String addStickerClip(String srcPath, String trackTag, long startTime, long endTime) {
        JString clipId = new JString();
        lastStepRetCode = editor.cAddStickerClip(srcPath,trackTag,startTime,endTime, clipId);
        return clipId.toString();
    }

    public String addExtensionClip(String srcPath, String extraType, long startTime, long endTime, String sourceType, SourceType sourceType1, long duration) {
        JString clipId = new JString();
        // Both source-type arguments reach the editor: the string as given and the enum as its
        // value().
        lastStepRetCode = editor.cAddExtensionClip(srcPath, extraType, startTime, endTime, sourceType,sourceType1.value(),duration,clipId);
        return clipId.toString();
    }

    public int changeClipRes(String clipId, String resPath, long sourceStartTime, long sourceEndTime){
        int ret = editor.cChangeClipRes(clipId,resPath, sourceStartTime, sourceEndTime );
        return ret;
    }

    public int addFreezeClip(String targetId, long duration,StringBuffer clipIds, StringBuffer trackIds) {
        // Passes an empty target track type to the five-argument overload.
        return addFreezeClip(targetId, "", duration, clipIds, trackIds);
    }


    public int addFreezeClip(String targetId, String targetTrackType, long duration,StringBuffer clipIds, StringBuffer trackIds){
        JString clipRet = new JString();
        JString trackRet = new JString();
        // The result ids come back through two JString holders and are then copied into the
        // caller's buffers.
        int ret= editor.cAddFreezeClip(targetId, targetTrackType, duration, clipRet, trackRet);
        // A null buffer is skipped; a non-null one is appended to and not cleared, so reusing a
        // buffer across calls accumulates ids.
        if (null != clipIds)
            clipIds.append(clipRet.toString());
        if (null != trackIds)
            trackIds.append(trackRet.toString());
        return ret;
    }

    public String splitClip(String clipId, long splitTimeUs) {
        JString clipMap = new JString();
        // Returns whatever string cSplitClip2 fills in, and records its code in lastStepRetCode.
        lastStepRetCode = editor.cSplitClip2(clipId, splitTimeUs,clipMap);
        return clipMap.toString();
    }

    public int addExtentionEffectForClip(String clipId, String reserve, String name, long duration){
        // The extension-effect, move and delete calls pass straight through and return the
        // editor's codes unchanged.
        return editor.cAddExtensionEffectForClip(clipId, reserve, name, duration);
    }

    public int removeExtensionEffectFromClip(String clipId, String reserve){
        return editor.cRemoveExtensionEffectFromClip(clipId, reserve);
    }


    public int getExtensionEffectNamesFromClip(String clipId, List<String> nameList){
        return editor.cGetExtensionEffectNamesFromClip(clipId, nameList);
    }

    public int  moveClip(String clipId, long time, String targetTrackType) {
        return editor.cMoveClip(clipId, time, targetTrackType);
    }

    public int deleteClip(String clipId) {
        return editor.cDeleteClip(clipId);
    }

    /**************************************setCallback****************************************/

    public int setTrackAudioCallback(String trackId, AudioCallback callback) {
        // Hands the callback object to the editor for the given track and returns its code; this
        // class keeps no reference to it.
        return editor.cSetTrackAudioCallback(trackId, callback);
    }

}
