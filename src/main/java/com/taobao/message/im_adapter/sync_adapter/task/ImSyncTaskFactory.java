/*
 * Converts IM sync payloads into one batched task. isSupportType reads only the protocol header.
 * It accepts a payload whose header type is 1, 2, 12 or 13, whose channel equals this user's id,
 * whose subType as text equals the user type, and whose business type is "imMsg". createTasks then
 * fully parses each payload and files its body into a single ImMessageAndSessionTask by header
 * type: messages, conversations, message updates or conversation updates.
 */
package com.taobao.message.im_adapter.sync_adapter.task;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.kit.monitor.MessageMonitorModel;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;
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

public class ImSyncTaskFactory implements BaseTaskFactory {
    private static final String TAG = "ImSyncTaskFactory";
    /**
     * The identifier and type are handed to the task; the user id and user type are matched
     * against each payload and also passed on.
     */
    private String mIdentifier;
    private String mUserId;
    private String mUserType;
    private String mType;
    public ImSyncTaskFactory(String identifier, String type, String userId, String userType){
        mType = type;
        mIdentifier = identifier;
        mUserId = userId;
        mUserType = userType;
    }

    @Override
    public boolean isSupportType(int type, int subType, String dataChannel, String bizType, @NonNull BizModel bizModel) {
        Result<ProtocolInfo> result = ProtocolParser.processHead(bizModel.getBizData());
        // Example: with mUserType "3", a payload with subType 3, a matching channel, bizType
        // "imMsg" and header type 12 is accepted. The same payload with subType 4 is rejected
        // because String.valueOf(4) is "4".
        return result.isSuccess() && result.getData() != null && (result.getData().header.type == 1 || result.getData().header.type == 12
                || result.getData().header.type == 13
                || result.getData().header.type == 2) && mUserId.equals(dataChannel) && TextUtils.equals(mUserType,String.valueOf(subType)) && "imMsg".equals(bizType);
    }

    @Override
    public List<BaseTask> createTasks(@NonNull List<BizModel> bizModels) {
        List<BaseTask> baseTasks = new ArrayList<>();
        ImMessageAndSessionTask task = null;
        // Every model in the batch feeds this one task, so the returned list holds exactly one
        // task, even when the input is empty or nothing parses.
        task = new ImMessageAndSessionTask(mIdentifier, mType, mUserId, mUserType);
        for (BizModel bizModel : bizModels) {
            Result<ProtocolInfo> result = ProtocolParser.process(bizModel.getBizData());
            if (result.isSuccess() && result.getData() != null){
                MessageLog.i("MessageSync", "header.type = " + result.getData().header.type + ", bodyEntity = " + result.getData().bodyEntity.getClass().getName());
                // A known header type paired with an unexpected body class is skipped without
                // logging, as is a parsed payload whose type is none of the four.
                if (result.getData().header.type == 1 && result.getData().bodyEntity instanceof Message) {
                    Message message = (Message) result.getData().bodyEntity;
                    MessageMonitorModel monitorModel = new MessageMonitorModel();

                    monitorModel.setSyncId(String.valueOf(bizModel.getSyncId()));
                    monitorModel.setSyncDataType("imMsg");
                    monitorModel.setUniqueId(bizModel.getUniqId());
                    monitorModel.setMonitorTag(bizModel.getMonitorTag());
                    monitorModel.setBizChainID(bizModel.getBizChainID());

                    // The monitor model travels on the message's view map under a fixed key,
                    // carrying the sync id, unique id, monitor tag and chain id of the source
                    // BizModel.
                    message.setViewMap("message_monitor_model_key", monitorModel);

                    task.addMessage(message);
                } else if (result.getData().header.type == 12 && result.getData().bodyEntity instanceof Conversation) {
                    task.addSession((Conversation) result.getData().bodyEntity);
                } else if (result.getData().header.type == 2 && result.getData().bodyEntity instanceof UpdateMessageBody){
                    task.addUpdateMessageBody((UpdateMessageBody) result.getData().bodyEntity);
                }else if (result.getData().header.type == 13 && result.getData().bodyEntity instanceof ConversationBody){
                    task.addUpdateConversationBody((ConversationBody) result.getData().bodyEntity);
                }
            }else {
                // Failed parses are logged with the raw payload, and that model adds nothing to
                // the task.
                MessageLog.e("MessageSync","ProtocolParser.process error, result.isSuccess = " + result.isSuccess() + ", bizData = " + bizModel.getBizData());
            }
        }
        baseTasks.add(task);
        return baseTasks;
    }
}
