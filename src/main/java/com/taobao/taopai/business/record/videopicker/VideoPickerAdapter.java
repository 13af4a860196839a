/*
 * Feeds a three-column RecyclerView grid of videos; each cell shows a thumbnail, a duration label,
 * a check mark and a cover view. Cell height comes from the screen width at construction. Binding
 * reads a VideoInfo's duration, checked flag and ratio type. Clicks go back to
 * VideoPickerActivity.onItemClick by position. A setSelectedRatio change shows up on a cell only
 * when that cell is next bound.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.share.imgpicker.ImageLoader2;
import com.taobao.taopai.business.util.DisplayUtils2;

import app.media.ImageLoader8;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoPickerAdapter extends RecyclerView.Adapter {

    public final int spanCount = 3;
    private Context context;
    /**
     * The constructor replaces this with the caller's list and keeps that reference, so later
     * changes to the list appear after the adapter is notified.
     */
    private List<VideoInfo> videos = new ArrayList<VideoInfo>();
    private int flags;
    private ImageLoader2 picker = ImageLoader2.getInstance();
    /**
     * -1 means no ratio is selected, so no item shows the cover view.
     */
    private int selectedRatio = -1;
    private int thumbnailSize;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((VideoItemHolder) viewHolder, i);
    }

    public VideoPickerAdapter(Context context, List<VideoInfo> videos, int flags) {
        super();
        this.context = context;
        this.videos = videos;
        this.flags = flags;
        Resources res = context.getResources();
        int gapSize = res.getDimensionPixelSize(R.dimen.taopai_video_picker_gap);
        int dcorSize = res.getDimensionPixelSize(R.dimen.taopai_video_picker_decor_size);
        // Cell height: the screen width minus one gap on each side, split over three columns. A
        // 1080px screen with a 6px gap gives (1080 - 12) / 3 = 356px.
        thumbnailSize = (DisplayUtils2.getScreenWidth(context) - (gapSize << 1)) / spanCount;
    }

    public void setSelectedRatio(int ratioType) {
        this.selectedRatio = ratioType;
    }

    public VideoInfo getItem(int position) {
        return videos.get(position);
    }

    public VideoItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_listitem_video_picker_video_new_thumbnails, parent, false);
        return new VideoItemHolder(view);
    }

    public void bindItem(final VideoItemHolder holder, final int position) {
        VideoInfo videoInfo = videos.get(position);
        long longVideoDuration = videoInfo.getDuration();
        // Splits milliseconds into whole minutes and leftover seconds. 125000 ms gives 2 minutes
        // and 5 seconds, shown as " 2:05", because %2d pads a single-digit minute with a space and
        // seconds under 10 get a leading zero.
        long duration = TimeUnit.MILLISECONDS.toMinutes(longVideoDuration);
        long sec = TimeUnit.MILLISECONDS.toSeconds(longVideoDuration) - TimeUnit.MINUTES.toSeconds(duration);
        holder.durationText.setText(new StringBuilder()
                .append(String.format("%2d", duration))
                .append(":")
                .append(sec < 10 ? "0" + sec : sec)
                .toString());
        Uri uri = ImageLoader8.getVideoThumbnailUri(holder.root.getContext(), videoInfo.videoId);
        ImageLoader8.loadUrl(holder.thumbnail, uri.toString());
        // shouldShowChooser returns true, so the check mark is hidden, though its image below
        // still follows videoInfo.checked.
        if (shouldShowChooser()) {
            holder.checkMark.setVisibility(View.GONE);
        }
        else {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
        if (videoInfo.checked) {
            holder.checkMark.setImageResource(R.drawable.toapai_video_choose);
        }
        else {
            holder.checkMark.setImageResource(R.drawable.toapai_video_normal);
        }
        int ratioType = videoInfo.getRatioType();
        // The cover appears only when a ratio is selected and this video's ratio type differs, for
        // example selected 1 and item 2. With nothing selected (-1), every cover is hidden.
        if (ratioType != selectedRatio && selectedRatio != -1) {
            holder.coverView.setVisibility(View.VISIBLE);
        }
        else {
            holder.coverView.setVisibility(View.GONE);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time with getLayoutPosition rather than the bound
                // position, so it stays current if items shift without a rebind. The click does
                // nothing unless the context is a VideoPickerActivity.
                if (getContext(VideoPickerAdapter.this) instanceof VideoPickerActivity) {
                    ((VideoPickerActivity) getContext(VideoPickerAdapter.this)).onItemClick(holder.getLayoutPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    private boolean shouldShowChooser() {
        return true;
    }

    public static Context getContext(VideoPickerAdapter instance) {
        return instance.context;
    }

    public static int getThumbnailSize(VideoPickerAdapter instance) {
        return instance.thumbnailSize;
    }

    public class VideoItemHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView thumbnail;
        public TextView durationText;
        public ImageView checkMark;
        public View coverView;

        public VideoItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            // Width fills the column, and height is fixed to thumbnailSize, so every cell has the
            // height computed from the screen width.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            layoutParams.height = getThumbnailSize(VideoPickerAdapter.this);
            itemView.setLayoutParams(layoutParams);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            durationText = (TextView) itemView.findViewById(R.id.tv_video_name);
            checkMark = (ImageView) itemView.findViewById(R.id.tp_video_choose_imageview);
            coverView = itemView.findViewById(R.id.tp_video_cover_view);
        }
    }
}
