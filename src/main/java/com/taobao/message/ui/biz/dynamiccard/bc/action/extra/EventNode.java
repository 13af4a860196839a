/*
 * Turns an action call's name, source and data parameters into a BubbleEvent dispatched on the
 * chat layer of the hosting dynamic container. The layer lookup is asynchronous, so the event is
 * sent later, when the subscription delivers, while the method returns at once.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;

import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;

import java.util.Map;

import tb.ConsumerCallback;

public class EventNode {

    @WANGWANG
    @WANGX
    public ActionResult handleEvent(Context context, Map<String, String> paramMap) {
        ActionResult actionResult = new ActionResult();
        final String name = ValueUtil.getString(paramMap, "name");
        final String source = ValueUtil.getString(paramMap, "source");
        final String data = ValueUtil.getString(paramMap, "data");
        // Only contexts that host a dynamic container can reach the chat layer; any other context
        // sends nothing but still reports success below.
        if (context instanceof INeedDynamicContainer) {
            ((INeedDynamicContainer) context).getDynamicContainer().getLayerManager().findLayerByName("layer.message.chat.chat").subscribe(new ConsumerCallback<ILayer>() {
                @Override
                public void accept(ILayer iLayer) throws Exception {
                    BubbleEvent event = new BubbleEvent(name);
                    event.source = source;
                    event.object = data;
                    iLayer.dispatch(event);
                }
            }, new ConsumerCallback<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // errors while looking up the chat layer are ignored
                }
            });
        }
        // Success is set whether or not the event was dispatched, since the layer arrives after
        // this method returns.
        actionResult.setSuccess(true);
        return actionResult;
    }
}
