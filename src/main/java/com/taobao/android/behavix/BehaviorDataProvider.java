/*
 * Reads a user's recorded behavior back out of the local database and delivers it as JSON.
 * getUserPageViewActions runs on UserActionExecutor and loads first-entry page-view nodes for a
 * scene. It can keep only the nodes whose node reached by findNodeWithOffset along the pv link
 * chain has a given scene and bizId, and it calls queryUserActions for each kept node's session.
 * queryBySession checks that the session has a matching pv node, runs one SQL query per action
 * type through queryNodeRows and groups the rows with buildActionJson. Results reach only a
 * JsonArrayReplyCallback: an org.json array, or null when the switch is off, no first-entry pv
 * node exists or an exception is thrown.
 */
package com.taobao.android.behavix;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.behavix.behavixswitch.BehavixSwitch;
import com.taobao.tao.log.TLog;
import com.tmall.android.dai.internal.database.DaiDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.tensorflow.contrib.tmall.sqlite.Cursor;

import app.media.ActionNodeBase;
import app.media.DataCollector2;
import app.media.JsonArrayReplyCallback;
import app.media.NodeRelationRecorder;
import app.media.NodeStoreHelper;
import app.media.ReplyCallback;
import app.media.UserActionExecutor;

public class BehaviorDataProvider {

    /**
     * Sentinel for startTime and endTime: queryNodeRows adds a createTime range only when both are
     * positive, so -1 turns the time filter off.
     */
    public static final long NOT_NEED_QUERY_TIME = -1;

    /**
     * Sentinel for queryCount: queryNodeRows adds a limit clause only for a positive count, so -1
     * returns every matching row.
     */
    public static final int NOT_NEED_QUERY_COUNT = -1;

    // action types queried when the caller passes none
    private static String[] defaultActionTypes = new String[]{
            "pv",
            "leave",
            "expose",
            "tap",
            "scroll",
            "request"
    };

    /**
     * Returns null when the session has no pv node for this scene and bizArgs. Otherwise it
     * returns an object keyed by action type that may be empty when no type has rows.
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
     * Only a JsonArrayReplyCallback receives the null reply; a null callback or any other callback
     * type gets no call at all.
     */
    public static void replyEmpty(ReplyCallback replyCallback) {
            doReplyEmpty(replyCallback);
    }

