/*
 * Holds the pieces of one share request as a serializable bean: text, link, title, image and video
 * addresses, and a map of extra values. Every method first reads the static $ipChange field. When
 * it holds an IpChange, the call goes to ipc$dispatch with a signature string and an argument
 * array whose first element is this instance, and the local body is skipped. Otherwise the getters
 * and setters just read or write the matching field with no checks, so null values pass through
 * unchanged.
 */
package com.ali.adapt.api.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

public class AliShareContent implements Serializable {
    /**
     * Shared by all instances. It is volatile, so each method reads it once into a local; the type
     * test and the dispatch call then use the same value even if another thread changes the field
     * in between.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed at 1. Changing it makes objects serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String content;
    private String url;
    private String title;
    private String imgUrl;
    private String videoUrl;
    /**
     * Values stored here must be Serializable too, or serializing the whole object throws
     * NotSerializableException.
     */
    private HashMap<String, Object> extraInfo;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so an unset field always falls through to the local body.
        if (ipChange instanceof IpChange) {
            // The signature is the method name, a dot, then its JVM descriptor; this one names a
            // method with no arguments that returns a String.
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        } else {
        // videoUrl and extraInfo are left out, and null fields print as "null". For example, with
        // only title set to "t" the result is "content=null,url=null,title=t,imgUrl=null".
        return "content=" + this.content + ",url=" + this.url + ",title=" + this.title + ",imgUrl=" + this.imgUrl;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.content;
        }
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The array holds this and then the new value; the field is not written on this path,
            // so whether it changes depends on the dispatch target.
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.url;
        }
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.title;
        }
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getImgUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getImgUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.imgUrl;
        }
    }

    public void setImgUrl(String imgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImgUrl.(Ljava/lang/String;)V", new Object[]{this, imgUrl});
        } else {
            this.imgUrl = imgUrl;
        }
    }

    public String getVideoUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVideoUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.videoUrl;
        }
    }

    public void setVideoUrl(String videoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoUrl.(Ljava/lang/String;)V", new Object[]{this, videoUrl});
        } else {
            this.videoUrl = videoUrl;
        }
    }

    public HashMap<String, Object> getExtraInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("getExtraInfo.()Ljava/util/HashMap;", new Object[]{this});
        } else {
            // Returns the stored map itself, so changes a caller makes to it are visible through
            // this object.
            return this.extraInfo;
        }
    }

    public void setExtraInfo(HashMap<String, Object> extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtraInfo.(Ljava/util/HashMap;)V", new Object[]{this, extraInfo});
        } else {
            this.extraInfo = extraInfo;
        }
    }
}
