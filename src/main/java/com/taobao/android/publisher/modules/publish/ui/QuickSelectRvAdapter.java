/*
 * Feeds a RecyclerView a list of local images and videos plus one trailing "add" tile, for quick
 * selection. setMediaList copies the media and appends a FakeMedia marker. getItemViewType maps
 * each entry to 1 (image), 2 (video) or 3 (the trailing marker), and onCreateViewHolder turns that
 * code into one of three holders. onBindViewHolder loads MediaStore thumbnails and forwards cover
 * clicks to the OnMediaSelectListener. The ItemEditListener methods swap or remove entries in the
 * same list that the type and count methods read.
 */
package com.taobao.android.publisher.modules.publish.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.TimeFormatter;

public class QuickSelectRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemEditListener {
    /**
     * Holds the caller's media followed by one FakeMedia, so the size is always one more than the
     * media passed in.
     */
    private List<Media> mediaList = new ArrayList<>();
    private boolean deleteVisible;
    private Context context;
    private OnMediaSelectListener listener;

    public QuickSelectRvAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnMediaSelectListener listener) {
        this.listener = listener;
    }

    public void setMediaList(List<Media> mediaList) {
        // A null or empty input is ignored and leaves the current list as it is, rather than
        // clearing it.
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        // The marker always goes last, so 2 images and 1 video give 4 items with view types 1, 1,
        // 2, 3.
        this.mediaList.add(new FakeMedia());
        notifyDataSetChanged();
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Codes 1, 2 and 3 match getItemViewType; any other code falls back to the image layout.
        if (i == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_publish_quick_select_image, viewGroup, false);
            return new ImageViewHolder(inflate);
        } else if (i == 2){
            View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_publish_quick_select_video, viewGroup, false);
            return new VideoViewHolder(inflate);
        } else if (i == 3){
            View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_publish_quick_select_more, viewGroup, false);
            return new MoreViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_publish_quick_select_image, viewGroup, false);
            return new ImageViewHolder(inflate);
        }
    }

    @Override public int getItemViewType(int position) {
        if (mediaList == null || mediaList.isEmpty()) {
            return 1;
        }
        // The check order matters: real media is matched by class first, and only a non-media
        // entry in the last slot gets the "add" tile type 3.
        if (mediaList.get(position) instanceof ImageMedia) {
            return 1;
        } else if (mediaList.get(position) instanceof VideoMedia) {
            return 2;
        } else {
            if (position == mediaList.size() - 1) {
                return 3;
            }
        }
        // A non-media entry anywhere other than the last slot is given the image type.
        return 1;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        // Guards against a negative index before the list lookup.
        if (index < 0 || index > mediaList.size()) {
            return;
        }

        Media media = mediaList.get(index);
        if (viewHolder instanceof ImageViewHolder) {
            // The cast relies on getItemViewType having paired type 1 with an ImageMedia entry.
            ImageMedia imageMedia = (ImageMedia) media;
            ImageViewHolder imageHolder = (ImageViewHolder) viewHolder;
            // Click listeners are set again on every bind, because recycled holders would
            // otherwise keep callbacks for media shown earlier.
            loadThumbnail(imageMedia, ImageViewHolder.getCoverView(imageHolder));

            ImageViewHolder.getCoverView(imageHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (listener != null) {
                        listener.onImageClicked(imageMedia);
                    }
                }
            });

            ImageViewHolder.getDeleteView(imageHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (listener != null) {
                        // deleting takes no action here
                    }
                }
            });

            // Visibility is set on every bind so that a recycled holder does not keep the state
            // from its last item.
            ImageViewHolder.getDeleteView(imageHolder).setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        } else if (viewHolder instanceof VideoViewHolder) {
            VideoMedia videoMedia = (VideoMedia) media;
            VideoViewHolder videoHolder = (VideoViewHolder) viewHolder;
            loadThumbnail(videoMedia, VideoViewHolder.getCoverView(videoHolder));
            VideoViewHolder.getCoverView(videoHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (listener != null) {
                        listener.onVideoClicked(videoMedia);
                    }
                }
            });

            VideoViewHolder.getDeleteView(videoHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (listener != null) {
                        // deleting takes no action here
                    }
                }
            });

            VideoViewHolder.getDeleteView(videoHolder).setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
            VideoViewHolder.getTimeView(videoHolder).setText(TimeFormatter.formatDuration(videoMedia.duration));
            // The edit label is always hidden in this list.
            VideoViewHolder.getEditView(videoHolder).setVisibility(View.GONE);
        } else if (viewHolder instanceof MoreViewHolder) {
            MoreViewHolder moreHolder = (MoreViewHolder) viewHolder;
            // The "add" tile shows a fixed drawable, not a thumbnail, and its click calls
            // onAddClicked.
            MoreViewHolder.getCoverView(moreHolder).setImageResource(R.drawable.icon_publish_bg_add_image);
            MoreViewHolder.getCoverView(moreHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddClicked();
                    }
                }
            });
        }
    }

    @Override public int getItemCount() {
        return mediaList.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private TUrlImageView coverView;
        private ImageView deleteView;
        private TextView timeView;
        private TextView editView;

        /**
         * Static accessors take the holder as an argument and return the views looked up once in
         * the constructor.
         */
        public static TUrlImageView getCoverView(VideoViewHolder holder) {
            return holder.coverView;
        }

        public static ImageView getDeleteView(VideoViewHolder holder) {
            return holder.deleteView;
        }

        public static TextView getTimeView(VideoViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getEditView(VideoViewHolder holder) {
            return holder.editView;
        }

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.item_quick_select_time);
            coverView = itemView.findViewById(R.id.item_quick_select_cover);
            deleteView = itemView.findViewById(R.id.item_quick_select_delete);
            editView = itemView.findViewById(R.id.item_quick_select_edit);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private TUrlImageView coverView;
        private ImageView deleteView;

        public static TUrlImageView getCoverView(ImageViewHolder holder) {
            return holder.coverView;
        }

        public static ImageView getDeleteView(ImageViewHolder holder) {
            return holder.deleteView;
        }

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.item_quick_select_cover);
            deleteView = itemView.findViewById(R.id.item_quick_select_delete);
        }
    }

    /**
     * Holds the single cover view used by the trailing "add" tile.
     */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;

        public static ImageView getCoverView(MoreViewHolder holder) {
            return holder.coverView;
        }

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.item_quick_select_cover);
        }
    }

    /**
     * The mimeType picks the lookup: 3 asks the video thumbnail store and 1 asks the image store,
     * both by the media id at MINI_KIND size. Any other value gives null, which clears the cover.
     * The MediaStore lookups run synchronously while the item is being bound.
     */
    private void loadThumbnail(LocalMedia localMedia, ImageView coverView) {
        Bitmap thumbnail = null;
        // mime type 3 is video, 1 is image
        if (localMedia.mimeType == 3) {
            thumbnail = MediaStore.Video.Thumbnails
                .getThumbnail(context.getContentResolver(), localMedia.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } else {
            thumbnail = localMedia.mimeType == 1
                ? MediaStore.Images.Thumbnails
                .getThumbnail(context.getContentResolver(), localMedia.id, MediaStore.Images.Thumbnails.MINI_KIND, null)
                : null;
        }

        coverView.setImageBitmap(thumbnail);
    }

    @Override public void onItemMoved(int fromPosition, int toPosition) {
        // Only the two entries trade places; for adjacent positions a swap and a move give the
        // same order, which is what notifyItemMoved reports.
        Collections.swap(mediaList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override public void removeItem(int index) {
        // List.remove(int) throws IndexOutOfBoundsException for an index outside the list, before
        // any notify call.
        mediaList.remove(index);
        notifyItemRemoved(index);
    }


    public interface OnMediaSelectListener {
        void onAddClicked();
        void onImageClicked(ImageMedia imageMedia);
        void onVideoClicked(VideoMedia videoMedia);
    }

    /**
     * An entry with no media data that only marks the "add" tile's slot; the private constructor
     * means only the adapter creates it.
     */
    public static class FakeMedia extends Media {

        private FakeMedia() {}
    }
}
