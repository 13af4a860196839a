// Stand-in for the mini-app app-info update request (com.alibaba.ariver.resource.api.appinfo.UpdateAppParam): the main app and version, the other apps, whether forced, the mode and the start extras.
package com.alibaba.ariver.resource.api.appinfo;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.prepare.UpdateMode;

import java.util.Map;

public class UpdateAppParam {
    public final String appId;
    public final String version;
    public boolean force;
    public UpdateMode updateMode;
    public Map<String, String> requestApps;
    public Bundle extras;

    public UpdateAppParam(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setUpdateMode(UpdateMode updateMode) {
        this.updateMode = updateMode;
    }

    public void setRequestApps(Map<String, String> requestApps) {
        this.requestApps = requestApps;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
