package com.taobao.homeai.collaboration.domain.accs.model;

/**
 * Told whether a message sent over ACCS went out (written from its callers: the collaboration
 * plugin and CollaborationService).
 */
public interface AccsCallback {
    void onSuccess();

    void onFailure();
}
