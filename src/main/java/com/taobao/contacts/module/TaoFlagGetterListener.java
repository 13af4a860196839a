package com.taobao.contacts.module;

/**
 * Told when the contacts' account flags have come back, with the kind of request that got them.
 */
public interface TaoFlagGetterListener {
    void onTaoFlagInfoReceived(int requestType);
}
