/*
 * Fetches a description result, an ActionEventQueue, and reports it to a DescRequestCallback. It
 * first offers the request map to a local SceneContextProvider taken from the ConfigCenter, and
 * builds a network client only when no provider is available. Local and network results both flow
 * into the same mtopListener, whose success handler stores lastResult, starts one dynamic request
 * per template in its rules, and then calls callback.onSuccess. Dynamic clients are tracked in
 * dynamicClients until they report a result or an error, and loadDynamicDesc only restarts them
 * when that map is empty. When the static $ipChange field holds an IpChange, each method forwards
 * its call there instead of running its own body.
 */
package com.taobao.android.detail.core.request.desc;

import android.content.Context;
import android.os.AsyncTask;

import anetwork.channel.h;
import anetwork.channel.statist.StatisticData;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.open.ConfigCenter;
import com.taobao.android.detail.core.open.ProjectUtils;
import com.taobao.android.detail.core.open.SceneContextProvider;
import com.taobao.android.detail.core.open.MergeConfig;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.datasdk.model.datamodel.template.DynamicTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.ActionEventQueue;
import app.media.DescCache;
import app.media.DetailMonitor;
import app.media.DetailConfig;

public class DescRequestManager {
    /**
     * When this holds an IpChange, every method of this class hands its arguments to ipc$dispatch
     * and skips its own body; each nested class has its own field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The last value passed to the main listener's success handler, possibly null; loadDynamicDesc
     * reads its rules to restart dynamic requests.
     */
    public ActionEventQueue lastResult;
    /**
     * Passed to every client created here and used to parse strings supplied by a local provider.
     */
    public DescCache cache;
    public DescRequestCallback callback;
    public DescRequestParams paramSource;
    private Context context;
    private ConfigCenter configCenter;
    private MtopRequestClient mtopClient;
    /**
     * In-flight dynamic clients keyed by their hashCode; an entry is added before its client
     * executes and removed when that client's listener sees a result or an error.
     */
    private HashMap<Integer, DescDynamicClient> dynamicClients;
    /**
     * Receives results from both the local provider path and the network client; the local path
     * reads this field at delivery time, so a later requestDesc call redirects pending local
     * results to the newer listener.
     */
    public MtopRequestListener<ActionEventQueue> mtopListener;
    /**
     * Overwritten by each requestDynamicDesc call, so it refers only to the listener of the most
     * recently started dynamic client.
     */
    public MtopRequestListener<ActionEventQueue> dynamicListener;
    /**
     * Selects the recommend provider and DescRecommendRequestClient instead of the desc provider
     * and DescMtopStaticRequestClient.
     */
    private boolean recommendMode;

    public DescRequestManager(Context context, DescRequestParams descRequestParams, DescRequestCallback descRequestCallback) {
        this.dynamicClients = new HashMap<>();
        this.paramSource = descRequestParams;
        this.callback = descRequestCallback;
        this.context = context;
        this.cache = new DescCache(context);
        // A null result leaves configCenter null, which makes tryLoadLocal return false and forces
        // the network path.
        this.configCenter = (ConfigCenter) MergeConfig.get(context);
    }

    public DescRequestManager(Context context, DescRequestParams descRequestParams, DescRequestCallback descRequestCallback, boolean z) {
        this(context, descRequestParams, descRequestCallback);
        // Set before any request starts, so requestDesc and tryLoadLocal see the final mode.
        this.recommendMode = z;
    }

