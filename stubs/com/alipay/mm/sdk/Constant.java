// Stand-in for the Alipay share SDK's constants (com.alipay.mm.sdk.Constant): the extras a share message carries to the wallet app, named as the SDK's MMessage channel names them.
package com.alipay.mm.sdk;

public class Constant {
    public static final String EXTRA_MESSAGE_SDK_VERSION = "_mmessage_sdkVersion";
    public static final String EXTRA_MESSAGE_APP_PACKAGE_NAME = "_mmessage_appPackage";
    public static final String EXTRA_MESSAGE_CONTENT = "_mmessage_content";
    public static final String EXTRA_MESSAGE_CHECK_SUM = "_mmessage_checksum";
}
