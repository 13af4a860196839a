/*
 * Listens for Weex render callbacks on behalf of a WeexComponent and turns them into calls on the
 * component and bubbled events. onViewCreated adds the rendered view to the view group returned by
 * access$200. onRenderSuccess reports the size and URL, then subscribes to the component's
 * observable so each NotifyEvent is forwarded onward. onException reports the error code and
 * message. Every callback first passes a status label such as "viewCreated" to the component
 * through access$002. When $ipChange holds an IpChange, each method forwards to ipc$dispatch
 * instead.
 */
package com.taobao.message.container.ui.component.weex;

import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;

public class WeexComponent$1 implements IWXRenderListener {
    public static transient volatile IpChange $ipChange;
    public final WeexComponent this$0;

    public WeexComponent$1(WeexComponent weexComponent) {
        this.this$0 = weexComponent;
    }

    @Override // com.taobao.weex.IWXRenderListener
    public void onViewCreated(WXSDKInstance wXSDKInstance, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/m;Landroid/view/View;)V", new Object[]{this, wXSDKInstance, view});
            return;
        }
        WeexComponent.access$002(this.this$0, "viewCreated");
        WeexComponent.access$102(this.this$0, view);
        // A value of -1 for both dimensions is ViewGroup.LayoutParams.MATCH_PARENT, so the Weex
        // view fills its container in width and height.
        WeexComponent.access$200(this.this$0).addView(view, new ViewGroup.LayoutParams(-1, -1));
        // The view-created event is bubbled only after addView, so handlers run once the view is
        // already in the hierarchy.
        BubbleEvent bubbleEvent = new BubbleEvent(WeexContract.Event.EVENT_WEEX_VIEW_CREATED);
        this.this$0.dispatch(bubbleEvent);
    }

    @Override // com.taobao.weex.IWXRenderListener
    public void onRenderSuccess(WXSDKInstance wXSDKInstance, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/m;II)V", new Object[]{this, wXSDKInstance, new Integer(i), new Integer(i2)});
            return;
        }
        // Handled only while the component's flag is set; the flag is cleared right away.
        if (WeexComponent.access$300(this.this$0)) {
            WeexComponent.access$302(this.this$0, false);
            WeexComponent.access$002(this.this$0, "renderSuccess");
            BubbleEvent bubbleEvent = new BubbleEvent(WeexContract.Event.EVENT_WEEX_RENDER_SUCCESS);
            // The rendered size is sent twice, in intArg0/intArg1 and in the data map. For
            // example, a 750 by 1200 render gives intArg0=750, intArg1=1200 and map entries
            // width=750, height=1200.
            bubbleEvent.intArg0 = i;
            bubbleEvent.intArg1 = i2;
            bubbleEvent.strArg0 = WeexComponent.access$400(this.this$0);
            HashMap hashMap = new HashMap();
            hashMap.put("width", Integer.valueOf(i));
            hashMap.put("height", Integer.valueOf(i2));
            hashMap.put("url", WeexComponent.access$400(this.this$0));
            bubbleEvent.data = hashMap;
            this.this$0.dispatch(bubbleEvent);
            // A second bubbled event, built with this listener as its second argument, is sent
            // only after the success event.
            this.this$0.dispatch(new BubbleEvent("event.base.frame.asyncMount", this));
            // The returned subscription is added to what access$600 returns. Because the flag was
            // cleared above, a later onRenderSuccess adds no second subscription unless the flag
            // is set again.
            WeexComponent.access$600(this.this$0).add(WeexComponent.access$500(this.this$0).getObservable().subscribe(WeexComponent$1$$Lambda$1.lambdaFactory$(this), WeexComponent$1$$Lambda$2.lambdaFactory$()));
        }
    }

    /**
     * Forwards each NotifyEvent's name and data to the object from access$700. access$700 is read
     * again for every event, so while it returns null, events are dropped.
     */
    public static void _lambda$onRenderSuccess$5(WeexComponent$1 listener, NotifyEvent notifyEvent) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$onRenderSuccess$5.(Lcom/taobao/message/container/ui/component/weex/WeexComponent$1;Lcom/taobao/message/container/common/event/NotifyEvent;)V", new Object[]{listener, notifyEvent});
        } else if (WeexComponent.access$700(listener.this$0) != null) {
            WeexComponent.access$700(listener.this$0).a(notifyEvent.name, notifyEvent.data);
        }
    }

    /**
     * Logs subscription errors under the tag "WeexComponent" with only th.toString(), so no stack
     * trace is written.
     */
    public static void _lambda$onRenderSuccess$6(Throwable th) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$onRenderSuccess$6.(Ljava/lang/Throwable;)V", new Object[]{th});
        } else {
            MessageLog.e("WeexComponent", th.toString());
        }
    }

    @Override // com.taobao.weex.IWXRenderListener
    public void onRefreshSuccess(WXSDKInstance wXSDKInstance, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/m;II)V", new Object[]{this, wXSDKInstance, new Integer(i), new Integer(i2)});
            return;
        }
        // A refresh only updates the status label; no event is bubbled.
        WeexComponent.access$002(this.this$0, "refreshSuccess");
    }

    @Override // com.taobao.weex.IWXRenderListener
    public void onException(WXSDKInstance wXSDKInstance, String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/m;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, wXSDKInstance, str, str2});
            return;
        }
        WeexComponent.access$002(this.this$0, "exception");
        // Code and message are joined with ";". For example, code "E1" with message "timeout"
        // gives "E1;timeout", the same text that goes into strArg1.
        MessageLog.e("component.key.base.weex", str + ";" + str2);
        BubbleEvent bubbleEvent = new BubbleEvent(WeexContract.Event.EVENT_WEEX_RENDER_FAIL);
        bubbleEvent.strArg0 = WeexComponent.access$400(this.this$0);
        bubbleEvent.strArg1 = str + ";" + str2;
        // The map holds the code, message and URL as separate entries, so handlers need not split
        // strArg1.
        HashMap hashMap = new HashMap();
        hashMap.put("errCode", str);
        hashMap.put("errMsg", str2);
        hashMap.put("url", WeexComponent.access$400(this.this$0));
        bubbleEvent.data = hashMap;
        this.this$0.dispatch(bubbleEvent);
    }
}
