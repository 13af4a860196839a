/*
 * Routes collected events to storage operations chosen by type and subtype, then notifies
 * registered listeners. commit and update build a DataEvent, pick an Operation class from classMap
 * (falling back to DbOperation, which writes the raw dc_raw table), run it, and turn its numeric
 * result into a map with success, err_code and error. init must be called with a Context before
 * storage is used, because DbOperation.getDatabase reads it back through
 * getInstance().getContext().
 */
package app.media;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.tmall.android.dai.internal.database.Database;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCollector2 {

    /**
     * Copy-on-write, so the loops in commit and update walk a snapshot while addListener runs on
     * another thread.
     */
    private CopyOnWriteArrayList<CommitListener> listeners;
    // type -> subtype -> operation class handling that event
    private HashMap<String, HashMap<String, Class>> classMap = new HashMap<String, HashMap<String, Class>>();
    /**
     * Static and shared by every instance; set only by init, and null until then.
     */
    private static Context context;
    public static String TAG = "DataCollector";
    private static DataCollector2 instance = null;

    private static boolean initialized = false;

    public static void init(Context context) {
        // The first init wins: later calls, even with a different Context, are ignored.
        if (initialized) {
            return;
        }
        DataCollector2.context = context;
        initialized = true;
    }

    public Context getContext() {
        return context;
    }

    public Database getDatabase() {
        return DbOperation.getDatabase();
    }

    /**
     * Lazy and synchronized, so concurrent first calls create one instance; the constructor is
     * public, but any extra instance still shares the static context.
     */
    public synchronized static DataCollector2 getInstance() {
        if (instance == null) {
            instance = new DataCollector2();
        }
        return instance;
    }

    /**
     * Builds the routing table; unmapped pairs use DbOperation, e.g. ("acce_sensor", "acce") runs
     * SensorOperation while ("userBehavior", "click") lands in dc_raw.
     */
    public DataCollector2() {
        listeners = new CopyOnWriteArrayList<>();
        HashMap<String, Class> userBehaviorMap = new HashMap<>();
        userBehaviorMap.put("node", NodeOperation.class);
        userBehaviorMap.put("edge", EdgeOperation.class);
        userBehaviorMap.put("pv_node", GenericDbOperation.class);
        userBehaviorMap.put("expose_node", GenericDbOperation.class);
        userBehaviorMap.put("tap_node", GenericDbOperation.class);
        userBehaviorMap.put("scroll_node", GenericDbOperation.class);
        userBehaviorMap.put("request_node", GenericDbOperation.class);
        userBehaviorMap.put("new_edge", GenericDbOperation.class);

        classMap.put("userBehavior", userBehaviorMap);

        HashMap<String, Class> locationMap = new HashMap<>();
        locationMap.put("location", LocationOperation.class);
        classMap.put("location", locationMap);

        HashMap<String, Class> acceMap = new HashMap<>();
        acceMap.put("acce", SensorOperation.class);
        classMap.put("acce_sensor", acceMap);

        HashMap<String, Class> gyroMap = new HashMap<>();
        gyroMap.put("gyro", SensorOperation.class);
        classMap.put("gyro_sensor", gyroMap);
    }

    /**
     * A null listener is rejected with err_code 1002; adding the same listener twice makes it run
     * twice per commit.
     */
    public HashMap<String, Object> addListener(CommitListener listener) {
        HashMap<String, Object> result = new HashMap<>();
        if (listener == null) {
            result.put("success", false);
            result.put("error", "listener is null");
            result.put("err_code", 1002);
            return result;
        }
        listeners.add(listener);
        result.put("success", true);
        return result;
    }

    public HashMap<String, Object> commit(
            String type,
            String subtype,
            String collectTime,
            Map<String, Object> data) {

        // Stays false; it only fills the result maps returned from the exception paths.
        Boolean success = false;
        DataEvent event = new DataEvent();
        event.type = type;
        event.subtype = subtype;
        event.collectTime = collectTime;
        event.data = data;
        event.operation = "commit";

        Operation operation = new DbOperation();
        if (classMap.get(type) != null && classMap.get(type).get(subtype) != null) {
            Class<Operation> clazz = classMap.get(type).get(subtype);
            try {
                // A fresh instance per call, so operations keep no state between commits; a class
                // that can't be instantiated yields err_code 1010.
                operation = clazz.newInstance();
            } catch(Exception e) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("success", success);
                result.put("error", e.getMessage());
                result.put("err_code", 1010);
                return result;
            }
        }
        // Must be set before execute, since every subclass reads the event from this field.
        operation.event = event;
        long ret = -1;
        try {
            ret = operation.execute();
        } catch(Exception e) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("success", success);
            result.put("error", e.getMessage());
            result.put("err_code", 1011);
            AppMonitor.Counter.commit(TAG, "commit fail exception", type + "." + subtype, 1d);
            return result;
        }
        // Non-positive results are counted under type.subtype.ret, e.g. "userBehavior.node.-3".
        if (ret <= 0) {
            AppMonitor.Counter.commit(TAG, "commit fail", type + "." + subtype + "." + String.valueOf(ret), 1d);
        }
        // Listeners run after any execute that returns, failed ones included, but not after one
        // that throws.
        for (CommitListener listener : listeners) {
            if (listener != null) {
                listener.onCommit(event);
            }
        }

        HashMap<String, Object> result = new HashMap<>();
        // Results below -1 collapse to -1 here while err_code keeps the detail: ret -3 gives
        // insertedId -1, success false, err_code 1013, "db is null"; ret 0 from SensorOperation
        // gives insertedId 0 and err_code 1000.
        result.put("insertedId", ret >= -1L ? ret : -1L);
        result.put("success", ret > 0);
        if (ret <= 0) {
            int code = toErrorCode(ret);
            String errorMessage = toErrorMessage(code);
            result.put("err_code", code);
            result.put("error", errorMessage);
        }
        return result;
    }

    public HashMap<String, Object> update(
            String type,
            String subtype,
            String collectTime,
            String whereClause,
            String[] whereArgs,
            Map<String, Object> data) {

        Boolean success = false;
        DataEvent event = new DataEvent();
        event.type = type;
        event.subtype = subtype;
        event.collectTime = collectTime;
        event.data = data;
        event.operation = "update";

        Operation operation = new DbOperation();
        if (classMap.get(type) != null && classMap.get(type).get(subtype) != null) {
            Class<Operation> clazz = classMap.get(type).get(subtype);
            try {
                operation = clazz.newInstance();
            } catch(Exception e) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("success", success);
                result.put("error", e.getMessage());
                result.put("err_code", 1020);
                return result;
            }
        }
        operation.event = event;
        int ret = -1;
        try {
            // Classes mapped outside DbOperation, such as SensorOperation, fail this cast and are
            // reported as err_code 1021; GenericDbOperation subclasses run their own update, whose
            // early exits all return -1.
            ret = ((DbOperation)operation).update(whereClause, whereArgs);
        } catch(Exception e) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("success", success);
            result.put("error", e.getMessage());
            result.put("err_code", 1021);
            AppMonitor.Counter.commit(TAG, "update fail exception", type + "." + subtype, 1d);
            return result;
        }
        if (ret <= 0) {
            AppMonitor.Counter.commit(TAG, "update fail", type + "." + subtype + "." + String.valueOf(ret), 1d);
        }
        for (CommitListener listener : listeners) {
            if (listener != null) {
                listener.onCommit(event);
            }
        }

        HashMap<String, Object> result = new HashMap<>();
        // Same collapsing as insertedId in commit: any ret below -1 is reported as -1 affected
        // rows.
        result.put("affectedRows", ret < -1 ? -1L : (long)ret);
        result.put("success", ret > 0);
        if (ret <= 0) {
            int code = toErrorCode((long)ret);
            String errorMessage = toErrorMessage(code);
            result.put("err_code", code);
            result.put("error", errorMessage);
        }
        return result;
    }

    /**
     * Maps the negative results of the operations: -1 to 1017, -2 (no event) to 1012, -3 (no
     * database) to 1013, -4 (no where clause) to 1014, -5 (no args) to 1015; anything else,
     * including 0, to 1000.
     */
    private int toErrorCode(long ret) {
        int code;
        switch((int)ret) {
            case -1:
                code = 1017;
                break;
            case -2:
                code = 1012;
                break;
            case -3:
                code = 1013;
                break;
            case -4:
                code = 1014;
                break;
            case -5:
                code = 1015;
                break;
            default:
                code = 1000;
        }
        return code;
    }

    /**
     * Only the codes toErrorCode produces get a specific message; 1000 falls to the default.
     */
    private String toErrorMessage(int code) {
        String message;
        switch(code) {
            case 1017:
                message = "db operator exception";
                break;
            case 1012:
                message = "data is null";
                break;
            case 1013:
                message = "db is null";
                break;
            case 1014:
                message = "whereclause is null";
                break;
            case 1015:
                message = "args is null";
                break;
            default:
                message = "unknow error";
        }
        return message;
    }
}
