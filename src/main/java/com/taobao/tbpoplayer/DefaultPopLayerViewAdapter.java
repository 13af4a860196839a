package com.taobao.tbpoplayer;

import android.net.Uri;

import com.alibaba.poplayer.norm.IPopLayerViewAdapter;
import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;

/**
 * The app's view adapter that TBPopLayer registers with the pop-up layer: a pop-up whose page and
 * configuration hit the block list is not shown (TBPopLayer.isHitBlackList).
 */
public enum DefaultPopLayerViewAdapter implements IPopLayerViewAdapter {
    INSTANCE;

    @Override
    public boolean isHitBlackList(Uri uri, BaseConfigItem config, List blackList) {
        return TBPopLayer.isHitBlackList(uri, config, blackList);
    }
}
