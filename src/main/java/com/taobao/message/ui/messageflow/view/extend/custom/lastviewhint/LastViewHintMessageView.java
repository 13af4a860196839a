/*
 * Renders the last-view-hint item in the message flow. componentWillMount runs the parent's mount,
 * then records identify and dataSource from props. onCreateContentHolder inflates the item layout
 * and keeps its TextView in the holder, and onBindContentHolder writes the LastViewHint's tip into
 * that TextView. Each method checks the static $ipChange hook first; ipc$super and
 * super$componentWillMount let a forwarded call still reach the superclass's componentWillMount.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;

public class LastViewHintMessageView extends BizMessageView<LastViewHint, LastViewHintMessageView.LastViewHintViewHolder> {
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "component.message.flowItem.lastviewhint";
    private String dataSource;
    private String identify;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
            return;
        }
        super.componentWillMount(props);
        this.identify = props.getIdentify();
        this.dataSource = props.getDataSource();
    }

    @Override
    public LastViewHintViewHolder onCreateContentHolder(RelativeLayout relativeLayout, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LastViewHintViewHolder) ipChange.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/custom/lastviewhint/LastViewHintMessageView$LastViewHintViewHolder;", new Object[]{this, relativeLayout, new Integer(i)});
        }
        // Inflating with the parent but with attachToRoot false gives the view the
        // RelativeLayout's layout params without adding it to that parent.
        View inflate = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.alimp_chat_item_msg_last_view_hint, relativeLayout, false);
        LastViewHintViewHolder lastViewHintViewHolder = new LastViewHintViewHolder(inflate);
        // The TextView is looked up once per holder and cached, so binding does not search the
        // view tree again.
        lastViewHintViewHolder.lastViewHintTextView = (TextView) inflate.findViewById(R.id.last_view_hint);
        return lastViewHintViewHolder;
    }

    @Override
    public void onBindContentHolder(LastViewHintViewHolder lastViewHintViewHolder, MessageVO<LastViewHint> messageVO, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/custom/lastviewhint/LastViewHintMessageView$LastViewHintViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, lastViewHintViewHolder, messageVO, new Integer(i)});
        } else if (lastViewHintViewHolder.lastViewHintTextView != null) {
            LastViewHint lastViewHint = messageVO.content;
            if (lastViewHint != null) {
                lastViewHintViewHolder.lastViewHintTextView.setText(lastViewHint.getLastTip());
            }
        }
    }

    @Override
    @Nullable
    public BaseReactView<BaseState> getViewImpl() {
        IpChange ipChange = $ipChange;
        // Returns null when no hook is set, and getPresenterImpl below does the same.
        return ipChange != null ? (BaseReactView) ipChange.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this}) : null;
    }

    @Override
    @Nullable
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (BaseReactPresenter) ipChange.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this}) : null;
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        // Equal to the name CustomMsgHandler.getItemName returns for type 104.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : NAME;
    }

    @Override
    public int getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        IpChange ipChange = $ipChange;
        // messageFlow is not declared here; it comes from the superclass chain.
        return ipChange != null ? (MessageFlowViewContract.Interface) ipChange.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this}) : this.messageFlow;
    }

    /**
     * Runs a named superclass call chosen by the hash code of its signature string. The single
     * case routes to super$componentWillMount, and any other string throws InstantReloadException
     * naming the string, its hash and this class.
     */
    public static Object ipc$super(LastViewHintMessageView lastViewHintMessageView, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -1985505044:
                lastViewHintMessageView.super$componentWillMount((MessageFlowViewContract.Props) objArr[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/ui/messageflow/view/extend/custom/lastviewhint/LastViewHintMessageView"));
        }
    }

    /**
     * An inner, not static, class, so each holder is tied to the LastViewHintMessageView that
     * created it. lastViewHintTextView is filled by onCreateContentHolder after construction and
     * is null if the layout lacks that view.
     */
    public class LastViewHintViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TextView lastViewHintTextView;

        public LastViewHintViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Gives the static ipc$super a way to invoke the superclass's componentWillMount, which it
     * cannot reach through super itself.
     */
    private void super$componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
    }
}
