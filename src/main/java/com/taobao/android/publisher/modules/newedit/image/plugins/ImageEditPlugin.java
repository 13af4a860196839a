/*
 * Shows the session's media in a swipeable pager with one edit container per page. init wires the
 * pager, watches the shared "ViewPagerScrollable" value to toggle swiping, and on each page change
 * updates the session index and publishes "ActionBarTitle" and "PageIndex". The adapter builds an
 * EditFrameContainer per page, applies the render-layer config to it, and keeps it in a
 * SparseArray keyed by position. Pause, resume and destroy are forwarded to every container held
 * there.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.modules.newedit.base.filter.FilterViewPager;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.android.publisher.sdk.framework.container.BaseContainer;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

import app.media.EditFrameContainer;
import app.media.PublishConfig;

@IPlugin("IHEditPlugin")
public class ImageEditPlugin extends BasePlugin {
    public EditPagerAdapter pagerAdapter;

    public FilterViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_edit_panel;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        super.init();
        // The layout's root view must be a FilterViewPager, or this cast throws
        // ClassCastException.
        viewPager = (FilterViewPager) getContentView();
        pagerAdapter = new EditPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        observe("ViewPagerScrollable", new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A null value re-enables swiping, so clearing the flag restores the default.
                if (getData("ViewPagerScrollable").getValue()!= null){
                    viewPager.setCanScroll((Boolean) getData("ViewPagerScrollable").getValue());
                }else {
                    viewPager.setCanScroll(true);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onPageSelected(int position) {
                getEditSession().setIndex(position);
                // The title is 1-based: position 2 with five media gives "3/5".
                setData("ActionBarTitle", String.format("%d/%d", position + 1,
                        getEditSession().size()));
                setData("PageIndex", position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The starting page comes from the launching intent's "focusIndex", defaulting to 0. The
        // cast requires context to be an Activity.
        int intExtra = ((Activity) context).getIntent().getIntExtra("focusIndex", 0);
        viewPager.setCurrentItem(intExtra);
        // The title for the starting page is set here directly rather than left to the page
        // listener.
        if (getEditSession() != null) {
            setData("ActionBarTitle", String.format("%d/%d", intExtra + 1,
                    getEditSession().size()));
        }
    }

    public String loadRenderLayer() {
        // This is read again for each page that is instantiated, so every container gets its own
        // copy of the text.
        return PublishConfig.getConfigOrAssetText("ihome_edit_plugin_render_layer.json", context);
    }

    @Override
    public void onDestroy() {
        // pagerAdapter stays null if init never ran, and then there are no pages to forward to.
        if (pagerAdapter == null) return;
        SparseArray<BaseContainer> pages = pagerAdapter.pages;
        // Only pages still held by the adapter are reached, because destroyItem removes pages as
        // they leave the pager.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(pages.keyAt(i)).onDestroy();
        }
    }

    @Override
    public void setParams(JSONObject jsonObject) {

    }

    @Override
    public void onPause() {
        super.onPause();

        if (pagerAdapter == null) return;
        SparseArray<BaseContainer> pages = pagerAdapter.pages;

        for (int i = 0; i < pages.size(); i++) {
            pages.get(pages.keyAt(i)).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pagerAdapter == null) return;
        SparseArray<BaseContainer> pages = pagerAdapter.pages;

        for (int i = 0; i < pages.size(); i++) {
            pages.get(pages.keyAt(i)).onResume();
        }
    }

    /**
     * Creates an edit container for each page and keeps it by page index.
     */
    public class EditPagerAdapter extends PagerAdapter {
        /**
         * Holds only the currently instantiated pages, keyed by their pager position.
         */
        public SparseArray<BaseContainer> pages = new SparseArray<>();

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            EditFrameContainer editFrame = new EditFrameContainer(getEditContext(), position);
            // The page's own index is passed into the container's params.
            editFrame.params.put("PageIndex",position);
            FrameLayout frameLayout = new FrameLayout(context);
            // The frame is attached to the pager before the container binds to it.
            container.addView(frameLayout);
            editFrame.bindView(frameLayout);
            pages.put(position, editFrame);
            editFrame.applyLayerConfig(loadRenderLayer());
            // The FrameLayout itself is the page key, which is why isViewFromObject compares by
            // identity.
            return frameLayout;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // With no session the pager shows zero pages, so instantiateItem never runs.
            return getEditSession() == null ? 0 : getEditSession().size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // The null check skips positions that have no registered container, avoiding a
            // NullPointerException.
            if (pages.get(position) != null) {
                pages.get(position).onDestroy();
                pages.remove(position);
            }
        }
    }
}
