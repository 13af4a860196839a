/*
 * Audio message body built on BaseAttachmentMsgBody, so it inherits the attachment map. It adds a
 * duration, a text form of the audio and a flag for showing that text. Each accessor defers to the
 * $ipChange hook's ipc$dispatch when the hook is set and touches its field only when the hook is
 * null.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;

public class AudioMsgBody extends BaseAttachmentMsgBody {
    public static transient volatile IpChange $ipChange;
    /**
     * No code in this class reads this key; it is a name for callers to use.
     */
    public static final String EXT_KEY_SOUNDWAVE = "soundwave";
    private String audioText;
    private int duration;
    private boolean showAudioText;

    public int getDuration() {
        IpChange change = $ipChange;
        // Primitive results come back from the hook as objects and are unboxed through Number;
        // isShowAudioText does the same through Boolean.
        return change != null
                ? ((Number) change.ipc$dispatch("getDuration.()I", new Object[]{this})).intValue()
                : this.duration;
    }

    public void setDuration(int duration) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDuration.(I)V", new Object[]{this, new Integer(duration)});
        } else {
            this.duration = duration;
        }
    }

    public String getAudioText() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getAudioText.()Ljava/lang/String;", new Object[]{this})
                : this.audioText;
    }

    public void setAudioText(String audioText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAudioText.(Ljava/lang/String;)V", new Object[]{this, audioText});
        } else {
            this.audioText = audioText;
        }
    }

    public boolean isShowAudioText() {
        IpChange change = $ipChange;
        return change != null
                ? ((Boolean) change.ipc$dispatch("isShowAudioText.()Z", new Object[]{this})).booleanValue()
                : this.showAudioText;
    }

    public void setShowAudioText(boolean showAudioText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setShowAudioText.(Z)V", new Object[]{this, new Boolean(showAudioText)});
        } else {
            this.showAudioText = showAudioText;
        }
    }
}
