// Stand-in for com.taobao.message.chat.api.component.recentimage.RecentImageViewContract: the message SDK's contract of a chat's recent-photo popup; its state carries the photo's path
package com.taobao.message.chat.api.component.recentimage;

import com.taobao.message.container.common.mvp.BaseState;

public interface RecentImageViewContract {

    class State extends BaseState {
        /** The newest camera or screenshot photo's path, shown in the popup and sent on a click. */
        public String imagePath;
    }
}
