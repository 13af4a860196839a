/*
 * Batches values per key and sends each key's batch to the DataRequester registered for it.
 * addData and addMapData collect values in pending maps. A one-second debounced timer, or
 * flushAll, moves them into readyData under the lock. dispatch then starts one Flusher per key on
 * a pool. A Flusher calls the requester with a list and then a map, and removes the sent values
 * from readyData when a callback arrives.
 */
package app.core;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import com.taobao.android.statehub.StateHub;

public class DataCache {

    /**
     * Created lazily by the first getInstance call; that thread's Looper also backs handler.
     */
    private static DataCache instance;
    /**
     * One requester per key; register rejects a second requester for the same key with
     * IllegalArgumentException.
     */
    private HashMap<String, DataRequester> handlers = new HashMap<>();
    /**
     * Values from addData waiting per key; these pending maps are read and changed without taking
     * lock.
     */
    private HashMap<String, ArrayList<Object>> pendingLists = new HashMap<>();
    /**
     * Per-key maps from addMapData; a repeated sub-key replaces its earlier value before anything
     * is sent.
     */
    private HashMap<String, HashMap<String, Object>> pendingMaps = new HashMap<>();
    /**
     * Values ready to send per key. It is read and changed only while holding lock, since dispatch
     * and Flushers reach it from other threads.
     */
    private HashMap<String, ArrayList<Object>> readyData = new HashMap<>();
    private final ReentrantLock lock = new ReentrantLock();
    private Set<String> keys = new HashSet<>();
    /**
     * Keys the timed flushes move. Nothing removes a key, so once it is flagged, its later data
     * also moves on the next timer, even data added with independent other than 1.
     */
    private Set<String> flushKeys = new HashSet<>();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * A single thread, so walks of readyData by dispatch never overlap, while Flushers run
     * concurrently on executor.
     */
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor();
    /**
     * Separate tokens let the list timer and the map timer be restarted without cancelling each
     * other.
     */
    private final Object listToken = new Object();
    private final Object mapToken = new Object();

    /**
     * Bound to the Looper of the thread that constructs the cache; both timed flushes run on that
     * thread.
     */
    private Handler handler = new Handler();

    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (StateHub.class) {
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    /**
     * A key must be registered before its Flusher runs; otherwise that Flusher drops the key's
     * ready data.
     */
    public void register(String key, DataRequester requester, boolean isSingle) {
        if (handlers.get(key) != null) {
            throw new IllegalArgumentException(key + "had regist!");
        }
        handlers.put(key, requester);
    }

    /**
     * Appends data to the key's pending list. Only independent == 1 schedules a send; otherwise
     * the data waits for flushAll or for a later timer on a flagged key. Example: addData("a", x,
     * 1) at 0 ms and addData("a", y, 1) at 500 ms cancel the first timer, so one run at 1500 ms
     * moves [x, y].
     */
    public void addData(String key, Object data, int independent) {
        ArrayList<Object> array = pendingLists.get(key);
        if (array == null) {
            array = new ArrayList<>();
        }
        array.add(data);
        pendingLists.put(key, array);
        if (independent == 1) {
            flushKeys.add(key);
            // Debounced: moves the flagged pending lists to readyData one second after the last call
            handler.removeCallbacksAndMessages(listToken);
            handler.postAtTime(new Runnable() {
                public void run() {
                    Iterator<Map.Entry<String, ArrayList<Object>>> iter = pendingLists.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, ArrayList<Object>> entry = iter.next();
                        final String mkey = entry.getKey();
                        if (flushKeys.contains(mkey)) {
                            final ReentrantLock lock = DataCache.this.lock;
                            try {
                                lock.lock();
                                final ArrayList<Object> mArray = readyData.get(mkey);
                                ArrayList<Object> array = mArray == null ? new ArrayList<Object>() : mArray;
                                array.addAll(entry.getValue());
                                readyData.put(mkey, array);
                            } finally {
                                lock.unlock();
                            }
                            iter.remove();
                        }
                    }
                    dispatch();
                }
            }, listToken, SystemClock.uptimeMillis() + 1000);
        }
    }

