// Stand-in for the Weex engine's external component lookup (com.taobao.weex.ui.IExternalComponentGetter): gives the component class for a tag that no registration names.
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

public interface IExternalComponentGetter {
    Class<? extends WXComponent> getExternalComponentClass(String type, WXSDKInstance instance);
}
