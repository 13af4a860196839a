package com.taobao.android.cipherdb;

/**
 * What CipherDB.open is handed to be told of a version change; CipherDBBridge.onUpgrade reaches it
 * through the CipherDB that holds it. No caller of open passes one.
 */
public interface CipherDBUpgradeCallback {
}
