// Stand-in for the relationship SDK's follow request parameters (outside code).
package com.taobao.relationship.mtop;

public class FollowReqContext {
    public long pubAccountId;
    public int accountType;
    public int option;
    public String originBiz;
}
