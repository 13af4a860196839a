/*
 * Describes one room participant: who they are, whether they created the room and are online,
 * their role, and what they may do. The nested Ability, Role and User classes are plain
 * serializable holders.
 */
package com.taobao.homeai.collaboration.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CollaboratorModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public Ability ability;
    /**
     * creator is a boxed Boolean and may be null. online is a primitive and defaults to false.
     */
    public Boolean creator;
    public boolean online;
    public Role role;
    public User user;

    public static class Ability implements Serializable {
        public static transient volatile IpChange $ipChange;
        public Boolean audiable;
        public Boolean editable;
        public Boolean speakable;
    }

    public static class Role implements Serializable {
        /**
         * roleType uses 0 for a customer and 1 for a designer. The no-argument constructor leaves
         * it at 0, which reads as customer.
         */
        public static final int USER_TYPE_CUSTOMER = 0;
        public static final int USER_TYPE_DESIGNER = 1;
        public static transient volatile IpChange $ipChange;
        public String roleName;
        public int roleType;

        public Role() {
        }

        public Role(String roleName, int roleType) {
            this.roleName = roleName;
            this.roleType = roleType;
        }
    }

    public static class User implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String userId;
        public String userName;
    }
}
