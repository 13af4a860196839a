// Stand-in for com.taobao.message.chat.component.category.view.conversation.DXConversationComponentItem, a class that the first commit uses and holds in no file of its package, written from its callers: The category list's DinamicX conversation row ("component.message.category.conversation2", MessageChatExportCService); no file gives its template or binding, so it shows nothing of its own.
package com.taobao.message.chat.component.category.view.conversation;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * The category list's DinamicX conversation row ("component.message.category.conversation2",
 * MessageChatExportCService); no file gives its template or binding, so it shows nothing of its
 * own.
 */
public class DXConversationComponentItem extends AbsComponent<BaseProps> {

    public static final String NAME = "component.message.category.conversation2";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public View getUIView() {
        return null;
    }
}
