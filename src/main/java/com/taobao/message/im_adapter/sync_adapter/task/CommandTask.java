/*
 * Turns one sync payload into a command action. The JSON text is parsed into a Command; a command
 * with message type 3 pushes a fixed control package onto the message router's control stream, and
 * any other command is posted as an event to the command service registered for this identifier
 * and type. Every path ends with context.onComplete, so the executor is released whether the
 * payload is empty, unparseable or handled.
 */
package com.taobao.message.im_adapter.sync_adapter.task;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Command;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.tao.messagekit.base.MsgRouter;

import io.reactivex.Observable;

import java.util.Map;

public class CommandTask extends BaseTask {
    private String identifier;
    private String identifierType;
    private String command;

    public CommandTask(String identifier, String identifierType, String bizData) {
        this.identifier = identifier;
        this.identifierType = identifierType;
        this.command = bizData;
    }

    @Override
    public void execute(final TaskContext context, Map<String, Object> extensionMap) {
        // An empty payload has nothing to dispatch, so the task completes at once.
        if (TextUtils.isEmpty(command)){
            context.onComplete();
            return;
        }

        Command cmd = null;
        try {
            // A parse exception leaves cmd null, which leads to the same early completion below.
            cmd = JSON.parseObject(command, Command.class);
        }catch (Exception e){
            //ignore
        }
        if (cmd == null){
            context.onComplete();
            return;
        }

        if (cmd.getMsgType() == 3){
            com.taobao.tao.messagekit.core.model.Command sendCommand = com.taobao.tao.messagekit.core.model.Command.create(1);
            sendCommand.header.statusCode = 1000;
            sendCommand.header.subType = 307;
            Observable.just(new com.taobao.tao.messagekit.core.model.Package(sendCommand)).subscribe(MsgRouter.getInstance().getControlStream());
        }else {
            // If no service is registered, or it has no command service, the command is dropped
            // but the task still completes.
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType);
            if (dataSDKService != null && dataSDKService.getCommandService() != null) {
                Event event = Event.obtain("1000001", null, cmd);
                dataSDKService.getCommandService().postEvent(event);
            }
        }
        context.onComplete();
    }
}
