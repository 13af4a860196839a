/*
 * Lets a business supply the recording scene name for a business code and type.
 */
package com.taobao.message.ui.biz.video.protocal;

public interface IVideoService {
    public String getScene(String bizCode, String bizType);
}
