// Stand-in for the mini-app kit's network reply (com.alibaba.triver.kit.api.model.NetworkResponse): its body, whether it succeeded, and its error code and message.
package com.alibaba.triver.kit.api.model;

public class NetworkResponse {
    public byte[] data;
    public boolean success;
    public String errorCode;
    public String errorMsg;
}
