package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.Map;

/**
 * Each call creates a new ConfigExtension through ExtensionPoint; nothing is cached here.
 */
public class ConfigProxy implements IConfigProxy {

    @Override
    public Map<String, String> getConfigsByGroup(String groupName) {  //获取组名
        return ExtensionPoint.as(IConfigProxy.ConfigExtension.class).create().getConfigsByGroup(groupName);  //返回扩展
    }

    @Override
    public String getConfigsByGroupAndName(String groupName, String name) {  //获取组名与name
        return ExtensionPoint.as(IConfigProxy.ConfigExtension.class).create().getConfigsByGroupAndName(groupName, name);  //返回扩展
    }
}
