/*
 * Ties the home video publish task to foreground publish data. It adds nothing beyond a
 * constructor that forwards the data and the effect controller to HomeMvPublishTask.
 */
package com.taobao.android.publisher.homemv.asyncpublish;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVPublishData;
import com.taobao.ugcvision.liteeffect.LiteEffectController;

public class MVPublishTask extends HomeMvPublishTask<MVPublishData> {
    public static transient volatile IpChange $ipChange;

    public MVPublishTask(@NonNull MVPublishData data, @NonNull LiteEffectController controller) {
        super(data, controller);
    }
}
