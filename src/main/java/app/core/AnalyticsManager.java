/*
 * A lazily created singleton that keeps one application context. It initialises EventReporter and
 * ContextHolder with that context once, then forwards reported events to EventReporter. Each
 * method runs through the $ipChange hook when that hook is set.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 统计初始化与事件上报入口
 */
public final class AnalyticsManager {
public transient static volatile IpChange $ipChange;

    
    public static AnalyticsManager getInstance (){
       if(AnalyticsManager.$ipChange != null)
            return (AnalyticsManager)AnalyticsManager.$ipChange.ipc$dispatch("a.()Ltb/akg;",new Object[0]);
       else
        {
            // This null check takes no lock. createInstance() checks again under the class lock,
            // so two racing callers still share one instance.
            if (instance == null) {
                createInstance();
            }
            return instance;
        }
    }

    
    private static synchronized void createInstance (){
       if(AnalyticsManager.$ipChange != null)
            AnalyticsManager.$ipChange.ipc$dispatch("b.()V",new Object[0]);
       else
        {
            if (instance == null) {
                instance = new AnalyticsManager();
            }
        }
    }

    
    private AnalyticsManager (){ 
    }

    
    public void init (Context ctx){
       if(AnalyticsManager.$ipChange != null)
            AnalyticsManager.$ipChange.ipc$dispatch("a.(Landroid/content/Context;)V",new Object[]{this,ctx});
       else
        {
            // Only the first call with a non-null context takes effect, and later calls return
            // early. A null ctx leaves the field null, so a following call can still initialise.
            synchronized (lock) {
                if (context != null) {
                    //防重入机制
                    return;
                } else {
                    context = ctx;
                }
            }
            // These calls run outside the lock, and only on the call that stored the context.
            EventReporter.getInstance().init(context);
            ContextHolder.setContext(context);
        }
    }

    
    public void reportEvent (String name,Context context,String value,String type){
       if(AnalyticsManager.$ipChange != null)
            AnalyticsManager.$ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,name,context,value,type});
       else
        {
            // Only name, value and type are forwarded; the context argument is not used.
            EventReporter.getInstance().reportEvent(name,value,type);
        }
    }


    private static AnalyticsManager instance = null;

    private final Object lock = new Object();
    private Context context;
}  // end class
