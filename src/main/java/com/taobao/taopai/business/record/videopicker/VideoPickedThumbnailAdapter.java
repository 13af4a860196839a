/*
 * Binds a list of picked videos to RecyclerView rows, each showing a thumbnail, a minutes:seconds
 * duration label and a remove button. Removal clicks and move requests are not applied to the list
 * here. They are forwarded to the hosting VideoPickerActivity, which is reached only when the
 * Context given to the constructor is that activity. The list is held by reference, so the item
 * count follows whatever the caller puts in it. Every method first checks the static $ipChange
 * hook and, when it is set, hands the call to its ipc$dispatch with a signature string instead of
 * running its own body.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.record.model.VideoInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media.ImageLoader8;

public class VideoPickedThumbnailAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    /**
     * The caller's list, kept as given. Binding and getItemCount read it directly, so whoever
     * changes it must also notify the adapter.
     */
    private List<VideoInfo> videoInfos;
    /**
     * Used only to find the VideoPickerActivity that handles removals and moves.
     */
    private Context context;

    /**
     * Static accessor that the click listener created in onBindThumbnailViewHolder uses to reach
     * the adapter's context.
     */
    public static Context getContext(VideoPickedThumbnailAdapter adapter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? adapter.context : (Context) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/videopicker/y;)Landroid/content/Context;", new Object[]{adapter});
    }

    public VideoPickedThumbnailAdapter(Context context2, List<VideoInfo> list) {
        this.videoInfos = list;
        this.context = context2;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? onCreateThumbnailViewHolder(parent, viewType) : (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
    }

    /**
     * Inflates the thumbnail row layout without attaching it, as RecyclerView requires, and wraps
     * it in a ThumbnailViewHolder.
     */
    public ThumbnailViewHolder onCreateThumbnailViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_listitem_video_picker_video_picked_thumbnails, parent, false)) : (ThumbnailViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/record/videopicker/y$a;", new Object[]{this, parent, new Integer(viewType)});
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The cast holds because onCreateViewHolder only creates ThumbnailViewHolder
            // instances.
            onBindThumbnailViewHolder((ThumbnailViewHolder) holder, position);
            return;
        }
        ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
    }

    public void onBindThumbnailViewHolder(final ThumbnailViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            VideoInfo videoInfo = this.videoInfos.get(position);
            long duration = videoInfo.getDuration();
            // Splits the millisecond duration into whole minutes and leftover seconds: for 65000
            // ms, min is 1 and sec is 65 - 60 = 5.
            long min = TimeUnit.MILLISECONDS.toMinutes(duration);
            long sec = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(min);
            TextView textView = holder.nameView;
            // Seconds are zero-padded by hand, while %2d pads minutes to width two with a space,
            // so 65000 ms shows as " 1:05" and 600000 ms shows as "10:00".
            String secStr = sec < 10 ? "0" + sec : sec + "";
            textView.setText(String.format("%2d", Long.valueOf(min)) + ":" + secStr);
            // The thumbnail is loaded by a URI that ImageLoader8 derives from the video id.
            Uri uri = ImageLoader8.getVideoThumbnailUri(holder.itemView.getContext(), videoInfo.videoId);
            ImageLoader8.loadUrl(holder.thumbnailView, uri.toString());
            // A new listener is set on every bind, replacing the one a recycled holder still
            // carries.
            holder.chooseView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The position is read from the holder at click time rather than taken
                        // from the bind-time position, so it stays correct after earlier rows were
                        // removed or moved. With a context that is not the activity, the click
                        // does nothing.
                        if (VideoPickedThumbnailAdapter.getContext(VideoPickedThumbnailAdapter.this) instanceof VideoPickerActivity) {
                            ((VideoPickerActivity) VideoPickedThumbnailAdapter.getContext(VideoPickedThumbnailAdapter.this)).onItemRemoved(holder.getLayoutPosition());
                        }
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/videopicker/y$a;I)V", new Object[]{this, holder, new Integer(position)});
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.videoInfos.size() : ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    /**
     * Reports the from and to positions to the activity, which owns the reordering; with any other
     * context nothing happens.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context context2 = this.context;
            if (context2 instanceof VideoPickerActivity) {
                ((VideoPickerActivity) context2).onItemMoved(fromPosition, toPosition);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(fromPosition), new Integer(toPosition)});
    }

    /**
     * No method name is handled here, so every superclass call routed through the hook throws
     * InstantReloadException.
     */
    public static Object ipc$super(VideoPickedThumbnailAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/videopicker/y"));
    }

    /**
     * Holds the thumbnail, remove button and duration label, looked up once per inflated row.
     */
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView chooseView;
        /**
         * Receives the duration text, not a name.
         */
        public TextView nameView;
        public ImageView thumbnailView;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            this.chooseView = (ImageView) itemView.findViewById(R.id.tp_video_choose_imageview);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_video_name);
        }

        public static Object ipc$super(ThumbnailViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/videopicker/y$a"));
        }
    }
}
