/*
 * Opens a map screen when a location bubble is clicked, and relays list-range notifications to the
 * message flow component. GeoMessageView creates it with itself and its view model, then calls
 * setProps while mounting. setProps stores the Activity used to launch the map and pushes the data
 * source and identifier into the view model. start hands the view model the parent's message list
 * and registers this presenter as its view event handler. context stays null until setProps runs,
 * so clicks depend on that call having happened first.
 */
package com.taobao.message.ui.messageflow.view.extend.geo;

import android.app.Activity;
import android.content.Intent;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewModel;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewPresenter;
import com.taobao.message.uibiz.service.map.IMapService;

import java.util.List;

public class GeoMessagePresenter extends BaseReactPresenter<BaseState> implements IMessageViewPresenter {
    private static final String TAG = "GeoMessagePresenter";
    private IMessageView geoMessageView;
    private IMessageViewModel geoMessageViewModel;
    private Activity context;
    private String identifierType;
    private String entityType;
    public GeoMessagePresenter(IMessageView geoMessageView, IMessageViewModel geoMessageViewModel){
        this.geoMessageView = geoMessageView;
        this.geoMessageViewModel = geoMessageViewModel;
    }

    /**
     * Only delegates to the view model's remote read marking; nothing is changed locally here.
     */
    public void markRead(MessageVO msg) {
        geoMessageViewModel.markReadRemote(msg);
    }

    public void setProps(MessageFlowViewContract.Props props) {
        context = props.getOpenContext().getContext();
        identifierType = props.getDataSource();
        entityType = props.getEntityType();
        geoMessageViewModel.setDataSource(identifierType);
        geoMessageViewModel.setIdentifier(props.getIdentify());

    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Only the bubble-click event is considered; every other event returns false.
        if("MPMMIEventBubbleClicked".equals(event.name)){
            Object object = event.object;
            // Both checks are needed because the event object can be of any type, and only
            // MessageVOs carrying Geolocation content are handled here.
            if(object instanceof MessageVO && ((MessageVO) object).content instanceof Geolocation){
                return onContentClick((MessageVO) object);
            }

        }

        return false;
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, List payloads) {
        // Range notifications are forwarded unchanged to the parent message flow.
        geoMessageView.getParentComponent().notifyItemRangeChanged(positionStart, itemCount, payloads);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        geoMessageView.getParentComponent().notifyItemRangeRemoved(positionStart, itemCount);
    }

    private boolean onContentClick(MessageVO msg){
        //调用地图组件进入地图查看页面
        Geolocation geolocation = (Geolocation) msg.content;
        IMapService mapService = GlobalContainer.getInstance().get(IMapService.class);
        // A missing location or an unregistered map service still returns true, so the click
        // counts as handled even though no screen opens.
        if(geolocation == null || mapService == null){
            return true;
        }
        // Example: content (30.27, 120.15, "Park Gate") yields an intent built from exactly those
        // three values, which is started from the Activity saved in setProps.
        Intent intent = mapService.getMapActivityViewIntent(context, geolocation.latitude, geolocation.longitude, geolocation.locationText);
        context.startActivity(intent);
        return true;
    }

    @Override
    public void start() {
        // Reads the parent component's message list at the moment start runs.
        geoMessageViewModel.setMessageVOList(geoMessageView.getParentComponent().getMessageVOList());
        geoMessageViewModel.setViewEventHandler(this);
    }
}
