/*
 * Hosts a Weex-rendered page inside a FrameLayout. init creates a WXSDKInstance and registers this
 * view as its render listener, and render hands a URL, options and an optional template to that
 * instance. The callbacks then store the created view in onViewCreated and add it as a child in
 * onRenderSuccess, while an exception callback routes to error. The listener given to init lives
 * in a static field, so all WeexBizView objects share it, and both the static close and clear
 * reset it. When $ipChange holds an IpChange, each method passes its signature and arguments to it
 * and skips its own body.
 */
package com.taobao.homeai.myhome.widgets.weex;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

import app.media.AppContextHolder;

public class WeexBizView extends FrameLayout implements IWXRenderListener {

    /**
     * Static, so one value governs every instance; while it is null the instanceof checks fail and
     * the local bodies run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Weex instance whose rendered view is added to this container.
     */
    private WXSDKInstance mInstance;
    /**
     * Holds the view between onViewCreated and onRenderSuccess; null before the first creation and
     * again after clear.
     */
    private View mView;
    /**
     * Static, so a later init on any WeexBizView replaces the listener for all of them, and close
     * or clear on one removes it for all.
     */
    private static Listener sListener;

    public WeexBizView(@NonNull Context context) {
        super(context);
    }

    public WeexBizView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeexBizView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the application context from AppContextHolder rather than this view's own context.
     */
    public void init(Listener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Lcom/taobao/homeai/myhome/widgets/weex/WeexBizView$a;)V", new Object[]{this, listener});
        } else {
            init(AppContextHolder.getContext(), listener);
        }
    }

    /**
     * Must run before render, error or clear, which call into mInstance with no null check and
     * would throw NullPointerException otherwise; a second call creates a fresh instance and drops
     * this view's reference to the previous one.
     */
    public void init(Context context, Listener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;Lcom/taobao/homeai/myhome/widgets/weex/WeexBizView$a;)V", new Object[]{this, context, listener});
            return;
        }
        sListener = listener;

        mInstance = new WXSDKInstance(context);
        mInstance.registerRenderListener(this);
    }

    public void render(String url, Map<String, Object> options) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("render.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, options});
        } else {
            // A null or empty URL returns without rendering anything.
            if (TextUtils.isEmpty(url)) {
                if (null != sListener) {
                }
                return;
            }

            // Passes toString() and the current size; before layout has run, getWidth and
            // getHeight are both 0.
            mInstance.a(toString(), url, options, null, getWidth(), getHeight(), WXRenderStrategy.APPEND_ONCE);
        }
    }

    /**
     * Same as the two-argument render, except the template is passed where that one passes null.
     */
    public void render(String url, Map<String, Object> options, String template) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("render.(Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;)V", new Object[]{this, url, options, template});
        } else {
            if (TextUtils.isEmpty(url)) {
                if (null != sListener) {
                }
                return;
            }

            mInstance.a(toString(), url, options, template, getWidth(), getHeight(), WXRenderStrategy.APPEND_ONCE);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/m;Landroid/view/View;)V", new Object[]{this, instance, view});
            return;
        }

        // Only stores the view; it becomes a child later in onRenderSuccess, so a view created
        // without a successful render is never shown.
        mView = view;
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/m;II)V", new Object[]{this, instance, new Integer(width), new Integer(height)});
            return;
        }

        // Adds whatever onViewCreated last stored.
        viewReady(mView);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/m;II)V", new Object[]{this, instance, new Integer(width), new Integer(height)});
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/m;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, instance, errCode, msg});
            return;
        }

        // Every Weex exception ends in error, whatever its code or message.
        error();
    }

    public void error() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("error.()V", new Object[]{this});
            return;
        }

        // Makes the same call on the instance as clear, but keeps the stored view and the shared
        // listener.
        mInstance.i();
    }

    public void viewReady(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("viewReady.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        addView(view);
    }

    /**
     * Ignores event and params; its only effect is to drop the shared listener.
     */
    public static void close(String event, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("close.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{event, params});
            return;
        }

        if (null != sListener) {
            sListener = null;
        }
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }

        // Drops references only; a view already added as a child stays in this layout.
        mView = null;
        mInstance.i();
        sListener = null;
    }

    public interface Listener {

    }
}
