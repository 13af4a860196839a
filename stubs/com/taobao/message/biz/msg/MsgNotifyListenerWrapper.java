// Stand-in for com.taobao.message.biz.msg.MsgNotifyListenerWrapper: the message push notify listener with every notice ignored, for listeners that take only some of them
package com.taobao.message.biz.msg;

import android.support.v4.util.LongSparseArray;

import com.taobao.message.biz.notify.msg.IMsgNotifyListener;

import java.util.List;

public class MsgNotifyListenerWrapper implements IMsgNotifyListener {

    @Override
    public void onMsgRead(LongSparseArray<Integer> readMessageMap, String bizType) {
    }

    @Override
    public void onSecurityAlert(long messageId, String code, List<String> reason, int result) {
    }

    @Override
    public void onFilter(long messageId, String code) {
    }

    @Override
    public void onNeedAuthCheck(long messageId, String reason, String code) {
    }

    @Override
    public void onInputStatusUpdate(int code, String data) {
    }
}
