/*
 * Holds the local paths, URLs, duration and progress of one recorded video, filled through setters
 * and printed by toString. When the shared static $ipChange hook is non-null, every method passes
 * its arguments to that hook under a descriptor string and skips its own body, so the fields
 * change only while the hook is null.
 */
package com.taobao.interact.videorecorder;

import com.android.alibaba.ip.runtime.IpChange;

public class VideoResult {
    /**
     * Static and volatile, so one assignment redirects calls on every instance at once; each
     * method reads it once into a local so the null check and the dispatch see the same value.
     */
    public static transient volatile IpChange $ipChange;
    private String videoPath;
    private String thumbPath;
    private String videoUrl;
    private String thumbUrl;
    private int duration;
    private int progress;

    public void setDuration(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because the hook takes an Object array, with the receiver always
            // placed first.
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(duration)});
        } else {
            this.duration = duration;
        }
    }

    public void setThumbPath(String thumbPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, thumbPath});
        } else {
            this.thumbPath = thumbPath;
        }
    }

    public void setThumbUrl(String thumbUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, thumbUrl});
        } else {
            this.thumbUrl = thumbUrl;
        }
    }

    public void setVideoPath(String videoPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, videoPath});
        } else {
            this.videoPath = videoPath;
        }
    }

    public void setVideoUrl(String videoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, videoUrl});
        } else {
            this.videoUrl = videoUrl;
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // A null path or URL prints as 'null' inside the quotes, e.g. thumbUrl='null', because
        // string concatenation turns null into that text.
        return "VideoResult{duration=" + this.duration + ", videoPath='" + this.videoPath + '\'' + ", thumbPath='" + this.thumbPath + '\'' + ", videoUrl='" + this.videoUrl + '\'' + ", thumbUrl='" + this.thumbUrl + '\'' + ", progress=" + this.progress + '}';
    }
}
