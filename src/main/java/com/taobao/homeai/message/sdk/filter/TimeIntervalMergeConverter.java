/*
 * Wraps a MessageConvertProxy built for the target's account and delegates both conversion
 * directions to it. On the message-to-VO path, system-text VOs of type 106 that carry one fixed
 * notice have needMergeTimeInterval cleared; every other VO passes through unchanged.
 */
package com.taobao.homeai.message.sdk.filter;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;
import com.taobao.message.ui.messageflow.IMessageVOConverter;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.system.SystemText;

import java.util.List;

public class TimeIntervalMergeConverter implements IMessageVOConverter {

    private IMessageVOConverter converter;

    public TimeIntervalMergeConverter(String targetId,String bizType,String targetType)
    {
        // The account is looked up by targetId, so the proxy converts in that account's context.
        IAccount iAccount= AccountContainer.getInstance().getAccount(targetId);
        converter=new MessageConvertProxy(iAccount,targetId,bizType,targetType);
    }

    @Override
    public List<MessageVO> convert(List<Message> messages){
        // The proxy's list is edited in place and returned; the loop needs the proxy to return a
        // non-null list.
        List<MessageVO> messageVOList=converter.convert(messages);
        for (MessageVO messageVO:messageVOList) {

            if(messageVO.msgType== 106)
            {
                if(messageVO.content instanceof SystemText)
                {
                    // Only an exact match on the three-messages-before-reply notice clears the
                    // flag; other type-106 system texts keep their merge setting.
                    if("在收到回复前，只能发送3条消息哦～".equals(((SystemText) messageVO.content).content))
                        messageVO.needMergeTimeInterval=false;
                }

            }


        }
        return messageVOList;


    }

    @Override
    public Message convert(MessageVO messageVO){
        return converter.convert(messageVO);
    }

}
