// Stand-in for com.alibaba.android.bindingx.plugin.android.b, an interface that the first commit uses and holds in no file of its package, written from its callers: a BindingX view updater, which sets one named property of a view to a value.
package com.alibaba.android.bindingx.plugin.android;

import android.view.View;

import java.util.Map;

public interface b {
    void a(View view, String property, Object value, com.alibaba.android.bindingx.core.f.b translator, Map<String, Object> config);
}
