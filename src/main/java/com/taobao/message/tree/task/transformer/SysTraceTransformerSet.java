/*
 * Provides pass-through RxJava stages that open and close Android systrace sections around part of
 * a chain. TraceBeginTransformer calls Trace.beginSection with its name for each item, and
 * TraceEndTransformer calls Trace.endSection. Android trace sections nest per thread, so a begin
 * and its end must run on the same thread, with the end matching the most recent begin. Both
 * stages return each item unchanged.
 */
package com.taobao.message.tree.task.transformer;

import android.os.Build;
import android.os.Trace;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import app.media.ComponentMapper;

public class SysTraceTransformerSet {
    /**
     * When false, both transformers only forward items and trace nothing.
     */
    private static final boolean TRACE_SWITCH = true;

    public static class TraceBeginTransformer<T> implements ObservableTransformer<T, T>{
        /**
         * The label shown for the section in the trace.
         */
        private String mName;

        public TraceBeginTransformer(String name) {
            mName = name;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>() {
                @Override
                public T apply(T t) throws Exception {
                    if(!TRACE_SWITCH){
                        return t;
                    }
                    // android.os.Trace is available only from API level 18, so older devices skip
                    // the call.
                    if (Build.VERSION.SDK_INT >= 18) {
                        if (true) {
                            Trace.beginSection(mName);
                        }
                    }
                    return t;
                }
            });
        }
    }

    public static class TraceEndTransformer<T> implements ObservableTransformer<T, T>{

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.map(new ComponentMapper<T, T>() {
                @Override
                public T apply(T t) throws Exception {
                    if(!TRACE_SWITCH){
                        return t;
                    }
                    // Closes whichever section was opened most recently on this thread, whatever
                    // its name.
                    if (Build.VERSION.SDK_INT >= 18) {
                        if (true) {
                            Trace.endSection();
                        }
                    }
                    return t;
                }
            });
        }
    }
}
