/*
 * Holds the process-wide state of the AB test SDK in one lazily created singleton. This state
 * covers the app Context, the environment, the enabled flag, the push-or-pull API method and the
 * user id and nick. User id and nick are restored from PreferenceStore by a background task
 * started in the constructor. The setters write them back to the same store. The service objects
 * (evaluator, decision maker, config, tracking, pipeline, sync controller, debugger, event center,
 * feature provider) are each built on first request and then shared. setCurrentApiMethod uses the
 * sync controller to settle on Push or Pull.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ut.abtest.UTABEnvironment;
import com.alibaba.ut.abtest.UTABMethod;

public final class ABContext {

    /** The global Context */
    private Context context;

    /** The SDK environment */
    private UTABEnvironment environment;

    /** The indicator whether the AB test feature is enabled */
    private boolean enabled;

    /** The API method which is used by the host app */
    private volatile UTABMethod currentApiMethod;

    /** The sessionId */
    private String sessionId;

    /** The user id */
    private String userId;

    /** The user nick */
    private String userNick;

    /** Whether setUserId has run, guarded by this */
    private boolean userIdSet;

    /** Whether setUserNick has run, guarded by this */
    private boolean userNickSet;

    /** The expression evaluator */
    private volatile com.alibaba.ut.abtest.bucketing.expression.ExpressionEvaluator expressionEvaluator;

    /** The variation decision maker */
    private volatile com.alibaba.ut.abtest.bucketing.decision.DecisionMaker decisionMaker;

    /** The config service */
    private volatile com.alibaba.ut.abtest.config.ConfigService configManager;

    /** The track manager */
    private volatile com.alibaba.ut.abtest.track.TrackManager trackManager;

    /** The feature provider */
    private volatile com.alibaba.ut.abtest.bucketing.feature.FeatureProvider featureProvider;

    /** The pipeline */
    private volatile com.alibaba.ut.abtest.pipeline.Pipeline pipeline;

    /** The sync controller */
    private volatile ABSyncController syncController;

    /** The experiment debugger */
    private volatile com.alibaba.ut.abtest.internal.debug.Debugger debugger;

    /** The AB test event center */
    private volatile com.alibaba.ut.abtest.event.EventCenter eventCenter;

    /**
     * Created on the first getInstance call under the class lock, so the constructor's restore
     * task is scheduled once per process.
     */
    private static ABContext instance;

    public static synchronized ABContext getInstance() {
        if (instance == null) {
            instance = new ABContext();
        }

        return instance;
    }

    private ABContext() {
        // Restores the stored user id and nick in the background
        com.alibaba.ut.abtest.internal.util.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String storedUserId = com.alibaba.ut.abtest.internal.util.PreferenceStore.getInstance().getString("uid", null);
                String storedUserNick = com.alibaba.ut.abtest.internal.util.PreferenceStore.getInstance().getString("un", null);
                // The stores are read before taking the lock, and a field is filled only if its
                // setter has not run yet. A setUserId or setUserNick call that finishes before
                // this task is therefore not overwritten by the older stored value.
                synchronized (ABContext.this) {
                    if (!userIdSet) {
                        userId = storedUserId;
                    }
                    if (!userNickSet) {
                        userNick = storedUserNick;
                    }
                }
            }
        });
    }

    /**
     * Falls back to AppContextUtils when setContext was never called or was given null.
     */
    public Context getContext() {
        return context == null ? com.alibaba.ut.abtest.internal.util.AppContextUtils.getContext() : context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public UTABMethod getCurrentApiMethod() {
        return currentApiMethod;
    }

    /**
     * Does nothing when the requested method equals the current one. Otherwise only Push is tried,
     * and any other value, null included, becomes Pull. For example, with current null and
     * apiMethod Push, the field becomes Push. If tryPush then returns false, it drops to Pull and
     * isReady is called on the controller.
     */
    public void setCurrentApiMethod(UTABMethod apiMethod) {
        com.alibaba.ut.abtest.internal.util.LogUtils.log("ABContext", "setCurrentApiMethod, apiMethod=" + apiMethod + ", currentApiMethod=" + currentApiMethod);

        if (currentApiMethod == null || currentApiMethod != apiMethod) {
            if (apiMethod == UTABMethod.Push) {
                // The field is set to Push before tryPush runs, so readers of this volatile field
                // see Push while the push attempt is in progress.
                currentApiMethod = UTABMethod.Push;
                ContextRequest request = new ContextRequest.Builder().build();
                if (!getSyncController().tryPush(request)) {
                    currentApiMethod = UTABMethod.Pull;
                }
            } else {
                currentApiMethod = UTABMethod.Pull;
            }

            if (currentApiMethod == UTABMethod.Pull) {
                getSyncController().isReady();
            }
        }
    }

    /**
     * Uses double-checked locking. The volatile field lets the unlocked first check see a fully
     * built object, and the lock on this makes only one thread create it. Every getter below
     * follows the same pattern and shares this monitor with the user-field updates.
     */
    public com.alibaba.ut.abtest.bucketing.expression.ExpressionEvaluator getExpressionEvaluator() {
        if (expressionEvaluator == null) {
            synchronized (this) {
                if (expressionEvaluator == null) {
                    expressionEvaluator = new com.alibaba.ut.abtest.bucketing.expression.ExpressionEvaluatorImpl();
                }
            }
        }

        return expressionEvaluator;
    }

    public com.alibaba.ut.abtest.bucketing.decision.DecisionMaker getDecisionMaker() {
        if (decisionMaker == null) {
            synchronized (this) {
                if (decisionMaker == null) {
                    decisionMaker = new com.alibaba.ut.abtest.bucketing.decision.DecisionMakerImpl();
                }
            }
        }

        return decisionMaker;
    }

    public com.alibaba.ut.abtest.config.ConfigService getConfigManager() {
        if (configManager == null) {
            synchronized (this) {
                if (configManager == null) {
                    configManager = new com.alibaba.ut.abtest.config.ConfigServiceImpl();
                }
            }
        }

        return configManager;
    }

    public com.alibaba.ut.abtest.track.TrackManager getTrackManager() {
        if (trackManager == null) {
            synchronized (this) {
                if (trackManager == null) {
                    trackManager = new com.alibaba.ut.abtest.track.TrackManagerImpl();
                }
            }
        }

        return trackManager;
    }

    public com.alibaba.ut.abtest.pipeline.Pipeline getPipeline() {
        if (pipeline == null) {
            synchronized (this) {
                if (pipeline == null) {
                    pipeline = new com.alibaba.ut.abtest.pipeline.PipelineImpl();
                }
            }
        }

        return pipeline;
    }

    /**
     * This controller is the one setCurrentApiMethod asks to push or to check readiness.
     */
    public ABSyncController getSyncController() {
        if (syncController == null) {
            synchronized (this) {
                if (syncController == null) {
                    syncController = new ABSyncControllerImpl();
                }
            }
        }

        return syncController;
    }

    public com.alibaba.ut.abtest.internal.debug.Debugger getDebugger() {
        if (debugger == null) {
            synchronized (this) {
                if (debugger == null) {
                    debugger = new com.alibaba.ut.abtest.internal.debug.DebuggerImpl();
                }
            }
        }

        return debugger;
    }

    public com.alibaba.ut.abtest.event.EventCenter getEventCenter() {
        if (eventCenter == null) {
            synchronized (this) {
                if (eventCenter == null) {
                    eventCenter = new com.alibaba.ut.abtest.event.EventCenterImpl();
                }
            }
        }

        return eventCenter;
    }

    public com.alibaba.ut.abtest.bucketing.feature.FeatureProvider getFeatureProvider() {
        if (featureProvider == null) {
            synchronized (this) {
                if (featureProvider == null) {
                    featureProvider = new com.alibaba.ut.abtest.bucketing.feature.FeatureProviderImpl();
                }
            }
        }

        return featureProvider;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Read straight from the store on each call. setUserId writes this key only for a non-empty
     * id, so it returns the last non-empty id even after the id has been cleared.
     */
    public String getLuid() {
        return com.alibaba.ut.abtest.internal.util.PreferenceStore.getInstance().getString("luid", null);
    }

    public void setUserId(String userId) {
        // The field and the userIdSet flag change together under the lock that the restore task
        // also takes.
        synchronized (this) {
            this.userId = com.alibaba.ut.abtest.internal.util.StringUtils.normalize(userId);
            userIdSet = true;
        }
        // The normalized value is what gets persisted under uid, not the raw argument.
        com.alibaba.ut.abtest.internal.util.PreferenceStore.getInstance().putString("uid", this.userId);

        // Emptiness is tested on the raw argument. For example, setUserId("a") followed by
        // setUserId(null) stores the cleared value under uid, but luid keeps "a".
        if (!TextUtils.isEmpty(userId)) {
            com.alibaba.ut.abtest.internal.util.PreferenceStore.getInstance().putString("luid", this.userId);
        }
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        // The lock pairs this write with the restore task's check of userNickSet. Unlike the id,
        // the nick is stored without normalizing.
        synchronized (this) {
            this.userNick = userNick;
            userNickSet = true;
        }
        com.alibaba.ut.abtest.internal.util.PreferenceStore.getInstance().putString("un", this.userNick);

        // Same pattern as luid: lun is written only for a non-empty nick, so it keeps the last
        // non-empty nick after a clear.
        if (!TextUtils.isEmpty(userNick)) {
            com.alibaba.ut.abtest.internal.util.PreferenceStore.getInstance().putString("lun", this.userNick);
        }
    }

    public UTABEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(UTABEnvironment environment) {
        this.environment = environment;
    }

    public String getSessionId() {
        return sessionId;
    }
}
