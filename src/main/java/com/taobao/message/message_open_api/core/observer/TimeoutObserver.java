package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

/**
 * Wraps an observer and reports ERR_CODE_TIME_OUT if no callback arrives within timeout.
 */
public class TimeoutObserver<T> implements IObserver<T> {
    private IObserver<T> originObserver;
    private boolean flag = false;

    public TimeoutObserver(IObserver<T> observer,int timeout){
        this.originObserver = observer;
        // The timer starts at construction and is never cancelled. Only the flag suppresses it
        // once a callback has run.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!flag){
                    if(originObserver!=null){
                        originObserver.onError(new CallException(ErrorCodes.ERR_CODE_TIME_OUT,"timeout !!!"));
                    }
                }
            }
        },timeout);
    }
    @Override
    public void onNext(T t) {
        // Any callback, including onNext, counts as a response and disarms the timeout.
        flag = true;
        if(originObserver!=null){
            originObserver.onNext(t);
        }
    }

    @Override
    public void onError(CallException e) {
        flag = true;
        if(originObserver!=null){
            originObserver.onError(e);
        }
    }

    @Override
    public void onComplete() {
        flag = true;
        if(originObserver!=null){
            originObserver.onComplete();
        }
    }
}
