/*
 * Collects events and named parameters per event name and moves them from pending maps into a
 * ready map. From there, each name's ready list goes to the JsonRequestHandler registered for that
 * name on a thread pool. addEvent and addParam hold items as pending. With a delay of 1, they post
 * a move one second later on the handler thread, while flush moves everything at once.
 * dispatchReady scans the ready map under the shared lock and starts one BatchSender per non-empty
 * list. Sent items leave the ready map only through the handler's result callback, and a name
 * without a handler has its whole ready list dropped.
 */
package app.media;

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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 事件中心
 */

public class EventBuffer {

    /**
     * Single buffer, created lazily by getInstance.
     */
    private static EventBuffer instance;
    /**
     * One request handler per event name; BatchSender looks the handler up here at send time.
     */
    private ConcurrentHashMap<String, JsonRequestHandler> handlers = new ConcurrentHashMap<>();
    /**
     * Events per name that wait to be moved to the ready map; nothing is sent straight from here.
     */
    private ConcurrentHashMap<String, ArrayList<Object>> pendingEvents = new ConcurrentHashMap<>();
    /**
     * Parameters per event name, merged by parameter name until a move takes the whole map.
     */
    private ConcurrentHashMap<String, HashMap<String, Object>> pendingParams = new ConcurrentHashMap<>();
    /**
     * Items per name that dispatchReady sends; each read or change of this map and its lists
     * happens while holding lock.
     */
    private ConcurrentHashMap<String, ArrayList<Object>> readyEvents = new ConcurrentHashMap<>();
    /**
     * Shared by the handler-thread moves, moveToReady, the dispatch scan and every BatchSender and
     * its callback.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private Set<String> pendingKeys = new HashSet<>();
    /**
     * Names whose pending items the delayed moves carry over; a name only ever added with another
     * delay waits for flush.
     */
    private Set<String> dirtyKeys = new HashSet<>();
    /**
     * Runs each BatchSender; a cached pool lets several names send at the same time.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Single thread, so dispatch scans run one after another in call order.
     */
    private final ExecutorService dispatchExecutor = Executors.newSingleThreadExecutor();
    /**
     * Separate tokens let removeCallbacksAndMessages cancel only the pending event move or only
     * the pending parameter move, leaving the other scheduled.
     */
    private final Object eventMoveToken = new Object();
    private final Object paramMoveToken = new Object();
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the delayed moves run on
     * the thread that first called getInstance, and that thread needs a Looper.
     */
    private Handler handler = new Handler();

    /**
     * Double-checked lazy creation; the synchronized block locks StateHub.class.
     */
    public static EventBuffer getInstance(){
        if (instance == null) {
            synchronized (StateHub.class) {
                if (instance == null) {
                    instance = new EventBuffer();
                }
            }
        }
        return instance;
    }

    /**
     * Each name takes one handler: a second registration for the same name throws
     * IllegalArgumentException and the first handler stays.
     */
    public void registerHandler(String eventName, JsonRequestHandler handler, boolean overwrite) {
        if (handlers.get(eventName) != null) {
            throw new IllegalArgumentException(eventName + "had regist!");
        }
        handlers.put(eventName, handler);
    }

