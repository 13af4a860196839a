/*
 * Routes a custom chat message to the converter registered for its numeric custom type, and maps
 * that type to the name of the component that renders it. Two static maps are filled in the static
 * initializer. map holds one ICustomMsgHandler per type (100, 101, 102, 104, 105), each delegating
 * to a helper that fills the given MessageVO; nameMap holds names for 101, 102, 104 and 105.
 * convert extracts the type from the message body and dispatches, and getItemName resolves the
 * name with a fallback. Every method, including each anonymous handler, first checks its own
 * static $ipChange hook and forwards the call when it is set.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.anycustom;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.util.CustomMsgBodyExtUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint.LastViewHintDataHelper;
import com.taobao.message.ui.messageflow.view.extend.custom.loading.LoadingDataHelper;
import com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint.RedpackageHintDataHelper;
import com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint.VideoVoiceChatHintDataHelper;

import java.util.HashMap;
import java.util.Map;

public class CustomMsgHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by the int that CustomMsgBodyExtUtil.getCustomMsgType returns; a type absent here
     * drops into convert's fallback branch.
     */
    private static Map<Integer, ICustomMsgHandler> map = new HashMap<Integer, ICustomMsgHandler>();
    /**
     * Its keys are not the same set as map's: type 100 has a handler but no name, so
     * getItemName(100) yields the fallback name.
     */
    private static Map<Integer, String> nameMap = new HashMap<Integer, String>();

    static {
        map.put(100, new ICustomMsgHandler() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.ui.messageflow.view.extend.custom.anycustom.CustomMsgHandler.ICustomMsgHandler
            public MessageVO convertToCustomMessage(Message message, MessageVO messageVO) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (MessageVO) ipChange.ipc$dispatch("convertToCustomMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{this, message, messageVO});
                } else {
                    return RedpackageHintDataHelper.convertRedpackageHintMessage(message, messageVO);
                }
            }
        });
        // Types 101 and 102 share one helper and each passes its own code, so the helper receives
        // which of the two it is converting.
        map.put(101, new ICustomMsgHandler() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.ui.messageflow.view.extend.custom.anycustom.CustomMsgHandler.ICustomMsgHandler
            public MessageVO convertToCustomMessage(Message message, MessageVO messageVO) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (MessageVO) ipChange.ipc$dispatch("convertToCustomMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{this, message, messageVO});
                } else {
                    return VideoVoiceChatHintDataHelper.convertVideoVoiceChatHintMessage(message, messageVO, 101);
                }
            }
        });
        map.put(102, new ICustomMsgHandler() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.ui.messageflow.view.extend.custom.anycustom.CustomMsgHandler.ICustomMsgHandler
            public MessageVO convertToCustomMessage(Message message, MessageVO messageVO) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (MessageVO) ipChange.ipc$dispatch("convertToCustomMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{this, message, messageVO});
                } else {
                    return VideoVoiceChatHintDataHelper.convertVideoVoiceChatHintMessage(message, messageVO, 102);
                }
            }
        });
        // Type 104 hands its code to the helper, which stores it as customMsgExtType on the
        // LastViewHint it builds.
        map.put(104, new ICustomMsgHandler() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.ui.messageflow.view.extend.custom.anycustom.CustomMsgHandler.ICustomMsgHandler
            public MessageVO convertToCustomMessage(Message message, MessageVO messageVO) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (MessageVO) ipChange.ipc$dispatch("convertToCustomMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{this, message, messageVO});
                } else {
                    return LastViewHintDataHelper.convertLastViewHintMessage(message, messageVO, 104);
                }
            }
        });
        map.put(105, new ICustomMsgHandler() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.ui.messageflow.view.extend.custom.anycustom.CustomMsgHandler.ICustomMsgHandler
            public MessageVO convertToCustomMessage(Message message, MessageVO messageVO) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (MessageVO) ipChange.ipc$dispatch("convertToCustomMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{this, message, messageVO});
                } else {
                    return LoadingDataHelper.convertLoadingMessage(message, messageVO);
                }
            }
        });
        nameMap.put(101, "component.message.flowItem.videohint");
        nameMap.put(102, "component.message.flowItem.voicehint");
        nameMap.put(104, "component.message.flowItem.lastviewhint");
        nameMap.put(105, "component.message.flowItem.loading");
    }

    public static MessageVO convert(Message message, MessageVO messageVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageVO) ipChange.ipc$dispatch("convert.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{message, messageVO});
        }
        // The cast requires the message content to be a CustomMsgBody; any other content type
        // throws ClassCastException here.
        CustomMsgBody customMsgBody = (CustomMsgBody) message.getMsgContent();
        int intValue = CustomMsgBodyExtUtil.getCustomMsgType(customMsgBody);
        // Example: type 104 is found, and the last-view-hint converter fills and returns
        // messageVO; type 103 is not registered and falls through.
        if (map.containsKey(Integer.valueOf(intValue))) {
            return map.get(Integer.valueOf(intValue)).convertToCustomMessage(message, messageVO);
        }
        // An unregistered type gets back the same messageVO with only needReadStatus cleared;
        // every other field stays as the caller set it.
        messageVO.needReadStatus = false;
        return messageVO;
    }

    /**
     * Returns the component name for a custom type, and any unmapped type gets the degrade name.
     * For example, 104 gives the same string LastViewHintMessageView returns from getName.
     */
    public static String getItemName(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because the forwarded call takes its arguments as an Object array.
            return (String) ipChange.ipc$dispatch("getItemName.(I)Ljava/lang/String;", new Object[]{new Integer(i)});
        } else if (nameMap.containsKey(Integer.valueOf(i))) {
            return nameMap.get(Integer.valueOf(i));
        } else {
            return "component.message.flowItem.degrade";
        }
    }

    /**
     * Implemented once per custom type; it receives the raw message and the MessageVO to fill, and
     * its return value is what convert hands back to the caller.
     */
    public interface ICustomMsgHandler {
        MessageVO convertToCustomMessage(Message message, MessageVO messageVO);
    }
}
