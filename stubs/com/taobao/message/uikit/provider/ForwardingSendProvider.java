// Stand-in for com.taobao.message.uikit.provider.ForwardingSendProvider: what a business tells the forwarding screen (hide its new-chat row, offer picking several chats)
package com.taobao.message.uikit.provider;

public interface ForwardingSendProvider {
    boolean isHideCreateNewChat();

    boolean isShowMultiChoose();
}
