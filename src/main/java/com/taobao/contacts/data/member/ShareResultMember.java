/*
 * Carries one result entry of a share request as five public String fields: name, phone, type,
 * userId and userNick. It implements IMTOPDataObject, so the MTOP SDK can treat it as a data
 * object. Each getter and setter first checks the static $ipChange hook; when the hook is set, the
 * method forwards the call with its descriptor to ipc$dispatch and, for setters, returns early.
 * Otherwise the method reads or writes the field. Because the fields are public, code can also
 * reach them directly, which bypasses the hook.
 */
package com.taobao.contacts.data.member;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShareResultMember implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String name;
    public String phone;
    /**
     * Held as a String here, unlike the int type in RecentMember; this class does no conversion
     * between the two.
     */
    public String type;
    public String userId;
    public String userNick;

    public String getType() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.type;
    }

    public void setType(String type) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            // This return keeps the assignment below from running once the hook has handled the
            // call; the other setters in this class do the same.
            return;
        }
        this.type = type;
    }

    public void setName(String name) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getName() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.name;
    }

    public void setPhone(String phone) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setPhone.(Ljava/lang/String;)V", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }

    public String getPhone() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getPhone.()Ljava/lang/String;", new Object[]{this});
        }
        return this.phone;
    }

    public void setUserId(String userId) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public String getUserId() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.userId;
    }

    public void setUserNick(String userNick) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setUserNick.(Ljava/lang/String;)V", new Object[]{this, userNick});
            return;
        }
        this.userNick = userNick;
    }

    public String getUserNick() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getUserNick.()Ljava/lang/String;", new Object[]{this});
        }
        return this.userNick;
    }
}
