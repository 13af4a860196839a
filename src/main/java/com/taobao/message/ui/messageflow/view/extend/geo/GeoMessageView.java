/*
 * Renders location messages in the message flow list and is exported as a component under NAME.
 * Its constructor builds the view model, a GeoMessagePresenter wired to this view, and a helper
 * that attaches event listeners to bound items. Mounting passes the props to the presenter.
 * Creating a holder inflates the location layout. Binding tags the item with its MessageVO and
 * position, then fills in the texts. isSupportType selects only rows whose content is a
 * Geolocation.
 */
package com.taobao.message.ui.messageflow.view.extend.geo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageViewModel;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

@ExportComponent(name = GeoMessageView.NAME, preload = true, register = true)
public class GeoMessageView extends BizMessageView<Geolocation, GeoMessageView.GeoViewHolder> implements IMessageView {
    public static final String NAME = "component.message.flowItem.geo";
    private static final String TAG = "GeoMessageView";
    private BizMessageViewModel geoMessageModel;
    private GeoMessagePresenter geoMessagePresenter;
    private MessageViewHelper viewHelper;
    public GeoMessageView(){
        // The model is obtained first because the presenter takes it in its constructor.
        geoMessageModel = getModelImpl();
        geoMessagePresenter = new GeoMessagePresenter(this, geoMessageModel);
        viewHelper = new MessageViewHelper(this);
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        // The superclass handles the props first, then the presenter reads the same props.
        super.componentWillMount(props);
        geoMessagePresenter.setProps(props);
    }

    @Override
    public GeoViewHolder onCreateContentHolder(RelativeLayout parentLayout, int type) {
        // attachToRoot is false, so the list adds the view itself and parentLayout only supplies
        // layout parameters.
        View view = LayoutInflater.from(parentLayout.getContext()).inflate(R.layout.mp_chat_item_msg_geo, parentLayout, false);
        return new GeoViewHolder(view);
    }

    @Override
    public void onBindContentHolder(GeoViewHolder geoViewHolder, MessageVO<Geolocation> messageVO, int i) {
        // The untagged slot holds the MessageVO and the keyed slot holds the adapter position, so
        // both can be read back from the item view.
        geoViewHolder.itemView.setTag(messageVO);
        geoViewHolder.itemView.setTag(R.id.message_vo_position_tag, i);
        //地点描述
        geoViewHolder.title.setText(messageVO.content.locationText + "\n");
        geoViewHolder.subTitle.setText(messageVO.content.locationText);

        // Listeners are attached on every bind, so a recycled view gets them set again for its new
        // message.
        viewHelper.initEventListener(geoViewHolder.itemView);
    }

    @Override
    public boolean isSupportType(MessageVO<Geolocation> message) {
        return message.content instanceof Geolocation;
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        // No separate view implementation is supplied; only the presenter is exposed.
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return geoMessagePresenter;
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
    public MessageFlowViewContract.Interface getParentComponent() {
        // messageFlow is inherited; the presenter reaches the parent list and range notifications
        // through this method.
        return messageFlow;
    }

    public static class GeoViewHolder extends RecyclerView.ViewHolder {

        public TUrlImageView geoPic;
        public TextView title;
        public TextView subTitle;

        /**
         * Looks up the three child views once per holder; the casts assume the inflated layout
         * declares these ids with these view types.
         */
        public GeoViewHolder(View itemView) {
            super(itemView);
            geoPic = (TUrlImageView) itemView.findViewById(R.id.iv_chat_msg_geo);
            title = (TextView) itemView.findViewById(R.id.tv_chat_msg_geo);
            subTitle = (TextView) itemView.findViewById(R.id.tv_chat_msg_geo_detail);
        }
    }
}
