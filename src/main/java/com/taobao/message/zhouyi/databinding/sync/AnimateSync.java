/*
 * Runs one ease animation for an animate event: the event's type is mapped through
 * EaseType.valueOf, given the event's duration and played on the event's view, and the method
 * reports true on every path that does not throw.
 */
package com.taobao.message.zhouyi.databinding.sync;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.EaseAnimatorApi;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.EaseType;
import com.taobao.message.zhouyi.databinding.binding.IAnimateSync;
import com.taobao.message.zhouyi.databinding.event.AnimateEvent;

public class AnimateSync implements IAnimateSync {
    public transient static volatile IpChange $ipChange;
    @Override
    public boolean executeSync(AnimateEvent animateEvent, IViewModel iViewModel) {
        if ($ipChange != null) return (Boolean)$ipChange.ipc$dispatch("executeSync.(Lcom/taobao/message/zhouyi/databinding/event/AnimateEvent;Lcom/taobao/message/zhouyi/databinding/IViewModel;)Z", new Object[]{this, animateEvent, iViewModel});

        // No state is kept between calls, and the method returns as soon as play has been called.
        EaseAnimatorApi.type(EaseType.valueOf(animateEvent.getType())).duration(animateEvent.getDuration()).
                play(animateEvent.getView());

        return true;
    }


}
