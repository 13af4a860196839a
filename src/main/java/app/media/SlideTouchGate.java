/*
 * Decides whether a touch gesture became a vertical slide. Each DOWN is reported to the listener.
 * A DOWN below the status and action bars also starts tracking and calls onDragStart. MOVE events
 * then add up vertical travel until it reaches touchSlop, and any other action ends tracking;
 * isDragged reports whether the threshold was hit.
 */
package app.media;

import android.view.MotionEvent;

import com.taobao.monitor.terminator.common.ApmEnvironment;

public class SlideTouchGate implements CallbackProxyHandler.TouchEventListener {
    /**
     * 状态栏高度（单位：px）
     */
    private static final int statusBarHeight;
    /**
     * 标题栏高度（单位：px）
     */
    private static final int actionBarHeight;
    /**
     * 移动距离达到touchSlop，我们则认为它是一个slide事件；否则，我们认为它是一个其它事件
     */
    private static final int touchSlop;

    static {
        // Computed once at class load, so the context from ApmEnvironment must be ready before
        // this class is first used.
        statusBarHeight = getStatusBarHeight();
        actionBarHeight = getActionBarHeight();
        touchSlop = DensityUtils.dpToPx(20f);
    }

    private float downY;
    private boolean slopReached = false;
    private boolean tracking = false;
    private int movedDistance = 0;
    private final TouchListener listener;

    public SlideTouchGate(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no listener, a DOWN is ignored entirely and tracking never starts.
                if (this.listener != null) {
                    this.listener.onTouch(e);

                    // A DOWN in the top band is reported but not tracked, and slopReached keeps
                    // its earlier value.
                    if (!isBelowActionBar(e)) {
                        break;
                    }

                    this.downY = e.getY();
                    this.slopReached = false;
                    this.movedDistance = 0;
                    this.tracking = true;
                    this.listener.onDragStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.tracking && !this.slopReached) {
                    // 计算在Y轴上移动的距离
                    float y = e.getY();
                    // Each MOVE adds its whole distance from the down point, so travel is summed.
                    // If touchSlop is 60 px, moves at 25 and 40 px below downY give 25 + 40 = 65,
                    // which sets slopReached.
                    movedDistance += Math.abs(y - downY);
                    // 判断是否超过slop的阈值
                    if (movedDistance >= touchSlop) {
                        this.slopReached = true;
                    }
                }
                break;
            default:
                // UP, CANCEL and every other action stop tracking. slopReached stays set until the
                // next tracked DOWN.
                this.tracking = false;
                break;
        }
    }

    /**
     * 事件发生是否在ActionBar区域之下
     *
     * @param e 事件对象
     */
    private boolean isBelowActionBar(MotionEvent e) {
        return e.getY() > statusBarHeight + actionBarHeight;
    }

    /**
     * 是否已经拖拽
     *
     * @return true拖拽
     */
    public boolean isDragged() {
        return this.slopReached;
    }

    /**
     * 获取状态栏高度（单位：px）
     */
    private static int getStatusBarHeight() {
        try {
            // Reads the framework's internal resource id for the status bar height by reflection,
            // then resolves it to pixels. Any failure falls back to 24 dp.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String heightStr = clazz.getField("status_bar_height").get(object).toString();
            int height = Integer.parseInt(heightStr);
            return ApmEnvironment.getInstance().getContext().getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            return DensityUtils.dpToPx(24f);
        }
    }

    private static int getActionBarHeight() {
        return DensityUtils.dpToPx(48f);
    }

    public interface TouchListener {

        void onTouch(MotionEvent event);

        void onDragStart();
    }
}
