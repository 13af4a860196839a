/*
 * Groups the message-flow contract. Event holds event-name strings, Props carries the setup values
 * a component receives, and State is the shared state type of presenter and view. Interface lists
 * the operations on the flow, joining view calls such as scrolling, header views and time display
 * with data calls such as loadMoreMessage, loadRangeMessage and getMessageVOList.
 */
package com.taobao.message.ui.messageflow.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.List;

public class MessageFlowViewContract {
    public static transient volatile IpChange $ipChange;

    public static class Event {
        public static transient volatile IpChange $ipChange;
        /**
         * Event names here are dotted strings: MESSAGE_ARRIVE and BUBBLE_EXPOSE share one prefix,
         * and the five header clicks share another, differing only in the last segment.
         */
        public static final String MESSAGE_ARRIVE = "event.message.msgflow.arrive";
        public static final String BUBBLE_EXPOSE = "event.message.msgflow.item.expose";
        public static final String CLICK_LEFT = "com.taobao.msg.header.click.left";
        public static final String CLICK_RIGHT = "com.taobao.msg.header.click.right";
        public static final String CLICK_EXTEND = "com.taobao.msg.header.click.extend";
        public static final String CLICK_MORE = "com.taobao.msg.header.click.more";
        public static final String CLICK_TITLE = "com.taobao.msg.header.click.title";
    }

    /**
     * Plain holder of setup values; until a setter runs, the int fields read 0, the booleans false
     * and the references null, so callers reading them must handle those defaults.
     */
    public static class Props extends BaseProps {
        public static transient volatile IpChange $ipChange;
        private Target target;
        private int cvsType;
        private int bizType;
        private String entityType;//实体类型
        private MsgCode initMsgCode;//定位中心位置
        private boolean showLoadMoreAnimation;
        private boolean initFullFlag;

        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup viewGroup) {
            super(openContext, viewGroup);
        }

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public int getCvsType() {
            return cvsType;
        }

        public void setCvsType(int cvsType) {
            this.cvsType = cvsType;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public MsgCode getInitMsgCode() {
            return initMsgCode;
        }

        public void setInitMsgCode(MsgCode initMsgCode) {
            this.initMsgCode = initMsgCode;
        }


        public boolean isInitFullFlag() {
            return initFullFlag;
        }

        public void setInitFullFlag(boolean initFullFlag) {
            this.initFullFlag = initFullFlag;
        }

        public boolean isShowLoadMoreAnimation() {
            return showLoadMoreAnimation;
        }

        public void setShowLoadMoreAnimation(boolean showLoadMoreAnimation) {
            this.showLoadMoreAnimation = showLoadMoreAnimation;
        }
    }

    /**
     * Adds no members to BaseState and serves as the type argument of AbMessageFlowPresenter and
     * AbMessageFlowView.
     */
    public static class State extends BaseState {
        public static transient volatile IpChange $ipChange;
    }


    /**
     * Many of these methods repeat AbMessageFlowView signatures, and the paging and range loads
     * repeat those of IMessageVOModel, so changing a signature here means checking the matching
     * declaration there.
     */
    public interface Interface {

        /**
         * The parameter is named ms here; the view's matching setter also takes a long.
         */
        void setMergeTimeInterval(long ms);

        void hideGotoChatBottomView();

        /**
         * Both goto indicators take an int count here, while the view names the same int
         * positionNetTop and positionOld.
         */
        void showGotoChatBottomView(int count);

        void showGotoNewMsgTopView(int count);

        void showGotoNewMsgTopView(String content);

        void hideGotoNewMsgTopView();

        void enableMergeTimeInterval(boolean enable);

        void scrollToBottom();

        public void smoothScrollToPosition(int position);

        void scrollToPositionWithOffset(int position, int offset);

        void showMessageFlowTopDivider(boolean isShow);

        /**
         * Loads the range between two Message bounds; results come back through the callback as a
         * Message list, not as MessageVO objects.
         */
        void loadRangeMessage(Message lastMessage, Message firstMessage, DataCallback<List<Message>> callback);

        /**
         * Removal is declared here as notifyItemRangeRemoved, whereas AbMessageFlowView offers
         * notifyRemoveMessage with the same start-and-count shape.
         */
        void notifyItemRangeRemoved(int positionStart, int itemCount);

        void notifyItemRangeChanged(int position, int count, List payloads);

        void notifyAllRangeChanged();

        void removeBottomMaskView(View mView);

        void addBottomMaskView(View child, int index);

        void removeFixedHeaderView(View netHeadView);

        void addFixedHeaderView(View view);

        void removeHeaderView(View headerView);

        void addHeaderView(View headerView);

        /**
         * Same name and boolean result as the presenter's smartReload; the model's counterpart is
         * smartReloadMessage.
         */
        public boolean smartReload();

        void loadMoreMessage(int pageSize, DataCallback<List<Message>> callback);

        void showOrHideForward(boolean isShow);

        void showMessageTime();

        void hideMessageTime();

        List<MessageVO> getMessageVOList();

        boolean getForwardFlag();

        void setReversed(boolean isReversed);

        public boolean isReversed();

        public void addFooterView(View footerView);

        public void setEnableLoadMore(boolean enable);

        public boolean isEnableLoadMore();

        public boolean getShowTimeFlag();

        public void setVerticalScrollBarEnabled(boolean enableVerticalScrollBar);

        void removeFooterView(View footerView);

        public void setGetItemNameLisenter(IGetItemNameListener getItemNameLisenter);

        public void addOnListChangedCallback(OnListChangedCallback callback);

        public boolean isEnableMergeTimeInterval();

        public long getMergeTimeInterval();

        public int getFirstVisiblePosition();

        public int getLastVisiblePosition();

        public int getFooterViewsCount();

        public int getHeaderViewsCount();

        /**
         * The page-size getter and setter match those of IMessageVOModel, whose loadMoreMessage
         * also takes a page size explicitly.
         */
        public int getPageSize();

        public void setPageSize(int pageSize);
    }
}
