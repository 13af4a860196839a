/*
 * Maps one row of the dc_userBehavior_node table to an object and back. save inserts the fields
 * through DataCollector2 and keeps the new row id in seqId, which update then needs in order to
 * rewrite the same row. The static finders build SELECT queries and turn each row into a node via
 * fromCursor. The two report methods upload field values as a tracking event when uploads are
 * switched on. Storage failures are reported to BehaviXMonitor and signalled by -1 or null
 * returns.
 */
package app.media;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.behavix.ParamUtils;
import com.taobao.android.behavix.behavixswitch.BehavixSwitch;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.tmall.android.dai.internal.database.SceneContextProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.contrib.tmall.sqlite.Cursor;

/**
 * A user behavior node stored in the dc_userBehavior_node table.
 */
public class UserActionNode {
    public static transient volatile IpChange $ipChange;

    /**
     * Stays -1 until save succeeds or the node is read from the table; update refuses to run while
     * it is negative.
     */
    public long seqId = -1;

    public String sessionId = "";

    public String bizId = "";

    public String scene = "";

    public long createTime = 0;

    public long updateTime = 0;

    public String userId = "";

    public String actionType = "";

    public String actionName = "";

    public long actionDuration = 0;

    public String fromScene = "";

    public String toScene = "";

    public String actionArgs;

    public String bizArgs;

    /**
     * When non-empty, update writes this map, serialized by ParamUtils.mapToString, in place of
     * the bizArgs string; save and both value maps ignore it.
     */
    public Map<String,String> bizArgMap = new HashMap<String, String>();
    public boolean isFirstEnter = false;
    /**
     * Filled only by save, so getValueMap and reportSave see null until save has run on this
     * instance.
     */
    private HashMap<String,Object> valueMap;
    /**
     * Commits under "userBehavior"/"node" with the createTime text as key. Success means the
     * result's "insertedId" is a Long above 0; it becomes seqId and is also added to valueMap. Any
     * other result, e.g. no insertedId, is reported as a write error and -1 is returned.
     */
    public long save() {
        valueMap = new HashMap<String, Object>();
        valueMap.put("sessionId", ParamUtils.safeString(sessionId));
        valueMap.put("bizId", ParamUtils.safeString(bizId));
        valueMap.put("scene", ParamUtils.safeString(scene));
        valueMap.put("createTime", createTime);
        valueMap.put("updateTime", updateTime);
        valueMap.put("userId", ParamUtils.safeString(userId));
        valueMap.put("actionType", ParamUtils.safeString(actionType));
        valueMap.put("actionName", ParamUtils.safeString(actionName));
        valueMap.put("actionDuration", actionDuration);
        valueMap.put("actionArgs", ParamUtils.safeString(actionArgs));
        valueMap.put("bizArgs", ParamUtils.safeString(bizArgs));
        // The boolean is stored as 1 or 0, and fromCursor reads it back as true only for 1.
        valueMap.put("isFirstEnter", isFirstEnter ? 1 : 0);
        valueMap.put("fromScene", ParamUtils.safeString(fromScene));
        valueMap.put("toScene", ParamUtils.safeString(toScene));
        Map<String, Object> resultMap = DataCollector2.getInstance().commit("userBehavior", "node", "" + createTime, valueMap);
        Object result = resultMap.get("insertedId");
        if (result instanceof Long && ((Long) result) > 0) {
            seqId = (Long)result;
            valueMap.put("seqId", seqId);
            return seqId;
        }
        BehaviXMonitor.reportWriteError(scene, actionType, actionName, resultMap);
        TLog.loge("behavix_track", "UserActionNode", "save fail");
        return -1;
    }

    public HashMap<String,Object> getValueMap() {
        return valueMap;
    }

