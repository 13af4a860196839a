package com.alibaba.triver.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;

import com.alibaba.ariver.integration.ManifestLoader;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.alibaba.AlibabaManifest;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.request.appinfo.TriverAppModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInfoCenterTest {

    @After
    public void noHost() {
        RVProxy.set(AppInfoClient.class, null);
        RVProxy.set(TriverDBProxy.class, null);
        RVProxy.set(RVEnvironmentService.class, null);
    }

    private static TriverAppModel model(String appId, String packageUrl, String errorCode) {
        TriverAppModel model = new TriverAppModel();
        AppInfoModel info = new AppInfoModel();
        info.setAppId(appId);
        info.setVersion("1.0.0");
        info.setPackageUrl(packageUrl);
        model.setAppInfoModel(info);
        model.success = errorCode == null;
        model.errorCode = errorCode;
        return model;
    }

    /** The host's channel answers: a valid main app reaches the caller and is kept, so it loads from the cache next; an app without a package is refused with its error. */
    @Test
    public void anAppLoadedOnceComesFromTheCacheAndABrokenOneIsRefused() {
        final Application app = RuntimeEnvironment.getApplication();
        ManifestLoader.start(app, new AlibabaManifest());
        RVProxy.set(AppInfoClient.class, params -> "3000".equals(params.mainRequest.first)
                ? Collections.singletonList(model("3000", "https://example.invalid/3000.zip", null))
                : Collections.singletonList(model("4000", null, "APP_OFFLINE")));
        AppInfoCenter center = new AppInfoCenter();
        final List<AppModel> loaded = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        RequestCallback2 callback = new RequestCallback2() {
            public void onAppModels(List<AppModel> appModels) { loaded.addAll(appModels); }
            public void onResult(String code, String message, JSONObject result) { errors.add(code); }
        };

        assertEquals(AppInfoStrategy.SYNC_LOAD, center.getLoadStrategy("3000", null));
        AppRequestParams first = new AppRequestParams();
        first.mainRequest = new Pair<>("3000", "*");
        AppInfoCenter.loadAppInfo(center, first, callback);
        assertEquals("3000", loaded.get(0).getAppId());
        assertEquals(AppInfoStrategy.NONE, center.getLoadStrategy("3000", null));

        AppRequestParams second = new AppRequestParams();
        second.mainRequest = new Pair<>("4000", "*");
        AppInfoCenter.loadAppInfo(center, second, callback);
        assertEquals(Collections.singletonList("APP_OFFLINE"), errors);
        assertEquals(1, loaded.size());
        assertNull(com.alibaba.triver.center.storage.AppInfoCenter.getInstance().queryAppInfo("4000", "*"));
    }
}
