// Stand-in for com.taobao.message.chat.component.pluginpanel.MPMessageMoreOptionsComponent, a class that the first commit uses and holds in no file of its package, written from its callers: The chat's more-options bar ("component.message.chat.MessageMoreOptions", MessageChatExportCService), which the chat view lays under the message flow; no file says what it holds, so it shows nothing of its own.
package com.taobao.message.chat.component.pluginpanel;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * The chat's more-options bar ("component.message.chat.MessageMoreOptions",
 * MessageChatExportCService), which the chat view lays under the message flow; no file says what
 * it holds, so it shows nothing of its own.
 */
public class MPMessageMoreOptionsComponent extends AbsComponent<BaseProps> {

    public static final String NAME = "component.message.chat.MessageMoreOptions";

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
