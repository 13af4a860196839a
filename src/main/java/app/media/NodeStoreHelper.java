/*
 * Reads user-action nodes back from on-device SQLite tables and keeps two small in-memory maps of
 * recent nodes and sessions. A query builds SQL against a table chosen by action name, runs it on
 * the database from DataCollector2, and turns each cursor row into a node. createNodeForTable
 * picks the class, readNode fills the columns shared by every table, and readTypeFields adds the
 * later columns for expose and scroll nodes. IPV rows take their own path through queryIpvNodes
 * and readIpvNode, which copy each column as a string into a map. Every query returns null rather
 * than an empty list when the database is missing or no row matches, and the report and log
 * methods send a node's JSON to tracking or logs behind switches.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.behavix.behavixswitch.BehavixSwitch;
import com.taobao.android.behavix.ParamUtils;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.tmall.android.dai.internal.database.Database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.contrib.tmall.sqlite.Cursor;

public class NodeStoreHelper {
    public static final String TAG = "NodeStoreHelper";
    /**
     * Both maps are static, so one copy per process is shared by every caller; entries are keyed
     * by the biz name joined to an id.
     */
    private static Map<String, ActionNodeBase> nodeCache = new HashMap<>();
    private static Map<String, UserActionNode> sessionCache = new HashMap<>();

    /**
     * The key is bizName followed directly by seqId with no separator, so "ab" with "c" and "a"
     * with "bc" land on the same entry; Java turns a null part into "null", so the empty check
     * rejects only two empty strings. A null node is ignored.
     */
    public static void putNode(String bizName, String seqId, ActionNodeBase node) {
        String key = bizName + seqId;
        if (!TextUtils.isEmpty(key) && node != null) {
            trimCache(nodeCache, 50);
            nodeCache.put(key, node);
        }
    }

    /**
     * Same keying and null rules as putNode, applied to the session map.
     */
    public static void putSession(String bizName, String sessionId, UserActionNode session) {
        String key = bizName + sessionId;
        if (!TextUtils.isEmpty(key) && session != null) {
            trimCache(sessionCache, 50);
            sessionCache.put(key, session);
        }
    }

    /**
     * Evicts everything rather than the oldest entry: the check runs before each put, so with
     * limit 50 a map grows to 51 entries and the next put clears it, leaving one. A null map is
     * ignored.
     */
    private static void trimCache(Map m, int limit) {
        if (m != null && m.size() > limit) {
            m.clear();
        }
    }

    /**
     * Columns 18 through 27 become bizArg1 to bizArg10 in order, each kept as the cursor's string
     * value.
     */
    private static HashMap<String, Object> readBizArgs(Cursor cursor) {
        HashMap<String, Object> bizArgs = new HashMap<>();
        bizArgs.put("bizArg1", cursor.getString(18));
        bizArgs.put("bizArg2", cursor.getString(19));
        bizArgs.put("bizArg3", cursor.getString(20));
        bizArgs.put("bizArg4", cursor.getString(21));
        bizArgs.put("bizArg5", cursor.getString(22));
        bizArgs.put("bizArg6", cursor.getString(23));
        bizArgs.put("bizArg7", cursor.getString(24));
        bizArgs.put("bizArg8", cursor.getString(25));
        bizArgs.put("bizArg9", cursor.getString(26));
        bizArgs.put("bizArg10", cursor.getString(27));

        return bizArgs;
    }

    /**
     * Only expose and scroll nodes carry columns from 29 up, and their layouts differ: expose
     * keeps 29 as text and parses 30 as a long, while scroll parses 29 as a long and reads 30 and
     * 31 as floats. Any other node is returned unchanged.
     */
    private static ActionNodeBase readTypeFields(Cursor cursor, ActionNodeBase node) {
        if (node instanceof ExposeNode) {
            ExposeNode exposeNode = (ExposeNode) node;
            exposeNode.column29 = cursor.getString(29);
            String duration = cursor.getString(30);
            // An empty or null duration leaves the field at its default; a non-numeric one throws
            // NumberFormatException out of this method, since nothing here catches it.
            if (!TextUtils.isEmpty(duration)) {
                exposeNode.column30 = Long.parseLong(duration);
            }
            exposeNode.column31 = cursor.getFloat(31);
            exposeNode.column32 = cursor.getInt(32);
            exposeNode.column33 = cursor.getString(33);
            exposeNode.column34 = cursor.getString(34);
            exposeNode.column35 = cursor.getString(35);
        }else if (node instanceof ScrollNode) {
            ScrollNode scrollNode = (ScrollNode) node;
            String duration = cursor.getString(29);
            if (!TextUtils.isEmpty(duration)) {
                scrollNode.column29 = Long.parseLong(duration);
            }
            scrollNode.column30 = cursor.getFloat(30);
            scrollNode.column31 = cursor.getFloat(31);
            scrollNode.column32 = cursor.getString(32);
            scrollNode.column33 = cursor.getString(33);
            scrollNode.column34 = cursor.getString(34);
        }

        return node;
    }

    /**
     * Returns null, not an empty list, when the database is unavailable, no row matches or any
     * exception is thrown; the exception path also closes the cursor and reports through
     * BehaviXMonitor. Each row goes through readNode, so a table with no node class yields a list
     * of nulls.
     */
    public static ArrayList<ActionNodeBase> queryNodesLimited(String tableName, Map<String, String> queryArgs, int limit) {
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();

            sql.append("select * from ");
            sql.append(tableName);
            sql.append(" ");
            sql.append(ParamUtils.toWhereClause(queryArgs, true));

            // With limit 3 the query ends in "order by seqId DESC limit 0,3", giving the three
            // highest seqIds; a limit of zero or below leaves the result unordered and unbounded.
            if (limit > 0) {
                sql.append(" order by seqId DESC");
                sql.append(" limit 0,");
                sql.append(limit);
            }

            String query = sql.toString();

            Database sqLiteDatabase = DataCollector2.getInstance().getDatabase();
            if (sqLiteDatabase == null) {
                TLog.loge("behavix_track", "NodeStoreHelper", "getLatestNodes sqLiteDatabase null");
                return null;
            }
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            ArrayList<ActionNodeBase> nodes = new ArrayList<>();
            while (cursor.moveToNext()) {
                nodes.add(readNode(tableName, cursor));
            }
            cursor.close();
            return nodes;
        } catch (Exception e) {
            TLog.loge("behavix_track", "NodeStoreHelper", "getLatestNodes Exception" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            BehaviXMonitor.reportException("getLatestNodesException", null, null, e);
        }
        return null;
    }

    /**
     * A limit of -1 skips the ordering and limit clauses, so every matching row is returned.
     */
    public static ArrayList<ActionNodeBase> queryNodes(String tableName, Map<String, String> queryArgs) {
        return queryNodesLimited(tableName, queryArgs, -1);
    }

    /**
     * Asks for one row ordered by seqId descending, so the result is the matching row with the
     * highest seqId, or null.
     */
    public static ActionNodeBase queryLatestNode(String tableName, Map<String, String> queryArgs) {
        ArrayList<ActionNodeBase> nodes = queryNodesLimited(tableName, queryArgs, 1);
        if (nodes != null && nodes.size() > 0) {
            return nodes.get(0);
        }
        return null;
    }

    /**
     * The seqId is bound as a query argument rather than placed in the SQL text; only the first
     * matching row is read, and no row or no database gives null.
     */
    public static ActionNodeBase getNodeBySeqId(String tableName, String seqId) {
        String query = "select * from " + tableName + " where seqId=?";
        String[] selectArgs = {seqId};
        Database sqLiteDatabase = DataCollector2.getInstance().getDatabase();
        if (sqLiteDatabase == null) {
            TLog.loge("behavix_track", "NodeStoreHelper", "getNodeBySeqId sqLiteDatabase null");
            return null;
        }
        Cursor cursor = sqLiteDatabase.rawQuery(query, selectArgs);
        if (cursor.getCount() != 0) {
            cursor.moveToNext();
            ActionNodeBase node = readNode(tableName, cursor);
            cursor.close();
            return node;
        }
        cursor.close();
        return null;
    }

    /**
     * Fills the columns every node table shares: 0 as the seqId, 1 to 17 as single values, 18 to
     * 27 through readBizArgs and 28 as text, then hands off to readTypeFields for anything beyond.
     * Returns null before touching the cursor when the table has no node class.
     */
    public static ActionNodeBase readNode(String tableName, Cursor cursor) {
        ActionNodeBase node = createNodeForTable(tableName);
        if (node == null) {
            return null;
        }

        node.seqId = cursor.getLong(0);
        node.column1 = cursor.getString(1);
        node.column2 = cursor.getString(2);
        node.column3 = cursor.getString(3);
        // Columns 4 and 5 share one try, so if column 4 is not a number, column 5 is skipped too
        // and both stay unset.
        try {
            String parentId = cursor.getString(4), nodeId = cursor.getString(5);

            if (!TextUtils.isEmpty(parentId)) {
                node.column4 = Long.parseLong(parentId);
            }
            if (!TextUtils.isEmpty(nodeId)) {
                node.column5 = Long.parseLong(nodeId);
            }
        } catch (Exception e) {
            // values that are not numbers are left unset
        }
        node.column6 = cursor.getString(6);
        node.column7 = cursor.getString(7);
        node.column8 = cursor.getString(8);
        node.column9 = cursor.getLong(9);
        node.column10 = cursor.getString(10);
        node.column11 = cursor.getString(11);
        // Only a stored 1 counts as true; any other value gives false.
        node.column12 = cursor.getInt(12) == 1;
        node.column13 = cursor.getString(13);
        node.column14 = cursor.getString(14);
        node.column15 = cursor.getString(15);
        node.column16 = cursor.getString(16);
        node.column17 = cursor.getString(17);

        node.bizArgs = readBizArgs(cursor);

        node.column28 = cursor.getString(28);

        node = readTypeFields(cursor, node);

        return node;
    }

    /**
     * Copies columns 0 to 35 into the data map as strings under fixed names, then sets createTime
     * from column 1 parsed as a long and fromScene from column 8, so those two values appear both
     * in the map and as fields.
     */
    public static IpvNode readIpvNode(Cursor cursor) {
        IpvNode ipvNode = new IpvNode();
        ipvNode.type = "ipv";

        ipvNode.data = new HashMap<>();
        ipvNode.data.put("seqId", cursor.getString(0));
        ipvNode.data.put("createTime", cursor.getString(1));
        ipvNode.data.put("itemId", cursor.getString(2));
        ipvNode.data.put("firstTapNodeId", cursor.getString(3));

        ipvNode.data.put("periodSessionId", cursor.getString(4));
        ipvNode.data.put("sessionId", cursor.getString(5));

        ipvNode.data.put("scene", cursor.getString(6));
        ipvNode.data.put("childBizName", cursor.getString(7));
        ipvNode.data.put("fromScene", cursor.getString(8));
        ipvNode.data.put("spm", cursor.getString(9));
        ipvNode.data.put("scm", cursor.getString(10));
        ipvNode.data.put("detailPic", cursor.getString(11));
        ipvNode.data.put("detailCart", cursor.getString(12));
        ipvNode.data.put("detailBuy", cursor.getString(13));
        ipvNode.data.put("detailFav", cursor.getString(14));
        ipvNode.data.put("detailComment", cursor.getString(15));
        ipvNode.data.put("detailWDJ", cursor.getString(16));
        ipvNode.data.put("detailSKU", cursor.getString(17));
        ipvNode.data.put("detailShop", cursor.getString(18));
        ipvNode.data.put("detailShare", cursor.getString(19));
        ipvNode.data.put("detailCoupon", cursor.getString(20));
        ipvNode.data.put("detailWangwang", cursor.getString(21));
        ipvNode.data.put("detailProductDuration", cursor.getString(22));
        ipvNode.data.put("detailRecommendDuration", cursor.getString(23));
        ipvNode.data.put("stayDuration", cursor.getString(24));

        ipvNode.data.put("brandId", cursor.getString(25));
        ipvNode.data.put("sellerId", cursor.getString(26));
        ipvNode.data.put("categoryId", cursor.getString(27));
        ipvNode.data.put("rootCategoryId", cursor.getString(28));
        ipvNode.data.put("BCType", cursor.getString(29));

        ipvNode.data.put("shopRecomendItems", cursor.getString(30));
        ipvNode.data.put("recomendItems", cursor.getString(31));

        ipvNode.data.put("extFeatures", cursor.getString(32));
        ipvNode.data.put("bizArgs", cursor.getString(33));

        ipvNode.data.put("reserve1", cursor.getString(34));
        ipvNode.data.put("reserve2", cursor.getString(35));

        try {
            String createTime = cursor.getString(1);
            if (!TextUtils.isEmpty(createTime)) {
                ipvNode.createTime = Long.parseLong(createTime);
            }

        } catch (Exception e) {
            // a createTime that is not a number is left unset
        }

        ipvNode.fromScene = cursor.getString(8);

        return ipvNode;
    }

    /**
     * Sends a User_Action event with id 19999 whose argument is "user_action_args=" followed by
     * the JSON of the node's userActionArgs; nothing is sent while the switch is off or the args
     * are null. The node must not be null, since its field is read first.
     */
    public static void reportNodeUpdate(ActionNodeBase node) {
        if (BehavixSwitch.isEnabled() && node.userActionArgs != null) {
            TBS.Ext.commitEvent("User_Action", 19999, "upload_node_update_new", null, null, "user_action_args=" + JSON.toJSONString(node.userActionArgs));
        }
    }

    /**
     * Same as reportNodeUpdate but under the event name upload_node_save_new.
     */
    public static void reportNodeSave(ActionNodeBase node) {
        if (BehavixSwitch.isEnabled() && node.userActionArgs != null) {
            TBS.Ext.commitEvent("User_Action", 19999, "upload_node_save_new", null, null, "user_action_args=" + JSON.toJSONString(node.userActionArgs));
        }
    }

    /**
     * Logs the whole node as JSON only while RuntimeSwitch is enabled; a rowId above zero goes to
     * debug level and zero or below to error level, so non-positive row ids stand out.
     */
    public static void logNodeAction(String tag, ActionNodeBase node, long rowId) {
        if (RuntimeSwitch.isEnabled()) {
            if (node == null) {
                return;
            }

            if (rowId > 0) {
                TLog.logd("UserActionOutPutNew", "node action="+ tag + "----" + JSON.toJSONString(node));
            }else {
                TLog.loge("UserActionOutPutNew", "node action="+ tag + "----" + JSON.toJSONString(node));
            }
        }
    }

    /**
     * Maps each of the five node tables to its node class; any other name, the IPV table included,
     * gives null, which readNode passes on.
     */
    public static ActionNodeBase createNodeForTable(String tableName) {
        if (TextUtils.equals(tableName, EXPOSE_TABLE_NAME)) {
            return new ExposeNode();
        } else if (TextUtils.equals(tableName, SCROLL_TABLE_NAME)) {
            return new ScrollNode();
        } else if (TextUtils.equals(tableName, TAP_TABLE_NAME)) {
            return new TapNode();
        } else if (TextUtils.equals(tableName, PV_TABLE_NAME)) {
            return new PvNode();
        } else if (TextUtils.equals(tableName, REQUEST_TABLE_NAME)) {
            return new RequestNode();
        }

        return null;
    }

    /**
     * Both pv and leave actions share the pv table; an unknown action yields an empty string
     * rather than null.
     */
    public static String getTableForAction(String action) {
        if (TextUtils.equals(action, "expose")) {
            return EXPOSE_TABLE_NAME;
        } else if (TextUtils.equals(action, "scroll")) {
            return SCROLL_TABLE_NAME;
        } else if (TextUtils.equals(action, "tap")) {
            return TAP_TABLE_NAME;
        } else if (TextUtils.equals(action, "pv") || TextUtils.equals(action, "leave")) {
            return PV_TABLE_NAME;
        } else if (TextUtils.equals(action, "request")) {
            return REQUEST_TABLE_NAME;
        }

        return "";
    }

    /**
     * These names serve both as SQL table names and as the keys createNodeForTable matches on.
     */
    public static final String EXPOSE_TABLE_NAME = "dc_userBehavior_expose_node";

    public static final String SCROLL_TABLE_NAME = "dc_userBehavior_scroll_node";

    public static final String TAP_TABLE_NAME = "dc_userBehavior_tap_node";

    public static final String PV_TABLE_NAME = "dc_userBehavior_pv_node";

    public static final String REQUEST_TABLE_NAME = "dc_userBehavior_request_node";

    public static final String IPV_TABLE_NAME = "dc_userBehavior_ipv";

    /**
     * Only the biz name ipv is recognized; anything else returns an empty string.
     */
    public static String getIpvTableName(String ipvBizName) {
        if (TextUtils.equals(ipvBizName, "ipv")) {
            return IPV_TABLE_NAME;
        }

        return "";
    }

    /**
     * Both time bounds are inclusive and written into the SQL as numbers, while fromScene is bound
     * as a parameter and added only when non-empty. For example startTime 1000, endTime 2000,
     * fromScene "home" and size 5 give "select * from dc_userBehavior_ipv where createTime>=1000
     * and createTime<=2000 and fromScene=? order by seqId DESC limit 0,5", the five newest rows by
     * seqId. No database or no rows returns null.
     */
    public static List<IpvNode> queryIpvNodes(String bizName, String fromScene, long startTime, long endTime, int size) {
        String nodeTable = getIpvTableName(bizName);
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ");
        sql.append(nodeTable);
        sql.append(" where ");
        sql.append("createTime");
        sql.append(">=");
        sql.append(startTime);
        sql.append(" and ");
        sql.append("createTime");
        sql.append("<=");
        sql.append(endTime);
        String[] selectArgs = null;
        if (!TextUtils.isEmpty(fromScene)) {
            sql.append(" and ").append("fromScene").append("=");
            sql.append("?");
            selectArgs = new String[]{fromScene};
        }
        sql.append(" order by seqId DESC");
        sql.append(" limit 0,");
        sql.append(size);

        String query = sql.toString();

        Database sqLiteDatabase = DataCollector2.getInstance().getDatabase();
        if (sqLiteDatabase == null) {
            TLog.loge("behavix_track", "NodeStoreHelper", "getIPVFromDB sqLiteDatabase null");
            return null;
        }
        Cursor cursor = sqLiteDatabase.rawQuery(query, selectArgs);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }

        List<IpvNode> nodes = new ArrayList<>();
        while (cursor.moveToNext()) {
            IpvNode node = readIpvNode(cursor);
            nodes.add(node);
        }
        cursor.close();
        return nodes;
    }
}
