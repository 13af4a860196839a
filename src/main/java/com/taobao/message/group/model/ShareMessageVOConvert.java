/*
 * Turns messaging-service Message objects into ShareMessageVO values, one at a time or as a list,
 * and the list method calls modelToVO once per element. When the static $ipChange hook is set,
 * each method passes its arguments to the hook and returns the hook's result instead of running
 * its own body.
 */
package com.taobao.message.group.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.service.inter.message.model.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShareMessageVOConvert {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public static ShareMessageVO modelToVO(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShareMessageVO) ipChange.ipc$dispatch("modelToVO.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/group/model/ShareMessageVO;", new Object[]{message});
        } else if (message == null) {
            return null;
        } else {
            ShareMessageVO mShareMessageVO = new ShareMessageVO();
            // Only message type 111 is filled in, and its body is cast to ShareGoodsMsgBody; any
            // other type gets back an empty VO with null fields and a sendTime of 0.
            if (message.getMsgType() == 111) {
                ShareGoodsMsgBody msgBody = (ShareGoodsMsgBody) message.getMsgContent();
                mShareMessageVO.title = msgBody.getTitle();
                mShareMessageVO.sendTime = message.getSendTime();
                if (msgBody.getActionUrl() != null) {
                    mShareMessageVO.actionUrl = msgBody.getActionUrl();
                }
                mShareMessageVO.content = msgBody.getSubDesc();
                // A missing footer leaves from as null rather than failing.
                if (msgBody.getFooter() != null) {
                    mShareMessageVO.from = msgBody.getFooter().getText();
                }
                mShareMessageVO.msgID = message.getMsgCode().getMessageId();
                mShareMessageVO.picUrl = msgBody.getPicUrl();
                // The double-based BigDecimal constructor keeps the exact binary value, so a price
                // of 0.1 yields 0.1000000000000000055511151231257827...
                mShareMessageVO.price = new BigDecimal(Double.valueOf(msgBody.getPrice()).doubleValue());
            }
            return mShareMessageVO;
        }
    }

    public static List<ShareMessageVO> modelListToVOList(List<Message> messageList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("modelListToVOList.(Ljava/util/List;)Ljava/util/List;", new Object[]{messageList});
        } else if (messageList == null || messageList.size() == 0) {
            return new ArrayList<>();
        } else {
            List<ShareMessageVO> mShareMessageVOList = new ArrayList<>();
            for (Message message : messageList) {
                mShareMessageVOList.add(modelToVO(message));
            }
            return mShareMessageVOList;
        }
    }
}
