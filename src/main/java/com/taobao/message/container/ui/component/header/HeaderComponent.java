package com.taobao.message.container.ui.component.header;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.kit.util.MessageLog;

/**
 * The page's navigation bar ("component.key.base.naviBar"): a HeaderWidget shown in the
 * activity's action bar when the props ask for it and the page has one, else as this component's
 * own view. Each setter runs on the main thread; the same setters are reached by the
 * HeaderContract.Event.SET_* events that the common layer's remote interface sends, and the
 * widget's clicks bubble up from here as HeaderContract.Event.CLICK_* events.
 */
@ExportComponent(name = HeaderComponent.NAME, register = true)
public class HeaderComponent extends AbsComponent<BaseProps> implements HeaderContract.Interface {
    private static final String TAG = "HeaderComponent";
    public static final String NAME = "component.key.base.naviBar";

    private HeaderWidget mWidget;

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
        Activity activity = getRuntimeContext() != null ? getRuntimeContext().getContext() : null;
        if (activity == null) {
            MessageLog.e(TAG, "no page to show the header in");
            return;
        }
        mWidget = new HeaderWidget(activity);
        mWidget.init(activity);
        mWidget.setDispatchParent(this);
        boolean useActionBar = !(props instanceof HeaderContract.Props) || ((HeaderContract.Props) props).isUseActionBar();
        if (useActionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            mWidget.setActionBar(((AppCompatActivity) activity).getSupportActionBar());
        }
    }

    /** The header's own view, or null when the action bar shows it (or before it mounts). */
    @Override
    public View getUIView() {
        if (mWidget == null || mWidget.isActionBar()) {
            return null;
        }
        return mWidget.getCustomView();
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        if (event == null || event.name == null) {
            return;
        }
        Object value = event.object;
        switch (event.name) {
            case HeaderContract.Event.SET_TITLE:
                MDCUtil.post(HeaderComponent$$Lambda$6.lambdaFactory$(this, (DynamicViewVO) value));
                break;
            case HeaderContract.Event.SET_SUB_TITLE:
                MDCUtil.post(HeaderComponent$$Lambda$7.lambdaFactory$(this, (DynamicViewVO) value));
                break;
            case HeaderContract.Event.SET_LEFT_ITEM:
                MDCUtil.post(HeaderComponent$$Lambda$8.lambdaFactory$(this, (DynamicViewVO) value));
                break;
            case HeaderContract.Event.SET_RIGHT_ITEM:
                MDCUtil.post(HeaderComponent$$Lambda$9.lambdaFactory$(this, (DynamicViewVO) value));
                break;
            case HeaderContract.Event.SET_MORE_ITEM:
                MDCUtil.post(HeaderComponent$$Lambda$10.lambdaFactory$(this, (DynamicViewVO) value));
                break;
            case HeaderContract.Event.SET_BG_COLOR:
                setBackgroundColor((String) value);
                break;
            case HeaderContract.Event.SET_FONT_COLOR:
                setFontColor((String) value);
                break;
            case HeaderContract.Event.SET_VISIBLE:
                if (value instanceof Integer) {
                    setVisibility((Integer) value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitle(DynamicViewVO vo) {
        MDCUtil.post(HeaderComponent$$Lambda$1.lambdaFactory$(this, vo));
    }

    @Override
    public void setSubTitle(DynamicViewVO vo) {
        MDCUtil.post(HeaderComponent$$Lambda$2.lambdaFactory$(this, vo));
    }

    @Override
    public void setLeftItem(DynamicViewVO vo) {
        MDCUtil.post(HeaderComponent$$Lambda$3.lambdaFactory$(this, vo));
    }

    @Override
    public void setRightItem(DynamicViewVO vo) {
        MDCUtil.post(HeaderComponent$$Lambda$4.lambdaFactory$(this, vo));
    }

    @Override
    public void setMoreItem(DynamicViewVO vo) {
        MDCUtil.post(HeaderComponent$$Lambda$5.lambdaFactory$(this, vo));
    }

    @Override
    public void setBackgroundColor(String color) {
        MDCUtil.post(HeaderComponent$$Lambda$11.lambdaFactory$(this, color));
    }

    public void setBackground(Drawable drawable) {
        MDCUtil.post(HeaderComponent$$Lambda$12.lambdaFactory$(this, drawable));
    }

    /** The header's colour, and the status bar above it in the same colour. */
    public void setBackgroundColorWithImmersive(String color) {
        MDCUtil.post(HeaderComponent$$Lambda$13.lambdaFactory$(this, color));
    }

    public void setBackgroundWithImmersive(Drawable drawable) {
        MDCUtil.post(HeaderComponent$$Lambda$14.lambdaFactory$(this, drawable));
    }

    @Override
    public void setFontColor(String color) {
        MDCUtil.post(HeaderComponent$$Lambda$15.lambdaFactory$(this, color));
    }

    /** 0 hides the header, 1 shows it. */
    @Override
    public void setVisibility(int visibility) {
        MDCUtil.post(HeaderComponent$$Lambda$16.lambdaFactory$(this, visibility));
    }

    @Override
    public boolean isActionBar() {
        return mWidget != null && mWidget.isActionBar();
    }

    @Override
    public DynamicViewVO getItemVO(String name) {
        return mWidget == null ? null : mWidget.getItemVO(name);
    }

    public static void _lambda$setTitle$14(HeaderComponent component, DynamicViewVO vo) {
        if (component.mWidget != null) {
            component.mWidget.setTitle(vo);
        }
    }

    public static void _lambda$setSubTitle$15(HeaderComponent component, DynamicViewVO vo) {
        if (component.mWidget != null) {
            component.mWidget.setSubTitle(vo);
        }
    }

    public static void _lambda$setLeftItem$16(HeaderComponent component, DynamicViewVO vo) {
        if (component.mWidget != null) {
            component.mWidget.setLeftItem(vo);
        }
    }

    public static void _lambda$setRightItem$17(HeaderComponent component, DynamicViewVO vo) {
        if (component.mWidget != null) {
            component.mWidget.setRightItem(vo);
        }
    }

    public static void _lambda$setMoreItem$18(HeaderComponent component, DynamicViewVO vo) {
        if (component.mWidget != null) {
            component.mWidget.setMoreItem(vo);
        }
    }

    public static void _lambda$updateTitle$19(HeaderComponent component, DynamicViewVO vo) {
        _lambda$setTitle$14(component, vo);
    }

    public static void _lambda$updateSubTitle$20(HeaderComponent component, DynamicViewVO vo) {
        _lambda$setSubTitle$15(component, vo);
    }

    public static void _lambda$updateLeftItem$21(HeaderComponent component, DynamicViewVO vo) {
        _lambda$setLeftItem$16(component, vo);
    }

    public static void _lambda$updateRightItem$22(HeaderComponent component, DynamicViewVO vo) {
        _lambda$setRightItem$17(component, vo);
    }

    public static void _lambda$updateMoreItem$23(HeaderComponent component, DynamicViewVO vo) {
        _lambda$setMoreItem$18(component, vo);
    }

    public static void _lambda$setBackgroundColor$24(HeaderComponent component, String color) {
        if (component.mWidget != null) {
            component.mWidget.setBackgroundColor(color);
        }
    }

    public static void _lambda$setBackground$25(HeaderComponent component, Drawable drawable) {
        if (component.mWidget != null && component.mWidget.getCustomView() != null) {
            component.mWidget.getCustomView().setBackground(drawable);
        }
    }

    public static void _lambda$setBackgroundColorWithImmersive$26(HeaderComponent component, String color) {
        _lambda$setBackgroundColor$24(component, color);
        Activity activity = component.getRuntimeContext() != null ? component.getRuntimeContext().getContext() : null;
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            try {
                activity.getWindow().setStatusBarColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                MessageLog.e(TAG, "bad colour " + color);
            }
        }
    }

    public static void _lambda$setBackgroundWithImmersive$27(HeaderComponent component, Drawable drawable) {
        _lambda$setBackground$25(component, drawable);
    }

    public static void _lambda$setFontColor$28(HeaderComponent component, String color) {
        if (component.mWidget != null) {
            component.mWidget.setFontColor(color);
        }
    }

    public static void _lambda$setVisibility$29(HeaderComponent component, int visibility) {
        if (component.mWidget != null) {
            component.mWidget.setVisibility(visibility);
        }
    }

}
