package com.taobao.wopccore.service;

import java.util.List;
import java.util.Map;

/**
 * 从宿主注入服务
 * 以 List + Map<String, String> 的形式返回不同类别的 Scope List （权限列表）
 */
public interface ScopeListProvider {

    /**
     * Each list is one category of scope; labels and descriptions come as maps.
     */
    List<String> getGrantedScopes();

    List<String> getDeniedScopes();

    List<String> getPendingScopes();

    Map<String, String> getScopeLabels();

    Map<String, String> getScopeDescriptions();

    List<String> getRecentScopes();
}
