/*
 * Fallback row for messages that no other item renders: it accepts every MessageVO and shows one
 * fixed localized tip in place of the content. componentWillMount reads identity, data source,
 * activity and conversation type from the props and loads the tip text once, so it must run before
 * onBindContentHolder or the bound text is null. It supplies no presenter, view or model; it only
 * inflates its layout and sets the text.
 */
package com.taobao.message.ui.messageflow.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.BaseModel;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;

public class InnerDegradeMessageView extends MessageView<Object, InnerDegradeMessageView.InnerDegradeViewHolder> {
    /**
     * Name that MessageFlowAdapter returns for every item when it has no name listener.
     */
    public static final String NAME = "component.message.flowItem.innerdegrade";
    private static final String TAG = "DegradeMessageView";

    private String degradeText;
    private String identity;
    private String type;
    private Activity activity;

    private int cvsType;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        identity = props.getIdentify();
        type = props.getDataSource();
        activity = props.getOpenContext().getContext();
        cvsType = props.getCvsType();
        // Loaded once per mount rather than per bind, since the text never depends on the message.
        degradeText = activity.getString(R.string.alimp_text_degrade_tip);
    }

    /**
     * The constructor leaves textView null; onCreateContentHolder fills it right after building
     * the holder.
     */
    public static class InnerDegradeViewHolder extends RecyclerView.ViewHolder {
        public InnerDegradeViewHolder(View itemView) {
            super(itemView);
        }

        public TextView textView;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        // Returning true for every message lets this item stand in for any type.
        return true;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        // Null presenter, view and model mean the item has no logic layer of its own.
        return null;
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Nullable
    @Override
    public BaseModel getModelImpl() {
        return null;
    }

    @Override
    public InnerDegradeViewHolder onCreateContentHolder(RelativeLayout viewGroup, int type) {
        // Passing false keeps the inflated view out of viewGroup here; viewGroup only supplies
        // layout parameters.
        ViewGroup view = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.alimp_chat_item_msg_inner_degrade, viewGroup, false);
        InnerDegradeViewHolder holder = new InnerDegradeViewHolder(view);
        holder.textView = view.findViewById(R.id.degrade_text);
        return holder;
    }

    @Override
    public void onBindContentHolder(InnerDegradeViewHolder holder,
                                    MessageVO<Object> messageVO, int position) {
        // Message and position are ignored, so every degraded row shows the same text.
        holder.textView.setText(degradeText);
    }
}
