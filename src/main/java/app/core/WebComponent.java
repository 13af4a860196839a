/*
 * Hosts a web view as a platform view. initView calls setup and creates the view, onCreate loads
 * the href attribute, and updateAttributes reruns onCreate so the page loads again from the stored
 * href. onStart, onPause and onDestroy pass through to the web view's onResume, onPause and
 * destroy, each skipped while the view is null. Style and event changes are not acted on locally.
 * Every method checks the $ipChange hook first and forwards to it when it is set.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.view.web.RWebView;

import java.util.List;
import java.util.Map;

public class WebComponent extends PlatformView {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until initView runs; getView returns it, and the lifecycle hooks guard against null.
     */
    private RWebView webView;

    @Override
    public void initView(RenderView hostView, Map<String, String> attributeMap, Map<String, String> styleMap, List<String> events) {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/weex/render/frame/RenderView;Ljava/util/Map;Ljava/util/Map;Ljava/util/List;)V", new Object[]{this, hostView, attributeMap, styleMap, events});
            return;
        }
        // Unlike the video component, attributes and styles reach setup unmerged, so only the
        // attribute map supplies href.
        super.setup(hostView, attributeMap, styleMap, events);
        webView = new RWebView(hostView.getContext());
    }

    @Override
    public View getView() {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange)
            return (View)$ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        return webView;
    }

    @Override
    public void onCreate() {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // No load happens when href is missing or empty.
        String href = getAttributes().get("href");
        if (!TextUtils.isEmpty(href)) {
            webView.loadUrl(href);
        }
    }

    @Override
    public void updateAttributes(Map<String, String> attributes) {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, attributes});
        } else {
            // The map argument is ignored. onCreate reads href from getAttributes again and calls
            // loadUrl with it, so an unchanged href loads the same URL a second time.
            onCreate();
        }
    }

    @Override
    public void updateStyles(Map<String, String> styles) {
        final IpChange $ipChange = WebComponent.$ipChange;
        // Style changes are handled only when the patch hook is set; otherwise nothing happens.
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, styles});
            return;
        }
    }

    @Override
    public void addEvent2(String event) {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, event});
        }
    }

    @Override
    public void removeEvent(String event) {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange)
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, event});
    }

    @Override
    public void onStart() {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        final IpChange $ipChange = WebComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else if (webView != null) {
            // destroy is the last call made on the view; nothing here clears the field afterwards.
            webView.destroy();
        }
    }

    // Routes patched calls to the superclass implementations by signature hash.
    public static Object ipc$super(WebComponent webComponent, String name, Object... args) throws InstantReloadException {
        // Dispatches on the name's hash code. The one listed hash calls the superclass setup
        // through super$setup, and any other name throws InstantReloadException naming the method,
        // its hash and the class tag.
        switch (name.hashCode()) {
            case -481111986:
                webComponent.super$setup((RenderView) args[0], (Map) args[1], (Map) args[2], (List) args[3]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/emy"));
        }
    }

    /**
     * Lets the static router reach super.setup, which a static method cannot call directly.
     */
    private void super$setup(RenderView hostView, Map attributeMap, Map styleMap, List events) {
        super.setup(hostView, attributeMap, styleMap, events);
    }

}
