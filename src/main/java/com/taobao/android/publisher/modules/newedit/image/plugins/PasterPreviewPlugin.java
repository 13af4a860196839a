/*
 * Mirrors the edit data's paster list as draggable sticker views and writes user changes back to
 * that data. The edit-data callback onPastersUpdate rebuilds every sticker view from the pasters.
 * Touches are forwarded to the drag-delete target. Drag end, leaving edit mode and deletions are
 * posted to the content view and then rewrite or trim the paster list. pendingLoad,
 * hasMainSelected and lastPasterCount carry state between updates, and they decide which sticker
 * starts selected (style.animated) and whether the last one is forced visible.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.modules.newedit.image.common.deleteview.DragDeleteTarget;
import com.taobao.android.publisher.modules.newedit.image.paster.view.render.StickerContainer;
import com.taobao.android.publisher.modules.newedit.image.paster.view.render.StickerImageView;
import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.editor.data.Paster;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;
import com.taobao.taopai.material.bean.MaterialDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.LabelLayoutHelper;
import app.media.PublishLog;
import app.media.StickerCallback;
import app.media.StickerInfo;
import app.media.StickerManager2;
import app.media.StickerStyle;

@IPlugin("IHEditPasterPreviewPlugin")
public class PasterPreviewPlugin extends ProjectUtils {

    public static final String KEY_EXIT = "PasterPanelExit";
    public static final int DEL_TYPE_BUTTON = 1;
    public static final int DEL_TYPE_DRAG = 2;
    public StickerManager2 stickerPanel;
    public DragDeleteTarget deleteView = null;
    /**
     * Three states: null before the first onPastersUpdate (and again after onDestroy), true while
     * that first update's loop runs, and false afterwards.
     */
    private Boolean pendingLoad = null;
    private DragDeleteTarget.DeleteListener deleteListener;
    public LabelLayoutHelper sizeCalculator;
    /**
     * Reset at the start of each onPastersUpdate and set by updateSelection once any sticker in
     * the list is animated.
     */
    private boolean hasMainSelected = false;
    /**
     * List size from the previous non-empty update, used to tell whether the newest update added
     * pasters.
     */
    private int lastPasterCount = 0;
    /**
     * When the image is resized, only the first paster is flagged as changed and pushed back at
     * index 0, so the edit data republishes it; any open sticker edit mode is then closed.
     */
    private Observer<Size> imageResizeObserver = new Observer<Size>() {
        @Override
        public void onChanged(@Nullable Size size) {
            List<Paster> pasters = getEditData().getPasters();
            if (pasters != null && pasters.size() > 0) {
                Paster paster = pasters.get(0);
                paster.isChange = true;
                getEditData().updatePaster(paster, 0);
                if (stickerPanel != null) {
                    stickerPanel.exitEditMode();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_empty;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getEditContext().context;
        // The activity cast assumes the plugin is hosted by an Activity; the same activity is
        // later cast to LifecycleOwner for the resize event.
        sizeCalculator = new LabelLayoutHelper((Activity) this.activity);

        stickerPanel = new StickerManager2(context);
        stickerPanel.attachTo((ViewGroup) getContentView());

        // bindViews must run after the content view exists, because the delete target is looked up
        // in that view's parent.
        bindViews();
        initStickerListener();
        observeEvent(KEY_EXIT, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                stickerPanel.exitEditMode();
            }
        });
        getEvent("event_image_resize").observe((LifecycleOwner) this.activity, imageResizeObserver);
        observeEvent("enterFilterMode", new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean ret) {
                // A null flag is treated as true, so touch interception is only turned off by an
                // explicit false.
                if (ret != null) {
                    stickerPanel.setInterceptEnabled(ret);
                } else {
                    stickerPanel.setInterceptEnabled(true);
                }
            }
        });
    }

    private void bindViews() {
        // The delete target is a sibling of this plugin's view, not a child, hence the lookup
        // through getParent().
        deleteView = (DragDeleteTarget) ((View) getContentView().getParent()).findViewById(R.id.v_edit_delete);
        deleteListener = new DragDeleteTarget.DeleteListener() {
            @Override
            public void onDeleted(View view) {
                if (view instanceof StickerImageView) {
                    StickerImageView sticker = (StickerImageView) view;
                    // The view is told about the drag delete before the removal and tracking, with
                    // the drag source code (2) recorded in the click event.
                    sticker.onDragDeleted();
                    deleteSticker(sticker, DEL_TYPE_DRAG);
                }
            }

            @Override
            public void onCanceled(View view) {
                if (view instanceof StickerImageView) {
                    StickerImageView sticker = (StickerImageView) view;
                    sticker.onDragCancel();
                }
            }
        };
        deleteView.addListener(deleteListener);
    }

    private void initStickerListener() {
        stickerPanel.setStickerCallback(
            new StickerCallback() {
                @Override
                public void onStickerAdded(StickerImageView sticker) {
                    deleteSticker(sticker, DEL_TYPE_BUTTON);
                }

                @Override
                public void onStickerRemoved(StickerImageView sticker) {
                    syncPasterExtra(sticker);
                }

                @Override
                public void onStickerTouched(int action, StickerImageView sticker, PointF point) {
                    PublishLog.error("IHEditPasterPreviewPlugin", "onDrag, dragMode = " + action);

                    // The action codes map directly onto the delete target's lifecycle: 1 starts
                    // the move, 2 updates it and 3 ends it.
                    if (action == 1) {
                        if (deleteView != null) {
                            deleteView.onMoveStart(sticker, (int) point.x, (int) point.y);
                        }
                    } else if (action == 2) {
                        if (deleteView != null) {
                            deleteView.onMove(sticker, (int) point.x, (int) point.y);
                        }
                    } else if (action == 3) {
                        if (deleteView != null) {
                            deleteView.onMoveEnd(sticker, (int) point.x, (int) point.y);
                        }
                        // Only the end of a drag rewrites the paster list, so intermediate moves
                        // do not churn the edit data.
                        syncPastersFromView();
                    }
                }

                @Override
                public void onStickerEditModeChanged(StickerImageView sticker, boolean editMode) {
                    // Leaving edit mode rebuilds the whole list from the views; entering it only
                    // copies this sticker's matrix and offset into its existing paster.
                    if (!editMode) {
                        syncPastersFromView();
                    } else {
                        syncPasterExtra(sticker);
                    }
                }

                @Override
                public void onStickerClicked(StickerImageView sticker) {
                }
            }
        );
    }

    /**
     * Reverse of the mapping in onPastersUpdate; it requires stickerInfo.detail to be non-null.
     * The sticker's style object itself, not a copy, becomes the paster's extra.
     */
    private Paster createPaster(StickerInfo stickerInfo) {
        Paster paster = new Paster();
        paster.id = stickerInfo.title;
        paster.path = stickerInfo.resourcePath;
        paster.materialId = stickerInfo.detail.getTid();
        paster.materialType = stickerInfo.detail.getMaterialType();
        paster.extra = stickerInfo.style;
        return paster;
    }

    /**
     * 用户操作贴纸后, 把当前所有贴纸同步回编辑数据
     */
    private void syncPastersFromView() {
        // Posting defers the snapshot until the current touch or callback work finishes, so views
        // removed in that pass are no longer counted.
        getContentView().post(new Runnable() {
            @Override
            public void run() {
                if (stickerPanel == null || stickerPanel.getStickerContainer() == null) {
                    return;
                }
                StickerContainer container = stickerPanel.getStickerContainer();
                final List<Paster> pasters = new ArrayList<>();
                // Paster order follows the container's child order, and children that are not
                // StickerImageView are skipped; the result replaces the whole list in the edit
                // data.
                for (int i = 0, n = container.getChildCount(); i < n; ++i) {
                    View child = container.getChildAt(i);
                    if (child instanceof StickerImageView) {
                        StickerImageView imgView = (StickerImageView) child;
                        StickerInfo info = imgView.getData();
                        Paster paster = createPaster(info);
                        pasters.add(paster);
                    }
                }
                getEditData().setPasters(pasters);
            }
        });
    }

    private void deleteSticker(final StickerImageView sticker, int source) {
        // The info is read before posting, so the removal by title still works after the view has
        // been detached.
        final StickerInfo stickerInfo = sticker.getData();
        getContentView().post(
            new Runnable() {
                @Override
                public void run() {
                    if (stickerPanel != null && sticker.getParent() != null) {
                        stickerPanel.removeStickerView(sticker);
                    }
                    getEditData().removePaster(stickerInfo.title);
                    stickerPanel.exitEditMode();
                }
            }
        );

        // Tracking runs immediately, before the posted removal executes.
        trackDelete(stickerInfo, source);
    }

    private void trackDelete(StickerInfo info, int source) {
        // Deletions whose info or material detail is missing are not tracked; deleteType is 1 for
        // the button path and 2 for drag.
        if(info != null && info.detail != null){
            Map<String, String> params = new HashMap<>();
            params.put("materialId", String.valueOf(info.detail.getTid()));
            params.put("materialType", String.valueOf(info.detail.getMaterialType()));
            params.put("deleteType", String.valueOf(source));
            getTracker().trackClick("Button-LCSSticker_Delete", params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stickerPanel.detachFrom((ViewGroup) getContentView());
        deleteView.removeListener(deleteListener);
        getEvent("event_image_resize").removeObserver(imageResizeObserver);
        // Clearing pendingLoad makes the next onPastersUpdate behave as a first load again.
        pendingLoad = null;
    }

    @Override
    public void onPastersUpdate(List<Paster> pasters) {
        // An empty or null list returns early and leaves the current sticker views on screen.
        if (pasters == null || pasters.size() == 0) {
            return;
        }
        stickerPanel.removeAllStickers();
        hasMainSelected = false;
        if (pendingLoad == null) {
            // 仅在插件创建后的首次加载期间为 true
            pendingLoad = true;
        }
        Paster lastPaster = getLastPaster(pasters);
        for (Paster paster : pasters) {
            if (paster == null) {
                continue;
            }

            StickerInfo stickerInfo = new StickerInfo();
            stickerInfo.title = paster.id;
            stickerInfo.resourcePath = paster.path;
            stickerInfo.detail = new MaterialDetail();
            stickerInfo.detail.setMaterialType(paster.materialType);
            stickerInfo.detail.setTid(paster.materialId);
            fillImageSize(stickerInfo);

            boolean created = paster.extra == null;
            if (created) {
                paster.extra = new StickerStyle();
            }

            // The JSON round trip gives the view its own StickerStyle instance, converting
            // whatever type extra holds, so view edits do not change the paster until a sync
            // copies them back.
            stickerInfo.style = JSON.parseObject(JSON.toJSONString(paster.extra), StickerStyle.class);
            if (paster == lastPaster && stickerInfo.style != null) {
                // The last paster is forced visible only when the list grew: a previous count of 2
                // and a new count of 3 sets visible, while 3 then 3 leaves it untouched.
                if (lastPasterCount < pasters.size()) {
                    stickerInfo.style.visible = true;
                }
            }
            // created is true only for a paster that lacked extra in this update.
            updateSelection(created, lastPaster, paster, stickerInfo.style);
            stickerPanel.addSticker(stickerInfo);
        }

        // The count is stored after the loop, so the growth check above always compares against
        // the previous update.
        lastPasterCount = pasters.size();
        pendingLoad = false;
    }

    private void syncPasterExtra(StickerImageView sticker) {
        List<Paster> pasters = getEditData().getPasters();
        StickerInfo stickerInfo = sticker.getData();
        if (pasters == null || pasters.isEmpty() || stickerInfo == null || stickerInfo.style == null) {
            return;
        }
        for (Paster paster : pasters) {
            // Only the first paster whose id equals the sticker title is updated, and only when
            // its extra is already a StickerStyle.
            if (paster != null && paster.id != null && paster.id.equals(stickerInfo.title)
                    && paster.extra instanceof StickerStyle) {
                StickerStyle pasterExtra = (StickerStyle) paster.extra;
                pasterExtra.matrixValues = stickerInfo.style.matrixValues;
                // A sticker counts as locked exactly when it carries matrix values.
                pasterExtra.locked = stickerInfo.style.matrixValues == null ? false : true;
                pasterExtra.offsetY = stickerInfo.style.offsetY;
                return;
            }
        }
    }

    /**
     * Makes at most the last paster animated: with A animated and B last, A's pass sets
     * hasMainSelected, A falls through to false and B becomes true. A new paster also marks the
     * flag, and an earlier sticker with no flag set leaves the last one unselected.
     */
    private void updateSelection(boolean created, Paster lastPaster, Paster paster, StickerStyle style) {
        if (style == null) {
            // A null style gets a local replacement whose changes are not seen by the caller,
            // because stickerInfo.style stays null.
            style = new StickerStyle();
        }
        if (created) {
            style.animated = true;
        }

        if (style.animated) {
            hasMainSelected = true;
        }
        // 首次加载期间, 非新增的贴纸不选中
        if (pendingLoad && !created) {
            style.animated = false;
            return;
        }
        // 已有选中的贴纸时, 只选中列表最后一个
        if (hasMainSelected && paster == lastPaster) {
            style.animated = true;
            return;
        }
        style.animated = false;
    }

    private Paster getLastPaster(List<Paster> pasters) {
        // Callers guarantee a non-empty list, but the element returned may itself be null.
        return pasters.get(pasters.size() - 1);
    }

    public void fillImageSize(StickerInfo info) {
        Image image = getEditData().getImage();
        // Sticker bounds come from the edit image's width and height, so the image must be present
        // when pasters are loaded.
        info.bounds = sizeCalculator.getLabelRect(image.width, image.height);
    }

    @Override
    public void onParamsUpdate(JSONObject params) {
    }
}
