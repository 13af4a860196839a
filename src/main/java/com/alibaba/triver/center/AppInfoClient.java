package com.alibaba.triver.center;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.request.appinfo.TriverAppModel;

import java.util.List;

/**
 * The host's app-info channel: the info of each app the request names (its main app and the
 * others in its extra requests), one model an app, or null when the request could not be made.
 */
public interface AppInfoClient extends Proxiable {

    List<TriverAppModel> requestAppInfo(AppRequestParams appRequestParams);
}
