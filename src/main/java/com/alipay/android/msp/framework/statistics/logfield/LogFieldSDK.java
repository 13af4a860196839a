/*
 * Builds the "sdk" log field from nine slots: platform, type, version, inner version, API name,
 * API version, DRM version and two fixed "-" placeholders. All but the DRM version come from
 * setters. format refreshes the DRM version on every call from DrmManager, using the context held
 * by GlobalHelper, and overwrites whatever was stored before. getDefault supplies nine dashes to
 * match the nine joined values.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.content.Context;

import com.alipay.android.msp.framework.drm.DrmManager;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 内部字段格式为：sdk=joinFields(sdkPlatform sdkType sdkVersion sdkInnerVersion api apiv drm - -) ，
 */
public class LogFieldSDK extends LogField {
    public static transient volatile IpChange $ipChange;
    private String sdkPlatform;
    private String sdkType;
    private String sdkVersion;
    private String sdkInnerVersion;
    private String apiName;
    private String apiVersion;
    /**
     * Has no setter; only format writes it.
     */
    private String drmVersion;

    public LogFieldSDK() {
        super("sdk");
    }

    @Override
    public String format() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        } else {
            Context context = GlobalHelper.getInstance().getContext();

            // Without a context there is no DrmManager lookup, so this slot falls back to "-".
            if (null != context) {
                drmVersion = DrmManager.getInstance(context).getVersion();
            } else {
                drmVersion = "-";
            }
            // The two literal dashes keep the joined string at nine values, the same count
            // getDefault uses.
            return joinFields(sdkPlatform, sdkType, sdkVersion, sdkInnerVersion, apiName, apiVersion, drmVersion,
                    "-", "-");
        }
    }

    @Override
    public String getDefault() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this})
                : dashes(9);
    }

    @Override
    public String getPrefix() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this})
                : "";
    }

    public void setSdkPlatform(String sdkPlatform) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSdkPlatform.(Ljava/lang/String;)V", new Object[]{this, sdkPlatform});
        } else {
            this.sdkPlatform = sdkPlatform;
        }
    }

    public void setSdkType(String sdkType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSdkType.(Ljava/lang/String;)V", new Object[]{this, sdkType});
        } else {
            this.sdkType = sdkType;
        }
    }

    public void setSdkVersion(String sdkVersion) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
        } else {
            this.sdkVersion = sdkVersion;
        }
    }

    public void setSdkInnerVersion(String sdkInnerVersion) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSdkInnerVersion.(Ljava/lang/String;)V", new Object[]{this, sdkInnerVersion});
        } else {
            this.sdkInnerVersion = sdkInnerVersion;
        }
    }

    public String getApiName() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this})
                : orDash(apiName);
    }

    public void setApiName(String apiName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setApiName.(Ljava/lang/String;)V", new Object[]{this, apiName});
        } else {
            this.apiName = apiName;
        }
    }

    public void setApiVersion(String apiVersion) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setApiVersion.(Ljava/lang/String;)V", new Object[]{this, apiVersion});
        } else {
            this.apiVersion = apiVersion;
        }
    }

}
