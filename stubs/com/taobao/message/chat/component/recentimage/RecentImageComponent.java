// Stand-in for com.taobao.message.chat.component.recentimage.RecentImageComponent, a class that the first commit uses and holds in no file of its package, written from its callers: The chat's recent-photo popup: the compose view adds its view over the input, the chat asks it to look for a fresh camera photo or screenshot (checkRecentImage) and to hide the popup.
package com.taobao.message.chat.component.recentimage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.message.chat.api.component.recentimage.RecentImageViewContract;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.recentimage.base.AbRecentImageView;
import com.taobao.message.chat.component.recentimage.presenter.AbRecentImagePresenter;
import com.taobao.message.chat.component.recentimage.presenter.RecentImagePresenter;
import com.taobao.message.chat.component.recentimage.view.RecentImageView;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.io.Serializable;

/**
 * The chat's recent-photo popup: the compose view adds its view over the input, the chat asks it
 * to look for a fresh camera photo or screenshot (checkRecentImage) and to hide the popup. A click
 * on the popup sends the photo through the presenter's MessageSender, in the chat's conversation.
 */
@ExportComponent(
        name = RecentImageComponent.NAME,
        preload = true,
        register = true
)
public class RecentImageComponent extends BaseComponent<BaseProps, RecentImageViewContract.State, AbRecentImageView, AbRecentImagePresenter, Object> {

    public static final String NAME = "component.message.chat.recentImage";

    public void checkRecentImage() {
        if (mPresenterImpl != null) {
            mPresenterImpl.checkRecentImage();
        }
    }

    public void hidePopupPhotoWindow() {
        if (mViewImpl != null) {
            mViewImpl.hidePopupPhotoWindow();
        }
    }

    @Nullable
    @Override
    public AbRecentImageView getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new RecentImageView();
        }
        return mViewImpl;
    }

    /** The sender's arguments are the chat's, as SendFeature takes them from the page's params. */
    @Nullable
    @Override
    public AbRecentImagePresenter getPresenterImpl() {
        if (mPresenterImpl == null) {
            RuntimeContext context = getRuntimeContext();
            Bundle param = context == null ? null : context.getParam();
            String identifier = context == null ? null : context.getIdentifier();
            int bizType = param == null ? -1 : param.getInt(ChatConstants.KEY_BIZ_TYPE, -1);
            String conversationCode = null;
            Serializable conversation = param == null ? null : param.getSerializable(ChatConstants.KEY_CONVERSATION);
            if (conversation instanceof Conversation) {
                conversationCode = ((Conversation) conversation).getConversationCode();
            }
            String dataSource = param == null ? null : ChatConstants.getDataSourceType(param);
            mPresenterImpl = new RecentImagePresenter(getViewImpl(), bizType, conversationCode, identifier, dataSource);
        }
        return mPresenterImpl;
    }

    @Nullable
    @Override
    public Object getModelImpl() {
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
