/*
 * Links the thumbnail strip's scrolling to video playback. Starting a drag pauses the player, and
 * while the drag moves, as well as when scrolling stops, the time under the strip's centre (from
 * EffectAdapter2.getCurrentOffset) is sent to seekToSeconds.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.edit.PlaybackController;

public class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;

    private final EffectAdapter2 adapter;
    private final PlaybackController listener;

    public PreviewScrollListener(PlaybackController listener, EffectAdapter2 adapter) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                reportCurrentOffset();
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Playback is paused so it does not move the strip while the user drags it.
                listener.pause();
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        // Ignores calls with no horizontal movement, because the strip scrolls only horizontally.
        if (0 == dx) {
            return;
        }

        // Only user drags seek on each frame; fling or settle frames wait for the IDLE state,
        // which seeks once.
        switch (recyclerView.getScrollState()) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                reportCurrentOffset();
                break;
        }
    }

    private void reportCurrentOffset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        float offset = adapter.getCurrentOffset();
        listener.seekToSeconds(offset);
    }
}
