/*
 * A ViewPager adapter that builds one page per AnchorImageData. Each page has a TPImageView, a
 * label overlay, a label switch and a Lottie like animation. Once the image load succeeds or
 * fails, bindLabels places the item's labels over it. A double tap plays the like animation, and a
 * confirmed single tap passes every item to openViewer to launch the media viewer. Pages share the
 * labelVisible flag, the postJson object, the cachedViews map (page views by position) and
 * primaryView (the page last made primary). setPostJson and the container size setters need to run
 * before pages load or are tapped, because openViewer and bindLabels read those fields.
 */
package com.taobao.android.cmykit.componentNew;

import android.animation.Animator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.lightvideo.DeviceUtils;
import com.taobao.android.cmykit.utils.ViewFadeUtils;
import com.taobao.android.cmykit.view.SwitchLayout;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.nav.Nav;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.ColorUtils2;
import com.taobao.homeai.foundation.utils.DisplayUtils;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.widgets.TPImageView;
import com.fenrinex.homeai.interaction.component.like.LikeGuide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.SuccessEvent;

/**
 * 原生图片显示
 */
public class GalleryAdapter extends PagerAdapter {

    /**
     * Duration argument for every ViewFadeUtils.fadeView call here, used for both the label
     * overlay and its switch.
     */
    public static final int FADE_DURATION = 400;
    /**
     * Key under which openViewer stores the resolved click URL in the viewer post's ext map.
     */
    public static final String PARAM_SHARE_URL = "shareUrl";

    // view 缓存
    private SparseArray<View> cachedViews = new SparseArray<>();
    /**
     * Page size used to map relative label positions to pixels. bindLabels places no labels while
     * either value is zero or less.
     */
    private int containerWidth;
    private int containerHeight;
    // 数据
    private List<AnchorImageData> items = new ArrayList<>();
    /**
     * Optional outer listener. Only its onDoubleTap is forwarded, and only when a like animation
     * actually starts.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener;

    /**
     * Fallback title for the media viewer, used when the tapped item's json gives no author name.
     */
    public String authorName;

    /**
     * Post-level data. setLabelVisible writes into it, and openViewer and label clicks read
     * author, clickUrl, content, utParams and clickParams from it.
     */
    private JSONObject postJson;
    private String feedId;


    /**
     * Returns the live map, not a copy. instantiateItem adds entries and destroyItem removes them,
     * so it only holds pages the pager currently keeps.
     */
    public SparseArray<View> getCachedViews() {
        return cachedViews;
    }

    public JSONArray itemsJson;
    private String itemActionUrl;
    /**
     * itemCount and itemActionUrl are passed unchanged into the viewer post's ext map by
     * openViewer.
     */
    private int itemCount;
    private String clickUrl;
    /**
     * Shared label state that every newly created page's switch starts from. Switch clicks change
     * it through setLabelVisible, and bindLabelState also sets it.
     */
    public boolean labelVisible = true;
    private OnLabelVisibleListener listener;
    /**
     * Page last reported by setPrimaryItem. hideCurrentLabels acts on this page only.
     */
    private View primaryView;
    private final String labelVisibleKey = "labelVisible";

    /**
     * A single drawable instance shared by all pages as the image placeholder foreground.
     */
    private final Drawable placeholderDrawable = new ColorDrawable(ColorUtils2.parseColor("#DEF2F2F2", 0));

