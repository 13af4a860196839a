/*
 * Keeps a registry of sessions per target in a hash map guarded by one read-write lock, so lookups
 * can run together while additions and removals run alone. Each target's list holds distinct
 * sessions in their natural sort order, and a target is dropped once its list empties, so no list
 * in the map is empty. Readers get copies, snapshots or single sessions, never the live lists.
 */
package anet.channel;

import anet.channel.entity.ConnectParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HandlerRegistry {

    /**
     * Keyed by target equality; each list is sorted, free of duplicates, and only read or changed
     * while holding the lock below.
     */
    private final Map<Target2, List<Session>> handlers = new HashMap<>();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();


    public void addHandler(Target2 target, Session handler) {
        // A null target, target name or session is silently ignored.
        if (target == null || target.getName() == null || handler== null) {
            return;
        }
        writeLock.lock();
        try {
            List<Session> handlerList = handlers.get(target);
            if (handlerList == null) {
                handlerList = new ArrayList<>();
                handlers.put(target, handlerList);
            }
            // The duplicate check uses equals, so adding an equal session again changes nothing
            // and skips the sort.
            if (handlerList.indexOf(handler) == -1) {
                handlerList.add(handler);
                // Re-sorting after each add fixes the order getHandler scans, so the first
                // matching session in natural order wins.
                Collections.sort(handlerList);
            }
        } finally {
            writeLock.unlock();
        }
    }

    public void removeHandler(Target2 target, Session handler) {
        writeLock.lock();
        try {
            List<Session> handlerList = handlers.get(target);
            if (handlerList != null) {
                handlerList.remove(handler);
                // Dropping the key for an empty list keeps getKeys from reporting targets with no
                // sessions.
                if (handlerList.size() == 0) {
                    handlers.remove(target);
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    public List<Session> getHandlers(Target2 target) {
        readLock.lock();
        List<Session> handlerList;
        try {
            handlerList = handlers.get(target);
            if (handlerList == null) {
                return Collections.emptyList();
            }
            // The copy is made under the read lock so callers can iterate it without the lock
            // while writers change the original.
            handlerList = new ArrayList<>(handlerList);
        } finally {
            readLock.unlock();
        }

        return handlerList;
    }

    public Session getHandler(Target2 target, int type) {
        readLock.lock();
        try {
            List<Session> handlerList = handlers.get(target);
            if (handlerList != null && !handlerList.isEmpty()) {
                // Sessions are tried in sorted order and unavailable ones are skipped; null is
                // returned when none match or the target is unknown.
                for (Session handler : handlerList) {
                    if (handler != null && handler.isAvailable()) {
                        // ANY_TYPE accepts a session of any connection type
                        if (type == ConnectParams.ANY_TYPE || handler.connType.getType() == type) {
                            return handler;
                        }
                    }
                }
            }
        } finally {
            readLock.unlock();
        }
        return null;
    }

    public List<Target2> getKeys() {
        List<Target2> targetList = Collections.emptyList();
        readLock.lock();
        try {
            if (!handlers.isEmpty()) {
                targetList = new ArrayList<>(handlers.keySet());
            }
        } finally {
            readLock.unlock();
        }
        return targetList;
    }

    public boolean containsHandler(Target2 target, Session handler) {
        readLock.lock();
        try {
            List<Session> handlerList = handlers.get(target);
            if (handlerList != null) {
                return handlerList.indexOf(handler) != -1;
            }
        } finally {
            readLock.unlock();
        }
        return false;
    }
}
