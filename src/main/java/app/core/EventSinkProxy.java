/*
 * Forwards report calls to at most one installed EventSink, guarded by a read-write lock. Reports
 * share the read lock and may run together, while setDelegate and clearDelegate take the write
 * lock and wait for reports already in progress to return. Holder builds the single instance, and
 * reports made while no delegate is set are dropped.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventSinkProxy implements EventSink {
    private EventSink delegate;
    private Lock readLock;
    private Lock writeLock;

    private EventSinkProxy(){
        ReadWriteLock rwl = new ReentrantReadWriteLock();
        readLock = rwl.readLock();
        writeLock = rwl.writeLock();
    }

    public static EventSinkProxy getInstance(){
        return Holder.getInstance();
    }

    public void setDelegate(EventSink delegate){
        writeLock.lock();
        try{
            // The first delegate wins: later calls are ignored until clearDelegate removes the
            // current one.
            if(this.delegate == null){
                this.delegate = delegate;
            }
        }finally{
            writeLock.unlock();
        }
    }

    /**
     * Removes the given delegate if it is the current one, so that a later setDelegate can
     * install another one.
     */
    public void clearDelegate(EventSink delegate){
        writeLock.lock();
        try{
            if(this.delegate == delegate){
                this.delegate = null;
            }
        }finally{
            writeLock.unlock();
        }
    }

    @Override
    public void report(String name, Map<String, Object> args) {
        // The delegate runs with the read lock held, so it must not call setDelegate or
        // clearDelegate on the same thread, because a read lock cannot be upgraded to the write
        // lock and that call would block.
        readLock.lock();
        try{
            if(delegate != null){
                delegate.report(name,args);
            }
        }finally{
            readLock.unlock();
        }
    }

    public static  final class Holder{
        private static final EventSinkProxy INSTANCE = new EventSinkProxy();
        public static EventSinkProxy getInstance(){
            return INSTANCE;
        }
    }
}
