/*
 * Handles taps on video bubbles in the message list. setProps copies the conversation context from
 * the parent's props and passes the data source and identifier on to the view model. handleEvent
 * picks out bubble-click events that carry a Video message, marks that message read through the
 * view model and opens the media viewer service for its message code. Row-change notifications are
 * passed on to the view's parent component. setProps must run before any click, because the click
 * path reads the context, target and type fields that setProps fills in.
 */
package com.taobao.message.ui.messageflow.view.extend.video;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewModel;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewPresenter;
import com.taobao.message.uibiz.service.mediaviewer.IMediaViewerService;

import java.util.List;

/**
 * Description :视频消息预览类
 */
public class VideoMessagePresenter extends BaseReactPresenter<BaseState> implements IMessageViewPresenter {

    /**
     * When set, each method hands its signature and arguments to ipc$dispatch and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Request code handed to the media viewer launch in onContentClick.
     */
    private static final int REQUEST_CODE_IMAGE_VIEWER = 1201;
    private static final String TAG = "VideoMessagePresenter";

    private IMessageView videoMessageView;

    /**
     * Conversation context copied in setProps. It stays null or zero until then and is passed
     * unchanged into the media viewer request.
     */
    private Target target;
    private String identifier;
    private Activity context;

    private IMessageViewModel videoMessageViewModel;

    private String identifierType;
    private int cvsType;
    private String entityType;
    private int bizType;

    /**
     * VideoMessageView passes itself and its own model here, so the presenter and the view share
     * one view model.
     */
    public VideoMessagePresenter(IMessageView videoMessageView, IMessageViewModel videoMessageViewModel) {
        this.videoMessageView = videoMessageView;
        this.videoMessageViewModel = videoMessageViewModel;
    }

    public void setProps(MessageFlowViewContract.Props props) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProps.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
        } else {
            context = props.getOpenContext().getContext();
            identifier = props.getIdentify();
            target = props.getTarget();
            identifierType = props.getDataSource();
            cvsType = props.getCvsType();
            entityType = props.getEntityType();
            bizType = props.getBizType();
            // The view model gets the same data source and identifier that the presenter keeps for
            // itself.
            this.videoMessageViewModel.setDataSource(identifierType);
            this.videoMessageViewModel.setIdentifier(props.getIdentify());
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
        } else {
            // Only bubble-click events are handled. If the MessageVO entry is missing, or its
            // content is not a Video, the method returns false so other handlers can take the
            // event.
            if ("MPMMIEventBubbleClicked".equals(event.name)) {
                Object object = event.data.get("MPMMLMessageVO");
                if (object instanceof MessageVO && ((MessageVO) object).content instanceof Video) {
                    return onContentClick((MessageVO) object);
                }
            }
            return false;
        }
    }


    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, List payload) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyItemRangeChanged.(IILjava/util/List;)V", new Object[]{this, positionStart, itemCount, payload});
        } else {
            // Passes through to the message flow list, which VideoMessageView returns as its
            // parent component.
            videoMessageView.getParentComponent().notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyItemRangeRemoved.(II)V", new Object[]{this, positionStart, itemCount});
        } else {
            videoMessageView.getParentComponent().notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * 点击视频消息打开媒体预览
     *
     * @param data 被点击的消息
     * @return 是否消费了点击
     */
    private boolean onContentClick(MessageVO data) {

        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onContentClick.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Z", new Object[]{this, data});
        } else {
            // Marking read comes before the checks below, so a message is marked read even when
            // the viewer cannot open.
            markRead(data);
            if (data.content instanceof Video) {
                Message message = (Message) data.originMessage;
                // If the message or its code is missing, the click still counts as consumed, but
                // no viewer opens.
                if (message == null || message.getMsgCode() == null) {
                    return true;
                }
                // The request bundles the context, target, message code, identifier, data source
                // and the conversation, business and entity types from setProps.
                IMediaViewerService.RequestBuilder requestBuilder = new IMediaViewerService.RequestBuilder(
                        context, target, message.getMsgCode(),
                        identifier, identifierType, cvsType, bizType, entityType);
                // The viewer service is looked up from DelayInitContainer on each click rather
                // than held in a field.
                DelayInitContainer.getInstance().get(IMediaViewerService.class).startMediaViewerActivityForLocal(
                        context, REQUEST_CODE_IMAGE_VIEWER,
                        requestBuilder.build());
                return true;
            }
            // handleEvent has already checked for Video content, so calls from that path never
            // reach this false.
            return false;
        }
    }

    private void markRead(MessageVO messageVO) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("markRead.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)V", new Object[]{this, messageVO});
        } else {
            // VideoMessageView turns off automatic mark-read in its constructor, so this click
            // path is where the presenter marks a video message read.
            videoMessageViewModel.markReadRemote(messageVO);
        }
    }

    @Override
    public void start() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
        }
    }
}
