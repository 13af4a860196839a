/*
 * Runs the sticker ("paster") tool of the image editor: it builds a sticker picker panel, adds a
 * picked sticker to the editor's image and sends analytics for picks and category changes.
 * onCreate wires everything in order: layout check, tracker binding, panel setup from the
 * "stickerParams" plugin params, and layout-change observation. The panel's listener calls back
 * through the static helpers, which forward to private members. Shared state is the panel, the
 * looked-up containers, the bar height used as the slide distance, and the last category position,
 * which is written on size changes and read when a sticker is added.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.editor.data.Paster;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialDetail;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsBridge;
import app.media.ChildPage;
import app.media.ImageFileUtils;
import app.media.OverlayListener;
import app.media.StickerInfo;
import app.media.StickerPickerController;
import app.media.StyleConfig;
import app.media.Tracker2;

@IPlugin("IHPasterPlugin")
public class PasterPlugin extends ToolPlugin {
    /**
     * The static helpers below give the anonymous listener and observer, which call them with
     * PasterPlugin.this, access to private members.
     */
    public static void refreshLayout(PasterPlugin plugin) {
        plugin.applyAspectLayout();
    }

    public static void notifyCategoryChanged(PasterPlugin plugin, int index) {
        plugin.trackCategoryChanged(index);
    }

    public static void addPaster(PasterPlugin plugin, StickerInfo info) {
        plugin.addPaster(info);
    }

    public static void setPanelShown(PasterPlugin plugin, boolean isShow) {
        plugin.animatePanel(isShow);
    }

    public static int getStatusBarHeight(PasterPlugin plugin) {
        return plugin.statusBarHeight;
    }

    public static int setCategoryPosition(PasterPlugin plugin, int position) {
        // Returns the value just stored, so callers can read the new position.
        return plugin.categoryPosition = position;
    }

    public static void trackPasterAdded(PasterPlugin plugin, StickerInfo info) {
        plugin.trackPasterAdded(info);
    }

    public static View getActionContainer(PasterPlugin plugin) {
        return plugin.actionContainer;
    }

    public static View getEditContainer(PasterPlugin plugin) {
        return plugin.editContainer;
    }

    private FrameLayout rootView;
    private View toolContainer, editContainer, actionContainer;
    private StickerPickerController stickerPanel;
    private int statusBarHeight;
    private int categoryPosition;

    @Override
    public void onCreate() {
        super.onCreate();
        applyAspectLayout();
        bindViews();
        initStickerPanel();
        observeLayoutChanges();
        Activity activity = (Activity) context;
        statusBarHeight = ImageFileUtils.getActionBarHeight(context);
        editContainer = activity.findViewById(R.id.ll_edit_plugin_container);
        actionContainer = activity.findViewById(R.id.fl_action_plugin_container);
    }

    private void bindViews() {
        // Held weakly so the bridge does not keep the tracker alive; onDestroy clears it again.
        AnalyticsBridge.setTracker(new WeakReference<Tracker2>(getTracker()));
    }

    /**
     * Chooses the panel state from the image's aspect ratio; very tall images, with height over
     * five times the width, such as 1200 by 200 giving 6, get false. The width check avoids
     * dividing by zero. This calls the one-argument setPanelShown, not the static two-argument
     * one.
     */
    private void applyAspectLayout() {
        Image image = getEditor().getImage();
        if (image.width > 0 && image.height / image.width > 5f)
            setPanelShown(false);
        else
            setPanelShown(true);
    }

    private void observeLayoutChanges() {
        // Re-runs the aspect check each time the editor reports a layout change.
        observe(ToolPlugin.LAYOUT_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                refreshLayout(PasterPlugin.this);
            }
        });
    }

    private void initStickerPanel() {
        stickerPanel = new StickerPickerController(context);
        parseStickerParams();
        Activity activity = (Activity) context;
        rootView = (FrameLayout) activity.findViewById(R.id.fl_rootview);
        toolContainer = activity.findViewById(R.id.ll_tool_plugin_container);
        stickerPanel.setContainer(rootView);
        stickerPanel.setListener(new OverlayListener() {
            @Override
            public void onOverlayReady() {
                pop();
                setPanelShown(PasterPlugin.this, true);
            }

            @Override
            public void onOverlayDismissed() {
                setPanelShown(PasterPlugin.this, false);
            }

            @Override
            public void onOverlayItemAdded(StickerInfo info) {
                addPaster(PasterPlugin.this, info);
                trackPasterAdded(PasterPlugin.this, info);
            }

            @Override
            public void onOverlaySizeChanged(int contentHeight, int maxItemWidth) {
                if (maxItemWidth >= 0)
                    notifyCategoryChanged(PasterPlugin.this, contentHeight);
                setCategoryPosition(PasterPlugin.this, contentHeight);
            }
        });
        // Categories are loaded only after the config and listener are set, so the load uses the
        // parsed parameters.
        stickerPanel.loadCategories();
    }
    private void parseStickerParams() {
        // Without a "stickerParams" object the panel keeps its own default config. Keys missing
        // from the object read as 0 for numbers and null for bizline.
        if (params == null || !params.containsKey("stickerParams")) {
            return;
        }
        JSONObject jsonObject = params.getJSONObject("stickerParams");
        if (jsonObject == null) {
            return;
        }
        StyleConfig config = new StyleConfig();
        config.materialType = jsonObject.getIntValue("materialType");
        config.templateId = jsonObject.getIntValue("templateId");
        config.pageSize = jsonObject.getIntValue("pageSize");
        config.versionCode = jsonObject.getIntValue("versionCode");
        config.bizline = jsonObject.getString("bizline");
        config.panelHeight = jsonObject.getIntValue("panelHeight");
        config.cacheTime = jsonObject.getFloatValue("cacheTime");

        stickerPanel.setConfig(config);
    }

    /**
     * Copies name, logo URL, id and type from the picked material into a new Paster and hands it
     * to the editor.
     */
    private void addPaster(StickerInfo info) {
        Paster paster = new Paster();
        paster.name = info.detail.getName();
        paster.path = info.detail.getLogoUrl();
        paster.materialId = info.detail.getTid();
        paster.materialType = info.detail.getMaterialType();
        getEditor().addPaster(paster);
    }

    private void animatePanel(boolean takeSpace) {
        ValueAnimator animator = new ValueAnimator();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);

        // true runs the fraction from 1 to 0, bringing containers back to rest; false runs 0 to 1,
        // moving them out of view.
        if (takeSpace)
            animator.setFloatValues(1f, 0f);
        else
            animator.setFloatValues(0f, 1f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // With a height of 48, a fraction of 0.5 shifts both containers up by 24 and sets
                // the action container to half opacity; the edit container moves but never fades.
                float translation = -(statusBarHeight * fraction);
                actionContainer.setTranslationY(translation);
                actionContainer.setAlpha(1f - fraction);
                editContainer.setTranslationY(translation);
            }
        });
        animator.start();
    }

    @Override
    public void onShow() {
        // Makes this plugin the active page, refreshes the panel's content and logs an exposure
        // event each time the tool is shown.
        setActivePage((ChildPage) this);
        stickerPanel.triggerRefresh();
        getTracker().sendCustomEvent("Expose-LCSSticker_Page", null);
    }

    @Override
    public void onHide() {
        // Hides the panel with animation and tells other plugins the paster panel was closed.
        stickerPanel.dismissAnimated();
        sendEvent("PasterPanelExit", null);
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        // Orientation or size changes can alter the ratio, so the aspect rule is applied again.
        applyAspectLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the panel from the root view and drops the tracker that bindViews set.
        stickerPanel.removePanel();
        AnalyticsBridge.clearTracker();
    }

    private void trackCategoryChanged(int index) {
        Map<String, String> map = new HashMap<>();
        StyleConfig config = stickerPanel.getConfig();
        List<MaterialCategoryBean> categories = stickerPanel.getCategories();
        // categoryId is left out when categories are not loaded or the index is not below the list
        // size; the position is always sent.
        if (categories != null && categories.size() > index)
            map.put("categoryId", String.valueOf(categories.get(index).getCategoryId()));
        map.put("bizline", config.bizline);
        map.put("templateId", String.valueOf(config.templateId));
        map.put("pos", String.valueOf(index));
        getTracker().sendClickEvent("Button-LCSSticker_CategoryChanged", map);
    }

    private void trackPasterAdded(StickerInfo info) {
        Map<String, String> map = new HashMap<>();
        StyleConfig config = stickerPanel.getConfig();
        MaterialDetail detail = info.detail;
        List<MaterialCategoryBean> categories = stickerPanel.getCategories();
        // Uses the category position recorded by the last onOverlaySizeChanged, so the added
        // sticker is credited to the category last shown.
        if (categories != null && categories.size() > categoryPosition)
            map.put("categoryId", String.valueOf(categories.get(categoryPosition).getCategoryId()));
        map.put("materialId", String.valueOf(detail.getTid()));
        map.put("materialType", String.valueOf(detail.getMaterialType()));
        map.put("bizline", config.bizline);
        map.put("templateId", String.valueOf(config.templateId));
        getTracker().sendClickEvent("Button-LCSSticker_Add", map);
    }
}
