// Stand-in for the mini-app engine's permission-settings point (com.alibaba.ariver.permission.api.extension.PermissionSettingPoint): the engine's point an extension answers for a mini-app's permission settings; no file calls a member of it.
package com.alibaba.ariver.permission.api.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PermissionSettingPoint extends Extension {
}
