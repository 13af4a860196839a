/*
 * Callbacks for loading the thumbnail at a position and reporting drag moves from
 * DragSortCallback.
 */
package com.taobao.android.publisher.modules.pick;

import android.widget.ImageView;

public interface PhotoPickListener {

    void loadThumbnail(ImageView imageView, int position);

    void onItemMove(int fromPosition, int toPosition);

}
