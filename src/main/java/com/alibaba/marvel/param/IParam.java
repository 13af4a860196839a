package com.alibaba.marvel.param;

import java.util.Map;

/** A parameter set the engine takes as a flat map of strings, with nested sets added as extras. */
public interface IParam {
    void toMap(Map<String, String> map);

    void addExtra(IParam param);
}
