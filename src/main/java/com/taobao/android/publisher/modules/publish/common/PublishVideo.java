/*
 * Serializable video record for publishing with private string fields. Each field has a getter and
 * a setter that defer to $ipChange when it is set and otherwise touch the field directly.
 */
package com.taobao.android.publisher.modules.publish.common;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PublishVideo implements Serializable {
    /**
     * This field is static and shared by every instance, so setting it reroutes every accessor of
     * every object at once; volatile makes a new value visible across threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Sizes, durations and ratio are kept as text, and nothing here parses or validates them.
     */
    private String aspectRatio;
    private String cover;
    private String displayVideoDuration;
    private String height;
    private String id;
    private String url;
    private String videoDuration;
    private String width;

    /**
     * Setter pattern: when $ipChange is set, the receiver and the new value go to ipc$dispatch as
     * an Object array, and the early return leaves the field unchanged.
     */
    public void setAspectRatio(String aspectRatio2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAspectRatio.(Ljava/lang/String;)V", new Object[]{this, aspectRatio2});
            return;
        }
        this.aspectRatio = aspectRatio2;
    }

    /**
     * Getter pattern: when $ipChange is set, the dispatched result is cast to String and returned
     * instead of the field, so a non-String result would throw ClassCastException.
     */
    public String getAspectRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAspectRatio.()Ljava/lang/String;", new Object[]{this});
        }
        return this.aspectRatio;
    }

    public void setCover(String cover2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCover.(Ljava/lang/String;)V", new Object[]{this, cover2});
            return;
        }
        this.cover = cover2;
    }

    public String getCover() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCover.()Ljava/lang/String;", new Object[]{this});
        }
        return this.cover;
    }

    /**
     * The display duration and the raw videoDuration are separate fields, and setting one does not
     * change the other.
     */
    public void setDisplayVideoDuration(String displayVideoDuration2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDisplayVideoDuration.(Ljava/lang/String;)V", new Object[]{this, displayVideoDuration2});
            return;
        }
        this.displayVideoDuration = displayVideoDuration2;
    }

    public String getDisplayVideoDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDisplayVideoDuration.()Ljava/lang/String;", new Object[]{this});
        }
        return this.displayVideoDuration;
    }

    /**
     * Each dispatch string names the method with its JVM descriptor; this one takes one String and
     * returns void.
     */
    public void setHeight(String height2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeight.(Ljava/lang/String;)V", new Object[]{this, height2});
            return;
        }
        this.height = height2;
    }

    public String getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHeight.()Ljava/lang/String;", new Object[]{this});
        }
        return this.height;
    }

    /**
     * The id is stored as given, and null or empty strings are accepted.
     */
    public void setId(String id2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id2});
            return;
        }
        this.id = id2;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.id;
    }

    public void setUrl(String url2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url2});
            return;
        }
        this.url = url2;
    }

    /**
     * Returns null until setUrl runs, because no field has an initial value.
     */
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.url;
    }

    public void setVideoDuration(String videoDuration2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoDuration.(Ljava/lang/String;)V", new Object[]{this, videoDuration2});
            return;
        }
        this.videoDuration = videoDuration2;
    }

    /**
     * Dispatch arguments for getters hold only this, because getters take no parameters.
     */
    public String getVideoDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVideoDuration.()Ljava/lang/String;", new Object[]{this});
        }
        return this.videoDuration;
    }

    /**
     * Width pairs with height, and neither one derives aspectRatio, which is set on its own.
     */
    public void setWidth(String width2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWidth.(Ljava/lang/String;)V", new Object[]{this, width2});
            return;
        }
        this.width = width2;
    }

    public String getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWidth.()Ljava/lang/String;", new Object[]{this});
        }
        return this.width;
    }
}
