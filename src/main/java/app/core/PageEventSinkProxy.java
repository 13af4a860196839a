/*
 * Forwards the four PageEventSink callbacks to at most one installed delegate, using a read-write
 * lock. Callbacks hold the shared read lock, so they can run at the same time as one another.
 * setDelegate and clearDelegate take the exclusive write lock and wait for callbacks in progress
 * to return. Holder creates the single instance, and callbacks made while no delegate is set do
 * nothing.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PageEventSinkProxy implements PageEventSink {
    private PageEventSink delegate;
    private Lock readLock;
    private Lock writeLock;

    /**
     * Both locks come from the same ReentrantReadWriteLock, which is what makes readers and
     * writers exclude each other.
     */
    private PageEventSinkProxy(){
        ReadWriteLock rwl = new ReentrantReadWriteLock();
        readLock = rwl.readLock();
        writeLock = rwl.writeLock();
    }

    public static PageEventSinkProxy getInstance(){
        return Holder.getInstance();
    }

    public void setDelegate(PageEventSink delegate){
        writeLock.lock();
        try{
            // Only an empty proxy accepts a delegate; a second call is ignored until the current
            // delegate is cleared.
            if(this.delegate == null){
                this.delegate = delegate;
            }
        }finally{
            writeLock.unlock();
        }
    }

    /**
     * Unsets the given delegate if it is the current one, so setDelegate can install another.
     */
    public void clearDelegate(PageEventSink delegate){
        writeLock.lock();
        try{
            // The check compares references, so a distinct sink leaves the current delegate in
            // place even if it is equal by equals.
            if(this.delegate == delegate){
                this.delegate = null;
            }
        }finally{
            writeLock.unlock();
        }
    }

    @Override
    public void onExpose(String name, String arg, Map<String, Object> args) {
        // Each callback reads delegate under the read lock, so it sees either the old or the new
        // delegate and never one being swapped mid-call. A delegate that calls setDelegate or
        // clearDelegate from here on the same thread blocks, because the read lock cannot be
        // upgraded to the write lock.
        readLock.lock();
        try{
            if(delegate != null){
                delegate.onExpose(name,arg,args);
            }
        }finally{
            readLock.unlock();
        }
    }

    @Override
    public void onClick(String name, String arg, Map<String, Object> args) {
        readLock.lock();
        try{
            if(delegate != null){
                delegate.onClick(name,arg,args);
            }
        }finally{
            readLock.unlock();
        }
    }

    @Override
    public void onEvent(String name, Map<String, Object> args) {
        readLock.lock();
        try{
            if(delegate != null){
                delegate.onEvent(name,args);
            }
        }finally{
            readLock.unlock();
        }
    }

    @Override
    public void onException(String arg1, String arg2, Map<String, Object> args) {
        readLock.lock();
        try{
            if(delegate != null){
                delegate.onException(arg1,arg2,args);
            }
        }finally{
            readLock.unlock();
        }
    }

    public static  final class Holder{
        private static final PageEventSinkProxy INSTANCE = new PageEventSinkProxy();
        public static PageEventSinkProxy getInstance(){
            return INSTANCE;
        }
    }
}
