/*
 * Drives a favourite button on the detail page through an event bus. A click calls
 * submitCollection, which posts a ConfigParam holding the item id, a sku id and the wanted state
 * on the bus of the view's context. The view itself changes only when a CollectionParam event
 * comes back through handleEvent and handleResult, which calls updateView on the main thread. The
 * collectionParams field is the state they share: updateView writes it and the click handler reads
 * it to pick the next request. Call bind before the first click, or the posted item id is null.
 */
package com.taobao.homeai.trade.detail.bottombar;

import com.taobao.tao.newsku.NewSkuModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.sdk.event.params.CollectionParams;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import app.media.CollectionParam;
import app.media.ConfigParam;
import app.media.EventIdRegistry;

/**
 * Implements Subscriber2 so the event bus can deliver CollectionParam events and ask which thread
 * to run them on.
 */
public class ItemFavouriteView implements Subscriber2 {
    /**
     * Every method checks this first; when it is set, the call goes to the patch object and the
     * local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    public Context context;
    public View favView;
    public WaitingView waitingView;
    /**
     * Starts as NORMAL and is changed only by updateView, so it tracks the last state drawn, not
     * the last request sent.
     */
    private CollectionParams collectionParams;
    public static final String TAG = "ItemFavouriteView";
    /**
     * Set by bind and sent as the item id in each posted ConfigParam.
     */
    public String itemId;
    /**
     * Used when the activity's sku model gives no sku id.
     */
    public String fallbackSkuId;
    public ItemFavouriteView(Context context, View favView, WaitingView waitingView) {

        DetailLogger.logInfo(TAG, "ItemFavouriteView");

        this.context = context;
        this.favView = favView;
        this.waitingView = waitingView;
        this.collectionParams = CollectionParams.NORMAL;

        favView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                DetailLogger.logInfo(TAG, "");
                // NORMAL (not yet collected) sends true, a request to collect; any other stored
                // state sends false. While the state is WAITING the view is not clickable, so in
                // practice this only toggles between NORMAL and DONE.
                setCollectionState(ItemFavouriteView.this, ItemFavouriteView.this.getCollectionParams(ItemFavouriteView.this) == CollectionParams.NORMAL);
            }
        });

        // Registers as soon as the view is built, so events on this context's bus can reach it
        // even before bind.
        registerListener();
    }

    public void bind(String itemId, String fallbackSkuId, boolean isCollectionDo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, itemId, fallbackSkuId, new Boolean(isCollectionDo)});
            return;
        }

        this.itemId = itemId;
        this.fallbackSkuId = fallbackSkuId;

        // Only draws the starting state and posts nothing; true draws DONE and false draws NORMAL.
        if (isCollectionDo) {
            updateView(CollectionParams.DONE, favView);
        } else {
            updateView(CollectionParams.NORMAL, favView);
        }
    }

    public void updateView(CollectionParams collectionParams, android.view.View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/event/params/CollectionParams;Landroid/view/View;)V", new Object[]{this, collectionParams, view});
            return;
        }

        // Stored before the views are touched, so a click that follows reads the state just drawn.
        this.collectionParams = collectionParams;

        android.widget.TextView title = (android.widget.TextView)view.findViewById(R.id.fav_title);

        // NORMAL shows the plain favourite glyph and hides the spinner; WAITING only blocks clicks
        // and leaves the icon, title and spinner as they were; any other value, DONE included,
        // shows the done glyph.
        if (collectionParams == CollectionParams.NORMAL) {
            view.setClickable(true);
            android.widget.TextView icon = (android.widget.TextView)view.findViewById(R.id.fav_icon);
            icon.setVisibility(android.view.View.VISIBLE);
            icon.setText(icon.getContext().getText(R.string.ihome_iconfont_fav));
            icon.setTextColor(ColorUtils2.parseColor(""));

            title.setText("");
            this.waitingView.setVisibility(android.view.View.INVISIBLE);
        }
        else if (collectionParams == CollectionParams.WAITING) {
            view.setClickable(false);
        }
        else {
            view.setClickable(true);
            android.widget.TextView icon = (android.widget.TextView)view.findViewById(R.id.fav_icon);
            icon.setVisibility(android.view.View.VISIBLE);
            icon.setText(icon.getContext().getText(R.string.ihome_iconfont_fav_done));
            icon.setTextColor(ColorUtils2.parseColor(""));

            title.setText("");
            this.waitingView.setVisibility(android.view.View.INVISIBLE);
        }
    }

    private void submitCollection(boolean collected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{this, new Boolean(collected)});
            return;
        }

        // The sku id comes from the activity's current sku model only when the context is a
        // DetailCoreActivity. If that model is missing or gives null or "", fallbackSkuId is sent
        // instead.
        String skuId = null;
        if (this.context instanceof DetailCoreActivity) {
            NewSkuModel skuPageModel = ((DetailCoreActivity) this.context).k().getSkuPageModel();
            if (skuPageModel != null) {
                skuId = skuPageModel.getSkuId();
            }
        }

        if (TextUtils.isEmpty(skuId)) {
            skuId = this.fallbackSkuId;
        }

        // The requested state goes out on the same bus this object listens to; the reply is
        // expected as a CollectionParam event.
        ConfigParam.ConfigValue avalon = new ConfigParam.ConfigValue(this.itemId, skuId, collected);
        ConfigParam configParam = new ConfigParam(avalon);
        EventCenter.getBusFor(this.context).post(configParam);
    }


    private void registerListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{this});
            return;
        }

        // Subscribes under the class id of CollectionParam, which is the only event type
        // handleEvent is written to accept.
        EventCenter.getBusFor(this.context).register(EventIdRegistry.getClassId(CollectionParam.class), this);
    }

    @Override
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventResult)ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }

        // The cast depends on that registration: an event of another type would throw
        // ClassCastException here.
        return handleResult((CollectionParam)event);
    }

    public EventResult handleResult(CollectionParam collectionParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventResult)ipChange.ipc$dispatch("a.(Ltb/dwp;)Lcom/taobao/android/trade/event/i;", new Object[]{this, collectionParam});
        }

        // A null event returns FAILURE and leaves the view and the stored state unchanged.
        if (collectionParam == null) {
            return com.taobao.android.trade.event.EventResult.FAILURE;
        }

        updateView(collectionParam.collectionParams, favView);

        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ThreadMode)ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }

        // Events are delivered on the main thread, so updateView may touch the views directly.
        return ThreadMode.MainThread;
    }

    /**
     * Static accessor used by the anonymous click listener to read the private state.
     */
    public static CollectionParams getCollectionParams(ItemFavouriteView itemFavouriteView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CollectionParams)ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/bottombar/e;)Lcom/taobao/android/detail/core/event/params/CollectionParams;", new Object[]{itemFavouriteView});
        }

        return itemFavouriteView.collectionParams;
    }

    public static void setCollectionState(ItemFavouriteView itemFavouriteView, boolean collected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/bottombar/e;Z)V", new Object[]{itemFavouriteView, new Boolean(collected)});
            return;
        }

        // Only forwards the wanted state; the view is not changed until the reply event arrives.
        itemFavouriteView.submitCollection(collected);
    }

}
