package com.taobao.slide.api;

import com.taobao.slide.model.ResultDO;

import java.util.Map;

/** A subscriber to the slide SDK's configurations: told the results, by name, when they are dispatched. */
public interface SlideSubscriber {
    void onNotify(Map<String, ResultDO> results);
}
