/*
 * Maps official-account message type codes to card component names through one shared instance.
 * convertMessageComponent returns an official card name for card codes, a flowItem name for text,
 * image, video, audio and system codes, and null for anything else. isNeedHead then decides from
 * that component name whether a head is needed. The three dynamic-component getters return the
 * same unitcenter name as UnitCenterLayoutConvertService.
 */
package com.taobao.message.uibiz.service.unitcenter;

import android.text.TextUtils;

public class UnitCenterOfficialLayoutConvertService implements IUnitCenterConvertService {

    /**
     * The same string is used for all three renderers, matching the values in
     * UnitCenterLayoutConvertService.
     */
    private static final String DINAMICX_NAME = "component.message.flowItem.unitcenter";
    private static final String WEEX_COMPONENT_NAME = "component.message.flowItem.unitcenter";
    private static final String FLEX_TEMPLATE_NAME = "component.message.flowItem.unitcenter";

    private static UnitCenterOfficialLayoutConvertService instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UnitCenterOfficialLayoutConvertService getInstance() {
        if (instance == null) {
            instance = new UnitCenterOfficialLayoutConvertService();
        }
        return instance;
    }


    /**
     * 将消息类型映射为组件名，未知类型返回null
     */
    @Override
    public String convertMessageComponent(String messageType) {
        // Each code appears once, so the first match is the only match. Compared with
        // UnitCenterLayoutConvertService, this table adds the official cards plus "6001" for text,
        // "11002" for image and "12001" for video. It keeps "23042", "23043", "24027", "24028" and
        // "30034" with the same results there. The sep codes from that table are absent here and
        // give null, as does a null messageType.
        if (TextUtils.equals(messageType, "3001"))
            return "component.message.official.single.card";
        else if (TextUtils.equals(messageType, "5001"))
            return "component.message.official.feed.card";
        else if (TextUtils.equals(messageType, "7002"))
            return "component.message.official.one.plus.n.card";
        else if (TextUtils.equals(messageType, "7001"))
            return "component.message.official.normal.card";
        else if (TextUtils.equals(messageType, "11001"))
            return "component.message.official.text.card";
        else if (TextUtils.equals(messageType, "10002"))
            return "component.message.official.text.func.card";
        else if (TextUtils.equals(messageType, "10003"))
            return "component.message.official.brand.card";
        else if (TextUtils.equals(messageType, "21012"))
            return "component.message.official.compat.def.card";
        else if (TextUtils.equals(messageType, "20001"))
            return "component.message.official.compat.cc.card";
        else if (TextUtils.equals(messageType, "8004"))
            return "component.message.official.ad.card";
        else if (TextUtils.equals(messageType, "7003"))
            return "component.message.flowItem.system";
        else if (TextUtils.equals(messageType, "23042"))
            return "component.message.flowItem.text";
        else if (TextUtils.equals(messageType, "6001"))
            return "component.message.flowItem.text";
        else if (TextUtils.equals(messageType, "11002"))
            return "component.message.flowItem.image";
        else if (TextUtils.equals(messageType, "30034"))
            return "component.message.flowItem.image";
        else if (TextUtils.equals(messageType, "23043"))
            return "component.message.flowItem.image";
        else if (TextUtils.equals(messageType, "12001"))
            return "component.message.flowItem.video";
        else if (TextUtils.equals(messageType, "24028"))
            return "component.message.flowItem.video";
        else if (TextUtils.equals(messageType, "24027"))
            return "component.message.flowItem.audio";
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

    /**
     * Returns false for the ten official card names and for the system flowItem name. Returns true
     * for any other string, including null and the text, image, video and audio flowItem names.
     * Example: convertMessageComponent("8004") gives the ad card, so isNeedHead returns false;
     * "6001" gives the text flowItem, so it returns true; an unknown code gives null, which also
     * returns true.
     */
    public boolean isNeedHead(String messageComponentType) {
        // A new official card added to convertMessageComponent must also be added to this list, or
        // it will be treated as needing a head.
        return !(TextUtils.equals(messageComponentType, "component.message.official.single.card")
                || TextUtils.equals(messageComponentType, "component.message.official.feed.card")
                || TextUtils.equals(messageComponentType, "component.message.official.one.plus.n.card")
                || TextUtils.equals(messageComponentType, "component.message.official.normal.card")
                || TextUtils.equals(messageComponentType, "component.message.official.text.card")
                || TextUtils.equals(messageComponentType, "component.message.official.text.func.card")
                || TextUtils.equals(messageComponentType, "component.message.official.brand.card")
                || TextUtils.equals(messageComponentType, "component.message.official.compat.def.card")
                || TextUtils.equals(messageComponentType, "component.message.official.compat.cc.card")
                || TextUtils.equals(messageComponentType, "component.message.official.ad.card")
                || TextUtils.equals(messageComponentType, "component.message.flowItem.system"));
    }
}
