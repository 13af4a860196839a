/*
 * Fills rows of a folder list from ImageFolder items using the single layout given at
 * construction: each row shows the folder name, its image count and a preview thumbnail. The
 * preview comes from the folder's first snapshot, or the second when the first is the camera
 * entry, and is loaded within a square bound taken from a dimension resource.
 */
package com.taobao.interact.publish.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.interact.publish.bean.ImageFolder;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.framework.adapter.SingleItemAdapter;
import com.taobao.interact.publish.framework.adapter.ViewHolder;

import java.util.List;

import tb.ImageLoader;

public class ImageCategoryAdapter extends SingleItemAdapter<ImageFolder> {
    public static transient volatile IpChange $ipChange;

    private int maxBitmapHeigth;
    private int maxBitmapWidth;

    /**
     * The category item dimension is truncated to int and used as both the width and height bound
     * for ImageLoader.
     */
    public ImageCategoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.maxBitmapHeigth = (int) context.getResources().getDimension(R.dimen.interact_grid_category_item_max);
        this.maxBitmapWidth = this.maxBitmapHeigth;
    }

    @Override // com.taobao.interact.publish.framework.adapter.SingleItemAdapter
    public void onBindViewHolder(ViewHolder holder, ImageFolder item, int position) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("onBindViewHolder.(Lcom/taobao/interact/publish/framework/adapter/a;Lcom/taobao/interact/publish/bean/c;I)V", new Object[]{this, holder, item, new Integer(position)});
            return;
        }
        ImageView imageView = (ImageView) holder.getView(R.id.folder_preview);
        // Resetting to the default drawable first keeps a recycled row from showing another
        // folder's preview when this folder has no images.
        imageView.setImageResource(R.drawable.interact_default_image);
        holder.setText(R.id.folder_title, item.getName());
        List<ImageSnapshot> images = item.getImages();
        // A null image list is shown as a count of 0; the count includes a camera entry when the
        // list holds one.
        if (images != null) {
            holder.setText(R.id.folder_size, images.size() + "张");
        } else {
            holder.setText(R.id.folder_size, 0 + "张");
        }
        if (images != null && !images.isEmpty()) {
            // When the list's only entry is the camera entry, that entry itself is used for the
            // preview.
            ImageSnapshot snapshot = images.get(0);
            // a leading camera entry is skipped so the folder preview shows a real image
            if (snapshot.isJumpCameraActivity() && images.size() > 1) {
                snapshot = images.get(1);
            }
            String thumbnails = snapshot.getThumbnails();
            // A null or empty thumbnail path falls back to the full image path.
            if (thumbnails == null || thumbnails.isEmpty()) {
                thumbnails = snapshot.getPath();
            }
            ImageLoader.display(thumbnails, imageView, this.maxBitmapWidth, this.maxBitmapHeigth);
        }
    }
}
