/*
 * Runs an Android service that takes location requests over a binder. onCreate gets the
 * LocationManager2 singleton and initialises it with the application context. onBind returns a new
 * TBLocationServiceBinder, and each onLocationChanged call on that binder passes its option and
 * callback to the manager's requestLocation. When the static $ipChange field is set, each method
 * instead sends its signature string and arguments to ipc$dispatch and skips its own body.
 * ipc$super and super$onCreate let that path reach Service.onCreate.
 */
package com.taobao.activelocation.service.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.aidl.ITBLocationService;
import com.taobao.location.common.TBLocationOption;
import com.taobao.tao.TaobaoApplication;

import tb.LocationManager2;

public class TBLocationServiceImpl extends Service {

    /**
     * Set only on the non-dispatched onCreate path and never cleared here; the binder null-checks
     * it, so calls made while it is unset do nothing.
     */
    private LocationManager2 locationManager;
    public static transient volatile IpChange $ipChange;

    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            super.onCreate();
            // initialize locationManager
            this.locationManager = LocationManager2.getInstance();
            this.locationManager.init(getApplicationContext());
            return;
        }
        ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
    }

    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IBinder) ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        }
        // Each bind returns a fresh binder, and every binder reads the same locationManager
        // through the outer instance.
        return new TBLocationServiceBinder();
    }

    /**
     * The name's hash code picks the case. The single case runs Service.onCreate through
     * super$onCreate, and any other name throws InstantReloadException naming the string, its hash
     * and this class.
     */
    public static Object ipc$super(TBLocationServiceImpl tbLocationServiceImpl, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case 413640386:
                tbLocationServiceImpl.super$onCreate();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/activelocation/service/aidl/TBLocationServiceImpl"));
        }
    }

    public final class TBLocationServiceBinder extends ITBLocationService.Stub {
        public static transient volatile IpChange $ipChange;

        public TBLocationServiceBinder() {
        }

        public void onLocationChanged(TBLocationOption tbLocationOption, ITBLocationCallback iTBLocationCallback) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onLocationChanged.(Lcom/taobao/location/common/TBLocationOption;Lcom/taobao/location/aidl/ITBLocationCallback;)V", new Object[]{this, tbLocationOption, iTBLocationCallback});
            } else if (TBLocationServiceImpl.this.locationManager != null) {
                TBLocationServiceImpl.this.locationManager.requestLocation(tbLocationOption, iTBLocationCallback);
            }
        }
    }

    private void super$onCreate() {
        super.onCreate();
    }

    static {
        b.a("com.taobao.passivelocation").a("com.taobao.passivelocation.PassiveLocationApplication", TaobaoApplication.sApplication);
    }
}
