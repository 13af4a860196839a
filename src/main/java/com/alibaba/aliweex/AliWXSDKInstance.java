/*
 * Extends the Weex SDK instance with a bundle URL, a NavBarAdapter reference, a per-item registry
 * of WXEmbed components and a lazily created map of extra values. Apart from the constructors and
 * the super helpers, each method first reads the static $ipChange; when it holds an IpChange, the
 * call and its arguments go to ipc$dispatch and the local body is skipped. newNestedInstance
 * copies the URL and adapter into a child instance, while destroy clears only the adapter after
 * the superclass teardown.
 */
package com.alibaba.aliweex;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.aliweex.bundle.NavBarAdapter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXEmbed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AliWXSDKInstance extends WXSDKInstance implements WXEmbed.EmbedManager {
    public static transient volatile IpChange $ipChange;
    private NavBarAdapter bundle;
    public String bundleUrl;
    /**
     * Created eagerly as a non-concurrent HashMap keyed by item id, and left untouched by destroy.
     */
    private Map<String, WXEmbed> embeds = new HashMap<>();
    /**
     * Stays null until the first putExtra with a non-empty key and a non-null value, so every
     * reader must handle null.
     */
    private Map<String, Object> extras;

    public AliWXSDKInstance(Context context, String url) {
        super(context);
        this.bundleUrl = url;
    }

    /**
     * Uses the superclass no-argument constructor, so no Context is passed here.
     */
    public AliWXSDKInstance(String url) {
        this.bundleUrl = url;
    }

    public void setBundleUrl(String newBundleUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bundleUrl = newBundleUrl;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, newBundleUrl});
        }

    }

    public String getBundleUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.bundleUrl;
        } else {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
    }

    public void setBundle(NavBarAdapter iVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bundle = iVar;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bundle/i;)V", new Object[]{this, iVar});
        }

    }

    public NavBarAdapter getBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.bundle;
        } else {
            return (NavBarAdapter) ipChange.ipc$dispatch("b.()Lcom/alibaba/aliweex/bundle/i;", new Object[]{this});
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.destroy();
            // Only the adapter reference is dropped; bundleUrl, embeds and extras keep their
            // values after destroy.
            this.bundle = null;
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }

    }

    @Override
    public WXSDKInstance newNestedInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The child gets the same bundleUrl and, through setBundle, the very same
            // NavBarAdapter object, so both instances share one adapter.
            AliWXSDKInstance aliWXSDKInstance = new AliWXSDKInstance(J(), this.bundleUrl);
            aliWXSDKInstance.setBundle(this.bundle);
            return aliWXSDKInstance;
        } else {
            return (WXSDKInstance) ipChange.ipc$dispatch("d.()Lcom/taobao/weex/m;", new Object[]{this});
        }
    }

    @Override
    public WXEmbed getEmbed(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns null when nothing is stored under itemId; putEmbed with an existing id
            // replaces the earlier component.
            return this.embeds.get(itemId);
        } else {
            return (WXEmbed) ipChange.ipc$dispatch("getEmbed.(Ljava/lang/String;)Lcom/taobao/weex/ui/component/WXEmbed;", new Object[]{this, itemId});
        }
    }

    @Override
    public void putEmbed(String itemId, WXEmbed wXEmbed) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.embeds.put(itemId, wXEmbed);
        } else {
            ipChange.ipc$dispatch("putEmbed.(Ljava/lang/String;Lcom/taobao/weex/ui/component/WXEmbed;)V", new Object[]{this, itemId, wXEmbed});
        }

    }

    @Keep
    public void putExtra(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Empty or null keys and null values are dropped silently, which also keeps null out
            // of the ConcurrentHashMap, since that map throws on null keys or values.
            if (!TextUtils.isEmpty(key) && value != null) {
                if (this.extras == null) {
                    this.extras = new ConcurrentHashMap<>();
                }
                this.extras.put(key, value);
            }

        } else {
            ipChange.ipc$dispatch("putExtra.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
        }
    }

    @Keep
    public Object getExtra(String key, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The second argument is the default, returned when no value is stored under the key.
            if (TextUtils.isEmpty(key)) {
                return obj;
            } else {
                Map<String, Object> map = this.extras;
                if (map == null) {
                    return obj;
                } else {
                    Object value = map.get(key);
                    // A stored value always wins over the default: getExtra("k", 5) returns 5 when
                    // nothing is under "k", and the stored object when one is.
                    return value != null ? value : obj;
                }
            }
        } else {
            return ipChange.ipc$dispatch("getExtra.(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key, obj});
        }
    }

    // Routes super calls for instant reload; only c() is supported.
    public static Object ipc$super(AliWXSDKInstance instance, String s, Object... os) throws InstantReloadException {
        // The name is matched only by its hash against one constant; any other name throws, and a
        // match runs the superclass destroy through super$c and returns null.
        if (s.hashCode() != 92838762) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/alibaba/aliweex/AliWXSDKInstance"));
        }
        instance.super$c();
        return null;
    }

    /**
     * Calls the superclass destroy while bypassing this class's override, so ipc$super can reach
     * the inherited teardown.
     */
    private void super$c() {
        super.destroy();
    }
}
