/*
 * Handles a parameterless event by opening a publish-entry page for the current item. It reads an
 * item id and the selected SKU id through the activity's controller, adds both as query parameters
 * to a fixed URI, and navigates there with Nav. handleEvent casts the event and passes it to
 * onPublishEvent. getThreadMode requests main-thread delivery. onPublishEvent and getThreadMode
 * hand the call to the $ipChange hook when it is set.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.tao.newsku.NewSkuModel;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.nav.Nav;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;

import app.media.EmptyParamEvent2;

public class PublishEntrySubscriber implements com.taobao.android.trade.event.Subscriber2 {

    // Hot-patch hook: when set, calls are dispatched to the patch instead.
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;

    public PublishEntrySubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        // Throws ClassCastException if the event is not an EmptyParamEvent2.
        return onPublishEvent((EmptyParamEvent2) event);
    }

    public com.taobao.android.trade.event.EventResult onPublishEvent(EmptyParamEvent2 event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/cpj;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        DetailCoreActivity.Controller context = activity.k();
        String itemId = context.r.f();
        NewSkuModel skuModel = context.getSkuPageModel();
        // skuId starts empty so that a missing model and an empty id both reach the same fallback:
        // for example, a null model gives skuId=0 in the URI.
        String skuId = "";
        if (skuModel != null) {
            skuId = skuModel.getSkuId();
        }
        if (TextUtils.isEmpty(skuId)) {
            skuId = "0";
        }
        // The base string has no scheme, so the parsed URI is relative; appendQueryParameter
        // encodes each value and adds it after that path.
        Uri uri = Uri.parse("m.shop.example/nestapp/publishEntry");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("itemId", itemId);
        builder.appendQueryParameter("skuId", skuId);
        // Navigation starts from the activity, and SUCCESS is returned whatever the navigation
        // does.
        Nav.from(activity).toUri(builder.build());
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }
}
