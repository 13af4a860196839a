// Stand-in for the mini-app engine's app-info reply (com.alibaba.triver.request.appinfo.TriverAppModel): an app model with whether its request succeeded and, when not, the error and the error page's text, logo, button and downgrade link.
package com.alibaba.triver.request.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

public class TriverAppModel extends AppModel {

    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String errorInfo;
    public String errorSubInfo;
    public String errorLogo;
    public String buttonText;
    public String buttonUrl;
    public String downgradeUrl;
}
