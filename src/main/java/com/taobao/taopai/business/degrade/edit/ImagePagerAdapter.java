/*
 * Pager adapter that shows one image per DegradeImageEditFragment.ImagePage. Each page carries a
 * prebuilt view. instantiateItem loads the page's image into that view's image_view, attaches the
 * view to the pager container and returns the view itself as the page key. That is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to detach it.
 * The list is held by reference, so changes to it show once the pager is told to refresh.
 */
package com.taobao.taopai.business.degrade.edit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.List;

import app.media.ImageLoader8;

public class ImagePagerAdapter extends PagerAdapter {

    public static transient volatile IpChange $ipChange;

    private Context context;
    /**
     * May be null. getCount then reports zero pages, so the pager never asks instantiateItem for
     * one.
     */
    private List<DegradeImageEditFragment.ImagePage> pages;

    public ImagePagerAdapter(Context context, List<DegradeImageEditFragment.ImagePage> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();//返回值封装成对象  取出返回值的包装类型intValue()
        } else {
            if (pages != null) {
                return pages.size();
            }
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        } else {
            // Identity works because instantiateItem hands back the page's own view as its key.
            return view == object;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});//返回值封装成对象 对象操作
        } else {
            // position lies in 0..getCount()-1, as supplied by the pager.
            DegradeImageEditFragment.ImagePage page = pages.get(position);

            View view = page.view;
            final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
            // The image is reloaded from its regular path every time the page is instantiated,
            // including when a page comes back after destroyItem.
            ImageLoader8.loadUrl(imageView, page.image.getRegularPath());

            // The page's view is reused across instantiations. destroyItem must have detached it
            // first, since a view that already has a parent cannot be added again.
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
        } else {
            container.removeView((View) object);
        }
    }

    // No superclass method is exposed to patches.
    public static Object ipc$super(ImagePagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        // No superclass method is bridged, so every name throws.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/degrade/edit/a"));
    }
}
