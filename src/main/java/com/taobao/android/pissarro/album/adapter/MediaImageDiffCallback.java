/*
 * Lets DiffUtil work out the changes between an old and a new list of MediaImage. Null or empty
 * lists count as size zero. Two entries are the same item when both ids are non-empty and equal.
 * Their contents are the same when both paths are non-empty and equal.
 */
package com.taobao.android.pissarro.album.adapter;

import android.text.TextUtils;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.List;

import android.support.v7.util.DiffUtil;

public class MediaImageDiffCallback extends DiffUtil.Callback {

  private List<MediaImage> newList;
  private List<MediaImage> oldList;

  /**
   * The new list comes first, the reverse of DiffUtil's usual old-then-new order.
   */
  public MediaImageDiffCallback(List<MediaImage> newList, List<MediaImage> oldList) {
    this.newList = newList;
    this.oldList = oldList;
  }

  @Override
  public int getOldListSize() {
    int result = 0;
    // A null list reports zero, so DiffUtil never asks about positions in it.
    if(!CollectionUtils.isEmpty(oldList)) {
      result = oldList.size();
    }
    return result;
  }

  @Override
  public int getNewListSize() {
    int result = 0;
    if (!CollectionUtils.isEmpty(newList)) {
      result = newList.size();
    }
    return result;
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    boolean result = false;
    // Elements must be non-null here, because getId is called without a check.
    MediaImage newImage = newList.get(newItemPosition);
    MediaImage oldImage = oldList.get(oldItemPosition);
    String newImageId = newImage.getId();
    String oldImageId = oldImage.getId();
    // Empty or null ids never match, so such images always appear as a removal plus an insertion.
    if (!TextUtils.isEmpty(newImageId) && !TextUtils.isEmpty(oldImageId)) {
      result = newImageId.equals(oldImageId);
    }
    return result;
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    boolean result = false;
    MediaImage newImage = newList.get(newItemPosition);
    MediaImage oldImage = oldList.get(oldItemPosition);
    if (newImage != null && oldImage != null) {
      String newImagePath = newImage.getPath();
      String oldImagePath = oldImage.getPath();
      // A missing path on either side counts as changed, so DiffUtil reports an update for that
      // item.
      if (!TextUtils.isEmpty(newImagePath) && !TextUtils.isEmpty(oldImagePath)) {
        result = newImagePath.equals(oldImagePath);
      }
    }
    return result;
  }
}
