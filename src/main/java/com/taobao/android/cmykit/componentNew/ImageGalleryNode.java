/*
 * Shows a horizontally paged image gallery as a DXWidgetNode whose height follows the first
 * image's aspect ratio, clamped between 9:16 and 16:9. Keyed setters collect the attributes,
 * a(Context) builds the pager, indicator and page listener, and a(Context, View) turns the data
 * list into AnchorImageData items and hands them, the sizes and the callbacks to GalleryAdapter.
 * a(Context) must run before a(Context, View), because binding reads the GalleryAdapter and the
 * listener stored in the pager's tag. Label visibility is kept in step with the JSONObject from
 * s().d() under DX_LABEL_VISIBLE, so it survives a rebind against the same object.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.cmykit.utils.ViewFadeUtils;
import com.taobao.android.cmykit.view.SwitchLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.s;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.AbstractLoginCallback;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.foundation.utils.DisplayUtils;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ItemBase;

public class ImageGalleryNode extends DXWidgetNode {

    private String pageName = "";
    /**
     * Attribute keys matched by the keyed setters and getter below, plus the widget's own key; any
     * other key is passed to the superclass.
     */
    public static final long DXTPIMAGEGALLERY_DATALIST = 2034718913754788926L;
    public static final long DXTPIMAGEGALLERY_DELAYMILLS = -6970308093462526438L;
    public static final long DXTPIMAGEGALLERY_DISPLAYTITLE = -2575401009924981756L;
    public static final long DXTPIMAGEGALLERY_ITEMCOUNT = -5480626900172440895L;
    public static final long DXTPIMAGEGALLERY_ITEMACTIONURL = -4262751667336994483L;
    public static final long DXTPIMAGEGALLERY_LABELVISIBLE = 3984072296748054746L;
    public static final long DXTPIMAGEGALLERY_SELECTEDINDEX = 4437946449641611086L;
    public static final long DXTPIMAGEGALLERY_ONDOUBLETAP = 2212204107279018600L;
    public static final long DXWIDGET_TPImageGallery = -8732398082305976987L;
    public static final String DX_LABEL_VISIBLE = "DXLabelVisible";
    /**
     * Bounds on the width/height ratio that calcHeight accepts: 9/16 = 0.5625 (tall) and 16/9 ≈
     * 1.778 (wide).
     */
    public static final float MIN_IMG_FACTOR = 9 / 16f;
    public static final float MAX_IMG_FACTOR = 16 / 9f;

    private JSONArray dataList;

    /**
     * Delay before labels fade in after a page settles; 500 matches the value a(long) reports for
     * the delay key.
     */
    private int delayMillis = 500;
    private String displayTitle;
    private int itemCount;
    private String itemActionUrl;
    private boolean labelVisible;
    private int selectedIndex = 0;

    @Override
    public DXWidgetNode a(Object tag) {
        return new ImageGalleryNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isLock) {
        // Only another ImageGalleryNode is copied; for any other node the method returns before
        // the super call, so nothing is copied at all.
        if (null == oldWidgetNode || !(oldWidgetNode instanceof ImageGalleryNode)) {
            return;
        }
        super.a(oldWidgetNode, isLock);

        ImageGalleryNode node = (ImageGalleryNode) oldWidgetNode;
        // Plain reference assignment, so both nodes share the same JSONArray instance.
        this.dataList = node.dataList;
        this.delayMillis = node.delayMillis;
        this.displayTitle = node.displayTitle;
        this.itemCount = node.itemCount;
        this.itemActionUrl = node.itemActionUrl;
        this.labelVisible = node.labelVisible;
        this.selectedIndex = node.selectedIndex;
    }

    @Override
    public View a(Context context) {
        // The container starts as tall as this screen size and is resized once data is bound in
        // a(Context, View).
        int containerHeight = DisplayUtils.getScreenOrientationSize();
        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_image_gallery, null);
        final ViewPager pager = layout.findViewById(R.id.view_pager_image);
        final GalleryAdapter adapter = new GalleryAdapter(pageName);
        pager.setAdapter(adapter);
        // Reports exposure tracking for each selected page and fades that page's labels in once
        // scrolling stops; it is also invoked by hand after the first layout following a bind.
        ViewPager.OnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener() {
            int currentPosition = 0;
            int previousPosition = 0;
            @Override
            public void onPageSelected(int position) {
                previousPosition = currentPosition;
                currentPosition = position;

                try {
                    // The bounds check keeps a selection beyond the current items from throwing;
                    // any other failure is caught by the outer catch.
                    if (adapter.getItems() != null && adapter.getItems().size() > position) {
                        AnchorImageData imageData = adapter.getItems().get(position);
                        if (imageData.exposureParam != null) {
                            String arg1 = imageData.exposureParam.getString("arg1");
                            // "args" holds a JSON string parsed into a map; if that gives null, an
                            // empty map is created below so utParams can still be merged.
                            Map exposureParams = JSONObject.parseObject(imageData.exposureParam.getString("args"), Map.class);
                            try {
                                JSONObject postMap = s().d();
                                JSONObject utMapJson = postMap.getJSONObject("utParams");
                                Map utMap = JSONObject.toJavaObject(utMapJson, Map.class);
                                if (exposureParams == null) {
                                    exposureParams = new HashMap();
                                }
                                // The utParams entries are copied over the exposure args, so a key
                                // present in both takes the utParams value; a failure here still
                                // tracks with the args alone.
                                if (utMap != null && !utMap.isEmpty()) {
                                    exposureParams.putAll(utMap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            TrackingUtils.clickEventTrack(pageName, arg1, exposureParams);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Labels are handled only once the pager is idle, using the position recorded by
                // the latest onPageSelected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    try {
                        if (adapter.getItems() != null && adapter.getItems().size() > currentPosition) {
                            AnchorImageData imageData = adapter.getItems().get(currentPosition);
                            View currentView = adapter.getCachedViews().get(currentPosition);
                            final View labelContainer = currentView.findViewById(R.id.label_container);
                            final SwitchLayout switchLayout = currentView.findViewById(R.id.ll_label_switch);

                            // The switch shows the adapter's shared visibility flag, so every page
                            // opens with the last state the user chose.
                            switchLayout.setStatus(adapter.labelVisible);
                            if (imageData.labels != null && !imageData.labels.isEmpty()) {
                                // delay fade to show labels
                                currentView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The switch is faded in whether it is on or off; when off
                                        // it is first set INVISIBLE before the same fade call. The
                                        // label container then fades according to the switch
                                        // state.
                                        if (switchLayout.isOn()) {
                                            ViewFadeUtils.fadeView(switchLayout, true, 400);
                                        } else {
                                            switchLayout.setVisibility(View.INVISIBLE);
                                            ViewFadeUtils.fadeView(switchLayout, true, 400);
                                        }
                                        ViewFadeUtils.fadeView(labelContainer, switchLayout.isOn(), 400);
                                    }
                                }, delayMillis);
                            } else {
                                // A page without labels hides both the switch and the label
                                // container.
                                switchLayout.setVisibility(View.GONE);
                                labelContainer.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        pager.addOnPageChangeListener(changeListener);
        // The tag is how the layout listener in a(Context, View) finds this listener to replay the
        // first page's selection.
        pager.setTag(changeListener);

        GalleryIndicatorNew indicator = layout.findViewById(R.id.indicator_image_gallery);
        indicator.setSelectedResId(R.drawable.home_gallery_indicator_selected)
                .setNormalResId(R.drawable.home_gallery_indicator_unselected)
                .setIndicatorWidth(DisplayUtils.dip2px(5.0F))
                .setIndicatorHeight(DisplayUtils.dip2px(5.0F))
                .setIndicatorGap(DisplayUtils.dip2px(5.0F))
                .setViewPager(pager);

        // Full width, with the height taken from the screen size above.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight));

        return layout;
    }

    @Override
    public void a(Context context, View view) {
        super.a(context, view);
        ViewPager pager = view.findViewById(R.id.view_pager_image);
        // With a null dataList nothing is rebound and the pager keeps its current items.
        if (dataList != null) {
            List<AnchorImageData> items = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject item = dataList.getJSONObject(i);
                items.add(new AnchorImageData(item));
            }
            GalleryAdapter adapter = (GalleryAdapter) pager.getAdapter();
            boolean dataChanged = true;
            // dataChanged is false only when the new array equals the one bound last time, per
            // JSONArray.equals; this decides both the reset to page 0 and the notifyDataSetChanged
            // call.
            if (adapter.itemsJson != null && adapter.itemsJson.equals(dataList)) {
                dataChanged = false;
            }
            adapter.setItemsJson(dataList);

            if (items.size() > 0) {
                int height = 0;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int width = DisplayUtils.getScreenOrientationSize();
                // Positive width and height already in the layout params are reused as is;
                // otherwise the height comes from the first image.
                if (params != null && params.width > 0 && params.height > 0) {
                    width = params.width;
                    height = params.height;
                } else {
                    AnchorImageData firstData = items.get(0);
                    // Example: on a 1080 px screen a 1920x1080 image gives ratio 1.778 and height
                    // 607, while a 400x1000 image (0.4) is clamped to 0.5625 and gives 1920.
                    if (firstData.width > 0 && firstData.height > 0) {
                        // the first image's aspect ratio sizes the gallery
                        height = calcHeight(width, (float) firstData.width / firstData.height);
                    } else {
                        height = width; // square
                    }
                    if (params != null) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = height;
                        view.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
                    } else {
                        // Without existing params the view only gets MATCH_PARENT by WRAP_CONTENT,
                        // so the computed height is not applied here.
                        view.setLayoutParams((new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                    }
                }

                // Runs once on the pager's next layout, then removes itself. Replaying
                // onPageSelected(0) and state 0 (ViewPager.SCROLL_STATE_IDLE) sends exposure
                // tracking and starts the label fade for the first page, which a swipe would
                // otherwise be needed to trigger.
                pager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        ViewPager.OnPageChangeListener changeListener = (ViewPager.OnPageChangeListener) v.getTag();
                        changeListener.onPageSelected(0);
                        changeListener.onPageScrollStateChanged(0);
                    }
                });

                adapter.setItemCount(itemCount);
                adapter.setItemActionUrl(itemActionUrl);
                adapter.setItems(items);
                // A DX_LABEL_VISIBLE value stored on s().d() overrides the attribute, so a choice
                // saved by the listener below outlives this rebind.
                try {
                    if (this.s() !=null && this.s().d() !=null){
                        if (this.s().d().containsKey(DX_LABEL_VISIBLE)) {
                            labelVisible = this.s().d().getBoolean(DX_LABEL_VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.bindLabelState(displayTitle, labelVisible);
                adapter.setContainerHeight(width);
                adapter.setContainerWidth(height);
                adapter.setPostJson(this.s().d());
                adapter.setListener(new GalleryAdapter.OnLabelVisibleListener() {
                    @Override
                    public void onVisibilityChanged(boolean visible) {
                        // Keeps the node's flag and the s().d() entry in step, so the next bind
                        // reads back what the user chose.
                        ImageGalleryNode.this.labelVisible = visible;
                        if (ImageGalleryNode.this.s().d() !=null){
                            ImageGalleryNode.this.s().d().put(DX_LABEL_VISIBLE, ImageGalleryNode.this.labelVisible);
                        }
                    }
                });
                adapter.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {

                        // Boolean.valueOf gives false for a null or missing "like", so a double
                        // tap counts as not yet liked; an already liked post does nothing but
                        // still consumes the tap.
                        if (!Boolean.valueOf(s().d().getString("like"))) {
                            // With no user id, login is requested first and the ONDOUBLETAP
                            // ItemBase is passed to c from the callback's onStart; a logged-in
                            // user gets it passed straight away.
                            if (TextUtils.isEmpty(ServiceLocator.getDeviceService().getUserId())){
                                HomeLogin.getInstance().requestLoginWithCallback(true, new AbstractLoginCallback(){
                                    @Override
                                    public void onStart() {
                                        ImageGalleryNode.this.c(new ItemBase(DXTPIMAGEGALLERY_ONDOUBLETAP));
                                    }
                                });
                            } else {
                                c(new ItemBase(DXTPIMAGEGALLERY_ONDOUBLETAP));
                            }
                            // The like click is tracked as soon as the tap is handled, whether or
                            // not a login was needed.
                            JSONObject json = s().d();
                            TrackingUtils.clickEventTrack(json.getJSONObject("clickParams").getJSONObject("likeParam").getString("pageName"),
                                    "CLK-Page_iHomeAPP_Detail_UGCUnit-LikeDoubleclick", buildTrackParams(json));

                        }
                        return true;
                    }
                });
                // New data starts on page 0; a positive selectedIndex then moves the pager to that
                // page, so it applies on every bind.
                if (dataChanged) {
                    pager.setCurrentItem(0);
                }
                if (selectedIndex > 0) {
                    pager.setCurrentItem(selectedIndex);
                }
            }
            // Outside the non-empty check, so a changed but empty list still refreshes the
            // adapter.
            if (dataChanged) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Clamps the ratio to [MIN_IMG_FACTOR, MAX_IMG_FACTOR] and returns width / ratio, truncated;
     * width 1080 at ratio 0.5625 gives 1920.
     */
    private int calcHeight(int width, float proportion) {
        int height;
        if (proportion < MIN_IMG_FACTOR) {
            proportion = MIN_IMG_FACTOR;
        } else if (proportion > MAX_IMG_FACTOR) {
            proportion = MAX_IMG_FACTOR;
        }
        height = (int) (width / proportion);
        return height;
    }

    /**
     * Any exception while reading the keys is caught, and the map is returned with whatever
     * entries were put before it.
     */
    private HashMap<String, String> buildTrackParams(JSONObject postJson) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("type", postJson.getString("contentTypeName"));
            map.put("content_id", postJson.getString("postId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    @Override
    public void a(Context context, View view, long templateId) {
        super.a(context, view, templateId);


    }

    @Override
    public void a(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = DXMeasureSpec.a(widthMeasureSpec);
        int heightMode = DXMeasureSpec.a(heightMeasureSpec);
        // When the value from each spec equals View.MeasureSpec.EXACTLY, the size from the specs
        // is passed to k unchanged.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            int width = DXMeasureSpec.b(widthMeasureSpec);
            int height = DXMeasureSpec.b(heightMeasureSpec);
            this.k(width, height);
        } else {
            int width = 0,height = 0;
            try {
                // Otherwise the size comes from the first data entry's width and height; a null or
                // empty dataList throws, is caught, and leaves 0 by 0.
                int imageWidth = dataList.getJSONObject(0).getIntValue("width");
                int imageHeight = dataList.getJSONObject(0).getIntValue("height");

                // A missing or non-positive width or height also yields 0 by 0; valid sizes give
                // the screen size by the clamped height from calcHeight.
                if (imageWidth > 0 && imageHeight > 0) {
                    width = DisplayUtils.getScreenOrientationSize();
                    height = calcHeight(width, (float) imageWidth / imageHeight);
                } else {
                    width = height = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.k(width, height);
        }


    }

    @Override
    public void a(long index, JSONArray array) {
        if (index == DXTPIMAGEGALLERY_DATALIST) {
            this.dataList = array;
        } else {
            super.a(index, array);
        }

    }

    @Override
    public void a(long index, int value) {
        if (index == DXTPIMAGEGALLERY_DELAYMILLS) {
            delayMillis = value;
        } else if (index == DXTPIMAGEGALLERY_LABELVISIBLE) {
            // Only the value 1 turns labels on; any other integer turns them off.
            labelVisible = value == 1;
        } else if (index == DXTPIMAGEGALLERY_ITEMCOUNT) {
            itemCount = value;
        } else if (index == DXTPIMAGEGALLERY_SELECTEDINDEX) {
            selectedIndex = value;
        } else {
            super.a(index, value);
        }
    }

    @Override
    public void a(long index, String value) {
        if (index == DXTPIMAGEGALLERY_DISPLAYTITLE) {
            displayTitle = value;
        } else if (DXTPIMAGEGALLERY_ITEMACTIONURL == index) {
            itemActionUrl = value;
        } else {
            super.a(index, value);
        }
    }

    @Override
    public int a(long index) {
        if (index == DXTPIMAGEGALLERY_DELAYMILLS) {
            // Reports 500 for the delay key, matching the initial delayMillis; other keys go to
            // the superclass.
            return 500;
        } else {
            return super.a(index);
        }
    }

    /**
     * Each call to a returns a new, empty ImageGalleryNode.
     */
    public static class Factory implements s {

        @Override
        public DXWidgetNode a(Object tag) {
            return new ImageGalleryNode();
        }
    }
}
