/*
 * Serializable request parameters that carry a single topic id string.
 */
package com.taobao.taopai.business.request.topic;

import java.io.Serializable;

public class TopicRequestParams implements Serializable {
    public String tid;

    public TopicRequestParams(String id) {
        tid = id;
    }
}
