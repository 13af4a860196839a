/*
 * Pager adapter that shows one page per GalleryItem: an image, a layer of tag labels over it and a
 * switch that shows or hides those labels. Label visibility is one flag shared by all pages.
 * setFeedModel reads it from the feed model's extra JSON under "labelVisible", and a switch click
 * writes it back there and pushes it to every page still held in itemViews, a map that
 * instantiateItem fills and destroyItem empties. Label pixel positions come from the container
 * size given to setWidth and setHeight, which must be set before pages are created or no labels
 * are bound. Tapping an image opens a media viewer over all items, starting at the tapped page.
 */
package com.taobao.homeai.homepage.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.ColorUtils2;
import com.taobao.homeai.utils.GlobalImageConfig;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.DynamicParams;
import app.core.FadeAnimationUtils;

public class ImageGalleryAdapter extends PagerAdapter {

    /**
     * Used as the fade duration for every change to label or switch visibility in this adapter.
     */
    public static final int FADE_DURATION = 200;
    /**
     * Used as the share URL only for an item whose json is null; otherwise the item's own clickUrl
     * wins, and an empty result falls back to the feed model data.
     */
    private String clickUrl;

    public void setClickUrl(String url) {
        this.clickUrl = url;
    }

    public JSONArray dataArray;
    private final String labelVisibleKey = "labelVisible";
    /**
     * Drawn as the foreground placeholder while each page's image loads.
     */
    private final Drawable placeholder = new ColorDrawable(ColorUtils2.parseColor("#DEF2F2F2", 0));
    /**
     * Keyed by page position and holds only the pages that are currently instantiated.
     */
    private SparseArray<View> itemViews = new SparseArray<View>();
    private List<GalleryItem> items = new ArrayList<GalleryItem>();
    private DynamicParams feedModel;
    private int height;
    private int width;
    /**
     * Shared by all pages. It starts true and is reset to true when the feed extra has no
     * "labelVisible" key.
     */
    public boolean labelVisible = true;
    private String pageName;

