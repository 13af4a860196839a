/*
 * Keeps process-wide video, picture and close interceptor lists, reached through a lazily created
 * singleton, and decides whether capture may start.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

public class InterceptorRegistry {

    public static String videoInterceptorKey = "intercepter_video";

    public static String picInterceptorKey = "intercepter_pic";

    public static String closeInterceptorKey = "intercepter_close";

    public static class InstanceHolder
    {
        public static InterceptorRegistry instance = new InterceptorRegistry();
    }

    public List<Interceptor2> videoInterceptors = new ArrayList<>();

    public List<Interceptor2> picInterceptors = new ArrayList<>();

    public List<Interceptor2> closeInterceptors = new ArrayList<>();

    public static InterceptorRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only the video interceptors are checked. Capture is refused while any of them reports an
     * active state, and allowed when the list is empty.
     */
    public boolean isCaptureAllowed() {
        boolean allowed = true;
        // 只要有一个检测仍处于激活态，就不支持触发拍摄
        for(Interceptor2 interceptor : videoInterceptors) {
            if (interceptor.getState().active) {
                allowed = false;
                break;
            }
        }

        return allowed;
    }
}
