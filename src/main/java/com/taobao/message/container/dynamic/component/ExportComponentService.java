/*
 * Base Android Service that exposes component classes to binding clients. onBind hands out a new
 * ComponentBinder holding a weak reference to the service, and the binder's getTarget resolves a
 * component name by calling the subclass's getClassByName.
 */
package com.taobao.message.container.dynamic.component;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.protocol.IDynamicService;
import com.taobao.message.container.dynamic.Constants;
import com.taobao.message.kit.util.MessageLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Encapsulate a service
 */
@Keep
public abstract class ExportComponentService extends Service implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static class ComponentBinder extends Binder implements IDynamicService<IComponentized> {
        public static transient volatile IpChange $ipChange;
        /**
         * Weak, so the binder does not keep the service reachable once the service is gone.
         */
        public WeakReference<ExportComponentService> ref;

        public ComponentBinder(WeakReference<ExportComponentService> ref) {
            this.ref = ref;
        }

        @Override
        public Class<? extends IComponentized> getTarget(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Class<? extends IComponentized>) ipChange.ipc$dispatch("getTarget.(Ljava/lang/String;)Ljava/lang/Class;",new Object[]{this,name});
            }
            // If the service has already been collected, the name cannot be resolved: an error is
            // logged and null is returned.
            ExportComponentService self = ref.get();
            Class<? extends IComponentized> targetClass = null;
            if (self != null) {
                targetClass = self.getClassByName(name);
            } else {
                MessageLog.e(Constants.TAG, "Self is null");
            }
            return targetClass;
        }
    }

    /**
     * Implemented by each subclass to map a component name to its class; getTarget returns
     * whatever this returns, including null.
     */
    public abstract Class<? extends IComponentized> getClassByName(String name);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IBinder) ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;",new Object[]{this,intent});
        }
        // Each bind creates a fresh binder pointing at this service.
        return new ComponentBinder(new WeakReference<>(this));
    }
}
