/*
 * Image service contract: two bindImage forms take an ImageView, a url, a width and a height, and
 * the second adds a default resource id and a string map.
 */
package com.taobao.message.zhouyi.mvvm.support.image;

import android.widget.ImageView;

import com.taobao.message.zhouyi.mvvm.shell.IZyService;

import java.util.HashMap;

/**
 * 图片服务
 */
public interface ImageService extends IZyService {

    void bindImage(ImageView imageView, String url, int width, int height);
    void bindImage(ImageView imageView, String url, int width, int height, int defaultResId, HashMap<String, String> extra);

}
