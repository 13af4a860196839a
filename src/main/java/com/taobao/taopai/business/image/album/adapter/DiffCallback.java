/*
 * Tells DiffUtil how two lists of MediaImage differ, so a RecyclerView adapter can apply
 * item-level updates. Items match when their ids are equal. A matched item counts as unchanged
 * only when both carry the same non-empty path.
 */
package com.taobao.taopai.business.image.album.adapter;

import android.text.TextUtils;

import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.util.CollectionUtils;

import java.util.List;

import android.support.v7.util.DiffUtil;

/**
 * [Data/Compare] 媒体资源数据比较器
 */
public class DiffCallback extends DiffUtil.Callback {

    private List<MediaImage> newList;

    private List<MediaImage> oldList;

    /**
     * The argument order is new list then old list, the reverse of the order DiffUtil uses for
     * positions.
     */
    public DiffCallback(List<MediaImage> newList, List<MediaImage> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size zero, so DiffUtil asks for no positions in it.
        return CollectionUtils.isNullOrEmpty(oldList) ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return CollectionUtils.isNullOrEmpty(newList) ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MediaImage newImage = newList.get(newItemPosition);
        MediaImage oldImage = oldList.get(oldItemPosition);
        return newImage.getId() == oldImage.getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MediaImage newImage = newList.get(newItemPosition);
        MediaImage oldImage = oldList.get(oldItemPosition);
        // Null entries or empty paths make the item count as changed, which forces a rebind.
        if (newImage != null && oldImage != null) {
            String newPath = newImage.getPath();
            String oldPath = oldImage.getPath();
            if (!TextUtils.isEmpty(newPath) && !TextUtils.isEmpty(oldPath)) {
                return newPath.equals(oldPath);
            }
        }
        return false;
    }
}
