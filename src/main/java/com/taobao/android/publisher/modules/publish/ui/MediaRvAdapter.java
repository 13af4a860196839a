/*
 * Backs a RecyclerView that shows either a grid of pictures or a single video, chosen by the mode
 * field, which is returned as the view type for every position. In picture mode the list holds the
 * real pictures followed by one AddPic tile while there are fewer than nine entries, and every
 * mutator rebuilds or checks that tile so it stays last. Binding attaches click handlers that
 * forward to the MediaActionListener, and covers load through Phenix with a view tag that drops
 * results for views that have since been rebound. Drag and swipe arrive through the
 * ItemEditListener methods onItemMoved and removeItem.
 */
package com.taobao.android.publisher.modules.publish.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.homeai.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.ErrorEvent2;
import app.media.MediaFileUtils;
import app.media.ImageSuccessEvent;
import app.media.ResultListener;
import app.media.TimeFormatter;

public class MediaRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemEditListener {

    /**
     * Placeholder item rendered as the "add image" tile at the end of the picture list.
     */
    public static class AddPic extends UgcPic {
        /**
         * Tiles are told apart from real pictures only by instanceof, so the adapter is the one
         * place that creates them.
         */
        private AddPic() {
        }
    }

    public static class AddImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        protected AddImageHolder() {
            super(null);
        }
    }

    /**
     * Holds the cover and delete views of one picture cell; the AddPic tile is bound into the same
     * holder type.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        private TUrlImageView coverView;
        private ImageView deleteView;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.item_quick_select_cover);
            deleteView = itemView.findViewById(R.id.item_quick_select_delete);
        }
    }

    /**
     * Holds the duration label, cover, delete button and edit button of the single video cell.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;
        private TUrlImageView coverView;
        private ImageView deleteView;
        private TextView editView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.item_quick_select_time);
            coverView = itemView.findViewById(R.id.item_quick_select_cover);
            deleteView = itemView.findViewById(R.id.item_quick_select_delete);
            editView = itemView.findViewById(R.id.item_quick_select_edit);
        }
    }

    /**
     * May contain AddPic tiles alongside real pictures, so positions here match adapter positions
     * directly.
     */
    private List<UgcPic> pics = new ArrayList<>();
    private UgcVideo video;
    private MediaActionListener listener;
    // 1 = picture list, 2 = single video; also used as the view type
    private int mode = 1;
    /**
     * Read only while binding, so changing it takes effect on the next bind; no refresh is
     * triggered.
     */
    private boolean showDelete;
    private boolean showVideoEdit = true;
    private Context context;

    public MediaRvAdapter(Context context) {
        this.context = context;
    }

    public void setListener(MediaActionListener listener) {
        this.listener = listener;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowVideoEdit(boolean showVideoEdit) {
        this.showVideoEdit = showVideoEdit;
    }

    /**
     * A null or empty list is ignored and leaves the previous content and mode, so this cannot
     * empty the grid. Example: eight pictures give nine items, the last one the add tile; nine or
     * more pictures give no tile.
     */
    public void setPics(List<UgcPic> pics) {
        if (pics == null || pics.isEmpty()) {
            return;
        }
        mode = 1;
        if (this.pics == null) {
            this.pics = new ArrayList<>();
        }

        this.pics.clear();
        this.pics.addAll(pics);
        if (this.pics.size() < 9) {
            AddPic addPic = new AddPic();
            this.pics.add(addPic);
        }
        notifyDataSetChanged();
    }

    /**
     * A null video is ignored; clearVideo is the way to remove it.
     */
    public void setVideo(UgcVideo video) {
        if (video == null) {
            return;
        }
        mode = 2;
        this.video = video;
        notifyDataSetChanged();
    }

    /**
     * Strips every existing tile, appends the picture, then re-adds a tile if room remains, so the
     * tile ends up last. Example: [p1, p2, tile] plus p3 becomes [p1, p2, p3, tile]; adding the
     * ninth picture leaves no tile. No upper bound is applied here.
     */
    public void addPic(UgcPic pic) {
        if (pic == null) {
            return;
        }
        mode = 1;
        if (this.pics == null) {
            this.pics = new ArrayList<>();
        }
        List<UgcPic> re = new ArrayList<>();
        for (UgcPic ugcPic : this.pics) {
            if (!(ugcPic instanceof AddPic)) {
                re.add(ugcPic);
            }
        }
        this.pics.clear();
        this.pics.addAll(re);
        this.pics.add(pic);
        if (this.pics.size() < 9) {
            AddPic addPic = new AddPic();
            this.pics.add(addPic);
        }
        // The add tile may have appeared or gone as well, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Removes the entry matching ugcPic through indexOf and remove, which use the list's equality.
     */
    public void removePic(UgcPic ugcPic) {
        if (ugcPic == null || pics == null || pics.isEmpty()) {
            return;
        }
        mode = 1;
        int index = pics.indexOf(ugcPic);
        if (index == -1) {
            return;
        }
        pics.remove(ugcPic);
        // Only the tile is left, so the list is emptied and the grid shows nothing instead of a
        // lone add tile.
        if (pics.size() == 1 && pics.get(0) instanceof AddPic) {
            pics.clear();
            notifyDataSetChanged();
            return;
        }
        // Example: nine real pictures with no tile, remove p3, leaving eight; the last entry is
        // p9, so a tile is appended and the whole list refreshed. Otherwise only the removed row
        // is animated out.
        if (pics.size() < 9 && !pics.isEmpty() && !(pics.get(pics.size() - 1) instanceof AddPic)) {
            AddPic addPic = new AddPic();
            pics.add(addPic);
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(index);
        }
    }

    /**
     * Mode stays on video, so getItemCount returns zero even if pictures remain in the list.
     */
    public void clearVideo() {
        video = null;
        mode = 2;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Any view type other than one or two falls back to the picture layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_publish_quick_select_image, parent, false);
            return new PicViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_publish_quick_select_video, parent, false);
            return new VideoViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_publish_quick_select_image, parent, false);
            return new PicViewHolder(itemView);
        }
    }

    /**
     * Every position returns the same type, so pictures and video never mix in one list.
     */
    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder) {
            if (pics == null) {
                return;
            }
            final PicViewHolder picViewHolder = (PicViewHolder) holder;
            final UgcPic pic = pics.get(position);
            // Clearing the tag makes a load still pending for the holder's previous picture fail
            // the tag check in loadImage, so it cannot overwrite the add icon.
            if (pic instanceof AddPic) {
                picViewHolder.coverView.setTag(R.id.item_quick_select_cover, null);
                picViewHolder.coverView.setImageResource(R.drawable.icon_publish_bg_add_image);
                picViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
                // The tile never shows a delete button, whatever showDelete says.
                picViewHolder.deleteView.setVisibility(View.GONE);
            } else {
                loadImage(getPicPath(pic), picViewHolder.coverView);
                // The click handlers capture this binding's pic, so a later reorder does not
                // change which picture a handler reports.
                picViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPicClick(pic);
                        }
                    }
                });
                picViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPicDeleteClick(pic);
                        }
                    }
                });
                picViewHolder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            }
        } else if (holder instanceof VideoViewHolder) {
            if (video == null) {
                return;
            }
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The handlers below read the video field when clicked, not when bound, so they report
            // whatever video is current at that moment.
            loadImage(getCoverPath(video), videoViewHolder.coverView);
            videoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoClick(video);
                    }
                }
            });
            videoViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoDeleteClick(video);
                    }
                }
            });
            videoViewHolder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            // The duration shown comes from video.duration, formatted by TimeFormatter.
            videoViewHolder.timeView.setText(TimeFormatter.formatDuration(video.duration));
            videoViewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoEditClick();
                    }
                }
            });
            videoViewHolder.editView.setVisibility(showVideoEdit ? View.VISIBLE : View.GONE);
        } else if (holder instanceof AddImageHolder) {
            AddImageHolder addImageHolder = (AddImageHolder) holder;
            addImageHolder.imageView.setImageResource(R.drawable.icon_publish_bg_add_image);
            addImageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Picture mode counts the tile too; video mode has one item when a video is set and none
        // otherwise.
        if (mode == 1) {
            return pics != null ? pics.size() : 0;
        } else if (mode == 2) {
            if (video != null) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Tags the view with the requested path before fetching, so only the most recent request for a
     * view may set its bitmap once a recycled view is rebound.
     */
    private void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(R.id.item_quick_select_cover, path);
        Phenix.instance().load(path).limitSize(imageView).succListener(new ResultListener<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent successEvent) {
                // The view was bound to another path while this load ran; the stale result is
                // dropped.
                if (!TextUtils.equals(path, (String) imageView.getTag(R.id.item_quick_select_cover))) {
                    return false;
                }
                BitmapDrawable drawable = successEvent.getDrawable();
                if (drawable == null) {
                    return false;
                }
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap == null) {
                    return false;
                }
                imageView.setImageBitmap(bitmap);
                return false;
            }
        }).failListener(new ResultListener<ErrorEvent2>() {
            @Override
            public boolean onHappen(ErrorEvent2 errorEvent) {
                // A failed load changes nothing, so the view keeps whatever image it had.
                return false;
            }
        }).fetch();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (pics == null || pics.isEmpty()) {
            return;
        }
        // Moves onto or off the tile are refused, which keeps the tile in last place.
        if (pics.get(fromPosition) instanceof AddPic || pics.get(toPosition) instanceof AddPic) {
            return;
        }
        // Only the two entries trade places; items between them stay put, matching a drag of one
        // step.
        Collections.swap(pics, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // The listener hears of the move only after the list and the view have both been updated.
        if (listener != null) {
            listener.onItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void removeItem(int position) {
        // Out-of-range positions and the tile itself are ignored, so the tile cannot be swiped
        // away.
        if (pics == null || pics.isEmpty() || position >= pics.size() || pics.get(position) instanceof AddPic) {
            return;
        }
        pics.remove(position);
        // Unlike removePic, a lone remaining tile is kept here. Example: [A, tile], remove 0,
        // leaving [tile]; the last entry is already a tile, so only the removed row is animated
        // out.
        if (pics.size() < 9 && (pics.isEmpty() || !(pics.get(pics.size() - 1) instanceof AddPic))) {
            pics.add(new AddPic());
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Prefers the edited file when it exists on disk, then the original path for local pictures,
     * otherwise the remote path.
     */
    private String getPicPath(UgcPic ugcPic) {
        return MediaFileUtils.fileExists(ugcPic.getEditPath()) ? ugcPic.getEditPath() : (ugcPic.isLocalFile() ? ugcPic.getOriginPath() : ugcPic.getRemotePath());
    }

    /**
     * The remote cover wins whenever it is non-empty; otherwise the local cover is used as it is,
     * even if empty.
     */
    private String getCoverPath(UgcVideo ugcVideo) {
        if (!TextUtils.isEmpty(ugcVideo.remoteCoverPath)) {
            return ugcVideo.remoteCoverPath;
        }
        return ugcVideo.localCoverPath;
    }

    /**
     * Receives the adapter's user actions; onItemMoved is called after the swap, with the same
     * positions.
     */
    public interface MediaActionListener {
        void onItemMoved(int from, int to);

        void onAddClick();

        void onPicDeleteClick(UgcPic pic);

        void onPicClick(UgcPic pic);

        void onVideoDeleteClick(UgcVideo video);

        void onVideoClick(UgcVideo video);

        void onVideoEditClick();
    }
}
