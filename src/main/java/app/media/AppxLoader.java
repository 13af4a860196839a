/*
 * Loads the Appx package into the global package pool so other code can share it. loadAppx checks
 * a config switch, looks up the app model through RVAppInfoManager, then reuses or creates a
 * SceneContextProvider in GlobalPackagePool and returns it. getAppxPackage only reads the pool and
 * never creates anything. loadAppx returns null on each failed step and on any exception, and
 * getAppxPackage returns null when loadAppx has not yet placed a SceneContextProvider in the pool.
 */
package app.media;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.resource.SceneContextProvider;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class AppxLoader {
    /**
     * When a dispatcher is installed here, each method hands its signature string and arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange = null;

    /**
     * Each early return yields null, so a caller cannot tell whether preload was disabled, the
     * manager or model was missing, or an exception occurred.
     */
    public static SceneContextProvider loadAppx() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SceneContextProvider) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/resource/e;", new Object[0]);
        }
        try {
            if (CommonUtils.isAppxPreloadDisabled()) {
                return null;
            }
            // The proxy lookup can come back empty, which is treated as "no Appx" rather than as
            // an error.
            RVAppInfoManager rVAppInfoManager = RVProxy.get(RVAppInfoManager.class);
            if (rVAppInfoManager == null) {
                return null;
            }
            // "66666692" is the app id of the Appx package
            AppModel appModel = rVAppInfoManager.getAppModel(AppInfoQuery.make("66666692").version("*"));
            if (appModel == null) {
                return null;
            }
            ResourcePackage resourcePackage = GlobalPackagePool.getInstance().getPackage("66666692");
            // A missing entry, or an entry of another package type, under that id is replaced by a
            // new SceneContextProvider with a fresh ResourceContext, which is added to the global
            // pool.
            if (!(resourcePackage instanceof SceneContextProvider)) {
                resourcePackage = new SceneContextProvider(new ResourceContext());
                GlobalPackagePool.getInstance().add(resourcePackage);
            }
            // The global current model is set to the model from the info manager, not to the
            // package's own model, and only when the package already reports a model.
            if (((SceneContextProvider) resourcePackage).getAppModel() != null) {
                TriverEnvChecker.currentAppxModel = appModel;
                RVLogger.d("CurrentAppx", "current Appx version is " + appModel.getAppVersion());
            }
            return (SceneContextProvider) resourcePackage;
        } catch (Exception e) {
            RVLogger.e("AppxLoadUtils", "loadAppx2Global error", e);
            return null;
        }
    }

    public static SceneContextProvider getAppxPackage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SceneContextProvider) ipChange.ipc$dispatch("b.()Lcom/alibaba/triver/resource/e;", new Object[0]);
        }
        // Read-only lookup with the same id as loadAppx.
        ResourcePackage resourcePackage = GlobalPackagePool.getInstance().getPackage("66666692");
        if (resourcePackage instanceof SceneContextProvider) {
            return (SceneContextProvider) resourcePackage;
        }
        return null;
    }
}
