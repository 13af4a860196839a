/*
 * Abstract view for the recent-image popup: it renders RecentImageViewContract.State, and
 * presenters call hidePopupPhotoWindow to dismiss it.
 */
package com.taobao.message.chat.component.recentimage.base;

import com.taobao.message.chat.api.component.recentimage.RecentImageViewContract;
import com.taobao.message.container.common.mvp.BaseReactView;

public abstract class AbRecentImageView extends BaseReactView<RecentImageViewContract.State> {

    public AbRecentImageView() {
    }

    public abstract void hidePopupPhotoWindow();
}
