/*
 * Ties the home video publish task to background publish data. Its only member is a constructor
 * that passes the data and the effect controller to HomeMvPublishTask, which holds all the
 * behaviour.
 */
package com.taobao.android.publisher.homemv.asyncpublish;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVBackgroundPublishData;
import com.taobao.ugcvision.liteeffect.LiteEffectController;

public class MVBackgroundPublishTask extends HomeMvPublishTask<MVBackgroundPublishData> {
    public static transient volatile IpChange $ipChange;

    public MVBackgroundPublishTask(@NonNull MVBackgroundPublishData data, @NonNull LiteEffectController controller) {
        super(data, controller);
    }
}
