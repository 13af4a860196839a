package app.core;

/**
 *  触摸检测
 */
public interface OnGestureListener {
    /**
     * 拖拉
     */
    void onDrag(float dx, float dy);

    /**
     * 滑动
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * 缩放
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
