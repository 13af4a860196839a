/*
 * Exposes module classes to binding clients as an Android Service: onBind returns a ModuleBinder
 * that resolves a class name through the subclass's getClassByName. The binder holds the service
 * only weakly, so once the service has been collected, getTarget returns null instead of keeping
 * it alive.
 */
package com.taobao.message.container.dynamic.module;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.taobao.message.container.common.custom.protocol.IDynamicService;
import com.taobao.message.container.common.module.IModularized;

import java.io.Serializable;
import java.lang.ref.WeakReference;

@Keep
public abstract class ExportModuleService extends Service implements Serializable {

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Each bind call creates a new binder, each with its own weak reference to this service.
    return new ModuleBinder(new WeakReference<ExportModuleService>(this));
  }

  public static class ModuleBinder extends Binder implements IDynamicService<IModularized> {

    public WeakReference<ExportModuleService> ref;

    public ModuleBinder(WeakReference<ExportModuleService> ref) {
      this.ref = ref;
    }

    @Override
    public Class<? extends IModularized> getTarget(String params) {
      ExportModuleService service = ref.get();
      if (service != null) {
        return service.getClassByName(params);
      }
      return null;
    }
  }

  /**
   * Subclasses map a name to a module class, which getTarget passes back unchanged.
   */
  public abstract Class<? extends IModularized> getClassByName(String className);

}
