/*
 * Builds the pages of a horizontally paged photo gallery: each page is a rounded image box with a
 * label layer on top and, when there are several pages, a "n/total" badge. The host supplies the
 * page list, the container size and the listeners first; the pager then calls instantiateItem,
 * which builds the view tree through createPageLayout, loads the image, and places labels through
 * bindLabels only once the load succeeds or fails. Built pages are kept in pageViews by position,
 * and the page the pager reports as primary is kept in currentView for hideLabels. Single taps go
 * to the item click listener, and double taps go to the external gesture listener.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.widgets.RoundRectViewGroup;
import com.taobao.homeai.view.widgets.TPImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tb.ImageLoadFailEvent;
import tb.ImageEvent;
import tb.ImageSuccessEvent;
import app.media.ResultListener;
import app.media.StateHub;

/**
 * PagerAdapter whose page keys are the page views themselves; every public and private method
 * first checks the static $ipChange hook.
 */
public class PhotoGalleryAdapter extends PagerAdapter {

    /**
     * When this static hook is non-null, each method and listener here passes its signature string
     * and arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 淡入动画时长
     */
    public static final int FADE_DURATION = 400;

    public static final String PARAM_SHARE_URL = "shareUrl";

    /**
     * 该adapter引用的组件option
     */
    private JSONObject paramsJson;

    /**
     * 标签的tag
     */
    private final String labelVisibleTag = "labelVisible";

    private final Drawable placeholder =
            new ColorDrawable(com.taobao.homeai.foundation.utils.ColorUtils2.parseColor("#DEF2F2F2", 0));

    public JSONArray dataArray;

    /**
     * Pager width in pixels; createPageLayout and bindLabels read it when a page is built or its
     * image finishes loading, so it must be set before the pager creates pages.
     */
    private int containerWidth;

    /**
     * Pager height in pixels, read at the same points as containerWidth.
     */
    private int containerHeight;

    /**
     * 已创建的页面view，按位置索引
     */
    private SparseArray<View> pageViews = new SparseArray<>();

    /**
     * 数据源
     */
    private List<ImageLabelData> pages = new ArrayList<>();

    private String scene;

    private String bizType;

    /**
     * Written by setCurrentPage together with trackPage.
     */
    public boolean enabled = true;

    /**
     * Passed on to ItemClickListener.onItemClick on each confirmed single tap.
     */
    public String trackPage;

    private GalleryListener galleryListener;

    private int currentIndex;

    private boolean fadeIn;

    /**
     * Only affects page 0, which gets a shared-element transition name in instantiateItem.
     */
    private boolean transitionEnabled;

    /**
     * Receives only the double taps on a page; single taps go to clickListener.
     */
    private SimpleOnGestureListener gestureListener;

    /**
     * 当前页面的容器view
     */
    private View currentView;

    private String defaultColor;

    /**
     * Called on a confirmed single tap unless it comes within 800 ms of the last one handled.
     */
    private ItemClickListener clickListener;

