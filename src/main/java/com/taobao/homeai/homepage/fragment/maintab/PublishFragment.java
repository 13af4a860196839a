/*
 * A dialog fragment bound to a publish route that removes itself as soon as its dialog is created,
 * and again on resume when no valid login session exists, after starting a login. Removal looks up
 * the fragment tagged "dialog" in its fragment manager and commits a transaction removing it.
 */
package com.taobao.homeai.homepage.fragment.maintab;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.router.annotation.RouterRule;

@Deprecated
@RouterRule("ihome://m.ihome.com/publish")
public class PublishFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog is still returned, as the method is declared non-null, even though removal has
        // just been requested.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);

        finish();

        return dialog;
    }

    @Override
    public void onResume() {
        if (!IHomeLogin.getInstance().isSessionValid()) {
            IHomeLogin.getInstance().loginWithFlag(true);

            finish();
        }

        super.onResume();
    }

    /**
     * Depends on this fragment having been added under the tag "dialog"; the commit is queued, so
     * removal takes effect after the current callback returns.
     */
    public void finish() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("dialog");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }
}
