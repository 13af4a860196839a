/*
 * Drives page navigation for a publishing flow from a workflow graph parsed from a JSON DSL, and
 * opens the requested URL directly when no graph applies to the current scene. Callers supply
 * scene params through initParams and the current activity through setActivity;
 * runToNextWithFragment then finds the vertex matching that activity, lets the interceptor
 * registry act, and either pops back, ends the flow or opens the next page. The cursor and
 * transaction queue are shared with the result listener, which realigns the cursor as activities
 * return and feeds results to the oldest queued handler.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.taopai.business.bizrouter.BasePublishController;
import com.taobao.taopai.business.bizrouter.BizRouter;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.bizrouter.interceptor.InterceptorRegistry;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.AssetUtils;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WorkflowController implements BizRouter {
    public static final String WORKFLOW_DSL_DIR_NAME = "dsl";
    public static final String WORKFLOW_DSL = "workflow_graph_default.json";

    public static final String TAG = "TPControllerGraph";

    private static volatile boolean enabled = false;

    /**
     * Consulted on each graph step once the next vertex is found; a true dispatch result means the
     * step was taken over and no page is opened.
     */
    private InterceptorRegistry interceptor;

    /**
     * Scene-keyed workflows parsed once in the constructor; stays null when no DSL text was
     * available, which makes hasWorkflow and runToNextWithFragment fail.
     */
    private WorkflowSet workflowRepo;

    private WorkflowParser graphParser;

    /**
     * Vertex of the page the flow is on; set by locateCurrentNode, moved forward by navigation and
     * moved back by the result listener.
     */
    private Graph.Vertex<PageInfo2> cursor = null;

    private TaopaiParams params;

    private Activity activity;

    /**
     * Becomes false only after non-empty DSL text was parsed, and reset sets it back to true even
     * though the parsed graph is kept.
     */
    private volatile boolean noWorkflow = true;

    /**
     * Pending handlers for results of finished activities; only the head receives a result, and it
     * is removed once it reports handled.
     */
    private ConcurrentLinkedQueue<BaseResultHandler> transactionQueue;
    {
        transactionQueue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public boolean isNoWorkflow() {
        return noWorkflow;
    }

    /**
     * Drops the per-flow state (queued handlers, scene params, activity, cursor) but keeps the
     * parsed graph and interceptor, so initParams and setActivity must be called again before the
     * next flow.
     */
    @Override
    public void reset() {
        if (transactionQueue != null) {
            transactionQueue.clear();
        }
        if (params != null) {
            params = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (cursor != null) {
            cursor = null;
        }
        noWorkflow = true;
    }

    /**
     * Turns activity results delivered through the publish controller callback into cursor updates
     * and queued pops.
     */
    private BasePublishController resultListener = new BasePublishController() {

        @Override
        public void onResult(int requestCode, int resultCode, Intent intent, Activity topActivity) {
            handleResult(requestCode, resultCode, intent, topActivity);
        }

        private void handleResult(int requestCode, int resultCode, Intent intent, Activity topActivity) {
            // A non-null cursor means a graph step happened, so the cursor is re-found from the
            // activity now on top; if that fails the result is dropped and the queue is left
            // untouched.
            if (cursor != null) {
                WorkflowNavigator workflow = workflowRepo.getWorkflow(params.scene);
                cursor = workflow.findNodeForActivity(cursor, topActivity);
                if (cursor == null) {
                    Log.e(TAG, "can not find previous cursor");
                    return;
                } else {
                    if (cursor.data != null && cursor.data.name != null) {
                        Log.e(TAG, "back to previous: " + cursor.data.name);
                    }
                }
            }

            if (transactionQueue.isEmpty()) {
                Log.e(TAG, "transactionQueue empty");
                return;
            }

            // Only the oldest handler sees the result; a handler needing several results, such as
            // a countdown over several pops, stays at the head until it reports handled.
            BaseResultHandler resultHandler = transactionQueue.peek();
            if (resultHandler == null) {
                return;
            }

            resultHandler.onResult(requestCode, resultCode, intent, topActivity);
            if (resultHandler.isHandled()) {
                transactionQueue.poll();
            }

            // Results have unwound back to the flow's entrance page, so the flow is over: state is
            // cleared and the held controller released.
            if (isEntranceActivity(topActivity)) {
                Log.e(TAG, "is entrance activity, destroy");
                reset();
                ControllerHolder.releaseController();
            }
        }

    };

    public WorkflowController(Activity activity) {
        initWorkflow(activity);
    }

    private void initWorkflow(Activity activity) {
        interceptor = new InterceptorRegistry();
        graphParser = new WorkflowParser();

        // Remote config wins; the bundled asset is the fallback.
        String graphDsl = TaopaiOrangeConfig.getNewWorkflowDsl();
        // An empty or null remote value, or a failed asset read, leaves graphDsl empty and the
        // controller without a workflow.
        if (TextUtils.isEmpty(graphDsl)) {
            try {
                graphDsl = AssetUtils.readAsset(activity.getAssets(), WORKFLOW_DSL_DIR_NAME + "/" + WORKFLOW_DSL);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(graphDsl)) {
            return;
        }
        workflowRepo = graphParser.parse(graphDsl);
        noWorkflow = false;
    }

    @Override
    public void initParams(Intent intent) {
        // Params stay as they were when the intent or its data is null, so an earlier scene
        // survives.
        if (intent != null && intent.getData() != null) {
            params = TaopaiParams.from(intent.getData());
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when a graph was parsed, params name a non-empty scene and that scene has a
     * workflow; the route methods use this to choose graph navigation over opening the URL
     * directly.
     */
    @Override
    public boolean hasWorkflow() {
        if (workflowRepo == null) {
            return false;
        }

        if (params == null || TextUtils.isEmpty(params.scene)) {
            return false;
        }

        if (workflowRepo.getWorkflow(params.scene) == null) {
            return false;
        }

        return true;
    }

    /**
     * The url serves as a scene key; the page id of that workflow's second vertex is returned, or
     * an empty string when there is none. Both paths reset the flow state, so params and activity
     * must be set again afterwards.
     */
    @Override
    public String resolveUrl(@NonNull Activity activity, String url) {
        WorkflowNavigator workflow = workflowRepo == null ? null : workflowRepo.getWorkflow(url);
        Graph.Vertex<PageInfo2> startNode;
        if (workflow != null && (startNode = workflow.getSecondVertex()) != null) {
            reset();
            return startNode.data.pageId;
        }
        reset();

        return "";
    }

    /**
     * Uses the fixed request code 2001, the same one runNext and runToNext use; any provider
     * failure is printed and swallowed, so callers get no signal.
     */
    @Override
    public void openPage(String url, Bundle bundle) {
        try {
            ProviderFacade.getProvider(activity)
                    .withRequestCode(2001)
                    .withExtras(bundle)
                    .withUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void routeTo(String pageId, Bundle bundle, String fromPageId) {
        // With a workflow, fromPageId is passed on as the target page id and pageId is not used.
        if (hasWorkflow()) {
            runToNext(bundle, fromPageId);
        } else {
            openPage(pageId, bundle);
        }
    }

    @Override
    public void openPageWithFlags(String url, Bundle bundle, int[] flags) {
        try {
            Navigator2 navigator = ProviderFacade.getProvider(activity)
                    .withRequestCode(2001)
                    .withExtras(bundle);
            // Each flag is added in array order before withUrl is called last; an empty array
            // launches with no extra flags.
            for (int flag : flags) {
                navigator.withFlags(flag);
            }
            navigator.withUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPageFromFragment(Fragment fragment, String url, Bundle bundle, int requestCode) {
        try {
            ProviderFacade.getProvider(activity)
                    .withFragment(fragment)
                    .withRequestCode(requestCode)
                    .withExtras(bundle)
                    .withUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void routeFromFragment(Fragment fragment, String url, Bundle bundle, int requestCode, String fromPageId) {
        if (hasWorkflow()) {
            // With a workflow, fromPageId becomes the target page id and url is not used, while
            // the fragment and request code are kept.
            runToNextWithFragment(bundle, fromPageId, requestCode, fragment);
        } else {
            openPageFromFragment(fragment, url, bundle, requestCode);
        }
    }

    @Override
    public void openPageWithCode(String url, Bundle bundle, int requestCode) {
        try {
            ProviderFacade.getProvider(this.activity)
                    .withRequestCode(requestCode)
                    .withExtras(bundle)
                    .withUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void routeWithCode(String pageId, Bundle bundle, int requestCode, String fromPageId) {
        if (hasWorkflow()) {
            runToNext(bundle, fromPageId, requestCode);
        } else {
            openPageWithCode(pageId, bundle, requestCode);
        }
    }

    @Override
    public void finishAll(Intent intent) {
        popAllActivities(activity, intent);
    }

    @Override
    public boolean runNext(Bundle bundle) {
        return runToNext(bundle, "", 2001);
    }

    @Override
    public boolean runToNext(Bundle bundle, String pageId) {
        return runToNext(bundle, pageId, 2001);
    }

    public boolean runToNext(Bundle bundle, String targetPageId, int requestCode) {
        return runToNextWithFragment(bundle, targetPageId, requestCode, null);
    }

    /**
     * Performs one step of the flow. Returns false when the graph, params, scene workflow, current
     * node, next vertex or its page id is missing, or when a step inside the try throws; returns
     * true when the interceptor took the step, the flow ended, activities were popped or the next
     * page was opened.
     */
    public boolean runToNextWithFragment(Bundle bundle, String targetPageId, int requestCode,
                                         Fragment fragment) {
        Log.e(TAG, "---------->new WorkFlow");

        if (workflowRepo == null) {
            Log.e(TAG, "run to next fail: workflowRepo");
            return false;
        }

        if (params == null) {
            Log.e(TAG, "run to next fail: params ");
            return false;
        }

        WorkflowNavigator workflow = workflowRepo.getWorkflow(params.scene);
        if (workflow == null) {
            Log.e(TAG, "run to next fail: workflow");
            return false;
        }

        // This rewrites the cursor from the graph's start on every step, so a cursor left by the
        // result listener is replaced here.
        if (!locateCurrentNode(workflow)) {
            return false;
        }

        try {
            String currentPageId = cursor.data.name;
            // currentPageId holds the vertex's name, not its pageId; names are what the
            // interceptor and findActionKind receive.
            Graph.Vertex<PageInfo2> nextVertex = workflow.findNode(cursor, targetPageId);
            if (nextVertex == null) {
                Log.e(TAG, "run to next fail: 7");
                return false;
            }
            String nextPageId = nextVertex.data.pageId;
            String actionTitle = nextVertex.data.name;

            // The interceptor runs before the empty page id check, so it can take over even a step
            // whose target has no page.
            if (interceptor.dispatch(this.activity, bundle, currentPageId, actionTitle)) {
                Log.e(TAG, "run to next fail: 8");
                return true;
            }

            if (TextUtils.isEmpty(nextPageId)) {
                Log.e(TAG, "run to next fail: 9");
                return false;
            }

            // An "end" page id closes the flow: the current activity's intent, with the bundle
            // extras added, is set as the result while all pages are finished.
            if ("end".equals(nextVertex.data.pageId)) {
                relaunchWithBundle(bundle);
                return true;
            }

            String fromPageName = currentPageId;
            String toPageName = actionTitle;
            String action = workflow.findActionKind(fromPageName, toPageName);
            // An "unWind" edge returns to an earlier page by finishing activities instead of
            // opening one; the cursor is not moved here, and the result listener re-finds it
            // later.
            if (action.equals("unWind")) {
                // Example: if countPopsTo gives 3, the current activity finishes now and a
                // countdown handler covers the other 2 pops.
                int count = workflow.countPopsTo(cursor, nextVertex);
                popActivities(bundle, activity, count);
            } else {
                Graph.Vertex<PageInfo2> previous = cursor;
                // The cursor points at the target during navigation so its flag decides the launch
                // mode, and it is restored if the navigation call throws.
                cursor = nextVertex;
                try {
                    navigate(bundle, nextPageId, requestCode, fragment);
                } catch (RuntimeException e) {
                    cursor = previous;
                    throw e;
                }
                Log.e(TAG, "run to next: " + cursor.data.name);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "run to next fail: 10" + ": " + e.toString());
            return false;
        }
    }

    // Walks from the start vertex to the node of the current activity, giving up after 100 steps.
    private boolean locateCurrentNode(WorkflowNavigator navigator) {
        if (navigator != null) {
            cursor = navigator.getSecondVertex();
        }

        if (cursor == null) {
            Log.e(TAG, "run to next fail: 3");
            return false;
        }

        // With n at 100, the 100th mismatch brings it to zero, so at most 100 vertices are checked
        // and 99 advances made.
        int n = 100;
        while (ActivityMatcher.isActivityForUrl(cursor.data.pageId, activity) == false) {
            if (--n == 0) {
                Log.e(TAG, "run to next fail: 4");
                return false;
            }

            // Moves along by vertex name; a null return means no following vertex exists and the
            // search fails.
            cursor = navigator.getVertexAfter(cursor.name);
            if (cursor == null) {
                Log.e(TAG, "run to next fail: 5");
                return false;
            }
        }

        // The matched vertex is pushed onto the navigator each time a step starts, before the next
        // vertex is looked up.
        navigator.push(cursor);

        return true;
    }

    private void navigate(Bundle bundle, String url, int requestCode, Fragment fragment) {
        // "newFlag" pages are opened without a request code.
        if (cursor.data.title.equals("newFlag")) {
            ProviderFacade.getProvider(activity)
                    .withFragment(fragment)
                    .withExtras(bundle)
                    .withUrl(url);
        } else {
            ProviderFacade.getProvider(activity)
                    .withFragment(fragment)
                    .withRequestCode(requestCode)
                    .withExtras(bundle)
                    .withUrl(url);
        }
    }

    @Override
    public BasePublishController getResultListener() {
        return resultListener;
    }

    private void relaunchWithBundle(Bundle bundle) {
        // Nothing is finished when no activity is set.
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            popAllActivities(this.activity, intent);
        }
    }

    public void popActivities(Bundle bundle, Activity currentActivity, int popSize) {
        // The remaining pops are done as the results come back.
        if (popSize > 1) {
            // Only popSize - 1 is counted down, since the activity finished below is the first
            // pop; a popSize of 1 or less queues nothing.
            ResultCountdownHandler transaction = new ResultCountdownHandler(popSize - 1);
            transactionQueue.add(transaction);
        }

        Intent intent = currentActivity.getIntent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result is RESULT_OK with this activity's own intent plus the bundle's extras, which
        // the page underneath receives.
        currentActivity.setResult(Activity.RESULT_OK, intent);
        currentActivity.finish();
    }

    public void popAllActivities(Activity currentActivity, Intent intent) {
        Log.e(TAG, "pop all, current activity: " + currentActivity.getClass().getName());

        currentActivity.setResult(Activity.RESULT_OK, intent);
        // Finishing the entrance activity leaves no flow page below it, so nothing is queued; any
        // other page adds a ResultFinisher at the tail for the result that reaches the page below.
        if (isEntranceActivity(currentActivity)) {
            Log.e(TAG, "is entrance activity, destroy");
        } else {
            ResultFinisher transaction = new ResultFinisher();
            transactionQueue.add(transaction);
        }

        currentActivity.finish();
    }

    @Override
    public boolean isEntranceActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (params == null || TextUtils.isEmpty(params.scene)) {
            return false;
        }

        WorkflowNavigator find = workflowRepo.getWorkflow(params.scene);
        if (find == null) {
            return false;
        }

        return ActivityMatcher.isActivityForUrl(
                WorkflowParser.findPageId(((PageInfo2) find.getSecondVertex().data).name), activity);
    }

    @Override
    public boolean isSupported() {

        return true;
    }

}
