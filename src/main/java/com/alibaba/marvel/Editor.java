/*
 * Wraps a native editing engine for one project. The constructor stores the project handle and
 * calls cInit, and destroy releases the native side once; finalize also reaches destroy. Public
 * methods turn their arguments into string maps, holder objects or plain values, pass them to
 * native methods and return integer codes, which getErrorMessage turns into text. Older clip
 * methods act on the clip stored by selectClip, while newer ones take an explicit clip id. Every
 * method with a Java body except the constructor first checks the static $ipChange and, when it is
 * set, forwards the whole call instead of running its body. Two private @Keep methods take calls
 * from outside this Java code, and one of them consults the inspector that setTextPropertiesByJson
 * installs only while its native call runs.
 */
package com.alibaba.marvel;

import android.support.annotation.Keep;

import com.alibaba.marvel.java.JDouble;
import com.alibaba.marvel.java.JLong;
import com.alibaba.marvel.java.JString;
import com.alibaba.marvel.java.ResourceInspector;
import com.alibaba.marvel.java.TextType;
import com.alibaba.marvel.param.SourceTimeParam;
import com.alibaba.marvel.param.TextConfig;
import com.alibaba.marvel.param.Transform;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class Editor {

    /** Hot-patch dispatcher; when set, every call is routed through it instead of the local body. */
    public static transient volatile IpChange $ipChange;

    /**
     * Integer codes 1 through 5 that name five track kinds for callers; each value is distinct.
     */
    public static final int TRACK_MAIN = 1;
    public static final int TRACK_PIP = 2;
    public static final int TRACK_STICKER = 3;
    public static final int TRACK_EFFECT = 4;
    public static final int TRACK_MUSIC = 5;

    /**
     * Handle passed to the constructor; the Java code here only stores it, before cInit runs.
     */
    @Keep
    private long nativeProjectId = 0;
    @Keep
    private long nativeEditorId = 0;

    @Keep
    private long globalObjCache = 0;
    @Keep
    private Map<String, String> nativeStrMap;

    /** The current select clip id. */
    private String currentSelectClipId;
    /** The cache ret list. */
    private List<String> cacheRetList;

    /**
     * Set only for the length of the native call in setTextPropertiesByJson and read by
     * nativeCallbackInspect; null at all other times.
     */
    private ResourceInspector resourceInspector;

    /**
     * nativeStrMap and nativeProjectId are both assigned before cInit, so both are in place by the
     * time the native initialisation runs.
     */
    public Editor(long projectId) {
        nativeStrMap = new HashMap<String, String>();
        this.nativeProjectId = projectId;
        cInit();
    }

    /**
     * 添加主轨道视频/图片源.
     *
     * @param path the path
     * @param clipId the clip id
     * @return the int
     */
    @Deprecated
    public int addMediaToMainTrack(String path, StringBuilder clipId) {
        // The static dispatcher is read once into a local, so the null check and the forwarded
        // call use the same object even if $ipChange is replaced in between. When it is set,
        // ipc$dispatch receives a string made of the method name and its JVM descriptor, plus an
        // array whose first element is this, and the returned Number is unboxed to int; the local
        // body is then skipped. Every other method in the class repeats this step with its own
        // descriptor and its own unboxing.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("addMediaToMainTrack.(Ljava/lang/String;Ljava/lang/StringBuilder;)I",
                    new Object[] {this, path, clipId})).intValue();
        }
        // params carries the string arguments of the native action, and ret is an empty map passed
        // as its output; this method reads only the clip_id key from it.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        params.put("sourceStartTime", Long.toString(0L));
        // The start is sent as "0" and the end as "-1", both built with Long.toString;
        // addImageToMainTrack sends the same keys but puts the caller's duration where -1 is here.
        params.put("sourceEndTime", Long.toString(-1L));
        params.put("path", path);
        // Same action name as addImageToMainTrack; the two differ only in the sourceEndTime value.
        // The code is returned after the id is copied, whatever its value.
        int errcode = cSendAction("actionAddMainClip", params, ret);
        String _clipId = ret.get("clip_id");
        // The id is appended, not assigned, so the caller must pass an empty builder to read the
        // id alone. If ret has no clip_id, the builder stays as it was and is never touched, so a
        // null builder causes no error in that case.
        if (_clipId != null) {
            clipId.append(_clipId);
        }
        return errcode;
    }

    /**
     * 添加主轨道视频/图片源.
     *
     * @param path the path
     * @param duration duration
     * @param clipId the clip id
     * @return the int
     */
    @Deprecated
    public int addImageToMainTrack(String path, long duration, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "addImageToMainTrack.(Ljava/lang/String;JLjava/lang/StringBuilder;)I",
                new Object[] {this, path, new Long(duration), clipId})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        params.put("sourceStartTime", Long.toString(0L));
        // The duration goes in as decimal text, for example 3000000 becomes "3000000"; a negative
        // duration is passed on unchanged, since nothing here checks it.
        params.put("sourceEndTime", Long.toString(duration));
        params.put("path", path);
        int errcode = cSendAction("actionAddMainClip", params, ret);
        String _clipId = ret.get("clip_id");
        if (_clipId != null) {
            clipId.append(_clipId);
        }
        return errcode;
    }

    /**
     * 添加画中画的一个视频/图片源，画中画可以支持多个track，通过选择不同的track添加到不同的画中画.
     *
     * @param trackId the track id
     * @param path the path
     * @param clipId the clip id
     * @return the int
     */
    @Deprecated
    public int addMediaToTrack(String trackId, String path, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "addMediaToTrack.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/StringBuilder;)I",
                new Object[] {this, trackId, path, clipId})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        params.put("sourceStartTime", Long.toString(0L));
        // Uses the same source bounds as addMediaToMainTrack, but the action is actionAddPipClip
        // and trackId selects the target track; a null trackId is stored as a null map value,
        // which HashMap accepts.
        params.put("sourceEndTime", Long.toString(-1L));
        params.put("trackId", trackId);
        params.put("path", path);
        int errcode = cSendAction("actionAddPipClip", params, ret);
        String _clipId = ret.get("clip_id");
        if (_clipId != null) {
            clipId.append(_clipId);
        }
        return errcode;
    }

    /**
     * 添加画中画的一个视频/图片源，画中画可以支持多个track，通过选择不同的track添加到不同的画中画.
     *
     * @param trackId the track id
     * @param path the path
     * @param duration the duration
     * @param clipId the clip id
     * @return the int
     */
    @Deprecated
    public int addImageToTrack(String trackId, String path, long duration, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "addImageToTrack.(Ljava/lang/String;Ljava/lang/String;JLjava/lang/StringBuilder;)I",
                new Object[] {this, trackId, path, new Long(duration), clipId})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        params.put("sourceStartTime", Long.toString(0L));
        // Combines the trackId routing of addMediaToTrack with the caller-supplied end time of
        // addImageToMainTrack.
        params.put("sourceEndTime", Long.toString(duration));
        params.put("trackId", trackId);
        params.put("path", path);
        int errcode = cSendAction("actionAddPipClip", params, ret);
        String _clipId = ret.get("clip_id");
        if (_clipId != null) {
            clipId.append(_clipId);
        }
        return errcode;
    }

    /**
     * 添加一个资源.
     *
     * @param type 资源类型
     * @param path 资源路径
     * @param clipId 返回clip id
     * @return 错误码
     */
    @Deprecated
    public int addSourceToTrack(String type, String path, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "addSourceToTrack.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/StringBuilder;)I",
                new Object[] {this, type, path, clipId})).intValue();
        }
        // Unlike the methods above, this one goes through cAddClip instead of cSendAction. The
        // request is tagged with actionType addClip and the caller's clipType, and the caller's
        // builder goes straight to native code, so the id is written there rather than copied from
        // a clip_id key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "addClip");
        params.put("clipType", type);
        params.put("path", path);
        int errcode = cAddClip(params, clipId);
        return errcode;
    }

    /**
     * Change clip source.
     *
     * @param clipId the clip id
     * @param path the path
     * @param sourceTimeParam source time param
     * @return the int
     */
    @Deprecated
    public int changeClipSource(String clipId, String path, SourceTimeParam sourceTimeParam) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "changeClipSource.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/marvel/param/SourceTimeParam;)I",
                new Object[] {this, clipId, path, sourceTimeParam})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        params.put("clipId", clipId);
        params.put("path", path);
        // A null sourceTimeParam leaves only clipId and path in the map; otherwise toMap adds its
        // entries to the same map after those two.
        if (sourceTimeParam != null) {
            sourceTimeParam.toMap(params);
        }
        return cSendAction("actionChangeClipSource", params, ret);
    }

    /**
     * Gets the current select clip id.
     *
     * @return the current select clip id
     */
    @Deprecated
    public String getCurrentSelectClipId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getCurrentSelectClipId.()Ljava/lang/String;",
                new Object[] {this});
        }
        // Returns the Java copy kept by selectClip and unSelectClip, not a value read back from
        // native state; it is null until a clip is first selected.
        return currentSelectClipId;
    }

    @Deprecated
    public int addMusic(String path, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("addMusic.(Ljava/lang/String;Ljava/lang/StringBuilder;)I",
                    new Object[] {this, path, clipId})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        // Builds the same request as addSourceToTrack with clipType fixed to music.
        params.put("actionType", "addClip");
        params.put("clipType", "music");
        params.put("path", path);
        int errcode = cAddClip(params, clipId);
        return errcode;
    }

    @Deprecated
    public int addLookup(String path, float intensity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("addLookup.(Ljava/lang/String;F)I",
                new Object[] {this, path, new Float(intensity)})).intValue();
        }
        // The builder is local and dropped on return, so callers of addLookup get only the error
        // code and never the new clip id; addTransition does the same.
        StringBuilder clipId = new StringBuilder();
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "addClip");
        params.put("clipType", "lookup");
        params.put("path", path);
        // String concatenation renders the float through Float.toString, so 0.75f becomes "0.75"
        // and 1e-5f becomes "1.0E-5".
        params.put("lookup_intensity", "" + intensity);
        int errcode = cAddClip(params, clipId);
        return errcode;
    }

    @Deprecated
    public int addTransition(String path, long durationUs, String mode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("addTransition.(Ljava/lang/String;JLjava/lang/String;)I",
                    new Object[] {this, path, new Long(durationUs), mode})).intValue();
        }
        StringBuilder clipId = new StringBuilder();
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "addClip");
        params.put("clipType", "transition");
        params.put("path", path);
        // mode is stored as given; a null mode becomes a null map value rather than a missing key.
        params.put("durationUs", "" + durationUs);
        params.put("mode", mode);
        int errcode = cAddClip(params, clipId);
        return errcode;
    }

    @Deprecated
    public int addSticker(String path, long durationUs, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("addSticker.(Ljava/lang/String;JLjava/lang/StringBuilder;)I",
                    new Object[] {this, path, new Long(durationUs), clipId})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "addClip");
        params.put("clipType", "sticker");
        // addSticker and addMagic build the same four keys and differ only in clipType, sticker or
        // magic.
        params.put("durationUs", "" + durationUs);
        params.put("path", path);
        int errcode = cAddClip(params, clipId);
        return errcode;
    }

    @Deprecated
    public int addMagic(String path, long durationUs, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("addMagic.(Ljava/lang/String;JLjava/lang/StringBuilder;)I",
                    new Object[] {this, path, new Long(durationUs), clipId})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "addClip");
        params.put("clipType", "magic");
        params.put("durationUs", "" + durationUs);
        params.put("path", path);
        int errcode = cAddClip(params, clipId);
        return errcode;
    }

    @Deprecated
    public int addCustomizeClip(String path, Map<String, String> params, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "addCustomizeClip.(Ljava/lang/String;Ljava/util/Map;Ljava/lang/StringBuilder;)I",
                new Object[] {this, path, params, clipId})).intValue();
        }
        // The fixed keys go in first and the caller's map is merged after them with putAll, so a
        // caller entry named actionType, clipType or path replaces the fixed one. A null params
        // map makes putAll throw NullPointerException before any native call.
        Map<String, String> _params = new HashMap<String, String>();
        _params.put("actionType", "addClip");
        _params.put("clipType", "customize");
        _params.put("path", path);
        _params.putAll(params);
        int errcode = cAddClip(_params, clipId);
        return errcode;
    }

    @Deprecated
    public int selectClip(String clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("selectClip.(Ljava/lang/String;)I",
                new Object[] {this, clipId})).intValue();
        }
        // The Java copy is updated before the native call and is not rolled back when cSelectClip
        // returns an error, so later selection-based calls use this id either way.
        currentSelectClipId = clipId;
        int errcode = cSelectClip(clipId);
        return errcode;
    }

    @Deprecated
    public int unSelectClip() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("unSelectClip.()I", new Object[] {this}))
                .intValue();
        }
        // Cleared before the native call regardless of its result; afterwards the selection-based
        // methods send a null clip id.
        currentSelectClipId = null;
        int errcode = cUnSelectClip();
        return errcode;
    }

    @Deprecated
    public int removeClip(String clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("removeClip.(Ljava/lang/String;)I",
                new Object[] {this, clipId})).intValue();
        }
        // Acts on the given id, not on the selection, and leaves currentSelectClipId as it was
        // even when it names the removed clip.
        int errcode = cDeleteClip(clipId);
        return errcode;
    }

    @Deprecated
    public int splitClip(long timePoint, List<String> outClipIds) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("splitClip.(JLjava/util/List;)I",
                new Object[] {this, new Long(timePoint), outClipIds})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        // The selected id is sent both in the map and as the first native argument, so with
        // nothing selected both are null. timePoint becomes text, for example 1500000 becomes
        // "1500000"; outClipIds is passed through for the native call to fill.
        params.put("clipId", currentSelectClipId);
        params.put("timePointUs", "" + timePoint);
        int errcode = cSplitClip(currentSelectClipId, params, outClipIds);
        return errcode;
    }

    @Deprecated
    public int moveClip(String trackId, long startTimeUs) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("moveClip.(Ljava/lang/String;J)I",
                new Object[] {this, trackId, new Long(startTimeUs)})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "moveClip");
        // moveClip, changeVolume, changeSpeed and changeSourceTime all call cModifyClip with the
        // selected id and tell their operations apart only by actionType.
        params.put("clipId", currentSelectClipId);
        params.put("startTimeUs", "" + startTimeUs);
        params.put("trackId", trackId);
        int errcode = cModifyClip(currentSelectClipId, params);
        return errcode;
    }

    @Deprecated
    public int changeVolume(float volume) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("changeVolume.(F)I",
                new Object[] {this, new Float(volume)})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "changeVolume");
        params.put("clipId", currentSelectClipId);
        // String.valueOf(float) gives the shortest text that reads back to the same float, so 0.8f
        // becomes "0.8".
        params.put("volume", String.valueOf(volume));
        int errcode = cModifyClip(currentSelectClipId, params);
        return errcode;
    }

    @Deprecated
    public int changeSpeed(float speed) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("changeSpeed.(F)I",
                new Object[] {this, new Float(speed)})).intValue();
        }
        // The bounds 0.0999 and 8.0001 let the inclusive range 0.1 to 8.0 survive float rounding:
        // 0.1f is slightly above 0.1 and passes, 8.0f passes, while 0.09f and 8.5f fail. NaN makes
        // both comparisons false, so the negated test is true and NaN is rejected too. The error
        // comes from an explicit throw, so it happens whether or not JVM assertions are enabled.
        if (!(speed > 0.0999 && speed < 8.0001)) {
            throw new AssertionError("Assertion failed speed must in [0.1, 8.0]");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "changeSpeed");
        params.put("clipId", currentSelectClipId);
        params.put("speed", String.valueOf(speed));
        int errcode = cModifyClip(currentSelectClipId, params);
        return errcode;
    }

    @Deprecated
    public int changeSourceTime(long startTimeUs, long stopTimeUs) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("changeSourceTime.(JJ)I",
                new Object[] {this, new Long(startTimeUs), new Long(stopTimeUs)})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "changeSourceTime");
        // Both times are rendered as decimal text; this method does not check that the start
        // precedes the stop.
        params.put("clipId", currentSelectClipId);
        params.put("startTimeUs", "" + startTimeUs);
        params.put("stopTimeUs", "" + stopTimeUs);
        int errcode = cModifyClip(currentSelectClipId, params);
        return (errcode);
    }

    @Deprecated
    public int transformClip(String clipId, Transform transform) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "transformClip.(Ljava/lang/String;Lcom/alibaba/marvel/param/Transform;)I",
                new Object[] {this, clipId, transform})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        // transform writes its entries first and the fixed keys are put afterwards, so any
        // actionType, clipId or propertyType produced by toMap is overwritten. A null transform
        // throws NullPointerException here, before the map reaches native code.
        transform.toMap(params);
        params.put("actionType", "actionModify");
        params.put("clipId", clipId);
        params.put("propertyType", "transformProperty");
        return cSendAction("actionTransformClip", params, ret);
    }

    @Deprecated
    public int addText(String text, TextConfig cfg, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "addText.(Ljava/lang/String;Lcom/alibaba/marvel/param/TextConfig;Ljava/lang/StringBuilder;)I",
                new Object[] {this, text, cfg, clipId})).intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        // The text clip is sent with fixed source bounds of 0 and 2000000 and a clipStartTime of
        // 0; only the Content key carries caller data.
        params.put("sourceStartTime", Long.toString(0));
        params.put("sourceEndTime", Long.toString(2000000));
        params.put("trackId", "");
        params.put("clipStartTime", Long.toString(0));
        params.put("Content", text);
        // Goes through the public sendAction instead of calling cSendAction directly; with no
        // dispatcher installed the two give the same result.
        int errcode = this.sendAction("actionAddTextClip", params, ret);
        String _clipId = ret.get("clip_id");
        if (_clipId != null) {
            clipId.append(_clipId);
        }
        return errcode;
    }

    @Deprecated
    public int updateText(String clipId, String text) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "updateText.(Ljava/lang/String;Ljava/lang/String;)I",
                new Object[] {this, clipId, text})).intValue();
        }
        // Starting from 0 and OR-ing a single result means the return value equals that one
        // setProperty result.
        int errcode = 0;
        errcode |= this.setProperty(clipId, "text", "Content", text);
        return errcode;
    }

    @Deprecated
    public int updateText(String clipId, TextConfig config) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "updateText.(Ljava/lang/String;Lcom/alibaba/marvel/param/TextConfig;)I",
                new Object[] {this, clipId, config})).intValue();
        }
        int errcode = 0;
        // Results are OR-ed, so 0 comes back only when all eleven calls return 0. A failure does
        // not stop later calls, and different non-zero codes merge bitwise, for example 2 and 4
        // give 6, which getErrorMessage may not know. Masking with 0xFFFFFFFFL picks the long
        // overload and keeps the low 32 bits as a non-negative value, so an int color of
        // 0xFF000000 is sent as 4278190080 instead of -16777216.
        errcode |= this.setProperty(clipId, "text", "TextColor", config.textColor & 0xFFFFFFFFL);
        errcode |= this.setProperty(clipId, "text", "FontFile", config.fontFile);
        errcode
            |= this.setProperty(clipId, "text", "ShadowColor", config.shadowColor & 0xFFFFFFFFL);
        // The ternary yields 1L or 0L, so the flag is written through the long overload as an
        // integer property.
        errcode |= this.setProperty(clipId, "text", "ShadowEnable", config.shadowEnable ? 1L : 0L);
        errcode |= this.setProperty(clipId, "text", "ShadowOffsetX", config.shadowOffsetX);
        errcode |= this.setProperty(clipId, "text", "ShadowOffsetY", config.shadowOffsetY);
        errcode
            |= this.setProperty(clipId, "text", "OutlineColor", config.outlineColor & 0xFFFFFFFFL);
        errcode |= this.setProperty(clipId, "text", "OutlineSize", config.outlineSize);
        errcode |= this.setProperty(clipId, "text", "OutlineEnable", config.outlineEnable);
        errcode |= this.setProperty(clipId, "text", "Bold", config.bold);
        errcode |= this.setProperty(clipId, "text", "Italics", config.italics);
        return errcode;
    }

    @Deprecated
    public int changePlayTime(long clipStartTime, long clipEndTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("changePlayTime.(JJ)I",
                new Object[] {this, new Long(clipStartTime), new Long(clipEndTime)})).intValue();
        }
        // Writes only clipStartTime, under type clip, on the selected clip. The id comes from
        // getCurrentSelectClipId, so with no selection a null id reaches native code.
        return this.setProperty(this.getCurrentSelectClipId(), "clip", "clipStartTime",
            clipStartTime);
    }

    @Deprecated
    public int undo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("undo.()I", new Object[] {this})).intValue();
        }
        // undo, redo, canUndo and canRedo each forward to one native call and return its result
        // unchanged; the boolean pair unboxes with booleanValue on the dispatch path.
        return cUndo();
    }

    @Deprecated
    public int redo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("redo.()I", new Object[] {this})).intValue();
        }
        return cRedo();
    }

    @Deprecated
    public boolean canUndo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("canUndo.()Z", new Object[] {this}))
                .booleanValue();
        }
        return cCanUndo();
    }

    @Deprecated
    public boolean canRedo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("canRedo.()Z", new Object[] {this}))
                .booleanValue();
        }
        return cCanRedo();
    }

    /**
     * transact, commit and cancel each forward to one native call and return its code. This class
     * keeps no Java state between them, so nothing here checks how they are paired or ordered.
     */
    public int transact() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("transact.()I", new Object[] {this}))
                .intValue();
        }
        return cTransact();
    }

    public int commit() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("commit.()I", new Object[] {this})).intValue();
        }
        return cCommit();
    }

    public int cancel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("cancel.()I", new Object[] {this})).intValue();
        }
        return cCancel();
    }

    @Deprecated
    public int getPanelInfo(Map<String, String> info, List<String> logic_out) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getPanelInfo.(Ljava/util/Map;Ljava/util/List;)I",
                new Object[] {this, info, logic_out})).intValue();
        }
        // info and logic_out are caller-owned containers passed straight through for the native
        // call to fill.
        return cGetPanelInfo(info, logic_out);
    }

    @Deprecated
    public int getTrackInfo(String trackId, StringBuilder info, List<String> logic_out) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getTrackInfo.(Ljava/lang/String;Ljava/lang/StringBuilder;Ljava/util/List;)I",
                new Object[] {this, trackId, info, logic_out})).intValue();
        }
        // The native call writes into a fresh builder, and its text is appended to info only when
        // info is non-null, so callers may pass null to ignore it. logic_out has no such guard and
        // goes to native code as given.
        StringBuilder _info = new StringBuilder();
        int ret = cGetTrackInfo(trackId, _info, logic_out);
        if (info != null) {
            info.append(_info);
        }
        return ret;
    }

    @Deprecated
    public int getClipInfo(String trackId, String clipId, Map<String, String> logic_out) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getClipInfo.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)I",
                new Object[] {this, trackId, clipId, logic_out})).intValue();
        }
        return cGetClipInfo(trackId, clipId, logic_out);
    }

    @Deprecated
    public int setClipInfo(String trackId, String clipId, Map<String, String> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setClipInfo.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)I",
                new Object[] {this, trackId, clipId, params})).intValue();
        }
        // Takes the same track and clip ids as getClipInfo, but the map here is input rather than
        // output.
        return cSetClipInfo(trackId, clipId, params);
    }

    @Deprecated
    public int getResourceInfoById(String resourceId, Map<String, String> logic_out) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("getResourceInfoById.(Ljava/lang/String;Ljava/util/Map;)I",
                    new Object[] {this, resourceId, logic_out})).intValue();
        }
        // Resource lookups exist by id and by path; both hand the caller's map to native code as
        // the output target.
        return cGetResourceInfoById(resourceId, logic_out);
    }

    @Deprecated
    public int getResourceInfoByPath(String resourcePath, Map<String, String> logic_out) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("getResourceInfoByPath.(Ljava/lang/String;Ljava/util/Map;)I",
                    new Object[] {this, resourcePath, logic_out})).intValue();
        }
        return cGetResourceInfoByPath(resourcePath, logic_out);
    }

    /**
     * Sets the background through the global config.
     *
     * @param color background value
     */
    @Deprecated
    public int setBackground(String color) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("setBackground.(Ljava/lang/String;)I", new Object[] {this, color}))
                .intValue();
        }
        Map<String, String> params = new HashMap<String, String>();
        // The value is the only entry, under config_background, so each call passes just that one
        // global setting to cSetGlobalConfig.
        params.put("config_background", color);
        return cSetGlobalConfig(params);
    }

    public String getErrorMessage(int errorCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getErrorMessage.(I)Ljava/lang/String;",
                new Object[] {this, new Integer(errorCode)});
        }
        // Turns a code returned by any method here into text; the int is boxed to Integer only on
        // the dispatch path.
        return cGetErrorMessage(errorCode);
    }

    public int addPlaceholderClip(String trackId, String type, long clipStartTime,
        long sourceStartTime, long sourceEndTime, StringBuilder clipId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "addPlaceholderClip.(Ljava/lang/String;Ljava/lang/String;JJJLjava/lang/StringBuilder;)I",
                new Object[] {this, trackId, type, new Long(clipStartTime), new Long(sourceStartTime),
                    new Long(sourceEndTime), clipId})).intValue();
        }
        // Each numeric argument becomes decimal text, for example a clipStartTime of 500000
        // becomes "500000", and type is sent unchanged under the type key. The new id comes back
        // under clip_id and is appended as in the other add methods.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> ret = new HashMap<String, String>();
        params.put("sourceStartTime", Long.toString(sourceStartTime));
        params.put("sourceEndTime", Long.toString(sourceEndTime));
        params.put("trackId", trackId);
        params.put("clipStartTime", Long.toString(clipStartTime));
        params.put("type", type);
        int errcode = this.cSendAction("actionAddPlaceholderClip", params, ret);
        String _clipId = ret.get("clip_id");
        if (_clipId != null) {
            clipId.append(_clipId);
        }
        return errcode;
    }

    public int createResIfNeeded(String resType, String path, JString outResId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "createResIfNeeded.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/marvel/java/JString;)I",
                new Object[] {this, resType, path, outResId})).intValue();
        }
        // outResId is a caller-provided holder that receives the resource id; the returned int is
        // the native status.
        return this.cCreateResIfNeeded(resType, path, outResId);
    }

    /**
     * Sets the default font file.
     *
     * @param path font file path
     * @return the int
     */
    public int setDefaultFontFile(String path) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("setDefaultFontFile.(Ljava/lang/String;)I", new Object[] {this, path}))
                .intValue();
        }
        return this.cSetDefaultFontFile(path);
    }

    public int setProperty(String id, String type, String key, String value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
                new Object[] {this, id, type, key, value})).intValue();
        }
        // The four setProperty overloads forward id, type and key in the same order and differ
        // only in the native setter: String goes to cSetStrProperty, double to cSetDblProperty,
        // and long and boolean to cSetI64Property.
        return this.cSetStrProperty(id, type, key, value);
    }

    public int setProperty(String id, String type, String key, double value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;D)I",
                new Object[] {this, id, type, key, new Double(value)})).intValue();
        }
        return this.cSetDblProperty(id, type, key, value);
    }

    public int setProperty(String id, String type, String key, long value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)I",
                new Object[] {this, id, type, key, new Long(value)})).intValue();
        }
        return this.cSetI64Property(id, type, key, value);
    }

    public int setProperty(String id, String type, String key, boolean value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I",
                new Object[] {this, id, type, key, new Boolean(value)})).intValue();
        }
        // A boolean is stored as the integer 1 or 0, so reading it back with the long getProperty
        // returns 1 or 0, not a boolean.
        return this.cSetI64Property(id, type, key, value ? 1 : 0);
    }

    public String getProperty(String id, String type, String key, String defValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch(
                "getProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                new Object[] {this, id, type, key, defValue});
        }
        // The holder is seeded with the default. Any non-zero native code returns defValue itself,
        // whatever the holder holds after the failed call; only a zero code returns the holder's
        // value.
        JString val = new JString(defValue);
        int ret = this.cGetStrProperty(id, type, key, val);
        if (ret != 0) {
            return defValue;
        }
        return val.getValue();
    }

    public double getProperty(String id, String type, String key, double defVal) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;D)D",
                new Object[] {this, id, type, key, new Double(defVal)})).doubleValue();
        }
        // Same fallback as the String overload. The overload follows the static type of the
        // default: a literal 0 widens to long and selects the long version, while 0.0 selects this
        // one, so the default also decides which native getter runs.
        JDouble val = new JDouble(defVal);
        int ret = this.cGetDblProperty(id, type, key, val);
        if (ret != 0) {
            return defVal;
        }
        return val.getValue();
    }

    public long getProperty(String id, String type, String key, long defVal) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)J",
                new Object[] {this, id, type, key, new Long(defVal)})).longValue();
        }
        // For example, when the native getter returns a non-zero code for a missing key,
        // getProperty(id, type, key, -1L) returns -1.
        JLong val = new JLong(defVal);
        int ret = this.cGetI64Property(id, type, key, val);
        if (ret != 0) {
            return defVal;
        }
        return val.getValue();
    }

    public long getGlobalProperty(String type, String key, long defVal) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getGlobalProperty.(Ljava/lang/String;Ljava/lang/String;J)J",
                new Object[] {this, type, key, new Long(defVal)})).longValue();
        }
        // Same default-on-failure rule as getProperty, but with no id: the lookup uses only type
        // and key. Only a long overload exists for global reads in this class.
        JLong val = new JLong(defVal);
        int ret = this.cGetGlobalI64Property(type, key, val);
        if (ret != 0) {
            return defVal;
        }
        return val.getValue();
    }

    public int removeProperty(String id, String type, String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "removeProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
                new Object[] {this, id, type, key})).intValue();
        }
        return this.cRemoveProperty(id, type, key);
    }

    public String getResProperty(String resId, String key, String defValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch(
                "getResProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                new Object[] {this, resId, key, defValue});
        }
        // resId is passed as the first native argument; otherwise the default handling matches
        // getProperty, with the String, double and long overloads chosen by the type of the
        // default.
        JString val = new JString(defValue);
        int ret = this.cGetResStrProperty(resId, key, val);
        if (ret != 0) {
            return defValue;
        }
        return val.getValue();
    }

    public double getResProperty(String resId, String key, double defVal) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getResProperty.(Ljava/lang/String;Ljava/lang/String;D)D",
                new Object[] {this, resId, key, new Double(defVal)})).doubleValue();
        }
        JDouble val = new JDouble(defVal);
        int ret = this.cGetResDblProperty(resId, key, val);
        if (ret != 0) {
            return defVal;
        }
        return val.getValue();
    }

    public long getResProperty(String resId, String key, long defVal) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getResProperty.(Ljava/lang/String;Ljava/lang/String;J)J",
                new Object[] {this, resId, key, new Long(defVal)})).longValue();
        }
        JLong val = new JLong(defVal);
        int ret = this.cGetResI64Property(resId, key, val);
        if (ret != 0) {
            return defVal;
        }
        return val.getValue();
    }

    public int setClipCurvePropertyAnchorValue(String clipId, String type, String key,
        long timeUs, double val) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setClipCurvePropertyAnchorValue.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JD)I",
                new Object[] {this, clipId, type, key, new Long(timeUs), new Double(val)}))
                .intValue();
        }
        // The curve methods pass their arguments in order to the matching native call and return
        // its code; the long and double values are boxed only on the dispatch path.
        return cSetClipCurvePropertyAnchorValue(clipId, type, key, timeUs, val);
    }

    public int removeClipCurvePropertyAnchor(String clipId, String type, String key, long timeUs) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "removeClipCurvePropertyAnchor.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)I",
                new Object[] {this, clipId, type, key, new Long(timeUs)})).intValue();
        }
        return cRemoveClipCurvePropertyAnchor(clipId, type, key, timeUs);
    }

    public int getClipCurvePropertyAnchorList(String clipId, String type, String key,
        List<Long> timeUsList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getClipCurvePropertyAnchorList.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)I",
                new Object[] {this, clipId, type, key, timeUsList})).intValue();
        }
        // timeUsList is a caller-owned list handed to native code as the output target.
        return cGetClipCurvePropertyAnchorList(clipId, type, key, timeUsList);
    }

    public int getClipCurvePropertyValue(String clipId, String type, String key, long timeUs,
        JDouble jVal) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getClipCurvePropertyValue.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLcom/alibaba/marvel/java/JDouble;)I",
                new Object[] {this, clipId, type, key, new Long(timeUs), jVal})).intValue();
        }
        // jVal is passed as given, without being reset, so its contents are meaningful only when
        // the returned code says the call succeeded.
        return cGetClipCurvePropertyValue(clipId, type, key, timeUs, jVal);
    }

    public int setClipCurvePropertyAnchorAttribute(String clipId, String type, String key,
        long timeUs, double inTpos, double outTpos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setClipCurvePropertyAnchorAttribute.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JDD)I",
                new Object[] {this, clipId, type, key, new Long(timeUs), new Double(inTpos),
                    new Double(outTpos)})).intValue();
        }
        return cSetClipCurvePropertyAnchorAttribute(clipId, type, key, timeUs, inTpos, outTpos);
    }

    public int getClipCurvePropertyAnchorAttribute(String clipId, String type, String key,
        long timeUs, JDouble inTpos, JDouble outTpos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "getClipCurvePropertyAnchorAttribute.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLcom/alibaba/marvel/java/JDouble;Lcom/alibaba/marvel/java/JDouble;)I",
                new Object[] {this, clipId, type, key, new Long(timeUs), inTpos, outTpos}))
                .intValue();
        }
        // inTpos and outTpos are both out holders, filled by the same native call.
        return cGetClipCurvePropertyAnchorAttribute(clipId, type, key, timeUs, inTpos, outTpos);
    }

    public int removeClipCurveProperty(String clipId, String type, String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "removeClipCurveProperty.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
                new Object[] {this, clipId, type, key})).intValue();
        }
        return cRemoveClipCurveProperty(clipId, type, key);
    }

    public int sendAction(String action, Map<String, String> params, Map<String, String> ret) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "sendAction.(Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)I",
                new Object[] {this, action, params, ret})).intValue();
        }
        // Public route to cSendAction for any action name; addText uses it, and ret is the
        // caller's map for outputs such as clip_id.
        return cSendAction(action, params, ret);
    }

    /**
     * Gets the undo stack size.
     *
     * @return stack size
     */
    public int getUndoStackSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getUndoStackSize.()I", new Object[] {this}))
                .intValue();
        }
        // Both stack sizes come straight from native code; nothing in Java counts steps.
        return cGetUndoStackSize();
    }

    /**
     * Gets the redo stack size.
     *
     * @return stack size
     */
    public int getRedoStackSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getRedoStackSize.()I", new Object[] {this}))
                .intValue();
        }
        return cGetRedoStackSize();
    }

    public int setTextPropertiesByJson(String clipId, TextType textType, String propertiesJson,
        ResourceInspector inspector) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch(
                "setTextPropertiesByJson.(Ljava/lang/String;Lcom/alibaba/marvel/java/TextType;Ljava/lang/String;Lcom/alibaba/marvel/java/ResourceInspector;)I",
                new Object[] {this, clipId, textType, propertiesJson, inspector})).intValue();
        }
        // The inspector is kept in a field only for the length of the native call, so
        // nativeCallbackInspect reaches it when invoked during that call; afterwards the field is
        // null again and inspection returns Pass. textType is reduced to its int value() for the
        // native signature.
        this.resourceInspector = inspector;
        int ret = cSetTextPropertiesByJson(clipId, textType.value(), propertiesJson);
        this.resourceInspector = null;
        return ret;
    }

    @Override
    public void finalize() throws Throwable {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("finalize.()V", new Object[] {this});
            return;
        }
        // super.finalize runs first, then destroy, whose zero check means an earlier explicit
        // destroy leaves nothing more to release.
        super.finalize();
        destroy();
    }

    @Keep
    private void nativeSetStringList(String... data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("nativeSetStringList.([Ljava/lang/String;)V",
                new Object[] {this, data});
            return;
        }
        // Replaces the list's contents with the varargs in order; while cacheRetList is null the
        // data are ignored. A call with no arguments empties the list.
        if (cacheRetList != null) {
            cacheRetList.clear();
            cacheRetList.addAll(Arrays.asList(data));
        }
    }

    @Keep
    private int nativeCallbackInspect(Map<String, String> resMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change
                .ipc$dispatch("nativeCallbackInspect.(Ljava/util/Map;)I", new Object[] {this, resMap}))
                .intValue();
        }
        // Returns the installed inspector's verdict as its int value, or the value of Pass when no
        // setTextPropertiesByJson call is in progress.
        if (resourceInspector != null) {
            return resourceInspector.onResourceInspect(resMap).val();
        } else {
            return ResourceInspector.Ret.Pass.val();
        }
    }

    public void destroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("destroy.()V", new Object[] {this});
            return;
        }
        // nativeEditorId is zeroed after cDestroy, so a second destroy, or finalize after an
        // explicit destroy, skips the native call.
        if (nativeEditorId != 0) {
            cDestroy();
            nativeEditorId = 0;
        }
    }

    /**
     * These native declarations have no Java body; those marked public can be called directly,
     * which bypasses both the dispatcher check and the Java-side selection.
     */
    public native int cMoveClip(String trackId, long clipStartTime, String clipId);

    /**
     * Split Clip 所指定的时间
     */
    public native int cSplitClip2(String clipId, long time, JString endClipId);

    /**
     * delete clip
     */
    public native int cDeleteClip(String clipId);

    /**
     * Unlike the Java add methods, which read a clip_id map key, the add-clip natives return the
     * new id through a JString holder.
     */
    public native int cAddTextClip(String type, String text, long tStartTime, long durationTime,
        JString jStr);

    public native int cAddPipClip(String type, String path, long clipStartTime, long sourceStartTime,
        long sourceEndTime, JString jStr);

    public native int cAddMainClip(String path, long sourceStartTime, long sourceEndTime,
        JString jStr);

    public native int cAddLookupClip(String type, String path, float intensity,
        long start_playing_time, long duration_time, JString jStr);

    public native int cAddStickerClip(String path, String type, long start_playing_time,
        long duration_time, JString jStr);

    /**
     * Takes the same track, clip-start and source-range values that addPlaceholderClip sends as
     * map text, but as typed longs.
     */
    public native int cAddMusicClip(String type, String path, long clipStartTime,
        long sourceStartTime, long sourceEndTime, JString jStr);

    /**
     * outList is the caller's list that receives the results.
     */
    public native int cGetExtensionEffectNamesFromClip(String type, List<String> outList);

    /**
     * Takes both a _duration and a sourceSegmentEndTime, plus an effectName, and returns the clip
     * id through jStr.
     */
    public native int cAddExtensionClip(String type, String path, long clipStartTime,
        long sourceStartTime, String effectName, long _duration, long sourceSegmentEndTime,
        JString jStr);

    /**
     * 添加special effect
     */
    public native int cAddExtensionEffectForClip(String type, String clipId, String effectClip,
        long clipStartTime);

    public native int cRemoveExtensionEffectFromClip(String clipId, String effectName);

    /**
     * 添加freeze clip
     */
    public native int cAddFreezeClip(String type, String path, long startTime, JString jStrClipId,
        JString jStrSegId);

    /**
     * change clip resource
     */
    public native int cChangeClipRes(String clipId, String path, long sourcePlayingStartTime,
        long sourceSegmentEndTime);

    /**
     * check the mtl for material clip
     *
     * @param mtlClipId
     *            material clip id
     * @param mtlPath
     *            mtl file path
     */
    public native int cCheckToAddMtl(String mtlClipId, String mtlPath);

    /**
     * delete mtl
     *
     * @param mtlClipId
     *            material clip id
     * @param mtlPath
     *            mtl file path
     */
    public native int cDeleteMtl(String mtlClipId, String mtlPath);

    /**
     * The id-list calls fill caller lists: one is keyed by type, the other by track id.
     */
    public native int cGetTrackIdList(String type, List<String> outList);

    public native int cGetClipIdList(String trackId, List<String> outList);

    /**
     * Getter and setter families pair by value kind: Str with JString or String, Dbl with JDouble
     * or double, and I64 with JLong or long.
     */
    public native int cGetStrProperty(String type, String clipId, String key, JString jStr);

    public native int cGetDblProperty(String type, String clipId, String key, JDouble jDbl);

    public native int cGetI64Property(String type, String clipId, String key, JLong jLong);

    public native int cSetStrProperty(String type, String clipId, String key, String valStr);

    public native int cSetDblProperty(String type, String clipId, String key, double val);

    public native int cSetI64Property(String type, String clipId, String key, long val);

    /**
     * The global variants drop the id argument; of them, only cGetGlobalI64Property has a Java
     * wrapper in this class.
     */
    public native int cSetGlobalStrProperty(String type, String key, String valStr);

    public native int cSetGlobalDblProperty(String type, String key, double val);

    public native int cSetGlobalI64Property(String type, String key, long val);

    public native int cGetGlobalStrProperty(String type, String key, JString jStr);

    public native int cGetGlobalDblProperty(String type, String key, JDouble jDbl);

    public native int cGetGlobalI64Property(String type, String key, JLong jLong);

    /**
     * 删除一个特定的属性
     */
    public native int cRemoveProperty(String id, String type, String key);

    /**
     * Resource setters take a first argument and a key; only the matching getters are wrapped, by
     * getResProperty.
     */
    public native int cSetResStrProperty(String type, String key, String valStr);

    public native int cSetResDblProperty(String type, String key, double val);

    public native int cSetResI64Property(String type, String key, long val);

    public native int cGetResStrProperty(String type, String key, JString jStr);

    public native int cGetResDblProperty(String type, String key, JDouble jDbl);

    public native int cGetResI64Property(String type, String key, JLong jLong);

    /**
     * Each curve native has a Java wrapper above with the same parameter order.
     */
    public native int cSetClipCurvePropertyAnchorValue(String clipId, String type, String key,
        long timeUs, double val);

    public native int cRemoveClipCurvePropertyAnchor(String clipId, String type, String key,
        long timeUs);

    public native int cGetClipCurvePropertyAnchorList(String clipId, String type, String key,
        List<Long> jLongArray);

    public native int cGetClipCurvePropertyValue(String clipId, String type, String key,
        long timeUs, JDouble val);

    public native int cSetClipCurvePropertyAnchorAttribute(String clipId, String type, String key,
        long timeUs, double inTpos, double outTpos);

    public native int cGetClipCurvePropertyAnchorAttribute(String clipId, String type, String key,
        long timeUs, JDouble inTpos, JDouble outTpos);

    public native int cRemoveClipCurveProperty(String clipId, String type, String key);

    /**
     * cInit runs once, from the constructor, and cDestroy only from destroy, behind the
     * nativeEditorId check.
     */
    private native void cInit();

    private native void cDestroy();

    /**
     * cAddClip backs seven add methods: addSourceToTrack, addMusic, addLookup, addTransition,
     * addSticker, addMagic and addCustomizeClip, each sending actionType addClip.
     */
    private native int cAddClip(Map<String, String> params, StringBuilder clipId);

    private native int cSelectClip(String clipId);

    private native int cUnSelectClip();

    private native int cSplitClip(String clipId, Map<String, String> params, List<String> outClipIds);

    /**
     * Backs moveClip, changeVolume, changeSpeed and changeSourceTime, which always pass the
     * selected clip id.
     */
    private native int cModifyClip(String clipId, Map<String, String> params);

    private native int cQueryClip(String clipId, String currentUrl, Map<String, String> logic_out);

    private native int cUndo();

    private native int cRedo();

    private native boolean cCanUndo();

    private native boolean cCanRedo();

    private native int cTransact();

    private native int cCommit();

    private native int cCancel();

    private native int cGetPanelInfo(Map<String, String> info, List<String> logic_out);

    private native int cGetTrackInfo(String trackId, StringBuilder info, List<String> logic_out);

    private native int cGetClipInfo(String trackId, String clipId, Map<String, String> logic_out);

    private native int cSetClipInfo(String trackId, String clipId, Map<String, String> params);

    private native int cGetResourceInfoById(String resourceId, Map<String, String> logic_out);

    private native int cGetResourceInfoByPath(String resourcePath, Map<String, String> logic_out);

    private native int cSetGlobalConfig(Map<String, String> params);

    private native String cGetErrorMessage(int errorCode);

    /**
     * Backs the action-name calls: the four track add methods, changeClipSource, transformClip,
     * addPlaceholderClip and sendAction.
     */
    private native int cSendAction(String action, Map<String, String> params,
        Map<String, String> ret);

    /**
     * Public, and also wrapped by createResIfNeeded, which adds only the dispatcher check.
     */
    public native int cCreateResIfNeeded(String resType, String path, JString outResId);

    private native int cSetDefaultFontFile(String path);

    private native int cGetUndoStackSize();

    private native int cGetRedoStackSize();

    /**
     * Takes a track id and an AudioCallback; no method in this class calls it, so callers invoke
     * it directly.
     */
    public native int cSetTrackAudioCallback(String trackId, AudioCallback callback);

    /**
     * Called by setTextPropertiesByJson, which installs the inspector around the call. A direct
     * call leaves resourceInspector as it is, so inspection returns Pass unless such a call is
     * already in progress.
     */
    public native int cSetTextPropertiesByJson(String clipId, int textType, String propertiesJson);
}
