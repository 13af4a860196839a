/*
 * Shows a confirmation dialog that forwards one chat message to one or more target conversations,
 * with an optional note sent afterwards. newInstance packs the targets, the message and its source
 * data-source type into arguments, onCreate reads them back, and onCreateView fills either a
 * single-target header or an avatar grid. Pressing send resolves each distinct target's
 * conversation code, builds a forward model, adapts it when either side is "im_bc" (clearing ext,
 * rewriting goods messages, or re-sending a cached image), strips per-conversation keys, and sends
 * it. Every send outcome feeds processSendResult, whose shared atomic counters decide when to
 * report failure or success.
 */
package com.taobao.message.chat.component.forward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.messageflow.view.extend.image.Image;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.NewMessageExtUtil;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.ShareGoodsMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.TextMsgBody;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.datasdk.facade.util.ConversationIdentifierCcodeMemCache;
import com.taobao.message.ui.widget.MPImageToast;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 转发对话框
 */

public class MessageForwardDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Bundle key under which newInstance stores the Message being forwarded and onCreate reads it
     * back.
     */
    private static final String FORWARDING_MSG = "summary";

    /**
     * Bundle key for the source data-source type string, later compared with "im_bc" in
     * sendForwardingMessage.
     */
    private static final String FORWARDING_MSG_SOURCE = "msg_source";

    /**
     * Bundle key for the ArrayList of ForwardingData targets.
     */
    private static final String FORWARDING_DATA = "data";

    private static final String TAG = "MessageForwardDialogFra";

    private TextView mCancelText;

    private TextView mOkText;

    private EditText mLeaveMsgEdit;

    private TextView mSummaryText;

    /**
     * Single-target views; the head and name views are only looked up when the list has exactly
     * one entry and stay null otherwise.
     */
    private LinearLayout toSingleItem;

    private TUrlImageView toSingleItemHead;

    private TextView toSingleItemName;

    /**
     * Avatar grid used when the target list does not have exactly one entry.
     */
    private GridView toMultiItemGridView;

    /**
     * Targets read from arguments; the size picks the layout and the button label, and onClick
     * reads element 0, so the list needs at least one entry.
     */
    private List<ForwardingData> forwardingDataList;

    private Message message;

    /**
     * Kept from onCreateView so initData can hand it to GridAdapter.
     */
    private LayoutInflater inflater;

    /**
     * Counts failed sends of the current round. Both counters are AtomicInteger so increments from
     * separate send callbacks are not lost, and both are reset on each send press.
     */
    private AtomicInteger forwardErrorCount = new AtomicInteger(0);

    /**
     * Counts finished sends, successful or not, of the current round.
     */
    private AtomicInteger forwardFinishCount = new AtomicInteger(0);

    /**
     * Source data-source type; "im_bc" makes sendForwardingMessage drop all ext entries of the
     * forward.
     */
    private String forwardingMsgSource;

    /**
     * The cast requires the caller's list to really be an ArrayList, or a ClassCastException is
     * thrown; Message goes in through putSerializable, so onCreate must cast it back.
     */
    public static MessageForwardDialogFragment newInstance(List<ForwardingData> forwardingData, Message message, String msgSource){
        MessageForwardDialogFragment dialogFragment = new MessageForwardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FORWARDING_DATA, (ArrayList<? extends Parcelable>) forwardingData);
        bundle.putSerializable(FORWARDING_MSG, message);
        bundle.putString(FORWARDING_MSG_SOURCE, msgSource);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; onCreateView also makes the window background transparent so only the
        // inflated layout's own background shows.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        forwardingDataList = getArguments().getParcelableArrayList(FORWARDING_DATA);
        message = (Message) getArguments().getSerializable(FORWARDING_MSG);
        forwardingMsgSource = getArguments().getString(FORWARDING_MSG_SOURCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.inflater = inflater;
        // initViews must run before initData because initData writes into the views it looks up.
        View dialogView = inflater.inflate(R.layout.alimp_message_forward_dialog, container, false);
        initViews(dialogView);
        initData();
        return dialogView;
    }

    private void initViews(View rootView){
        toSingleItem = rootView.findViewById(R.id.forward_to_single_item);
        toMultiItemGridView = rootView.findViewById(R.id.forward_to_multi_item);
        // Exactly one target shows the head and name; any other size, including zero, shows the
        // grid.
        if(forwardingDataList.size() == 1){
            toSingleItem.setVisibility(View.VISIBLE);
            toMultiItemGridView.setVisibility(View.GONE);
            toSingleItemHead = rootView.findViewById(R.id.forward_to_head_image);
            toSingleItemName = rootView.findViewById(R.id.forward_to_name);
        }
        else{
            toSingleItem.setVisibility(View.GONE);
            toMultiItemGridView.setVisibility(View.VISIBLE);
        }
        mSummaryText = rootView.findViewById(R.id.forward_to_message_summary);
        mLeaveMsgEdit = rootView.findViewById(R.id.forward_leave_message);
        mCancelText = rootView.findViewById(R.id.forward_to_cancel_text);
        mOkText = rootView.findViewById(R.id.forward_to_ok_text);
        mCancelText.setOnClickListener(this);
        mOkText.setOnClickListener(this);

        mLeaveMsgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the note at 500 characters: pasting 520 deletes 500..520, and the delete
                // re-enters this watcher with length 500, which changes nothing more.
                if (s.length() > 500) {
                    s.delete(500, s.length());
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Same size test as initViews, so toSingleItemHead and toSingleItemName are non-null here.
        if(forwardingDataList.size() == 1){
            toSingleItemHead.setImageUrl(forwardingDataList.get(0).getHeadUrl());
            // Prefers name and falls back to nickName when name is null or empty.
            if(!TextUtils.isEmpty(forwardingDataList.get(0).getName())) {
                toSingleItemName.setText(forwardingDataList.get(0).getName());
            }else{
                toSingleItemName.setText(forwardingDataList.get(0).getNickName());
            }
        }
        else{
            GridAdapter gridAdapter = new GridAdapter(forwardingDataList, inflater);
            toMultiItemGridView.setAdapter(gridAdapter);
        }
        mSummaryText.setText(message.getSummary());
        // Label counts raw list entries, e.g. three targets give "发送(3)", while sending uses the
        // de-duplicated set.
        mOkText.setText(String.format("发送(%1$s)", forwardingDataList.size()));
    }

    @Override
    public void onClick(View v) {
        if(v.equals(mCancelText)){
            // Allowing state loss avoids an IllegalStateException if the click arrives after the
            // host saved its state.
            dismissAllowingStateLoss();
        }
        else if(v.equals(mOkText)){
            // Counters restart per round and the button stays disabled until processSendResult
            // sees every target fail; on success the activity is finished instead.
            forwardErrorCount.set(0);
            forwardFinishCount.set(0);
            mOkText.setClickable(false);
            // The set drops targets that are equal and keeps the list order, so each distinct
            // conversation gets one forward. msgCount is passed as the number of distinct targets.
            final LinkedHashSet<ForwardingData> forwardingDataLinkedList= new LinkedHashSet<>(forwardingDataList);;
            // Taken from the original list only to supply the bizType for the tracking event.
            final ForwardingData firstItem = forwardingDataList.get(0);
            // Flag shared by all target callbacks so the tracking event fires once per press.
            final AtomicInteger atomicInteger = new AtomicInteger(0);
            for (final ForwardingData forwardingData : forwardingDataLinkedList) {
                sendForwardingMessage(forwardingDataLinkedList.size(), message, forwardingData.getConversationIdentifier(), new DataCallback<List<Message>>() {
                    @Override
                    public void onData(List<Message> messages) {

                    }

                    @Override
                    public void onComplete() {
                        // compareAndSet from 0 to 1 succeeds only for the first target whose send
                        // completes.
                        if (atomicInteger.compareAndSet(0, 1)) {
                            Map<String, String> args = new HashMap<>();
                            args.put("convCount", String.valueOf(forwardingDataLinkedList.size()));
                            args.put("AddMessage",
                                    TextUtils.isEmpty(mLeaveMsgEdit.getText().toString()) ? "0" : "1");
                            args.put("bizType", firstItem.getBizType());
                            args.put("messageType",
                                    String.valueOf(message.getMsgType()));
                            TBS.Adv.ctrlClicked("Page_ChooseTransObject", CT.Button, "ForwardedMessage_Send", TraceUtils.toArgs(args));
                        }

                        // The note goes to each target after its own forward completes, and the
                        // edit text is read at that moment; an empty note is skipped inside
                        // sendForwardingLeaveMessage.
                        sendForwardingLeaveMessage(mLeaveMsgEdit.getText().toString(), forwardingData.getConversationIdentifier());
                    }
                    @Override
                    public void onError(String errorCode, String errorMsg, Object data) {

                    }

                });
            }

        }
    }

    /**
     * Resolves the target's conversation code and sends the note as a text message with no
     * callback, so its result never reaches the send counters; an empty string sends nothing.
     */
    private void sendForwardingLeaveMessage(final String leaveMsgContent, ConversationIdentifier identifier){
        if(leaveMsgContent.length() > 0){
            // types.dataSourceType selects both the conversation code cache and the data service
            // used below.
            final CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(identifier.getBizType());
            ConversationIdentifierCcodeMemCache.getInstance(TaoIdentifierProvider.getIdentifier(), types.dataSourceType).getCcode(identifier, new DataCallback<String>() {
                @Override
                public void onData(String ccode) {
                    SendMessageModel messageModel = SendMessageBuilder.createSendTextMessage(new TextParam(leaveMsgContent), ccode);
                    IMessageServiceFacade messageService = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(), types.dataSourceType).getMessageService();
                    // With no service for this data source the note is only logged.
                    if(messageService != null) {
                        messageService.sendMessages(Collections.singletonList(messageModel), null, null);
                    }
                    else{
                        MessageLog.e(TAG, "sendForwardingLeaveMessage: messageService is null, identifierType is " + types.dataSourceType);
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {
                }
            });
        }
    }

    /**
     * Chains a conversation code lookup, model building and adaptation, then one send, reporting
     * each outcome to processSendResult with forwardingMsgCount as the round total and relaying
     * results to dataCallback.
     */
    private void sendForwardingMessage(final int forwardingMsgCount,final Message sourceMessage, ConversationIdentifier conversationIdentifier, final DataCallback<List<Message>> dataCallback){
        final CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(conversationIdentifier.getBizType());
        ConversationIdentifierCcodeMemCache.getInstance(TaoIdentifierProvider.getIdentifier(), types.dataSourceType).getCcode(conversationIdentifier, new DataCallback<String>() {
            @Override
            public void onData(String ccode) {

                // Forward model built from the source message, the target identifier and the
                // resolved code.
                SendMessageModel sendMessageModel = SendMessageBuilder.createForwardMessage(sourceMessage, conversationIdentifier, ccode);
                if (forwardingMsgSource.equals("im_bc") ) {//转发来源IM_bc，转发消息ext技术属性全部丢弃，不能透传
                    if (sendMessageModel.getExt() == null) {
                        sendMessageModel.setExt(new HashMap<String, String>());
                    }else{
                        sendMessageModel.getExt().clear();
                    }
                }
                //转发的目标为IM_bc的消息，属性转为IM_bc要求属性
                else if (types.dataSourceType.equals("im_bc")){
                    sendMessageModel = convertCcMsgToBcMsg(sendMessageModel);
                }

                // A type 102 message going from a non-"im_bc" source to an "im_bc" target is
                // re-sent as a new image from the local cache instead of forwarded as is.
                if (types.dataSourceType.equals("im_bc") && !forwardingMsgSource.equals("im_bc") && sourceMessage.getMsgType() == 102){
                    //cc转bc
                    sendCcImageMessageToBc(sendMessageModel, conversationIdentifier, forwardingMsgCount, dataCallback);
                }
                else{
                    // The model may be a new one from convertCcMsgToBcMsg, so both null checks are
                    // repeated; these ext keys are removed so they are not sent with the forward.
                    if (sendMessageModel != null && sendMessageModel.getExt() != null){
                        sendMessageModel.getExt().remove("commentTotal");
                        sendMessageModel.getExt().remove("likeTotal");
                        sendMessageModel.getExt().remove("likeStatus");
                        sendMessageModel.getExt().remove("likeUpdateTime");
                        sendMessageModel.getExt().remove("KEY_EXT_LIKE_STATUS_PULLED_TIME");
                        sendMessageModel.getExt().remove("tarId");
                        sendMessageModel.getExt().remove("rc");
                        sendMessageModel.getExt().remove("rcUpload");
                        sendMessageModel.getExt().remove("unreadNum");
                        sendMessageModel.getExt().remove("readAll");
                    }
                    // At-mention id lists are removed from the original data before sending.
                    if (sendMessageModel != null && sendMessageModel.getOriginalData() != null) {
                        if (sendMessageModel.getOriginalData().containsKey("atids")) {
                            sendMessageModel.getOriginalData().remove("atids");
                        }
                        if (sendMessageModel.getOriginalData().containsKey("atUserIds")) {
                            sendMessageModel.getOriginalData().remove("atUserIds");
                        }
                    }
                    //转发其他消息（包括转发图片到CC）
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(), types.dataSourceType).getMessageService().sendMessages(
                            Collections.singletonList(sendMessageModel), null,new DataCallback<List<Message>>() {
                                @Override
                                public void onData(List<Message> messages) {
                                    // Success is counted before relaying; the caller's onComplete
                                    // is what triggers tracking and the note.
                                    processSendResult(true, forwardingMsgCount);
                                    dataCallback.onData(messages);
                                }

                                @Override
                                public void onComplete() {
                                    dataCallback.onComplete();
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Object data) {
                                    // A failed send counts as one failed target toward the round
                                    // total.
                                    processSendResult(false, forwardingMsgCount);
                                    MessageLog.e(TAG, "sendForwardingMessage failed:"+ errorCode + "-" + errorMsg);
                                    dataCallback.onError(errorCode, errorMsg, data);
                                }
                            });
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                // A failed code lookup still counts as a failed target so the counters can reach
                // forwardingMsgCount; dataCallback is not called here, so no note follows.
                processSendResult(false, forwardingMsgCount);
                MessageLog.e(TAG, "sendForwardingMessage failed:"+ errorCode + "-" + errorMsg);
            }
        });

    }

    /**
     * CC图片消息转为BC图片消息（取远程图片的本地缓存路径后重新发送）
     *
     * @param sendMessageModel 图片消息
     */
    private void sendCcImageMessageToBc(SendMessageModel sendMessageModel, ConversationIdentifier identifier, final int msgCount, final DataCallback<List<Message>> dataCallback) {
        // Without original data no image body can be read; this counts as a failed target and no
        // note is sent for it.
        if (sendMessageModel.getOriginalData() == null) {
            processSendResult(false, msgCount);
            return;
        }
        // Body parsed from original data and local ext supplies url, size, suffix and the original
        // flag.
        final NewImageMsgBody imageMsgBody = new NewImageMsgBody(sendMessageModel.getOriginalData(), sendMessageModel.getLocalExt());
        int height = imageMsgBody.getHeight();
        int width = imageMsgBody.getWidth();
        final Image image = new Image(imageMsgBody.getUrl(), width, height);
        // Asks the resource cache for the local file of the remote image; the listener receives
        // the requested URL back with an optional local path.
        ResourceCacheHelper.getInstance().asyncGetRemotePath("common",
                "photo", image.bigUrl, new ResourceCacheHelper.CacheListener() {
                    @Override
                    public void onGetFinished(@NonNull String remoteUrl, @Nullable String localPath) {
                        // 先判断本地有没图，再判断消息可不可发
                        if (TextUtils.equals(image.bigUrl, remoteUrl) && !TextUtils.isEmpty(localPath)) {
                            // Only type 102 reaches this method from sendForwardingMessage, so a
                            // missing suffix becomes "jpg" and the 103 check below is false.
                            String suffix = imageMsgBody.getSuffix();
                            if (TextUtils.isEmpty(suffix)) {
                                suffix = sendMessageModel.getMsgType() == 102 ? "jpg" : "gif";
                            }
                            // New image message uses the local path for both path arguments and
                            // the same conversation code the forward model carried.
                            SendMessageModel messageModel =
                                    SendMessageBuilder.createImageMessage(new ImageParam(localPath, image.width, image.height, suffix, localPath),
                                            imageMsgBody.isOriginal(),
                                            sendMessageModel.getMsgType() == 103,
                                            sendMessageModel.getConversationCode());
                            // The service is fetched for "im_bc" directly because this path only
                            // runs for "im_bc" targets.
                            IMessageServiceFacade messageService = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(), "im_bc").getMessageService();
                            if (messageService != null) {
                                messageService.sendMessages(Collections.singletonList(messageModel), null, new DataCallback<List<Message>>() {
                                    @Override
                                    public void onData(List<Message> messages) {
                                        processSendResult(true, msgCount);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg, Object data) {
                                        processSendResult(false, msgCount);
                                        MessageLog.e(TAG, "sendCcImageMessageToBc failed:" + errorCode + "-" + errorMsg);
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Relays completion so the caller sends tracking and the
                                        // note for this target.
                                        dataCallback.onComplete();
                                    }
                                });
                            } else {
                                // No service counts as a failed target.
                                processSendResult(false, msgCount);
                            }
                        } else {
                            // A different returned URL or no local file counts as a failed target.
                            processSendResult(false, msgCount);
                        }
                    }
                });

    }

    /**
     * Each call marks one target finished. With three targets and results fail, ok, ok, the third
     * call sees errors 1 and finished 3, so the success branch runs; with three failures errors
     * reach 3 and, being checked first, the failure branch wins.
     */
    private void processSendResult(boolean success, final int msgCount){
        forwardFinishCount.addAndGet(1);
        if(!success){
            forwardErrorCount.addAndGet(1);
        }
        // The keyboard is hidden after every result, not only the last.
        hideKeyboard();
        if(forwardErrorCount.get() == msgCount){
            // UI work is posted through UIHandler instead of done inside the send callback.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOkText.setClickable(true);
                    MPImageToast.makeIconAndText(Env.getApplication(), R.string.uik_icon_round_check_fill, "发送失败").show();
                }
            });
        }
        else if(forwardFinishCount.get() == msgCount){
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    MPImageToast.makeIconAndText(Env.getApplication(), R.string.uik_icon_round_check_fill, "已发送").show();
                    // The fragment may be detached by the time the post runs, so getActivity can
                    // be null.
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            });
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Uses the focused view's window token; nothing happens without an activity or a focused
        // view, and any exception is logged instead of thrown.
        Activity activity = getActivity();
        if (activity != null) {
            try {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                MessageLog.e(TAG, "hideKeyboard:", e);
            }
        }
    }

    /**
     * Shows one avatar per list entry, duplicates included, reusing rows through a holder stored
     * in each view's tag.
     */
    public static class GridAdapter extends BaseAdapter{
        public static class GridViewHolder{
            private TUrlImageView head;
            public GridViewHolder(View rootView){
                head = rootView.findViewById(R.id.forwarding_friend_image);
            }
        }

        private List<ForwardingData> forwardingData;

        private LayoutInflater layoutInflater;

        public GridAdapter(List<ForwardingData> forwardingData, LayoutInflater inflater){
            this.forwardingData = forwardingData;
            this.layoutInflater = inflater;
        }

        @Override
        public int getCount() {
            return forwardingData.size();
        }

        @Override
        public Object getItem(int position) {
            return forwardingData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView;
            GridViewHolder gridViewHolder;
            // A recycled convertView already carries its holder in the tag, so inflation and view
            // lookup happen only for new rows.
            if(convertView == null) {
                rootView = layoutInflater.inflate(R.layout.alimp_message_forward_head_item, parent, false);
                gridViewHolder = new GridViewHolder(rootView);
                rootView.setTag(gridViewHolder);
            }
            else {
                rootView = convertView;
                gridViewHolder = (GridViewHolder) rootView.getTag();
            }
            bindView(gridViewHolder, forwardingData.get(position));
            return rootView;
        }

        private void bindView(GridViewHolder gridViewHolder, ForwardingData data){
            gridViewHolder.head.setImageUrl(data.getHeadUrl());
        }
    }


    /**
     * Adapts a forward model for an "im_bc" target. The ext map is copied and the original
     * emptied, so the returned model carries an empty ext; the copy is kept only so case 101 can
     * read goodsExt.
     */
    private static SendMessageModel convertCcMsgToBcMsg(SendMessageModel sourceCcMsg) {
        SendMessageModel bcMsg;
        int msgType = sourceCcMsg.getMsgType();
        Map<String, Object> ext;
        //清空CC转发消息ext属性
        if (sourceCcMsg.getExt() != null) {
            ext = new HashMap<>(sourceCcMsg.getExt());
            sourceCcMsg.getExt().clear();
        } else {
            ext = new HashMap<>();
        }

        switch (msgType) {
            // Type 111 becomes a new type 101 model whose text is the goods action URL, with the
            // goods fields appended as a map to the "goodsExt" list in local ext.
            case 111:
                TextMsgBody goodsMsgBody = new TextMsgBody(new HashMap<String, Object>());
                ShareGoodsMsgBody shareGoodsMsgBody = new ShareGoodsMsgBody(sourceCcMsg.getOriginalData());
                goodsMsgBody.setText(shareGoodsMsgBody.getActionUrl());
                Map<String, String> goodsExtMap = new HashMap<>();
                // goodsId is the item id, or the ext share id when the item id is empty.
                goodsExtMap.put("goodsId", com.taobao.message.kit.util.TextUtils.isEmpty(shareGoodsMsgBody.getItemId()) ? shareGoodsMsgBody.getExtShareId() : shareGoodsMsgBody.getItemId());
                goodsExtMap.put("title", shareGoodsMsgBody.getTitle());
                goodsExtMap.put("picUrl", shareGoodsMsgBody.getPicUrl());
                goodsExtMap.put("price", shareGoodsMsgBody.getPrice());
                goodsExtMap.put("sellCount", "");
                goodsExtMap.put("shopName", shareGoodsMsgBody.getFooterText());
                List<Map<String, String>> goodsExtList = NewMessageExtUtil.getGoodsExt(sourceCcMsg.getLocalExt());
                if (goodsExtList == null) {
                    goodsExtList = new ArrayList<>();
                }
                goodsExtList.add(goodsExtMap);
                if (sourceCcMsg.getLocalExt() == null) {
                    sourceCcMsg.setLocalExt(new HashMap<String, Object>());
                }
                sourceCcMsg.getLocalExt().put("goodsExt", goodsExtList);
                // The new model keeps the conversation code, receivers, the emptied ext and the
                // updated local ext.
                bcMsg = new SendMessageModel(sourceCcMsg.getConversationCode(),
                        101, goodsMsgBody.getOriginData(),
                        "", sourceCcMsg.getExt(), sourceCcMsg.getLocalExt(),
                        sourceCcMsg.getReceivers());
                break;
            case 101:
                // For goods URL messages goodsExt is restored from the saved copy, since the ext
                // itself was just cleared; a missing key stores null.
                if (NewMessageExtUtil.isGoodsUrlMessage(sourceCcMsg)) {
                    if (sourceCcMsg.getLocalExt() == null) {
                        sourceCcMsg.setLocalExt(new HashMap<String, Object>());
                    }
                    sourceCcMsg.getLocalExt().put("goodsExt", ext.get("goodsExt"));

                }
                bcMsg = sourceCcMsg;
                break;
            // Any other type is returned as the same model, with only its ext emptied.
            default:
                bcMsg = sourceCcMsg;
        }
        return bcMsg;
    }
}
