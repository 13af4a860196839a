// Stand-in for com.taobao.slide.api.SlideSubscriber, an interface that the first commit uses and holds in no file of its package, written from its callers: A subscriber to the slide SDK's configurations: told the results, by name, when they are dispatched.
package com.taobao.slide.api;

import com.taobao.slide.model.ResultDO;

import java.util.Map;

/** A subscriber to the slide SDK's configurations: told the results, by name, when they are dispatched. */
public interface SlideSubscriber {
    void onNotify(Map<String, ResultDO> results);
}
