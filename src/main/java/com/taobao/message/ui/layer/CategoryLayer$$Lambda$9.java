/*
 * Event listener that forwards each BubbleEvent it receives to
 * CategoryLayer._lambda$initTitleBar$212, along with the CategoryLayer captured at creation. This
 * lets any code that accepts an INeedEventListener.Listener deliver events to the layer. Both
 * lambdaFactory$ and onEvent read the static $ipChange hook first. When the hook is set, they pass
 * the call to ipc$dispatch with a signature string and the argument array.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.category.view.INeedEventListener;

public final class CategoryLayer$$Lambda$9 implements INeedEventListener.Listener {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$9(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static INeedEventListener.Listener lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$9(categoryLayer) : (INeedEventListener.Listener) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Lcom/taobao/message/ui/category/view/INeedEventListener$Listener;", new Object[]{categoryLayer});
    }

    @Override // com.taobao.message.ui.category.view.INeedEventListener.Listener
    public void onEvent(BubbleEvent bubbleEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The event is passed on unchanged, including when it is null, and no filtering is
            // done here.
            CategoryLayer._lambda$initTitleBar$212(this.arg$1, bubbleEvent);
        } else {
            ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)V", new Object[]{this, bubbleEvent});
        }
    }
}
