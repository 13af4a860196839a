package com.taobao.message.container.ui.component.background;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.container.ui.component.dynamic.DynamicView;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The page's background ("component.key.base.bg"): a colour or gradient with a back image and a
 * fore image over it. Its view is there at once; the images' layout is inflated off the main
 * thread and takes what was set before it came. The common layer's remote interface reaches the
 * same setters through the BackgroundContract.Event.SET_* events.
 */
@ExportComponent(name = BackgroundComponent.NAME, register = true)
public class BackgroundComponent extends AbsComponent<BaseProps> implements BackgroundContract.Interface {
    private static final String TAG = "BackgroundComponent";
    public static final String NAME = "component.key.base.bg";

    private FrameLayout mRootView;
    private TUrlImageView mBackImage;
    private TUrlImageView mForeImage;
    /** What was set before the images' layout came: a String url or a Drawable, or null. */
    private Object mPendingBack;
    private Object mPendingFore;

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
            MessageLog.e(TAG, "no page to show the background in");
            return;
        }
        mRootView = new FrameLayout(activity);
        if (props instanceof BackgroundContract.Props) {
            BackgroundContract.Props bgProps = (BackgroundContract.Props) props;
            if (bgProps.getBgGradientColor() != null) {
                setBackgroundGradient(bgProps.getBgGradientColor(), 0);
            } else if (!TextUtils.isEmpty(bgProps.getBgColor())) {
                setBackground(bgProps.getBgColor());
            }
            if (!TextUtils.isEmpty(bgProps.getBgImageUrl())) {
                mPendingBack = bgProps.getBgImageUrl();
            }
        }
        new MsgAsyncLayoutInflater(activity).inflate(R.layout.mdc_background, mRootView, BackgroundInflateListener.create(this));
    }

    public static void _lambda_onCreate_6(BackgroundComponent component, View view, int resid, ViewGroup parent) {
        if (view == null || component.mRootView == null) {
            MessageLog.e(TAG, "background layout not inflated");
            return;
        }
        component.mRootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        component.mBackImage = (TUrlImageView) view.findViewById(R.id.mdc_background_back);
        component.mForeImage = (TUrlImageView) view.findViewById(R.id.mdc_background_fore);
        show(component.mBackImage, component.mPendingBack);
        show(component.mForeImage, component.mPendingFore);
        component.mPendingBack = null;
        component.mPendingFore = null;
    }

    private static void show(TUrlImageView imageView, Object image) {
        if (imageView == null || image == null) {
            return;
        }
        if (image instanceof Drawable) {
            imageView.setImageDrawable((Drawable) image);
        } else {
            imageView.setImageUrl((String) image);
        }
    }

    @Override
    public View getUIView() {
        return mRootView;
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        if (event == null || event.name == null) {
            return;
        }
        Object value = event.object;
        switch (event.name) {
            case BackgroundContract.Event.SET_BACK_COLOR:
                if (value instanceof String) {
                    setBackground((String) value);
                }
                break;
            case BackgroundContract.Event.SET_BACK_IMAGE:
                setBack(value);
                break;
            case BackgroundContract.Event.SET_FORE_IMAGE:
                setFore(value);
                break;
            default:
                break;
        }
    }

    /** A colour such as "#ff0000"; one that doesn't parse leaves the background as it was. */
    @Override
    public void setBackground(String color) {
        MDCUtil.post(() -> {
            if (mRootView == null) {
                return;
            }
            try {
                mRootView.setBackgroundColor(Color.parseColor(color));
            } catch (RuntimeException e) {
                MessageLog.e(TAG, "bad colour " + color);
            }
        });
    }

    @Override
    public void setBackground4BackImage(Drawable drawable) {
        setBack(drawable);
    }

    @Override
    public void setBackground4BackImage(String url) {
        setBack(url);
    }

    @Override
    public void setBackground4ForeImage(Drawable drawable) {
        setFore(drawable);
    }

    @Override
    public void setBackground4ForeImage(String url) {
        setFore(url);
    }

    private void setBack(Object image) {
        MDCUtil.post(() -> {
            if (mBackImage == null) {
                mPendingBack = image;
            } else {
                show(mBackImage, image);
            }
        });
    }

    private void setFore(Object image) {
        MDCUtil.post(() -> {
            if (mForeImage == null) {
                mPendingFore = image;
            } else {
                show(mForeImage, image);
            }
        });
    }

    @Override
    public void setBackgroundGradient(Style.BgGradientColor bgGradientColor, int cornerRadius) {
        MDCUtil.post(() -> {
            if (mRootView != null) {
                mRootView.setBackground(DynamicView.style2Gradient(bgGradientColor, cornerRadius));
            }
        });
    }
}
