package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.taopai.business.image.edit.tag.TagEditCallback;

/**
 * A sticker on the edited picture, moved with one finger. While it is dragged its label listener
 * hears each move, and when it is dropped it hears the drop (the label group then removes it if it
 * was dropped on the delete area, telling its delete listener).
 */
public class SinglePointTouchView extends View {

    private TagEditCallback labelListener;
    private OnDeleteListener onDeleteListener;
    private float lastX;
    private float lastY;
    private boolean moved;

    public SinglePointTouchView(Context context) {
        super(context);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setILabelListener(TagEditCallback listener) {
        this.labelListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public OnDeleteListener getOnDeleteListener() {
        return onDeleteListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = true;
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                if (labelListener != null) {
                    labelListener.onTagMoved(this, (int) event.getX(), (int) event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved && labelListener != null) {
                    labelListener.onTagClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnDeleteListener {
        void onDelete(View view);
    }
}
