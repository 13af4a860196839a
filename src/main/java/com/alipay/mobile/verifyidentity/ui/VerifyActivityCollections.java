/*
 * Keeps a process-wide registry of verification activities so they can all be finished together.
 * recordActivity stores each activity under its toString key, wrapped in a weak reference. destroy
 * finishes every entry that is still alive and not already finishing, then empties the map. Both
 * methods synchronize on the single instance handed out by getInstance.
 */
package com.alipay.mobile.verifyidentity.ui;

import android.app.Activity;

import com.alipay.mobile.verifyidentity.log.VerifyLogCat;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 *@ClassName VerifyActivityCollections.java
 *@Description : 验证页面管理
 */
public class VerifyActivityCollections {
    /**
     * Values are weak references, so recorded activities can still be garbage collected; a cleared
     * entry stays in the map until destroy clears it.
     */
    private Map<String, ActivityRef> activityRefs = new HashMap<String, ActivityRef>();
    private static final String      logTag = VerifyActivityCollections.class.getSimpleName();
    
    private VerifyActivityCollections(){
    
    }
    
    private static volatile VerifyActivityCollections instance;
    
    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static VerifyActivityCollections getInstance() {
        if (instance == null) {
            synchronized (VerifyActivityCollections.class) {
                if (instance == null) {
                    instance = new VerifyActivityCollections();
                }
            }
        }
        return instance;
    }
    
    /**
     * 销毁所有记录的页面
     */
    public synchronized void destroy(){
        if (instance == null) {
            return;
        }
        // instance is the same object as this, since the constructor is private and only
        // getInstance creates one.
        Collection<ActivityRef> collections = instance.activityRefs.values();
        if (collections == null || collections.isEmpty()) {
            return;
        }
        Iterator<ActivityRef> it = collections.iterator();
        ActivityRef activityRef = null;
        Activity activity;
        while (it.hasNext()) {
            activityRef = it.next();
            activity = activityRef.get();
            // Collected activities come back as null and ones already finishing are skipped, so
            // finish is not called on them again.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        instance.activityRefs.clear();
    }
    
    /**
     * 记录需要管理的页面
     *@param activity
     */
    public synchronized void recordActivity(Activity activity){
        if (activity == null) {
            return;
        }
        String key = activity.toString();
        VerifyLogCat.v(logTag, "recordActivity(key=" + key +")");
        // A second record under the same key is ignored, and the first reference is kept.
        if (!activityRefs.containsKey(key)) {
            this.activityRefs.put(key, new ActivityRef(activity));
        }
    }
    
    public class ActivityRef extends WeakReference<Activity>{

        public ActivityRef(Activity referent){
            super(referent);
        }

        public ActivityRef(Activity referent, ReferenceQueue<? super Activity> q) {
            super(referent, q);
        }
        
        @Override
        public String toString(){
           // Once the activity is collected, falls back to the reference's own string instead of
           // the activity's.
           Activity activity = get();
           return activity != null ? activity.toString():super.toString();
        }
    }
}
