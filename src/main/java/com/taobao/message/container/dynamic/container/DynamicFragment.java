/*
 * A support-library Fragment that exposes a DynamicContainer through INeedDynamicContainer and
 * relays activity results and permission results to it. Each relayed callback first runs the
 * Fragment superclass handling, then passes the same arguments to the container. ipc$super and the
 * two super$ helpers let dispatched code reach the superclass versions of those callbacks.
 */
package com.taobao.message.container.dynamic.container;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;

public class DynamicFragment extends Fragment implements INeedDynamicContainer {
    public static transient volatile IpChange $ipChange;
    /**
     * The relaying callbacks use this without a null check. It must be set before an activity or
     * permission result arrives, or they throw NullPointerException.
     */
    private DynamicContainer mContainer;

    /**
     * Chooses a superclass call by the hash code of the given name and unpacks objArr into that
     * call's arguments. Numbers are read through Number, so any boxed numeric type is accepted. A
     * name whose hash matches neither case raises InstantReloadException, with the name and hash
     * in the message.
     */
    public static Object ipc$super(DynamicFragment _this, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        if (hashCode == 602429250) {
            _this.super$onRequestPermissionsResult(((Number) objArr[0]).intValue(), (String[]) objArr[1], (int[]) objArr[2]);
            return null;
        } else if (hashCode == 1257714799) {
            _this.super$onActivityResult(((Number) objArr[0]).intValue(), ((Number) objArr[1]).intValue(), (Intent) objArr[2]);
            return null;
        } else {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/container/dynamic/container/DynamicFragment"));
        }
    }

    /**
     * These are private bridges, so that the static ipc$super can still invoke the Fragment
     * implementations that the overrides below replace.
     */
    private void super$onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    private void super$onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The superclass runs first and the container second, so the container reacts after
            // the Fragment's default handling.
            super.onActivityResult(requestCode, resultCode, data);
            this.mContainer.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            this.mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
    }

    @Override
    public OpenContext getDynamicContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns the container typed as OpenContext, or null if it has not been set.
            return this.mContainer;
        }
        return (OpenContext) ipChange.ipc$dispatch("getDynamicContainer.()Lcom/taobao/message/container/common/custom/protocol/OpenContext;", new Object[]{this});
    }
}
