/*
 * Supplies a ViewPager with one zoomable page per MediaImage. instantiateItem builds a PhotoView
 * that fills the container, adds it, and loads the image's regular path through
 * ImageConfigManager's default provider. It returns the view itself as the page key, which
 * isViewFromObject compares by identity and destroyItem removes. The tap listener set through
 * setOnPageTapListener is attached to each page as it is created.
 */
package app.media;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.android.pissarro.photoview.PhotoView;
import com.taobao.android.pissarro.photoview.PhotoViewAttacher;

import app.core.ImageConfigManager;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    public static transient volatile IpChange $ipChange;

    private DisplayOptions2 options = new DisplayOptions2.Builder()
            .setPlaceholder(0)
            .build();
    private Context context;
    /**
     * Held by reference; getCount reads its size on each call, so changes need
     * notifyDataSetChanged before the pager sees them.
     */
    private List<MediaImage> images;
    private PhotoViewAttacher.OnViewTapListener pageTapListener;

    public PreviewPagerAdapter(Context context, List<MediaImage> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Only pages instantiated after this call get the listener; pages already built keep what they
     * had.
     */
    public void setOnPageTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/preview/view/d$e;)V", new Object[]{this, listener});
        } else {
            this.pageTapListener = listener;
        }
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? images.size() : ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? view == object : ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange ipChange = $ipChange;
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all live pages, so removing an image never leaves a stale page at its old position.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? POSITION_NONE : ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        String regularPath = images.get(position).getRegularPath();
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page must be added to the container here, as ViewPager expects instantiateItem to
        // attach the view it returns.
        container.addView(photoView);
        ImageConfigManager.getDefaultProvider().loadUrl(regularPath, options, photoView);
        // Without a listener the PhotoView keeps its default tap handling.
        if (pageTapListener != null) {
            photoView.setOnViewTapListener(pageTapListener);
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The cast holds because instantiateItem returned the PhotoView as the page object.
            container.removeView((View) object);
        } else {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
        }
    }

    // Entry point for hot patches; this class has no superclass methods to forward.
    public static Object ipc$super(PreviewPagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        // Any name ends in InstantReloadException carrying the name and its hash code.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fis"));
    }
}
