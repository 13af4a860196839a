/*
 * Ties the thumbnail strip's scrolling to playback. Starting a drag pauses playback, each
 * horizontal move during the drag seeks to the time under the view's center, and the scroll coming
 * to rest seeks once more. Movement after the finger lifts, such as a fling, does not seek until
 * the list is idle.
 */
package app.media;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.edit.PlaybackController;

public class TimeScrollListener extends RecyclerView.OnScrollListener
{
    private final EffectAdapter adapter;
    private final PlaybackController timeListener;
    public static transient volatile IpChange $ipChange;

    public TimeScrollListener(PlaybackController timeListener, EffectAdapter adapter)
    {
        this.adapter = adapter;
        this.timeListener = timeListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }

        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Playback is paused as soon as the user grabs the strip.
                timeListener.pause();
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                // Idle also follows a fling, so the final resting position is sent.
                dispatchTime();
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }

        // A move with no horizontal part carries no change of time.
        if (dx == 0) {
            return;
        }

        // Only finger-driven movement seeks live; settling and programmatic scrolls are skipped
        // here.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }

        dispatchTime();
    }

    private void dispatchTime()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Time under the view's center, which is 0 when detached or when nothing lies there.
        float seconds = adapter.getCurrentTime();
        timeListener.seekToSeconds(seconds);
    }

    /**
     * Handles no method names: it always throws InstantReloadException with the requested name and
     * its hash code.
     */
    public static Object ipc$super(TimeScrollListener instance, String name, Object... args) throws InstantReloadException
    {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fgr"));
    }
}
