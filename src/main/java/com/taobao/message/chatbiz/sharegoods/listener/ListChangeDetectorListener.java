/*
 * Lets a list report item clicks together with the clicked view, report swipes by int type, and
 * read back the current selection keyed by string.
 */
package com.taobao.message.chatbiz.sharegoods.listener;

import android.view.View;

import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;

import java.util.Map;

public interface ListChangeDetectorListener {
    void onListItemClicked(ShareCheckDataObject data, View view);
    void onSwipeDetected(int type);
    Map<String, ShareCheckDataObject> getSelectData();
}
