/*
 * Supplies zoomable image pages to an ImageViewPager from a URL list given through setImageUrls,
 * which must be set before the pager asks for the count. Each page is an ImageTouchView that loads
 * a size-adjusted variant of its URL and saves the image from the unmodified URL on long press.
 * setPrimaryItem records the shown page on the pager and resets the zoom of the page being left,
 * while clearImageUrls drops the list.
 */
package com.taobao.homeai.browser.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.taobao.windvane.util.m;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageUrls;
    private ImageStrategyConfig imageConfig = ImageStrategyConfig.a("windvane", 98)
            .a();

    public ImagePagerAdapter(Context context){
        // The application context is kept and is also the context passed to the save helper on
        // long press.
        this.context = context.getApplicationContext();
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==(View)o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageTouchView imageView = new ImageTouchView(context);
        // MATRIX scaling leaves the drawing transform to ImageTouchView, which caps zoom at 5x.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setMaxZoom(5f);

        final String imageUrl = imageUrls.get(position);
        // The displayed URL is decided for a 2000 by 2000 bound under imageConfig, while the long
        // press below still saves from imageUrl.
        String realImgUrl = ImageStrategyDecider.decideUrl(imageUrl,2000,2000,imageConfig);
        com.taobao.phenix.intf.b.g().a(realImgUrl).into(imageView);

        ((ImageViewPager)container).addView(imageView, 0);

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean enable = false;
                // The long press is consumed only when a save was started; an empty URL is logged
                // and the event passes on.
                if (!TextUtils.isEmpty(imageUrl) && context!=null){
                    ImageSaveHelper.getInstance().saveImage(imageUrl, context, view);
                    enable = true;
                }else {
                    m.e("ImageListView","save image param error");
                }

                return enable;
            }
        });

        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        super.setPrimaryItem(container, position, object);

        final ImageViewPager vp = ((ImageViewPager)container);
        final ImageTouchView currentView = vp.getCurrentView();
        ImageTouchView newView = ((ImageTouchView)object);

        // The pager calls this repeatedly for the same page, so the zoom is reset only when the
        // shown page actually changes, and a page returned to later starts unzoomed.
        if (currentView != newView) {
            if (currentView != null) {
                currentView.resetScale();
            }
            vp.setCurrentView(newView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed views are not reused; instantiateItem builds a fresh view and reloads the image.
        container.removeView((View)object);
    }

    public void clearImageUrls() {
        imageUrls = null;
    }
}
