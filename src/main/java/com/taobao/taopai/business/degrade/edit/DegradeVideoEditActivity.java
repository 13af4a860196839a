/*
 * Hosts DegradeVideoEditFragment in the content container, with the intent extras as its
 * arguments. On recreation it points the field at the fragment the framework restored instead of
 * adding another. As in the other activities, a patch installed in $ipChange takes over each call,
 * and ipc$super routes a patch back to the superclass onCreate.
 */
package com.taobao.taopai.business.degrade.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;

public class DegradeVideoEditActivity extends BaseControllerActivity {

    public static transient volatile IpChange $ipChange;

    private DegradeVideoEditFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);

            // Both conditions are needed. Saved state alone does not guarantee that the container
            // holds a fragment of this type, and if it holds none, a fresh one is added below.
            if (savedInstanceState != null && getSupportFragmentManager()
                    .findFragmentById(android.R.id.content) instanceof DegradeVideoEditFragment) {
                fragment = (DegradeVideoEditFragment) getSupportFragmentManager()
                        .findFragmentById(android.R.id.content);
                // Returning here skips the transaction, since adding would put a second fragment
                // over the restored one.
                return;
            }

            fragment = new DegradeVideoEditFragment();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    // Lets a patch call the superclass implementation by its signature.
    public static Object ipc$super(DegradeVideoEditActivity activity, String name, Object... args)
            throws InstantReloadException {
        // Any name whose hash is not the single accepted one throws.
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/taopai/business/degrade/edit/DegradeVideoEditActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
