/*
 * Process-wide singleton that writes UI message traces to the error log only while tracing is on,
 * which debug builds always force. The single-message overloads funnel into trace(String,
 * MessageVO), and the list overloads loop over it. setOpen changes the switch for non-debug
 * builds, while monitorDegrade reports a counter whatever its state.
 */
package com.taobao.message.ui.monitor;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

public class UiTraceMonitor {

    private static final String TAG = "UiTraceMonitor";

    private static final UiTraceMonitor instance = new UiTraceMonitor();

    public static UiTraceMonitor getInstance() {
        return instance;
    }

    private boolean isOpen = false;

    private UiTraceMonitor() {

    }

    public boolean isOpen() {
        // Debug builds ignore the flag, so setOpen(false) has no effect there.
        return Env.isDebug() ? true : isOpen;
    }

    public void trace(String info) {
        if (isOpen()) {
            MessageLog.e(TAG, info);
        }
    }

    public void trace(MessageVO vo) {
        trace("", vo);
    }

    public void trace(String info, MessageVO vo) {
        if (isOpen()) {
            try {
                // A null vo or an originMessage that is not a Message throws here; the catch logs
                // the throwable so tracing never breaks the caller.
                Message message = (Message) vo.originMessage;
                MessageLog.e(TAG, info + " [msgtype=" + message.getMsgType() + ",voMsgtype=" + vo.msgType + ",msgData=" + message.getMsgData() + ",message=" + message + "]\n");
            } catch (Throwable e) {
                MessageLog.e(TAG, e);
            }
        }
    }

    public void trace(String info, List<MessageVO> vos) {
        if (isOpen()) {
            // A null list throws only while tracing is on, since the check comes first.
            for (MessageVO vo : vos) {
                trace(info, vo);
            }
        }
    }

    public void trace(List<MessageVO> vos) {
        trace("", vos);
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void monitorDegrade() {
        // Counts one degrade event and is not gated by isOpen.
        MsgMonitor.commitCount("ModuleUiMessage","degrade",1.0);
    }
}
