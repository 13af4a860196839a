// Stand-in for com.taobao.message.uikit.widget.overscroll.VerticalOverScrollBounceEffectDecorator, a class that the first commit uses and holds in no file of its package, written from its callers: The vertical over-scroll bounce of a list: a drag past its first or last row moves the list after the finger (by a third of the drag), and it springs back when the finger lifts.
package com.taobao.message.uikit.widget.overscroll;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.message.uikit.widget.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

/**
 * The vertical over-scroll bounce of a list: a drag past its first or last row moves the list
 * after the finger (by a third of the drag), and it springs back when the finger lifts. Each
 * touch is first handed to the given listener; one that it consumes moves nothing.
 */
public class VerticalOverScrollBounceEffectDecorator implements View.OnTouchListener {

    private static final float DRAG_RATIO = 3f;

    private final RecyclerViewOverScrollDecorAdapter mAdapter;
    private final View.OnTouchListener mTouchListener;
    private float mDownY = Float.NaN;

    public VerticalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter adapter, View.OnTouchListener touchListener) {
        mAdapter = adapter;
        mTouchListener = touchListener;
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mTouchListener != null && mTouchListener.onTouch(view, event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(mDownY)) {
                    mDownY = event.getY();
                }
                float dy = event.getY() - mDownY;
                if ((dy > 0 && mAdapter.isInAbsoluteStart()) || (dy < 0 && mAdapter.isInAbsoluteEnd())) {
                    view.setTranslationY(dy / DRAG_RATIO);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = Float.NaN;
                if (view.getTranslationY() != 0) {
                    view.animate().translationY(0).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
