/*
 * Lays out the video timeline as a strip of thumbnails, one item per itemRatio seconds of video
 * (1.0), each a full item width in pixels. setTotalLength decides how many items exist, and
 * bindItem gives each item its start time and width, so only the last item can be shorter. The
 * scroll helpers convert between seconds and pixels through the same two numbers. They need the
 * adapter to be attached to a RecyclerView that uses a LinearLayoutManager, and they return early
 * or return 0 when it is not.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class EffectAdapter2 extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;

    private float totalLength;

    /**
     * Seconds of video covered by one full item; it is never changed here, so each item spans one
     * second.
     */
    private float itemRatio = 1.0f;
    private FrameProvider source;

    /**
     * Pixel width of one full item, read once from a dimension resource.
     */
    private final float itemWidth;

    private RecyclerView recyclerView;

    public EffectAdapter2(Context context, FrameProvider source) {
        // Positions serve as IDs, which holds because items are never inserted or moved, only
        // recounted.
        setHasStableIds(true);

        this.source = source;

        Resources resources = context.getResources();
        this.itemWidth = resources.getDimension(R.dimen.taopai_editor_effect_preview_image_width);
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, position})).longValue();
        }
        return position;
    }

    /**
     * Set the total length of preview
     *
     * @param totalLength The total length in seconds
     */
    public void setTotalLength(float totalLength) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, totalLength});
            return;
        }
        this.totalLength = totalLength;
        // Both the item count and the width of the last item depend on the length, so every item
        // is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PreviewViewHolder) holder, position);
    }

    public PreviewViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PreviewViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/dql;", new Object[]{this, parent, new Integer(viewType)});
        }
        return PreviewViewHolder.create(parent);
    }

    public void bindItem(PreviewViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dql;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        float offset = position * itemRatio;
        // Only the last item is clipped. With totalLength 3.4 and itemWidth 100, position 3 gets
        // offset 3.0, length min(1.0, 0.4) = 0.4 and width 40.
        float length = Math.min(itemRatio, totalLength - offset);
        int width = Math.round(length * itemWidth);
        holder.bindSource(source, offset, width);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // Rounds up so a partial second still gets an item: 3.4 gives 4 items, and 0 gives none.
        int count = (int) Math.ceil(totalLength / itemRatio);
        return count;
    }

    // BEG: scrolling related methods

    public RecyclerView getRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("a.()Landroid/support/v7/widget/RecyclerView;", new Object[]{this});
        }
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
        this.recyclerView = null;
    }

    /**
     * Scrolls so that the given second sits at the left edge of the list.
     */
    public void scrollToOffset(float offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(F)V", new Object[]{this, new Float(offset)});
            return;
        }
        if (null == recyclerView) {
            return;
        }

        // Does nothing while a drag or fling is running, so the list does not jump under the
        // user's finger.
        if (RecyclerView.SCROLL_STATE_IDLE != recyclerView.getScrollState()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // No laid-out item means there is nothing to scroll yet.
        if (RecyclerView.NO_POSITION == firstVisibleItemPosition) {
            return;
        }
        int offsetIndex = (int) Math.floor(offset / itemRatio);
        // With offset 2.3 and itemWidth 100, offsetIndex is 2 and extraOffset is 30, so item 2 is
        // placed 30 px to the left of the start.
        int extraOffset = Math.round((offset - offsetIndex * itemRatio) * itemWidth);
        layoutManager.scrollToPositionWithOffset(offsetIndex, -extraOffset);
    }

    /**
     * Returns the list's scroll position as negative pixels from the start. It assumes every item
     * before the first visible one has full width, which holds because only the last item is
     * shorter.
     */
    public int getScrollOffset() {
        IpChange ipChange$o = $ipChange;
        if (ipChange$o instanceof IpChange) {
            return ((Number) ipChange$o.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        if (null == recyclerView) {
            return 0;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (RecyclerView.NO_POSITION == firstVisibleItemPosition) {
            // There is no visible item
            return recyclerView.getWidth() / 2;
        }

        // The holder can be missing even with a visible position; that case is reported to
        // SystemTracker and treated as 0.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
        if (null == holder) {
            SystemTracker.TRACKER.onViewHolderMissing(firstVisibleItemPosition);
            return 0;
        }

        int offset = 0;
        if (null != holder.itemView) {
            // innerOffset
            offset += holder.itemView.getLeft();
        }

        // outerOffset
        offset += -Math.round(firstVisibleItemPosition * itemWidth);
        // With first visible position 2 and its left edge at -30, this is -30 - 200 = -230 when
        // itemWidth is 100.
        return offset;
    }

    public int getScrollRange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        // Full strip width in pixels, truncated: 3.4 s at 100 px per second gives 340.
        return (int) (this.totalLength * this.itemWidth / this.itemRatio);
    }

    /**
     * Returns the time in seconds of the point under the list's horizontal centre, or 0 when the
     * list is detached or no child is there.
     */
    public float getCurrentOffset() {
        IpChange ipChange$o = $ipChange;
        if (ipChange$o instanceof IpChange) {
            return ((Number) ipChange$o.ipc$dispatch("d.()F", new Object[]{this})).floatValue();
        }
        if (null == recyclerView) {
            return 0;
        }

        View child = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, recyclerView.getHeight() / 2);
        if (null == child) {
            return 0;
        }

        int viewHolderOffset = recyclerView.getWidth() / 2 - child.getLeft();
        // With width 1000 and the centre child at position 2 whose left edge is 470,
        // viewHolderOffset is 30 and x is 2.3, so the result is 2.3 seconds.
        float x = recyclerView.getChildViewHolder(child).getAdapterPosition() + viewHolderOffset / this.itemWidth;
        float offset = x * itemRatio;
        return offset;
    }
}
