/*
 * Serializable holder for one gallery entry's image paths and texts; every field is public and
 * starts as null.
 */
package com.taobao.android.detail.core.detail.kit.gallery;

import java.io.Serializable;

public class GalleryModel implements Serializable {
    public String picPath;
    public String title;
    public String subTitle;
    public String desc;
    public String headDescPicPath;
}
