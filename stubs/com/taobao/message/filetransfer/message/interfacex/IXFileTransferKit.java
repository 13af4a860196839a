// The newer message flow's file-transfer kit (com.taobao.message.filetransfer.message.interfacex.IXFileTransferKit): what a tap on a file message hands over, as FilePresenter calls it
package com.taobao.message.filetransfer.message.interfacex;

import android.app.Activity;

import com.taobao.message.kit.callback.CallBack;
import com.taobao.message.kit.param.UserContext;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public interface IXFileTransferKit {

    void onClickFileTransferItem(Message msg, CallBack callBack, Activity activity, UserContext userContext, String conversationId);
}
