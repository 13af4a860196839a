/*
 * A media-item listener whose select, unselect and click callbacks all do nothing, so an extending
 * class can override just the events it handles.
 */
package com.taobao.android.publisher.modules.pick;

import com.taobao.android.mediapick.IMediaPickClient;
import com.taobao.android.mediapick.media.Media;

public class PickClientListener implements IMediaPickClient.OnMediaItemListener {
    @Override
    public void onItemSelected(Media item, int position) {
    }

    @Override
    public void onItemUnselected(Media item, int position) {
    }

    @Override
    public void onItemClick(Media item, int position) {
    }
}
