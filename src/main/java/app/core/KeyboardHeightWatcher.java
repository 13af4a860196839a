/*
 * Detects the soft keyboard opening and closing by watching every global layout pass of a root
 * view and comparing the bottom of the window's visible frame with the real screen height. On each
 * pass it resizes the root view to that visible bottom. When the inferred state changes, it
 * reports the keyboard height or its hiding to a listener. The root view's context must be an
 * Activity, because the constructor casts it to read the display metrics.
 */
package app.core;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 使用监听器的方法实现
 */
public class KeyboardHeightWatcher {

    // 视角的最外层布局
    private View rootView;

    // 上一次计算时的屏幕可用高度
    private int lastVisibleHeight;

    // 屏幕高度
    private int screenHeight;

    //键盘的状态
    private int keyboardState = 0;

    /**
     * Called without a null check whenever the state changes, so it must be non-null from
     * construction on.
     */
    private KeyboardListener listener;

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }

    public KeyboardHeightWatcher(View rootView, KeyboardListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        screenHeight = getScreenHeight((Activity)rootView.getContext());
        // This also fires for the passes caused by the requestLayout calls in adjustLayout.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLayout(KeyboardHeightWatcher.this);
            }
        });
    }

    private void adjustLayout(){
        //获得可用空间大小
        int height = getVisibleHeight();

        // Storing the last value means a layout pass that leaves the visible bottom unchanged
        // requests no further layout, so requestLayout does not keep retriggering this listener.
        if (height != lastVisibleHeight){
            rootView.getLayoutParams().height = height;
            rootView.requestLayout();
            lastVisibleHeight = height;
        }

        // 可见区域底部不超过屏幕高度的 2/3 时视为键盘弹出
        int curKeyboardState = (height > screenHeight * 2/3) ? 0 : 1;
        // With screenHeight 1920 the threshold is 1920*2/3 = 1280. A visible bottom of 1100 gives
        // state 1 and a reported height of 1920 - 1100 = 820.
        if (curKeyboardState != this.keyboardState){
            this.keyboardState = curKeyboardState;
            rootView.getLayoutParams().height = height;
            rootView.requestLayout();
            if (this.keyboardState == 1){
                // screenHeight comes from real metrics, so this difference also counts any area
                // below the keyboard, such as a navigation bar.
                listener.onKeyboardShown(screenHeight - height);
            }else{
                listener.onKeyboardHidden();
            }
        }
    }

    private static void refreshLayout(KeyboardHeightWatcher that){
        that.adjustLayout();
    }

    /**
     * Gets visible height of root view
     *
     * @return visible height
     */
    private int getVisibleHeight(){
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // This is the bottom edge coordinate, not the frame's height, so a status bar at the top
        // does not shrink it.
        return rect.bottom;
    }

    private int getScreenHeight(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system decoration areas, unlike getMetrics.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