    public void loadDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Each call builds a new listener and may start another request; nothing here checks for a
        // load already running.
        requestDesc();
    }

    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // A load already handed to a local provider has no handle here, so its result still
        // reaches mtopListener.
        if (this.mtopClient != null) {
            this.mtopClient.cancel();
        }
        // Cancelling does not remove entries; the map only shrinks in the dynamic listener
        // callbacks, and loadDynamicDesc does nothing while any entry remains.
        if (this.dynamicClients != null && !this.dynamicClients.isEmpty()) {
            for (Map.Entry<Integer, DescDynamicClient> entry : this.dynamicClients.entrySet()) {
                entry.getValue().cancel();
            }
        }
    }

    public void loadDynamicDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (this.lastResult != null && this.lastResult.hasRules() && this.dynamicClients.isEmpty()) {
            requestDynamicDescs(this.lastResult.rules);
        }
    }

    private void requestDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Built before the local-or-network choice because both paths deliver into this field.
        this.mtopListener = new MtopRequestListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onFailure.(Ljava/lang/Object;)V", new Object[]{this, obj});
                } else {
                    handleFailure((MtopResponse) obj);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSuccess.(Ljava/lang/Object;)V", new Object[]{this, obj});
                } else {
                    handleSuccess((ActionEventQueue) obj);
                }
            }

            public void handleSuccess(ActionEventQueue actionEventQueue) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ltb/bxq;)V", new Object[]{this, actionEventQueue});
                    return;
                }
                // Stored even when null, which clears a previous result and makes a later
                // loadDynamicDesc do nothing.
                DescRequestManager.this.lastResult = actionEventQueue;
                if (actionEventQueue != null && actionEventQueue.hasRules()) {
                    // Dynamic requests start before the callback, so dynamicClients is already
                    // non-empty when onSuccess runs and a loadDynamicDesc call from inside it does
                    // nothing.
                    DescRequestManager.this.requestDynamicDescs(actionEventQueue.rules);
                }
                DescRequestManager.this.callback.onSuccess(actionEventQueue);
            }

            public void handleFailure(MtopResponse mtopResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
                    return;
                }
                // The error is wrapped so the callback sees it through the h interface; the
                // monitor report uses the params id, or an empty string when paramSource is null.
                DescRequestManager.this.callback.onError(new MtopNetworkResponse(mtopResponse));
                DetailMonitor.reportDescError(DescRequestManager.this.context, DescRequestManager.this.paramSource != null ? DescRequestManager.this.paramSource.id : "", mtopResponse.toString());
            }
        };
        // The map built from these params goes to the local provider first and, on fallback, the
        // same params feed the network client.
        DescMtopStaticRequestParams descMtopStaticRequestParams = new DescMtopStaticRequestParams(this.paramSource);
        if (this.recommendMode) {
            // A true result means a provider owns the load, so no network client is built.
            if (!tryLoadLocal((Map) descMtopStaticRequestParams.toMap())) {
                this.mtopClient = new DescRecommendRequestClient(descMtopStaticRequestParams, DetailConfig.getInstance().getClientId(), this.mtopListener, this.cache);
            }
        } else if (!tryLoadLocal((Map) descMtopStaticRequestParams.toMap())) {
            this.mtopClient = new DescMtopStaticRequestClient(descMtopStaticRequestParams, DetailConfig.getInstance().getClientId(), this.mtopListener, this.cache);
            // Only the static client receives the context; the recommend client is built without
            // it.
            this.mtopClient.setContext(this.context);
        }
        // Skipped when no client has been assigned, as on a first call that a local provider takes
        // over.
        if (this.mtopClient != null) {
            this.mtopClient.execute();
        }
    }

    /**
     * Returns false, sending the caller to the network, when there is no ConfigCenter or the
     * current mode's provider is null; otherwise it hands the map to the provider and returns true
     * at once, with the outcome arriving later through the ProjectUtils instance below.
     */
    private boolean tryLoadLocal(Map<String, String> map) {
        SceneContextProvider provider;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[]{this, map})).booleanValue();
        } else if (this.configCenter == null) {
            return false;
        } else {
            if (this.recommendMode) {
                provider = this.configCenter.getRecommendProvider();
            } else {
                provider = this.configCenter.getDescProvider();
            }
            if (provider == null) {
                return false;
            }
            provider.load(map, new ProjectUtils() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLocalResult(String str, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, str, map});
                    } else {
                        // Parsing runs on AsyncTask.THREAD_POOL_EXECUTOR and the result is
                        // delivered in onPostExecute, which AsyncTask runs on the main thread, so
                        // the listener and callback run there.
                        new AsyncTask() {
                            public static transient volatile IpChange $ipChange;
                            // Carries a throwable from the background parse to onPostExecute,
                            // where it turns the load into a failure.
                            private Throwable parseError;

                            @Override
                            public Object doInBackground(Object[] objArr) {
                                IpChange ipChange = $ipChange;
                                return ipChange instanceof IpChange ? ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, objArr}) : loadLocal((String[]) objArr);
                            }

                            @Override
                            public void onPostExecute(Object obj) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Object;)V", new Object[]{this, obj});
                                } else {
                                    onLocalLoaded((ActionEventQueue) obj);
                                }
                            }

                            public ActionEventQueue loadLocal(String... strArr) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (ActionEventQueue) ipChange.ipc$dispatch("a.([Ljava/lang/String;)Ltb/bxq;", new Object[]{this, strArr});
                                }
                                String str = null;
                                // A null string is passed on to cache.parse unchanged; this check
                                // has no other effect.
                                if (strArr[0] != null) {
                                    str = strArr[0];
                                }
                                ActionEventQueue actionEventQueue = null;
                                try {
                                    actionEventQueue = DescRequestManager.this.cache.parse(str);
                                } catch (Throwable th) {
                                    // a parse failure is kept and reported as a failure
                                    parseError = th;
                                }
                                // A null result without a Throwable is delivered as a success:
                                // lastResult becomes null, no dynamic requests start, and
                                // callback.onSuccess gets null.
                                return actionEventQueue;
                            }

                            public void onLocalLoaded(ActionEventQueue actionEventQueue) {
                                IpChange ipChange = $ipChange;
                                if (!(ipChange instanceof IpChange)) {
                                    // Read now rather than captured, so whichever listener is
                                    // current at delivery gets the result; with none set the
                                    // result is dropped.
                                    MtopRequestListener<ActionEventQueue> mtopRequestListener = DescRequestManager.this.mtopListener;
                                    if (mtopRequestListener == null) {
                                        return;
                                    }
                                    if (parseError != null) {
                                        // The throwable's class name and message are passed to the
                                        // MtopResponse; a null message becomes the text "null"
                                        // through String.valueOf.
                                        mtopRequestListener.onFailure(new MtopResponse(parseError.getClass().getName(), String.valueOf(parseError.getMessage())));
                                        return;
                                    }
                                    mtopRequestListener.onSuccess(actionEventQueue);
                                    return;
                                }
                                ipChange.ipc$dispatch("a.(Ltb/bxq;)V", new Object[]{this, actionEventQueue});
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{str});
                    }
                }

                @Override
                public void onError(int i, String str, String str2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(i), str, str2});
                        return;
                    }
                    // Provider errors take the same failure path as network errors, so both
                    // callback.onError and the monitor report fire.
                    MtopRequestListener<ActionEventQueue> mtopRequestListener = DescRequestManager.this.mtopListener;
                    if (mtopRequestListener != null) {
                        mtopRequestListener.onFailure(new MtopResponse(str, str2));
                    }
                }
            });
            // True as soon as the load is handed off, before any result arrives.
            return true;
        }
    }

    /**
     * Starts one request per template value; keys are ignored, and an empty map starts nothing.
     */
    private void requestDynamicDescs(HashMap<String, DynamicTemplate> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, hashMap});
            return;
        }
        for (String str : hashMap.keySet()) {
            requestDynamicDesc(hashMap.get(str));
        }
    }

    private void requestDynamicDesc(DynamicTemplate template) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/template/b;)V", new Object[]{this, template});
            return;
        }
        // A fresh listener per client, so each dynamic request removes itself using the integer it
        // reports.
        this.dynamicListener = new BasePublishController() {
            public static transient volatile IpChange $ipChange;

            // Left empty because dynamic outcomes reach this listener through onResult and onError
            // instead.
            @Override
            public void onFailure(Object obj) {
            }

            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onResult(int i, Object obj) {
                // Casts the result and routes it to the typed overload below.
                onResult(i, (ActionEventQueue) obj);
            }

            public void onResult(int i, ActionEventQueue actionEventQueue) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(ILtb/bxq;)V", new Object[]{this, new Integer(i), actionEventQueue});
                    return;
                }
                // Removal only succeeds when i equals the key stored by put below, the client's
                // hashCode; any other value leaves the entry in place and keeps loadDynamicDesc
                // blocked.
                DescRequestManager.this.dynamicClients.remove(Integer.valueOf(i));
                // Each successful dynamic request reports separately, so with three templates
                // onDynamicSuccess can fire up to three times.
                DescRequestManager.this.callback.onDynamicSuccess(actionEventQueue);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, new Integer(i), mtopResponse});
                } else {
                    // A failure only releases the map entry; the callback is not told about a
                    // failed dynamic request.
                    DescRequestManager.this.dynamicClients.remove(Integer.valueOf(i));
                }
            }
        };
        // Only template.params is used to build the request; the template itself is not kept.
        DescDynamicParams descDynamicParams = new DescDynamicParams(template.params);
        DescDynamicClient descDynamicClient = new DescDynamicClient(descDynamicParams, DetailConfig.getInstance().getClientId(), this.dynamicListener, this.cache);
        // Registered before execute so the map already holds the client if its listener reports
        // back right away.
        this.dynamicClients.put(Integer.valueOf(descDynamicClient.hashCode()), descDynamicClient);
        descDynamicClient.execute();
    }

    /**
     * Adapts an MtopResponse to the h interface passed to DescRequestCallback.onError; each getter
     * reads the wrapped response, except getError and getStatisticData, which return null.
     */
    public static class MtopNetworkResponse implements h {
        public static transient volatile IpChange $ipChange;
        public MtopResponse response;

        public MtopNetworkResponse(MtopResponse mtopResponse) {
            this.response = mtopResponse;
        }

        @Override
        public int getStatusCode() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getStatusCode.()I", new Object[]{this})).intValue() : this.response.getResponseCode();
        }

        @Override
        public String getDesc() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this}) : this.response.getRetMsg();
        }

        @Override
        public byte[] getBytedata() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (byte[]) ipChange.ipc$dispatch("getBytedata.()[B", new Object[]{this}) : this.response.getBytedata();
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (Map) ipChange.ipc$dispatch("getConnHeadFields.()Ljava/util/Map;", new Object[]{this}) : this.response.getHeaderFields();
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : this.response.toString();
        }

        @Override
        public Throwable getError() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (Throwable) ipChange.ipc$dispatch("getError.()Ljava/lang/Throwable;", new Object[]{this}) : null;
        }

        @Override
        public StatisticData getStatisticData() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (StatisticData) ipChange.ipc$dispatch("getStatisticData.()Lanetwork/channel/statist/StatisticData;", new Object[]{this}) : null;
        }
    }

    /**
     * Static entry point that lets other code reach the private requestDynamicDescs method.
     */
    public static void a(DescRequestManager descRequestManager, HashMap hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/request/desc/b;Ljava/util/HashMap;)V", new Object[]{descRequestManager, hashMap});
            return;
        }
        descRequestManager.requestDynamicDescs(hashMap);
    }

    /**
     * Returns the context passed to the constructor.
     */
    public static Context a(DescRequestManager descRequestManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/request/desc/b;)Landroid/content/Context;", new Object[]{descRequestManager});
        }
        return descRequestManager.context;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect loadDynamicDesc and
     * cancel.
     */
    public static HashMap b(DescRequestManager descRequestManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/request/desc/b;)Ljava/util/HashMap;", new Object[]{descRequestManager});
        }
        return descRequestManager.dynamicClients;
    }
}