    /**
     * Stores data under mkey in the key's pending map, and the timed flush adds the whole map to
     * readyData as one ParamHolder. Example: addMapData("p", "id", 7, 1) and addMapData("p", "n",
     * 2, 1) within a second give one ParamHolder {id=7, n=2}.
     */
    public void addMapData(String key, String mkey, Object data, int independent) {
        HashMap<String, Object> map = pendingMaps.get(key);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(mkey, data);
        pendingMaps.put(key, map);
        if (independent == 1) {
            flushKeys.add(key);
            // Debounced: wraps the flagged pending maps into ParamHolders one second after the last call
            handler.removeCallbacksAndMessages(mapToken);
            handler.postAtTime(new Runnable() {
                public void run() {
                    Iterator<Map.Entry<String, HashMap<String, Object>>> iter = pendingMaps.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, HashMap<String, Object>> entry = iter.next();
                        final String mkey = entry.getKey();
                        if (flushKeys.contains(mkey)) {
                            final ReentrantLock lock = DataCache.this.lock;
                            try {
                                lock.lock();
                                final ArrayList<Object> mArray = readyData.get(mkey);
                                ArrayList<Object> array = mArray == null ? new ArrayList<Object>() : mArray;
                                // The live pending map goes into the holder and is then removed
                                // from pendingMaps, so later calls start a fresh map.
                                array.add(new ParamHolder(entry.getValue()));
                                readyData.put(mkey, array);
                            } finally {
                                lock.unlock();
                            }
                            iter.remove();
                        }
                    }
                    dispatch();
                }
            }, mapToken, SystemClock.uptimeMillis() + 1000);
        }
    }

    /**
     * Moves every pending list and map whatever flushKeys holds, then dispatches.
     */
    public void flushAll() {
        mergePending();
        dispatch();
    }


    /**
     * Walks readyData under the lock on one shared thread and starts one Flusher per key that is
     * non-blank and has a non-empty list. Entries stay in readyData until a Flusher or its
     * callback removes them, so another dispatch before that hands the same list out again.
     */
    public void dispatch() {
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                final ReentrantLock lock = DataCache.this.lock;
                try {
                    lock.lock();
                    Set<Map.Entry<String, ArrayList<Object>>> entrys = readyData.entrySet();
                    for (Map.Entry<String, ArrayList<Object>> entry : entrys) {
                        if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                            continue;
                        }
                        executor.execute(new Flusher(entry.getKey(), entry.getValue()));
                    }
                } finally {
                    lock.unlock();
                }
            }
        });

    }

    /**
     * Unlike the timed map flush, this adds pending map values to readyData one by one instead of
     * in a ParamHolder. A Flusher therefore sends them in its list request, and its map request
     * gets none of them.
     */
    private void mergePending() {
        Set<Map.Entry<String, ArrayList<Object>>> entrys = pendingLists.entrySet();
        Iterator<Map.Entry<String, ArrayList<Object>>> iter = entrys.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ArrayList<Object>> entry = iter.next();
            String mkey = entry.getKey();
            ArrayList<Object> marray = entry.getValue();
            final ReentrantLock lock = this.lock;
            try {
                lock.lock();
                ArrayList<Object> array = readyData.get(mkey);
                if (array == null) {
                    array = new ArrayList<>();
                }
                array.addAll(marray);
                readyData.put(mkey, array);
            } finally {
                lock.unlock();
            }
            iter.remove();
        }
        Set<Map.Entry<String, HashMap<String, Object>>> entrys2 = pendingMaps.entrySet();
        Iterator<Map.Entry<String, HashMap<String, Object>>> iter2 = entrys2.iterator();
        while (iter2.hasNext()) {
            Map.Entry<String, HashMap<String, Object>> entry = iter2.next();
            String mkey = entry.getKey();
            final ReentrantLock lock = this.lock;
            try {
                lock.lock();
                ArrayList<Object> array = readyData.get(mkey);
                if (array == null) {
                    array = new ArrayList<>();
                }
                try {
                    array.addAll(entry.getValue().values());
                    readyData.put(mkey, array);
                    // The entry leaves pendingMaps only if the copy succeeded; after an exception
                    // it stays pending for a later flush.
                    iter2.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    private ArrayList<Object> valuesToList(HashMap<String, Object> params) {
        ArrayList<Object> result = new ArrayList<>();
        for (String key : params.keySet()) {
            result.add(params.get(key));
        }
        return result;
    }

    /**
     * Sends one key's ready batch to the registered requester and clears the sent values from
     * readyData when a callback arrives.
     */
    public class Flusher implements Runnable {

        private String key;
        private ArrayList<Object> values;

        public Flusher(String key, ArrayList<Object> values) {
            this.key = key;
            // A copy, taken under the lock, so values added later are not removed with this batch.
            this.values = new ArrayList<>(values);
        }

        @Override
        public void run() {
            // With no requester for the key, the whole ready list is dropped, including values
            // added after this batch was copied.
            DataRequester handler = handlers.get(key);
            if (handler == null) {
                final ReentrantLock lock = DataCache.this.lock;
                try {
                    lock.lock();
                    readyData.remove(key);
                } finally {
                    lock.unlock();
                }
                return;
            }
            ArrayList<ParamHolder> paramHolders = new ArrayList<>();
            ArrayList<Object> arrayDatas = new ArrayList<>();
            // Example: batch [a, ParamHolder{k1=b, k2=c}] gives list [a, b, c], with b and c in
            // map order, and map {k1=b, k2=c}. Holder values are sent in both requests.
            for (Object arg : values) {
                if (arg instanceof ParamHolder) {
                    ParamHolder holder = (ParamHolder) arg;
                    paramHolders.add(holder);
                    arrayDatas.addAll(valuesToList(holder.getParams()));
                } else {
                    arrayDatas.add(arg);
                }
            }
            HashMap<String, Object> paramDatas = new HashMap<>();
            // Holders merge in batch order, so on a shared name the later holder's value wins.
            for (ParamHolder holder : paramHolders) {
                paramDatas.putAll(holder.getParams());
            }
            // The requester is called twice, first with the list and then with the map. Either
            // callback removes the sent values from the key's ready data.
            handler.request(arrayDatas, new DataRequester.Callback2() {
                @Override
                public void onResult(JSONObject result) {
                    removeSent();
                }
            });
            // Only the second request is wrapped; if the first request throws, run ends and the
            // map request is never made.
            try {
                handler.request(paramDatas, new DataRequester.Callback2() {
                    @Override
                    public void onResult(JSONObject result) {
                        removeSent();
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes this batch's values, by identity, once; later values stay ready.
         */
        private void removeSent() {
            final ReentrantLock lock = DataCache.this.lock;
            try {
                lock.lock();
                ArrayList<Object> array = readyData.get(key);
                for (Object value : values) {
                    // The null check covers a key already dropped by another Flusher. A value
                    // present twice in the batch removes two matching entries, one per pass.
                    for (int i = 0; array != null && i < array.size(); i++) {
                        if (array.get(i) == value) {
                            array.remove(i);
                            break;
                        }
                    }
                }
                // Clearing makes the second callback remove nothing more; it then only drops the
                // key if its list is already empty.
                values.clear();
                if (array != null && array.isEmpty()) {
                    readyData.remove(key);
                }
            } finally {
                lock.unlock();
            }
        }
    }
}
