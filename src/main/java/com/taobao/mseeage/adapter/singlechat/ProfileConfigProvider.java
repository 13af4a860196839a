/*
 * Supplies the bizType list that SingleChatProfileLoader reads once to route profile requests.
 */
package com.taobao.mseeage.adapter.singlechat;

import java.util.List;

public interface ProfileConfigProvider {

    // 获取profile 配置信息
    List<String> getProfileConfig();

}