    /**
     * Appends the event to the name's pending list; any delaySeconds other than 1 leaves it
     * pending until flush or until a later delayed move picks the name up.
     */
    public void addEvent(final String eventName, Object event, int delaySeconds) {
        ArrayList<Object> eventList = pendingEvents.get(eventName);
        if (eventList == null) {
            eventList = new ArrayList<>();
        }
        eventList.add(event);
        // The put stores a newly created list; for an existing list it writes back the same
        // object.
        pendingEvents.put(eventName, eventList);

        // A value of 1 moves the dirty keys to the ready queue and dispatches them after one second
        if (delaySeconds == 1) {
            dirtyKeys.add(eventName);
            // Cancels the event move already scheduled, so calls within a second keep pushing
            // the dispatch back. One move then covers the whole burst of events.
            handler.removeCallbacksAndMessages(eventMoveToken);
            // Example: addEvent("a", e1, 1) at 0 s and addEvent("a", e2, 1) at 0.5 s leave one
            // move due at 1.5 s, which carries [e1, e2] to the ready list and queues one dispatch.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // Visits every pending name but moves only those in dirtyKeys; the others keep
                    // their pending lists.
                    Iterator<Map.Entry<String, ArrayList<Object>>> iterator = pendingEvents.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ArrayList<Object>> entry = iterator.next();
                        String key = entry.getKey();
                        if (dirtyKeys.contains(key)) {
                            final ReentrantLock lock = EventBuffer.this.lock;
                            lock.lock();
                            try {
                                ArrayList<Object> eventList = readyEvents.get(key);
                                if (eventList == null) {
                                    eventList = new ArrayList<>();
                                }
                                eventList.addAll(entry.getValue());
                                readyEvents.put(key, eventList);
                            } finally {
                                lock.unlock();
                            }
                            // Removing the entry after copying makes the name's next addEvent
                            // start a fresh pending list.
                            iterator.remove();
                        }
                    }
                    dispatchReady();
                }
            }, eventMoveToken, SystemClock.uptimeMillis() + 1000);
        }
    }

    /**
     * Same scheduling as addEvent with its own token, but values merge into a per-name map keyed
     * by paramName.
     */
    public void addParam(final String eventName, String paramName, Object paramValue, int delaySeconds) {
        HashMap<String, Object> params = pendingParams.get(eventName);
        if (params == null) {
            params = new HashMap<>();
        }

        // A repeated paramName overwrites the earlier value: addParam("a","k",1,0) then
        // addParam("a","k",2,0) leaves {k=2}.
        params.put(paramName, paramValue);
        pendingParams.put(eventName, params);

        if (delaySeconds == 1) {
            dirtyKeys.add(eventName);
            // Only the parameter move is cancelled, so an event move already scheduled still runs
            // at its own time.
            handler.removeCallbacksAndMessages(paramMoveToken);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    Iterator<Map.Entry<String, HashMap<String, Object>>> iterator = pendingParams.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, HashMap<String, Object>> entry = iterator.next();
                        String key = entry.getKey();
                        if (dirtyKeys.contains(key)) {
                            final ReentrantLock lock = EventBuffer.this.lock;
                            lock.lock();
                            try {
                                ArrayList<Object> eventList = readyEvents.get(key);
                                if (eventList == null) {
                                    eventList = new ArrayList<>();
                                }
                                // The whole map is queued as one DataItem, so BatchSender can tell
                                // parameters apart from plain events.
                                eventList.add(new DataItem(entry.getValue()));
                                readyEvents.put(key, eventList);
                            } finally {
                                lock.unlock();
                            }
                            iterator.remove();
                        }
                    }
                    dispatchReady();
                }
            }, paramMoveToken, SystemClock.uptimeMillis() + 1000);
        }
    }

    /**
     * Unlike the delayed moves, this ignores dirtyKeys, moves every pending name at once on the
     * caller's thread, then queues one dispatch scan.
     */
    public void flush() {
        moveToReady();
        dispatchReady();
    }

    /**
     * Each call scans on one shared single-thread executor. The sends themselves run on the shared
     * executor.
     */
    public void dispatchReady() {
        dispatchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ReentrantLock lock = EventBuffer.this.lock;
                lock.lock();
                try {
                    Iterator<Map.Entry<String, ArrayList<Object>>> iterator = readyEvents.entrySet().iterator();
                    while (iterator.hasNext()) {

                        Map.Entry<String, ArrayList<Object>> entry = iterator.next();
                        // Entries with an empty name or an empty list are skipped and stay in the
                        // map.
                        if (TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        if (entry.getValue() == null || entry.getValue().isEmpty()) {
                            continue;
                        }

                        // The BatchSender constructor copies the list here, under the lock, so
                        // later changes to the ready list do not reach this batch.
                        executor.execute(new BatchSender(entry.getKey(), entry.getValue()));
                    }
                } finally {
                    lock.unlock();
                }
            }
        });

    }


    /**
     * Unlike the delayed parameter move, parameters are flattened here: their values join the
     * ready list as plain items, and the parameter names are dropped.
     */
    private void moveToReady() {
        Iterator<Map.Entry<String, ArrayList<Object>>> iterator = pendingEvents.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<Object>> entry = iterator.next();
            String key = entry.getKey();
            final ReentrantLock lock = this.lock;
            lock.lock();
            try {
                ArrayList<Object> eventList = readyEvents.get(key);
                if (eventList == null) {
                    eventList = new ArrayList<>();
                }
                eventList.addAll(entry.getValue());
                readyEvents.put(key, eventList);
            } finally {
                lock.unlock();
            }
            iterator.remove();
        }

        Iterator<Map.Entry<String, HashMap<String, Object>>> paramIterator = pendingParams.entrySet().iterator();
        while (paramIterator.hasNext()) {

            Map.Entry<String, HashMap<String, Object>> entry = paramIterator.next();
            String key = entry.getKey();

            final ReentrantLock lock = this.lock;
            lock.lock();

            try {
                ArrayList<Object> eventList = readyEvents.get(key);
                if (eventList == null) {
                    eventList = new ArrayList<>();
                }

                try {
                    // If this throws, the exception is ignored and the remove below is skipped, so
                    // the name's parameters stay pending.
                    eventList.addAll(entry.getValue().values());
                    readyEvents.put(key, eventList);
                    paramIterator.remove();
                } catch (Exception e) {

                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Returns the map's values in the map's key iteration order; an empty map yields an empty
     * list.
     */
    private ArrayList<Object> collectValues(HashMap<String, Object> params) {
        ArrayList<Object> list = new ArrayList<>();
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            list.add(params.get(iterator.next()));
        }
        return list;
    }

    /**
     * Removes only the first element that is the same object by reference, not by equals, so an
     * equal but distinct item stays in the list.
     */
    private void removeSame(ArrayList<Object> list, Object item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Sends one snapshot of a name's ready items and, on the handler's result, removes exactly
     * those items from the ready list.
     */
    public class BatchSender implements Runnable {
        private String eventKey;
        /**
         * Private snapshot of the ready list, filled once in the constructor.
         */
        private CopyOnWriteArrayList<Object> events = new CopyOnWriteArrayList<>();

        public BatchSender(String key, ArrayList<Object> eventList) {
            this.eventKey = key;
            this.events.clear();
            this.events.addAll(eventList);
        }

        @Override
        public void run() {
            // With no handler for the name, the whole ready list is dropped, not just this
            // snapshot.
            JsonRequestHandler requestHandler = handlers.get(eventKey);
            if (requestHandler == null) {
                final ReentrantLock lock = EventBuffer.this.lock;
                lock.lock();
                try {
                    readyEvents.remove(eventKey);
                } finally {
                    lock.unlock();
                }
                return;
            }

            // DataItems are expanded into their values and plain events pass through; a snapshot
            // [e1, DataItem{k=v}] is sent as [e1, v].
            ArrayList<DataItem> dataItems = new ArrayList<>();
            ArrayList<Object> eventList = new ArrayList<>();
            for (Object event : events) {
                if (event instanceof DataItem) {
                    DataItem item = (DataItem) event;
                    dataItems.add(item);
                    eventList.addAll(collectValues(item.getParams()));
                } else {
                    eventList.add(event);
                }
            }
            HashMap<String, Object> params = new HashMap<>();
            for (DataItem item : dataItems) {
                params.putAll(item.getParams());
            }
            // The sent events leave the ready list only when the handler reports a result. Until
            // then each dispatch sends them again.
            requestHandler.handleRequest(eventList, new JsonRequestHandler.JsonResultCallback() {
                @Override
                public void onResult(JSONObject data) {
                    final ReentrantLock lock = EventBuffer.this.lock;
                    lock.lock();
                    try {
                        ArrayList<Object> readyList = readyEvents.get(eventKey);
                        if (readyList != null) {
                            // Removal matches each snapshot item by identity, so items added after
                            // this snapshot was taken stay for the next dispatch.
                            for (Object sent : events) {
                                removeSame(readyList, sent);
                            }
                            // Removing the emptied key stops dispatchReady from visiting the name
                            // again.
                            if (readyList.isEmpty()) {
                                readyEvents.remove(eventKey);
                            }
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            });
            try {
                new JsonRequestHandler.JsonResultCallback() {
                    @Override
                    public void onResult(JSONObject data) {
                        final ReentrantLock lock = EventBuffer.this.lock;
                        lock.lock();
                        try {
                            readyEvents.remove(eventKey);
                        } finally {
                            lock.unlock();
                        }
                    }
                };
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
