/*
 * Feed item for a group of members: its own id, icon, name, relation and link, a self flag, a
 * member count and the member list. memberCount is a separate long, so it need not equal
 * members.size().
 */
package com.taobao.homeai.myhome.datatype;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成员数据
 */
@Keep
public class MembersInfo extends FeedsBase {
    public String id;
    public String iconUrl;
    public String name;
    public String relation;
    public String targetUrl;
    public boolean self;
    public long memberCount;
    public ArrayList<Member> members;

    /**
     * One member entry, which carries an edit URL alongside the profile link.
     */
    @Keep
    public static class Member implements Serializable {
        public String userId;
        public String name;
        public String iconUrl;
        public String relation;
        public String memberId;
        public String targetUrl;
        public String editMemberUrl;
    }
}
