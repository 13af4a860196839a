// Stand-in for the pop-up layer library's trigger context (com.alibaba.poplayer.trigger.TriggerContext): the id of a request.
package com.alibaba.poplayer.trigger;

import com.alibaba.poplayer.layermanager.PopRequest;

public class TriggerContext {

    public static String getRequestId(PopRequest request) {
        return String.valueOf(System.identityHashCode(request));
    }
}
