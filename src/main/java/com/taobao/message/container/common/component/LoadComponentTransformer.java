/*
 * Turns a stream of component descriptions into the same descriptions with their component field
 * resolved through OpenContext.getComponent by name and bizId. flatMap gives each description its
 * own inner Observable, so lookups may finish out of order.
 */
package com.taobao.message.container.common.component;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class LoadComponentTransformer implements ObservableTransformer<ComponentInfo, ComponentInfo> {
    private static final String TAG = "LoadComponentTransformer";

    private OpenContext mOpenContext;

    public LoadComponentTransformer(OpenContext openContext) {
        this.mOpenContext = openContext;
    }

    @Override
    public ObservableSource<ComponentInfo> apply(Observable<ComponentInfo> upstream) {
        // The inner Observable emits the description once, after the lookup succeeds, and never
        // calls onComplete.
        return upstream.flatMap(componentInfo -> Observable.create((ObservableEmitter<ComponentInfo> emitter) -> {
            mOpenContext.getComponent(componentInfo.name, componentInfo.bizId).subscribe(
                    component -> {
                        componentInfo.component = component;
                        emitter.onNext(componentInfo);
                    }, throwable -> {
                        // On failure nothing is emitted for that description. Debug builds rethrow
                        // the error wrapped in an Exception, while other builds only log it.
                        if (Env.isDebug()) {
                            throw new Exception(throwable);
                        } else {
                            MessageLog.e(TAG, throwable.toString());
                        }
                    });
        }));
    }
}
