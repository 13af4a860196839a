/*
 * Shows the long-press menu for a chat message. handleEvent catches the long-press bubble event
 * that carries a MessageVO. If the conversation is not cached yet, it first loads it by
 * conversation code and then runs the menu logic through UIHandler; otherwise it goes straight to
 * handleMessageLongClickEvent. That method asks MessageMenuMapping which plugins apply, resolves
 * each plugin component and caches it in mPluginMap, collects the items the plugins bind, and
 * shows them in a list dialog on the main thread, where a tapped row is sent to the plugin that
 * produced it. When the static $ipChange field is set, each method hands its arguments to it and
 * returns its result instead of running its own body.
 */
package com.taobao.message.chat.component.messageflow.menuitem;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.api.component.messageflow.BaseMenuPluginContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.util.QuickHandlerScheduler;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.impl.all.FacadeConverter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ResultConsumer;

/**
 * Desc:消息长按后的弹框。
 */
@ExportExtension
public class MessageFlowMenuFeature extends ChatBizFeature {

    /**
     * Static, so one value redirects every instance at once; volatile, so a value set on one
     * thread is seen by the UI and callback threads that read it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returned by getName as this feature's name.
     */
    public static final String NAME = "extension.message.messageflow.msgLongClickMenu";
    private static final String TAG = "MsgLongClickMenuFeature";

