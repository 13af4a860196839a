/*
 * Records user behaviour (page enter and leave, taps, scroll sessions, view exposures and
 * requests) as stored nodes linked into a graph, along two paths that can both run for one event.
 * Each *Async entry point stamps the time on the calling thread and posts a runnable to
 * UserActionExecutor. When isLegacyTrackEnabled holds, that runnable calls the public commit or
 * track method, which routes to a private doCommit* body working on trackNodes, newExposeNodes,
 * newScrollStates and bigRequestNodeCache. When isNodeTrackEnabled holds, it builds a
 * UserActionNode against actionNodes, exposeNodes, scrollStates and requestNodeCache. Both paths
 * follow the same order contract: an enter sets current_enter_node, a leave of the same scene
 * moves it to last_enter_node, and each start event parks state under a concatenated key that its
 * end event finishes and removes. Enter, leave and scroll-end events flush the tracked exposures,
 * whose views are sampled on the main thread under a lock on each ExposeState.
 */
package com.taobao.android.behavix;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.umbrella.trace.UmbrellaTracker;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.behavix.behavixswitch.BehavixSwitch;
import com.taobao.android.behavix.task.TaskManager;
import com.taobao.tao.log.TLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.media.ActionNodeBase;
import app.media.ExposeNode;
import app.media.ExposeReporter;
import app.media.ExposeState;
import app.media.MainThreadPoster;
import app.media.NodeLinker;
import app.media.NodeRecord;
import app.media.NodeRelationRecorder;
import app.media.NodeStoreHelper;
import app.media.PvNode;
import app.media.RequestNode;
import app.media.ScrollNode;
import app.media.TapNode;
import app.media.UserActionExecutor;
import app.media.UserActionNode;

/**
 * All members are static, so every page shares the maps below; they are plain HashMaps written by
 * executor tasks, and their ExposeState values are also touched from the main thread during
 * flushes.
 */
public class UserActionTrack {

    /**
     * Hook checked at the top of every method here. When it holds an IpChange, the call is handed
     * to ipc$dispatch with its arguments boxed into an Object array and the local body is skipped;
     * a null hook fails the instanceof test, so the code below runs. Each anonymous Runnable
     * declares its own hook of the same kind for its run method.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * In-memory nodes of the node-track path, keyed by role: current_enter_node, last_enter_node,
     * last_tap_node, last_leave_node and current_scroll_node. getNodeCache hands out this map
     * itself, and clearMap empties it once it holds more than 200 entries.
     */
    private static Map<String, UserActionNode> actionNodes = new HashMap<>();

    /**
     * Role-keyed nodes of the doCommit* path, using the same role keys as actionNodes but holding
     * ActionNodeBase subtypes such as PvNode, TapNode and ScrollNode; only the private methods
     * below read and write it.
     */
    private static Map<String, ActionNodeBase> trackNodes = new HashMap<>();

    /**
     * Request nodes of the node-track path, keyed by their bizId so that later events carrying a
     * matching pvid parameter can link to them. It is emptied entirely before a put once it
     * reaches 200 entries, and it is read before falling back to a stored lookup.
     */
    private static LinkedHashMap<String, UserActionNode> requestNodeCache = new LinkedHashMap<>();
    /**
     * Same role as requestNodeCache for the RequestNode objects of the doCommit* path, with the
     * same clear-at-200 rule; a miss falls back to NodeStoreHelper.queryLatestNode.
     */
    private static LinkedHashMap<String, RequestNode> bigRequestNodeCache = new LinkedHashMap<>();
    //key:scene:bizId
    private static Map<String, Map<String, ExposeState>> exposeNodes = new HashMap<>();

    /**
     * Open exposures of the doCommit* path: scene to a map from the scene+actionName+bizId key to
     * the start ExposeState. Each inner map is cleared when it holds more than 50 entries, before
     * a put; flushExposeViews reads it when called with enableExpose true.
     */
    private static Map<String, Map<String, ExposeState>> newExposeNodes = new HashMap<>();

    /**
     * Maps a page id (the context's hashCode as text) to the scene first seen for it, which
     * decides isFirstEnter. Both enter paths write it, and commitEnterAsync empties it once it
     * holds more than 200 entries.
     */
    private static Map<String, String> sceneIds = new HashMap<>();

    /**
     * Open scroll sessions of the node-track path, keyed by scene+actionName. Each NodeRecord
     * keeps the start offsets, the start time and the saved UserActionNode until the matching end
     * removes it.
     */
    private static Map<String, NodeRecord> scrollStates = new HashMap<>();

    /**
     * Open scroll sessions of the doCommit* path, keyed the same way as scrollStates; here the
     * NodeRecord carries the saved ScrollNode in scrollNode.
     */
    private static Map<String, NodeRecord> newScrollStates = new HashMap<>();

