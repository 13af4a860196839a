/*
 * Process-wide registry holding three interceptor lists, one for each key string. addInterceptor
 * picks the list by comparing the key with the three key fields. removeInterceptor drops the
 * interceptor from every list that holds it. runVideoInterceptors executes the video list in
 * insertion order.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class InterceptorRegistry {

    public static transient volatile IpChange $ipChange;

    /**
     * Keys are non-final statics, and addInterceptor reads them at call time.
     */
    public static String videoKey = "intercepter_video";
    public static String picKey = "intercepter_pic";
    public static String closeKey = "intercepter_close";

    public List<Interceptor> videoInterceptors = new ArrayList<>();
    public List<Interceptor> picInterceptors = new ArrayList<>();
    public List<Interceptor> closeInterceptors = new ArrayList<>();

    public static class Holder {

        public static transient volatile IpChange $ipChange;

        public static InterceptorRegistry INSTANCE = new InterceptorRegistry();
    }

    public static InterceptorRegistry getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InterceptorRegistry) ipChange.ipc$dispatch("a.()Ltb/dvx;", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    /**
     * A null interceptor is ignored, a null key throws NullPointerException at key.equals, and an
     * unknown key adds nothing. Adding the same interceptor twice stores it twice.
     */
    public void addInterceptor(String key, Interceptor interceptor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/dvz;)V", new Object[]{this, key, interceptor});
            return;
        }
        if (interceptor == null) {
            return;
        }
        if (key.equals(videoKey)) {
            videoInterceptors.add(interceptor);
        }
        if (key.equals(picKey)) {
            picInterceptors.add(interceptor);
        }
        if (key.equals(closeKey)) {
            closeInterceptors.add(interceptor);
        }
    }

    /**
     * List.remove(Object) drops only the first match in each list, so an interceptor added twice
     * under one key is still there once after a single call.
     */
    public void removeInterceptor(Interceptor interceptor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dvz;)V", new Object[]{this, interceptor});
            return;
        }
        if (interceptor == null) {
            return;
        }
        if (videoInterceptors.contains(interceptor)) {
            videoInterceptors.remove(interceptor);
        }
        if (picInterceptors.contains(interceptor)) {
            picInterceptors.remove(interceptor);
        }
        if (closeInterceptors.contains(interceptor)) {
            closeInterceptors.remove(interceptor);
        }
    }

    /**
     * 顺序遍历执行拦截
     */
    public boolean runVideoInterceptors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        // Stops at the first interceptor whose result flag is set
        for (Interceptor interceptor : videoInterceptors) {
            // Example: with A returning false and B returning true, A and B run, the method
            // returns false, and no later interceptor is executed.
            if (interceptor.execute().proceed) {
                return false;
            }
        }
        // An empty list also reaches this line, so having no interceptors gives true.
        return true;
    }
}
