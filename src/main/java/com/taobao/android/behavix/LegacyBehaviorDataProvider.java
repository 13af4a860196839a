/*
 * Serves the same queries as BehaviorDataProvider but reads through UserActionNode and NodeLinker
 * instead of raw SQL. getUserPageViewActions selects first-entry pv nodes and can filter them
 * through findNodeWithOffset on the pv link chain. It then calls queryUserActions for each kept
 * node's session and replies on UserActionExecutor to a JsonArrayReplyCallback. queryBySession
 * collects every pv node of the session and passes one shared object through appendActions, which
 * adds the pv node and its linked actions grouped by action type, then by actionName or "list".
 */
package com.taobao.android.behavix;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.behavix.behavixswitch.BehavixSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.JsonArrayReplyCallback;
import app.media.NodeLinker;
import app.media.ReplyCallback;
import app.media.UserActionExecutor;
import app.media.UserActionNode;

public class LegacyBehaviorDataProvider {

    /**
     * Passed unchanged through queryUserActions to NodeLinker.queryLinkedNodes as the start and
     * end time.
     */
    public static final long NOT_NEED_QUERY_TIME = -1;

    /**
     * Passed unchanged to NodeLinker.queryLinkedNodes as the count.
     */
    public static final int NOT_NEED_QUERY_COUNT = -1;

    /**
     * Returns null when the session has no pv node for this scene and bizArgs, and otherwise an
     * object keyed by action type.
     */
    public static JSONObject queryUserActions(String sessionId,
                                              String scene,
                                              String bizArgs,
                                              String[] actionTypes,
                                              String[] actionNames,
                                              long startTime,
                                              long endTime,
                                              int queryCount) {
        return queryBySession(sessionId, scene, bizArgs, actionTypes, actionNames, startTime, endTime, queryCount);
    }

    /**
     * Only a JsonArrayReplyCallback receives the null reply; any other callback gets no call.
     */
    public static void replyEmpty(ReplyCallback replyCallback) {
        doReplyEmpty(replyCallback);
    }

