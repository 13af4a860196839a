/*
 * Single-method callback that receives a swipe as an int type code.
 */
package com.taobao.message.chatbiz.sharegoods.listener;

public interface SwipeTouchListener {
    void onSwipeTouch(int type);
}
