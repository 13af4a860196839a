/*
 * Describes one remote image entry, including its URL, size and anchors. The slideshow reads only
 * the image URL.
 */
package com.taobao.homeai.view.animateImageView.data;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

@Keep
public class RemoteImageData implements Serializable {
    public String id;
    public JSONArray anchors;
    public String image;
    public String extra;
    public String postId;
    public boolean cover;
    public boolean master;
    public int width;
    public int height;
}
