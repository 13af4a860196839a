package com.alibaba.triver.extensions;

import com.alibaba.ariver.permission.api.extension.PermissionSettingPoint;

/**
 * The e-business module's answer at the engine's permission-settings point, registered by
 * EbizManifest under "ariver".
 */
public class PermissionSettingExtension implements PermissionSettingPoint {
}
