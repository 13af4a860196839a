/*
 * Backs a RecyclerView of video-frame thumbnails, one per entry in a frame list whose entries
 * carry a timestamp, an optional bitmap and a selected flag. Binding copies a frame's bitmap into
 * the holder's ImageView and applies the selected state. It also reports the selected frame's
 * shown bitmap to the frame-ready listener. Tapping a cover tells the click listener and, if a
 * live bitmap is showing, makes that frame the only selected one and rebinds every item. Bitmaps
 * are filled in through setFrameBitmap, and the list rebinds when scrolling stops.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.homeai.R;

import java.util.List;

public class VideoCoverAdapter extends RecyclerView.Adapter {

    private Context context;
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;
    private FrameReadyListener frameReadyListener;
    private List<VideoFrame> frames;

    private boolean scrolling;


    public VideoCoverAdapter(RecyclerView recyclerView, List<VideoFrame> frames) {
        this.context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        this.frames = frames;
        // setFrameBitmap does not notify, so the full rebind when scrolling goes idle is what
        // brings newly stored bitmaps into the visible covers.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        scrolling = false;
                        notifyDataSetChanged();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        scrolling = false;
                        break;
                    }
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCoverHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        bindCover((CoverViewHolder) viewHolder, position);
    }


    /**
     * Every position is its own view type, so a recycled holder is only reused for the same
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public CoverViewHolder inflateCoverHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.taopai_listitem_video_cover, parent, false);
        CoverViewHolder holder = new CoverViewHolder(convertView);
        return holder;
    }


    public void bindCover(final CoverViewHolder holder, int position) {
        Logger7.logError("VideoCover", "[onBindViewHolder]position: " + position);
        VideoFrame frame = frames.get(position);
        // The ImageView's tag holds the frame it first showed with a bitmap. An untagged view
        // whose frame has no bitmap yet stays empty until a later bind.
        VideoFrame holder_frame = (VideoFrame) holder.getCover().getTag();
        if (holder_frame == null && frame.bitmap != null) {
            Logger7.logError("VideoCover", "[onBindViewHolder] ImageView has not been set before");
            holder.getCover().setImageBitmap(frame.bitmap);
            holder.getCover().setTag(frame);
        } else if (holder_frame != null && holder_frame.timestamp != frame.timestamp) {
            Logger7.logError("VideoCover", "[onBindViewHolder] ImageView has been set before, but not the same frame timestamp.");
            holder.getCover().setImageBitmap(frame.bitmap);
        }

        holder.getCover().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it follows the
                // holder's current layout position.
                int position = holder.getLayoutPosition();
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(v, position);
                }
                // A cover is selected only while its view shows a bitmap that is not recycled, so
                // a frame still loading cannot be chosen. The cast relies on setImageBitmap having
                // set a BitmapDrawable.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) holder.getCover().getDrawable();
                if (null != bitmapDrawable && bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                    selectFrame(position);
                }
            }
        });


        holder.setSelected(frame.selected);

        // This runs on every bind of the selected frame, including each rebind from
        // notifyDataSetChanged. The listener can therefore receive the same bitmap and timestamp
        // many times.
        if (null != frameReadyListener && frame.selected) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) holder.getCover().getDrawable();
            if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                if (bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                    frameReadyListener.onFrameReady(bitmapDrawable.getBitmap(), frame.timestamp);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return null == frames ? 0 : frames.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface FrameReadyListener {
        void onFrameReady(Bitmap bitmap, long timestamp);
    }

    public void setFrameReadyListener(FrameReadyListener listener) {
        this.frameReadyListener = listener;
    }

    public static class CoverViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView cover;

        public CoverViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.fl_taopai_share_covers_current_cover_container);
            cover = (ImageView) view.findViewById(R.id.img_taopai_share_covers_current_cover);
        }

        public ImageView getCover() {
            return cover;
        }

        /**
         * Both the container and the image take the selected state, so a selector on either one
         * can show it.
         */
        public void setSelected(boolean selected) {
            container.setSelected(selected);
            cover.setSelected(selected);
        }

    }

    public void setFrames(List<VideoFrame> frames) {
        // Swapping the list does not notify the view on its own.
        this.frames = frames;
    }

    public void setFrameBitmap(int position, Bitmap bitmap) {
        // Out-of-range positions are ignored. No notify is issued, so the bitmap shows up on the
        // next bind.
        if (position >= 0 && position < frames.size()) {
            frames.get(position).bitmap = bitmap;
        }
    }


    public void selectFrame(int position) {
        // Positions at or past the list size change nothing. Otherwise only the given index stays
        // selected: selecting 2 in a list of 4 leaves index 2 true and the rest false. A negative
        // position clears every selection.
        if (null != frames && frames.size() > position) {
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

    public static class VideoFrame {
        /**
         * The timestamp is what bindCover compares to decide whether a view already shows this
         * frame.
         */
        public final long timestamp;
        public boolean selected = false;
        public Bitmap bitmap;

        public VideoFrame(long timestamp, boolean selected) {
            this.timestamp = timestamp;
            this.selected = selected;
        }
    }
}