    /**
     * Returns at once, and the work and the reply happen later on UserActionExecutor. pageLimit
     * caps how many first-entry pv nodes are read, actionScope is the number of pv links walked to
     * find the node compared with beforeScene and beforeBizArgs, and actionCountLimit caps rows
     * per action type.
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
        // With the switch off, the null reply is sent synchronously on the caller's thread, not on
        // the executor.
        if (!BehavixSwitch.isEnabled()) {
            doReplyEmpty(replyCallback);
            return;
        }
            UserActionExecutor.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A mutable copy is needed because actionScope is final and may be raised
                        // to 1 below.
                        int offset = actionScope;
                        HashMap<String, String> queryParams = new HashMap<>();
                        queryParams.put("scene", currentScene);
                        queryParams.put("bizId", currentBizArgs);
                        queryParams.put("actionType", "pv");
                        // Restricts the candidates to pv nodes flagged as a first entry into the
                        // page.
                        queryParams.put("isFirstEnter", "1");
                        JSONArray results = new JSONArray();
                        ArrayList<ActionNodeBase> pvNodes = NodeStoreHelper.queryNodesLimited("dc_userBehavior_pv_node", queryParams, pageLimit);
                        // No candidate pages gives a null reply, whereas candidates that are all
                        // filtered out later give an empty array.
                        if (pvNodes == null || pvNodes.size() <= 0) {
                            replyEmpty(replyCallback);
                            return;
                        }
                        // With no beforeScene there is no link filter, and every candidate pv node
                        // goes on to the action query.
                        boolean findInFirst = false;
                        if (!TextUtils.isEmpty(beforeScene)) {
                            if (offset <= 0) {
                                //如果传递了before page信息，但是offset又<=0，则offset置为1
                                offset = 1;
                            }
                        } else {
                            findInFirst = true;
                        }
                        for (ActionNodeBase pvNode : pvNodes) {
                            if (!findInFirst) {
                                // For example, with offset 2 and a node with seqId 10 linked 10 to
                                // 15 to 22, the node with seqId 22 is the one compared. If the
                                // chain stops early or branches, the method gives null and the
                                // candidate is skipped.
                                ActionNodeBase beforeNode = findNodeWithOffset(pvNode.seqId + "", offset);
                                if (beforeNode != null) {
                                    // TextUtils.equals treats two nulls as equal, so a null
                                    // beforeBizArgs matches only a node whose bizId is also null.
                                    if (!TextUtils.equals(beforeNode.scene, beforeScene)
                                            || !TextUtils.equals(beforeNode.bizId, beforeBizArgs)) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            }
                            // Only the session id comes from the candidate node. The scene and
                            // bizId filters stay the current page's, so the session must also hold
                            // a pv node for the current scene.
                            JSONObject actionNodeJson = queryUserActions(pvNode.sessionId,
                                    currentScene,
                                    currentBizArgs,
                                    actionTypes,
                                    actionNames,
                                    startTime,
                                    endTime,
                                    actionCountLimit);
                            // Sessions with no matching pv node give null, and sessions where no
                            // action type had rows give an empty object; both are left out of the
                            // reply.
                            if (actionNodeJson == null || actionNodeJson.size() <= 0) {
                                continue;
                            }
                            results.add(actionNodeJson);
                        }
                        if (replyCallback != null) {
                            if (replyCallback instanceof JsonArrayReplyCallback) {
                                // The fastjson array is serialized and reparsed because the
                                // callback takes an org.json.JSONArray, and a parse failure lands
                                // in the catch below.
                                String json = results.toJSONString();
                                org.json.JSONArray jsonObject = new org.json.JSONArray(json);
                                ((JsonArrayReplyCallback) replyCallback).reply(jsonObject);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the query or the conversion still answers the caller with
                        // null, then reports the exception tagged with the scene and this method's
                        // name.
                        replyEmpty(replyCallback);
                        UserActionExecutor.reportException(e, currentScene, "getUserPageViewActions", "getUserPageViewActions");
                    }
                }
            }, currentScene, "getUserPageViewActions", "getUserPageViewActions");

    }

    /**
     * Walks the pv-to-pv link chain offset steps from seqId, following the single next link each
     * time. It returns the stored pv node at the end only if every step succeeded. An offset of 0
     * returns the node at seqId itself, and a negative offset returns null because the counter
     * never equals 0.
     */
    public static ActionNodeBase findNodeWithOffset(String seqId, int offset) {
        if (!TextUtils.isEmpty(seqId)) {
            ActionNodeBase tmpAction = null;
            int i = offset;
            for (; i > 0; i--) {
                ArrayList<NodeRelationRecorder> pathLinkers = NodeRelationRecorder.queryNextLinks(null, seqId, "pv", null, "pv", null, 1);
                // Exactly one link is required, so a branch of two or more links ends the walk
                // just as a missing link does.
                if (pathLinkers != null && pathLinkers.size() == 1) {
                    seqId = pathLinkers.get(0).nextSeqId + "";
                } else {
                    break;
                }
            }
            // The counter reaches 0 only when the loop ran all its steps without breaking.
            if (i == 0) {
                tmpAction = NodeStoreHelper.getNodeBySeqId("dc_userBehavior_pv_node", seqId);
            }
            return tmpAction;
        }
        return null;
    }

    /**
     * A JsonArrayReplyCallback receives null; any other callback is ignored.
     */
    private static void doReplyEmpty(ReplyCallback replyCallback) {
        if (replyCallback != null) {
            if (replyCallback instanceof JsonArrayReplyCallback) {
                ((JsonArrayReplyCallback) replyCallback).reply(null);
            }
        }
    }

