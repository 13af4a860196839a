/*
 * Holds one image page of a gallery: its URL, an optional alias label, enabled and selected flags,
 * and the gallery model that owns it.
 */
package com.taobao.android.detail.datasdk.model.viewmodel.main;

/**
 * 图片浏览项
 *
 */

public class GalleryItem implements Indexable {

    public String imageUrl;
    public String alias;
    public boolean enabled = true;
    public boolean selected = false;
    public GalleryViewModel2 owner;

    public GalleryItem() {
    }

    /**
     * Set by the owning gallery's addItem to this item's position in its items list.
     */
    public int index;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
