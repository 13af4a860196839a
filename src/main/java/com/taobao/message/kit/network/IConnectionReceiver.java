/*
 * Receives pushed data together with a scenario key the business layer defines.
 */
package com.taobao.message.kit.network;

import java.util.Map;

/**
 * scence 场景（推送）- 具体业务层自己约定标识区分
 */
public interface IConnectionReceiver {

    void onReceive(String scence, Map<String, Object> result);
}
