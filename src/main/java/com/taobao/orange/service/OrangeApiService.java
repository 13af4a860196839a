/*
 * Exposes the Orange API to other components as a bound Android service. onBind builds one
 * OrangeApiServiceStub around this service and returns that same binder afterwards, while the
 * other lifecycle callbacks only log and defer to Service. Every override first checks the shared
 * static $ipChange field. When it is set, the call and its arguments go to ipc$dispatch under a
 * method signature string, and that result is returned instead of running the body. ipc$super lets
 * such a dispatch target reach the Service implementations through the private super$ helpers.
 */
package com.taobao.orange.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.aidl.IOrangeApiService;
import com.taobao.orange.aidl.OrangeApiServiceStub;
import com.taobao.orange.util.OLog;

public class OrangeApiService extends Service {

    /**
     * Each method copies this into a local first, so the null check and the dispatch see the same
     * value even if the field changes during the call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null until the first onBind, then kept so that later binds get the same binder instance.
     */
    private IOrangeApiService.Stub stub = null;

    @Override
    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The signature string pairs the method name with its JVM descriptor, and the dispatch
            // result is cast to the declared return type.
            return (IBinder) ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        }
        OLog.i("OrangeApiService", "onBind");
        if (stub == null) {
            stub = new OrangeApiServiceStub(this);
        }
        return stub;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch hands back a boxed Boolean, which is unwrapped here to match the
            // primitive return.
            return ((Boolean) ipChange.ipc$dispatch("onUnbind.(Landroid/content/Intent;)Z", new Object[]{this, intent})).booleanValue();
        }
        OLog.i("OrangeApiService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        OLog.d("OrangeApiService", "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        OLog.d("OrangeApiService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRebind.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        OLog.i("OrangeApiService", "onRebind", "intent", intent);
        super.onRebind(intent);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive ints are boxed into the argument array, and the result is read through
            // Number to get the int back.
            return ((Number) ipChange.ipc$dispatch("onStartCommand.(Landroid/content/Intent;II)I", new Object[]{this, intent, new Integer(flags), new Integer(startId)})).intValue();
        }
        // Once the process is killed, the system does not restart this
        // service until it is explicitly started again.
        return Service.START_NOT_STICKY;
    }

    // Routes a patched method's super call, selected by the hash of its signature
    public static Object ipc$super(OrangeApiService service, String methodName, Object... args) throws InstantReloadException {
        Boolean result;
        // The cases call the onDestroy, onCreate, onRebind and onUnbind helpers; a name whose hash
        // matches none of them throws InstantReloadException.
        switch (methodName.hashCode()) {
            case -1504501726:
                service.super$onDestroy();
                // Void supers yield null so that every branch leaves through the single return of
                // result.
                result = null;
                break;
            case 413640386:
                service.super$onCreate();
                result = null;
                break;
            case 653070963:
                service.super$onRebind((Intent) args[0]);
                result = null;
                break;
            case 1256323805:
                {
                    // Only onUnbind's super returns a value, which is boxed so it fits the Object
                    // return type.
                    boolean onUnbind = service.super$onUnbind((Intent) args[0]);
                    result = new Boolean(onUnbind);
                    break;
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/orange/service/OrangeApiService"));
        }
        return result;
    }

    /**
     * These helpers exist because a static method cannot call super; ipc$super invokes them on the
     * instance it is given.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate() {
        super.onCreate();
    }

    private void super$onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private boolean super$onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
