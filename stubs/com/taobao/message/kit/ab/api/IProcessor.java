// Stand-in for com.taobao.message.kit.ab.api.IProcessor: what ABSolution runs for a registered case, made by its no-argument constructor
package com.taobao.message.kit.ab.api;

import java.util.Map;

public interface IProcessor {

    void process(String componentName, String moduleName, String caseName, Map<String, String> params);
}
