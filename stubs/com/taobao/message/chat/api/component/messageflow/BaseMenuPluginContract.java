// Stand-in for com.taobao.message.chat.api.component.messageflow.BaseMenuPluginContract: the message SDK's contract of a long-press menu plug-in; its props carry nothing of their own
package com.taobao.message.chat.api.component.messageflow;

import com.taobao.message.container.common.mvp.BaseProps;

public interface BaseMenuPluginContract {

    class BaseMenuPluginProps extends BaseProps {
        /** A plug-in is assembled without a page context or parent view of its own. */
        public BaseMenuPluginProps() {
            super(null, null);
        }
    }
}
