/*
 * Thin wrapper over the TemplateManager2 singleton. loadTemplates requests the template list and
 * passes the result to the caller's callback, and clearCache forwards to the manager's cache
 * clearing.
 */
package com.taobao.android.publisher.homemv.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.template.TemplateManager2;
import com.taobao.android.publisher.homemv.template.model.UgcTemplateDescModel;

import java.util.ArrayList;

public class UgcTemplateLoader {
    public static transient volatile IpChange $ipChange;

    public void loadTemplates(TemplateManager2.ResultCallback<ArrayList<UgcTemplateDescModel>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/template/b$d;)V", new Object[]{this, callback});
        } else {
            // All three arguments are constants, so every call makes the same request; when and on
            // which thread the callback runs is up to TemplateManager2.
            TemplateManager2.getInstance().fetchTemplateList("iHome", "default", "10000004", callback);
        }
    }

    public void clearCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            TemplateManager2.getInstance().clearCache();
        }
    }
}
