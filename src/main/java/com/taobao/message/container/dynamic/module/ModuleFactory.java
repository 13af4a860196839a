/*
 * Provides IModularized modules by name, caching each one in two maps keyed by its name and by its
 * runtime class. getModule serves cached modules immediately and otherwise loads through an
 * IAsyncFactory, caching each emitted module, while injectModule stores a module directly after
 * validation. The lookup-by-class path only sees modules that went through one of these two
 * routes.
 */
package com.taobao.message.container.dynamic.module;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.message.container.common.module.IModularized;
import com.taobao.message.container.dynamic.BaseAsyncFactory;
import com.taobao.message.container.dynamic.IAsyncFactory;

import io.reactivex.Observable;

import java.util.HashMap;

import app.media.ResultConsumer;

/**
 * Module 工厂
 */

public class ModuleFactory implements IModuleFactory {

    /**
     * When no factory is supplied, this defaults to a BaseAsyncFactory over the activity's
     * Application.
     */
    private IAsyncFactory<IModularized> mFactory;

    private HashMap<String,IModularized> mModuleByName = new HashMap<>();
    private HashMap<Class,IModularized> mModuleByClazz = new HashMap<>();

    public ModuleFactory(final Activity activity){
        mFactory=new BaseAsyncFactory<>(activity.getApplication());
    }

    public ModuleFactory(Activity mContainerContext, IAsyncFactory<IModularized> factory) {
        if(factory!=null){
            this.mFactory=factory;
        }else{
            mFactory = new BaseAsyncFactory<>(mContainerContext.getApplication());
        }
    }

    @Override
    public Observable<IModularized> getModule(String className) {

        // Hits use the requested name, but loads are stored under module.getName(), so a later hit
        // needs both names to match.
        IModularized module = mModuleByName.get(className);
        if(module != null){
            return Observable.just(module);
        }

        // Caching happens in doOnNext, so it takes effect only when the returned Observable emits;
        // two getModule calls made before either load emits both go to the factory.
        return mFactory.loadTargetAsync(className).doOnNext(new ResultConsumer<IModularized>() {
            @Override
            public void accept(IModularized module) throws Exception {
                mModuleByName.put(module.getName(),module);
                mModuleByClazz.put(module.getClass(),module);
            }
        });
     }

    @Nullable
    @Override
    public IModularized getModuleFromMemory(String name) {
        if(mModuleByName.containsKey(name)){
            return mModuleByName.get(name);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends IModularized> T getModuleFromLocal(Class<T> clazz) {
        // The exact runtime class is the key, so asking for an interface or superclass returns
        // null; the cast is unchecked.
        IModularized module = mModuleByClazz.get(clazz);
        return (T) module;
    }

    @Override
    public int injectModule(IModularized module){
        // Error codes: -101 for a null module, -100 for an empty name, -103 for a negative
        // version; 1 means stored. A later module with the same name or class replaces the earlier
        // one.
        if(module == null){
            return -101;
        }

        if(TextUtils.isEmpty(module.getName())){
            return -100;
        }

        if(module.getVersion() < 0){
            return -103;
        }

        mModuleByName.put(module.getName(),module);
        mModuleByClazz.put(module.getClass(),module);
        return 1;
    }


    /**
     * This static helper uses neither this instance's caches nor its factory.
     */
    public static Observable<IModularized> loadModuleAsync(Context context, String clazz, String method) {
        return BaseAsyncFactory.loadTargetAsync(context,clazz,method);
    }
}
