package com.taobao.message.chat.component.chatinput;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * The chat's input bar ("component.message.chat.input"): the text field a message is typed in,
 * which the chat and its features focus, fill and read, and whose soft keyboard they show and
 * hide.
 */
public class InputComponent extends AbsComponent<BaseProps> implements InputContract.IInput {
    public static final String NAME = "component.message.chat.input";

    private EditText mEditText;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /** The text field, made on first use in the page's activity; null before the page is known. */
    @Override
    public View getUIView() {
        if (mEditText == null) {
            Activity activity = getRuntimeContext() == null ? null : getRuntimeContext().getContext();
            if (activity == null) {
                return null;
            }
            mEditText = new EditText(activity);
            mEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mEditText;
    }

    @Override
    public void showSoftInput() {
        if (getUIView() == null) {
            return;
        }
        mEditText.requestFocus();
        inputMethodManager().showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** This bar opens no panel under it, so this hides the soft keyboard alone. */
    @Override
    public boolean hideContentAndSoftInput() {
        if (getUIView() != null) {
            inputMethodManager().hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public void requestFocus(boolean focus) {
        if (getUIView() == null) {
            return;
        }
        if (focus) {
            mEditText.requestFocus();
        } else {
            mEditText.clearFocus();
        }
    }

    @Override
    public Editable getInputEditableText() {
        return getUIView() == null ? null : mEditText.getText();
    }

    @Override
    public int getInputSelectionStart() {
        return getUIView() == null ? -1 : mEditText.getSelectionStart();
    }

    /** The bar is its text field alone, with no place for panels: nothing to cover or show. */
    @Override
    public void coverEditInput(View panel) {
    }

    @Override
    public void replaceContent(View panel) {
    }

    @Override
    public void showContent() {
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
