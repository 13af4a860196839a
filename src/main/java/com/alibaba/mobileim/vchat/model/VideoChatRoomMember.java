/*
 * Mutable holder for one room member: account, avator string and an inviting flag that is false
 * until set; accessors store and return values unchecked.
 */
package com.alibaba.mobileim.vchat.model;

public class VideoChatRoomMember {
    private String avator;
    private boolean inviting;
    private String account;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }


    public boolean isInviting() {
        return inviting;
    }

    public void setInviting(boolean inviting) {
        this.inviting = inviting;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
