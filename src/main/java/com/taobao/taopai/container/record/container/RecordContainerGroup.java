/*
 * Forwards record-screen configuration and lifecycle calls from one owner to every container in
 * its shared containers list, in list order. Subclasses name which containers are primary and
 * secondary, but only the containers list decides who receives each call. A container gets only
 * calls made after it was added to that list. When the static $ipChange hook is non-null, every
 * method hands its receiver and arguments to that hook and returns without running its own body.
 */
package com.taobao.taopai.container.record.container;

import android.content.Intent;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.RecordFragmentCallback;
import com.taobao.taopai.container.record.TPBusinessExtend;

import java.util.ArrayList;
import java.util.List;

import app.core.MediaJoinBuilder;

public abstract class RecordContainerGroup {
    public static transient volatile IpChange $ipChange;
    public static final String KEY_RECORD_FRAGMENT_EXTEND = "record_fragment_extend";
    public static final String KEY_RECORD_FRAGMENT_TAOPAIPARAM = "record_fragment_param";
    public TPBusinessExtend extend;
    public TaopaiParams params;
    /**
     * Starts empty with room for two, so until a subclass fills it each forwarding method does
     * nothing and getExtraBundle returns an empty bundle.
     */
    public List<IRecordBaseContainer> containers = new ArrayList<>(2);

    public abstract IRecordBaseContainer getPrimaryContainer();

    public abstract IRecordBaseContainer getSecondaryContainer();

    public void updateState(String type, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, type, value});
            return;
        }
        for (IRecordBaseContainer c : this.containers) {
            c.updateState(type, value);
        }
    }

    /**
     * Merges each container's bundle in list order, so a later container overwrites an earlier
     * one's key: first with "a"=1 then second with "a"=2 gives "a"=2. Containers returning null
     * are skipped.
     */
    public Bundle getExtraBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bundle) ipChange.ipc$dispatch("c.()Landroid/os/Bundle;", new Object[]{this});
        }
        Bundle bundle = new Bundle();
        for (IRecordBaseContainer c : this.containers) {
            // getExtraBundle is called twice per container, once to test and once to merge, so it
            // should return the same content both times.
            if (c.getExtraBundle() != null) {
                bundle.putAll(c.getExtraBundle());
            }
        }
        return bundle;
    }

    public void setJoiner(MediaJoinBuilder joiner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dyo;)V", new Object[]{this, joiner});
            return;
        }
        for (IRecordBaseContainer c : this.containers) {
            c.setJoiner(joiner);
        }
    }

    public void setArguments(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // The literal keys equal the two constants above; a missing key yields null, and a value
        // of another type throws ClassCastException at the cast.
        this.params = (TaopaiParams) bundle.getSerializable("record_fragment_param");
        this.extend = (TPBusinessExtend) bundle.getSerializable("record_fragment_extend");
        // Containers receive the same bundle after params and extend are set on this group.
        for (IRecordBaseContainer c : this.containers) {
            c.setArguments(bundle);
        }
    }

    public void setRecordFragmentCallback(RecordFragmentCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/record/b;)V", new Object[]{this, callback});
            return;
        }
        for (IRecordBaseContainer c : this.containers) {
            c.setRecordFragmentCallback(callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The two ints are boxed because the hook takes only an Object array.
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        for (IRecordBaseContainer c : this.containers) {
            c.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        for (IRecordBaseContainer c : this.containers) {
            c.finish();
        }
    }
}
