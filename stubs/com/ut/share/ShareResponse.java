// Stand-in for the share SDK's response (com.ut.share.ShareResponse): how a share to a target ended (its code and message), with the data shared.
package com.ut.share;

import com.ut.share.data.ShareData;

public class ShareResponse {
    public enum ErrorCode {
        Success, Cancel, Fail, MomoAuthorized
    }

    public String target;
    public boolean success;
    public ErrorCode errorCode;
    public String errorMessage;
    public ShareData data;
}
