/*
 * Keeps a SeekLineLayout's selected time range in step with horizontal scrolling of a
 * RecyclerView. Each scroll step turns the list's scroll distance into a time offset, adds it to
 * the range bar's min and max values, and seeks to the left edge while a drag is in progress. A
 * drag start snapshots both progress values, and when scrolling stops the layout restarts only if
 * either value changed. Both callbacks and ipc$super depend on the static $ipChange hook.
 */
package com.taobao.taopai.business.module.seekLine;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.DensityUtils5;

public class SeekLineLayout$2 extends RecyclerView.OnScrollListener {
    /**
     * When set, each overridden callback hands its call to this hook and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Owning layout whose progress, scroll and touch fields both callbacks read and write.
     */
    public final SeekLineLayout seekLineLayout;

    public SeekLineLayout$2(SeekLineLayout mSeekLineLayout) {
        seekLineLayout = mSeekLineLayout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Snapshot taken at drag start so the idle branch can tell whether the drag moved
                // the range.
                seekLineLayout.lastleftOffset = seekLineLayout.leftProgress;
                seekLineLayout.lastRightOffset = seekLineLayout.rightProgress;
                // Stays true through any settling after the drag, so onScrolled keeps seeking
                // until the list goes idle.
                seekLineLayout.handTouched = true;
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                if (seekLineLayout.handTouched) {
                    if (seekLineLayout.lastleftOffset != seekLineLayout.leftProgress || seekLineLayout.lastRightOffset != seekLineLayout.rightProgress) {
                        // Skipped when the drag ended where it began, so the layout is not
                        // restarted needlessly.
                        seekLineLayout.restart(false);
                    }
                    seekLineLayout.handTouched = false;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        int scrollXDistance = seekLineLayout.getScrollXDistance();
        // lastScrollX only advances inside this branch, so movements smaller than the touch slop
        // add up until they cross it.
        if (Math.abs(seekLineLayout.lastScrollX - scrollXDistance) >= seekLineLayout.mScaledTouchSlop) {
            if (scrollXDistance == -DensityUtils5.dip2px(seekLineLayout.getContext(), 12)) {
                // 首部边界位置
                seekLineLayout.scrollPos = 0;
            } else {
                // Shifts the distance by 12dp plus addValue and scales it by averageMsPx; for
                // example, if 12dp is 36px, the scroll distance is 64, addValue is 0 and
                // averageMsPx is 10, then scrollPos is 1000.
                seekLineLayout.scrollPos = (long) (seekLineLayout.averageMsPx * (DensityUtils5.dip2px(seekLineLayout.getContext(), 12) + scrollXDistance + seekLineLayout.addValue));
            }
            // Both ends move by the same offset, so the width of the selected span is kept.
            seekLineLayout.leftProgress = seekLineLayout.mRangeSeekBar.getSelectedMinValue() + seekLineLayout.scrollPos;
            seekLineLayout.rightProgress = seekLineLayout.mRangeSeekBar.getSelectedMaxValue() + seekLineLayout.scrollPos;
            seekLineLayout.lastScrollX = scrollXDistance;
            if (seekLineLayout.handTouched) {
                // Seeking happens only while handTouched is set, which this listener sets on drag
                // and clears on idle.
                seekLineLayout.seekTo((int) seekLineLayout.leftProgress);
            }
        }


    }

    public static Object ipc$super(SeekLineLayout$2 listener, String name, Object... args) throws InstantReloadException {
        // Routes a named super call from the hook to the matching private helper; an unknown name
        // throws InstantReloadException.
        switch (name.hashCode()) {
            case 806944192:
                listener.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
                break;
            case 2142696127:
                listener.super$onScrollStateChanged((RecyclerView) args[0], ((Number) args[1]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/module/seekLine/SeekLineLayout$2"));
        }
        return null;
    }

    private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
