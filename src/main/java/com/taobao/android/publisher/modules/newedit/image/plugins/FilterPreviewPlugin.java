/*
 * Hosts the editor's full-screen GPU preview. onCreate builds a GpuImageView, fills the plugin's
 * FrameLayout content view with it on a black background, and registers it with the editor so the
 * editor renders there. While the shared "ViewPagerScrollable" value is false, pressing the
 * preview shows the unfiltered original and releasing restores the filter. onUpdate redraws the
 * view and onDestroy releases the editor.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;
import com.taobao.taopai.business.image.edit.view.GpuImageView;

@IPlugin("IHEditFilterPreviewPlugin")
public class FilterPreviewPlugin extends BasePlugin {

    @Override
    public void onCreate() {
        previewView = new GpuImageView(activity);
        Image image = getEditor().getImage();

        // An optional maxSize plugin parameter overrides the image's maximum size; without it the
        // image keeps its existing value.
        if (getPluginInfo().params != null && getPluginInfo().params.containsKey("maxSize")) {
            image.maxSize = getPluginInfo().params.getInteger("maxSize");
        }
        previewView.setClickable(true);
        previewView.setBackgroundColor(activity.getResources().getColor(R.color.black));
        ((FrameLayout) getContentView()).addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        previewView.setOnTouchListener(new View.OnTouchListener() {

            //  切换滤镜时先保存当前滤镜
            private Filter savedFilter;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A null or true value returns the touch unconsumed, so the compare gesture works
                // only when the pager is explicitly non-scrollable.
                if (getData("ViewPagerScrollable").getValue()!= null && !(boolean)getData("ViewPagerScrollable").getValue()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // Down saves the current filter and clears it so the original shows; up or
                        // cancel puts it back, and nothing is restored when no filter had been
                        // set.
                        savedFilter = getEditor().getFilter();
                        getEditor().clearFilter();
                        getTracker().sendClickEvent("LCSFilter_CompareOrigin", null);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (savedFilter != null) {
                            getEditor().setFilter(savedFilter);
                        }
                    }
                    // Every event is consumed in this mode so the matching up or cancel reaches
                    // this listener.
                    return true;
                }
                return false;
            }
        });
        getEditor().setImageView(previewView);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (previewView != null) {
            // postInvalidate queues the redraw through the view's message loop instead of drawing
            // immediately.
            previewView.postInvalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The editor was bound to previewView in onCreate, so it is released together with the
        // plugin.
        getEditor().release();
    }


    private GpuImageView previewView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_image_preview;
    }

    @Override
    public void onBindData(JSONObject data) {

    }


}
