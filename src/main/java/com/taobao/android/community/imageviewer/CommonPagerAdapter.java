/*
 * Pages a list of media items for a pager, placing up to two extra views, a last view and then a
 * loading view, after the media pages. Each media page is a PageViewItemLayout built in
 * createPageView with the adapter's listeners and label flag, and it shares the pageTypes and
 * pageStates maps with every other page. setImgOptions and setCurrentIndex store a source
 * rectangle (startX, startY, startW, startH). The first time the page at animatedPosition is
 * created, animateOnPreDraw and playEnterAnimation use that rectangle to scale and slide the page
 * in from it. Most methods first check the static $ipChange and, when it holds a value, hand the
 * call to it instead of running their own body.
 */
package com.taobao.android.community.imageviewer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.ImgOptionEntity;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.community.imageviewer.view.PageViewItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * a pager adapter
 */

public class CommonPagerAdapter extends PagerAdapter {
    /**
     * Patch hook read at the start of most methods; while it is null or not an IpChange, each
     * method runs its own body.
     */
    public transient static volatile IpChange $ipChange;

    private List<MediaModel> mediaList;
    private Context context;
    /**
     * Starts at -1 so that the first setPrimaryItem call always counts as a change, since no real
     * position is negative.
     */
    private int primaryPosition = -1;
    private View primaryView;
    /**
     * Optional trailing pages: when set, each adds one to the page count and is placed after the
     * last media page by instantiateItem.
     */
    private View loadingView;
    private View lastView;
    private boolean showLabel = false;
    private boolean firstLoad = true;
    private boolean enabled = true;
    private View.OnClickListener itemClickListener; //the click listener
    private String tag; //a tag

    public enum PageType {
        /**
         * The type string is matched without regard to case against MediaModel.getType() in
         * createPageView; only VIDEO is checked there, so any other type, null included, takes the
         * picture branch.
         */
        PIC("pic"), VIDEO("video"); //item type

        public static transient volatile IpChange $ipChange;
        private String type;

        PageType(String type) {
            this.type = type;
        }

        public static Object ipc$super(PageType pageType, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/android/community/imageviewer/CommonPagerAdapter$PageType"));
        }
    }

    /**
     * Both maps are passed by reference to every PageViewItemLayout, so all pages read and write
     * the same per-position entries.
     */
    private HashMap<Integer, String> pageTypes = new HashMap<>();
    private HashMap<Integer, Boolean> pageStates = new HashMap<>();
    /**
     * startX/startY/startW/startH hold the source rectangle the enter animation starts from;
     * animatedPosition is the page that plays it and defaults to 0 until setImgOptions sets it.
     */
    private int startY, startW, startH, startX, animatedPosition, translationX, translationY, currentPosition;
    private float scaleX, scaleY;
    /**
     * animateOnDraw is cleared by the enter animation's end action, so the animation plays at most
     * once per adapter even when the page is rebuilt.
     */
    private boolean hasImgOptions = false, animateOnDraw = true;

    private ArrayList<ImgOptionEntity> imgOptions = new ArrayList<>();
    private PageViewItemLayout.TranslationListener translationListener;
    private ScaleGestureDetector.OnScaleGestureListener scaleGestureListener;
    private GestureDetector.SimpleOnGestureListener simpleGestureListener;

    public CommonPagerAdapter(Context context, List<MediaModel> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    /**
     * set whether the created items show their label
     *
     * @param show true or false
     */
    public void setShowLabel(boolean show) {
        // While a patch is installed, the call goes to ipc$dispatch with a signature key and the
        // arguments, and the body below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(show)});
            return;
        }

        // Read only when a page is created, so already built pages keep their old label setting
        // until they are rebuilt.
        this.showLabel = show;
    }

