package com.taobao.homeai.collaboration.domain.accs.model;

/**
 * Hears the collaboration messages that ACCS pushes to this device (written from its callers).
 */
public interface AccsPushListener {
    void onPushMsg(AccsDataMsg msg);
}
