/*
 * Gives one process-wide ResCache, built lazily by getInstance; as shown, both lookups return null
 * and handleMessage leaves every message unhandled.
 */
package com.taobao.pha.core.rescache;

import android.os.Handler;
import android.os.Message;

public class ResCache  implements Handler.Callback {
/**
 * Volatile lets the double-checked lock in getInstance publish a fully built instance to other
 * threads.
 */
private static volatile ResCache instance = null;

public static ResCache getInstance() {
    if(null == instance){
        synchronized (ResCache.class) {
            if(null == instance){
                instance = new ResCache();
            }
        }
    }
    return instance;
}

private ResCache(){
}

public Package.Info getPackageInfo(String packageName){
    return null;
}

public String getCachePath(String packageName){
    return null;
}

@Override
public boolean handleMessage(Message msg) {
    return false;
}
}
