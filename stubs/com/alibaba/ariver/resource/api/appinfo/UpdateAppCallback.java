// Stand-in for the mini-app app-info update callback (com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback): the updated app models, or the failure.
package com.alibaba.ariver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

public interface UpdateAppCallback {
    void onSuccess(List<AppModel> appModels);

    void onError(UpdateAppException e);
}
