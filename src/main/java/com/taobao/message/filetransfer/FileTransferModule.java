/*
 * Wires the file-transfer feature into the message flow. injectDependencies registers the exported
 * components, binds message type 107 to FileMessageConvert, and adds a mapping listener that gives
 * that type its file flow item name.
 */
package com.taobao.message.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.messageflow.base.IGetItemNameListener;
import com.taobao.message.chat.component.messageflow.convert.MessageViewConverter;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.message.ComponentMapping;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.filetransfer.message.FileMessageConvert;
import com.taobao.message.filetransfer.precompile.FileTransferExportCRegister;

@ModuleTag(
        name = "com.taobao.message.filetransfer.precompile.FileTransfer")
public class FileTransferModule {

    public static volatile transient IpChange $ipChange;

    /**
     * When $ipChange is set, the whole call goes to its ipc$dispatch and none of the registrations
     * below run; the same guard opens every method in these files.
     */
    public static void injectDependencies() {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("injectDependencies.()V", new Object[0]);
            return;
        }

        FileTransferExportCRegister.register();
        // 107: file transfer message type
        MessageViewConverter.configMessage(107, new FileMessageConvert());
        ComponentMapping.configComponentMapping(new IGetItemNameListener() {
            // The guard here reads the enclosing class's static $ipChange. Returns
            // "component.message.flowItem.file" only for msgType 107 and null for any other type;
            // messageVO must not be null, since its msgType is read directly.
            @Override
            public String getItemName(MessageVO messageVO) {
                String result = null;
                if (($ipChange instanceof IpChange)) {
                    return (String) $ipChange.ipc$dispatch("getItemName.(Lcom/taobao/message/chat/component/messageflow/data/MessageVO;)Ljava/lang/String;", new Object[]{this, messageVO});
                }

                if (messageVO.msgType == 107) {
                    result = "component.message.flowItem.file";
                }
                return result;
            }
        });
    }
}