    /**
     * Returns at once; reading and replying happen on UserActionExecutor. pageLimit caps the
     * first-entry pv nodes, actionScope is the number of pv links walked for the beforeScene
     * check, and actionCountLimit is handed to the linked-node query.
     */
    public static void getUserPageViewActions(final String currentScene,
                                              final String currentBizArgs,
                                              final String[] actionTypes,
                                              final String[] actionNames,
                                              final int actionScope,
                                              final String beforeScene,
                                              final String beforeBizArgs,
                                              final int pageLimit,
                                              final long startTime,
                                              final long endTime,
                                              final int actionCountLimit,
                                              final ReplyCallback replyCallback) {
        // With the switch off, the null reply is sent synchronously on the caller's thread.
        if (!BehavixSwitch.isEnabled()) {
            doReplyEmpty(replyCallback);
            return;
        }
        UserActionExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A mutable copy of the final actionScope, raised to 1 below when a
                    // beforeScene is given.
                    int offset = actionScope;
                    HashMap<String, String> queryParams = new HashMap<>();
                    queryParams.put("scene", currentScene);
                    queryParams.put("bizId", currentBizArgs);
                    queryParams.put("actionType", "pv");
                    queryParams.put("isFirstEnter", "1");
                    JSONArray results = new JSONArray();
                    // A null or empty result replies null, while candidates all filtered out later
                    // reply with an empty array.
                    ArrayList<UserActionNode> pvNodes = UserActionNode.queryNodes(queryParams, pageLimit);
                    if (pvNodes == null || pvNodes.size() <= 0) {
                        replyEmpty(replyCallback);
                        return;
                    }
                    boolean findInFirst = false;
                    if (!TextUtils.isEmpty(beforeScene)) {
                        if (offset <= 0) {
                            //如果传递了before page信息，但是offset又<=0，则offset置为1
                            offset = 1;
                        }
                    } else {
                        // Without beforeScene every candidate pv node is queried.
                        findInFirst = true;
                    }
                    for (UserActionNode pvNode : pvNodes) {
                        if (!findInFirst) {
                            // For example, offset 1 compares the single pv node linked from this
                            // one. A missing or branching link yields null and skips the
                            // candidate.
                            UserActionNode beforeNode = findNodeWithOffset(pvNode.seqId + "", offset);
                            if (beforeNode != null) {
                                // TextUtils.equals treats two nulls as equal, so a null
                                // beforeBizArgs matches only a node with a null bizId.
                                if (!TextUtils.equals(beforeNode.scene, beforeScene)
                                        || !TextUtils.equals(beforeNode.bizId, beforeBizArgs)) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }

                        // The candidate's session id is combined with the current page's scene and
                        // bizId, so the session must also hold a pv node for the current scene.
                        JSONObject actionNodeJson = queryUserActions(pvNode.sessionId,
                                currentScene,
                                currentBizArgs,
                                actionTypes,
                                actionNames,
                                startTime,
                                endTime,
                                actionCountLimit);
                        // Null or empty per-session objects are left out of the reply.
                        if (actionNodeJson == null || actionNodeJson.size() <= 0) {
                            continue;
                        }
                        results.add(actionNodeJson);
                    }
                    if (replyCallback != null) {
                        if (replyCallback instanceof JsonArrayReplyCallback) {
                            // Serialized and reparsed because the callback takes an
                            // org.json.JSONArray; a parse failure falls into the catch.
                            String json = results.toJSONString();
                            org.json.JSONArray jsonObject = new org.json.JSONArray(json);
                            ((JsonArrayReplyCallback) replyCallback).reply(jsonObject);
                        }
                    }
                } catch (Exception e) {
                    // Any failure replies null, then reports the exception tagged with the scene
                    // and method name.
                    replyEmpty(replyCallback);
                    UserActionExecutor.reportException(e, currentScene, "getUserPageViewActions", "getUserPageViewActions");
                }
            }
        }, currentScene, "getUserPageViewActions", "getUserPageViewActions");
    }

    /**
     * Walks offset single next links from seqId and returns the node found only when every step
     * found exactly one link. Offset 0 returns the node at seqId itself; a negative offset returns
     * null.
     */
    public static UserActionNode findNodeWithOffset(String seqId, int offset) {
        if (!TextUtils.isEmpty(seqId)) {
            int i = offset;
            for (; i > 0; i--) {
                ArrayList<NodeLinker> pathLinkers = NodeLinker.queryNextLinks(null, seqId, "pv", null, "pv", null, 1);
                if (pathLinkers != null && pathLinkers.size() == 1) {
                    seqId = pathLinkers.get(0).nextSeqId + "";
                } else {
                    break;
                }
            }
            if (i == 0) {
                return UserActionNode.findBySeqId(seqId);
            }
        }
        return null;
    }

    private static void doReplyEmpty(ReplyCallback replyCallback) {
        if (replyCallback != null) {
            if (replyCallback instanceof JsonArrayReplyCallback) {
                ((JsonArrayReplyCallback) replyCallback).reply(null);
            }
        }
    }

    /**
     * Every pv node of the session for this scene and bizId contributes. Each pv node's actions
     * merge into the same object, so arrays gather rows from all of them.
     */
    private static JSONObject queryBySession(String sessionId,
                                             String scene,
                                             String bizArgs,
                                             String[] actionTypes,
                                             String[] actionNames,
                                             long startTime,
                                             long endTime,
                                             int queryCount) {
        HashMap<String, String> pvAndLeaveParams = new HashMap<>();
        pvAndLeaveParams.put("scene", scene);
        pvAndLeaveParams.put("bizId", bizArgs);
        pvAndLeaveParams.put("actionType", "pv");
        pvAndLeaveParams.put("sessionId", sessionId);
        ArrayList<UserActionNode> pvNodes = UserActionNode.findAll(pvAndLeaveParams);
        if (pvNodes != null && pvNodes.size() > 0) {
            JSONObject actionNode = new JSONObject();
            for (UserActionNode pvNode : pvNodes) {
                // appendActions fills and returns the object it is given, so the reassignment
                // keeps one shared object across iterations.
                actionNode = appendActions(pvNode,
                        actionTypes,
                        actionNames,
                        actionNode,
                        startTime,
                        endTime,
                        queryCount);
            }
            return actionNode;
        }

        return null;
    }

    private static JSONObject appendActions(UserActionNode pvNode,
                                            String[] actionTypes,
                                            String[] actionNames,
                                            JSONObject actions,
                                            long startTime,
                                            long endTime,
                                            int queryCount) {
        // A null result becomes an empty list so the pv node itself can still be added below.
        List<UserActionNode> nodes = NodeLinker.queryLinkedNodes(pvNode.seqId + "", actionTypes, actionNames, startTime, endTime, queryCount);
        if (nodes == null) {
            nodes = new ArrayList<>();
        }

        // The pv node is added only when no types are given or the types include "pv". For
        // example, {"tap"} leaves it out, and {"pv","pv"} adds it once because of the break.
        if (actionTypes != null && actionTypes.length > 0) {
            int length = actionTypes.length;
            for (int i = 0; i < length; i++) {
                if ("pv".equals(actionTypes[i])) {
                    nodes.add(pvNode);
                    break;
                }
            }
        } else {
            nodes.add(pvNode);
        }

        for (UserActionNode actionNode : nodes) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actionType", actionNode.actionType);
            jsonObject.put("scene", actionNode.scene);
            jsonObject.put("seqId", actionNode.seqId);
            jsonObject.put("bizId", actionNode.bizId);
            jsonObject.put("bizArgs", actionNode.bizArgs);
            jsonObject.put("createTime", actionNode.createTime);
            jsonObject.put("updateTime", actionNode.updateTime);
            jsonObject.put("actionDuration", actionNode.actionDuration);
            if (TextUtils.equals(actionNode.actionType, "pv")) {
                jsonObject.put("sessionId", actionNode.sessionId);
                jsonObject.put("fromScene", actionNode.fromScene);
                jsonObject.put("toScene", actionNode.toScene);
                jsonObject.put("isFirstEnter", actionNode.isFirstEnter);
            } else if (TextUtils.equals(actionNode.actionType, "leave")) {
                // Leave and other action rows carry pvSeqId, the pv node they were linked from,
                // because the merged output mixes rows from several pv nodes.
                jsonObject.put("pvSeqId", pvNode.seqId);
            } else {
                jsonObject.put("actionArgs", actionNode.actionArgs);
                jsonObject.put("actionName", actionNode.actionName);
                jsonObject.put("pvSeqId", pvNode.seqId);

            }
            // The output is nested by action type, then by actionName. For example, a "tap" row
            // named "buy" ends up in actions.tap.buy.
            if (actions.getJSONObject(actionNode.actionType) == null) {
                actions.put(actionNode.actionType, new JSONObject());
            }
            JSONObject actionTypeObj = actions.getJSONObject(actionNode.actionType);
            // The array for a name is created once per type object and reused for later rows with
            // that name.
            if (!TextUtils.isEmpty(actionNode.actionName) && actionTypeObj.getString(actionNode.actionName) == null) {
                actionTypeObj.put(actionNode.actionName, new JSONArray());
            }
            // A row of another type with an empty actionName has no array, so it is dropped.
            if (!TextUtils.equals(actionNode.actionType, "pv") && !TextUtils.equals(actionNode.actionType, "leave")) {
                JSONArray array = actionTypeObj.getJSONArray(actionNode.actionName);
                if (array != null) {
                    array.add(jsonObject);
                }
            } else {
                // pv and leave rows go into a "list" array inside their own type object, created
                // on first use.
                if (actionTypeObj.getJSONArray("list") == null) {
                    actionTypeObj.put("list", new JSONArray());
                }
                actionTypeObj.getJSONArray("list").add(jsonObject);
            }
        }

        return actions;
    }


}
