package com.taobao.message.container.ui.layer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.custom.protocol.IRemoteTransactor;
import com.taobao.message.container.common.event.Event;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.layer.RemoteInterfaceProxy;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.background.BackgroundComponent;
import com.taobao.message.container.ui.component.background.BackgroundContract;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderComponent;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The page's common layer ("layer.key.base.common"): the page's background under everything and
 * its navigation bar on top, both taken from the page (the ones the page injected under
 * "component.id.base.bg" and "component.id.base.naviBar", else made anew). Its bizData's
 * "naviBar" gives the bar's items ("title", "subTitle", "left", "right", "more"). Other layers
 * reach the two through this layer's remote interfaces (HeaderContract.Interface,
 * BackgroundContract.Interface); calls made before a component came are kept and handed on when
 * it comes.
 */
@ExportComponent(name = CommonLayer.NAME, register = true)
public class CommonLayer extends BaseLayer<BaseProps> implements IRemoteTransactor {
    private static final String TAG = "CommonLayer";
    public static final String NAME = "layer.key.base.common";
    public static final String ID_BACKGROUND = "component.id.base.bg";
    public static final String ID_HEADER = "component.id.base.naviBar";
    private static final String[] NAVI_ITEMS = {"title", "subTitle", "left", "right", "more"};

    private FrameLayout mRootView;
    private BackgroundComponent mBackground;
    private HeaderComponent mHeader;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private final RemoteInterfaceProxy<HeaderComponent, HeaderContract.Interface> mHeaderProxy = new RemoteInterfaceProxy<HeaderComponent, HeaderContract.Interface>() {
        @Override
        public String method2Event(String name) {
            switch (name) {
                case "setTitle":
                    return HeaderContract.Event.SET_TITLE;
                case "setSubTitle":
                    return HeaderContract.Event.SET_SUB_TITLE;
                case "setLeftItem":
                    return HeaderContract.Event.SET_LEFT_ITEM;
                case "setRightItem":
                    return HeaderContract.Event.SET_RIGHT_ITEM;
                case "setMoreItem":
                    return HeaderContract.Event.SET_MORE_ITEM;
                case "setBackgroundColor":
                    return HeaderContract.Event.SET_BG_COLOR;
                case "setFontColor":
                    return HeaderContract.Event.SET_FONT_COLOR;
                case "setVisibility":
                    return HeaderContract.Event.SET_VISIBLE;
                default:
                    return name;
            }
        }
    };

    private final RemoteInterfaceProxy<BackgroundComponent, BackgroundContract.Interface> mBackgroundProxy = new RemoteInterfaceProxy<BackgroundComponent, BackgroundContract.Interface>() {
        @Override
        public String method2Event(String name) {
            switch (name) {
                case "setBackground":
                    return BackgroundContract.Event.SET_BACK_COLOR;
                case "setBackground4BackImage":
                    return BackgroundContract.Event.SET_BACK_IMAGE;
                case "setBackground4ForeImage":
                    return BackgroundContract.Event.SET_FORE_IMAGE;
                default:
                    return name;
            }
        }
    };

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /** It covers the whole page: the bar is its own top. */
    @Override
    public boolean fullScreen() {
        return true;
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
    public View getUIView() {
        return mRootView;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        if (getRuntimeContext() == null) {
            MessageLog.e(TAG, "no page for the common layer");
            return;
        }
        Activity activity = getRuntimeContext().getContext();
        if (activity != null) {
            mRootView = new FrameLayout(activity);
        }
        mDisposables.add(getRuntimeContext().getComponent(BackgroundComponent.NAME, ID_BACKGROUND)
                .ofType(BackgroundComponent.class)
                .subscribe(CommonLayer$$Lambda$1.lambdaFactory$(this), throwable -> MessageLog.e(TAG, throwable.toString())));
        mDisposables.add(getRuntimeContext().getComponent(HeaderComponent.NAME, ID_HEADER)
                .ofType(HeaderComponent.class)
                .subscribe(CommonLayer$$Lambda$2.lambdaFactory$(this), throwable -> MessageLog.e(TAG, throwable.toString())));
    }

    /** The background: mounted with the layer's props, under everything. */
    public static void _lambda$componentWillMount$12(CommonLayer layer, BackgroundComponent background) {
        if (layer.mBackground != null) {
            return;
        }
        layer.mBackground = background;
        layer.assembleComponent(background, layer.getProps());
        layer.addView(background.getUIView(), 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.mDisposables.add(layer.mBackgroundProxy.subscribe(background));
    }

    /** The bar: mounted with the layer's props, at the top, with the items of the bizData's "naviBar". */
    public static void _lambda$componentWillMount$13(CommonLayer layer, HeaderComponent header) {
        if (layer.mHeader != null) {
            return;
        }
        layer.mHeader = header;
        layer.assembleComponent(header, layer.getProps());
        layer.addView(header.getUIView(), -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        layer.mDisposables.add(layer.mHeaderProxy.subscribe(header));
        JSONObject naviBar = layer.bizData() == null ? null : layer.bizData().getJSONObject("naviBar");
        if (naviBar == null) {
            return;
        }
        for (String item : NAVI_ITEMS) {
            JSONObject vo = naviBar.getJSONObject(item);
            if (vo == null) {
                continue;
            }
            DynamicViewVO viewVO = vo.toJavaObject(DynamicViewVO.class);
            switch (item) {
                case "title":
                    header.setTitle(viewVO);
                    break;
                case "subTitle":
                    header.setSubTitle(viewVO);
                    break;
                case "left":
                    header.setLeftItem(viewVO);
                    break;
                case "right":
                    header.setRightItem(viewVO);
                    break;
                default:
                    header.setMoreItem(viewVO);
                    break;
            }
        }
    }

    private void addView(View view, int index, FrameLayout.LayoutParams params) {
        if (mRootView == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mRootView.addView(view, index, params);
    }

    /** The layer's bizData (the props' extra) as JSON, or null. */
    private JSONObject bizData() {
        BaseProps props = getProps();
        if (props == null || TextUtils.isEmpty(props.getExtra())) {
            return null;
        }
        try {
            return JSON.parseObject(props.getExtra());
        } catch (RuntimeException e) {
            MessageLog.e(TAG, "bad bizData " + props.getExtra());
            return null;
        }
    }

    /**
     * The page's notify events go on down to the bar and the background this layer holds: a Weex
     * page's header and background calls (WeexEventHelper.sendEvent2Container) reach them so.
     */
    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        if (mHeader != null) {
            mHeader.onReceive(event);
        }
        if (mBackground != null) {
            mBackground.onReceive(event);
        }
    }

    @Override
    public Bundle call(Event<?> event, IResponse response) {
        return null;
    }

    /**
     * The bar's or the background's interface: the component itself once it came, else a stand-in
     * that keeps each call for it.
     */
    @Override
    public <T> T getRemoteInterface(Class<T> clazz) {
        if (clazz == HeaderContract.Interface.class) {
            return clazz.cast(mHeader != null ? mHeader : mHeaderProxy.newProxy(HeaderContract.Interface.class));
        }
        if (clazz == BackgroundContract.Interface.class) {
            return clazz.cast(mBackground != null ? mBackground : mBackgroundProxy.newProxy(BackgroundContract.Interface.class));
        }
        return null;
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }
}
