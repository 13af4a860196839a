/*
 * When the request sets a positive timeout, wraps the package's observer in a TimeoutObserver; a
 * timeout of zero or less leaves the observer unchanged.
 */
package com.taobao.message.message_open_api.core.node;

import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.TimeoutObserver;

import app.core.Consumer;

public class TimeoutNode implements Consumer<CallManager.CallPackage> {

    @Override
    public void accept(CallManager.CallPackage callPackage) throws Exception {
        if(callPackage.request.timeout>0){
            IObserver newObserver = new TimeoutObserver(callPackage.observer,callPackage.request.timeout);
            // Replacing the field in place means any code that reads callPackage.observer
            // afterwards uses the wrapper.
            callPackage.observer = newObserver;
        }
    }
}
