/*
 * Mutable page context whose public fields are read through PageContext; cloning gives each copy
 * its own params map.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 页面上下文
 */
public class PageContextImpl implements PageContext {

    public String id;
    public String version;
    public HashMap params;
    public int type;

    @Override
    public Object clone() {
        try {
            // super.clone copies fields shallowly; params is then replaced by its own shallow
            // clone, so adding or removing keys on the copy, as PageMergeHandler does, leaves the
            // original's map unchanged, while the values stay shared.
            PageContextImpl clone = (PageContextImpl) super.clone();
            if (getParams() != null) {
                clone.setParams((HashMap) getParams().clone());
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Not reached in practice, since PageContext extends Cloneable and Object.clone
            // therefore succeeds.
            return null;
        }
    }

    @Override
    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getVersion() {
        // A null or empty version reads as "1.0"; the field itself is left unchanged.
        return TextUtils.isEmpty(version) ? "1.0" : version;
    }

    public HashMap getParams() {
        return params;
    }

    public void setParams(HashMap params) {
        this.params = params;
    }

}