    /**
     * Caches plugin components by plugin name across long presses, so each named plugin is fetched
     * and assembled once per feature instance; it is read and filled only inside the result
     * consumer, which runs on the main scheduler.
     */
    Map<String,IComponentized> mPluginMap = new HashMap<>(8);
    /**
     * Moves delivery of the plugin-name result onto the main looper, so plugin lookup, dialog
     * building and mPluginMap access all happen on the main thread.
     */
    private QuickHandlerScheduler mMainScheduler = new QuickHandlerScheduler(new Handler(Looper.getMainLooper()));

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V",new Object[]{this,componentGroup});
            return;
        }
        // Adds no mounting work of its own beyond the parent's.
        super.componentWillMount(componentGroup);
    }

    /**
     * 处理消息长按
     *
     * @param e
     * @return
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> e) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z",new Object[]{this,e});
        }
        // Stays false for a null event or an empty name; otherwise it becomes true for a long
        // press with a MessageVO payload, and takes the parent's answer for anything else.
        boolean handled = false;
        if (e == null || TextUtils.isEmpty(e.name)){
            return handled;
        }
        switch (e.name) {
            case "MPMMIEventBubbleLongPress":
                // The payload must be a MessageVO under the key MPMMLMessageVO; a long press with
                // null data or another payload is passed to the parent like any other event.
                if( (e.data!=null) && (e.data.get("MPMMLMessageVO") instanceof MessageVO)){
                    final MessageVO messageVO = (MessageVO) e.data.get("MPMMLMessageVO");
                    // The conversation's biz type is needed to choose menu plugins, so the menu is
                    // built at once only when mConversation is already known.
                    if (null != mConversation){
                        handleMessageLongClickEvent(messageVO);
                    }else {
                        // needComposeData=true is passed along with the query, which looks up only
                        // this chat's conversation code.
                        Map<String, Object> params = new HashMap<>();
                        params.put("needComposeData", true);
                        GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,
                                mIdentity, mDataSource).getConversationService().listConversationByCCodes(Arrays.asList(mConversationCode), params, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<Conversation>>() {
                            @Override
                            public void onData(List<Conversation> data) {
                                IpChange ipChange = $ipChange;
                                if(ipChange!=null && ipChange instanceof IpChange){
                                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V",new Object[]{this,data});
                                    return;
                                }
                                // A null or empty result leaves mConversation unchanged; from a
                                // non-empty list only the first conversation is kept.
                                if(null != data && data.size() > 0){
                                    mConversation = data.get(0);
                                }
                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if(ipChange!=null && ipChange instanceof IpChange){
                                    ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                                    return;
                                }
                                // The menu logic runs only if the lookup produced a conversation,
                                // and it is posted through UIHandler rather than run inside this
                                // callback; if none was found the press is just logged and no menu
                                // appears.
                                if(null != mConversation){
                                    UIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if(ipChange!=null && ipChange instanceof IpChange){
                                                ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                                return;
                                            }
                                            handleMessageLongClickEvent(messageVO);
                                        }
                                    });
                                }else {
                                    MessageLog.e(TAG,"conversation is null:" + mTarget);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage, Object postData) {
                                IpChange ipChange = $ipChange;
                                if(ipChange!=null && ipChange instanceof IpChange){
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,errorCode,errorMessage,postData});
                                    return;
                                }
                                // Only logs; this branch neither retries nor shows the menu.
                                MessageLog.e(TAG, "errCode|" + errorCode + "|errMsg|" + errorMessage);
                            }
                        });
                    }
                    // The event counts as handled even while the conversation is still loading and
                    // the menu appears later, or never.
                    handled = true;
                } else {
                    handled = super.handleEvent(e);
                }
                break;

            default:
                handled = super.handleEvent(e);
                break;
        }
        return handled;
    }


    /**
     * 处理消息长按事件逻辑
     *
     * @param messageVO
     */
    private void handleMessageLongClickEvent(final MessageVO messageVO) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("handleMessageLongClickEvent.(Lcom/taobao/message/chat/component/messageflow/data/MessageVO;)V",new Object[]{this,messageVO});
            return;
        }

        // Keeps the returned Disposable in mDisposables instead of dropping it.
        mDisposables.add(
            Observable.create(new ObservableOnSubscribe<List<String>>() {
                @Override
                public void subscribe(final ObservableEmitter<List<String>> e) throws Exception {

                    IpChange ipChange = $ipChange;
                    if(ipChange!=null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V",new Object[]{this,e});
                        return;
                    }
                    // Plugin names are looked up by the conversation's biz type, the message type
                    // turned into a string (type 101 becomes "101") and the raw message.
                    // mConversation must be non-null here, which both callers check first.
                    MessageMenuMapping.getInstance().getMenuPluginNameList(mConversation.getConversationIdentifier().getBizType(), ""+messageVO.msgType, FacadeConverter.rowMessage(messageVO.originMessage), new com.taobao.message.service.inter.tool.callback.DataCallback<List<String>>() {
                        @Override
                        public void onData(List<String> data) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null && ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("onData.(Ljava/util/List;)V",new Object[]{this,data});
                                return;
                            }
                            // A null list emits nothing; because firstOrError takes only the first
                            // emitted list, any later onData calls have no effect.
                            if (null != data){
                                e.onNext(data);
                            }
                        }

                        @Override
                        public void onComplete() {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null && ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                                return;
                            }
                            e.onComplete();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage, Object postData) {

                            IpChange ipChange = $ipChange;
                            if(ipChange!=null && ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,errorCode,errorMessage,postData});
                                return;
                            }
                            // An error is logged and turned into a plain completion. If no list
                            // was emitted before completion, firstOrError fails with
                            // NoSuchElementException and the error consumer below logs it.
                            MessageLog.e(TAG, "errCode|" + errorCode + "|errMsg|" + errorMessage);
                            e.onComplete();
                        }
                    });
                }
            })
            .firstOrError()
            .observeOn(mMainScheduler)
            .subscribe(new ResultConsumer<List<String>>() {
                @Override
                public void accept(List<String> pluginNames) throws Exception {

                    IpChange ipChange = $ipChange;
                    if(ipChange!=null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("accept.(Ljava/util/List;)V",new Object[]{this,pluginNames});
                        return;
                    }
                    // actionLists keeps items in plugin-name order, which is also dialog row
                    // order. plugins maps each item's itemId to the plugin that bound it, so a
                    // later item with the same itemId replaces the earlier plugin in that map.
                    final List<MessageMenuItem> actionLists = new ArrayList<>();
                    final Map<Integer, IMessageMenuPlugin> plugins = new HashMap<>(8);
                    //以下为长按弹框内容填充
                    for (String menuPluginName : pluginNames) {
                        IComponentized plugin = mPluginMap.get(menuPluginName);
                        // A plugin not yet cached is taken from the runtime context by waiting for
                        // its first value, assembled with fresh base menu props, and stored under
                        // its name for later presses.
                        if (plugin == null) {
                            plugin = mComponent.getRuntimeContext().getComponent(menuPluginName).blockingFirst();
                            BaseMenuPluginContract.BaseMenuPluginProps props = new BaseMenuPluginContract.BaseMenuPluginProps();
                            mComponent.assembleComponent(plugin, props);
                            mPluginMap.put(menuPluginName, plugin);
                        }
                        // A component that is not an IMessageMenuPlugin is still cached but adds
                        // no item.
                        if (plugin instanceof IMessageMenuPlugin) {
                            Message message = FacadeConverter.rowMessage(messageVO.originMessage);
                            IMessageMenuPlugin menuPlugin = (IMessageMenuPlugin) plugin;
                            // A plugin contributes only if it is enabled and accepts both the view
                            // object and the raw message; a null item from onBind also adds
                            // nothing.
                            if (menuPlugin.isEnabled() && menuPlugin.check(messageVO) && menuPlugin.check(message)) {
                                MessageMenuItem item = menuPlugin.onBind(message);
                                if (item != null) {
                                    actionLists.add(item);
                                    plugins.put(item.itemId, menuPlugin);
                                }
                            }
                        }
                    }

                    // With no items, no dialog is shown.
                    if (0 == actionLists.size())
                        return;

                    // Each row shows only the item's name as a normal entry, and row i corresponds
                    // to index i of actionLists.
                    final TBSimpleListItem[] tbSimpleListItems = new TBSimpleListItem[actionLists.size()];
                    for (int i = 0; i < actionLists.size(); i++) {
                        tbSimpleListItems[i] = new TBSimpleListItem(actionLists.get(i).itemName,
                                TBSimpleListItemType.NORMAL);
                    }

                    // The dialog is shown only while the context exists, is not finishing and has
                    // window focus; otherwise the built items are silently dropped.
                    if(null != mContext && !mContext.isFinishing() && mContext.hasWindowFocus()) {
                        // An exception thrown while building or showing the dialog is logged here
                        // and goes no further.
                        try {
                            new TBMaterialDialog.Builder(mContext).items(tbSimpleListItems)
                                    .itemsCallback(new TBMaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem text) {

                                            IpChange ipChange = $ipChange;
                                            if(ipChange!=null && ipChange instanceof IpChange){
                                                ipChange.ipc$dispatch("onSelection.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Landroid/view/View;ILcom/taobao/uikit/extend/component/unify/Dialog/TBSimpleListItem;)V",new Object[]{this,dialog,itemView,new Integer(position),text});
                                                return;
                                            }
                                            // The row position indexes actionLists directly
                                            // because the rows were built in the same order.
                                            final MessageMenuItem actionItem = actionLists.get(position);
                                            if (actionItem != null) {
                                                // The click event carries the message as object and
                                                // the item id as intArg0, and is dispatched only to
                                                // the plugin recorded for that id; nothing is sent
                                                // if no plugin is found.
                                                BubbleEvent event = new BubbleEvent("event.message.msgflow.menuitem.click");
                                                event.object = messageVO;
                                                event.intArg0 = actionItem.itemId;
                                                IComponentized plugin = (IComponentized) plugins.get(actionItem.itemId);
                                                if (null != plugin) {
                                                    plugin.dispatch(event);
                                                }
                                            }
                                        }

                                    })
                                    .show();

                        } catch (Exception e) {
                            MessageLog.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
            }, new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    IpChange ipChange = $ipChange;
                    if(ipChange!=null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V",new Object[]{this,throwable});
                        return;
                    }
                    // Reached when the name lookup completes without emitting a list or fails
                    // upstream; the failure is only logged and no menu appears.
                    MessageLog.e(TAG, "menuItemPluginNameList|err|" + throwable.toString());
                }
            })
        );
    }


    @Override
    public @NonNull String getName() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;",new Object[]{this});
        }
        return NAME;
    }

    @Override
    public long delayInitTime(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("delayInitTime.()J",new Object[]{this})).longValue();
        }
        // Reports a fixed initialisation delay of 300 for this feature.
        return 300L;
    }
}
