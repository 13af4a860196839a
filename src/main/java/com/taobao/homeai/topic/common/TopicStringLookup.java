/*
 * Looks up a topic string by resource id through ResourceConfig, scoped to the "ihome_topic"
 * namespace.
 */
package com.taobao.homeai.topic.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.utils.ResourceConfig;

/**
 * 话题资源代理类
 */
public class TopicStringLookup {
    public static transient volatile IpChange $ipChange;

    public static String getTopicString(int resourceId) {
        IpChange ipChange = $ipChange;
        // A non-null dispatcher receives the id boxed as an Integer, and its result is returned in
        // place of the lookup.
        if (ipChange != null)
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[] { new Integer(resourceId) });
        return ResourceConfig.getStringResInNamespace(resourceId, "ihome_topic");
    }
}
