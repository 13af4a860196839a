/*
 * Builds and binds a swipeable image gallery. initializeView inflates a ViewPager with a
 * GalleryPagerAdapter and a dot indicator, and adds a page-change listener: selecting a page sends
 * a tracking event, and once scrolling settles it fades in that page's label switch and label
 * container after labelDelay ms. setAttributes later parses the "dataList" array into GalleryItems
 * and sizes the view from existing layout params or from the first item's aspect ratio. It then
 * passes the items, callback and size to the adapter. The listener is also kept as the ViewPager's
 * tag so a one-shot layout listener can replay page 0 after binding, so initializeView has to run
 * before setAttributes.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.component.BaseViewConstructor;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DisplayUtils;
import com.taobao.homeai.utils.PageTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tb.ViewCallback;
import tb.VisibilityAnimator;

public class ImageGalleryConstructor extends BaseViewConstructor {
    private static final String DATA_LIST_KEY = "dataList";
    public static final float MIN_IMG_FACTOR = 0.5625f;
    public static final float MAX_IMG_FACTOR = 1.7777778f;

    /**
     * Milliseconds to wait after the pager goes idle before animating labels; stays 500 until
     * setAttributes reads a parseable "delayMills".
     */
    int labelDelay = 500;

    @Override
    public View initializeView(String s, Context context, AttributeSet attributeSet) {
        // The gallery starts square: its height is set to this screen width until setAttributes
        // recomputes it.
        int screenWidth = DisplayUtils.getScreenWidth();
        FrameLayout view = (FrameLayout)LayoutInflater.from(context)
            .inflate(R.layout.layout_image_gallery_homepage, null);

        ViewPager viewPager = view.findViewById(R.id.view_pager_image);
        // Declared final so the anonymous listener below can read the adapter's items and page
        // views; mPageName comes from BaseViewConstructor.
        final GalleryPagerAdapter adapter = new GalleryPagerAdapter(mPageName);
        viewPager.setAdapter(adapter);
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            int previousPosition = 0;
            // currentPosition is what the idle handler reads, so onPageSelected must update it
            // before scrolling settles.
            int currentPosition = 0;
            @Override
            public void onPageSelected(int i) {
                previousPosition = currentPosition;
                currentPosition = i;
                try {
                    // The bounds check skips selections that arrive before setItems or after the
                    // list shrank; parsing errors in trackInfo are caught and printed so paging
                    // keeps working.
                    if(adapter.getItems()!=null && adapter.getItems().size()>i) {
                        GalleryItem item = adapter.getItems().get(i);
                        if(item.trackInfo!=null) {
                            String eventId = item.trackInfo.getString("arg1");
                            // trackInfo holds the event id under "arg1" and a JSON string under
                            // "args", which is parsed into the parameter map.
                            Map<String, String> params = JSONObject.parseObject(item.trackInfo.getString("args"), Map.class);
                            PageTracker.trackPageEvent(mPageName, eventId, params);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                super.onPageScrollStateChanged(i);
                if(i == ViewPager.SCROLL_STATE_IDLE){
                    try {
                        if(adapter.getItems()!=null && adapter.getItems().size()>currentPosition) {
                            final GalleryItem item = adapter.getItems().get(currentPosition);
                            // Relies on getViews() being indexed like getItems(), so the label
                            // views are looked up in the current page's view.
                            View view = adapter.getViews().get(currentPosition);
                            final View labelContainer = view.findViewById(R.id.label_container);
                            final SwitchLayout switchLayout = view.findViewById(R.id.ll_label_switch);
                            // Applies the adapter-wide labelStatus so the switch state carries
                            // across pages.
                            switchLayout.setStatus(adapter.labelStatus);
                            // Pages without labels hide both the switch and the container, and no
                            // animation is scheduled.
                            if(item.labels==null || item.labels.isEmpty()) {
                                switchLayout.setVisibility(View.GONE);
                                labelContainer.setVisibility(View.GONE);
                                return;
                            }
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (switchLayout.isOn()) {
                                        VisibilityAnimator.animate(switchLayout, true, 200);
                                    } else {
                                        switchLayout.setVisibility(View.INVISIBLE);
                                        VisibilityAnimator.animate(switchLayout, true, 200);
                                    }
                                    VisibilityAnimator.animate(labelContainer, switchLayout.isOn(), 200);
                                }
                            }, labelDelay);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Stored as the tag so the layout listener in setAttributes can reach this listener from
        // the ViewPager alone.
        viewPager.setTag(pageChangeListener);
        GalleryIndicator indicator = view.findViewById(R.id.indicator_image_gallery);
        indicator.setSelectedResId(R.drawable.home_gallery_indicator_selected)
            .setNormalResId(R.drawable.home_gallery_indicator_unselected)
            .setIndicatorWidth(DisplayUtils.dpToPx(5.0f))
            .setIndicatorHeight(DisplayUtils.dpToPx(5.0f))
            .setIndicatorGap(DisplayUtils.dpToPx(5.0f))
            .setViewPager(viewPager);
        // Height equals screenWidth, so before binding the gallery is as tall as it is wide.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
        return view;
    }

    @Override
    public void setAttributes(View view, Map<String, Object> map, ArrayList<String> arrayList, ViewCallback callback) {
        super.setAttributes(view, map, arrayList, callback);
        try {
            // A missing "delayMills" yields null, which Integer.parseInt rejects with
            // NumberFormatException, so the previous labelDelay is kept.
            labelDelay = Integer.parseInt((String) map.get("delayMills"));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        ViewPager viewPager = view.findViewById(R.id.view_pager_image);
        // Rebinding happens only when "dataList" is among the attribute keys passed in arrayList.
        if (arrayList.contains(DATA_LIST_KEY)) {
            List<GalleryItem> itemList = new ArrayList<>();
            JSONArray dataArr = (JSONArray)map.get(DATA_LIST_KEY);
            for (int i = 0; i < dataArr.size(); i++) {
                JSONObject json = dataArr.getJSONObject(i);
                GalleryItem item = new GalleryItem(json);
                itemList.add(item);
            }
            GalleryPagerAdapter adapter = (GalleryPagerAdapter)viewPager.getAdapter();
            adapter.setClickUrl((String)map.get("clickUrl"));
            // Computed before setDataArray overwrites the old array, so notifyDataSetChanged runs
            // only for a new or different array.
            boolean needNotify = adapter.dataArray == null || !adapter.dataArray.equals(dataArr);
            adapter.setDataArray(dataArr);
            if (itemList.size() > 0) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int width = DisplayUtils.getScreenWidth();
                // Stays square when the first item has no positive width and height.
                int height = width;
                // Positive sizes already in the layout params take precedence. Otherwise the first
                // item's ratio sets the height: a 1080x1920 item gives factor 0.5625, so a 1080 px
                // wide screen gets a height of 1920.
                if(layoutParams!=null && layoutParams.width>0 && layoutParams.height>0){
                    width = layoutParams.width;
                    height = layoutParams.height;
                }else {
                    GalleryItem galleryItem = itemList.get(0);
                    if (galleryItem.width > 0 && galleryItem.height > 0) {
                        float factor = (float) galleryItem.width / (float) galleryItem.height;
                        height = calculateHeight(width, factor);
                    }
                    if(layoutParams!=null) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = height;
                    }else {
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    }
                }
                // After the first layout, report the first page as selected and idle
                viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing itself first makes this run once per binding. It then replays
                        // selection and idle for page 0 so tracking and the label animation happen
                        // for the first page.
                        view.removeOnLayoutChangeListener(this);
                        ViewPager.OnPageChangeListener pageChangeListener = (ViewPager.OnPageChangeListener)view.getTag();
                        pageChangeListener.onPageSelected(0);
                        pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                    }
                });
                // Items are set before the next layout pass, so the replayed page-0 events see the
                // new list.
                adapter.setItems(itemList);
                adapter.setCallback(callback);
                adapter.setWidth(width);
                adapter.setHeight(height);
                viewPager.setCurrentItem(0);
            }
            if (needNotify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Clamps the width/height ratio to the range 9:16 .. 16:9
    private int calculateHeight(int width, float factor){
        // Example: width 1080 with factor 3.0 clamps to 1.7777778 and gives (int)607.5, that is
        // 607; factor 0.25 clamps to 0.5625 and gives 1920.
        if(factor<MIN_IMG_FACTOR){
            factor = MIN_IMG_FACTOR;
        }
        if(factor>MAX_IMG_FACTOR){
            factor = MAX_IMG_FACTOR;
        }
        return (int)(width/factor);
    }
}
