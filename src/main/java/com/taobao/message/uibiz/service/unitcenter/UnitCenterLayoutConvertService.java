/*
 * Maps chat flow message type codes to flowItem component names through one shared instance.
 * convertMessageComponent compares the type string against a fixed table and returns null for any
 * type not listed, so callers must handle null. The weex, flex-template and DinamicX getters all
 * return the same unitcenter component name.
 */
package com.taobao.message.uibiz.service.unitcenter;

import android.text.TextUtils;

public class UnitCenterLayoutConvertService implements IUnitCenterConvertService {

    /**
     * All three dynamic component names hold the same string, so the returned name alone does not
     * tell which renderer is meant.
     */
    private static final String DINAMICX_NAME = "component.message.flowItem.unitcenter";
    private static final String WEEX_COMPONENT_NAME = "component.message.flowItem.unitcenter";
    private static final String FLEX_TEMPLATE_NAME = "component.message.flowItem.unitcenter";

    private static UnitCenterLayoutConvertService instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UnitCenterLayoutConvertService getInstance() {
        if (instance == null) {
            instance = new UnitCenterLayoutConvertService();
        }
        return instance;
    }


    /**
     * 将消息类型映射为组件名，未知类型返回null
     */
    @Override
    public String convertMessageComponent(String messageType) {
        // TextUtils.equals accepts null, so a null messageType matches nothing and yields null.
        // Several codes share one component: "23044" and "23045" both give system, "23047" and
        // "23049" both give sepB2, and "30034" gives image like "23043". Each code appears once,
        // so the order of the checks does not change the result.
        if (TextUtils.equals(messageType, "23042"))
            return "component.message.flowItem.text";
        else if (TextUtils.equals(messageType, "23043"))
            return "component.message.flowItem.image";
        else if (TextUtils.equals(messageType, "24027"))
            return "component.message.flowItem.audio";
        else if (TextUtils.equals(messageType, "24028"))
             return "component.message.flowItem.video";
        else if (TextUtils.equals(messageType, "23044"))
            return "component.message.flowItem.system";
        else if (TextUtils.equals(messageType, "23045"))
            return "component.message.flowItem.system";
        else if (TextUtils.equals(messageType, "23046"))
            return "component.message.flowItem.sepC1";
        else if (TextUtils.equals(messageType, "23047"))
            return "component.message.flowItem.sepB2";
        else if (TextUtils.equals(messageType, "23048"))
            return "component.message.flowItem.sepD2";
        else if (TextUtils.equals(messageType, "23049"))
            return "component.message.flowItem.sepB2";
        else if (TextUtils.equals(messageType, "29034"))
            return "component.message.flowItem.sepA1";
        else if (TextUtils.equals(messageType, "24033"))
            return "component.message.flowItem.sepB1";
        else if (TextUtils.equals(messageType, "44006"))
            return "component.message.flowItem.sepH3";
        else if (TextUtils.equals(messageType, "30034"))
            return "component.message.flowItem.image";
        else if (TextUtils.equals(messageType, "45002"))
            return "component.message.flowItem.sepC2";
        else if (TextUtils.equals(messageType, "47001"))
            return "component.message.flowItem.sepC3";
        else
            return null;
    }

    /**
     * Returns the shared unitcenter name, the same string the other two getters return.
     */
    @Override
    public String getWeexMessageComponent() {
        return WEEX_COMPONENT_NAME;
    }

    @Override
    public String getFlextemplateMessageComponent() {
        return FLEX_TEMPLATE_NAME;
    }

    @Override
    public String getDinamicXMessageComponent() {
        return DINAMICX_NAME;
    }
}
