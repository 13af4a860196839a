// Stand-in for the mini-app app-info update failure (com.alibaba.ariver.resource.api.appinfo.UpdateAppException): its code and message.
package com.alibaba.ariver.resource.api.appinfo;

public class UpdateAppException extends Exception {
    private final String code;

    public UpdateAppException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
