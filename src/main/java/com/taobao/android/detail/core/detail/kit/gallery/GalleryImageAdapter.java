package com.taobao.android.detail.core.detail.kit.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

/**
 * The gallery's pages: each is the given layout, its image view showing the picture at that
 * position.
 */
public class GalleryImageAdapter extends GalleryPagerAdapter {
    private final int layoutId;

    public GalleryImageAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public View createItemView(int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        DetailImageView imageView = (DetailImageView) view.findViewById(R.id.tao_kit_gallery_image);
        DetailImageLoader.getInstance(context).loadImage(imageView, picPaths.get(position), null, null);
        cacheView(position, view);
        return view;
    }
}
