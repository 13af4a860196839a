package com.taobao.mediaplay.model;

import java.io.Serializable;

/**
 * 直播地址列表中的一项 (one entry of MediaLiveInfo.liveUrlList)
 */
public class QualityLiveItem implements Serializable {
}
