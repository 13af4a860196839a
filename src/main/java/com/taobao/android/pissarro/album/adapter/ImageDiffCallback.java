/*
 * Supplies DiffUtil with the comparisons between an old and a new list of MediaImage: two
 * positions hold the same item when their ids are equal, and an item is unchanged when its path is
 * equal. An empty id or path on either side makes the pair compare as different, so DiffUtil
 * reports a removal plus an insertion or a change for it.
 */
package com.taobao.android.pissarro.album.adapter;

import android.text.TextUtils;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.List;

import android.support.v7.util.DiffUtil;

/**
 * Calculate the changes of images.
 */
public class ImageDiffCallback extends DiffUtil.Callback {

    private List<MediaImage> newImages;
    private List<MediaImage> oldImages;

    /**
     * The new list comes first and the old list second, the reverse of DiffUtil's old/new order,
     * so callers must not swap them.
     */
    public ImageDiffCallback(List<MediaImage> newImages, List<MediaImage> oldImages) {
        this.newImages = newImages;
        this.oldImages = oldImages;
    }

    @Override
    public int getOldListSize() {
        // A list that CollectionUtils reports as empty counts as size zero, so DiffUtil never asks
        // for a position in it.
        return CollectionUtils.isEmpty(oldImages) ? 0 : oldImages.size();
    }

    @Override
    public int getNewListSize() {
        return CollectionUtils.isEmpty(newImages) ? 0 : newImages.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MediaImage newImage = newImages.get(newItemPosition);
        MediaImage oldImage = oldImages.get(oldItemPosition);
        String newId = newImage.getId();
        String oldId = oldImage.getId();
        // Items without an id never match, not even each other, so two images that both lack an id
        // are always treated as a removal plus an insertion.
        if (TextUtils.isEmpty(newId) || TextUtils.isEmpty(oldId)) {
            return false;
        }
        return newId.equals(oldId);
    }

    /**
     * Check image content change by {@link com.taobao.android.pissarro.album.entities.MediaImage}'s path.
     *
     * @param oldItemPosition old image position
     * @param newItemPosition new image position
     * @return check result
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MediaImage newImage = newImages.get(newItemPosition);
        MediaImage oldImage = oldImages.get(oldItemPosition);
        // A null entry on either side counts as changed content, so DiffUtil asks for that row to
        // be rebound.
        if (newImage == null || oldImage == null) {
            return false;
        }
        String newPath = newImage.getPath();
        String oldPath = oldImage.getPath();
        if (TextUtils.isEmpty(newPath) || TextUtils.isEmpty(oldPath)) {
            return false;
        }
        return newPath.equals(oldPath);
    }

}
