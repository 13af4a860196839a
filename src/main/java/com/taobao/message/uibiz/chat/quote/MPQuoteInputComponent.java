package com.taobao.message.uibiz.chat.quote;

import android.support.annotation.Nullable;
import android.text.SpannableString;

import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.extmodel.message.msgbody.Quote;
import com.taobao.message.uibiz.chat.quote.model.MPQuoteInputModel;
import com.taobao.message.uibiz.chat.quote.view.MPQuoteInputView;

/**
 * The bar above the chat input that shows the message being quoted: its sender's name and text
 * (state "normal"), or nothing (state "empty"). QuoteFeature shows it when a message is picked to
 * quote and hides it when the quote is dropped. The chat finds it under its class's simple name.
 */
public class MPQuoteInputComponent extends BaseComponent<BaseProps, MPQuoteInputState, MPQuoteInputView, MPQuoteInputComponent.QuotePresenter, MPQuoteInputModel> {

    public static final String NAME = "MPQuoteInputComponent";

    /** Hands the bar's states to its view. */
    public static class QuotePresenter extends BaseReactPresenter<MPQuoteInputState> {
        @Override
        public void start() {
        }

        @Override
        public boolean handleEvent(BubbleEvent<?> event) {
            return false;
        }
    }

    public void showQuoteInputComponent(Quote quote, String displayName) {
        MPQuoteInputState state = new MPQuoteInputState();
        state.state = "normal";
        state.setQuote(quote);
        state.setShowText(new SpannableString(quote == null || quote.getCont() == null ? "" : quote.getCont()));
        state.setQuoteDisplayName(displayName);
        getPresenterImpl().setState(state);
    }

    public void hideQuoteInputComponent() {
        MPQuoteInputState state = new MPQuoteInputState();
        state.state = "empty";
        getPresenterImpl().setState(state);
    }

    @Nullable
    @Override
    public MPQuoteInputView getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new MPQuoteInputView();
        }
        return mViewImpl;
    }

    @Nullable
    @Override
    public QuotePresenter getPresenterImpl() {
        if (mPresenterImpl == null) {
            mPresenterImpl = new QuotePresenter();
        }
        return mPresenterImpl;
    }

    @Nullable
    @Override
    public MPQuoteInputModel getModelImpl() {
        if (mModelImpl == null) {
            mModelImpl = new MPQuoteInputModel();
        }
        return mModelImpl;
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
