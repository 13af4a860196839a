/*
 * On each experiment event, resets the ABContext decision maker, and when the current API method
 * is Push also enables and activates the sync controller; under Pull or an unset method only the
 * reset happens.
 */
package com.alibaba.ut.abtest.event.internal;

import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.ExperimentEvent;

import app.core.ABContext;

/**
 * 实验事件监听
 *
 */
public class ExperimentEventListener implements EventListener<ExperimentEvent> {

    @Override
    public void onEvent(Event<ExperimentEvent> event) {
        ABContext.getInstance().getDecisionMaker().reset();

        if (ABContext.getInstance().getCurrentApiMethod() == UTABMethod.Push) {
            ABContext.getInstance().getSyncController().setSyncEnabled(true);
            // 激活
            ABContext.getInstance().getSyncController().setActivated(true);
        }
    }

}
