// Stand-in for the Weex engine's external module lookup (com.taobao.weex.ui.IExternalModuleGetter): gives the module class for a name that no registration names.
package com.taobao.weex.ui;

import android.content.Context;

import com.taobao.weex.common.WXModule;

public interface IExternalModuleGetter {
    Class<? extends WXModule> getExternalModuleClass(String type, Context context);
}
