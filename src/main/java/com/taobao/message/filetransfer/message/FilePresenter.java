/*
 * Handles clicks on file message bubbles. handleEvent filters bubble-click events whose MessageVO
 * holds a File, and onContentClick marks the message read, then passes the original Message to the
 * file transfer kit made by the plugin factory. When no plugin factory is available, the click is
 * left unhandled.
 */
package com.taobao.message.filetransfer.message;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.messageflow.BizMessageViewModel;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.filetransfer.message.interfacex.IXFileTransferKit;
import com.taobao.message.filetransfer.message.interfacex.IXFileTransferPluginKitFactory;
import com.taobao.message.kit.callback.CallBack;
import com.taobao.message.kit.param.UserContext;

public class FilePresenter extends BaseReactPresenter<BaseState> {

    private MessageFlowContract.Props props;
    private OpenContext mOpenContext;
    private final BizMessageViewModel model;

    public FilePresenter(MessageFlowContract.Props props, OpenContext openContext, BizMessageViewModel model){
        this.props = props;
        this.mOpenContext = openContext;
        this.model = model;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if ("MPMMIEventBubbleClicked".equals(event.name)) {
            Object object = event.data.get("MPMMLMessageVO");
            // The position must be present as an Integer, because it is unboxed before the content
            // type is checked.
            int position = (Integer) event.data.get("MPMMLMessagePosition");
            if (object instanceof MessageVO) {
                if (((MessageVO) object).content instanceof File) {
                    return onContentClick((MessageVO) object, position);
                }
            }
        }
        return false;
    }

    private boolean onContentClick(MessageVO messageVO, int position) {
        // Read marking happens before the plugin check, so the message is marked read even when
        // the click is then left unhandled.
        model.markReadRemote(messageVO);
        File file = (File)(messageVO.content);

        // 文件传输点击事件处理，未集成插件时不处理
        IXFileTransferPluginKitFactory factory = FileTransferPluginKitFactoryMgr.getInstance().getPluginFactory();
        if (factory != null) {
            IXFileTransferKit kit = factory.createFileTransferKit();
            IAccount account = AccountContainer.getInstance().getAccount(mOpenContext.getIdentifier());
            // Both callbacks are empty, so the outcome of opening the file is not reported, and
            // the method returns true once the kit has been called.
            kit.onClickFileTransferItem(file.getMsg(), new CallBack() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFail(String s, String s1) {

                }
            }, mOpenContext.getContext(), new UserContext(account.getLongNick(), String.valueOf(account.getUserId()), mOpenContext.getIdentifier(), ChatConstants.getDataSourceType(mOpenContext.getParam())), props.getTarget().getTargetId());
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void start() {

    }
}
