/*
 * Reads a named business config value, given a name and a default value.
 */
package com.taobao.message.uibiz.service.unitcenter;

public interface IUnitCenterOrangeConfig {

    final static String ORANGE_NAME_ENABLE_DINAMICX = "enableDinamicX";

    String getBusinessConfig(String name, String defaultValue);

}
