/*
 * Compares an old and a new list of MediaImage for DiffUtil, so a RecyclerView adapter can receive
 * minimal change events. Sizes come from the two lists, items count as the same by id, and their
 * contents count as the same by file path. The constructor takes the new list first. DiffUtil
 * calls the size methods first, then areItemsTheSame, and calls areContentsTheSame only for pairs
 * that matched.
 */
package com.taobao.taopai.business.image.album.adapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.util.CollectionUtils;

import java.util.List;

import android.support.v7.util.DiffUtil;

public class ImageDiffCallback extends DiffUtil.Callback {
    /**
     * When set, each method passes its arguments to ipc$dispatch under a method signature string
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private List<MediaImage> newImages;
    private List<MediaImage> oldImages;

    public ImageDiffCallback(List<MediaImage> newImages, List<MediaImage> oldImages) {
        this.newImages = newImages;
        this.oldImages = oldImages;
    }

    @Override
    public int getOldListSize() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("getOldListSize.()I",new Object[]{this})).intValue();
        }
        // A null or empty old list counts as size 0, so DiffUtil treats every new item as an
        // insertion.
        int oldSize = 0;
        if (!CollectionUtils.isNullOrEmpty(oldImages)) {
            oldSize = oldImages.size();
        }
        return oldSize;
    }

    @Override
    public int getNewListSize() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("getNewListSize.()I",new Object[]{this})).intValue();
        }
        // The same null-as-empty rule applies here; a null new list turns every old item into a
        // removal.
        int newSize = 0;
        if (!CollectionUtils.isNullOrEmpty(newImages)) {
            newSize = newImages.size();
        }
        return newSize;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("areItemsTheSame.(II)Z",new Object[]{this,new Integer(oldItemPosition),new Integer(newItemPosition)})).booleanValue();
        }
        MediaImage newItem = newImages.get(newItemPosition);
        MediaImage oldItem = oldImages.get(oldItemPosition);
        String newImageId = String.valueOf(newItem.getId());
        String oldImageId = String.valueOf(oldItem.getId());

        // Ids are compared as strings, and an empty id on either side never matches, so such an
        // item is reported as removed and reinserted rather than kept.
        boolean canEquals = false;
        if (newImageId != null && oldImageId != null) {
            if (!newImageId.isEmpty() && !oldImageId.isEmpty()) {
                canEquals = newImageId.equals(oldImageId);
            }
        }
        return canEquals;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("areContentsTheSame.(II)Z",new Object[]{this,new Integer(oldItemPosition),new Integer(newItemPosition)})).booleanValue();
        }
        MediaImage newItem = newImages.get(newItemPosition);
        MediaImage oldItem = oldImages.get(oldItemPosition);

        // A null entry on either side counts as changed content.
        if (newItem == null || oldItem == null) {
            return false;
        }

        String newPath = newItem.getPath();
        String oldPath = oldItem.getPath();
        boolean canEquals = false;

        // Both paths must be non-null, non-empty and equal. For example, /a.jpg against /a.jpg
        // leaves the row unchanged, while /a.jpg against /b.jpg makes DiffUtil report a change at
        // that position.
        if (newPath != null && oldPath != null) {
            if (!newPath.isEmpty() && !oldPath.isEmpty()) {
                canEquals = newPath.equals(oldPath);
            }
        }
        return canEquals;
    }
}
