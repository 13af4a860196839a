/*
 * Supplies a ViewPager with one zoomable full-screen page per MediaImage. Each page is a PhotoView
 * that loads the image's regular path through the shared image loader and fits it in the center.
 * The page object returned to the pager is the view itself, and that identity is what
 * isViewFromObject and destroyItem rely on.
 */
package app.core;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.android.pissarro.photoview.PhotoView;
import com.taobao.android.pissarro.photoview.PhotoViewAttacher.OnViewTapListener;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * When a handler is stored here, the methods hand their calls to it and skip their own bodies.
     * The constructor does not check it.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    private List<MediaImage> images;

    private ImageOptions options;
    private OnViewTapListener tapListener;

    /**
     * The list is held as given, not copied, so changes to it show up after notifyDataSetChanged.
     */
    public PhotoPagerAdapter(Context context, List<MediaImage> images) {
        options = new ImageOptions.Builder()
                .placeholder(0)
                .build();

        this.context = context;
        this.images = images;
    }

    /**
     * A listener set here reaches only pages created afterwards, because instantiateItem attaches
     * it at creation time.
     */
    public void setTapListener(OnViewTapListener tapListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/preview/view/d$e;)V", new Object[]{this, tapListener});
        } else {
            this.tapListener = tapListener;
        }
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        } else {
            return images.size();
        }
    }

    /**
     * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all pages
     * are destroyed and rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        } else {
            return view == object;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
        } else {
            // The object is the PhotoView returned by instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        } else {
            MediaImage image = images.get(position);
            // Pages load the regular path, while thumbnails elsewhere use getPath.
            String path = image.getRegularPath();

            PhotoView view = new PhotoView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(view);

            ImageConfigManager.getEditor()
                    .loadIntoView(path, options, view);

            // A null listener is skipped, so pages built before setTapListener keep no tap
            // handler.
            if (tapListener != null) {
                view.setOnViewTapListener(tapListener);
            }

            return view;
        }
    }

}
