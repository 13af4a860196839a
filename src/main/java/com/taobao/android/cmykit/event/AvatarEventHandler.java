/*
 * Handles an avatar click by taking the first image URL from the event params and opening it in
 * the image viewer under the "avatar" viewer param. When $ipChange is set, each method forwards
 * its call there and skips its own body.
 */
package com.taobao.android.cmykit.event;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.homeai.AppGlobals;

import java.util.List;

public class AvatarEventHandler extends BaseEventHandler {
    public static transient volatile IpChange $ipChange;

    @Override
    public void doHandle(View view, String eventName, Object params, Object data, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, view, eventName, params, data, extra});
        } else if ((params instanceof List) && !((List) params).isEmpty()) {
            try {
                JSONArray images = (JSONArray) ((List) params).get(0);
                if (images.size() > 0 && images.getJSONObject(0).containsKey("image")) {
                    String imageUrl = images.getJSONObject(0).getString("image");
                    // A null or empty URL opens nothing.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageViewerLauncher.ImageViewerParam imageViewerParam = new ImageViewerLauncher.ImageViewerParam("avatar");
                        ImageViewerLauncher.openImageViewer(AppGlobals.getApplication(), imageUrl, imageViewerParam);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading params is only printed, and no viewer opens.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldTrackClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }
}
