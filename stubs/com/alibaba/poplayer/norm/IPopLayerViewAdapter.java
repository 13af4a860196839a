// Stand-in for the pop-up layer library's view adapter (com.alibaba.poplayer.norm.IPopLayerViewAdapter): the app's say on the pop-ups it may show; a pop-up whose page uri and configuration hit the block list is not shown.
package com.alibaba.poplayer.norm;

import android.net.Uri;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;

public interface IPopLayerViewAdapter {
    boolean isHitBlackList(Uri uri, BaseConfigItem config, List blackList);
}
