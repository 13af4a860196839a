package com.taobao.message.official.layer;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.official.IOfficialListener;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;

/**
 * An official account's feed layer ("layer.message.official.feed", TBExportCService): a column
 * whose foot is the view OfficialMenuFeature gives it (the account's menu). Its other pieces (the
 * binder's message flow, menu and banner, the template-ignore dialog: OfficialFeedLayer$$Binder,
 * $17, $$Lambda$1/2 and the callbacks beside them) are not joined yet.
 */
@ExportComponent(name = OfficialFeedLayer.NAME, register = true)
public class OfficialFeedLayer extends BaseLayer<BaseProps> {

    public static final String NAME = "layer.message.official.feed";

    private LinearLayout mRootView;
    private View mFooterView;
    private IOfficialListener mOfficialListener;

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
        return mRootView;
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
        if (props != null && props.getOpenContext() != null && props.getOpenContext().getContext() != null) {
            mRootView = new LinearLayout(props.getOpenContext().getContext());
            mRootView.setOrientation(LinearLayout.VERTICAL);
            setFooterView(mFooterView);
        }
    }

    /** Shows the view at the layer's foot, in place of the one shown before (null: none). */
    public void setFooterView(View footer) {
        if (mRootView != null && mFooterView != null && mFooterView.getParent() == mRootView) {
            mRootView.removeView(mFooterView);
        }
        mFooterView = footer;
        if (mRootView == null || footer == null) {
            return;
        }
        if (footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        mRootView.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The page's listener (OfficialFragment's host), told of each event that reaches this layer unhandled. */
    public void setOfficialListener(IOfficialListener officialListener) {
        mOfficialListener = officialListener;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (super.handleEvent(event)) {
            return true;
        }
        if (mOfficialListener != null) {
            mOfficialListener.handleEvent(event);
        }
        return false;
    }

    /**
     * The feed's message converter (OfficialFragment sets it on the preloaded flow): the account's
     * MessageConvertProxy, whose view config is the one registered under the identifier.
     */
    public static class OfficialFeedMessageConvertProxy extends MessageConvertProxy {
        public OfficialFeedMessageConvertProxy(String identifier, String dataSource, String entityType) {
            super(AccountContainer.getInstance().getAccount(identifier), identifier, dataSource, entityType);
        }
    }
}
