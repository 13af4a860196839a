package app.core;

import android.view.MotionEvent;

/**
 * 手势检测接口
 */
public interface TouchDetector {

    /**
     * 事件监听器
     */
    void setListener(OnGestureListener listener);

    /**
     * 是否操作中
     */
    boolean isInProgress();

    /**
     * 触摸事件
     */
    boolean onTouchEvent(MotionEvent event);
}