    public PhotoGalleryAdapter(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setTransitionEnabled(boolean transitionEnabled) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Z)V",new Object[]{this,new Boolean(transitionEnabled)});
            return;
        }
        this.transitionEnabled = transitionEnabled;
    }

    /**
     * Returns the live map, not a copy, so changes by the caller also change what setCurrentPage
     * and destroyItem see.
     */
    public SparseArray<View> getPageViews() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (SparseArray)ipChange.ipc$dispatch("a.()Landroid/util/SparseArray;",new Object[]{this});
        }
        return pageViews;
    }

    public void setGestureListener(SimpleOnGestureListener gestureListener) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/view/GestureDetector$SimpleOnGestureListener;)V",new Object[]{this,gestureListener});
            return;
        }
        this.gestureListener = gestureListener;
    }

    public void setFadeIn(boolean fadeIn) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b.(Z)V",new Object[]{this,new Boolean(fadeIn)});
            return;
        }
        this.fadeIn = fadeIn;
    }

    /**
     * 设置数据源
     */
    public void setPages(List<ImageLabelData> pages) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V",new Object[]{this,pages});
            return;
        }
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen; a null argument leaves the gallery empty. The pager is not notified here.
        this.pages.clear();

        if (pages != null) {
            this.pages.addAll(pages);
        }
    }

    public List<ImageLabelData> getPages() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (List)ipChange.ipc$dispatch("b.()Ljava/util/List;",new Object[]{this});
        }
        return pages;
    }

    /**
     * 设置当前页
     */
    public void setCurrentPage(String trackPage, boolean enabled) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V",new Object[]{this,trackPage,new Boolean(enabled)});
            return;
        }
        try {
            this.enabled = enabled;
            this.trackPage = trackPage;
            // Only the view stored under key 0 is updated, because labels on the first page become
            // visible through this call while other pages keep the INVISIBLE state
            // createPageLayout gives them.
            if(this.pageViews != null && this.pageViews.size() > 0){
                View view = this.pageViews.get(0);
                ImageLabelData item = this.pages.get(0);
                View labelContainer = view.findViewById(R.id.label_container);
                // Shows the label layer only when the first item has at least one label; otherwise
                // GONE also frees its space.
                if(item.labels != null && !item.labels.isEmpty()){
                    labelContainer.setVisibility(View.VISIBLE);
                } else {
                    labelContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setContainerWidth(int containerWidth) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(containerWidth)});
            return;
        }
        this.containerWidth = containerWidth;
    }

    public void setContainerHeight(int containerHeight) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b.(I)V",new Object[]{this,new Integer(containerHeight)});
            return;
        }
        this.containerHeight = containerHeight;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I",new Object[]{this})).intValue();
        }
        // The page count is the size of the copied list, so it changes only after setPages and a
        // pager refresh.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view,Object object){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",new Object[]{this,view,object})).booleanValue();
        }

        // Correct because instantiateItem returns the page layout itself as the page key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I",new Object[]{this,object})).intValue();
        }

        // Reporting every page as gone makes the pager destroy and rebuild all pages on each
        // data-set change, so badges, margins and labels are rebuilt from the current list and
        // container size.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container,final int position){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;",new Object[]{this,container,new Integer(position)});
        }
        // Throws if position is outside the current list; the pager asks only for positions below
        // getCount.
        final ImageLabelData item = pages.get(position);

        final FrameLayout layout = createPageLayout(container,container.getContext(),item,position);
        final TPImageView imageView = (TPImageView) layout.findViewById(R.id.tiv_image);
        imageView.setScaleType(ScaleType.CENTER_CROP);
        imageView.setUseXL(true);
        imageView.setEnableLayoutOptimize(true);
        imageView.setAutoRelease(false);
        imageView.setWhenNullClearImg(false);
        // The item's mainColor fills the box while the image loads; an empty value or one that
        // fails to parse falls back to the fixed default color string.
        if (!TextUtils.isEmpty(item.mainColor)) {
            try {
                imageView.setBackgroundColor(com.taobao.homeai.foundation.utils.ColorUtils2.parseColor(item.mainColor, 0));
            } catch (Throwable e) {
                imageView.setBackgroundColor(com.taobao.homeai.foundation.utils.ColorUtils2.parseColor("#DEF2F2F2", 0));
            }
        } else {
            imageView.setBackgroundColor(com.taobao.homeai.foundation.utils.ColorUtils2.parseColor("#DEF2F2F2", 0));
        }
        imageView.setHideWatermark(false);
        // Only the first page gets the transition name, and only on API 21 and up, where
        // setTransitionName exists.
        if (position == 0) {
            if (transitionEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    layout.findViewById(R.id.tiv_container).setTransitionName("content_feeds_image");
                }
            }
        }
        // Labels are bound only after the image load reports back, so the layout size and
        // container dimensions are settled by then.
        imageView.succListener(new ResultListener<ImageEvent>() {
            @Override
            public boolean onHappen(ImageEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, event})).booleanValue();
                }
                return onSuccess((ImageSuccessEvent) event);
            }

            public boolean onSuccess(ImageSuccessEvent imageSuccessEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, imageSuccessEvent})).booleanValue();
                }
                // The same state key is set on success, on failure and by the delayed runnable
                // below, so it is set even when neither listener fires.
                StateHub.getInstance().putDefaultState("galleryAdapter", (Object) "true");
                bindLabels(layout,item,position);
                // Returning false leaves the event to any other handlers.
                return false;
            }
        });
        // A failed load still binds labels, so labels appear over the placeholder color as well.
        imageView.failListener(new ResultListener<ImageEvent>() {
            @Override
            public boolean onHappen(ImageEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, event})).booleanValue();
                }
                return onFailure((ImageLoadFailEvent) event);
            }

            public boolean onFailure(ImageLoadFailEvent errorEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/elt;)Z", new Object[]{this, errorEvent})).booleanValue();
                }
                StateHub.getInstance().putDefaultState("galleryAdapter", (Object) "true");
                bindLabels(layout,item,position);
                return false;
            }
        });
        // Sets the state 200 ms after the page is built, whatever the load result.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                StateHub.getInstance().putDefaultState("galleryAdapter", (Object) "true");
            }
        }, 200);
        imageView.setFadeIn(fadeIn);
        String relToProcess;
        // Uses originImageUrl when present and otherwise imageUrl; the chosen URL also becomes the
        // layout tag.
        if (TextUtils.isEmpty(item.originImageUrl)) {
            relToProcess = item.imageUrl;
        } else {
            relToProcess = item.originImageUrl;
        }
        // The item's own pixel size is passed with a fixed 1125 by 1125 view size before the URL
        // is set, so both are in place when loading starts.
        imageView.setImageSize(item.width, item.height);
        imageView.setImageViewSize(1125, 1125);
        imageView.setImageUrl(relToProcess);

        // Each page gets its own detector; lastTapTime is therefore kept per page, not across the
        // gallery.
        final GestureDetector detector = new GestureDetector(container.getContext(),new SimpleOnGestureListener() {
            /**
             上一次单击的时间
             */
            private long lastTapTime = 0;

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    return ((Boolean)ipChange.ipc$dispatch("onSingleTapConfirmed.(Landroid/view/MotionEvent;)Z",new Object[]{this,e})).booleanValue();
                }
                // Drops a confirmed single tap that comes 800 ms or less after the last one
                // handled, so repeated taps do not open the target twice.
                if(System.currentTimeMillis() - lastTapTime <= 800){
                    return false;
                }
                lastTapTime = System.currentTimeMillis();
                try {

                    if(clickListener != null){
                        // Reads pages.get(position) at tap time, so the list must still hold that
                        // position; any throwable from the lookup or the listener is printed.
                        clickListener.onItemClick(position,paramsJson,pages.get(position),pages,trackPage,scene,bizType);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    return ((Boolean)ipChange.ipc$dispatch("onDoubleTap.(Landroid/view/MotionEvent;)Z",new Object[]{this,e})).booleanValue();
                }
                // Double taps are only passed on; the adapter itself does nothing with them.
                if(gestureListener != null){
                    gestureListener.onDoubleTap(e);
                }
                return false;
            }
        });
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    return ((Boolean)ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",new Object[]{this,v,event})).booleanValue();
                }
                // Returning true claims every touch sequence on the page, so the detector sees the
                // full stream it needs to tell single taps from double taps.
                detector.onTouchEvent(event);
                return true;
            }
        });
        container.addView(layout);

        // Saved by position so setCurrentPage can reach page 0 later; destroyItem removes the
        // entry.
        pageViews.put(position, layout);
        layout.setTag(relToProcess);

        return layout;
    }

    /**
     * Maps each label's relative posX/posY onto pixel positions inside the label layer and hands
     * the copies to the LabelContainer; any throwable is printed and the page is left without
     * labels.
     */
    private void bindLabels(ViewGroup layout,ImageLabelData item,int position){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;Lcom/taobao/android/cmykit/componentNew/u;I)V",new Object[]{this,layout,item,new Integer(position)});
            return;
        }
        try {
            int containerWidth = this.containerWidth;
            int containerHeight = this.containerHeight;
            final LabelContainer labelContainer = (LabelContainer) layout.findViewById(R.id.label_container);
            // The 32 dp taken from each side matches the 16 dp left and right margins of page 0,
            // so these are page 0's box size.
            int labelContainerWidth = containerWidth - com.taobao.homeai.foundation.utils.DensityUtils.dp2px(32);
            int labelContainerHeight = containerHeight - com.taobao.homeai.foundation.utils.DensityUtils.dp2px(32);
            // A container too small, or not sized yet, leaves the page without labels.
            if(labelContainerWidth > 0 && labelContainerHeight > 0){
                if(item.labels != null && !item.labels.isEmpty()){
                    int imageWidth = item.width;
                    int imageHeight = item.height;
                    ArrayList<LabelData> dataList = new ArrayList<>();
                    // Float division, so a zero height gives an infinite ratio rather than an
                    // exception.
                    float imageRatio = (float)imageWidth/(float)imageHeight;
                    float labelContainerRatio = (float)(labelContainerWidth)/(float)(labelContainerHeight);
                    int offsetX = 0;
                    int offsetY = 0;
                    int labelImageWidth = 0;
                    int labelImageHeight = 0;
                    // Page 0 fills its box with a center-cropped image, so the full image is
                    // larger than the box on one axis and overflows it equally on both sides.
                    if(position == 0){
                        // Worked example, if dp2px(32) gives 96: a 1000x1200 pager gives a
                        // 904x1104 box, ratio about 0.82; a 1200x800 image, ratio 1.5, is wider,
                        // so its scaled width is 1104*1.5 = 1656 and offsetX = (904-1656)/2 =
                        // -376; posX 0.5 then maps to 828-376 = 452, the box center.
                        if(imageRatio > labelContainerRatio){
                            labelImageWidth = (int)((float)labelContainerHeight * imageRatio);
                            offsetX = (labelContainerWidth - labelImageWidth)/2;
                        } else {
                            // A taller image fills the width instead; its scaled height overflows,
                            // and offsetY is negative by half the overflow.
                            labelImageHeight = (int)((float)labelContainerWidth/imageRatio);
                            offsetY = (labelContainerHeight - labelImageHeight)/2;
                        }
                    } else {
                        // Other pages are inset to the image's own aspect, so the label layer is
                        // the inset image box itself and labels span that box with no offset.
                        FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) layout.findViewById(R.id.tiv_container).getLayoutParams();
                        // These margins come from createPageLayout, so the label box equals the
                        // image box and a non-zero labelImageHeight selects the y branch below
                        // with offsetY still 0.
                        labelContainerWidth = containerWidth - boxParams.leftMargin - boxParams.rightMargin;
                        labelImageHeight = containerHeight - boxParams.topMargin - boxParams.bottomMargin;
                    }
                    // Labels are display-only here: they can be neither dragged nor rotated.
                    labelContainer.enableMove(false);
                    labelContainer.enableRotate(false);

                    for (LabelData labelData : item.labels) {
                        LabelData data = new LabelData();
                        // A non-zero labelImageHeight marks the case where the height axis is
                        // scaled; otherwise the width axis is scaled with offsetX, and the other
                        // axis spans the box directly.
                        if(labelImageHeight > 0){
                            data.y = (int)(labelData.posY * labelImageHeight + offsetY);
                            data.x = (int)(labelData.posX * labelContainerWidth);
                        } else {
                            data.x = (int)(labelData.posX * labelImageWidth + offsetX);
                            data.y = (int)(labelData.posY * labelContainerHeight);
                        }
                        // Builds a new LabelData for each label instead of passing the originals,
                        // so the item's relative positions are left unchanged for later rebinding.
                        data.content = labelData.content;
                        data.direction = labelData.direction;
                        data.id = labelData.id;
                        data.tagId = labelData.tagId;
                        data.iconUrl = labelData.iconUrl;
                        data.extra = labelData.extra;
                        dataList.add(data);
                    }
                    // Replaces any labels from an earlier bind of this page, since the layout is
                    // rebuilt whenever the pager recreates it.
                    labelContainer.setMarkList(dataList);
                    labelContainer.setLabelEventListener(new LabelEventListener() {
                        @Override
                        public void onLabelAdded(View view, LabelData labelData) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/android/label/LabelData;)V",new Object[]{this,view,labelData});
                                return;
                            }
                        }

                        @Override
                        public void onLabelMoveStart(LabelData labelData, float v, float v1) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("a.(Lcom/taobao/android/label/LabelData;FF)V",new Object[]{this,labelData,new Float(v),new Float(v1)});
                                return;
                            }
                        }

                        @Override
                        public void onLabelDelete(LabelData labelData) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("b.(Lcom/taobao/android/label/LabelData;)V",new Object[]{this,labelData});
                                return;
                            }
                        }

                        @Override
                        public boolean onLabelClick(LabelData labelData) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                return ((Boolean)ipChange.ipc$dispatch("a.(Lcom/taobao/android/label/LabelData;)Z",new Object[]{this,labelData})).booleanValue();
                            }
                            // Labels without extra data or without a targetUrl do nothing on tap
                            // but still report the click as handled.
                            if(labelData.extra != null && labelData.extra.get("targetUrl") != null){
                                Nav.from(labelContainer.getContext()).toUri((String)labelData.extra.get("targetUrl"));
                                try {
                                    // Tracking needs utParams and clickParams.likeParam.pageName
                                    // in paramsJson; a missing level throws inside the try and
                                    // only the tracking is skipped, after navigation has already
                                    // started.
                                    Map<String, String> params = JSONObject.toJavaObject(paramsJson.getJSONObject("utParams"),Map.class);
                                    String entry = paramsJson.getJSONObject("clickParams").getJSONObject("likeParam").getString("pageName");
                                    TrackingUtils.trackClickEvent(entry, "label", params);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            // Returns true whether or not navigation happened.
                            return true;
                        }

                        @Override
                        public boolean onBlankClick(int i, int i1) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                return ((Boolean)ipChange.ipc$dispatch("a.(II)Z",new Object[]{this,new Integer(i),new Integer(i1)})).booleanValue();
                            }
                            // Taps on empty parts of the label layer are not handled here.
                            return false;
                        }

                        @Override
                        public void onLabelMove(LabelData labelData, float dX, float dY) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("b.(Lcom/taobao/android/label/LabelData;FF)V",new Object[]{this,labelData,new Float(dX),new Float(dY)});
                                return;
                            }
                        }

                        @Override
                        public void onLabelMoveEnd(LabelData labelData, float dX, float dY) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("c.(Lcom/taobao/android/label/LabelData;FF)V",new Object[]{this,labelData,new Float(dX),new Float(dY)});
                                return;
                            }
                        }

                        @Override
                        public void onLabelUpdate(LabelData labelData) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null&&ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("c.(Lcom/taobao/android/label/LabelData;)V",new Object[]{this,labelData});
                                return;
                            }
                        }
                    });
                }
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",new Object[]{this,container,new Integer(position),object});
            return;
        }
        // The page key is its view, so the object can be removed directly.
        container.removeView((View) (object));

        // Keeps pageViews limited to pages the pager still holds.
        pageViews.remove(position);
    }

    public void setGalleryListener(GalleryListener l) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/componentNew/t$b;)V",new Object[]{this,l});
            return;
        }
        this.galleryListener = l;
    }

    public void setDataArray(JSONArray dataArray) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,dataArray});
            return;
        }
        this.dataArray = dataArray;
    }

    public void setCurrentIndex(int currentIndex) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c.(I)V",new Object[]{this,new Integer(currentIndex)});
            return;
        }
        this.currentIndex = currentIndex;
    }

    public void setScene(String scene) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,scene});
            return;
        }
        this.scene = scene;
    }

    public void setParamsJson(JSONObject paramsJson) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V",new Object[]{this,paramsJson});
            return;
        }
        this.paramsJson = paramsJson;
        // A null argument becomes an empty object, so onItemClick and label clicks never receive
        // null options once this setter has run.
        if(this.paramsJson == null){
            this.paramsJson = new JSONObject();
        }
    }

    public void hideLabels(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c.()V",new Object[]{this});
            return;
        }
        // Acts only on the page last reported by setPrimaryItem; INVISIBLE keeps the labels'
        // space, unlike the GONE used in setCurrentPage.
        if(currentView != null){
            View labelContainer = currentView.findViewById(R.id.label_container);
            if(labelContainer != null){
                labelContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container,int position,Object object){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",new Object[]{this,container,new Integer(position),object});
            return;
        }
        super.setPrimaryItem(container,position,object);
        // Any non-View object clears currentView, so hideLabels then does nothing.
        if(object != null && object instanceof View){
            this.currentView = (View) object;
        } else {
            this.currentView = null;
        }
    }

    /**
     * Builds the page tree: a root FrameLayout, a 7 dp rounded box holding the image and the label
     * layer at full size, and an optional position badge; the box margins set the image's size and
     * position.
     */
    private FrameLayout createPageLayout(ViewGroup container,Context context,ImageLabelData item,int position){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (FrameLayout)ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;Landroid/content/Context;Lcom/taobao/android/cmykit/componentNew/u;I)Landroid/widget/FrameLayout;",new Object[]{this,container,context,item,new Integer(position)});
        }
        FrameLayout layout = new FrameLayout(context);
        layout.setId(R.id.page_container);
        RoundRectViewGroup imageContainer = new RoundRectViewGroup(context);
        imageContainer.setId(R.id.tiv_container);
        imageContainer.setCornerRadius(com.taobao.homeai.foundation.utils.DensityUtils.dp2px(7));
        TPImageView imageView = new TPImageView(context);
        imageView.setId(R.id.tiv_image);
        // Width of the box once the two 16 dp side margins are taken off; used to scale wide
        // images.
        int containerWidth = this.containerWidth - com.taobao.homeai.foundation.utils.DensityUtils.dp2px(32);
        int containerHeight = this.containerHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Page 0 always fills the height with 16 dp side margins, and its image is cropped to fit.
        if(position == 0){
            params.leftMargin = com.taobao.homeai.foundation.utils.DensityUtils.dp2px(16);
            params.rightMargin = com.taobao.homeai.foundation.utils.DensityUtils.dp2px(16);
        } else {
            // Wide or square images keep the inner width and get equal top and bottom margins.
            // Example, if dp2px(32) gives 96: pager 1000x1200, image 1200x800, scaled height
            // (int)(800/1200*904) = 602, so each vertical margin is (1200-602)/2 = 299.
            if (item.width >= item.height) {
                params.topMargin = (containerHeight - (int) ((float) item.height / (float) item.width * (float) containerWidth)) / 2;
                params.bottomMargin = (containerHeight - (int) ((float) containerWidth * ((float) item.height / (float) item.width))) / 2;
                params.leftMargin = com.taobao.homeai.foundation.utils.DensityUtils.dp2px(16);
                params.rightMargin = com.taobao.homeai.foundation.utils.DensityUtils.dp2px(16);
            } else {
                // Tall images keep the full height; their scaled width decides the side margins.
                int width = (int) ((float) containerHeight * ((float) item.width / (float) item.height));
                // Centers the box but never lets a side margin drop below 16 dp. Example: a
                // 600x900 image in a 1000x1200 pager scales to 800 wide, so each margin is max(48,
                // 100) = 100 if 16 dp is 48 px.
                params.leftMargin = Math.max(com.taobao.homeai.foundation.utils.DensityUtils.dp2px(16), (this.containerWidth - width) / 2);
                params.rightMargin = Math.max(com.taobao.homeai.foundation.utils.DensityUtils.dp2px(16), (this.containerWidth - width) / 2);
            }
        }
        imageContainer.addView(imageView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        LabelContainer labelContainer = new LabelContainer(context);
        labelContainer.setId(R.id.label_container);
        // The label layer starts hidden; setCurrentPage is what shows it on page 0.
        labelContainer.setVisibility(View.INVISIBLE);
        imageContainer.addView(labelContainer,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        layout.addView(imageContainer,params);
        // A single-image gallery gets no badge; the count is read from the current page list.
        if(getCount() > 1){
            RoundRectViewGroup tivPosition = new RoundRectViewGroup(context);
            tivPosition.setId(R.id.tiv_position);
            tivPosition.setCornerRadius(com.taobao.homeai.foundation.utils.DensityUtils.dp2px(11));
            tivPosition.setBackgroundResource(R.drawable.pos_bg);
            tivPosition.setPadding(com.taobao.homeai.foundation.utils.DensityUtils.dp2px(10),com.taobao.homeai.foundation.utils.DensityUtils.dp2px(4),com.taobao.homeai.foundation.utils.DensityUtils.dp2px(10),com.taobao.homeai.foundation.utils.DensityUtils.dp2px(4));
            FrameLayout.LayoutParams posParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            posParams.gravity = Gravity.CENTER;
            TextView posText = new TextView(context);
            posText.setTextColor(0xFFFFFFFF);
            posText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.f);
            posText.setTypeface(Typeface.DEFAULT_BOLD);
            // One-based index over the current count, e.g. position 2 of 5 shows "3/5".
            posText.setText((position + 1) + "/" + getCount());
            tivPosition.addView(posText,posParams);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The badge is pinned to the top-right corner of the page, outside the image box.
            params2.gravity = Gravity.TOP|Gravity.RIGHT;
            params2.topMargin = com.taobao.homeai.foundation.utils.DensityUtils.dp2px(12);
            params2.rightMargin = com.taobao.homeai.foundation.utils.DensityUtils.dp2px(27);
            layout.addView(tivPosition,params2);
        }
        return layout;
    }

    /**
     * 获取当前页面的容器view
     */
    public View getCurrentView(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (View)ipChange.ipc$dispatch("d.()Landroid/view/View;",new Object[]{this});
        }
        // Set by setPrimaryItem; null before the pager reports a primary page.
        return currentView;
    }

    public void setClickListener(ItemClickListener l){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/componentNew/t$a;)V",new Object[]{this,l});
            return;
        }
        this.clickListener = l;
    }

    /**
     * Holds no methods; an instance is stored by setGalleryListener.
     */
    public interface GalleryListener {

    }

    /**
     * Receives the tapped index, the paramsJson options, the tapped item, the full page list, and
     * the tracking page, scene and bizType values held by the adapter.
     */
    public interface ItemClickListener {
        void onItemClick(int index, JSONObject options, ImageLabelData data, List<ImageLabelData> list, String trackPage, String scene, String bizType);
    }
}
