/*
 * Process-wide singleton that tracks the current activity of a routing flow and loads workflow
 * definitions from assets. The first getInstance call builds it: initialize creates the
 * interceptor registry, the activity stack and the parser, and feeds each asset whose name has
 * WORKFLOW_DSL_PREFIX into the shared SceneWorkflows list. parseIntent then takes params from the
 * first intent's data. Later calls only rebind the current activity and the ActivityStack to the
 * caller. navigate and navigateForResult pass a URL, extras and a request code to ProviderFacade
 * for the current activity, and popAll finishes that activity with RESULT_OK.
 */
package com.taobao.taopai.business.bizrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.interceptor.InterceptorRegistry;
import com.taobao.taopai.business.bizrouter.linkList.PathSegment;
import com.taobao.taopai.business.bizrouter.linkList.SceneWorkflows;
import com.taobao.taopai.business.bizrouter.linkList.TPLinkedList;
import com.taobao.taopai.business.bizrouter.linkList.WorkflowLinkParser;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.AssetUtils;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.media.BaseResultHandler;
import app.media.ProviderFacade;
import app.media.ResultFinisher;
import app.media.TaopaiLog;

/**
 * 淘拍路由管理，用于管理管道跳转堆栈以及记录。
 */
public class TPControllerManager {public static transient volatile IpChange $ipChange;

    public static final String TAG = "TPControllerManager";
    private static ConcurrentHashMap<String, TPControllerManager> instances = new ConcurrentHashMap<>();


    /**
     * listWorkflowFiles treats only asset names that begin with this prefix as workflow
     * definitions.
     */
    public static final String WORKFLOW_DSL_PREFIX = "taopai_workflow_";
    /**
     * Serves both as the directory that is listed and as the prefix of each path read, so changing
     * it moves listing and reading together.
     */
    public static final String WORKFLOW_DSL_DIR_NAME = "";


    /**
     * Replaced on every getInstance call, so navigate, navigateForResult and popAll act on
     * whichever activity called last.
     */
    private Activity currentActivity;

    /**
     * Private and never reset in this class, so the first activity's intent and assets decide the
     * manager from then on.
     */
    private static TPControllerManager instance;

