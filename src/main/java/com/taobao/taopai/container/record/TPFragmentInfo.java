/*
 * TPFragmentInfo looks up a registered container by name and creates one instance of its page
 * class, as a group, a plain fragment container or a dialog container. The type field records
 * which kind was made. setArguments, updateState and finish switch on that type and forward the
 * call to the one non-null target, so callers can drive all three kinds through one object.
 */
package com.taobao.taopai.container.record;

import android.os.Bundle;

import com.taobao.taopai.container.record.container.IRecordBaseContainer;
import com.taobao.taopai.container.record.container.IRecordBaseDialogContainer;
import com.taobao.taopai.container.record.container.RecordContainerGroup;

import app.core.ContainerEntry;
import app.core.ContainerGroupRegistry;

public class TPFragmentInfo {

    public String name;

    public int index;

    public boolean visible;

    /**
     * Stays TYPE_FRAGMET when no entry matches or instantiation fails, and in that case fragment
     * is still null.
     */
    public TYPE type = TYPE.TYPE_FRAGMET;

    public RecordContainerGroup group;

    public IRecordBaseContainer fragment;

    public IRecordBaseDialogContainer dialog;

    /**
     * The name must match a ContainerEntry in ContainerGroupRegistry; otherwise only the defaults
     * remain and name stays null.
     */
    public TPFragmentInfo(String name) {

        ContainerEntry entry = null;

        // The first entry whose name is equal wins, so a later duplicate name is ignored.
        for(ContainerEntry one : ContainerGroupRegistry.getInstance().getContainers()) {
            if(one.name.equals(name)) {
                entry = one;
                break;
            }
        }
        if(entry != null) {
            try {
                // Each newInstance call builds a new object, so the instance kept in the field is
                // not the one tested with instanceof.
                if(entry.pageClass.newInstance() instanceof RecordContainerGroup) {
                    group = (RecordContainerGroup) entry.pageClass.newInstance();
                    type = TYPE.TYPE_GROUP;
                }  else if(entry.pageClass.newInstance() instanceof IRecordBaseContainer) {
                    fragment = (IRecordBaseContainer) entry.pageClass.newInstance();
                    type = TYPE.TYPE_FRAGMET;
                } else {
                    dialog = (IRecordBaseDialogContainer) entry.pageClass.newInstance();
                    type = TYPE.TYPE_DIALOG;
                }

                // Reached only after instantiation succeeds, so a failed page class leaves name
                // null and index 0.
                setName(name);
                setIndex(entry.position);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    public enum TYPE {
        TYPE_DIALOG,
        TYPE_GROUP,
        TYPE_FRAGMET
    }

    public TYPE getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public IRecordBaseDialogContainer getDialog() {
        return dialog;
    }

    public IRecordBaseContainer getFragment() {
        return fragment;
    }

    public RecordContainerGroup getGroup() {
        return group;
    }

    /**
     * Passes the bundle and callback to whichever container the constructor created; it relies on
     * the getter for the current type being non-null.
     */
    public void setArguments(Bundle bundle, RecordFragmentCallback callback) {
        switch (type) {
            case TYPE_GROUP :
                getGroup().setArguments(bundle);
                getGroup().setRecordFragmentCallback(callback);
                break;
            case TYPE_DIALOG :
                getDialog().setArguments(bundle);
                getDialog().setRecordFragmentCallback(callback);
                break;
            case TYPE_FRAGMET :
                getFragment().setArguments(bundle);
                getFragment().setRecordFragmentCallback(callback);
                break;
        }
    }

    /**
     * Forwards a key/value state change to the created container.
     */
    public void updateState(String key, Object value) {

        switch (type) {
            case TYPE_GROUP :
                getGroup().updateState(key, value);
                break;
            case TYPE_DIALOG :
                getDialog().updateState(key, value);
                break;
            case TYPE_FRAGMET :
                getFragment().updateState(key, value);
                break;
        }
    }

    public void finish() {
        switch (type) {
            case TYPE_GROUP :
                getGroup().finish();
                break;
            case TYPE_DIALOG :
                getDialog().finish();
                break;
            case TYPE_FRAGMET :
                getFragment().finish();
                break;
        }
    }
}
