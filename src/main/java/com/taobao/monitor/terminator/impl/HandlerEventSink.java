/*
 * Wraps another EventSink so that begin, end and send run later as tasks posted to the handler
 * supplied by ApmEnvironment. Page type, page URL and the finished check go straight to the
 * wrapped sink on the caller's thread. Posted tasks reach the target through the static getTarget
 * accessor.
 */
package com.taobao.monitor.terminator.impl;

import android.os.Handler;

import com.taobao.monitor.terminator.common.ApmEnvironment;

/**
 * 通过Handler转发操作的代理类
 *
 */
public class HandlerEventSink implements EventSink {

    private final EventSink target;

    /**
     * A null target is rejected here, so every later call can use the field without a check.
     */
    public HandlerEventSink(EventSink target) {
        if (target == null) {
            throw new IllegalArgumentException();
        }
        this.target = target;
    }

    @Override
    public void setPageType(final String pageType) {
        target.setPageType(pageType);
    }

    @Override
    public void setPageUrl(final String pageUrl) {
        target.setPageUrl(pageUrl);
    }

    @Override
    public void send(final EventRecord event) {
        post(new Runnable() {
            @Override
            public void run() {
                getTarget(HandlerEventSink.this).send(event);
            }
        });
    }

    //通过Handler转发到目标
    @Override
    public void begin() {
        post(new Runnable() {
            @Override
            public void run() {
                getTarget(HandlerEventSink.this).begin();
            }
        });

    }

    @Override
    public void end() {
        post(new Runnable() {
            @Override
            public void run() {
                getTarget(HandlerEventSink.this).end();
            }
        });
    }

    @Override
    public boolean isFinished() {
        return target.isFinished();
    }

    // 通过ApmEnvironment的Handler投递任务
    private void post(Runnable r) {
        // When ApmEnvironment has no handler, the task is dropped, so begin, end and send then
        // have no effect.
        Handler handler = ApmEnvironment.getInstance().getHandler();
        if (handler != null) {
            handler.post(r);
        }
    }

    public static EventSink getTarget(HandlerEventSink sink) {
        return sink.target;
    }
}
