/*
 * Tracks the lifecycle state of a page view it wraps, as one of the four STATE_ constants.
 * onResume, onStop and onDestroy each overwrite the state, and isResume is true only after
 * onResume until another state is set. notifyDataChange and doRefresh do nothing here, so
 * subclasses can override them.
 */
package com.taobao.message.ui.viewpager;

import android.view.View;

public class BaseViewController {
    public static final int STATE_INIT = 0;
    public static final int STATE_RESUME = 1;

    public static final int STATE_STOP = 2;

    public static final int STATE_DESTORY = 3;

    private View mContentView;

    private int mState;

    public BaseViewController(View view){
        setState(STATE_INIT);
        mContentView = view;
    }

    public void onResume(){
        setState(STATE_RESUME);
    }

    public boolean isResume() {
        return mState == STATE_RESUME;
    }

    public void onStop(){
        setState(STATE_STOP);
    }

    public void onDestroy(){
        setState(STATE_DESTORY);
    }

    public int getState() {
        return mState;
    }

    /**
     * Stores any int without checking it, so a value outside the STATE_ constants makes isResume
     * false.
     */
    public void setState(int mState) {
        this.mState = mState;
    }

    /**
     * 更新数据调用此方法
     */
    public void notifyDataChange() {
    }

    public View getView() {
        return mContentView;
    }

    public void doRefresh(){}


}
