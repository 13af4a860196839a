package com.alibaba.aliweex.bundle;

import com.taobao.weex.m;

/**
 * The Weex page fragment's url presenter (short name b): the page's urls, loading a new one, and
 * the page's render errors.
 */
public interface b {

    String a();

    String b();

    String c();

    String d();

    void a(String url, String template);

    void a(m instance, String errCode, String errMsg);
}
