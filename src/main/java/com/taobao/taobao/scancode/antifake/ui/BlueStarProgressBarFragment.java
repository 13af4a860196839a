/*
 * Shows a loading indicator as a fragment. onCreateView records a tracking event and inflates a
 * progress-bar layout without attaching it to the container, and the host later calls hide() to
 * hide the fragment through a transaction. Each method first reads the static $ipChange hook; when
 * it is set, the call goes to ipc$dispatch with a signature string and an argument array whose
 * first element is this, and the method's own body is skipped. ipc$super gives that hook a way
 * back into the superclass onCreate.
 */
package com.taobao.taobao.scancode.antifake.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.PageTracker2;

public class BlueStarProgressBarFragment extends Fragment {
    /**
     * Static and volatile, so one assignment redirects the methods of every instance at once, and
     * all threads see the change; while it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        PageTracker2.getInstance().track("BlueStar_UI_flowerFragment_Loading");
        return inflater.inflate(R.layout.antifake_progress_bar, container, false);
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hide.()V", new Object[]{this});
        } else {
            // getFragmentManager is only set while the fragment is added, so hide must not be
            // called before that. commitAllowingStateLoss lets the hide go through even after the
            // host has saved its state, but then the hidden state may be lost if the host is
            // recreated.
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    // Lets patched code reach the superclass implementations.
    public static Object ipc$super(BlueStarProgressBarFragment fragment, String name, Object... args)
            throws InstantReloadException {
        // Only a name whose hash equals this constant is accepted, and any other name throws, so
        // the superclass onCreate is the one method the hook can reach through here.
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/taobao/scancode/antifake/ui/BlueStarProgressBarFragment"));
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
