/*
 * Holds one entry of a permission list: its name, description, category, link, two flags and
 * nested child entries, so entries can form a tree. Every accessor first checks the static
 * $ipChange and, when it is set, hands the call to it instead of reading or writing the field.
 */
package com.alibaba.triver.permission.settings;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 功能描述：权限列表实体
 */
public class AuthStatusEntity {

    public static transient volatile IpChange $ipChange;

    private String   name;
    private String   description;
    /**
     * Null until setType is called.
     */
    private AuthType type;
    /**
     * Child entries of the same class, which lets an entry group sub-permissions; null until
     * setChildren is called.
     */
    private List<AuthStatusEntity> children;
    /**
     * enabled and selected are independent flags, and both are false until set.
     */
    private boolean  enabled;
    private String url;
    private boolean selected;

    public enum AuthType {
        Device,
        UserInfo,
        Subscribe;

        public static transient volatile IpChange $ipChange;
    }
    public String getName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getDescription() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return description;
    }

    public void setDescription(String description) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, description});
            return;
        }
        this.description = description;
    }

    public AuthType getType() {
        if (null != $ipChange) {
            return (AuthType) $ipChange.ipc$dispatch("c.()Lcom/alibaba/triver/permission/settings/AuthStatusEntity$AuthType;", new Object[]{this});
        }
        return type;
    }

    public void setType(AuthType type) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/permission/settings/AuthStatusEntity$AuthType;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entity's children.
     */
    public List<AuthStatusEntity> getChildren() {
        if (null != $ipChange) {
            return (List<AuthStatusEntity>) $ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this});
        }
        return children;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setChildren(List<AuthStatusEntity> children) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, children});
            return;
        }
        this.children = children;
    }

    public boolean isEnabled() {
        if (null != $ipChange) {
            // The dispatch result is cast to boolean, so the forwarding object must return a
            // Boolean here or the unboxing fails.
            return (boolean) $ipChange.ipc$dispatch("e.()Z", new Object[]{this});
        }
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
    }

    public String getUrl() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        return url;
    }

    public void setUrl(String url) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public boolean isSelected() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("g.()Z", new Object[]{this});
        }
        return selected;
    }

    /**
     * Stores only this flag and leaves enabled and the children unchanged.
     */
    public void setSelected(boolean selected) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(selected)});
            return;
        }
        this.selected = selected;
    }
}
