/*
 * Fallback message-flow item that renders any message as a text bubble showing a fixed degrade tip
 * string. componentWillMount caches values from the props, loads the tip text and derives the
 * bubble's maximum width from the screen width. onCreateContentHolder inflates the layout and
 * applies that width, and onBindContentHolder sets the cached text whatever the message holds.
 * isSupportType accepts every message, and the component returns null for its view, presenter and
 * parent component. componentWillMount must run before holders are created or bound, since
 * maxWidth and degradeText are set there.
 */
package com.taobao.message.ui.messageflow.view.extend.degrade;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;

/**
 * Registers the component under NAME with preloading enabled, through the container's annotation.
 */
@ExportComponent(
        name = DegradeMessageView.NAME,
        register = true,
        preload = true
)
public class DegradeMessageView extends BizMessageView<Object, DegradeMessageView.DegradeViewHolder> {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "DegradeMessageView";

    public static final String NAME = "component.message.flowItem.degrade";

    /**
     * Tip text loaded once at mount and shown for every bound message.
     */
    private String degradeText;
    private String identity;
    private String type;
    private int cvsType;
    private Activity activity;
    /**
     * Screen width in pixels, read at mount.
     */
    private int LAYOUT_FULLSCREEN_WIDTH;
    /**
     * Maximum text width in pixels, 488/750 of the screen width, applied to each created holder.
     */
    private int maxWidth;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props preProps) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, preProps});
            return;
        }
        super.componentWillMount(preProps);
        identity = preProps.getIdentify();
        type = preProps.getDataSource();
        activity = preProps.getOpenContext().getContext();
        cvsType = preProps.getCvsType();
        // The string resource is resolved through the activity, so the tip follows the activity's
        // locale.
        degradeText = activity.getString(R.string.alimp_text_degrade_tip);
        LAYOUT_FULLSCREEN_WIDTH = preProps.getOpenContext().getContext().getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px screen: 1080 * 1.0 / 750 * 488 = 702.72, truncated to 702. The 1.0f factor
        // keeps the division in floating point; integer division would give 1080 / 750 = 1 and a
        // width of 488.
        maxWidth = (int) (LAYOUT_FULLSCREEN_WIDTH *1.0f/ 750 * 488);
    }

    @Override
    public DegradeViewHolder onCreateContentHolder(RelativeLayout parentView, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (DegradeViewHolder) change.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/degrade/DegradeMessageView$DegradeViewHolder;", new Object[]{this, parentView, new Integer(viewType)});
        }
        // Inflated with the parent for layout params but not attached, as RecyclerView requires;
        // the list attaches the item view itself.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parentView.getContext()).inflate(R.layout.mp_chat_item_msg_degrade, parentView, false);
        DegradeViewHolder holder = new DegradeViewHolder(itemView);
        holder.textView = (TextView) itemView.findViewById(R.id.degrade_text);
        // Uses maxWidth from componentWillMount; before mount it is still 0.
        holder.textView.setMaxWidth(maxWidth);
        return holder;
    }

    @Override
    public void onBindContentHolder(DegradeViewHolder degradeViewHolder, MessageVO<Object> item, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/degrade/DegradeMessageView$DegradeViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, degradeViewHolder, item, new Integer(position)});
            return;
        }
        // The message content and position are ignored; every item shows the same tip.
        degradeViewHolder.textView.setText(degradeText);
    }

    @Override
    @Nullable
    public BaseReactView<BaseState> getViewImpl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (BaseReactView) change.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this});
        }
        // No separate view implementation is supplied; the caller receives null.
        return null;
    }

    @Override
    public boolean isSupportType(MessageVO msg) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isSupportType.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Z", new Object[]{this, msg});
        }
        // Returns true for any message, so this component matches whatever it is offered.
        return true;
    }

    @Override
    @Nullable
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (BaseReactPresenter) change.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this});
        }
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        // Same constant as the annotation's name, so lookups by name and by registration agree.
        return NAME;
    }

    @Override
    public int getVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        // Fixed version 0.
        return 0;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        IpChange change = $ipChange;
        if (change != null) {
            return (MessageFlowViewContract.Interface) change.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this});
        }
        return null;
    }

    /**
     * Holder whose textView field is filled by onCreateContentHolder right after construction, not
     * by the constructor.
     */
    public static class DegradeViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public TextView textView;

        public DegradeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
