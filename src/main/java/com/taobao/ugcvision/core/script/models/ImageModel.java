/*
 * An image element: src plus a srcType defaulting to FILE, with isFullPath and wrapWithBlurBg off
 * by default, and filter and mask settings.
 */
package com.taobao.ugcvision.core.script.models;

import com.taobao.ugcvision.core.loader.IMaterialLoader;

import java.io.Serializable;

public class ImageModel extends VisualBaseModel implements Serializable {
    public String src;
    public IMaterialLoader.SrcType srcType = IMaterialLoader.SrcType.FILE;
    public boolean isFullPath = false;
    public String filter;
    public int mask;
    public boolean wrapWithBlurBg = false;
}
