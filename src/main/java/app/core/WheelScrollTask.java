/*
 * Scrolls a WheelView smoothly toward a target offset, one timer tick at a time, moving a tenth of
 * the remaining distance per run and at least 1. When at most 1 is left, or a non-looping wheel
 * would reach its ends, it cancels its future runs and sends the view's handler message 3000;
 * otherwise it sends message 1000 after each step.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.designer.github.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动的实现
 */
public final class WheelScrollTask extends TimerTask {
    public static transient volatile IpChange $ipChange;
    private final WheelView wheelView;
    private int realTotalOffset;
    private int realOffset;
    private int offset;

    public WheelScrollTask(WheelView view, int offset) {
        wheelView = view;
        this.offset = offset;

        // Integer.MAX_VALUE marks that offset has not been loaded yet; the first run copies it in.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        //把要滚动的范围细分成10小份,按10小份单位来重绘
        realOffset = (int) (realTotalOffset * 0.1f);

        // The int cast truncates toward zero, so remaining distances under 10 give 0 and a step of
        // 1 or -1 is used instead: 100 moves 10 and then 9 (81 left), while 5 moves 1 per run
        // until 1 is left.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }

        if (Math.abs(realTotalOffset) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + realOffset);

            //非循环模式下，滚动越界时需要回滚
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                // With item height 40, initial position 2 and 5 items, the scroll must stay
                // strictly between -80 and 80; reaching either bound undoes the step and stops.
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - realOffset);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;

        }
    }
}
