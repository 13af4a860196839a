/*
 * Lists two fixed remote templates, each constant wrapping a DinamicTemplate built in its
 * constructor from a name, a download URL and a version string. The getters expose those three
 * values and, like the other hooked methods, defer to the static $ipChange hook when it is set.
 */
package com.taobao.android.cmykit.dialog;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

public enum DTemplateEnum {
    /**
     * Constructor arguments are template name, URL and version, in that order; the version is kept
     * as a string.
     */
    COMMIT_BOTTOM("ihf_detail_commit_bottom","https://templates.example/rapid-oss-bucket/template_online/ihf_detail_commit_bottom/1572582712167/ihf_detail_commit_bottom_android.xml","4"),
    COMMIT_CELL("ihf_detail_commit_cell","https://templates.example/rapid-oss-bucket/template_online/ihf_detail_commit_cell/74881031/ihf_detail_commit_cell_android.xml","5");

    public static transient volatile IpChange $ipChange;
    /**
     * One template object per constant, built when the enum is initialized and kept for as long as
     * the enum class is loaded.
     */
    private DinamicTemplate template = new DinamicTemplate();
    DTemplateEnum(String templateId, String templateUrl, String templateVersion){
        this.template.name = templateId;
        this.template.templateUrl = templateUrl;
        this.template.version = templateVersion;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.template.name;
    }

    public String getTemplateUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplateUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.template.templateUrl;
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return this.template.version;
    }

    /**
     * No superclass method is routed through here, so every lookup ends in InstantReloadException.
     */
    public static Object ipc$super(DTemplateEnum templateEnum, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/cmykit/dialog/DTemplateEnum"));
    }
}
