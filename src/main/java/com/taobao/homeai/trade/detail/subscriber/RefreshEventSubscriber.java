package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode;
import com.taobao.android.detail.datasdk.protocol.model.share.ShareModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import java.util.HashMap;

import app.media.DetailNodes;
import app.media.ShareEvent;
import app.media.ShareFacade;

/** Shares the detail page's item (its title and page link) when a share button asks to. */
public class RefreshEventSubscriber implements Subscriber2 {
    private final DetailCoreActivity activity;

    public RefreshEventSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        ShareEvent shareEvent = (ShareEvent) event;
        if (activity.k().r == null || activity.k().r.a == null) {
            return EventResult.FAILURE;
        }
        ItemNode item = DetailNodes.getItem(activity.k().r.a);
        ShareModel shareModel = new ShareModel();
        shareModel.title = item.title;
        shareModel.link = "http://item.shop.example/item.htm?id=" + item.itemId;
        HashMap<String, String> attrInfo = new HashMap<>();
        attrInfo.put("shareType", String.valueOf(shareEvent.shareType));
        ShareFacade.shareItem(activity, shareModel, attrInfo);
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
