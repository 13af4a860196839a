package com.taobao.message.kit.util;

/**
 * The data SDK's client code maker (datasdk.kit.util.ClientCodeUtil) under the kit's name.
 */
public class ClientCodeUtil extends com.taobao.message.datasdk.kit.util.ClientCodeUtil {
}
