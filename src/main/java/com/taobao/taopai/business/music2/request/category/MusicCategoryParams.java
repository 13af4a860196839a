/*
 * Serializable request parameters: a client version that defaults to 1, and a channel code.
 */
package com.taobao.taopai.business.music2.request.category;

import java.io.Serializable;

public class MusicCategoryParams implements Serializable {
    public int clientVersion = 1;
    public int channelCode;// 频道id
}
