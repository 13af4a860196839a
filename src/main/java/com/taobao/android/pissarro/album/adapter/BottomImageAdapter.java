/*
 * Shows the picked images as a RecyclerView strip and marks one of them as checked. Each image is
 * loaded through the PissarroSettings display delegate at 300x300 with a fade-in. setImages keeps
 * the caller's list object itself, so addImage and removeImage change that same list and send
 * RecyclerView a notice for the single row they touch. A tap on an image goes to the AdapterView
 * listener with a null parent view.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.core.DisplayOptions2;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.BorderImageView;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择图片列表adapter
 */
public class BottomImageAdapter extends RecyclerView.Adapter<BottomImageAdapter.ImageViewHolder> {

    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private List<MediaImage> mImages = new ArrayList<>();

    private DisplayOptions2 mOptions = new DisplayOptions2.Builder()
        .enableFadeIn()
        .setSize(300,300)
        .build();
    /**
     * -1 matches no row, since RecyclerView positions start at 0, so no image is checked until
     * setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;

    public BottomImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setImages(List<MediaImage> images){
        mImages = images;
        notifyDataSetChanged();
    }

    public void addImage(MediaImage image){
        mImages.add(image);
        notifyItemInserted(mImages.size() - 1);
    }

    public void removeImage(MediaImage image){
        // The index is read before removal because the image is no longer in the list afterwards,
        // and notifyItemRemoved needs its old row.
        int index = mImages.indexOf(image);
        mImages.remove(image);
        notifyItemRemoved(index);
    }

    public void setSelectedPosition(int position){
        mSelectedPosition = position;
        // Every row is rebound, so the row checked before is cleared along with the new one being
        // checked.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BottomImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = mInflater.inflate(R.layout.pissarro_bottom_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        MediaImage image = mImages.get(position);
        PissarroSettings.getDelegate().displayImage(image.getPath(), mOptions, holder.mImage);
        holder.mImage.setChecked(position == mSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mImages) ? 0 : mImages.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public BorderImageView mImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mImage = (BorderImageView) itemView.findViewById(R.id.bottom_image);
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        // The adapter position is passed as both position and id, and it is read
                        // at tap time so rows shifted by earlier inserts or removals report where
                        // they are now.
                        mOnItemClickListener.onItemClick(null, v, getAdapterPosition(), getAdapterPosition());
                    }
                }
            });
        }
    }
}
