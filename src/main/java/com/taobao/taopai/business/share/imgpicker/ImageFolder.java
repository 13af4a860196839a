/*
 * Holds one local image folder for the picker: its path, name, cover image and image list. Two
 * folders are equal when their names match ignoring case, but when $ipChange holds an IpChange,
 * the call goes to its ipc$dispatch instead and the boxed result is unwrapped.
 */
package com.taobao.taopai.business.share.imgpicker;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 文件夹实体类，用于包含本地文件夹信息
 */
public class ImageFolder {

    public static transient volatile IpChange $ipChange;

    /**
     * 文件夹路径
     */
    public String path;
    /**
     * 文件夹名
     */
    public String name;

    /**
     * 文件夹封面图片
     */
    public ImageItem2 cover;

    /**
     * 文件夹下所有图片
     */
    public List<ImageItem2> images;

    /**
     * 根据文件夹名字符串（忽略大小写），比较是否一致
     */
    @Override
    public boolean equals(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange
                    .ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, object}))
                    .booleanValue();
        }

        try {
            ImageFolder other = (ImageFolder) object;
            return this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when the cast fails, and then falls back to identity comparison.
        return super.equals(object);
    }
}
