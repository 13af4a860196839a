/*
 * Holds four strings for one image element (a file URL, a CDN URL, a draft id and a media id),
 * each with a getter and setter that store or return the value unchanged, nulls included. Each
 * accessor first reads the static $ipChange field. If that field holds an IpChange, the call goes
 * to ipc$dispatch with a method descriptor string and the arguments, and the field itself is not
 * touched. Only the four instance fields take part in Java serialization, because $ipChange is
 * static.
 */
package com.taobao.taopai.business.image.edit.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Elements implements Serializable {
    /**
     * Shared by all instances. Each accessor copies it into a local once, so the instanceof check
     * and the dispatch see the same value even if another thread replaces the field in between.
     */
    public static transient volatile IpChange $ipChange;
    private String fileUrl;
    private String cdnUrl;
    private String draftId;
    private String mediaId;

    public String getFileUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The descriptor pairs the method name with its JVM signature (here no arguments and a
            // String result), and the receiver is always the first element of the argument array.
            return (String) ipChange.ipc$dispatch("getFileUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFileUrl.(Ljava/lang/String;)V", new Object[]{this, fileUrl});
            return;
        }
        this.fileUrl = fileUrl;
    }

    public String getCdnUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCdnUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCdnUrl.(Ljava/lang/String;)V", new Object[]{this, cdnUrl});
            return;
        }
        this.cdnUrl = cdnUrl;
    }

    public String getDraftId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDraftId.()Ljava/lang/String;", new Object[]{this});
        }
        return draftId;
    }

    public void setDraftId(String draftId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDraftId.(Ljava/lang/String;)V", new Object[]{this, draftId});
            return;
        }
        this.draftId = draftId;
    }

    public String getMediaId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMediaId.()Ljava/lang/String;", new Object[]{this});
        }
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMediaId.(Ljava/lang/String;)V", new Object[]{this, mediaId});
            return;
        }
        this.mediaId = mediaId;
    }
}
