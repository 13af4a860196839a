/*
 * Sets up logging, the uploader and the recorder's Weex module and component when the application
 * starts. onCreate calls the superclass first, then installs a TLogSink for Logger7, passes the
 * application to UploaderGlobal and registers the two Weex names. It ends by writing a marker line
 * through TaopaiLog.
 */
package com.taobao;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.weex.TaopaiWeexModule;
import com.taobao.taopai.business.weex.TaopaiWeexUploadProgressView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.uploader.export.UploaderGlobal;

import app.media.TLogSink;
import app.media.Logger7;
import app.media.TaopaiLog;

public class TBAVRecorderApplication extends Application {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        super.onCreate();
        Logger7.setSink(new TLogSink());
        UploaderGlobal.a(this);
        // A failed Weex registration is only printed, so startup goes on without that module or
        // component.
        try {
            WXSDKEngine.registerModule("taopaiModule", TaopaiWeexModule.class);
            WXSDKEngine.registerComponent("tpProgressComponent", TaopaiWeexUploadProgressView.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        TaopaiLog.logError("TBAVRecorderApplication onCreate");
    }

    // Instant-run super dispatch; only onCreate is forwarded to the superclass.
    public static Object ipc$super(TBAVRecorderApplication application, String methodSignature, Object... args)
            throws InstantReloadException {
        // Only the single signature whose hash equals this constant is forwarded, and any other
        // signature throws.
        if (methodSignature.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/TBAVRecorderApplication"));
        }
        application.super$onCreate();
        return null;
    }

    /**
     * Gives the static dispatcher a way to reach Application.onCreate for the given instance,
     * which a super call cannot do from a static method.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
