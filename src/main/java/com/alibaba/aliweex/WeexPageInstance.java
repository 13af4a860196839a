/*
 * Extends a WXSDKInstance with a page URL and a UrlNavigator, and acts as its own
 * WXEmbed.EmbedManager by keeping embeds in a map keyed by string. newNestedInstance passes the
 * URL and navigator down to each child instance it creates, and destroy drops the navigator after
 * the parent cleanup. When the static $ipChange hook is set, the getters, setters, destroy,
 * newNestedInstance and the embed methods hand their call to it and return its result instead of
 * running their own body.
 */
package com.alibaba.aliweex;

import android.content.Context;

import com.alibaba.aliweex.bundle.UrlNavigator;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXEmbed;

import java.util.HashMap;
import java.util.Map;

public class WeexPageInstance extends WXSDKInstance implements WXEmbed.EmbedManager {
    public static transient volatile IpChange $ipChange;

    public String url;

    private UrlNavigator bundle;

    /**
     * Per-instance store behind putEmbed and getEmbed; a nested instance starts with its own empty
     * map, not this one.
     */
    private Map<String,WXEmbed> embedMap = new HashMap<>();

    /**
     * Relies on the superclass no-argument constructor and sets only the URL.
     */
    public WeexPageInstance(String url) {
        this.url = url;
    }

    public WeexPageInstance(Context context, String url) {
        super(context);
        this.url = url;
    }

    public void setUrl(String url){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,url});
            return;
        }

        this.url = url;
    }

    public String getUrl(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;",new Object[]{this});
        }

        return url;
    }

    public void setBundle(UrlNavigator bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bundle/i;)V",new Object[]{this,bundle});
            return;
        }

        this.bundle = bundle;
    }

    public UrlNavigator getBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UrlNavigator) ipChange.ipc$dispatch("b.()Lcom/alibaba/aliweex/bundle/i;",new Object[]{this});
        }

        return bundle;
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V",new Object[]{this});
            return;
        }

        // Parent cleanup runs first, then the navigator reference is dropped; url and embedMap are
        // left as they are.
        super.destroy();
        if(bundle != null) {
            bundle = null;
        }

    }

    @Override
    public WXSDKInstance newNestedInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WXSDKInstance) ipChange.ipc$dispatch("d.()Lcom/taobao/weex/j;",new Object[]{this});
        }

        // The child is built with J() as its context and the parent's current url, and shares the
        // same UrlNavigator object rather than a copy, so a later setBundle on either one does not
        // affect the other.
        WeexPageInstance weexPageInstance = new WeexPageInstance(J(),url);
        weexPageInstance.setBundle(bundle);
        return weexPageInstance;
    }

    @Override
    public WXEmbed getEmbed(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WXEmbed) ipChange.ipc$dispatch("getEmbed.(Ljava/lang/String;)Lcom/taobao/weex/ui/component/WXEmbed;",new Object[]{this,s});
        }

        // Returns null for a key that was never stored.
        return embedMap.get(s);
    }

    @Override
    public void putEmbed(String s, WXEmbed wxEmbed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putEmbed.(Ljava/lang/String;Lcom/taobao/weex/ui/component/WXEmbed;)V",new Object[]{this,s,wxEmbed});
            return;
        }

        // Storing under a key that is already present replaces the earlier embed.
        embedMap.put(s,wxEmbed);

    }

    // Instant-run hook for calling superclass methods by their hashed name.
    public static Object ipc$super(WeexPageInstance instance, String s, Object... args) throws InstantReloadException {
        // Only the one handled hash runs super$c, which is the parent destroy without this class's
        // extra step; any other name throws InstantReloadException carrying the string and its
        // hash.
        switch (s.hashCode()) {
            case 92838762:
                instance.super$c();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, s.hashCode(), "com/alibaba/aliweex/b"));
        }
    }

    private void super$c(){
        super.destroy();
    }

}