    /**
     * The pv lookup guards the whole query: without a pv node for this session, scene and bizId,
     * no action table is read and null is returned.
     */
    private static JSONObject queryBySession(String sessionId,
                                             String scene,
                                             String bizArgs,
                                             String[] queryTypes,
                                             String[] actionNames,
                                             long startTime,
                                             long endTime,
                                             int queryCount) {

        HashMap<String, String> pvAndLeaveParams = new HashMap<>();
        pvAndLeaveParams.put("scene", scene);
        pvAndLeaveParams.put("bizId", bizArgs);
        pvAndLeaveParams.put("actionType", "pv");
        pvAndLeaveParams.put("sessionId", sessionId);
        ArrayList<ActionNodeBase> pvNodes = NodeStoreHelper.queryNodes("dc_userBehavior_pv_node", pvAndLeaveParams);

        if (pvNodes != null && pvNodes.size() > 0) {
            JSONObject actionNode = new JSONObject();
            // A null or empty type list falls back to the defaults, so every default table is
            // queried.
            String[] tmpTypes = queryTypes;
            if (queryTypes == null || queryTypes.length == 0) {
                tmpTypes = defaultActionTypes;
            }
            if (tmpTypes != null && tmpTypes.length > 0) {
                for (String actionType : tmpTypes) {
                    // A type with no table mapping gives an empty name, and queryNodeRows returns
                    // null for it, so the type is simply absent from the result.
                    String tableName = NodeStoreHelper.getTableForAction(actionType);
                    List<ActionNodeBase> actionNodes = queryNodeRows(tableName, sessionId, scene, bizArgs, actionNames, startTime, endTime, queryCount);
                    JSONObject actionTypeList = buildActionJson(actionNodes);
                    // With a repeated type such as two "tap" entries, the first one filled wins.
                    // The later duplicate is still queried but its result is dropped.
                    if (actionNode.getJSONObject(actionType) != null) {
                        continue;
                    }
                    // Types without rows get no key, which is why the returned object can be
                    // empty.
                    if (actionTypeList != null) {
                        actionNode.put(actionType, actionTypeList);
                    }
                }
            }
            return actionNode;
        }

        return null;
    }

