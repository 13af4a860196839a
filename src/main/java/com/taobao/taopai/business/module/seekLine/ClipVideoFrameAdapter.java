/*
 * Feeds a RecyclerView with one image cell per FrameItem. Each cell's width is frameWidth times
 * the item's scale, and the outer corners of the first and last cells are rounded through
 * CustomRoundUrlImageView. The image is the item's bitmap, or a fixed placeholder drawable for
 * TYPE_MUSIC. FrameViewHolder sets the base width when a cell is created, and every bind sets
 * width, rounding and image again, so a recycled cell keeps nothing from its previous position.
 */
package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

import java.util.List;

public class ClipVideoFrameAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference and indexed directly by position, so getItemCount always reflects the
     * list's current size.
     */
    private List<FrameItem> items;
    private float frameWidth;

    /**
     * These defaults are always overwritten by the only constructor.
     */
    private Type viewType = Type.TYPE_VIDEO;
    private Context context;
    private int placeholderRes = R.drawable.taopai_music_wave_frame;

    public enum Type{
        TYPE_MUSIC,TYPE_VIDEO
    }

    public ClipVideoFrameAdapter(List<FrameItem> items, float frameWidth, Context context,Type type,int placeholderRes) {
        this.items = items;
        this.frameWidth = frameWidth;
        this.context = context;
        viewType = type;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not used; every cell comes from the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tp_clip_frame, parent, false);
        FrameViewHolder holder = new FrameViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, because onCreateViewHolder only ever returns FrameViewHolder.
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        // Scaled width is truncated to int, e.g. frameWidth 60 and scale 0.5 give 30 pixels. Items
        // at scale 1.0 are reset to the base width.
        if (items.get(position).scale != 1.0f) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
            params.width = (int)(frameWidth * items.get(position).scale);

            Log.e("kwilson","----->" + params.width + "--->" + frameWidth);
            viewHolder.imageView.setLayoutParams(params);
        } else {
            // A recycled cell may still carry a scaled width from an earlier bind, so the base
            // width is written back here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
            params.width = (int)(frameWidth);
            viewHolder.imageView.setLayoutParams(params);
        }

        // Round only the outer corners of the first and last frame
        CustomRoundRectFeature feature = new CustomRoundRectFeature();
        // Only the first and last radius pairs are nonzero here, and the middle pairs for the last
        // cell. With a single item, position 0 is both first and last, so all four corners are
        // rounded.
        if (position == 0) {
            float radius = 15;
            float right = position == getItemCount() - 1 ? radius : 0.0f;
            // For a list of three items, position 0 gets {15,15,0,0,0,0,15,15}.
            feature.setRadii(new float[]{radius, radius, right, right, right, right, radius, radius});
            viewHolder.imageView.addRoundRectFeature(feature);

        } else if (position == getItemCount() - 1) {
            float radius = 15;
            feature.setRadii(new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f});
            viewHolder.imageView.addRoundRectFeature(feature);

        } else {
            // Middle cells get zero radius, so they are drawn unrounded.
            feature.setRadiusX(0);
            feature.setRadiusY(0);
            viewHolder.imageView.addRoundRectFeature(feature);
        }

        if (this.viewType == Type.TYPE_VIDEO) {
            viewHolder.imageView.setImageBitmap(items.get(position).bitmap);
        } else {
            // The music type ignores the item's bitmap and loads the placeholder again on each
            // bind.
            viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context,placeholderRes));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder{
        public CustomRoundUrlImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = (CustomRoundUrlImageView) itemView.findViewById(R.id.id_image);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // This base width is set once at creation; onBindViewHolder overrides it per item.
            params.width = (int)(frameWidth);
            imageView.setLayoutParams(params);
        }
    }

    public static class FrameItem{
        public Bitmap bitmap;
        /**
         * The default of 1.0 keeps a cell at exactly frameWidth.
         */
        public float scale = 1.0f;
    }
}
