/*
 * Renders an image gallery as a ViewPager-backed DinamicX widget. Attributes arrive through the
 * onSet*Attribute callbacks. onCreateView builds the pager with a PhotoGalleryAdapter and a
 * GalleryPageListener. onRenderView turns dataList into ImageLabelData pages, sizes the container
 * from the first image and configures the adapter, while onMeasure sizes the node from the same
 * first-image data. Tapping a page opens a full-screen media viewer through showMediaViewer, and
 * the listener sends slide tracking and reveals labels once scrolling settles. The shared
 * transitioning flag separates real swipes from programmatic page changes and is cleared on
 * render, clone, idle scroll and two engine events.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.biz.imageviewer.data.ImgOptionEntity;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.label.LabelData;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.beans.impl.LoginCallback;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.BaseValue;
import app.media.DimenUtil2;
import app.media.Services2;

/**
 * 图集自定义组件
 */
public class TpImageGalleryNode extends DXWidgetNode {

    /**
     * Attribute IDs matched by the onSet*Attribute and getDefaultValueForIntAttr methods to route
     * each incoming value to its field; unknown IDs fall through to the superclass.
     */
    public static final long DXTPIMAGEGALLERY_CORNERBESSEL = 6311980666631208691l;
    public static final long DXTPIMAGEGALLERY_DATALIST = 2034718913754788926l;
    public static final long DXTPIMAGEGALLERY_FIRSTIMAGERATIO = 5753317476129497113l;
    public static final long DXTPIMAGEGALLERY_DELAYMILLS = -6970308093462526438l;
    public static final long DXTPIMAGEGALLERY_DISPLAYTITLE = -2575401009924981756l;
    public static final long DXTPIMAGEGALLERY_ITEMCOUNT = -5480626900172440895l;
    public static final long DXTPIMAGEGALLERY_ITEMACTIONURL = -4262751667336994483l;
    public static final long DXTPIMAGEGALLERY_LABELVISIBLE = 3984072296748054746l;
    public static final long DXTPIMAGEGALLERY_ONDOUBLETAP = 2212204107279018600l;
    public static final long DXTPIMAGEGALLERY_SELECTEDINDEX = 4437946449641611086l;

    /**
     * Widget type ID for this gallery node.
     */
    public static final long DXWIDGET_TPImageGallery = -8732398082305976987l;

    /**
     * Key in getDXRuntimeContext().d() that, when present, overrides the labelVisible attribute
     * during render.
     */
    public static final String DX_LABEL_VISIBLE = "DXLabelVisible";
    /**
     * Width-over-height clamp bounds used by computeHeight: 16/9 ≈ 1.778 for the widest image and
     * 9/16 = 0.5625 for the tallest.
     */
    public static final float MAX_IMG_FACTOR = 16f / 9;
    public static final float MIN_IMG_FACTOR = 9f / 16;


    /**
     * Horizontal space removed from the screen width to get the content width. It is computed
     * once, when the class loads.
     */
    private static final int sideMargin = DensityUtils.dp2px(54);
    // 圆角大小
    private int cornerRadius;

    // 图片json集合
    private JSONArray dataList;
    // 第一张图的宽高比
    private double firstImageRatio;

    // 图片延时显示动画时间
    private int delayMillis = 500;
    // 小尾巴标题
    private String displayTitle;
    // 商品数量
    private int itemCount;
    // 商品跳转链接
    private String itemActionUrl;
    // 是否显示标签和小尾巴
    private boolean labelVisible;
    /**
     * Set only by onCreateView. onRenderView re-points it at the node being rendered when it is
     * non-null.
     */
    private GalleryPageListener pageChangeListener;

    /**
     * Passed to the adapter when the view is created, then overwritten by the pageName in
     * fullScreenParam or slideParam each time a tracking event is sent.
     */
    private String pageName = "";
    /**
     * Page shown after a data change. Values of zero or below select page 0.
     */
    private int selectedIndex = 0;
    //是否正在滑动
    private boolean transitioning = false;

