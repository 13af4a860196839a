/*
 * Listener receiving a finished request together with a class and two or three boolean flags.
 */
package app.core;

import com.taobao.rxm.request.RequestContext;

public interface RequestListener<T extends RequestContext> {
    void onFinished(T request, Class<?> cls, boolean firstFlag, boolean secondFlag);

    void onFinishedWithFlag(T request, Class<?> cls, boolean firstFlag, boolean secondFlag, boolean thirdFlag);
}
