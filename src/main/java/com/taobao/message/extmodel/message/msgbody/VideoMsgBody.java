/*
 * Holds a video message body on top of BaseAttachmentMsgBody: caption text, duration, width and
 * height, with getters and setters. Each accessor hands its call to ipc$dispatch when the static
 * $ipChange is set. Primitive values are boxed on the way in and unboxed from a Number on the way
 * out.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;

public class VideoMsgBody extends BaseAttachmentMsgBody  {
    public static transient volatile IpChange $ipChange;

    /**
     * Adds two int codes, 0 and 1, to AttachementType, one for the video part and one for the
     * cover part.
     */
    public interface VideoPartType extends AttachementType {
        public static final int VIDEO = 0;
        public static final int COVER = 1;
    }

    /**
     * message text
     */
    private String text;

    /**
     * The duration time of the video
     */
    private long duration;
    /**
     * video width
     */
    private int width;
    /**
     * video height
     */
    private int height;

    public long getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatched result must be a Number: null throws NullPointerException on
            // longValue, and any other type throws ClassCastException.
            return ((Number) ipChange.ipc$dispatch("getDuration.()J", new Object[]{this})).longValue();
        }
        // duration, width and height stay 0 until their setters run, and no unit or range is
        // checked here.
        return duration;
    }

    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }
        return width;
    }

    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
        }
        return height;
    }

    public void setDuration(long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Long.valueOf boxes the primitive so it can travel in the Object[] argument array.
            ipChange.ipc$dispatch("setDuration.(J)V", new Object[]{this, Long.valueOf(duration)});
            return;
        }
        this.duration = duration;
    }

    public void setWidth(int width) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWidth.(I)V", new Object[]{this, Integer.valueOf(width)});
            return;
        }
        this.width = width;
    }

    public void setHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHeight.(I)V", new Object[]{this, Integer.valueOf(height)});
            return;
        }
        this.height = height;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
        }
        return text;
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

}
