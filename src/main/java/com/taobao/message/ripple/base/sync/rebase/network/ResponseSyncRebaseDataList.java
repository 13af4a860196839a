package com.taobao.message.ripple.base.sync.rebase.network;

import android.support.annotation.Keep;

import com.taobao.message.ripple.base.procotol.ProtocolInfo;
import com.taobao.message.ripple.base.procotol.model.SyncRebaseCursorModel;
import com.taobao.message.ripple.base.procotol.model.SyncRebaseItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of a conversation rebase request (its data JSON): the protocol packets of one page,
 * each a header with its type and a body (type 12 carries a conversation), the sync position
 * they bring the channel to, and the cursor of the next page.
 */
@Keep
public class ResponseSyncRebaseDataList implements Serializable {
    public List<ProtocolInfo> dataProtocols;
    public SyncRebaseItemModel syncData;
    public SyncRebaseCursorModel cursor;
}
