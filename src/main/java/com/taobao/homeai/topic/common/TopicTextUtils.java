/*
 * Normalizes topic text so callers always get a non-null string: null or empty input becomes "",
 * and anything else comes back unchanged.
 */
package com.taobao.homeai.topic.common;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * This class contains utility static methods for topic text.
 */
public class TopicTextUtils {
    public static transient volatile IpChange $ipChange;

    public static String blankIfEmpty(String text) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the text goes to it and its result is returned instead.
        return (String) ((ipChange != null) ? ipChange
                .ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { text })
                : (TextUtils.isEmpty(text) ? "" : text));
    }
}
