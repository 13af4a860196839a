/*
 * Gives pages a shared base that keeps the context, the content view and an integer lifecycle
 * state. onPageResume, onPageStop and onPageDestory set the state, and isResume is true only in
 * STATE_RESUME. Subclasses must supply refreshPage and onActivityResult, and mRefreshed is a flag
 * they can set to mark a page as already loaded.
 */
package com.taobao.message.ui.viewpager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class CustomBasicPage {
    public static final int STATE_INIT = 0;
    public static final int STATE_RESUME = 1;

    public static final int STATE_STOP = 2;

    public static final int STATE_DESTORY = 3;

    public Context context;

    public View contentView;

    public int mState;

    public boolean mRefreshed = false;

    public CustomBasicPage(Context context){
        this.context = context;
        setState(STATE_INIT);
    }

    public abstract void refreshPage();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onPageResume() {
        setState(STATE_RESUME);
    }

    /**
     * Does not change mState, so isResume stays true after a pause until onPageStop is called.
     */
    public void onPagePause(){}

    public void onPageStop() {
        setState(STATE_STOP);
    }

    public void onPageDestory() {
        setState(STATE_DESTORY);
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setContentView(int layout) {
        // Inflates with the stored context and no parent, replacing any earlier content view.
        contentView = View.inflate(context, layout, null);
    }


    public View findViewById(int id) {
        // Needs a content view to have been set first; before that contentView is null.
        return contentView.findViewById(id);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public boolean isRefreshed() {
        return mRefreshed;
    }

    public void setRefreshed(boolean refreshed) {
        mRefreshed = refreshed;
    }

    public boolean isResume() {
        return mState == STATE_RESUME;
    }

}
