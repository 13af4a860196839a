/*
 * Decides whether incoming sync data belongs to the imba channel and turns an accepted batch into
 * one task. isSupportType parses only the protocol header and checks it against the account this
 * factory was built for. createTasks fully parses each model and routes its body to the matching
 * list on the task by its runtime type. userId and userType gate acceptance, and all four
 * constructor values are handed to the task.
 */
package com.taobao.message.adapter.sync.task;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.kit.monitor.MessageMonitorModel;
import com.taobao.message.kit.result.Result;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;
import com.taobao.message.ripple.base.procotol.ProtocolParser;
import com.taobao.message.ripple.base.procotol.body.ConversationBody;
import com.taobao.message.ripple.base.procotol.body.UpdateMessageBody;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.sync_sdk.executor.BizModel;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class ImbaSyncTaskFactory implements BaseTaskFactory {
    private static final String TAG = "ImbaSyncTaskFactory";

    private String identifier;

    private final String type;
    private String userId;
    private String userType;

    public ImbaSyncTaskFactory(String identifier, String type, String userId, String userType) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        this.userType = userType;
    }


    @Override
    public boolean isSupportType(int accountTypeFromData, int accountTypeRegister, String accountIdFromData, String dataType, @NonNull BizModel model) {
        // This stays false when the header parse fails or yields no data, so such models are
        // rejected.
        boolean supported = false;
        Result<ProtocolInfo> result = ProtocolParser.processHead(model.getBizData());
        // For example, header type 12 with accountIdFromData equal to userId, accountTypeRegister
        // 3 with userType "3", and dataType "imba" is accepted. The same input with header type 5,
        // or with any other dataType, is rejected.
        if (result.isSuccess() && result.getData() != null) {
            // protocol header types handled by this factory
            supported = (result.getData().header.type == 1
                    || result.getData().header.type == 12
                    || result.getData().header.type == 13
                    || result.getData().header.type == 2)
                    && userId.equals(accountIdFromData)
                    && TextUtils.equals(userType,String.valueOf(accountTypeRegister))
                    && "imba".equals(dataType);
        }
        return supported;
    }

    @Override
    public List<BaseTask> createTasks(@NonNull List<BizModel> models) {
        List<BaseTask> tasks = new ArrayList<>();
        // One task is created up front and shared by every model, so the returned list holds
        // exactly one task, even when models is empty or nothing parses.
        ImbaMessageAndSessionTask task = new ImbaMessageAndSessionTask(identifier, type, userId, userType);
        for(BizModel model:models){
            // Unlike isSupportType, this parses the whole payload, and models whose parse fails or
            // yields no data are skipped without notice.
            Result<ProtocolInfo> result = ProtocolParser.process(model.getBizData());
            if(result.isSuccess() && result.getData() != null){
                // The branches are checked in order, so each body lands in only the first list
                // whose type it matches.
                if(result.getData().bodyEntity instanceof Message){
                    Message message = (Message)result.getData().bodyEntity;
                    // The sync id, unique id, monitor tag and biz chain id are copied into a
                    // monitor model stored on the message under message_monitor_model_key. This
                    // keeps them attached to the message itself rather than to the batch.
                    MessageMonitorModel messageMonitorModel = new MessageMonitorModel();
                    messageMonitorModel.setSyncId(String.valueOf(model.getSyncId()));
                    messageMonitorModel.setSyncDataType("imba");
                    messageMonitorModel.setUniqueId(model.getUniqId());
                    messageMonitorModel.setMonitorTag(model.getMonitorTag());
                    messageMonitorModel.setBizChainID(model.getBizChainID());
                    message.setViewMap("message_monitor_model_key",messageMonitorModel);
                    task.addMessage(message);
                }else if(result.getData().bodyEntity instanceof Conversation){
                    task.addSession((Conversation) result.getData().bodyEntity);
                }else if(result.getData().bodyEntity instanceof UpdateMessageBody){
                    task.addUpdateMessageBody((UpdateMessageBody) result.getData().bodyEntity);
                }else if(result.getData().header.type == 13 && result.getData().bodyEntity instanceof ConversationBody){
                    task.addUpdateConversationBody((ConversationBody) result.getData().bodyEntity);
                }
            }
        }
        tasks.add(task);
        return tasks;
    }
}
