/*
 * Holds the display data for one media entry among sub-items: video, image and cover URLs, title
 * text, its MultiMediaModel, and counters for position and selection. Only the index has
 * accessors, and each of them hands the call to $ipChange when one is installed.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaSubItemModel implements SubItemModel {
    /**
     * When non-null, getIndex and setIndex pass the receiver and a signature string to
     * ipc$dispatch instead of using the field.
     */
    public static transient volatile IpChange $ipChange;
    public String videoUrl;
    public String imageUrl;
    public String coverUrl;
    public String title;
    public String subtitle;

    public int index;
    public int count = 0;
    /**
     * Starts at -1, so no position is selected until a caller assigns one.
     */
    public int selectedIndex = -1;

    public MultiMediaModel media;

    public boolean enabled = true;

    @Override
    public int getIndex() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    @Override
    public void setIndex(int index) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        this.index = index;
    }
}
