// Stand-in for the detail kit's theme model under the name the code imports (com.taobao.android.detail.core.detail.kit.model.theme.BasePublishController): the theme's name.
package com.taobao.android.detail.core.detail.kit.model.theme;

public class BasePublishController {
    public String themeName;
}
