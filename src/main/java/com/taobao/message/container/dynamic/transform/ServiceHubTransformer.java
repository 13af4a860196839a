/*
 * For each upstream action string, binds to a matching service in the app's own package and emits
 * the Class that the service's binder returns for that string, after caching it in ClassPool. Each
 * string gets its own Observable through flatMap, so several lookups can be pending at once and
 * their results may arrive in any order. The connection unbinds itself in onServiceConnected
 * whether it succeeds or fails, and a refused bind errors at once.
 */
package com.taobao.message.container.dynamic.transform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taobao.message.container.common.custom.appfrm.ThreadSafeEmitter;
import com.taobao.message.container.common.custom.protocol.IDynamicService;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Sub component bind service from service hub
 */
public class ServiceHubTransformer<T> implements ObservableTransformer<String, Class<? extends T>> {

    private static final String TAG = "ServiceHubTransformer";
    Context mContext;

    public ServiceHubTransformer(Context context){
        // Keeps only the application context, so a shorter-lived context such as an Activity is
        // not held by pending bindings.
        mContext = context.getApplicationContext();
    }

    @Override
    public ObservableSource<Class<? extends T>> apply(final Observable<String> upstream) {
        // With plain flatMap, an error from any single lookup terminates the whole downstream
        // stream.
        return upstream.flatMap((Function<String, ObservableSource<Class<? extends T>>>) s -> Observable.create(emitter -> {
            Intent intent = new Intent(s);
            // Limits the action-only intent to services declared in this app's package.
            intent.setPackage(mContext.getApplicationContext().getPackageName());
            if(!mContext.bindService(intent, new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    // The instanceof check passes only when the binder object itself implements
                    // IDynamicService, as with a local binder in the same process.
                    if (service instanceof IDynamicService) {
                        Class clazz = ((IDynamicService) service).getTarget(s);
                        if (clazz != null) {
                            // The class is cached under its action string before it is emitted.
                            ClassPool.instance().put(s, clazz);
                            MessageLog.e("container_dynamic","Clazz is ready, component name is: " + s);
                            // Each lookup emits exactly one class and then completes.
                            emitter.onNext(clazz);
                            emitter.onComplete();
                        }else{
                            MessageLog.e("container_dynamic","Clazz is null, component name is: " + s);
                            emitter.onError(new Exception("Clazz is null, component name is: " + s));
                        }
                        // Unbinding once a result exists releases the connection; exceptions
                        // thrown by unbindService are swallowed so the emitted result stands.
                        try {
                            mContext.unbindService(this);
                        }catch (Exception e){
                            // unbind failures are ignored
                        }
                        return;
                    }else{
                        ThreadSafeEmitter.tryOnError(emitter, new Exception("Binder can't cast to IDynamicService, component Name: " + s));
                        try {
                            mContext.unbindService(this);
                        }catch (Exception e){
                            // unbind failures are ignored
                        }
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE)){
                // bindService returned false, meaning no bindable service was found for the
                // action, so the error is emitted synchronously inside create.
                MessageLog.e(TAG, "Service bind failed, component Name: " + s);
                emitter.onError(new Exception("Service bind failed, component Name: " + s));
            }
        }));
    }
}
