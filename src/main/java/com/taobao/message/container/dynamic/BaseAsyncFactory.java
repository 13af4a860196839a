/*
 * Turns a class name into an Observable of the class or of a new instance of it. The instance
 * methods forward to the static ones with the context and strategy fixed at construction.
 * loadTargetAsync builds on loadClassAsync, which first checks the shared ClassPool cache and only
 * on a miss hands the name to ServiceHubTransformer on the computation scheduler.
 */
package com.taobao.message.container.dynamic;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.MDCMonitor;
import com.taobao.message.container.dynamic.transform.ServiceHubTransformer;

import io.reactivex.Observable;

import app.core.WorkSchedulers;

/**
 * Async instance generator
 */
public final class BaseAsyncFactory<T> implements IAsyncFactory<T> {

    /**
     * When non-null, each method in this class returns what this hook's ipc$dispatch returns
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;


    private Context mContext;
    private String mStrategy;

    /**
     * Defaults the strategy to SERVICEHUB.
     */
    public BaseAsyncFactory(Context context) {
        mContext = context;
        mStrategy = Constants.AsyncStrategy.SERVICEHUB;
    }

    public BaseAsyncFactory(Context context, String strategy) {
        mContext = context;
        mStrategy = strategy;
    }

    @Override
    public Observable<Class<? extends T>> loadClassAsync(String className) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable<Class<? extends T>>) ipChange.ipc$dispatch("loadClassAsync.(Ljava/lang/String;)Lio/reactivex/x;",new Object[]{this,className});
        }
        return loadClassAsync(mContext, className, mStrategy);
    }

    @Override
    public Observable<T> loadTargetAsync(String className) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable<T>) ipChange.ipc$dispatch("loadTargetAsync.(Ljava/lang/String;)Lio/reactivex/x;",new Object[]{this,className});
        }
        return loadTargetAsync(mContext, className, mStrategy);
    }


    public static <T> Observable<Class<? extends T>> loadClassAsync(Context context, String className, String strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable<Class<? extends T>>) ipChange.ipc$dispatch("loadClassAsync.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;",new Object[]{context, className, strategy});
        }
        //Load from cache
        Class<?> clazz = ClassPool.instance().get(className);
        // A cached class is emitted at once on subscription and recorded as "common"; a miss is
        // recorded as "service". Both monitor calls run when the Observable is built, not when it
        // is subscribed.
        if (clazz != null) {
            MDCMonitor.monitorLoadType(className, "common");
            return Observable.just((Class<? extends T>) clazz);
        } else {
            MDCMonitor.monitorLoadType(className, "service");
            return Observable.just(className)
                    .subscribeOn(WorkSchedulers.computation())
                    .compose(new ServiceHubTransformer<T>(context));
        }
    }

    public static <T> Observable<T> loadTargetAsync(Context context, String className, String strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable<T>) ipChange.ipc$dispatch("loadTargetAsync.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;",new Object[]{context, className, strategy});
        }
        // Class::newInstance needs an accessible no-argument constructor; any exception it throws
        // reaches subscribers through onError rather than the caller.
        return BaseAsyncFactory.<T>loadClassAsync(context, className, strategy)
                .map(Class::newInstance);
    }
}
