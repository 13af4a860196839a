/*
 * Opens the media gallery popup when a view-model event arrives on the main thread. handleEvent
 * casts the event to a ViewModelEvent and passes it to showGallery, which chooses the content
 * view. When the gallery model has video, that view comes from a fresh GalleryViewModelEx bound to
 * the model. Otherwise it is the model's existing cover view, detached from its parent. The popup
 * window lives on the activity's controller and is created on first use, so later events reuse it.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.ext.view.widget.base.MultiMediaPopupWindow;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.trade.detail.gallery.GalleryViewModelEx;
import com.taobao.homeai.trade.detail.gallery.MultiMediaViewModel;


public class GalleryPopupSubscriber implements com.taobao.android.trade.event.Subscriber2 {

    /**
     * When $ipChange is set, each method forwards its call and arguments to it and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private DetailCoreActivity activity;
    /**
     * Replaced on every video event, so only the wrapper for the latest gallery is held; it stays
     * null for cover-only events.
     */
    private MultiMediaViewModel galleryModel;

    public GalleryPopupSubscriber(DetailCoreActivity activity){
        this.activity = activity;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // The cast assumes only ViewModelEvent instances are delivered here; any other event type
        // throws ClassCastException before showGallery runs.
        return showGallery((com.taobao.android.detail.core.event.basic.ViewModelEvent) event);
    }


    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }


    public com.taobao.android.trade.event.EventResult showGallery(com.taobao.android.detail.core.event.basic.ViewModelEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/event/basic/k;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }

        DetailCoreActivity.Controller detailModel = activity.k();
        // The event parameter must be a GalleryViewModel2; its hasVideo flag decides which of the
        // two views is shown.
        com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryViewModel2 model = (com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryViewModel2) event.getParam();

        View view;
        if (model.hasVideo) {
            galleryModel = new GalleryViewModelEx(activity);
            // The root view is taken before bindModel is called, so the popup gets the holder's
            // view object and the binding fills it in.
            view = galleryModel.getViewHolder().getRootView();
            galleryModel.bindModel(model);
        } else {
            // An Android view can have only one parent, so the cover must be removed from
            // detailView before the popup can add it; if detailView is null the cover is used as
            // it is.
            ViewGroup coverParent = ((ViewGroup)model.detailView);
            if(coverParent != null){
                coverParent.removeView(model.coverView);
            }
            view = model.coverView;
        }
        // The window is cached on the controller, so the video path and the cover path share one
        // MultiMediaPopupWindow per activity.
        if (detailModel.multiMediaPopupWindow == null) {
            detailModel.multiMediaPopupWindow = new MultiMediaPopupWindow(activity);
        }
        detailModel.multiMediaPopupWindow.popGallery(view, -1, -1, event.viewModel);
        // SUCCESS is returned for both paths; nothing here reports a failed popup.
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }
}
