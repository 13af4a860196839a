/*
 * Declares a BasePublishController typed on AllTopicInGroupCallback, an empty DataHandler
 * subinterface, and adds only the static $ipChange field.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.alltopicingroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

public class AllTopicInGroupBase extends BasePublishController<AllTopicInGroupBase.AllTopicInGroupCallback> {
    public static transient volatile IpChange $ipChange;

    /**
     * Recognises no names: it computes the hash and always throws InstantReloadException with the
     * string, its hash and a class path.
     */
    public static Object ipc$super(AllTopicInGroupBase base, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/topic/topicactivity/alltopicingroup/a"));
    }

    public interface AllTopicInGroupCallback extends DataHandler{

    }
}
