/*
 * Defines four environment names as string constants, each equal to its own field name, so one
 * shared value marks pre, stable, online or test.
 */
package com.ali.adapt.api.env;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 环境常量
 */
public class AliEnvConstants {

    public static transient volatile IpChange $ipChange;
    //项目标准环境 用于各个环境变量值的统一
    public static final String APP_ENV_PRE = "APP_ENV_PRE";

    public static final String APP_ENV_STABLE = "APP_ENV_STABLE";

    public static final String APP_ENV_ONLINE = "APP_ENV_ONLINE";

    public static final String APP_ENV_TEST = "APP_ENV_TEST";

}
