/*
 * Resolves the one group-chat key, component.message.menuitem.textquote, to
 * TextQuoteMenuPlugin.class and returns null for any other key. A null className throws from the
 * String switch.
 */
package com.taobao.message.chat.precompile;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.groupchat.component.quoteinput.TextQuoteMenuPlugin;

/**
 * 群聊组件化仓库实现自动生成文件，不可改
 */

public class MessageGroupChatExportCService extends ExportComponentService {
    @Override
    public Class<? extends IComponentized> getClassByName(String className) {
        switch (className) {
            case "component.message.menuitem.textquote":
                return TextQuoteMenuPlugin.class;
            default:
                return null;
        }
    }
}
