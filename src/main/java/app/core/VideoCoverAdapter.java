/*
 * Shows one cover bitmap per VideoFrame in a RecyclerView, lets the user pick one, and reports the
 * pick. The frames list is the shared state: setCoverBitmap and setSelectedPosition write into its
 * elements, and bindCover reads them to fill each CoverViewHolder. bindCover uses the ImageView's
 * tag to skip resetting an image that is already shown. A click reports the layout position to
 * ItemClickListener and selects the frame if a live bitmap is shown, and binding a selected frame
 * hands its bitmap and timestamp to CoverBitmapListener. Image changes become visible only on the
 * next bind, which the scroll listener forces whenever scrolling stops.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.List;

/**
 * RecyclerView adapter for displaying video covers
 *
 */
public class VideoCoverAdapter extends RecyclerView.Adapter{
    public static transient volatile IpChange $ipChange;
    private Context context;
    private ItemClickListener itemClickListener;
    private CoverBitmapListener bitmapListener;
    /**
     * Shares the caller's list rather than a copy; setCoverBitmap and setSelectedPosition change
     * its elements in place.
     */
    private List<VideoFrame> frames;
    private boolean scrolling;
    private RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCover((CoverViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCoverHolder(parent,viewType);
    }


    /**
     *
     * @param recyclerView the {@link RecyclerView} instance
     * @param frames  the video cover list
     */
    public VideoCoverAdapter(RecyclerView recyclerView,List<VideoFrame> frames) {
        this.context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        this.frames = frames;
        // On SCROLL_STATE_IDLE every item is rebound, so covers stored by setCoverBitmap, which
        // never notifies on its own, appear once the list comes to rest.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrolling = false;
                        notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }
    /**
     * viewType is ignored; every position inflates the same cover layout.
     */
    public CoverViewHolder inflateCoverHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CoverViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/dtz$b;", new Object[]{this, parent, new Integer(viewType)});
        }
        return new CoverViewHolder(LayoutInflater.from(context).inflate(R.layout.taopai_listitem_video_cover,parent,false));
    }

    public  void bindCover(final CoverViewHolder holder, int position){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dtz$b;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        LogUtils2.logError("VideoCover","[onBindViewHolder]position: " + position);
        VideoFrame frame = frames.get(position);
        // The tag is the frame recorded when this ImageView first got a bitmap; equal timestamps
        // leave the image untouched, as when the same frame is rebound after notifyDataSetChanged.
        VideoFrame holderTag = (VideoFrame) holder.cover.getTag();
        // With no tag and no cover yet, nothing is set and the tag stays null, so a later bind
        // after setCoverBitmap fills the image in.
        if(holderTag == null && frame.cover != null){
            LogUtils2.logError("VideoCover","[onBindViewHolder] ImageView has not been set before");
            holder.cover.setImageBitmap(frame.cover);
            holder.cover.setTag(frame);
        }else if(holderTag != null && holderTag.timestamp != frame.timestamp){
            LogUtils2.logError("VideoCover","[onBindViewHolder] ImageView has been set before, but not the same frame timestamp.");
            holder.cover.setImageBitmap(frame.cover);
        }
        holder.cover.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The position is read at click time because the one captured at bind time can be
                // stale after items move.
                final int position = holder.getLayoutPosition();
                // The listener hears about every click, even one on a blank cover that the check
                // below refuses to select.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v,position);
                }
                // setImageBitmap gives the view a BitmapDrawable, so the cast holds for covers set
                // in this adapter; null means no image has been set yet.
                BitmapDrawable drawable = (BitmapDrawable) holder.cover.getDrawable();
                if(drawable != null &&
                        drawable.getBitmap() != null &&
                        !drawable.getBitmap().isRecycled()
                        ) {
                    setSelectedPosition(position);
                }
            }
        });
        holder.setSelected(frame.selected);
        // Runs on every bind of the selected frame, so the listener can receive the same bitmap
        // again after each notifyDataSetChanged, such as after setSelectedPosition or when
        // scrolling stops.
        if(bitmapListener != null && frame.selected){
            BitmapDrawable drawable = (BitmapDrawable) holder.cover.getDrawable();
            if(drawable != null &&
                    drawable.getBitmap() != null &&
                    !drawable.getBitmap().isRecycled()) {

                Bitmap cover = drawable.getBitmap();
                if (cover != null && !cover.isRecycled()) {
                    bitmapListener.onCoverReady(drawable.getBitmap(), frame.timestamp);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }
        // A distinct view type per position means RecyclerView reuses a holder only for the same
        // position, which keeps the tag comparison in bindCover meaningful.
        return position;
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return frames != null ? frames.size() : 0;
    }

    public void setItemClickListener(ItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dtz$d;)V", new Object[]{this, listener});
        } else {
            this.itemClickListener = listener;
        }
    }

    public void setBitmapListener(CoverBitmapListener bitmapListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dtz$c;)V", new Object[]{this, bitmapListener});
        } else {
            this.bitmapListener = bitmapListener;
        }
    }

    /**
     * Does not notify the adapter; callers must refresh it themselves for the new list to show.
     */
    public void setFrames(List<VideoFrame> frames) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, frames});
        } else {
            this.frames = frames;
        }
    }

    public void setCoverBitmap(int position, Bitmap bitmap){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ILandroid/graphics/Bitmap;)V", new Object[]{this, new Integer(position), bitmap});
        } else if (position >= 0 && position < frames.size()) {
            frames.get(position).cover = bitmap;
        }
    }

    public void setSelectedPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        } else if (frames != null && frames.size() > position) {
            for (int i = 0; i < frames.size(); i++) {
                VideoFrame frame = frames.get(i);
                if (i == position) {
                    frame.selected = true;
                } else {
                    frame.selected = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    public static class VideoFrame{
        public static transient volatile IpChange $ipChange;
        /**
         * Identifies a frame in bindCover's tag comparison; two frames with the same timestamp
         * count as the same image.
         */
        public final int timestamp;
        public Bitmap cover;
        public boolean selected;

        public VideoFrame(int timestamp, boolean selected){
            this.timestamp = timestamp;
            this.selected = selected;
        }

    }

    /**
     * a {@link RecyclerView.ViewHolder} implementation
     *
     */
    public static class CoverViewHolder extends RecyclerView.ViewHolder{
        public static transient volatile IpChange $ipChange;
        private View container;
        private ImageView cover;

        /**
         * Both views are looked up once here; the layout must contain both ids, or setSelected and
         * binding will hit null.
         */
        public CoverViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_taopai_share_covers_current_cover_container);
            cover = (ImageView) itemView.findViewById(R.id.img_taopai_share_covers_current_cover);
        }

        public void setSelected(boolean selected){
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(selected)});
            } else {
                // Both the container and the image get the selected state, so drawable selectors
                // on either one can show it.
                container.setSelected(selected);
                cover.setSelected(selected);
            }
        }
    }

    public interface ItemClickListener{
        /**
         * position is the holder's layout position at the moment of the click.
         */
        void onItemClick(View v,int position);
    }

    public interface CoverBitmapListener{
        /**
         * Receives the bitmap currently shown for the selected frame along with that frame's
         * timestamp.
         */
        void onCoverReady(Bitmap bitmap,int timestamp);
    }
}