    public static TPControllerManager getInstance(@NonNull Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TPControllerManager) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Lcom/taobao/taopai/business/bizrouter/e;", new Object[]{activity});
        } else {
            if (instance == null) {
                synchronized (TPControllerManager.class) {
                    // This second check inside the lock stops two racing first callers from each
                    // building a manager.
                    if (instance == null) {
                        instance = new TPControllerManager(activity);
                        Intent intent = activity.getIntent();
                        instance.parseIntent(intent);
                        // Cleared once the first manager exists; being volatile, the change is
                        // seen by other threads.
                        firstLaunch = false;
                        //公共性的初始化动作可放这里
                    }

                }
            }

            // Runs on every call, not only the first, so the caller becomes the activity that
            // later pops and navigations act on.
            instance.currentActivity = activity;
            ActivityStack.bindActivity(instance.activityStack, activity);

            return instance;
        }
    }


    /**
     * Holds the activity to finish and a queue of ResultFinisher records, with one record added
     * per completed popAll.
     */
    public class ActivityStack {public static transient volatile IpChange $ipChange;

        private Activity activity = null;
        private ConcurrentLinkedQueue<BaseResultHandler> popRecords = new ConcurrentLinkedQueue<>();
        private ControllerHandle listener = new ControllerHandle() {
            public static transient volatile IpChange $ipChange;
        };

        public static Activity bindActivity(ActivityStack stack, Activity activity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Activity) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bizrouter/e$a;Landroid/app/Activity;)Landroid/app/Activity;", new Object[]{stack, activity});
            } else {
                stack.activity = activity;
                return activity;
            }
        }

        private boolean canPop(Activity activity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{this, activity})).booleanValue();
            } else {
                // In its own body this allows every activity, so only a call forwarded through
                // $ipChange can make popAll return early.
                return true;
            }
        }

        public void popAll(Activity activity, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/content/Intent;)V", new Object[]{this, activity, intent});
            } else if (!canPop(activity)) {
                return;
            } else {
                TaopaiLog.logError(TAG, "pop all, current activity: " + activity.getClass().getName());
                // The record is queued before finishing, and setResult comes before finish so the
                // caller's onActivityResult receives RESULT_OK with the given intent.
                ResultFinisher holder = new ResultFinisher();
                popRecords.add(holder);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Declares no methods; the listener field in ActivityStack implements it with an empty
     * anonymous class.
     */
    public interface ControllerHandle {

    }

    private ActivityStack activityStack;

    private TPControllerManager(Activity activity) {
        initialize(activity);
    }

    /**
     * Stays null when parseIntent got no intent or an intent without a data URI.
     */
    private TaopaiParams params;

    /** The params the first screen's link gave (parseIntent). */
    public TaopaiParams getParams() {
        return params;
    }

    /** Moves the pending link on by one page, past a page an interceptor opened itself. */
    public void advanceLink() {
        // When the current node's next is null, this becomes null, and every later call does
        // nothing.
        if (pendingRoutes != null) {
            pendingRoutes = pendingRoutes.next;
        }
    }

    public void parseIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        } else if (intent != null && intent.getData() != null) {
            params = TaopaiParams.from(intent.getData());
        }
    }

    public void popAll(@Nullable Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else if (activityStack != null && currentActivity != null) {
            activityStack.popAll(currentActivity, intent);
        }
    }

    private InterceptorRegistry interceptors;
    private static volatile boolean firstLaunch = true;

    private void initialize(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        } else {
            // These are built before the asset loop because parseGroup writes into routeList.
            interceptors = new InterceptorRegistry();
            activityStack = new ActivityStack();
            routeList = new SceneWorkflows();
            routeParser = new WorkflowLinkParser();

            TaopaiOrangeConfig.getWorkflowDsl();
            ArrayList<String> dslNameList = listWorkflowFiles(activity);
            for (String fileName : dslNameList) {
                String dsl = "";
                try {
                    dsl = AssetUtils.readAsset(activity.getAssets(), WORKFLOW_DSL_DIR_NAME + fileName);

                } catch (IOException e) {
                    // A file that cannot be read is skipped, and the loop moves on to the next
                    // one.
                    e.printStackTrace();
                    continue;
                }

                // An empty file ends initialize at once: later files are not parsed and dslHelper
                // is left null.
                if (TextUtils.isEmpty(dsl)) {
                    return;
                } else {
                    // Every definition goes into the same routeList, so all parsed assets add to
                    // one shared set of workflows.
                    routeParser.parseGroup(routeList, dsl);
                }
            }


            dslHelper = new JsonHelper();
            dslHelper.createEmptyJson();
        }
    }


    private JsonHelper dslHelper;


    private ArrayList<String> listWorkflowFiles(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/util/ArrayList;", new Object[]{this, context});
        } else {
            ArrayList<String> entryList = new ArrayList<>(8);
            String list[] = null;
            try {
                list = context.getAssets().list(WORKFLOW_DSL_DIR_NAME);
            } catch (IOException e) {
                // A listing failure is printed and then handled like an empty directory, so
                // initialize parses nothing.
                e.printStackTrace();
            }
            if (list == null) {
                return entryList;
            }
            for (String str : list) {
                // Example: a name like taopai_workflow_record.json is kept, config.json is
                // dropped, and null or empty names are skipped.
                if (!TextUtils.isEmpty(str) && str.startsWith(WORKFLOW_DSL_PREFIX)) {
                    entryList.add(str);
                }
            }

            return entryList;
        }
    }

    private SceneWorkflows routeList;

    private TPLinkedList.Node<PathSegment> pendingRoutes = null;

    private WorkflowLinkParser routeParser;

    public void navigate(String bundleParam, Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/os/Bundle;)V", new Object[]{this, bundleParam, params});
        } else {
            try {
                // Always uses request code 2001. Any exception from the provider chain is printed
                // and swallowed, so the caller never sees it.
                ProviderFacade.getProvider(currentActivity)
                        .withRequestCode(2001)
                        .withExtras(params)
                        .withUrl(bundleParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void navigateForResult(String bundleParam, Bundle params, int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/os/Bundle;I)V", new Object[]{this, bundleParam, params, new Integer(requestCode)});
        } else {
            try {
                // Works like navigate, except that the request code comes from the caller so
                // results can be told apart by it.
                ProviderFacade.getProvider(currentActivity)
                        .withRequestCode(requestCode)
                        .withExtras(params)
                        .withUrl(bundleParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
