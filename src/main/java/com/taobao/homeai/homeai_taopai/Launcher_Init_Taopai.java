/*
 * Sets up the media services' global hooks at startup. init puts concrete implementations into the
 * static slots of ServiceLocator2 (image loader, name supplier, navigator) and ServiceRegistry
 * (page tracker), then starts the uploader and the material request manager with the application,
 * and registers a Weex module. Later code reads these slots, so init must run before any of them
 * is used. When the static $ipChange holds a patch object, init passes its arguments to that
 * object and skips all of this setup.
 */
package com.taobao.homeai.homeai_taopai;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.taopai.business.weex.TaopaiWeexModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.uploader.export.UploaderGlobal;

import java.io.Serializable;
import java.util.HashMap;

import app.media.DefaultImageEngine;
import app.media.MaterialRequestManager;
import app.media.NameSupplier;
import app.media.NavRequest;
import app.core.LoginProviderImpl;
import app.core.ServiceRegistry;
import app.media.ServiceLocator2;

public class Launcher_Init_Taopai implements Serializable {
    public static transient volatile IpChange $ipChange;
    private Nav mNav;

    public void init(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
            return;
        }
        ServiceLocator2.imageLoader = new DefaultImageEngine();
        // The supplier looks up the user id on each getName call, so it gives whoever is logged in
        // at that moment, not at init time. Its own $ipChange slot takes over when set.
        ServiceLocator2.nameSupplier = new NameSupplier() { // from class: com.taobao.homeai.homeai_taopai.Launcher_Init_Taopai.1
            public static transient volatile IpChange $ipChange;

            @Override // app.media.NameSupplier
            public String getName() {
                IpChange ipChange2 = $ipChange;
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? IHomeLogin.getInstance().getUserId() : (String) ipChange2.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
            }
        };
        ServiceLocator2.navigator = new NavRequest();
        ServiceRegistry.pageTracker = new LoginProviderImpl();
        UploaderGlobal.a(application);
        MaterialRequestManager.init(application, "tangping");
        // A failed module registration is only printed. Everything set above stays in place and
        // init returns normally.
        try {
            WXSDKEngine.registerModule("taopaiModule", TaopaiWeexModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
