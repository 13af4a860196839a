package com.taobao.message.ui.chatinput;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.View;

import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.model.ChatInputModel;
import com.taobao.message.ui.chatinput.model.IChatInputModel;
import com.taobao.message.ui.chatinput.presenter.ChatInputPresenter;
import com.taobao.message.ui.chatinput.view.ChatInputView;

/**
 * The chat's input bar ("component.message.chat.input", registered by MessageUIExportCService):
 * the input view (its text field, the tools around it and the content area under it) with its
 * presenter over the model of its tools. The chat and its features read, set and clear its text,
 * add and remove its tools and open its panels through it; its events (a tool's action name, the
 * text changing, the focus) bubble up to the chat.
 */
public class ChatInputOpenComponent extends BaseComponent<BaseProps, BaseState, ChatInputView, ChatInputPresenter, IChatInputModel>
        implements IChatInput, InputContract.IInput {
    public static final String NAME = "component.message.chat.input";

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
    public ChatInputView getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new ChatInputView();
        }
        return mViewImpl;
    }

    @Override
    public ChatInputPresenter getPresenterImpl() {
        if (mPresenterImpl == null) {
            mPresenterImpl = new ChatInputPresenter(getViewImpl(), getModelImpl());
        }
        return mPresenterImpl;
    }

    @Override
    public IChatInputModel getModelImpl() {
        if (mModelImpl == null) {
            mModelImpl = new ChatInputModel();
        }
        return mModelImpl;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        getPresenterImpl().start();
    }

    /** The tools of this config in place of the bar's and the panel's, shown at once. */
    @Override
    public void updateConfig(ChatInputConfig config) {
        getModelImpl().updateConfig(config);
        getPresenterImpl().updateConfig(config);
    }

    @Override
    public void showSoftInput() {
        getViewImpl().showSoftInput();
    }

    @Override
    public boolean hideContentAndSoftInput() {
        return getViewImpl().hideContentAndSoftInput();
    }

    @Override
    public void replaceContent(View extendPanel) {
        getViewImpl().replaceContent(extendPanel);
    }

    @Override
    public void showExtendPanel() {
        getViewImpl().showExtendPanel();
    }

    @Override
    public Editable getInputEditableText() {
        return getViewImpl().getInputEditableText();
    }

    @Override
    public void cleanInputText() {
        getViewImpl().cleanInputText();
    }

    @Override
    public void setInputText(CharSequence text) {
        getViewImpl().setInputText(text);
    }

    @Override
    public CharSequence getInputText() {
        return getViewImpl().getInputText();
    }

    @Override
    public void cleanSelect(View extendPanel) {
        getViewImpl().cleanSelect(extendPanel);
    }

    @Override
    public void deleteInputChar() {
        getViewImpl().deleteInputChar();
    }

    @Override
    public void coverEditInput(View extendPanel) {
        getViewImpl().coverEditInput(extendPanel);
    }

    @Override
    public void setInputTextHint(CharSequence hint) {
        getViewImpl().setInputTextHint(hint);
    }

    @Override
    public void showContent() {
        getViewImpl().showContent();
    }

    @Override
    public void requestFocus(boolean moveToEndOfTextIfHasChanged) {
        getViewImpl().requestFocus(moveToEndOfTextIfHasChanged);
    }

    @Override
    public int getInputSelectionStart() {
        return getViewImpl().getInputSelectionStart();
    }

    @Override
    public void setSelection(int start) {
        getViewImpl().setSelection(start);
    }

    @Override
    public void addChatInputTool(ChatInputItemVO item) {
        getPresenterImpl().addChatInputItem(item);
    }

    @Override
    public void removeChatInputTool(String key) {
        getPresenterImpl().removeChatInputItem(key);
    }

    @Override
    public boolean containsChatInputItem(String key) {
        return getModelImpl().containsChatInputItem(key);
    }
}
