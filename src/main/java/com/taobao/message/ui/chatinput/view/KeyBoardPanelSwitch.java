package com.taobao.message.ui.chatinput.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taobao.message.uikit.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the chat input between the soft keyboard and its panels (the content area under the
 * input, which takes the keyboard's height). The operation area reads the last measured height of
 * the soft keyboard from here to size the message list while the keyboard is up; it is 0 until a
 * keyboard has been measured.
 */
public class KeyBoardPanelSwitch {

    public static int SOFT_KEYBOARD_HEIGHT = 0;

    /** Told when the input stops: both the keyboard and the panel are put away. */
    public interface IStopInputLisenter {
        void onStop();
    }

    private final Activity mActivity;
    private EditText mEditText;
    private View mRootView;
    private View mContentView;
    private final List<IStopInputLisenter> mStopLisenters = new ArrayList<>();
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private KeyBoardPanelSwitch(Activity activity) {
        mActivity = activity;
    }

    public static KeyBoardPanelSwitch with(Activity activity) {
        return new KeyBoardPanelSwitch(activity);
    }

    /** The text field the keyboard types into. */
    public KeyBoardPanelSwitch focusOn(EditText editText) {
        mEditText = editText;
        return this;
    }

    /** The page's root view, whose visible frame shrinks by the keyboard's height while it is up. */
    public KeyBoardPanelSwitch focusWith(View rootView) {
        mRootView = rootView;
        return this;
    }

    public KeyBoardPanelSwitch addStopInputLisenter(IStopInputLisenter lisenter) {
        if (lisenter != null) {
            mStopLisenters.add(lisenter);
        }
        return this;
    }

    /** The content area that shows a panel in the keyboard's place. */
    public KeyBoardPanelSwitch resizeOn(View contentView) {
        mContentView = contentView;
        return this;
    }

    /** Hides the content area and starts measuring the keyboard from the root view's frame. */
    public KeyBoardPanelSwitch build() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mRootView != null) {
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect frame = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(frame);
                    int hidden = mRootView.getRootView().getHeight() - frame.bottom;
                    // less than a fifth of the screen is the navigation bar, not a keyboard
                    if (hidden > mRootView.getRootView().getHeight() / 5) {
                        SOFT_KEYBOARD_HEIGHT = hidden;
                    }
                }
            };
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
        return this;
    }

    /** Puts the keyboard away and shows the content area in its place. */
    public void show() {
        hideSoftInput();
        if (mContentView != null) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                params.height = UiUtils.getKeyBoardHeight();
                mContentView.setLayoutParams(params);
            }
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the content area and brings the keyboard up on the text field. */
    public void showSoftInput() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mEditText != null) {
            mEditText.requestFocus();
            inputMethodManager().showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Puts both the keyboard and the content area away and tells the stop listeners.
     *
     * @return whether the content area was shown
     */
    public boolean hideAll() {
        boolean shown = mContentView != null && mContentView.getVisibility() == View.VISIBLE;
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        hideSoftInput();
        for (IStopInputLisenter lisenter : mStopLisenters) {
            lisenter.onStop();
        }
        return shown;
    }

    public void onDestory() {
        if (mRootView != null && mLayoutListener != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        mLayoutListener = null;
        mStopLisenters.clear();
    }

    private void hideSoftInput() {
        if (mEditText != null) {
            inputMethodManager().hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