    public void setGestureListener(GestureDetector.SimpleOnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public GalleryAdapter(String feedId) {
        this.feedId = feedId;
    }


    /**
     * Copies the given list into the adapter's own list, and null simply empties it. The pager is
     * not notified here. Because getItemPosition returns POSITION_NONE, a later
     * notifyDataSetChanged rebuilds every page.
     */
    public void setItems(List<AnchorImageData> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
    }

    public List<AnchorImageData> getItems() {
        return items;
    }

    /**
     * Stores the state for pages created later and re-applies it to the cached page at position 0
     * only. If page 0 is not cached, or items is empty, the resulting exception is caught and
     * printed.
     */
    public void bindLabelState(final String authorName, boolean labelVisible) {
        try {
            this.labelVisible = labelVisible;
            this.authorName = authorName;

            // The fields are set before this early return, so pages created later still start from
            // the new state even when no page exists yet.
            if (cachedViews == null || cachedViews.size() <= 0) {
                return;
            }
            // 仅仅绑定默认的标签显示状态
            View itemView = cachedViews.get(0);
            AnchorImageData data = items.get(0);

            final SwitchLayout llLabelSwitch = itemView.findViewById(R.id.ll_label_switch);
            final View labelContainer = itemView.findViewById(R.id.label_container);
            // With no labels, the overlay and switch are hidden at once. Otherwise the overlay
            // fades to the switch's new state and the switch fades in.
            if (data.labels == null || data.labels.isEmpty()) {
                labelContainer.setVisibility(View.GONE);
                llLabelSwitch.setVisibility(View.GONE);
            } else {
                // 默认装载状态
                llLabelSwitch.setStatus(this.labelVisible);
                ViewFadeUtils.fadeView(labelContainer, llLabelSwitch.isOn(), FADE_DURATION);
                // 显示标签开关
                ViewFadeUtils.fadeView(llLabelSwitch, true, FADE_DURATION);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // which also refreshes cachedViews through destroyItem and instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    /**
     * Builds a page, adds it to the container and caches it under its position. The item's labels
     * are bound only later, from the image load callbacks.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final AnchorImageData data = items.get(position);

        // Inflated with the application context and no parent. The view is attached by the addView
        // call at the end of this method.
        final FrameLayout itemView = (FrameLayout) LayoutInflater.from(ApplicationHolder.getApplication()).inflate(R.layout.item_image_gallery, null);
        // 标签切换按钮
        final SwitchLayout llLabelSwitch = itemView.findViewById(R.id.ll_label_switch);
        // The switch starts from the shared flag. A click flips it, fades only this page's
        // overlay, and pushes the new state through setLabelVisible. Other pages that already
        // exist keep their current overlay.
        llLabelSwitch.setStatus(labelVisible);
        llLabelSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换开关状态，然后整体切换标签的可见性
                llLabelSwitch.setStatus(!llLabelSwitch.isOn());
                ViewFadeUtils.fadeView(itemView.findViewById(R.id.label_container), llLabelSwitch.isOn(), FADE_DURATION);
                setLabelVisible(llLabelSwitch.isOn());
            }

        });

        final TPImageView imageView = (TPImageView) itemView.findViewById(R.id.tiv_image);
        // The first page is cropped to fill the view, and the others fit whole. bindLabels uses
        // the same position 0 split when it places labels.
        imageView.setScaleType(position == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setEnableLayoutOptimize(true);
        imageView.setAutoRelease(false);
        imageView.setWhenNullClearImg(false);
        imageView.setPlaceHoldForeground(placeholderDrawable);
        imageView.setHideWatermark(false);
        // Labels are bound on success and on failure alike, so the overlay appears even when the
        // image fails to load. Both callbacks set the "galleryAdapter" default state in StateHub
        // to "true".
        imageView.succListener(new EventHandler<SuccessEvent>() {
            @Override
            public boolean onHappen(SuccessEvent successEvent) {
                // 显示标签
                StateHub.getInstance().setDefaultState("galleryAdapter", (Object) "true");
                bindLabels(itemView, data, position);
                return false;
            }
        });
        imageView.failListener(new EventHandler<FailureEvent>() {
            @Override
            public boolean onHappen(FailureEvent failureEvent) {
                // 显示标签
                StateHub.getInstance().setDefaultState("galleryAdapter", (Object) "true");
                bindLabels(itemView, data, position);
                return false;
            }
        });
        // Sets the same StateHub state after 200 milliseconds, whether or not either load callback
        // has fired by then.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                StateHub.getInstance().setDefaultState("galleryAdapter", (Object) "true");
            }
        }, 200);
        // Prefers originImageUrl and falls back to image when it is null or empty.
        imageView.setImageUrl(TextUtils.isEmpty(data.originImageUrl) ? data.image : data.originImageUrl);

        final LottieAnimationView likeAnimation = (LottieAnimationView) itemView.findViewById(R.id.gallery_lottie_img);
        likeAnimation.setAnimation(R.raw.dolike_lottie);
        // The like animation is a centered square half the display width wide. For example, a
        // 1080-pixel-wide display gives 540 by 540.
        final int dimension = DeviceUtils.getDisplayWidth() / 2;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension, dimension);
        layoutParams.gravity = Gravity.CENTER;
        likeAnimation.setLayoutParams(layoutParams);
        // The animation view is shown when playback starts and hidden when it ends. A cancel
        // leaves its visibility unchanged.
        likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                likeAnimation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        final GestureDetector detector = new GestureDetector(container.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Each page keeps its own time of the last double tap, in milliseconds from
            // System.currentTimeMillis.
            private long lastTapTime = 0L;

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap opens the viewer only if more than 800 ms have passed
                // since the last double tap on this page. For example, a double tap at 1000 and a
                // single tap confirmed at 1500 give 500, so nothing opens. Viewer failures are
                // printed instead of propagating into touch handling.
                if (System.currentTimeMillis() - lastTapTime > 800) {
                    try {
                        openViewer(imageView, position, data);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastTapTime = System.currentTimeMillis();
                // Double taps are ignored while the animation is playing. Otherwise the animation
                // is reset to frame 0 and played once, the like guide is marked shown if still
                // needed, and the tap is forwarded.
                if (!likeAnimation.isAnimating()) {
                    likeAnimation.setVisibility(View.VISIBLE);
                    likeAnimation.cancelAnimation();
                    likeAnimation.setProgress(0);
                    likeAnimation.loop(false);
                    likeAnimation.playAnimation();
                    if (LikeGuide.getInstance().isLikeGuideNeeded()) {
                        LikeGuide.getInstance().markLikeGuideShown();
                    }
                    if (gestureListener != null) {
                        gestureListener.onDoubleTap(e);
                    }
                }
                return false;
            }
        });

        // Returning true claims every touch from ACTION_DOWN onward, so the detector receives the
        // whole sequence it needs to recognise taps and double taps.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });

        container.addView(itemView);
        // Any view already cached at this position is replaced.
        cachedViews.put(position, itemView);

        return itemView;
    }

    /**
     * 打开图片预览
     */
    private void openViewer(View v, int position, AnchorImageData current) {
        // Builds one MediaModel per item in list order, so currentImageIndex set to position
        // points at the tapped page. The viewer gets image, never originImageUrl.
        List<MediaModel> urls = new ArrayList<>();


        for (int i = 0; i < items.size(); i++) {
            MediaModel mediaModel = new MediaModel();
            AnchorImageData imageData = items.get(i);
            mediaModel.setUrl(imageData.image);

            if (imageData.labels != null && !imageData.labels.isEmpty()) {
                List<ImageTag> tags = new ArrayList<>();
                for (LabelData labelData : imageData.labels) {
                    // 标签数据格式转换
                    ImageTag tag = new ImageTag();
                    tag.posX = (float) labelData.posX;
                    tag.posY = (float) labelData.posY;
                    tag.id = labelData.id;
                    tag.name = labelData.content;
                    // A direction of 0 maps to "left", and any other value maps to "right".
                    tag.orientation = labelData.direction == 0 ? "left" : "right";
                    if (labelData.extra != null && labelData.extra.get("targetUrl") != null) {
                        tag.actionUrl = (String) labelData.extra.get("targetUrl");
                    }

                    tag.icon = labelData.iconUrl;
                    tags.add(tag);
                }

                mediaModel.setTags(tags);
            }
            urls.add(mediaModel);
        }

        // Starts from the adapter fields. If the item has json, its clickUrl always replaces the
        // field, even with null, and its author displayName replaces authorName only when an
        // author object exists. Any value still empty is then taken from postJson.
        String authorName = this.authorName;
        String clickUrl = this.clickUrl;
        if (current.json != null) {
            // 优先使用当前图片自带的作者和跳转链接
            JSONObject object = current.json.getJSONObject("author");
            if (object != null) authorName = object.getString("displayName");
            clickUrl = current.json.getString("clickUrl");
        }

        // 获取父级的参数
        if (TextUtils.isEmpty(authorName)) {
            JSONObject object = postJson.getJSONObject("author");
            if (object != null) authorName = object.getString("displayName");
        }

        if (TextUtils.isEmpty(clickUrl)) {
            clickUrl = postJson.getString("clickUrl");
        }

        MediaViewerModel model = new MediaViewerModel.MediaViewerModelBuilder()
                .mediaList(urls)
                .naviTitle(authorName)
                .bizType("feeds")
                .currentImageIndex(position)
                .build();

        // Assumes the first post of the built model is a MediaPostModel. Any failure here, such as
        // a failed cast or a missing author, is printed. The viewer still opens with whichever ext
        // entries were set before the failure.
        try {
            MediaPostModel postModel = (MediaPostModel) model.getContent().getPosts().get(0);
            if (postModel.getExt() == null) {
                postModel.setExt(new HashMap<String, Object>());
            }
            postModel.setPostContent(postJson.getString("content"));
            postModel.getExt().put(PARAM_SHARE_URL, clickUrl);
            postModel.getExt().put("itemCount", itemCount);
            postModel.getExt().put("itemActionUrl", itemActionUrl);
            postModel.getExt().put("postAuthorName", postJson.getJSONObject("author").getString("displayName"));
            postModel.getExt().put("postAuthorAvatar", postJson.getJSONObject("author").getString("avatar"));
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        ImageViewerLauncher.openMediaViewer(v.getContext(), model);
    }

    /**
     * Converts each label's relative posX and posY into pixel coordinates inside the label
     * container. It is called from the image load callbacks, so it can run again for the same
     * page.
     */
    private void bindLabels(ViewGroup itemView, AnchorImageData data, int position) {
        try {
            LabelContainer container = (LabelContainer) itemView.findViewById(R.id.label_container);
            // When any of these checks fails, the container is left untouched and keeps whatever
            // marks it already had.
            if (containerHeight > 0 && containerWidth > 0 && data.labels != null && !data.labels.isEmpty()) {
                int imageWidth = data.width;
                int imageHeight = data.height;

                ArrayList<LabelData> labels = new ArrayList<>();

                int finalImageWidth, finalImageHeight;
                int offSetTop, offSetLeft;

                final float imageRatio = imageWidth / (float) imageHeight;
                final float viewRatio = containerHeight / (float) containerWidth;

                // Worked example with containerWidth 1000, containerHeight 1500 and a 1000 by 500
                // image, which gives imageRatio 2.0 and viewRatio 1.5. At position 0, 2.0 is
                // greater than 1.5, so finalImageWidth is 2000 and offSetLeft is (1500 - 2000) / 2
                // = -250. A label at 0.5, 0.5 then gets x 750 and y 500.
                if (position == 0) {
                    // 满屏
                    if (imageRatio > viewRatio) {
                        // 图片宽度占满父布局宽度图
                        finalImageWidth = (int) (containerWidth * imageRatio);
                        offSetLeft = (containerHeight - finalImageWidth) / 2;
                        offSetTop = 0;
                        finalImageHeight = 0;
                    } else {
                        finalImageHeight = (int) (containerHeight / imageRatio);
                        offSetTop = (containerWidth - finalImageHeight) / 2;
                        offSetLeft = 0;
                        finalImageWidth = 0;
                    }
                } else {
                    // 等比全部显示
                    if (imageRatio < viewRatio) {
                        // 图片宽度占满父布局宽度图
                        finalImageWidth = (int) (containerWidth * imageRatio);
                        offSetLeft = (containerHeight - finalImageWidth) / 2;
                        offSetTop = 0;
                        finalImageHeight = 0;
                    } else {
                        // Same numbers at a later position: 2.0 is not less than 1.5, so this
                        // branch gives finalImageHeight 750 and offSetTop (1000 - 750) / 2 = 125.
                        // A label at 0.5, 0.5 then gets y 500 and x 750.
                        finalImageHeight = (int) (containerHeight / imageRatio);
                        offSetTop = (containerWidth - finalImageHeight) / 2;
                        offSetLeft = 0;
                        finalImageWidth = 0;
                    }
                }

                // Labels here are display-only, so moving and rotating are turned off.
                container.enableMove(false);
                container.enableRotate(false);

                for (LabelData labelData : data.labels) {
                    // A fresh LabelData is built for each label, so the item's own data keeps its
                    // relative positions. The extra map is shared by reference.
                    LabelData label = new LabelData();

                    // Whichever branch left a nonzero size decides which axis gets the scaled size
                    // plus offset. The other axis is scaled by a container dimension alone.
                    if (finalImageHeight > 0) {
                        label.y = (int) (labelData.posY * finalImageHeight + offSetTop);
                        label.x = (int) (labelData.posX * containerHeight);
                    } else {
                        label.x = (int) (labelData.posX * finalImageWidth + offSetLeft);
                        label.y = (int) (labelData.posY * containerWidth);
                    }

                    label.content = labelData.content;
                    label.direction = labelData.direction;
                    label.id = labelData.id;
                    label.tagId = labelData.tagId;
                    label.iconUrl = labelData.iconUrl;
                    label.extra = labelData.extra;
                    labels.add(label);

                }

                container.setMarkList(labels);
                // A label click navigates to the label's targetUrl if there is one, then tracks
                // the click using utParams and the pageName from postJson's clickParams.likeParam.
                // Tracking failures are printed after navigation has already happened. Every label
                // click is reported as handled.
                container.setLabelEventListener(new LabelEventListener() {
                    @Override
                    public boolean onLabelClick(LabelData labelData) {
                        if (labelData.extra != null && labelData.extra.get("targetUrl") != null) {
                            Nav.from(container.getContext()).toUri((String) labelData.extra.get("targetUrl"));
                            try {
                                Map params = JSONObject.toJavaObject(postJson.getJSONObject("utParams"), Map.class);
                                TrackingUtils.clickEventTrack(
                                        postJson.getJSONObject("clickParams").getJSONObject("likeParam").getString("pageName"),
                                        "label",
                                        params
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        return true;
                    }

                    @Override
                    public boolean onContainerClick(int x, int y) {
                        // Clicks on empty container space are not consumed.
                        return false;
                    }

                    @Override
                    public void onLabelLongClick(View v, LabelData labelData) {

                    }

                    @Override
                    public void onLabelRotate(LabelData labelData) {

                    }

                    @Override
                    public void onLabelRemove(LabelData labelData) {

                    }

                    @Override
                    public void onLabelMoveStart(LabelData labelData, float vx, float vy) {

                    }

                    @Override
                    public void onLabelMove(LabelData labelData, float vx, float vy) {

                    }

                    @Override
                    public void onLabelMoveEnd(LabelData labelData, float vx, float vy) {

                    }
                });

            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the cache entry means bindLabelState no longer finds page 0 once the pager has
        // destroyed it.
        container.removeView((View) object);
        cachedViews.remove(position);
    }

    /**
     * Writes the state under "labelVisible" in postJson so it travels with the post data, then
     * updates the shared flag and notifies the listener.
     */
    private void setLabelVisible(boolean visible) {
        if (postJson != null) {
            postJson.put(labelVisibleKey, visible);
        }
        labelVisible = visible;
        if (listener != null) {
            listener.onVisibilityChanged(labelVisible);
        }
    }

    public void setListener(OnLabelVisibleListener listener) {
        this.listener = listener;
    }

    public interface OnLabelVisibleListener {

        void onVisibilityChanged(boolean visible);
    }


    public void setItemsJson(JSONArray itemsJson) {
        this.itemsJson = itemsJson;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemActionUrl(String itemActionUrl) {
        this.itemActionUrl = itemActionUrl;
    }

    /**
     * A null post is replaced with an empty JSONObject, so later lookups on postJson return null
     * values instead of failing on postJson itself.
     */
    public void setPostJson(JSONObject postJson) {
        this.postJson = postJson;
        if (this.postJson == null) {
            this.postJson = new JSONObject();
        }
    }

    //隐藏当前页展示的标签，并设置卡片圆角
    public void hideCurrentLabels() {
        // INVISIBLE keeps the overlay and switch in the layout while hiding them. Nothing in this
        // method restores them. Recreated pages, and bindLabelState for page 0, set their
        // visibility again.
        if (primaryView != null) {
            View labelContainer = primaryView.findViewById(R.id.label_container);
            if (labelContainer != null) {
                labelContainer.setVisibility(View.INVISIBLE);
            }
            final View switchLayout = primaryView.findViewById(R.id.ll_label_switch);
            if (switchLayout != null) {
                switchLayout.setVisibility(View.INVISIBLE);
            }
            final CardView cardView = primaryView.findViewById(R.id.card_view_container);
            cardView.setRadius(DisplayUtils.dip2px(7.0F));
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Anything that is not a View clears primaryView, which makes hideCurrentLabels do
        // nothing.
        if (object != null && object instanceof View) {
            primaryView = (View) object;
        } else {
            primaryView = null;
        }
    }
}
