/*
 * Holds one video page of a gallery: its URL, its cover, its playback, mute and orientation flags,
 * and its anchors. Also offers a static test of whether a "w:h" ratio string is close to 3:4.
 */
package com.taobao.android.detail.datasdk.model.viewmodel.main;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.ItemNode;

import java.util.List;

/**
 * 视频组件
 *
 */

public class VideoViewModel implements Indexable {

    public String videoUrl;
    public String coverUrl;
    public boolean isPlaying;
    public boolean isMuted;
    public boolean isLandscape;
    public List<ItemNode.VideoItem.AnchorInfo> anchors;

    /**
     * Example: "3:4" is 0.75 and true. "9:16" is 0.5625 and "4:3" about 1.33, both false. Null or
     * empty text is false.
     */
    public static boolean isThreeFourRatio(String videoRatio) {
        return !TextUtils.isEmpty(videoRatio) && isThreeFourRatio(videoRatio.split(":"));
    }

    /**
     * Any parse error or a missing second part is caught and gives false. A zero height makes the
     * double division give infinity or NaN, which fails the range test.
     */
    private static boolean isThreeFourRatio(String[] ratio) {
        try {
            double w = Integer.valueOf(ratio[0]);
            double h = Integer.valueOf(ratio[1]);
            double k = w / h;
            if (k > 0.7 && k < 0.8) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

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
