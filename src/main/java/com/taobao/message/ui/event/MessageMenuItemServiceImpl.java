/*
 * Builds the long-press menu for one chat message and carries out whichever item is picked.
 * getMenuList adds items tagged with integer itemIds, chosen by message type, send status, the
 * current account and flags from the message-flow view. onMenuItemLongClick switches on those same
 * ids to copy, delete, withdraw, forward, quote, resend, toggle timestamps or save an image as an
 * expression. An optional IMessageListOperationListener can replace the built list and intercept
 * clicks before the built-in handling. The collaborators are injected through the constructors or
 * setters and read lazily, so they must be set before the menu is built or clicked for their items
 * and effects to appear.
 */
package com.taobao.message.ui.event;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.withdraw.WithDrawService;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.expression.base.ExpressionContract;
import com.taobao.message.ui.menuitem.IMessageMenuItemService;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.IMessageListService;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.bo.expression.ExpressionBo;
import com.taobao.message.uibiz.service.expression.IExpressionService;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageMenuItemServiceImpl implements IMessageMenuItemService<MessageFlowViewContract.Interface> {

    /**
     * Key for AccountContainer lookups, and, together with mIdentifierType, for the
     * GlobalContainer and DelayInitContainer service lookups.
     */
    private String mIdentify;
    /**
     * The value "im_bc" switches enableForward to its whitelist rule; it is also passed into the
     * forward bundle and the service lookups.
     */
    private String mIdentifierType;
    /**
     * Used by Nav for forwarding, and for the slide transition only when it is an Activity.
     */
    private Context mContext;
    /**
     * Only used after a resend to drop the in-memory copy of the message; if null, that step is
     * skipped.
     */
    private IMessageListService mIMessageListService;
    /**
     * Supplies the forward and show-time flags and the hide/show actions; when null, no forward
     * item is offered and the time item is always "show time".
     */
    private MessageFlowViewContract.Interface mIMessageFlowService;
    /**
     * When set, it may rewrite the built menu and claim a click before the switch in
     * onMenuItemLongClick runs.
     */
    private IMessageListOperationListener mIMessageListOperationListener;
    /**
     * Refreshed after a custom expression is saved; may stay null with the short constructor.
     */
    private ExpressionContract.Interface expressionPanel;

    /**
     * Leaves the flow service, list service, listener and expression panel null until their
     * setters are called.
     */
    public MessageMenuItemServiceImpl(Context context, String identify, String identifierType) {
        mContext = context;
        mIdentifierType = identifierType;
        mIdentify = identify;
    }

    /**
     * Routes the flow service through the setter, which has the same effect as calling
     * setMessageTimeMenuItemListener afterwards.
     */
    public MessageMenuItemServiceImpl(Context context, String identify, String identifierType,
                                      MessageFlowViewContract.Interface messageFlowService,
                                      ExpressionContract.Interface expressionPanel) {
        mContext = context;
        mIdentifierType = identifierType;
        mIdentify = identify;
        setMessageTimeMenuItemListener(messageFlowService);
        this.expressionPanel = expressionPanel;
    }

    @Override
    public List<MessageMenuItem> getMenuList(final MessageVO messageVO) {
        // A null VO yields null rather than an empty list, so callers must handle both.
        if (messageVO == null) {
            return null;
        }
        List<MessageMenuItem> menuList = new ArrayList<MessageMenuItem>();
        // originMessage is cast to Message without a type check here; only enableQuote checks
        // instanceof before casting.
        Message message = (Message) messageVO.originMessage;
            /*
            1.文本＋复制
            2.表情＋添加到我的表情
             */
        // 1.文本＋复制
        if (message.getMsgType() == 101) {
            // Each itemId added here is matched by the same case in onMenuItemLongClick; the order
            // of the adds is the order the items appear in the menu.
            MessageMenuItem menuItem = new MessageMenuItem();
            menuItem.itemId = 0;
            menuItem.itemName = Env.getApplication().getString(R.string.mp_chat_copy);
            menuList.add(menuItem);
        }

        //转发
        if (mIMessageFlowService != null && mIMessageFlowService.getForwardFlag() && enableForward(messageVO)) {
            MessageMenuItem forwardMenuItem = new MessageMenuItem();
            forwardMenuItem.itemId = 7;
            forwardMenuItem.itemName = Env.getApplication().getString(R.string.wx_msg_forward);
            menuList.add(forwardMenuItem);
        }
        // Quote is limited to type 101 messages whose conversation entity type is "G", and only
        // while the config key disableQuote is "0" (its default).
        if (enableQuote(messageVO)) {
            //引用
            MessageMenuItem quoteMenuItem = new MessageMenuItem();
            quoteMenuItem.itemId = 8;
            quoteMenuItem.itemName = Env.getApplication().getString(R.string.wx_msg_quote);
            menuList.add(quoteMenuItem);
        }
        //撤回消息协议
        IAccount iAccount = AccountContainer.getInstance().getAccount(mIdentify);
        // Withdraw is offered only when the service check passes and the VO's headType is 2.
        if (WithDrawService.isSupportWithdrawMessage(iAccount.getLongNick(), message, 120000L)) {
            if (messageVO.headType == 2) {
                MessageMenuItem menuItem = new MessageMenuItem();
                menuItem.itemId = 2;
                menuItem.itemName = Env.getApplication().getString(R.string.mp_chat_withdraw);
                menuList.add(menuItem);
            }
        }

        //删除消息
        MessageMenuItem menuItem = new MessageMenuItem();
        menuItem.itemId = 6;
        menuItem.itemName = Env.getApplication().getString(R.string.mp_chat_delete_message);
        menuList.add(menuItem);
        // 添加到我的表情
        if (message.getMsgType() == 102) {
            ImageMsgBody imageMsgBody = (ImageMsgBody) message.getMsgContent();
            Attachment attachment;
            attachment = imageMsgBody.getAttachment(2);
            if (attachment != null && URLUtil.isNetworkUrl(attachment.getRemoteUrl()) && message.getSendStatus() == 12) {
                menuItem = new MessageMenuItem();
                menuItem.itemId = 1;
                menuItem.itemName = Env.getApplication().getString(R.string.mp_chat_add_expression);
                menuList.add(menuItem);

            }
        }
        //重发消息
        if (message.getSendStatus() == 13 && TextUtils.equals(iAccount.getLongNick(), message.getSender().getTargetId())) {
            menuItem = new MessageMenuItem();
            menuItem.itemId = 3;
            menuItem.itemName = Env.getApplication().getString(R.string.mp_chat_resend);
            menuList.add(menuItem);
        }

        // Exactly one time item is added: id 5 (hide) when the flag is true, otherwise id 4
        // (show), which includes a null flow service.
        if (mIMessageFlowService != null && mIMessageFlowService.getShowTimeFlag()) {
            menuItem = new MessageMenuItem();
            menuItem.itemId = 5;
            menuItem.itemName = Env.getApplication().getString(R.string.mp_chat_hide_time);
            menuList.add(menuItem);
        } else {
            menuItem = new MessageMenuItem();
            menuItem.itemId = 4;
            menuItem.itemName = Env.getApplication().getString(R.string.mp_chat_show_time);
            menuList.add(menuItem);
        }


        // The listener's return value replaces the list outright, so a null it returns is passed
        // on to the caller.
        if (mIMessageListOperationListener != null) {
            menuList = mIMessageListOperationListener.getCustomMessageLongClickMenu(messageVO, menuList);
        }

        return menuList;
    }


    /**
     * 是否支持转发标识
     *
     * @param messageVO
     */
    private boolean enableForward(final MessageVO messageVO) {
        // In "im_bc" chats only types 101, 103, 102 and 105 may be forwarded; elsewhere every type
        // except 137, 104 and 110 may. For example, type 103 passes both rules, while type 106
        // passes only the non-bc rule.
        Message message = (Message) messageVO.originMessage;
        if (isBcChat()) {
            return message.getMsgType() == 101 || message.getMsgType() == 103 || message.getMsgType() == 102 || message.getMsgType() == 105;
        }
        return !(message.getMsgType() == 137 || message.getMsgType() == 104 || message.getMsgType() == 110);
    }

    private boolean enableQuote(final MessageVO messageVO) {
        // The && chain short-circuits, so the instanceof test guards the cast and the config
        // lookup runs last.
        return messageVO.msgType == 101 && messageVO.originMessage instanceof Message
                && TextUtils.equals("G", ((Message) messageVO.originMessage).getConversationIdentifier().getEntityType())
                && ConfigCenterManager.getBusinessConfig("disableQuote", "0").equals("0");
    }

    private boolean isBcChat() {
        // The constant is on the left, so a null identifier type gives false instead of throwing.
        return "im_bc".equals(mIdentifierType);
    }

    @Override
    public void onMenuItemLongClick(final MessageMenuItem menuItem, final MessageVO messageVO, BaseLayer baseLayer) {
        // Null inputs are ignored silently; the listener is not consulted either.
        if (null == menuItem || messageVO == null) {
            return;
        }
        final Message message = (Message) messageVO.originMessage;
        if (null != mIMessageListOperationListener) {
            // A true result means the listener handled the item, so none of the built-in actions
            // run.
            if (mIMessageListOperationListener.doCustomMessageLongClickMenu(menuItem, messageVO)) {
                return;
            }
        }

        // The cases mirror the ids set in getMenuList; unknown ids fall through to default and do
        // nothing.
        switch (menuItem.itemId) {
            case 5:
                if (mIMessageFlowService != null) {
                    mIMessageFlowService.hideMessageTime();
                }
                break;
            case 4:
                if (mIMessageFlowService != null) {
                    mIMessageFlowService.showMessageTime();
                }
                // The tracking event fires on show even when the flow service is null; hide sends
                // no event.
                ChatTBSUtil.ctrlClick("Message_ViewTime");
                break;
            case 0:
                // Text messages copy their text and image messages copy the remote URL of the
                // default attachment; any other type leaves "", so nothing is copied or tracked.
                String copyText = "";
                if (message.getMsgType() == 101) {
                    TextMsgBody textMsgBody = (TextMsgBody) message.getMsgContent();
                    copyText = textMsgBody.getText();

                } else if (message.getMsgType() == 102) {
                    ImageMsgBody imageMsgBody = (ImageMsgBody) message.getMsgContent();
                    copyText = imageMsgBody.getAttachment().getRemoteUrl();
                }
                if (!TextUtils.isEmpty(copyText)) {
                    ClipboardManager cmm = (ClipboardManager) Env.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmm != null) {
                        // The clip label reuses the localized "copy" string.
                        cmm.setPrimaryClip(ClipData.newPlainText(Env.getApplication().getString(R.string.mp_chat_copy), copyText));
                    }
                    ChatTBSUtil.ctrlClick("Message_Copy");
                }


                break;
            case 6:
                // Deletion is asynchronous and its callbacks only log; the tracking event below
                // fires straight away, whatever the outcome.
                GlobalContainer.getInstance().get(DataSDKService.class, mIdentify, mIdentifierType).getMessageService().deleteMessage(Arrays.asList(message), new DataCallback<List<Boolean>>() {
                    @Override
                    public void onData(List<Boolean> data) {
                        MessageLog.e("MessageMenuItemService", "MENU_DELETE_MESSAGE success");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object data) {
                        MessageLog.e("MessageMenuItemService", "MENU_DELETE_MESSAGE onError");
                    }
                });
                ChatTBSUtil.ctrlClick("Message_Delete");
                break;
            case 1:
                menuAddExpression(message);
                break;
            case 2:
                // A fresh WithDrawService is built per click and sent the conversation code with
                // the message.
                WithDrawService withDrawService = new WithDrawService(mIdentify, mIdentifierType);
                withDrawService.sendWithDrawService(message.getConvCode().getCode(), message);
                ChatTBSUtil.ctrlClick("Message_Recall");
                break;
            case 7:
                Bundle bundle = new Bundle();
                bundle.putInt("controllerType", 0);
                // Packs a one-element list holding the message code, using an anonymous ArrayList
                // subclass with an initializer block.
                bundle.putSerializable("com.taobao.tao.msgcenter.activity.AmpMsgListActivity.forwardingDataObject", new ArrayList() {
                    {
                        add(message.getMsgCode());
                    }
                });
                bundle.putString("msg_forward_client_id", message.getMsgCode().getClientId());
                bundle.putString("forwardingDataIdentifierType", mIdentifierType);
                // The owner id and account type are read from the same account looked up by
                // mIdentify.
                bundle.putLong("ownerID", AccountContainer.getInstance().getAccount(mIdentify).getUserId());
                bundle.putInt("userType", AccountContainer.getInstance().getAccount(mIdentify).getAccountType());
                Nav.from(mContext).withExtras(bundle).toUri("http://m.mall.example/go/forwardingSend.htm");
                // The transition can only be overridden on an Activity context, so other contexts
                // navigate without it.
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                }
                ChatTBSUtil.ctrlClick("Message_Forward");
                break;
            case 8:
                // Quote is not handled here; a "MPMEventQuote" bubble event carrying the VO is
                // dispatched through baseLayer, which must be non-null for this item.
                BubbleEvent<MessageVO> bubbleEvent = new BubbleEvent<>("MPMEventQuote");
                bubbleEvent.object = messageVO;
                baseLayer.dispatch(bubbleEvent);
                break;
            case 3:
                // Without a network the user gets a long toast and the method returns before any
                // account check.
                if (!NetworkUtil.isNetworkAvailable(Env.getApplication())) {
                    Toast.makeText(Env.getApplication(), Env.getApplication().getText(R.string.mp_chat_send_message_net_error), Toast.LENGTH_LONG).show();
                    return;
                }
                IAccount account = AccountContainer.getInstance().getAccount(mIdentify);
                // On a logged-in account the resend is started, the stale VO is removed from
                // memory, and the early return skips the login-error toast.
                if (account != null && account.isLogin(mIdentify, mIdentifierType)) {
                    ChatTBSUtil.ctrlClick("Message_Resend");
                    GlobalContainer.getInstance().get(DataSDKService.class, mIdentify, mIdentifierType).getMessageService().
                            reSendMessage(Arrays.asList(message), null, new DataCallback<Result<List<Message>>>() {
                                @Override
                                public void onData(Result<List<Message>> data) {
                                    MessageLog.e("MessageMenuItemService", "resendMessage success");
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(String errorCode, String errorMessage, Object data) {
                                    MessageLog.e("MessageMenuItemService", "resendMessage onError");
                                }
                            });
                    if (mIMessageListService != null) {
                        mIMessageListService.removeMemoryMessage(messageVO);
                    }
                    return;
                }
                // Reached when the account is null or not logged in for this identifier pair.
                Toast.makeText(Env.getApplication(), Env.getApplication().getText(R.string.mp_chat_send_message_login_error), Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }

    private void menuAddExpression(Message message) {
        // Each validation failure below shows the same "save failed" toast and returns, so the
        // user cannot tell which check failed.
        final IExpressionService service = DelayInitContainer.getInstance().get(IExpressionService.class, mIdentify, mIdentifierType);
        if (service == null) {
            toastSafely(Env.getApplication().getString(R.string.mp_chat_save_expression_from_message_fail));
            return;
        }
        if (message.getMsgType() != 102) {
            toastSafely(Env.getApplication().getString(R.string.mp_chat_save_expression_from_message_fail));
            return;
        }
        ImageMsgBody imageMsg = (ImageMsgBody) message.getMsgContent();
        if (imageMsg == null) {
            toastSafely(Env.getApplication().getString(R.string.mp_chat_save_expression_from_message_fail));
            return;
        }
        int width = 0;
        int height = 0;
        String url = "";
        String mineType = "";
        Attachment attachment = null;
        // Uses attachment 2, the same one getMenuList checks before offering this item; width and
        // height stay 0 when it is null.
        attachment = imageMsg.getAttachment(2);
        if (attachment != null) {
            width = imageMsg.getWidth(2);
        }
        if (attachment != null) {
            height = imageMsg.getHeight(2);
        }
        url = attachment.getRemoteUrl();
        mineType = attachment.getMimeType();

        // A zero dimension, an empty URL or a non-network URL rejects the save; for example, a
        // 0×120 image is refused.
        if (width == 0 || height == 0 || TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            toastSafely(Env.getApplication().getString(R.string.mp_chat_save_expression_from_message_fail));
            return;
        }

        ExpressionBo expressionBo = new ExpressionBo();
        // An empty MIME type falls back to "jpg"; the other fields are fixed values, and only the
        // size and URL come from the message.
        expressionBo.mineType = TextUtils.isEmpty(mineType) ? "jpg" : mineType;
        expressionBo.height = height;
        expressionBo.width = width;
        expressionBo.pid = 1L;
        expressionBo.value = "";
        expressionBo.iconUrl = url;
        expressionBo.description = "";
        expressionBo.type = 0;
        // Tracking is sent only when a user-track provider is configured, and before the save
        // result is known.
        if (ConfigManager.getInstance().getUserTrackProvider() != null) {
            ConfigManager.getInstance().getUserTrackProvider().ctrlClick("Expression_AddToExpression", "");
        }
        // Both callbacks show their toast through toastSafely, and the panel refresh is also
        // posted to UIHandler rather than run inline in the callback.
        service.saveCustomExpressions(Env.getApplication(), expressionBo, new IExpressionService.ISaveCallback() {
            @Override
            public void onSuccess() {
                toastSafely(Env.getApplication().getString(R.string.mp_chat_save_expression_from_message_success));
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (expressionPanel != null) {
                            expressionPanel.notifyUpdate();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                toastSafely(Env.getApplication().getString(R.string.mp_chat_save_expression_from_message_fail));
            }
        });
    }

    private void toastSafely(final String text) {
        // Posts the toast's creation and display to UIHandler instead of showing it on the calling
        // thread, so the save callbacks can use it.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                TBToast.makeText(Env.getApplication(), text).show();
            }
        });
    }

    @Override
    public void setMessageTimeMenuItemListener(MessageFlowViewContract.Interface messageFlowService) {
        // Shares the field with setMessageForwardMenuItemListener, so whichever setter runs last
        // supplies both the time and forward behaviour.
        mIMessageFlowService = messageFlowService;
    }

    @Override
    public void setMessageForwardMenuItemListener(MessageFlowViewContract.Interface messageFlowService) {
        // Writes the same field as the time setter; the two calls are interchangeable.
        mIMessageFlowService = messageFlowService;

    }

    public void setIMessageListService(IMessageListService messageListService) {
        // Needed only for the resend path, which removes the in-memory VO after resending.
        mIMessageListService = messageListService;

    }

    public void setIMessageListOperationListener(IMessageListOperationListener imessageListOperationListener) {
        // Passing null restores the default menu and the default click handling.
        mIMessageListOperationListener = imessageListOperationListener;
    }
}
