/*
 * Provides two bridge actions that preload a batch of plugins for the calling app and report each
 * plugin's outcome as a separate event sent through apiContext. The bridge callback is answered
 * only when the input holds no usable entries. preloadPluginBatch takes "id@version" strings and
 * asks RVPluginResourceManager for each PluginModel, while preloadPluginPkgBatch converts JSON
 * objects directly into PluginModel. Both loop over the batch on the NETWORK executor, or on a new
 * thread when no executor service is registered, and give each model to preparePlugin.
 * preparePlugin downloads and installs a plugin that is not yet available, waiting on a latch,
 * then attachPluginPackage registers the package, and notifySuccess or notifyError sends the
 * outcome to a PluginPreloadCallback.
 */
package com.alibaba.triver.basic.plugins;

import android.util.Pair;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.extension.PackageQueryPoint;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.content.ResourcePackagePool;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class PluginBridgeExtension implements BridgeExtension {
    /**
     * When set, each method here forwards its arguments to this object through ipc$dispatch and
     * returns without running the local code.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These codes reach listeners as errorId in per-plugin events: -1 when no model could be
     * obtained, -2 download failed, -3 install failed, -4 the package could not be created and
     * attached; each text constant beside a code is the message sent with it.
     */
    public static final int ERROR_PLUGIN_DOWNLOAD = -2;
    public static final String ERROR_PLUGIN_DOWNLOAD_TEXT = "plugin download failed";
    public static final int ERROR_PLUGIN_INFO_REQUEST_ERROR = -1;
    public static final String ERROR_PLUGIN_INFO_REQUEST_ERROR_TEXT = "plugin info request error.";
    public static final int ERROR_PLUGIN_INSTALL = -3;
    public static final String ERROR_PLUGIN_INSTALL_TEXT = "plugin install failed";
    public static final int ERROR_PLUGIN_LOAD = -4;
    public static final String ERROR_PLUGIN_LOAD_TEXT = "plugin package load failed";

    @ActionFilter
    public void preloadPluginBatch(@BindingApiContext final ApiContext apiContext, @BindingNode(App.class) final App app, @BindingCallback final BridgeCallback callback, @BindingParam({"pluginInfos"}) JSONArray array) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preloadPluginBatch.(Lcom/alibaba/ariver/engine/api/bridge/model/ApiContext;Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, apiContext, app, callback, array});
        } else if (array == null || array.size() == 0) {
            callback.sendBridgeResponse(BridgeResponse.newError(-1, "No plugin info"));
        } else {
            // Parsing may still produce nothing: ["abc", 5] has no string with exactly one "@", so
            // the same -1 error is sent.
            final Set<Pair<String, String>> pluginInfos = parsePluginInfos(array);
            if (pluginInfos.size() == 0) {
                callback.sendBridgeResponse(BridgeResponse.newError(-1, "No plugin info"));
                return;
            }
            // Each plugin's outcome is pushed as a "preloadPluginBatchCallBack" event whose data
            // holds only pluginId on success.
            final PluginPreloadCallback preloadCallback = new PluginPreloadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPluginPreloaded(String pluginId) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, pluginId});
                        return;
                    }
                    JSONObject data = new JSONObject();
                    data.put("pluginId", pluginId);
                    JSONObject event = new JSONObject();
                    event.put("data", data);
                    apiContext.sendEvent("preloadPluginBatchCallBack", event, null);
                }

                @Override
                public void onPluginError(String pluginId, int errorId, String errorMessage) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, pluginId, new Integer(errorId), errorMessage});
                        return;
                    }
                    // Error events add errorId and errorMessage beside pluginId, so a listener can
                    // tell failure from success by whether errorId is present.
                    JSONObject data = new JSONObject();
                    data.put("pluginId", pluginId);
                    data.put("errorId", Integer.valueOf(errorId));
                    data.put("errorMessage", errorMessage);
                    JSONObject event = new JSONObject();
                    event.put("data", data);
                    apiContext.sendEvent("preloadPluginBatchCallBack", event, null);
                }
            };
            // The loop runs off the calling thread because preparePlugin can block on each plugin
            // until its download and install finish, so plugins are prepared one after another.
            Runnable task = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    RVPluginResourceManager pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
                    for (Pair pair : pluginInfos) {
                        String pluginId = (String) pair.first;
                        // The version is the part after "@"; a null model is reported as -1 for
                        // that plugin and the loop carries on with the rest of the batch.
                        PluginModel pluginModel = pluginResourceManager.requestPluginModel(app.getAppId(), pluginId, (String) pair.second, app, apiContext);
                        if (pluginModel == null) {
                            PluginBridgeExtension.this.notifyError(pluginId, -1, "plugin info request error.", preloadCallback);
                        } else {
                            // The requested version from the input string is set on the returned
                            // model before it is prepared.
                            pluginModel.setRequireVersion((String) pair.second);
                            PluginBridgeExtension.this.preparePlugin(pluginModel, app, preloadCallback);
                        }
                    }
                }
            };
            // The shared NETWORK executor is used when RVExecutorService is registered; otherwise
            // a plain thread runs the task.
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (executorService != null) {
                executorService.getExecutor(ExecutorType.NETWORK).execute(task);
            } else {
                new Thread(task).start();
            }
        }
    }

    // Parses "pluginId@version" entries into (pluginId, version) pairs
    private Set<Pair<String, String>> parsePluginInfos(JSONArray array) {
        String[] split;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Set) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/Set;", new Object[]{this, array});
        }
        // A HashSet drops duplicates, so ["a@1", "a@1"] yields one pair while ["a@1", "a@2"] keeps
        // both; plugins are then handled in set order, not array order.
        HashSet pluginInfos = new HashSet();
        Iterator<Object> it = array.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Entries that are not strings or do not split into exactly two parts are skipped:
            // "a@1" gives ("a", "1"), but "a" and "a@1@x" are dropped; split also removes trailing
            // empty strings, so "a@" is dropped while "@1" gives ("", "1") and is kept.
            if ((next instanceof String) && (split = ((String) next).split("@")).length == 2) {
                pluginInfos.add(new Pair(split[0], split[1]));
            }
        }
        return pluginInfos;
    }

    /**
     * Makes one plugin usable for app and reports its result through callback; a null pluginModel
     * produces no report at all.
     */
    private void preparePlugin(PluginModel pluginModel, App app, PluginPreloadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/resource/api/models/PluginModel;Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/triver/basic/plugins/PluginBridgeExtension$a;)V", new Object[]{this, pluginModel, app, callback});
            return;
        }
        final RVPluginResourceManager pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
        if (pluginModel != null) {
            RVLogger.e("PluginBridgeExtension", Thread.currentThread().getId() + " get pluginModel : " + pluginModel.getAppId());
            final String appId = pluginModel.getAppId();
            // A plugin that is already available skips download and install and is attached
            // directly in the branches at the end of this method.
            if (!pluginResourceManager.isAvailable(Collections.singletonList(pluginModel))) {
                // Blocks the calling thread until download and install have finished
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                // Final copies let the nested anonymous callbacks capture the model, app and
                // result callback.
                final PluginModel downloadModel = pluginModel;
                final App ownerApp = app;
                final PluginPreloadCallback resultCallback = callback;
                pluginResourceManager.downloadPlugins(Collections.singletonList(pluginModel), new PluginDownloadCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSuccess.()V", new Object[]{this});
                            return;
                        }
                        RVLogger.e("PluginBridgeExtension", Thread.currentThread().getId() + " download success : " + downloadModel.getAppId());
                        // Install starts only from inside the download success callback, so
                        // download and install for one plugin always happen in that order.
                        pluginResourceManager.installPlugins(Collections.singletonList(downloadModel), new PluginInstallCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(List<Pair<PluginModel, String>> list) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onSuccess.(Ljava/util/List;)V", new Object[]{this, list});
                                    return;
                                }
                                // A successful install is not enough: the package must also be
                                // created and attached, otherwise the plugin is reported with -4.
                                if (PluginBridgeExtension.this.attachPluginPackage(downloadModel, ownerApp)) {
                                    RVLogger.e("PluginBridgeExtension", Thread.currentThread().getId() + " install success pluginModel : " + downloadModel.getAppId());
                                    PluginBridgeExtension.this.notifySuccess(appId, resultCallback);
                                } else {
                                    PluginBridgeExtension.this.notifyError(appId, -4, PluginBridgeExtension.ERROR_PLUGIN_LOAD_TEXT, resultCallback);
                                }
                                // Counting down after the notification means the waiting loop
                                // moves to the next plugin only once this plugin's event has been
                                // sent.
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onFailed.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
                                    return;
                                }
                                // Install failure is reported as -3; the installer's own code and
                                // message are not passed on.
                                PluginBridgeExtension.this.notifyError(appId, -3, PluginBridgeExtension.ERROR_PLUGIN_INSTALL_TEXT, resultCallback);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onSingleFailed(PluginModel pluginModel, int code, String message) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onSingleFailed.(Lcom/alibaba/ariver/resource/api/models/PluginModel;ILjava/lang/String;)V", new Object[]{this, pluginModel, new Integer(code), message});
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onFailed.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
                            return;
                        }
                        // Download failure is reported as -2, again without the downloader's code
                        // or message.
                        PluginBridgeExtension.this.notifyError(appId, -2, "plugin download failed", resultCallback);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onSingleFailed(PluginModel pluginModel, int code, String message) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSingleFailed.(Lcom/alibaba/ariver/resource/api/models/PluginModel;ILjava/lang/String;)V", new Object[]{this, pluginModel, new Integer(code), message});
                        }
                    }
                });
                try {
                    // Holds the batch thread until download failure, install failure or install
                    // success counts the latch down; an interruption only prints the stack trace
                    // and the method returns.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (attachPluginPackage(pluginModel, app)) {
                notifySuccess(appId, callback);
            } else {
                notifyError(appId, -4, ERROR_PLUGIN_LOAD_TEXT, callback);
            }
        }
    }

    private boolean attachPluginPackage(PluginModel pluginModel, App app) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/resource/api/models/PluginModel;Lcom/alibaba/ariver/app/api/App;)Z", new Object[]{this, pluginModel, app})).booleanValue();
        }
        // The package is built by the PackageQueryPoint extension for this app, using the
        // ResourceContext registered under the app's id.
        ResourceContext resourceContext = ResourceContextManager.getInstance().get(app.getAppId());
        ResourcePackage resourcePackage = ExtensionPoint.as(PackageQueryPoint.class).node(app).create().createPluginPackage(pluginModel, resourceContext);
        if (resourcePackage == null) {
            return false;
        }
        // Only a non-null package is attached, first to the global ResourcePackagePool and then by
        // the plugin's app id to this app's ResourceContext; true means both steps ran.
        ResourcePackagePool.getInstance().attach(resourcePackage);
        resourceContext.attachResourcePackage(pluginModel.getAppId());
        return true;
    }

    private void notifySuccess(String pluginId, PluginPreloadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/triver/basic/plugins/PluginBridgeExtension$a;)V", new Object[]{this, pluginId, callback});
        } else if (callback != null) {
            callback.onPluginPreloaded(pluginId);
        }
    }

    private void notifyError(String pluginId, int errorId, String errorMessage, PluginPreloadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;Lcom/alibaba/triver/basic/plugins/PluginBridgeExtension$a;)V", new Object[]{this, pluginId, new Integer(errorId), errorMessage, callback});
        } else if (callback != null) {
            callback.onPluginError(pluginId, errorId, errorMessage);
        }
    }

    /**
     * Takes complete plugin descriptions as JSON objects instead of "id@version" strings, so no
     * model request is made, and events are named "preloadPluginPkgBatchCallBack".
     */
    @ActionFilter
    public void preloadPluginPkgBatch(@BindingApiContext final ApiContext apiContext, @BindingNode(App.class) final App app, @BindingCallback final BridgeCallback callback, @BindingParam({"pluginPkgInfos"}) final JSONArray array) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preloadPluginPkgBatch.(Lcom/alibaba/ariver/engine/api/bridge/model/ApiContext;Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, apiContext, app, callback, array});
        } else if (array == null || array.size() == 0) {
            callback.sendBridgeResponse(BridgeResponse.newError(-1, "No plugin info"));
        } else {
            final PluginPreloadCallback preloadCallback = new PluginPreloadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPluginPreloaded(String pluginId) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, pluginId});
                        return;
                    }
                    JSONObject data = new JSONObject();
                    data.put("pluginId", pluginId);
                    JSONObject event = new JSONObject();
                    event.put("data", data);
                    apiContext.sendEvent("preloadPluginPkgBatchCallBack", event, null);
                }

                @Override
                public void onPluginError(String pluginId, int errorId, String errorMessage) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, pluginId, new Integer(errorId), errorMessage});
                        return;
                    }
                    JSONObject data = new JSONObject();
                    data.put("pluginId", pluginId);
                    data.put("errorId", Integer.valueOf(errorId));
                    data.put("errorMessage", errorMessage);
                    JSONObject event = new JSONObject();
                    event.put("data", data);
                    apiContext.sendEvent("preloadPluginPkgBatchCallBack", event, null);
                }
            };
            Runnable task = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    Iterator<Object> it = array.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // Entries that are not JSON objects are skipped without any event.
                        if (next instanceof JSONObject) {
                            PluginModel pluginModel = null;
                            try {
                                // A failed conversion is only printed and leaves pluginModel null,
                                // so it is reported as -1 under the object's "appId" field, which
                                // is null when that key is absent.
                                pluginModel = ((JSONObject) next).toJavaObject(PluginModel.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (pluginModel == null) {
                                PluginBridgeExtension.this.notifyError(((JSONObject) next).getString("appId"), -1, "plugin info request error.", preloadCallback);
                            } else {
                                // Unlike preloadPluginBatch, no version is set here; the model is
                                // prepared exactly as converted.
                                PluginBridgeExtension.this.preparePlugin(pluginModel, app, preloadCallback);
                            }
                        }
                    }
                }
            };
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (executorService != null) {
                executorService.getExecutor(ExecutorType.NETWORK).execute(task);
            } else {
                new Thread(task).start();
            }
        }
    }

    @Override
    public void onInitialized() {
        // There is no local setup; only the dispatch path does anything, and onFinalized likewise.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }

    @Override
    public Permission permit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Permission) ipChange.ipc$dispatch("permit.()Lcom/alibaba/ariver/kernel/api/security/Permission;", new Object[]{this});
        }
        // Without a dispatch target no Permission object is supplied for this extension.
        return null;
    }

    /**
     * Receives per-plugin results from notifySuccess and notifyError; both bridge actions
     * implement it by sending events through apiContext, and it can be called from the batch
     * thread or from within the download and install callbacks.
     */
    public interface PluginPreloadCallback {
        void onPluginError(String pluginId, int errorId, String errorMessage);

        void onPluginPreloaded(String pluginId);
    }
}
