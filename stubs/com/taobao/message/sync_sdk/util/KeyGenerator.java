// Stand-in for com.taobao.message.sync_sdk.util.KeyGenerator, a class that the first commit uses and holds in no file of its package, written from its callers: Builds the map keys under which the sync SDK keeps one worker, executor or model list per account: the parts joined with '_', so keys of different accounts or data types never meet.
package com.taobao.message.sync_sdk.util;

/**
 * Builds the map keys under which the sync SDK keeps one worker, executor or model list per
 * account: the parts joined with '_', so keys of different accounts or data types never meet.
 */
public class KeyGenerator {

    private static final String SEPARATOR = "_";

    public static String generate(int namespace, int accountType, String accountId) {
        return namespace + SEPARATOR + accountType + SEPARATOR + accountId;
    }

    public static String generate(int namespace, int accountType, String accountId, String syncDataType) {
        return generate(namespace, accountType, accountId) + SEPARATOR + syncDataType;
    }
}
