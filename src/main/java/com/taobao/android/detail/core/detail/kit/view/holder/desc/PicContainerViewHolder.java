/*
 * Shows one full-width description picture inside a FrameLayout and places overlay child views and
 * hot areas on top of it. bind sizes the image from the model's width and height, loads it, wires
 * tap and long-press handlers, then positions each displayable child relative to the picture's
 * size. After the bitmap loads, the height can be corrected to the real image ratio. The holder
 * subscribes to OCR flag events in its constructor, which makes it refresh OCR on the main thread,
 * and unsubscribes in onRecycle.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.detail.core.detail.kit.utils.DetailViewUtils;
import com.taobao.android.detail.core.event.basic.ImageViewEvent;
import com.taobao.android.detail.core.event.basic.ParamsHolderEvent;
import com.taobao.android.detail.core.event.params.ClickParams;
import com.taobao.android.detail.core.model.viewmodel.desc.HotAreaModel;
import com.taobao.android.detail.core.model.viewmodel.desc.PathPositionInfo;
import com.taobao.android.detail.core.model.viewmodel.desc.PicSizeInfo;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.core.utils.ocr.OcrChecker;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadResult;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import java.util.ArrayList;

import app.media.DescModel2;
import app.media.DisplayOptions;
import app.core.DisplayUtils4;
import app.media.EventDispatcher;
import app.media.EventIdRegistry;
import app.media.ImageSize;
import app.media.OcrFlagParamHolder;

/**
 * 图文详情图片，可在图片上叠加子视图
 */
public class PicContainerViewHolder extends DescViewHolder<PicSizeInfo> implements View.OnClickListener, View.OnLongClickListener, Subscriber2<OcrFlagParamHolder> {
    /**
     * Created lazily when the first ChildViewHolder is built, then grows by one for each such
     * child.
     */
    private ArrayList<ChildViewHolder> childHolders;
    /**
     * URL of the last bound picture, read later by the OCR focus listener and by handleEvent.
     */
    private String imageUrl;

    /**
     * Read once at construction; the picture always spans this width.
     */
    private int screenWidth;
    /**
     * Picture height in pixels at screenWidth; set by bindImage, possibly changed by resizeImage,
     * and used to place and clamp children.
     */
    private int picHeight;

    private DetailImageView imageView;
    private FrameLayout container;
    /**
     * On load failure the error drawable is shown with center-crop scaling.
     */
    private DisplayOptions imageOptions;

    public PicContainerViewHolder(Activity activity) {
        super(activity);

        screenWidth = DisplayUtils4.screen_width;
        container = new FrameLayout(activity);
        imageView = new DetailImageView(activity);
        container.addView(imageView);

        imageOptions = new DisplayOptions.Builder()
                .setErrorResId(R.drawable.detail_img_load_fail)
                .setErrorScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        // Both run once per holder; the event registration is undone in onRecycle.
        setupFocus();
        registerEvents();
    }

