package com.taobao.message.kit.provider;

/**
 * The message module's remote settings, in four categories; each lookup falls back to the
 * caller's default.
 */
public interface IConfigCenter {
    String getDataConfig(String name, String defaultValue);

    String getContainerConfig(String name, String defaultValue);

    String getBusinessConfig(String name, String defaultValue);

    String getDownGradeConfig(String name, String defaultValue);
}
