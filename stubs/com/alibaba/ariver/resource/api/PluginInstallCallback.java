// Stand-in for the mini-app resource engine's plugin install callback (com.alibaba.ariver.resource.api.PluginInstallCallback): each plugin with its install path, or the install failed, or one plugin failed
package com.alibaba.ariver.resource.api;

import android.util.Pair;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public interface PluginInstallCallback {
    void onSuccess(List<Pair<PluginModel, String>> installed);

    void onFailed(int code, String message);

    void onSingleFailed(PluginModel pluginModel, int code, String message);
}
