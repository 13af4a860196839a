/*
 * Lists paster thumbnails in a RecyclerView and loads each one from its image URL into the
 * holder's ImageView through the shared image loader. Taps are reported through an
 * AdapterView.OnItemClickListener, with a null parent view and the adapter position passed as both
 * position and id. Callers use getPaster to turn that position back into a Paster.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.Paster;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageOptions;

public class PasterAdapter extends RecyclerView.Adapter {

    private List<Paster> pasters = new ArrayList<>();
    /**
     * One options object serves every thumbnail, so all of them use the same placeholder setting
     * and center-crop scaling.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholder(0).enableCenterCrop().build();
    private LayoutInflater inflater;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;

    public PasterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PasterAdapter(Context context, List<Paster> pasters) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later changes to it show only after the
        // RecyclerView rebinds.
        this.pasters = pasters;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The framework overrides hand off to typed methods; the cast in onBindViewHolder holds
        // because every holder comes from createStickerViewHolder.
        return createStickerViewHolder(parent, viewType);
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pissarro_bottom_sticker_item, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((StickerViewHolder)viewHolder, position);
    }

    public void bindViewHolder(StickerViewHolder holder, final int position) {
        Paster paster = pasters.get(position);
        // Every bind starts a new load into the recycled ImageView, replacing whatever the holder
        // showed before.
        PissarroSettings.getImageLoader().loadInto(paster.getImgUrl(), imageOptions, holder.imageView);
    }

    @Override
    public int getItemCount() {
        return pasters.size();
    }

    public Paster getPaster(int position) {
        return pasters.get(position);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public StickerViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.sticker_imageView);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position is read when the tap happens, not stored at bind time, so
                        // it follows any later insertions or removals.
                        itemClickListener.onItemClick(null, view, getAdapterPosition(), getAdapterPosition());
                    }
                }
            });
        }
    }
}
