package com.taobao.message.tree.task.transformer;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

import app.media.ComponentMapper;

/**
 * Groups pass-through RxJava transformers that take or release a Lock, or the read or write half
 * of a ReadWriteLock, as each item passes through map. They are meant to be used in matching
 * pairs: a lock step placed before other steps and the matching unlock step after them, so the
 * work in between runs with the lock held. Each item takes the lock once and must reach the unlock
 * step once. For ReentrantLock or ReentrantReadWriteLock, the unlock has to run on the thread that
 * locked, so no thread switch may sit between a pair.
 */
public class LockTransfomerSet {

    public static class LockTransformer<T> implements ObservableTransformer<T, T> {
        /**
         * May be null, in which case both the lock and the unlock steps do nothing.
         */
        private Lock mLock;

        public LockTransformer(Lock lock) {
            mLock = lock;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>(){

                @Override
                public T apply(T t) throws Exception {
                    if(mLock != null){
                        // Blocks the emitting thread until the lock is free; the item itself
                        // passes through unchanged.
                        mLock.lock();
                    }
                    return t;
                }
            });
        }
    }

    public static class UnlockTransformer<T> implements ObservableTransformer<T, T> {
        private Lock mLock;

        public UnlockTransformer(Lock lock) {
            mLock = lock;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>(){

                @Override
                public T apply(T t) throws Exception {
                    if(mLock != null){
                        // Releases once per item. Standard reentrant locks throw
                        // IllegalMonitorStateException if the current thread does not hold the
                        // lock.
                        mLock.unlock();
                    }
                    return t;
                }
            });
        }
    }

    public static class LockReadTransformer<T> implements ObservableTransformer<T, T> {
        private ReadWriteLock mReadWriteLock;

        public LockReadTransformer(ReadWriteLock lock) {
            mReadWriteLock = lock;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>(){

                @Override
                public T apply(T t) throws Exception {
                    if(mReadWriteLock != null){
                        // Shared lock: many readers may hold it at once, but it waits while a
                        // writer holds the write lock.
                        mReadWriteLock.readLock().lock();
                    }
                    return t;
                }
            });
        }
    }

    public static class UnlockReadTransformer<T> implements ObservableTransformer<T, T> {
        private ReadWriteLock mReadWriteLock;

        public UnlockReadTransformer(ReadWriteLock lock) {
            mReadWriteLock = lock;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>(){

                @Override
                public T apply(T t) throws Exception {
                    if(mReadWriteLock != null){
                        // Must pair with a read lock taken earlier on the same thread.
                        mReadWriteLock.readLock().unlock();
                    }
                    return t;
                }
            });
        }
    }

    public static class LockWriteTransformer<T> implements ObservableTransformer<T, T> {
        private ReadWriteLock mReadWriteLock;

        public LockWriteTransformer(ReadWriteLock lock) {
            mReadWriteLock = lock;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>(){

                @Override
                public T apply(T t) throws Exception {
                    if(mReadWriteLock != null){
                        // Exclusive lock: it waits until all readers and any other writer have
                        // released.
                        mReadWriteLock.writeLock().lock();
                    }
                    return t;
                }
            });
        }
    }

    public static class UnlockWriteTransformer<T> implements ObservableTransformer<T, T> {
        private ReadWriteLock mReadWriteLock;

        public UnlockWriteTransformer(ReadWriteLock lock) {
            mReadWriteLock = lock;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>(){

                @Override
                public T apply(T t) throws Exception {
                    if(mReadWriteLock != null){
                        // Releases the exclusive hold so that waiting readers or writers can
                        // proceed.
                        mReadWriteLock.writeLock().unlock();
                    }
                    return t;
                }
            });
        }
    }

}
