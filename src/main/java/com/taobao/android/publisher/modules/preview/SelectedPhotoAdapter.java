/*
 * Lists a thumbnail for each ImageMedia, loaded from its path, and highlights every row whose path
 * equals selectedPath. A tap on a row's mask view sends the holder's adapter position to the
 * OnItemClickListener. setSelectedPath only stores the path, so the highlight changes when rows
 * are bound again, for example after the caller notifies the adapter.
 */
package com.taobao.android.publisher.modules.preview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class SelectedPhotoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ImageMedia> mediaList;
    private OnItemClickListener listener;
    private String selectedPath;

    public SelectedPhotoAdapter(Activity activity, List<ImageMedia> mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectedPhotoHolder createHolder(ViewGroup parent, int viewType) {
        return new SelectedPhotoHolder(LayoutInflater.from(activity).inflate(R.layout.layout_image_gallery_selected_photo_cell, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectedPhotoHolder) holder, position);
    }

    public void bindHolder(SelectedPhotoHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void setSelectedPath(String path) {
        this.selectedPath = path;
    }

    public class SelectedPhotoHolder extends RecyclerView.ViewHolder {

        public TUrlImageView thumbnail;
        public View selectedMask;

        public SelectedPhotoHolder(View itemView) {
            super(itemView);

            thumbnail = (TUrlImageView) itemView.findViewById(R.id.iv_thumbnail);
            selectedMask = itemView.findViewById(R.id.v_selected);
            // The click listener is set once for each holder. It reads listener and the adapter
            // position at tap time, so it stays right after the holder is bound to another row.
            selectedMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }

        public void bind(int position) {

            thumbnail.setImageUrl(mediaList.get(position).path);
            // The mask is first cleared to color 0 because holders are reused, and without this a
            // recycled row could keep an earlier highlight.
            selectedMask.setBackgroundColor(0);

            // An empty or null selectedPath leaves every row plain. If several items share the
            // selected path, each of them is highlighted.
            if (TextUtils.isEmpty(selectedPath)) {
                return;
            }

            ImageMedia sourceStr = mediaList.get(position);
            if (TextUtils.equals(selectedPath, sourceStr.path)) {
                selectedMask.setBackgroundResource(R.drawable.drawable_image_gallery_photo_selected_bg);
            }

        }

    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
