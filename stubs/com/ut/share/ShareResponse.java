// Stand-in for the share SDK's response (com.ut.share.ShareResponse): how a share to a target ended.
package com.ut.share;

public class ShareResponse {
    public String target;
    public boolean success;
}
