/*
 * Handles taps on file message bubbles. FileMessageView creates it at mount with the list props
 * and model. handleEvent filters for bubble-click events that carry a File, and onContentClick
 * marks the message read and hands it to a file transfer kit obtained from
 * FileTransferPluginKitFactoryMgr. The return value tells the event chain whether the click was
 * consumed, which happens only when a plugin factory exists.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageViewModel;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex.IXFileTransferKit;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex.IXFileTransferPluginKitFactory;

public class FilePresenter extends BaseReactPresenter<BaseState> {
    public static transient volatile IpChange $ipChange;
    private MessageFlowViewContract.Props props;
    private final BizMessageViewModel model;

    public FilePresenter(MessageFlowViewContract.Props props, BizMessageViewModel model) {
        this.props = props;
        this.model = model;
    }

    @Override
    public void start() {
        // start does no setup; the presenter acts only in handleEvent.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (boolean) ipChange$.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
        }
        String eventName = event.name;
        // Only the bubble-click event is handled; all other events return false so they pass on.
        if ("MPMMIEventBubbleClicked".equals(eventName)) {
            Object content = event.data.get("MPMMLMessageVO");
            // The position entry must be present, because it is unboxed to int here, before the
            // content check runs.
            int position = (Integer) event.data.get("MPMMLMessagePosition");
            // Both checks keep clicks on non-file bubbles from being cast to File.
            if (content instanceof MessageVO && ((MessageVO) content).content instanceof File) {
                return onContentClick((MessageVO) content, position);
            }
        }
        return false;
    }

    private boolean onContentClick(MessageVO messageVO, int position) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (boolean) ipChange$.ipc$dispatch("onContentClick.(Lcom/taobao/message/ui/messageflow/data/MessageVO;I)Z", new Object[]{this, messageVO, new Integer(position)});
        }
        // The message is marked read before the plugin lookup, so it is marked even when no
        // factory exists and the click is not consumed.
        model.markReadRemote(messageVO);
        File file = (File) messageVO.content;
        IXFileTransferPluginKitFactory factory = FileTransferPluginKitFactoryMgr.getInstance().getPluginFactory();
        // With no factory, the click is reported as not handled.
        if (factory != null) {
            IXFileTransferKit kit = factory.createFileTransferKit();
            // The account for the list's identity supplies the long nick for the UserContext built
            // below.
            IAccount iAccount = AccountContainer.getInstance().getAccount(props.getIdentify());
            // The kit receives the original Message, the Android context, a UserContext built from
            // the nick, identity and data source, and the target id; both callbacks do nothing
            // unless a call is forwarded.
            kit.onClickFileTransferItem(file.getMsg(), new CallBack1<String>() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onSucess(String s) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("onSucess.(Ljava/lang/String;)V", new Object[]{this, s});
                        return;
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                        return;
                    }
                }
            }, props.getOpenContext().getContext(), new UserContext(iAccount.getLongNick(), props.getIdentify(), props.getDataSource()), props.getTarget().getTargetId());
            // True is returned as soon as the kit is called, without waiting for either callback.
            return true;
        }
        return false;
    }
}
