/*
 * Hook that MessageReportDefaultRouter forwards report requests to; its boolean becomes the
 * router's result, and it receives the router's own callback unchanged.
 */
package com.taobao.message.datasdk.im.openpoint;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public interface IMPCustomReportMessage {

    /**
     * 上报消息前自定义处理message数据
     * @param messageList 消息体
     */
    boolean beforeReport(List<Message> messageList, DataCallback<List<Message>> callback);

}
