package com.taobao.message.uibiz.chat.chatbg;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.chatbg.view.MPChatBackgroundView;

/**
 * The picture behind the chat's message list: a back image (or a plain colour) and a fore image,
 * as the chat's config or an action sets them (setBackground), sized to the chat area the chat
 * measures (setChatSize). The chat finds it under its class's simple name.
 */
public class MPChatBackgroundComponent extends BaseComponent<BaseProps, MPChatBackgroundState, MPChatBackgroundView, MPChatBackgroundComponent.BackgroundPresenter, Object>
        implements MPChatBackgroundContract.Interface {

    public static final String NAME = "MPChatBackgroundComponent";
    private static final String TAG = "MPChatBackgroundComponent";

    /** Keeps the background's state and hands it, and the chat size, to the view. */
    public static class BackgroundPresenter extends BaseReactPresenter<MPChatBackgroundState> {
        private final MPChatBackgroundState state = new MPChatBackgroundState();

        @Override
        public void start() {
        }

        @Override
        public boolean handleEvent(BubbleEvent<?> event) {
            return false;
        }
    }

    /** The colour is a colour string such as "#FFFFFF"; one that can't be read leaves no colour. */
    @Override
    public void setBackground(String backImageUrl, String foreImageUrl, String color) {
        BackgroundPresenter presenter = getPresenterImpl();
        presenter.state.backImageUrl = backImageUrl;
        presenter.state.foreImageUrl = foreImageUrl;
        presenter.state.backgroundColor = 0;
        if (!TextUtils.isEmpty(color)) {
            try {
                presenter.state.backgroundColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                MessageLog.e(TAG, "bad background color " + color);
            }
        }
        presenter.setState(presenter.state);
    }

    public void setChatSize(int width, int height) {
        BackgroundPresenter presenter = getPresenterImpl();
        presenter.state.chatWidth = width;
        presenter.state.chatHeight = height;
        presenter.setProperty(MPChatBackgroundContract.Constants.MP_CHAT_WIDTH, width);
        presenter.setProperty(MPChatBackgroundContract.Constants.MP_CHAT_HEIGHT, height);
    }

    @Nullable
    @Override
    public MPChatBackgroundView getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new MPChatBackgroundView();
        }
        return mViewImpl;
    }

    @Nullable
    @Override
    public BackgroundPresenter getPresenterImpl() {
        if (mPresenterImpl == null) {
            mPresenterImpl = new BackgroundPresenter();
        }
        return mPresenterImpl;
    }

    @Nullable
    @Override
    public Object getModelImpl() {
        return null;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