    /**
     * Rewrites every column of the row whose seqId matches and returns the number of changed rows.
     * It returns -1 when the node was never saved, the database is missing or no row matched.
     */
    public int update() {
        if (seqId < 0) {
            TLog.loge("behavix_track", "UserActionNode", "no save so update fail");
            return -1;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("sessionId", ParamUtils.safeString(sessionId));
        contentValues.put("bizId", ParamUtils.safeString(bizId));
        contentValues.put("scene", ParamUtils.safeString(scene));
        contentValues.put("createTime", createTime);
        contentValues.put("updateTime", updateTime);
        contentValues.put("userId", ParamUtils.safeString(userId));
        contentValues.put("actionType", ParamUtils.safeString(actionType));
        contentValues.put("actionName", ParamUtils.safeString(actionName));
        contentValues.put("actionDuration", actionDuration);
        contentValues.put("actionArgs", ParamUtils.safeString(actionArgs));
        if (bizArgMap != null && bizArgMap.size() > 0) {
            contentValues.put("bizArgs", ParamUtils.safeString(ParamUtils.mapToString(bizArgMap)));
        } else {
            contentValues.put("bizArgs", ParamUtils.safeString(bizArgs));
        }
        contentValues.put("isFirstEnter", isFirstEnter ? 1 : 0);
        contentValues.put("fromScene", ParamUtils.safeString(fromScene));
        contentValues.put("toScene", ParamUtils.safeString(toScene));
        // seqId is a non-negative long here, so the clause is plain digits, e.g. "seqId=42".
        String whereClause = "seqId=" + seqId;
        SceneContextProvider provider = DataCollector2.getInstance().getDatabase();
        if (provider != null) {
            int result = provider.update("dc_userBehavior_node", contentValues, whereClause, null, 0);
            if(result > 0){
                contentValues.put("seqId", seqId);
                return result;
            }
        }
        BehaviXMonitor.reportFailure(scene, actionType, actionName, null, "write_database_error", "update node error");
        TLog.loge("behavix_track", "UserActionNode", "update fail");
        return -1;
    }

    /**
     * Builds the same columns as save plus the current seqId, fresh on each call, so reportUpdate
     * reflects the fields as they are now.
     */
    private HashMap<String,Object> buildValueMap(){
        HashMap<String,Object> valueMap = new HashMap<String,Object>();
        valueMap.put("sessionId", ParamUtils.safeString(sessionId));
        valueMap.put("bizId", ParamUtils.safeString(bizId));
        valueMap.put("scene", ParamUtils.safeString(scene));
        valueMap.put("createTime", createTime);
        valueMap.put("updateTime", updateTime);
        valueMap.put("userId", ParamUtils.safeString(userId));
        valueMap.put("actionType", ParamUtils.safeString(actionType));
        valueMap.put("actionName", ParamUtils.safeString(actionName));
        valueMap.put("actionDuration", actionDuration);
        valueMap.put("actionArgs", ParamUtils.safeString(actionArgs));
        valueMap.put("bizArgs", ParamUtils.safeString(bizArgs));
        valueMap.put("isFirstEnter", isFirstEnter ? 1 : 0);
        valueMap.put("fromScene", ParamUtils.safeString(fromScene));
        valueMap.put("toScene", ParamUtils.safeString(toScene));
        valueMap.put("seqId", seqId);
        return valueMap;
    }

    public void reportUpdate(){
        HashMap<String,Object> valueMap = buildValueMap();
        if(BehavixSwitch.isUploadEnabled() && valueMap != null)
        TBS.Ext.commitEvent("User_Action",19999,"upload_node_update",
               null,null,"user_action_args="+ JSON.toJSONString(valueMap));
    }

    /**
     * Uses the map captured at the last save, so later field changes are not included. Nothing is
     * sent before save or while uploads are disabled.
     */
    public void reportSave(){
        if(BehavixSwitch.isUploadEnabled() && valueMap != null)
            TBS.Ext.commitEvent("User_Action",19999,"upload_node_save",
                    null,null,"user_action_args="+ JSON.toJSONString(valueMap));
    }

    /**
     * queryNodes with a limit of 1 sorts by seqId descending, so this returns the matching row
     * with the highest seqId, or null when none match.
     */
    public static UserActionNode findFirst(Map<String, String> keyValues) {
        ArrayList<UserActionNode> userActionNodes = queryNodes(keyValues, 1);
        if (userActionNodes != null && userActionNodes.size() > 0) {
            return userActionNodes.get(0);
        }
        return null;
    }

    /**
     * The id is passed as a bound parameter and only the first matching row is read; a missing
     * database or no match gives null.
     */
    public static UserActionNode findBySeqId(String seqId) {
        String[] selectionArgs = new String[]{seqId};

        SceneContextProvider sqLiteDatabase = DataCollector2.getInstance().getDatabase();
        if (sqLiteDatabase != null) {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from dc_userBehavior_node where seqId=?", selectionArgs);
            if (cursor.getCount() != 0) {
                cursor.moveToNext();
                UserActionNode node = fromCursor(cursor);
                cursor.close();
                return node;
            } else {
                cursor.close();
                return null;
            }
        } else {
            TLog.loge("behavix_track", "UserActionNode", "getNodeBySeqId sqLiteDatabase null");
            return null;
        }
    }

    /**
     * A negative limit adds no ORDER BY or LIMIT, so rows come back in whatever order the database
     * returns them. No match gives null, not an empty list.
     */
    public static ArrayList<UserActionNode> findAll(Map<String, String> keyValues) {
        return queryNodes(keyValues, -1);
    }

    /**
     * The WHERE part comes from ParamUtils.buildWhereClause; for num 3 the query ends in " order
     * by seqId DESC limit 0,3". It returns null on no rows, no database or any exception, which is
     * logged and reported after the cursor is closed.
     */
    public static ArrayList<UserActionNode> queryNodes(Map<String, String> keyValues, int num) {
        Cursor cursor = null;
        try {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("select * from dc_userBehavior_node ");
            String query = ParamUtils.buildWhereClause(keyValues, true);
            sqlBuilder.append(query);
            if (num > 0) {
                sqlBuilder.append(" order by seqId DESC limit 0,");
                sqlBuilder.append(num);
            }
            String sql = sqlBuilder.toString();
            SceneContextProvider sqLiteDatabase = DataCollector2.getInstance().getDatabase();
            if (sqLiteDatabase != null) {
                cursor = (Cursor)sqLiteDatabase.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    ArrayList<UserActionNode> nodeList = new ArrayList<UserActionNode>();
                    while (cursor.moveToNext()) {
                        UserActionNode node = fromCursor(cursor);
                        nodeList.add(node);
                    }
                    cursor.close();
                    return nodeList;
                } else {
                    cursor.close();
                    return null;
                }
            } else {
                TLog.loge("behavix_track", "UserActionNode", "getLatestNodes sqLiteDatabase null");
                return null;
            }
        } catch (Exception e) {
            TLog.loge("behavix_track", "UserActionNode", "getLatestNodes Exception" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            BehaviXMonitor.reportException("getLatestNodesException", null, null, e);
            return null;
        }
    }

    /**
     * Reads columns by position 0 to 14, so the table order must be seqId, sessionId, bizId,
     * scene, createTime, updateTime, userId, actionType, actionName, actionDuration, actionArgs,
     * bizArgs, isFirstEnter, fromScene, toScene. The cursor must already sit on a row; it is
     * neither moved nor closed here.
     */
    public static UserActionNode fromCursor(Cursor cursor) {
        UserActionNode userActionNode = new UserActionNode();
        userActionNode.seqId = cursor.getLong(0);
        userActionNode.sessionId = cursor.getString(1);
        userActionNode.bizId = cursor.getString(2);
        userActionNode.scene = cursor.getString(3);
        // The times are read as text and parsed, and an empty value leaves 0. A bad value is
        // reported while the rest of the row is still read; e.g. an unparsable updateTime keeps
        // the parsed createTime and leaves updateTime at 0.
        try {
            String createTime = cursor.getString(4);
            String updateTime = cursor.getString(5);
            if (!TextUtils.isEmpty(createTime)) {
                userActionNode.createTime = Long.parseLong(createTime);
            }
            if (!TextUtils.isEmpty(updateTime)) {
                userActionNode.updateTime = Long.parseLong(updateTime);
            }
        } catch (Exception e) {
            BehaviXMonitor.reportException("getUserActionNodeWithCursor", null, null, e);
        }
        userActionNode.userId = cursor.getString(6);
        userActionNode.actionType = cursor.getString(7);
        userActionNode.actionName = cursor.getString(8);
        userActionNode.actionDuration = cursor.getLong(9);
        userActionNode.actionArgs = cursor.getString(10);
        userActionNode.bizArgs = cursor.getString(11);
        userActionNode.isFirstEnter = cursor.getInt(12) == 1;
        userActionNode.fromScene = cursor.getString(13);
        userActionNode.toScene = cursor.getString(14);
        return userActionNode;
    }

    /**
     * Only logs with RuntimeSwitch enabled and a non-null node. A positive duration logs at debug
     * level; zero or negative logs at error level.
     */
    public static void logNodeAction(String action, UserActionNode node, long duration) {
        if (RuntimeSwitch.isEnabled() && node != null) {
            if (duration > 0) {
                TLog.logd("UserActionOutPut", "node action="+action+"----" + JSON.toJSONString(node));
            } else {
                TLog.loge("UserActionOutPut", "node action="+action+"----" + JSON.toJSONString(node));
            }
        }

    }

}