    public SparseArray<View> getItemViews() {
        return itemViews;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; null just clears it.
     */
    public void setItems(List<GalleryItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<GalleryItem> getItems() {
        return items;
    }

    public void setFeedModel(DynamicParams feedModel) {
        try {
            this.feedModel = feedModel;
            if (feedModel != null && feedModel.getExtra() instanceof JSONObject) {

                if (((JSONObject) feedModel.getExtra()).containsKey(labelVisibleKey)) {
                    this.labelVisible = ((JSONObject) feedModel.getExtra()).getBooleanValue(labelVisibleKey);
                } else {
                    this.labelVisible = true;
                }
            }

            // Only page 0 is refreshed here. Pages created later pick up the flag in
            // instantiateItem.
            if (itemViews != null && itemViews.size() > 0) {
                final View itemView = itemViews.get(0);
                GalleryItem item = items.get(0);
                final SwitchLayout switchLayout = itemView.findViewById(R.id.ll_label_switch);
                View labelsContainer = itemView.findViewById(R.id.label_container);
                // A page without labels hides both the switch and the label layer, so the switch
                // never appears for an image with no tags.
                if (item.labels != null && !item.labels.isEmpty()) {
                    switchLayout.setStatus(labelVisible);
                    FadeAnimationUtils.setVisibleWithFade(labelsContainer, switchLayout.isOn(), FADE_DURATION);
                    FadeAnimationUtils.setVisibleWithFade(switchLayout, true, FADE_DURATION);
                } else {
                    labelsContainer.setVisibility(View.GONE);
                    switchLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 标签定位所用的容器宽度
     */
    public void setWidth(int width) {
        // A width of zero or less makes bindLabels skip label placement entirely.
        this.width = width;
    }

    /**
     * 标签定位所用的容器高度
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public ImageGalleryAdapter(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so new items and a new flag are rebuilt into fresh views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final GalleryItem item = items.get(position);
        // Inflated without a parent; it is attached to the container further down, just before it
        // is returned.
        final FrameLayout itemView = (FrameLayout) LayoutInflater.from(ApplicationHolder.getApplication())
                .inflate(R.layout.item_image_gallery_home, null);
        final SwitchLayout switchLayout = itemView.findViewById(R.id.ll_label_switch);
        switchLayout.setStatus(labelVisible);
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This page's switch is toggled first, so setLabelVisible finds it already
                // matching and only updates the other pages.
                switchLayout.setStatus(!switchLayout.isOn());
                FadeAnimationUtils.setVisibleWithFade(itemView.findViewById(R.id.label_container), switchLayout.isOn(), FADE_DURATION);
                setLabelVisible(switchLayout.isOn());
                if (item.clickParam != null && null != ImageGalleryAdapter.this.feedModel) {
                    // The "args" string inside clickParam is parsed into a map; when it parses to
                    // null an empty map is used, and "mode" records the new state as "1" for shown
                    // or "0" for hidden.
                    Map<String, Object> args = JSONObject.parseObject(item.clickParam.getString("args"), Map.class);
                    if (args == null) {
                        args = new HashMap<String, Object>();
                    }
                    args.put("mode", labelVisible ? "1" : "0");
                    TrackingUtils.clickEventTrack(pageName, item.clickParam.getString("arg1"), args);
                }
            }
        });
        final TUrlImageView imageView = (TUrlImageView) itemView.findViewById(R.id.tiv_image);
        // The first page crops to fill and the others fit inside the container; bindLabels makes
        // the same position-0 choice when it offsets the labels.
        imageView.setScaleType((position == 0) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setEnableLayoutOptimize(true);
        imageView.setAutoRelease(false);
        imageView.setWhenNullClearImg(false);
        bindLabels(itemView, item, position);
        imageView.setPlaceHoldForeground(placeholder);
        GlobalImageConfig.getInstance().applyImageStyle(imageView);
        imageView.setImageUrl(item.imageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openImageViewer(v, position, item);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        LabelContainer labelContainer = itemView.findViewById(R.id.label_container);
        // Taps on the label layer, which covers the image, are forwarded to the image so that they
        // also open the viewer.
        labelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.callOnClick();
            }
        });
        container.addView(itemView);
        // Registered by position so setLabelVisible and setFeedModel can reach this page's switch
        // and label layer.
        itemViews.put(position, itemView);
        return itemView;
    }


    /**
     * Builds a MediaModel for every item, not just the tapped one, and converts each LabelData
     * back into an ImageTag, with direction 0 becoming "left" and anything else "right". The
     * viewer then opens with currentImageIndex set to the tapped position.
     */
    private void openImageViewer(View v, int position, GalleryItem item) {
        List<MediaModel> mediaList = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            MediaModel mediaModal = new MediaModel();
            GalleryItem gItem = items.get(i);
            mediaModal.setUrl(gItem.imageUrl);
            if (gItem.labels != null && !gItem.labels.isEmpty()) {
                List<ImageTag> tags = new ArrayList<>();
                for (LabelData ld : gItem.labels) {
                    ImageTag it = new ImageTag();
                    it.posX = (float) ld.posX;
                    it.posY = (float) ld.posY;
                    it.id = ld.id;
                    it.name = ld.content;
                    it.orientation = ld.direction == 0 ? "left" : "right";
                    if (ld.extra != null && ld.extra.get("targetUrl") != null) {
                        it.actionUrl = (String) ld.extra.get("targetUrl");
                    }
                    it.icon = ld.iconUrl;
                    tags.add(it);
                }
                mediaModal.setTags(tags);
            }
            mediaList.add(mediaModal);
        }

        String author = "";
        String clickUrl = this.clickUrl;
        // When the item has json, clickUrl is replaced by its "clickUrl" even if that is null; the
        // empty checks below then fall back to the feed model's data.
        if (item.json != null) {
            JSONObject auth = item.json.getJSONObject("author");
            author = auth != null ? auth.getString("displayName") : "";
            clickUrl = item.json.getString("clickUrl");
        }
        if (TextUtils.isEmpty(author)) {

            JSONObject auth = ((JSONObject) feedModel.getData()).getJSONObject("author");
            if (auth != null) {
                author = auth.getString("displayName");
            }

        }
        if (TextUtils.isEmpty(clickUrl)) {
            clickUrl = ((JSONObject) feedModel.getData()).getString("clickUrl");
        }

        MediaViewerModel mediaViewerModel = new MediaViewerModel.MediaViewerModelBuilder()
                .mediaList(mediaList)
                .naviTitle(author)
                .bizType("feeds")
                .currentImageIndex(position)
                .build();
        // The share URL is stored in the first post's ext map, which is created if absent. A
        // failure here is printed, and the viewer still opens.
        try {
            if (((MediaPostModel) mediaViewerModel.getContent().getPosts().get(0)).getExt() == null) {
                ((MediaPostModel) mediaViewerModel.getContent().getPosts().get(0)).setExt(new HashMap<String, String>());
            }
            ((MediaPostModel) mediaViewerModel.getContent().getPosts().get(0)).getExt().put("shareUrl", clickUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageViewerLauncher.openMediaViewer(v.getContext(), mediaViewerModel);
    }

    /**
     * Converts each label's fractional posX and posY into pixel x and y in a container of size
     * width by height, allowing for how the image is scaled on that page. Labels are rebuilt as
     * new LabelData objects, so the item's own labels keep their fractions.
     */
    private void bindLabels(ViewGroup itemView, GalleryItem item, int position) {
        try {
            LabelContainer labelContainer = itemView.findViewById(R.id.label_container);
            if (this.width <= 0 || this.height <= 0 || item.labels == null || item.labels.isEmpty()) {
                return;
            }

            int iw = item.width;
            int ih = item.height;

            ArrayList<LabelData> labels = new ArrayList<LabelData>();
            // Example: a container of 1080x1440 gives screenRadio 0.75, and a 1000x1000 image
            // gives imageRadio 1.0. On page 0 labelWidth is 1440 and labelLeftDelta is -180, so
            // posX 0.5 becomes x = 720 - 180 = 540. On a later page labelHeight is 1080 and
            // labelTopDelta is 180, so posY 0.5 becomes y = 540 + 180 = 720.
            float imageRadio = (float) iw / (float) ih;
            float screenRadio = (float) this.width / (float) this.height;

            int labelTopDelta = 0;
            int labelLeftDelta = 0;
            int labelWidth = 0;
            int labelHeight = 0;
            // With center crop the image's scaled side is larger than the container, so the offset
            // is negative. With fit center it is smaller, so the offset centers the letterboxed
            // image. That is why the comparison is reversed between the two branches.
            if (position == 0) {
                if (imageRadio > screenRadio) {
                    labelWidth = (int) (this.height * imageRadio);
                    labelTopDelta = 0;
                    labelLeftDelta = (this.width - labelWidth) / 2;
                } else {
                    labelHeight = (int) (this.width / imageRadio);
                    labelTopDelta = (this.height - labelHeight) / 2;
                    labelLeftDelta = 0;
                }
            } else {
                if (imageRadio < screenRadio) {
                    labelWidth = (int) (this.height * imageRadio);
                    labelTopDelta = 0;
                    labelLeftDelta = (this.width - labelWidth) / 2;
                } else {
                    labelHeight = (int) (this.width / imageRadio);
                    labelTopDelta = (this.height - labelHeight) / 2;
                    labelLeftDelta = 0;
                }
            }


            // Labels on the home gallery are fixed in place: they can be neither dragged nor
            // rotated.
            labelContainer.enableMove(false);
            labelContainer.enableRotate(false);

            for (int i = 0; i < item.labels.size(); i++) {
                LabelData ld = item.labels.get(i);
                LabelData l = new LabelData();

                // A non-zero labelHeight marks the branch where the image is offset vertically and
                // spans the full width; otherwise it is offset horizontally and spans the full
                // height.
                if (labelHeight > 0) {
                    l.y = (int) (ld.posY * labelHeight + labelTopDelta);
                    l.x = (int) (ld.posX * this.width);
                } else {
                    l.x = (int) (ld.posX * labelWidth + labelLeftDelta);
                    l.y = (int) (ld.posY * this.height);
                }
                l.content = ld.content;
                l.direction = ld.direction;
                l.id = ld.id;
                l.tagId = ld.tagId;
                l.iconUrl = ld.iconUrl;
                // The extra map is shared with the source label rather than copied, so "targetUrl"
                // stays reachable from the click handler.
                l.extra = ld.extra;

                labels.add(l);
            }

            labelContainer.setMarkList(labels);

            labelContainer.setLabelEventListener(new com.taobao.android.label.LabelEventListener() {

                @Override
                public void onLabelRotate(LabelData labelData) {

                }

                @Override
                public void onLabelDelete(LabelData labelData) {
                }

                @Override
                public boolean onLabelClick(LabelData labelData) {
                    // A clicked label navigates only when it carries a targetUrl, but the click is
                    // reported as handled either way.
                    if (labelData.extra != null && labelData.extra.get("targetUrl") != null) {
                        Nav.from(labelContainer.getContext())
                                .toUri((String) labelData.extra.get("targetUrl"));
                    }
                    return true;
                }

                @Override
                public boolean onBlankClick(int i, int i1) {
                    return false;
                }

                @Override
                public void onLabelViewAdded(View view, LabelData labelData) {

                }

                @Override
                public void onLabelMoveStart(LabelData labelData, float v, float v1) {

                }

                @Override
                public void onLabelMoving(LabelData labelData, float v, float v1) {

                }

                @Override
                public void onLabelMoveEnd(LabelData labelData, float v, float v1) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry keeps setLabelVisible and setFeedModel from touching views the pager
        // has destroyed.
        itemViews.remove(position);
    }

    /**
     * Writes the flag into the feed model's extra so that a later setFeedModel with the same model
     * restores it. Only pages whose switch differs from the new value are toggled and faded.
     */
    private void setLabelVisible(boolean visible) {
        if (feedModel != null && feedModel.getExtra() instanceof JSONObject) {
            ((JSONObject) feedModel.getExtra()).put(labelVisibleKey, visible);
        }
        this.labelVisible = visible;
        for (int i = 0; i < itemViews.size(); i++) {
            View pageView = itemViews.valueAt(i);
            SwitchLayout pageSwitch = pageView.findViewById(R.id.ll_label_switch);
            if (pageSwitch != null && pageSwitch.isOn() != visible) {
                pageSwitch.setStatus(visible);
                FadeAnimationUtils.setVisibleWithFade(pageView.findViewById(R.id.label_container), visible, FADE_DURATION);
            }
        }
    }

    public void setDataArray(JSONArray jsonArray) {
        this.dataArray = jsonArray;
    }

}
