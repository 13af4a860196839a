package com.taobao.message.container.ui.component.weex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.custom.appfrm.StickyPipe;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A Weex page as a component ("component.key.base.weex"): its view holds the page's view once the
 * Weex instance has created it, it renders the page its props name (by url, or from a template
 * kept for the props' cache time) and it hands the events fired at it to the page once the page
 * has rendered. The instance follows the page's lifecycle and ends with the page.
 */
@ExportComponent(name = WeexComponent.NAME, register = true)
public class WeexComponent extends AbsComponent<BaseProps> implements WeexContract.Interface {
    private static final String TAG = "WeexComponent";
    public static final String NAME = "component.key.base.weex";

    /** Where the instance is: "init", "rendering", "viewCreated", "renderSuccess", "refreshSuccess", "exception". */
    private String mStatus = "init";
    private View mWeexView;
    private FrameLayout mContainer;
    /** Set by each render; the first render success after it opens the event pipe to the page. */
    private boolean mNeedRenderNotify;
    private String mUrl;
    private final StickyPipe<NotifyEvent> mEventPipe = new StickyPipe<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private WXSDKInstance mInstance;
    private WeexTemplateHelper mTemplateHelper;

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
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        Context context = findContext(props);
        if (context == null) {
            MessageLog.e(TAG, "no page to render the Weex page in");
            return;
        }
        mContainer = new FrameLayout(context);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (props instanceof WeexContract.WeexProps) {
            WeexContract.WeexProps weexProps = (WeexContract.WeexProps) props;
            if (weexProps.getWidth() > 0) {
                width = weexProps.getWidth();
            }
            if (weexProps.getHeight() > 0) {
                height = weexProps.getHeight();
            }
        }
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        mInstance = new WXSDKInstance(context);
        mInstance.registerRenderListener(new WeexComponent$1(this));
        start(props);
    }

    private Context findContext(BaseProps props) {
        if (getRuntimeContext() != null && getRuntimeContext().getContext() != null) {
            return getRuntimeContext().getContext();
        }
        if (props != null && props.getOpenContext() != null && props.getOpenContext().getContext() != null) {
            return props.getOpenContext().getContext();
        }
        if (props != null && props.getParentView() != null) {
            return props.getParentView().getContext();
        }
        return null;
    }

    /** Follows the page's lifecycle and renders what the props name. */
    private void start(BaseProps props) {
        OpenContext openContext = getRuntimeContext() != null ? getRuntimeContext() : (props != null ? props.getOpenContext() : null);
        if (openContext != null && openContext.getPageLifecycle() != null) {
            mDisposables.add(openContext.getPageLifecycle().subscribe(WeexComponent$$Lambda$1.lambdaFactory$(this), WeexComponent$$Lambda$2.lambdaFactory$()));
        }
        if (!(props instanceof WeexContract.WeexProps)) {
            return;
        }
        WeexContract.WeexProps weexProps = (WeexContract.WeexProps) props;
        WeexVO weexVO = weexProps.getWeexVO();
        if (weexVO == null && !TextUtils.isEmpty(weexProps.getWeexUrl())) {
            weexVO = new WeexVO();
            weexVO.wxUrl = weexProps.getWeexUrl();
            weexVO.data = weexProps.getWeexData();
            weexVO.pageName = weexProps.getPageName();
        }
        if (weexVO == null) {
            return;
        }
        if (weexProps.getCacheTime() > 0) {
            render(weexVO, weexProps.getCacheTime());
        } else {
            render(weexVO);
        }
    }

    public static void _lambda$start$3(WeexComponent component, PageLifecycle lifecycle) {
        if (lifecycle == null) {
            return;
        }
        // Only the page's end reaches the instance: no Weex engine runs here to pause or resume.
        if (WeexComponent$3.$SwitchMap$com$taobao$message$container$common$custom$lifecycle$PageLifecycle[lifecycle.ordinal()] == 4) {
            component.destroyInstance();
        }
    }

    public static void _lambda$start$4(Throwable throwable) {
        MessageLog.e(TAG, throwable.toString());
    }

    @Override
    public View getUIView() {
        return mContainer;
    }

    @Override
    public WXSDKInstance getInstance() {
        return mInstance;
    }

    @Override
    public String getInstanceId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    /** Renders the page at the VO's url. */
    @Override
    public void render(WeexVO weexVO) {
        if (weexVO != null) {
            MDCUtil.post(WeexComponent$$Lambda$4.lambdaFactory$(this, weexVO));
        }
    }

    /**
     * Renders from the page's template, fetched once and kept (for the template helper's own
     * time); a template that can't be had renders the page by its url.
     */
    @Override
    public void render(WeexVO weexVO, int cacheTime) {
        if (weexVO == null) {
            return;
        }
        Context context = mContainer == null ? null : mContainer.getContext();
        if (context == null || TextUtils.isEmpty(weexVO.wxUrl)) {
            render(weexVO);
            return;
        }
        if (mTemplateHelper == null) {
            mTemplateHelper = new WeexTemplateHelper();
        }
        mTemplateHelper.renderRemote(context, weexVO.wxUrl, false, new WeexTemplateHelper.TaskListener() {
            @Override
            public void onFinish(String url) {
                String template = mTemplateHelper == null ? null : mTemplateHelper.getMemTpl(url);
                if (TextUtils.isEmpty(template)) {
                    render(weexVO);
                } else {
                    render(weexVO, template);
                }
            }

            @Override
            public void onFail() {
                render(weexVO);
            }
        });
    }

    /** Renders the given template as the VO's page. */
    @Override
    public void render(WeexVO weexVO, String template) {
        if (weexVO != null) {
            MDCUtil.post(WeexComponent$$Lambda$5.lambdaFactory$(this, weexVO, template));
        }
    }

    public static void _lambda$render$8(WeexComponent component, WeexVO weexVO) {
        if (component.mInstance == null) {
            return;
        }
        component.beginRender(weexVO);
        component.mInstance.renderByUrl(pageName(weexVO), weexVO.wxUrl, weexVO.opt, weexVO.data, WXRenderStrategy.APPEND_ASYNC);
    }

    public static void _lambda$render$9(WeexComponent component, WeexVO weexVO, String template) {
        if (component.mInstance == null) {
            return;
        }
        component.beginRender(weexVO);
        component.mInstance.render(pageName(weexVO), template, weexVO.opt, weexVO.data, WXRenderStrategy.APPEND_ASYNC);
    }

    private void beginRender(WeexVO weexVO) {
        mUrl = weexVO.wxUrl;
        mNeedRenderNotify = true;
        mStatus = "rendering";
    }

    private static String pageName(WeexVO weexVO) {
        return TextUtils.isEmpty(weexVO.pageName) ? weexVO.wxUrl : weexVO.pageName;
    }

    /** Resizes the page's view to width x height pixels over duration ms. */
    @Override
    public void resize(int width, int height, int duration) {
        if (mContainer != null) {
            MDCUtil.resize(mContainer, width, height, duration);
        }
    }

    /** Hands the event to the page as a global event once the page has rendered. */
    @Override
    public void fireEvent(NotifyEvent notifyEvent) {
        if (notifyEvent != null) {
            mEventPipe.onNext(notifyEvent);
        }
    }

    public String getStatus() {
        return mStatus;
    }

    private void destroyInstance() {
        mDisposables.clear();
        if (mInstance != null) {
            mInstance.destroy();
            mInstance = null;
        }
        if (mTemplateHelper != null) {
            mTemplateHelper.destroy();
            mTemplateHelper = null;
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        destroyInstance();
    }

    public static String access$002(WeexComponent component, String status) {
        component.mStatus = status;
        return status;
    }

    public static View access$102(WeexComponent component, View view) {
        component.mWeexView = view;
        return view;
    }

    public static FrameLayout access$200(WeexComponent component) {
        return component.mContainer;
    }

    public static boolean access$300(WeexComponent component) {
        return component.mNeedRenderNotify;
    }

    public static boolean access$302(WeexComponent component, boolean needNotify) {
        component.mNeedRenderNotify = needNotify;
        return needNotify;
    }

    public static String access$400(WeexComponent component) {
        return component.mUrl;
    }

    public static StickyPipe<NotifyEvent> access$500(WeexComponent component) {
        return component.mEventPipe;
    }

    public static CompositeDisposable access$600(WeexComponent component) {
        return component.mDisposables;
    }

    public static WXSDKInstance access$700(WeexComponent component) {
        return component.mInstance;
    }
}
