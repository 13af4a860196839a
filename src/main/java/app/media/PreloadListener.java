/*
 * Turns container lifecycle events into calls to the shared PreloadScheduler. These events are
 * process creation and death, app create and close, app info, page open, activity create and
 * resource preload, and each call carries a PointType and a parameter map. onPageOpen records the
 * render's user agent in a static field, which later app-close calls forward. buildResourceMap
 * turns a configured comma-separated app-id list into a JSON object keyed by those ids. It is
 * throttled by a timestamp kept in preferences and is used both on app close and by
 * preloadResources.
 */
package app.media;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.PreferenceUtils;
import com.alibaba.triver.point.GroupSelectPresenter;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class PreloadListener implements GroupSelectPresenter {
    /**
     * A non-null dispatcher here replaces the body of every method, including the empty lifecycle
     * hooks at the end.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * Holds the last user agent seen in onPageOpen and is shared by all instances. It stays empty
     * until a page with a render opens and is sent with each CLOSE_APP schedule.
     */
    private static String userAgent = "";

    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void preloadProcessCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.PROCESS_CREATE, (Map<String, Object>) null);
        }
    }

    /**
     * The scheduler gets a fresh map holding just the app under the key "app".
     */
    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onAppCreate(App app) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;)V", new Object[]{this, app});
            return;
        }
        HashMap params = new HashMap();
        params.put("app", app);
        PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.CREATE_APP, params);
    }

    /**
     * The map carries the app and the last recorded user agent. When preload is enabled for the
     * app's context it also carries the throttled app-id map, and the scheduler is called either
     * way.
     */
    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onAppClose(App app) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/ariver/app/api/App;)V", new Object[]{this, app});
            return;
        }
        HashMap params = new HashMap();
        params.put("app", app);
        params.put("userAgent", userAgent);
        // app.getAppContext() is dereferenced here, so app must be non-null.
        if (TriverEnvChecker.isPreloadEnabled(app.getAppContext().getContext())) {
            params.put("appIds", buildResourceMap());
        }
        PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.CLOSE_APP, params);
    }

    /**
     * startToken is boxed to a Long under "startToken", and the bundle is passed unchanged as
     * "startParams".
     */
    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onAppInfo(String url, long startToken, AppModel appModel, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;JLcom/alibaba/ariver/resource/api/models/AppModel;Landroid/os/Bundle;)V", new Object[]{this, url, new Long(startToken), appModel, bundle});
            return;
        }
        HashMap params = new HashMap();
        params.put("appInfo", appModel);
        params.put("url", url);
        params.put("startToken", Long.valueOf(startToken));
        params.put("startParams", bundle);
        PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.AFTER_APP_INFO, params);
    }

    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onPageOpen(Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{this, page});
            return;
        }
        HashMap params = new HashMap();
        params.put("page", page);
        // The user agent changes only when both the page and its render exist. A null page is
        // still passed on to the scheduler inside the map.
        if (page != null && page.getRender() != null) {
            userAgent = page.getRender().getUserAgent();
        }
        PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.AFTER_OPEN_PAGE, params);
    }

    /**
     * No parameters are sent for process death, matching process creation.
     */
    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onProcessDied() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.PROCESS_DIED, (Map<String, Object>) null);
        }
    }

    /**
     * Returns an empty JSONObject when the id list is empty or the interval has not passed.
     * Otherwise each id maps to an empty JSONArray and the current time is stored. For example,
     * with an interval of 3600 and a last run at time T ms, a call at T+1800000 gives {}, while a
     * call at T+3600001 gives {"a":[],"b":[]} for "a,b".
     */
    private static JSONObject buildResourceMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("d.()Lcom/alibaba/fastjson/JSONObject;", new Object[0]);
        }
        String appIdList = CommonUtils.getResourcePreloadAppIds();
        JSONObject resourceMap = new JSONObject();
        if (!TextUtils.isEmpty(appIdList)) {
            // Repeated ids collapse into one key, because the JSON object is a map.
            String[] split = appIdList.split(",");
            // The default of -1 means no earlier run was ever stored, which forces the first fill.
            long lastPreloadTime = PreferenceUtils.getLong("lastResourcePreloadTimeStamp", -1L);
            long intervalSeconds = CommonUtils.getResourcePreloadIntervalSeconds();
            // only list the app ids again once the configured interval has passed
            if (lastPreloadTime == -1 || lastPreloadTime < System.currentTimeMillis() - (intervalSeconds * 1000)) {
                for (String appId : split) {
                    resourceMap.put(appId, (Object) new JSONArray());
                }
                // The timestamp is written only when the map is filled, so every call within the
                // next interval returns an empty object, including a call from onAppClose.
                PreferenceUtils.putLong("lastResourcePreloadTimeStamp", System.currentTimeMillis());
            }
        }
        return resourceMap;
    }

    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void preloadResources() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        JSONObject buildResourceMap = buildResourceMap();
        // Scheduling is skipped when there is nothing to preload, which covers every call inside
        // the throttle window. A null result can only come from the dispatcher.
        if (buildResourceMap == null || buildResourceMap.size() == 0) {
            return;
        }
        // The JSON object goes in directly as the parameter map, because fastjson's JSONObject
        // implements Map.
        PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.PRELOAD_RESOURCE, buildResourceMap);
    }

    /**
     * The caller's map is forwarded unchanged.
     */
    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onActivityCreate(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
        } else {
            PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.CREATE_ACTIVITY, map);
        }
    }

    /**
     * Does nothing unless a dispatcher is installed.
     */
    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
    }

    /**
     * Does nothing unless a dispatcher is installed.
     */
    @Override // com.alibaba.triver.point.GroupSelectPresenter
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
    }
}
