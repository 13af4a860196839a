/*
 * Holds one address-book contact entry with ids, name, number, sortKey, an isTaoBaoAccount flag,
 * an opt value and firstAlpha. As in ContactMember, each method first checks the static $ipChange
 * and forwards to ipc$dispatch when it holds an IpChange; otherwise it uses the private fields. On
 * the local path, getName and getNumber never return null, because a null or empty value reads
 * back as "". compareTo treats equal names as equal and otherwise orders by a single
 * Pinyin.pinyinCompare call.
 */
package com.taobao.contacts.data.member;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.pinyin.Pinyin;

/**
 * 通讯录数据库的对应的联系人
 */
public class ContactRawMember implements Comparable<ContactRawMember> {
    /**
     * Shared by all instances; while it holds an IpChange, it takes over every method of this
     * class.
     */
    public static transient volatile IpChange $ipChange;
    private int id = -1;
    private int contact_id = -1;
    private String name;
    private String number;
    private String sortKey;
    private boolean isTaoBaoAccount = false;
    /**
     * opt starts at 1 and the ids at -1, and within this class only their setters change them.
     */
    private int opt = 1;
    private String firstAlpha;

    public int getOpt() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getOpt.()I", new Object[]{this})).intValue() : this.opt;
    }

    public void setOpt(int opt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOpt.(I)V", new Object[]{this, new Integer(opt)});
        } else {
            this.opt = opt;
        }
    }

    public int getId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getId.()I", new Object[]{this})).intValue() : this.id;
    }

    public void setId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(I)V", new Object[]{this, new Integer(id)});
        } else {
            this.id = id;
        }
    }

    public int getContactId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getContactId.()I", new Object[]{this})).intValue() : this.contact_id;
    }

    public void setContactId(int contactId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContactId.(I)V", new Object[]{this, new Integer(contactId)});
        } else {
            this.contact_id = contactId;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        // TextUtils.isEmpty covers both null and "", so setName(null) followed by getName()
        // returns "", and compareTo receives "" instead of null.
        return TextUtils.isEmpty(this.name) ? "" : this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getNumber.()Ljava/lang/String;", new Object[]{this});
        }
        // Same rule as getName: an unset or empty number reads back as "".
        return TextUtils.isEmpty(this.number) ? "" : this.number;
    }

    public void setNumber(String number) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNumber.(Ljava/lang/String;)V", new Object[]{this, number});
        } else {
            this.number = number;
        }
    }

    public String getSortKey() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSortKey.()Ljava/lang/String;", new Object[]{this}) : this.sortKey;
    }

    public void setSortKey(String sortKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSortKey.(Ljava/lang/String;)V", new Object[]{this, sortKey});
        } else {
            this.sortKey = sortKey;
        }
    }

    public boolean getIsTaoBaoAccount() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("getIsTaoBaoAccount.()Z", new Object[]{this})).booleanValue() : this.isTaoBaoAccount;
    }

    public void setIsTaoBaoAccount(boolean isTaoBaoAccount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsTaoBaoAccount.(Z)V", new Object[]{this, new Boolean(isTaoBaoAccount)});
        } else {
            this.isTaoBaoAccount = isTaoBaoAccount;
        }
    }

    public String getFirstAlpha() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getFirstAlpha.()Ljava/lang/String;", new Object[]{this}) : this.firstAlpha;
    }

    public void setFirstAlpha(String firstAlpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFirstAlpha.(Ljava/lang/String;)V", new Object[]{this, firstAlpha});
        } else {
            this.firstAlpha = firstAlpha;
        }
    }

    @Override
    public int compareTo(ContactRawMember contactRawMember) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("compareTo.(Lcom/taobao/contacts/data/member/ContactRawMember;)I", new Object[]{this, contactRawMember})).intValue();
        }
        // Since the local getName never returns null, the null branch matters only when a
        // dispatched getName returns null. On the usual path, this checks whether the names are
        // equal text, and two null-or-empty names both read as "" and so compare as 0.
        if ((getName() == null && contactRawMember.getName() == null) || (getName() != null && getName().equals(contactRawMember.getName()))) {
            return 0;
        }
        // Only one direction of pinyinCompare is consulted and no other field breaks ties, so
        // names that differ always give 1 or -1. For example, names "A" and "B" give 1 exactly
        // when pinyinCompare("A", "B") returns true.
        return Pinyin.pinyinCompare(getName(), contactRawMember.getName()) ? 1 : -1;
    }
}
