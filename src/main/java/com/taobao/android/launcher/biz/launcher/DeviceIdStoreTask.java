/*
 * Launch task that copies the device id from the launch parameters into a DynamicDataStore for the
 * application. When the static $ipChange field holds an IpChange, run forwards to ipc$dispatch and
 * stores nothing.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.securityjni.DynamicDataStore;

import java.util.HashMap;

public class DeviceIdStoreTask extends ConditionalTask {
    public DeviceIdStoreTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        DynamicDataStore store = new DynamicDataStore(application);
        // The value must be a String or absent: any other type makes the cast throw, and a missing
        // key gives null, which is then what both puts receive.
        String did = (String)param.get("deviceId");
        // The same id is written under two keys, so readers of either key get one value.
        store.putString("sutdid", did);
        store.putString("sdeviceid", did);
    }

    public static Object ipc$super(DeviceIdStoreTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/bb"));
    }
}
