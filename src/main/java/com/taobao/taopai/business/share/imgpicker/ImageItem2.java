/*
 * Holds one picker image's path, name, time added and media-store id. getUri gives either a
 * content URI built from the id or the plain path, as a feature switch decides, and equals matches
 * items by path, ignoring case. A patch set in $ipChange takes over both calls.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.FeatureSwitch4;

public class ImageItem2 {

    public static transient volatile IpChange $ipChange;

    public String name;

    public String path;

    public String mediaId;

    public long dateAdded;

    public ImageItem2(String path, String name, long dateAdded, String mediaId) {
        this.name = name;
        this.dateAdded = dateAdded;
        this.mediaId = mediaId;
        this.path = path;
    }

    public String getUri() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // With the switch on, an id of "42" yields the external images content URI with "/42"
        // appended. With it off, the stored path is returned as it is.
        if (FeatureSwitch4.isEnabled()) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(this.mediaId)).build().toString();
        } else {
            return path;
        }
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
        }
        try {
            ImageItem2 other = (ImageItem2) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
