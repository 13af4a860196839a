/*
 * Plain data holder describing one sticker, from its material detail and file path to its
 * on-screen bounds and styling; its fields are public and set directly by callers.
 */
package app.media;

import android.graphics.Rect;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialDetail;

/**
 * 贴片结构体
 */
public class StickerInfo {

    public static transient volatile IpChange $ipChange;

    public MaterialDetail detail;

    public String title;

    public String resourcePath;

    public StyleConfig config;

    public Rect bounds;

    public StickerStyle style;
}
