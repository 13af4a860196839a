// Stand-in for com.alibaba.ariver.permission.openauth.model.request.AuthRequestContextModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of where an auth request comes from.
package com.alibaba.ariver.permission.openauth.model.request;

import java.util.Map;

public class AuthRequestContextModel {
    private String currentLongitudeAndLatitude;
    private String terminalType;
    private Map<String, String> ctuExtInfo;

    public String getCurrentLongitudeAndLatitude() {
        return currentLongitudeAndLatitude;
    }

    public void setCurrentLongitudeAndLatitude(String currentLongitudeAndLatitude) {
        this.currentLongitudeAndLatitude = currentLongitudeAndLatitude;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public Map<String, String> getCtuExtInfo() {
        return ctuExtInfo;
    }

    public void setCtuExtInfo(Map<String, String> ctuExtInfo) {
        this.ctuExtInfo = ctuExtInfo;
    }
}