    /**
     * Only when OCR is enabled is the image made focusable; the listener re-binds OCR with the
     * current imageUrl on every focus change, both gained and lost.
     */
    private void setupFocus() {
        if (OcrChecker.isEnabled(activity)) {
            imageView.setFocusableInTouchMode(true);
            imageView.setFocusable(true);

            imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    OcrChecker.bindOcr(activity, imageView, imageUrl, "\u56fe\u6587\u8be6\u60c5\u56fe\u7247");
                }
            });
        }
    }

    private void registerEvents() {
        // Subscribes this holder to OcrFlagParamHolder events, which reach handleEvent.
        EventCenter.getBusFor(activity).register(EventIdRegistry.getClassId(OcrFlagParamHolder.class), this);
    }

    /**
     * Builds a holder for each displayable model: ChildViewHolder views are added to the container
     * at ratio-based offsets, and HotAreaDescHolder lays itself out against the picture's size.
     */
    private void addChildViews(ArrayList<DescModel2> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        try {

            for (DescModel2 model : models) {

                // Models that are not displayable are skipped without building a holder.
                if (model.isDisplayable()) {
                    DescViewHolder holder = com.taobao.android.detail.core.open.ViewHolderFactory.create(activity, model);

                    if (holder instanceof ChildViewHolder) {
                        if (childHolders == null) {
                            childHolders = new ArrayList<>();
                        }
                        childHolders.add((ChildViewHolder) holder);

                        ChildViewHolder child = (ChildViewHolder) holder;
                        PathPositionInfo childModel = (PathPositionInfo) model;

                        // The view is requested before bindModel, and only a non-null view is
                        // positioned and added.
                        View view = child.getView2(childModel);
                        child.bindModel(childModel);

                        if (view != null) {
                            // With screenWidth 1080 and an x ratio of 0.9, x is 972; a 200 px wide
                            // child would end at 1172, so the clamp below moves it to 880.
                            int x = (int) (screenWidth * child.getXRatio());
                            int y = (int) (picHeight * child.getYRatio());
                            // Measured first so the clamps below can use its real size.
                            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            if (x + view.getMeasuredWidth() > screenWidth) {
                                x = screenWidth - view.getMeasuredWidth();
                            }
                            if (y + view.getMeasuredHeight() > picHeight) {
                                y = picHeight - view.getMeasuredHeight();
                            }

                            // Existing params are reused; the cast expects FrameLayout params or
                            // none.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            if (params == null) {
                                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            params.leftMargin = x;
                            params.topMargin = y;
                            view.setLayoutParams(params);

                            container.addView(view);
                        }

                    } else if (holder instanceof HotAreaDescHolder) {
                        // Hot areas get the container and the picture size and add themselves
                        // rather than being added here.
                        HotAreaDescHolder hotAreaHolder = (HotAreaDescHolder) holder;
                        hotAreaHolder.bindModel((HotAreaModel) model);
                        hotAreaHolder.bindPosition((HotAreaModel) model);
                        hotAreaHolder.layoutHotArea(container, screenWidth, picHeight);
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop; children added before it stay in the container.
            DetailLogger.logInfoWithThrowable("PicContainerViewHolder", "drawChildrenView", e);
        }

    }

    /**
     * Derives the display height from the model's aspect ratio: width 750 and height 1000 at a
     * 1080 px screen give round(1080 × 1000 / 750) = 1440.
     */
    private void bindImage(PicSizeInfo model) {
        imageUrl = model.picUrl;
        picHeight = (int)Math.round(screenWidth * 1.0 * model.height / model.width);

        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, picHeight));
        // FIT_XY stretches the bitmap to exactly the computed box.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoadListener imageLoadListener = new ImageLoadListener() {
            @Override
            public void onSuccess(ImageLoadResult result) {
                if (result != null && result.drawable != null) {
                    double height = result.drawable.getIntrinsicHeight();
                    double width = result.drawable.getIntrinsicWidth();

                    // The real bitmap size is only applied when DetailViewUtils.shouldResize
                    // allows it.
                    if (DetailViewUtils.shouldResize()) {
                        resizeImage(width, height);
                    }
                }

            }

            @Override
            public void onFailure(ImageLoadResult result) {

            }
        };

        // The load is sized to the computed box.
        loadImage(imageView, model.picUrl, new ImageSize(screenWidth, picHeight), imageLoadListener, imageOptions);

        // onClick reads this tag and only reacts when it is a String.
        imageView.setTag(model.picUrl);
    }

    /**
     * Switches picHeight to the drawable's own ratio if it differs from the model's, ignoring
     * non-positive sizes.
     */
    private void resizeImage(double width, double height) {
        if (imageView == null || height <= 0 || width <= 0) {
            return ;
        }

        // The current height is applied first, so it is set even when the ratio check below
        // returns early.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, picHeight));

        double ratio = height / width;

        // Ratios within 0.001 of the current one are treated as equal, which avoids a pointless
        // relayout.
        if (Math.abs(ratio - (double)picHeight / screenWidth) < 0.001) {
            return ;
        }

        // Continuing the 1440 example, a 750 × 1200 bitmap gives ratio 1.6 and picHeight 1728.
        picHeight = (int)Math.round(screenWidth * ratio);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, picHeight);
        } else {
            lp.height = picHeight;
        }

        imageView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {

        // Only a view tagged with a URL string posts the click.
        if (v.getTag() instanceof String) {
            String tag = (String)v.getTag();

            ClickParams params = new ClickParams();
            params.enabled = true;
            params.position = 0;
            params.view = v;
            // The tag, which is the picture URL, is passed as the only tag of the click
            // parameters.
            params.tags.add(tag);

            ParamsHolderEvent event = new ParamsHolderEvent(params);
            // The generic click event goes out first, then the model's own click events are
            // dispatched if any exist.
            EventCenter.post(activity, event);

            PicSizeInfo picSizeInfo = (PicSizeInfo) model;
            if (picSizeInfo.clickEvents != null && !picSizeInfo.clickEvents.isEmpty()) {
                EventDispatcher.dispatchEvents(activity, ((PicSizeInfo) model).clickEvents);
            }
        }
    }

    /**
     * The same container is returned for every model.
     */
    public View getView(PicSizeInfo model) {
        return container;
    }

    /**
     * Nothing happens for a model with an empty picUrl.
     */
    public void bind(PicSizeInfo model) {
        if (!TextUtils.isEmpty(model.picUrl)) {
            bindImage(model);

            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);

            // Must follow bindImage, because child placement uses the picHeight computed there.
            addChildViews(model.getChildren());

            // 绑定图片 OCR
            OcrChecker.bindOcr(activity, imageView, ((PicSizeInfo) model).picUrl, "\u56fe\u6587\u8be6\u60c5\u56fe\u7247");
        }

    }

    /**
     * Matches the guard in bind: a picture without a URL is invalid.
     */
    public boolean isInvalidModel(PicSizeInfo model) {
        return TextUtils.isEmpty(model.picUrl);
    }

    @Override
    public void onRecycle() {
        // Stops OCR events before the base recycle logic runs.
        unregisterEvents();
        super.onRecycle();
    }

    private void unregisterEvents() {
        EventCenter.getBusFor(activity).unregister(EventIdRegistry.getClassId(OcrFlagParamHolder.class));
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast expects a DetailImageView, and the listener is only set on imageView; returning
        // false leaves the long press unconsumed.
        EventCenter.post(activity, new ImageViewEvent((DetailImageView)v));
        return false;
    }

    @Override
    public EventResult handleEvent(OcrFlagParamHolder event) {
        OcrChecker.refreshOcr(activity, imageView, imageUrl);
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        // Delivered on the main thread because handleEvent touches views.
        return ThreadMode.MainThread;
    }
}