    /**
     * Returns a fresh, unconfigured node; its fields are filled later by attribute callbacks or
     * onClone.
     */
    @Override
    public DXWidgetNode build(Object o) {
        return new TpImageGalleryNode();
    }

    /**
     * Copies the attribute-driven state from another gallery node, sharing the same dataList
     * reference rather than copying it. pageName and pageChangeListener are not carried over, and
     * transitioning is cleared so no swipe state leaks into the copy. Non-gallery sources are
     * ignored before super.onClone runs.
     */
    @Override
    public void onClone(DXWidgetNode widgetNode, boolean isShadowed) {
        if (widgetNode == null || !(widgetNode instanceof TpImageGalleryNode)) {
            return;
        }
        super.onClone(widgetNode, isShadowed);
        TpImageGalleryNode tpImageGalleryNode = (TpImageGalleryNode) widgetNode;
        this.cornerRadius = tpImageGalleryNode.cornerRadius;
        this.dataList = tpImageGalleryNode.dataList;
        this.firstImageRatio = tpImageGalleryNode.firstImageRatio;
        this.delayMillis = tpImageGalleryNode.delayMillis;
        this.displayTitle = tpImageGalleryNode.displayTitle;
        this.itemCount = tpImageGalleryNode.itemCount;
        this.itemActionUrl = tpImageGalleryNode.itemActionUrl;
        this.labelVisible = tpImageGalleryNode.labelVisible;
        this.selectedIndex = tpImageGalleryNode.selectedIndex;
        this.transitioning = false;
    }

