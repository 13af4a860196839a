/*
 * Shows a video's length as a horizontal strip of thumbnails and converts between playback time
 * and scroll position. Each item covers itemScale units of time and is itemWidth pixels wide,
 * except the last, which is cut to the time that remains; setTotalLength sets the length and
 * rebinds the list. bindItem has a ThumbnailViewHolder load the frame at its item's start time.
 * The RecyclerView captured on attach is what scrollToTime, getScrollOffset and getCurrentTime use
 * to map between time and pixels. When the static $ipChange hook is set, each method hands its
 * arguments to the hook and returns the hook's result instead of running its own body.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ut.SystemModuleTracker;

public class EffectAdapter extends RecyclerView.Adapter
{
    /**
     * Thumbnail source passed to every holder on bind.
     */
    private FrameDecoder imageLoader;

    /**
     * Time covered by one item; item count, item start times and the time/pixel conversions divide
     * or multiply by it.
     */
    private float itemScale = 1;
    private float totalLength;
    /**
     * Pixel width of one full item, read from a dimension resource, so it is the number of pixels
     * per itemScale of time.
     */
    private final float itemWidth;
    
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; while it is null the time/pixel
     * methods return early or return defaults.
     */
    private RecyclerView recyclerView;
    
    public static transient volatile IpChange $ipChange;

    public EffectAdapter(Context context, FrameDecoder imageLoader)
    {
        // Ids are the positions themselves (see getItemId), which stay stable because every item
        // is a fixed time slot.
        setHasStableIds(true);
        this.imageLoader = imageLoader;
        this.itemWidth = context.getResources().getDimension(R.dimen.taopai_editor_effect_preview_image_width);
    }

    @Override
    public long getItemId(int position)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }

        return position;
    }

    public void setTotalLength(float totalLength)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(totalLength)});
            return;
        }

        this.totalLength = totalLength;
        // A new length changes the item count and the width of the last item, so the whole list is
        // rebound.
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder)ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }

        return createItem(parent, viewType);
    }

    public ThumbnailViewHolder createItem(ViewGroup parent, int viewType)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ThumbnailViewHolder)ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/fgs;", new Object[]{this, parent, new Integer(viewType)});
        }

        return ThumbnailViewHolder.create(parent);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }

        bindItem((ThumbnailViewHolder) holder, position);
    }

    public void bindItem(ThumbnailViewHolder holder, int position)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fgs;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }

        // Start time and covered time of this item: with totalLength 4.5 and itemScale 1, position
        // 2 starts at 2 and covers 1, while position 4 starts at 4 and covers min(1, 0.5) = 0.5,
        // giving a half-width item of round(itemWidth * 0.5) pixels.
        float scale = itemScale;
        float presentation = scale * position;
        float lastStart = Math.min(scale, totalLength - presentation);
        holder.loadThumbnail(imageLoader, presentation, Math.round(itemWidth * lastStart));
    }

    @Override
    public int getItemCount()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }

        // Rounds up so a partial tail gets its own item: 4.5 / 1 gives 5 items, and a length of 0
        // gives none.
        return (int)Math.ceil(totalLength / itemScale);
    }

    public RecyclerView getRecyclerView()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView)ipChange.ipc$dispatch("a.()Landroid/support/v7/widget/RecyclerView;", new Object[]{this});
        }

        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }

        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }

        this.recyclerView = null;
    }

    public void scrollToTime(float seconds)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(F)V", new Object[]{this, new Float(seconds)});
            return;
        }

        RecyclerView view = recyclerView;
        if (null == view) {
            return;
        }

        // Skips while the user drags or a fling settles, so time updates do not fight the user's
        // scroll.
        if (view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // Requires a LinearLayoutManager; no visible item means nothing is laid out yet, so the
        // jump is skipped.
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (RecyclerView.NO_POSITION == layoutManager.findFirstVisibleItemPosition()) {
            return;
        }

        // Splits the time into an item index and a pixel remainder: with itemWidth 100, 2.3 gives
        // p = 2 and about 30 px, and the negative offset places item 2's left edge 30 px before
        // the layout's start edge.
        int p = (int)Math.floor(seconds / itemScale);
        float remnant = seconds - p * itemScale;
        int offset = Math.round(remnant * itemWidth);
        layoutManager.scrollToPositionWithOffset(p, -offset);
    }

    /**
     * Returns the x coordinate, relative to the list, at which time zero of the content lies;
     * FadeDecoration uses it to line its gradients up with the thumbnails.
     */
    public int getScrollOffset()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }

        RecyclerView rv = recyclerView;
        if (null == rv) {
            return 0;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int adapterPosition = layoutManager.findFirstVisibleItemPosition();
        if (RecyclerView.NO_POSITION == adapterPosition) {
            // With nothing laid out, the content is reported as starting at the list's horizontal
            // center.
            return rv.getWidth() / 2;
        }
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(adapterPosition);
        if (null == holder) {
            // A visible position without a holder is reported to the tracker and treated as offset
            // 0.
            SystemModuleTracker.TRACKER.trackAdapterPositionNull(adapterPosition);
            return 0;
        }
        // Items before the first visible one are all full width, so time zero lies adapterPosition
        // * itemWidth to the left of that item: position 3 with its left edge at -40 and itemWidth
        // 100 gives -340.
        return -Math.round(adapterPosition * itemWidth) + (null != holder.itemView ? holder.itemView.getLeft() : 0);
    }

    public int getContentWidth()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }

        // Pixel width of the whole strip, truncated: itemWidth 100 and length 4.5 give 450,
        // matching the item widths summed, up to rounding of the last one.
        return (int)(itemWidth * totalLength / itemScale);
    }

    public float getCurrentTime()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("d.()F", new Object[]{this})).floatValue();
        }

        if (null == recyclerView) {
            return 0;
        }

        // Time is read under the list's center point, so the horizontal middle of the view acts as
        // the playhead.
        View child = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, recyclerView.getHeight() / 2);
        if (null == child) {
            return 0;
        }

        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        // Pixels from the centered child's left edge to the center become a fraction of an item:
        // position 2 with its left at 500, center at 540 and itemWidth 100 gives (2 + 40 / 100) *
        // 1 = 2.4.
        int left = recyclerView.getWidth() / 2 - child.getLeft();
        return (holder.getAdapterPosition() + left / itemWidth) * itemScale;
    }

    /**
     * Handles no method names: it always throws InstantReloadException carrying the requested name
     * and its hash code.
     */
    public static Object ipc$super(EffectAdapter instance, String name, Object... args) throws InstantReloadException
    {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fgq"));
    }
}