    /**
     * Public wrapper for the fraction of a view's area that is visible on screen, in the range 0
     * to 1; computeVisibleRatio does the work.
     */
    public static float getVisibleRatio(final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/view/View;)F", new Object[]{view})).floatValue();
        }
        return computeVisibleRatio(view);
    }

    /**
     * Public wrapper around buildExposeStartJson. Besides returning the JSON, it stores it on
     * exposeState.json, the object that later series appends and the end step write into.
     */
    public static JSONObject getExposeStartJson(final ExposeState exposeState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("a.(Ltb/bic;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{exposeState});
        }
        return buildExposeStartJson(exposeState);
    }

    /**
     * Public wrapper around buildExposeEndJson, which completes lastExpose's stored JSON in place
     * instead of creating a new object.
     */
    public static JSONObject getExposeEndJson(final ExposeState lastExpose, final ExposeState nowExposeState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("a.(Ltb/bic;Ltb/bic;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{lastExpose, nowExposeState});
        }
        return buildExposeEndJson(lastExpose, nowExposeState);
    }

    /**
     * Public wrapper around buildScrollStartJson; a null record gives an empty object.
     */
    public static JSONObject getScrollStartJson(final NodeRecord startState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("a.(Ltb/bih;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{startState});
        }
        return buildScrollStartJson(startState);
    }

    /**
     * Public wrapper around buildScrollEndJson, which derives duration, per-millisecond speeds and
     * directions from the two records.
     */
    public static JSONObject getScrollEndJson(final NodeRecord startState, final NodeRecord stopState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("a.(Ltb/bih;Ltb/bih;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{startState, stopState});
        }
        return buildScrollEndJson(startState, stopState);
    }

    /**
     * Returns the value of key in the key=value entries of params, or an empty string when nothing
     * matches; the parsing rules are in findParamValue.
     */
    public static String getParamValue(final String key, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{key, params});
        }
        return findParamValue(key, params);
    }

    /**
     * Returns the live sceneIds map rather than a copy, so callers such as commitEnterAsync read
     * and write the shared first-enter state directly.
     */
    public static Map getSceneIds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map)ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[0]);
        }
        return sceneIds;
    }

    /**
     * Finds the open node-track exposure for a scene and the scene+actionName+session key. Returns
     * null when the scene has no map or the key is absent.
     */
    public static ExposeState getExposeNode(final String mScene, final String mSessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ExposeState)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ltb/bic;", new Object[]{mScene, mSessionId});
        }
        return findExposeNode(mScene, mSessionId);
    }

    /**
     * Returns the node-track request node for an id: first from requestNodeCache, otherwise the
     * first stored request node with that bizId; null for an empty id.
     */
    public static UserActionNode getRequestNode(final String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UserActionNode)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/bik;", new Object[]{bizId});
        }
        return findOrCreateRequestNode(bizId);
    }

    /**
     * Routes to doCommitScrollStart. trackScrollStartAsync calls it from its worker with the time
     * captured at the call site.
     */
    public static void commitScrollStart(final String mScene, final String actionName, final int scrollX,
                                         final int scrollY, final long time, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IIJ[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, new Integer(scrollX), new Integer(scrollY), new Long(time), params});
        } else {
            doCommitScrollStart(mScene, actionName, scrollX, scrollY, time, params);
        }
    }

    /**
     * Routes to doCommitLeave. mPageId is the context's hashCode as text, and pvId is the request
     * id whose node the leave is linked from.
     */
    public static void commitLeave(final String mScene, final String mSessionId, final String pvId, final long time,
                                   final Object mContext, final String mPageId, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/Object;Ljava/lang/String;[Ljava/lang/String;)V",
                new Object[]{mScene, mSessionId, pvId, new Long(time), mContext, mPageId, params});
        } else {
            doCommitLeave(mScene, mSessionId, pvId, time, mContext, mPageId, params);
        }
    }

    /**
     * Routes to doCommitEnter, the doCommit* variant of a page enter.
     */
    public static void commitEnter(final String mScene, final String mSessionId, final String mPageId, final long time,
                                   final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/String;)V",
                new Object[]{mScene, mSessionId, mPageId, new Long(time), params});
        } else {
            doCommitEnter(mScene, mSessionId, mPageId, time, params);
        }
    }

    /**
     * Routes to doCommitExpose, which opens an exposure in newExposeNodes that doCommitDisappear
     * later closes.
     */
    public static void commitExpose(final String mScene, final String actionName, final String mSessionId,
                                    final View v, final long time, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View;J[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, mSessionId, v, new Long(time), params});
        } else {
            // build expose node
            doCommitExpose(mScene, actionName, mSessionId, v, time, params);
        }
    }

    /**
     * Routes to doCommitTap, which saves a TapNode and links it from the current page and from any
     * request named by a pvid parameter.
     */
    public static void commitTap(final String mScene, final String actionName, final String actionParams,
                                 final String mSessionId, final long time, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, actionParams, mSessionId, new Long(time), params});
        } else {
            doCommitTap(mScene, actionName, actionParams, mSessionId, time, params);
        }
    }

    /**
     * Records an open node-track exposure under exposeNodes[mScene][bizId], subject to the rule
     * that a scene's map is cleared above 50 entries.
     */
    public static void putExposeNode(final String mScene, final String bizId, final ExposeState state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ltb/bic;)V", new Object[]{mScene, bizId, state});
        } else {
            addExposeNode(mScene, bizId, state);
        }
    }

    /**
     * Caches a node-track request node under its bizId for later pvid lookups, subject to the rule
     * that the cache is cleared at 200 entries.
     */
    public static void putRequestNode(final String bizId, final UserActionNode node) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/bik;)V", new Object[]{bizId, node});
        } else {
            cacheRequestNode(bizId, node);
        }
    }

    /**
     * Clears the given map only when it holds more than 200 entries. Smaller maps and null are
     * left as they are.
     */
    public static void clearMap(final Map list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{list});
        } else {
            clearMapDefault(list);
        }
    }

    /**
     * enableExpose selects the map: true flushes the doCommit* exposures in newExposeNodes, false
     * the node-track exposures in exposeNodes.
     */
    public static void reportExposeViews(final boolean enableExpose, final String mScene, final String pvId,
                                         final String triggerAction) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                new Object[]{new Boolean(enableExpose), mScene, pvId, triggerAction});
        } else {
            flushExposeViews(enableExpose, mScene, pvId, triggerAction);
        }
    }

    /**
     * Returns the live actionNodes map, the role-keyed state shared by the node-track runnables.
     */
    public static Map getNodeCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map)ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[0]);
        }
        return actionNodes;
    }

    /**
     * Drops one open node-track exposure; a missing scene or key does nothing.
     */
    public static void removeExposeNode(final String mScene, final String mSessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{mScene, mSessionId});
        } else {
            removeExposeEntry(mScene, mSessionId);
        }
    }

    /**
     * Routes to doCommitScrollEnd, which closes the doCommit* scroll session opened for the same
     * scene and action name.
     */
    public static void trackScrollEnd(final String mScene, final String actionName, final int scrollX,
                                      final int scrollY, final long time, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;IIJ[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, new Integer(scrollX), new Integer(scrollY), new Long(time), params});
        } else {
            doCommitScrollEnd(mScene, actionName, scrollX, scrollY, time, params);
        }
    }

    /**
     * Routes to doCommitRequest, which saves a RequestNode and caches it in bigRequestNodeCache
     * under bizId.
     */
    public static void commitRequest(final String mScene, final String actionName, final String bizId,
                                     final long timestamp, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, bizId, new Long(timestamp), params});
        } else {
            doCommitRequest(mScene, actionName, bizId, timestamp, params);
        }
    }

    /**
     * Routes to doCommitDisappear, which closes the doCommit* exposure opened with the same scene,
     * action name and session id.
     */
    public static void commitDisappear(final String mScene, final String actionName, final String sessionId, final View v,
                                       final long time, final String[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View;J[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, sessionId, v, new Long(time), params});
        } else {
            doCommitDisappear(mScene, actionName, sessionId, v, time, params);
        }
    }

    /**
     * Returns the live scrollStates map used by the node-track scroll runnables.
     */
    public static Map getScrollStates() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map)ipChange.ipc$dispatch("c.()Ljava/util/Map;", new Object[0]);
        }
        return scrollStates;
    }

    /**
     * @param mScene   页面标识
     * @param mSession 会话id，用来上下文关联
     * @param context  上下文
     * @param params   扩展字段
     */
    public static void commitEnterAsync(final String mScene, final String mSession, final Object context,
                                        final String... params) {
        // Queues a page enter. On the worker, a null context or an empty scene drops the event.
        // Otherwise sceneIds is bounded, and each enabled path records the enter: it saves a pv
        // node, makes it current_enter_node, links it from a pending tap and from the previous
        // page, closes the previous page with this scene as its toScene, and flushes the scene's
        // exposures with trigger pv.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/String;)V",
                new Object[]{mScene, mSession, context, params});
            return;
        }
        // With tracking off, nothing is queued. The legacy and node-track switches are read again
        // later, on the worker.
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }
        // Held weakly so that a queued task does not keep the page context alive; if the context
        // has been collected by the time the task runs, the event is dropped.
        final WeakReference<Object> mContext = new WeakReference<>(context);
        // The time is taken here, on the calling thread, so createTime reflects the call rather
        // than the moment the executor reaches the task.
        final long currentTimeMillis = System.currentTimeMillis();
        // The trailing scene, type and name arguments are passed to UserActionExecutor.post
        // together with the task.
        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                final Object context = mContext.get();
                // A null context or an empty scene is logged and dropped before any shared state
                // is touched.
                if (context == null || TextUtils.isEmpty(mScene)) {
                    TLog.loge("behavix_track", "UserActionTrack", "commitEnter context or scene empty");
                    return;
                }
                // 清本地map
                clearMap(UserActionTrack.getSceneIds());
                // The page id is the context's hash as text; for example, hashCode 12345 gives
                // "12345". The same context on a later enter yields the same id, which is how
                // sceneIds detects a repeat enter.
                String mPageId = "" + context.hashCode();
                // The switches are independent, so either branch, both or neither may run; this
                // one routes to doCommitEnter.
                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    // legacy
                    commitEnter(mScene, mSession, mPageId, currentTimeMillis, params);
                }
                // node track
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    boolean isFirstEnter = false;
                    // First enter for this page id: no scene is stored yet, so it is recorded and
                    // the node is flagged. A later enter with the same context finds the entry and
                    // leaves isFirstEnter false, until sceneIds is cleared.
                    if (TextUtils.isEmpty((String)UserActionTrack.getSceneIds().get(mPageId))) {
                        UserActionTrack.getSceneIds().put(mPageId, mScene);
                        isFirstEnter = true;
                    }
                    // The page left most recently, placed there by commitLeaveAsync. Its scene
                    // becomes this node's fromScene, and further down it is updated and linked; it
                    // is null before the first leave.
                    UserActionNode lastEnterNode = (UserActionNode)UserActionTrack.getNodeCache().get("last_enter_node");
                    UserActionNode enterNode = new UserActionNode();
                    enterNode.scene = mScene;
                    enterNode.sessionId = mPageId;
                    enterNode.bizId = mSession;
                    enterNode.bizArgMap = ParamUtils.buildArgMap(params);
                    enterNode.bizArgs = ParamUtils.toParamString(params);
                    enterNode.createTime = currentTimeMillis;
                    enterNode.actionType = "pv";
                    enterNode.isFirstEnter = isFirstEnter;
                    if (lastEnterNode != null) {
                        enterNode.fromScene = lastEnterNode.scene;
                    }
                    // save returns the stored sequence id. Zero or less means the node was not
                    // stored, so nothing is cached, linked or flushed.
                    long pvSeq = enterNode.save();
                    if (pvSeq <= 0) {
                        return;
                    }
                    NodeStoreHelper.putSessionNode(mScene, mPageId, enterNode);

                    // 上次有没有onTap过
                    UserActionNode lastTapNode = (UserActionNode)UserActionTrack.getNodeCache().get("last_tap_node");
                    // A tap saved since the last enter is linked as the predecessor of this page,
                    // then removed so it links only once.
                    if (lastTapNode != null) {
                        NodeLinker.link(mScene, "pv", mScene, lastTapNode, enterNode, null);
                        UserActionTrack.getNodeCache().remove("last_tap_node");
                    }
                    enterNode.seqId = pvSeq;
                    UserActionNode.logNodeAction("commitEnter", enterNode, enterNode.seqId);
                    // 当前页面最新pv数据
                    UserActionTrack.getNodeCache().put("current_enter_node", enterNode);

                    // Closes the previous page's record: its toScene and updateTime are set from
                    // this enter. reportUpdate runs only when update changed at least one row, and
                    // the record is linked to the new enter either way.
                    if (lastEnterNode != null) {
                        // 上次pv的页面数据，修改toScene
                        lastEnterNode.toScene = enterNode.scene;
                        lastEnterNode.updateTime = enterNode.createTime;
                        // 修改
                        int updateRows = lastEnterNode.update();
                        if (updateRows > 0) {
                            lastEnterNode.reportUpdate();
                        }
                        UserActionNode.logNodeAction("commitEnter lastEnterNode", lastEnterNode, updateRows);
                        NodeLinker.link(mScene, "pv", mScene, lastEnterNode, enterNode, null);
                    }
                    // export expose views
                    UserActionTrack.reportExposeViews(false, mScene, "" + enterNode.seqId, enterNode.actionType);
                }
            }
        }, mScene, "pv", mScene);

    }

    /**
     * Leave without a request id: forwards to commitLeaveAsync with pvId null, so no request is
     * linked.
     */
    public static void commitLeaveAsyncNoNode(String mScene, String mSessionId, Object context, String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/String;)V",
                new Object[]{mScene, mSessionId, context, params});
            return;
        }
        commitLeaveAsync(mScene, mSessionId, null, context, params);
    }

    /**
     * Queues a page leave. On the worker it records the leave in each enabled path. Then, unless
     * the node-track branch returned early, it reports the page to ExposeReporter and dispatches a
     * leave task through TaskManager.
     */
    public static void commitLeaveAsync(String mScene, String mSessionId, String pvId, Object mContext,
                                        String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/String;)V",
                new Object[]{mScene, mSessionId, pvId, mContext, params});
            return;
        }
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }
        // Held weakly for the same reason as in commitEnterAsync: a context collected before the
        // task runs drops the event.
        final WeakReference<Object> contextRef = new WeakReference<>(mContext);
        final long currentTimeMillis = System.currentTimeMillis();

        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                final Object context = contextRef.get();
                if (context == null || TextUtils.isEmpty(mScene)) {
                    TLog.loge("behavix_track", "UserActionTrack", "commitLeave context or scene empty");
                    return;
                }
                // Matches the page id computed at enter for the same context; the leave node and
                // the task parameters carry it.
                String mPageId = "" + context.hashCode();
                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    // legacy
                    commitLeave(mScene, mSessionId, pvId, currentTimeMillis, context, mPageId, params);
                }
                // node_track
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    // A leave is accepted only while a current page node exists and belongs to
                    // this scene. Otherwise the runnable returns here, which also skips the
                    // ExposeReporter and TaskManager calls at the end.
                    UserActionNode currentEnterNode = (UserActionNode)UserActionTrack.getNodeCache().get("current_enter_node");
                    if (currentEnterNode == null || !TextUtils.equals(currentEnterNode.scene, mScene)) {
                        TLog.loge("behavix_track", "UserActionTrack", "commitLeave currentEnterNode null or scene not mate");
                        return;
                    }
                    // pv停留时间
                    long stayPvTime = currentTimeMillis - currentEnterNode.createTime;
                    // leave pv data
                    UserActionNode leaveNode = new UserActionNode();
                    leaveNode.scene = mScene;
                    leaveNode.sessionId = mPageId;
                    leaveNode.bizId = mSessionId;
                    leaveNode.bizArgs = ParamUtils.toParamString(params);
                    leaveNode.createTime = currentTimeMillis;
                    // Dwell time is the leave time minus the enter node's createTime; for example,
                    // an enter at 10000 ms and a leave at 25500 ms give an actionDuration of
                    // 15500.
                    leaveNode.actionDuration = stayPvTime;
                    leaveNode.actionType = "leave";
                    // A failed save (id zero or less) stops before the enter node is updated or
                    // moved, so current_enter_node stays set for a later leave.
                    leaveNode.seqId = leaveNode.save();
                    if (leaveNode.seqId <= 0) {
                        return;
                    }
                    leaveNode.reportSave();
                    UserActionNode.logNodeAction("commitLeave", leaveNode, leaveNode.seqId);
                    // link pv <--> request
                    if (!TextUtils.isEmpty(pvId)) {
                        // pvId names a request recorded by commitRequestAsync under its bizId;
                        // that request node is linked as a predecessor of the leave.
                        UserActionNode requestNode = UserActionTrack.getRequestNode(pvId);
                        if (requestNode != null) {
                            NodeLinker.link(mScene, "leave", mScene, requestNode, leaveNode, null);
                        }
                    }

                    // pv node := leave
                    UserActionTrack.getNodeCache().put("last_leave_node", leaveNode);

                    // current pv data更新
                    currentEnterNode.updateTime = leaveNode.createTime;
                    // The enter node takes the leave's time and dwell, so its stored row carries
                    // the page's full duration before it becomes last_enter_node.
                    currentEnterNode.actionDuration = leaveNode.actionDuration;
                    int updateCount = currentEnterNode.update();
                    if (updateCount > 0) {
                        currentEnterNode.reportUpdate();
                    }

                    // 链接leave --> pv
                    NodeLinker.link(mScene, "leave", mScene, currentEnterNode, leaveNode, null);

                    // last pv data
                    UserActionTrack.getNodeCache().put("last_enter_node", currentEnterNode);
                    // 更新完成，这个pv页面就算结束了
                    UserActionTrack.getNodeCache().remove("current_enter_node");
                    // clear last scroll node
                    UserActionTrack.getNodeCache().remove("current_scroll_node");
                    // export expose views
                    UserActionTrack.reportExposeViews(false, mScene, "" + leaveNode.seqId, leaveNode.actionType);
                }
                // Reached when node tracking is off, or when its branch finished without returning
                // early; the legacy branch cannot stop it.
                ExposeReporter.getInstance().exposePage(mScene);

                //dispatch leave task
                Map<String, Object> taskParams = new HashMap<>();
                // The task parameters mirror the leave: the request or session id, the page id and
                // the captured leave time. The live context object is passed alongside them.
                taskParams.put("bizId", mSessionId);
                taskParams.put("sessionId", mPageId);
                taskParams.put("createTime", currentTimeMillis);
                TaskManager.getInstance().dispatch(mScene, "leave", null, taskParams, context);
            }
        }, mScene, "leave", mScene);
    }

    /**
     * Queues a tap. Unlike enter and leave, it takes no context, and this code sets no sessionId
     * on the node-track tap node. The saved tap is stored as last_tap_node for the next enter to
     * link from. It is also linked from the current page of the same scene and from any request
     * named by a pvid parameter.
     */
    @Deprecated
    public static void commitTapAsync(String mScene, String actionName, String actionParams, String mSessionId,
                                      String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, actionParams, mSessionId, params});
            return;
        }
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }

        final long currentTimeMillis = System.currentTimeMillis();
        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    // legacy
                    commitTap(mScene, actionName, actionParams, mSessionId, currentTimeMillis, params);
                }
                // node tracker
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    UserActionNode previousNode = new UserActionNode();
                    previousNode.scene = mScene;
                    previousNode.actionName = actionName;
                    previousNode.actionArgs = actionParams;
                    previousNode.bizId = mSessionId;
                    previousNode.bizArgs = ParamUtils.toParamString(params);
                    previousNode.createTime = currentTimeMillis;
                    previousNode.actionType = "tap";
                    // A save result of zero or less means nothing was stored, so the tap is
                    // neither cached as last_tap_node nor linked.
                    previousNode.seqId = previousNode.save();
                    if (previousNode.seqId <= 0) {
                        return;
                    }

                    // 升级链接数据
                    UserActionTrack.getNodeCache().put("last_tap_node", previousNode);

                    previousNode.reportSave();
                    UserActionNode.logNodeAction("commitTap", previousNode, previousNode.seqId);
                    // last pv data
                    UserActionNode pvNode = (UserActionNode)UserActionTrack.getNodeCache().get("current_enter_node");
                    //link info
                    if (pvNode != null && TextUtils.equals(mScene, pvNode.scene)) {
                        NodeLinker.link(mScene, "tap", actionName, pvNode, previousNode, null);
                    }
                    // pvid is parsed from params such as "pvid=abc"; a match links the request
                    // saved under bizId abc as a predecessor of the tap.
                    String pvId = UserActionTrack.getParamValue("pvid", params);
                    if (!TextUtils.isEmpty(pvId)) {
                        UserActionNode requestNode = UserActionTrack.getRequestNode(pvId);
                        if (requestNode != null) {
                            // link
                            NodeLinker.link(mScene, "tap", actionName, requestNode, previousNode, null);
                        }
                    }
                }
            }
        }, mScene, "tap", actionName);
    }

    /**
     * Queues the start of a scroll session. The node-track branch saves a scroll node whose
     * actionArgs hold the start JSON. It parks a NodeRecord under scene+actionName until
     * trackScrollEndAsync, marks the node as current_scroll_node so that exposures during the
     * scroll link to it, and links it from the current page.
     */
    public static void trackScrollStartAsync(final String mScene, final String actionName, final int scrollX,
                                             final int scrollY, final String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;II[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, new Integer(scrollX), new Integer(scrollY), params});
            return;
        }
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();

        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // start scroll
                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    // legacy
                    commitScrollStart(mScene, actionName, scrollX, scrollY, currentTimeMillis, params);
                }
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    // Bounds the open-session map: it is emptied only when it holds more than 200
                    // entries.
                    UserActionTrack.clearMap(UserActionTrack.getScrollStates());
                    // The key joins scene and action name with no separator; for example, "home" +
                    // "feed" gives "homefeed". There is one open session per pair, and a second
                    // start before the end reuses and overwrites the same record.
                    String stateKey = mScene + actionName;
                    NodeRecord newState = (NodeRecord)UserActionTrack.getScrollStates().get(stateKey);
                    if (newState == null) {
                        newState = new NodeRecord();
                    }
                    String bizArgs = ParamUtils.toParamString(params);
                    // NodeRecord fields are reused here: count holds the X offset, limit the Y
                    // offset, and key the params string.
                    newState.count = scrollX;
                    newState.limit = scrollY;
                    newState.timestamp = currentTimeMillis;
                    newState.key = bizArgs;

                    UserActionNode sessionNode = new UserActionNode();
                    sessionNode.scene = mScene;
                    sessionNode.actionName = actionName;
                    sessionNode.actionArgs = ParamUtils.toParamString(UserActionTrack.getScrollStartJson(newState));
                    sessionNode.bizArgs = bizArgs;
                    sessionNode.actionType = "scroll";
                    sessionNode.createTime = currentTimeMillis;
                    // An unsaved node leaves no open state behind, so the matching end finds
                    // nothing and only logs an error.
                    sessionNode.seqId = sessionNode.save();
                    if (sessionNode.seqId <= 0) {
                        return;
                    }

                    UserActionNode.logNodeAction("trackScrollStart", sessionNode, sessionNode.seqId);

                    // The record keeps the saved node so that the end event updates the same
                    // stored row instead of saving a new one.
                    newState.sessionNode = sessionNode;
                    UserActionTrack.getScrollStates().put(stateKey, newState);
                    // 记在当前创建内存
                    UserActionTrack.getNodeCache().put("current_scroll_node", sessionNode);
                    // pv
                    UserActionNode pvNode = (UserActionNode)UserActionTrack.getNodeCache().get("current_enter_node");
                    //link info
                    if (pvNode != null && TextUtils.equals(mScene, pvNode.scene)) {
                        NodeLinker.link(mScene, "scroll", actionName, pvNode, sessionNode, null);
                    }

                }
            }
        }, mScene, "scroll", actionName);
    }

    /**
     * Queues the end of a scroll session started by trackScrollStartAsync with the same scene and
     * action name. The node-track branch rewrites the saved node's actionArgs with the end JSON
     * and sets its duration. It then updates the node, clears current_scroll_node and flushes the
     * scene's exposures with trigger scroll.
     */
    public static void trackScrollEndAsync(final String mScene, final String actionName, final int scrollX,
                                           final int scrollY, final String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;II[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, new Integer(scrollX), new Integer(scrollY), params});
            return;
        }
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();

        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // end scroll
                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    // legacy
                    trackScrollEnd(mScene, actionName, scrollX, scrollY, currentTimeMillis, params);
                }
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    String stateKey = mScene + actionName;
                    NodeRecord oldState = (NodeRecord)UserActionTrack.getScrollStates().get(stateKey);
                    // Removed before the null check, so the key is free for the next start
                    // whatever happens below.
                    UserActionTrack.getScrollStates().remove(stateKey);
                    if (oldState == null) {
                        TLog.loge("behavix_track", "UserActionTrack", "trackScrollEnd have not startScrollAction");
                        return;
                    }
                    NodeRecord newState = new NodeRecord();
                    newState.count = scrollX;
                    newState.limit = scrollY;
                    newState.timestamp = currentTimeMillis;

                    UserActionNode sessionNode = oldState.sessionNode;
                    // For example, a start at Y 0 and 1000 ms and an end at Y 600 and 1300 ms give
                    // a duration of 300, a scrollSpeedY of 2.0 and the direction forward.
                    sessionNode.actionArgs = ParamUtils.toParamString(UserActionTrack.getScrollEndJson(oldState, newState));
                    // bizArgs is replaced whenever params is non-null, including an empty array;
                    // the start's arguments survive only for a null array.
                    if (params != null) {
                        String bizArgs = ParamUtils.toParamString(params);
                        sessionNode.bizArgs = bizArgs;
                    }

                    //scroll session结束，关联取消
                    sessionNode.updateTime = System.currentTimeMillis();
                    // The duration comes from the two call-site times, not from updateTime, which
                    // is read when the worker runs.
                    sessionNode.actionDuration = newState.timestamp - oldState.timestamp;

                    int count = sessionNode.update();
                    // 移除记载内存
                    UserActionTrack.getNodeCache().remove("current_scroll_node");
                    if (count > 0) {
                        sessionNode.reportUpdate();
                    }
                    UserActionNode.logNodeAction("trackScrollEnd", sessionNode, count);

                    // export expose views
                    UserActionTrack.reportExposeViews(false, mScene, "" + sessionNode.seqId, sessionNode.actionType);
                }
            }
        }, mScene, "scroll", actionName);
    }

    /**
     * Queues the start of a view exposure. The node-track branch saves an expose node and reports
     * it through ExposeReporter.reportLegacyEvent. It keeps a start ExposeState holding the weak
     * view, the start JSON and the node under scene+actionName+sessionId for commitDisappearAsync.
     * It links the node from the current page, the open scroll session and any request named by
     * pvid.
     */
    public static void commitExposeAsync(final String mScene, final String actionName, final String mSessionId,
                                         final View v, final String... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View;[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, mSessionId, v, args});
            return;
        }
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();

        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // begin expose
                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    // legacy
                    commitExpose(mScene, actionName, mSessionId, v, currentTimeMillis, args);
                }
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    // The same concatenated key that the disappear side builds; for example,
                    // "home" + "card" + "42" gives "homecard42".
                    String stateKey = mScene + actionName + mSessionId;
                    ExposeState startExposeState = new ExposeState();
                    // Held weakly so that a tracked exposure does not keep the view alive; flushes
                    // on pv and leave prune entries whose view is gone or detached.
                    startExposeState.viewRef = new WeakReference<>(v);
                    // clear before exist
                    UserActionTrack.clearMap(UserActionTrack.getNodeCache());
                    // begin expose
                    String bizArgs = ParamUtils.toParamString(args);
                    startExposeState.exposeTime = currentTimeMillis;
                    startExposeState.argsString = bizArgs;

                    UserActionNode sessionNode = new UserActionNode();
                    sessionNode.scene = mScene;
                    sessionNode.actionName = actionName;
                    // getExposeStartJson also stores the JSON on startExposeState.json, the object
                    // that later flushes append to and that the disappear step completes.
                    sessionNode.actionArgs = ParamUtils.toParamString(UserActionTrack.getExposeStartJson(startExposeState));
                    sessionNode.bizArgs = bizArgs;
                    sessionNode.bizId = mSessionId;
                    sessionNode.actionType = "expose";
                    sessionNode.createTime = currentTimeMillis;
                    // If the node is unsaved, no state is kept, so the later disappear only logs
                    // that no start exists.
                    sessionNode.seqId = sessionNode.save();
                    if (sessionNode.seqId <= 0) {
                        return;
                    }

                    ExposeReporter.getInstance().reportLegacyEvent(sessionNode);
                    UserActionNode.logNodeAction("trackAppear", sessionNode, sessionNode.seqId);

                    // This path fills node. exposeNode, which flushExposeViews uses for maxArea
                    // and visibleDuration, is assigned in this class only by doCommitExpose.
                    startExposeState.node = sessionNode;
                    UserActionTrack.putExposeNode(mScene, stateKey, startExposeState);
                    // pv
                    UserActionNode pvNode = (UserActionNode)UserActionTrack.getNodeCache().get("current_enter_node");
                    //link info
                    if (pvNode != null && TextUtils.equals(mScene, pvNode.scene)) {
                        NodeLinker.link(mScene, "expose", actionName, pvNode, sessionNode, null);
                    }

                    // scroll
                    UserActionNode scrollNode = (UserActionNode)UserActionTrack.getNodeCache().get("current_scroll_node");
                    // current_scroll_node is set between a scroll start and its end, so exposures
                    // during a scroll are linked from that session; unlike the page link, no scene
                    // check is made.
                    if (scrollNode != null) {
                        NodeLinker.link(mScene, "expose", actionName, scrollNode, sessionNode, null);
                    }

                    // request
                    String pvId = UserActionTrack.getParamValue("pvid", args);
                    if (!TextUtils.isEmpty(pvId)) {
                        UserActionNode requestNode = UserActionTrack.getRequestNode(pvId);
                        if (requestNode != null) {
                            NodeLinker.link(mScene, "expose", actionName, requestNode, sessionNode, null);
                        }
                    }
                }
            }
        }, mScene, "expose", actionName);
    }

    /**
     * Queues the end of an exposure opened by commitExposeAsync with the same scene, action name
     * and session id. The node-track branch completes the start JSON, sets the duration and update
     * time on the saved node, updates it and drops the open state.
     */
    public static void commitDisappearAsync(final String mScene, final String actionName, final String sessionId,
                                            final View v, final String... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View;[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, sessionId, v, args});
            return;
        }
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }

        final long currentTimeMillis = System.currentTimeMillis();

        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    // legacy
                    commitDisappear(mScene, actionName, sessionId, v, currentTimeMillis, args);
                }
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    String stateKey = mScene + actionName + sessionId;
                    // The lookup goes through the two-level exposeNodes map: scene first, then the
                    // concatenated key.
                    ExposeState startState = UserActionTrack.getExposeNode(mScene, stateKey);
                    if (startState == null) {
                        TLog.loge("behavix_track", "UserActionTrack", "trackDisAppear have no startExposeAction");
                        return;
                    }
                    String bizArgs = ParamUtils.toParamString(args);
                    ExposeState endState = new ExposeState();
                    endState.viewRef = new WeakReference<>(v);
                    endState.argsString = bizArgs;
                    endState.exposeTime = currentTimeMillis;
                    UserActionNode node = startState.node;
                    // Locks the start state because flushExposeViews appends to the same JSON on
                    // the main thread under the same lock.
                    synchronized (startState) {
                        JSONObject resultJson = UserActionTrack.getExposeEndJson(startState, endState);
                        node.actionArgs = ParamUtils.toParamString(resultJson);
                    }
                    // bizArgs from the start is kept unless the disappear call brings non-empty
                    // arguments.
                    if (!TextUtils.isEmpty(bizArgs)) {
                        node.bizArgs = bizArgs;
                    }
                    node.updateTime = System.currentTimeMillis();
                    // Visible time from the two call-site times; for example, a start at 2000 ms
                    // and an end at 4500 ms give 2500.
                    node.actionDuration = endState.exposeTime - startState.exposeTime;

                    int count = node.update();
                    if (count > 0) {
                        node.reportUpdate();
                    }
                    UserActionNode.logNodeAction("trackDisAppear", node, count);

                    // Removed after the update, so a repeated disappear for the same key finds no
                    // start and only logs.
                    UserActionTrack.removeExposeNode(mScene, stateKey);
                }
            }
        }, mScene, "expose", actionName);
    }

    /**
     * Queues a request. The node-track branch saves a request node and caches it under bizId, so
     * that later tap, expose and leave events carrying pvid=bizId can link to it. It also links
     * the node from the current page of the same scene.
     */
    public static void commitRequestAsync(final String mScene, final String actionName, final String bizId,
                                          final String... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)V",
                new Object[]{mScene, actionName, bizId, args});
            return;
        }
        if (!BehavixSwitch.isTrackEnabled()) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();

        UserActionExecutor.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                if (BehavixSwitch.isLegacyTrackEnabled()) {
                    commitRequest(mScene, actionName, bizId, currentTimeMillis, args);
                }
                if (BehavixSwitch.isNodeTrackEnabled()) {
                    UserActionNode requestNode = new UserActionNode();
                    requestNode.scene = mScene;
                    requestNode.actionName = actionName;
                    requestNode.bizId = bizId;
                    requestNode.bizArgs = ParamUtils.toParamString(args);
                    requestNode.actionType = "request";
                    requestNode.createTime = currentTimeMillis;
                    requestNode.seqId = requestNode.save();
                    if (requestNode.seqId <= 0) {
                        return;
                    }
                    requestNode.reportSave();
                    UserActionNode.logNodeAction("commitRequest", requestNode, requestNode.seqId);
                    // 缓存起来
                    UserActionTrack.putRequestNode(bizId, requestNode);
                    // link
                    // pv
                    UserActionNode pvNode = (UserActionNode)UserActionTrack.getNodeCache().get("current_enter_node");
                    //link info
                    if (pvNode != null && TextUtils.equals(mScene, pvNode.scene)) {
                        NodeLinker.link(mScene, "request", actionName, pvNode, requestNode, null);
                    }
                }
            }
        }, mScene, "request", actionName);
    }

    /**
     * The start JSON has the same keys as the end JSON. End time, end offsets, duration and speeds
     * are zero, and both directions are "unchanged"; a null record yields an empty object.
     */
    private static JSONObject buildScrollStartJson(NodeRecord startState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("b.(Ltb/bih;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{startState});
        }
        if (startState == null) {
            return new JSONObject();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollStartTime", startState.timestamp);
        jsonObject.put("scrollEndTime", 0);
        jsonObject.put("scrollDuration", 0L);
        jsonObject.put("scrollStartOffsetX", startState.count);
        jsonObject.put("scrollStartOffsetY", startState.limit);
        jsonObject.put("scrollEndOffsetX", 0);
        jsonObject.put("scrollEndOffsetY", 0);
        jsonObject.put("scrollSpeedX", 0L);
        jsonObject.put("scrollSpeedY", 0L);
        jsonObject.put("scrollDirectionX", "unchanged");
        jsonObject.put("scrollDirectionY", "unchanged");
        return jsonObject;
    }

    /**
     * Builds the end-of-scroll JSON from the start record and the stop record, where count is the
     * X offset and limit the Y offset. Returns an empty object when either record is null.
     */
    private static JSONObject buildScrollEndJson(NodeRecord startState, NodeRecord stopState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("b.(Ltb/bih;Ltb/bih;)Lcom/alibaba/fastjson/JSONObject;",
                new Object[]{startState, stopState});
        }

        if (startState == null || stopState == null) {
            return new JSONObject();
        }
        // Duration is in milliseconds between the two recorded times. A zero duration leaves both
        // speeds at 0, so both directions come out unchanged and no division by zero happens.
        long duration = stopState.timestamp - startState.timestamp;
        double scrollSpeedY = 0;
        double scrollSpeedX = 0;
        if (duration != 0) {
            // Speed is the offset change per millisecond, as a double. For example, Y going from
            // 100 to 400 over 600 ms gives 0.5; the cast makes the division floating point, so
            // small moves are not truncated to 0.
            scrollSpeedY = (stopState.limit - startState.limit) / (double)duration;
            scrollSpeedX = (stopState.count - startState.count) / (double)duration;
        }
        String scrollDirectionY = "chanage";
        String scrollDirectionX = "chanage";
        // Direction follows the sign of the speed: positive gives forward, negative gives
        // negative, and zero gives unchanged.
        if (scrollSpeedX > 0) {
            scrollDirectionX = "forward";
        } else if (scrollSpeedX < 0) {
            scrollDirectionX = "negative";
        } else {
            scrollDirectionX = "unchanged";
        }

        if (scrollSpeedY > 0) {
            scrollDirectionY = "forward";
        } else if (scrollSpeedY < 0) {
            scrollDirectionY = "negative";
        } else {
            scrollDirectionY = "unchanged";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollStartTime", startState.timestamp);
        jsonObject.put("scrollEndTime", stopState.timestamp);
        jsonObject.put("scrollDuration", duration);
        jsonObject.put("scrollStartOffsetX", startState.count);
        jsonObject.put("scrollStartOffsetY", startState.limit);
        jsonObject.put("scrollEndOffsetX", stopState.count);
        jsonObject.put("scrollEndOffsetY", stopState.limit);
        jsonObject.put("scrollSpeedX", scrollSpeedX);
        jsonObject.put("scrollSpeedY", scrollSpeedY);
        jsonObject.put("scrollDirectionX", scrollDirectionX);
        jsonObject.put("scrollDirectionY", scrollDirectionY);
        return jsonObject;
    }

    /**
     * The start offsets are fixed at 0. The object is stored on exposeState.json so that series
     * appends and buildExposeEndJson write into the same instance. A null state gives a new empty
     * object that is stored nowhere.
     */
    private static JSONObject buildExposeStartJson(final ExposeState exposeState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("b.(Ltb/bic;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{exposeState});
        }
        if (exposeState == null) {
            return new JSONObject();
        }
        JSONObject resultJson = new JSONObject();
        resultJson.put("exposeStartTime", exposeState.exposeTime);
        resultJson.put("exposeEndTime", 0);
        resultJson.put("exposeDuration", 0);
        resultJson.put("exposeStartOffsetX", 0);
        resultJson.put("exposeStartOffsetY", 0);
        exposeState.json = resultJson;
        return resultJson;
    }

    /**
     * Mutates and returns lastExpose.json, so any exposeSeries appended by flushExposeViews stays
     * in the result. Both arguments and lastExpose.json must be non-null. The duration is the end
     * time minus the start time; for example, 3000 - 1200 = 1800.
     */
    private static JSONObject buildExposeEndJson(final ExposeState lastExpose, final ExposeState nowExposeState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("b.(Ltb/bic;Ltb/bic;)Lcom/alibaba/fastjson/JSONObject;",
                new Object[]{lastExpose, nowExposeState});
        }
        long duration = nowExposeState.exposeTime - lastExpose.exposeTime;
        JSONObject resultJson = lastExpose.json;
        resultJson.put("exposeEndTime", nowExposeState.exposeTime);
        resultJson.put("exposeDuration", duration);
        resultJson.put("exposeEndOffsetX", 0);
        resultJson.put("exposeEndOffsetY", 0);
        return resultJson;
    }

    /**
     * Tries the cache first, then the store through UserActionNode.findFirst with actionType
     * request and the given bizId. A stored hit is not put back into the cache. Returns null for
     * an empty id, and otherwise whatever findFirst gives on a miss.
     */
    private static UserActionNode findOrCreateRequestNode(final String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UserActionNode)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/bik;", new Object[]{bizId});
        }
        if (TextUtils.isEmpty(bizId)) {
            return null;
        }
        UserActionNode node = requestNodeCache.get(bizId);
        if (node == null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("actionType", "request");
            paramsMap.put("bizId", bizId);
            node = UserActionNode.findFirst(paramsMap);
        }
        return node;
    }

    /**
     * Tries bigRequestNodeCache first, then NodeStoreHelper.queryLatestNode on the request-node
     * table with actionType request and bizId. Returns null for an empty id, and the store hit is
     * not cached.
     */
    private static ActionNodeBase findOrCreateBigRequestNode(final String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ActionNodeBase)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/bhy;", new Object[]{bizId});
        }

        if (TextUtils.isEmpty(bizId)) {
            return null;
        }
        ActionNodeBase node = bigRequestNodeCache.get(bizId);
        if (node == null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("actionType", "request");
            paramsMap.put("bizId", bizId);
            node = NodeStoreHelper.queryLatestNode("dc_userBehavior_request_node", paramsMap);
        }
        return node;
    }

    private static void cacheRequestNode(final String bizId, final UserActionNode node) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ltb/bik;)V", new Object[]{bizId, node});
            return;
        }
        // At 200 or more entries, the whole cache is dropped before the put, so the 201st id
        // leaves a cache of one; at that size, even a repeated id clears it. Below that, a
        // repeated id replaces its node.
        if (requestNodeCache.size() >= 200) {
            requestNodeCache.clear();
        }
        requestNodeCache.put(bizId, node);
    }

    private static void cacheBigRequestNode(final String bizId, final RequestNode node) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/big;)V", new Object[]{bizId, node});
            return;
        }
        // Same bound as cacheRequestNode: the map is cleared whole at 200 or more entries before
        // the new node is stored.
        if (bigRequestNodeCache.size() >= 200) {
            bigRequestNodeCache.clear();
        }
        bigRequestNodeCache.put(bizId, node);
    }

    /**
     * Returns 0 for a null view, and for a view with zero width or height, which also avoids
     * dividing by zero.
     */
    private static float computeVisibleRatio(final View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.(Landroid/view/View;)F", new Object[]{v})).floatValue();
        }
        if (v == null) {
            return 0.0f;
        }
        Rect rect = new Rect();
        int width = v.getWidth();
        int height = v.getHeight();
        boolean intersectedV = v.getGlobalVisibleRect(rect);
        // getGlobalVisibleRect returns false when no part of the view is visible; in that case the
        // ratio is 0.
        if (!intersectedV || width <= 0 || height <= 0) {
            return 0.0f;
        }
        // Visible rectangle area over full area; for example, a 200x400 view with a visible
        // 200x100 rectangle gives 20000 / 80000 = 0.25. Both area products are computed as int
        // before the float division.
        return rect.width() * rect.height() / (float)(width * height);
    }

    private static void clearMapDefault(final Map list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{list});
        } else {
            clearMapIfLarger(list, 200);
        }
    }

    private static void clearMapIfLarger(final Map list, final int expectSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;I)V", new Object[]{list, new Integer(expectSize)});
            return;
        }
        // Strictly larger: a map of exactly expectSize entries is kept. When the limit is passed,
        // the whole map is cleared, not trimmed.
        if (list != null && list.size() > expectSize) {
            list.clear();
        }
    }

    /**
     * Scans every entry and keeps the last match, so a key present in several entries yields the
     * value from the latest one. A null or empty params array, or an empty key, gives an empty
     * string.
     */
    private static String findParamValue(final String key, final String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;",
                new Object[]{key, params});
        }
        String result = "";
        if (params == null || params.length == 0) {
            return result;
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // later matching params overwrite earlier ones
        for (int i = 0; i < params.length; i++) {
            String source = params[i];
            if (source == null) {
                continue;
            }
            // Spaces are stripped first, so "pvid = 5" becomes "pvid=5".
            source = removeSpaces(source);
            int begin = source.indexOf(key);
            if (begin < 0) {
                continue;
            }
            begin = source.indexOf("=", begin);
            // A value is taken only when the first '=' at or after the key match sits at index
            // key.length(); for key pvid in "pvid=5", '=' is at 4, which equals the key length, so
            // 5 is read.
            if (begin >= 0 && key.length() == begin) {
                int start = begin + 1;
                // The end is the first comma in the whole entry, so "pvid=7,x=1" yields "7"; with
                // no comma, the value runs to the end of the entry.
                int end = source.indexOf(",");
                if (end < 0) {
                    end = source.length();
                }
                // A comma before the value start ends the whole search and returns what was found
                // so far.
                if (end < start) {
                    return result;
                }
                result = source.substring(start, end);
            }
        }

        return result;
    }

    private static String removeSpaces(final String input) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[] {input});
        }
        // Only the plain space character is removed; tabs and other whitespace stay.
        String target = input.replaceAll(" ", "");
        return target;
    }

    private static void addExposeNode(final String mScene, final String bizId, final ExposeState state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ltb/bic;)V", new Object[]{mScene, bizId, state});
            return;
        }
        // Creates the scene's inner map on first use.
        if (exposeNodes.get(mScene) == null) {
            exposeNodes.put(mScene, new HashMap<String, ExposeState>());
        }
        Map<String, ExposeState> sessionMaps = exposeNodes.get(mScene);
        if (sessionMaps != null) {
            // control capacity
            if (sessionMaps.size() > 50) {
                // Capacity guard: when more than 50 exposures are open for a scene, all are
                // dropped before the new one is added, so the 52nd put leaves one entry.
                sessionMaps.clear();
            }
            sessionMaps.put(bizId, state);
        }
    }

    private static void removeExposeEntry(final String mScene, final String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{mScene, bizId});
            return;
        }
        Map<String, ExposeState> sessionMaps = exposeNodes.get(mScene);
        if (sessionMaps != null) {
            sessionMaps.remove(bizId);
        }
    }

    private static ExposeState findExposeNode(final String mScene, final String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ExposeState)ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)Ltb/bic;",
                new Object[]{mScene, bizId});
        }
        Map<String, ExposeState> sessionMaps = exposeNodes.get(mScene);
        if (sessionMaps == null) {
            return null;
        }
        return sessionMaps.get(bizId);
    }

    /**
     * Same rules as addExposeNode, applied to newExposeNodes, the exposure map of the doCommit*
     * path.
     */
    private static void addNewExposeNode(final String mScene, final String bizId, final ExposeState state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ltb/bic;)V",
                new Object[]{mScene, bizId, state});
            return;
        }
        if (newExposeNodes.get(mScene) == null) {
            newExposeNodes.put(mScene, new HashMap<String, ExposeState>());
        }
        Map<String, ExposeState> sessionMaps = newExposeNodes.get(mScene);
        if (sessionMaps != null) {
            // control capacity
            if (sessionMaps.size() > 50) {
                sessionMaps.clear();
            }
            sessionMaps.put(bizId, state);
        }
    }

    /**
     * Drops one open doCommit* exposure; a missing scene or key does nothing.
     */
    private static void removeNewExposeEntry(final String mScene, final String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{mScene, bizId});
            return;
        }
        Map<String, ExposeState> sessionMaps = newExposeNodes.get(mScene);
        if (sessionMaps != null) {
            sessionMaps.remove(bizId);
        }
    }

    /**
     * Finds the open doCommit* exposure for a scene and concatenated key, or null when the scene
     * has no map or the key is absent.
     */
    private static ExposeState findNewExposeNode(final String mScene, final String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ExposeState)ipChange.ipc$dispatch("f.(Ljava/lang/String;Ljava/lang/String;)Ltb/bic;",
                new Object[]{mScene, bizId});
        }
        Map<String, ExposeState> sessionMaps = newExposeNodes.get(mScene);
        if (sessionMaps == null) {
            return null;
        }
        return sessionMaps.get(bizId);
    }

    // appends the current position and area of every tracked expose view of the scene to its expose series
    private static void flushExposeViews(boolean enableExpose, final String mScene, final String pvId,
                                         final String triggerAction) {
        // Callers pass the trigger node's sequence id as pvId and its action type (pv, leave or
        // scroll) as triggerAction.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                new Object[]{new Boolean(enableExpose), mScene, pvId, triggerAction});
            return;
        }
        final Map<String, ExposeState> exposeList;
        // true reads the doCommit* exposures in newExposeNodes, false the node-track exposures in
        // exposeNodes; a scene without a map returns at once.
        if (enableExpose) {
            exposeList = newExposeNodes.get(mScene);
        } else {
            exposeList = exposeNodes.get(mScene);
        }
        if (exposeList == null) {
            return;
        }
        // 判断view状态，如果view并不在window上面直接删除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pruning runs only for pv and leave triggers, and only from API 19, where
            // isAttachedToWindow exists. Entries with no state, no view reference, a collected
            // view or a detached view are removed from the live map through the iterator.
            if ("pv".equals(triggerAction) || "leave".equals(triggerAction)) {
                Iterator<Map.Entry<String, ExposeState>> iterator = exposeList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ExposeState> entry = iterator.next();
                    ExposeState value = entry.getValue();
                    if (value == null || value.viewRef == null) {
                        iterator.remove();
                        continue;
                    }

                    View exposeView = value.viewRef.get();
                    if (exposeView == null) {
                        iterator.remove();
                    } else {
                        if (!exposeView.isAttachedToWindow()) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // The main-thread task iterates this copy, so later puts and removes on the live map do
        // not affect this pass; the ExposeState objects themselves are shared.
        final Map<String, ExposeState> snapshot = new HashMap<>(exposeList);
        // One time for the whole flush, taken before posting: every series entry of this flush
        // carries the same triggerTime, and durations are measured to the event rather than to
        // when the main thread ran.
        final long time = System.currentTimeMillis();
        // View visibility, size and screen position are read on the main thread.
        MainThreadPoster.getInstance().post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Counts views still alive at flush time, for the overload report below.
                int count = 0;
                for (ExposeState value : snapshot.values()) {
                    if (value == null || value.viewRef == null) {
                        continue;
                    }
                    View exposeView = value.viewRef.get();
                    if (exposeView == null) {
                        continue;
                    }
                    count++;
                    long start = System.currentTimeMillis();
                    // Same lock that the disappear steps take while completing this JSON, so an
                    // append and the end-of-exposure write do not interleave.
                    synchronized (value) {
                        if (value.json == null) {
                            value.json = new JSONObject();
                        }
                        JSONArray outputSeries = null;
                        // A state without a start JSON gets a new one here. The series array is
                        // created on the first flush and appended to afterwards.
                        if (value.json.getJSONArray("exposeSeries") == null) {
                            outputSeries = new JSONArray();
                            value.json.put("exposeSeries", outputSeries);
                        } else {
                            outputSeries = value.json.getJSONArray("exposeSeries");
                        }
                        JSONObject outputObject = new JSONObject();
                        // With the area switch off, the entry is still appended with area and
                        // position 0, so the series keeps one entry per flush.
                        if (BehavixSwitch.isExposeAreaEnabled()) {
                            float visibleRatio = UserActionTrack.getVisibleRatio(exposeView);
                            // Only exposures whose exposeNode is set and that are at least half
                            // visible accumulate maxArea and visibleDuration; the series entry is
                            // written whatever the ratio.
                            if (value.exposeNode != null && visibleRatio >= 0.5) {
                                value.exposeNode.maxArea = value.exposeNode.maxArea < visibleRatio
                                    ? visibleRatio : value.exposeNode.maxArea;
                                // compute node store
                                long duration = 0;
                                // Time since the previous entry is added unless that entry was a
                                // leave; the first entry counts from the node's createTime. For
                                // example, with a createTime of 1000, flushes at 1800 and 2500 add
                                // 800 and then 700, and a flush after a leave entry adds 0.
                                if (outputSeries.size() > 0) {
                                    JSONObject lastObject = (JSONObject)outputSeries.getJSONObject(outputSeries.size() - 1);
                                    String oldTriggerAction = lastObject.getString("triggerAction");
                                    if (!TextUtils.equals("leave", oldTriggerAction)) {
                                        long oldTriggerTime = lastObject.getLongValue("triggerTime");
                                        duration = time - oldTriggerTime;
                                    }
                                } else {
                                    duration = time - value.exposeNode.createTime;
                                }
                                value.exposeNode.visibleDuration = value.exposeNode.visibleDuration + duration;
                            }

                            outputObject.put("exposeArea", visibleRatio);

                            // Screen coordinates of the view's top-left corner, taken even when
                            // the view is less than half visible.
                            int[] position = new int[2];
                            exposeView.getLocationOnScreen(position);
                            outputObject.put("exposePositionX", position[0]);
                            outputObject.put("exposePositionY", position[1]);
                        } else {
                            outputObject.put("exposeArea", 0);
                            outputObject.put("exposePositionX", 0);
                            outputObject.put("exposePositionY", 0);
                            TLog.logi("UserActionOutPut", "exposeView area orange enable false");
                        }

                        // The trigger's sequence id and action tie each series entry to the enter,
                        // leave or scroll node that caused the flush.
                        outputObject.put("triggerTime", time);
                        outputObject.put("triggerSeqId", pvId);
                        outputObject.put("triggerAction", triggerAction);
                        outputSeries.add(outputObject);
                    }
                    TLog.logd("UserActionOutPut", "exposeView exposeSeries duration " + (
                        System.currentTimeMillis() - start));
                }
                // More than 20 live tracked views in one flush is reported as a stability failure
                // with the count; the flush itself has already completed by then.
                if (count > 20) {

                    UmbrellaTracker.commitFailureStability(
                        "dataProcess",
                        "user_action_track_error",
                        "1.0",
                        "Page_Home",
                        "",
                        null,
                        "current expose view too many",
                        "current expose count=" + count);
                }
            }
        });
    }

    // 无对象关联
    private static void doCommitEnter(String scene, String bizId, String hashId, final long time,
                                      final String... params) {
        // doCommit* page enter, reached through commitEnter. It saves a PvNode whose args are also
        // parsed by parseArgs, and stores it as the session node and as current_enter_node in
        // trackNodes. It links the node from a pending last_tap_node and from the previous page,
        // and flushes newExposeNodes with trigger pv.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/String;)V",
                new Object[]{scene, bizId, hashId, new Long(time), params});
            return;
        }
        //legacy code
        boolean isFirstEnter = false;
        // This is the same sceneIds map that the node-track branch of commitEnterAsync uses.
        if (TextUtils.isEmpty(sceneIds.get(hashId))) {
            sceneIds.put(hashId, scene);
            isFirstEnter = true;
        }
        // The last page left in this path, set by doCommitLeave; it is null before the first
        // leave.
        ActionNodeBase lastEnterNode = trackNodes.get("last_enter_node");
        PvNode enterNode = new PvNode();
        enterNode.scene = scene;
        enterNode.sessionId = hashId;
        enterNode.bizId = bizId;
        enterNode.bizArgMap = ParamUtils.buildArgMap(params);
        enterNode.bizArgs = ParamUtils.toParamString(params);
        enterNode.createTime = time;
        enterNode.actionType = "pv";
        enterNode.isFirstEnter = isFirstEnter;
        if (lastEnterNode != null) {
            enterNode.fromScene = lastEnterNode.scene;
        }
        enterNode.parseArgs(params);
        // save gives the sequence id; zero or less stops before any caching, linking or flushing.
        long pvSeq = enterNode.save();
        if (pvSeq <= 0) {
            return;
        }
        NodeStoreHelper.putSessionNode(scene, hashId, enterNode);

        // 上次有没有onTap过
        ActionNodeBase lastTapNode = trackNodes.get("last_tap_node");
        // A pending tap is linked as a predecessor of this page, then removed so it links once.
        if (lastTapNode != null) {
            NodeRelationRecorder.record(scene, "pv", scene, lastTapNode, enterNode, null);
            trackNodes.remove("last_tap_node");
        }
        enterNode.seqId = pvSeq;
        NodeStoreHelper.logNodeAction("commitEnter", enterNode, enterNode.seqId);
        // 当前页面最新pv数据
        trackNodes.put("current_enter_node", enterNode);

        // The previous page node's toScene and updateTime are set from this enter. A report
        // follows only when update changed rows, and the link is recorded either way.
        if (lastEnterNode != null) {
            // 上次pv的页面数据，修改toScene
            lastEnterNode.toScene = enterNode.scene;
            lastEnterNode.updateTime = enterNode.createTime;
            // 修改
            int updateRows = lastEnterNode.update();
            if (updateRows > 0) {
                NodeStoreHelper.reportNodeUpdate(lastEnterNode);
            }
            NodeStoreHelper.logNodeAction("commitEnter lastEnterNode", lastEnterNode, updateRows);
            NodeRelationRecorder.record(scene, "pv", scene, lastEnterNode, enterNode, null);
        }
        // export expose views
        flushExposeViews(true, scene, "" + enterNode.seqId, enterNode.actionType);
    }

    /**
     * Requires a current_enter_node of the same scene, then saves a leave PvNode with its dwell
     * time. It links the leave from the request named by requestId and from the enter node,
     * updates the enter node's duration, and moves it to last_enter_node. Finally it clears
     * current_enter_node and current_scroll_node and flushes newExposeNodes with trigger leave.
     */
    private static void doCommitLeave(String scene, String bizId, String requestId, final long time,
                                      final Object context, final String hashId, final String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/Object;Ljava/lang/String;[Ljava/lang/String;)V",
                new Object[]{scene, bizId, requestId, new Long(time), context, hashId, params});
            return;
        }
        ActionNodeBase currentEnterNode = trackNodes.get("current_enter_node");
        if (currentEnterNode == null || !TextUtils.equals(currentEnterNode.scene, scene)) {
            TLog.loge("behavix_track", "UserActionTrack", "commitLeave currentEnterNode null or scene not mate");
            return;
        }
        // pv停留时间
        long stayPvTime = time - currentEnterNode.createTime;
        // leave pv data
        PvNode leaveNode = new PvNode();
        leaveNode.scene = scene;
        leaveNode.sessionId = hashId;
        leaveNode.bizId = bizId;
        leaveNode.bizArgs = ParamUtils.toParamString(params);
        leaveNode.createTime = time;
        leaveNode.actionDuration = stayPvTime;
        leaveNode.actionType = "leave";
        leaveNode.parseArgs(params);

        // If the leave is unsaved, nothing is moved, so the page stays current for a later leave.
        leaveNode.seqId = leaveNode.save();
        if (leaveNode.seqId <= 0) {
            return;
        }
        NodeStoreHelper.reportNodeSave(leaveNode);
        NodeStoreHelper.logNodeAction("commitLeave", leaveNode, leaveNode.seqId);
        // link pv <--> request
        if (!TextUtils.isEmpty(requestId)) {
            // Uses the RequestNode cached under this id by doCommitRequest, or else the latest
            // stored one.
            ActionNodeBase requestNode = findOrCreateBigRequestNode(requestId);
            if (requestNode != null) {
                NodeRelationRecorder.record(scene, "leave", scene, requestNode, leaveNode, null);
            }
        }
        // pv node := leave
        //cache leave node
        trackNodes.put("last_leave_node", leaveNode);
        // current pv data更新
        currentEnterNode.updateTime = leaveNode.createTime;
        currentEnterNode.actionDuration = leaveNode.actionDuration;
        int updateCount = currentEnterNode.update();
        if (updateCount > 0) {
            NodeStoreHelper.reportNodeUpdate(currentEnterNode);
        }

        // 链接leave --> pv
        NodeRelationRecorder.record(scene, "leave", scene, currentEnterNode, leaveNode, null);
        // last pv data
        trackNodes.put("last_enter_node", currentEnterNode);
        // 更新完成，这个pv页面就算结束了
        trackNodes.remove("current_enter_node");
        // clear last scroll node
        trackNodes.remove("current_scroll_node");
        // export expose views
        flushExposeViews(true, scene, "" + leaveNode.seqId, leaveNode.actionType);
    }

    // 无对象链接
    private static void doCommitTap(String scene, String actionName, String actionArgs,
                                    String bizId, final long time, final String... params) {
        // doCommit* tap. The TapNode's sessionId is the page id of the current enter node when it
        // has the same scene, and null otherwise; the node is stored as last_tap_node for the next
        // enter.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/String;)V",
                new Object[]{scene, actionName, actionArgs, bizId, new Long(time), params});
            return;
        }
        TapNode previousNode = new TapNode();
        previousNode.scene = scene;
        previousNode.sessionId = getCurrentEnterNodeId(scene);
        previousNode.actionName = actionName;
        previousNode.actionArgs = actionArgs;
        previousNode.bizId = bizId;
        previousNode.bizArgs = ParamUtils.toParamString(params);
        previousNode.createTime = time;
        previousNode.actionType = "tap";
        previousNode.parseArgs(params);
        previousNode.seqId = previousNode.save();
        if (previousNode.seqId <= 0) {
            return;
        }

        // 升级链接数据
        trackNodes.put("last_tap_node", previousNode);

        NodeStoreHelper.reportNodeSave(previousNode);
        NodeStoreHelper.logNodeAction("commitTap", previousNode, previousNode.seqId);
        // current pv data
        ActionNodeBase pvNode = trackNodes.get("current_enter_node");
        //link info
        if (pvNode != null && TextUtils.equals(scene, pvNode.scene)) {
            NodeRelationRecorder.record(scene, "tap", actionName, pvNode, previousNode, null);
        }

        // pvId linking to request
        String requestId = UserActionTrack.findParamValue("pvid", params);
        // A pvid in params selects a request saved by doCommitRequest under that bizId, which is
        // linked as a predecessor of the tap.
        if (!TextUtils.isEmpty(requestId)) {
            ActionNodeBase requestNode = findOrCreateBigRequestNode(requestId);
            if (requestNode != null) {
                NodeRelationRecorder.record(scene, "tap", actionName, requestNode, previousNode, null);
            }
        }
    }

    /**
     * doCommit* exposure start. It saves an ExposeNode with the start JSON and reports it through
     * ExposeReporter.reportEvent. It sets startExposeState.exposeNode so that flushes can grow
     * maxArea and visibleDuration, and keeps the state in newExposeNodes under
     * scene+actionName+bizId. It links the node from the current page, the open scroll session and
     * any pvid request.
     */
    private static void doCommitExpose(String scene, String actionName, String bizId,
                                       final View v, final long time, final String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View;J[Ljava/lang/String;)V",
                new Object[]{scene, actionName, bizId, v, new Long(time), params});
            return;
        }
        String stateKey = scene + actionName + bizId;
        ExposeState startExposeState = new ExposeState();
        startExposeState.viewRef = new WeakReference<>(v);

        // begin expose
        String bizArgs = ParamUtils.toParamString(params);
        startExposeState.exposeTime = time;
        startExposeState.argsString = bizArgs;

        ExposeNode sessionNode = new ExposeNode();
        sessionNode.scene = scene;
        sessionNode.sessionId = getCurrentEnterNodeId(scene);
        sessionNode.actionName = actionName;
        sessionNode.actionArgs = ParamUtils.toParamString(buildExposeStartJson(startExposeState));
        sessionNode.bizArgs = bizArgs;
        sessionNode.bizId = bizId;
        sessionNode.actionType = "expose";
        sessionNode.createTime = time;
        sessionNode.parseArgs(params);

        // If the node is unsaved, nothing is kept, so the matching disappear only logs.
        sessionNode.seqId = sessionNode.save();
        if (sessionNode.seqId <= 0) {
            return;
        }
        ExposeReporter.getInstance().reportEvent(sessionNode);
        NodeStoreHelper.logNodeAction("trackAppear", sessionNode, sessionNode.seqId);

        startExposeState.exposeNode = sessionNode;

        addNewExposeNode(scene, stateKey, startExposeState);
        // pv
        ActionNodeBase pvNode = trackNodes.get("current_enter_node");
        //link info
        if (pvNode != null && TextUtils.equals(scene, pvNode.scene)) {
            NodeRelationRecorder.record(scene, "expose", actionName, pvNode, sessionNode, null);
        }

        // scroll
        ActionNodeBase scrollNode = trackNodes.get("current_scroll_node");
        if (scrollNode != null) {
            NodeRelationRecorder.record(scene, "expose", actionName, scrollNode, sessionNode, null);
        }

        // request
        String requestId = UserActionTrack.findParamValue("pvid", params);
        if (!TextUtils.isEmpty(requestId)) {
            ActionNodeBase requestNode = findOrCreateBigRequestNode(requestId);
            if (requestNode != null) {
                NodeRelationRecorder.record(scene, "expose", actionName, requestNode, sessionNode, null);
            }
        }
    }

    /**
     * Closes the exposure opened by doCommitExpose for the same key. Here the lock on the start
     * state also covers update(), so a main-thread flush cannot append to the series between
     * building the end JSON and storing it.
     */
    private static void doCommitDisappear(String scene, String actionName, String bizId,
                                          final View v, final long time, final String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View;J[Ljava/lang/String;)V",
                new Object[]{scene, actionName, bizId, v, new Long(time), params});
            return;
        }
        String stateKey = scene + actionName + bizId;
        ExposeState startState = findNewExposeNode(scene, stateKey);
        if (startState == null) {
            TLog.loge("behavix_track", "UserActionTrack", "trackDisAppear have no startExposeAction");
            return;
        }
        String bizArgs = ParamUtils.toParamString(params);
        ExposeState endState = new ExposeState();
        endState.exposeTime = time;
        endState.argsString = bizArgs;
        endState.viewRef = new WeakReference<>(v);
        ExposeNode node = startState.exposeNode;
        if (node == null) {
            return;
        }
        int count;
        synchronized (startState) {
            JSONObject resultJson = buildExposeEndJson(startState, endState);
            node.actionArgs = ParamUtils.toParamString(resultJson);
            if (!TextUtils.isEmpty(bizArgs)) {
                node.bizArgs = bizArgs;
            }
            if (resultJson != null) {
                // The accumulated exposeSeries array is copied onto the node as its own string,
                // alongside the full actionArgs JSON that also contains it.
                JSONArray sessionJson = resultJson.getJSONArray("exposeSeries");
                node.exposeSeries = ParamUtils.toParamString(sessionJson);
            }
            node.exposeEndTime = time;
            node.updateTime = System.currentTimeMillis();
            node.actionDuration = endState.exposeTime - startState.exposeTime;

            count = node.update();
        }
        if (count > 0) {
            NodeStoreHelper.reportNodeUpdate(node);
        }
        NodeStoreHelper.logNodeAction("trackDisAppear", node, count);

        // Removed last, so a second disappear for the same key only logs.
        removeNewExposeEntry(scene, stateKey);
    }

    /**
     * doCommit* scroll start, mirroring the node-track branch of trackScrollStartAsync. Here the
     * node is a ScrollNode stamped with the current page id and parsed args, kept in
     * newScrollStates and in current_scroll_node of trackNodes.
     */
    private static void doCommitScrollStart(String scene, String actionName, int scrollX, int scrollY,
                                            long time, String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;IIJ[Ljava/lang/String;)V",
                new Object[]{scene, actionName, new Integer(scrollX), new Integer(scrollY), new Long(time), params});
            return;
        }
        // Bounded by clearMapDefault: the map is emptied only when it holds more than 200 open
        // sessions.
        clearMapDefault(newScrollStates);
        String stateKey = scene + actionName;
        NodeRecord newState = newScrollStates.get(stateKey);
        if (newState == null) {
            newState = new NodeRecord();
        }
        String bizArgs = ParamUtils.toParamString(params);
        newState.count = scrollX;
        newState.limit = scrollY;
        newState.timestamp = time;
        newState.key = bizArgs;

        ScrollNode sessionNode = new ScrollNode();
        sessionNode.scene = scene;
        sessionNode.sessionId = getCurrentEnterNodeId(scene);
        sessionNode.actionName = actionName;
        sessionNode.actionArgs = ParamUtils.toParamString(buildScrollStartJson(newState));
        sessionNode.bizArgs = bizArgs;
        sessionNode.actionType = "scroll";
        sessionNode.createTime = time;
        sessionNode.parseArgs(params);
        sessionNode.seqId = sessionNode.save();
        if (sessionNode.seqId <= 0) {
            return;
        }

        NodeStoreHelper.logNodeAction("trackScrollStart", sessionNode, sessionNode.seqId);

        newState.scrollNode = sessionNode;
        newScrollStates.put(stateKey, newState);
        // 记在当前创建内存
        trackNodes.put("current_scroll_node", sessionNode);
        // pv
        ActionNodeBase pvNode = trackNodes.get("current_enter_node");
        //link info
        if (pvNode != null && TextUtils.equals(scene, pvNode.scene)) {
            NodeRelationRecorder.record(scene, "scroll", actionName, pvNode, sessionNode, null);
        }
    }

    /**
     * Closes the doCommit* session for scene+actionName. The entry is removed first. The
     * ScrollNode then gets the end JSON, its speeds as floats, scrollEndTime and duration, and is
     * updated. Finally current_scroll_node is cleared and newScrollStates exposures are flushed
     * with trigger scroll.
     */
    private static void doCommitScrollEnd(String scene, String actionName, int scrollX, int scrollY,
                                          long time, String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;IIJ[Ljava/lang/String;)V",
                new Object[]{scene, actionName, new Integer(scrollX), new Integer(scrollY), new Long(time), params});
            return;
        }
        String stateKey = scene + actionName;
        NodeRecord oldState = newScrollStates.get(stateKey);
        newScrollStates.remove(stateKey);
        if (oldState == null) {
            TLog.loge("behavix_track", "UserActionTrack", "trackScrollEnd have not startScrollAction");
            return;
        }
        NodeRecord newState = new NodeRecord();
        newState.count = scrollX;
        newState.limit = scrollY;
        newState.timestamp = time;

        ScrollNode sessionNode = oldState.scrollNode;
        if (sessionNode == null) {
            return;
        }
        JSONObject resultJson = buildScrollEndJson(oldState, newState);
        sessionNode.actionArgs = ParamUtils.toParamString(resultJson);
        if (params != null) {
            String bizArgs = ParamUtils.toParamString(params);
            sessionNode.bizArgs = bizArgs;
        }
        if (resultJson != null) {
            // The speeds were written as doubles and are read back through getFloat, which narrows
            // them to float; for example, 0.5 stays 0.5.
            Float scrollSpeedX = resultJson.getFloat("scrollSpeedX");
            Float scrollSpeedY = resultJson.getFloat("scrollSpeedY");
            if (scrollSpeedX != null) {
                sessionNode.scrollSpeedX = scrollSpeedX;
            }
            if (scrollSpeedY != null) {
                sessionNode.scrollSpeedY = scrollSpeedY;
            }
        }

        //scroll session结束，关联取消
        sessionNode.scrollEndTime = time;
        sessionNode.updateTime = System.currentTimeMillis();
        sessionNode.actionDuration = newState.timestamp - oldState.timestamp;
        int count = sessionNode.update();
        // 移除记载内存
        trackNodes.remove("current_scroll_node");
        if (count > 0) {
            NodeStoreHelper.reportNodeUpdate(sessionNode);
        }
        NodeStoreHelper.logNodeAction("trackScrollEnd", sessionNode, count);

        // export expose views
        flushExposeViews(true, scene, "" + sessionNode.seqId, sessionNode.actionType);
    }

    /**
     * Saves a RequestNode stamped with the current page id, then reports and logs it. It caches
     * the node in bigRequestNodeCache under bizId for later pvid lookups and links it from the
     * current page of the same scene.
     */
    private static void doCommitRequest(String scene, String actionName, String bizId,
                                        final long time, final String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/String;)V",
                new Object[]{scene, actionName, bizId, new Long(time), params});
            return;
        }
        RequestNode requestNode = new RequestNode();
        requestNode.scene = scene;
        requestNode.sessionId = getCurrentEnterNodeId(scene);
        requestNode.actionName = actionName;
        requestNode.bizId = bizId;
        requestNode.bizArgs = ParamUtils.toParamString(params);
        requestNode.actionType = "request";
        requestNode.createTime = time;
        requestNode.parseArgs(params);
        requestNode.seqId = requestNode.save();
        if (requestNode.seqId <= 0) {
            return;
        }
        NodeStoreHelper.reportNodeSave(requestNode);
        NodeStoreHelper.logNodeAction("commitRequest", requestNode, requestNode.seqId);
        // 缓存起来
        cacheBigRequestNode(bizId, requestNode);
        // current pv data
        ActionNodeBase pvNode = trackNodes.get("current_enter_node");
        //link info
        if (pvNode != null && TextUtils.equals(scene, pvNode.scene)) {
            NodeRelationRecorder.record(scene, "request", actionName, pvNode, requestNode, null);
        }
    }

    /**
     * Returns the page id of the current doCommit* enter node when that node belongs to scene, and
     * null otherwise; for example, a request for scene B while page A is current gets no page id.
     */
    private static String getCurrentEnterNodeId(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{scene});
        }
        ActionNodeBase currentEnterNode = trackNodes.get("current_enter_node");
        if (currentEnterNode != null && TextUtils.equals(currentEnterNode.scene, scene)) {
            return currentEnterNode.sessionId;
        }
        return null;
    }
}
