/*
 * Runs one paster page inside a root view. The first show() builds a PasterPanel with the stored
 * position, params, listener and item, then asks DataService for the category list if the panel
 * has none, and makes the view visible. The result returns through CategoryLoadConsumer to
 * handleCategoryResult, which hands the types (or null on error) to the panel. Load subscriptions
 * go into one CompositeDisposable that dispose() ends. setItem and setListener must run before the
 * first show(), since the panel reads them only when it is created.
 */
package com.taobao.taopai.business.module.capture;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautyfilter.Callback2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.core.LogUtils2;
import app.core.VideoRecordingTracker;

public class PasterPageController implements View.OnClickListener {
    // hot-patch dispatch hook, looked up by name
    public static transient volatile IpChange $ipChange;

    /**
     * Read only when show() first creates the panel, so a later setItem does not reach an existing
     * panel.
     */
    private PasterItemBean item;

    private final View view;

    private final int position;

    /**
     * Also handed to the panel; holds the category-load subscriptions so dispose() can cancel a
     * pending request.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private Callback2 filterListener;

    private PasterItemAdapter.PasterSelectListener listener;

    /**
     * Null until the first show(); category loads start only from show() or the panel's retry, so
     * it is set whenever a result arrives.
     */
    private PasterPanel loader;

    private TaopaiParams params;

    /**
     * create a pager
     *
     * @param view     which root view used as a view container of it self
     * @param position which show the {@link PasterPageController} position
     */
    public PasterPageController(View view, int position, TaopaiParams params) {
        this.view = view;
        this.position = position;
        this.params = params;
        // Any tap on the root view goes to onClick, which hides the page.
        view.setOnClickListener(this);
    }

    /**
     * @param listener notified when this view is clicked
     */
    public void setFilterListener(Callback2 listener) {
        // When $ipChange is set, the call and its arguments go to it and the method body is
        // skipped; every method here except the two static accessors opens with this same guard.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, listener};
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/n;)V", objArr);
            return;
        }
        this.filterListener = listener;
    }

    /**
     * @param listener handed to the panel when it is created
     */
    public void setListener(PasterItemAdapter.PasterSelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, listener};
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/capture/a$a;)V", objArr);
            return;
        }
        this.listener = listener;
    }

    /**
     * @param item used before loader init
     */
    public void setItem(PasterItemBean item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, item};
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterItemBean;)V", objArr);
            return;
        }
        this.item = item;
    }

    /**
     * show this pager
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            ipChange.ipc$dispatch("a.()V", objArr);
            return;
        }
        // The panel is built once; later show() calls reuse it with the listener and item captured
        // here.
        if (loader == null) {
            loader = new PasterPanel(view, disposables, position, params, listener);
            loader.setRetryListener(new PasterPanel.RetryListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRetry() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("a.()V", this);
                    } else {
                        // A retry re-requests the category list for this page's own position
                        // through the static helpers below.
                        PasterPageController.setPosition(PasterPageController.this, PasterPageController.getPosition(PasterPageController.this));
                    }
                }
            });
            loader.selectPaster(item);
        }
        // Types already held from an earlier load mean no new request; both branches record the
        // same tracking event.
        if (loader.getPasterTypes() != null) {
            VideoRecordingTracker.TRACKER.trackEmoji(params);
        } else {
            loadCategoryList(position);
            VideoRecordingTracker.TRACKER.trackEmoji(params);
        }
        // The view becomes visible at once, before any load completes.
        showView();
    }

    private void loadCategoryList(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, new Integer(position)};
            ipChange.ipc$dispatch("a.(I)V", objArr);
            return;
        }
        // The subscription is added to disposables so dispose() cancels a load still in flight.
        Disposable disposable = DataService.newInstance(view.getContext())
                .getMaterialTypes("9", position, 2)
                .subscribe(new CategoryLoadConsumer(this));
        disposables.add(disposable);
    }

    /**
     * callback when category list loaded
     *
     * @param result pasterTypes
     * @param thr    exception
     */
    public final void onCategoriesLoaded(List result, Throwable thr) {
        handleCategoryResult(result, thr);
    }

    private void handleCategoryResult(List<PasterType> result, Throwable thr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, result, thr};
            ipChange.ipc$dispatch("b.(Ljava/util/List;Ljava/lang/Throwable;)V", objArr);
            return;
        }
        // On failure the error is logged and a toast shown, and result is replaced with null so
        // the panel is handed no types.
        if (thr != null) {
            Context context = view.getContext();
            LogUtils2.logError("Paster", "download failure", thr);
            ToastUtil.showToastRes(context, R.string.taopai_download_failure);
            result = null;
        }
        // Both branches hand the types over; if the view was hidden meanwhile, for example by a
        // tap while loading, it is shown again.
        if (isViewVisible()) {
            loader.setPasterTypes(result);
        } else {
            loader.setPasterTypes(result);
            showView();
        }
    }

    private boolean isViewVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", this)).booleanValue();
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * dispose this pager
     */
    public void dispose() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            ipChange.ipc$dispatch("b.()V", objArr);
        } else if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, v};
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", objArr);
            return;
        }
        // INVISIBLE keeps the view's layout space; the filter callback runs after hiding, and only
        // if one was set.
        view.setVisibility(View.INVISIBLE);
        if (filterListener != null) {
            filterListener.execute();
        }
    }

    private void showView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            ipChange.ipc$dispatch("d.()V", objArr);
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    public static int getPosition(PasterPageController controller) {
        return controller.position;
    }

    /**
     * Does not store the position; it only starts a category load for it.
     */
    public static void setPosition(PasterPageController controller, int position) {
        controller.loadCategoryList(position);
    }
}
