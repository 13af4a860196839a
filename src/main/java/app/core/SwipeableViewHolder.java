package app.core;

/**
 * SwipeCallback allows movement only when isSwipeable returns true.
 */
public interface  SwipeableViewHolder {

    /**
     * @return Item是否支持swipe动作
     */
    boolean isSwipeable();

    /**
     * @return Item横向拖动的阈值
     */
    float getSwipeThreshold();
}
