/*
 * Callbacks a tag editing view uses to report tag moves, clicks and renames and to query swipe and
 * move flags.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.view.View;

public interface TagEditCallback {
    void onTagMoved(View tagView, int dx, int dy);

    void onTagClick(View tagView);

    void updateTagName(int index,String tagName);

    int getSwipeFlags(View tagView, int swipeFlag);

    int getMoveFlags(View tagView, int moveFlag);

}