    /**
     * String values are bound through ? placeholders, while the numeric time range and limit are
     * appended to the SQL text. Returns null for an empty table name, a missing database or zero
     * rows, and otherwise returns nodes newest first by seqId.
     */
    private static List<ActionNodeBase> queryNodeRows(String tableName, String sessionId, String scene, String bizId, String[] actionNames, long startTime, long endTime, int limit) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        ArrayList<String> sqlArgs = new ArrayList<>();
        StringBuilder nodeBuilder = new StringBuilder();
        nodeBuilder.append("select * from ");
        nodeBuilder.append(tableName);
        nodeBuilder.append(" where scene=?");
        // String.valueOf turns a null scene or sessionId into the text "null", so the filter
        // matches that literal string and not SQL NULL.
        sqlArgs.add(String.valueOf(scene));
        nodeBuilder.append(" and sessionId=?");
        sqlArgs.add(String.valueOf(sessionId));
        // The pv table is filtered by bizId and ignores actionNames, the time range and the limit.
        // The other tables are not filtered by bizId.
        if (TextUtils.equals(tableName, "dc_userBehavior_pv_node")) {
            nodeBuilder.append(" and bizId=?");
            sqlArgs.add(String.valueOf(bizId));
            nodeBuilder.append(" order by seqId DESC");
        } else {
            if (actionNames != null && actionNames.length > 0) {
                StringBuilder namesBuilder = new StringBuilder();
                int length = actionNames.length;
                // For example, names {"a","b"} build "?,?" and append "a" and "b" to sqlArgs after
                // scene and sessionId, keeping argument order equal to placeholder order.
                for (int i = 0; i < length; i++) {
                    String actionName = actionNames[i];
                    namesBuilder.append("?");
                    sqlArgs.add(String.valueOf(actionName));
                    if ((i + 1) < length) {
                        namesBuilder.append(",");
                    }
                }

                String actionNameStr = namesBuilder.toString();
                if (!TextUtils.isEmpty(actionNameStr)) {
                    nodeBuilder.append(" and actionName");
                    nodeBuilder.append(" in ");
                    nodeBuilder.append("(");
                    nodeBuilder.append(actionNameStr);
                    nodeBuilder.append(")");
                }
            }

            // A one-sided range, such as startTime 1000 with endTime -1, adds no time filter at
            // all.
            if (startTime > 0 && endTime > 0) {
                nodeBuilder.append(" and createTime>=");
                nodeBuilder.append(startTime);
                nodeBuilder.append(" and createTime<=");
                nodeBuilder.append(endTime);
            }
            if (limit > 0) {
                nodeBuilder.append(" order by seqId DESC");
                // "limit 0,N" keeps the first N rows of the descending order, so the N newest rows
                // are returned.
                nodeBuilder.append(" limit 0,");
                nodeBuilder.append(limit);
            } else {
                nodeBuilder.append(" order by seqId DESC");
            }
        }
        String sqlStr = nodeBuilder.toString();
        DaiDatabase database = DataCollector2.getInstance().getDatabase();
        if (database == null) {
            TLog.loge("behavix_track", "BehaviorDataProvider", "getNodeByTypeAndName sqLiteDatabase null");
            return null;
        }
        Cursor cursor = database.rawQuery(sqlStr, sqlArgs.toArray(new String[0]));
        // Zero rows give null rather than an empty list, and buildActionJson then omits the type.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }
        ArrayList<ActionNodeBase> nodes = new ArrayList<>();
        while (cursor.moveToNext()) {
            ActionNodeBase node = NodeStoreHelper.readNode(tableName, cursor);
            nodes.add(node);
        }
        cursor.close();
        return nodes;
    }

    /**
     * Groups rows into one object. Rows of types other than pv and leave go into arrays keyed by
     * their actionName, while pv and leave rows go into an array under "list". Each array keeps
     * the query's newest-first order.
     */
    private static JSONObject buildActionJson(List<ActionNodeBase> actionNodes) {
        if (actionNodes == null || actionNodes.size() == 0) {
            return null;
        }
        JSONObject actions = new JSONObject();
        for (ActionNodeBase actionNode : actionNodes) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actionType", actionNode.actionType);
            jsonObject.put("scene", actionNode.scene);
            jsonObject.put("seqId", actionNode.seqId);
            jsonObject.put("bizId", actionNode.bizId);
            jsonObject.put("bizArgs", actionNode.bizArgs);
            jsonObject.put("createTime", actionNode.createTime);
            jsonObject.put("updateTime", actionNode.updateTime);
            jsonObject.put("actionDuration", actionNode.actionDuration);
            jsonObject.put("periodSessionId", actionNode.periodSessionId);
            jsonObject.put("bizArgKVS", actionNode.bizArgKvs);
            // Later puts overwrite earlier keys: the value map can replace the base fields,
            // extraFields can replace both, and the type-specific fields below override all of
            // them.
            HashMap<String, Object> objectMap = actionNode.getValueMap();
            if (objectMap != null) {
                jsonObject.putAll(objectMap);
            }
            if (actionNode.extraFields != null && actionNode.extraFields.size() > 0) {
                jsonObject.putAll(actionNode.extraFields);
            }
            if (TextUtils.equals(actionNode.actionType, "pv")) {
                jsonObject.put("sessionId", actionNode.sessionId);
                jsonObject.put("fromScene", actionNode.fromScene);
                jsonObject.put("toScene", actionNode.toScene);
                jsonObject.put("isFirstEnter", actionNode.isFirstEnter);
            } else {
                jsonObject.put("actionArgs", actionNode.actionArgs);
                jsonObject.put("actionName", actionNode.actionName);
            }
            if (!TextUtils.isEmpty(actionNode.actionName)) {
                // The array for a name is created once and reused for later rows with the same
                // actionName.
                if (actions.getString(actionNode.actionName) == null) {
                    actions.put(actionNode.actionName, new JSONArray());
                }
            }
            // A non-pv, non-leave row with an empty actionName has no array created for it, so it
            // is dropped.
            if (!TextUtils.equals(actionNode.actionType, "pv") && !TextUtils.equals(actionNode.actionType, "leave")) {
                JSONArray array = actions.getJSONArray(actionNode.actionName);
                if (array != null) {
                    array.add(jsonObject);
                }
            } else {
                // pv and leave rows share one "list" array, created on the first such row.
                if (actions.getJSONArray("list") == null) {
                    actions.put("list", new JSONArray());
                }
                actions.getJSONArray("list").add(jsonObject);
            }

        }
        return actions;
    }
}
