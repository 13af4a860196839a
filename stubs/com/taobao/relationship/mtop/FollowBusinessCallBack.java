// Stand-in for the relationship SDK's follow callback (outside code): the answer of a follow request.
package com.taobao.relationship.mtop;

import java.util.HashMap;

public interface FollowBusinessCallBack {
    void onBusSuccess(String apiName, long requestCode, long mtopSeq, HashMap<String, Object> result);

    void onBusFail(String apiName, long requestCode, long mtopSeq, HashMap<String, Object> mtopRspDataParsed);
}
