/*
 * Chooses the music channel id for the music selection page from TaopaiParams, falling back to 1.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;

public class MusicChannelResolver {
    public static transient volatile IpChange $ipChange;

    public static int getMusicChannelId(final TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)I", new Object[]{params})).intValue();
        }
        // The default of 1 is returned when params is null or musicSelectPageChannelId equals
        // Integer.MAX_VALUE, which the code treats as not set. For example, 7 returns 7, while
        // MAX_VALUE returns 1.
        int channelId = 1;
        if (params != null) {
            if (params.musicSelectPageChannelId != Integer.MAX_VALUE) {
                channelId = params.musicSelectPageChannelId;
            }
        }
        return channelId;
    }

}