    /**
     * set the translation listener
     *
     * @param listener
     */
    public void setTranslationListener(PageViewItemLayout.TranslationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout$a;)V", new Object[]{this, listener});
            return;
        }

        // Passed to each new page and also called on every frame of the background animation in
        // playEnterAnimation.
        this.translationListener = listener;
    }

    /**
     * set the pinch listener for pictures
     *
     * @param listener
     */
    public void setScaleGestureListener(ScaleGestureDetector.OnScaleGestureListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/ScaleGestureDetector$OnScaleGestureListener;)V", new Object[]{this, listener});
            return;
        }

        this.scaleGestureListener = listener;
    }

    /**
     * set the simple gesture listener
     *
     * @param listener
     */
    public void setSimpleGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/GestureDetector$SimpleOnGestureListener;)V", new Object[]{this, listener});
            return;
        }

        this.simpleGestureListener = listener;
    }

    /**
     * set the enabled flag
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }

        this.enabled = enabled;
    }

    /**
     * reload with new data
     *
     * @param mediaList list
     */
    public void setMediaList(List<MediaModel> mediaList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, mediaList});
            return;
        }

        this.mediaList = mediaList;
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every live page with the new list.
        this.notifyDataSetChanged();
    }

    /**
     * reload with new data
     *
     * @param mediaList list
     * @param tag       tag
     */
    public void setMediaListWithTag(List<MediaModel> mediaList, String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)V", new Object[]{this, mediaList, tag});
            return;
        }

        this.mediaList = mediaList;
        // The tag is stored only; no code here reads it.
        this.tag = tag;
        this.notifyDataSetChanged();
    }

    /**
     * set the click listener
     *
     * @param listener
     */
    public void setItemClickListener(View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            return;
        }

        this.itemClickListener = listener;
    }

    /**
     * get this pager's item's number
     *
     * @return
     */
    public int getPageCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        // The count is the number of media items plus one for each trailing view that is set. For
        // example, 5 items with both views set give 7, with one view give 6, and with neither give
        // 5. A null list gives 0 whatever views are set.
        if (mediaList != null) {
            if (lastView != null && loadingView != null) {
                return mediaList.size() + 2;
            } else if (lastView == null && loadingView == null) {
                return mediaList.size();
            } else {
                return mediaList.size() + 1;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return getPageCount();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }

        super.setPrimaryItem(container, position, object);
        // Work is done only when the position or the page object changes, because the pager calls
        // this repeatedly for the same page.
        if (primaryPosition != position || primaryView != object) {
            primaryPosition = position;
            primaryView = (View) object;
            // Tells the page its own index so it can compare itself with the current one; trailing
            // views are not PageViewItemLayouts and are skipped.
            if (primaryView instanceof PageViewItemLayout) {
                ((PageViewItemLayout) primaryView).setCurrentItem(primaryPosition);
            }
            firstLoad = false;
        }
    }

    public boolean hasLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }

        return loadingView != null;
    }

    public boolean hasLastView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }

        return lastView != null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }

        // The first slot after the media pages shows the last view if one is set, otherwise the
        // loading view. The second slot exists only when both are set and then holds the loading
        // view, so the loading view is always the final page.
        if (position == mediaList.size()) {
            if (lastView != null) {
                // The string tags let later code tell these two views apart from media pages by
                // their tag.
                lastView.setTag("LAST_VIEW");
                container.addView(lastView);
                return lastView;
            } else if (loadingView != null) {
                loadingView.setTag("LOADING_VIEW");
                container.addView(loadingView);
                return loadingView;
            }
        } else if (position == mediaList.size() + 1) {
            if (loadingView != null && lastView != null) {
                loadingView.setTag("LOADING_VIEW");
                container.addView(loadingView);
                return loadingView;
            }
        }

        // Every other position is treated as an index into mediaList.
        return createPageView(container, position);
    }

    @NonNull
    private Object createPageView(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }

        View loadingStatus;
        // A null entry yields a null page object, which is returned without being added to the
        // container.
        MediaModel media = mediaList.get(position);
        if (media != null) {
            String type = media.getType();
            if (PageType.VIDEO.type.equalsIgnoreCase(type)) {
                PageViewItemLayout layout = new PageViewItemLayout(context);
                // getCount() here includes any trailing views, so the layout sees the full page
                // count and not just the media count.
                layout.setData(media, primaryPosition, position, getCount(), type, pageTypes, pageStates);
                layout.setShowLabel(showLabel);
                // initView runs after setData and setShowLabel so the view is built with the data
                // and label flag already in place; the listeners are attached afterwards.
                layout.initView();
                layout.setTranslationListener(translationListener);
                layout.setOnItemClickListener(itemClickListener);
                layout.setScaleGestureListener(scaleGestureListener);
                layout.setSimpleOnGestureListener(simpleGestureListener);
                loadingStatus = layout.getView();
                container.addView(loadingStatus);
                // Only the page the viewer was opened on gets the enter animation, and only while
                // animateOnDraw is still true.
                if (position == animatedPosition) {
                    animateOnPreDraw(layout, loadingStatus);
                }
            } else {
                // Picture pages are built the same way as video pages; only the order in which two
                // listeners are attached differs.
                PageViewItemLayout layout = new PageViewItemLayout(context);
                layout.setData(media, primaryPosition, position, getCount(), type, pageTypes, pageStates);
                layout.setShowLabel(showLabel);
                layout.initView();
                layout.setOnItemClickListener(itemClickListener);
                layout.setTranslationListener(translationListener);
                layout.setScaleGestureListener(scaleGestureListener);
                layout.setSimpleOnGestureListener(simpleGestureListener);
                loadingStatus = layout.getView();
                container.addView(loadingStatus);
                if (position == animatedPosition) {
                    animateOnPreDraw(layout, loadingStatus);
                }
            }
        } else {
            loadingStatus = null;
        }
        return loadingStatus;
    }

    private void animateOnPreDraw(final PageViewItemLayout layout, final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout;Landroid/view/View;)V", new Object[]{this, layout, view});
            return;
        }

        // Once the enter animation has finished, later pages at animatedPosition are shown at once
        // without animating.
        if (!animateOnDraw) {
            return;
        }
        final int[] location = new int[2];
        // The start transform needs the page's laid-out bounds, which are only known just before
        // its first draw, so the work waits for a pre-draw callback.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public transient volatile IpChange $ipChange;

            public boolean onPreDraw() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return ((Boolean) ipChange2.ipc$dispatch("onPreDraw.()Z", new Object[]{this})).booleanValue();
                }

                // The listener removes itself first so that the transform is computed and the
                // animation started only once, not on every frame.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                view.getLocationOnScreen(location);
                String startInfo = "startX: " + startX + " startY: " + startY + " startW: " + startW + " startH: " + startH;
                String boundsInfo = "getRight: " + view.getRight() + " getLeft: " + view.getLeft() + " getTop: " + view.getTop() + " getBottom: " + view.getBottom();
                String sizeInfo = "getWidth: " + view.getWidth() + " getHeight: " + view.getHeight();
                // start from the thumbnail's block: offset of its center and its size relative to the page
                translationX = (int) (startX + startW / 2.0 - (view.getRight() - view.getLeft()) / 2);
                // translationY measures from the page's vertical centre. For example, startY 300
                // and startH 200 with top 0 and bottom 1920 give 300 + 100 - 960 = -560.
                translationY = (int) (startY + startH / 2.0 - (view.getTop() + view.getBottom()) / 2);
                // The width scale shrinks the page to the thumbnail's width; 200 / 1080 is about
                // 0.185.
                scaleX = (float) startW / view.getWidth();
                // The height scale uses the image height reported by the layout when it is
                // non-zero and the whole view height otherwise. For example, startH 200 with an
                // image height of 600 gives about 0.333.
                scaleY = startH / (layout.getImgHeight() == 0.0F ? view.getHeight() : layout.getImgHeight());
                playEnterAnimation(view, new Runnable() {
                    public transient volatile IpChange $ipChange;


                    public void run() {
                        IpChange ipChange22 = $ipChange;
                        if (ipChange22 instanceof IpChange) {
                            ipChange22.ipc$dispatch("run.()V", new Object[]{this});
                        } else
                            animateOnDraw = false;
                    }
                });
                // Returning true lets this frame draw, already carrying the start transform set by
                // playEnterAnimation.
                return true;
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }

        // The pager only ever receives views from instantiateItem, so the object can be removed
        // directly as a View.
        container.removeView((View) object);
    }

    public void setLoadingView(View loadingView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, loadingView});
            return;
        }

        this.loadingView = loadingView;
        // As with setMediaList, a rebuild is needed because the page count and the trailing slots
        // change.
        notifyDataSetChanged();

    }

    public void setLastView(View lastView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;)V", new Object[]{this, lastView});
            return;
        }

        this.lastView = lastView;
        notifyDataSetChanged();

    }

    /**
     * get whether the primary item is zoomed up
     *
     * @return
     */
    public boolean isZoomedUp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }

        // Trailing views and a null primary page count as not zoomed.
        if (primaryView instanceof PageViewItemLayout) {
            return ((PageViewItemLayout) primaryView).isZoomUp();
        }
        return false;
    }

    /**
     * get Primary PageViewItemLayout
     *
     * @return
     */
    public PageViewItemLayout getPrimaryLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PageViewItemLayout) ipChange.ipc$dispatch("e.()Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout;", new Object[]{this});
        }

        if (primaryView instanceof PageViewItemLayout) {
            return ((PageViewItemLayout) primaryView);
        }
        return null;
    }

    /**
     * set the source image options and the position to animate from
     *
     * @param hasImgOptions
     * @param imgOptions
     * @param pos
     */
    public void setImgOptions(boolean hasImgOptions, final ArrayList<ImgOptionEntity> imgOptions, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLjava/util/ArrayList;I)V", new Object[]{this, new Boolean(hasImgOptions), imgOptions, new Integer(pos)});
            return;
        }

        this.hasImgOptions = hasImgOptions;
        // The list is stored as given, so later changes made by the caller show through in
        // setCurrentIndex and playEnterAnimation.
        this.imgOptions = imgOptions;
        animatedPosition = pos;
        // pos is not checked against the list size; an out-of-range index throws, the exception is
        // printed, and the previous start rectangle is kept.
        try {
            if (imgOptions != null && !imgOptions.isEmpty()) {
                final ImgOptionEntity loc = imgOptions.get(pos);
                startY = loc.getTop();
                startX = loc.getLeft();
                startW = loc.getWidth();
                startH = loc.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set the options' index
     *
     * @param index
     */
    public void setCurrentIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
            return;
        }

        currentPosition = index;
        // Unlike setImgOptions this checks the index first, so an index outside the list only
        // updates currentPosition and leaves the rectangle as it was.
        if (imgOptions != null && !imgOptions.isEmpty() && index < imgOptions.size()) {
            final ImgOptionEntity loc = imgOptions.get(index);
            startY = loc.getTop();
            startX = loc.getLeft();
            startW = loc.getWidth();
            startH = loc.getHeight();
        }
    }

    /**
     * play the enter animation to enter, Animate the pics to their original positions
     */
    private void playEnterAnimation(View view, Runnable renderer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/Runnable;)V", new Object[]{this, view, renderer});
            return;
        }

        // Without source options there is no rectangle to grow from, so the page keeps its normal
        // transform and the end action never runs, which also leaves animateOnDraw true.
        if (imgOptions == null || imgOptions.size() == 0) {
            return;
        }
        // View scale, translation, pivot and animate() need API level 11; on older levels nothing
        // is animated.
        if (Build.VERSION.SDK_INT >= 11) {
            // The pivot is set to the view centre so that scaling stays centred and the
            // translation alone places the page over the thumbnail.
            view.setPivotX((view.getRight() - view.getLeft()) / 2);
            view.setPivotY((view.getBottom() - view.getTop()) / 2);
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.setTranslationX(translationX);
            view.setTranslationY(translationY);
            final LinearInterpolator interpolator = new LinearInterpolator();
            // ViewPropertyAnimator starts on its own on the next frame. Over 150 ms it returns
            // scale to 1 and translation to 0, then runs renderer, which clears animateOnDraw.
            view.animate().setDuration(150).scaleX(1f).scaleY(1f).translationX(0).translationY(0)
                    .setInterpolator(interpolator).withEndAction(renderer);
            // Runs for the same 150 ms as the page animation, reporting integer progress up to
            // 100.
            final ValueAnimator bgAnim = ValueAnimator.ofInt(100);
            bgAnim.setDuration(150);
            bgAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    IpChange ipChange22 = $ipChange;
                    if (ipChange22 instanceof IpChange) {
                        ipChange22.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                        return;
                    }

                    // The animated value is cast to int and then converted to float, so the
                    // progress the listener sees moves in steps of 0.01 between 0 and 1.
                    final float value = (int) animation.getAnimatedValue();
                    translationListener.onTranslate((float) (value / 100.0), 0);
                }
            });
            bgAnim.start();
        }
    }

    /**
     * get the options locations
     *
     * @return
     */
    public int getOptionTop() {
        // Returns the current source rectangle, as last set by setImgOptions or setCurrentIndex,
        // or 0 if neither has set it.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        } else {
            return startY;
        }
    }

    public int getOptionLeft() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        } else {
            return startX;
        }
    }

    public int getOptionWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        } else {
            return startW;
        }
    }

    public int getOptionHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("i.()I", new Object[]{this})).intValue();
        } else {
            return startH;
        }
    }

    /**
     * get the translation listener
     *
     * @return
     */
    public PageViewItemLayout.TranslationListener getTranslationListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PageViewItemLayout.TranslationListener) ipChange.ipc$dispatch("j.()Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout$a;", new Object[]{this});
        }

        return translationListener;
    }

    // routes super calls of patched code; only setPrimaryItem is supported
    public static Object ipc$super(CommonPagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != -2093417530) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/community/imageviewer/CommonPagerAdapter"));
        }
        // The arguments arrive as an Object array, so each one is cast back to the type of
        // setPrimaryItem's parameters.
        adapter.super$setPrimaryItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
        }

        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all live
        // pages, so changes to the list or to the trailing views always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        }

        // Pages are their own keys, since instantiateItem returns the view it added.
        return view == object;
    }

    /**
     * Gives the static ipc$super a way to reach PagerAdapter.setPrimaryItem, which it could not
     * call through super on an instance.
     */
    private void super$setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
