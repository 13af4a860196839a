package com.taobao.message.ui.messageflow.view.extend.base;

import android.support.v7.widget.RecyclerView;

import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.MessageView;

/**
 * A message row of a business kind (text, video, card, ...). Its model marks a received message
 * read when its row is bound, unless the view turns that off (setMarkReadAuto(false)).
 */
public abstract class BizMessageView<CONTENT, VH extends RecyclerView.ViewHolder> extends MessageView<CONTENT, VH> implements IMessageView {

    private boolean markReadAuto = true;
    private BizMessageViewModel bizModel;

    public void setMarkReadAuto(boolean markReadAuto) {
        this.markReadAuto = markReadAuto;
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        BizMessageViewModel model = getModelImpl();
        model.setIdentifier(props.getIdentify());
        model.setDataSource(props.getDataSource());
        if (messageFlow != null) {
            model.setMessageVOList(messageFlow.getMessageVOList());
        }
    }

    @Override
    public BizMessageViewModel getModelImpl() {
        if (bizModel == null) {
            bizModel = new BizMessageViewModel();
        }
        return bizModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, MessageVO<CONTENT> messageVO, int position) {
        super.onBindViewHolder(viewHolder, messageVO, position);
        if (markReadAuto && messageVO.originMessage != null) {
            getModelImpl().markReadRemote(messageVO);
        }
    }
}
