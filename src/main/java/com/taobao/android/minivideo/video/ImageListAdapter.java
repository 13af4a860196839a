/*
 * Feeds a RecyclerView one image row per ThumbnailItem, loading each image from the base URL
 * followed by the item's path. RecyclerView calls onCreateViewHolder, which inflates the row
 * through newViewHolder, and then onBindViewHolder, which hands the holder to bindImageView. Call
 * setBaseUrl and setItemWidth before rows are bound, because each bind reads both fields.
 */
package com.taobao.android.minivideo.video;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.homeai.R;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
             imageView = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    private Context context;
    private List<ThumbnailItem> dataList;
    private String baseUrl;
    /**
     * -1 keeps the width from the item layout; bindImageView applies only values above zero.
     */
    private int itemWidth = -1;

    private float scale = 0;

    public void setBaseUrl(String baseUrl){
        this.baseUrl = baseUrl;
    }

    public void setItemWidth(int width){
        this.itemWidth = width;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because newViewHolder is the only source of holders this adapter returns.
        bindImageView((ImageViewHolder) holder, position);

    }


    public ImageListAdapter(Context context, List<ThumbnailItem> list){
        this.context = context;
        dataList = list;
    }

    public ImageViewHolder newViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_per_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(rootView);
        return holder;
    }

    public void bindImageView(ImageViewHolder holder, int position){

        // 宽度大于 0 时覆盖条目的布局宽度
        if(itemWidth > 0){
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = itemWidth;
            holder.imageView.setLayoutParams(params);
        }
        System.out.println("---------->dataList.size: " + dataList.size());
        holder.imageView.setImageURI(Uri.parse(baseUrl + dataList.get(position).getPath()));
    }

    public List<ThumbnailItem> getDataList(){
        return dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        if (null == dataList) {
            return 0;
        }
        return dataList.size();
    }
}
