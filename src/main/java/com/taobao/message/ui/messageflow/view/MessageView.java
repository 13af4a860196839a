package com.taobao.message.ui.messageflow.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.component.IComponentParent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.BaseModel;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.helper.WrapViewHolderHelper;

/**
 * One kind of row of the message flow. The flow's adapter asks it for a view type per message,
 * then to create and bind the row: a shell (avatar, name, time, send status, unread count, tag)
 * made by wrapViewHolderHelper, holding the content holder that the subclass makes and binds.
 */
public abstract class MessageView<CONTENT, VH extends RecyclerView.ViewHolder>
        extends BaseComponent<MessageFlowViewContract.Props, BaseState, BaseReactView<BaseState>, BaseReactPresenter<BaseState>, BaseModel>
        implements IComponentizedListItem<MessageVO<CONTENT>, MessageFlowViewContract.Props> {

    // the names the flow's features listen to (AbMessageFlowView's EVENT_* constants)
    public static final String EVENT_HEAD_CLICK = "EVENT_HEAD_CLICK";
    public static final String EVENT_HEAD_LONGCLICK = "EVENT_HEAD_LONGCLICK";
    public static final String EVENT_SEND_STATUS_CLICK = "EVENT_SEND_STATUS_CLICK";
    public static final String EVENT_MESSAGE_UNREAD_CLICK = "MESSAGE_UNREAD_CLICK";
    public static final String EVENT_TAG_CLICK = "EVENT_TAG_CLICK";

    protected MessageFlowViewContract.Interface messageFlow;
    protected WrapViewHolderHelper wrapViewHolderHelper = new WrapViewHolderHelper();
    /** The view types this view was given for received, sent and centered rows. */
    protected int mLeftLayoutType = UNKOWN_TYPE;
    protected int mRightLayoutType = UNKOWN_TYPE;
    protected int mCenterLayoutType = UNKOWN_TYPE;
    /** The tag's text colours as each view type's layout first made them. */
    private final SparseArray<ColorStateList> mDefaultTagColors = new SparseArray<>();

    public abstract VH onCreateContentHolder(RelativeLayout parent, int viewType);

    public abstract void onBindContentHolder(VH holder, MessageVO<CONTENT> messageVO, int position);

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        IComponentParent parent = getParent();
        if (parent instanceof MessageFlowViewContract.Interface) {
            messageFlow = (MessageFlowViewContract.Interface) parent;
        }
    }

    /** The flow this row view belongs to. */
    public MessageFlowViewContract.Interface getParentComponent() {
        return messageFlow;
    }

    /** Whether this view shows the message; a message it does not show goes to the degrade view. */
    public boolean isSupportType(MessageVO<CONTENT> messageVO) {
        return true;
    }

    @Override
    public int getItemViewType(MessageVO<CONTENT> messageVO, @NonNull ItemViewTypeHelper helper) {
        if (messageVO == null || !isSupportType(messageVO)) {
            return UNKOWN_TYPE;
        }
        if (messageVO.headType == MessageVO.HEAD_TYPE_LEFT) {
            if (mLeftLayoutType == UNKOWN_TYPE) {
                mLeftLayoutType = helper.allocateItemType();
            }
            return mLeftLayoutType;
        } else if (messageVO.headType == MessageVO.HEAD_TYPE_RIGHT) {
            if (mRightLayoutType == UNKOWN_TYPE) {
                mRightLayoutType = helper.allocateItemType();
            }
            return mRightLayoutType;
        }
        if (mCenterLayoutType == UNKOWN_TYPE) {
            mCenterLayoutType = helper.allocateItemType();
        }
        return mCenterLayoutType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        int headType = type == mLeftLayoutType ? MessageVO.HEAD_TYPE_LEFT
                : (type == mRightLayoutType ? MessageVO.HEAD_TYPE_RIGHT : MessageVO.HEAD_TYPE_NONE);
        MessageViewHolder<VH> holder = wrapViewHolderHelper.onCreateViewHolder(parent.getContext(), parent, headType);
        if (holder.tvUserTag != null && mDefaultTagColors.get(type) == null) {
            mDefaultTagColors.put(type, holder.tvUserTag.getTextColors());
        }
        holder.setContent(onCreateContentHolder(holder.tvContent, type));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, MessageVO<CONTENT> messageVO, int position) {
        MessageViewHolder<VH> holder = (MessageViewHolder<VH>) viewHolder;
        bindShell(holder, messageVO);
        onBindContentHolder(holder.content, messageVO, position);
    }

    /** Avatar, name, time, send status, unread count and tag of a row, each as the message asks. */
    protected void bindShell(MessageViewHolder<VH> holder, final MessageVO<CONTENT> vo) {
        if (holder.ivAvatarView != null) {
            holder.ivAvatarView.setVisibility(vo.mergeHead ? View.INVISIBLE : View.VISIBLE);
            holder.ivAvatarView.setImageUrl(vo.headUrl);
            holder.ivAvatarView.setOnClickListener(v -> dispatch(new BubbleEvent<>(EVENT_HEAD_CLICK, vo)));
            holder.ivAvatarView.setOnLongClickListener(v -> dispatch(new BubbleEvent<>(EVENT_HEAD_LONGCLICK, vo)));
        }
        if (holder.tvUserName != null) {
            boolean showName = vo.needName && !vo.mergeHead && !TextUtils.isEmpty(vo.senderName);
            holder.tvUserName.setVisibility(showName ? View.VISIBLE : View.GONE);
            holder.tvUserName.setText(vo.senderName);
        }
        if (holder.tvSendTime != null) {
            holder.tvSendTime.setVisibility(vo.sendTime > 0 ? View.VISIBLE : View.GONE);
            if (vo.sendTime > 0) {
                holder.tvSendTime.setText(DateFormat.format("MM-dd HH:mm", vo.sendTime));
            }
        }
        if (holder.tvSendStatus != null) {
            boolean failed = vo.sendStatus == MessageVO.SEND_STATUS_FAIL && vo.needSendFailStatus;
            boolean sending = vo.sendStatus == MessageVO.SEND_STATUS_SENDING && vo.needSendingStatus;
            holder.tvSendStatus.setVisibility(failed || sending ? View.VISIBLE : View.GONE);
            holder.tvSendStatus.setOnClickListener(failed ? v -> dispatch(new BubbleEvent<>(EVENT_SEND_STATUS_CLICK, vo)) : null);
        }
        if (holder.tvUnreadCount != null) {
            boolean show = vo.needReadStatus && vo.headType == MessageVO.HEAD_TYPE_RIGHT;
            holder.tvUnreadCount.setVisibility(show ? View.VISIBLE : View.GONE);
            holder.tvUnreadCount.setText(vo.readStatus == MessageVO.READ_STATUS_READ ? vo.readText : vo.unReadText);
            holder.tvUnreadCount.setOnClickListener(show && vo.unReadEnableClick
                    ? v -> dispatch(new BubbleEvent<>(EVENT_MESSAGE_UNREAD_CLICK, vo)) : null);
        }
        if (holder.tvUserTag != null) {
            holder.tvUserTag.setVisibility(TextUtils.isEmpty(vo.tag) ? View.GONE : View.VISIBLE);
            holder.tvUserTag.setText(vo.tag);
            if (vo.tagColor != Color.TRANSPARENT) {
                holder.tvUserTag.setTextColor(vo.tagColor);
            } else if (mDefaultTagColors.get(holder.getItemViewType()) != null) {
                holder.tvUserTag.setTextColor(mDefaultTagColors.get(holder.getItemViewType()));
            }
            holder.tvUserTag.setOnClickListener(v -> dispatch(new BubbleEvent<>(EVENT_TAG_CLICK, vo)));
        }
        if (holder.tvNewTip != null) {
            holder.tvNewTip.setVisibility(View.GONE);
        }
    }
}
