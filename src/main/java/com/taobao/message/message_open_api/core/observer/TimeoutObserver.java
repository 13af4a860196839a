/*
 * Wraps an observer in a race between its first callback and a timer posted through UIHandler for
 * timeout milliseconds, decided under the object's lock. If the timer wins, the wrapped observer
 * gets ERR_CODE_TIME_OUT and every later callback is dropped. If a callback comes first, the timer
 * does nothing.
 */
package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

public class TimeoutObserver<T> implements IObserver<T> {
    private IObserver<T> originObserver;
    /**
     * Set once any callback has been accepted; after that the timer cannot deliver its error.
     */
    private volatile boolean flag = false;
    /**
     * Set once the timer wins; after that respond refuses every callback.
     */
    private boolean timedOut = false;

    /**
     * respond and expire lock the same object, so flag and timedOut can never both become true.
     */
    private synchronized boolean respond() {
        if (timedOut) {
            return false;
        }
        flag = true;
        return true;
    }

    private synchronized boolean expire() {
        if (flag) {
            return false;
        }
        timedOut = true;
        return true;
    }

    public TimeoutObserver(IObserver<T> observer,int timeout){
        this.originObserver = observer;
        // The timer starts in the constructor, so the timeout is counted from when the wrapper is
        // built.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(expire()){
                    if(originObserver!=null){
                        originObserver.onError(new CallException(ErrorCodes.ERR_CODE_TIME_OUT,"timeout !!!"));
                    }
                }
            }
        },timeout);
    }
    @Override
    public void onNext(T t) {
        // respond refuses only after a timeout, so once a first callback wins, later ones still
        // pass; for example, onNext followed by onComplete both reach the wrapped observer.
        if (!respond()) {
            return;
        }
        if(originObserver!=null){
            originObserver.onNext(t);
        }
    }

    @Override
    public void onError(CallException e) {
        if (!respond()) {
            return;
        }
        if(originObserver!=null){
            originObserver.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!respond()) {
            return;
        }
        if(originObserver!=null){
            originObserver.onComplete();
        }
    }
}
