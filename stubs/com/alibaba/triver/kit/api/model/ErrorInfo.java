// Stand-in for the mini-app kit's error page model (com.alibaba.triver.kit.api.model.ErrorInfo): the title, subtitle and icon of an error page, its error code and message, and the button's text and link.
package com.alibaba.triver.kit.api.model;

public class ErrorInfo {
    public String title;
    public String subTitle;
    public String iconUrl;
    public String errorCode;
    public String errorMessage;
    public String buttonText;
    public String buttonUrl;
}
