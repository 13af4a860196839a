/*
 * Shows the picked videos as thumbnails, each labelled with its duration, and routes removal and
 * reordering back to the hosting VideoPickerActivity. onCreateViewHolder and onBindViewHolder
 * forward to createItemHolder and bindViewHolder, which inflate the item layout and fill in the
 * time text and thumbnail. A tap on an item's check view asks the activity to remove that item.
 * moveItem, called from PickedItemTouchCallback during a drag, asks the activity to move it. Both
 * requests are made only when the context is a VideoPickerActivity, and the adapter itself never
 * changes the videos list.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.share.imgpicker.ImageLoader2;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PickedVideoAdapter extends RecyclerView.Adapter {

    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * The caller's list is kept as given; item count and binding read it directly, so whoever
     * changes it must also notify this adapter.
     */
    private List<VideoInfo> videos;

    private ImageLoader2 imagePicker = ImageLoader2.getInstance();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only holders from createItemHolder.
        bindViewHolder(((PickedViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PickedVideoAdapter(Context context, final List<VideoInfo> videos) {
        this.videos = videos;
        this.context = context;

    }

    public PickedViewHolder createItemHolder(ViewGroup parent, int viewType) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickedViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/record/videopicker/q$a;", new Object[]{this, parent, new Integer(viewType)});
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.taopai_listitem_video_picker_video_picked_thumbnails, parent, false);
        PickedViewHolder viewHolder = new PickedViewHolder(item);
        return viewHolder;
    }

    public void bindViewHolder(final PickedViewHolder holder, final int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/videopicker/q$a;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }

        VideoInfo videoInfo = videos.get(position);

        // The duration is split into whole minutes and leftover seconds, for example 65000 ms
        // gives minutes 1 and second 5, shown as " 1:05" because %2d pads the minutes to two
        // characters with a space and seconds below 10 get a leading zero; minutes above 99 print
        // in full.
        long duration = videoInfo.getDuration();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long second = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes);

        String time = String.format("%2d", minutes) + ":" + (second < 10 ? ("0" + second) : second);
        holder.nameView.setText(time);

        // A null thumbnail leaves the image view as it was.
        if (videoInfo.getThumbnails() != null) {
            holder.thumbnail.setImageBitmap(videoInfo.getThumbnails());
        }

        // A new listener is set on every bind; it reads getLayoutPosition at click time rather
        // than the bound position, so the index still matches after items have been moved.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof VideoPickerActivity) {
                    ((VideoPickerActivity) context).onItemRemoved(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // Size of the shared list.
        return videos.size();
    }

    public void moveItem(int fromPosition, int toPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(fromPosition), new Integer(toPosition)});
            return;
        }
        // Swapping is left to VideoPickerActivity.onItemMoved. Outside that activity this
        // call does nothing.
        if (context instanceof VideoPickerActivity) {
            ((VideoPickerActivity) context).onItemMoved(fromPosition, toPosition);
        }
    }

    public class PickedViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;
        public TpRoundPathImageView thumbnail;
        public ImageView checkView;
        public TextView nameView;

        public PickedViewHolder(View itemView) {
            super(itemView);
            thumbnail = (TpRoundPathImageView) itemView.findViewById(R.id.iv_thumbnail);
            checkView = (ImageView) itemView.findViewById(R.id.tp_video_choose_imageview);
            nameView = (TextView) itemView.findViewById(R.id.tv_video_name);
        }
    }
}