    /**
     * Creates the container once per view. Its height starts equal to the content width, giving a
     * square, until onRenderView resizes it from the image data.
     */
    @Override
    public View onCreateView(Context context) {
        int contentWidth = DensityUtils.getScreenWidth() - sideMargin;
        FrameLayout galleryContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_image_gallery, null);
        ViewPager viewPager = (ViewPager) galleryContainer.findViewById(R.id.view_pager_image);
        PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(pageName);
        viewPager.setAdapter(adapter);
        // Keeps up to 8 pages on each side alive, so showMediaViewer can find their views by tag
        // to read the loading URLs.
        viewPager.setOffscreenPageLimit(8);
        pageChangeListener = new GalleryPageListener(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The plain tag holds the listener so the layout-change callback in onRenderView can fetch
        // it back from the pager.
        viewPager.setTag(pageChangeListener);
        viewPager.setTag("dxTag".hashCode(), "TpViewPager");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentWidth);
        galleryContainer.setLayoutParams(layoutParams);
        return galleryContainer;
    }

    /**
     * Rebinds the pager on every render. It builds ImageLabelData pages, decides the
     * shared-element transition, and sizes the container from the first image unless the view
     * already has positive dimensions. It then pushes data and settings into the adapter. Only
     * when dataList differs from what the adapter holds does it reset the data, notify the pager
     * and jump to selectedIndex. Nothing is done when dataList is null.
     */
    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        //重置滑动状态
        transitioning = false;
        if (pageChangeListener != null) {
            pageChangeListener.setGallery(this);
        }
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager_image);
        if (dataList != null) {
            List<ImageLabelData> imageTagList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject dataObject = dataList.getJSONObject(i);
                // Each page gets its own JSON entry plus the shared clickParams from
                // getDXRuntimeContext().d().
                ImageLabelData imageLabelData = new ImageLabelData(dataObject, getDXRuntimeContext().d().getJSONObject("clickParams"));
                imageLabelData.index = cornerRadius;
                imageTagList.add(imageLabelData);
            }
            final PhotoGalleryAdapter adapter = (PhotoGalleryAdapter) viewPager.getAdapter();
            // Transition is enabled only when the first animViews entry has transitionName
            // "content_feeds_image", ignoring case. If reading fails, for example on an empty
            // animViews array, the exception is swallowed and the adapter keeps its previous
            // setting.
            try {
                JSONArray anm = getDXRuntimeContext().d().getJSONArray("animViews");
                if (anm != null) {
                    String transitionName = anm.getJSONObject(0).getString("transitionName");
                    if ("content_feeds_image".equalsIgnoreCase(transitionName)) {
                        adapter.setTransitionEnabled(true);
                    } else {
                        adapter.setTransitionEnabled(false);
                    }
                } else {
                    adapter.setTransitionEnabled(false);
                }
            } catch (Throwable e) {
            }
            adapter.setClickListener(new PhotoGalleryAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int index, JSONObject itemJSON, ImageLabelData imageLabelData, List<ImageLabelData> imageDataList, String autherName, String autherIconUrl, String clickUrl) {
                    showMediaViewer(viewPager, itemJSON, index, imageLabelData, imageDataList, autherName, autherIconUrl, clickUrl);
                }
            });


            // 数据变更才重新刷新
            boolean dataChanged = adapter.dataArray == null || !adapter.dataArray.equals(dataList);
            // When the data is unchanged, the adapter keeps its data array and no notify or page
            // jump happens, so the user's current page survives a re-render.
            if (dataChanged) {
                adapter.setDataArray(dataList);
            }
            if (imageTagList.size() > 0) {
                int galleryHeight;

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int contentWidth = DensityUtils.getScreenWidth() - sideMargin;
                // Once the view holds positive dimensions from an earlier render, they are reused
                // as is. Neither the height nor the pager's bottom margin is recomputed, even if
                // the first image changes.
                if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
                    contentWidth = layoutParams.width;
                    galleryHeight = layoutParams.height;
                } else {
                    ImageLabelData firstData = imageTagList.get(0);
                    int imageWidth = firstData.width;
                    int imageHeight = firstData.height;
                    galleryHeight = contentWidth;

                    // Worked example: contentWidth 918 and a 1200×900 image give a ratio of 1.333,
                    // inside the clamp, so the height is 918/1.333 = 688. With more than one
                    // image, 20dp is added for the pager's bottom margin, for example +60px at 3x
                    // density, giving 748.
                    if (imageWidth > 0 && imageHeight > 0) {
                        float widthOverRatio = imageWidth / (imageHeight * 1.0f);
                        galleryHeight = computeHeight(contentWidth, widthOverRatio);
                    }
                    if (imageTagList.size() > 1) {
                        galleryHeight += DensityUtils.dp2px(20f);
                        FrameLayout.LayoutParams vpParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                        vpParams.bottomMargin = DensityUtils.dp2px(20f);
                    } else {
                        FrameLayout.LayoutParams vpParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                        vpParams.bottomMargin = DensityUtils.dp2px(0f);
                    }
                    if (layoutParams != null) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = galleryHeight;
                        view.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height));
                    } else {
                        // Without layout params the height is left to wrap the content, so the
                        // computed galleryHeight is not applied to the view here.
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, +ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
                // Fires once on the pager's next layout and then removes itself. It replays an
                // idle scroll state (0) through the listener stored as the pager's tag, so the
                // current page's labels are revealed after layout. A new one-shot listener is
                // added on every render with pages.
                viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) v.getTag();
                        listener.onPageScrollStateChanged(0);
                    }
                });

                adapter.setCurrentIndex(itemCount);
                adapter.setScene(itemActionUrl);
                adapter.setPages(imageTagList);

                try {
                    if (getDXRuntimeContext() != null && getDXRuntimeContext().d() != null) {
                        if (getDXRuntimeContext().d().containsKey(DX_LABEL_VISIBLE)) {
                            labelVisible = getDXRuntimeContext().d().getBoolean(DX_LABEL_VISIBLE);
                        }
                        if (getDXRuntimeContext().d().containsKey("utIndex")) {
                            // Fade-in is enabled only when utIndex is greater than 1. Any read
                            // failure is printed and leaves labelVisible and fade-in as they were.
                            adapter.setFadeIn(getDXRuntimeContext().d().getIntValue("utIndex") > 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.setCurrentPage(displayTitle, labelVisible);

                // 设置容器宽度
                adapter.setContainerWidth(contentWidth);
                // Pages get the gallery height minus the 20dp bottom margin added for multi-image
                // galleries. Continuing the example, 748 − 60 gives 688 for the page area.
                if (imageTagList.size() > 1) {
                    adapter.setContainerHeight(galleryHeight - DensityUtils.dp2px(20f));
                } else {
                    adapter.setContainerHeight(galleryHeight);
                }
                adapter.setParamsJson(getDXRuntimeContext().d());
                adapter.setGalleryListener(new PhotoGalleryAdapter.GalleryListener() {
                });
                // A double tap posts the ONDOUBLETAP event at once when a user ID exists.
                // Otherwise it starts login and posts the event only after login succeeds. The tap
                // is always consumed.
                adapter.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
                            IHomeLogin.getInstance().loginWithCallback(true, new LoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    TpImageGalleryNode.this.postEvent(new BaseValue(TpImageGalleryNode.DXTPIMAGEGALLERY_ONDOUBLETAP));
                                }
                            });
                        } else {
                            TpImageGalleryNode.this.postEvent(new BaseValue(TpImageGalleryNode.DXTPIMAGEGALLERY_ONDOUBLETAP));
                        }
                        return true;
                    }
                });
            }
            if (dataChanged) {
                adapter.notifyDataSetChanged();
                // setCurrentItem runs only after notifyDataSetChanged, so the pager already knows
                // the new page count when it moves.
                if (selectedIndex > 0) {
                    viewPager.setCurrentItem(selectedIndex);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    }


    /**
     * Returns widthPixels divided by the clamped width/height ratio. A positive firstImageRatio
     * replaces the passed ratio. Examples with width 1000: ratio 0.5 is raised to 0.5625, giving
     * 1777; ratio 2.0 is lowered to 1.778, giving 562; ratio 1.0 gives 1000.
     */
    private int computeHeight(int widthPixels, float ratio) {
        if (firstImageRatio > 0) {
            ratio = (float) firstImageRatio;
        }
        if (ratio < MIN_IMG_FACTOR) {
            ratio = MIN_IMG_FACTOR;
        } else if (ratio > MAX_IMG_FACTOR) {
            ratio = MAX_IMG_FACTOR;
        }
        return (int) (widthPixels / ratio);
    }

    /**
     * Builds a MediaViewerModel from all gallery pages and opens it at the tapped index. It fills
     * the post's text and extras from itemJSON, sends a click tracking event when the tapped page
     * has fullScreenParam, and passes the entry rectangles of the current page view. Author name
     * and share URL come from the tapped page's rawJson first, then from itemJSON when still
     * empty.
     */
    private void showMediaViewer(ViewPager viewPager, JSONObject itemJSON, int index, ImageLabelData curData, List<ImageLabelData> imageDataList, String autherName, String autherIconUrl, String clickUrl) {
        List<MediaModel> mediaModelList = new ArrayList<>();
        for (int i = 0; i < imageDataList.size(); i++) {
            MediaModel mediaModel = new MediaModel();
            ImageLabelData item = imageDataList.get(i);
            mediaModel.setUrl(item.imageUrl);
            // The preview URL is read from each item's own page view, found by a tag equal to its
            // original URL or else its image URL.
            String cacheImageKey = item.originImageUrl;
            if (TextUtils.isEmpty(cacheImageKey)) {
                cacheImageKey = item.imageUrl;
            }

            // findViewWithTag finds only pages the pager has instantiated. For any other page
            // getImageUrl gets null, catches the failure and returns an empty string, so no
            // preview URL is set.
            ViewGroup galleryImageItem = (ViewGroup) viewPager.findViewWithTag(cacheImageKey);
            String originImageUrl = getImageUrl(galleryImageItem);
            if (!TextUtils.isEmpty(originImageUrl)) {
                mediaModel.setPreviewUrl(originImageUrl);
            }
            mediaModel.setWidth(item.width);
            mediaModel.setHeight(item.height);
            if (item.labels == null || item.labels.isEmpty()) {
                mediaModelList.add(mediaModel);
                continue;
            }
            List<ImageTag> tagList = new ArrayList<>();
            for (LabelData labelData : item.labels) {
                ImageTag tag = new ImageTag();
                tag.posX = (float) labelData.posX;
                tag.posY = (float) labelData.posY;
                tag.id = labelData.id;
                tag.name = labelData.content;
                // Direction 0 maps to "left"; every other value maps to "right".
                tag.orientation = labelData.direction == 0 ? "left" : "right";
                if (labelData.extra != null && labelData.extra.get("targetUrl") != null) {
                    tag.actionUrl = (String) labelData.extra.get("targetUrl");
                }
                tag.icon = labelData.iconUrl;
                tagList.add(tag);
            }
            mediaModel.setTags(tagList);
            mediaModelList.add(mediaModel);
        }
        // When rawJson exists, its clickUrl replaces the passed one even if it is null, and the
        // itemJSON fallback below then fills it.
        if (curData.rawJson != null) {
            JSONObject authorObj = curData.rawJson.getJSONObject("author");
            if (authorObj != null) {
                autherName = authorObj.getString("displayName");
            }
            clickUrl = curData.rawJson.getString("clickUrl");
        }

        if (TextUtils.isEmpty(autherName)) {
            JSONObject authorObj = itemJSON.getJSONObject("author");
            if (authorObj != null) {
                autherName = authorObj.getString("displayName");
            }
        }
        if (TextUtils.isEmpty(clickUrl)) {
            clickUrl = itemJSON.getString("clickUrl");
        }
        MediaViewerModel.MediaViewerBuilder builder = new MediaViewerModel.MediaViewerBuilder()
                .mediaList(mediaModelList)
                .naviTitle(autherName)
                .bizType("feeds")
                .currentIndex(index);
        if (itemJSON != null) {
            // Post type "8" gets the author name suffixed with "的作品" as the viewer title.
            if ("8".equalsIgnoreCase(itemJSON.getString("postType"))) {
                builder.naviTitle(autherName + "的作品");
            }
        }
        MediaViewerModel model = builder.build();

        // Any failure while filling the post, such as a missing author object, is printed and
        // stops the remaining extras from being set. The viewer still opens.
        try {
            MediaPostModel post = model.getContent().getPosts().get(0);
            if (post.getExt() == null) {
                post.setExt(new HashMap<String, Object>());
            }
            post.setPostContent(itemJSON.getString("content"));
            post.setPostDate(itemJSON.getString("postTime"));
            post.getExt().put("shareUrl", clickUrl);
            if (itemJSON.containsKey("itemInfo")) {
                JSONObject itemObj = itemJSON.getJSONObject("itemInfo");
                post.getExt().put("itemCount", itemObj.getIntValue("itemCount"));
                post.getExt().put("itemActionUrl", itemObj.getString("actionUrl"));
            }
            post.getExt().put("postAuthorName", itemJSON.getJSONObject("author").getString("displayName"));
            post.getExt().put("postAuthorAvatar", itemJSON.getJSONObject("author").getString("avatar"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (curData.fullScreenParam != null) {
            String controlName = curData.fullScreenParam.getString("arg1");
            String args = curData.fullScreenParam.getString("args");
            pageName = curData.fullScreenParam.getString("pageName");

            // The args string is parsed as the base property map. imageIndex is 1-based, so
            // tapping page 0 sends "1", and utParams entries are merged last, replacing matching
            // keys.
            Map<String, String> propMap = JSONObject.parseObject(args, Map.class);
            if (propMap == null) {
                propMap = new HashMap<>();
            }
            propMap.put("imageIndex", String.valueOf(index + 1));
            try {
                JSONObject jsonObject = getDXRuntimeContext().d().getJSONObject("utParams");
                propMap.putAll(JSONObject.parseObject(jsonObject.toJSONString(), Map.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            TrackingUtils.trackClickEvent(pageName, controlName, propMap);
        }


        PhotoGalleryAdapter adapter = (PhotoGalleryAdapter) viewPager.getAdapter();
        View currentView = adapter.getCurrentView();
        ImageView imageView = (ImageView) currentView.findViewById(R.id.tiv_image);
        RectF rectF = new RectF();
        imageView.getImageMatrix().mapRect(rectF);
        int[] location = new int[2];
        currentView.getLocationOnScreen(location);

        // Each entry gets the same rectangle: horizontally centred in the current page view, with
        // its top derived from the page view's on-screen y position plus half the height
        // difference.
        ArrayList<ImgOptionEntity> optionEntities = new ArrayList<>();
        for (int i = 0; i < imageDataList.size(); i++) {
            int left = (int) (currentView.getWidth() / 2.0 - imageView.getWidth() / 2.0);
            int top = (int) (location[1] + currentView.getHeight() / 2.0 - imageView.getHeight() / 2.0);
            optionEntities.add(new ImgOptionEntity(left, top, imageView.getWidth(), imageView.getHeight()));
        }
        model.setNeedExitToOrigin(false);
        model.setOptionEntities(optionEntities);
        ImageViewerLauncher.openMediaViewer(viewPager.getContext(), model);
    }

    /**
     * Reads the URL the page's TUrlImageView is loading. Any exception, including a null page
     * view, is printed and yields an empty string.
     */
    private String getImageUrl(ViewGroup galleryImageItem) {
        String imageUrl = "";
        try {
            TUrlImageView urlImageView = (TUrlImageView) galleryImageItem.findViewById(R.id.tiv_image);
            imageUrl = urlImageView.getLoadingUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    public static class GalleryNodeBuilder implements t {
        @Override
        public DXWidgetNode build(Object tag) {
            return new TpImageGalleryNode();
        }
    }

    /**
     * Tracks the selected page and drives slide tracking and label reveal. It is an inner class,
     * so pageName, delayMillis and getDXRuntimeContext refer to the node that created the view.
     * The transitioning flag it reads and writes belongs to the node set through setGallery.
     */
    public class GalleryPageListener extends ViewPager.SimpleOnPageChangeListener {
        private TpImageGalleryNode gallery;
        public int currentIndex = 0;
        public int previousIndex = 0;
        private PhotoGalleryAdapter adapter;

        public GalleryPageListener(PhotoGalleryAdapter adapter) {
            this.adapter = adapter;
        }

        public void setGallery(TpImageGalleryNode gallery) {
            this.gallery = gallery;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (positionOffsetPixels != 0) {
                gallery.transitioning = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (!gallery.transitioning) {
                return;
            }
            previousIndex = currentIndex;
            currentIndex = position;
            try {
                if (adapter.getPages() != null && adapter.getPages().size() > position) {
                    ImageLabelData imageLabelData = adapter.getPages().get(position);
                    if (imageLabelData.slideParam != null) {
                        String controlName = imageLabelData.slideParam.getString("arg1");
                        String args = imageLabelData.slideParam.getString("args");
                        pageName = imageLabelData.slideParam.getString("pageName");
                        Map<String, String> propMap = JSONObject.parseObject(args, Map.class);
                        if (propMap == null) {
                            propMap = new HashMap<>();
                        }
                        if (getDXRuntimeContext() != null && getDXRuntimeContext().d() != null) {
                            JSONObject jsonObject = getDXRuntimeContext().d().getJSONObject("utParams");
                            if (jsonObject != null) {
                                Map<String, String> param = JSONObject.toJavaObject(jsonObject, Map.class);
                                if (param != null && !param.isEmpty()) {
                                    propMap.putAll(param);
                                }
                            }
                        }
                        propMap.put("imageIndex", String.valueOf(position + 1));
                        try {
                            JSONObject jsonObject = getDXRuntimeContext().d().getJSONObject("utParams");
                            propMap.putAll(JSONObject.parseObject(jsonObject.toJSONString(), Map.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TrackingUtils.trackClickEvent(pageName, controlName, propMap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                gallery.transitioning = false;
            }

            super.onPageScrollStateChanged(state);

            try {
                // Labels of a page that has them appear after delayMillis; a page
                // without labels has its label container hidden at once.
                if (state == ViewPager.SCROLL_STATE_IDLE && adapter.getPages() != null && adapter.getPages().size() > currentIndex) {
                    final ImageLabelData imageLabelData = adapter.getPages().get(currentIndex);
                    View container = adapter.getPageViews().get(currentIndex);
                    if (container == null) {
                        return;
                    }
                    final View labelContainer = container.findViewById(R.id.label_container);
                    if (imageLabelData.labels != null && !imageLabelData.labels.isEmpty()) {
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                labelContainer.setVisibility(View.VISIBLE);
                                labelContainer.setAlpha(1f);
                            }
                        }, delayMillis);
                    } else {
                        labelContainer.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onEvent(BaseValue baseValue) {
        long eventID = baseValue.getEventId();

        if (eventID == 5288671110273408574L || eventID == 5388973340095122049L) {
            transitioning = false;
        }

        return super.onEvent(baseValue);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;
        // 1073741824 为 EXACTLY 模式
        if (DXWidgetNode.DXMeasureSpec.a(widthMeasureSpec) == 1073741824 && DXWidgetNode.DXMeasureSpec.a(heightMeasureSpec) == 1073741824) {
            measuredWidth = DXWidgetNode.DXMeasureSpec.b(widthMeasureSpec);
            measuredHeight = DXWidgetNode.DXMeasureSpec.b(heightMeasureSpec);
        } else {
            try {
                int itemWidth = dataList.getJSONObject(0).getIntValue("width");
                int itemHeight = dataList.getJSONObject(0).getIntValue("height");
                if (itemWidth > 0 && itemHeight > 0) {
                    measuredWidth = DensityUtils.getScreenWidth() - sideMargin;
                    measuredHeight = computeHeight(measuredWidth, (itemWidth * 1.0f) / itemHeight);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSetListAttribute(long attrId, JSONArray arrayAttr) {
        if (attrId == DXTPIMAGEGALLERY_DATALIST) {
            this.dataList = arrayAttr;
        } else {
            super.onSetListAttribute(attrId, arrayAttr);
        }
    }

    @Override
    public void onSetDoubleAttribute(long attrId, double doubleAttr) {
        if (attrId == DXTPIMAGEGALLERY_FIRSTIMAGERATIO) {
            this.firstImageRatio = doubleAttr;
        } else {
            super.onSetDoubleAttribute(attrId, doubleAttr);
        }
    }

    @Override
    public void onSetIntAttribute(long attrId, int value) {
        if (attrId == DXTPIMAGEGALLERY_CORNERBESSEL) {
            // The attribute arrives in dp and is stored converted to pixels.
            cornerRadius = DimenUtil2.dipToPx(getDXRuntimeContext().j(), value);
        } else if (attrId == DXTPIMAGEGALLERY_DELAYMILLS) {
            this.delayMillis = value;
        } else if (attrId == DXTPIMAGEGALLERY_LABELVISIBLE) {
            // Only the value 1 turns labels on; any other integer turns them off.
            this.labelVisible = value == 1;
        } else if (attrId == DXTPIMAGEGALLERY_ITEMCOUNT) {
            this.itemCount = value;
        } else if (attrId == DXTPIMAGEGALLERY_SELECTEDINDEX) {
            this.selectedIndex = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    public void onSetStringAttribute(long attrId, String stringAttr) {
        if (attrId == DXTPIMAGEGALLERY_DISPLAYTITLE) {
            this.displayTitle = stringAttr;
        } else if (attrId == DXTPIMAGEGALLERY_ITEMACTIONURL) {
            this.itemActionUrl = stringAttr;
        } else {
            super.onSetStringAttribute(attrId, stringAttr);
        }
    }

    @Override
    public int getDefaultValueForIntAttr(long attrId) {
        //目前延时显示小尾巴时间 500ms
        if (attrId == DXTPIMAGEGALLERY_DELAYMILLS) {
            // Matches the field's initial value, so an unset delay and a default delay are both
            // 500ms.
            return 500;
        } else {
            return super.getDefaultValueForIntAttr(attrId);
        }
    }
}
