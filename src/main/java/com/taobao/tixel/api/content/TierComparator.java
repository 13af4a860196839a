/*
 * Raw Comparator that casts both arguments to StickerSubRes1 and orders them by ascending tier.
 * Any other argument type raises ClassCastException.
 */
package com.taobao.tixel.api.content;

import com.taobao.taopai.business.beautysticker.json.StickerSubRes1;

import java.util.Comparator;

public class TierComparator implements Comparator {
    public final static TierComparator INSTANCE = new TierComparator();
    @Override
    public int compare(Object lhs, Object rhs) {
        return ContentLoader.compareStickerTiers((StickerSubRes1) lhs, (StickerSubRes1) rhs);
    }
}
