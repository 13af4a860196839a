package com.taobao.homeai.collaboration.domain.rtc.model;

import com.taobao.homeai.collaboration.domain.base.BaseResult;

/**
 * Told whether joining (or creating) a voice channel worked (written from its callers).
 */
public interface RtcCallback {
    void onJoinChannelSuccess(RtcExtraInfo extraInfo);

    void onJoinChannelError(BaseResult result);
}
