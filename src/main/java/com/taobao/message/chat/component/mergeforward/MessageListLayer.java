package com.taobao.message.chat.component.mergeforward;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.util.UIHandler;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The merged-forward message list's layer ("layer.message.list.chat", MessageChatExportCService):
 * it shows the page's message flow (the bundled messages the page injects) and puts the page's
 * title ("msgListTitle") in the common layer's header.
 */
public class MessageListLayer extends BaseLayer<BaseProps> {

    public static final String NAME = "layer.message.list.chat";

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private MessageFlowComponent mMessageFlow;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public View getUIView() {
        return mMessageFlow != null ? mMessageFlow.getUIView() : null;
    }

    @Override
    public boolean fullScreen() {
        return false;
    }

    @Override
    public Pair<Integer, Integer> initSize() {
        return null;
    }

    @Override
    public long delayInitTime() {
        return 0;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        if (getRuntimeContext() == null) {
            return;
        }
        mDisposables.add(getRuntimeContext().getComponent(MessageFlowComponent.NAME, ChatConstants.ID_MESSAGE_FLOW_COMPONENT)
                .ofType(MessageFlowComponent.class)
                .subscribe(MessageListLayer$$Lambda$1.lambdaFactory$(this)));
        if (getRuntimeContext().getLayerManager() != null) {
            mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", getRuntimeContext().getLayerManager())
                    .subscribe(MessageListLayer$$Lambda$2.lambdaFactory$(this)));
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }

    /** Shows the page's message flow in the layer. */
    public static void _lambda$componentWillMount$15(MessageListLayer layer, MessageFlowComponent messageFlow) {
        if (layer.mMessageFlow == messageFlow) {
            return;
        }
        layer.mMessageFlow = messageFlow;
        layer.assembleComponent(messageFlow, layer.getProps());
    }

    /** The page's title, on the main thread, in the header. */
    public static void _lambda$componentWillMount$17(MessageListLayer layer, LayerTransactor transactor) {
        HeaderContract.Interface header = transactor.getRemoteInterface(HeaderContract.Interface.class);
        String title = layer.getProps() == null ? null : layer.getProps().getParam().getString("msgListTitle");
        if (header != null && !TextUtils.isEmpty(title)) {
            DynamicViewVO titleVO = DynamicViewVO.obtain();
            titleVO.attr.viewType = "text";
            titleVO.attr.viewValue = title;
            UIHandler.postMain(MessageListLayer$$Lambda$3.lambdaFactory$(header, titleVO));
        }
    }

    public static void _lambda$null$16(HeaderContract.Interface header, DynamicViewVO title) {
        header.setTitle(title);
    }
}
