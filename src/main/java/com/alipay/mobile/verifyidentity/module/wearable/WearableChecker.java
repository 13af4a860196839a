/*
 * Initializes a wearable payment manager and returns an int status. init builds a fresh
 * WearableMananger, wraps its initHardwarePay call in a FutureTask, and hands that task to
 * SafepayChecker.getResultEvenTimeout. A non-null outcome becomes the returned code, while null
 * keeps the default 126 and logs a timeout behaviour event. getWearablemanager lazily creates and
 * reuses the same shared manager field. When $ipChange is set, each method passes its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.alipay.mobile.verifyidentity.module.wearable;

import android.content.Context;

import com.alipay.android.app.smartpays.api.WearableMananger;
import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.log.BehaviourIdEnum;
import com.alipay.mobile.verifyidentity.log.VerifyBehavorLogger;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.module.fingerprint.SafepayChecker;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class WearableChecker {
    public static transient volatile IpChange $ipChange;
	
	/**
	 * Shared by getWearablemanager, init and the task's call; init always replaces it with a new
	 * instance.
	 */
	WearableMananger wearableManager;
	
	static final String logTag = WearableChecker.class.getSimpleName();

    public WearableChecker() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
	
	public WearableMananger getWearablemanager(Context context){
        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (WearableMananger) ipChange
                .ipc$dispatch("getWearablemanager.(Landroid/content/Context;)Lcom/alipay/android/app/smartpays/api/WearableMananger;",
                    new Object[]{this, context});
        }
        // Created once per checker and reused on later calls, so the first context passed is the
        // one kept.
        if(this.wearableManager == null){
			this.wearableManager = new WearableMananger(context); 
		}
		return this.wearableManager;
	}

	public int init(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("init.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
		int n = 126;

		wearableManager = new WearableMananger(context);
		
		Callable<Object> c2_initbf = new Callable<Object>() {

			{
				if (Boolean.FALSE) {
					ClassVerifier.class.toString();
				}
			}
			
			@Override
			public Object call() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
                }
				// Stays 126 if initHardwarePay throws, so a failure inside the task still yields a
				// non-null, parseable value.
				Object result = 126;
				try {
					if(wearableManager == null){
						wearableManager = new WearableMananger(context); 
					}
					
					result = wearableManager.initHardwarePay("");
					VerifyLogCat.d(logTag, "FingerprintChecker init:"+result);
				} catch (Throwable e1) {
					VerifyLogCat.d(logTag, "init got exception!");
				}
				return result;
			}
		};
		
		final FutureTask<Object> ft = new FutureTask<Object>(c2_initbf);
		Object result = SafepayChecker.getResultEvenTimeout(ft);
		if(result != null){
			// The result is turned into text and parsed, so a boxed 0 becomes 0; a non-numeric
			// value would throw here.
			n = Integer.valueOf(String.valueOf(result));
		}else{
			// report the init timeout
			try {
				Map<String, String> logMaps = new HashMap<String, String>();
	            logMaps.put("extype", "bio_wl");
	            logMaps.put("exinfo", "wl_init_timeout");
	            VerifyBehavorLogger.logBehavor(BehaviourIdEnum.EVENT, "AS-EXCEPTION-161206-01","20000666","visdk", null,null,null,logMaps);
			} catch (Throwable e2) {
				VerifyLogCat.w(logTag, "logBehavior Exception", e2);
			}
		}
		VerifyLogCat.i(logTag, "init by getResultEvenTimeout: "+n);
		
		return n;
	}
}
