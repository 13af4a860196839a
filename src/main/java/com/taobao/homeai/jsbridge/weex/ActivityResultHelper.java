/*
 * Delivers activity results to per-request callbacks by sending startActivityForResult through a
 * fragment with no UI that is attached to the given activity under the tag "AvoidOnResult". The
 * constructor finds or adds that fragment once. startForResult stores the callback under its
 * request code in the fragment's map and launches the intent, and onActivityResult removes and
 * invokes the matching callback. Every method first reads the static $ipChange field and, when it
 * is set, hands its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.homeai.jsbridge.weex;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ActivityResultHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Set once in the constructor. Any other helper built on the same activity looks up this same
     * fragment by tag, so all of them share one callback map.
     */
    private ResultFragment resultFragment;

    public ActivityResultHelper(Activity activity) {
        resultFragment = getOrAddFragment(activity);
    }

    private ResultFragment getOrAddFragment(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ResultFragment) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Lcom/taobao/homeai/jsbridge/weex/a$a;", new Object[]{this, activity});
        }
        ResultFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = new ResultFragment();
            FragmentManager fm = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions then applies it at once, so a helper created
            // right afterwards finds the fragment by tag instead of adding a second one.
            fm.beginTransaction().add(fragment, "AvoidOnResult").commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    private ResultFragment findFragment(Activity activity) {
        IpChange ipChange = $ipChange;
        return (ResultFragment) (ipChange != null ? ipChange.ipc$dispatch("b.(Landroid/app/Activity;)Lcom/taobao/homeai/jsbridge/weex/a$a;", new Object[]{this, activity}) : activity.getFragmentManager().findFragmentByTag("AvoidOnResult"));
    }

    public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Intent;ILcom/taobao/homeai/jsbridge/weex/a$b;)V", new Object[]{this, intent, new Integer(requestCode), callback});
        } else {
            resultFragment.startForResult(intent, requestCode, callback);
        }
    }

    public static class ResultFragment extends Fragment {
        public static transient volatile IpChange $ipChange;

        /**
         * Keyed by request code. Calling startForResult twice with code 7 replaces the first
         * callback, and only the second one is invoked.
         */
        private Map<Integer, ResultCallback> callbacks = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
                return;
            }
            super.onCreate(savedInstanceState);
            // Keeps this fragment instance, and with it the callback map, across configuration
            // changes of the host activity.
            setRetainInstance(true);
        }

        public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Landroid/content/Intent;ILcom/taobao/homeai/jsbridge/weex/a$b;)V", new Object[]{this, intent, new Integer(requestCode), callback});
                return;
            }
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
            // remove ensures each stored callback fires at most once. A result whose request code
            // has no stored callback is silently ignored.
            ResultCallback callback = callbacks.remove(requestCode);
            if (callback != null) {
                callback.onResult(requestCode, resultCode, data);
            }
        }
    }

    public interface ResultCallback {
        /**
         * The result Intent may be null.
         */
        void onResult(int requestCode, int resultCode, Intent intent);
    }
}
