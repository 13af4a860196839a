/*
 * Plain data item for the share UI structure list, holding one friend's contact details, phone
 * number, email, display name and recent-member record; the public fields are filled directly and
 * read back through matching getters.
 */
package com.taobao.tao.friends.model;

import com.taobao.contacts.data.member.RecentMember;
import com.taobao.share.ui.engine.structure.StructureItem;

public class FriendItem extends StructureItem {

    public ContactInfo contactInfo;
    public String phoneNumber;
    public String email;
    public String displayName;

    /**
     * These two are private with getters only, and nothing in this class assigns them, so they
     * stay null unless set from outside it.
     */
    private SourceType sourceType;
    private String sourceText;
    public RecentMember recentMember;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public RecentMember getRecentMember() {
        return recentMember;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getSourceText() {
        return sourceText;
    }
}
