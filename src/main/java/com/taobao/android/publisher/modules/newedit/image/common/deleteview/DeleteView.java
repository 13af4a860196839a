/*
 * Drop zone shown while a view is dragged: it fades in and pushes the tool bar down when a drag
 * starts, highlights itself and vibrates once when the pointer crosses into its bounds, and on
 * release tells each registered listener whether the dragged view was deleted or cancelled. A
 * caller drives it through the DragDeleteTarget calls in the order onMoveStart, onMove repeatedly,
 * then onMoveEnd. Its bounds are taken lazily on the first call after layout, and the entry flag
 * is reset at the start of each drag.
 */
package com.taobao.android.publisher.modules.newedit.image.common.deleteview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.ScreenUtils2;

public class DeleteView extends FrameLayout implements DragDeleteTarget {
    private Vibrator mVibrator;

    //指针划过时，自身的bound
    private Rect mSelfBound;
    private ImageView mDeleteIv;
    private View mToolBarView;
    /**
     * True while the pointer is inside mSelfBound during the current drag, so onMove reacts only
     * to crossings and not to every move event.
     */
    private boolean mEnterDeleteRegion = false;


    private List<DeleteListener> mListeners = new ArrayList<DeleteListener>();

    private static final long ANIMATION_DURATION = 100;

    public DeleteView(@NonNull Context context) {
        super(context);
        initView();
    }

    public DeleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void addListener(DeleteListener listener) {
        // Duplicates are detected by equals and skipped, so each listener is notified once per
        // event, in the order it was added.
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    @Override
    public void removeListener(DeleteListener listener) {
        mListeners.remove(listener);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_image_edit_delete_region_new, this);
        setAlpha(0);
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        mDeleteIv = (ImageView) findViewById(R.id.iv_delete);
        // The tool bar is looked up in the host activity, so the context must be an Activity or
        // this cast throws.
        mToolBarView = ((Activity) getContext()).findViewById(R.id.ll_tool_plugin_container);
    }

    @Override
    public void onMoveStart(View dragView, int dragPointerX, int dragPointerY) {
        if (!isInitialized()) {
            return;
        }
        android.util.Log.e("xxxx", "onMoveStart");
        // A previous drag that ended inside the zone leaves the flag and the confirm icon set,
        // because onMoveEnd does not reset them.
        clearState();
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.start();

        // Slides the tool bar 93dp down out of the way while the zone is visible; onMoveEnd slides
        // it back by the same amount.
        ObjectAnimator valueAnimator2 = ObjectAnimator.ofFloat(mToolBarView, View.TRANSLATION_Y, 0, ScreenUtils2.dp2px(getContext(), 93f));
        valueAnimator2.setDuration(ANIMATION_DURATION);
        valueAnimator2.start();
    }

    @Override
    public void onMove(View dragView, int dragPointerX, int dragPointerY) {
        if (!isInitialized()) {
            return;
        }

        android.util.Log.e("xxxx", String.format("getx:%d,gety:%d, getL:%d, getT:%d, getw:%d, geth:%d",
                (int)dragView.getX(),
                (int)dragView.getY(),
                dragView.getLeft(),
                dragView.getTop(),
                dragView.getWidth(),
                dragView.getHeight()));

        // The bound holds parent coordinates (left, top, right, bottom), so pointer positions must
        // be given in the same space; for example, a bound of 0,1500,1080,1700 with the pointer at
        // 540,1600 counts as inside.
        if (mSelfBound.contains(dragPointerX, dragPointerY) && !mEnterDeleteRegion) {
            mEnterDeleteRegion = true;
            onEnterDeleteRegion(dragView);
            return;
        }

        if (!mSelfBound.contains(dragPointerX, dragPointerY) && mEnterDeleteRegion) {
            mEnterDeleteRegion = false;
            onLeaveDeleteRegion(dragView);
            return;
        }
    }

    @Override
    public void onMoveEnd(View dragView, int dragPointerX, int dragPointerY) {
        if (!isInitialized()) {
            return;
        }

        android.util.Log.e("xxxx", "onMoveEnd");

        // The outcome is decided from the release point alone, not from mEnterDeleteRegion.
        if (mSelfBound.contains(dragPointerX, dragPointerY)) {
            notifyDelete(dragView);
        } else {
            notifyCancel(dragView);
        }

        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.start();

        ObjectAnimator valueAnimator2 = ObjectAnimator.ofFloat(mToolBarView, View.TRANSLATION_Y, ScreenUtils2.dp2px(getContext(), 93f), 0);
        valueAnimator2.setDuration(ANIMATION_DURATION);
        valueAnimator2.start();
    }

    private void notifyCancel(View dragView) {
        for (DeleteListener listener : mListeners) {
            listener.onCanceled(dragView);
        }
    }

    private void notifyDelete(View dragView) {
        for (DeleteListener listener : mListeners) {
            listener.onDeleted(dragView);
        }
    }

    /**
     * Returns false only while the view has not been laid out (both sizes zero); once a size
     * exists the bound is cached and never refreshed, so a later move or resize of this view is
     * not reflected.
     */
    private boolean isInitialized() {
        if (mSelfBound != null) {
            return true;
        }
        final int width = getWidth();
        final int height = getHeight();

        if (width == 0 && height == 0) {
            return false;
        }

        mSelfBound = new Rect(getLeft(), getTop(), getRight(), getBottom());
        return true;
    }

    private void clearState() {
        mEnterDeleteRegion = false;
        mDeleteIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_image_edit_delete));
        mDeleteIv.setScaleX(1.0f);
        mDeleteIv.setScaleY(1.0f);
    }

    private void onEnterDeleteRegion(View dragView) {
        android.util.Log.e("xxxx", "onEnterDeleteRegion");
        doVibrate();
        mDeleteIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_image_edit_delete_confirm));
        mDeleteIv.setScaleX(1.1f);
        mDeleteIv.setScaleY(1.1f);
    }

    private void onLeaveDeleteRegion(View dragView) {
        android.util.Log.e("xxxx", "onLeaveDeleteRegion");
        mDeleteIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_image_edit_delete));
        mDeleteIv.setScaleX(1.0f);
        mDeleteIv.setScaleY(1.0f);
    }

    private void doVibrate() {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.vibrate(100);
        }
    }

}
