/*
 * Background view state: fore and back image URLs, an int color, and chat width and height.
 */
package com.taobao.message.uibiz.chat.chatbg;

import com.taobao.message.container.common.mvp.BaseState;

public class MPChatBackgroundState extends BaseState {
    public String foreImageUrl;
    public String backImageUrl;
    public int backgroundColor;
    public int chatWidth;
    public int chatHeight;
}
