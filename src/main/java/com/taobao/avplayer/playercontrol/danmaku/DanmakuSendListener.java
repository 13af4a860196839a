/*
 * An empty interface; the controller only checks its listener of this type for null.
 */
package com.taobao.avplayer.playercontrol.danmaku;

public interface DanmakuSendListener {}
