/*
 * Reads string switches from the Orange config service. getConfig picks a backend by ConfigPolicy:
 * ORANGE reads from OrangeConfig, falling back to a default group name when none is given, while
 * ADEN and any other policy yield null. initConfigCenter only logs a message per policy and sets
 * nothing up. The getDataConfig family skips the policy and reads fixed mpm groups directly.
 */
package com.taobao.message.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.orange.OrangeConfig;

public class ConfigCenterManager {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ConfigCenterManager";
    /**
     * Only ORANGE returns values in getConfig; ADEN is accepted but yields null.
     */
    public enum ConfigPolicy {
        ADEN,
        ORANGE;

        public static transient volatile IpChange $ipChange;
    }

    /**
     * Used by the overloads that take no policy argument.
     */
    private static final ConfigPolicy DEFAULT_CONFIG_POLICY = ConfigPolicy.ORANGE;
    private static final String ORANGE_MSGBOX_GROUP_NAME = "message_box_switch";


    public static void initConfigCenter() {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("initConfigCenter.()V", new Object[0]);
            return;
        }
        // Defaults to ORANGE, which only logs that no init is needed.
        initConfigCenter(DEFAULT_CONFIG_POLICY);
    }

    public static void initConfigCenter(ConfigPolicy configPolicy) {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("initConfigCenter.(Lcom/taobao/message/util/ConfigCenterManager$ConfigPolicy;)V", new Object[]{configPolicy});
            return;
        }
        // Constant-first equals keeps a null policy from throwing; null falls to the last branch
        // and is logged as unsupported.
        if( ConfigPolicy.ADEN.equals(configPolicy)) {
            LocalLog.d(TAG, "aden is old fashion, please use orange instead!");
        } else if ( ConfigPolicy.ORANGE.equals(configPolicy) ) {
            LocalLog.e(TAG, "do not need init with orange!");
        } else {
            LocalLog.e(TAG, "init not supported policy!");
        }
    }

    public static String getConfig(ConfigPolicy configPolicy, final String groupName, final String configName, final String defaultValue) {
        if($ipChange!=null) {
            return (String)$ipChange.ipc$dispatch("getConfig.(Lcom/taobao/message/util/ConfigCenterManager$ConfigPolicy;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{configPolicy,groupName,configName,defaultValue});
        }
        if( ConfigPolicy.ADEN.equals(configPolicy) ) {
            // ADEN lookups return null, not defaultValue, so callers must handle null.
            return null;
        } else if( ConfigPolicy.ORANGE.equals(configPolicy) ) {
            // Null or empty group falls back: getConfig(ORANGE, "", "k", "d") reads key "k" from
            // group "message_box_switch". What comes back when the key is absent is left to
            // OrangeConfig with defaultValue.
            String realGroupName = TextUtils.isEmpty(groupName) ? ORANGE_MSGBOX_GROUP_NAME : groupName;
            return OrangeConfig.getInstance().getConfig(realGroupName, configName, defaultValue);
        } else {
            LocalLog.e(TAG, "getConfig not supported policy!");
            // An unknown or null policy also gives null rather than defaultValue.
            return null;
        }
    }

    public static String getConfig(final String groupName, final String configName, final String defaultValue) {
        if($ipChange!=null) {
            return (String)$ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{groupName,configName,defaultValue});
        }
        // Uses the ORANGE default, so this overload goes through the empty-group fallback.
        return getConfig(DEFAULT_CONFIG_POLICY, groupName, configName, defaultValue);
    }

    /**
     * Orange group names; the first four are the groups read by the getters below.
     */
    public static final String ORANGE_CONFIG_DATA = "mpm_data_switch";
    public static final String ORANGE_CONFIG_CONTAINER = "mpm_container_switch";
    public static final String ORANGE_CONFIG_BUSINESS = "mpm_business_switch";
    public static final String ORANGE_CONFIG_DOWNGRADE = "mpm_downgrade_switch";
    public static final String ORANGE_CONFIG_CENTER = "mpm_configcenter_switch";
    public static final String MSG_FUNCTION_GROUP_NAME = "im_function";


    /**
     * Reads group mpm_data_switch directly; unlike getConfig there is no policy check and no
     * fallback group.
     */
    public static String getDataConfig(String configName, final String defaultValue) {
        if($ipChange!=null) {
            return (String)$ipChange.ipc$dispatch("getDataConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{configName,defaultValue});
        }
        String groupName = ORANGE_CONFIG_DATA;
        return OrangeConfig.getInstance().getConfig(groupName, configName, defaultValue);
    }

    /**
     * Same pattern for group mpm_container_switch.
     */
    public static String getContainerConfig(String configName, final String defaultValue) {
        if($ipChange!=null) {
            return (String)$ipChange.ipc$dispatch("getContainerConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{configName,defaultValue});
        }
        String groupName = ORANGE_CONFIG_CONTAINER;
        return OrangeConfig.getInstance().getConfig(groupName, configName, defaultValue);
    }

    /**
     * Same pattern for mpm_business_switch.
     */
    public static String getBusinessConfig(String configName, final String defaultValue) {
        if($ipChange!=null) {
            return (String)$ipChange.ipc$dispatch("getBusinessConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{configName,defaultValue});
        }
        String groupName = ORANGE_CONFIG_BUSINESS;
        return OrangeConfig.getInstance().getConfig(groupName, configName, defaultValue);
    }

    /**
     * Same pattern for mpm_downgrade_switch.
     */
    public static String getDownGradeConfig(String configName, final String defaultValue) {
        if($ipChange!=null) {
            return (String)$ipChange.ipc$dispatch("getDownGradeConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{configName,defaultValue});
        }
        String groupName = ORANGE_CONFIG_DOWNGRADE;
        return OrangeConfig.getInstance().getConfig(groupName, configName, defaultValue);
    }
}
