/*
 * Receives a close event, flagged by whether a tap caused it.
 */
package com.taobao.avplayer.playercontrol.goodslist;

public interface CloseViewListener {

    /**
     * 关闭事件
     *
     * @param isTapEvent
     */
    void closeViewEvent(boolean isTapEvent);
}
