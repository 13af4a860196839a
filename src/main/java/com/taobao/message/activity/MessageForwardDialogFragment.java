/*
 * Shows a confirmation dialog for forwarding one message to one or more chosen conversations, then
 * sends the message and an optional typed note to each. The recipients, the message and its source
 * tag travel in the arguments bundle built by newInstance and are read back in onCreate.
 * onCreateView then builds either a single avatar-and-name row or a grid of avatars. On OK, each
 * distinct recipient gets the forward, routed to a messaging service picked from its biz type and
 * converted when it moves between "im_bc" and "im_cc". Send callbacks feed two shared atomic
 * counters whose totals decide the final toast and whether the host activity is finished.
 */
package com.taobao.message.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.messageflow.view.extend.image.Image;
import com.taobao.message.ui.utils.MsgForwardConvert;
import com.taobao.message.ui.widget.MPImageToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageForwardDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "MessageForwardDialogFra";

    /**
     * Keys under which newInstance stores the arguments and onCreate reads them back, so both
     * sides must use these same constants.
     */
    private static final String FORWARDING_DATA = "data";
    private static final String FORWARDING_MSG = "summary";
    private static final String FORWARDING_MSG_SOURCE = "msg_source";

    private LayoutInflater inflater;

    private LinearLayout toSingleItem;
    private GridView toMultiItemGridView;
    private TUrlImageView toSingleItemHead;
    private TextView toSingleItemName;
    private TextView mSummaryText;
    private EditText mLeaveMsgEdit;
    private TextView mCancelText;
    private TextView mOkText;
    private List<ForwardingData> forwardingDataList;
    private Message message;
    private String forwardingMsgSource;  // 转发消息来源
    /**
     * Counts of failed and of finished forward sends for the current OK press. Both are reset at
     * the start of each press and compared in processSendResult against the number of distinct
     * recipients. They are atomic because the increments come from send callbacks.
     */
    private AtomicInteger forwardErrorCount = new AtomicInteger(0);
    private AtomicInteger forwardFinishCount = new AtomicInteger(0);

    public static MessageForwardDialogFragment newInstance(List<ForwardingData> forwardingDataList,
                                                           Message message, String forwardingMsgSource) {
        MessageForwardDialogFragment messageForwardDialogFragment = new MessageForwardDialogFragment();
        Bundle bundle = new Bundle();
        // The cast means the caller has to pass an ArrayList; any other List implementation throws
        // ClassCastException here. Keeping the data in the arguments bundle lets the framework
        // restore it when it recreates the fragment.
        bundle.putParcelableArrayList(FORWARDING_DATA, (ArrayList<ForwardingData>) forwardingDataList);
        bundle.putSerializable(FORWARDING_MSG, message);
        bundle.putString(FORWARDING_MSG_SOURCE, forwardingMsgSource);
        messageForwardDialogFragment.setArguments(bundle);
        return messageForwardDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        // The framework calls onCreate before onCreateView, so initViews and initData can rely on
        // these three fields being set.
        forwardingDataList = getArguments().getParcelableArrayList(FORWARDING_DATA);
        message = (Message)getArguments().getSerializable(FORWARDING_MSG);
        forwardingMsgSource = getArguments().getString(FORWARDING_MSG_SOURCE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // Color 0 is fully transparent, so the dialog window paints nothing of its own behind
            // the inflated layout.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Kept for initData, which hands it to GridAdapter to inflate the avatar cells.
        this.inflater = inflater;
        View contentView = inflater.inflate(R.layout.alimp_message_forward_dialog, container, false);
        initViews(contentView);
        initData();
        return contentView;
    }

    private void initViews(View view) {
        toSingleItem = view.findViewById(R.id.forward_to_single_item);
        toMultiItemGridView = view.findViewById(R.id.forward_to_multi_item);
        // A single recipient gets the row with head image and name, and any other count gets the
        // grid. The single-row views are looked up only in this branch, so initData must test the
        // same condition or it would use null views.
        if (forwardingDataList.size() == 1) {
            toSingleItem.setVisibility(View.VISIBLE);
            toMultiItemGridView.setVisibility(View.GONE);
            toSingleItemHead = view.findViewById(R.id.forward_to_head_image);
            toSingleItemName = view.findViewById(R.id.forward_to_name);
        } else {
            toSingleItem.setVisibility(View.GONE);
            toMultiItemGridView.setVisibility(View.VISIBLE);
        }
        mSummaryText = view.findViewById(R.id.forward_to_message_summary);
        mLeaveMsgEdit = view.findViewById(R.id.forward_leave_message);

        mCancelText = view.findViewById(R.id.forward_to_cancel_text);
        mOkText = view.findViewById(R.id.forward_to_ok_text);
        mCancelText.setOnClickListener(this);
        mOkText.setOnClickListener(this);

        mLeaveMsgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the note at 500 characters; pasting a 520-character text trims positions
                // 500 to 519. The delete re-enters this watcher, but the length is then 500, so
                // nothing more happens.
                if (s.length() > 500) {
                    s.delete(500, s.length());
                }
            }
        });
    }

    private void initData() {
        if (forwardingDataList.size() == 1) {
            toSingleItemHead.setImageUrl(forwardingDataList.get(0).getHeadUrl());
            // Shows the name, and falls back to the nick name when the name is null or empty.
            if (!TextUtils.isEmpty(forwardingDataList.get(0).getName())) {
                toSingleItemName.setText(forwardingDataList.get(0).getName());
            } else {
                toSingleItemName.setText(forwardingDataList.get(0).getNickName());
            }
        } else {
            GridAdapter gridAdapter = new GridAdapter(forwardingDataList, inflater);
            toMultiItemGridView.setAdapter(gridAdapter);
        }
        mSummaryText.setText(message.getSummary());
        // The label counts the list as given, duplicates included, while onClick sends once to
        // each distinct recipient.
        mOkText.setText(String.format("发送(%1$s)", forwardingDataList.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mCancelText)) {
            dismissAllowingStateLoss();
        } else if (v.equals(mOkText)) {
            // Resetting keeps this press's tally apart from an earlier press whose callbacks have
            // already finished.
            forwardErrorCount.set(0);
            forwardFinishCount.set(0);
            // Recipients equal under ForwardingData.equals are sent to once, in selection order.
            // The count passed on is the number of distinct recipients.
            Set<ForwardingData> forwardingDataSet = new LinkedHashSet<>(forwardingDataList);
            for (ForwardingData fd : forwardingDataSet) {
                sendForwardingMessage(forwardingDataSet.size(), message, fd.getConversationIdentifier());
                // The note is sent per recipient right after the forward. It has no callback, so
                // it never changes the counters or the final toast.
                sendForwardingLeaveMessage(mLeaveMsgEdit.getText().toString(), fd.getConversationIdentifier());
            }
        }
    }

    private void sendForwardingLeaveMessage(String leaveMessage, ConversationIdentifier to) {
        // An empty note sends nothing.
        if (leaveMessage.length() > 0) {
            TextParam textParam = new TextParam(leaveMessage);
            Message msg = com.taobao.message.extmodel.message.MessageBuilder.createTextMessage(textParam, to);
            String identifierType = "";
            // The biz type is turned into a string before comparing. 11001 selects "im_bc", 12001
            // selects "im_dingtalk", and anything else selects "im_cc", the same mapping
            // sendForwardingMessage uses.
            if ("11001".equals(to.getBizType() + "")) {
                identifierType = "im_bc";
            } else if ("12001".equals(to.getBizType() + "")) {
                identifierType = "im_dingtalk";
            } else {
                identifierType = "im_cc";
            }
            // The service is fetched from the global container per call, keyed by the identifier
            // and the chosen type.
            DataSDKService messageService =
                    GlobalContainer.getInstance().get(DataSDKService.class,
                            TaoIdentifierProvider.getIdentifier(), identifierType);
            MessageService mes = messageService.getMessageService();
            if (mes != null) {
                mes.sendMessage(Arrays.asList(msg), null, null);
            } else {
                MessageLog.e(TAG, "sendForwardingLeaveMessage: messageService is null, identifierType is " + identifierType);
            }
        }
    }

    /**
     * Builds the forward copy for one recipient, adapts it to the target service and sends it.
     * Each outcome goes to processSendResult with curCount as the expected total.
     */
    private void sendForwardingMessage(final int curCount, Message msg, ConversationIdentifier to) {
        String identifierType = "im_cc";
        if ("11001".equals(to.getBizType() + "")) {
            identifierType = "im_bc";
        } else if ("12001".equals(to.getBizType() + "")) {
            identifierType = "im_dingtalk";
        }
        Message message = com.taobao.message.extmodel.message.MessageBuilder.createForwardMessage(to, msg);

        // When the source is "im_bc", the new copy's extension info is emptied, or created empty,
        // before any conversion. Only a move between "im_bc" and "im_cc" is converted; "im_bc" to
        // "im_bc", or any source to "im_dingtalk", is sent as built.
        if (forwardingMsgSource.equals("im_bc")) {
            if (message.getExtInfo() == null) {
                message.setExtInfo(new HashMap<String, Object>());
            } else {
                message.getExtInfo().clear();
            }

            // 转发给到cc,转换消息
            if (identifierType.equals("im_cc")) {
                // The converter returns the message to send, which replaces the local copy from
                // here on.
                message = MsgForwardConvert.convertBcMsgToCcMsg(message);
            }
        } else {
            // 转发给到bc,转换消息
            if (identifierType.equals("im_bc")) {
                message = MsgForwardConvert.convertCcMsgToBcMsg(message);
            }
        }

        // C发图片给到B
        if (identifierType.equals("im_bc")) {
            // Example: source "im_cc", recipient biz type 11001 and original type 102. The
            // converted message goes to sendCcImageMessageToBc, and this method returns without a
            // direct send. The type test reads the original msg, not the converted copy.
            if (!forwardingMsgSource.equals("im_bc")) {
                if (msg.getMsgType() == 102) {
                    sendCcImageMessageToBc(message, to, curCount);
                    return;
                }
            }
        }

        DataSDKService messageService =
                GlobalContainer.getInstance().get(DataSDKService.class,
                        TaoIdentifierProvider.getIdentifier(), identifierType);
        MessageService mes = messageService.getMessageService();
        // Each recipient reports once through this callback: onData as a success and onError as a
        // failure. onComplete does nothing, so a send is not counted twice.
        mes.sendMessage(Arrays.asList(message), null, new DataCallback<Result<List<Message>>>() {
            @Override
            public void onData(Result<List<Message>> messageResult) {
                processSendResult(true, curCount);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String msgs, Object data) {
                processSendResult(false, curCount);
                MessageLog.e(TAG, "sendForwardingMessage failed:" + errorCode + "-" + msgs);
            }
        });
    }

    /**
     * CC 图片，直接转发给 B 端需下载该图片，使用 File 上传
     */
    private void sendCcImageMessageToBc(Message message, final ConversationIdentifier to, final int curCount) {
        final ImageMsgBody imageMsgBody = (ImageMsgBody)message.getMsgContent();
        if (imageMsgBody != null) {
            // Attachment, width and height are all read at the body's send resolution type, so
            // they describe the same rendition.
            Attachment attachment =
                    imageMsgBody.getAttachment(imageMsgBody.getSendImageResolutionType());
            int height =
                    imageMsgBody.getHeight(imageMsgBody.getSendImageResolutionType());
            int width =
                    imageMsgBody.getWidth(imageMsgBody.getSendImageResolutionType());
            final Image image = new Image(attachment.getRemoteUrl(), width, height);
            final Message messageB = message;
            // Fetches the remote image through the resource cache under "common" and "photo". On
            // success, the listener gets back the url and a local path in its second argument, and
            // the new image message is built from that path.
            ResourceCacheHelper.getInstance().asyncGetRemotePath("common",
                    "photo", image.bigUrl,
                    new ResourceCacheHelper.CacheListener() {
                        @Override
                        public void onGetFinished(@NonNull String url, @Nullable String msg) {
                            // The callback may be for another url or carry no local path; only a
                            // matching, non-empty path leads to a send, and a matching url with no
                            // path is counted as a failure.
                            if (TextUtils.equals(image.bigUrl, url) && !TextUtils.isEmpty(msg)) {
                                ImageMsgBody imageMsgBody = (ImageMsgBody)messageB.getMsgContent();
                                Attachment attachment =
                                        imageMsgBody.getAttachment(imageMsgBody.getSendImageResolutionType());
                                String imageType = "";
                                // With no mime type on the attachment, type 102 falls back to
                                // "jpg" and any other type to "gif".
                                if (TextUtils.isEmpty(attachment.getMimeType())) {
                                    if (102 == messageB.getMsgType()) {
                                        imageType = "jpg";
                                    } else {
                                        imageType = "gif";
                                    }
                                } else {
                                    imageType = attachment.getMimeType();
                                }

                                // The local path is passed twice, and width and height come from
                                // the Image built before the download. The boolean given to
                                // createImageMessage is true only for message type 103.
                                ImageParam imageParam = new ImageParam(msg, image.width, image.height, imageType, msg);
                                Message messageToBc = com.taobao.message.extmodel.message.MessageBuilder.createImageMessage(imageParam,
                                        3, messageB.getMsgType() == 103, to);

                                // The service type is fixed at "im_bc", since this path is only
                                // taken for recipients routed there.
                                DataSDKService messageService =
                                        GlobalContainer.getInstance().get(DataSDKService.class,
                                                TaoIdentifierProvider.getIdentifier(), "im_bc");
                                MessageService mes = messageService.getMessageService();
                                if (mes != null) {
                                    mes.sendMessage(Arrays.asList(messageToBc), null, new DataCallback<Result<List<Message>>>() {
                                        @Override
                                        public void onData(Result<List<Message>> messageResult) {
                                            processSendResult(true, curCount);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(String errorCode, String msgs, Object data) {
                                            processSendResult(false, curCount);
                                            MessageLog.e(TAG, "sendCcImageMessageToBc failed:" + errorCode + "-" + msgs);
                                        }
                                    });
                                } else {
                                    // A missing service counts as a failure, so the tally can
                                    // still reach the expected total.
                                    processSendResult(false, curCount);
                                }
                            } else if (TextUtils.equals(image.bigUrl, url)) {
                                processSendResult(false, curCount);
                            }
                        }
                    });
        }
    }

    private void processSendResult(boolean isSuccess, int curCount) {
        // Every call counts a finish, and a failure also counts an error. The error check comes
        // first: with 3 recipients all failing, errors reach 3 and the failure toast shows. With
        // one failure out of three, errors stop at 1 while finishes reach 3, so the sent toast
        // shows and the activity closes.
        forwardFinishCount.addAndGet(1);
        if (!isSuccess) {
            forwardErrorCount.addAndGet(1);
        }
        hideKeyboard();
        if (forwardErrorCount.get() == curCount) {
            // Toasts and finishing go through UIHandler.post because results arrive from service
            // callbacks whose thread is not chosen here. After the failure toast, the dialog and
            // activity stay open.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    MPImageToast.makeIconAndText(Env.getApplication(),
                                    R.string.uik_icon_round_check_fill, "发送失败").show();
                }
            });
        } else if (forwardFinishCount.get() == curCount) {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    MPImageToast.makeIconAndText(Env.getApplication(),
                                    R.string.uik_icon_round_check_fill, "已发送").show();
                    // The fragment may be detached by the time the posted runnable runs.
                    // getActivity then returns null and nothing is finished.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    private void hideKeyboard() {
        final Activity atv = this.getActivity();
        if (atv != null) {
            try {
                // The focused view supplies the window token; with no focused view the hide call
                // is skipped.
                View v = this.getActivity().getCurrentFocus();
                if (v != null) {
                    InputMethodManager manager = (InputMethodManager)atv.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e(TAG, "hideKeyboard:", e);
            }
        }
    }

    /**
     * Backs the recipient grid and shows only each recipient's head image. It keeps the list
     * reference it was given rather than a copy.
     */
    public static class GridAdapter extends BaseAdapter {
        private List<ForwardingData> forwardingData;
        private LayoutInflater layoutInflater;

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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            // Recycles cells. A new cell gets a holder stored in its tag, and a reused cell gets
            // its holder back, so findViewById runs once per cell.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.alimp_message_forward_head_item, parent, false);
                holder = new GridViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            bindView(holder, forwardingData.get(position));
            return convertView;
        }

        private void bindView(GridViewHolder holder, ForwardingData data) {
            holder.head.setImageUrl(data.getHeadUrl());
        }

        public GridAdapter(List<ForwardingData> forwardingData, LayoutInflater layoutInflater) {
            this.forwardingData = forwardingData;
            this.layoutInflater = layoutInflater;
        }

        /**
         * Caches a cell's head image view so binding skips the lookup.
         */
        public static class GridViewHolder {
            private TUrlImageView head;

            public GridViewHolder(View v) {
                head = v.findViewById(R.id.forwarding_friend_image);
            }
        }
    }
}
