package com.taobao.android.publisher.modules.camera.marvel;

/**
 * One text track of a Marvel timeline: its clip, material and resource, its time span, and the
 * material's transform values with the initial copies they are reset to.
 */
public class MarvelTextData {
    public String trackId;
    public String trackType;
    public String clipId;
    public String initialClipId;
    public String resId;
    public String resPath;
    public String materialId;
    public long startTimeUs;
    public long stopTimeUs;
    public long durationUs;
    public float intensity;
    public float initialIntensity;
    public float rotate;
    public float initialRotate;
    public float xOffset;
    public float initialXOffset;
    public float yOffset;
    public float initialYOffset;
    public float xScale;
    public float initialXScale;
    public float yScale;
    public float initialYScale;
    // The material's folder, set by the picture editor before the track is used.
    public String dirPath;
    // A text track's content and style, read from the loaded project by the text sticker
    // controller (textStyle is the bold flag, textAlign the italic flag).
    public String text;
    public String originText;
    public boolean isDateTime;
    public boolean textStyle;
    public boolean textAlign;
    public long textColor;
    public float textSize;
    public String fontName;
    public String fontPath;
    public String fontDir;
}
