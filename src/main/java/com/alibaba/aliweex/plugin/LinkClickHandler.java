package com.alibaba.aliweex.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

/**
 * Opens the page a clicked link component names in its "href", read relative to the address of
 * the page whose root component it is given.
 */
public class LinkClickHandler {
    private final WXComponent root;

    public LinkClickHandler(WXComponent root) {
        this.root = root;
    }

    /** @return whether a page was opened */
    public boolean handleClick(WXComponent link) {
        if (link == null || link.getInstance() == null) {
            return false;
        }
        String href = link.getAttrs().optString("href");
        if (TextUtils.isEmpty(href)) {
            return false;
        }
        Uri target = Uri.parse(href);
        WXSDKInstance page = root != null && root.getInstance() != null ? root.getInstance() : link.getInstance();
        String pageUrl = page.getBundleUrl();
        if (target.getScheme() == null && !TextUtils.isEmpty(pageUrl)) {
            try {
                target = Uri.parse(java.net.URI.create(pageUrl).resolve(href).toString());
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return Nav.from(link.getInstance().J()).toUri(target);
    }
}
