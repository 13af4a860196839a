/*
 * Groups the gallery's view contract: a State wrapping a view-state string, Props carrying the
 * open context, mount point, conversation and default image resource, and the event names that
 * gallery items raise.
 */
package com.taobao.message.ui.gallery;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

public class ContractGallery {
    public static class State extends BaseState {
        /**
         * Stores the string in the inherited state field, with no checks.
         */
        public State(String viewState) {
            this.state = viewState;
        }
    }

    public static class Props extends BaseProps {
        /**
         * Public and mutable, so callers can replace the default resource before the props are
         * used.
         */
        public int imageDefaultRedId = R.drawable.aliwx_default_image;
        public ConversationIdentifier conversationIdentifier;
        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup mountPoint) {
            super(openContext, mountPoint);
        }
    }

    public static class Event {
        public static final String ON_GALLERY_ITEM_CLICK = "event.message.gallery.item.click";
        /* 下拉获取更多消息 */
        public static final String ON_GALLERY_PULL_DOWN_TO_LOAD = "event.message.gallery.pull.down.load";
    }
}
